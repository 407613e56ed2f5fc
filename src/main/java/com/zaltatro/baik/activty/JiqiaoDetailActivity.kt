/*
 * Inherits the top bar and back button, but its web view loads a page from the network instead of
 * stored HTML.
 */
package com.zaltatro.baik.activty

import android.content.Context
import kotlinx.android.synthetic.main.activity_detail.*
import org.jetbrains.anko.startActivity

/** Opens the page at the "href" extra. */
class JiqiaoDetailActivity : BaikeDetailActivity() {
    override fun load() {
        // Without an href extra this throws.
        web.loadUrl(intent.getStringExtra("href")!!)
    }

    companion object {
        fun showDetail(context: Context, href: String, title: String) {
            context.startActivity<JiqiaoDetailActivity>("href" to href, "title" to title)
        }
    }
}
