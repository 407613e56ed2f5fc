/*
 * init() must run before any query, because every method uses the lateinit db that it opens; App
 * does this in onCreate. All reads share query(), which binds at most one argument and maps each
 * cursor row through a lambda.
 */
package com.zaltatro.baik.util

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zaltatro.baik.entity.BaikeEntity
import com.zaltatro.baik.entity.JiqiaoEntity
import com.zaltatro.baik.entity.WsmEntity

/** The app's database, copied from assets/baik.db to the database folder on first use. */
object SQLdm {
    lateinit var db: SQLiteDatabase

    fun init(context: Context) {
        val file = context.getDatabasePath("baik.db")
        // The asset is copied only when no file exists, so rows changed on the device survive
        // restarts, and a later init() reopens them as they are.
        if (!file.exists()) {
            file.parentFile!!.mkdirs()
            context.assets.open("baik.db").use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        db = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE)
    }

    /** The entries of the category with this title, or every entry when it is null. */
    fun queryBaikeList(title: String? = null) =
        query("select sysId, title, href, content from baike" + (if (title == null) "" else " where category = ?"), title) {
            BaikeEntity(it.getInt(0), it.getString(1), it.getString(2), it.getString(3))
        }

    fun queryWsmList() = query("select sysId, title, href from wsm", null) { WsmEntity(it.getInt(0), it.getString(1), it.getString(2)) }

    fun queryJiqiaoList() = query("select title, href from jiqiao", null) { JiqiaoEntity(it.getString(0), it.getString(1)) }

    /** The stored content of the row with this sysId in table baike or wsm. */
    fun queryContent(table: String, sysId: Int) = query("select content from $table where sysId = ?", sysId.toString()) { it.getString(0) }.firstOrNull()

    private fun <T> query(sql: String, arg: String?, row: (Cursor) -> T): MutableList<T> =
        db.rawQuery(sql, arg?.let { arrayOf(it) }).use { c -> MutableList(c.count) { c.moveToPosition(it); row(c) } }
}
