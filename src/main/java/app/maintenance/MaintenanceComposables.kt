package app.maintenance

import n0.Composer
import n0.ComposerKt
import app.defaults.AppDefaultsPanel
import u0.c_2

/**
 * Singleton composable lambdas used by the maintenance screen.
 */
object MaintenanceComposables {

    /** Shows the maintenance page. */
    val lambda1: (Composer, Int) -> Unit = c_2.c(-1186695700, false, { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.k()) {
            // This skip branch is taken only when (changed and 0xb) equals 2 and composer.k()
            // returns true.
            composer.K()
        } else {
            if (ComposerKt.K()) {
                // The key here repeats the one passed to c_2.c above. Change both together.
                ComposerKt.V(-1186695700, changed, -1, "com.telletix.locari.presentation.view.maintenance.ComposableSingletons\$MaintenanceActivityKt.lambda-1.<anonymous> (MaintenanceActivity.kt:83)")
            }
            // lambda1 and lambda3 have the same body but different keys, so they stay two distinct
            // groups.
            MaintenancePage(composer, 0)
            if (ComposerKt.K()) {
                ComposerKt.U()
            }
        }
    }) as (Composer, Int) -> Unit

    /** Wraps [lambda1] in the app panel. */
    val lambda2: (Composer, Int) -> Unit = c_2.c(-717957167, false, { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.K()
        } else {
            if (ComposerKt.K()) {
                ComposerKt.V(-717957167, changed, -1, "com.telletix.locari.presentation.view.maintenance.ComposableSingletons\$MaintenanceActivityKt.lambda-2.<anonymous> (MaintenanceActivity.kt:82)")
            }
            // lambda1 is declared above, so it is already initialized when this body runs.
            AppDefaultsPanel.render(false, MaintenanceComposables.lambda1, composer, 48, 1)
            if (ComposerKt.K()) {
                ComposerKt.U()
            }
        }
    }) as (Composer, Int) -> Unit

    /** Shows the maintenance page. */
    val lambda3: (Composer, Int) -> Unit = c_2.c(1012206091, false, { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.K()
        } else {
            if (ComposerKt.K()) {
                ComposerKt.V(1012206091, changed, -1, "com.telletix.locari.presentation.view.maintenance.ComposableSingletons\$MaintenanceActivityKt.lambda-3.<anonymous> (MaintenanceActivity.kt:102)")
            }
            MaintenancePage(composer, 0)
            if (ComposerKt.K()) {
                ComposerKt.U()
            }
        }
    }) as (Composer, Int) -> Unit
}
