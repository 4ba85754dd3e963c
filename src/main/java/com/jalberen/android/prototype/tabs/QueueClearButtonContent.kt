package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Content of the queue's clear button
internal val queueClearButtonContent: @Composable RowScope.() -> Unit = {
    QueueComposeFragmentButtonLabel()
}
