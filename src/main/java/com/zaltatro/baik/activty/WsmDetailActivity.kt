/*
 * Differs from its base only in the table that load() reads; show() passes the extras that the
 * base screen expects.
 */
package com.zaltatro.baik.activty

import android.content.Context
import org.jetbrains.anko.startActivity

/** Shows the stored content of the why-entry with the "sysId" extra. */
class WsmDetailActivity : BaikeDetailActivity() {
    override val table = "wsm"

    companion object {
        fun show(context: Context, sysId: Int, title: String) {
            context.startActivity<WsmDetailActivity>("sysId" to sysId, "title" to title)
        }
    }
}
