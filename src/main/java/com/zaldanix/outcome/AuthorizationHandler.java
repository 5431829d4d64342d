package com.zaldanix.outcome;

import com.zaldanix.authorization.AuthorizationRequest;

/** Handles one authorization request with the service chain's client and device objects. */
public final class AuthorizationHandler {
    private final AuthorizationRequest request;
    private final Object client;

    public AuthorizationHandler(AuthorizationRequest request, Object client, Object device) {
        this.request = request;
        this.client = client;
    }

    public AuthorizationRequest getRequest() {
        return request;
    }

    @Override
    public String toString() {
        // The request prints as AuthorizationRequest followed by its TLV list, with each entry
        // shown as tag=value in upper-case hex.
        return "AuthorizationHandler(" + request + ", " + client + ")";
    }
}
