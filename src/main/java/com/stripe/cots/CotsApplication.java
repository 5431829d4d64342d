package com.stripe.cots;

import android.app.Application;

import com.s.x.AppComponent;
import com.s.x.DaggerAppComponent;
import com.stripe.core.dagger.DaggerPaymentCollectionComponent;
import com.stripe.core.dagger.PaymentCollectionComponent;
import com.stripe.core.dagger.modules.ApplicationModule;
import com.stripe.cots.aidlservice.dagger.CotsServiceComponent;
import com.stripe.cots.aidlservice.dagger.CotsServiceModule;
import com.stripe.cots.aidlservice.dagger.DaggerCotsServiceComponent;
import com.stripe.stripeterminal.handoffclient.HandoffClientGraph;

/** The app's Application: the process-wide start. */
public class CotsApplication extends Application {
    private AppComponent appComponent;
    private PaymentCollectionComponent paymentCollectionComponent;
    private CotsServiceComponent cotsServiceComponent;
    private HandoffClientGraph handoffClientGraph;

    /** The app's graph (com.s.x), built on first use. */
    public synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.create();
        }
        return appComponent;
    }

    /** The payment collection, device and feature flag graph, built on first use. */
    public synchronized PaymentCollectionComponent getPaymentCollectionComponent() {
        if (paymentCollectionComponent == null) {
            paymentCollectionComponent = DaggerPaymentCollectionComponent.builder()
                    .applicationModule(new ApplicationModule(this)).build();
        }
        return paymentCollectionComponent;
    }

    /** The reader service's graph, built on first use. */
    public synchronized CotsServiceComponent getCotsServiceComponent() {
        if (cotsServiceComponent == null) {
            cotsServiceComponent = DaggerCotsServiceComponent.builder()
                    .cotsServiceModule(new CotsServiceModule(this)).build();
        }
        return cotsServiceComponent;
    }

    /** The handoff client's dependencies and its controller provider, built on first use. */
    public synchronized HandoffClientGraph getHandoffClientGraph() {
        if (handoffClientGraph == null) {
            handoffClientGraph = new HandoffClientGraph(this);
        }
        return handoffClientGraph;
    }
}
