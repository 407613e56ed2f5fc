/*
 * One baike row; content is the only mutable field, so it can be replaced and saved through
 * updateAll().
 */
package com.zaltatro.baik.entity

import android.content.ContentValues
import com.zaltatro.baik.util.SQLdm

class BaikeEntity(val sysId: Int, val title: String, val href: String, var content: String) {
    /** Writes this content to every stored entry that the where-clause matches. */
    fun updateAll(condition: String) =
        SQLdm.db.update("baike", ContentValues().apply { put("content", content) }, condition, null)
}
