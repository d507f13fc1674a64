/*
 * Binds course entries to item_ppt: title, VIP badge and the first preview frame. The badge
 * depends on the type set through the constructor or setType() and on the row's position.
 */
package com.pp.teappt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pp.teappt.R;
import com.pp.teappt.entity.PptCourseEntity;
import com.pp.teappt.entity.PreviewEntity;

/**
 * Course cards: title and first preview frame; past the first three, slide and plan courses
 * are marked VIP.
 */
public class PptAdapter extends BaseQuickAdapter<PptCourseEntity, BaseViewHolder> {

    private String type;

    public PptAdapter(String type) {
        super(R.layout.item_ppt);
        this.type = type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, PptCourseEntity item) {
        holder.setText(R.id.title, item.getGlobal_title() != null ? item.getGlobal_title().getTitle() : "");
        // The badge is gone for the video type and for positions 0 to 2; position 3 of any other
        // type shows it. setType() affects only rows bound afterwards.
        holder.setGone(R.id.vip, "video".equals(type) || getItemPosition(item) < 3);
        PreviewEntity preview = item.getCustom_properties() != null ? item.getCustom_properties().getPreview() : null;
        Glide.with(holder.itemView).load(preview != null ? preview.getFrame1() : null).into((ImageView) holder.getView(R.id.image));
    }
}
