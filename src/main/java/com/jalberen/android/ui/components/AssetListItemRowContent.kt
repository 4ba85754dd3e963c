/*
 * Supplies the trailing meta content of an asset list row through a callable object that emits
 * pieces into the row it is given. When the download state yields rules, it adds a separator, an
 * optional status icon and a status text that share one tint. When the asset's rules allow it, it
 * also adds a path separator and the asset name. The stored modifier is applied only to that path
 * separator.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.download.DownloadState
import com.jalberen.android.ui.R
import com.jalberen.android.ui.atoms.MetaSeparator
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.rules.AssetBool
import com.jalberen.android.ui.rules.AssetDownloadBool
import com.jalberen.android.ui.rules.AssetDownloadRes
import com.jalberen.android.ui.rules.AssetDownloadStrings
import com.jalberen.android.ui.rules.getRules
import com.jalberen.android.ui.rules.rules
import com.jalberen.android.ui.theme.AppStyle
import java.io.File

internal class AssetListItemRowContent(
    private val download: DownloadState?,
    private val data: AssetUIModel,
    private val modifier: Modifier,
) {

    @Composable
    operator fun invoke(rowScope: RowScope) = rowScope.apply {
        // A null download state and null rules both skip the whole download block, including its
        // leading separator.
        download?.getRules(data.asset)?.let { rules ->
            MetaSeparator(
                text = stringResource(R.string.li_download_meta_separator_value),
            )

            // The tint resource is read once and used for both the icon and the text, so the two
            // always match.
            rules.res(AssetDownloadRes.Tint).let { resTint ->

                if (rules.bool(AssetDownloadBool.ShowIcon)) {
                    Icon(
                        painter = painterResource(id = rules.res(AssetDownloadRes.Icon)),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colorResource(id = resTint)
                    )
                }

                Text(
                    text = rules.text(
                        AssetDownloadStrings.Text(
                            asset = data.asset
                        )
                    ),
                    color = colorResource(id = resTint),
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.caption
                )

            }

        }

        // This check is independent of the download block, so a row may show the download part,
        // the name part, both or neither.
        if (data.asset.rules().bool(AssetBool.ShowName)) {
            Text(
                text = File.separator,
                modifier = modifier
                    .padding(start = 4.dp)
            )

            // weight(1f) gives the name the remaining width. With maxLines set to 1, a long name
            // is cut off with an ellipsis rather than pushing the earlier pieces out of the row.
            Text(
                text = data.asset.name,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 2.dp),
                color = AppStyle.appColors.surfaceMuted,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.caption
            )
        }
    }

}
