/*
 * Opens a URL in a full-screen translucent dialog that holds a WebView. show() stores the URL in
 * the fragment's argument bundle under URL_ARG_KEY and adds the fragment under FRAGMENT_TAG.
 * onCreateDialog reads the URL back when the framework builds the dialog.
 */
package com.elvovia.ad.internal.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewDialogFragment extends DialogFragment {
    public static final String FRAGMENT_TAG = "com.elvovia.ad.internal.view.h";
    public static final String URL_ARG_KEY = (WebViewDialogFragment.class.getName() + "bundle.key.url");

    public static void show(Activity currentActivity, String url) {
        WebViewDialogFragment dialogFragment = new WebViewDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_ARG_KEY, url);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(currentActivity.getFragmentManager(), FRAGMENT_TAG);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnKeyListener(new WebViewBackKeyListener(webView));
        Bundle args = getArguments();
        // Without arguments the dialog still opens, showing an empty WebView.
        if (args != null) {
            webView.loadUrl(args.getString(URL_ARG_KEY));
        }
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        return dialog;
    }
}
