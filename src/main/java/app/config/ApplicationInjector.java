/*
 * Hilt entry point on the singleton component whose inject call fills a LocariApplication's
 * dependency fields.
 */
package app.config;

import com.telletix.locari.LocariApplication;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Contract for injecting dependencies.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface ApplicationInjector {

    void inject(LocariApplication instance);
}
