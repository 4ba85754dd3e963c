/*
 * Builds the main screen's views in code and fills them from the served tab list. onCreate injects
 * the fields, creates the layout, adds a navigation host if none was restored, and subscribes to
 * refresh events and the event bus. Only then does loadTabs fetch the tabs. renderTabConfig turns
 * the list into a graph from TabNavGraph and into bottom-bar items, and the bar listeners and the
 * destination listener convert between menu ids, tab routes and positions. An empty list shows a
 * retry state instead. The tag page and the upgrade bar are Compose views placed over the host and
 * below it.
 */
package com.jalberen.android.prototype.tabActivity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.app.App
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.navigation.append
import com.jalberen.android.prototype.subscription.UpgradePaywallActivity
import com.jalberen.android.prototype.trackDetails.tags.TagsView
import com.jalberen.android.prototype.trackDetails.tags.TagsViewModel
import com.jalberen.android.shared.BaseActivity
import com.jalberen.android.shared.model.MainTabConfig
import com.jalberen.android.shared.util.EventBus
import com.jalberen.android.shared.util.getDrawableResourceId
import com.jalberen.android.shared.util.getStringByResourceName
import com.jalberen.android.ui.atoms.AppButton
import com.jalberen.android.ui.rules.titleText
import com.jalberen.android.ui.theme.AppTheme
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The app's main screen: the tabs of the served tab configuration in a bottom bar, each tab's
 * screen (and whatever is opened on top of it) in a navigation host, the upgrade bar while the
 * paywall applies, and the app events that rebuild the tabs, open the paywall or reload the pages.
 */
class TabActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Lazy so that viewModelFactory is read only after App.component.inject in onCreate has set
     * it; reading it earlier would throw for the uninitialized lateinit.
     */
    val viewModel: TabViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[TabViewModel::class.java]
    }

    /** Shared with the screens that open a tag's page (showDetails); the page shows over the tabs. */
    private val tagsViewModel: TagsViewModel by lazy {
        // The owner is this activity, so every lookup through this activity's ViewModelProvider
        // for TagsViewModel returns this same instance.
        ViewModelProvider(this, viewModelFactory)[TagsViewModel::class.java]
    }

    /** The text of the upgrade bar. */
    val upgradeText: MutableState<String> = mutableStateOf("")

    /** Called with the new position whenever the user switches main tabs. */
    private val pageChangeListeners = mutableListOf<(Int) -> Unit>()

    /**
     * Holds the list after it is trimmed to the bar's maximum; it stays empty until
     * renderTabConfig runs.
     */
    private var tabs: List<MainTabConfig> = emptyList()

    /**
     * Both views are assigned in createContentView, which onCreate runs before loadTabs or any
     * listener can touch them.
     */
    private lateinit var bottomNavigation: BottomNavigationView
    private lateinit var emptyState: ComposeView

    /**
     * Looked up on every access. It is null before onCreate adds or restores a host, and it is
     * also null when the fragment in the container is not a NavHostFragment.
     */
    private val navHost: NavHostFragment?
        get() = supportFragmentManager.findFragmentById(R.id.tab_nav_host) as? NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate: it restores the fragments, and they inject themselves in their
        // onCreate through this activity's injector.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        upgradeText.value = getString(R.string.upgradebar_text)
        setContentView(createContentView())

        // After a recreate, the fragment manager has already restored the earlier host into the
        // container, so a new one is added only when none was found. commitNow makes it visible to
        // navHost at once, and renderTabConfig does nothing without it.
        if (navHost == null) {
            val host = NavHostFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.tab_nav_host, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }

        // A null contentIfNotHandled skips the reload.
        viewModel.refreshFragments.observe(this) { event ->
            event.contentIfNotHandled?.let { reloadVisibleTab() }
        }
        // collect suspends for as long as the bus keeps emitting, so it runs in its own coroutine
        // instead of blocking onCreate; lifecycleScope cancels it when the activity is destroyed.
        lifecycleScope.launch {
            eventBus.events.collect(TabEventCollector(this@TabActivity))
        }
        // Runs last, once the views, the host and both subscriptions exist.
        loadTabs()
    }

    private fun loadTabs() {
        // Hidden before the fetch, so a retry from the empty state clears it while the tabs load;
        // it is shown again only if the fetch returns no tabs.
        emptyState.isVisible = false
        lifecycleScope.launch {
            val tabs = viewModel.fetchTabs()
            // An empty result leaves any earlier graph and bar in place; the empty state is drawn
            // over the host because it was added after it in the frame.
            if (tabs.isEmpty()) {
                emptyState.isVisible = true
            } else {
                renderTabConfig(tabs)
            }
        }
    }

    /**
     * Shows [tabs]: one bottom-bar entry per tab (the bar holds at most its maximum) and a new
     * navigation graph starting at the first tab. A graph set again starts over at the first tab.
     */
    fun renderTabConfig(tabs: List<MainTabConfig>) {
        // Without a host the call returns before anything is stored or drawn.
        val host = navHost ?: return
        // maxItemCount is the bar's item limit, five for BottomNavigationView. For example, seven
        // served tabs become five, and the last two get neither a menu item nor a graph
        // destination.
        val shown = tabs.take(bottomNavigation.maxItemCount)
        this.tabs = shown
        emptyState.isVisible = false

        val navController = host.navController
        // Setting a new graph starts at its start route tab_0, so the first tab is shown after
        // every render.
        navController.graph = TabNavGraph.build(navController, shown)

        // Cleared so that a later render keeps no items from the previous configuration.
        bottomNavigation.menu.clear()
        shown.forEachIndexed { position, tab ->
            val item = bottomNavigation.menu.add(Menu.NONE, itemId(position), position, tabLabel(tab))
            // icon_res is a drawable name. When it is null or resolves to 0, the item is left
            // without an icon.
            val iconId = tab.icon_res?.let { getDrawableResourceId(this, it) } ?: 0
            if (iconId != 0) item.setIcon(iconId)
        }
        // With a single tab the bar stays hidden, since there is nothing to switch to.
        bottomNavigation.isVisible = shown.size > 1
        // The item is checked here directly because the destination listener is registered only
        // between onStart and onStop.
        navController.currentDestination?.let { destination ->
            TabNavGraph.tabPosition(destination)?.let { checkTab(it) }
        }
    }

    /** The bottom-bar label of [tab]: its label (a string-resource name or plain text), else its title. */
    private fun tabLabel(tab: MainTabConfig): String {
        // A null or blank label falls back to titleText. If the resource lookup throws
        // NotFoundException, the label itself is shown, so the field accepts either a resource
        // name or literal text.
        val label = tab.label?.takeIf { it.isNotBlank() } ?: return tab.titleText()
        return try {
            getStringByResourceName(this, label)
        } catch (e: Resources.NotFoundException) {
            label
        }
    }

    /**
     * The paywall opens as a separate activity on top of this one; no result is awaited.
     */
    fun navigateToPaywall() {
        startActivity(Intent(this, UpgradePaywallActivity::class.java))
    }

    /**
     * Listeners keep their order and may be added twice. remove drops only the first equal entry,
     * so a listener is removed only when the same function object that was added is passed.
     */
    fun addOnPageChangeListener(listener: (Int) -> Unit) {
        pageChangeListeners.add(listener)
    }

    fun removeOnPageChangeListener(listener: (Int) -> Unit) {
        pageChangeListeners.remove(listener)
    }

    private fun selectTab(navController: NavController, position: Int) {
        // Pops back to the graph's start while saving the stack above it, then restores the target
        // tab's saved stack, so each tab keeps its own history. launchSingleTop prevents a second
        // copy of a tab that is already on top.
        navController.navigate(TabNavGraph.tabRoute(position)) {
            popUpTo(navController.graph.startDestinationId) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
        // Iterates over a copy, so a listener can add or remove listeners during the callback
        // without a ConcurrentModificationException. Listeners hear only bar selections, not
        // reselections or back navigation.
        pageChangeListeners.toList().forEach { it(position) }
    }

    private fun checkTab(position: Int) {
        // findItem returns null for a position with no rendered item, and the call then does
        // nothing.
        bottomNavigation.menu.findItem(itemId(position))?.isChecked = true
    }

    /**
     * Loads the content of the tab on screen again by recreating its view; screens opened on top
     * of a tab are left alone, and tabs not on screen load afresh when shown again.
     */
    private fun reloadVisibleTab() {
        // Returns early when no tab root is on screen, when the host has no primary child, or when
        // state is saved, because commitNow after the state is saved throws IllegalStateException.
        val host = navHost ?: return
        val destination = host.navController.currentDestination ?: return
        if (TabNavGraph.tabPosition(destination) == null) return
        val fragment = host.childFragmentManager.primaryNavigationFragment ?: return
        if (host.childFragmentManager.isStateSaved) return
        // Detaching and then attaching destroys and recreates the fragment's view while keeping
        // the same fragment instance. Two separate commitNow calls keep the steps apart, so they
        // are not merged into a single no-op.
        host.childFragmentManager.beginTransaction().detach(fragment).commitNow()
        host.childFragmentManager.beginTransaction().attach(fragment).commitNow()
    }

    private fun createContentView(): LinearLayout {
        // The layout is a weighted content frame above the upgrade bar and the bottom bar. The
        // frame stacks the nav host, the empty state and the tag page in that order, and later
        // children draw on top.
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }
        val content = FrameLayout(this)
        content.addView(
            FragmentContainerView(this).apply { id = R.id.tab_nav_host },
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        emptyState = ComposeView(this).apply {
            id = R.id.tab_empty_state
            isVisible = false
            setContent { AppTheme { TabsEmptyState() } }
        }
        content.addView(
            emptyState,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        content.addView(
            ComposeView(this).apply { setContent { AppTheme { TagDetails() } } },
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // A height of 0 with weight 1 gives the frame all the height left after the two
        // wrap-content bars below it.
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val upgradeBar = ComposeView(this).apply {
            id = R.id.tab_upgrade_bar
            setContent {
                AppTheme {
                    // Collected inside composition, so the bar appears and disappears whenever
                    // showUpgradeBar changes, without other code here driving it.
                    val showUpgradeBar by viewModel.showUpgradeBar.collectAsState()
                    if (showUpgradeBar) {
                        TabUpgradeBar(this@TabActivity)()
                    }
                }
            }
        }
        root.addView(upgradeBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        bottomNavigation = BottomNavigationView(this).apply {
            id = R.id.tab_bottom_navigation
            labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
            // Stays hidden until renderTabConfig has more than one tab.
            isVisible = false
            setOnItemSelectedListener { item ->
                val navController = navHost?.navController ?: return@setOnItemSelectedListener false
                selectTab(navController, positionOf(item.itemId))
                true
            }
            setOnItemReselectedListener { item ->
                // Reselecting a tab goes back to its root screen.
                navHost?.navController?.popBackStack(TabNavGraph.tabRoute(positionOf(item.itemId)), false)
            }
        }
        root.addView(bottomNavigation, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the controller calls checkTab only while the activity is started.
        navHost?.navController?.addOnDestinationChangedListener(destinationListener)
    }

    override fun onStop() {
        navHost?.navController?.removeOnDestinationChangedListener(destinationListener)
        super.onStop()
    }

    /**
     * Keeps the bar in step with navigation that the bar did not start, such as back presses.
     * Screens that are not tab roots give null and leave the last tab checked.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        TabNavGraph.tabPosition(destination)?.let { checkTab(it) }
    }

    /** The page of the tag opened last, until closed (its close button or back). */
    @Composable
    private fun TagDetails() {
        // Recomposes whenever detailsTag changes. A null tag emits nothing, so the page and its
        // BackHandler exist only while a tag is open.
        val tag = tagsViewModel.detailsTag.collectAsState().value ?: return
        // While the page is open, back closes it instead of popping the navigation stack
        // underneath.
        BackHandler { tagsViewModel.closeDetails() }
        // Opening a track closes the page before navigating, so the track screen is not left
        // hidden under the tag page.
        TagsView(tagsViewModel, tag, onClickTrack = { track ->
            tagsViewModel.closeDetails()
            navHost?.navController?.navigate(NavRoute.TrackDetails.append(track.id))
        }, onClose = { tagsViewModel.closeDetails() })
    }

    @Composable
    private fun TabsEmptyState() {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = getString(R.string.tabs_empty_message),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center,
            )
            // Retry runs loadTabs again, which hides this state until the fetch finishes.
            AppButton(text = getString(R.string.tabs_empty_retry), onClick = { loadTabs() })
        }
    }

    private companion object {
        /** Menu item ids are the tab positions plus one (ids must not be 0). */
        fun itemId(position: Int): Int = position + 1

        /**
         * The inverse of itemId: for example, id 3 gives position 2, which selectTab turns into
         * the route tab_2.
         */
        fun positionOf(itemId: Int): Int = itemId - 1
    }
}
