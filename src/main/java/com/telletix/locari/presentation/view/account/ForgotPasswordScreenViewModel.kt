/*
 * Gives ForgetPasswordViewModel a no-argument constructor with fixed dependencies.
 */
package com.telletix.locari.presentation.view.account

import androidx.lifecycle.SavedStateHandle
import app.repository.UserApiStub

class ForgotPasswordScreenViewModel : ForgetPasswordViewModel(UserApiStub(), SavedStateHandle())
