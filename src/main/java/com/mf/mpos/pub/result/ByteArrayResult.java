/*
 * Carries the return code plus key, iv, mac and random byte arrays.
 */
package com.mf.mpos.pub.result;

public class ByteArrayResult extends CommResult {
    public byte[] key;
    public byte[] iv;
    public byte[] mac;
    public byte[] random;
}
