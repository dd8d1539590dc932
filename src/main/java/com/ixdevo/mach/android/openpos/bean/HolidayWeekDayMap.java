/*
 * A String-to-String HashMap under its own type name; it adds no members.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.HashMap;

public class HolidayWeekDayMap extends HashMap<String, String>{

}
