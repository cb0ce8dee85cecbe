package com.jalbebex.jbsmartpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.jbsmartpro.indexlistview.IndexableListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MusicActivity_ViewBinding implements Unbinder {
  private MusicActivity target;

  private View view2131362005;

  private View view2131361997;

  private View view2131362006;

  private View view2131362001;

  private View view2131361998;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    this.target = target;

    View view;
    target.indexableListView = Utils.findRequiredViewAsType(source, R.id.index_music_listview, "field 'indexableListView'", IndexableListView.class);
    target.imPic = Utils.findRequiredViewAsType(source, R.id.im_pic, "field 'imPic'", CircleImageView.class);
    target.listMusicName = Utils.findRequiredViewAsType(source, R.id.list_music_name, "field 'listMusicName'", TextView.class);
    target.listMusicAuthor = Utils.findRequiredViewAsType(source, R.id.list_music_author, "field 'listMusicAuthor'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.song_progress_normal, "field 'mProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.play_music_btn, "field 'playMusicBtn' and method 'onViewClicked'");
    target.playMusicBtn = Utils.castView(view, R.id.play_music_btn, "field 'playMusicBtn'", ImageView.class);
    view2131362005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_back_button, "method 'onViewClicked'");
    view2131361997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_music_btn, "method 'onViewClicked'");
    view2131362006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play_state_layout, "method 'onViewClicked'");
    view2131362001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_eqset_Image, "method 'onViewClicked'");
    view2131361998 = view;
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
    MusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexableListView = null;
    target.imPic = null;
    target.listMusicName = null;
    target.listMusicAuthor = null;
    target.mProgress = null;
    target.playMusicBtn = null;

    view2131362005.setOnClickListener(null);
    view2131362005 = null;
    view2131361997.setOnClickListener(null);
    view2131361997 = null;
    view2131362006.setOnClickListener(null);
    view2131362006 = null;
    view2131362001.setOnClickListener(null);
    view2131362001 = null;
    view2131361998.setOnClickListener(null);
    view2131361998 = null;
  }
}
