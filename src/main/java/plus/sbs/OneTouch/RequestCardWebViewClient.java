package plus.sbs.OneTouch;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Prints each page the WebView finishes loading.
 */
class RequestCardWebViewClient extends WebViewClient {
    final NewRequestCardActivity activity;

    RequestCardWebViewClient(NewRequestCardActivity a) {

        activity = a;

    }

    // Let the WebView load every URL itself.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // for web view simple print
        activity.printWebView(view);
        // Cleared after printing.
        activity.receiptView = null;

    }
}
