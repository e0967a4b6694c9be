package com.telletix.locari.presentation.view.account;

/**
 * Hilt_CreateActivity casts its generated component to this type to inject fields.
 */
public interface CreateActivityInjector {
  void inject(CreateActivity ac);
}
