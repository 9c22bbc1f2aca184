/*
 * Holds a token string and an anonymous flag that defaults to false when unset.
 */
package com.obreno.android.bean;

import java.io.Serializable;

public class TokenInfo implements Serializable {
    private String token;
    private boolean anonymous;

    public String getToken() {
        return token;
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
