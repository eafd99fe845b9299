/*
 * Connects FullScreenImage to its layout. The constructor looks up the three annotated views by
 * id, assigns them to the fragment's fields and wires the close button to onClickClose through a
 * debouncing listener that drops rapid repeat taps. unbind reverses this by clearing the fields
 * and the listener.
 */
package com.fendaro.utils.fullscreen_images;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendaro.R;

public class FullScreenImage_ViewBinding implements Unbinder {
  private FullScreenImage target;

  private View ibClose;

  @UiThread
  public FullScreenImage_ViewBinding(final FullScreenImage target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.touchImageView = Utils.findRequiredViewAsType(source, R.id.iv_zoomable, "field 'touchImageView'", TouchImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickClose'");
    ibClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenImage target = this.target;
    // A second unbind fails here, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.touchImageView = null;
    target.webview = null;
    target.progressBar = null;

    ibClose.setOnClickListener(null);
    ibClose = null;
  }
}
