/*
 * Stand-in for com.google.firebase.ktx.Firebase (firebase-common-ktx): the entry object that the
 * Kotlin accessors Firebase.auth and Firebase.firestore hang off.
 */
package com.google.firebase.ktx

object Firebase
