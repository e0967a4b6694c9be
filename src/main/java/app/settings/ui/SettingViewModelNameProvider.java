package app.settings.ui;

public final class SettingViewModelNameProvider implements jj.a_2 {
  public static String getViewModelClassName() {
    // Same string as SettingViewModelName, passed through di.b_2.c before returning.
    return di.b_2.c(SettingViewModelName.getViewModelClassName());
  }
}
