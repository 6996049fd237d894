/*
 * Wraps a WebView inflated from a layout and makes the Back key walk back through its page
 * history. The constructor inflates the layout, configures the WebView and then registers a key
 * listener. Both listener paths feed into handleBackKey, which consumes Back only when there is
 * history to go back to.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.AppHolder

/**
 * 封装WebView的布局，处理返回键回退网页
 */
class SmartWebView<E> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs),
	View.OnKeyListener,
	ViewCompat.OnUnhandledKeyEventListenerCompat {


	var webView: WebView? = null

	/**
	 * Order matters: setupWebView works on webView, which stays null and is silently skipped until
	 * inflateLayout has run.
	 */
	init {
		inflateLayout()
		setupWebView()
		registerKeyListener()
	}

	private fun registerKeyListener() {
		// From Android P, back presses that no other view handled are caught here. On older
		// versions the plain key listener only sees keys while this layout has focus.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			ViewCompat.addOnUnhandledKeyEventListener(this, this)
		} else {
			setOnKeyListener(this)
		}
	}

	private fun handleBackKey(event: KeyEvent?): Boolean {
		// Only the key-down is consumed. Returning false lets Back fall through, for example to
		// close the screen, once history is empty.
		if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && canGoBack()) {
			goBack()
			return true
		}
		return false
	}

	private fun createChromeClient(): WebChromeClient = WebChromeClient()

	private fun createWebViewClient(): WebViewClient = WebViewClient()

	@SuppressLint("SetJavaScriptEnabled")
	private fun setupWebView() = webView?.apply {
		webViewClient = createWebViewClient()
		webChromeClient = createChromeClient()
		configureSettings(settings)

		// This setting is static, so it applies to every WebView in the process.
		WebView.setWebContentsDebuggingEnabled(AppHolder.isFloatViewEnabled())
	}

	private fun inflateLayout() {
		LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
		webView = findViewById(R.id.wb)
	}

	private fun configureSettings(settings: WebSettings) = settings.apply {
		javaScriptEnabled = true
		javaScriptCanOpenWindowsAutomatically = true
		useWideViewPort = true
		loadWithOverviewMode = true
		setSupportZoom(true)
		builtInZoomControls = true
		displayZoomControls = false
		loadsImagesAutomatically = true
		cacheMode = WebSettings.LOAD_DEFAULT
		setSupportMultipleWindows(true)
	}

	override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
		return handleBackKey(event)
	}

	override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
		return handleBackKey(event)
	}

	fun loadUrl(url: String) {
		webView?.loadUrl(url)
	}

	@SuppressLint("JavascriptInterface")
	fun <T> addJsInterface(callback: Any, key: String) {
		webView?.addJavascriptInterface(callback, key)
	}

	fun goBack() {
		webView?.goBack()
	}

	fun canGoBack(): Boolean {
		return webView?.canGoBack() == true
	}
}
