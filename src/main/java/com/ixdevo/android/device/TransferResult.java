/*
 * Plain holder for a status code, a duration starting at zero, and a text.
 */
package com.ixdevo.android.device;

public class TransferResult {
    public int code;
    public long duration = 0L;
    public String text;
}
