package com.stripe.jvmcore.terminal.appinfo

/** The app the SDK runs in. */
class ApplicationInformation
