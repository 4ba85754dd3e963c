package com.jalberen.android.prototype.net

import android.content.Context
import coil.imageLoader
import coil.request.ImageRequest
import javax.inject.Inject

/**
 * Loads the artwork of items of type [T] into the image cache ahead of display, so lists and
 * details show it without waiting.
 */
class ImageManager<T> @Inject constructor(
    context: Context,
) {
    private val appContext: Context = context.applicationContext ?: context

    /** Queues the image of every item ([urlOf] gives its address; blank or null ones are skipped). */
    fun prefetch(items: List<T>, urlOf: (T) -> String?) {
        val loader = appContext.imageLoader
        items.mapNotNull(urlOf).filter { it.isNotBlank() }.distinct().forEach { url ->
            loader.enqueue(ImageRequest.Builder(appContext).data(url).build())
        }
    }
}
