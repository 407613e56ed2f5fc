/*
 * onCreate sets the layout before calling init(), so subclasses can use their views in init(). A
 * video ad ends in adCloseCallBack(), which does nothing unless overridden, and the banner helper
 * fills both slots. showLoading() and hideLoading() share one dialog reference, which fragments
 * and background tasks also use.
 */
package com.zaltatro.baik.ad

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/** Base of every screen: sets the layout getContentViewId(), then calls init(). */
abstract class AdActivity : AppCompatActivity() {
    val activity: AdActivity get() = this
    private var loading: QMUITipDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        init()
    }

    abstract fun getContentViewId(): Int

    abstract fun init()

    open fun adCloseCallBack() {}

    fun showVideoAd() {
        AdNetwork.showVideo { adCloseCallBack() }
    }

    fun showSecondPageAd_TwoBanner(bannerView: ViewGroup, bannerView2: ViewGroup) {
        AdNetwork.showBanner(bannerView)
        AdNetwork.showBanner(bannerView2)
    }

    fun showLoading(text: String) {
        loading = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(text).create()
        loading!!.show()
    }

    fun hideLoading() {
        // Does nothing if no dialog was ever shown.
        loading?.dismiss()
    }
}
