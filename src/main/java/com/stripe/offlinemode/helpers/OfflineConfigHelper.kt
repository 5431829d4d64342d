package com.stripe.offlinemode.helpers

/** The offline-mode settings of the account. */
class OfflineConfigHelper
