/*
 * Supplies CreateViewModel's dependencies itself, so CreateAccountViewModel takes no constructor
 * arguments.
 */
package com.telletix.locari.presentation.view.account

import androidx.lifecycle.SavedStateHandle
import app.preferences.FakeUserPreferences
import app.repository.UserApiStub

class CreateAccountViewModel : CreateViewModel(UserApiStub(), FakeUserPreferences(), SavedStateHandle())
