package app.settings.ui;

/**
 * Called at most once per fragment, from injectIfNeeded in the settings base.
 */
public interface FragmentInjector {
  void injectFragment(SettingFragment settingFragment);
}
