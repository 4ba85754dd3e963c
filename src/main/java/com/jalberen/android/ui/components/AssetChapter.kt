/*
 * Renders one audio chapter as a fixed 72dp tall, full-width clickable entry. The top row holds an
 * optional playing indicator icon and the chapter title, and a muted line below shows the chapter
 * position formatted as a duration. A preview composable shows it inside PreviewContainer with a
 * sample chapter.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.AudioChapter
import com.jalberen.android.shared.ktx.asDuration
import com.jalberen.android.ui.R
import com.jalberen.android.ui.layout.PreviewContainer
import com.jalberen.android.ui.theme.AppStyle

/**
 * The caller's modifier is applied first, so its settings come before the fixed width, height,
 * padding and click handling added here. A click passes back the same chapter instance that was
 * drawn.
 */
@Composable
fun AssetChapter(
    modifier: Modifier = Modifier,
    chapter: AudioChapter,
    onClick: (AudioChapter) -> Unit = {},
    isPlaying: Boolean = false
) {
    // Because padding comes before clickable, the 16dp horizontal insets lie outside the click
    // area, which covers only the inner content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp)
            .padding(horizontal = 16.dp)
            .clickable { onClick(chapter) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon is added only while isPlaying is true, so for the playing chapter the title
            // shifts right by 28dp (a 24dp icon plus 4dp end padding).
            if (isPlaying) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_active_track_fg_80),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(24.dp)
                )
            }
            Text(
                text = chapter.title,
                style = MaterialTheme.typography.h6,
                modifier = Modifier.padding(bottom = 4.dp)
            )
        }
        // The chapter position is converted with toInt before asDuration turns it into the
        // displayed time label.
        Text(
            text = chapter.position.toInt().asDuration(),
            color = AppStyle.appColors.backdropMuted,
            style = MaterialTheme.typography.body1,
        )
    }
}

@Preview
@Composable
fun AssetChapterPreview() {
    PreviewContainer {
        // isPlaying keeps its false default here, so the preview shows no indicator icon.
        AssetChapter(chapter = AudioChapter(title = "Chapter 1", start = 0L, duration = 0L))
    }
}
