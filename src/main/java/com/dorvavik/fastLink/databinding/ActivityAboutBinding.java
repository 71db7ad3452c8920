/*
 * Declares the view fields and the inflate and bind entry points for the activity_about layout,
 * and leaves setClick and the rebinding logic to the generated subclass. Overloads without a
 * component pass DataBindingUtil's default component. Each overload ends in DataBindingUtil or
 * ViewDataBinding, whose result is cast to this type. titleBar is the nested binding of an
 * included layout, not a view.
 */
package com.dorvavik.fastLink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvavik.fastLink.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView log;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final Switch umeng;

  @NonNull
  public final TextView version;

  /**
   * Holds the listener set through setClick. The subclass attaches it to the log and privacy
   * views.
   */
  protected View.OnClickListener mClick;

  protected ActivityAboutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView log,
      TextView privacy,
      TitleBarBinding titleBar,
      Switch umeng,
      TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.log = log;
    this.privacy = privacy;
    this.titleBar = titleBar;
    this.umeng = umeng;
    this.version = version;
  }

  /**
   * The shown implementation also marks the binding dirty, so the new listener is applied on the
   * next binding pass.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only if the binder mapper maps layout activity_about to a subclass of this
    // type.
    return (ActivityAboutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // A null parent and false mean the tree is inflated detached, and the caller must add it to a
    // parent.
    return (ActivityAboutBinding)DataBindingUtil.inflate(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAboutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
