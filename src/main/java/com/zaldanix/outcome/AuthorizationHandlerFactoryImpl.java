package com.zaldanix.outcome;

import com.zaldanix.authorization.AuthorizationRequest;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Adapts AuthorizationHandlerCreator to the assisted AuthorizationHandlerFactory interface.
 */
public final class AuthorizationHandlerFactoryImpl implements AuthorizationHandlerFactory {
    private final AuthorizationHandlerCreator handlerCreator;

    // Opaque state; it only steers the guard branches below
    private static int counter = 1;

    private static int checksum = 0;

    private AuthorizationHandlerFactoryImpl(AuthorizationHandlerCreator handlerCreator) {
        this.handlerCreator = handlerCreator;
    }

    @Override
    public final AuthorizationHandler build(AuthorizationRequest authorizationRequest) {
        int i = counter;
        int i2 = i & 33;
        int i3 = (i | 33) & ~i2;
        int i4 = -(-(i2 << 1));
        // i3 is i ^ 33 and i4 is 2·(i & 33), so i5 = counter + 33. That is 34 for counter 1.
        int i5 = (i3 & i4) + (i3 | i4);
        checksum = i5 % 128;
        int i6 = i5 % 2;
        AuthorizationHandler handlerInstance = this.handlerCreator.build(authorizationRequest);
        int i7 = checksum;
        int i8 = i7 & 93;
        // This simplifies to checksum + 93. From 34 that gives 127, which is odd, so the early
        // return is taken.
        int i9 = i8 - ~((i7 ^ 93) | i8) - 1;
        counter = i9 % 128;
        if (i9 % 2 != 0) {
            return handlerInstance;
        }
        // It is reached only when the sum is even, and it raises ArithmeticException.
        int i10 = 43 / 0;
        return handlerInstance;
    }

    public static Provider<AuthorizationHandlerFactory> create(AuthorizationHandlerCreator handlerCreator) {
        AuthorizationHandlerFactoryImpl it = new AuthorizationHandlerFactoryImpl(handlerCreator);
        // Sets checksum to counter + 77. The parity is unused.
        int i = counter + 78 - 1;
        checksum = i % 128;
        int i2 = i % 2;
        Provider<AuthorizationHandlerFactory> factory = InstanceFactory.create(it);
        return factory;
    }
}
