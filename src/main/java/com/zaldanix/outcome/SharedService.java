package com.zaldanix.outcome;

import com.sdk.service.ServiceSource;
import com.stripe.cots.aidlservice.As;

/** The app's one service object: the graph's {@link ServiceSource}, cast to {@link As} by ServiceModule. */
public final class SharedService implements ServiceSource, As {
    @Override
    public String toString() {
        // The identity hash in hex tells instances apart in logs, and equals stays identity-based.
        return "SharedService@" + Integer.toHexString(System.identityHashCode(this));
    }
}
