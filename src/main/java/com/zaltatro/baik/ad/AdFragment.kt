/*
 * Views are inflated in onCreateView, and initKotlinWidget() runs in onViewCreated, so it can
 * reach them. A video ad ends in fragmentAdClose(), and loading dialogs belong to the host
 * activity.
 */
package com.zaltatro.baik.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Base of the tabs: inflates getLayoutId() and calls initKotlinWidget() once its view exists. */
abstract class AdFragment : Fragment() {
    abstract fun getLayoutId(): Int

    open fun initKotlinWidget() {}

    open fun fragmentAdClose() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initKotlinWidget()
    }

    fun showVideoAd() {
        AdNetwork.showVideo { fragmentAdClose() }
    }

    fun showLoading(text: String) {
        (activity as AdActivity).showLoading(text)
    }

    fun hideLoading() {
        (activity as AdActivity).hideLoading()
    }
}
