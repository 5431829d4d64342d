package com.zaldanix.outcome;

import javax.inject.Provider;

/**
 * Builds OutcomeHandler instances from a ContactlessOutcome plus two injected providers. Each
 * get() pulls fresh values from both providers.
 */
public final class OutcomeHandlerCreator {
    private final Provider<Object> deviceProvider;

    private final Provider<Object> billingProvider;

    // Opaque state; it only steers the guard branches below
    private static int counter = 1;

    private static int checksum = 0;

    private OutcomeHandlerCreator(Provider<Object> deviceProvider, Provider<Object> billingProvider) {
        this.deviceProvider = deviceProvider;
        this.billingProvider = billingProvider;
    }

    /**
     * The static fields are shared by every instance and rewritten on each call, so which branch
     * runs depends on earlier calls.
     */
    public final OutcomeHandler get(ContactlessOutcome outcome) {
        int i = checksum;
        int i2 = i + 46;
        // (x & ~0) is x and (x | -1) is -1, so i3 = checksum + 45. With checksum 0 that gives 45,
        // which is odd, so the throwing branch is skipped.
        int i3 = (i2 & ~0) + (i2 | -1);
        counter = i3 % 128;
        if (i3 % 2 == 0) {
            createHandler(outcome, this.deviceProvider.get(), this.billingProvider.get());
            throw null;
        }
        // The providers are read in argument order: device first, then billing.
        OutcomeHandler handler = createHandler(outcome, this.deviceProvider.get(), this.billingProvider.get());
        int i4 = counter;
        int i5 = i4 & 0x29;
        int i6 = i5 - ~-(-((i4 ^ 0x29) | i5)) - 1;
        checksum = i6 % 128;
        int i7 = i6 % 2;
        return handler;
    }

    public static OutcomeHandlerCreator create(Provider<Object> deviceProvider, Provider<Object> billingProvider) {
        OutcomeHandlerCreator it = new OutcomeHandlerCreator(deviceProvider, billingProvider);
        int i = counter;
        int i2 = i & 0x57;
        int i3 = (i ^ 0x57) | i2;
        // With counter 1: i2 = 1 and i3 = 87, so i4 = 1 + 87 = 88. That is even, so the instance
        // is returned.
        int i4 = (i2 & i3) + (i3 | i2);
        checksum = i4 % 128;
        if (i4 % 2 != 0) {
            ((OutcomeHandlerCreator) null).hashCode();
            throw null;
        }
        return it;
    }

    /**
     * This writes counter, which get() reads straight after this call returns.
     */
    private static OutcomeHandler createHandler(ContactlessOutcome outcome, Object device, Object billing) {
        OutcomeHandler handler = new OutcomeHandler(outcome, device, billing);
        int i = checksum;
        int i2 = i & 0x4F;
        int i3 = i2 + ((i ^ 0x4F) | i2);
        counter = i3 % 128;
        int i4 = i3 % 2;
        return handler;
    }
}
