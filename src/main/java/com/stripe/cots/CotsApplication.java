package com.stripe.cots;

import android.app.Application;

import com.stripe.jvmcore.client.dagger.DaggerSdkComponent;
import com.stripe.jvmcore.client.dagger.SdkComponent;
import com.stripe.jvmcore.client.dagger.SdkModule;

/** The app's Application: the process-wide start. */
public class CotsApplication extends Application {
    private SdkComponent sdkComponent;

    /** The SDK graph (models, offline forwarding, cRPC, logging, device parts), built on first use. */
    public synchronized SdkComponent getSdkComponent() {
        if (sdkComponent == null) {
            sdkComponent = DaggerSdkComponent.builder().sdkModule(new SdkModule(this)).build();
        }
        return sdkComponent;
    }
}
