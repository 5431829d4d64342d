package com.zaldanix.outcome;

import com.zaldanix.tlv.TlvEntry;
import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.objects.DiscretionaryData;
import com.mastercard.terminalsdk.objects.ErrorIndication;
import com.mastercard.terminalsdk.objects.OutcomeParameterSet;
import com.mastercard.terminalsdk.objects.ReaderOutcome;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Null-tolerant snapshot of a ReaderOutcome with its TLV lists converted to TlvEntry.
 */
public final class OutcomeInfo {

    private final ErrorIndication.MessageId messageId;
    private final OutcomeParameterSet.Status status;
    private final List<TlvEntry> additionalInfo;

    private final List<TlvEntry> dataRecords;

    // Opaque state; it only steers the guard branches below
    private static int counter = 1;

    private static int checksum = 0;

    public OutcomeInfo(final ReaderOutcome outcome) {
        // Any null link in the getter chain makes the field null, and nothing is thrown.
        DiscretionaryData discretionaryData = outcome == null ? null : outcome.getDiscretionaryData();
        ErrorIndication errorIndication = discretionaryData == null ? null : discretionaryData.getErrorIndication();
        messageId = errorIndication == null ? null : errorIndication.getMessageId();
        OutcomeParameterSet outcomeParameterSet = outcome == null ? null : outcome.getOutcomeParameterSet();
        status = outcomeParameterSet == null ? null : outcomeParameterSet.getStatus();

        DiscretionaryData additionalData = outcome == null ? null : outcome.getDiscretionaryData();
        ArrayList<BerTlv> additionalInformation = additionalData == null ? null : additionalData.getAdditionalInformation();
        List<TlvEntry> additionalList;
        if (additionalInformation == null) {
            // A missing list stays null rather than becoming empty, so callers must check for
            // null.
            additionalList = null;
        } else {
            // The list is presized to the source size, or to 10 if that size is unknown. Entries
            // keep the source order.
            Collection<TlvEntry> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(additionalInformation, 10));
            for (BerTlv tlv : additionalInformation) {
                destination.add(new TlvEntry(tlv));
            }
            additionalList = (List<TlvEntry>) destination;
        }
        this.additionalInfo = additionalList;

        ArrayList<BerTlv> dataRecordContents = outcome == null ? null : outcome.getDataRecordContents();
        List<TlvEntry> recordList;
        if (dataRecordContents == null) {
            recordList = null;
        } else {
            Collection<TlvEntry> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dataRecordContents, 10));
            for (BerTlv tlv : dataRecordContents) {
                destination.add(new TlvEntry(tlv));
            }
            recordList = (List<TlvEntry>) destination;
        }
        this.dataRecords = recordList;
    }

    public final ErrorIndication.MessageId getMessageId() {
        // counter 1 gives 48, which is even, so messageId is returned.
        int i = counter + 48 - 1;
        checksum = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return messageId;
    }

    public final OutcomeParameterSet.Status getStatus() {
        int i = counter;
        int i2 = i + 118;
        int i3 = (i2 & ~0) + (i2 | -1);
        checksum = i3 % 128;
        int i4 = i3 % 2;
        OutcomeParameterSet.Status returnThis = status;
        // (a & b) + (a | b) equals a + b, so i5 = counter + 108. Then i6 simplifies to i5 - 1,
        // which is 108 for counter 1. That is even, so the division by zero is not reached.
        int i5 = (i & 108) + (i | 108);
        int i6 = ((i5 | -1) << 1) - ~i5;
        checksum = i6 % 128;
        if (i6 % 2 != 0) {
            // An odd i6 would raise ArithmeticException here.
            int i7 = 6 / 0;
        }
        return returnThis;
    }

    public final List<TlvEntry> getAdditionalInfo() {
        int i = counter;
        int i2 = i ^ 37;
        int i3 = ((i & 37) | i2) << 1;
        int i4 = -i2;
        // This reduces to counter + 37: 2·(i | 37) − (i ^ 37). For counter 1 that is 38, which is
        // even, so the list is returned.
        int i5 = (i3 & i4) + (i3 | i4);
        checksum = i5 % 128;
        if (i5 % 2 != 0) {
            ((OutcomeInfo) null).hashCode();
            throw null;
        }
        return additionalInfo;
    }

    public final List<TlvEntry> getDataRecords() {
        int i = counter;
        int i2 = i & 97;
        // This reduces to counter + 97, which is 98 for counter 1. That is even, so the data
        // records are returned.
        int i3 = (~i2 & (i | 97)) + (i2 << 1);
        checksum = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        List<TlvEntry> list = dataRecords;
        int i4 = (i | 121) << 1;
        int i5 = -(~i & 121 | i & ~121);
        // This reduces to counter + 121. It only updates checksum.
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        checksum = i6 % 128;
        int i7 = i6 % 2;
        return list;
    }
}
