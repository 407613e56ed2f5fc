/*
 * Fetches one entry at a time on the caller's thread. Only IOException is skipped, and the dialog
 * is hidden only while the fragment is attached.
 */
package com.zaltatro.baik.fragment

import com.zaltatro.baik.util.SQLdm
import java.io.IOException

/** Refreshes every entry's content from its web page; an entry whose fetch fails is left as it was. */
class LoadAllDataTask(private val fragment: HomeFragment) : Runnable {
    override fun run() {
        for (entity in SQLdm.queryBaikeList()) {
            try {
                fragment.updateBaike(entity)
            } catch (e: IOException) {
            }
        }
        fragment.activity?.runOnUiThread { fragment.hideLoading() }
    }
}
