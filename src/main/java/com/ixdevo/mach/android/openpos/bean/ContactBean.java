/*
 * The outer class holds no state; each contact is kept in the nested Bean through its public
 * fields.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * Holder of a phone book contact.
 */
public class ContactBean {

    public static class Bean {
        public String name;
        public String mobile;
        public String email;

        /**
         * Leaves name, mobile and email null until they are assigned.
         */
        public Bean() {
        }

        public Bean(String name, String mobile, String email) {
            this.name = name;
            this.mobile = mobile;
            this.email = email;
        }
    }
}
