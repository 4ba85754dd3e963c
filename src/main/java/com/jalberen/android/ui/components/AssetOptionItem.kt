/*
 * Draws one selectable line of an options sheet as a single Row in which the title is always shown
 * and the icon and radio button are optional. The same onClick is wired to both the row's
 * clickable and the radio button. Either gesture therefore produces one call, and callers do not
 * need to tell them apart.
 */
package com.jalberen.android.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.theme.AppStyle

/**
 * One option row of a sheet: optional icon, [title] and, when [showRadio], a radio button showing
 * [isSelected]. A tap anywhere on the row calls [onClick].
 */
@Composable
fun AssetOptionItem(
    title: String,
    @DrawableRes iconResId: Int? = null,
    showRadio: Boolean = false,
    isSelected: Boolean = false,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the touch area includes the padding, and heightIn keeps
    // every row at least 56 dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (iconResId != null) {
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colors.onBackground,
            )
        }
        // weight(1f) pushes the radio button to the trailing edge and lets a long title shrink
        // instead of overlapping it.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.body1,
        )
        // isSelected is read only by the radio button, so with showRadio false it has no visible
        // effect.
        if (showRadio) {
            RadioButton(
                selected = isSelected,
                onClick = onClick,
                colors = RadioButtonDefaults.colors(selectedColor = AppStyle.appColors.primary),
            )
        }
    }
}
