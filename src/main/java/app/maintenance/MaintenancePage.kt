package app.maintenance

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.c_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.ui.e_2
import androidx.compose.ui.platform.e0_2
import androidx.compose.ui.platform.q1_2

import com.telletix.locari.R

import e2.y_2

import g0.b1_2
import g0.m2_2

import k2.j_2

import app.ui.ext.IntentLauncher

import n0.Composer
import n0.ComposerKt
import n0.i2_2
import n0.i_2
import n0.k3_2
import n0.z1_2

import app.defaults.AppColors

import r1.f_2
import r1.w_2

import t1.ComposeUiNode

import u.s_2

import x.g_2
import x.h_2
import x.m0_2

import z1.d_2
import z1.h0_2
import z1.z_2

/**
 * Maintenance page: logo, title, message and a footer whose link opens the app's social account.
 */
fun MaintenancePage(composer: Composer, changed: Int) {
    val startedComposer = composer.j(824175302)
    if (changed == 0 && startedComposer.k()) {
        startedComposer.K()
    } else {
        if (ComposerKt.K()) {
            ComposerKt.V(824175302, changed, -1, "com.telletix.locari.presentation.view.maintenance.MaintenancePage (MaintenanceActivity.kt:107)")
        }
        val context: Context = startedComposer.l(e0_2.g())
        val nestedScrollConnection = q1_2.h(null, startedComposer, 0, 1)
        val materialTheme = b1_2.a
        val themeChanged = b1_2.b
        val columnModifier = androidx.compose.ui.input.nestedscroll.a_2.b(c_2.d(o_2.f(e_2.a_5, 0.0f, 1, null), materialTheme.a(startedComposer, themeChanged).n(), null, 2, null), nestedScrollConnection, null, 2, null)
        val alignment = z0.b_2.a
        startedComposer.B(-483455358)
        val measurePolicy = g_2.a(x.b_2.a.d(), alignment.f(), startedComposer, 48)
        startedComposer.B(-1323940314)
        val compositeKeyHash = i_2.a(startedComposer, 0)
        val localMap = startedComposer.s()
        val nodeCompanion = ComposeUiNode.h5
        val nodeFactory = nodeCompanion.a()
        val skippableContent = w_2.c(columnModifier)
        // i_2.c() runs only when the value from n() is not an n0.e_2.
        if (startedComposer.n() !is n0.e_2<*>) {
            i_2.c()
        }
        startedComposer.H()
        if (startedComposer.g()) {
            startedComposer.h(nodeFactory)
        } else {
            startedComposer.t()
        }
        val updaterComposer = k3_2.a(startedComposer)
        k3_2.c(updaterComposer, measurePolicy, nodeCompanion.e())
        k3_2.c(updaterComposer, localMap, nodeCompanion.g())
        val setCompositeKeyHash = nodeCompanion.b()
        // The hash is written only when g() is true or the stored value differs from
        // compositeKeyHash. This avoids a redundant update on every pass.
        if (updaterComposer.g() || updaterComposer.C() != compositeKeyHash) {
            updaterComposer.u(compositeKeyHash)
            updaterComposer.q(compositeKeyHash, setCompositeKeyHash)
        }
        skippableContent(i2_2.a(i2_2.b(startedComposer)), startedComposer, 0)
        startedComposer.B(2058660585)
        val columnScope = x.i_2.a
        // The same call with 1.0f appears again after the message, so the logo, title and message
        // sit between two matching calls.
        m0_2.a(h_2.c(columnScope, e_2.a_5, 1.0f, false, 2, null), startedComposer, 0)
        val logoPainter = w1.e_2.d(R.drawable.logo_icon, startedComposer, 6)
        val contentScale = f_2.a.b()
        s_2.a(logoPainter, null, androidx.compose.foundation.layout.l_2.m(o_2.r(e_2.a_5, n2.g_2.m(150)), 0.0f, n2.g_2.m(26), 0.0f, 0.0f, 13, null), null, contentScale, 0.0f, null, startedComposer, 25016, 104)
        val title = w1.h_2.a(R.string.maintenance_view_title, startedComposer, 6)
        val titleStyle = h0_2.c(materialTheme.c(startedComposer, themeChanged).f(), AppColors.textColor(startedComposer, 0), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777214, null)
        m2_2.b(title, androidx.compose.foundation.layout.l_2.m(e_2.a_5, 0.0f, n2.g_2.m(10), 0.0f, 0.0f, 13, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, startedComposer, 48, 0, 65532)
        val message = w1.h_2.a(R.string.maintenance_view_message, startedComposer, 6)
        val messageStyle = h0_2.c(materialTheme.c(startedComposer, themeChanged).a(), AppColors.textColor(startedComposer, 0), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, j_2.g(j_2.b.a()), null, 0L, null, null, null, null, null, null, 16744446, null)
        m2_2.b(message, androidx.compose.foundation.layout.l_2.k(e_2.a_5, 0.0f, n2.g_2.m(24), 1, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, messageStyle, startedComposer, 48, 0, 65532)
        m0_2.a(h_2.c(columnScope, e_2.a_5, 1.0f, false, 2, null), startedComposer, 0)
        // Footer: the middle part is a bold, colored link tagged with a "URL" annotation.
        startedComposer.B(1696236648)
        val builder = d_2.a_2(0, 1, null)
        builder.f(w1.h_2.a(R.string.maintenance_view_footer1, startedComposer, 6))
        // The tag "URL" and the value "twitter" must match the lookup and comparison in onClick.
        // Otherwise the link never fires.
        builder.k("URL", "twitter")
        startedComposer.B(1696236824)
        // Only the text added while this style is pushed, footer2, gets the link color and
        // y_2.b.a() weight.
        val styleIndex = builder.l(z_2(AppColors.linkColor(), 0L, y_2.b.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65530, null))
        try {
            builder.f(w1.h_2.a(R.string.maintenance_view_footer2, startedComposer, 6))
        } finally {
            // The finally block pops the style even if the string lookup throws, so builder pushes
            // and pops stay balanced.
            builder.j(styleIndex)
        }
        startedComposer.Q()
        builder.i()
        builder.f(w1.h_2.a(R.string.maintenance_view_footer3, startedComposer, 6))
        // footerText is built during composition and captured by onClick, which reads its
        // annotations at click time.
        val footerText = builder.m()
        startedComposer.Q()
        val footerStyle = h0_2.c(materialTheme.c(startedComposer, themeChanged).b(), AppColors.textColor(startedComposer, 0), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, j_2.g(j_2.b.a()), null, 0L, null, null, null, null, null, null, 16744446, null)
        val onClick = { offset: Int ->
            val annotation: d_2.b_2? = dk.s_2.U(footerText.h("URL", offset, offset))
            if (annotation != null) {
                if (annotation.e() == "twitter") {
                    // The context read from e0_2.g() during composition is captured here and used
                    // to start a VIEW intent for the external link.
                    IntentLauncher.launch(context, Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/example_account")))
                }
            }
        }
        d0.f_2.a(footerText, columnScope.b(androidx.compose.foundation.layout.l_2.m(e_2.a_5, 0.0f, 0.0f, 0.0f, n2.g_2.m(70), 7, null), alignment.f()), footerStyle, false, 0, 0, null, onClick, startedComposer, 0, 120)
        // Together with 192 and 193, these Q() calls close the groups opened by B() at 150, 126
        // and 124, in reverse order. 175 and 179 close 168 and 164.
        startedComposer.Q()
        startedComposer.v()
        startedComposer.Q()
        startedComposer.Q()
        if (ComposerKt.K()) {
            ComposerKt.U()
        }
    }
    // When o() returns a scope, this function is re-invoked from it, with changed or 1 passed
    // through z1_2.a.
    val scope = startedComposer.o()
    if (scope != null) {
        scope.a { nextComposer: Composer, _: Int ->
            MaintenancePage(nextComposer, z1_2.a(changed or 1))
        }
    }
}
