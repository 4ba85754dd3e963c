package com.jalberen.android.prototype.feed

import android.os.SystemClock
import android.widget.Toast
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.jalberen.android.player.model.FeedPage
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.model.TrackUIModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A tag tapped in a track's tags sheet: the sheet closes and the tag's page opens.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class TagsChangedAction(
    private val fragment: FeedComposeFragment,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : (Tag) -> Unit {
    override fun invoke(tag: Tag) {
        FeedComposeFragmentSetupListContent.closeSheet(scope, sheetState, fragment)
        fragment.tagsViewModel.showDetails(tag)
    }
}

/**
 * A tag followed or unfollowed in a track's tags sheet: stored, then confirmed by [showToast].
 */
internal class TagsConfirmAction(
    private val scope: CoroutineScope,
    private val fragment: FeedComposeFragment,
    private val showToast: (Boolean) -> Unit
) : (Tag, Boolean) -> Unit {
    override fun invoke(tag: Tag, follow: Boolean) {
        scope.launch {
            fragment.tagsViewModel.followTag(tag, follow)
            showToast(follow)
        }
    }
}

/**
 * The toast confirming that a tag is now followed (true) or no longer followed (false).
 */
internal class ShowToastAction(private val fragment: FeedComposeFragment) : (Boolean) -> Unit {
    override fun invoke(follow: Boolean) {
        val context = fragment.context ?: return
        val res = if (follow) {
            R.string.tagged_tracks_notice_follow_success
        } else {
            R.string.tagged_tracks_notice_unfollow_success
        }
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
    }
}

/**
 * The tags sheet closed without a choice, or the filter sheet closed (its close button or "show N
 * results"; the chosen filters stay): the sheet hides and forgets what it showed.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class TagsDismissAction(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val fragment: FeedComposeFragment
) : () -> Unit {
    override fun invoke() {
        FeedComposeFragmentSetupListContent.closeSheet(scope, sheetState, fragment)
    }
}

/** The filter sheet closes as the tags sheet does. */
internal typealias FilterDismissAction = TagsDismissAction

/**
 * Clears every chosen filter; the feed reloads unfiltered.
 */
internal class FilterClearAction(private val viewModel: FeedComposeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearFilters()
    }
}

/**
 * Chooses a filter option, or drops it when it was chosen; the feed reloads.
 */
internal class FilterToggleAction(
    private val viewModel: FeedComposeViewModel
) : (FeedPage.Filter.Option) -> Unit {
    override fun invoke(option: FeedPage.Filter.Option) {
        viewModel.selectFilterOption(option)
    }
}

/**
 * A slim row tapped: played or opened like any feed track (see [FeedComposeFragment.openTrack]).
 */
internal class TrackSlimOpenAction(
    private val fragment: FeedComposeFragment,
    private val item: TrackUIModel
) : (Track) -> Unit {
    override fun invoke(track: Track) {
        fragment.openTrack(item)
    }
}

/**
 * A tag chip of a slim row tapped: the tag's page opens.
 */
internal class TrackSlimSelectAction(private val fragment: FeedComposeFragment) : (Tag) -> Unit {
    override fun invoke(tag: Tag) {
        fragment.tagsViewModel.showDetails(tag)
    }
}

/**
 * The "more tags" of a slim row tapped: the track's tags sheet opens.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class TrackSlimMenuAction(
    private val fragment: FeedComposeFragment,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : (Track) -> Unit {
    override fun invoke(track: Track) {
        fragment.trackViewModel.load(track)
        // The timestamp makes every open a new value, so opening the same track twice still
        // registers as a change.
        fragment.trackState = track to SystemClock.elapsedRealtime()
        FeedComposeFragmentSetupListContent.openSheet(scope, sheetState)
    }
}
