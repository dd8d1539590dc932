/*
 * Wraps the whole province list, each entry a QeuryPCBean with its cities.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class QeuryPCResultBean {
    private ArrayList<QeuryPCBean> province_city;

    public ArrayList<QeuryPCBean> getProvince_city() {
        return province_city;
    }
}
