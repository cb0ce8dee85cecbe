/*
 * Binds MainActivity's ten clickable controls. The about, FM, volume, play and setting views are
 * also stored in the activity's fields, while the blue, music, light, scene and switch buttons are
 * only wired for taps. Every tap reaches the activity's onViewClicked, debounced, with the tapped
 * view. The constructor must run on the main thread after the layout is set; unbind removes all
 * listeners, clears the five fields and may be called only once.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind's null check relies on this.
   */
  private MainActivity target;

  /**
   * view2131361988 and the nine view fields after it exist so unbind can reach each clicked view
   * again. They follow the order in which the constructor binds the views.
   */
  private View view2131361988;

  private View view2131361991;

  private View view2131361989;

  private View view2131361996;

  private View view2131361994;

  private View view2131361987;

  private View view2131361990;

  private View view2131361992;

  private View view2131361993;

  private View view2131361995;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window from the decor view; calling it before setContentView makes the
    // first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View, cast once for the mainAboutButton field, and kept raw in
    // view2131361988 for unbind.
    view = Utils.findRequiredView(source, R.id.main_about_button, "field 'mainAboutButton' and method 'onViewClicked'");
    target.mainAboutButton = Utils.castView(view, R.id.main_about_button, "field 'mainAboutButton'", ImageView.class);
    view2131361988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mainFmButton is cast to TextView, so the layout element at main_fm_button must be a TextView
    // or a subclass, or castView throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.main_fm_button, "field 'mainFmButton' and method 'onViewClicked'");
    target.mainFmButton = Utils.castView(view, R.id.main_fm_button, "field 'mainFmButton'", TextView.class);
    view2131361991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // main_volume_button is stored in a field named mainVolumeText and cast to TextView; the field
    // name does not match the id.
    view = Utils.findRequiredView(source, R.id.main_volume_button, "field 'mainVolumeText' and method 'onViewClicked'");
    target.mainVolumeText = Utils.castView(view, R.id.main_volume_button, "field 'mainVolumeText'", TextView.class);
    view2131361989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mainPlayButton is a TextView, unlike mainAboutButton, which is an ImageView. Changing either
    // element's type in the layout means changing its field type too.
    view = Utils.findRequiredView(source, R.id.main_play_button, "field 'mainPlayButton' and method 'onViewClicked'");
    target.mainPlayButton = Utils.castView(view, R.id.main_play_button, "field 'mainPlayButton'", TextView.class);
    view2131361996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_setting_button, "field 'mainSettingButton' and method 'onViewClicked'");
    target.mainSettingButton = Utils.castView(view, R.id.main_setting_button, "field 'mainSettingButton'", TextView.class);
    view2131361994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the buttons are click-only; this class gives the activity no field for them,
    // only the view passed as p0.
    view = Utils.findRequiredView(source, R.id.main_blue_button, "method 'onViewClicked'");
    view2131361987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_music_button, "method 'onViewClicked'");
    view2131361990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_light_button, "method 'onViewClicked'");
    view2131361992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_scene_button, "method 'onViewClicked'");
    view2131361993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding. After it returns, all ten view fields are set, which unbind assumes without
    // checking.
    view = Utils.findRequiredView(source, R.id.main_switch_button, "method 'onViewClicked'");
    view2131361995 = view;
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
    MainActivity target = this.target;
    // A second call throws here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five views that were also stored as fields are cleared on the activity.
    target.mainAboutButton = null;
    target.mainFmButton = null;
    target.mainVolumeText = null;
    target.mainPlayButton = null;
    target.mainSettingButton = null;

    // Removing each debounced listener drops that view's reference to the captured activity; the
    // field is nulled right after, so this binding also lets go of the view.
    view2131361988.setOnClickListener(null);
    view2131361988 = null;
    view2131361991.setOnClickListener(null);
    view2131361991 = null;
    view2131361989.setOnClickListener(null);
    view2131361989 = null;
    view2131361996.setOnClickListener(null);
    view2131361996 = null;
    view2131361994.setOnClickListener(null);
    view2131361994 = null;
    view2131361987.setOnClickListener(null);
    view2131361987 = null;
    view2131361990.setOnClickListener(null);
    view2131361990 = null;
    view2131361992.setOnClickListener(null);
    view2131361992 = null;
    view2131361993.setOnClickListener(null);
    view2131361993 = null;
    view2131361995.setOnClickListener(null);
    view2131361995 = null;
  }
}
