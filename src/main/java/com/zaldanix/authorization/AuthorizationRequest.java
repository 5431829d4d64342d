package com.zaldanix.authorization;

import com.zaldanix.tlv.TlvEntry;

import java.util.List;

/** An online authorization request: the TLV data sent for it. */
public final class AuthorizationRequest {
    private final List<TlvEntry> data;

    /**
     * The caller's list is kept as given, so later changes to it show up in toString.
     */
    public AuthorizationRequest(List<TlvEntry> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AuthorizationRequest" + data;
    }
}
