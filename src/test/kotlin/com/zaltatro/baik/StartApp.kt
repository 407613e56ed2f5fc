/*
 * Prints the home screen's top-bar title and the text of each list row, asserting nothing; the
 * synthetic accessors find topbar and list in the activity's window, which holds the home
 * fragment's views.
 */
package com.zaltatro.baik

import android.widget.TextView
import com.zaltatro.baik.activty.MainActivity
import kotlinx.android.synthetic.main.fragment_home_ui.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Starts the app under Robolectric and prints what its first screen shows: mvn -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println(main.topbar.topBar.title)
        (0 until main.list.childCount).forEach { println((main.list.getChildAt(it) as TextView).text) }
    }
}
