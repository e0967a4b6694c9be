/*
 * Hilt entry point on the fragment component. HiltSettingsFragmentBase casts its generated
 * component to this to inject a SettingFragment.
 */
package app.settings.ui;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentInjector {
  void injectFragment(SettingFragment settingFragment);
}
