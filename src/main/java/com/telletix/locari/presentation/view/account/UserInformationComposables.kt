/*
 * Supplies shared composable slots for account forms: each property is a no-argument composable
 * lambda that shows either a localized text from string resources or a Material filled icon,
 * shaped to fit Compose slot parameters.
 */
package com.telletix.locari.presentation.view.account

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.telletix.locari.R

/**
 * As an object, each lambda is created once and every caller gets the same instance.
 */
object UserInformationComposables {

    /**
     * stringResource is read during composition, so the text follows the current locale.
     */
    val mailAddressLabelLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.common_mail_address))
    }
    val passwordIconLambda: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Email, contentDescription = "")
    }
    val passwordLabelLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.common_password))
    }
    val emailIconLambda: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Lock, contentDescription = "")
    }
    val reinputPasswordHintLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.create_view_reinput_password_hint))
    }
    /**
     * Only this icon sets an explicit gray tint; the others use the default tint.
     */
    val trailingIconLambda: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Lock, contentDescription = "", tint = Color.Gray)
    }
}
