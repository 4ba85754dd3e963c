/*
 * The pieces CollectionDetailsList hands to LazyListScope.items: the key and content type of an
 * entry by its index, and the row drawn for it.
 */
package com.jalberen.android.prototype.collections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.components.AssetListItem

/**
 * An entry is keyed by its id within the collection, so the same asset may appear twice.
 */
internal val CollectionDetailsListKeyFunction: ((CollectionItemUIModel) -> Any)? = { it.id }

/**
 * All entries share one row layout, so they share one content type.
 */
internal val CollectionDetailsListContentTypeFunction: (CollectionItemUIModel) -> Any? = { null }

internal fun CollectionDetailsListKey(
    keyFunction: (CollectionItemUIModel) -> Any,
    items: List<CollectionItemUIModel>
): (Int) -> Any = { index -> keyFunction(items[index]) }

internal fun CollectionDetailsListContentType(
    contentTypeFunction: (CollectionItemUIModel) -> Any?,
    items: List<CollectionItemUIModel>
): (Int) -> Any? = { index -> contentTypeFunction(items[index]) }

/**
 * The row of the entry at an index: the asset with its play state and a "more" button, then a
 * divider.
 */
internal fun CollectionDetailsListItem(
    items: List<CollectionItemUIModel>,
    listener: CollectionDetailsListener,
    fragment: CollectionDetailsComposeFragment
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    AssetListItem(data = items[index].model, listener = listener,
        onClickPlayButton = { fragment.playerViewModel.playPlaylist(items[index].model.asset, fragment.viewModel.assets) })
    AppDivider()
}
