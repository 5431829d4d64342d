package com.stripe.cots.common;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** One log event of the app: a tag, an optional name, a message and an optional time. */
public final class CotsLogEvent implements Parcelable {
    public static final Parcelable.Creator<CotsLogEvent> CREATOR = new Parcelable.Creator<CotsLogEvent>() {
        @Override
        public CotsLogEvent createFromParcel(Parcel in) {
            return new CotsLogEvent(in.readString(), in.readString(), in.readString(),
                    (Long) in.readValue(Long.class.getClassLoader()));
        }

        @Override
        public CotsLogEvent[] newArray(int size) {
            return new CotsLogEvent[size];
        }
    };

    private final String tag;
    private final String name;
    private final String message;
    private final Long time;

    public CotsLogEvent(String tag, String name, String message, Long time) {
        this.tag = tag;
        this.name = name;
        this.message = message;
        this.time = time;
    }

    /** Defaults: bit 1 of {@code mask} leaves out the name, bit 3 the time. */
    public CotsLogEvent(String tag, String name, String message, Long time, int mask, DefaultConstructorMarker marker) {
        this(tag, (mask & 2) != 0 ? null : name, message, (mask & 8) != 0 ? null : time);
    }

    public String getTag() {
        return tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(tag);
        out.writeString(name);
        out.writeString(message);
        out.writeValue(time);
    }

    @Override
    public String toString() {
        return "CotsLogEvent(" + tag + ", " + name + ", " + message + ", " + time + ")";
    }
}
