/*
 * Draws a rounded translucent rectangle with its label text and acts as a single gamepad button
 * through a GamePadPresent created with that label. Pressing sends button down, vibrates for 50 ms
 * and turns the fill blue. Lifting or cancelling sends button up and restores the grey fill.
 */
package com.renrivia.stream.ui.view.gamepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvavik.fastLink.ui.view.VirtualGamePad.GamePadPresent;

public class RoundRectView extends View {

	public Context context;
	public Paint fillPaint,textPaint;	//画笔
	public GamePadPresent sender;	//消息发送器
	public String label="";	//图标

	public RoundRectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs,defStyleAttr);
		this.context = context;
		init();
	}

	public RoundRectView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		init();
	}

	public RoundRectView(Context context,String label){
		super(context);
		this.context = context;
		this.label = label;
		init();
	}

	public final void init(){
		sender = new GamePadPresent(this,label);	//获取消息发送器
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setARGB(142,200,200,200);
		textPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The text size is half the view height and the baseline sits three quarters down. With
		// the centred alignment set in init, a 200x80 view draws 40 px text at (100, 60).
		textPaint.setTextSize(getHeight()/2);
		RectF rectF = new RectF(0,0,getWidth(),getHeight());
		canvas.drawRoundRect(rectF,getWidth()/4,getHeight()/4,fillPaint); //画圆矩形背景
		canvas.drawText(label,getWidth()/2,getHeight()*3/4,textPaint);	//画标识文本
	}

	@Override
	public boolean onTouchEvent(MotionEvent e){
		// Only ACTION_DOWN and ACTION_UP change state; a cancelled gesture releases like ACTION_UP.
		if(e.getAction()== MotionEvent.ACTION_UP || e.getAction()== MotionEvent.ACTION_CANCEL){
			sender.setButtonState(false);	//发送松开信号
			fillPaint.setARGB(142,200,200,200);
		}else if(e.getAction()== MotionEvent.ACTION_DOWN){
			sender.setButtonState(true);	//发送按下信号
			Vibrator vib = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);//震动50ms
			vib.vibrate(50);
			fillPaint.setARGB(142,0,128,255);
		}
		// Every action returns true, including DOWN, which keeps the rest of the gesture on this
		// view; a move changes nothing.
		postInvalidate();
		return true;
	}

}
