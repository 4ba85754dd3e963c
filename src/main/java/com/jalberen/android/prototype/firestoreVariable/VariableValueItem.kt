/*
 * Draws one choice of a profile variable as a full-width row at least 56 dp tall, with the label
 * filling the space before a checkbox at the end. Only the row handles taps. Through toggleable it
 * reports each tap to onChanged without the new value. The caller must then flip its own state and
 * pass it back as checked, which is all the row displays.
 */
package com.jalberen.android.prototype.firestoreVariable

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.jalberen.android.shared.model.ProfileVariable

/**
 * One value of a profile variable as a checkable row: its label and a check mark; tapping
 * anywhere on the row reports [onChanged].
 */
@Composable
fun VariableValueItem(
    value: ProfileVariable.ProfileValue,
    checked: Boolean,
    onChanged: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .toggleable(value = checked, role = Role.Checkbox, onValueChange = { onChanged() })
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A blank label (empty or only whitespace) falls back to the raw value string.
        Text(
            text = value.label.ifBlank { value.value },
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.body1
        )
        // A null onCheckedChange makes the checkbox display-only, so a tap on it reaches just the
        // row's toggle.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary)
        )
    }
}
