package com.zaldanix.outcome;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Adapts OutcomeHandlerCreator to the assisted TerminalFactory interface.
 */
public final class TerminalFactoryImpl implements TerminalFactory {
    private final OutcomeHandlerCreator handlerCreator;

    // Opaque state; it only steers the guard branches below
    private static int checksum = 0;

    private static int counter = 1;

    private TerminalFactoryImpl(OutcomeHandlerCreator handlerCreator) {
        this.handlerCreator = handlerCreator;
    }

    @Override
    public final OutcomeHandler process(ContactlessOutcome outcome) {
        int i = counter;
        // With counter 1, checksum becomes 126.
        int i2 = i + 125;
        checksum = i2 % 128;
        int i3 = i2 % 2;
        OutcomeHandler handler = this.handlerCreator.get(outcome);
        // This adds 45 to the checksum set at entry, or to whatever the creator left in this
        // class's own field. From 126 it gives 171, so counter becomes 43.
        int i4 = checksum + 46 - 1;
        counter = i4 % 128;
        int i5 = i4 % 2;
        return handler;
    }

    public static Provider<TerminalFactory> create(OutcomeHandlerCreator handlerCreator) {
        TerminalFactoryImpl it = new TerminalFactoryImpl(handlerCreator);
        // The same instance is handed out on every Provider.get().
        Provider<TerminalFactory> factory = InstanceFactory.create(it);
        int i = counter + 4;
        int i2 = (i & ~0) + (i | -1);
        checksum = i2 % 128;
        int i3 = i2 % 2;
        return factory;
    }
}
