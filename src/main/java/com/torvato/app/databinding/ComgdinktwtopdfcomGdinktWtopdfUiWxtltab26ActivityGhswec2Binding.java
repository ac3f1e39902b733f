/*
 * Wraps one layout with a LinearLayout root and one required TextView. inflate builds the tree and
 * calls bind. bind either finds the TextView and returns a new binding, or throws
 * NullPointerException naming the missing child's resource. Because the constructor is private,
 * callers always receive a fully populated instance.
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

public final class ComgdinktwtopdfcomGdinktWtopdfUiWxtltab26ActivityGhswec2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextEwushg;

  private ComgdinktwtopdfcomGdinktWtopdfUiWxtltab26ActivityGhswec2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextEwushg) {
    this.rootView = rootView;
    this.tvTextEwushg = tvTextEwushg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiWxtltab26ActivityGhswec2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment for the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiWxtltab26ActivityGhswec2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the explicit addView below, never by the inflater; true with a
    // null parent fails at that call.
    View root = inflater.inflate(R.layout.comgdinktwtopdfcom_gdinkt_wtopdf_ui_wxtltab26_activity_ghswec2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiWxtltab26ActivityGhswec2Binding bind(
      @NonNull View rootView) {
    // Breaks out to report the missing view ID when a required child is absent.
    int id;
    missingId: {
      id = R.id.tv_text_ewushg;
      TextView tvTextEwushg = ViewBindings.findChildViewById(rootView, id);
      if (tvTextEwushg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or a ClassCastException is thrown here.
      return new ComgdinktwtopdfcomGdinktWtopdfUiWxtltab26ActivityGhswec2Binding((LinearLayout) rootView,
          tvTextEwushg);
    }
    // Gives the error message a readable resource name instead of an integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
