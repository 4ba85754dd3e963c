package com.jalberen.android.shared.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.jalberen.android.domain.model.AuthUser
import com.jalberen.android.shared.model.MainTabConfig
import com.jalberen.android.shared.model.ProfileVariable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * What the app keeps about the user on the device: the profile variables with the values chosen
 * for them, and the signed-in user.
 */
data class UserPreferences(
    val profileVariables: List<ProfileVariable>,
    val authUser: AuthUser?
)

/**
 * The user's preferences in the app's DataStore. The profile variables offered are defined in the
 * asset file profile_variables.json (a JSON list of ProfileVariable; none when the file is
 * missing); the values chosen for them are stored by variable key. It also keeps the last tab
 * config, so the tab screen can be built before the backend answers.
 */
class UserPreferencesRepository(
    private val dataStore: DataStore<Preferences>,
    private val gson: Gson,
    private val context: Context
) {

    private val definitions: List<ProfileVariable> by lazy { readDefinitions() }

    /** The preferences now, then after every change. */
    val userPreferencesFlow: Flow<UserPreferences> = dataStore.data.map { preferences ->
        val selections = readSelections(preferences)
        UserPreferences(
            profileVariables = definitions.map { variable -> variable.withSelection(selections[variable.key]) },
            authUser = preferences[KEY_AUTH_USER]?.let { gson.fromJson(it, AuthUser::class.java) }
        )
    }

    /**
     * The chosen values as two parallel lists for the backend: variable keys and values, one pair
     * per chosen value (a multi-select variable gives one pair per value).
     */
    fun profileVariablesToStrings(variables: List<ProfileVariable>): Pair<List<String>, List<String>> {
        val pairs = variables.flatMap { variable ->
            val chosen = if (variable.selectMultiple) variable.selectedValues else listOfNotNull(variable.selectedValue)
            chosen.map { variable.key to it.value }
        }
        return pairs.map { it.first } to pairs.map { it.second }
    }

    /**
     * Stores the values chosen for the variable; a single-select variable keeps only the first,
     * and an empty list clears the choice.
     */
    suspend fun selectProfileValue(variable: ProfileVariable, values: List<ProfileVariable.ProfileValue>) {
        val kept = if (variable.selectMultiple) values else values.take(1)
        dataStore.edit { preferences ->
            val selections = readSelections(preferences).toMutableMap()
            selections[variable.key] = kept.map { it.value }
            preferences[KEY_PROFILE_SELECTIONS] = gson.toJson(selections)
        }
    }

    /** The last stored tab config, or null when none is stored. */
    suspend fun getTabConfig(): List<MainTabConfig>? = dataStore.data.first()[KEY_TAB_CONFIG]?.let {
        gson.fromJson<List<MainTabConfig>>(it, object : TypeToken<List<MainTabConfig>>() {}.type)
    }

    suspend fun saveTabConfig(tabs: List<MainTabConfig>) {
        dataStore.edit { it[KEY_TAB_CONFIG] = gson.toJson(tabs) }
    }

    /** Forgets the stored tab config, so the next one comes from the backend. */
    suspend fun clearTabConfig() {
        dataStore.edit { it.remove(KEY_TAB_CONFIG) }
    }

    suspend fun saveAuthUser(user: AuthUser) {
        dataStore.edit { it[KEY_AUTH_USER] = gson.toJson(user) }
    }

    /** Forgets the signed-in user and what was kept for that user (chosen values, tab config). */
    suspend fun clearUser() {
        dataStore.edit {
            it.remove(KEY_AUTH_USER)
            it.remove(KEY_PROFILE_SELECTIONS)
            it.remove(KEY_TAB_CONFIG)
        }
    }

    private fun ProfileVariable.withSelection(chosen: List<String>?): ProfileVariable {
        if (chosen == null) return this
        val chosenValues = chosen.mapNotNull { value -> values.firstOrNull { it.value == value } }
        return if (selectMultiple) {
            copy(selectedValues = chosenValues)
        } else {
            copy(selectedValue = chosenValues.firstOrNull())
        }
    }

    private fun readSelections(preferences: Preferences): Map<String, List<String>> =
        preferences[KEY_PROFILE_SELECTIONS]?.let {
            gson.fromJson<Map<String, List<String>>>(it, object : TypeToken<Map<String, List<String>>>() {}.type)
        }.orEmpty()

    private fun readDefinitions(): List<ProfileVariable> = try {
        context.assets.open(PROFILE_VARIABLES_ASSET).bufferedReader().use { reader ->
            gson.fromJson<List<ProfileVariable>>(reader, object : TypeToken<List<ProfileVariable>>() {}.type).orEmpty()
        }
    } catch (e: java.io.IOException) {
        emptyList()
    }

    private companion object {
        const val PROFILE_VARIABLES_ASSET = "profile_variables.json"
        val KEY_PROFILE_SELECTIONS = stringPreferencesKey("profile_selections")
        val KEY_AUTH_USER = stringPreferencesKey("auth_user")
        val KEY_TAB_CONFIG = stringPreferencesKey("tab_config")
    }
}
