package com.stripe.jvmcore.hardware.emv

enum class CardStatus { NO_CARD, CARD_IDLE, CARD_PROCESSING, CARD_NOT_WORKING }
