package app.maintenance

import androidx.compose.runtime.Composable
import theme.AppTheme

/**
 * Singleton composable lambdas used by the maintenance screen.
 */
object MaintenanceComposables {

    /** Shows the maintenance page. */
    val lambda1: @Composable () -> Unit = {
        // lambda1 and lambda3 have the same body, but stay two distinct lambdas.
        MaintenancePage()
    }

    /** Wraps [lambda1] in the app panel. */
    val lambda2: @Composable () -> Unit = {
        // lambda1 is declared above, so it is already initialized when this body runs.
        AppTheme { MaintenanceComposables.lambda1() }
    }

    /** Shows the maintenance page. */
    val lambda3: @Composable () -> Unit = {
        MaintenancePage()
    }
}
