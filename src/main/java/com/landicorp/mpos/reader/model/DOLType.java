/*
 * Two values that tell online DOL data apart from response DOL data.
 */
package com.landicorp.mpos.reader.model;

public enum DOLType {
    ONLINE_DOL, RESPONSE_DOL
}
