package com.zendanix.share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zendanix.common.util.Logger;
import com.zendanix.common.util.StringUtil;
import com.zendanix.share.R;
import com.zendanix.share.activity.view.WebSwipeLayout;
import com.zendanix.share.lib.BaseActivity;

import org.apache.http.util.EncodingUtils;

public class WebActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	protected WebView webView;
	protected ProgressBar progressBar;
	protected WebSwipeLayout swipeLayout;

	private String title;
	private String url;
	private String postData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		Intent intent = getIntent();
		title = intent.getStringExtra("TITLE");
		url = intent.getStringExtra("URL");
		postData = intent.getStringExtra("POSTDATA");
		// The "TITLE" extra shows until the page title replaces it once a load finishes.
		setTitle(title);

		// Must run after the extras are read, because initWebView loads the page from url and
		// postData straight away.
		initViews();
	}

	// 初始化视图
	private void initViews() {
		titleBarHelper.leftView.setOnClickListener(this);

		// 刷新框架
		swipeLayout = findViewById(R.id.swipe_refresh_layout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.base_color);

		// 进度条
		progressBar = getChildView(R.id.progress_bar);

		// Web视图
		webView = getChildView(R.id.webView);
		// The swipe layout checks this view's scroll offset to decide whether a downward drag
		// refreshes, so it must be set before any touch arrives.
		swipeLayout.setViewGroup(webView);

		initWebView();
	}

	// 初始化Web视图
	private void initWebView() {

		// WebViewClient
		WebViewClient webViewClient = new WebViewClient() {

			// 拦截页面内跳转
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.verbose("webView url " + url);
				// Returning true consumes every in-page navigation: links are only logged and the
				// WebView stays on the current page.
				return true;
			}

			// 页面加载完成
			@Override
			public void onPageFinished(WebView view, String url) {
				setTitle(view.getTitle());
				// Ends the spinner started by a pull-to-refresh; without it the indicator would
				// keep spinning after the reload.
				swipeLayout.setRefreshing(false);
			}
		};
		webView.setWebViewClient(webViewClient);

		// WebChromeClient
		WebChromeClient webChromeClient = new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setMax(100);
				// At 100 the bar is hidden; any lower value shows it again, so a reload brings the
				// bar back.
				if (newProgress >= 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressBar.getVisibility() == View.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		};
		webView.setWebChromeClient(webChromeClient);

		webView.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(false);
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setAppCacheEnabled(false);

		// An empty or absent postData means a plain GET; otherwise the string's UTF-8 bytes are
		// sent as the POST body.
		if (StringUtil.isEmpty(postData)) {
			webView.loadUrl(url);
		} else {
			webView.postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));
		}
	}

	@Override
	protected void onDestroy() {
		destroyWebView();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == titleBarHelper.leftView) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// Back walks the WebView history first and closes the activity only when there is nothing
		// to go back to.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		// The per-application cache is cleared only when logging is enabled, so other builds may
		// reload from cache.
		if (Logger.enabled) {
			clear();
		}
		webView.reload();
	}

	public void destroyWebView() {
		// Remove all the views.
		webView.removeAllViews();
		if (webView != null) {

			// Clear the resource cache. Note that the cache is per-application,
			// so this will clear the cache for all WebViews used.
			webView.clearCache(true);
			// Loading a blank page ensures that the
			// WebView isn't doing anything when you destroy it.
			webView.loadUrl("about:blank");
			// Releases resources used by the WebView.
			webView.destroy();
		}
	}

	public void clear() {
		// Clear the resource cache. Note that the cache is per-application,
		// so this will clear the cache for all WebViews used.
		webView.clearCache(true);
	}
}
