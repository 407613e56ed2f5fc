/*
 * Shows a single-column list of entries read from SQLdm and turns a tap into navigation. A tap
 * stores its entry in item. A header opens WsmListActivity at once, and any other row starts a
 * video ad. fragmentAdClose, run when the ad closes, then opens WsmDetailActivity for the stored
 * entry and clears it. The tap has to come before the ad closes, because the detail page reads the
 * entry that the tap stored.
 */
package com.zaltatro.baik.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zaltatro.baik.R
import com.zaltatro.baik.activty.WsmDetailActivity
import com.zaltatro.baik.activty.WsmListActivity
import com.zaltatro.baik.ad.AdFragment
import com.zaltatro.baik.adapter.SectionQuickAdapter
import com.zaltatro.baik.decoration.GridSpaceItemDecoration
import com.zaltatro.baik.entity.MySection
import com.zaltatro.baik.entity.WsmEntity
import com.zaltatro.baik.util.SQLdm

class Tab2Fragment : AdFragment() {
    /**
     * This is the same list instance handed to the adapter, so rows added to it show only after
     * notifyDataSetChanged.
     */
    private var mData: MutableList<MySection> = mutableListOf()
    private lateinit var adapter: SectionQuickAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_tab2
    }

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("发现")
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = GridLayoutManager(requireActivity(), 1)
        requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(GridSpaceItemDecoration(1, QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity, 12)))
        adapter = SectionQuickAdapter(R.layout.item_tab2_content, R.layout.def_section_head, mData)
        adapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val section = mData[position]
            // The cast runs before the header check, so every row, header or not, must carry a
            // WsmEntity object.
            item = section.`object` as WsmEntity
            if (section.isHeader) {
                WsmListActivity.show(requireContext(), item!!.href, item!!.title)
            } else {
                showVideoAd()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter

        // Rows are read synchronously during setup, and the adapter is redrawn once after all of
        // them are added.
        for (e in SQLdm.queryWsmList()) {
            mData.add(MySection(false, e))
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Holds the tapped entry between the click and fragmentAdClose; null means no tap is waiting.
     */
    var item: WsmEntity? = null
    private fun loadData() {
        showLoading("")
        Thread(Runnable {
            activity?.runOnUiThread {
                hideLoading()
            }
        }).start()
    }

    // Opens the detail page of the clicked entry once the video ad is closed.
    override fun fragmentAdClose() {
        if (item != null) {
            WsmDetailActivity.show(requireContext(), item!!.sysId, item!!.title)
        }
        // Cleared so that a later ad close with no new tap opens nothing.
        item = null
    }
}
