/*
 * Holds the sub-tab selection shared by the sub-tab screens of one activity, publishing it through
 * subTabLD and keeping a copy in _subTabFilter. init sets it synchronously. onSubTabClicked posts
 * it and skips a tab that is already current. It also clears the player queue by giving
 * playerManager an empty list, and passes tab lookups to contentRepository.
 */
package com.jalberen.android.prototype.tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.shared.model.MainTabConfig
import com.jalberen.android.shared.model.SubTabConfig
import javax.inject.Inject

class SubtabsViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val playerManager: JalberenPlayerManager
) : ViewModel() {

    /**
     * The currently displayed sub-tab.
     */
    private val _subTabLD = MutableLiveData<SubTabConfig>()
    val subTabLD: LiveData<SubTabConfig>
        get() = _subTabLD

    /**
     * The currently displayed sub-tab.
     */
    private var _subTabFilter: SubTabConfig? = null


    private val _tags = MutableLiveData<List<Tag>>()
    val tags: LiveData<List<Tag>> = _tags

    /**
     * True while the player holds a queue; the fragment shows or hides its clear button from it.
     */
    val clearQueueShowingLD: MediatorLiveData<Boolean> = MediatorLiveData()

    init {
        // Shows the clear button while the player holds a queue to clear.
        clearQueueShowingLD.addSource(playerManager.playerInfo) { clearQueueShowingLD.value = it.queue.isNotEmpty() }
    }



    /**
     * Sets the active [filter] and publishes it to [subTabLD].
     */
    fun init(filter: SubTabConfig) {
        _subTabFilter = filter
        _subTabLD.value = filter
    }

    fun onClearQueueClicked() {
        playerManager.queue = ArrayList()
    }

    /**
     * Sets up [_subTabFilter] for the given [tab] unless the [tab] is already set as active.
     * Emit observers only if changes have occurred.
     */
    fun onSubTabClicked(tab: SubTabConfig) {
        // Compares against the delivered value, which a pending postValue has not yet changed.
        if (_subTabLD.value == tab) return

        _subTabFilter = tab
        // Delivered later on the main thread; the pager change the fragment makes then calls init,
        // which sets the same tab synchronously.
        _subTabLD.postValue(tab)
    }

    /* HELPERS */

    fun getTab(tabType: MainTabConfig.Type, tabIndex: Int): MainTabConfig? {
        return contentRepository.getTab(tabType, tabIndex)
    }

}
