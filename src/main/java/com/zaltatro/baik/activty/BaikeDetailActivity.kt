/*
 * init() titles the top bar, makes its back button call finish(), then calls load() to fill the
 * web view; subclasses change the table or override load().
 */
package com.zaltatro.baik.activty

import android.content.Context
import com.zaltatro.baik.R
import com.zaltatro.baik.ad.AdActivity
import com.zaltatro.baik.util.SQLdm
import kotlinx.android.synthetic.main.activity_detail.*
import org.jetbrains.anko.startActivity

/** Shows the stored content of the entry with the "sysId" extra, under the "title" extra. */
open class BaikeDetailActivity : AdActivity() {
    /**
     * Read only in load(), which runs after construction, so a subclass's override is already in
     * effect.
     */
    open val table = "baike"

    override fun init() {
        topbar.setTitle(intent.getStringExtra("title"))
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        load()
    }

    open fun load() {
        // A missing sysId extra means 0, and no matching row loads an empty page.
        web.loadDataWithBaseURL(null, SQLdm.queryContent(table, intent.getIntExtra("sysId", 0)) ?: "", "text/html", "utf-8", null)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_detail
    }

    companion object {
        fun showDetail(context: Context, sysId: Int, title: String) {
            context.startActivity<BaikeDetailActivity>("sysId" to sysId, "title" to title)
        }
    }
}
