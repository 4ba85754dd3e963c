package com.jalberen.android.shared.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Holds the app-lifetime coroutine scope. Work launched in appScope outlives every screen; a
 * failing child does not cancel its siblings (SupervisorJob).
 */
class CoroutineUtils {
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
