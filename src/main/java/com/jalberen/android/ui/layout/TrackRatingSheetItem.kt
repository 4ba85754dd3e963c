/*
 * Shows an editable comment field for a rating as an item of a lazy list. Its state lives with the
 * caller: textState decides what the field shows, and each edit is also copied into the text of
 * the RatingItem in ratingState. Pressing Done clears focus through focusManager.
 */
package com.jalberen.android.ui.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.jalberen.android.domain.model.RatingItem
import com.jalberen.android.ui.R

/**
 * Keeps no state of its own, so edits last only as long as the caller keeps these MutableState
 * instances.
 */
class TrackRatingSheetItem(
    private val ratingState: MutableState<RatingItem>,
    private val textState: MutableState<TextFieldValue>,
    private val focusManager: FocusManager
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        Box(
            modifier = Modifier
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The change handler is remembered with ratingState as its key, so it is rebuilt only
            // when a different state object is passed in.
            TextField(
                value = textState.value,
                onValueChange = remember(ratingState) {
                    { it: TextFieldValue ->
                        val item = ratingState.value
                        // Writing textState makes the field show the typed text, cursor and
                        // selection; without this write the field keeps showing the old value.
                        textState.value = it
                        // Changes the RatingItem in place instead of assigning a new value to
                        // ratingState, so ratingState itself is never written here.
                        item.text = it.text
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = {
                    Text(text = stringResource(id = R.string.rating_comment_placeholder))
                },
                singleLine = false,
                maxLines = 3,
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                )
            )
        }
    }
}
