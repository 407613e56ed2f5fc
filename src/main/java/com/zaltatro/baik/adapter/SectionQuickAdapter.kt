/*
 * Header and body rows get their own layouts but the same binding, which shows the title of the
 * wrapped WsmEntity.
 */
package com.zaltatro.baik.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltatro.baik.R
import com.zaltatro.baik.entity.MySection
import com.zaltatro.baik.entity.WsmEntity

class SectionQuickAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<MySection>) :
    BaseSectionQuickAdapter<MySection, BaseViewHolder>(sectionHeadResId, layoutResId, data) {
    override fun convertHeader(helper: BaseViewHolder, item: MySection) = convert(helper, item)

    override fun convert(holder: BaseViewHolder, item: MySection) {
        // An object that is not a WsmEntity throws ClassCastException.
        holder.setText(R.id.title, (item.`object` as WsmEntity).title)
    }
}
