package com.jalberen.android.player.download

/**
 * Where one asset's media download stands. [assetId] is the asset's id in text form
 * (`Asset.id()`), [percentCompleted] a fraction from 0 to 1, [totalBytes] -1 while the size is not
 * yet known, and [localPath] the file the media is written to.
 */
data class DownloadState(
    val assetId: String,
    val status: Status = Status.QUEUED,
    val downloadedBytes: Long = 0L,
    val totalBytes: Long = -1L,
    val percentCompleted: Float = 0f,
    val localPath: String = "",
    val title: String = "",
    /** The media address the file was fetched from, kept so a download can be refreshed. */
    val url: String = "",
    val downloadType: String? = null,
    /** When the download was last started, in epoch milliseconds. */
    val startedAt: Long = 0L,
) {
    enum class Status {
        QUEUED,
        DOWNLOADING,
        STOPPED,
        COMPLETED,
        FAILED,
        REMOVING,
        REMOVED,
    }

    val isCompleted: Boolean get() = status == Status.COMPLETED

    /** Queued or downloading: the file is still being written. */
    val isInProgress: Boolean get() = status == Status.QUEUED || status == Status.DOWNLOADING
}
