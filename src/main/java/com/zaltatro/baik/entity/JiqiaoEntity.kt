/*
 * A tip row: title and href, without the id that stored-content rows carry.
 */
package com.zaltatro.baik.entity

class JiqiaoEntity(val title: String, val href: String)
