package com.jalberen.android.prototype.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * The filter icon sits just before the filter label, centred on it.
 */
internal class IconConstraint(private val textRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(textRef.start, margin = 8.dp)
        centerVerticallyTo(textRef)
    }
}

/**
 * The filter label is centred in the filter row.
 */
internal object TextConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        centerTo(parent)
    }
}

/**
 * The count of chosen filters sits at the row's end, centred vertically.
 */
internal object FilterCountConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(parent.end, margin = 16.dp)
        centerVerticallyTo(parent)
    }
}

/**
 * A round badge with the number of chosen filters; nothing is drawn while none is chosen.
 */
@Composable
internal fun FilterCountIndicator(count: Int, modifier: Modifier) {
    if (count <= 0) return
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 20.dp, minHeight = 20.dp)
            .background(MaterialTheme.colors.primary, CircleShape)
            .padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = count.toString(),
            color = MaterialTheme.colors.onPrimary,
            style = MaterialTheme.typography.caption.copy(fontSize = 11.sp)
        )
    }
}
