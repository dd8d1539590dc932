/*
 * Groups three CardCodeBean2 limit records, and only mylimit is created when first asked for.
 */
package com.ixdevo.mach.android.openpos.bean;

public class LimitDetailBean {

    private CardCodeBean2 level301;
    private CardCodeBean2 level302;
    private CardCodeBean2 mylimit;

    public CardCodeBean2 getLevel301() {
        return level301;
    }

    public void setLevel301(CardCodeBean2 level301) {
        this.level301 = level301;
    }

    public CardCodeBean2 getLevel302() {
        return level302;
    }

    public void setLevel302(CardCodeBean2 level302) {
        this.level302 = level302;
    }

    public CardCodeBean2 getMylimit() {
        // Creates an empty CardCodeBean2 on first access and keeps it, so this getter never
        // returns null, while level301 and level302 can.
        if(mylimit == null)
        {
            mylimit = new CardCodeBean2();
        }
        return mylimit;
    }

    public void setMylimit(CardCodeBean2 mylimit) {
        this.mylimit = mylimit;
    }


}
