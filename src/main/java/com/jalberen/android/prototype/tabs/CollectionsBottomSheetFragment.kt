/*
 * The add-to-collection sheet, opened from an asset's options with the asset's id ("assetId"): it
 * lists the user's collections; picking one adds the asset to it, and "New collection" asks for a
 * name, creates the collection and adds the asset to it. Either way a notice follows and the sheet
 * closes.
 */
package com.jalberen.android.prototype.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jalberen.android.domain.model.Collection
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.databinding.ViewComposeBinding
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.components.TextInputDialog
import com.jalberen.android.ui.layout.SheetContent
import com.jalberen.android.ui.theme.AppTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Draws the sheet in Compose inside ViewComposeBinding's single ComposeView. The view model is
 * scoped to this sheet by ViewModelProvider(this), so it is a separate instance from the list
 * screen's. Its state fills the list, and its suspend functions do every add or create, each
 * ending in finish.
 */
class CollectionsBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set by CollectionsBottomSheetFragment_MembersInjector during AndroidSupportInjection.inject
     * in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the factory is read on first use, in onViewCreated or a click handler, both after
     * injection in onCreate.
     */
    internal val viewModel: CollectionsComposeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[CollectionsComposeViewModel::class.java]
    }

    /**
     * The asset's id in text form, whatever type the destination declares for its argument.
     */
    private val assetId: String by lazy {
        // Bundle.get returns the value as Any, so both a text id and a numeric one work: a Long 42
        // becomes "42". The !! makes the first read throw NullPointerException when the arguments
        // lack ARG_ASSET_ID.
        @Suppress("DEPRECATION")
        requireArguments().get(ARG_ASSET_ID)!!.toString()
    }

    /**
     * Non-null only from onCreateView to onDestroyView, so the fragment does not keep a destroyed
     * view alive.
     */
    private var binding: ViewComposeBinding? = null

    /**
     * Compose state, so setting it recomposes and shows or removes the name dialog; a new fragment
     * instance starts with it closed.
     */
    private var showCreateDialog by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ViewComposeBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.root.setContent {
            AppTheme {
                // Collects only while the lifecycle is at least STARTED and recomposes on each new
                // state.
                val state = viewModel.state.collectAsStateWithLifecycle().value
                SheetContent(
                    modifier = Modifier.wrapContentHeight(),
                    title = stringResource(R.string.trackdetails_label_collection),
                    onClose = { dismiss() }
                ) {
                    // Bounded, so the list scrolls inside the sheet when there are many collections.
                    LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 480.dp)) {
                        // The "New collection" row is the first item in every state, so it can be
                        // used while the collections are still loading or when there are none.
                        item {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 56.dp)
                                    .clickable { showCreateDialog = true }
                                    .padding(horizontal = 24.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                CollectionsBottomSheetFragmentIcon()
                                Text(
                                    text = stringResource(R.string.collection_new),
                                    style = MaterialTheme.typography.subtitle1
                                )
                            }
                            AppDivider(modifier = Modifier.padding(horizontal = 24.dp))
                        }
                        // Loading and Empty both give an empty list, leaving only the
                        // new-collection row; the sheet shows no spinner or empty message.
                        val collections = (state as? CollectionsComposeViewModel.State.Content)?.collections.orEmpty()
                        // Keyed by collection id so rows keep their identity across updates;
                        // LazyColumn rejects a key that appears twice, so the ids must be unique.
                        items(collections, key = { it.id }) { collection ->
                            Text(
                                text = collection.name,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 56.dp)
                                    .clickable { addTo(collection) }
                                    .padding(horizontal = 24.dp, vertical = 16.dp),
                                style = MaterialTheme.typography.subtitle1
                            )
                            AppDivider(modifier = Modifier.padding(horizontal = 24.dp))
                        }
                    }
                }
                if (showCreateDialog) {
                    // The dialog closes first, then createAndAdd starts; the name goes on as
                    // typed, and trimming happens in the view model and in the notice.
                    TextInputDialog(
                        title = stringResource(R.string.collection_create_heading),
                        text = "",
                        submitButtonText = stringResource(R.string.collection_create_button),
                        onSubmit = { name ->
                            showCreateDialog = false
                            createAndAdd(name)
                        },
                        onDismiss = { showCreateDialog = false }
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun addTo(collection: Collection) {
        // lifecycleScope ends with the fragment, so if the sheet is destroyed while the add is
        // running the coroutine is cancelled and no notice follows.
        lifecycleScope.launch {
            finish(viewModel.addToCollection(collection.id, assetId), collection.name)
        }
    }

    private fun createAndAdd(name: String) {
        lifecycleScope.launch {
            // createAndAdd returns null when either creating or adding failed. The notice names
            // the trimmed text, e.g. "  Jazz " is shown as "Jazz", the same name the view model
            // creates.
            finish(viewModel.createAndAdd(name, assetId) != null, name.trim())
        }
    }

    private fun finish(added: Boolean, collectionName: String) {
        val context = context ?: return
        val message = if (added) {
            getString(R.string.collection_added_notice, collectionName)
        } else {
            getString(R.string.collection_add_failed_notice)
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        // Only success closes the sheet, so after a failure another collection can be picked;
        // dismissAllowingStateLoss does not throw if the result arrives after the state was saved.
        if (added) dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Key under which callers must put the asset's id; assetId reads it.
         */
        const val ARG_ASSET_ID = "assetId"
    }
}
