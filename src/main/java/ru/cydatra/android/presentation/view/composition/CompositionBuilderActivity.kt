/*
 * Opens the composition builder web page inside a WebView and carries over the app's login
 * session. onCreate sets up the WebView, copies cookies from the session's HTTP client into the
 * WebView cookie store, and then loads the page, so the first request can carry the session
 * cookies. The page address is built from intent extras, and each one falls back to session data
 * when it is absent or not positive. Back navigation steps through WebView history before closing
 * the activity, and the WebView is destroyed with the activity.
 */
package ru.cydatra.android.presentation.view.composition

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.model.SessionData
import ru.cydatra.shared.platform.serverUrl

import timber.log.Timber

/**
 * Activity для отображения конструктора состава через WebView.
 * 
 * Синхронизирует session cookies из HttpClient с WebView,
 * чтобы загрузить страницу конструктора состава.
 */
class CompositionBuilderActivity : AppCompatActivity() {
	
	companion object {
		const val EXTRA_USER_ID = "user_id"
		const val EXTRA_GAME_DAY = "game_day"
		const val EXTRA_GAME_SEASON = "game_season"
		const val EXTRA_IS_TRAINING = "is_training"
		private const val BUILD_URL = "https://www.portal.example/build/"
		private const val COOKIE_DOMAIN = ".portal.example"
	}
	
	private lateinit var webView: WebView
	private lateinit var progressBar: ProgressBar
	private lateinit var btnClose: ImageButton
	
	/**
	 * This is read from the application object on each access, so it reflects the current session
	 * or is null.
	 */
	private val sessionData: SessionData?
		get() = (application as CydatraApplication).sessionData
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_composition_builder)
		
		webView = findViewById(R.id.webView)
		progressBar = findViewById(R.id.progressBar)
		btnClose = findViewById(R.id.btnClose)
		
		btnClose.setOnClickListener { finish() }
		
		setupWebView()
		syncCookies()
		loadBuilder()
	}
	
	private fun setupWebView() {
		webView.settings.apply {
			javaScriptEnabled = true
			domStorageEnabled = true
			allowFileAccess = true
			allowContentAccess = true
			loadWithOverviewMode = true
			useWideViewPort = true
			builtInZoomControls = true
			displayZoomControls = false
			setSupportZoom(true)
			textZoom = 100
		}
		
		webView.webViewClient = object : WebViewClient() {
			override fun onPageFinished(view: WebView?, url: String?) {
				super.onPageFinished(view, url)
				Timber.d("CompositionBuilder page loaded: $url")
				progressBar.visibility = View.GONE
			}
			
			override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
				super.onReceivedError(view, errorCode, description, failingUrl)
				Timber.e("WebView error: $errorCode - $description")
				Toast.makeText(
					this@CompositionBuilderActivity,
					getString(R.string.error_loading_page, description),
					Toast.LENGTH_SHORT
				).show()
			}
		}
		
		// While loading, the bar is shown with the current percentage, and it is hidden at 100.
		webView.webChromeClient = object : WebChromeClient() {
			override fun onProgressChanged(view: WebView?, newProgress: Int) {
				if (newProgress < 100) {
					progressBar.visibility = View.VISIBLE
					progressBar.progress = newProgress
				} else {
					progressBar.visibility = View.GONE
				}
			}
		}
	}
	
	/**
	 * Синхронизирует cookies из HttpClient в WebView CookieManager.
	 */
	private fun syncCookies() {
		try {
			val cookieManager = CookieManager.getInstance()
			cookieManager.setAcceptCookie(true)
			
			// Очищаем старые cookies перед установкой новых
			cookieManager.removeAllCookies(null)
			
			// Получаем cookies из CookieStore HTTP-клиента
			val httpClient = sessionData?.httpClient
			// Without a client the WebView keeps no cookies, because all of them were removed just
			// above.
			if (httpClient != null) {
				val cookieStore = httpClient.cookieStore
				val cookies = cookieStore?.getCookies() ?: emptyList()
				
				// Each cookie becomes a Set-Cookie style string; for example, name=abc with no
				// domain or path gives "name=abc; domain=.portal.example; path=/".
				cookies.forEach { cookie ->
					val cookieString = buildString {
						append("${cookie.name}=${cookie.value}")
						append("; domain=${cookie.domain ?: COOKIE_DOMAIN}")
						append("; path=${cookie.path ?: "/"}")
						if (cookie.isSecure) append("; secure")
					}
					cookieManager.setCookie(serverUrl("https://www.portal.example"), cookieString)
					Timber.d("Set cookie: ${cookie.name}")
				}
				
				// Flushing writes the cookies to persistent storage before the page load that
				// should send them.
				cookieManager.flush()
				Timber.d("Synced ${cookies.size} cookies to WebView")
			} else {
				Timber.w("httpClient is null, cannot sync cookies")
			}
		} catch (e: Exception) {
			// Any failure is only logged, and the page still loads, just without the session
			// cookies.
			Timber.e(e, "Error syncing cookies")
		}
	}
	
	private fun loadBuilder() {
		// An extra of 0 or below counts as absent and falls back to the session manager's id, then
		// to 0.
		val userId = intent.getIntExtra(EXTRA_USER_ID, 0).takeIf { it > 0 }
			?: sessionData?.manager?.id
			?: 0
		
		val gameDay = intent.getIntExtra(EXTRA_GAME_DAY, 0).takeIf { it > 0 }
			?: sessionData?.serverState?.id
			?: 0
		val gameSeason = intent.getIntExtra(EXTRA_GAME_SEASON, 0).takeIf { it > 0 }
			?: sessionData?.serverState?.season
			?: 0
		val isTraining = intent.getBooleanExtra(EXTRA_IS_TRAINING, false)
		
		// A user id is required; without one the activity closes before any page is loaded.
		if (userId == 0) {
			Toast.makeText(this, R.string.error_user_not_authorized, Toast.LENGTH_SHORT).show()
			finish()
			return
		}
		
		// Формируем URL конструктора
		val url = buildString {
			append(BUILD_URL)
			append("?userId=$userId")
			if (isTraining) {
				append("&matchIs=true")
			}
			// Day and season parameters are left out when they are zero; for example, user 5, day
			// 12 and season 0 give "?userId=5&gameDay=12&skinId=1".
			if (gameDay > 0) {
				append("&gameDay=$gameDay")
			}
			if (gameSeason > 0) {
				append("&gameSeason=$gameSeason")
			}
			append("&skinId=1")
		}
		
		Timber.d("Loading composition builder: $url")
		progressBar.visibility = View.VISIBLE
		webView.loadUrl(serverUrl(url))
	}
	
	/**
	 * Back first walks the WebView's own history, and only when no earlier page remains does it
	 * close the activity.
	 */
	override fun onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack()
		} else {
			super.onBackPressed()
		}
	}
	
	override fun onDestroy() {
		super.onDestroy()
		webView.destroy()
	}
}
