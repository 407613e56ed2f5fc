/*
 * SectionQuickAdapter casts object to WsmEntity; isHeader picks the header layout.
 */
package com.zaltatro.baik.entity

import com.chad.library.adapter.base.entity.SectionEntity

class MySection(override val isHeader: Boolean, val `object`: Any) : SectionEntity
