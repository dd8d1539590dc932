/*
 * Lazily created, process-wide holder for a single token string. It is built on the first
 * getInstance call, with a re-check inside a synchronized block so that first calls share one
 * instance.
 */
package com.ixdevo.mach.android.openpos.merchantdata.creditauth;

public class CreditAuthSession
{
    String token;
    static CreditAuthSession instance;

    private CreditAuthSession()
    {
    }

    public static CreditAuthSession getInstance()
    {
        if (instance == null)
            synchronized (CreditAuthSession.class) {
                if (instance == null)
                    instance = new CreditAuthSession();
            }
        return instance;
    }

    public String getToken()
    {
        return this.token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }
}
