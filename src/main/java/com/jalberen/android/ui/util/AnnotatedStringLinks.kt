package com.jalberen.android.ui.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration

/** Tag of the string annotations that carry a link's URL. */
const val URL_ANNOTATION_TAG = "URL"

private val urlPattern = Regex("""(?i)\b(?:https?://|www\.)[^\s<>"]+[^\s<>".,;:!?)\]}'"]""")

/**
 * Builds [text] as an annotated string in which every web address gets [style] (underlined) and a
 * string annotation whose item is the address to open (a bare `www.` address gets `https://`).
 */
fun buildAnnotatedStringWithLinks(text: String, style: SpanStyle): AnnotatedString = buildAnnotatedString {
    append(text)
    urlPattern.findAll(text).forEach { match ->
        val start = match.range.first
        val end = match.range.last + 1
        val url = match.value.let { if (it.startsWith("www.", ignoreCase = true)) "https://$it" else it }
        addStyle(style.copy(textDecoration = TextDecoration.Underline), start, end)
        addStringAnnotation(tag = URL_ANNOTATION_TAG, annotation = url, start = start, end = end)
    }
}
