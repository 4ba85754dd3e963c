package com.jalberen.android.prototype.util.ktx

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.navigation.append
import com.jalberen.android.prototype.subscription.UpgradePaywallActivity
import com.jalberen.android.shared.model.TabCta
import timber.log.Timber

/**
 * Opens the details screen of [track] on this fragment's navigation graph.
 */
fun Fragment.openTrackDetails(track: Track) {
    findNavController().navigate(NavRoute.TrackDetails.append(track.id))
}

/**
 * Opens the details screen of the playlist [playlistId].
 */
fun Fragment.openPlaylist(playlistId: Long) {
    findNavController().navigate(NavRoute.PlaylistDetails.append(playlistId))
}

/**
 * Opens the feed [resourceId] as a screen of its own, titled [title].
 */
fun Fragment.openFeedResource(resourceId: Long, title: String?) {
    findNavController().navigate(NavRoute.FeedResource.append(resourceId, title))
}

/**
 * Opens the browse page [resourceId] as a screen of its own, titled [title].
 */
fun Fragment.openBrowseResource(resourceId: Long, title: String?) {
    findNavController().navigate(NavRoute.BrowseResource.append(resourceId, title))
}

/**
 * Offers the track to other apps through the system share sheet: its name and, when the backend
 * gave one, its share link.
 */
fun Fragment.shareTrack(track: Track) {
    val link = track.shareUrl?.takeIf { it.isNotBlank() } ?: track.share?.takeIf { it.isNotBlank() }
    val text = listOfNotNull(track.name.takeIf { it.isNotBlank() }, link).joinToString("\n")
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, track.name)
        putExtra(Intent.EXTRA_TEXT, text)
    }
    startActivity(Intent.createChooser(send, track.name))
}

/**
 * Runs a call-to-action of a main tab's top bar: "search" and "settings" open those screens,
 * "paywall" the upgrade screen, and any other action is a link opened in another app.
 */
fun Fragment.openTopBarCta(cta: TabCta) {
    when (cta.action) {
        CTA_SEARCH -> findNavController().navigate(NavRoute.Search.route)
        CTA_SETTINGS -> findNavController().navigate(NavRoute.Settings.route)
        CTA_PAYWALL -> startActivity(Intent(requireContext(), UpgradePaywallActivity::class.java))
        else -> {
            val uri = Uri.parse(cta.action)
            if (uri.scheme.isNullOrBlank()) {
                Timber.w("top bar action not handled: %s", cta.action)
                return
            }
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                Timber.w(e, "no app opens %s", cta.action)
            }
        }
    }
}

private const val CTA_SEARCH = "search"
private const val CTA_SETTINGS = "settings"
private const val CTA_PAYWALL = "paywall"
