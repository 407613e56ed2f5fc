/*
 * Shows a single-column list of entries for one category. The title from the launching intent is
 * used both as the top bar text and as the argument to the local SQLdm query that fills the
 * adapter. Tapping an entry stores its position and requests a video ad, and adCloseCallBack then
 * reads that stored position to open BaikeDetailActivity for the entry.
 */
package com.zaltatro.baik.activty

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zaltatro.baik.R
import com.zaltatro.baik.ad.AdActivity
import com.zaltatro.baik.adapter.BaikeAdapter
import com.zaltatro.baik.decoration.GridSpaceItemDecoration
import com.zaltatro.baik.util.SQLdm
import kotlinx.android.synthetic.main.activity_baike_list.*
import org.jetbrains.anko.startActivity

class BaikeListActivity : AdActivity() {
    lateinit var adapter: BaikeAdapter
    override fun init() {
        val title = intent.getStringExtra("title")

        topbar.setTitle(title)
        topbar.addLeftBackImageButton().setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               finish()
            }
        })

        adapter = BaikeAdapter()
        list.layoutManager = GridLayoutManager(activity, 1)
        list.addItemDecoration( GridSpaceItemDecoration(
            1,
            QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity, 12)
        ))
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                clickPos = position
                showVideoAd()

            }

        })
        list.adapter = adapter
        // Only the title selects the rows; the href extra that show puts on the intent is not read
        // in init.
        adapter.setNewInstance(SQLdm.queryBaikeList( title))
        showSecondPageAd_TwoBanner(bannerView,bannerView2)
    }

    var clickPos = 0
    override fun adCloseCallBack() {
        // getItem uses the position recorded by the last tap. The adapter content is set once in
        // init, so that position still refers to the same entry.
        val item = adapter.getItem(clickPos)
        BaikeDetailActivity.showDetail(activity,item.sysId,item.title)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_baike_list
    }


    private fun loadData(href: String){
        showLoading("")
        Thread(LoadDataTask(this,href)).start()
    }

    companion object {
        /**
         * This is the entry point used by HomeFragment, and the title given here becomes the
         * category key for the list query.
         */
        fun show(context: Context, href: String,title: String){
            context.startActivity<BaikeListActivity>("href" to href,"title" to title)
        }
    }

}
