/*
 * Declares the typed view fields and the inflate and bind entry points for the activity_home
 * layout, and leaves the concrete work to a generated subclass. Static methods without a component
 * argument forward to the overload that takes one, passing DataBindingUtil's default component,
 * and the result is cast to this type. The fields include a drawer layout, a refreshable
 * RecyclerView and the nested binding of the included title bar. The click variable is a
 * BasePresenter held in mClick.
 */
package com.dorvavik.fastLink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.comm.BasePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btLogout;

  @NonNull
  public final TextView btSecreteProto;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView emptyLayout;

  @NonNull
  public final TextView etUsername;

  @NonNull
  public final TextView pcTips;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBarBinding titleBar;

  /**
   * getClick reads this back, but no binding expression in the subclass uses it.
   */
  protected BasePresenter mClick;

  protected ActivityHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView btLogout,
      TextView btSecreteProto,
      DrawerLayout drawerLayout,
      TextView emptyLayout,
      TextView etUsername,
      TextView pcTips,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout,
      TitleBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLogout = btLogout;
    this.btSecreteProto = btSecreteProto;
    this.drawerLayout = drawerLayout;
    this.emptyLayout = emptyLayout;
    this.etUsername = etUsername;
    this.pcTips = pcTips;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  /**
   * ActivityHomeBindingImpl only stores the value here, so setting it triggers no rebind.
   */
  public abstract void setClick(@Nullable BasePresenter click);

  @Nullable
  public BasePresenter getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the inflated tree is added to root. Root also supplies the layout
    // params for the top view.
    return (ActivityHomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Inflates with no parent, so no parent layout params are applied to the root view and the
    // caller must attach it.
    return (ActivityHomeBinding)DataBindingUtil.inflate(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only if view belongs to an inflated activity_home layout mapped to this
    // binding type.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
