/*
 * Request body for the card check picture, filled through setters only, so nothing in the class
 * reads its values back.
 */
package com.ixdevo.mach.android.openpos.bean.mgccardbean;

/**
 * A picture sent for the card check, in base64.
 */
public class MgcCardAuthBean {
    private String merchant_id;
    private String photo_name;
    private String ext;
    /**
     * Nothing here encodes, sizes or validates data; the caller passes the finished text.
     */
    private String data;

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setPhoto_name(String photo_name) {
        this.photo_name = photo_name;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setData(String data) {
        this.data = data;
    }
}
