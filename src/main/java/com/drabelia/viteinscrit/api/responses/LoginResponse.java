/*
 * Gson model for a login reply; only the "token" JSON field is read, and it stays null when
 * absent.
 */
package com.drabelia.viteinscrit.api.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}
