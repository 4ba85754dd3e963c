/*
 * Draws a lock icon with 4dp of start padding inside a row when showLock is true; otherwise it
 * emits nothing.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.atoms.LockIcon

@Composable
fun RowScope.TrackDetailsLockIcon(showLock: Boolean) {
    if (showLock) LockIcon(Modifier.padding(start = 4.dp))
}
