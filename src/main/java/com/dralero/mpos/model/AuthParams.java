/*
 * Holds two string values that can be set, with no getters to read them back.
 */
package com.dralero.mpos.model;

public class AuthParams {

    private String firstValue;

    private String secondValue;

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

}
