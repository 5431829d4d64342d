package com.zaldanix.outcome;

import com.zaldanix.authorization.AuthorizationRequest;

import javax.inject.Provider;

/**
 * Builds an AuthorizationHandler from a request plus values from two providers. Both providers are
 * read on every build.
 */
public final class AuthorizationHandlerCreator {
    private final Provider<Object> clientProvider;
    private final Provider<Object> deviceProvider;

    // Opaque state; it only steers the guard branches below
    private static int counter = 1;

    private static int checksum = 0;

    private AuthorizationHandlerCreator(
            Provider<Object> clientProvider,
            Provider<Object> deviceProvider
    ) {
        this.clientProvider = clientProvider;
        this.deviceProvider = deviceProvider;
    }

    public final AuthorizationHandler build(AuthorizationRequest request) {
        // counter 1 gives checksum 112. createHandler reads this value, so the order matters.
        int i = counter + 112 - 1;
        checksum = i % 128;
        int i2 = i % 2;
        // The client provider is read before the device provider.
        AuthorizationHandler instance = createHandler(request, clientProvider.get(), deviceProvider.get());
        // From 112 this gives 115, which is odd, so the division by zero is skipped. An even value
        // would throw ArithmeticException.
        int i3 = checksum + 4 - 1;
        counter = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 17 / 0;
        }
        return instance;
    }

    public static AuthorizationHandlerCreator create(Provider<Object> clientProvider, Provider<Object> deviceProvider) {
        AuthorizationHandlerCreator it = new AuthorizationHandlerCreator(clientProvider, deviceProvider);
        int i = counter;
        // The XOR and shifted AND add up to counter + 52, and subtracting 1 gives counter + 51.
        int i2 = (i ^ 52) + ((i & 52) << 1) - 1;
        checksum = i2 % 128;
        int i3 = i2 % 2;
        return it;
    }

    private static AuthorizationHandler createHandler(AuthorizationRequest request, Object client, Object device) {
        AuthorizationHandler it = new AuthorizationHandler(request, client, device);
        int i = checksum;
        // This sums to checksum + 19. After build, 112 + 19 = 131, which is odd, so the handler is
        // returned.
        int i2 = (i & 19) + (i | 19);
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            ((AuthorizationHandlerCreator) null).hashCode();
            throw null;
        }
        return it;
    }
}
