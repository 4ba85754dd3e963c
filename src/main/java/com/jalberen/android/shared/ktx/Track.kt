/*
 * Track helpers that pick assets by type. One returns the first primary asset, or null when there
 * is none, and the others return all primary or all secondary assets in their original order.
 */
package com.jalberen.android.shared.ktx

import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.AssetType
import com.jalberen.android.player.model.Track

fun Track.primaryAsset(): Asset? = assets.firstOrNull { it.type == AssetType.PRIMARY }

fun Track.primaryAssets(): List<Asset> = assets.filter { it.type == AssetType.PRIMARY }

fun Track.secondaryAssets(): List<Asset> = assets.filter { it.type == AssetType.SECONDARY }
