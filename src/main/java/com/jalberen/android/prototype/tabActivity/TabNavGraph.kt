/*
 * Builds the tab screen's navigation graph in code and converts between tab positions and routes.
 * TabActivity gives build its trimmed tab list, navigates by tabRoute and maps a shown destination
 * back to a bar item with tabPosition, so those two functions must stay inverses. Other screens
 * get their route patterns and typed arguments from NavRoute. The add-to-collection screen is the
 * one dialog destination.
 */
package com.jalberen.android.prototype.tabActivity

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.DialogFragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import com.jalberen.android.prototype.browse.BrowseComposeFragment
import com.jalberen.android.prototype.collections.CollectionDetailsComposeFragment
import com.jalberen.android.prototype.feed.FeedComposeFragment
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.playlistDetails.PlaylistDetailsComposeFragment
import com.jalberen.android.prototype.search.SearchComposeFragment
import com.jalberen.android.prototype.settings.SettingsFragment
import com.jalberen.android.prototype.tabs.CollectionsBottomSheetFragment
import com.jalberen.android.prototype.tabs.SubtabsFragment
import com.jalberen.android.prototype.trackDetails.TrackDetailsComposeFragment
import com.jalberen.android.prototype.util.ktx.tabArguments
import com.jalberen.android.shared.model.MainTabConfig
import com.jalberen.android.ui.rules.titleText
import kotlin.reflect.KClass

/**
 * The navigation graph of the tab screen, built in code from the tab configuration: one
 * destination per main tab ("tab_<position>", the first is the start), holding the tab's
 * arguments as defaults, and every screen the app navigates to on top of a tab.
 */
internal object TabNavGraph {

    private const val TAB_ROUTE_PREFIX = "tab_"
    private const val ARG_TITLE = "title"

    /**
     * For example, position 2 gives "tab_2", and tabPosition turns that route back into 2.
     */
    fun tabRoute(position: Int): String = "$TAB_ROUTE_PREFIX$position"

    /** The position of the main tab whose root [destination] is, or null for any other screen. */
    fun tabPosition(destination: NavDestination): Int? =
        destination.route?.takeIf { it.startsWith(TAB_ROUTE_PREFIX) }?.removePrefix(TAB_ROUTE_PREFIX)?.toIntOrNull()

    /** The screen that shows a main tab of [type]. */
    fun tabFragmentClass(type: MainTabConfig.Type): KClass<out Fragment> = when (type) {
        // The when is exhaustive over Type, so adding a type fails to compile until it is mapped
        // here.
        MainTabConfig.Type.BROWSE -> BrowseComposeFragment::class
        MainTabConfig.Type.FEED -> FeedComposeFragment::class
        MainTabConfig.Type.SEARCH -> SearchComposeFragment::class
        MainTabConfig.Type.SETTINGS -> SettingsFragment::class
        MainTabConfig.Type.MULTI -> SubtabsFragment::class
    }

    fun build(navController: NavController, tabs: List<MainTabConfig>): NavGraph =
        navController.createGraph(startDestination = tabRoute(0)) {
            tabs.forEachIndexed { position, tab ->
                fragment(tabRoute(position), tabFragmentClass(tab.type)) {
                    // This is the destination's own label, separate from the bar label that
                    // TabActivity chooses.
                    label = tab.titleText()
                    // The tab's arguments become argument defaults, so the tab's fragment receives
                    // them without the navigate call passing any. Only Int and String values are
                    // kept; values of any other type are dropped.
                    val arguments = tabArguments(tab)
                    arguments.keySet().forEach { key ->
                        when (val value = arguments.get(key)) {
                            is Int -> argument(key) { type = NavType.IntType; defaultValue = value }
                            is String -> argument(key) { type = NavType.StringType; defaultValue = value }
                        }
                    }
                }
            }
            // Each argName!! throws NullPointerException while the graph is built if that NavRoute
            // has no argument name.
            fragment(NavRoute.TrackDetails.pattern, TrackDetailsComposeFragment::class) {
                argument(NavRoute.TrackDetails.argName!!) { type = NavType.StringType }
            }
            fragment(NavRoute.PlaylistDetails.pattern, PlaylistDetailsComposeFragment::class) {
                argument(NavRoute.PlaylistDetails.argName!!) { type = NavType.LongType }
            }
            fragment(titled(NavRoute.CollectionDetails), CollectionDetailsComposeFragment::class) {
                argument(NavRoute.CollectionDetails.argName!!) { type = NavType.StringType }
                // The title is the optional query argument added by titled. Here a missing title
                // becomes an empty string, while the feed and browse routes below default it to
                // null.
                argument(ARG_TITLE) { type = NavType.StringType; defaultValue = "" }
            }
            // The feed and browse screens also serve as main tabs; these routes open them for a
            // given Long resource id on top of the current tab.
            fragment(titled(NavRoute.FeedResource), FeedComposeFragment::class) {
                argument(NavRoute.FeedResource.argName!!) { type = NavType.LongType }
                argument(ARG_TITLE) { type = NavType.StringType; nullable = true; defaultValue = null }
            }
            fragment(titled(NavRoute.BrowseResource), BrowseComposeFragment::class) {
                argument(NavRoute.BrowseResource.argName!!) { type = NavType.LongType }
                argument(ARG_TITLE) { type = NavType.StringType; nullable = true; defaultValue = null }
            }
            fragment(NavRoute.Search.pattern, SearchComposeFragment::class) {}
            fragment(NavRoute.Settings.pattern, SettingsFragment::class) {}
            // A dialog destination shows its DialogFragment over the current screen and leaves
            // that screen in place beneath it.
            dialog(NavRoute.AddToCollection.pattern, CollectionsBottomSheetFragment::class) {
                argument(NavRoute.AddToCollection.argName!!) { type = NavType.StringType }
            }
        }

    /** The route pattern of [route] with the optional title query argument of NavRoute.append. */
    private fun titled(route: NavRoute): String = "${route.pattern}?$ARG_TITLE={$ARG_TITLE}"

    private fun NavGraphBuilder.fragment(
        route: String,
        fragmentClass: KClass<out Fragment>,
        builder: NavDestinationBuilder<*>.() -> Unit,
    ) {
        // NavHostFragment registers both FragmentNavigator and DialogFragmentNavigator, so these
        // lookups succeed for a controller taken from the host.
        val navigator = provider.getNavigator(FragmentNavigator::class.java)
        destination(FragmentNavigatorDestinationBuilder(navigator, route, fragmentClass).apply(builder))
    }

    private fun NavGraphBuilder.dialog(
        route: String,
        fragmentClass: KClass<out androidx.fragment.app.DialogFragment>,
        builder: NavDestinationBuilder<*>.() -> Unit,
    ) {
        val navigator = provider.getNavigator(DialogFragmentNavigator::class.java)
        destination(DialogFragmentNavigatorDestinationBuilder(navigator, route, fragmentClass).apply(builder))
    }
}
