package com.stripe.cots;

import android.app.Application;

import com.s.x.AppComponent;
import com.stripe.core.bbpos.hardware.dagger.BbposHardwareComponent;
import com.stripe.core.bbpos.hardware.dagger.DaggerBbposHardwareComponent;
import com.s.x.DaggerAppComponent;
import com.stripe.core.connectivity.dagger.ConnectivityComponent;
import com.stripe.core.connectivity.dagger.DaggerConnectivityComponent;
import com.stripe.core.dagger.DaggerPaymentCollectionComponent;
import com.stripe.core.dagger.PaymentCollectionComponent;
import com.stripe.core.dagger.modules.ApplicationModule;
import com.stripe.core.logging.dagger.CoreComponent;
import com.stripe.core.logging.dagger.DaggerCoreComponent;
import com.stripe.cots.aidlservice.dagger.CotsServiceComponent;
import com.stripe.cots.aidlservice.dagger.CotsServiceModule;
import com.stripe.cots.aidlservice.dagger.DaggerCotsServiceComponent;
import com.stripe.jvmcore.client.dagger.DaggerSdkComponent;
import com.stripe.jvmcore.client.dagger.SdkComponent;
import com.stripe.jvmcore.client.dagger.SdkModule;
import com.stripe.stripeterminal.internal.common.transaction.dagger.DaggerTransactionComponent;
import com.stripe.stripeterminal.internal.common.transaction.dagger.TransactionComponent;
import com.stripe.cots.keystore.AndroidKeyStoreStandIn;
import com.stripe.stripeterminal.handoffclient.HandoffClientGraph;
import com.stripe.stripeterminal.internal.common.adapter.dagger.AdapterComponent;
import com.stripe.stripeterminal.internal.common.adapter.dagger.DaggerAdapterComponent;

/** The app's Application: the process-wide start. */
public class CotsApplication extends Application {
    private AppComponent appComponent;
    private PaymentCollectionComponent paymentCollectionComponent;
    private CotsServiceComponent cotsServiceComponent;
    private SdkComponent sdkComponent;
    private BbposHardwareComponent hardwareComponent;
    private TransactionComponent transactionComponent;
    private CoreComponent coreComponent;
    private ConnectivityComponent connectivityComponent;
    private HandoffClientGraph handoffClientGraph;
    private AdapterComponent adapterComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, before any component is built, so every later step finds it in place.
        AndroidKeyStoreStandIn.installIfMissing();
        // The crash handlers go in before connectivity and logging start, so exceptions thrown
        // during the rest of startup are already handled.
        installCrashHandlers(getCoreComponent());
        getConnectivityComponent().connectivityLogger().init();
        // Traces are written from start on, and the log flusher uploads what is written on its schedule.
        getSdkComponent().logInitializer().initialize();
        // Called only so that the flusher gets built. The returned value is not kept.
        getSdkComponent().logFlusher();
    }

    /** Each uncaught exception is counted, then logged, then handed to the handler found before. */
    private static void installCrashHandlers(CoreComponent core) {
        Thread.UncaughtExceptionHandler health = core.healthMetricLoggingUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler event = core.eventLoggingUncaughtExceptionHandler();
        // Read before it is replaced, so the chain ends with whatever handler was set before this
        // one.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Order matters: the exception is counted, then logged, then passed on. A handler that
        // throws stops the ones after it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            health.uncaughtException(thread, e);
            event.uncaughtException(thread, e);
            // Null when no default handler was installed, in which case the exception goes no
            // further than the logs.
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    /** The app's graph (com.s.x), built on first use. */
    public synchronized AppComponent getAppComponent() {
        // Every getter is synchronized on the application, so each graph is built at most once,
        // even when several threads call at the same time.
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

    /** The SDK graph (models, offline forwarding, cRPC, logging, device parts), built on first use. */
    public synchronized SdkComponent getSdkComponent() {
        if (sdkComponent == null) {
            sdkComponent = DaggerSdkComponent.builder().sdkModule(new SdkModule(this)).build();
        }
        return sdkComponent;
    }

    /** The card-reader graph, built on first use. */
    public synchronized BbposHardwareComponent hardwareComponent() {
        if (hardwareComponent == null) {
            hardwareComponent = DaggerBbposHardwareComponent.create();
        }
        return hardwareComponent;
    }

    /** The transaction state machine over the card reader's controllers, built on first use. */
    public synchronized TransactionComponent getTransactionComponent() {
        if (transactionComponent == null) {
            // Builds the card-reader graph and the payment-collection graph first if they are not
            // built yet. The transaction graph shares the payment-collection graph's transaction
            // repository.
            BbposHardwareComponent hardware = hardwareComponent();
            transactionComponent = DaggerTransactionComponent.builder()
                    .readerController(hardware.readerController())
                    .discoveryController(hardware.discoveryController())
                    .readerStatusListener(hardware.readerStatusListener())
                    .transactionRepository(getPaymentCollectionComponent().getTransactionRepository())
                    .build();
        }
        return transactionComponent;
    }

    /** Crash handlers, accessibility, audio tones and the clock, built on first use. */
    public synchronized CoreComponent getCoreComponent() {
        if (coreComponent == null) {
            coreComponent = DaggerCoreComponent.create();
        }
        return coreComponent;
    }

    /** The Wi-Fi and connectivity graph, built on first use. */
    public synchronized ConnectivityComponent getConnectivityComponent() {
        if (connectivityComponent == null) {
            connectivityComponent = DaggerConnectivityComponent.factory().create(this);
        }
        return connectivityComponent;
    }

    /** The handoff client's dependencies and its controller provider, built on first use. */
    public synchronized HandoffClientGraph getHandoffClientGraph() {
        if (handoffClientGraph == null) {
            handoffClientGraph = new HandoffClientGraph(this);
        }
        return handoffClientGraph;
    }

    /**
     * The reader adapters' graph, over the card-reader graph, the transaction graph's state machine
     * and the handoff graph's status manager, built on first use.
     */
    public synchronized AdapterComponent adapterComponent() {
        if (adapterComponent == null) {
            // Java locks are reentrant, so calling the other synchronized getters from here cannot
            // deadlock. The card-reader graph and the repository passed in are the same instances
            // the transaction graph was built with.
            adapterComponent = DaggerAdapterComponent.create(this, hardwareComponent(),
                    getPaymentCollectionComponent().getTransactionRepository(),
                    getTransactionComponent().getTransactionStateMachine(), getHandoffClientGraph().getTerminalStatusManager());
        }
        return adapterComponent;
    }
}
