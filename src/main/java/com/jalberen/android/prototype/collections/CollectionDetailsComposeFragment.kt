/*
 * Hosts the Compose screen for one collection inside a view-binding layout, with Dagger supplying
 * the view model factory. onCreate injects the factory, and every view model below is built lazily
 * from it, so none may be read before onCreate. onViewCreated hands the collection id to the view
 * model and then sets the Compose content, which gets this fragment to reach the view models, the
 * name and the dialog flags. onDestroyView clears both dialog flags and drops the binding.
 */
package com.jalberen.android.prototype.collections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalberen.android.prototype.databinding.ViewComposeBinding
import com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel
import com.jalberen.android.ui.theme.AppTheme
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class CollectionDetailsComposeFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to this fragment, so it lives only as long as this screen.
     */
    internal val viewModel: CollectionDetailsComposeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CollectionDetailsComposeViewModel::class.java)
    }
    /**
     * Read from the arguments on first access; a missing "collectionId" entry throws at the
     * non-null assertion.
     */
    private val collectionId: String by lazy { requireArguments().getString("collectionId")!! }
    internal val collectionName: String by lazy { requireArguments().getString("title")!! }
    /**
     * Scoped to the activity, so every fragment of that activity asking for it gets the same
     * instance.
     */
    internal val playerViewModel: AssetPlayerViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(AssetPlayerViewModel::class.java)
    }

    private var binding: ViewComposeBinding? = null

    /**
     * Compose state, so any composition that reads this flag recomposes when it changes.
     */
    internal var showDeleteDialog by mutableStateOf(false)

    internal var showRenameDialog by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FirebaseCrashlytics.getInstance().setCustomKey("view", javaClass.simpleName)
        ViewComposeBinding.inflate(inflater, container, false).also {
            binding = it
        }
        return binding?.root
    }

    @ExperimentalMaterialApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns without content if the view was never inflated.
        val binding = binding ?: return
        // Set before the content is composed, so the screen's first frame reads the right
        // collection.
        viewModel.collectionId = collectionId
        binding.root.setContent {
            AppTheme {
                CollectionDetailsComposeFragmentContent(this@CollectionDetailsComposeFragment)()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so a dialog left open does not come back when the view is created again.
        showDeleteDialog = false
        showRenameDialog = false
        binding = null
    }
}
