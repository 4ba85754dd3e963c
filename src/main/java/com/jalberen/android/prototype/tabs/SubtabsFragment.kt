/*
 * Shows a main tab's sub-tabs in a ViewPager2 filled by SubtabPagerAdapter, with user swiping
 * turned off so pages change through the top tab bar. The selected page index is kept in a field.
 * It is restored in onCreate, refreshed in onStop, written out in onSaveInstanceState, and used to
 * pick the page when the view is rebuilt. Each selection goes to the activity-scoped
 * SubtabsViewModel, both from bar clicks and from the page-change callback, which also notifies
 * registered PageChangeListeners. A floating button clears the player queue, and its visibility
 * follows the view model's clearQueueShowingLD.
 */
package com.jalberen.android.prototype.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.base.BaseTabFragment
import com.jalberen.android.prototype.connection.ConnectivityLiveData
import com.jalberen.android.prototype.databinding.FragmentSubtabsBinding
import com.jalberen.android.prototype.queue.ViewCenteredTabBar
import com.jalberen.android.shared.model.MainTabConfig
import com.jalberen.android.shared.model.SubTabConfig
import com.jalberen.android.shared.util.Util
import com.jalberen.android.shared.util.getDrawableResourceId
import com.jalberen.android.ui.rules.TabConfigTextRules
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import splitties.init.appCtx

class SubtabsFragment : BaseTabFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every use either checks for null or
     * runs inside a callback tied to the view.
     */
    private var binding: FragmentSubtabsBinding? = null

    /**
     * Index of the selected sub-tab; it survives view recreation in this field and process
     * recreation under key_index.
     */
    private var index: Int = 0
    /**
     * True whenever the tab's type is anything other than MULTI; set in onViewCreated.
     */
    private var currentlyShowingSingleTab: Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: SubtabsViewModel
    @Inject
    lateinit var connectivityLD: ConnectivityLiveData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the next line, which needs the injected viewModelFactory.
        AndroidSupportInjection.inject(this)

        // activity-scoped instance
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(SubtabsViewModel::class.java)
        // With no saved state, the first sub-tab is selected.
        index = savedInstanceState?.getInt(key_index) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSubtabsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding ?: return

        currentlyShowingSingleTab = MainTabConfig.Type.MULTI != tabModel.type
        // Publishes the restored sub-tab before setupTopTab reads subTabLD, so the bar highlights
        // it; an index outside subtabs throws here.
        viewModel.init(tabModel.subtabs[index])
        view.requestApplyInsets()
        binding!!.connectionStatus.setWindow(requireActivity().window)
        binding!!.connectionStatus.drawBackgroundWhenFading = true

        setupTopTab()

        binding!!.clearFab
            .setOnClickListener {
                // The queue is cleared only in onHidden, after the hide animation has finished.
                binding!!.clearFab.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
                    override fun onHidden(fab: FloatingActionButton?) {
                        super.onHidden(fab)
                        viewModel.onClearQueueClicked()
                    }
                })
            }

        viewModel.clearQueueShowingLD.observe(viewLifecycleOwner, {
            // A null value leaves the button as it is.
            if (it == null) return@observe

            if (it) {
                binding!!.clearFab.show()
            } else {
                binding!!.clearFab.hide()
            }
        })

        // connection status
        binding!!.connectionStatus.observe(requireActivity(), viewLifecycleOwner, connectivityLD)

        // tab pager adapter
        binding!!.viewPager.isUserInputEnabled = false
        binding!!.viewPager.adapter = SubtabPagerAdapter(this, tabModel)
        binding!!.viewPager.currentItem = index
        // ViewPager2 rejects a limit below 1, so a single sub-tab keeps the default; with 4
        // sub-tabs the limit is 3, keeping every page alive.
        if (tabModel.subtabs.size > 1) {
            binding!!.viewPager.offscreenPageLimit = tabModel.subtabs.size - 1
        }
        // Registered after currentItem is set, so the first selection reaches the view model
        // through the init call above, not through listeners.
        binding!!.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onStop() {
        super.onStop()
        // Records the visible page while the view still exists; falls back to 0 once the binding
        // is gone.
        index = binding?.viewPager?.currentItem ?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        // Later callbacks see null and skip their work.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // With no view, the index recorded in onStop is stored, so a restored fragment reopens it.
        outState.putInt(key_index, binding?.viewPager?.currentItem ?: index)
        super.onSaveInstanceState(outState)
    }

    /**
     * Listeners are never removed; on each page selection they are called in the order they were
     * added.
     */
    private val listeners: MutableList<PageChangeListener> = ArrayList()
    fun addOnPageChangeListener(listener: PageChangeListener) {
        listeners.add(listener)
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Keeps the view model in step with every page change, whether from a bar click or a
            // currentItem change.
            viewModel.init(tabModel.subtabs[position])
            listeners.forEach { it.onPageChanged(position) }
        }
    }

    private fun setupTopTab() {
        binding ?: return
        val topBarView = requireView().findViewById<View>(R.id.top_bar) as View
        Util.applyStrokedBackground(
            topBarView,
            ContextCompat.getColor(requireContext(), R.color.queue_top_bar_background_color),
            true,
            alpha = requireView().resources.getInteger(R.integer.top_bar_stroke_alpha)
        )
        binding!!.tabTitle.isVisible = false
        binding!!.topTabBar.isVisible = true
        // Each item's tag holds its SubTabConfig, set in refreshTopTabBar; a click updates the
        // view model, then the pager, then redraws the bar with that tab active.
        binding!!.topTabBar.tabClickListener = { tabItem ->
            val subTabConfig = tabItem.tag!! as SubTabConfig
            viewModel.onSubTabClicked(subTabConfig)
            // indexOf compares by equals and gives -1 when the config is not in subtabs.
            binding!!.viewPager.currentItem = tabModel.subtabs.indexOf(subTabConfig)
            refreshTopTabBar(tabModel.subtabs, subTabConfig)
        }
        refreshTopTabBar(tabModel.subtabs, viewModel.subTabLD.value)

        setupTopActions(tabModel, binding!!.topActionLeft, binding!!.topActionRight)
    }

    /**
     * Rebuilds every bar item and marks as active the one equal to activeTab, so null highlights
     * none. An item with no icon_res gets 0 as its first icon id.
     */
    private fun refreshTopTabBar(tabs: List<SubTabConfig>, activeTab: SubTabConfig?) {
        binding?.topTabBar?.init(tabs.map { tab ->
            ViewCenteredTabBar.Model(
                ViewCenteredTabBar.TabItem(
                    tab.icon_res?.let { getDrawableResourceId(appCtx, it) } ?: 0,
                    TabConfigTextRules(tab).getLabelText(),
                    tab.icon_res?.let { getDrawableResourceId(appCtx, it) },
                    tab
                ),
                tab == activeTab
            )
        })
    }

    /**
     * Called with the new position after the view model has been given that page's sub-tab.
     */
    fun interface PageChangeListener {
        fun onPageChanged(position: Int)
    }

    companion object {
        const val ARG_INDEX = "ARG_INDEX"
        private const val key_index = "index"
    }
}
