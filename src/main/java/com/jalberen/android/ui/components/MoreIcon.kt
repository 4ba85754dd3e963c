/*
 * Draws the ic_more_horiz_24 drawable as a Material icon.
 */
package com.jalberen.android.ui.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.jalberen.android.ui.R

@Composable
internal fun MoreIcon() {
    // A null description leaves the icon without a label for accessibility services.
    Icon(
        painter = painterResource(R.drawable.ic_more_horiz_24),
        contentDescription = null
    )
}
