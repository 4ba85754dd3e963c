/*
 * Stand-in for the Kotlin accessor of firebase-auth-ktx: Firebase.auth gives the FirebaseAuth
 * stand-in's single instance.
 */
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
