package com.stripe.cots;

import android.app.Application;

import com.stripe.core.bbpos.hardware.dagger.BbposHardwareComponent;
import com.stripe.core.bbpos.hardware.dagger.DaggerBbposHardwareComponent;

/** The app's Application: the process-wide start. */
public class CotsApplication extends Application {
    private BbposHardwareComponent hardwareComponent;

    /** The card-reader graph, built on first use. */
    public synchronized BbposHardwareComponent hardwareComponent() {
        if (hardwareComponent == null) {
            hardwareComponent = DaggerBbposHardwareComponent.create();
        }
        return hardwareComponent;
    }
}
