/*
 * sysId keys the wsm row whose content the detail screen shows.
 */
package com.zaltatro.baik.entity

class WsmEntity(val sysId: Int, val title: String, val href: String)
