// Stand-in for the content backend: the catalogue it answers from (stubs/backend/catalogue.json on the class path)
// and the queries that compute each answer (tracks by tags and profile values, feeds with filters, search, tabs by
// condition values, permissions per user), shaped as the app's JSON models.
package com.jalberen.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.MessageDigest

internal class Catalogue(private val root: JsonObject) {

    private val tracks: List<JsonObject> = root.array("tracks")
    private val tags: List<JsonObject> = root.array("tags")
    private val playlists: List<JsonObject> = root.array("playlists")
    private val feeds: List<JsonObject> = root.array("feeds")
    private val browse: List<JsonObject> = root.array("browse")
    private val tabs: List<JsonObject> = root.array("tabs")
    private val images: JsonObject = root.getAsJsonObject("images") ?: JsonObject()

    // ---- media and images ----

    /** Colour of a named image as 0xRRGGBB, or null when the catalogue does not name it. */
    fun imageColour(name: String): Int? =
        images.get(name)?.asString?.removePrefix("#")?.toIntOrNull(16)

    fun asset(id: Long): Pair<JsonObject, JsonObject>? {
        for (track in tracks) {
            val asset = track.array("assets").firstOrNull { it.get("id").asLong == id }
            if (asset != null) return track to asset
        }
        return null
    }

    // ---- tracks ----

    fun track(id: String, base: String): JsonObject? =
        tracks.firstOrNull { it.str("id") == id }?.let { trackJson(it, base) }

    fun tracksByTag(slug: String, base: String): List<JsonObject>? {
        if (tags.none { it.str("slug") == slug }) return null
        return tracks.filter { slug in it.strings("tags") }.map { trackJson(it, base) }
    }

    /**
     * Tracks carrying any of the followed tags or matching any of the profile values. With neither
     * given there is nothing to follow, so the answer is empty.
     */
    fun followedTracks(tagSlugs: List<String>, prefNames: List<String>, prefValues: List<String>, base: String): List<JsonObject> {
        return tracks.filter { track ->
            track.strings("tags").any { it in tagSlugs } || profileMatches(track.obj("profile"), prefNames, prefValues)
        }.map { trackJson(it, base) }
    }

    // ---- tags ----

    fun tags(slugs: List<String>?): JsonArray =
        tags.filter { slugs.isNullOrEmpty() || it.str("slug") in slugs }.toJsonArray()

    // ---- playlists ----

    fun playlist(id: Long, base: String): JsonObject? =
        playlists.firstOrNull { it.get("id").asLong == id }?.let { playlistJson(it, base) }

    fun richPlaylist(id: String, base: String): JsonObject? =
        playlists.firstOrNull { it.get("id").asString == id }?.let { richPlaylistJson(it, base) }

    // ---- browse layouts ----

    fun browseItems(endpointId: String, granted: Set<String>, base: String): JsonObject? {
        val layout = browse.firstOrNull { it.str("id") == endpointId } ?: return null
        val items = JsonArray()
        for (item in layout.array("items")) {
            if (!allowed(item, granted)) continue
            val out = JsonObject()
            out.addProperty("type", item.str("type"))
            out.addProperty("displayMode", item.str("displayMode"))
            when (item.str("type")) {
                "Playlist", "Tracks" -> {
                    val playlist = playlists.firstOrNull { it.get("id").asLong == item.get("playlist").asLong } ?: continue
                    if (!allowed(playlist, granted)) continue
                    out.add("playlist", playlistJson(playlist, base))
                }
                "Playlists" -> {
                    val ids = item.getAsJsonArray("playlists").map { it.asLong }
                    out.add("playlists", playlists.filter { it.get("id").asLong in ids && allowed(it, granted) }
                        .map { playlistJson(it, base) }.toJsonArray())
                }
                "History" -> {
                    // The history row is filled on the device from the user's history; the backend names it.
                    out.add("history", JsonObject().apply {
                        addProperty("id", 0)
                        addProperty("name", item.str("title"))
                        addProperty("description", "")
                        add("tracks", JsonArray())
                    })
                }
                "Browse" -> {
                    val target = browse.firstOrNull { it.str("id") == item.str("browse") } ?: continue
                    out.add("browse", resourceJson(target, base))
                }
                "Feed" -> {
                    val feed = feeds.firstOrNull { it.get("id").asLong == item.get("feed").asLong } ?: continue
                    out.add("feed", resourceJson(feed, base))
                }
            }
            items.add(out)
        }
        return JsonObject().apply {
            addProperty("id", endpointId)
            addProperty("name", layout.str("name"))
            add("items", items)
        }
    }

    /** The playlists a layout endpoint shows, each with its tracks. */
    fun layoutPlaylists(endpointId: String, granted: Set<String>, base: String): JsonArray? {
        val layout = browse.firstOrNull { it.str("id") == endpointId } ?: return null
        val ids = LinkedHashSet<Long>()
        for (item in layout.array("items")) {
            if (!allowed(item, granted)) continue
            item.get("playlist")?.let { ids += it.asLong }
            item.getAsJsonArray("playlists")?.forEach { ids += it.asLong }
        }
        return ids.mapNotNull { id -> playlists.firstOrNull { it.get("id").asLong == id } }
            .filter { allowed(it, granted) }
            .map { richPlaylistJson(it, base) }
            .toJsonArray()
    }

    // ---- feeds ----

    /**
     * Applies the selected options: options of one key widen the match (any of them), different keys narrow it
     * (all of them). Each option reports how many results it would leave when added to the current selection.
     */
    fun feed(id: Long, selected: List<Pair<String, String>>, base: String): JsonObject? {
        val feed = feeds.firstOrNull { it.get("id").asLong == id } ?: return null
        val source = feedSource(feed)
        val results = source.filter { matchesFilters(it, selected) }
        val displayMode = feed.get("displayMode")?.asInt ?: 1
        val filters = JsonArray()
        for (filter in feed.array("filters")) {
            val options = JsonArray()
            for (option in filter.array("options")) {
                val pair = option.str("key") to option.str("value")
                val withOption = if (pair in selected) selected else selected + pair
                options.add(JsonObject().apply {
                    addProperty("label", option.str("label"))
                    addProperty("key", pair.first)
                    addProperty("value", pair.second)
                    addProperty("count", source.count { matchesFilters(it, withOption) })
                    addProperty("selected", pair in selected)
                })
            }
            filters.add(JsonObject().apply {
                addProperty("title", filter.str("title"))
                add("options", options)
            })
        }
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("name", feed.str("name"))
            add("results", results.map { track ->
                JsonObject().apply {
                    add("track", trackJson(track, base))
                    addProperty("displayMode", displayMode)
                }
            }.toJsonArray())
            add("filters", filters)
            addProperty("count", results.size)
            addProperty("total", source.size)
        }
    }

    private fun feedSource(feed: JsonObject): List<JsonObject> {
        val source = feed.obj("source")
        val chosen = when {
            source.get("all")?.asBoolean == true -> tracks
            else -> {
                val slugs = source.strings("tags")
                val ids = source.strings("tracks")
                tracks.filter { it.str("id") in ids || it.strings("tags").any { tag -> tag in slugs } }
            }
        }
        return chosen.sortedByDescending { it.str("releaseDate") }
    }

    private fun matchesFilters(track: JsonObject, selected: List<Pair<String, String>>): Boolean {
        return selected.groupBy({ it.first }, { it.second }).all { (key, values) ->
            values.any { value -> matchesOption(track, key, value) }
        }
    }

    private fun matchesOption(track: JsonObject, key: String, value: String): Boolean = when (key) {
        "tag" -> value in track.strings("tags")
        "content_type" -> track.array("assets").any { it.str("contentType").equals(value, ignoreCase = true) }
        "creator" -> track.str("creator").equals(value, ignoreCase = true)
        else -> value in track.obj("profile").strings(key)
    }

    // ---- search ----

    /**
     * Matches the query (case-insensitive) against names, descriptions, creators and tag names. The type narrows
     * the answer: track, playlist, tag keep one kind; audio, video, ebook keep tracks with such an asset.
     */
    fun search(query: String, type: String?, granted: Set<String>, base: String): JsonObject {
        val q = query.trim().lowercase()
        fun hit(vararg texts: String) = q.isNotEmpty() && texts.any { it.lowercase().contains(q) }
        val kind = type?.lowercase()
        val tagNames = tags.associate { it.str("slug") to it.str("name") }

        val foundTracks = if (kind == null || kind in listOf("track", "audio", "video", "ebook")) {
            tracks.filter { track ->
                hit(track.str("name"), track.str("description"), track.str("creator"),
                        *track.strings("tags").map { tagNames[it] ?: it }.toTypedArray()) &&
                    when (kind) {
                        "audio" -> track.array("assets").any { it.str("contentType") in listOf("AUDIO", "LIVE_AUDIO") }
                        "video" -> track.array("assets").any { it.str("contentType") == "VIDEO" }
                        "ebook" -> track.array("assets").any { it.str("contentType") == "EBOOK" }
                        else -> true
                    }
            }
        } else emptyList()
        val foundPlaylists = if (kind == null || kind == "playlist") {
            playlists.filter { allowed(it, granted) && hit(it.str("name"), it.str("description")) }
        } else emptyList()
        val foundTags = if (kind == null || kind == "tag") {
            tags.filter { hit(it.str("name"), it.str("slug")) }
        } else emptyList()

        return JsonObject().apply {
            add("tracks", foundTracks.map { trackJson(it, base) }.toJsonArray())
            add("playlists", foundPlaylists.map { playlistJson(it, base) }.toJsonArray())
            add("tags", foundTags.toJsonArray())
        }
    }

    // ---- tabs ----

    /** Tabs and sub-tabs whose condition holds for the given profile values; index is the position served. */
    fun tabs(conditionNames: List<String>, conditionValues: List<String>): JsonArray {
        val out = JsonArray()
        for (tab in tabs) {
            if (!conditionHolds(tab, conditionNames, conditionValues)) continue
            val json = tabJson(tab)
            json.addProperty("index", out.size())
            val subtabs = tab.array("subtabs").filter { conditionHolds(it, conditionNames, conditionValues) }
            json.add("subtabs", subtabs.mapIndexed { index, sub -> tabJson(sub).apply { addProperty("index", index) } }.toJsonArray())
            out.add(json)
        }
        return out
    }

    private fun tabJson(tab: JsonObject) = JsonObject().apply {
        for ((key, value) in tab.entrySet()) {
            if (key != "condition" && key != "subtabs") add(key, value)
        }
    }

    private fun conditionHolds(tab: JsonObject, names: List<String>, values: List<String>): Boolean {
        val condition = tab.getAsJsonObject("condition") ?: return true
        val wanted = JsonObject().apply { add(condition.str("name"), condition.getAsJsonArray("values")) }
        return profileMatches(wanted, names, values)
    }

    /**
     * Whether the requested profile values meet a `{name: [values]}` map. Names and values are read as pairs
     * when both lists have the same length; otherwise any requested value counts for the listed names.
     */
    private fun profileMatches(profile: JsonObject, names: List<String>, values: List<String>): Boolean {
        if (values.isEmpty()) return false
        return profile.entrySet().any { (name, accepted) ->
            val acceptedValues = accepted.asJsonArray.map { it.asString }
            if (names.size == values.size) {
                names.indices.any { names[it] == name && values[it] in acceptedValues }
            } else {
                (names.isEmpty() || name in names) && values.any { it in acceptedValues }
            }
        }
    }

    // ---- passphrases and permissions ----

    /** A per-user passphrase for an asset: derived from the catalogue's seed and the user id. */
    fun passphrase(id: String, userId: String): JsonObject? {
        val seed = root.getAsJsonObject("passphrases")?.get(id)?.asString ?: return null
        val digest = MessageDigest.getInstance("SHA-256").digest("$seed:$userId".toByteArray())
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("passphrase", digest.joinToString("") { "%02x".format(it) }.take(32))
        }
    }

    fun permissions(userId: String): JsonObject {
        val config = root.getAsJsonObject("permissions")
        val level = config.getAsJsonObject("users")?.get(userId)?.asString ?: config.str("default")
        val content = config.getAsJsonObject("content")?.getAsJsonObject(level) ?: JsonObject()
        return JsonObject().apply {
            addProperty("user_id", userId)
            addProperty("permissions", level)
            add("content_permissions", content)
        }
    }

    /** The levels a request carries: a comma list in `permissions`, or the values of a permission map. */
    fun granted(raw: Collection<String>): Set<String> =
        raw.flatMap { it.split(',') }.map { it.trim() }.filter { it.isNotEmpty() }.toSet()

    private fun allowed(entry: JsonObject, granted: Set<String>): Boolean {
        val requires = entry.get("requires")?.asString ?: return true
        return requires in granted
    }

    // ---- JSON shapes ----

    private fun imageUrl(name: String, base: String): String = "$base/images/$name.png"

    private fun trackJson(track: JsonObject, base: String): JsonObject {
        val id = track.str("id")
        val image = track.str("image")
        val tagBySlug = tags.associateBy { it.str("slug") }
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("name", track.str("name"))
            addProperty("description", track.str("description"))
            addProperty("creator", track.str("creator"))
            addProperty("thumbnail", imageUrl(image, base))
            addProperty("tallThumbnail", imageUrl(image, base))
            addProperty("banner", imageUrl(image, base))
            addProperty("creatorThumbnail", imageUrl(track.str("creatorImage"), base))
            addProperty("uri", "$base/tracks/$id")
            addProperty("shareUrl", "$base/tracks/$id")
            addProperty("share", "${track.str("name")} — $base/tracks/$id")
            addProperty("isPaid", track.get("isPaid")?.asBoolean ?: false)
            addProperty("createdAt", track.str("createdAt"))
            addProperty("updatedAt", track.str("updatedAt"))
            addProperty("releaseDate", track.str("releaseDate"))
            addProperty("rating", track.str("rating"))
            add("tags", track.strings("tags").mapNotNull { tagBySlug[it] }.toJsonArray())
            add("extras", track.array("extras").map { extra ->
                JsonObject().apply {
                    addProperty("type", extra.str("type"))
                    addProperty("value", extra.str("value"))
                    val uri = extra.str("uri")
                    addProperty("uri", if (uri.startsWith("/")) base + uri else uri)
                }
            }.toJsonArray())
            add("assets", track.array("assets").map { assetJson(it, id, base) }.toJsonArray())
        }
    }

    private fun assetJson(asset: JsonObject, trackId: String, base: String): JsonObject {
        val id = asset.get("id").asLong
        val ebook = asset.str("contentType") == "EBOOK"
        val url = "$base/media/$id.${if (ebook) "pdf" else "wav"}"
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("trackId", trackId)
            addProperty("name", asset.str("name"))
            addProperty("type", asset.str("type"))
            addProperty("contentType", asset.str("contentType"))
            addProperty("durationMs", asset.get("durationMs")?.asLong ?: 0L)
            addProperty("pages", asset.get("pages")?.asLong ?: 0L)
            asset.get("expiryDate")?.let { add("expiryDate", it) }
            addProperty("downloadType", if (ebook) "ebook" else "audio")
            addProperty("url", url)
        }
    }

    private fun playlistTracks(playlist: JsonObject): List<JsonObject> =
        playlist.strings("tracks").mapNotNull { id -> tracks.firstOrNull { it.str("id") == id } }

    private fun playlistJson(playlist: JsonObject, base: String): JsonObject =
        JsonObject().apply {
            addProperty("id", playlist.get("id").asLong)
            addProperty("name", playlist.str("name"))
            addProperty("description", playlist.str("description"))
            addProperty("image", imageUrl(playlist.str("image"), base))
            add("tracks", playlistTracks(playlist).map { trackJson(it, base) }.toJsonArray())
        }

    private fun richPlaylistJson(playlist: JsonObject, base: String): JsonObject {
        val full = playlistJson(playlist, base)
        val info = JsonObject().apply {
            addProperty("id", playlist.get("id").asString)
            addProperty("name", playlist.str("name"))
            addProperty("description", playlist.str("description"))
            addProperty("image", imageUrl(playlist.str("image"), base))
        }
        return JsonObject().apply {
            add("playlist", info)
            add("tracks", full.get("tracks"))
        }
    }

    private fun resourceJson(entry: JsonObject, base: String) = JsonObject().apply {
        val id = entry.get("id")
        addProperty("id", id.asString.toLongOrNull() ?: 0L)
        addProperty("endpointId", id.asString)
        addProperty("name", entry.str("name"))
        addProperty("title", entry.str("name"))
        addProperty("description", entry.str("description"))
        addProperty("image", imageUrl(entry.str("image"), base))
    }

    companion object {
        fun load(): Catalogue {
            val stream = Catalogue::class.java.getResourceAsStream("/backend/catalogue.json")
                ?: error("backend/catalogue.json is not on the class path")
            return stream.reader(Charsets.UTF_8).use { Catalogue(JsonParser.parseReader(it).asJsonObject) }
        }
    }
}

private fun JsonObject.str(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""

private fun JsonObject.obj(name: String): JsonObject = getAsJsonObject(name) ?: JsonObject()

private fun JsonObject.array(name: String): List<JsonObject> =
    getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()

private fun JsonObject.strings(name: String): List<String> =
    getAsJsonArray(name)?.map { it.asString } ?: emptyList()

private fun List<JsonElement>.toJsonArray(): JsonArray = JsonArray().also { array -> forEach { array.add(it) } }
