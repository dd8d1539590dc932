/*
 * Extends BaseBean with a public pic string that getpic also returns.
 */
package com.ixdevo.mach.android.openpos.bean;

public class LedCheckOpenBean extends BaseBean {
    public String pic;

    public String getpic() {
        return pic;
    }
}
