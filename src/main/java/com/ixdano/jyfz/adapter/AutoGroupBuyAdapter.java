/*
 * Feeds an endless scrolling list of open group buys for a goods item. It reports
 * Integer.MAX_VALUE items and maps each position back onto the codes list with modulo, so the same
 * entries repeat. Each row shows the buyer, the shared end time, and how many people are still
 * needed. That count is the group size given to the constructor minus the entry's order count.
 */
package com.ixdano.jyfz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.bean.GoodsDiscountsBean;

import java.util.List;

public class AutoGroupBuyAdapter extends RecyclerView.Adapter<AutoGroupBuyAdapter.BaseViewHolder> {

  private List<GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean> codesBeans;
  private ItemClickListener itemClickListener;

  private int group_num;
  private String end_at;
  private Context context;

  public ItemClickListener getItemClickListener() {
    return itemClickListener;
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public AutoGroupBuyAdapter(Context context,List<GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean> codesBeans, int group_num, String end_at) {
    this.codesBeans = codesBeans;
    this.group_num  = group_num;
    this.end_at  = end_at;
      this.context =context;
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_detail_group_buy, parent, false);
    return new BaseViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final BaseViewHolder holder, int position) {
    // With 3 codes, position 7 binds code 7 % 3 = 1.
    GoodsDiscountsBean.DataBean.DiscountBean.GroupBuyBean.CodesBean bean = codesBeans.get(position % codesBeans.size());
    holder.tvUsername.setText(bean.getBuyer_name());
    holder.tvTime.setText(end_at+ "结束");
    // For a group size of 5 and 2 orders, 3 more people are needed.
    int num=  group_num- bean.getOrder_num();
    SpannableString spannableString = new SpannableString("还差"+num+"人拼成");
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.price_red));
    // The span starts after the two-character prefix and ends two characters before the end. With
    // num 3 the text has 6 characters, and indices 2 and 3 are colored: the digit and the
    // character after it.
    spannableString.setSpan(colorSpan, 2, spannableString.length() - 2,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    holder.tvNum.setText(spannableString);

    holder.tvBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener gets the raw endless position, not an index into codes, so it has to apply
        // the same modulo itself; setItemClickListener must be called before any tap.
        itemClickListener.onItemClick(v, holder.getLayoutPosition());
      }
    });
  }

  @Override
  public int getItemCount() {
    return Integer.MAX_VALUE;
  }

  public class BaseViewHolder extends RecyclerView.ViewHolder {

    private TextView tvUsername;
    private TextView tvTime;
    private TextView tvNum;
    private TextView tvBtn;

    public BaseViewHolder(View itemView) {
      super(itemView);
      tvUsername = itemView.findViewById(R.id.tv_username);
      tvTime = itemView.findViewById(R.id.tv_time);
      tvNum = itemView.findViewById(R.id.tv_num);
      tvBtn = itemView.findViewById(R.id.tv_btn);
    }
  }

  public interface ItemClickListener {
    void onItemClick(View view, int position);
  }
}
