package com.s.t;

import android.util.Log;

import com.stripe.cots.common.CotsLogEvent;

/** Where dispatched log events go: the terminal's log, under each event's tag. */
public final class EventSink {
    /**
     * terminalLog is static; INSTANCE serves callers that need an object.
     */
    public static final EventSink INSTANCE = new EventSink();

    private EventSink() {
    }

    public static void terminalLog(CotsLogEvent event) {
        // The event is logged at info level under its own tag, using its toString.
        Log.i(event.getTag(), String.valueOf(event));
    }
}
