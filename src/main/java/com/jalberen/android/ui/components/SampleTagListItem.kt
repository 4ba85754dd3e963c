package com.jalberen.android.ui.components

import androidx.compose.runtime.Composable
import com.jalberen.android.player.model.Tag

@Composable
internal fun SampleTagListItem() {
    // Fixed, unselected tag; both handlers do nothing, and follow ignores its two arguments.
    TagListItem(
        tag = Tag(id = "tag", name = "tag"),
        isFollowed = false,
        onClickTag = {},
        onFollowTag = { _, _ -> },
    )
}
