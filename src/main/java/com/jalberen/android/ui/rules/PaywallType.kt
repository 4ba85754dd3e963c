package com.jalberen.android.ui.rules

/**
 * When the paywall is offered: never ([NotRequired]), before any content ([Instant]), as an
 * optional upgrade ([Optional]) or after the free listens are used up ([Delayed]).
 */
enum class PaywallType {
    NotRequired,
    Instant,
    Optional,
    Delayed
}
