/*
 * Static helpers for building server URLs, showing a full-width zoomable image dialog, repairing
 * mis-decoded text and fetching the first link-bearing line of an HTTP response. Both URL builders
 * decode a Base64 host on each call and prepend it to the given path.
 */
package com.ixvario.radio.utilities;

import android.app.Dialog;
import android.content.Context;
import android.util.Base64;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvario.radio.R;
import com.ixvario.radio.views.ZoomableImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

public class RadioUtils {
	public TextView titleView, subtitleView;
	public ImageView thumbnailView, imageView;

	public static String buildApiUrl(String api) {
		// The endpoint goes after the proxy path's uri value, so api "/list" makes the result end
		// with "uri=/your_radio_app/list".
		return prependApiHost("/api/json-proxy?key=YOUR_PROXY_KEY&uri=/your_radio_app") + api;
	}

	public static void showImageDialog(Context context, String imageUrl) {
		// An empty URL shows nothing; equals is called on the argument, so it must be non-null.
		if (imageUrl.equals("")) {
			return;
		}

		final Dialog fileDialog = new Dialog(context);
		fileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fileDialog.setContentView(R.layout.dialog_image);
		
		// Sizing the window after setContentView makes the dialog span the screen width while its
		// height follows the image.
		fileDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fileDialog.setCancelable(true);

		ZoomableImageView fullImage = (ZoomableImageView) fileDialog
				.findViewById(R.id.full_image);
		ImageDisplayHelper.displayImage(fullImage, imageUrl, null);
		Button closeButton = (Button) fileDialog
				.findViewById(R.id.btn_close);
		// Tapping close dismisses the dialog; setCancelable above also lets the back key close it.
		closeButton.setOnClickListener(new DismissClickListener(fileDialog));

		fileDialog.show();
	}

	public static String prependApiHost(String url) {
		String b64Host = "aHR0cDovL3d3dy5pbmxlcmVhZGVyLmNvbQ==";
		String host = new String(Base64.decode(b64Host, android.util.Base64.DEFAULT), Charset.forName("UTF-8"));
		
		// No separator is inserted, so url should start with a slash to form a valid address.
		return host + url;
	}
	
	public static String prependWebHost(String url) {
		String b64Host = "aHR0cDovL3d3dy5zZWFyY2hteWFubWFyLmNvbQ==";
		String host = new String(Base64.decode(b64Host, android.util.Base64.DEFAULT), Charset.forName("UTF-8"));
		
		return host + url;
	}

	public static String latin1ToUtf8(String latinString) {
		String utf8String = null;
		try {
			// Encoding as ISO-8859-1 and then decoding as UTF-8 undoes UTF-8 text that was misread
			// as Latin-1: "Ã©" gives bytes C3 A9, which decode to "é". If an encoding is rejected,
			// the trace is printed and null is returned.
			byte[] latinByte = latinString.getBytes("ISO-8859-1");
			utf8String = new String(latinByte, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return utf8String;
	}
	
	
	public static String fetchHttpLine(String strUrl) {
		
		try {
			URL url = new URL(strUrl);
			HttpURLConnection con = (HttpURLConnection)url.openConnection();
			InputStream is = con.getInputStream();
		   	BufferedReader r = new BufferedReader(new InputStreamReader(is));
           StringBuffer total = new StringBuffer();
           String line;
           // Returns the first line containing "http", closing the connection and streams first.
           // If no line matches, the result is null, as it is for any URL or I/O error.
           while ((line = r.readLine()) != null) {
           	if(line.contains("http")){
               con.disconnect();
               r.close();
               is.close();
           	return line;
           	} else {
           total.append(line);
           	}
           }
           
           con.disconnect();
           r.close();
           is.close();
           
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	
}
