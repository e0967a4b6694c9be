package app.settings.ui;

/**
 * Holds a fixed class name string for the setting view model.
 */
public final class SettingViewModelName {
  public static String getViewModelClassName() {
    return "com.telletix.locari.presentation.view.home.settings.SettingViewModel";
  }
}
