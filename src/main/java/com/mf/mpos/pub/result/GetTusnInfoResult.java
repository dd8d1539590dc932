/*
 * Defines byte tags 1, 2, 3 and 255 for reading entries from the TLV map inherited from TlvResult
 * through the byte-keyed getters.
 */
package com.mf.mpos.pub.result;

public class GetTusnInfoResult extends TlvResult {
    public enum Tag {
        tusn(1),//设备序列号
        random(2),//随机数
        sndata(3),

        Max(255);
        byte tag;
        Tag(int a) {
            tag = (byte) a;
        }
        byte toByte() {
            return tag;
        }
    }
}
