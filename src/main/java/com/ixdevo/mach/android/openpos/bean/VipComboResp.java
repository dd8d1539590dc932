/*
 * Response whose data list holds combos, each with a title, id, price and cycle as public fields.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class VipComboResp extends BaseBean {
    public List<ComboBean> data;

    @SuppressWarnings("unused")
    public static class ComboBean implements Serializable {
        public String combo_title;
        public int combo_id;
        public int combo_price;
        public int combo_cycle;
    }
}
