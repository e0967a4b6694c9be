// Stand-in for a Five SDK class absent from the tree, which WebViewDialogFragment uses as the key
// listener of its WebView, where the back key goes back in the page history while there is one.
package com.elvovia.ad.internal.view;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class WebViewBackKeyListener implements View.OnKeyListener {
    private final WebView webView;

    WebViewBackKeyListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) return false;
        if (event.getAction() == KeyEvent.ACTION_UP) webView.goBack();
        return true;
    }
}
