/*
 * Builds the scrollable settings body inside a BoxWithConstraints. The box's max width sets a
 * centering padding, a scrollbar wraps a LazyColumn, and the column is filled with rows in a fixed
 * order. One shared LazyListState ties the scrollbar thumb to the list's scroll. Apart from
 * density, state and showBirthdayDialog, every constructor argument is handed to a row object
 * built inside an item. State values are read during composition, so a change to one recomposes
 * the rows that use it, and showBirthdayDialog swaps one group of rows near the top and adds
 * another near the bottom.
 */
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
import app.ui.ext.plus
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import java.time.LocalDate
import my.nanihadesuka.compose.LazyColumnScrollbar

/**
 * Holds the state and callbacks for every row; it renders nothing until it is invoked with a box
 * scope.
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
  val birthday: State<LocalDate?>,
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
  /**
   * Lets the instance be called like a function with the box scope; it only delegates to
   * boxContent.
   */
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
    // Max width in pixels, taken from the incoming constraints; the density is needed to turn it
    // into dp.
    val limit = boxWithConstraintsScope.constraints.maxWidth
    // Horizontal padding that keeps the list at most 600dp wide and centered.
    val offset = remember(limit, density) {
      // Example: 2400px at density 2 is 1200dp, giving (1200-600)/2 = 300dp on each side; 800px is
      // 400dp, and its -100dp is clamped to 0. remember reruns this only when the width or the
      // density changes.
      PaddingValues(horizontal = max((with(density) { limit.toDp() } - 600.dp) / 2, 0.dp))
    }
    // The scrollbar reads the same state as the LazyColumn below; with a separate state the thumb
    // would stay still while the list scrolls.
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
    // align is a BoxScope member, so it needs the box scope as receiver; the interop connection
    // passes nested scroll events on to a View-based parent.
    val modifier = with(boxWithConstraintsScope) {
      Modifier.nestedScroll(rememberNestedScrollInteropConnection()).align(Alignment.TopCenter)
    }
    // Navigation-bar insets are joined to the centering padding through the project's plus
    // extension.
    val contentPadding = WindowInsets.navigationBars.asPaddingValues() plus offset
    LazyColumn(
      modifier = modifier,
      state = state,
      contentPadding = contentPadding,
    ) {
      settingItems()
    }
  }

  /**
   * Items are appended in call order and have no keys, so the list tracks them by position. When
   * showBirthdayDialog turns true, the five top items become six and nine more are added near the
   * bottom, which shifts the index of every later row. Row objects are created inside each item's
   * lambda, so every composition of an item makes a new one.
   */
  private fun LazyListScope.settingItems() {
    item(content = ComposableSingletons.spacerLambda1)
    // Reading .value here ties the item set to this state, so a change rebuilds the list content.
    if (!showBirthdayDialog.value) {
      item(content = ComposableSingletons.separatorLambda2)
      item { SettingLoginItem(onClick = onDismiss)(this) }
      item(content = ComposableSingletons.iconLambda3)
      item { SettingCreateAccountItem(onClick = onOpenDialog)(this) }
      item(content = ComposableSingletons.separatorLambda4)
    } else {
      item(content = ComposableSingletons.accountTextLambda5)
      item(content = ComposableSingletons.separatorLambda6)
      item { SettingChangeInfoItem(onClick = onClose)(this) }
      item(content = ComposableSingletons.iconLambda7)
      item { with(MailMagazineItem(model = viewModel, state = isBusy)) { MailMagazineContent() } }
      item(content = ComposableSingletons.separatorLambda8)
    }
    item(content = ComposableSingletons.spacerLambda9)
    item(content = ComposableSingletons.appSettingsTextLambda10)
    item(content = ComposableSingletons.separatorLambda11)
    // The row gets the writable isShown state itself, so any write it makes reaches every other
    // reader of isShown.
    item { with(BirthDateItem(showPicker = isShown, birthDate = birthday)) { BirthDateContent() } }
    item(content = ComposableSingletons.iconLambda12)
    item { with(ViewHistoryItem(model = viewModel, context = context)) { ViewHistoryContent() } }
    item(content = ComposableSingletons.iconLambda13)
    item { with(PushNotificationItem(state = flag, prefs = preferences, model = viewModel, context = context)) { PushNotificationContent() } }
    item(content = ComposableSingletons.iconLambda14)
    item { with(VideoAutoPlayItem(state = enabled, prefs = preferences)) { VideoAutoPlayContent() } }
    item(content = ComposableSingletons.iconLambda15)
    item { with(DarkModeItem(showPicker = selected, darkMode = count)) { DarkModeContent() } }
    item(content = ComposableSingletons.separatorLambda16)
    item(content = ComposableSingletons.spacerLambda17)
    item(content = ComposableSingletons.supportTextLambda18)
    item(content = ComposableSingletons.separatorLambda19)
    item { SettingMediaPolicyItem(model = viewModel, context = context)(this) }
    item(content = ComposableSingletons.iconLambda20)
    item { SettingExternalServicePolicyItem(model = viewModel, context = context)(this) }
    item(content = ComposableSingletons.iconLambda21)
    item { UserPolicyItem(viewModel = viewModel, context = context).UserPolicyContent(this) }
    item(content = ComposableSingletons.iconLambda22)
    item { PrivacyPolicyItem(viewModel = viewModel, context = context).PrivacyPolicyContent(this) }
    item(content = ComposableSingletons.iconLambda23)
    item { SettingReviewItem(model = viewModel, context = context)(this) }
    item(content = ComposableSingletons.iconLambda24)
    item { SettingContactUsItem(state = onItemSelected)(this) }
    item(content = ComposableSingletons.iconLambda25)
    item { SettingOssItem(model = viewModel, context = context)(this) }
    item(content = ComposableSingletons.separatorLambda26)
    item { SettingAboutUsItem(model = viewModel, context = context)(this) }
    item(content = ComposableSingletons.separatorLambda27)
    // Same condition as the top block: these nine items exist only while showBirthdayDialog is
    // true.
    if (showBirthdayDialog.value) {
      item(content = ComposableSingletons.spacerLambda28)
      item(content = ComposableSingletons.separatorLambda29)
      item { SettingLogoutItem(state = onReset)(this) }
      item(content = ComposableSingletons.separatorLambda30)
      item(content = ComposableSingletons.spacerLambda31)
      item(content = ComposableSingletons.separatorLambda32)
      item { SettingUnsubscribeItem(onUnsubscribe = onAction)(this) }
      item(content = ComposableSingletons.separatorLambda33)
      item(content = ComposableSingletons.spacerLambda34)
    }
    item(content = ComposableSingletons.logoLambda41)
    item(content = ComposableSingletons.versionTextLambda40)
    item(content = ComposableSingletons.copyrightTextLambda42)
  }
}
