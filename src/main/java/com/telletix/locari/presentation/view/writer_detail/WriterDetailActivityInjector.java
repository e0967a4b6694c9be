package com.telletix.locari.presentation.view.writer_detail;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/**
 * The activity component's entry point that WriterDetailActivityBase injects the activity through.
 */
@EntryPoint
@InstallIn(ActivityComponent.class)
public interface WriterDetailActivityInjector {
  /**
   * The activity component implements this, which is why the base's cast of generatedComponent()
   * holds.
   */
  void injectActivity(WriterDetailActivity unsafeCastedInstance);
}
