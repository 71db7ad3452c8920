/*
 * Maps each of this module's fourteen data-binding layouts, covering activities, fragments and
 * list items, to its binding class. getDataBinder turns a layout resource id into a local index
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against that layout's
 * expected tag and builds the matching binding; ids not in the table return null. a returns two
 * other mappers, one from the base adapters library and one from the common module.
 */
package com.renrivia.stream;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renrivia.stream.databinding.ActivityCommonStreamBinding;
import com.renrivia.stream.databinding.ActivityEditKeyboardBinding;
import com.renrivia.stream.databinding.ActivityPreviewKeyboardBinding;
import com.renrivia.stream.databinding.ActivityStorageBinding;
import com.renrivia.stream.databinding.ActivityStreamBinding;
import com.renrivia.stream.databinding.FragmentCtrlBinding;
import com.renrivia.stream.databinding.FragmentFrameBinding;
import com.renrivia.stream.databinding.FragmentHotKeyBinding;
import com.renrivia.stream.databinding.ItemAddKeyMouseBinding;
import com.renrivia.stream.databinding.ItemAddKeyRockerBinding;
import com.renrivia.stream.databinding.ItemDirectionBinding;
import com.renrivia.stream.databinding.ItemHotKeyBinding;
import com.renrivia.stream.databinding.ItemStorageKeyboardBinding;
import com.renrivia.stream.databinding.ItemStreamFloatBallBinding;

import com.dorvavik.fastLink.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes run from 1 to 14, one per layout. 0 is left free because SparseIntArray.get returns 0
   * when a key is absent.
   */
  private static final int LAYOUT_ACTIVITYCOMMONSTREAM = 1;

  private static final int LAYOUT_ACTIVITYEDITKEYBOARD = 2;

  private static final int LAYOUT_ACTIVITYPREVIEWKEYBOARD = 3;

  private static final int LAYOUT_ACTIVITYSTORAGE = 4;

  private static final int LAYOUT_ACTIVITYSTREAM = 5;

  private static final int LAYOUT_FRAGMENTCTRL = 6;

  private static final int LAYOUT_FRAGMENTFRAME = 7;

  private static final int LAYOUT_FRAGMENTHOTKEY = 8;

  private static final int LAYOUT_ITEMADDKEYMOUSE = 9;

  private static final int LAYOUT_ITEMADDKEYROCKER = 10;

  private static final int LAYOUT_ITEMDIRECTION = 11;

  private static final int LAYOUT_ITEMHOTKEY = 12;

  private static final int LAYOUT_ITEMSTORAGEKEYBOARD = 13;

  /**
   * The highest index. A new layout needs a new constant, a put in the static block and a case in
   * getDataBinder.
   */
  private static final int LAYOUT_ITEMSTREAMFLOATBALL = 14;

  /**
   * Initial capacity 14 matches the entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each put pairs an R.layout id with its local index. A layout missing here never reaches its
    // case in the switch, even if that case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_stream, LAYOUT_ACTIVITYCOMMONSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_keyboard, LAYOUT_ACTIVITYEDITKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_keyboard, LAYOUT_ACTIVITYPREVIEWKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_storage, LAYOUT_ACTIVITYSTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stream, LAYOUT_ACTIVITYSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ctrl, LAYOUT_FRAGMENTCTRL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_frame, LAYOUT_FRAGMENTFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hot_key, LAYOUT_FRAGMENTHOTKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_key_mouse, LAYOUT_ITEMADDKEYMOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_key_rocker, LAYOUT_ITEMADDKEYROCKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_direction, LAYOUT_ITEMDIRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hot_key, LAYOUT_ITEMHOTKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_storage_keyboard, LAYOUT_ITEMSTORAGEKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_float_ball, LAYOUT_ITEMSTREAMFLOATBALL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Missing keys read as 0, so layout ids this table does not hold skip straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown for any known layout whose root view has no tag at all.
        throw new RuntimeException("view must have a tag");
      }
      // The switch covers all fourteen indexes, so each known layout either returns a binding or
      // throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMMONSTREAM: {
          // The accepted tag is the layout name with the prefix layout/ and the suffix _0. For
          // example, a view carrying layout/activity_common_stream_0 yields
          // ActivityCommonStreamBinding.
          if ("layout/activity_common_stream_0".equals(tag)) {
            return new ActivityCommonStreamBinding(component, view);
          }
          // A known layout with the wrong tag throws instead of returning null, and the message
          // includes the tag received.
          throw new IllegalArgumentException("The tag for activity_common_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITKEYBOARD: {
          if ("layout/activity_edit_keyboard_0".equals(tag)) {
            return new ActivityEditKeyboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_keyboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWKEYBOARD: {
          if ("layout/activity_preview_keyboard_0".equals(tag)) {
            return new ActivityPreviewKeyboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_keyboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTORAGE: {
          if ("layout/activity_storage_0".equals(tag)) {
            return new ActivityStorageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_storage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTREAM: {
          // The tag string must match this layout's own name exactly; a tag from another layout in
          // this module throws here.
          if ("layout/activity_stream_0".equals(tag)) {
            return new ActivityStreamBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCTRL: {
          // Fragment layouts follow the same tag rule as the activity layouts above.
          if ("layout/fragment_ctrl_0".equals(tag)) {
            return new FragmentCtrlBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ctrl is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRAME: {
          if ("layout/fragment_frame_0".equals(tag)) {
            return new FragmentFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOTKEY: {
          if ("layout/fragment_hot_key_0".equals(tag)) {
            return new FragmentHotKeyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hot_key is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDKEYMOUSE: {
          // Item layouts are matched the same way, and the binding is built with the component
          // passed in.
          if ("layout/item_add_key_mouse_0".equals(tag)) {
            return new ItemAddKeyMouseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_key_mouse is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDKEYROCKER: {
          if ("layout/item_add_key_rocker_0".equals(tag)) {
            return new ItemAddKeyRockerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_key_rocker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIRECTION: {
          if ("layout/item_direction_0".equals(tag)) {
            return new ItemDirectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_direction is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTKEY: {
          if ("layout/item_hot_key_0".equals(tag)) {
            return new ItemHotKeyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hot_key is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTORAGEKEYBOARD: {
          if ("layout/item_storage_keyboard_0".equals(tag)) {
            return new ItemStorageKeyboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_storage_keyboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMFLOATBALL: {
          // Last case; its index 14 is the highest value put into the lookup.
          if ("layout/item_stream_float_ball_0".equals(tag)) {
            return new ItemStreamFloatBallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_float_ball is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinders(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked. A known layout with a null tag throws; with a tag, the method
      // still returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> a() {
    // Returns the same two mappers as the home module's mapper: the base adapters one and the
    // common module's one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renrivia.common.DataBinderMapperImpl());
    return result;
  }
}
