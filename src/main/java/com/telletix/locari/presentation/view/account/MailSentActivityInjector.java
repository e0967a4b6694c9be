/*
 * Hilt entry point in the activity component whose inject method fills the injectable fields of a
 * MailSentActivity.
 */
package com.telletix.locari.presentation.view.account;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface MailSentActivityInjector {
  void inject(MailSentActivity ac);
}
