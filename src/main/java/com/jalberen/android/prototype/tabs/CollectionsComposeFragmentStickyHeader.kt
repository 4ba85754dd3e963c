/*
 * Builds a list heading: a bold, full-width title on the backdrop color, followed by a divider. As
 * a LazyItemScope extension, it can only be called from inside a lazy list's item or header
 * content.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.prototype.R

@Composable
internal fun LazyItemScope.CollectionsComposeFragmentStickyHeader() {
    // The modifier order matters. The 48dp height is fixed after the background, so the background
    // fills all 48dp. The 8dp bottom padding then takes part of that height, and wrapContentHeight
    // pins the text to the bottom of the remaining 40dp.
    val headerMod = Modifier
        .fillMaxWidth()
        .background(color = AppStyle.appColors.backdrop)
        .height(48.dp)
        .padding(
            horizontal = 16.dp,
            vertical = 0.dp
        )
        .padding(bottom = 8.dp)
        .wrapContentHeight(Alignment.Bottom)
    Text(
        text = stringResource(id = R.string.collectionlist_heading),
        modifier = headerMod,
        style = MaterialTheme.typography.subtitle2.copy(
            color = AppStyle.appColors.onBackdrop,
            fontWeight = FontWeight.Bold
        )
    )
    AppDivider()
}
