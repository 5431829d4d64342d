// Stand-in for the card-reader SDK's error codes (called members only).
package com.stripe.bbpos.sdk

enum class Error { FAIL_TO_START_SERIAL, CMD_NOT_AVAILABLE, DEVICE_BUSY }
