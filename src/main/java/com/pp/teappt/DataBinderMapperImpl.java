/*
 * Data-binding registry for this module. It records the one layout that uses data binding. Through
 * collectDependencies, it also names the mappers from the base-adapters binding library and the
 * list-adapter library, so binding lookups can reach those too.
 */
package com.pp.teappt;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps the layout's resource id to internal index 1. A lookup for any other layout gets the
     * SparseIntArray default of 0.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.newapp_pop_picture, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }
}
