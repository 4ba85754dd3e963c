/*
 * Renders SearchSegmentedButton with its own defaults, passing no arguments.
 */
package com.jalberen.android.ui.components

import androidx.compose.runtime.Composable

@Composable
internal fun DefaultSearchSegmentedButton() {
    SearchSegmentedButton()
}
