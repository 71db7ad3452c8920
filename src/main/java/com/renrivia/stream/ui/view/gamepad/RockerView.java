/*
 * Draws a translucent circular pad with a smaller knob, and turns touches into gamepad input
 * through a GamePadPresent created with the view's label. The first draw sizes both circles from
 * the view and centres the knob. Dragging moves the knob, clamped on each axis, and sends the
 * touch point as the thumb value. Lifting ends the gesture and puts the knob back in the middle.
 */
package com.renrivia.stream.ui.view.gamepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorvavik.fastLink.ui.view.VirtualGamePad.GamePadPresent;

public class RockerView extends View {

    public Context context;
    public float centerX,centerY;	//中心原点坐标
    public float baseRadius,knobRadius;	//摇杆底盘大小，摇杆大小
    public float knobX,knobY;	//摇杆位置
    public Paint basePaint,knobPaint;	//画笔
    public GamePadPresent sender;	//消息发送器
    public String label = "";	//图标
    public boolean touched = false;	//是否被拖动
    public boolean needsLayout = true;

    public RockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        this.context = context;
        init();
    }

    public RockerView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        init();
    }

    public RockerView(Context context,String label){
        super(context);
        this.context = context;
        this.label = label;
        init();
    }

    /**
     * Each constructor calls this, and the label-taking constructor sets label first, so the
     * sender gets that label. Both AttributeSet constructors pass the empty string.
     */
    public final void init(){
        sender = new GamePadPresent(this,label);	//获取消息发送器
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setStyle(Paint.Style.FILL);
        basePaint.setARGB(142,200,200,200);
        knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobPaint.setStyle(Paint.Style.FILL);
        knobPaint.setARGB(142,150,150,150);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This block runs once, at the first draw, because the size is only known after layout.
        // Later size changes keep these values unless needsLayout is set true again. Sizes are
        // ints, so the divisions truncate: a 300x200 view gives centre (150,100), base radius 100
        // and knob radius 33.
        if (needsLayout)
        {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            baseRadius = Math.min(getWidth(), getHeight()) / 2;
            knobX = getWidth() / 2;
            knobY = getHeight() / 2;
            knobRadius = Math.min(getWidth(), getHeight()) / 6;
            needsLayout = false;
        }
        //画底盘
        canvas.drawCircle(centerX, centerY, baseRadius, basePaint);
        //画摇杆
        canvas.drawCircle(knobX, knobY, knobRadius, knobPaint);

        Log.d("Fizz", "onDraw: x:" + centerX + "y:" + centerY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e){
        // A tap with no ACTION_MOVE in between sends a key down then key up with a 50 ms
        // vibration; after a drag the axis is sent back to the view centre instead. A cancelled
        // gesture is no tap, but it centres the axis and knob like a release.
        if(e.getAction()== MotionEvent.ACTION_UP || e.getAction()== MotionEvent.ACTION_CANCEL){
            //虚拟按键处理
            if(!touched && e.getAction()== MotionEvent.ACTION_UP){
                sender.setButtonState(true);
                Vibrator vib = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);//震动50ms
                vib.vibrate(50);
                sender.setButtonState(false);
            }else if(touched){
                sender.setThumbValue((short) (getWidth()/2),(short) (getHeight()/2));
            }
            //虚拟摇杆处理
            knobX = getWidth()/2;
            knobY = getHeight()/2;
            touched = false;
        }else if(e.getAction()== MotionEvent.ACTION_MOVE){
            // Any move marks the gesture as a drag, so the following ACTION_UP is not taken as a
            // tap. The thumb value sent below is the raw touch point cut to short, not the clamped
            // knob position.
            touched = true;
            knobY = e.getY();
            knobX = e.getX();
            sender.setThumbValue((short) e.getX(),(short) e.getY());
            //边界处理
            if(e.getY()>centerY&&e.getY()-centerY>baseRadius-knobRadius){
                knobY = baseRadius+centerY-knobRadius;
            }
            if(e.getY()<centerY&&centerY-e.getY()>baseRadius-knobRadius){
                knobY = centerY-(baseRadius-knobRadius);
            }
            if(e.getX()>centerX&&e.getX()-centerX>baseRadius-knobRadius){
                knobX = baseRadius+centerX-knobRadius;
            }
            if(e.getX()<centerX&&centerX-e.getX()>baseRadius-knobRadius){
                knobX = centerX-(baseRadius-knobRadius);
            }
        }
        // ACTION_DOWN changes nothing, but it still reaches here and returns true, which keeps the
        // following MOVE and UP events coming to this view.
        postInvalidate();
        return true;
    }

}
