/*
 * Typed handle on the item_device layout, one row of the device list. It exposes the bitrate and
 * name text views, the button, and the icon and select images as final fields, which callers fill
 * directly because the layout declares no variables. Instances come from inflate or from bind on a
 * view already inflated from item_device; each variant passes R.layout.item_device to
 * DataBindingUtil and casts the result.
 */
package com.dorvavik.fastLink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvavik.fastLink.R;

public abstract class ItemDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView bitrate;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView select;

  /**
   * The subclass passes each view found in the inflated row; the fields are final, so they point
   * to the same views for the binding's lifetime.
   */
  protected ItemDeviceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView bitrate,
      Button button,
      ImageView icon,
      TextView name,
      ImageView select) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bitrate = bitrate;
    this.button = button;
    this.icon = icon;
    this.name = name;
    this.select = select;
  }

  /**
   * Passing the list's parent with attachToRoot false applies the row root's layout params without
   * adding it to that parent.
   */
  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemDeviceBinding)DataBindingUtil.inflate(inflater, R.layout.item_device, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's layout_ attributes from XML are not applied; for rows inside a
   * parent, the ViewGroup variant keeps them.
   */
  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    return (ItemDeviceBinding)DataBindingUtil.inflate(inflater, R.layout.item_device, null, false, component);
  }

  public static ItemDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from item_device, since the result is cast to this type.
   */
  public static ItemDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemDeviceBinding)bind(component, view, R.layout.item_device);
  }
}
