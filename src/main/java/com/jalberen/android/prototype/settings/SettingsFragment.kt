/*
 * Shows the settings as a RecyclerView under a Compose top bar, with a full-screen Compose layer
 * over both for choosing a profile variable's values. The rows are rebuilt from
 * viewModel.variables each time that state changes. Tapping a variable row sets editedVariable,
 * which makes the overlay compose. Submitting hands the choice to the view model and clears
 * editedVariable again. Injection runs in onCreate, before the lazy view models need the factory,
 * and the list reference is held only from onCreateView to onDestroyView.
 */
package com.jalberen.android.prototype.settings

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalberen.android.prototype.MainActivity
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.auth.AuthViewModel
import com.jalberen.android.prototype.firestoreVariable.SelectVariableComposable
import com.jalberen.android.prototype.subscription.UpgradePaywallActivity
import com.jalberen.android.prototype.util.StateDrawable
import com.jalberen.android.prototype.util.ktx.getTabModel
import com.jalberen.android.prototype.util.ktx.openTopBarCta
import com.jalberen.android.shared.model.ProfileVariable
import com.jalberen.android.shared.model.Setting
import com.jalberen.android.shared.model.config.OnboardingSingleConfig
import com.jalberen.android.ui.atoms.CenterTopBar
import com.jalberen.android.ui.atoms.MainConfigTopBar
import com.jalberen.android.ui.theme.AppTheme
import com.jalberen.android.ui.util.AppFlags
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The settings screen: a row per profile variable (tapping one lets the user choose its values,
 * after which the tabs are rebuilt for them), the upgrade row while purchases are in use, and
 * sign-out.
 */
class SettingsFragment : Fragment() {

    /**
     * Set by injection in onCreate. Both view models are created through this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, so it outlives the fragment's view and keeps the variables across
     * view recreation.
     */
    internal val viewModel: ProfileVariablesViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ProfileVariablesViewModel::class.java]
    }

    /**
     * Scoped to the activity, so anything that asks the activity's ViewModelStore for
     * AuthViewModel gets this same instance.
     */
    internal val authViewModel: AuthViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[AuthViewModel::class.java]
    }

    /**
     * The variable whose values are being chosen, or null while the list shows.
     */
    private var editedVariable by mutableStateOf<ProfileVariable?>(null)

    /**
     * Nullable and cleared in onDestroyView, so the fragment holds no destroyed view between
     * views.
     */
    private var list: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the lazy view models read viewModelFactory.
        AndroidSupportInjection.inject(this)
    }

    /**
     * The view tree is built in code: a column holding the top bar and the list, with the
     * selection layer stacked over it in a FrameLayout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tags crash reports with this screen's class name while it is shown.
        FirebaseCrashlytics.getInstance().setCustomKey("view", javaClass.simpleName)
        val context = inflater.context
        // With this strategy, both ComposeViews dispose their compositions when the view tree's
        // lifecycle is destroyed, not when they are detached from the window.
        val strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        val topBar = ComposeView(context).apply {
            setViewCompositionStrategy(strategy)
            setContent { AppTheme { SettingsTopBar() } }
        }
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            setBackgroundColor(ContextCompat.getColor(context, R.color.background1))
        }
        list = recyclerView
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(topBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // A height of 0 with weight 1 gives the list all the height left below the top bar.
            addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        // The value choice covers the whole screen while a variable is edited.
        val selection = ComposeView(context).apply {
            setViewCompositionStrategy(strategy)
            setContent { AppTheme { VariableSelection() } }
        }
        return FrameLayout(context).apply {
            addView(column, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // It is added after the column, so it draws on top. VariableSelection composes nothing
            // while editedVariable is null, which leaves the list visible.
            addView(selection, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rows follow the profile variables, which the view model loads once and updates on
        // every choice.
        viewLifecycleOwner.lifecycleScope.launch {
            // snapshotFlow emits the current variables first and then every change, and the
            // collection stops with the view's lifecycle. Each emission installs a new adapter, so
            // the list is rebuilt whole instead of updated row by row.
            viewModel.variables.let { state -> snapshotFlow { state.value } }.collect { variables ->
                list?.adapter = SettingsAdapter(settingsItems(variables), ::rowBackground, ::onSettingClicked)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the RecyclerView. A collection still in flight then finds list null and sets no
        // adapter.
        list = null
    }

    @Composable
    private fun SettingsTopBar() {
        val tabModel = getTabModel(this)
        // With a tab model, the main top bar shows and routes its call-to-action through
        // openTopBarCta.
        if (tabModel != null) {
            MainConfigTopBar(tabModel, onCtaClick = { openTopBarCta(it) })
        } else {
            // Opened on top of a tab (a call-to-action): back returns to it.
            CenterTopBar(title = "", onNavigationClick = { findNavController().popBackStack() })
        }
    }

    @Composable
    private fun VariableSelection() {
        // Returns early while no variable is edited, so the overlay stays empty and the state
        // below is not created.
        val variable = editedVariable ?: return
        // Starts from the variable's stored choice: every selected value for a multi-select
        // variable, otherwise the single value or an empty list if there is none. The key makes
        // the state restart when a different variable is opened.
        var selected by remember(variable.key) {
            mutableStateOf(
                if (variable.selectMultiple) variable.selectedValues else listOfNotNull(variable.selectedValue)
            )
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
        ) {
            // onClose drops the local choice without saving it. Only onSubmit passes the values to
            // the view model. Both then clear editedVariable, which closes the overlay.
            SelectVariableComposable(
                config = OnboardingSingleConfig(heading = HEADING, message = variable.label),
                variable = variable,
                selectedValues = selected,
                onClose = { editedVariable = null },
                onSubmit = { values ->
                    viewModel.selectProfileValues(variable, values)
                    editedVariable = null
                },
                // The rows show this choice; for a single-value variable it is the value tapped last.
                onChanged = { value ->
                    selected = if (!variable.selectMultiple) listOf(value) else if (value in selected) selected - value else selected + value
                }
            )
        }
    }

    /**
     * The rows: the profile variables, the upgrade while purchases are checked, then sign-out.
     */
    private fun settingsItems(variables: List<ProfileVariable>): List<Setting> =
        variables.filter { it.values.isNotEmpty() }.map {
            // Variables without values get no row. A blank label falls back to the key, and value
            // carries the key so that onSettingClicked can find the variable again.
            Setting(label = it.label.ifBlank { it.key }, type = Setting.Type.PROFILE_VARIABLE, value = it.key)
        } + listOfNotNull(
            Setting(label = UPGRADE_LABEL, type = Setting.Type.PAYWALL)
                .takeIf { AppFlags().setting.paywallEnabled },
            Setting(label = SIGN_OUT_LABEL, type = Setting.Type.SIGN_OUT)
        )

    /**
     * Passed to the adapter as a function, so every call builds new drawables. The surface colour
     * lies under the separator drawable.
     */
    private fun rowBackground(): LayerDrawable {
        val context = requireContext()
        return LayerDrawable(
            arrayOf(
                ColorDrawable(ContextCompat.getColor(context, R.color.surface_color)),
                StateDrawable.getDrawable(ContextCompat.getColor(context, R.color.separator_color))
            )
        )
    }

    private fun onSettingClicked(setting: Setting) {
        when (setting.type) {
            // Looks up the current variable by key. If none matches, editedVariable becomes null
            // and no overlay opens.
            Setting.Type.PROFILE_VARIABLE ->
                editedVariable = viewModel.variables.value.firstOrNull { it.key == setting.value }
            Setting.Type.PAYWALL ->
                startActivity(Intent(requireContext(), UpgradePaywallActivity::class.java))
            Setting.Type.SIGN_OUT -> {
                // Back to the app's start, which sends the signed-out user to sign-in.
                authViewModel.signOut()
                // MainActivity starts first, and then finishing this activity takes it off the
                // back stack, so back does not return to settings after sign-out.
                startActivity(Intent(requireContext(), MainActivity::class.java))
                requireActivity().finish()
            }
        }
    }

    private companion object {
        /** String-resource name of the value choice's heading (shared with onboarding). */
        const val HEADING = "onboarding_profile_heading"

        /** Row labels, as string-resource names the adapter resolves. */
        const val UPGRADE_LABEL = "settings_label_subscription_upgrade"
        /**
         * Both labels are resolved by name in the adapter, so renaming a string resource without
         * updating these names breaks the rows.
         */
        const val SIGN_OUT_LABEL = "settings_label_sign_out"
    }
}
