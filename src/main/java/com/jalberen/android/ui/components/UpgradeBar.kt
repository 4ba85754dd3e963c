/*
 * Shows a full-width bar in the theme's bar colours, with a message on the left and an upgrade
 * button on the right. The button's label comes from UpgradeButtonLabel, a RowScope extension that
 * can be called inside the Button's content.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.theme.AppStyle

/**
 * The bar that invites a free user to upgrade: [text] and an upgrade button calling
 * [onUpgradeClick].
 */
@Composable
fun UpgradeBar(
    modifier: Modifier = Modifier,
    text: String,
    onUpgradeClick: () -> Unit,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = AppStyle.appColors.bar,
        contentColor = AppStyle.appColors.onBar,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all the width the button leaves, so a long message wraps
            // instead of pushing the button off the bar.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.body2,
            )
            // The button takes the app theme's primary colour pair instead of the MaterialTheme
            // defaults.
            Button(
                onClick = onUpgradeClick,
                shape = MaterialTheme.shapes.medium,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppStyle.appColors.primary,
                    contentColor = AppStyle.appColors.primaryOn,
                ),
            ) {
                // Button's content lambda runs in a RowScope, which UpgradeButtonLabel needs as
                // its receiver.
                UpgradeButtonLabel()
            }
        }
    }
}
