/*
 * Creates the three tab fragments once and switches between them by hiding and showing, so a tab
 * keeps its views and state. Each fragment is added to the container only when it is first
 * selected.
 */
package com.zaltatro.baik.activty

import com.zaltatro.baik.R
import com.zaltatro.baik.ad.AdActivity
import com.zaltatro.baik.fragment.HomeFragment
import com.zaltatro.baik.fragment.Tab2Fragment
import com.zaltatro.baik.fragment.Tab3Fragment
import kotlinx.android.synthetic.main.activity_main.*

/** The three tabs, switched by the bottom bar. */
class MainActivity : AdActivity() {
    private val fragments = listOf(HomeFragment(), Tab2Fragment(), Tab3Fragment())

    override fun init() {
        listOf(tab1, tab2, tab3).forEachIndexed { i, tab -> tab.setOnClickListener { show(i) } }
        show(0)
    }

    private fun show(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Hiding every added tab first leaves only the chosen one visible.
        fragments.filter { it.isAdded }.forEach { transaction.hide(it) }
        val fragment = fragments[index]
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.container, fragment)
        // Applied synchronously, so the switch is done when show() returns.
        transaction.commitNow()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_main
    }
}
