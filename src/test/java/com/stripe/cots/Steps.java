package com.stripe.cots;

import android.app.Activity;

/** The steps that the start command performs on the running app, by name. */
final class Steps {
    private Steps() {
    }

    static Object run(Activity activity, String name, String value) throws Exception {
        switch (name) {
            default:
                throw new IllegalArgumentException("unknown step: " + name);
        }
    }
}
