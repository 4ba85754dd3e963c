/*
 * Renders a MainTabConfig as a flat TopAppBar in the theme's background colours. The title and
 * both call-to-action slots share one full-width Box. The title is centred with 72dp side padding
 * so it does not run under the buttons at the start and end. CtaButton resolves each TabCta's icon
 * name during composition and reports a click upward with the unchanged TabCta, leaving what its
 * action means to onCtaClick.
 */
package com.jalberen.android.ui.atoms

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jalberen.android.shared.model.MainTabConfig
import com.jalberen.android.shared.model.TabCta
import com.jalberen.android.shared.util.getDrawableResourceId
import com.jalberen.android.ui.rules.labelText
import com.jalberen.android.ui.rules.titleText

/**
 * The top bar of a main tab, built from its configuration: the tab's title centred, and its left
 * and right calls-to-action as icon buttons (or text buttons when the app has no such icon).
 * Tapping a call-to-action hands it to [onCtaClick].
 */
@Composable
fun MainConfigTopBar(
    data: MainTabConfig,
    onCtaClick: (TabCta) -> Unit,
) {
    TopAppBar(
        backgroundColor = MaterialTheme.colors.background,
        contentColor = MaterialTheme.colors.onBackground,
        elevation = 0.dp,
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(
                text = data.titleText(),
                modifier = Modifier.padding(horizontal = 72.dp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.subtitle1,
            )
            // When cta_left or cta_right is null, that side stays empty; the title stays centred
            // either way because its padding is the same on both sides.
            data.cta_left?.let { cta ->
                Box(modifier = Modifier.align(Alignment.CenterStart)) { CtaButton(cta, onCtaClick) }
            }
            data.cta_right?.let { cta ->
                Box(modifier = Modifier.align(Alignment.CenterEnd)) { CtaButton(cta, onCtaClick) }
            }
        }
    }
}

@Composable
private fun CtaButton(cta: TabCta, onCtaClick: (TabCta) -> Unit) {
    val context = LocalContext.current
    // A missing icon name and a name with no matching drawable both resolve to 0, which selects
    // the text fallback below.
    val icon = cta.icon_res?.let { getDrawableResourceId(context, it) } ?: 0
    val label = cta.labelText()
    // An icon takes precedence over the label, which then serves as the icon's content
    // description. When there is neither a known icon nor a label, nothing is drawn for this
    // call-to-action.
    if (icon != 0) {
        IconButton(onClick = { onCtaClick(cta) }) {
            Icon(painter = painterResource(icon), contentDescription = label)
        }
    } else if (label != null) {
        // Capped at 120dp so a long label is cut off instead of widening past the 72dp the title
        // leaves free.
        TextButton(modifier = Modifier.widthIn(max = 120.dp), onClick = { onCtaClick(cta) }) {
            Text(text = label, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
