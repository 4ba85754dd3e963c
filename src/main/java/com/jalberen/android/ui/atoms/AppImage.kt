/*
 * Loads an image from a URL with Coil and shows it inside an elevated, bordered surface shaped by
 * the caller. Each composition builds a request with crossfade and a placeholder from
 * debugPlaceholder, then hands it to AsyncImage as the model. In layout previews the placeholder
 * is a tinted preview drawable; otherwise it is a flat placeholder color.
 */
package com.jalberen.android.ui.atoms

import android.graphics.Color as AndroidColor
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.jalberen.android.ui.R
import com.jalberen.android.ui.theme.AppStyle
import splitties.init.appCtx
import splitties.resources.color
import splitties.resources.drawable

@Composable
fun AppImage(
    modifier: Modifier = Modifier,
    url: String?,
    shape: Shape = MaterialTheme.shapes.medium,
    contentScale: ContentScale = ContentScale.Crop
) {
    val context = LocalContext.current
    // The request is not remembered, so it is rebuilt on every recomposition; a null url is passed
    // to Coil unchanged as the data.
    val request = ImageRequest.Builder(context)
        .data(url)
        .crossfade(true)
        .placeholder(debugPlaceholder())
        .build()
    val elevation = 2.dp
    val stroke = BorderStroke(0.5.dp, AppStyle.appColors.border)
    // Surface clips its content to the shape and draws the 0.5dp border and 2dp shadow around it.
    Surface(
        modifier = modifier
            .clipToBounds(),
        shape = shape,
        border = stroke,
        elevation = elevation,
    ) {
        // A null description marks the image as decorative for accessibility; the default Crop
        // scale fills the shape.
        AsyncImage(
            model = request,
            contentDescription = null,
            contentScale = contentScale
        )
    }
}

@Composable
fun debugPlaceholder(): Drawable? {
    // In previews, show a red-tinted placeholder so missing images are easy to spot
    return if (LocalInspectionMode.current) {
        // If the drawable lookup returns null, no tint is applied and the request gets no
        // placeholder.
        appCtx.drawable(R.drawable.preview_placeholder)?.apply {
            colorFilter = PorterDuffColorFilter(
                AndroidColor.argb(127, 255, 0, 0),
                PorterDuff.Mode.SRC_OVER
            )
        }
    } else {
        ColorDrawable(appCtx.color(R.color.default_placeholder_color))
    }
}
