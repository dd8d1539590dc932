/*
 * Read-only result holding a list of ad entries, each with an order number, a link, content text
 * and a picture path, all strings.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class ResponseQuikLoanAdBean extends BaseBean {
    private ArrayList<QuikLoanAdBean> data;

    public ArrayList<QuikLoanAdBean> getData() {
        return data;
    }

    public static class QuikLoanAdBean {
        /**
         * A String, so ordering by it as text puts "10" before "9"; parse it to compare it as a
         * number.
         */
        private String orderNum;
        private String adLinks;
        private String contents;
        private String picPath;

        public String getOrderNum() {
            return orderNum;
        }

        public String getAdLinks() {
            return adLinks;
        }

        public String getContents() {
            return contents;
        }

        public String getPicPath() {
            return picPath;
        }
    }
}
