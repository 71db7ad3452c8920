/*
 * Typed holder for the three views of the title_bar layout. The inflate overloads build the layout
 * through DataBindingUtil, and the bind overloads attach to a view already inflated from it; each
 * returns the concrete binding cast to this type. Overloads without a component pass
 * DataBindingUtil's default component, so every path ends in one of the calls that names
 * R.layout.title_bar.
 */
package com.dorvavik.fastLink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvavik.fastLink.R;

public abstract class TitleBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat titleLayout;

  @NonNull
  public final ImageView titleLeft;

  @NonNull
  public final TextView titleUserId;

  /**
   * Called by the generated implementation with views already found in the layout; the fields are
   * final, so the same three views stay bound for the life of this object.
   */
  protected TitleBarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat titleLayout, ImageView titleLeft, TextView titleUserId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.titleLeft = titleLeft;
    this.titleUserId = titleUserId;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (TitleBarBinding)DataBindingUtil.inflate(inflater, R.layout.title_bar, root, attachToRoot, component);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // A null parent and false for attach mean the returned root is detached, and the caller must
    // add it to a hierarchy itself.
    return (TitleBarBinding)DataBindingUtil.inflate(inflater, R.layout.title_bar, null, false, component);
  }

  public static TitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TitleBarBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Goes through the inherited static bind with this layout id and casts the result, so the view
    // must come from title_bar.
    return (TitleBarBinding)bind(component, view, R.layout.title_bar);
  }
}
