package com.jalberen.android.ui.rules

/**
 * Text questions about an asset: its length label ([Duration]; "played" once finished, where
 * allowed) and the label of its main button ([Button]: play, or open for an ebook).
 */
sealed interface AssetStrings : UIRule.Strings {
    data class Duration(val isFinished: Boolean) : AssetStrings
    object Button : AssetStrings
}
