/*
 * Chooses what the collection detail screen shows under its sheet: an optional confirm or rename
 * dialog, then a body picked from the view model state. The dialogs read and clear flags on the
 * shared fragment, and the delete confirm also gets the coroutine scope. A Content state builds a
 * full-size LazyColumn that CollectionDetailsList fills.
 */
package com.jalberen.android.prototype.collections

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.components.AppDialog
import com.jalberen.android.ui.components.LoadingView
import com.jalberen.android.ui.components.TextInputDialog
import com.jalberen.android.ui.layout.EmptyView
import kotlinx.coroutines.CoroutineScope

class CollectionDetailsMainContent internal constructor(
    private val fragment: CollectionDetailsComposeFragment,
    private val scope: CoroutineScope,
    private val state: State<CollectionDetailsComposeViewModel.State>,
    private val listener: CollectionDetailsListener,
) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        // If both flags are true, only the delete dialog is shown, because rename sits in the else
        // branch.
        if (fragment.showDeleteDialog) {
            // The trailing lambda only clears the delete flag, which hides the dialog on the next
            // recomposition.
            AppDialog(
                message = stringResource(R.string.collectiondelete_message),
                submitButtonText = stringResource(R.string.collectiondelete_button),
                onSubmit = CollectionDetailsDeleteConfirm(scope, fragment)
            ) { fragment.showDeleteDialog = false }
        } else if (fragment.showRenameDialog) {
            // The title field starts with the text from getTitle, which reads the fragment and the
            // state holder.
            TextInputDialog(
                title = stringResource(R.string.collectionedit_heading),
                text = getTitle(fragment, state),
                submitButtonText = stringResource(R.string.collectionedit_button),
                onSubmit = CollectionDetailsRenameSubmit(fragment),
                onDismiss = CollectionDetailsRenameDismiss(fragment)
            )
        }
        // From here on, this local shadows the State property, so later uses of state refer to the
        // value read here.
        val state = stateValue(state)
        // Empty and Loading are compared by identity, while Content is matched by type. Any other
        // state shows no body, but a dialog can still show above.
        if (state === CollectionDetailsComposeViewModel.State.Empty) {
            EmptyView(
                modifier = Modifier.fillMaxSize(),
                titleRes = R.string.library_empty_heading_collection_detail,
                messageRes = R.string.library_empty_message_collection_detail
            )
        } else if (state === CollectionDetailsComposeViewModel.State.Loading) {
            LoadingView()
        } else if (state is CollectionDetailsComposeViewModel.State.Content) {
            val model = state.model
            // Remembered, so the scroll position survives recomposition while the state stays
            // Content.
            val listState = rememberLazyListState()
            LazyColumn(
                Modifier.fillMaxSize(),
                listState
            ) {
                // Receives the LazyColumn's scope as this, so the header and the item rows go into
                // this column.
                CollectionDetailsList(
                    model,
                    listener,
                    fragment
                ).invoke(lazyColumn = this)
            }
        }
    }
}
