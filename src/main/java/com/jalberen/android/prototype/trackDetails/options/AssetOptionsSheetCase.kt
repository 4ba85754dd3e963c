/*
 * Defines four options-sheet variants, each setting six show flags. Standard shows only more info.
 * Queue and History add remove-from-queue or mark-as-played to it.
 */
package com.jalberen.android.prototype.trackDetails.options

enum class AssetOptionsSheetCase(
    val showMoreInfo: Boolean,
    val showAddToQueue: Boolean,
    val showRemoveFromQueue: Boolean,
    val showDownload: Boolean,
    val showAddToCollection: Boolean,
    val showMarkAsPlayed: Boolean,
) {
    Standard(true, false, false, false, false, false),
    Details(false, true, false, true, true, true),
    Queue(true, false, true, false, false, false),
    History(true, false, false, false, false, true),
}
