package com.jalberen.android.prototype.settings

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SettingsFragmentKt` {
  /**
   * Empty composable that draws nothing, held once in this object.
   */
  val `lambda-1`: @Composable () -> Unit = {
  }
}
