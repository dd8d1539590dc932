/*
 * Plain holder for a row's name and value, each with its own int show type. This class gives those
 * types no meaning and does not check them.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * One row of the confirm dialog: a name and a value, each with its show type.
 */
public class ApplicationCofirmDialogShowItem {
    private String name;
    /**
     * Both show types are ints and read as 0 until they are set.
     */
    private int name_show_type;
    private String value;
    private int value_show_type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getName_show_type() {
        return name_show_type;
    }

    public void setName_show_type(int name_show_type) {
        this.name_show_type = name_show_type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getValue_show_type() {
        return value_show_type;
    }

    public void setValue_show_type(int value_show_type) {
        this.value_show_type = value_show_type;
    }
}
