package com.pp.teappt.entity

import java.io.Serializable

/**
 * A grade (0 to 5) and a subject (0 to 2), with their labels.
 */
class KemuEntity(var nianji: Int, var kemu: Int) : Serializable {

    val njStr: String
        get() = GRADES.getOrElse(nianji) { "" }

    val kemuStr: String
        get() = SUBJECTS.getOrElse(kemu) { "" }

    companion object {
        private val GRADES = arrayOf("一年级", "二年级", "三年级", "四年级", "五年级", "六年级")
        private val SUBJECTS = arrayOf("语文", "数学", "英语")
    }
}
