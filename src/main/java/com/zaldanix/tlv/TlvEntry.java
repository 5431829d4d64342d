package com.zaldanix.tlv;

import com.mastercard.terminalsdk.iso8825.BerTlv;

import java.util.HexFormat;

/** One TLV object of a kernel outcome, as hex tag and value. */
public final class TlvEntry {
    private final String tag;
    private final String value;

    public TlvEntry(BerTlv tlv) {
        // The tag and value become upper-case hex with two digits per byte, so bytes 0x1A and 0x0B
        // give "1A0B".
        this.tag = HexFormat.of().withUpperCase().formatHex(tlv.getTag());
        this.value = HexFormat.of().withUpperCase().formatHex(tlv.getValue());
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return tag + "=" + value;
    }
}
