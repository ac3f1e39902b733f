/*
 * Gives a typed handle on a LinearLayout-rooted layout and its single TextView. Both inflate
 * overloads inflate the tree, attach it if asked, and then call bind. bind looks up the TextView
 * by id and returns the holder, or throws a NullPointerException that reports the missing id's
 * name.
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

public final class ComgdinktwtopdfcomGdinktWtopdfUiVcfmcp15ActivityDgguec2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextLpvsnz;

  private ComgdinktwtopdfcomGdinktWtopdfUiVcfmcp15ActivityDgguec2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextLpvsnz) {
    this.rootView = rootView;
    this.tvTextLpvsnz = tvTextLpvsnz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiVcfmcp15ActivityDgguec2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiVcfmcp15ActivityDgguec2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is attached below, and only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.comgdinktwtopdfcom_gdinkt_wtopdf_ui_vcfmcp15_activity_dgguec2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiVcfmcp15ActivityDgguec2Binding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out here to the throw, and id still holds the id that was searched
    // for.
    missingId: {
      id = R.id.tv_text_lpvsnz;
      TextView tvTextLpvsnz = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLpvsnz == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException.
      return new ComgdinktwtopdfcomGdinktWtopdfUiVcfmcp15ActivityDgguec2Binding((LinearLayout) rootView,
          tvTextLpvsnz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
