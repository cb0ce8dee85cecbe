/*
 * Binds LightActivity to its layout. The on button, edit image and five RoundnessView colour
 * swatches are both fields and click sources. The ColorPicker and two seek bars are fields only.
 * The back, colors and yaoyiyao buttons are click sources only. Every tap goes to the activity's
 * onViewClicked with the tapped view. unbind clears the ten fields, removes the ten listeners and
 * throws if called twice.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LightActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which uses null to detect a repeat call.
   */
  private LightActivity target;

  /**
   * view2131361973 and the nine view fields after it keep the clicked views so unbind can remove
   * their listeners. They do not track the activity's own fields.
   */
  private View view2131361973;

  private View view2131361972;

  private View view2131361977;

  private View view2131361978;

  private View view2131361979;

  private View view2131361980;

  private View view2131361981;

  private View view2131361971;

  private View view2131361982;

  private View view2131361983;

  @UiThread
  public LightActivity_ViewBinding(LightActivity target) {
    // Looks views up from the decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightActivity_ViewBinding(final LightActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View so that one reference serves both the lightOpenButton field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.light_open_button, "field 'lightOpenButton' and method 'onViewClicked'");
    // castView throws IllegalStateException when the view found for light_open_button is not an
    // ImageView.
    target.lightOpenButton = Utils.castView(view, R.id.light_open_button, "field 'lightOpenButton'", ImageView.class);
    view2131361973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // color_edit_imageView is stored in the field editImage; the id and field names differ, so
    // search the layout by the id.
    view = Utils.findRequiredView(source, R.id.color_edit_imageView, "field 'editImage' and method 'onViewClicked'");
    target.editImage = Utils.castView(view, R.id.color_edit_imageView, "field 'editImage'", ImageView.class);
    view2131361972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five swatches share one handler, so onViewClicked receives the tapped swatch as p0 and
    // has only that view to tell them apart.
    view = Utils.findRequiredView(source, R.id.color_view_one, "field 'colorViewOne' and method 'onViewClicked'");
    // RoundnessView, ColorPicker, ColorSeekBar and ColorYellowSeekBar are views from this package.
    // The layout must use these classes or their subclasses at these ids, or the cast throws.
    target.colorViewOne = Utils.castView(view, R.id.color_view_one, "field 'colorViewOne'", RoundnessView.class);
    view2131361977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_view_two, "field 'colorViewTwo' and method 'onViewClicked'");
    target.colorViewTwo = Utils.castView(view, R.id.color_view_two, "field 'colorViewTwo'", RoundnessView.class);
    view2131361978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_view_three, "field 'colorViewThree' and method 'onViewClicked'");
    target.colorViewThree = Utils.castView(view, R.id.color_view_three, "field 'colorViewThree'", RoundnessView.class);
    view2131361979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_view_four, "field 'colorViewFour' and method 'onViewClicked'");
    target.colorViewFour = Utils.castView(view, R.id.color_view_four, "field 'colorViewFour'", RoundnessView.class);
    view2131361980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_view_five, "field 'colorViewFive' and method 'onViewClicked'");
    target.colorViewFive = Utils.castView(view, R.id.color_view_five, "field 'colorViewFive'", RoundnessView.class);
    view2131361981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // white_light_whiteView is stored in colorPickerView; the field name does not match the id.
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.white_light_whiteView, "field 'colorPickerView'", ColorPicker.class);
    // Both seek bars are fields only; this class routes none of their changes through
    // onViewClicked.
    target.colorSeekBar = Utils.findRequiredViewAsType(source, R.id.color_seekBar, "field 'colorSeekBar'", ColorSeekBar.class);
    target.yellowSeekBar = Utils.findRequiredViewAsType(source, R.id.yellow_seekBar, "field 'yellowSeekBar'", ColorYellowSeekBar.class);
    // light_back_button, colors_button and yaoyiyao_button get a listener but no activity field,
    // so the activity sees them only as p0 in onViewClicked.
    view = Utils.findRequiredView(source, R.id.light_back_button, "method 'onViewClicked'");
    view2131361971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.colors_button, "method 'onViewClicked'");
    view2131361982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding. Once it succeeds, every view field that unbind dereferences is non-null.
    view = Utils.findRequiredView(source, R.id.yaoyiyao_button, "method 'onViewClicked'");
    view2131361983 = view;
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
    LightActivity target = this.target;
    // The repeat-call check comes before any clearing, so a failed second call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's ten fields are nulled so that code running after unbind finds no stale views.
    target.lightOpenButton = null;
    target.editImage = null;
    target.colorViewOne = null;
    target.colorViewTwo = null;
    target.colorViewThree = null;
    target.colorViewFour = null;
    target.colorViewFive = null;
    target.colorPickerView = null;
    target.colorSeekBar = null;
    target.yellowSeekBar = null;

    // Each listener holds the activity through its captured target; removing it before nulling the
    // field breaks that link from the view.
    view2131361973.setOnClickListener(null);
    view2131361973 = null;
    view2131361972.setOnClickListener(null);
    view2131361972 = null;
    view2131361977.setOnClickListener(null);
    view2131361977 = null;
    view2131361978.setOnClickListener(null);
    view2131361978 = null;
    view2131361979.setOnClickListener(null);
    view2131361979 = null;
    view2131361980.setOnClickListener(null);
    view2131361980 = null;
    view2131361981.setOnClickListener(null);
    view2131361981 = null;
    view2131361971.setOnClickListener(null);
    view2131361971 = null;
    view2131361982.setOnClickListener(null);
    view2131361982 = null;
    view2131361983.setOnClickListener(null);
    view2131361983 = null;
  }
}
