/*
 * Dagger factory whose value is the setting view model class name. It keeps no state, so get() and
 * the static method yield the same string.
 */
package app.settings.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingViewModelNameProvider implements Factory {
  @Override
  public String get() {
    return getViewModelClassName();
  }

  public static String getViewModelClassName() {
    // Same string as SettingViewModelName, passed through Preconditions.checkNotNullFromProvides before returning.
    return Preconditions.checkNotNullFromProvides(SettingViewModelName.getViewModelClassName());
  }
}
