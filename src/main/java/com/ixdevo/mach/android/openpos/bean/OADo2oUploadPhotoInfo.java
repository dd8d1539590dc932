/*
 * Collects user_name, session_id, merchant_id, business_type and file_type as five write-only
 * strings. Unlike OADUploadPictureInfo, it carries session_id and merchant_id instead of mobile,
 * and has no picture list.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OADo2oUploadPhotoInfo {
    private String user_name;
    private String session_id;
    private String merchant_id;
    private String business_type;
    private String file_type;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }
}
