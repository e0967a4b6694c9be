/*
 * Builds the app-wide singleton component on demand through an ApplicationComponentManager and
 * injects the application's own fields from it during onCreate. injectMembers casts the component
 * to ApplicationInjector and passes this object as a LocariApplication, so the concrete
 * application must be one for the cast to succeed.
 */
package app.config;

import android.app.Application;

import com.telletix.locari.DaggerLocariApplication_HiltComponents_SingletonC;
import com.telletix.locari.LocariApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Application base. Sets up dependency injection.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {

    /**
     * Makes injectMembers run its injection once per instance, even if it is called again.
     */
    private boolean initialized = false;

    /**
     * Not final: Hilt's processor also writes a Hilt_LocariApplication over this class, which overrides it.
     */
    @Override public Object generatedComponent() {
        return getComponentHolder().generatedComponent();
    }

    private final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
        @Override public Object get() {
            return DaggerLocariApplication_HiltComponents_SingletonC.builder().applicationContextModule(new ApplicationContextModule(BaseApplication.this)).build();
        }
    });

    public final ApplicationComponentManager getComponentHolder() {
        return componentHolder;
    }

    protected void injectMembers() {
        if (initialized) {
            return;
        }
        initialized = true;

        ((ApplicationInjector)generatedComponent()).inject((LocariApplication)UnsafeCasts.unsafeCast(this));
    }

    @Override public void onCreate() {
        injectMembers();
        // Injection happens before super.onCreate so the fields are already set when the rest of
        // startup runs.
        super.onCreate();
    }
}
