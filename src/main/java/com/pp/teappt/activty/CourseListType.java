/*
 * Captures the generic type ArrayList<PptCourseEntity> so that Gson can parse course-list JSON.
 */
package com.pp.teappt.activty;

import com.google.gson.reflect.TypeToken;
import com.pp.teappt.entity.PptCourseEntity;

import java.util.ArrayList;

public final class CourseListType extends TypeToken<ArrayList<PptCourseEntity>> {
    CourseListType() {
    }
}
