/*
 * A Material Button coloured from AppStyle's primary palette, with the theme's medium shape and
 * zero elevation whether or not it is pressed, showing one line of text. When enabled is false it
 * switches to the muted background and text at 60% alpha, and it ignores clicks.
 */
package com.jalberen.android.ui.atoms

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.theme.AppStyle

/**
 * The filled primary button of the app (confirm, continue, show results).
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // The 48dp minimum is applied after the caller's modifier, so it holds unless that modifier
    // already fixes a smaller height.
    Button(
        modifier = modifier.heightIn(min = 48.dp),
        onClick = onClick,
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppStyle.appColors.primary,
            contentColor = AppStyle.appColors.primaryOn,
            disabledBackgroundColor = AppStyle.appColors.primaryMuted,
            disabledContentColor = AppStyle.appColors.primaryOn.copy(alpha = 0.6f),
        ),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
    ) {
        // A long label is cut to one line with an ellipsis instead of making the button taller;
        // the 8dp side padding is added to the button's own content padding.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.button,
        )
    }
}
