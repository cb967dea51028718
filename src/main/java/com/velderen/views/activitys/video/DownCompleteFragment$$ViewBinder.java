/*
 * Looks up the fragment's two bound views in the source view and assigns them to its fields;
 * unbind sets both fields back to null.
 */
package com.velderen.views.activitys.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velderen.R;

public class DownCompleteFragment$$ViewBinder<T extends DownCompleteFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found first and then cast to its field's type; the quoted field name only labels
   * that lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.download_num_text, "field 'mDownloadNumText'");
    target.mDownloadNumText = finder.castView(view, R.id.download_num_text, "field 'mDownloadNumText'");
    view = finder.findRequiredView(source, R.id.item_downuncomplete, "field 'itemDownuncomplete'");
    target.itemDownuncomplete = finder.castView(view, R.id.item_downuncomplete, "field 'itemDownuncomplete'");
  }

  @Override public void unbind(T target) {
    target.mDownloadNumText = null;
    target.itemDownuncomplete = null;
  }
}
