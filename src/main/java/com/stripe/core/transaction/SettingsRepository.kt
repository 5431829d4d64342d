package com.stripe.core.transaction

/** The reader's transaction settings. */
class SettingsRepository
