package com.jalberen.android.prototype.subscription

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.theme.AppTheme

/**
 * The upgrade (paywall) screen, opened from the upgrade bar, the upgrade setting or a tab's
 * call-to-action. It tells a free user what upgrading unlocks; its toolbar's back closes it.
 * Locked content stays locked until the purchase service reports the premium entitlement.
 */
class UpgradePaywallActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Scaffold(
                    topBar = { UpgradePaywallToolbar(this)() },
                    backgroundColor = MaterialTheme.colors.background
                ) { padding ->
                    Text(
                        text = stringResource(R.string.upgradebar_text),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(padding)
                            .padding(24.dp),
                        color = MaterialTheme.colors.onBackground,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}
