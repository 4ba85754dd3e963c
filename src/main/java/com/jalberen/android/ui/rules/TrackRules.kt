/*
 * Answers display questions about one track. Dates arrive as ISO-8601 strings; the release date
 * is preferred over the creation date, and an unreadable date is shown as it came.
 */
package com.jalberen.android.ui.rules

import com.jalberen.android.player.model.BrowseItem
import com.jalberen.android.player.model.Track
import com.jalberen.android.shared.ktx.secondaryAssets
import com.jalberen.android.ui.util.AppFlags
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.format.FormatStyle

class TrackRules(val track: Track, private val flags: AppFlags) : UIRules<TrackStrings, TrackBool, Nothing>() {

    override fun text(rule: TrackStrings): String = when (rule) {
        is TrackStrings.ImageUrl -> imageUrl(rule.displayMode)
        is TrackStrings.CreatedOn -> createdOn(rule.short)
        TrackStrings.CreatorThumbnail -> track.creatorThumbnail.orEmpty()
    }

    override fun bool(rule: TrackBool): Boolean = when (rule) {
        // The header carries the creator and the date; without either there is nothing to show.
        TrackBool.ShowHeader -> track.creator.isNotBlank() || publicationDate().isNotBlank()
        TrackBool.ShowDescription -> track.description.isNotBlank()
        TrackBool.ShowTabs -> track.secondaryAssets().isNotEmpty()
    }

    /** Tracks take their resources from their assets' rules; no resource question exists. */
    override fun res(rule: Nothing): Int = rule

    /**
     * Square tiles use the thumbnail, tall tiles the portrait image and banners the banner, each
     * falling back to the thumbnail when the track has no such image.
     */
    private fun imageUrl(displayMode: BrowseItem.DisplayMode): String = when (displayMode) {
        BrowseItem.DisplayMode.Square -> track.thumbnail
        BrowseItem.DisplayMode.Tall -> track.tallThumbnail.ifBlank { track.thumbnail }
        BrowseItem.DisplayMode.Banner -> track.banner?.takeIf { it.isNotBlank() } ?: track.thumbnail
    }

    private fun publicationDate(): String = track.releaseDate.ifBlank { track.createdAt }

    private fun createdOn(short: Boolean): String {
        val raw = publicationDate()
        if (raw.isBlank()) return ""
        val date = parseDate(raw) ?: return raw
        val style = if (short) FormatStyle.MEDIUM else FormatStyle.LONG
        return date.format(DateTimeFormatter.ofLocalizedDate(style))
    }

    private fun parseDate(raw: String): LocalDate? = try {
        OffsetDateTime.parse(raw).toLocalDate()
    } catch (e: DateTimeParseException) {
        try {
            LocalDate.parse(raw.take(10))
        } catch (e: DateTimeParseException) {
            null
        }
    }
}
