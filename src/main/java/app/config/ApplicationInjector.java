package app.config;

import com.telletix.locari.LocariApplication;

/**
 * Contract for injecting dependencies.
 */
public interface ApplicationInjector {

    /**
     * Sets the dependency fields on the given application.
     */
    void inject(LocariApplication instance);
}
