/*
 * Shows one web page in a WebView, loading the "shareurl" extra from the launching Intent and
 * showing the "title" extra in the header when it is present. A WebViewClient drives the progress
 * bar, sends tel: links to the dialer and swaps in an empty view when loading fails. A
 * WebChromeClient animates progress, turns numeric JS alerts into dialogs and moves a page's
 * custom view, such as HTML5 video, into a full-screen container. onKeyDown and the custom-view
 * callbacks share isFullScreen, so back leaves full screen before it walks history. The WebView is
 * resumed, paused and destroyed together with the activity, next to Umeng analytics calls.
 */
package com.dortanex.xrs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortanex.xrs.R;
import com.dortanex.xrs.application.XRSApplication;
import com.dortanex.xrs.base.BaseStatusBarActivity;
import com.dortanex.xrs.common.Common;
import com.dortanex.xrs.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public class S_SimpleWebViewActivity extends BaseStatusBarActivity implements View.OnClickListener {
	private WebView wb = null;
	private TextView text_title;
	private WebSettings webSettings;
	/**
	 * Computed at field initialisation from the app's private "cache" directory, which getDir
	 * creates if missing; used as the WebView database path.
	 */
	private String appCacheDir = XRSApplication.i().getDir("cache", Context.MODE_PRIVATE).getPath();
	private ImageView img_share;
	private ProgressBar progressBar1;
	LinearLayout returnUp_web, rl_webview_view;
	/**
	 * True while a custom view fills the screen; set by onShowCustomView and cleared by
	 * onHideCustomView.
	 */
	private boolean isFullScreen = false;
	String shareTitle = "", shareLinkurl = "";//分享链接
	/**
	 * The address that refreshPage loads.
	 */
	String shareurl = "";
	private LinearLayout llEmptyView;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves full screen first, then walks the WebView history, and only closes the screen
		// when there is nothing to go back to.
		if (isFullScreen && keyCode == KeyEvent.KEYCODE_BACK) {
			// Restores the normal layout and releases the custom-view callback instead of letting
			// back close the activity.
			chromeClient.onHideCustomView();
			return true;
		}
		if (wb.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			wb.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_webview);
		img_share = (ImageView) findViewById(R.id.img_share);
		img_share.setVisibility(View.GONE);
		returnUp_web = (LinearLayout) findViewById(R.id.returnUp_web);
		rl_webview_view = (LinearLayout) findViewById(R.id.rl_webview_view);
		wb = (WebView) findViewById(R.id.webview);
		text_title = (TextView) findViewById(R.id.text_title);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		llEmptyView = (LinearLayout)findViewById(R.id.ll_empty_view);
		shareLinkurl = getIntent().getStringExtra("url");
		shareurl = getIntent().getStringExtra("shareurl");
		// A missing or empty title hides the header text.
		if (getIntent().getStringExtra("title") != null && !getIntent().getStringExtra("title").isEmpty()) {
			text_title.setVisibility(View.VISIBLE);
			text_title.setText(getIntent().getStringExtra("title"));
		}else {
			text_title.setVisibility(View.GONE);
		}
		returnUp_web.setOnClickListener(this);
		// The clients are set before refreshPage calls loadUrl, so the first load already reports
		// to them.
		wb.setWebViewClient(webViewClient);
		wb.setWebChromeClient(chromeClient);
		webSettings = wb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		//支持View动画, 加速硬件
		webSettings.enableSmoothTransition();
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// Points the WebView database storage at the private cache directory computed above.
		webSettings.setDatabasePath(appCacheDir);
		//缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//屏蔽缩放按钮
		webSettings.setDisplayZoomControls(false);
		//webview访问手机中的文件资源
		webSettings.setAllowFileAccess(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setBuiltInZoomControls(true);

		// Download links are passed to Common.downloadByBrowser rather than being handled inside
		// the page.
		wb.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
										String mimetype, long contentLength) {
				Common.downloadByBrowser(S_SimpleWebViewActivity.this,url);
			}
		});

		refreshPage();
	}
	private void refreshPage(){
		// Offline, no load is attempted and the empty view replaces the WebView.
		if (CommonUtil.isNetworkAvailable(this)){
			wb.setVisibility(View.VISIBLE);
			progressBar1.setVisibility(View.VISIBLE);
			if (shareurl != null && !shareurl.isEmpty() && !shareurl.equalsIgnoreCase("")) {
				wb.loadUrl(shareurl);
			} else {
				wb.loadUrl(shareurl);

			}
		}else {
			shoeErrorPage(true);
		}
	}
	/**
	 * 页面请求失败时，显示图片
	 * @param flag
	 */
	private void shoeErrorPage(boolean flag) {
		// true shows the empty view and hides the WebView; false does the reverse.
		if (flag) {
			llEmptyView.setVisibility(View.VISIBLE);
			wb.setVisibility(View.GONE);
		} else {
			llEmptyView.setVisibility(View.GONE);
			wb.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Looks up setPageCacheCapacity on android.webkit.WebSettingsClassic by reflection and calls
	 * it with 5; when the class or method is missing, or the call fails, the exception is only
	 * logged.
	 */
	public void setPageCacheCapacity(WebSettings webSetting) {
		try {
			Class<?> clazz = Class.forName("android.webkit.WebSettingsClassic");
			Method method = clazz.getMethod("setPageCacheCapacity", Integer.TYPE);
			method.invoke(webSetting, 5);
		} catch (ClassNotFoundException e) {
			System.out.println("No such class: " + e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		} catch (InvocationTargetException e) {

			e.printStackTrace();
		}

	}
	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only tel: links are taken over: ACTION_DIAL opens the dialer with the number filled
			// in, and true stops the WebView from loading it. If no app can handle the intent, the
			// exception is caught and logged. Any other scheme returns false, so the WebView tries
			// it itself.
			if (!url.startsWith("http:") && !url.startsWith("https:")) {
				if(url.startsWith("tel:")){
					try {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
				return false;
			}
			return false;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// tel: URLs go to the String overload, which opens the dialer. Every other non-http(s)
			// URL is consumed without opening anything.
			if (!request.getUrl().toString().startsWith("http:")
					&& !request.getUrl().toString().startsWith("https:")) {
				if (request.getUrl().toString().startsWith("tel:")) {
					return shouldOverrideUrlLoading(view, request.getUrl().toString());
				}
				return true;
			}
			return false;
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown again for every page start, including links followed inside the page.
			if (progressBar1 != null) {
				progressBar1.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (progressBar1 != null) {
				progressBar1.setVisibility(View.GONE);
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Hides the progress bar and replaces the WebView with the empty view.
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (progressBar1 != null) {
				progressBar1.setVisibility(View.GONE);
			}
			shoeErrorPage(true);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);

		}
	};
	private WebChromeClient chromeClient = new WebChromeClient() {
		/**
		 * 显示当前进度
		 */
		private int mTempProgress = 0;

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, @NotNull JsResult result) {
			// A message like " 3 " is trimmed, parsed and passed to showDialog as dialog id 3; a
			// non-numeric message is only logged. confirm() is always called so the page's alert
			// returns.
			if (message != null) {
				try {
					showDialog(Integer.parseInt(message.trim()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			result.confirm();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			if (progressBar1 != null) {
				// Example: progress 30 sets the bar to 30; a later update of 85 sets it to 100
				// and, being at least 80, fades the bar out. After that mTempProgress stays 100,
				// so every later update returns at once.
				if (mTempProgress != 100) {
					mTempProgress = progress <= 50 ? progress : 100;
					if (progressBar1.getVisibility() == View.GONE)
						showProgressView();
					progressBar1.setProgress(mTempProgress);
					if (progress >= 80 && progressBar1.getVisibility() == View.VISIBLE) {
						dismissProgressView();
					}
				} else {
					return;
				}
			}
		}

		// 主要应用于title为404时拦截处理
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Checked only below API 23; a title containing any of these markers blanks the
			// WebView and shows the empty view.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				if (title.contains("404") || title.contains("500") || title.contains("Error")
						|| title.contains("找不到网页") || title.contains("网页无法打开")) {
					view.loadUrl("about:blank");
					shoeErrorPage(true);
				}
			}

		}

		/**
		 * 当WebChromeClient被告知某个可以自定义视图的内容项被显示时激发该方法。
		 *
		 * @param view     激活自定义视图的view
		 * @param callback 若要将web视图置为不可见，则需要一个回调
		 */

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			isFullScreen = true;
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// The layout must nest the WebView two levels below the container being hidden; the
			// custom view is then added, filling the space, to that container's parent.
			ViewGroup parent = (ViewGroup) wb.getParent().getParent();
			parent.setVisibility(View.GONE);
			ViewGroup parents = (ViewGroup) parent.getParent();
			parents.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
			myView = view;
			myCallback = callback;
			chromeClient = this;
		}

		@Override
		public void onHideCustomView() {
			// Removes the custom view, shows the WebView's container again and only then tells the
			// callback. The null checks make a second call do nothing beyond resetting the flag.
			isFullScreen = false;
			if (myView != null) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				if (myView != null && myView.getParent() != null) {
					((ViewGroup) myView.getParent()).removeView(myView);
					if (wb.getParent().getParent() != null) {
						((ViewGroup) wb.getParent().getParent()).setVisibility(View.VISIBLE);
					}

				}
				myView = null;
			}
			if (myCallback != null) {
				myCallback.onCustomViewHidden();
				myCallback = null;
			}
		}

		// Held between onShowCustomView and onHideCustomView so the view can be removed and its
		// callback told when full screen ends.
		private View myView = null;
		private CustomViewCallback myCallback = null;
	};

	/**
	 * Fades the bar in over 200 ms.
	 */
	private void showProgressView() {
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(200);
		progressBar1.startAnimation(aa);
		progressBar1.setVisibility(View.VISIBLE);

	}

	/**
	 * The bar stays visible during the 200 ms fade and is set to GONE only when the animation
	 * ends.
	 */
	protected void dismissProgressView() {
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setDuration(200);
		aa.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				progressBar1.setVisibility(View.GONE);
			}

		});
		progressBar1.startAnimation(aa);
		progressBar1.setVisibility(View.VISIBLE);
	}
	@Override
	protected int getStatusBarColor() {
		return getResources().getColor(R.color.colorTextBlue);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.returnUp_web:
				finish();
				break;


		}
	}

	@Override
	protected void onResume() {
		// Pairs with MobclickAgent.onPause so Umeng analytics can time the page; the WebView is
		// resumed together with the activity.
		MobclickAgent.onResume(this);
		if (wb != null) {
			wb.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		if (wb != null) {
			wb.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (wb != null) {
			// Setting wb to null makes the null checks in onResume and onPause skip it after
			// destroy.
			wb.destroy();
			wb = null;
		}

		super.onDestroy();
	}
}
