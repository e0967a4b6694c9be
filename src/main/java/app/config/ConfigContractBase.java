/*
 * Abstract type with no members that combines Hilt's activity-retained component with the activity
 * component builder and retained lifecycle entry points.
 */
package app.config;

public abstract class ConfigContractBase implements
        dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent
{
}
