/*
 * Lets the user fill in a list of credential documents. Each row shows the document image or an
 * add panel, the name, the expiry time, red or gray required markers, a nested list of editable
 * fields, and a number field. Typed text is written straight back into the CredentialsBean and
 * FieldsBean objects, so the data list itself holds what the user entered. position, set_img and
 * set_time let the host mark one row so that its next bind shows a locally chosen image file or a
 * newly set expiry. Child clicks and a long click on the image are registered for the host to
 * handle.
 */
package com.ixdano.jyfz.adapter;

import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.CredentialsBean;
import com.ixdano.jyfz.utils.MyTime;

import java.util.List;

public class IdentityInfoAdapter extends BaseQuickAdapter<CredentialsBean, BaseViewHolder> {

    /**
     * The layout position the host marks for a local update. The default -1 matches no row, since
     * layout positions start at 0. The overrides in convert apply only when this equals the row's
     * position and set_img or set_time equals it too.
     */
    private int position = -1;

    /**
     * When it matches the marked row, iv_img is decoded from credentials_image as a local file
     * path.
     */
    private int set_img = -1;
    /**
     * When it matches the marked row, tv_time is rewritten from credentials_end.
     */
    private int set_time = -1;

    public IdentityInfoAdapter(List<CredentialsBean> data) {
        super(R.layout.item_identity_info, data);
    }

    public int getSet_time() {
        return set_time;
    }

    public void setSet_time(int set_time) {
        this.set_time = set_time;
    }

    public int getSet_img() {
        return set_img;
    }

    public void setSet_img(int set_img) {
        this.set_img = set_img;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CredentialsBean item) {
        // A non-empty image URL shows the image and the delete icon. Otherwise the add panel is
        // shown and the delete icon hidden.
        if (item.getUrl() != null) {
            if (item.getUrl().getCredentials_image() != null && !TextUtils.isEmpty(item.getUrl().getCredentials_image())) {
                Glide.with(mContext).load(item.getUrl().getCredentials_image()).into((ImageView) holder.getView(R.id.iv_img));
                holder.getView(R.id.cl_add).setVisibility(View.GONE);
                holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
            } else {
                Glide.with(mContext).load("").into((ImageView) holder.getView(R.id.iv_img));
                holder.getView(R.id.cl_add).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_delete).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.cl_add).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_delete).setVisibility(View.GONE);
        }

        // is_required 0 marks an optional document, and only such rows show iv_delete_item.
        if (item.getIs_required() == 0) {
            holder.getView(R.id.iv_delete_item).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_delete_item).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_document_name, item.getCredentials_name());
        // credentials_end is parsed as a number, and a non-numeric value throws
        // NumberFormatException. A positive value is formatted by MyTime.totime, while "0" or a
        // negative value leaves tv_time blank.
        if (item.getCredentials_end() != null && !TextUtils.isEmpty(item.getCredentials_end())) {
            if (Double.parseDouble(item.getCredentials_end()) > 0) {
                holder.setText(R.id.tv_time, "" + MyTime.totime(item.getCredentials_end()));
            } else {
                holder.setText(R.id.tv_time, "");
            }
        } else {
            holder.setText(R.id.tv_time, "");
        }

        // need_end and need_number each turn their marker red when set and gray otherwise.
        if (item.isNeed_end()) {
            holder.setTextColor(R.id.tv_time_iv, ContextCompat.getColor(mContext, R.color.price_red));
        } else {
            holder.setTextColor(R.id.tv_time_iv, ContextCompat.getColor(mContext, R.color.gray_bg));
        }

        if (item.isNeed_number()) {
            holder.setTextColor(R.id.tv_document_iv, ContextCompat.getColor(mContext, R.color.price_red));
        } else {
            holder.setTextColor(R.id.tv_document_iv, ContextCompat.getColor(mContext, R.color.gray_bg));
        }

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A null or empty field list detaches the nested adapter, so a recycled row shows no stale
        // fields.
        if (item.getFields() != null && item.getFields().size() > 0) {
            recyclerView.setAdapter(new MyAdapter(item.getFields()));
        } else {
            recyclerView.setAdapter(null);
        }
        ImageView imIv = ((ImageView) holder.getView(R.id.iv_photo));
        imIv.setColorFilter(ContextCompat.getColor(mContext, R.color.blue_color));

        // This runs after the normal binding and overrides it for the marked row. The time branch
        // formats credentials_end without the positive check used above.
        if (position == holder.getLayoutPosition()) {
            if (set_img == holder.getLayoutPosition()) {
                // decodeFile reads credentials_image as a file path, unlike the Glide load above.
                // item.getUrl() must be non-null here.
                holder.setImageBitmap(R.id.iv_img, BitmapFactory.decodeFile(item.getUrl().getCredentials_image()));
                holder.getView(R.id.cl_add).setVisibility(View.GONE);
                holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
            }

            if (set_time == holder.getLayoutPosition()) {
                if (item.getCredentials_end() != null && !TextUtils.isEmpty(item.getCredentials_end())) {
                    holder.setText(R.id.tv_time, "" + MyTime.totime(item.getCredentials_end()));
                }
            }
        }

        // BaseQuickAdapter delivers these ids to its item-child click listener, and iv_img long
        // presses to its item-child long click listener.
        holder.addOnClickListener(R.id.cl_add)
                .addOnClickListener(R.id.iv_img)
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.tv_time)
                .addOnClickListener(R.id.tv_display)
                .addOnClickListener(R.id.iv_delete_item);

        holder.addOnLongClickListener(R.id.iv_img);

        EditText editText = holder.getView(R.id.et_document_sn);
        // The watcher from the previous bind is stored in the tag. It must be removed first, or
        // the setText below would write this item's number into the item the row showed before.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // The text is set before the new watcher is added, so filling the field writes nothing
        // back.
        editText.setText(item.getCredentials_number());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields get the same text, and an emptied field stores "" in both.
                if (!TextUtils.isEmpty(s.toString())) {
                    item.setCredentials_num(s.toString());
                    item.setCredentials_number(s.toString());
                } else {
                    item.setCredentials_num("");
                    item.setCredentials_number("");
                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }

    /**
     * Every position gets its own view type, so RecyclerView reuses a holder only at the position
     * it was created for.
     */
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Binds one editable key and value row per FieldsBean of a credential.
     */
    class MyAdapter extends BaseQuickAdapter<CredentialsBean.FieldsBean, BaseViewHolder> {
        public MyAdapter(List<CredentialsBean.FieldsBean> data) {
            super(R.layout.item_identity_info_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final CredentialsBean.FieldsBean item) {
            // Only the exact rule "required|string" turns the marker red.
            if ("required|string".equals(item.getRule())) {
                holder.setTextColor(R.id.tv_time_iv, ContextCompat.getColor(mContext, R.color.price_red));
            } else {
                holder.setTextColor(R.id.tv_time_iv, ContextCompat.getColor(mContext, R.color.gray_bg));
            }

            // A null or empty value shows as an empty field.
            if (item.getValue() != null && !TextUtils.isEmpty(item.getValue())) {
                holder.setText(R.id.et_value, item.getValue());
            } else {
                holder.setText(R.id.et_value, "");
            }

            holder.setText(R.id.tv_key, item.getName());
            ((EditText) holder.getView(R.id.et_value)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the full current text in the FieldsBean.
                    item.setValue(s.toString());
                }
            });

        }
    }
}
