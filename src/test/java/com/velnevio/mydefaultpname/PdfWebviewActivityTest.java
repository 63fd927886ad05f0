/*
 * Opens the PDF viewer for a stored event and checks what the screen shows. The test stores an
 * event with a portrait banner and nav colours, marks it as the loaded event, and starts the
 * activity with a pdf URL extra and a title extra. After creation it checks three things: the
 * WebView's first URL is a bundled asset page carrying the encoded pdf address, the action bar's
 * custom title has the event's colour, and the header banner is loading the event's image.
 * Starting and resuming the activity must then make the viewer reload.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.mydefaultpname.utils.PreferenceUtils;
import com.velnevio.wvc2017.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PdfWebviewActivityTest {

	@Test
	public void showsThePdfInTheViewerUnderItsTitleAndBanner() throws Exception {
		AppInfo event = new AppInfo();
		event.setEventID("E1");
		event.setPortBanner("http://localhost:1/app-port.png");
		// The navFgColor value '#FFFFFF' is the colour the title span check below expects as
		// Color.WHITE.
		event.setConfigJson("{navBgColor: '#1A3C6E', navFgColor: '#FFFFFF'}");
		DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDao(AppInfo.class).create(event);
		PreferenceUtils.put(EventScribeApplication.LOADED_EVENT_ID, "E1");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfWebviewActivity.class)
				.putExtra("pdfName", "http://localhost:1/docs/floor plan.pdf")
				.putExtra("title", "Floor plan");
		// Only create() runs here, so the URL checked next is the one loaded during creation,
		// before start or resume.
		ActivityController<PdfWebviewActivity> controller = Robolectric.buildActivity(PdfWebviewActivity.class, intent).create();
		PdfWebviewActivity activity = controller.get();

		WebView viewer = activity.findViewById(R.id.pdf_webview);
		// Each ':' and '/' of the pdf address becomes %3A and %2F, and its space becomes %20
		// rather than '+', so "floor plan.pdf" ends as floor%20plan.pdf.
		assertEquals("file:///android_asset/pdfviewer/index.html?pdf=http%3A%2F%2Flocalhost%3A1%2Fdocs%2Ffloor%20plan.pdf",
				shadowOf(viewer).getLastLoadedUrl());
		// display options 16: the title shows in the bar's custom view, in the event's colour
		TextView title = (TextView) activity.getActionBar().getCustomView();
		assertEquals("Floor plan", title.getText().toString());
		// getSpans(0, 1, ...) reads the colour span covering the first character of the title.
		assertEquals(Color.WHITE, ((Spanned) title.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
		// no banner JSON and no stored banner: the event's own banner
		ImageView banner = activity.findViewById(R.id.header_banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The loader's key adds a suffix after '_'; the regex keeps everything up to and including
		// the first '_', which works because this URI has no underscore of its own.
		assertEquals("http://localhost:1/app-port.png_", ImageLoader
				.getInstance().getLoadingUriForView(banner).replaceAll("_.*", "_"));

		controller.start().resume();
		// After start and resume, the viewer's last URL is a JavaScript reload rather than a
		// second load of the asset page.
		assertEquals("javascript:window.location.reload( true )", shadowOf(viewer).getLastLoadedUrl());
	}
}
