/*
 * Holds fixed composable lambdas as static fields, since @JvmField on an object property exposes
 * it without a getter. Two of them draw a visibility icon with an empty content description, and
 * the fourth stacks sample Input and UnderlineInput fields in one padded column on the theme
 * background. The column reuses inputLambda2 and inputLambda3 as trailing icons; it reads them
 * only when composed, after the object has finished initializing.
 */
package presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

object InputComposableSingletons {
    /**
     * Empty composable; composing it emits nothing.
     */
    @JvmField
    val inputLambda1: @Composable () -> Unit = {}

    /**
     * Trailing icon for the last Input sample.
     */
    @JvmField
    val inputLambda2: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Filled.Visibility, contentDescription = "")
    }
    /**
     * Same icon as inputLambda2, passed to the last UnderlineInput sample.
     */
    @JvmField
    val inputLambda3: @Composable () -> Unit = @Composable {
        Icon(imageVector = Icons.Filled.Visibility, contentDescription = "")
    }

    @JvmField
    val inputLambda4: @Composable () -> Unit = @Composable {
        Column(
            modifier =
            Modifier
                .background(MaterialTheme.colorScheme.background)
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One gap height of 10 dp between each pair of samples: ten fields give nine spacers.
            val h = 10f
            Input(text = "テキスト", {})
            Spacer(modifier = Modifier.height(h.dp))
            Input(text = "テキスト", {}, enabled = false)
            Spacer(modifier = Modifier.height(h.dp))
            // The error argument is a lambda that returns the message, not a plain string.
            Input(text = "テキスト", {}, error = { "エラー" })
            Spacer(modifier = Modifier.height(h.dp))
            Input(text = "テキスト", {}, error = { "エラー" })
            Spacer(modifier = Modifier.height(h.dp))
            Input(text = "テキスト", {}, trailingIcon = inputLambda2)
            Spacer(modifier = Modifier.height(h.dp))
            // UnderlineInput takes a TextFieldValue rather than a String, so the same sample text
            // is wrapped here.
            UnderlineInput(value = TextFieldValue("テキスト"), { })
            Spacer(modifier = Modifier.height(h.dp))
            UnderlineInput(value = TextFieldValue("テキスト"), { }, enabled = false)
            Spacer(modifier = Modifier.height(h.dp))
            UnderlineInput(value = TextFieldValue("テキスト"), { }, error = { "エラー" })
            Spacer(modifier = Modifier.height(h.dp))
            UnderlineInput(value = TextFieldValue("テキスト"), { }, error = { "エラー" })
            Spacer(modifier = Modifier.height(h.dp))
            UnderlineInput(value = TextFieldValue("テキスト"), { }, trailingIcon = inputLambda3)
        }
    }
}
