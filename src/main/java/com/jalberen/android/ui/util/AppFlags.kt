package com.jalberen.android.ui.util

import com.jalberen.android.player.model.SearchFilter
import com.jalberen.android.ui.rules.PaywallType

/**
 * The app's feature switches: [setting] holds behaviour settings, [visible] says which optional
 * pieces of the screens are shown. `AppFlags()` is the app's configuration; previews pass their
 * own values through PreviewContainer, and AppTheme publishes the flags through LocalAppFlags.
 */
class AppFlags(
    val setting: Setting = Setting(),
    val visible: Visible = Visible(),
) {

    /**
     * @param searchFilterTypes the search filter segments, in the order they are shown. By
     *   default the kinds of result the search lists (tracks, playlists, tags) and all of them; the
     *   asset kinds, which narrow tracks, are left out so that every label fits a phone's width.
     * @param overviewIndex position (0 or 1) of the metadata tab among the track-details tabs.
     * @param paywallType when the paywall is offered.
     * @param paywallListenLimit free listens before the paywall; 0 means no limit.
     * @param paywallEnabled whether purchases are checked at all (the revenue user is identified).
     * @param usesPermissions whether content requests carry the user's content permissions.
     */
    data class Setting(
        val searchFilterTypes: List<SearchFilter> =
            listOf(SearchFilter.ALL, SearchFilter.TRACK, SearchFilter.PLAYLIST, SearchFilter.TAG),
        val overviewIndex: Int = 1,
        val paywallType: PaywallType = PaywallType.Optional,
        val paywallListenLimit: Int = 0,
        val paywallEnabled: Boolean = true,
        val usesPermissions: Boolean = true,
    )

    /**
     * Visibility switches. The order is part of the API: previews pass them positionally.
     */
    data class Visible(
        val playButton: Boolean = true,
        val playedLabel: Boolean = true,
        val followTags: Boolean = true,
        val infoButton: Boolean = true,
        val addToQueue: Boolean = true,
        val downloadButton: Boolean = true,
        val addToCollection: Boolean = true,
        val markAsPlayed: Boolean = true,
        val feedCreatorImage: Boolean = true,
        val publishDate: Boolean = true,
        val feedCreator: Boolean = true,
        val showLock: Boolean = true,
        val shareButton: Boolean = true,
        val favoriteButton: Boolean = true,
        val moreButton: Boolean = false,
        val trackCreator: Boolean = true,
    )
}
