/*
 * Empty class with no members or behaviour.
 */
package com.ixdevo.mach.android.widget;

class PlaceholderClass {
}
