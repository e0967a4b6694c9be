package com.telletix.locari.presentation.view.account;

/**
 * Hilt_LoginActivity casts its generated component to this type to inject fields.
 */
public interface LoginActivityInjector {
  void inject(LoginActivity ac);
}
