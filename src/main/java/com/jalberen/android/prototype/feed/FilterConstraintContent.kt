/*
 * Builds the contents of the filter button inside a ConstraintLayout: an icon, the button label
 * and an indicator showing how many filters are selected. Each child is attached to a reference
 * created from the scope it is given, and the class is invoked as a composable.
 */
package com.jalberen.android.prototype.feed

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.jalberen.android.prototype.R

internal class FilterConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val fragment: FeedComposeFragment
) {
    @Composable
    operator fun invoke() {
        // Clears references made in an earlier pass, so createRefs hands out a fresh set on each
        // recomposition.
        scope.reset()
        val (filtersIcon, filtersText, filtersCount) = scope.createRefs()

        with(scope) {
            // The icon's constraint is remembered with filtersText as the key, so a new
            // IconConstraint is built only when that reference changes.
            Icon(
                painterResource(R.drawable.ic_filters),
                null,
                modifier = Modifier.constrainAs(
                    filtersIcon,
                    remember(filtersText) { IconConstraint(filtersText) }
                ).size(16.dp)
            )

            Text(
                fragment.getString(R.string.browse_filter_button),
                modifier = Modifier.constrainAs(filtersText, TextConstraint),
                style = MaterialTheme.typography.button
            )
            // An empty selection passes 0 to the indicator.
            FilterCountIndicator(
                fragment.viewModel.selectedFilters.value.size,
                Modifier.constrainAs(filtersCount, FilterCountConstraint)
            )
        }
    }
}
