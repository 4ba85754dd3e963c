/*
 * Fills its space with a centred column holding the error text and a retry button. All state lives
 * with the caller, which supplies the message and re-runs its load in onRetry.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.R
import com.jalberen.android.ui.atoms.AppButton

/**
 * The error state of a screen: the [message] and a retry button that calls [onRetry].
 */
@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    message: String,
    onRetry: () -> Unit,
) {
    // spacedBy with CenterVertically both separates the two children by 16 dp and centres the pair
    // as a group in the full height.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )
        // The label comes from a string resource, so only the message varies from screen to
        // screen.
        AppButton(text = stringResource(R.string.ui_button_retry), onClick = onRetry)
    }
}
