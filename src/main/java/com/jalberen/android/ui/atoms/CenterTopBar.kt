/*
 * Draws a flat Material top app bar with the title text centered across the bar, an optional
 * clickable navigation icon and an optional trailing actions row.
 */
package com.jalberen.android.ui.atoms

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Only the title is required; the colors default to the current MaterialTheme, and the icon
 * defaults to the AppCompat back-arrow drawable.
 */
@Composable
fun CenterTopBar(
    navigationIcon: Int = androidx.appcompat.R.drawable.abc_ic_ab_back_material,
    title: String,
    actions: @Composable (RowScope.() -> Unit)? = null,
    onNavigationClick: (() -> Unit)? = null,
    backgroundColor: Color = MaterialTheme.colors.background,
    contentColor: Color = MaterialTheme.colors.onBackground
) {
    // With no actions, the title box gets 56dp of end padding to balance the leading navigation
    // area, which keeps the title near the bar's middle. Elevation is fixed at 0dp, so the bar
    // casts no shadow.
    TopAppBar(
        title = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        end = if (actions != null) 0.dp else 56.dp
                    )
            ) {
                // Filling the box width makes TextAlign.Center center the title within the padded
                // box rather than within the text's own width.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.subtitle1
                )
            }
        },
        navigationIcon = {
            if (onNavigationClick != null) {
                // The icon is drawn only when a click handler is given; otherwise navigationIcon
                // is ignored and the slot stays empty.
                Box(
                    modifier = Modifier
                        .size(48.dp) // 按钮大小48dp
                        .clickable(onClick = onNavigationClick)
                ) {
                    // The icon takes its tint from the content color that TopAppBar provides,
                    // which here is contentColor.
                    Icon(
                        painter = painterResource(navigationIcon),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center) // 图标居中
                    )
                }
            }
        },
        actions = { actions?.invoke(this) },
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = 0.dp
    )
}
