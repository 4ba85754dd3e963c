/*
 * Renders the empty-state heading as a text label from the fragment's blank-heading string
 * resource, tinted with the app style's muted backdrop color.
 */
package com.jalberen.android.prototype.search

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.theme.AppStyle

internal class SearchEmptyHeadingContent(
    private val fragment: SearchComposeFragment
) {

    @Composable
    operator fun invoke() {
        Text(
            text = fragment.getString(R.string.search_empty_heading_blank),
            color = AppStyle.appColors.backdropMuted
        )
    }
}
