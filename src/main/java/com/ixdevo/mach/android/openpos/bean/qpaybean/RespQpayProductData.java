/*
 * Response listing the product entries offered for a quick pay.
 */
package com.ixdevo.mach.android.openpos.bean.qpaybean;

import com.ixdevo.mach.android.openpos.bean.BaseBean;

import java.util.ArrayList;

/**
 * The goods a quick pay may name.
 */
public class RespQpayProductData extends BaseBean {
    private ArrayList<ProductDataItem> data;

    public ArrayList<ProductDataItem> getData() {
        return data;
    }

    public static class ProductDataItem {
        private String product_name;

        /**
         * toString returns the bare product name, so a list widget that shows toString displays
         * the name; it returns null while product_name is unset.
         */
        @Override
        public String toString() {
            return product_name;
        }
    }
}
