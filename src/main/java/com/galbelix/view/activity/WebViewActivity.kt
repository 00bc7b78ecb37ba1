/*
 * Opens the URL passed under "extra_url" in a WebView and wires the close button. A missing or
 * empty extra loads nothing, so the WebView stays blank.
 */
package com.galbelix.view.activity

import android.os.Bundle
import com.galbelix.common.LogUtil
import com.galbelix.databinding.ActivityWebviewBinding
import unnamed.DispatchingClickListener

class WebViewActivity : WebviewBaseActivity() {

    lateinit var binding: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        var url = intent.getStringExtra("extra_url") ?: ""

        LogUtil.e("onCreate :: url :: ${url}")

        if (url.isNotEmpty()) {
            binding.webview.loadUrl(url)
        }

        binding.btnClose.setOnClickListener(DispatchingClickListener(this@WebViewActivity, 8))
    }
}
