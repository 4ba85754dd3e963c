package com.jalberen.android.shared.model.config

/**
 * The texts of one onboarding step: [heading] is a string-resource name, [message] plain text.
 */
data class OnboardingSingleConfig(
    val heading: String? = null,
    val message: String? = null,
)
