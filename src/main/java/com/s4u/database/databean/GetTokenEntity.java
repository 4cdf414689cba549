/*
 * Holds the access token string parsed from a Google OAuth token response.
 */
package com.s4u.database.databean;

import java.io.Serializable;

/**
 * Google OAuth token answer (getGoogleAccToken).
 */
public class GetTokenEntity implements Serializable {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
