package com.pp.teappt.entity

// The parts of a course entry in the assets' course lists (PptCourseEntity).

class GlobalTitle {
    var title: String? = null
}

class TiItems {
    var ti_is_source_file = false
    var ti_storage = ""
}

class CustomProperties {
    var preview: PreviewEntity? = null
}

/** Preview images of a course's slides, in order. */
class PreviewEntity {
    var frame1: String? = null
    var frame2: String? = null
    var frame3: String? = null
}
