/*
 * Shows the upgrade button's string resource with 8 dp side padding; as a RowScope extension, it
 * can only be called from Row-scoped content such as a Button's.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.R

@Composable
internal fun RowScope.UpgradeButtonLabel() {
    Text(
        modifier = Modifier.padding(horizontal = 8.dp),
        text = stringResource(id = R.string.upgradebar_button)
    )
}
