/*
 * Binds the fragment_main layout into typed references: a LinearLayout root, the FrameLayout
 * bannerContainer and the ComposeView mainFragmentComposeView. Both inflate overloads end in bind.
 * bind returns a holder only when both children are found and otherwise throws with the missing
 * view's resource name. The holder exposes the children as public final fields and the root
 * through getRoot().
 */
package com.example.module_zqc_pdf_converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.module_zqc_pdf_converter.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ComposeView mainFragmentComposeView;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bannerContainer,
      @NonNull ComposeView mainFragmentComposeView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.mainFragmentComposeView = mainFragmentComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attaching
    // happens below with addView when requested.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor and reaches the throw, with id naming
    // the lookup that failed; bannerContainer is checked first.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.mainFragmentComposeView;
      ComposeView mainFragmentComposeView = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentComposeView == null) {
        break missingId;
      }

      // Succeeds only if the root view is a LinearLayout; any other root type fails this cast.
      return new FragmentMainBinding((LinearLayout) rootView, bannerContainer, mainFragmentComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
