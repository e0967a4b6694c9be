/*
 * Static setters that store injected dependencies into fields of a SettingFragment, one field
 * each. The field names differ from the parameter names: the ToggleCallback router lands in
 * progressDialogManager, and the FeedbackDisplay lands in snackbarManager.
 */
package app.settings.ui;

import app.dialog.ToggleCallback;

import app.preferences.PreferenceStore;

import com.telletix.locari.provider.FeedbackDisplay;

public final class FragmentFieldInjector {
  public static void injectRouter(SettingFragment instance, ToggleCallback router) {
    instance.progressDialogManager = router;
  }

  public static void injectProviderHelper(SettingFragment instance, FeedbackDisplay providerHelper) {
    instance.snackbarManager = providerHelper;
  }

  public static void injectPreferences(SettingFragment instance, PreferenceStore preferences) {
    instance.userPreferences = preferences;
  }
}
