/*
 * Builds the body of a bottom sheet: a column painted with the given background in the theme's
 * bottom-sheet shape. It holds an 8dp top gap, a transparent, flat app bar, and then the caller's
 * content. Inside the bar, a constraint layout pins a close button to the start, an optional
 * centered title, and an optional trailing slot at the end.
 */
package com.jalberen.android.ui.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.jalberen.android.ui.theme.AppStyle

/**
 * contentColor is passed to the app bar for its icons and is also set directly on the title text.
 */
@Composable
fun SheetContent(
    modifier: Modifier = Modifier,
    title: String? = null,
    onClose: () -> Unit,
    backgroundColor: Color = MaterialTheme.colors.background,
    contentColor: Color = MaterialTheme.colors.onBackground,
    trailing: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) = Column(modifier = modifier.background(backgroundColor, shape = AppStyle.shapes.bottomSheet)) {
    // Top spacer
    Spacer(Modifier.height(8.dp))

    // Navigation bar icons & title
    TopAppBar(
        contentColor = contentColor,
        backgroundColor = Color.Transparent,
        elevation = 0.dp,
        content = {
            ConstraintLayout {
                // All three references are made even when title or trailing is null; titleRef is
                // then bound to nothing.
                val (closeRef, titleRef, trailingRef) = createRefs()

                // Close
                IconButton(
                    modifier = Modifier.constrainAs(closeRef) {
                        start.linkTo(parent.start)
                        // The close button calls onClose when tapped.
                        centerVerticallyTo(parent)
                    },
                    content = { Icon(Icons.Default.Close, "Close") },
                    onClick = onClose,
                )

                // Title
                if (title != null) {
                    // The title fills the bar's width with its text centered, and the 72dp padding
                    // on each side keeps that text out of the edge areas where the close button
                    // and trailing slot sit.
                    Text(
                        text = title,
                        color = contentColor,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 72.dp)
                            .constrainAs(titleRef) {
                                centerTo(parent)
                            },
                        style = MaterialTheme.typography.subtitle1
                    )
                }

                // Trailing icons
                Box(modifier = Modifier.constrainAs(trailingRef) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }) {
                    // With a null trailing, the Box stays empty, so nothing shows at the end.
                    trailing?.invoke()
                }
            }
        }
    )

    // Content
    content()
}
