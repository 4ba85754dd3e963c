package com.jalberen.android.ui.components

import androidx.compose.runtime.Composable

@Composable
internal fun SearchSegmentedButtonLambda2() {
    // Called with no arguments, so every parameter keeps its default.
    SearchSegmentedButton()
}
