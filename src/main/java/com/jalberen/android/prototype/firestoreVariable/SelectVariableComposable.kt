/*
 * Shows a full-screen step for picking values of one profile variable. It has an optional heading
 * and message, a scrollable list with a checked flag for each value, and continue and cancel
 * buttons. Flags start from selectedValues, and tapping a value flips its own flag and reports it
 * through onChanged. Continue submits selectedValues as passed in, not the local flags, so the
 * submitted list and the button's enabled state change only when the caller passes a new
 * selectedValues.
 */
package com.jalberen.android.prototype.firestoreVariable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.jalberen.android.prototype.R
import com.jalberen.android.shared.model.ProfileVariable
import com.jalberen.android.shared.model.config.OnboardingSingleConfig
import com.jalberen.android.shared.util.getStringByResourceName
import com.jalberen.android.ui.atoms.AppButton
import com.jalberen.android.ui.atoms.AppTextButton
import splitties.init.appCtx

@Composable
fun SelectVariableComposable(
    config: OnboardingSingleConfig,
    variable: ProfileVariable,
    selectedValues: List<ProfileVariable.ProfileValue>,
    onClose: () -> Unit,
    onSubmit: (List<ProfileVariable.ProfileValue>) -> Unit,
    onChanged: (ProfileVariable.ProfileValue) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val heading = config.heading
        if (heading != null) {
            // The heading is a resource name, resolved to text through the composition's context.
            val context = LocalContext.current
            Text(
                modifier = Modifier.padding(vertical = 40.dp),
                text = getStringByResourceName(context, heading),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h1,
            )
        }
        val message = config.message
        // The message is shown as given, with no resource lookup.
        if (message != null)
            Text(message)

        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            items(variable.values) { item: ProfileVariable.ProfileValue ->
                var checked by remember(variable, selectedValues) {
                    mutableStateOf(selectedValues.contains(item))
                }

                VariableValueItem(item, checked, onChanged = {
                    checked = !checked
                    onChanged(item)
                })
            }
        }

        AppButton(
            modifier = Modifier.fillMaxWidth(),
            enabled = selectedValues.isNotEmpty(),
            onClick = { onSubmit(selectedValues) },
            text = appCtx.resources.getString(R.string.variable_button_continue),
        )

        AppTextButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClose,
            text = appCtx.resources.getString(R.string.variable_button_cancel),
        )
    }
}
