/*
 * Binds one LinearLayout-rooted layout to a holder exposing its TextView. inflate creates the tree
 * and optionally adds it to a parent, then calls bind, which returns the holder or throws if the
 * TextView id is not found under the root.
 */
package com.torvato.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvato.app.R;

public final class ComgdinktwtopdfcomGdinktWtopdfUiRnvsts18ActivityYzmhqa0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextMcqoyo;

  private ComgdinktwtopdfcomGdinktWtopdfUiRnvsts18ActivityYzmhqa0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextMcqoyo) {
    this.rootView = rootView;
    this.tvTextMcqoyo = tvTextMcqoyo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiRnvsts18ActivityYzmhqa0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiRnvsts18ActivityYzmhqa0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can resolve the root's layout params; the actual attach
    // is done separately just below.
    View root = inflater.inflate(R.layout.comgdinktwtopdfcom_gdinkt_wtopdf_ui_rnvsts18_activity_yzmhqa0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiRnvsts18ActivityYzmhqa0Binding bind(@NonNull View rootView) {
    int id;
    // On a missing view, control breaks to the lines after this block, where id is turned into a
    // readable resource name.
    missingId: {
      id = R.id.tv_text_mcqoyo;
      TextView tvTextMcqoyo = ViewBindings.findChildViewById(rootView, id);
      if (tvTextMcqoyo == null) {
        break missingId;
      }

      // The root must really be a LinearLayout, or this cast fails with ClassCastException.
      return new ComgdinktwtopdfcomGdinktWtopdfUiRnvsts18ActivityYzmhqa0Binding((LinearLayout) rootView,
          tvTextMcqoyo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
