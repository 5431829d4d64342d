package com.stripe.cots;

import android.app.Application;

import com.s.x.AppComponent;
import com.s.x.DaggerAppComponent;

/** The app's Application: the process-wide start. */
public class CotsApplication extends Application {
    private AppComponent appComponent;

    /** The app's graph (com.s.x), built on first use. */
    public synchronized AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.create();
        }
        return appComponent;
    }
}
