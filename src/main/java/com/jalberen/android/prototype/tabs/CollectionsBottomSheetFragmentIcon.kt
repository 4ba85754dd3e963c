/*
 * Draws the ic_add drawable as a Material Icon. Its contentDescription is null, so accessibility
 * services give it no label.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.jalberen.android.prototype.R

@Composable
internal fun CollectionsBottomSheetFragmentIcon() {
    Icon(painter = painterResource(id = R.drawable.ic_add), contentDescription = null)
}
