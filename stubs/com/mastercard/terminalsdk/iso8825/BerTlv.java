// A stand-in for the contactless kernel SDK's BER-TLV object (called members only): parses
// BER-TLV bytes (ISO/IEC 8825-1 tags and lengths) into tag and value.
package com.mastercard.terminalsdk.iso8825;

import java.util.ArrayList;
import java.util.Arrays;

public final class BerTlv {
    private final byte[] tag;
    private final byte[] value;

    public BerTlv(byte[] tag, byte[] value) {
        this.tag = tag.clone();
        this.value = value.clone();
    }

    public byte[] getTag() {
        return tag.clone();
    }

    public byte[] getValue() {
        return value.clone();
    }

    /** Reads consecutive TLV objects; a constructed object's value is kept whole. */
    public static ArrayList<BerTlv> parse(byte[] data) {
        ArrayList<BerTlv> list = new ArrayList<>();
        int i = 0;
        while (i < data.length) {
            int start = i;
            if ((data[i++] & 0x1F) == 0x1F) {
                while ((data[check(data, i)] & 0x80) != 0) {
                    i++;
                }
                i++;
            }
            byte[] tag = Arrays.copyOfRange(data, start, i);
            int length = data[check(data, i)] & 0xFF;
            i++;
            if (length > 0x80) {
                int count = length & 0x7F;
                if (count > 3) {
                    throw new IllegalArgumentException("length of " + count + " bytes at " + (i - 1));
                }
                length = 0;
                for (int k = 0; k < count; k++) {
                    length = (length << 8) | (data[check(data, i++)] & 0xFF);
                }
            } else if (length == 0x80) {
                throw new IllegalArgumentException("indefinite length at " + (i - 1));
            }
            check(data, i + length - 1);
            list.add(new BerTlv(tag, Arrays.copyOfRange(data, i, i + length)));
            i += length;
        }
        return list;
    }

    private static int check(byte[] data, int index) {
        if (index >= data.length) {
            throw new IllegalArgumentException("TLV data ends at " + data.length);
        }
        return index;
    }
}
