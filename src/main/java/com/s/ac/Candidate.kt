package com.s.ac

/** A candidate application of the selection, supported by the app or not. */
sealed class Candidate

/**
 * Sealed, so a when over Candidate needs only these two branches.
 */
class SupportedCandidate(val application: SupportedApplication, val applicationId: Tlv, val data: ByteArray) :
    Candidate()

class UnsupportedCandidate(val reason: Enum<*>, val text: String, val data: ByteArray) : Candidate()
