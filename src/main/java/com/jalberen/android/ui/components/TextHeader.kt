/*
 * Shows a title in bold subtitle1 type inside ItemHeader, 40dp high. The height is added after the
 * caller's modifier chain.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.atoms.ItemHeader

@Composable
fun TextHeader(
    modifier: Modifier = Modifier,
    title: String,
) {
    ItemHeader(
        modifier = modifier.height(40.dp)
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold)
        )
    }
}
