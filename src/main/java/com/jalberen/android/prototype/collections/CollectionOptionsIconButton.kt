/*
 * Draws the overflow icon in the top bar and passes its clicks to an action that owns the options
 * flag.
 */
package com.jalberen.android.prototype.collections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class CollectionOptionsIconButton(private val showCollectionOptions: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: RowScope) =
        IconButton(
            onClick = remember {
                // Remembered without keys, so the action built at first composition, bound to the
                // first MutableState given, is reused on every recomposition.
                CollectionOptionsAction(showCollectionOptions)
            },
            content = {
                Icon(Icons.Default.MoreVert, contentDescription = null)
            }
        )
}
