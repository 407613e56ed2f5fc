/*
 * Shows two lists from SQLdm, one single-column and one a two-column grid, and opens
 * JiqiaoDetailActivity for a tapped item only after a video ad. A tap records its position in
 * clickPos1 or clickPos2, sets the other to -1 and starts the ad. fragmentAdClose, run when the ad
 * closes, reads the item at the recorded position back from the matching adapter. loadData fills
 * both lists together from a worker thread and posts the adapter updates to the UI thread.
 */
package com.zaltatro.baik.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zaltatro.baik.R
import com.zaltatro.baik.activty.JiqiaoDetailActivity
import com.zaltatro.baik.ad.AdFragment
import com.zaltatro.baik.adapter.BaikeAdapter
import com.zaltatro.baik.adapter.JiqiaoAdapter
import com.zaltatro.baik.decoration.GridSpaceItemDecoration
import com.zaltatro.baik.util.SQLdm

class Tab3Fragment : AdFragment() {
    /**
     * adapter1 backs list1 and adapter2 backs list2; both are created in initKotlinWidget before
     * loadData runs, and the posted callback relies on that.
     */
    private lateinit var adapter1: BaikeAdapter
    private lateinit var adapter2: JiqiaoAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_tab3
    }

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("探索")
        adapter1 = BaikeAdapter()
        requireView().findViewById<RecyclerView>(R.id.list1).layoutManager = GridLayoutManager(requireActivity(), 1)
        requireView().findViewById<RecyclerView>(R.id.list1).addItemDecoration(GridSpaceItemDecoration(1, QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity, 12)))
        // For example, tapping row 3 of list1 leaves clickPos1 = 3 and clickPos2 = -1 until the ad
        // closes.
        adapter1.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            clickPos1 = position
            clickPos2 = -1
            showVideoAd()
        })
        requireView().findViewById<RecyclerView>(R.id.list1).adapter = adapter1

        adapter2 = JiqiaoAdapter()
        requireView().findViewById<RecyclerView>(R.id.list2).layoutManager = GridLayoutManager(requireActivity(), 2)
        requireView().findViewById<RecyclerView>(R.id.list2).addItemDecoration(GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity, 12)))
        adapter2.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            clickPos2 = position
            clickPos1 = -1
            showVideoAd()
        })
        requireView().findViewById<RecyclerView>(R.id.list2).adapter = adapter2

        loadData()
    }

    private fun loadData() {
        showLoading("")
        // Both queries run off the main thread. If the fragment has lost its activity by the time
        // they finish, the UI update is skipped and hideLoading is not called.
        Thread(Runnable {
            val entries = SQLdm.queryBaikeList()
            val tips = SQLdm.queryJiqiaoList()
            activity?.runOnUiThread {
                // setNewInstance replaces each adapter's data with the fresh query result rather
                // than appending to it.
                adapter1.setNewInstance(entries)
                adapter2.setNewInstance(tips)
                hideLoading()
            }
        }).start()
    }

    /**
     * A value of -1 means no tap is pending for that list; both fields start at 0 before any tap.
     */
    var clickPos1: Int = 0
    var clickPos2: Int = 0

    // Opens the detail page of the clicked entry once the video ad is closed.
    override fun fragmentAdClose() {
        // clickPos1 is checked first. Each click sets the other position to -1, so only the list
        // clicked last is opened.
        if (clickPos1 != -1) {
            val item = adapter1.getItem(clickPos1)
            JiqiaoDetailActivity.showDetail(requireContext(), item.href, item.title)
            // Reset so that a later ad close does not reopen the same item.
            clickPos1 = -1
        } else if (clickPos2 != -1) {
            val item = adapter2.getItem(clickPos2)
            JiqiaoDetailActivity.showDetail(requireContext(), item.href, item.title)
            clickPos2 = -1
        }

    }
}
