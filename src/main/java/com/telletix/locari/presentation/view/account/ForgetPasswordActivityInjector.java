package com.telletix.locari.presentation.view.account;

/**
 * Hilt_ForgetPasswordActivity casts its generated component to this type to inject fields.
 */
public interface ForgetPasswordActivityInjector {
  void inject(ForgetPasswordActivity ac);
}
