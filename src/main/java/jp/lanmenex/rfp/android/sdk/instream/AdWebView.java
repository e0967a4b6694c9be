/*
 * Shows ad HTML in a WebView with JavaScript on and clicks, long clicks and focus off. Each
 * loadData call hides the view, and it becomes visible again only after the page finishes loading
 * and has been zoomed.
 */
package jp.lanmenex.rfp.android.sdk.instream;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.fingerprint.FingerprintResources;

public class AdWebView extends WebView {
    private ProgressBar progressBar = null;

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        setWebViewClient(webViewClient);
        setClickable(false);
        setLongClickable(false);
        setFocusable(false);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        setVisibility(View.INVISIBLE);
        super.loadData(data, mimeType, encoding);
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The zoom runs as a javascript: URL once the page has finished, so the body exists.
            // getDimension gives the resource's value in pixels for the current display, so the
            // zoom follows screen density.
            view.loadUrl("javascript:document.body.style.zoom = " + getResources().getDimension(FingerprintResources.resourceId) + ";");
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            setVisibility(View.VISIBLE);
        }
    };
}
