/*
 * Fills ConsultRecordActivity's list and button fields from the view tree and sends taps on tv_btn
 * to onViewClicked, which opens the add-consult screen. The one-argument constructor searches the
 * window's decor view. unbind clears the fields and the listener and throws if called twice.
 */
package com.ixdano.jyfz.activity.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdano.jyfz.R;

public class ConsultRecordActivity_ViewBinding implements Unbinder {
  private ConsultRecordActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View tvBtnView;

  public ConsultRecordActivity_ViewBinding(ConsultRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConsultRecordActivity_ViewBinding(final ConsultRecordActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    // ButterKnife's debouncing listener ignores a click that arrives before its posted reset runs,
    // so a double tap does not open the next screen twice.
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConsultRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvBtn = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
