/*
 * Keeps the edited text in local Compose state seeded from text. It offers two ways to submit, the
 * confirm button and the keyboard's Done action, and both apply the same blank check and trimming.
 * Only onSubmit receives the value; nothing is written back to the caller while the user types.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import com.jalberen.android.ui.R
import com.jalberen.android.ui.atoms.AppTextButton

/**
 * A dialog with a one-line text field prefilled with [text]. Submitting hands the edited text to
 * [onSubmit] (disabled while it is blank); cancelling calls [onDismiss].
 */
@Composable
fun TextInputDialog(
    title: String,
    text: String,
    submitButtonText: String,
    onSubmit: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on text, so when the caller passes a new initial text the remembered state resets to
    // it and any edits not yet submitted are lost.
    var value by remember(text) { mutableStateOf(text) }
    // Recomputed on each recomposition, so both submit paths see the current value; "  " counts as
    // blank and submits nothing, while " ab " is sent as "ab".
    val canSubmit = value.isNotBlank()
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = title, style = MaterialTheme.typography.subtitle1) },
        text = {
            OutlinedTextField(
                value = value,
                onValueChange = { value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { if (canSubmit) onSubmit(value.trim()) }),
            )
        },
        confirmButton = {
            AppTextButton(text = submitButtonText, onClick = { if (canSubmit) onSubmit(value.trim()) })
        },
        dismissButton = { AppTextButton(text = stringResource(R.string.ui_button_cancel), onClick = onDismiss) },
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
    )
}
