package com.s.ae

import com.stripe.jvmcore.hardware.emv.ApplicationId

/** The configured applications that application selection keeps. */
class ApplicationConfig(val applicationIds: Iterable<ApplicationId>)
