/*
 * Binds the supplier's credential cards: image slot, document number, expiry date, required
 * markers and a nested list of extra key-value fields. TextWatchers write edits to the number and
 * to each field back into the bound beans, so the data list carries what the user typed. After a
 * photo or a date is picked, the owner sets position, set_img and set_time to that row's layout
 * position. convert then shows the local photo file and the formatted date for that row. The child
 * clicks and the image long click are only registered here, and the owner's child listeners must
 * handle them.
 */
package com.ixdano.jyfz.adapter;

import android.graphics.Bitmap;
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

public class SupplierIdentityInfoAdapter extends BaseQuickAdapter<CredentialsBean, BaseViewHolder> {

    /**
     * All three start at -1, which matches no layout position, and convert compares them with the
     * bound row's layout position.
     */
    private int position = -1;//选中资质的位置
    private int set_img = -1;//选中资质填入的照片
    private int set_time = -1;//选中资质填入的时间

    public SupplierIdentityInfoAdapter(List<CredentialsBean> data) {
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
    protected void convert(BaseViewHolder helper, CredentialsBean item) {

        //判断图片展示
        if(item.getUrl()!=null){
            // A non-empty image address loads the picture, and the delete control replaces the add
            // area; an empty address clears the image and shows the add area.
            if (item.getUrl().getCredentials_image()!=null&&!TextUtils.isEmpty(item.getUrl().getCredentials_image())){
                Glide.with(mContext).load(item.getUrl().getCredentials_image()).into((ImageView) helper.getView(R.id.iv_img));
                helper.getView(R.id.cl_add).setVisibility(View.GONE);
                helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
            }else {
                Glide.with(mContext).load("").into((ImageView) helper.getView(R.id.iv_img));
                helper.getView(R.id.cl_add).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_delete).setVisibility(View.GONE);
            }
        }else {
            // When url is null, only the add and delete controls change; the image view is not
            // reloaded.
            helper.getView(R.id.cl_add).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_delete).setVisibility(View.GONE);
        }

        // Only optional credentials, with is_required 0, show the control for removing the item.
        if (item.getIs_required()==0){
            helper.getView(R.id.iv_delete_item).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_delete_item).setVisibility(View.GONE);
        }


        helper.setText(R.id.tv_document_name,item.getCredentials_name());
        // The watcher from the previous bind of this recycled EditText is removed before the text
        // is set. Otherwise setText would fire it and write this item's number into the bean the
        // view showed before.
        Object oldSnWatcher = helper.getView(R.id.et_document_sn).getTag(R.id.et_document_sn);
        if (oldSnWatcher instanceof TextWatcher) {
            ((EditText) helper.getView(R.id.et_document_sn)).removeTextChangedListener((TextWatcher) oldSnWatcher);
        }
        helper.setText(R.id.et_document_sn,item.getCredentials_number());

        if (item.getCredentials_end()!=null&&! TextUtils.isEmpty(item.getCredentials_end())){
            // The expiry is parsed as a number. Above zero it is formatted with MyTime.totime;
            // zero or below leaves the time blank, so "0" shows nothing. A non-numeric string
            // makes parseDouble throw NumberFormatException.
            if (Double.parseDouble(item.getCredentials_end())>0){
                helper.setText(R.id.tv_time,""+ MyTime.totime(item.getCredentials_end()));
            }else {
                helper.setText(R.id.tv_time,"");
            }
        }else {
            helper.setText(R.id.tv_time,"");
        }

        // Red marks the expiry as required and gray as optional.
        if(item.isNeed_end()){
            //证书到期时间必填
            helper.setTextColor(R.id.tv_time_iv, ContextCompat.getColor(mContext,R.color.price_red));
        }else {
            helper.setTextColor(R.id.tv_time_iv, ContextCompat.getColor(mContext,R.color.gray_bg));
        }

        // The same red and gray rule applies to the document number.
        if (item.isNeed_number()){
            //证书编号必填
            helper.setTextColor(R.id.tv_document_iv, ContextCompat.getColor(mContext,R.color.price_red));
        }else {
            helper.setTextColor(R.id.tv_document_iv, ContextCompat.getColor(mContext,R.color.gray_bg));
        }

        //证书Key-Value的RecyclerView
        RecyclerView recyclerView=helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is set to null when there are no fields, so a recycled card does not show
        // the previous credential's fields.
        if (item.getFields()!=null&&item.getFields().size()>0){
            MyAdapter myAdapter=new MyAdapter(item.getFields());
            recyclerView.setAdapter(myAdapter);
        }else {
            recyclerView.setAdapter(null);
        }

        // 设置色值
        ImageView imageView = helper.getView(R.id.iv_photo);
        imageView.setColorFilter(ContextCompat.getColor(mContext,R.color.blue_color));

        // Only the row the owner marked as selected is changed here. A set_img match decodes the
        // credential image as a local file path into a bitmap, replacing the Glide load above; a
        // set_time match writes the formatted expiry again.
        if (getPosition()== helper.getLayoutPosition()){
            if (getSet_img()== helper.getLayoutPosition()){//选中该资质，并添加了照片
                Bitmap bm = BitmapFactory.decodeFile(item.getUrl().getCredentials_image());
                helper.setImageBitmap(R.id.iv_img,bm);
                helper.getView(R.id.cl_add).setVisibility(View.GONE);
                helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
            }
            if (getSet_time()== helper.getLayoutPosition()){//选中该资质，并添加了证书到期日
                if (item.getCredentials_end()!=null&&!TextUtils.isEmpty(item.getCredentials_end())){
                    helper.setText(R.id.tv_time, ""+MyTime.totime(item.getCredentials_end()));
                }
            }
        }

        // These ids are only registered for BaseQuickAdapter's child click callbacks; the owner
        // decides what each one does.
        helper.addOnClickListener(R.id.cl_add)//添加图片
            .addOnClickListener(R.id.iv_delete_item)//删除选择
                .addOnClickListener(R.id.iv_img)//填入照片
                .addOnClickListener(R.id.iv_delete)//删除照片
                .addOnClickListener(R.id.tv_time)//选择证书到期日
                .addOnClickListener(R.id.tv_display);//展开或者折叠
        helper.addOnLongClickListener(R.id.iv_img);

        EditText et_document_sn = (EditText) helper.getView(R.id.et_document_sn);
        et_document_sn.setText(item.getCredentials_number());
        // Every change is written into both the credentials_num and the credentials_number fields
        // of this bean.
        TextWatcher snWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())){
                    item.setCredentials_num("");
                    item.setCredentials_number("");
                }else {
                    item.setCredentials_num(s.toString());
                    item.setCredentials_number(s.toString());
                }
            }
        };
        // Stored as a tag so that the next bind of this view can find the watcher and remove it.
        et_document_sn.setTag(R.id.et_document_sn, snWatcher);
        et_document_sn.addTextChangedListener(snWatcher);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }


    /**
     * Binds one key-value field of a credential, and the watcher writes each edit into that
     * FieldsBean's value.
     */
    class MyAdapter extends BaseQuickAdapter<CredentialsBean.FieldsBean, BaseViewHolder>{
        public MyAdapter(List<CredentialsBean.FieldsBean> data) {
            super(R.layout.item_identity_info_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CredentialsBean.FieldsBean item) {
            // Only the exact rule "required|string" gets the red required mark.
            if ("required|string".equals(item.getRule())){
                helper.setTextColor(R.id.tv_time_iv, ContextCompat.getColor(mContext,R.color.price_red));
            }else {
                helper.setTextColor(R.id.tv_time_iv, ContextCompat.getColor(mContext,R.color.gray_bg));
            }
            helper.setText(R.id.tv_key,item.getName());
            helper.setText(R.id.et_value,item.getValue());
            ((EditText)helper.getView(R.id.et_value)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setValue(s.toString());
                }
            });
        }
    }


}
