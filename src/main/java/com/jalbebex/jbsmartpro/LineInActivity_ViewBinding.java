/*
 * Binds LineInActivity's seek bar and aux play image to fields, and sends taps on the aux play
 * image and back button to the activity's onViewClicked. unbind undoes both and may run only once.
 */
package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LineInActivity_ViewBinding implements Unbinder {
  private LineInActivity target;

  private View view2131361985;

  private View view2131361984;

  @UiThread
  public LineInActivity_ViewBinding(LineInActivity target) {
    // The decor view is the lookup root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LineInActivity_ViewBinding(final LineInActivity target, View source) {
    this.target = target;

    View view;
    // lineInSeekBar is stored only; this class attaches no listener to it.
    target.lineInSeekBar = Utils.findRequiredViewAsType(source, R.id.lineIn_seekBar, "field 'lineInSeekBar'", SeekBar.class);
    // aux_play is looked up once and then cast, so the auxPlay field and the clicked view are the
    // same object.
    view = Utils.findRequiredView(source, R.id.aux_play, "field 'auxPlay' and method 'onViewClicked'");
    target.auxPlay = Utils.castView(view, R.id.aux_play, "field 'auxPlay'", ImageView.class);
    view2131361985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineIn_back_button, "method 'onViewClicked'");
    view2131361984 = view;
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
    LineInActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineInSeekBar = null;
    target.auxPlay = null;

    // Clearing the two listeners removes the last references these views hold to the activity
    // through the captured target.
    view2131361985.setOnClickListener(null);
    view2131361985 = null;
    view2131361984.setOnClickListener(null);
    view2131361984 = null;
  }
}
