/*
 * Gives LoginViewModel a no-argument constructor by passing it new user API, preferences, three
 * favorite DAOs and an empty SavedStateHandle.
 */
package com.telletix.locari.presentation.view.account

import androidx.lifecycle.SavedStateHandle
import app.preferences.FakeUserPreferences
import app.repository.UserApiStub
import dao.FavoritePhotoDao
import dao.FavoritePostDao
import dao.FavoriteWriterDao

class LoginScreenViewModel : LoginViewModel(
    UserApiStub(),
    FakeUserPreferences(),
    FavoritePhotoDao(),
    FavoritePostDao(),
    FavoriteWriterDao(),
    SavedStateHandle()
)
