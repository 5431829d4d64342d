// A stand-in for the contactless kernel SDK's reader outcome (called members only).
package com.mastercard.terminalsdk.objects;

import com.mastercard.terminalsdk.iso8825.BerTlv;

import java.util.ArrayList;

public final class ReaderOutcome {
    private final OutcomeParameterSet outcomeParameterSet;
    private final DiscretionaryData discretionaryData;
    private final ArrayList<BerTlv> dataRecordContents;

    public ReaderOutcome(OutcomeParameterSet outcomeParameterSet, DiscretionaryData discretionaryData,
            ArrayList<BerTlv> dataRecordContents) {
        this.outcomeParameterSet = outcomeParameterSet;
        this.discretionaryData = discretionaryData;
        this.dataRecordContents = dataRecordContents;
    }

    public OutcomeParameterSet getOutcomeParameterSet() {
        return outcomeParameterSet;
    }

    public DiscretionaryData getDiscretionaryData() {
        return discretionaryData;
    }

    public ArrayList<BerTlv> getDataRecordContents() {
        return dataRecordContents;
    }
}
