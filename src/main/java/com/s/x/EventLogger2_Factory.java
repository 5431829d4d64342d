package com.s.x;

import dagger.internal.Factory;

public final class EventLogger2_Factory implements Factory {
    public static EventLogger2_Factory create() {
        return Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new EventLogger2();
    }

    static final class Holder {
        static final EventLogger2_Factory INSTANCE = new EventLogger2_Factory();
    }
}
