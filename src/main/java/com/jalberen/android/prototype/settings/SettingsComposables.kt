/*
 * Provides a composable lambda that renders nothing, for required content slots.
 */
package com.jalberen.android.prototype.settings

import androidx.compose.runtime.Composable

internal object SettingsComposables {
  val emptyContent: @Composable () -> Unit = {
  }
}
