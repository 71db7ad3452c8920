/*
 * A floating control ball that inflates its layout through a data binding. It can be dragged
 * within the screen, shows a delay readout in milliseconds whose background color follows the
 * delay, and switches between a collapsed and an expanded panel. One click listener routes the
 * panel buttons to the settings dialog, keyboard list, gamepad key layout, a storage route and the
 * exit dialog. The presenter and keyboard model arrive through setters and must be set before the
 * buttons that use them are pressed. The drag offset is shared by the touch listener and expand.
 */
package com.renrivia.stream.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.module.common.util.DimenUtil;
import app.module.common.util.ScreenUtil;
import app.module.common.util.ToastUtil;
import app.module.stream.ClickGuard;
import app.module.stream.databinding.ItemStreamFloatBallBinding;
import app.module.stream.ui.keyboard.KeyboardLoader;
import app.module.stream.ui.keyboard.KeyboardManager;
import app.module.stream.ui.play.StreamPresenter;
import app.module.stream.ui.play.dialog.ExitDialog;
import app.module.stream.ui.play.dialog.KeyboardListDialog;
import app.module.stream.ui.play.keyboard.KeyboardModel;
import app.module.stream.ui.setting.SettingAdapter;
import app.module.stream.ui.setting.SettingsDialog;

import com.renrivia.common.bean.KeyboardListBean;
import com.renrivia.stream.bean.KeyboardBean;
import com.dorvavik.fastLink.R;

import java.text.MessageFormat;
import java.util.Objects;

public class StreamFloatBallView extends LinearLayout {

    /**
     * Previous raw pointer position in a drag; 0 in both means no sample yet, as after each up or
     * cancel.
     */
    public float lastRawX;
    public float lastRawY;

    /**
     * Current offset of ballView, clamped to the screen by drags and to the right edge by expand.
     */
    public float translationX;
    public float translationY;
    public StreamPresenter streamPresenter;
    public KeyboardModel keyboardModel;
    public View ballView;
    public GradientDrawable delayBackground;
    public int fastColor = Color.parseColor("#31C080");
    public int mediumColor = Color.parseColor("#F5B439");
    public int slowColor = Color.parseColor("#FF4933");
    public ItemStreamFloatBallBinding binding;
    public int screenWidth = ScreenUtil.getScreenWidth(getContext());
    public int screenHeight = ScreenUtil.getScreenHeight(getContext());
    /**
     * Ball size plus this view's padding, recomputed on each ACTION_DOWN.
     */
    public int ballWidth = 0;
    public int ballHeight = 0;
    /**
     * Set once the gamepad checkbox icon has been replaced, so the replacement happens only on the
     * first gamepad click with a keyboard present.
     */
    public boolean gamepadIconSet = false;

    public StreamFloatBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StreamFloatBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Pads the view by 10dp on every side and inflates the ball layout as its child. The listeners
     * used here are field initializers, which run as soon as super returns, so they are already
     * set although declared further down.
     */
    public final void initView() {
        int padding = ScreenUtil.dp2px(10.0F);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.color.transparent);

        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        ItemStreamFloatBallBinding itemBinding = (ItemStreamFloatBallBinding) a.k.e_2.c(inflater, R.layout.item_stream_float_ball, this, true);
        this.binding = itemBinding;
        View ballImageView = itemBinding.ivBall;
        this.ballView = ballImageView;
        itemBinding.setClickListener(this.clickListener);
        // The ball and the delay text both drag through the same listener, sharing its move
        // counter.
        this.ballView.setOnTouchListener(this.touchListener);
        this.binding.tvDelay.setOnTouchListener(this.touchListener);
    }

    public void setDelayMs(final int delayMs) {
        // Posted to the delay text's queue, so the update runs on the UI thread whichever thread
        // calls this.
        this.binding.tvDelay.post(new Runnable() {

            public final void run() {
                int delay = delayMs;
                // Capped so the readout stays at three digits; e.g. 1500 shows 999 with slowColor,
                // 35 uses mediumColor, 20 uses fastColor, and values below zero are not clamped
                // and get fastColor.
                if (delay > 999) {
                    delay = 999;
                }
                int color;
                if (delay <= 20) {
                    color = StreamFloatBallView.this.fastColor;
                } else if (delay <= 50) {
                    color = StreamFloatBallView.this.mediumColor;
                } else {
                    color = StreamFloatBallView.this.slowColor;
                }
                StreamFloatBallView.this.binding.tvDelay.setText(MessageFormat.format("{0}\nms", delay));
                // only recolor the background when the color actually changes
                if (StreamFloatBallView.this.currentColor != color) {
                    // The background is cached on first use and only when it is a
                    // GradientDrawable; otherwise no color is applied, yet currentColor still
                    // records the choice.
                    if (StreamFloatBallView.this.delayBackground == null) {
                        Drawable background = StreamFloatBallView.this.binding.tvDelay.getBackground();
                        if (background instanceof GradientDrawable) {
                            StreamFloatBallView.this.delayBackground = (GradientDrawable) background;
                        }
                    }
                    if (StreamFloatBallView.this.delayBackground != null) {
                        StreamFloatBallView.this.delayBackground.setColor(color);
                    }
                    StreamFloatBallView.this.currentColor = color;
                }
            }
        });
    }

    public void setKeyboardModel(KeyboardModel keyboardModel) {
        this.keyboardModel = keyboardModel;
    }

    public void setStreamPresenter(StreamPresenter streamPresenter) {
        this.streamPresenter = streamPresenter;
    }

    /**
     * Shows the expanded panel, hides the collapsed one, then pulls the ball back if its right
     * edge plus padding would pass the screen width.
     */
    public void expand() {
        this.binding.layoutExpanded.setVisibility(View.VISIBLE);
        this.binding.layoutCollapsed.setVisibility(View.GONE);
        // Posted so the width is read later rather than in the same call as the visibility change.
        binding.layoutCollapsed.post(new Runnable() {
            @Override
            public void run() {
                // keep the expanded ball inside the right screen edge
                float rightX = ballView.getWidth() + getPaddingLeft() + getPaddingRight() + ballView.getTranslationX();
                // E.g. screenWidth 1080, ball width 300, padding 30 per side and offset 800 give
                // 1160, so the offset becomes 1080 - 300 - 60 = 720; the field is updated too, so
                // the next drag starts from there.
                if (rightX > screenWidth) {
                    translationX = screenWidth - ballView.getWidth() - getPaddingLeft() - getPaddingRight();
                    ballView.setTranslationX(translationX);
                }
            }
        });

    }

    /**
     * One listener for every panel button, dispatched on the clicked view's id; ids not listed are
     * ignored.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.more) {
                expand();
            } else if (id == R.id.less) {
                binding.layoutExpanded.setVisibility(View.GONE);
                binding.layoutCollapsed.setVisibility(View.VISIBLE);
            } else if (id == R.id.settings) {
                // With no presenter set, nothing happens and the click guard is left untouched.
                StreamPresenter presenter = streamPresenter;
                if (presenter != null) {
                    // clicks less than a second apart are rejected
                    long now = System.currentTimeMillis();
                    boolean tooFast = now - ClickGuard.lastClickTime < 1000L;
                    // The timestamp is stored even for rejected clicks, so steady tapping stays
                    // rejected: clicks at 0, 600 and 1200 ms reject the second and third, since
                    // each gap is 600 ms.
                    ClickGuard.lastClickTime = now;
                    if (tooFast) {
                        if (!TextUtils.isEmpty("\u70b9\u51fb\u7684\u592a\u5feb\u62c9~")) {
                            Toast toast = ToastUtil.toast;
                            if (toast == null) {
                                toast = Toast.makeText(ToastUtil.context, "\u70b9\u51fb\u7684\u592a\u5feb\u62c9~", Toast.LENGTH_SHORT);
                                ToastUtil.toast = toast;
                            }
                            toast.setText("\u70b9\u51fb\u7684\u592a\u5feb\u62c9~");
                            Context toastContext = ToastUtil.context;
                            float density;
                            if (toastContext != null) {
                                Resources resources = toastContext.getResources();
                                density = resources.getDisplayMetrics().density;
                            } else {
                                // Without a context the density is 0 and the toast gets no offset;
                                // otherwise the +0.5 below rounds to the nearest pixel, e.g.
                                // density 2.625 gives 157.5 + 0.5, truncated to 158.
                                density = 0.0F;
                            }
                            // shown 60dp above the bottom edge
                            ToastUtil.toast.setGravity(Gravity.BOTTOM, 0, (int) (density * 60.0F + 0.5F));
                            ToastUtil.toast.show();
                        }
                    } else {
                        // The presenter's current selection is copied into the dialog and both its
                        // adapters before showing, so all three start on the same item.
                        SettingsDialog settingsDialog = presenter.settingsDialog;
                        SettingAdapter.Section.Item selectedItem = presenter.selectedItem;
                        settingsDialog.selectedItem = selectedItem;
                        settingsDialog.firstAdapter.selectedItem = selectedItem;
                        settingsDialog.secondAdapter.selectedItem = selectedItem;
                        settingsDialog.show(presenter.getFragmentManager());
                    }
                }

            } else if (id == R.id.keyboard) {
                KeyboardModel model = keyboardModel;
                binding.cbKeyboard.isChecked();
                // Clears the keyboard checkbox on the ball view reached through the model's stream
                // binding, then opens the keyboard list with the model presenter's fragment
                // manager; keyboardModel must already be set.
                model.streamBinding.floatBallView.binding.cbKeyboard.setChecked(false);
                new KeyboardListDialog().show(model.presenter.getFragmentManager());
            } else if (id == R.id.gamepad) {
                // Without a current keyboard the click only leads to the storage route below.
                if (KeyboardManager.INSTANCE.currentKeyboard != null) {
                    if (!gamepadIconSet) {
                        binding.cbGamepad.setCompoundDrawablesWithIntrinsicBounds(DimenUtil.getDrawable(R.drawable.ic_ball_gamepad), null, null, null);
                        gamepadIconSet = true;
                    }
                    KeyboardModel model = keyboardModel;
                    boolean checked = binding.cbGamepad.isChecked();
                    RelativeLayout configLayout = model.streamBinding.configLayout;
                    // Visible when the checkbox is checked at this click, gone otherwise.
                    configLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
                    // Keys are loaded only into an empty layout, so later toggles reuse the views
                    // already added; getGamepad is the fallback when the keyboard is null.
                    if (model.streamBinding.configLayout.getChildCount() == 0) {
                        KeyboardListBean keyboard = KeyboardManager.INSTANCE.currentKeyboard;
                        KeyboardLoader.load(model.streamBinding.configLayout, keyboard == null ? KeyboardBean.getGamepad() : KeyboardBean.get(keyboard));
                    }
                } else {
                    // Throws NullPointerException if no keyboard model is set, before requesting
                    // navigation to the "/stream/storage" path.
                    Objects.requireNonNull(keyboardModel);
                    b.a.a.a.d.a_2.b().a("/stream/storage").navigation();
                }
            } else if (id == R.id.exit) {
                StreamPresenter presenter = streamPresenter;
                // Fails with NullPointerException when no presenter is set, instead of ignoring
                // the click.
                Objects.requireNonNull(presenter);
                new ExitDialog().show(presenter.getFragmentManager());
            }
        }
    };

    /**
     * Moves ballView by translation while the finger moves and treats a short gesture as a tap
     * that toggles the panels. moveCount lives in this single listener instance, so every view it
     * is attached to shares it.
     */
    public OnTouchListener touchListener = new OnTouchListener() {
        private int moveCount;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    StreamFloatBallView v2 = StreamFloatBallView.this;
                    int viewWidth = ballView.getWidth();
                    int paddingLeft = getPaddingLeft();
                    int paddingRight = getPaddingRight();
                    v2.ballWidth = viewWidth + paddingLeft + paddingRight;
                    StreamFloatBallView v3 = StreamFloatBallView.this;
                    int viewHeight = ballView.getHeight();
                    int paddingTop = getPaddingTop();
                    int paddingBottom = getPaddingBottom();
                    v3.ballHeight = viewHeight + paddingTop + paddingBottom;
                    // Returning true claims the gesture so the moves and the up that follow reach
                    // this listener; those later events return false and also fall through to the
                    // view's own handling.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // The first move after a reset only records the point, since ACTION_DOWN
                    // stores none; after that each move adds its delta to the offset.
                    if (lastRawX != 0 || lastRawY != 0) {
                        float dx = rawX - lastRawX;
                        float dy = rawY - lastRawY;
                        translationX += dx;
                        translationY += dy;
                        // Kept within 0 to screen minus ball: e.g. screenWidth 1080, ballWidth
                        // 360, offset 700 plus dx 50 gives 750, and 750 + 360 > 1080, so the
                        // offset becomes 720.
                        if (translationX < 0) {
                            translationX = 0;
                        } else if (translationX + ballWidth > screenWidth) {
                            translationX = screenWidth - ballWidth;
                        }
                        if (translationY < 0) {
                            translationY = 0;
                        } else if (translationY + ballHeight > screenHeight) {
                            translationY = screenHeight - ballHeight;
                        }
                        ballView.setTranslationX(translationX);
                        ballView.setTranslationY(translationY);
                    }
                    // Only moves that change the position count toward the tap threshold.
                    if (lastRawX != rawX || lastRawY != rawY) {
                        moveCount += 1;
                    }
                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // fewer than 5 moves counts as a tap; a cancelled gesture is no tap
                    if (moveCount < 5 && event.getAction() == MotionEvent.ACTION_UP) {
                        if (binding.layoutExpanded.getVisibility() == VISIBLE) {
                            binding.layoutExpanded.setVisibility(View.GONE);
                            binding.layoutCollapsed.setVisibility(View.VISIBLE);
                        } else {
                            StreamFloatBallView.this.expand();
                        }
                    }
                    // Resetting on both up and cancel lets the next gesture start with no stale
                    // position or count.
                    lastRawX = 0;
                    lastRawY = 0;
                    moveCount = 0;
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * -1 equals none of the three parsed colors, so the first setDelayMs call always applies a
     * color.
     */
    public int currentColor = -1;
}
