package com.jalberen.android.prototype.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Follows how much of the window is left to a view below its top edge, in pixels: the visible
 * window frame (which shrinks while the soft keyboard is shown) minus the view's top in the
 * window. A screen whose content is not pushed up by the keyboard pads its bottom by the
 * difference between its height and this value.
 */
class AvailableScreenHeightHelper {

    private val availableHeight = MutableLiveData<Int?>(null)

    /**
     * Null until the first layout after [setup]; afterwards a new value only when it changes.
     */
    val availableHeightLD: LiveData<Int?>
        get() = availableHeight

    /**
     * Starts measuring on every layout of [window] until [owner] is destroyed. [viewProvider] is
     * asked for the measured view on each pass, so it may return the current view of a screen.
     */
    fun setup(context: Context, window: Window, owner: LifecycleOwner, viewProvider: () -> View) {
        val decorView = window.decorView
        val frame = Rect()
        val location = IntArray(2)
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            decorView.getWindowVisibleDisplayFrame(frame)
            // Before the window is laid out its frame is empty; the display height stands in.
            val bottom = if (frame.height() > 0) frame.bottom else context.resources.displayMetrics.heightPixels
            viewProvider().getLocationInWindow(location)
            val height = (bottom - location[1]).coerceAtLeast(0)
            if (availableHeight.value != height) {
                availableHeight.value = height
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                owner.lifecycle.removeObserver(this)
            }
        })
    }
}
