/*
 * Runs a card whose single turnOver flips it toward the opposite face, and chains follow-up
 * animations from its own state. Stage one's listener posts ThreadTurnOverStep02, which reads
 * isTurned to choose the image and angles. Stage two's end toggles isTurned and calls
 * nextAnimation. That method starts the highest-priority pending action: a shake message, a flip
 * back, a pop message or a move-down message. After a flip back, the card frees its slot in
 * ActivityGameMain's static selection fields.
 */
package com.garvemex.baby.animalcard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.garvemex.baby.animalcard.ActivityGameMain;
import com.garvemex.baby.animalcard.R;
import com.garvemex.baby.animalcard.tools.HanZiResource;
import com.garvemex.baby.animalcard.util.Const;

/**
 * 可翻转的卡片控件：
 *	1.isTurned：是否已翻到正面，每次翻转结束后取反；
 *	2.pokerState: READY,BUSY，是否正在播放翻转动画。
 */
public class PokerWidget2 extends FrameLayout
{

	/**
	 * Filled with the front bitmap in stage two when isTurned is false, and cleared when it is
	 * true.
	 */
	public ImageView imgHanZi;
	public String imgNameFront; 
	
	//动画对象
	private Animation animation;  
	public int moveDownStartX, moveDownEndX,moveDownStartY,moveDownEndY;
	
	/**
	 * BUSY from turnOver until a shake, pop or flip ends.
	 */
	public Const.PokerState pokerState = Const.PokerState.READY;
	/**
	 * Toggled at the end of each flip, so it records which face the card now shows.
	 */
	public boolean isTurned = false;
	public boolean isToShakeTwo = false;
	public boolean isToPop = false;
	public boolean isToTurnOverBack = false;
	public boolean isToMoveDown = false;
	public boolean isHanZi = false;
	/**
	 * 1 or 2 names the static ActivityGameMain slot this card fills; after the card settles face
	 * down, it is reset to 0.
	 */
	public byte selectIndex = 0;
	public boolean isTurning = false;

	/**
	 * Receives the ShakeTwo, PopTwo and MoveDown messages sent from nextAnimation.
	 */
	private Handler handler;
	private String imgNameBack; 
	private ImageView imgSelectedBack;
	private Context context;
	public PokerWidget2(Context context)
	{
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_widget_poker, this);
		LoadViews();
	}
	
	public PokerWidget2(Context c, AttributeSet attrs)
	{
		super(c, attrs);
		this.context = c;
		LayoutInflater.from(c).inflate(R.layout.layout_widget_poker, this);
		this.setClickable(true);
		this.setAnimationCacheEnabled(true);
		LoadViews();
	}

	/**
	 * Clears the flags for reuse; selectIndex, isTurning and pokerState keep their values.
	 */
	public void initWidget()
	{
		this.setVisibility(View.VISIBLE);
		imgHanZi.setVisibility(View.VISIBLE);
		isTurned = false;
		isToShakeTwo = false;
		isToPop = false;
		isToTurnOverBack = false;
		isToMoveDown = false;
		isHanZi = false;
	}

	private void LoadViews()
	{
		imgSelectedBack = (ImageView) findViewById(R.id.imgSelectedBack);
		imgHanZi = (ImageView) findViewById(R.id.imgHanZi);
	}

	public void setHandler(Handler h)
	{
		this.handler = h;
	}

	public void setImageBack(String imgName)
	{
		imgNameBack = null;
	}

	public void setImageFront(String imgName)
	{
		this.imgNameFront = imgName;
	}
	public void initImage()
	{
		this.imgHanZi.setImageBitmap(null);
		imgHanZi.setScaleType(ScaleType.FIT_XY);
	}
	
	public void setText(String string)
	{
		
	}

	public void selected()
	{
		this.imgSelectedBack.setVisibility(View.VISIBLE);
	}

	public void deSelected()
	{
		this.imgSelectedBack.setVisibility(View.INVISIBLE);
	}

	private void playAnimation()
	{
		// 清除之前的动画效果,然后播放新的
		this.clearAnimation();
		animation.reset();
		this.startAnimation(animation);
	}

	public void alphaAnimation(Context context)
	{
		animation = AnimationUtils.loadAnimation(context, R.anim.alpha);
		playAnimation();
	}

	public void showFromUpAnimation(Context context)
	{
		animation = AnimationUtils.loadAnimation(context, R.anim.showdown);
		playAnimation();
	}
	public void showFromDownAnimation(Context context)
	{
		animation = AnimationUtils.loadAnimation(context, R.anim.showup);
		playAnimation();
	}
	/**
	 * Because pop shares the end listener of a flip, a finished pop also toggles isTurned and runs
	 * nextAnimation.
	 */
	public void popAnimation(Context context)
	{
		animation = AnimationUtils.loadAnimation(context, R.anim.pop);
		animation.setAnimationListener(new TurnOverStep02AnimationListener());
		playAnimation();
	}
	public void shakeAnimation(Context context)
	{
		animation = AnimationUtils.loadAnimation(context, R.anim.shake);
		animation.setAnimationListener(new ShakeTwoAnimationListener());
		playAnimation();
	}

	//根据isTurned翻到正面或翻回背面
	public void turnOver()
	{
		pokerState = Const.PokerState.BUSY;
		if(!isTurned){
			applyRotation(360, 270, false);
		}else{
			applyRotation(0, 90, false);
		}
	}

	/**
	 * Setup a new 3D rotation on the container view.
	 * 
	 * @param start
	 *            the start angle at which the rotation must begin
	 * @param end
	 *            the end angle of the rotation
	 * @param reverse
	 *            unused
	 */
	private void applyRotation(int start, int end, boolean reverse)
	{
		// Find the center of the image container
		final float centerX = getWidth() / 2.0f;
		final float centerY = getHeight() / 2.0f;
		Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(start,
				end, centerX, centerY, 0.0F, true);
		rotate3dAnimation.setDuration(Const.AnimationDuration_TurnAround);
		rotate3dAnimation.setFillAfter(true);
		rotate3dAnimation.setInterpolator(new AccelerateInterpolator());
		
		rotate3dAnimation.setAnimationListener(new TurnOverStep01AnimationListener());

		this.clearAnimation();
		rotate3dAnimation.reset();
		// Turn out
		this.startAnimation(rotate3dAnimation);
	}

	//设置移动动画的起止坐标
	public void setMoveDownPix(int startX, int endX,int startY,int endY)
	{
		moveDownStartX = startX;
		moveDownEndX = endX;
		moveDownStartY = startY;
		moveDownEndY = endY;
	}
	/**
	 * The card is drawn at the end offset after the move, while its layout position stays where it
	 * was.
	 */
	public void moveDownAnimation()
	{
		animation = AnimationUtils.loadAnimation(context, R.anim.showdown);
		final TranslateAnimation translateAnimation = new TranslateAnimation(
				moveDownStartX, moveDownEndX, moveDownStartY, moveDownEndY);
		translateAnimation.setDuration(Const.AnimationDuration_MoveDown);
		translateAnimation.setFillBefore(true);
		translateAnimation.setFillAfter(true);
		translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

		this.clearAnimation();
		animation.reset();
		// Turn out
		this.startAnimation(translateAnimation);
	}
	
	/**
	 * Handles one pending action per call, in the order shake, turn back, pop, move-down. A turn
	 * back re-enters this method when its flip ends, so later actions run after it.
	 */
	private void nextAnimation()
	{
		if (isToShakeTwo)
		{
			Message msg1 = new Message();
			msg1.what = Const.MessageID_ShakeTwo;
			handler.sendMessage(msg1);
			isToShakeTwo = false;
		}
		else if (isToTurnOverBack)
		{
			turnOver();
			// turnOver does not read this flag, so clearing it after the call does not change the
			// flip that was just started.
			isToTurnOverBack = false;
		}
		else if (isToPop)
		{
			isToPop = false;
			Message msg1 = new Message();
			msg1.what = Const.MessageID_PopTwo;
			handler.sendMessage(msg1);
		}
		else if (isToMoveDown)
		{
			isToMoveDown = false;
			Message msg1 = new Message();
			msg1.what = Const.MessageID_MoveDown;
			handler.sendMessage(msg1);
		}
	}
	
	
	///////////////////////////////////////////////////////////////////
	///////////////////////////动画  回调////////////////////////
	//////////////////////////////////////////////////////////////////
	//Shake结束后，继续下一个动画
	private final class ShakeTwoAnimationListener implements AnimationListener
	{
		/**
		 * Ends a shake, then passes control to the next pending action.
		 */
		public void onAnimationEnd(Animation animation)
		{
			pokerState = Const.PokerState.READY;
			deSelected();
			nextAnimation();
		}

		@Override
		public void onAnimationRepeat(Animation animation){
		}

		@Override
		public void onAnimationStart(Animation animation){
		}
	}

	//第一段翻转动画结束时，在主线程中加载图片并开始第二段
	private final class TurnOverStep01AnimationListener implements AnimationListener
	{
		public void onAnimationEnd(Animation animation)
		{
			// Posting runs stage two from the UI thread's queue after this callback returns.
			PokerWidget2.this.post(new ThreadTurnOverStep02());
		}

		@Override
		public void onAnimationRepeat(Animation animation){
		}

		@Override
		public void onAnimationStart(Animation animation){
			isTurning = true;
			
		}
	}
	
	//第二段翻转动画
	private final class ThreadTurnOverStep02 implements Runnable
	{
		public void run()
		{
			//加载完 图片，则开始第二次动画 。先用当前宽度进行计算动画
			final float centerX = getWidth() / 2.0f;
			final float centerY = getHeight() / 2.0f;
			Rotate3dAnimation rotate3dAnimation;
			// isTurned still holds the face shown before this flip, so false means the flip goes
			// forward to the front.
			if(!isTurned)
			{
				Bitmap bm = HanZiResource.getInstance(context).getImageFromAssetsFile(imgNameFront);
				imgHanZi.setImageBitmap(bm);
				rotate3dAnimation = new Rotate3dAnimation(90.0f, 0.0f, centerX, centerY, 0.0F, false);
			}else{
				imgHanZi.setImageBitmap(null);
				rotate3dAnimation = new Rotate3dAnimation(270.0F, 360.0F, centerX, centerY, 0.0F, false);
			}
			rotate3dAnimation.setDuration(Const.AnimationDuration_TurnAround);
			rotate3dAnimation.setFillAfter(true);
			rotate3dAnimation.setInterpolator(new DecelerateInterpolator());
			rotate3dAnimation.setAnimationListener(new TurnOverStep02AnimationListener());
			
			PokerWidget2.this.clearAnimation();
			rotate3dAnimation.reset();
			PokerWidget2.this.startAnimation(rotate3dAnimation);
		}
	}
	
	private final class TurnOverStep02AnimationListener implements AnimationListener
	{
		@Override
		public void onAnimationEnd(Animation animation)
		{
			pokerState = Const.PokerState.READY;
			deSelected();
			// Toggled here, after both halves have finished, so stage two's choice above saw the
			// value from before the flip.
			isTurned = !isTurned;

			isTurning = false;
			// Frees the selection slot only when the card has settled face down and no further
			// turn back is queued.
			if(!isTurned && !isToTurnOverBack){
				if (selectIndex == 1)
					ActivityGameMain.pokerIDFirstSelected = -1;
				else if (selectIndex == 2)
					ActivityGameMain.pokerIDSecondSelected = -1;
				selectIndex = 0;
			}
			nextAnimation();
		}

		@Override
		public void onAnimationRepeat(Animation animation){
		}

		@Override
		public void onAnimationStart(Animation animation){
		}
		
	}
}
