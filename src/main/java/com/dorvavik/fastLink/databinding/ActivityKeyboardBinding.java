/*
 * Typed entry point for the activity_keyboard layout, which exposes no view fields and no
 * variables. Each inflate and bind overload without a component forwards with DataBindingUtil's
 * default component and casts the result to this type. The cast relies on the layout being mapped
 * to the generated subclass.
 */
package com.dorvavik.fastLink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvavik.fastLink.R;

public abstract class ActivityKeyboardBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 for _localFieldCount because it watches no observable fields.
   */
  protected ActivityKeyboardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the tree is added to root. A null root leaves the top view without
    // parent layout params.
    return (ActivityKeyboardBinding)DataBindingUtil.inflate(inflater, R.layout.activity_keyboard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    return (ActivityKeyboardBinding)DataBindingUtil.inflate(inflater, R.layout.activity_keyboard, null, false, component);
  }

  public static ActivityKeyboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityKeyboardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityKeyboardBinding)bind(component, view, R.layout.activity_keyboard);
  }
}
