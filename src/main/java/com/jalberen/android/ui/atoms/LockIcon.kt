/*
 * Draws the Material lock glyph on a round backdrop disc at 80% opacity so it stays readable over
 * artwork. It carries a localized content description for screen readers.
 */
package com.jalberen.android.ui.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.R
import com.jalberen.android.ui.theme.AppStyle

/**
 * The small lock badge of content that needs a subscription.
 */
@Composable
fun LockIcon(modifier: Modifier = Modifier) {
    // Modifier order sets the geometry. size fixes the badge at 20dp, background paints the circle
    // over that whole area, and the 3dp padding then shrinks only the glyph, to 14dp (20 - 3 - 3).
    Icon(
        imageVector = Icons.Filled.Lock,
        contentDescription = stringResource(R.string.ui_content_locked),
        modifier = modifier
            .size(20.dp)
            .background(AppStyle.appColors.backdrop.copy(alpha = 0.8f), CircleShape)
            .padding(3.dp),
        tint = AppStyle.appColors.onBackdrop,
    )
}
