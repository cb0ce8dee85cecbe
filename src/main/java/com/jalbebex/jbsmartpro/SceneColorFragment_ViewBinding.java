package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SceneColorFragment_ViewBinding implements Unbinder {
  private SceneColorFragment target;

  private View view2131362052;

  private View view2131362053;

  private View view2131362054;

  private View view2131362055;

  private View view2131362056;

  private View view2131362057;

  private View view2131362058;

  private View view2131362059;

  private View view2131362060;

  private View view2131362061;

  private View view2131362062;

  private View view2131362063;

  @UiThread
  public SceneColorFragment_ViewBinding(final SceneColorFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.color_01_button, "method 'onViewClicked'");
    view2131362052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_02_button, "method 'onViewClicked'");
    view2131362053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_03_button, "method 'onViewClicked'");
    view2131362054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_04_button, "method 'onViewClicked'");
    view2131362055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_05_button, "method 'onViewClicked'");
    view2131362056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_06_button, "method 'onViewClicked'");
    view2131362057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_07_button, "method 'onViewClicked'");
    view2131362058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_08_button, "method 'onViewClicked'");
    view2131362059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_09_button, "method 'onViewClicked'");
    view2131362060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_10_button, "method 'onViewClicked'");
    view2131362061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_11_button, "method 'onViewClicked'");
    view2131362062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_12_button, "method 'onViewClicked'");
    view2131362063 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362052.setOnClickListener(null);
    view2131362052 = null;
    view2131362053.setOnClickListener(null);
    view2131362053 = null;
    view2131362054.setOnClickListener(null);
    view2131362054 = null;
    view2131362055.setOnClickListener(null);
    view2131362055 = null;
    view2131362056.setOnClickListener(null);
    view2131362056 = null;
    view2131362057.setOnClickListener(null);
    view2131362057 = null;
    view2131362058.setOnClickListener(null);
    view2131362058 = null;
    view2131362059.setOnClickListener(null);
    view2131362059 = null;
    view2131362060.setOnClickListener(null);
    view2131362060 = null;
    view2131362061.setOnClickListener(null);
    view2131362061 = null;
    view2131362062.setOnClickListener(null);
    view2131362062 = null;
    view2131362063.setOnClickListener(null);
    view2131362063 = null;
  }
}
