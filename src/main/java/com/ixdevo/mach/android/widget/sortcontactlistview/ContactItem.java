/*
 * Plain holder for a contact's name, catalog and phone number; the picker sets the catalog to one
 * uppercase letter or "#". Since equals is not overridden, list lookups such as indexOf match by
 * identity.
 */
package com.ixdevo.mach.android.widget.sortcontactlistview;

public class ContactItem{
    /**
     * 显示的数据
     */
    private String name;
    /**
     * 所属联系人分类
     */
    private String catalog;

    private String phoneNumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
