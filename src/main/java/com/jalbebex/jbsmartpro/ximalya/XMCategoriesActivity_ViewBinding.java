/*
 * Binds an XMCategoriesActivity to its layout. The constructor stores the list view and loading
 * spinner in the activity's fields and routes taps on the back and cloud-play buttons to the one
 * onViewClicked method; unbind undoes all of it. The two button views are kept in fields only so
 * that unbind can detach their listeners. A binding is used once: it is bound in the constructor
 * and cleared by a single unbind call.
 */
package com.jalbebex.jbsmartpro.ximalya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.jbsmartpro.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class XMCategoriesActivity_ViewBinding implements Unbinder {
  private XMCategoriesActivity target;

  private View view2131362135;

  private View view2131362136;

  @UiThread
  public XMCategoriesActivity_ViewBinding(XMCategoriesActivity target) {
    // With no root given, lookups start at the window's decor view, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XMCategoriesActivity_ViewBinding(final XMCategoriesActivity target, View source) {
    this.target = target;

    View view;
    target.xmCategoriesListView = Utils.findRequiredViewAsType(source, R.id.xm_categories_listView, "field 'xmCategoriesListView'", ListView.class);
    target.loadingProgressView = Utils.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'loadingProgressView'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.xm_back_imageButton, "method 'onViewClicked'");
    view2131362135 = view;
    // Both buttons call the same onViewClicked, which has to tell them apart by the view it
    // receives. The debouncing listener lets a quick double tap reach it only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_play_button, "method 'onViewClicked'");
    view2131362136 = view;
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
    XMCategoriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xmCategoriesListView = null;
    target.loadingProgressView = null;

    view2131362135.setOnClickListener(null);
    view2131362135 = null;
    view2131362136.setOnClickListener(null);
    view2131362136 = null;
  }
}
