package com.stripe.cots;

import android.app.Application;

import com.stripe.cots.aidlservice.dagger.CotsServiceComponent;
import com.stripe.cots.aidlservice.dagger.CotsServiceModule;
import com.stripe.cots.aidlservice.dagger.DaggerCotsServiceComponent;

/** The app's Application: the process-wide start. */
public class CotsApplication extends Application {
    private CotsServiceComponent cotsServiceComponent;

    /** The reader service's graph, built on first use. */
    public synchronized CotsServiceComponent getCotsServiceComponent() {
        if (cotsServiceComponent == null) {
            cotsServiceComponent = DaggerCotsServiceComponent.builder()
                    .cotsServiceModule(new CotsServiceModule(this)).build();
        }
        return cotsServiceComponent;
    }
}
