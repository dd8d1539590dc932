package com.mf.mpos.pub.result;

/**
 * Carries only the inherited retCode and no payload fields at all.
 */
public class SimpleResult extends CommResult {
}
