package com.velnevio.mydefaultpname;

import android.app.ActionBar;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velnevio.mydefaultpname.actionbar.factory.ActionBarFactory;
import com.velnevio.mydefaultpname.banners.BannerSourceFactory;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.wvc2017.R;

/**
 * Activity that displays a PDF in the bundled web PDF viewer.
 */
public class PdfWebviewActivity extends BaseActivity {
    /** The PDF viewer */
    private WebView pdfWebView = null;
    
    @Override
    protected final void setupHeader() {
        actionBar = ActionBarFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
		actionBar.setTitle(getIntent().getStringExtra("title"));
		
    	BannerSourceFactory bannerFactory = new BannerSourceFactory(getEventInfo(), getBannerSettings(), imageLoader, getTracker());
		this.setBanner(bannerFactory.createBanner("Default"));
    }	

	@Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentLayout(R.layout.pdf_webview);
        
        // Get the incoming arguments
        String pdfName = getIntent().getStringExtra("pdfName");        
        
        // Setup the PDF viewer.
        pdfWebView = findViewById(R.id.pdf_webview);
        final WebSettings settings = pdfWebView.getSettings();
        // The bundled viewer page renders the PDF with script, so without JavaScript nothing would
        // be shown.
        settings.setJavaScriptEnabled(true);

        // The viewer page is loaded from a file URL and needs these settings
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);

        settings.setBuiltInZoomControls(true);
      
        // Without a WebChromeClient the WebView drops JavaScript dialogs from the viewer page.
        pdfWebView.setWebChromeClient(new WebChromeClient());
        
    	// Uri.encode keeps characters such as '&', '?' or spaces in the name inside the single pdf
    	// query parameter.
    	String viewerUrl = "file:///android_asset/pdfviewer/index.html?pdf=" + Uri.encode(pdfName);

        pdfWebView.loadUrl(viewerUrl);
    }
    
    @Override
    protected void onResume() {
    	// onResume also runs right after onCreate, so the first display loads the page and then
    	// reloads it at once.
    	super.onResume();

    	// Reload the viewer page
    	pdfWebView.loadUrl("javascript:window.location.reload( true )");
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	
    	// Clear the WebView cache so the PDF is loaded fresh next time
    	pdfWebView.clearCache(true);
    }

}
