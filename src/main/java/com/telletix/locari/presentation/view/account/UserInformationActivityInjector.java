package com.telletix.locari.presentation.view.account;

/**
 * Hilt_UserInformationActivity casts its generated component to this type to inject fields.
 */
public interface UserInformationActivityInjector {
  void inject(UserInformationActivity ac);
}
