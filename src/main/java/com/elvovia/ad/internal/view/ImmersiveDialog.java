/*
 * A full-screen translucent dialog that drives the presenter's lifecycle. On attach it notifies
 * the presenter and starts whichever of its timers exist. The back key closes the presenter unless
 * a rewarded video may not be closed yet. The listener must be an AdPresenter, since both
 * callbacks cast it.
 */
package com.elvovia.ad.internal.view;

import android.app.Dialog;
import android.content.Context;

import com.elvovia.ad.AdPresenter;
import com.elvovia.ad.ErrorLogger;
import com.elvovia.ad.FiveAdFormat;
import com.elvovia.ad.internal.view.ImmersiveAdDialog.AdDialogListener;

public final class ImmersiveDialog extends Dialog {
    public final AdDialogListener listener;

    public ImmersiveDialog(Context context, AdDialogListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.listener = listener;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdPresenter presenter = (AdPresenter) listener;
        presenter.onWindowAttached();
        // Either timer may be absent, so each one is started only when it is set.
        if (presenter.primaryTimer != null) {
            presenter.primaryTimer.start();
        }
        if (presenter.secondaryTimer != null) {
            presenter.secondaryTimer.start();
        }
    }

    @Override
    public final void onBackPressed() {
        AdPresenter presenter = (AdPresenter) listener;
        try {
            // Rewarded videos only close on back once the controller allows it.
            if (presenter.adData.slotConfig.format != FiveAdFormat.VIDEO_REWARD || presenter.controller.canClose()) {
                presenter.close();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
