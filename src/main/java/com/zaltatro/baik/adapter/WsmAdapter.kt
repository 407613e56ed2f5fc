/*
 * Shows a WsmEntity as one item_tab2_content row carrying only its title text.
 */
package com.zaltatro.baik.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltatro.baik.R
import com.zaltatro.baik.entity.WsmEntity

class WsmAdapter : BaseQuickAdapter<WsmEntity, BaseViewHolder>(R.layout.item_tab2_content) {
    override fun convert(holder: BaseViewHolder, item: WsmEntity) {
        holder.setText(R.id.title, item.title)
    }
}
