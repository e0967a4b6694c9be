package app.config;

import android.app.Application;

import com.telletix.locari.LocariApplication;

/**
 * Application base. Sets up dependency injection.
 */
public abstract class BaseApplication extends Application implements ci.b_2 {

    /**
     * Guards against injecting members more than once.
     */
    private boolean initialized = false;

    @Override public final Object B() {
        return getComponentHolder().B();
    }

    /**
     * The supplier builds the component with this application passed into the module.
     */
    private final zh.d_2 componentHolder = new zh.d_2(new zh.e_2() {
        @Override public Object get() {
            return AppComponent.builder().module(new ai.a_2(BaseApplication.this)).build();
        }
    });

    public final zh.d_2 getComponentHolder() {
        return componentHolder;
    }

    /**
     * Runs the injection at most once per instance, because the flag is set before injecting.
     */
    protected void injectMembers() {
        if (initialized) {
            return;
        }
        initialized = true;

        ((ApplicationInjector)B()).inject((LocariApplication)ci.d_2.a(this));
    }

    /**
     * Injection runs before super.onCreate, so the fields are set before any later onCreate code.
     */
    @Override public void onCreate() {
        injectMembers();
        super.onCreate();
    }
}
