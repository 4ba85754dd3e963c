/*
 * Checks the content repository against the served test data. It covers browse pages filtered by
 * permissions, the lookup order for tracks, and tags with the tracks found through them. It also
 * covers tabs that depend on profile values, search filters, feed filters, playlists and
 * passphrases. Several tests also check that fetched tracks land in the repository's in-memory
 * tracks map.
 */
package com.jalberen.android.prototype.browse

import com.jalberen.android.player.model.BrowseItem
import com.jalberen.android.player.model.FeedPage.Filter.Option
import com.jalberen.android.player.model.SearchFilter
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.shared.model.MainTabConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ContentRepositoryTest : AppTest() {

    private val repo get() = component.contentRepository()
    /**
     * Sorting makes comparisons independent of the order in which tracks come back.
     */
    private fun ids(tracks: List<Track>) = tracks.map { it.id }.sorted()

    @Test
    fun browsePageShowsPremiumOnlyWithPremiumPermissions() = runBlocking {
        signIn()
        // A signed-in user with free permissions gets six items on page "1" and no playlist 3; the
        // DAO queried directly with "premium" returns seven, including playlist 3.
        val items = repo.getBrowseItems("1").getOrThrow()
        assertEquals(6, items.size)
        assertEquals(listOf(1L, 2L), items.single { it.type == BrowseItem.Type.Playlists }.playlists.map { it.id })
        assertTrue(items.none { it.playlist?.id == 3L })
        // Loading a page also caches the tracks its items refer to.
        assertTrue(repo.tracks.keys.containsAll(listOf("101", "102", "106")))
        val premium = repo.jalberenDao.getBrowseItems("1", "premium").getOrThrow().items
        assertEquals(7, premium.size)
        assertTrue(premium.any { it.playlist?.id == 3L })
        // An unknown page id gives a failed Result rather than an exception.
        assertTrue(repo.getBrowseItems("nope").isFailure)
    }

    @Test
    fun trackIsReadFromMemoryThenDatabaseThenNetwork() = runBlocking {
        // Nothing is signed in or cached yet, so the track comes from the network; each asset
        // points back to this same track object.
        val served = repo.getTrack("102")!!
        assertEquals("Deep Sleep Journey", served.name)
        assertTrue(served.assets.all { it.track === served })
        assertNull(repo.getTrack("999"))
        val stored = repo.getTrack("101")!!.copy(name = "Stored copy")
        // Once the cache is cleared, the copy saved in the database wins over the network and is
        // put back into memory.
        component.appDatabase().saveAsset(stored.assets[0], stored)
        repo.clearCache()
        assertEquals("Stored copy", repo.getTrack("101")!!.name)
        assertEquals("Stored copy", repo.tracks["101"]!!.name)
        // Memory is checked first, so an entry written straight into the map wins.
        repo.tracks["101"] = stored.copy(name = "In memory")
        assertEquals("In memory", repo.getTrack("101")!!.name)
        (1..8).map { n -> async(Dispatchers.Default) { repo.persistTracks(List(500) { stored.copy(id = "$n-$it") }) } }.awaitAll()
        assertEquals(4000, repo.tracks.keys.count { '-' in it })
    }

    @Test
    fun tagsAndTracksByTagsAndProfileValues() = runBlocking {
        // With no slugs, fetchTags returns an empty list unless isAllTags is set, which returns
        // all six tags.
        assertEquals(emptyList<Tag>(), repo.fetchTags(null).getOrThrow())
        assertEquals(6, repo.fetchTags(null, isAllTags = true).getOrThrow().size)
        assertEquals(listOf("focus", "sleep"), repo.fetchTags(listOf("sleep", "focus")).getOrThrow().map { it.slug }.sorted())
        assertEquals(listOf("105", "108"), ids(repo.getTracks(Tag(slug = "stories"))))
        assertEquals(emptyList<Track>(), repo.getTracks(Tag(slug = "unknown")))
        assertEquals(listOf("105", "108"), ids(repo.fetchTracks(listOf("stories"), null, null)!!))
        // Tracks can also be selected by profile variable names with matching values instead of by
        // tag slugs.
        assertEquals(listOf("102", "104", "106", "110"), ids(repo.fetchTracks(null, listOf("level"), listOf("advanced"))!!))
        assertTrue(repo.tracks.containsKey("110"))
    }

    @Test
    fun tabsFollowProfileValueConditions() = runBlocking {
        // The labels of the single multi tab's subtabs, which change with the profile values
        // passed in.
        fun labels(tabs: List<MainTabConfig>) = tabs.single { it.type == MainTabConfig.Type.MULTI }.subtabs.map { it.label }
        val beginner = labels(repo.getTabs(listOf("level"), listOf("beginner")).getOrThrow())
        assertTrue("For beginners" in beginner && "For advanced" !in beginner && "Stories" !in beginner)
        assertEquals(MainTabConfig.Type.SEARCH, repo.getTab(MainTabConfig.Type.SEARCH, 2)?.type)
        val advanced = labels(repo.getTabs(listOf("level"), listOf("advanced")).getOrThrow())
        assertTrue("For advanced" in advanced && "For beginners" !in advanced)
    }

    @Test
    fun searchMatchesQueryAndHonoursFilter() = runBlocking {
        // A null filter still searches tracks, and the found track is cached.
        val pines = repo.search("pines", null)
        assertEquals(listOf("103"), ids(pines.tracks))
        assertTrue(repo.tracks.containsKey("103"))
        val all = repo.search("sleep", SearchFilter.ALL)
        assertTrue(all.tracks.isNotEmpty() && all.playlists.isNotEmpty() && all.tags.isNotEmpty())
        val tags = repo.search("sleep", SearchFilter.TAG)
        // The TAG filter leaves only tags, and only the exact slug "sleep".
        assertTrue(tags.tracks.isEmpty() && tags.playlists.isEmpty() && tags.tags.map { it.slug } == listOf("sleep"))
        // EBOOK narrows tracks to that asset kind.
        assertEquals(listOf("109"), ids(repo.search("Oskar", SearchFilter.EBOOK).tracks))
    }

    @Test
    fun feedFiltersWidenWithinKeyAndNarrowAcrossKeys() = runBlocking {
        // Builds feed options from key/value pairs and returns the sorted track ids of the
        // results.
        suspend fun feed(vararg o: Pair<String, String>) =
            ids(repo.fetchFeed(1, o.map { Option(key = it.first, value = it.second) }).getOrThrow().results.map { it.track })
        assertEquals(10, repo.fetchFeed(1).getOrThrow().results.size)
        assertEquals(listOf("102", "105", "106"), feed("tag" to "sleep"))
        // Values for the same key widen and a second key narrows: sleep gives 102, 105, 106; sleep
        // or focus adds 103, 104, 109; sleep and EBOOK leaves only 105.
        assertEquals(listOf("102", "103", "104", "105", "106", "109"), feed("tag" to "sleep", "tag" to "focus"))
        assertEquals(listOf("105"), feed("tag" to "sleep", "content_type" to "EBOOK"))
        assertTrue(repo.fetchFeed(99).isFailure)
    }

    @Test
    fun playlistAndPassphrase() = runBlocking {
        val playlist = repo.fetchPlaylist(2).getOrThrow()
        // The playlist keeps its served track order, which is why this list is not sorted.
        assertEquals(listOf("102", "106", "105"), playlist.tracks.map { it.id })
        assertTrue(playlist.tracks[2].assets.all { it.track?.id == "105" })
        assertTrue(repo.fetchPlaylist(99).isFailure)
        val key = repo.fetchPassphrase("1032", "user-a")!!
        assertTrue(key.passphrase.isNotEmpty())
        // Two users get the same passphrase for one asset; an unknown asset gives null.
        assertEquals(key, repo.fetchPassphrase("1032", "user-b"))
        assertNull(repo.fetchPassphrase("404", "user-a"))
    }
}
