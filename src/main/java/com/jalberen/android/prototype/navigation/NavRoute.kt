package com.jalberen.android.prototype.navigation

/**
 * The destinations of the tab screen's navigation graph. A route with an [argName] takes that one
 * path argument; [pattern] is the route the graph registers and [append] fills it in. Routes
 * without an argument are navigated to by [route] itself.
 */
sealed class NavRoute(val route: String, val argName: String? = null) {
    val pattern: String get() = if (argName == null) route else "$route/{$argName}"

    object TrackDetails : NavRoute("trackDetails", "trackId")
    object AddToCollection : NavRoute("addToCollection", "assetId")
    object PlaylistDetails : NavRoute("playlistDetails", "playlistId")
    object CollectionDetails : NavRoute("collectionDetails", "collectionId")
    object FeedResource : NavRoute("feedResource", "resourceId")
    object BrowseResource : NavRoute("browseResource", "resourceId")
    object Search : NavRoute("search")
    object Settings : NavRoute("settings")
}

/** The route string for this destination with [arg] as its argument, for `navController.navigate`. */
fun NavRoute.append(arg: Any?): String = "$route/$arg"

/** The same with the optional "title" argument that collection and feed destinations show. */
fun NavRoute.append(arg: Any?, title: String?): String =
    if (title == null) append(arg) else "${append(arg)}?title=${android.net.Uri.encode(title)}"
