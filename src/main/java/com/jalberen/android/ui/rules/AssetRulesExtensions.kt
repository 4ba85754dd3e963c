/*
 * Gives assets two ways to build AssetRules: the property uses default flags, the composable
 * function uses the theme's flags.
 */
@file:JvmName("AssetRulesKt")

package com.jalberen.android.ui.rules

import androidx.compose.runtime.Composable
import com.jalberen.android.player.model.Asset
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.util.AppFlags

val Asset.rules get() = AssetRules(this, AppFlags())

@Composable
fun Asset.rules() = AssetRules(this, AppStyle.flags)
