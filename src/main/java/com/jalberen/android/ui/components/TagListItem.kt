/*
 * Draws one 48dp-high, full-width row for a tag: the tag's own item takes all spare width, and
 * when the app style flag allows it, a bell toggle sits at the end. The composable keeps no state
 * of its own. The caller passes the followed status in, and a tap on the bell sends back the
 * opposite value through onFollowTag. The caller must then pass the new isFollowed for the icon to
 * change.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.Tag
import com.jalberen.android.ui.R
import com.jalberen.android.ui.layout.PreviewContainer
import com.jalberen.android.ui.theme.AppStyle

@Composable
fun TagListItem(
    modifier: Modifier = Modifier,
    tag: Tag,
    isFollowed: Boolean,
    onClickTag: (Tag) -> Unit,
    onFollowTag: (Tag, Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight of 1f gives this box all the width the bell box leaves, so the bell is pushed
        // to the row's end.
        Box(
            modifier = Modifier
                .weight(weight = 1f),
            contentAlignment = Alignment.TopStart,
        ) {
            TagItem(
                tag = tag,
                onClickTag = onClickTag,
            )
        }
        // The flag is read during composition. When it is false, the row holds only the tag.
        if (AppStyle.flags.visible.followTags) {
            // A tap reports the inverted state: with isFollowed false, the call is
            // onFollowTag(tag, true). The 32dp box gives a bigger tap area than the 24dp icon
            // inside it.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clickable { onFollowTag(tag, !isFollowed) },
                contentAlignment = Alignment.TopStart,
            ) {
                // The drawable is chosen from isFollowed and tinted with onBackground, so it
                // follows the theme's colours.
                Image(
                    painter = painterResource(
                        id = if (isFollowed) R.drawable.ic_notifications_on
                        else R.drawable.ic_notifications_off
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center),
                    colorFilter = ColorFilter.tint(color = MaterialTheme.colors.onBackground)
                )
            }
        }
    }
}

@Preview
@Composable
fun TagListItemPreview(){
    PreviewContainer {
        TagListItem(
            tag = Tag(),
            isFollowed = false,
            onClickTag = {},
            onFollowTag = { _, _ -> },
        )
    }
}
