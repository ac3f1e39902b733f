/*
 * Binds a layout made of a LinearLayout root and one required TextView to typed fields. The
 * inflate overloads create the view tree from the layout resource and hand it to bind. bind
 * resolves the TextView by ID and constructs the binding, or throws if the TextView cannot be
 * found. Callers reach the full tree through getRoot and the text view through the public field.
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

public final class ComgdinktwtopdfcomGdinktWtopdfUiGixzko14ActivityJqcivb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextDbzxli;

  private ComgdinktwtopdfcomGdinktWtopdfUiGixzko14ActivityJqcivb1Binding(
      @NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.tvTextDbzxli = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiGixzko14ActivityJqcivb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiGixzko14ActivityJqcivb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a supplied parent set the root's layout parameters.
    // Attachment, if wanted, is done explicitly next.
    View root = inflater.inflate(R.layout.comgdinktwtopdfcom_gdinkt_wtopdf_ui_gixzko14_activity_jqcivb1, parent, false);
    if (attachToParent) {
      // Attaching with a null parent is not supported, so pass a parent whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComgdinktwtopdfcomGdinktWtopdfUiGixzko14ActivityJqcivb1Binding bind(
      @NonNull View rootView) {
    // Breaks out to the exception below when the view is missing.
    int id;
    missingId: {
      id = R.id.tv_text_dbzxli;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Assumes the inflated root is a LinearLayout.
      return new ComgdinktwtopdfcomGdinktWtopdfUiGixzko14ActivityJqcivb1Binding((LinearLayout) rootView,
          textView);
    }
    // The resource name, rather than the raw integer, goes into the message to identify the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
