/*
 * Binds the uploaded-document holder's four views by id when it is created and clears them on
 * unbind. The constructor must run before unbind, and unbind can succeed only once.
 */
package com.fendaro.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendaro.R;
import com.fendaro.utils.customviews.CustomTextView;

public class DocumentsUploadAdapter$DocumentsUploadAdapterViewHolder_ViewBinding implements Unbinder {
  private DocumentsUploadAdapter.DocumentsUploadAdapterViewHolder target;

  @UiThread
  public DocumentsUploadAdapter$DocumentsUploadAdapterViewHolder_ViewBinding(
      DocumentsUploadAdapter.DocumentsUploadAdapterViewHolder target, View source) {
    this.target = target;

    // Each view is looked up under source and cast to the stated class. A missing id throws, and
    // the message names the quoted field.
    target.ivDocPic = Utils.findRequiredViewAsType(source, R.id.ivDocPic, "field 'ivDocPic'", ImageView.class);
    target.ivCancelDoc = Utils.findRequiredViewAsType(source, R.id.ivCancelDoc, "field 'ivCancelDoc'", ImageView.class);
    target.ctvDocName = Utils.findRequiredViewAsType(source, R.id.ctvDocName, "field 'ctvDocName'", CustomTextView.class);
    target.ctvDocSize = Utils.findRequiredViewAsType(source, R.id.ctvDocSize, "field 'ctvDocSize'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentsUploadAdapter.DocumentsUploadAdapterViewHolder target = this.target;
    // Target is nulled before the fields are cleared, so a second call sees null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDocPic = null;
    target.ivCancelDoc = null;
    target.ctvDocName = null;
    target.ctvDocSize = null;
  }
}
