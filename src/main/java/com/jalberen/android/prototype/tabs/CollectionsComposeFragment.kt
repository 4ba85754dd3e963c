/*
 * The collections list: the user's collections under a "Collections" heading, each opening its
 * collection screen, and a button that creates a new collection after asking for its name.
 */
package com.jalberen.android.prototype.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.jalberen.android.domain.model.Collection
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.databinding.ViewComposeBinding
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.navigation.append
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.components.LoadingView
import com.jalberen.android.ui.components.TextInputDialog
import com.jalberen.android.ui.layout.EmptyView
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.theme.AppTheme
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Renders the list screen in Compose inside ViewComposeBinding's ComposeView. A view model scoped
 * to this fragment supplies state, which picks between a loading view, an empty message and the
 * list. The floating button opens a name dialog whose submit hands the name to createCollection,
 * and the list changes only when state does. Tapping a row navigates away.
 */
class CollectionsComposeFragment : Fragment() {

    /**
     * Filled by CollectionsComposeFragment_MembersInjector when onCreate calls
     * AndroidSupportInjection.inject.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the factory is first read in onViewCreated, after injection; an earlier read would
     * throw UninitializedPropertyAccessException.
     */
    internal val viewModel: CollectionsComposeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[CollectionsComposeViewModel::class.java]
    }

    /**
     * Held only between onCreateView and onDestroyView.
     */
    private var binding: ViewComposeBinding? = null

    /**
     * Compose state: true shows the name dialog, and both dialog callbacks set it back to false.
     */
    private var showCreateDialog by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Tags later crash reports with this screen's class name under the key "view"; a later
        // setCustomKey with the same key replaces the value.
        FirebaseCrashlytics.getInstance().setCustomKey("view", javaClass.simpleName)
        return ViewComposeBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    /**
     * stickyHeader is an experimental foundation API, hence the opt-in.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.root.setContent {
            AppTheme {
                val state = viewModel.state.collectAsStateWithLifecycle().value
                Box(modifier = Modifier.fillMaxSize()) {
                    // Loading shows until the repository first emits, because it is the initial
                    // value given to stateIn. The view model keeps collecting for 5 seconds after
                    // this screen stops, so a quick return sees the last state.
                    when (state) {
                        CollectionsComposeViewModel.State.Loading -> LoadingView()
                        CollectionsComposeViewModel.State.Empty -> EmptyView(
                            Modifier.fillMaxSize(),
                            R.string.collectionlist_empty_heading,
                            R.string.collectionlist_empty_message
                        )
                        is CollectionsComposeViewModel.State.Content -> LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(bottom = 88.dp)
                        ) {
                            // The heading stays pinned at the top while the rows scroll.
                            stickyHeader { CollectionsComposeFragmentStickyHeader() }
                            // Rows are keyed by collection id, which must be unique within the
                            // list.
                            items(state.collections, key = { it.id }) { collection ->
                                Text(
                                    text = collection.name,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { openCollection(collection) }
                                        .padding(horizontal = 16.dp, vertical = 16.dp),
                                    style = MaterialTheme.typography.subtitle1
                                )
                                AppDivider()
                            }
                        }
                    }
                    // Drawn over the list at the bottom end of the Box. A default 56 dp button
                    // plus 16 dp padding on each side takes 88 dp, the same as the list's bottom
                    // content padding, so the last row can scroll clear of it.
                    FloatingActionButton(
                        onClick = { showCreateDialog = true },
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(16.dp),
                        backgroundColor = AppStyle.appColors.primary
                    ) {
                        CollectionsComposeFragmentIcon()
                    }
                }
                if (showCreateDialog) {
                    // Submit passes the name untrimmed. createCollection trims it and creates the
                    // collection in the background, so the dialog closes at once without waiting
                    // for the result.
                    TextInputDialog(
                        title = stringResource(R.string.collection_create_heading),
                        text = "",
                        submitButtonText = stringResource(R.string.collection_create_button),
                        onSubmit = { name ->
                            viewModel.createCollection(name)
                            showCreateDialog = false
                        },
                        onDismiss = { showCreateDialog = false }
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no destroyed view.
        binding = null
    }

    private fun openCollection(collection: Collection) {
        // Navigates to the collection details route with the collection's id and name appended to
        // it.
        findNavController().navigate(NavRoute.CollectionDetails.append(collection.id, collection.name))
    }
}
