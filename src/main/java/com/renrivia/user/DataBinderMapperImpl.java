/*
 * Maps two layout resources to their data-binding classes: a static table turns each layout id
 * into a local key, and b reads the root view's tag before building the login or register binding.
 * a lists two more mappers of the same base type. c, for several root views, only checks the first
 * view's tag and returns null in every case.
 */
package com.renrivia.user;

import a.k.c_2;
import a.k.d_2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.user.ui.databinding.ActivityLoginBindingImpl;
import app.user.ui.databinding.ActivityRegisterBindingImpl;

import b.b.a.a.a_2;

import com.dorvavik.fastLink.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends c_2 {

  /**
   * SparseIntArray.get returns 0 for absent keys, so any layout id not put here maps to 0, which
   * the later checks treat as not handled.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(2);



  static {
    int loginLayoutId = R.layout.activity_login;
    layoutIds.put(loginLayoutId, 1);
    int registerLayoutId = R.layout.activity_register;
    layoutIds.put(registerLayoutId, 2);
  }

  @Override
  public List<c_2> a() {
    ArrayList<c_2> result = new ArrayList<c_2>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renrivia.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding b(d_2 bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.activity_register gives 2 and picks case 2; an unlisted id gives 0 and
    // falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag string builds the binding; any other non-null tag throws instead
          // of returning null.
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(a_2.q("The tag for activity_login is invalid. Received: ", tag));
        }
        case  2: {
          if("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(a_2.q("The tag for activity_register is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding c(d_2 bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup or tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A listed layout whose first view has a tag still ends here with null.
    return null;
  }
}
