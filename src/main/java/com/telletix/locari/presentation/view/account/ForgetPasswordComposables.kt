/*
 * Keeps three composable lambdas for the password-reset screen: the whole ForgetPasswordPage bound
 * to a view model, plus the mail address label and Email icon for its input field. Each is created
 * once with composableLambdaInstance on first access to the object and reused afterwards. Because
 * the fields are var, reassigning one changes it for all later readers.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R

// Cached composable lambdas shared by the ForgetPasswordActivity screen.
object ForgetPasswordComposables {
    var lambda1: @Composable () -> Unit =
        composableLambdaInstance(
            327523369,
            false
        ) @Composable {
            // Only the view model is passed, by name, with no callback argument, unlike the create
            // and login pages.
            ForgetPasswordPage(viewModel = ForgotPasswordScreenViewModel())
        } as @Composable () -> Unit

    var mailAddressLambda: @Composable () -> Unit =
        composableLambdaInstance(
            -555581084,
            false
        ) @Composable {
            Text(stringResource(R.string.common_mail_address))
        } as @Composable () -> Unit

    var lambda3: @Composable () -> Unit =
        composableLambdaInstance(
            347634755,
            false
        ) @Composable {
            Icon(Icons.Filled.Email, "")
        } as @Composable () -> Unit

}
