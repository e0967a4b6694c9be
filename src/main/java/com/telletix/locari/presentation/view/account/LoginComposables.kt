package com.telletix.locari.presentation.view.account

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R

// Cached composable lambdas shared by the LoginActivity screen.
object LoginComposables {
    var lambda1: @Composable () -> Unit =
        composableLambdaInstance(
            371988773,
            false
        ) @Composable {
            // Passes a new LoginScreenViewModel and an empty callback, so this entry renders the
            // page without acting on the callback.
            LoginPage(LoginScreenViewModel(), { })
        } as @Composable () -> Unit

    var mailAddressLambda: @Composable () -> Unit =
        composableLambdaInstance(
            443215176,
            false
        ) @Composable {
            Text(stringResource(R.string.common_mail_address))
        } as @Composable () -> Unit

    var lambda3: @Composable () -> Unit =
        composableLambdaInstance(
            971455625,
            false
        ) @Composable {
            Icon(j0.b_2.a(h0.b_2.a), "")
        } as @Composable () -> Unit

    var passwordLambda: @Composable () -> Unit =
        composableLambdaInstance(
            1433981055,
            false
        ) @Composable {
            Text(stringResource(R.string.common_password))
        } as @Composable () -> Unit

    /**
     * The icon here uses j0.a_2 while lambda3 uses j0.b_2; both take the same h0.b_2.a argument
     * and an empty content description.
     */
    var lambda5: @Composable () -> Unit =
        composableLambdaInstance(
            -2028055680,
            false
        ) @Composable {
            Icon(j0.a_2.a(h0.b_2.a), "")
        } as @Composable () -> Unit
}
