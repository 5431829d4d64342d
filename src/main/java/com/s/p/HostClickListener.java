/*
 * Forwards every click it receives to the ConnectionHost given at construction, passing the
 * clicked view to handleConnect.
 */
package com.s.p;

import android.view.View;

final class HostClickListener implements View.OnClickListener {
    private final ConnectionHost host;

    public HostClickListener(ConnectionHost connectionHost) {
        this.host = connectionHost;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.host.handleConnect(view);
    }
}
