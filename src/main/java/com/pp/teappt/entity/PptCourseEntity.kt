/*
 * Holds parsed course fields and finds the download URL of its source-file item by scanning
 * ti_items in order.
 */
package com.pp.teappt.entity

class PptCourseEntity {
    var global_title: GlobalTitle? = null
    var ti_items: List<TiItems> = ArrayList()
    var custom_properties: CustomProperties? = null

    fun getSourceUrl(): String {
        for (item in ti_items) {
            if (item.ti_is_source_file) {
                if (item.ti_storage.contains("http")) {
                    return item.ti_storage.substring(item.ti_storage.indexOf("http"))
                }
                return "https://gcdncs.101.com/v0.1/static" + item.ti_storage
            }
        }
        return ""
    }
}
