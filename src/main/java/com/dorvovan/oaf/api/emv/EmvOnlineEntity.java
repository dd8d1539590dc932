package com.dorvovan.oaf.api.emv;

/**
 * The host answer for the card: response code and issuer authentication data.
 */
public class EmvOnlineEntity {
    private String authorizationResponse;
    private String authenticate;

    public String getAuthorizationResponse() {
        return authorizationResponse;
    }

    public void setAuthorizationResponse(String authorizationResponse) {
        this.authorizationResponse = authorizationResponse;
    }

    public String getAuthenticate() {
        return authenticate;
    }

    public void setAuthenticate(String authenticate) {
        this.authenticate = authenticate;
    }
}
