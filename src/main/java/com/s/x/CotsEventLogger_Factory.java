package com.s.x;

import dagger.internal.Factory;

public final class CotsEventLogger_Factory implements Factory {
    public static CotsEventLogger_Factory create() {
        // The Holder class gives one factory, built lazily on first create by class
        // initialization.
        return Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        // Builds a new logger on every call; the component's DoubleCheck is what makes it one per
        // graph.
        return new CotsEventLogger();
    }

    static final class Holder {
        static final CotsEventLogger_Factory INSTANCE = new CotsEventLogger_Factory();
    }
}
