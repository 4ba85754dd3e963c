/*
 * Top-level composable for the track detail screen. It wraps TrackDetailsScaffoldContent in a
 * Material Scaffold and gives it a coroutine scope tied to this composition.
 */
package com.jalberen.android.prototype.trackDetails

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

internal class TrackDetailsScreen(
    private val fragment: TrackDetailsComposeFragment,
    private val listener: TrackDetailsListener,
    private val assetListener: TrackDetailsAssetListener
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // This scope is cancelled when the composable leaves composition, so work the content
        // launches through it stops with the screen.
        val scope = rememberCoroutineScope()
        // The effect restarts whenever fragment.selectedAsset changes. Because that value pairs
        // the asset with a timestamp, tapping the same asset again still restarts it.
        LaunchedEffect(fragment.selectedAsset, TrackDetailsScreenEffect(fragment))
        val scaffoldState = rememberScaffoldState()

        Scaffold(
            scaffoldState = scaffoldState,
            content = TrackDetailsScaffoldContent(
                fragment = fragment,
                listener = listener,
                scope = scope,
                assetListener = assetListener
            ),
            modifier = Modifier.wrapContentHeight()
        )
    }
}
