/*
 * Wraps a finished JSON string as a Retrofit request body whose declared type is JSON with an
 * explicit UTF-8 charset.
 */
package com.taldatra.ssqjhssds.http;

import retrofit.mime.TypedString;

/**
 * A request body that is already JSON. It is a TypedByteArray, so SignedOkClient signs it.
 */
public class JsonBody extends TypedString {

    public JsonBody(String json) {
        super(json);
    }

    @Override
    public String mimeType() {
        return "application/json; charset=UTF-8";
    }
}
