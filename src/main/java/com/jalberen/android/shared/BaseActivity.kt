/*
 * Base activity that other activities extend, handing out their Dagger injections and applying
 * window setup for the whole app. onCreate reads an optional "force_rtl" boolean resource and,
 * when it is true, lays the window out right-to-left. onStart colors the system bars from
 * background1 before the rest of start-up runs.
 */
package com.jalberen.android.shared

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.jalberen.android.shared.util.Util
import com.jalberen.android.shared.util.getBoolResourceId
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import splitties.init.appCtx

abstract class BaseActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    private var forceRtl: Boolean = false

    companion object {
        const val KEY_TAB_TYPE = "tab_type"
        const val KEY_TAB_INDEX = "tab_index"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val boolResId = getBoolResourceId("force_rtl")
        // Zero is never a valid resource id, so it means no id was found. Skipping it leaves
        // forceRtl false rather than asking Resources for id 0, which would throw.
        if (boolResId != 0) {
            forceRtl = appCtx.resources.getBoolean(boolResId)
        }
        if (forceRtl) {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
    }

    override fun onStart() {
        val sysUiBackgroundColor = ContextCompat.getColor(this, R.color.background1)
        Util.adjustSystemUiVisibility(sysUiBackgroundColor, window)

        super.onStart()
    }

    /**
     * Returns the injected dispatcher, so this activity serves injection requests through it.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }
}
