package com.jalberen.android.shared.util

import android.content.Context
import android.content.res.Resources
import splitties.init.appCtx

/**
 * Id of the app's bool resource with this name, or 0 when the app defines none.
 */
fun getBoolResourceId(name: String): Int = appCtx.resources.getIdentifier(name, "bool", appCtx.packageName)

/**
 * Id of the app's drawable resource with this name, or 0 when the app defines none.
 */
fun getDrawableResourceId(context: Context, name: String): Int =
    context.resources.getIdentifier(name, "drawable", context.packageName)

/**
 * The app's string resource with this name. Throws Resources.NotFoundException when there is none,
 * so callers can fall back to the raw name.
 */
fun getStringByResourceName(context: Context, name: String): String {
    val id = context.resources.getIdentifier(name, "string", context.packageName)
    if (id == 0) throw Resources.NotFoundException("String resource '$name' not found")
    return context.getString(id)
}
