package com.s.x

import android.os.Parcelable
import com.s.ac.TaggedText
import com.s.ae.RequestContext
import com.stripe.cots.common.CotsLogEvent

/** The app's [ParcelableLoader]: a tagged text read for a request becomes a log event parcel. */
class TaggedTextLoader : ParcelableLoader {
    override suspend fun load(request: RequestContext, text: TaggedText): Parcelable {
        if (text.text.isEmpty()) throw ProcessingException("no text under tag ${text.tag} for ${request.name}")
        return CotsLogEvent(text.tag, request.name, text.text, null)
    }
}
