/*
 * Connects AboutActivity to its layout through Butter Knife. Three views are looked up into the
 * activity's own fields, and six clickable views get listeners that all call the activity's single
 * onViewClicked. Each clicked view is also kept in a field here so that unbind can take its
 * listener off later.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled only by unbind, which treats null as meaning the bindings
   * are already cleared.
   */
  private AboutActivity target;

  private View view2131361921;

  private View view2131361924;

  private View view2131361922;

  private View view2131361927;

  private View view2131361928;

  private View view2131361929;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; otherwise
    // the first required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Assigns the activity's field directly, so that field can't be private. The quoted text
    // appears only in the exception message, when the id is missing or the view is not a TextView.
    target.xuliehaoTxt = Utils.findRequiredViewAsType(source, R.id.set_tv_xuliehao, "field 'xuliehaoTxt'", TextView.class);
    target.setTvName = Utils.findRequiredViewAsType(source, R.id.set_tv_name, "field 'setTvName'", TextView.class);
    // autoClose is only stored here; this class attaches no listener to it.
    target.autoClose = Utils.findRequiredViewAsType(source, R.id.auto_close_switch, "field 'autoClose'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.setting_back_button, "method 'onViewClicked'");
    view2131361921 = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener. The debouncing base drops a click that arrives while an earlier
    // one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rename_bluetooth, "method 'onViewClicked'");
    view2131361924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_xuliehao, "method 'onViewClicked'");
    view2131361922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_0001, "method 'onViewClicked'");
    view2131361927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_0002, "method 'onViewClicked'");
    view2131361928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_Email, "method 'onViewClicked'");
    view2131361929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xuliehaoTxt = null;
    target.setTvName = null;
    target.autoClose = null;

    // Each listener is removed before its view field is nulled; in the other order,
    // setOnClickListener would be called on null and throw NullPointerException.
    view2131361921.setOnClickListener(null);
    view2131361921 = null;
    view2131361924.setOnClickListener(null);
    view2131361924 = null;
    view2131361922.setOnClickListener(null);
    view2131361922 = null;
    view2131361927.setOnClickListener(null);
    view2131361927 = null;
    view2131361928.setOnClickListener(null);
    view2131361928 = null;
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
  }
}
