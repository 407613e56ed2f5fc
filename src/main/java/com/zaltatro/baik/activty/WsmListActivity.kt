/*
 * Shows a single-column list whose items come from a background task started with the href intent
 * extra rather than from a local query, so the adapter starts empty while a loading indicator is
 * shown. Tapping an item records its position and requests a video ad. adCloseCallBack then opens
 * WsmDetailActivity for the item at that recorded position. The screen reuses the
 * activity_baike_list layout with its top bar, list and two banner views.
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
import com.zaltatro.baik.adapter.WsmAdapter
import com.zaltatro.baik.decoration.GridSpaceItemDecoration
import kotlinx.android.synthetic.main.activity_baike_list.*
import org.jetbrains.anko.startActivity

class WsmListActivity : AdActivity() {
    lateinit var adapter: WsmAdapter
    override fun init() {
        topbar.setTitle(intent.getStringExtra("title"))
        topbar.addLeftBackImageButton().setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               finish()
            }
        })

        adapter = WsmAdapter()
        // A span count of 1 makes the grid a plain vertical list. The decoration gets the same
        // span count and 12 dp converted to pixels, for example 36 px at density 3.
        list.layoutManager = GridLayoutManager(activity, 1)
        list.addItemDecoration( GridSpaceItemDecoration(
            1,
            QMUIDisplayHelper.dp2px(activity, 12), QMUIDisplayHelper.dp2px(activity, 12)
        ))
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The detail screen opens only after the video ad closes.
                clickPos = position
                showVideoAd()

            }

        })
        list.adapter = adapter

        // The !! throws if the activity was started without an href extra; show always supplies
        // one.
        val href = intent.getStringExtra("href")!!
        loadData(href)
        showSecondPageAd_TwoBanner(bannerView,bannerView2)
    }

    var clickPos =0
    override fun adCloseCallBack() {
        val item = adapter.getItem(clickPos)
        WsmDetailActivity.show(activity,item.sysId,item.title)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_baike_list
    }


    private fun loadData(url: String){
        showLoading("")
        // The task gets this activity and the url and runs on a new thread, so init returns
        // without waiting for the data.
        Thread(LoadDataTask(this,url)).start()
    }

    companion object {
        fun show(context: Context, href: String,title: String){
            context.startActivity<WsmListActivity>("href" to href,"title" to title)
        }
    }

}
