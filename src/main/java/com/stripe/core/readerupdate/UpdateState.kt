package com.stripe.core.readerupdate

/** Where a reader update is. */
enum class UpdateState { CHECKING_FOR_UPDATE, INSTALLING_UPDATE }
