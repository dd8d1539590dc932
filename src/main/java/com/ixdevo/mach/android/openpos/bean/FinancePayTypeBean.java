/*
 * A list of loan payment types, each holding a display name and a type code.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.List;

public class FinancePayTypeBean {

    public List<PayType> list;

    public static class PayType {

        public String typeName; // 借款方式名称
        public String type;     // 借款类型
    }

}
