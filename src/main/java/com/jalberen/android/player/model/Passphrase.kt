package com.jalberen.android.player.model

/**
 * The key that unlocks a protected asset for one user.
 */
data class Passphrase(
    val id: String = "",
    val passphrase: String = "",
)
