/*
 * Holds seven composable lambdas for the account-creation screen. One renders CreatePage, and the
 * other six form label and icon pairs for the mail address, password and re-entered password
 * fields. Each is built once through composableLambdaInstance when the object is first accessed,
 * and it is then reused by whoever reads the field. The fields are var, so an assignment replaces
 * the shared lambda for every later reader.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R

// Cached composable lambdas shared by the CreateActivity screen.
object CreateActivityComposables {

    /**
     * Every field passes a fixed integer key and false as the tracked flag to
     * composableLambdaInstance.
     */
    var lambda1: @Composable () -> Unit =
        composableLambdaInstance(
            -1636207231,
            false
        ) @Composable {
            // The empty lambda makes the second argument a no-op whenever CreatePage invokes it,
            // and the view model is constructed inside the composable body.
            CreatePage(CreateAccountViewModel(), {})
        } as @Composable () -> Unit

    var mailAddressLambda: @Composable () -> Unit =
        composableLambdaInstance(
            1406277444,
            false
        ) @Composable {
            // stringResource resolves during composition, so the label follows the current
            // configuration's locale.
            Text(stringResource(R.string.common_mail_address))
        } as @Composable () -> Unit

    var lambda3: @Composable () -> Unit =
        composableLambdaInstance(
            1457321059,
            false
        ) @Composable {
            Icon(Icons.Filled.Email, "")
        } as @Composable () -> Unit

    var passwordLambda: @Composable () -> Unit =
        composableLambdaInstance(
            -1997646675,
            false
        ) @Composable {
            Text(stringResource(R.string.common_password))
        } as @Composable () -> Unit

    var lambda5: @Composable () -> Unit =
        composableLambdaInstance(
            -189372916,
            false
        ) @Composable {
            Icon(Icons.Filled.Lock, "")
        } as @Composable () -> Unit

    var reinputPasswordLambda: @Composable () -> Unit =
        composableLambdaInstance(
            -2005026996,
            false
        ) @Composable {
            Text(stringResource(R.string.create_view_reinput_password_hint))
        } as @Composable () -> Unit

    var lambda7: @Composable () -> Unit =
        composableLambdaInstance(
            -196753237,
            false
        ) @Composable {
            // Unlike lambda5, this Lock icon is tinted Color.Gray, so the re-entry field's icon
            // looks different from the first password field's icon.
            Icon(Icons.Filled.Lock, "", tint = Color.Gray)
        } as @Composable () -> Unit
}
