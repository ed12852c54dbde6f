/*
 * Gson model for a response whose only field, message, is read from the JSON key "message" and
 * exposed read-only.
 */
package com.fennovo.assortedverses.retrofit2.retrofit2Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonalizationAccessCodeResponse {
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
