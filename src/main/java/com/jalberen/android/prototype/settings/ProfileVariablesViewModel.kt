/*
 * Keeps the user's profile variables as Compose state and applies selections to them. The list is
 * loaded once at construction. After that it changes only through selectProfileValues. That method
 * updates the in-memory list, saves the choice, clears the tab configuration and then sends a tab
 * refresh. All of this runs in one coroutine, so the refresh is sent only after both repository
 * calls return.
 */
package com.jalberen.android.prototype.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalberen.android.shared.data.UserPreferencesRepository
import com.jalberen.android.shared.model.ProfileVariable
import com.jalberen.android.shared.util.AppEvent
import com.jalberen.android.shared.util.EventBus
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ProfileVariablesViewModel @Inject
constructor(private val repository: UserPreferencesRepository, private val eventBus: EventBus) :
    ViewModel() {
  val variables: MutableState<List<ProfileVariable>> = mutableStateOf(emptyList())

  init {
    viewModelScope.launch {
      // Only the first emission is read, so later changes to stored preferences do not reach
      // variables.
      variables.value = repository.userPreferencesFlow.first().profileVariables
    }
  }

  fun selectProfileValues(variable: ProfileVariable, values: List<ProfileVariable.ProfileValue>) {
    viewModelScope.launch {
      // Entries are matched by key; an unknown key leaves the state unchanged but is still passed
      // to the repository.
      variables.value = variables.value.map { existing ->
        if (existing.key == variable.key) {
          // Multi-select variables keep the whole list, single-select ones only the first value
          if (existing.selectMultiple) {
            existing.copy(selectedValues = values)
          } else {
            // An empty values list sets selectedValue to null.
            existing.copy(selectedValue = values.firstOrNull())
          }
        } else {
          existing
        }
      }

      repository.selectProfileValue(variable, values)

      repository.clearTabConfig()

      eventBus.send(AppEvent.RefreshTabs)
    }
  }
}
