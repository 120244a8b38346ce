/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (no reachable registry serves it), written from
 * this module's callers: a RecyclerView adapter over SectionEntity items that inflates the head
 * layout for headers and the item layout for the rest, then hands each to convertHead or convert.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionQuickAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int SECTION_HEADER_VIEW = 1;

    private final int layoutResId;
    private final int sectionHeadResId;
    private final List<? extends SectionEntity> data;

    @SuppressWarnings("unchecked")
    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List data) {
        this.layoutResId = layoutResId;
        this.sectionHeadResId = sectionHeadResId;
        this.data = data;
    }

    protected abstract void convert(BaseViewHolder helper, Object item);

    protected abstract void convertHead(BaseViewHolder helper, SectionEntity item);

    @Override
    public int getItemViewType(int position) {
        return data.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == SECTION_HEADER_VIEW ? sectionHeadResId : layoutResId;
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SectionEntity item = data.get(position);
        if (item.isHeader) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
