/*
 * Holds a binding of a device uuid to a PIN pad id and a POS type, all as strings.
 */
package com.ixdevo.mach.android.openpos.bean;

public class MachBindDevieItem {

    private String uuid;
    private String pinpad_id;
    private String pos_type;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPinpad_id() {
        return pinpad_id;
    }

    public void setPinpad_id(String pinpad_id) {
        this.pinpad_id = pinpad_id;
    }

    public String getPos_type() {
        return pos_type;
    }

    public void setPos_type(String pos_type) {
        this.pos_type = pos_type;
    }

    /**
     * Prints only uuid and pinpad_id and leaves out pos_type, so two items that differ only in
     * type give the same text.
     */
    @Override
    public String toString() {
        return "MachBindDevieItem{" +
                "uuid='" + uuid + '\'' +
                ", pinpad_id='" + pinpad_id + '\'' +
                '}';
    }

}
