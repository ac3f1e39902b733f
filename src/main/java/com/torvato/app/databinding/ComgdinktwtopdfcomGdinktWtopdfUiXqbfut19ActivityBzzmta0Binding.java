/*
 * Holds the root LinearLayout and the one TextView of a single layout, found once so callers need
 * no repeated lookups. Calls flow from either inflate overload into bind. Bind checks that the
 * TextView exists under the root before the private constructor stores both views.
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

public final class ComgdinktwtopdfcomGdinktWtopdfUiXqbfut19ActivityBzzmta0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private ComgdinktwtopdfcomGdinktWtopdfUiXqbfut19ActivityBzzmta0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiXqbfut19ActivityBzzmta0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiXqbfut19ActivityBzzmta0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comgdinktwtopdfcom_gdinkt_wtopdf_ui_xqbfut19_activity_bzzmta0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiXqbfut19ActivityBzzmta0Binding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text_sgixif;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ComgdinktwtopdfcomGdinktWtopdfUiXqbfut19ActivityBzzmta0Binding((LinearLayout) rootView,
          tvText);
    }
    // Reached only when the lookup returned null. The resource name turns the bare int into a
    // readable ID in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
