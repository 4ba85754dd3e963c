/*
 * A Material TextButton whose text takes AppStyle's onBackdrop colour and the theme's button
 * typography, with a 48dp minimum height.
 */
package com.jalberen.android.ui.atoms

import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.theme.AppStyle

/**
 * A text-only button for secondary choices (cancel, skip).
 */
@Composable
fun AppTextButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    TextButton(
        modifier = modifier.heightIn(min = 48.dp),
        onClick = onClick,
        colors = ButtonDefaults.textButtonColors(contentColor = AppStyle.appColors.onBackdrop),
    ) {
        // Unlike AppButton, the label has no line limit or ellipsis, so long text wraps.
        Text(text = text, style = MaterialTheme.typography.button)
    }
}
