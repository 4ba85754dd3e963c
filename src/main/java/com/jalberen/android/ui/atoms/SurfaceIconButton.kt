/*
 * A clickable circular Material Surface, 40dp across with 2dp elevation, holding one drawable
 * icon. The clickable Surface overload is experimental, which is why the opt-in is needed.
 */
package com.jalberen.android.ui.atoms

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.theme.AppStyle

/**
 * An icon button on a round surface, readable over images (close, follow).
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SurfaceIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
) {
    // Because Surface itself takes onClick, the whole 40dp circle is the touch target, and the
    // ripple is clipped to the circle shape.
    Surface(
        onClick = onClick,
        modifier = modifier.size(40.dp),
        shape = CircleShape,
        color = AppStyle.appColors.surface,
        contentColor = AppStyle.appColors.surfaceOn,
        elevation = 2.dp,
    ) {
        // The 8dp padding around a 24dp icon fills the 40dp surface exactly (8 + 24 + 8 = 40). The
        // icon has no content description.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(8.dp)
                .size(24.dp),
        )
    }
}
