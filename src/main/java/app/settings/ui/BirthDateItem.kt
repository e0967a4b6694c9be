/*
 * Renders the birth-date settings row: it shows the date held in birthDate and, on tap, sets the
 * shared showPicker flag to true; nothing here sets it back to false.
 */
package app.settings.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.ui.ext.formatDate
import com.telletix.locari.R
import java.time.LocalDate
import presentation.component.ListItem

internal class BirthDateItem(
    private val showPicker: MutableState<Boolean>,
    private val birthDate: State<LocalDate?>,
) {
    @Composable
    fun LazyItemScope.BirthDateContent() {
        ListItem(
            headline = stringResource(R.string.user_settings_view_birth_title),
            value = remember(birthDate.value){ birthDate.value?.formatDate("yyyy年M月d日") ?: "" },
            onClick = remember(showPicker){ { showPicker.value = true } },
        )
    }
}
