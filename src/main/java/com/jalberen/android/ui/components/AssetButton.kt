/*
 * Builds the primary action row for one asset: a wide filled button whose icon, label and length
 * all come from the asset's rules object, and an optional download icon beside it. The rules are
 * looked up once per composition and read through res and text with AssetRes and AssetStrings
 * keys. Both click lambdas are passed straight through, so the composable keeps no state of its
 * own.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.Asset
import com.jalberen.android.ui.R
import com.jalberen.android.ui.rules.AssetRes
import com.jalberen.android.ui.rules.AssetStrings
import com.jalberen.android.ui.rules.rules
import com.jalberen.android.ui.theme.AppStyle

/**
 * The main button of a track's primary asset: content-type icon, "play" (or "open" for an ebook)
 * and the asset's length; [onClick] starts it. Beside it, when downloads are offered, a download
 * button calls [onDownloadButtonClick].
 */
@Composable
fun AssetButton(
    modifier: Modifier = Modifier,
    asset: Asset,
    onClick: () -> Unit,
    onDownloadButtonClick: () -> Unit,
) {
    // Resolved once and shared by the icon and both texts below, so all three are read from the
    // same rules for this asset.
    val rules = asset.rules()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the main button all the width the download icon leaves free, and
        // heightIn keeps a touch target of at least 48 dp even for short labels.
        Button(
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 48.dp),
            onClick = onClick,
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppStyle.appColors.primary,
                contentColor = AppStyle.appColors.primaryOn,
            ),
        ) {
            Icon(
                painter = painterResource(rules.res(AssetRes.ContentTypeIcon)),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Text(
                text = rules.text(AssetStrings.Button),
                modifier = Modifier.padding(horizontal = 8.dp),
                style = MaterialTheme.typography.button,
            )
            // The rules return an empty string when there is no length to show, and the caption is
            // then dropped entirely, so no blank Text takes up space after the label.
            val duration = rules.text(AssetStrings.Duration(false))
            if (duration.isNotEmpty()) {
                Text(text = duration, style = MaterialTheme.typography.caption)
            }
        }
        // A theme flag, not the asset, decides whether the download button exists; while it is
        // off, onDownloadButtonClick is never called.
        if (AppStyle.flags.visible.downloadButton) {
            IconButton(onClick = onDownloadButtonClick) {
                Icon(
                    painter = painterResource(R.drawable.ui_ic_download_progress),
                    contentDescription = stringResource(R.string.ui_action_download),
                    tint = AppStyle.appColors.onBackdrop,
                )
            }
        }
    }
}
