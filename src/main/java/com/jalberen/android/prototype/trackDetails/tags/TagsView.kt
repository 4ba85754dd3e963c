/*
 * Shows the tracks for one selected tag, switching on the view model's state between a spinner, an
 * error with retry, an empty message and the track list. The selected tag lives in local state,
 * and each change of it is paired with a load call. The list, its header and a modal bottom sheet
 * share the `tag` and `track` states. The sheet lists the tags of one track picked from the list,
 * and `track` must be set before the sheet opens. Follow and unfollow requests run in the
 * composition's coroutine scope, and a toast follows once each request returns.
 */
package com.jalberen.android.prototype.trackDetails.tags

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.atoms.SurfaceIconButton
import com.jalberen.android.ui.components.ErrorView
import com.jalberen.android.ui.components.TrackSlimList
import com.jalberen.android.ui.layout.EmptyView
import com.jalberen.android.ui.layout.TrackTagsSheet
import com.jalberen.android.ui.theme.AppStyle
import kotlinx.coroutines.launch

/**
 * `initialTag` only seeds the selection on the first composition, because the `remember` below has
 * no key, so a later value passed here is ignored.
 */
@Composable
fun TagsView(
    viewModel: TagsViewModel,
    initialTag: Tag,
    onClickTrack: (Track) -> Unit,
    onClose: () -> Unit
) {
    // Collection follows the lifecycle, so state updates stop arriving while the screen is below
    // the started state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // This is kept as a `MutableState` holder rather than a delegate, so the lambdas below read
    // `tag.value` when they run rather than when they were created.
    val tag = remember { mutableStateOf(initialTag) }
    // This is the track whose tags the sheet shows; while it is null the sheet has no content.
    var track by remember { mutableStateOf<Track?>(null) }

    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scaffoldState = rememberScaffoldState()

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // `show` and `hide` are suspending animations, so they are launched in the scope, and the
    // returned jobs are not kept.
    val closeSheet = { scope.launch { sheetState.hide() } }
    val openSheet = { scope.launch { sheetState.show() } }
    // The message is chosen by the requested direction: `true` picks the follow-success text and
    // `false` the unfollow-success text.
    val showToast = { shouldFollow: Boolean ->
        val res = if (shouldFollow)
            R.string.tagged_tracks_notice_follow_success else R.string.tagged_tracks_notice_unfollow_success
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
    }

    // Clicking the tag already shown does nothing, so there is no reload. For example, while
    // viewing a tag with slug "jazz", clicking that same tag is ignored, while clicking "rock"
    // updates the header and calls `load` for "rock".
    val onClickTag: (tag: Tag) -> Unit = { t: Tag ->
        if (tag.value != t) {
            tag.value = t
            viewModel.load(t)
        }
    }

    Scaffold(
        modifier = Modifier
            .background(
                color = AppStyle.appColors.backdrop,
                shape = AppStyle.shapes.bottomSheet
            ),
        scaffoldState = scaffoldState,
        backgroundColor = Color.Transparent
    ) { innerPadding ->
        when (val s = state) {
            // The spinner is centred in the full area left after the scaffold padding.
            TagsViewModel.State.Loading -> Box(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                contentAlignment = Alignment.TopStart
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colors.primary
                )
            }

            is TagsViewModel.State.Error -> ErrorView(
                message = s.message,
                onRetry = { viewModel.load(tag.value) }
            )

            // The empty state is for a tag with no tracks.
            TagsViewModel.State.Empty -> EmptyView(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                titleRes = R.string.library_empty_heading_tags,
                messageRes = R.string.library_empty_message_tags,
            )

            is TagsViewModel.State.Data -> ModalBottomSheetLayout(
                sheetContent = {
                    Box(Modifier.defaultMinSize(minHeight = 1.dp)) {
                        // The surrounding box keeps the sheet content at least 1dp tall even when
                        // `track` is null and nothing is drawn.
                        track?.let { t ->
                            val onClickTagOnSheet: (Tag) -> Unit = remember(onClickTag, closeSheet) {
                                { tag: Tag -> onClickTag.invoke(tag); closeSheet.invoke() }
                            }
                            // `track` is cleared before hiding, so the sheet content is emptied
                            // when the user closes it.
                            val onDismissSheet: () -> Unit = remember(closeSheet) {
                                { track = null; closeSheet.invoke() }
                            }
                            // Choosing a tag in the sheet switches the whole screen to that tag
                            // through `onClickTag` and then hides the sheet, but `track` stays
                            // set.
                            TrackTagsSheet(
                                track = t,
                                followedTags = s.followedTags,
                                onClickTag = onClickTagOnSheet,
                                onFollowTag = { followedTag: Tag, follow: Boolean ->
                                    scope.launch {
                                        // The toast waits until `followTag` returns, because both
                                        // calls run in order inside one coroutine.
                                        viewModel.followTag(followedTag, follow)
                                        showToast.invoke(follow)
                                    }
                                },
                                onClose = onDismissSheet
                            )
                        }
                    }
                },
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                sheetState = sheetState,
                sheetShape = AppStyle.shapes.bottomSheet,
                sheetBackgroundColor = AppStyle.appColors.backdrop
            ) {
                // Followed state is matched by slug, not by whole `Tag` equality. For example,
                // with followed slugs ["jazz", "rock"] and a current slug of "rock", this gives
                // true.
                val isFollowed = s.followedTags.map { it.slug }.contains(tag.value.slug)
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(Modifier.height(8.dp))

                    TopAppBar(backgroundColor = Color.Transparent, elevation = 0.dp) {
                        Row(
                            modifier = Modifier.padding(
                                top = 0.dp, bottom = 0.dp,
                                start = 8.dp,
                                end = when {
                                    // With the end padding matching the width of the missing
                                    // button, the weighted title stays centred between equal
                                    // margins.
                                    AppStyle.flags.visible.followTags -> 8.dp
                                    else -> 56.dp //due to the absence of the tag following button
                                }
                            ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            SurfaceIconButton(iconRes = R.drawable.ic_close, onClick = onClose)
                            Text(
                                modifier = Modifier
                                    .weight(1f)
                                    .align(Alignment.CenterVertically),
                                text = tag.value.name,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.subtitle1,
                                color = AppStyle.appColors.onBackdrop
                            )
                            when {
                                AppStyle.flags.visible.followTags -> {
                                    // The icon shows the followed state captured at this
                                    // composition, and a click asks for the opposite state.
                                    SurfaceIconButton(
                                        iconRes = when {
                                            isFollowed -> R.drawable.ic_notifications_on
                                            else -> R.drawable.ic_notifications_off
                                        },
                                        onClick = {
                                            val follow = !isFollowed
                                            scope.launch {
                                                // `tag.value` is read when the coroutine runs, so it
                                                // names the tag selected at that moment.
                                                viewModel.followTag(tag.value, follow)
                                                showToast.invoke(follow)
                                            }
                                        })
                                }
                            }
                        }
                    }

                    // `track` is set before the sheet is opened, so the sheet already has content
                    // when its show animation starts.
                    val openTrackTagsSheet: (Track) -> Unit = remember(openSheet) {
                        { t: Track ->
                            track = t
                            openSheet.invoke()
                        }
                    }

                    // Tag clicks in the list switch the selected tag the same way the header does,
                    // and track clicks go straight to the caller.
                    TrackSlimList(
                        trackUIModels = s.data,
                        onTagClick = onClickTag,
                        onTrackTagsClick = openTrackTagsSheet,
                        onTrackClick = onClickTrack
                    )
                }
            }
        }
    }
}
