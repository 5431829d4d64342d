// A stand-in for the contactless kernel SDK's discretionary data (called members only).
package com.mastercard.terminalsdk.objects;

import com.mastercard.terminalsdk.iso8825.BerTlv;

import java.util.ArrayList;

public final class DiscretionaryData {
    private final ErrorIndication errorIndication;
    private final ArrayList<BerTlv> additionalInformation;

    public DiscretionaryData(ErrorIndication errorIndication, ArrayList<BerTlv> additionalInformation) {
        this.errorIndication = errorIndication;
        this.additionalInformation = additionalInformation;
    }

    public ErrorIndication getErrorIndication() {
        return errorIndication;
    }

    public ArrayList<BerTlv> getAdditionalInformation() {
        return additionalInformation;
    }
}
