package com.pp.teappt.entity

import org.litepal.crud.LitePalSupport

/**
 * A downloaded course file, saved for "my downloads".
 */
class DownloadEntity : LitePalSupport() {
    var type: String? = null
    var sourceUrl: String? = null
    var title: String? = null
    var imgPath: String? = null
    var localPath: String? = null
    var imgList: ArrayList<String> = ArrayList()
}
