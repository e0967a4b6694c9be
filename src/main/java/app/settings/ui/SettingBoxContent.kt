package app.settings.ui

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import app.preferences.PreferenceStore
import app.defaults.AppColors
import app.util.combinePadding
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import java.time.LocalDate
import my.nanihadesuka.compose.LazyColumnScrollbar

/**
 * Holds the state and callbacks for the settings list so the composable body can be split into
 * small functions without threading each value through.
 */
internal class SettingBoxContent(
  val density: Density,
  val state: LazyListState,
  val showBirthdayDialog: State<Boolean>,
  val onDismiss: () -> Unit,
  val onOpenDialog: () -> Unit,
  val onClose: () -> Unit,
  val viewModel: SettingViewModel,
  val isBusy: State<Boolean>,
  val isShown: MutableState<Boolean>,
  val birthday: State<LocalDate>,
  val context: Context,
  val flag: State<Boolean>,
  val preferences: PreferenceStore,
  val enabled: State<Boolean>,
  val selected: MutableState<Boolean>,
  val count: State<Int>,
  val onItemSelected: MutableState<Boolean>,
  val onReset: MutableState<Boolean>,
  val onAction: () -> Unit,
) {
  @Composable
  operator fun invoke(
    boxWithConstraintsScope: BoxWithConstraintsScope,
  ) {
    boxContent(boxWithConstraintsScope)
  }

  @Composable
  fun boxContent(
    boxWithConstraintsScope: BoxWithConstraintsScope,
  ) {
    val limit = boxWithConstraintsScope.constraints.maxWidth
    // Horizontal padding that keeps the list at most 600dp wide and centered.
    val offset = remember(limit, density) {
      // Example: a 1000dp-wide box gives (1000 - 600) / 2 = 200dp on each side; anything at or
      // under 600dp clamps to 0dp so narrow screens use the full width.
      PaddingValues(horizontal = max((with(density) { limit.toDp() } - 600.dp) / 2, 0.dp))
    }
    LazyColumnScrollbar(
      listState = state,
      thickness = 4.dp,
      padding = 0.dp,
      thumbColor = AppColors.surface().copy(alpha = 0.5f),
    ) {
      scrollContent(boxWithConstraintsScope, offset)
    }
  }

  @Composable
  private fun scrollContent(
    boxWithConstraintsScope: BoxWithConstraintsScope,
    offset: PaddingValues,
  ) {
    val modifier = with(boxWithConstraintsScope) {
      // The interop connection lets this list take part in nested scrolling with a surrounding
      // View-based scrolling parent.
      Modifier.nestedScroll(rememberNestedScrollInteropConnection()).align(Alignment.TopCenter)
    }
    // Navigation-bar insets are merged with the centering padding so the last rows can scroll
    // clear of the system bar.
    val contentPadding = combinePadding(WindowInsets.navigationBars.asPaddingValues(), offset)
    LazyColumn(
      modifier = modifier,
      state = state,
      contentPadding = contentPadding,
    ) {
      settingItems()
    }
  }

  /**
   * Items are keyed by position only, so changing this order or the branch contents shifts scroll
   * position when showBirthdayDialog flips.
   */
  private fun LazyListScope.settingItems() {
    item(content = SettingListItems.listTop)
    // showBirthdayDialog selects between the guest rows (login, sign-up) and the member rows
    // (account, account info).
    if (!showBirthdayDialog.value) {
      item(content = SettingListItems.guestHeader)
      item { LoginItem(onClick = onDismiss) }
      item(content = SettingListItems.guestDivider)
      item { SignUpItem(onClick = onOpenDialog) }
      item(content = SettingListItems.guestFooter)
    } else {
      item(content = SettingListItems.memberHeader)
      item(content = SettingListItems.memberTitle)
      item { AccountItem(onClick = onClose) }
      item(content = SettingListItems.memberDivider)
      item { AccountInfoItem(viewModel = viewModel, isBusy = isBusy) }
      item(content = SettingListItems.memberFooter)
    }
    item(content = SettingListItems.accountSpacer)
    item(content = SettingListItems.profileHeader)
    item(content = SettingListItems.birthdayDivider)
    item { BirthdayItem(isShown = isShown, birthday = birthday) }
    item(content = SettingListItems.profileDivider)
    item { ProfileItem(viewModel = viewModel, context = context) }
    item(content = SettingListItems.notificationDivider)
    item { NotificationItem(flag = flag, preferences = preferences, viewModel = viewModel, context = context) }
    item(content = SettingListItems.preferenceDivider)
    item { PreferenceSwitchItem(enabled = enabled, preferences = preferences) }
    item(content = SettingListItems.darkModeDivider)
    // The dark-mode row receives selected as its visibility flag and count as the current mode
    // index.
    item { DarkModeItem(isShown = selected, darkMode = count) }
    item(content = SettingListItems.profileFooter)
    item(content = SettingListItems.supportSpacer)
    item(content = SettingListItems.supportHeader)
    item(content = SettingListItems.helpDivider)
    item { HelpItem(viewModel = viewModel, context = context) }
    item(content = SettingListItems.contactDivider)
    item { ContactItem(viewModel = viewModel, context = context) }
    item(content = SettingListItems.termsDivider)
    item { TermsItem(viewModel = viewModel, context = context) }
    item(content = SettingListItems.privacyPolicyDivider)
    item { PrivacyPolicyItem(viewModel = viewModel, context = context) }
    item(content = SettingListItems.reviewDivider)
    item { ReviewItem(viewModel = viewModel, context = context) }
    item(content = SettingListItems.cacheClearDivider)
    item { CacheClearItem(isShown = onItemSelected) }
    item(content = SettingListItems.licenseDivider)
    item { LicenseItem(viewModel = viewModel, context = context) }
    item(content = SettingListItems.aboutDivider)
    item { AboutItem(viewModel = viewModel, context = context) }
    item(content = SettingListItems.supportFooter)
    // Logout and withdraw rows appear only in the member branch, using the same flag as above.
    if (showBirthdayDialog.value) {
      item(content = SettingListItems.logoutSpacer)
      item(content = SettingListItems.logoutHeader)
      item { LogoutItem(isShown = onReset) }
      item(content = SettingListItems.logoutFooter)
      item(content = SettingListItems.withdrawSpacer)
      item(content = SettingListItems.withdrawHeader)
      item { WithdrawItem(onClick = onAction) }
      item(content = SettingListItems.withdrawFooter)
      item(content = SettingListItems.memberSectionFooter)
    }
    item(content = SettingListItems.footerSpacer)
    item(content = SettingListItems.listFooter)
    item(content = SettingListItems.bottomSpacer)
  }
}
