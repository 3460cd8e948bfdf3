/*
 * Generic list adapter backed by a List. getView obtains a ViewHolder for the fixed layoutId and
 * passes it, with the item at that position, to the subclass's convert, which fills the row.
 * updatalist swaps the whole list and triggers a redraw.
 */
package com.ixdano.jyfz.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AppAdapter<T> extends BaseAdapter {
    public Context mContext;
    public List<T> mList;
    public LayoutInflater mInflater;
    private int layoutId;

    public AppAdapter(List<T> mList, Context Context, int layoutId) {
        this.mList = mList;
        this.mContext = Context;
        mInflater = LayoutInflater.from(Context);
        this.layoutId = layoutId;
    }

    /**
     * Stores the caller's list reference rather than a copy, so the adapter reads that same list
     * afterwards.
     */
    public void updatalist(List<T> list){
         mList = list;
         notifyDataSetChanged();

    }

    public List<T> getdatalist(){
        return mList;
    }

    @Override
    public int getCount() {
       // mList must be non-null before the adapter is attached, since the row count comes straight
       // from size().
       return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView and layoutId are handed to ViewHolder.getViewHolder, and the
        // holder's view is what the list displays.
        ViewHolder viewHolder = ViewHolder.getViewHolder(mContext,convertView,parent,layoutId,position);

        convert(viewHolder,getItem(position),position);

        return viewHolder.getConventView();
    }

    public abstract void convert(ViewHolder baseViewHolder, T item, int position);

}
