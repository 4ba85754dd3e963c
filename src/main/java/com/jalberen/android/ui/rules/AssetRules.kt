/*
 * Answers display questions about one asset: text labels, yes/no checks and drawable resources,
 * each chosen by a rule object passed to text, bool or res. Every answer reads only the asset, the
 * flags given at construction and the data carried by the rule. Strings are resolved through the
 * application context's resources. Each when has no else branch, so a new rule case needs a branch
 * here before it compiles.
 */
package com.jalberen.android.ui.rules

import com.jalberen.android.domain.model.RatingItem
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.ContentType
import com.jalberen.android.shared.ktx.primaryAssets
import com.jalberen.android.shared.ktx.secondaryAssets
import com.jalberen.android.ui.R
import com.jalberen.android.ui.util.AppFlags
import java.util.Date
import java.util.concurrent.TimeUnit
import splitties.init.appCtx

class AssetRules(val asset: Asset, private val flags: AppFlags) : UIRules<AssetStrings, AssetBool, AssetRes>() {

    override fun text(rule: AssetStrings): String = when (rule) {
        is AssetStrings.Duration -> duration(rule)
        AssetStrings.Button -> when (asset.contentType) {
            ContentType.EBOOK -> R.string.player_button_open
            else -> R.string.player_button_play
        }.let { appCtx.resources.getString(it) }
    }

    override fun bool(rule: AssetBool): Boolean = when (rule) {
        // An asset with no expiry date is never expired; otherwise it is expired from the expiry
        // moment onward.
        AssetBool.IsExpired -> asset.expiryDate?.let { Date() >= it } ?: false
        AssetBool.ShowExpiry -> asset.expiryDate != null
        AssetBool.ShowName -> asset.name.isNotEmpty()
        is AssetBool.ShowReview -> showReview(rule.ratingItem)
    }

    override fun res(rule: AssetRes): Int = when (rule) {
        AssetRes.ContentTypeIcon -> icon()
        is AssetRes.PlayButtonIcon -> overlayIcon(rule)
    }

    private fun duration(rule: AssetStrings.Duration): String = when {
        // The played label replaces the length only when the flag allows it and the item is
        // finished; an unfinished ebook shows pages, and everything else shows the formatted
        // duration.
        flags.visible.playedLabel && rule.isFinished -> R.string.track_label_played.let { appCtx.resources.getString(it) }
        asset.isEbook() && !rule.isFinished -> asset.pages.formatPages()
        else -> asset.durationMs.formatMilliseconds()
    }

    /**
     * Zero pages gives an empty label instead of a zero count.
     */
    private fun Long.formatPages(): String = when (this) {
        0L -> ""
        else -> appCtx.resources.getString(R.string.generic_format_pages, this)
    }

    private fun Long.formatMilliseconds(): String {
        // Example: 3,725,000 ms gives hours 1, minutes 2 and seconds 5, so the format with hours
        // is used.
        val hours = TimeUnit.MILLISECONDS.toHours(this)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % 60
        return when {
            // A zero duration yields an empty label, so no length is shown.
            this == 0L -> ""
            hours == 0L -> appCtx.resources.getString(R.string.generic_format_duration, minutes, seconds)
            else -> appCtx.resources.getString(R.string.generic_format_duration_with_hours, hours, minutes, seconds)
        }
    }

    private fun icon(): Int = when {
        asset.isEbook() -> R.drawable.icon_ebook
        asset.isVideo() -> R.drawable.icon_video
        else -> R.drawable.icon_audio
    }

    private fun overlayIcon(rule: AssetRes.PlayButtonIcon): Int = when {
        rule.data.isOnPlayer && rule.data.isPlaying -> when (asset.contentType) {
            ContentType.AUDIO, ContentType.LIVE_AUDIO -> R.drawable.ic_pause
            ContentType.VIDEO -> R.drawable.ic_pause
            ContentType.EBOOK -> R.drawable.icon_start_ebook
        }
        // While on the player but paused, the current-item icon appears only when the play button
        // flag is off; otherwise the start icon is used.
        rule.data.isOnPlayer && !rule.data.isPlaying && !flags.visible.playButton -> when (asset.contentType) {
            ContentType.AUDIO, ContentType.LIVE_AUDIO -> R.drawable.icon_current_audio
            ContentType.VIDEO -> R.drawable.icon_current_video
            ContentType.EBOOK -> R.drawable.icon_current_ebook
        }
        else -> when (asset.contentType) {
            ContentType.AUDIO, ContentType.LIVE_AUDIO -> R.drawable.icon_start_audio
            ContentType.VIDEO -> R.drawable.icon_start_video
            ContentType.EBOOK -> R.drawable.icon_start_ebook
        }
    }

    private fun showReview(rating: RatingItem?): Boolean {
        // Requires the asset to belong to a track; a null track throws here.
        val track = asset.track!!
        // A review is offered only for a primary asset or for the last secondary asset.
        val hasReview = track.primaryAssets().contains(asset) || track.secondaryAssets().lastOrNull() == asset

        // A null rating gives false; only a rating of exactly 0 allows the review.
        return hasReview && rating?.rating == 0
    }
}
