/*
 * Shows a remote product page in a WebView and keeps link navigation inside it. onCreate turns on
 * JavaScript and zoom, fits the page to the screen width, clears the cache and loads the page.
 * Pages opened from links show a progress bar until myWebClient sees them finish. The back key
 * first moves through the WebView's history and closes the activity only when there is nothing
 * left to go back to.
 */
package com.telrania.menhairstyles.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.telrania.menhairstyles.R;

public class ProductActivity extends LocalizationActivity {

    private WebView mWebAdPurchase;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView; calling it after the content is set
        // throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_product);

        try {
            getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

            mWebAdPurchase = findViewById(R.id.web_ad_purchase);
            progressBar = findViewById(R.id.progressBar1);

            mWebAdPurchase.setWebViewClient(new myWebClient());
            mWebAdPurchase.getSettings().setJavaScriptEnabled(true);
            mWebAdPurchase.getSettings().setBuiltInZoomControls(true);
            // Overview mode together with a wide viewport zooms the page out so its full width
            // fits the screen.
            mWebAdPurchase.getSettings().setLoadWithOverviewMode(true);
            mWebAdPurchase.getSettings().setUseWideViewPort(true);
            // true also removes cached files on disk, so the page is fetched again each time.
            mWebAdPurchase.clearCache(true);


            try {
                mWebAdPurchase.loadUrl("http://product-page.example/beautyTips1.html");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }catch (Exception e){
            Toast.makeText(ProductActivity.this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key while history remains. Otherwise super handles it, which
        // leads on to onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebAdPurchase.canGoBack()) {
            mWebAdPurchase.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Returning true after calling loadUrl keeps link clicks inside this WebView. The first
         * load in onCreate does not pass through here, so the bar is shown only for pages opened
         * from links.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            progressBar.setVisibility(View.VISIBLE);

            try {
                view.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Any finished page hides the bar, including the first one.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

}
