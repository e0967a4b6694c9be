package com.telletix.locari.presentation.view.account;

/**
 * Hilt_UnsubscribeActivity casts its generated component to this type to inject fields.
 */
public interface UnsubscribeActivityInjector {
  void inject(UnsubscribeActivity ac);
}
