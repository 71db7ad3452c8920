/*
 * Typed handle on the activity_register layout. It exposes ten of the layout's views as final
 * fields, plus two listeners that the concrete subclass applies to the views: one for check
 * changes and one for clicks. Callers get an instance from inflate, which builds the layout, or
 * from bind, which wraps a layout that is already inflated. Every variant passes
 * R.layout.activity_register to DataBindingUtil and casts the result. The setters are abstract so
 * the subclass can record which listener changed and schedule a rebind; the getters only read the
 * stored field.
 */
package com.dorvavik.fastLink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvavik.fastLink.R;
import com.renrivia.common.view.CountDownText;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkPassword;

  @NonNull
  public final CheckBox checkRePassword;

  @NonNull
  public final EditText code;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText phone;

  @NonNull
  public final CheckBox protocolCheck;

  @NonNull
  public final TextView protocolInfo;

  @NonNull
  public final EditText rePassword;

  @NonNull
  public final CountDownText sendCode;

  /**
   * Last listener given to setCheck, null until set; the subclass applies it to both password
   * check boxes.
   */
  protected CompoundButton.OnCheckedChangeListener mCheck;

  /**
   * Last listener given to setClick, null until set; the subclass applies it to both the button
   * and sendCode.
   */
  protected View.OnClickListener mClick;

  protected ActivityRegisterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button button,
      CheckBox checkPassword,
      CheckBox checkRePassword,
      EditText code,
      EditText password,
      EditText phone,
      CheckBox protocolCheck,
      TextView protocolInfo,
      EditText rePassword,
      CountDownText sendCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.checkPassword = checkPassword;
    this.checkRePassword = checkRePassword;
    this.code = code;
    this.password = password;
    this.phone = phone;
    this.protocolCheck = protocolCheck;
    this.protocolInfo = protocolInfo;
    this.rePassword = rePassword;
    this.sendCode = sendCode;
  }

  /**
   * Implementations store the listener and mark it dirty; the views only receive it on the next
   * rebind, not inside this call.
   */
  public abstract void setCheck(@Nullable CompoundButton.OnCheckedChangeListener check);

  @Nullable
  public CompoundButton.OnCheckedChangeListener getCheck() {
    return mCheck;
  }

  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  /**
   * Uses the process-wide default component; root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityRegisterBinding)DataBindingUtil.inflate(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root itself, e.g.
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    return (ActivityRegisterBinding)DataBindingUtil.inflate(inflater, R.layout.activity_register, null, false, component);
  }

  /**
   * The view must have been inflated from activity_register, since the result is cast to this
   * type.
   */
  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
