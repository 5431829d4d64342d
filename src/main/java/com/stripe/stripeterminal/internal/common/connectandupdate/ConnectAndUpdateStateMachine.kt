package com.stripe.stripeterminal.internal.common.connectandupdate

/** Runs a reader's connection together with its update. */
class ConnectAndUpdateStateMachine
