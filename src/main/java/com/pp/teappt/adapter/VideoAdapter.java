/*
 * Lists OssVideo titles in item_video and marks the row whose position equals selectedPosition by
 * colour and selected state.
 */
package com.pp.teappt.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pp.teappt.R;
import com.pp.teappt.download.oss.OssVideo;

/** A row per video; the row at selectedPosition is marked. */
public class VideoAdapter extends BaseQuickAdapter<OssVideo, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is marked; a change shows only in rows bound afterwards.
     */
    public int selectedPosition;

    public VideoAdapter() {
        super(R.layout.item_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, OssVideo item) {
        boolean selected = getItemPosition(item) == selectedPosition;
        holder.setText(R.id.title, item.getTitle());
        holder.setTextColor(R.id.title, selected ? Color.parseColor("#FFFF7031") : Color.parseColor("#333333"));
        holder.itemView.setSelected(selected);
    }
}
