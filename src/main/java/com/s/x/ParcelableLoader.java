/*
 * Loads a Parcelable for a request context and tagged text, delivering it through the
 * continuation.
 */
package com.s.x;

import android.os.Parcelable;

import com.s.ac.TaggedText;
import com.s.ae.RequestContext;

import kotlin.coroutines.Continuation;

public interface ParcelableLoader {
    Object load(RequestContext request, TaggedText text, Continuation<? super Parcelable> continuation);
}
