/*
 * Declares the typed view fields and the inflate and bind entry points for the activity_login
 * layout, and leaves the binding logic to a generated subclass. name and password are EditTexts,
 * the two check boxes are checkPassword and protocolCheck, and button and register are the
 * clickable views. The presenter variable is a LoginPresenter held in mPresenter. The subclass
 * uses it to route clicks and check changes. Overloads without a component use DataBindingUtil's
 * default component.
 */
package com.dorvavik.fastLink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.ui.login.LoginPresenter;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkPassword;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView nameError;

  @NonNull
  public final EditText password;

  @NonNull
  public final CheckBox protocolCheck;

  @NonNull
  public final TextView protocolInfo;

  @NonNull
  public final TextView register;

  /**
   * Null until setPresenter is called. While it is null, the subclass leaves button and register
   * without a click listener and ignores check changes.
   */
  protected LoginPresenter mPresenter;

  protected ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button button,
      CheckBox checkPassword,
      EditText name,
      TextView nameError,
      EditText password,
      CheckBox protocolCheck,
      TextView protocolInfo,
      TextView register) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.checkPassword = checkPassword;
    this.name = name;
    this.nameError = nameError;
    this.password = password;
    this.protocolCheck = protocolCheck;
    this.protocolInfo = protocolInfo;
    this.register = register;
  }

  /**
   * ActivityLoginBindingImpl also sets the presenter dirty bit and requests a rebind.
   */
  public abstract void setPresenter(@Nullable LoginPresenter presenter);

  @Nullable
  public LoginPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The result is the generated subclass cast to this type, and the cast relies on the layout
    // being mapped to it.
    return (ActivityLoginBinding)DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller must attach the root view itself.
    return (ActivityLoginBinding)DataBindingUtil.inflate(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
