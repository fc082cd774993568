package com.belvitra;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.nio.charset.StandardCharsets;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.belvitra.Bean.RelatedColorBean;

public class Faq extends Fragment {
	/* Faq is a fragment that shows the FAQ HTML held by RelatedColorBean in a WebView */

	public String fileName = "faqs.html";
	private AdView mAdView;

	WebView webView ;
	RelatedColorBean relatedColorBean;

	@Override
	public  View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.faq, container, false);

		relatedColorBean = new RelatedColorBean(getActivity());

		// The AdView is fetched and its ad requested before the WebView is set up. The one from an
		// earlier view of this fragment is destroyed first.
		if (mAdView != null) {
			mAdView.destroy();
		}
		mAdView = (AdView) v.findViewById(R.id.adView);
		Adview();

		webView = (WebView) v.findViewById(R.id.WebView);

		RelatedColorBean relatedColorBean = new RelatedColorBean(getActivity());

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		// The FAQ HTML comes as a string from RelatedColorBean. It is passed base64-encoded, so a
		// '#' or '%' in it is read as text and not as part of a URL.
		webView.loadData(Base64.encodeToString(relatedColorBean.getFaq().getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),"text/html; charset=UTF-8","base64");

		// Only user type "F" sees the StartApp banner.
		if(relatedColorBean.getUser_type().equalsIgnoreCase("F")) {
			((Banner) v.findViewById(R.id.startAppBanner)).showBanner();

		}else {
			((Banner) v.findViewById(R.id.startAppBanner)).hideBanner();

		}
		return v;
	}


	public void onViewCreated(View view, Bundle savedInstanceState) {
	  		super.onViewCreated(view, savedInstanceState);
	        // Sets the host activity's title once this fragment's view exists.
	        getActivity().setTitle("FAQ");
	}


	@Override
	public void onPause() {
		// The AdView is paused, resumed and destroyed in step with the fragment's lifecycle.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();

	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}


	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}

	}

	private void Adview() {
		// The request marks one device as a test device.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		mAdView.loadAd(adRequest);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdFailedToLoad(int i) {
			}

			@Override
			public void onAdClosed() {

			}

			@Override
			public void onAdLeftApplication() {

			}

		});
		mAdView.loadAd(adRequest);

	}
}
