/*
 * Drives the real screens under Robolectric, follows each click to the intent it records, then
 * builds that activity by hand and checks titles, list rows and what the web view was given.
 * Network paths use a local HTTP server or a refused port. Expected titles and ids come from the
 * bundled database.
 */
package com.zaltatro.baik

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.sun.net.httpserver.HttpServer
import com.zaltatro.baik.activty.*
import com.zaltatro.baik.entity.BaikeEntity
import com.zaltatro.baik.fragment.*
import com.zaltatro.baik.util.SQLdm
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException
import java.net.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Lazy, so only tests that use it start MainActivity, which setup() takes to resumed and
     * visible.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * Runs pending main-looper work after the click, then returns the single fragment that
     * MainActivity left unhidden, which is the chosen tab.
     */
    private fun tab(id: Int): View {
        main.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.first { !it.isHidden }.requireView()
    }

    private fun title(root: View) = root.findViewById<QMUITopBarLayout>(R.id.topbar).topBar.title.toString()

    private fun list(root: View, id: Int = R.id.list) = root.findViewById<RecyclerView>(id)

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    /**
     * Consumes the next intent the app started, or gives null if nothing was started.
     */
    private fun next() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private val Activity.root: View get() = window.decorView

    /**
     * Robolectric records a start but never launches it, so the test checks the target class and
     * builds the activity from the same intent, extras included.
     */
    private inline fun <reified T : Activity> open(intent: Intent): T {
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun web(activity: Activity) = shadowOf(activity.findViewById<WebView>(R.id.web))

    /**
     * Repeats up to 100 rounds: advances the looper clock 50 ms to run posted callbacks, checks,
     * then sleeps 50 ms so background threads can progress. It fails after about 5 s.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        fail("timed out")
    }

    private fun loaded() = !ShadowDialog.getLatestDialog().isShowing

    /**
     * Serves the same page with status 200 for every path on a free loopback port; length 0 makes
     * the response chunked, and closing the body ends it.
     */
    private fun serve(html: String) = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).run {
        createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { b -> b.write(html.toByteArray()) } }
        start()
        "http://127.0.0.1:${address.port}/p/"
    }

    /**
     * Frees a port straight away, so a connection there is refused and fetches throw IOException.
     */
    private fun deadUrl() = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"

    /**
     * Home tab lists every baike row in stored order, and clicking the third row starts an intent
     * with sysId 201. One category tile opens a filtered list whose row shows stored HTML, and the
     * back button finishes that screen; another tile's list is empty.
     */
    @Test
    fun homeListsEveryEntryAndTilesOpenTheirCategory() {
        val home = tab(R.id.tab1)
        assertEquals("百科", title(home))
        assertEquals(SQLdm.queryBaikeList().map { it.title }, rows(list(home)))
        list(home).getChildAt(2).performClick()
        assertEquals(201, next().getIntExtra("sysId", 0))

        home.findViewById<View>(R.id.tv3).performClick()
        val category = open<BaikeListActivity>(next())
        assertEquals("健康百科", title(category.root))
        assertEquals(listOf("每天喝多少水合适", "久坐为什么伤身"), rows(list(category.root)))
        list(category.root).getChildAt(1).performClick()
        val detail = open<BaikeDetailActivity>(next())
        assertEquals("久坐为什么伤身", title(detail.root))
        assertTrue(web(detail).lastLoadDataWithBaseURL.data.contains("每小时起身活动"))
        detail.findViewById<View>(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick()
        assertTrue(detail.isFinishing)

        home.findViewById<View>(R.id.tv4).performClick()
        assertEquals(emptyList<String>(), rows(list(open<BaikeListActivity>(next()).root)))
    }

    /**
     * Discover tab lists the three wsm rows; the second opens WsmDetailActivity with HTML from the
     * wsm table.
     */
    @Test
    fun discoverTabOpensWhyEntryDetail() {
        val tab2 = tab(R.id.tab2)
        assertEquals("发现", title(tab2))
        assertEquals(listOf("为什么天空是蓝色的", "为什么猫爱晒太阳", "为什么洋葱会辣眼睛"), rows(list(tab2)))
        list(tab2).getChildAt(1).performClick()
        val detail = open<WsmDetailActivity>(next())
        assertEquals("为什么猫爱晒太阳", title(detail.root))
        assertTrue(web(detail).lastLoadDataWithBaseURL.data.contains("猫的体温"))
    }

    @Test
    fun webListLoadsTheArticleLinksOrStaysEmpty() {
        // The last link lies outside contentleft and must not appear.
        val page = "<div id=contentleft><a href=/w/11.html>甲</a><a href=/w/12.html>乙</a><a href=/w/13.html>丙</a></div><a href=/w/9.html>x</a>"
        // One list screen per URL; each must dismiss its loading dialog and stay open, whether the
        // fetch worked or was refused.
        val (full, empty) = listOf(serve(page), deadUrl()).map {
            val screen = Robolectric.buildActivity(WsmListActivity::class.java, Intent().putExtra("href", it).putExtra("title", "")).setup().get()
            idleUntil(::loaded)
            assertFalse(screen.isFinishing)
            list(screen.root)
        }
        assertEquals(listOf("甲", "乙", "丙"), rows(full))
        assertEquals(emptyList<String>(), rows(empty))
        full.getChildAt(1).performClick()
        val intent = next()
        // 12 is read from 12.html, the file name of the second link.
        assertEquals(12, intent.getIntExtra("sysId", 0))
        open<WsmDetailActivity>(intent)
    }

    /**
     * Waits until list2 has four cells. Two side-by-side cells must match in width and be 12 dp
     * apart, rounded to pixels as dimension resources are.
     */
    @Test
    fun exploreTabListsEntriesAndTipsAndOpensTheirPages() {
        val tab3 = tab(R.id.tab3)
        assertEquals("探索", title(tab3))
        val tips = list(tab3, R.id.list2)
        idleUntil { tips.childCount == 4 }
        assertEquals(5, list(tab3, R.id.list1).childCount)
        val (left, right) = listOf(tips.getChildAt(0), tips.getChildAt(1))
        assertEquals(left.width.toDouble(), right.width.toDouble(), 1.0)
        assertEquals((12 * main.resources.displayMetrics.density + 0.5f).toInt(), right.left - left.right)

        right.performClick()
        val detail = open<JiqiaoDetailActivity>(next())
        assertEquals("如何让米饭更香", title(detail.root))
        assertEquals("https://www.csbaike.com/jq/2.html", web(detail).lastLoadedUrl)
        list(tab3, R.id.list1).getChildAt(0).performClick()
        assertEquals(SQLdm.queryBaikeList()[0].href, next().getStringExtra("href"))
    }

    /**
     * Runs updateBaike against a local page, then reopens the database as a restart would. Row 101
     * must hold the fetched body with its data-original image rewritten to a full-width src, other
     * rows keep their content, and a refused fetch throws.
     */
    @Test
    fun updateBaikeRewritesTheStoredContentAndKeepsItAcrossStarts() {
        val url = serve("<div id=contentleft2><div class=logcon>正文<img data-original=/a.png></div></div>")
        val before = SQLdm.queryBaikeList()
        HomeFragment().updateBaike(BaikeEntity(101, "", url, ""))
        SQLdm.init(RuntimeEnvironment.getApplication())
        val after = SQLdm.queryBaikeList()
        assertTrue(after[0].content.contains("正文"))
        assertTrue(after[0].content.contains("<img src=\"/a.png\" width=\"100%\" height=\"auto\">"))
        assertEquals(before.drop(1).map { it.content }, after.drop(1).map { it.content })
        assertThrows(IOException::class.java) { HomeFragment().updateBaike(BaikeEntity(102, "", deadUrl(), "")) }
    }

    /**
     * Keeps only rows 101 and 102 and points one at a working page and one at a refused port.
     * After the task, the first holds new text, the second keeps its stored content, and the
     * dialog is dismissed.
     */
    @Test
    fun loadAllDataTaskSkipsFailedFetches() {
        SQLdm.db.execSQL("delete from baike where sysId > 102")
        SQLdm.db.execSQL("update baike set href = ? where sysId = 101", arrayOf(serve("<div id=contentleft><div class=logcon>新</div></div>")))
        SQLdm.db.execSQL("update baike set href = ? where sysId = 102", arrayOf(deadUrl()))
        val home = main.supportFragmentManager.fragments[0] as HomeFragment
        // Shown first, so loaded() becomes true only when the task hides it.
        home.showLoading("")
        LoadAllDataTask(home).run()
        idleUntil(::loaded)
        assertTrue(SQLdm.queryContent("baike", 101)!!.contains("新"))
        assertTrue(SQLdm.queryContent("baike", 102)!!.contains("毛巾"))
    }
}
