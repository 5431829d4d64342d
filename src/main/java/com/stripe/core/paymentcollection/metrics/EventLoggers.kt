package com.stripe.core.paymentcollection.metrics

/** The loggers a payment collection reports to. */
class EventLoggers(val endToEndEventLogger: EndToEndEventLogger)
