package com.jalberen.android.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The play / pause / open overlay drawn over an item's image; [id] comes from the asset's rules
 * (AssetRes.PlayButtonIcon).
 */
@Composable
fun AssetActionImage(
    modifier: Modifier = Modifier,
    @DrawableRes id: Int,
) {
    Image(
        painter = painterResource(id),
        contentDescription = null,
        modifier = modifier.size(40.dp),
    )
}
