/*
 * Draws a 0.5dp horizontal rule colored from the separator color resource.
 */
package com.jalberen.android.ui.atoms

import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.R

@Composable
fun AppDivider(modifier: Modifier = Modifier) {
    // The fixed height is chained onto the caller's modifier, so callers can still add width,
    // padding or other modifiers.
    Divider(
        modifier = modifier.height(0.5.dp),
        color = colorResource(id = R.color.separator_color)
    )
}
