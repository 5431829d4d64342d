package com.zaldanix.outcome;

import dagger.Module;
import dagger.Provides;

/**
 * The handlers' bindings. The creators' two collaborators, typed Object, come from ServiceModule's
 * chain: the outcome handler's are the Dashboard and the Billing, the authorization handler's the
 * Build and the Dashboard. The component's Object entry is the authorization handler factory.
 */
@Module
public final class HandlerModule {
    private HandlerModule() {
    }

    /**
     * The factory is exposed as plain Object, so a second Object binding in the same component
     * would clash.
     */
    @Provides
    public static Object provideAuthorizationHandlerFactory(AuthorizationHandlerFactory factory) {
        return factory;
    }
}
