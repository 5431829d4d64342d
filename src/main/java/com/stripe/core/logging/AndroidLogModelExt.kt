/*
 * Maps an Android Intent to the log model, writing empty strings for null fields.
 */
package com.stripe.core.logging

import com.stripe.proto.model.observability.schema.android.Intent as LioIntent

fun android.content.Intent.toLogModel(): LioIntent = LioIntent(
    action = action ?: "",
    component = component?.toShortString() ?: ""
)
