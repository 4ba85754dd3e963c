/*
 * Renders the ic_add drawable through a Material Icon with no accessibility label, tinted by the
 * surrounding content color.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.jalberen.android.prototype.R

@Composable
internal fun CollectionsComposeFragmentIcon() {
    Icon(painter = painterResource(id = R.drawable.ic_add), contentDescription = null)
}
