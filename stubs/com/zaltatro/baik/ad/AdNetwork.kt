// Stand-in for the ad network's SDK, which is not rebuilt here: the video ad reports itself closed
// at once and a banner leaves its slot empty.
package com.zaltatro.baik.ad

import android.view.ViewGroup

object AdNetwork {
    fun showVideo(onClose: () -> Unit) = onClose()

    fun showBanner(slot: ViewGroup) {}
}
