package com.jalberen.android.ui.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalberen.android.ui.R
import com.jalberen.android.ui.atoms.AppTextButton

/**
 * A confirmation dialog: [message] with a cancel button and a submit button labelled
 * [submitButtonText]. Submitting calls [onSubmit]; cancelling or tapping outside calls
 * [onDismiss].
 */
@Composable
fun AppDialog(
    message: String,
    submitButtonText: String,
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(text = message, style = MaterialTheme.typography.body1) },
        confirmButton = { AppTextButton(text = submitButtonText, onClick = onSubmit) },
        dismissButton = { AppTextButton(text = stringResource(R.string.ui_button_cancel), onClick = onDismiss) },
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
    )
}
