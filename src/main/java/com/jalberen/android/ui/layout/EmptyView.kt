/*
 * Resolves the title, the message and an optional image from resource ids and lays them out in one
 * column. A null imageRes drops the image entirely, and the message is muted while the title uses
 * the background's text colour.
 */
package com.jalberen.android.ui.layout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.theme.AppStyle

/**
 * The empty state of a screen: an optional illustration, a heading and a message, centred.
 */
@Composable
fun EmptyView(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @DrawableRes imageRes: Int? = null,
) {
    // spacedBy with CenterVertically keeps 8 dp between children and centres the group only when
    // the caller's modifier makes the column taller than its content.
    Column(
        modifier = modifier.padding(horizontal = 32.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (imageRes != null) {
            // With a null content description, accessibility services skip the image; sizeIn caps
            // it at 160 dp, and the bottom padding adds 16 dp to the 8 dp gap.
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier
                    .sizeIn(maxWidth = 160.dp, maxHeight = 160.dp)
                    .padding(bottom = 16.dp),
            )
        }
        Text(
            text = stringResource(titleRes),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6,
        )
        Text(
            text = stringResource(messageRes),
            color = AppStyle.appColors.backdropMuted,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )
    }
}
