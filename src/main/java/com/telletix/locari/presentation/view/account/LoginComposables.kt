/*
 * Provides five composable lambdas for the login screen. One shows LoginPage with a new
 * LoginScreenViewModel and an empty callback, and the others are label and icon pairs for the mail
 * address and password fields. These pairs mirror the ones in CreateActivityComposables but have
 * no re-entered password entries. Each lambda is created once through composableLambdaInstance
 * when the object is first used, and any reassignment of a var field applies to every later
 * reader.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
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
            // The empty braces mean that the callback argument has no effect when LoginPage calls
            // it.
            LoginPage(LoginScreenViewModel(), { })
        } as @Composable () -> Unit

    var mailAddressLambda: @Composable () -> Unit =
        composableLambdaInstance(
            443215176,
            false
        ) @Composable {
            // This label uses the same common_mail_address resource as the create and reset
            // screens, so a single string edit changes all three.
            Text(stringResource(R.string.common_mail_address))
        } as @Composable () -> Unit

    var lambda3: @Composable () -> Unit =
        composableLambdaInstance(
            971455625,
            false
        ) @Composable {
            Icon(Icons.Filled.Email, "")
        } as @Composable () -> Unit

    var passwordLambda: @Composable () -> Unit =
        composableLambdaInstance(
            1433981055,
            false
        ) @Composable {
            Text(stringResource(R.string.common_password))
        } as @Composable () -> Unit

    /**
     * The icon here is Lock while lambda3 shows Email; both come from Icons.Filled and have an
     * empty content description.
     */
    var lambda5: @Composable () -> Unit =
        composableLambdaInstance(
            -2028055680,
            false
        ) @Composable {
            Icon(Icons.Filled.Lock, "")
        } as @Composable () -> Unit
}
