/*
 * Shows a four-arrow control cluster inflated from a data-binding layout and placed inside a
 * parent group by translation rather than by layout position. addToGroup tags the view with its
 * KeyBean, picks arrow ids and images from the key type, turns the stored fractional geometry into
 * pixels, scales the arrow children and adds the view. setSize later replaces the width and height
 * with one of ten fixed steps, and setListener attaches touch handling.
 */
package com.renrivia.stream.ui.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.renrivia.stream.bean.KeyBean;
import com.renrivia.common.util.DisplayUtils;
import com.renrivia.stream.databinding.ItemDirectionBinding;
import com.renrivia.stream.ui.keyboard.listener.KeyTouchListener;
import com.dorvavik.fastLink.R;

public class DirectionView extends ConstraintLayout implements KeyView {
    public ItemDirectionBinding binding;

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout's root element must be a DirectionView or the cast fails. The binding is kept so
     * that addToGroup can reach the arrow children.
     */
    public static DirectionView inflate(Context context){
        ItemDirectionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_direction, null, false);
        DirectionView directionView = (DirectionView) binding.getRoot();
        directionView.binding = binding;
        return directionView;
    }

    /**
     * Must run before setSize, which edits the layout params this method adds.
     */
    public void addToGroup(ViewGroup group, KeyBean key) {
        // Stores the key as the view's tag, so code that holds only the view can reach the key.
        setTag(key);
        int type = ((KeyBean) getTag()).getType();
        int width, height;
        float xAxis, yAxis;
        // Each arrow child gets a numeric id, which replaces its layout id, plus a matching image.
        // Types other than 11, 12 and 123 keep whatever the layout defines.
        switch (type) {
            case 11:
                binding.up.setId(51);
                binding.right.setId(32);
                binding.down.setId(47);
                binding.left.setId(29);

                binding.up.setImageResource(R.drawable.ic_game_w);
                binding.right.setImageResource(R.drawable.ic_game_d);
                binding.down.setImageResource(R.drawable.ic_game_s);
                binding.left.setImageResource(R.drawable.ic_game_a);
                break;
            case 12:
            case 123:
                binding.up.setId(19);
                binding.right.setId(22);
                binding.down.setId(20);
                binding.left.setId(21);

                binding.up.setImageResource(R.drawable.ic_game_up);
                binding.right.setImageResource(R.drawable.ic_game_right);
                binding.down.setImageResource(R.drawable.ic_game_down);
                binding.left.setImageResource(R.drawable.ic_game_left);
                break;
        }
        // A key at exactly (0, 0) counts as never placed and gets a 160 dp square centred on
        // screen. For example, 480 px on a 1080 px wide screen gives x = (1080 - 480) / 2 = 300,
        // computed in integer arithmetic.
        if (key.getX() == 0 && key.getY() == 0) {
            width = DisplayUtils.dpToPx(160, getContext());
            height = DisplayUtils.dpToPx(160, getContext());
            xAxis = (DisplayUtils.screenWidth(getContext()) - width) / 2;
            yAxis = (DisplayUtils.screenHeight(getContext()) - height) / 2;
        } else {
            int screenWidth = DisplayUtils.screenWidth(getContext());
            int screenHeight = DisplayUtils.screenHeight(getContext());
            // height is scaled by screen width as well, since it is stored as an aspect-corrected fraction
            width = (int) (key.getW() * screenWidth);
            height = (int) (key.getH() * screenWidth);

            // Converts the screen-fraction position back to pixels: x 0.25817496 on a 1920 px wide
            // screen gives about 495.7.
            xAxis = key.getX() * screenWidth;
            yAxis = key.getY() * screenHeight;
        }
        // Each child becomes a third of the cluster, truncated, so a 344 px cluster gives 113 px
        // children. The params are edited in place and take effect when the view is added and laid
        // out.
        if (getChildCount() > 0) {
            int childWidth = (int) (width * 0.33f);
            int childHeight = (int) (height * 0.33f);
            for (int i = 0; i < getChildCount(); i++) {
                ViewGroup.LayoutParams childParams = getChildAt(i).getLayoutParams();
                childParams.width = childWidth;
                childParams.height = childHeight;
            }
        }
        // Position comes only from translation, which matches what KeyBean.setXAndY reads back;
        // the group params below carry just the size.
        setTranslationX(xAxis);
        setTranslationY(yAxis);
        group.addView(this, new ViewGroup.LayoutParams(width, height));
    }

    @Override
    public void setSize(int size, String title) {
        int width, height;
        // Steps run from 110 dp to 200 dp in 10 dp increments. The default case falls through to
        // case 1, so any value outside 1 to 10, including the 0 that getSize returns after clear,
        // gives 110 dp.
        switch (size) {
            default:
            case 1:
                width = DisplayUtils.dpToPx(110, getContext());
                height = DisplayUtils.dpToPx(110, getContext());
                break;
            case 2:
                width = DisplayUtils.dpToPx(120, getContext());
                height = DisplayUtils.dpToPx(120, getContext());
                break;
            case 3:
                width = DisplayUtils.dpToPx(130, getContext());
                height = DisplayUtils.dpToPx(130, getContext());
                break;
            case 4:
                width = DisplayUtils.dpToPx(140, getContext());
                height = DisplayUtils.dpToPx(140, getContext());
                break;
            case 5:
                width = DisplayUtils.dpToPx(150, getContext());
                height = DisplayUtils.dpToPx(150, getContext());
                break;
            case 6:
                width = DisplayUtils.dpToPx(160, getContext());
                height = DisplayUtils.dpToPx(160, getContext());
                break;
            case 7:
                width = DisplayUtils.dpToPx(170, getContext());
                height = DisplayUtils.dpToPx(170, getContext());
                break;
            case 8:
                width = DisplayUtils.dpToPx(180, getContext());
                height = DisplayUtils.dpToPx(180, getContext());
                break;
            case 9:
                width = DisplayUtils.dpToPx(190, getContext());
                height = DisplayUtils.dpToPx(190, getContext());
                break;
            case 10:
                width = DisplayUtils.dpToPx(200, getContext());
                height = DisplayUtils.dpToPx(200, getContext());
                break;
        }
        // Layout params exist only once addToGroup has added the view; setting them again triggers
        // a new layout.
        ViewGroup.LayoutParams param = getLayoutParams();
        param.width = width;
        param.height = height;
        setLayoutParams(param);
    }

    @Override
    public void setListener(KeyTouchListener touchListener) {
        setOnTouchListener(touchListener);
        setBackgroundResource(R.mipmap.bg_direction_pressed);
    }
}
