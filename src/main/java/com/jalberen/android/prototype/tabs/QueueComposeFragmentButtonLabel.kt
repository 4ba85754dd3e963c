/*
 * Shows the queue_button_clear string as a centred button label in the app's primaryOn color, with
 * 16dp on each side. As a RowScope extension, it only fits Row-based slots such as a button's
 * content lambda, and queueClearButtonContent calls it that way.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.prototype.R

@Composable
internal fun RowScope.QueueComposeFragmentButtonLabel() {
    Text(
        text = stringResource(id = R.string.queue_button_clear),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = AppStyle.appColors.primaryOn,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.button
    )
}
