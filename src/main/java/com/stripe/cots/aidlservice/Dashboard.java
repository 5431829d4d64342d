package com.stripe.cots.aidlservice;

/** The device view over the client, built by ServiceModule from {@link Build}. */
public final class Dashboard {
    final Build client;

    public Dashboard(Build client) {
        this.client = client;
    }

    @Override
    public String toString() {
        return "Dashboard(" + client + ")";
    }
}
