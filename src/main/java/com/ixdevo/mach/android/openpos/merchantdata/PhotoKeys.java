/*
 * Shared, ordered array of string keys naming merchant photo slots, covering identity and bank
 * card images, store photos, a face picture and agreement pages.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

public abstract interface PhotoKeys
{
    public static final String[] photoKeys = new String[] { "idcard_front_photo", "idcard_back_photo", "idcard_hand_photo", "bankcard_front_photo", "business_license_front_photo", "store_door_photo", "store_inside_photo", "store_checkstand_photo", "store_certificate_photo", "face_recognize_facepic", "merchant_protocol_page1", "merchant_protocol_page2", "bankcard_back_photo" };
}
