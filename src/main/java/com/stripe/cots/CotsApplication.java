package com.stripe.cots;

import android.app.Application;

/** The app's Application: the process-wide start. */
public class CotsApplication extends Application {
}
