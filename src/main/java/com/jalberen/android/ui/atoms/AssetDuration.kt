/*
 * Builds an asset's meta row from the rule object that asset.rules() gives: the rules supply both
 * the drawable for the content-type icon and the duration text for the given finished state. The
 * icon and the text share the surfaceMuted colour and caption-sized scale, so the row reads as
 * secondary information.
 */
package com.jalberen.android.ui.atoms

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.Asset
import com.jalberen.android.ui.rules.AssetRes
import com.jalberen.android.ui.rules.AssetStrings
import com.jalberen.android.ui.rules.rules
import com.jalberen.android.ui.theme.AppStyle

/**
 * The meta line of an asset: its content-type icon (when [showIcon]), its length (or "played"
 * once [isFinished]), then whatever [trailing] adds to the same row.
 */
@Composable
fun AssetDuration(
    asset: Asset,
    isFinished: Boolean = false,
    showIcon: Boolean = true,
    trailing: @Composable RowScope.() -> Unit = {},
) {
    // The rules are looked up once and used for both the icon and the text, so both describe the
    // same asset.
    val rules = asset.rules()
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (showIcon) {
            // The content description is null, so screen readers announce only the duration text.
            Icon(
                painter = painterResource(rules.res(AssetRes.ContentTypeIcon)),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(16.dp),
                tint = AppStyle.appColors.surfaceMuted,
            )
        }
        // A single line with an ellipsis, so a long duration text cannot push trailing content
        // onto a new line.
        Text(
            text = rules.text(AssetStrings.Duration(isFinished)),
            color = AppStyle.appColors.surfaceMuted,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.caption,
        )
        // trailing runs in the same RowScope after the text, so what callers add, such as
        // MetaSeparator and further items, lines up on the same vertical centre.
        trailing()
    }
}
