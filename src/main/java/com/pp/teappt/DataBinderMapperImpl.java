package com.pp.teappt;

import android.util.SparseIntArray;

import androidx.databinding.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Data binding mapper for this module. One layout is registered under index 1.
 */
public class DataBinderMapperImpl extends c {

    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.newapp_pop_picture, 1);
    }

    @Override
    public List<c> a() {
        // Capacity 2 matches the two library mappers added below.
        ArrayList<c> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }
}
