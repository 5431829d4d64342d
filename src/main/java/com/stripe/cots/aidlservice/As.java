package com.stripe.cots.aidlservice;

/** The service as the client chain sees it (see {@code ServiceModule.provideBuild}). */
public interface As {
}
