package webview

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView
import android.webkit.WebViewClient

/** Shows the web page of extra KEY_URL, titled KEY_TOOLBAR_TITLE; links open in the same view. */
class WebViewHolderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("KEY_TOOLBAR_TITLE")
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra("KEY_URL")?.let { webView.loadUrl(it) }
    }
}
