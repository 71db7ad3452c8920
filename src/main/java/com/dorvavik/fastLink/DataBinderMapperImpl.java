/*
 * Maps this app's layouts to their generated ViewDataBinding classes for the data binding runtime.
 * The static table turns R.layout ids into small local codes. getDataBinder switches on that code
 * and checks the root view's tag before building a binding. The inner lookups turn tag strings
 * back into layout ids and binding variable ids into names. The base adapters mapper is returned
 * as the single dependency.
 */
package com.dorvavik.fastLink;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvavik.fastLink.databinding.ActivityAboutBindingImpl;
import com.dorvavik.fastLink.databinding.ActivityHomeBindingImpl;
import com.dorvavik.fastLink.databinding.ActivityKeyboardBindingImpl;
import com.dorvavik.fastLink.databinding.ActivityLoginBindingImpl;
import com.dorvavik.fastLink.databinding.ActivityRegisterBindingImpl;
import com.dorvavik.fastLink.databinding.ActivitySplashBindingImpl;
import com.dorvavik.fastLink.databinding.ItemDeviceBindingImpl;
import com.dorvavik.fastLink.databinding.TitleBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYHOME = 2;

  private static final int LAYOUT_ACTIVITYKEYBOARD = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYREGISTER = 5;

  private static final int LAYOUT_ACTIVITYSPLASH = 6;

  private static final int LAYOUT_ITEMDEVICE = 7;

  private static final int LAYOUT_TITLEBAR = 8;

  /**
   * Filled once in the static block; getDataBinder reads it and nothing changes it later.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_keyboard, LAYOUT_ACTIVITYKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device, LAYOUT_ITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_bar, LAYOUT_TITLEBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout not in the table gives 0, so the method skips to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must be present and match the expected string exactly; a null tag
      // throws RuntimeException, and any other value throws IllegalArgumentException naming the
      // layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKEYBOARD: {
          if ("layout/activity_keyboard_0".equals(tag)) {
            return new ActivityKeyboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_keyboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICE: {
          if ("layout/item_device_0".equals(tag)) {
            return new ItemDeviceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLEBAR: {
          if ("layout/title_bar_0".equals(tag)) {
            return new TitleBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for title_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids this mapper does not know.
    return null;
  }

  /**
   * After the tag check this overload returns null on every path, so no layout here is bound from
   * several root views. A null or empty array returns null at once, and a known layout whose first
   * view has no tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null tag and for a tag not in the table, as the absent-value marker.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so an unknown id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a list with one element, the mapper for the library's base adapters.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Mirrors the BR constants; 5 is only the starting capacity, and four entries are stored.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "presenter");
      sKeys.put(2, "check");
      sKeys.put(3, "click");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Inverse of the tag checks in getDataBinder, mapping each tag string back to its R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_about_0", com.dorvavik.fastLink.R.layout.activity_about);
      sKeys.put("layout/activity_home_0", com.dorvavik.fastLink.R.layout.activity_home);
      sKeys.put("layout/activity_keyboard_0", com.dorvavik.fastLink.R.layout.activity_keyboard);
      sKeys.put("layout/activity_login_0", com.dorvavik.fastLink.R.layout.activity_login);
      sKeys.put("layout/activity_register_0", com.dorvavik.fastLink.R.layout.activity_register);
      sKeys.put("layout/activity_splash_0", com.dorvavik.fastLink.R.layout.activity_splash);
      sKeys.put("layout/item_device_0", com.dorvavik.fastLink.R.layout.item_device);
      sKeys.put("layout/title_bar_0", com.dorvavik.fastLink.R.layout.title_bar);
    }
  }
}
