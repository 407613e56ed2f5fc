/*
 * The fetch runs on the caller's thread. The UI-thread step then fills the list and hides the
 * loading dialog, even after a network failure.
 */
package com.zaltatro.baik.activty

import com.zaltatro.baik.ad.AdActivity
import com.zaltatro.baik.entity.WsmEntity
import org.jsoup.Jsoup
import java.io.IOException

/** Lists the article links of the page at url, each with the number in its file name as sysId. */
class LoadDataTask(private val activity: AdActivity, private val url: String) : Runnable {
    override fun run() {
        val rows = try {
            Jsoup.connect(url).get().select("div[id*=contentleft] a[href]").map {
                val href = it.absUrl("href")
                // The first digits of the file name give the sysId, e.g. 12 from /w/12.html; a
                // name with no digits gives 0.
                WsmEntity(Regex("\\d+").find(href.substringAfterLast('/'))?.value?.toInt() ?: 0, it.text(), href)
            }
        } catch (e: IOException) {
            emptyList()
        }
        activity.runOnUiThread {
            (activity as? WsmListActivity)?.adapter?.setNewInstance(rows.toMutableList())
            activity.hideLoading()
        }
    }
}
