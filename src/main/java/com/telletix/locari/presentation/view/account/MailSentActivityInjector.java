package com.telletix.locari.presentation.view.account;

/**
 * Hilt_MailSentActivity casts its generated component to this type to inject fields.
 */
public interface MailSentActivityInjector {
  void inject(MailSentActivity ac);
}
