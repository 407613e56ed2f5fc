/*
 * Builds the home tab: a top bar, six category labels and a single-column list of entries loaded
 * from the local SQLdm query. A tap on a label or a list item only records what was tapped, in
 * clickId or clickPos, and requests a video ad. fragmentAdClose later acts on whichever record is
 * set and then clears both back to -1. updateBaike fetches an entry's web page, rewrites its
 * article HTML and stores the result on the matching database rows.
 */
package com.zaltatro.baik.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zaltatro.baik.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zaltatro.baik.activty.BaikeDetailActivity
import com.zaltatro.baik.activty.BaikeListActivity
import com.zaltatro.baik.ad.AdFragment
import com.zaltatro.baik.adapter.BaikeAdapter
import com.zaltatro.baik.decoration.GridSpaceItemDecoration
import com.zaltatro.baik.entity.BaikeEntity
import com.zaltatro.baik.util.SQLdm
import kotlinx.android.synthetic.main.fragment_home_ui.view.*
import org.jsoup.Jsoup
import java.io.IOException

class HomeFragment: AdFragment(){
    private lateinit var adapter : BaikeAdapter
    override fun fragmentAdClose() {
        // A label tap maps its view id to a category title. For example, tapping tv3 sets clickId
        // to R.id.tv3, and this opens the list titled 健康百科.
        when(clickId){
            R.id.tv1-> BaikeListActivity.show(requireContext(),"https://www.csbaike.com/shcs/","生活百科")
            R.id.tv2-> BaikeListActivity.show(requireContext(),"https://www.csbaike.com/zrbk/","自然百科")
            R.id.tv3-> BaikeListActivity.show(requireContext(),"https://www.csbaike.com/jkcs/","健康百科")
            R.id.tv4-> BaikeListActivity.show(requireContext(),"https://www.csbaike.com/qczs/","汽车百科")
            R.id.tv5-> BaikeListActivity.show(requireContext(),"https://www.csbaike.com/whcs/","文化百科")
            R.id.tv6-> BaikeListActivity.show(requireContext(),"https://www.csbaike.com/myzs/","母婴百科")
        }
        // A value of -1 means no list item is pending. A label tap leaves clickPos at -1, so only
        // the category screen opens.
        if (clickPos != -1){
            val item = adapter.getItem(clickPos)
            BaikeDetailActivity.showDetail(requireActivity(),item.sysId,item.title)
        }
        // Both markers are cleared so the next ad close does not repeat this navigation.
        clickId = -1
        clickPos = -1
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_ui
    }
    var clickId = -1
    var clickPos = -1

    override fun initKotlinWidget() {
        super.initKotlinWidget()
       requireView().topbar.setTitle("百科")
        adapter = BaikeAdapter()
        requireView().list.layoutManager = GridLayoutManager(requireActivity(), 1)
        requireView().list.addItemDecoration( GridSpaceItemDecoration(
            1,
            QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity, 12)
        ))
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                clickPos = position
                showVideoAd()

            }

        })
        requireView().list.adapter =adapter
        requireView().tv1.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                onViewClick(v)
            }
        })
        requireView().tv2.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                onViewClick(v)
            }
        })
        requireView().tv3.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                onViewClick(v)
            }
        })
        requireView().tv4.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                onViewClick(v)
            }
        })
        requireView().tv5.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                onViewClick(v)
            }
        })
        requireView().tv6.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                onViewClick(v)
            }
        })

        adapter.setNewInstance(SQLdm.queryBaikeList())
    }

    /**
     * All six labels share this handler, so the view id alone tells fragmentAdClose which category
     * was chosen.
     */
    private fun onViewClick(v: View) {
        clickId = v.id
        showVideoAd()
    }

    private fun loadAllData(){
        showLoading("")
        Thread(LoadAllDataTask(this)).start()
    }

    @Throws(IOException::class)
    fun updateBaike(entity: BaikeEntity){
        // This is a blocking network request that throws IOException on failure, so it must run
        // off the main thread.
        val doc = Jsoup.connect(entity.href).get()
        // Keeps only the div.logcon blocks inside a div whose id contains contentleft, serialized
        // back to HTML text.
        val html = doc.select("div[id*=contentleft]").select("div.logcon").toString()
        // move the lazy-loaded image source into src so images show without scripts
        val doc2 = Jsoup.parse(html.replace("src", "src1").replace("data-original", "src"))
        doc2.getElementsByTag("img").forEach {
            // Each img gets width 100% and height auto, so it scales to its container's width.
            it.attr("width", "100%").attr("height", "auto")
        }
        entity.content = doc2.toString()
        // The rewritten HTML is written to every stored row whose sysId equals this entity's.
        entity.updateAll("sysId=${entity.sysId}")
    }
}
