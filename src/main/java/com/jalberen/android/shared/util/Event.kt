package com.jalberen.android.shared.util

/**
 * A value delivered through LiveData that must be handled once: contentIfNotHandled gives the
 * content on its first read and null afterwards (e.g. after a configuration change replays it).
 */
class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}
