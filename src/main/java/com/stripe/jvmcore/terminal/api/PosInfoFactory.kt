package com.stripe.jvmcore.terminal.api

/** Describes the point of sale the SDK runs in. */
class PosInfoFactory
