package com.zaldanix.outcome;

import com.mastercard.terminalsdk.objects.ReaderOutcome;
import com.mastercard.terminalsdk.objects.UserInterfaceData;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface TerminalFactory {
    // Bridge used when build is called with its default arguments
    static OutcomeHandler build$default(TerminalFactory factory, Object superCallMarker) {
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: create");
        }
        return factory.build(null, null);
    }

    OutcomeHandler process(ContactlessOutcome outcome);

    /**
     * A null outcome yields an OutcomeInfo whose fields are all null. A null messageId is
     * passed on unchanged.
     */
    default OutcomeHandler build(ReaderOutcome outcome, UserInterfaceData.UIRDMessageID messageId) {
        return process(new ContactlessOutcome(new OutcomeInfo(outcome), messageId));
    }
}
