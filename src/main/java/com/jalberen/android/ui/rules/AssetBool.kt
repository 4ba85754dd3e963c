/*
 * Lists the yes/no questions AssetRules answers about an asset; ShowReview carries the rating it
 * checks.
 */
package com.jalberen.android.ui.rules

import com.jalberen.android.domain.model.RatingItem

sealed interface AssetBool : UIRule.Bool {
    object IsExpired : AssetBool
    object ShowExpiry : AssetBool
    object ShowName : AssetBool
    data class ShowReview(val ratingItem: RatingItem?) : AssetBool
}
