/*
 * Runs a card's two-stage 3D flip and its other animations, and reports finished steps to the game
 * through a Handler. turnOver or turnOverBack marks the card BUSY and starts stage one. Its
 * listener posts ThreadTurnOverStep02, which swaps the bitmap and starts stage two. Stage two's
 * listener then updates isTurned, the selection slots held in static fields of ActivityGameMain,
 * and the pending-action flags that callers set beforehand. The shake listener can also start the
 * turn back. These flags and static fields are read and written across several listeners, so the
 * order of their callbacks decides the outcome.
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
 *	1.isTurned：是否已翻到正面；
 *	2.isTurningBack：当前翻转是否为翻回背面；
 *	3.pokerState: READY,BUSY，是否正在播放翻转动画。
 */
public class PokerWidget extends FrameLayout
{

	/**
	 * Gets the front bitmap only in stage two of a forward flip; turning back and initImage clear
	 * it to null.
	 */
	public ImageView imgHanZi;
	/**
	 * Asset file name that HanZiResource loads in stage two of a forward flip, so setImageFront
	 * must run before turnOver.
	 */
	public String imgNameFront; 
	
	//动画对象
	private Animation animation;  
	/**
	 * Pixel deltas for the TranslateAnimation in moveDownAnimation, relative to the view's own
	 * laid-out position and set through setMoveDownPix.
	 */
	public int moveDownStartX, moveDownEndX,moveDownStartY,moveDownEndY;
	
	/**
	 * Set to BUSY by turnOver and turnOverBack; returns to READY only when a shake or a second
	 * flip stage ends.
	 */
	public Const.PokerState pokerState = Const.PokerState.READY;
	/**
	 * The isTo flags are requests set by callers; end listeners consume them to pick the next
	 * message or the turn back, then clear them.
	 */
	public boolean isToShakeTwo = false;
	public boolean isToPop = false;
	public boolean isToTurnOverBack = false;
	public boolean isToMoveDown = false;
	public boolean isHanZi = false;
	/**
	 * 1 or 2 ties this card to pokerIDFirstSelected or pokerIDSecondSelected; a finished turn back
	 * resets it to 0.
	 */
	public byte selectIndex = 0;
	public boolean isTurned = false;
	public boolean isTurning = false;
	/**
	 * Gives the direction of the current flip; stage two reads it to pick the image and angles,
	 * and the end listener reads it to pick the cleanup.
	 */
	public boolean isTurningBack = false;

	/**
	 * Receives the MessageID_* messages; it must be set before any end callback that has a pending
	 * flag runs.
	 */
	private Handler handler;
	private String imgNameBack; 
	private ImageView imgSelectedBack;
	private Context context;
	/**
	 * Inflates the poker layout into this frame and binds its children; unlike the XML
	 * constructor, it leaves clickable and the animation cache at their defaults.
	 */
	public PokerWidget(Context context)
	{
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_widget_poker, this);
		LoadViews();
	}
	
	public PokerWidget(Context c, AttributeSet attrs)
	{
		super(c, attrs);
		this.context = c;
		LayoutInflater.from(c).inflate(R.layout.layout_widget_poker, this);
		this.setClickable(true);
		this.setAnimationCacheEnabled(true);
		LoadViews();
	}

	/**
	 * Readies the card for reuse; selectIndex, isTurningBack and pokerState keep their current
	 * values.
	 */
	public void initWidget()
	{
		this.setVisibility(View.VISIBLE);
		imgHanZi.setVisibility(View.VISIBLE);
		isToShakeTwo = false;
		isToPop = false;
		isToTurnOverBack = false;
		isToMoveDown = false;
		isHanZi = false;
		isTurned = false;
		isTurning = false;
	}

	/**
	 * Must run after inflate, because both ids belong to the inflated layout.
	 */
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

	/**
	 * A null bitmap leaves the card showing no front image; FIT_XY stretches later bitmaps to fill
	 * the view.
	 */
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

	/**
	 * reset rewinds the animation, so a reused or reloaded animation starts from its first frame.
	 */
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
	public void popAnimation(Context context)
	{
	}
	/**
	 * The shake's end listener is what clears BUSY and may start the turn back.
	 */
	public void shakeAnimation(Context context)
	{
		animation = AnimationUtils.loadAnimation(context, R.anim.shake);
		animation.setAnimationListener(new ShakeTwoAnimationListener());
		playAnimation();
	}

	/** 翻到正面 */
	public void turnOver()
	{
		pokerState = Const.PokerState.BUSY;
		this.isTurningBack = false;
		applyRotation(360, 270, false);
	}
	
	/** 翻回背面 */
	public void turnOverBack()
	{
		pokerState = Const.PokerState.BUSY;
		this.isTurningBack = true;
		applyRotation(0, 90, false);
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
		// Holding the end angle keeps the card at stage one's final pose until stage two replaces
		// the animation.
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
	 * With fill before and after, the card sits at the start offset during any start delay and
	 * stays at the end offset afterwards. Example: (0, 0, 0, 300) slides it 300 px down while its
	 * layout position is unchanged.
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
	 * Acts only when no shake or turn back is pending. A pop request wins over a move-down, and
	 * each flag is cleared before its message is sent.
	 */
	private void nextAnimation()
	{
		if(!isToShakeTwo && !isToTurnOverBack)
		{
			if (isToPop)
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
	}
	
	
	///////////////////////////////////////////////////////////////////
	///////////////////////////动画  回调////////////////////////
	//////////////////////////////////////////////////////////////////
	//Shake结束后，如需要则翻回背面
	private final class ShakeTwoAnimationListener implements AnimationListener
	{
		/**
		 * Ends a shake: clears BUSY and the highlight, then starts any requested turn back.
		 */
		public void onAnimationEnd(Animation animation)
		{
			pokerState = Const.PokerState.READY;
			PokerWidget.this.deSelected();
			System.out.println("--Poker" + selectIndex + " Shake结束。两个PokerID为  "
					+ ActivityGameMain.pokerIDFirstSelected + "  and " + ActivityGameMain.pokerIDSecondSelected);
			if(isToTurnOverBack){
				System.out.println("--Poker" + selectIndex + " 马上 turnOverBack  "
						+ ActivityGameMain.pokerIDFirstSelected + "  and " + ActivityGameMain.pokerIDSecondSelected);
				isToTurnOverBack = false;
				// The second card waits one flip duration, via a delayed MessageID_TurnOverBack,
				// before turning back; any other index turns back at once.
				if(selectIndex == 2){
					Message msg = new Message();
					msg.what = Const.MessageID_TurnOverBack;
					handler.sendMessageDelayed(msg, Const.AnimationDuration_TurnAround);
				}else{
					turnOverBack();
				}
			}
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
			// Posting runs stage two on the UI thread's queue after this callback returns, instead
			// of starting a new animation inside it.
			PokerWidget.this.post(new ThreadTurnOverStep02());
		}

		@Override
		public void onAnimationRepeat(Animation animation){
		}

		@Override
		public void onAnimationStart(Animation animation){
			isTurning = true;
			// While the second card turns back, LastTurningFinished stays false; stage two's end
			// sets it to true again.
			if(isTurningBack && selectIndex == 2){
				ActivityGameMain.LastTurningFinished = false;
			}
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
			// The image changes at the midpoint between the two 90-degree halves.
			if(!isTurningBack)
			{
				Bitmap bm = HanZiResource.getInstance(context).getImageFromAssetsFile(imgNameFront);
				imgHanZi.setImageBitmap(bm);
				rotate3dAnimation = new Rotate3dAnimation(90.0f, 0.0f, centerX, centerY, 0.0F, false);
			}else{
				imgHanZi.setImageBitmap(null);
				// 270→360 mirrors stage one's 0→90, so the card keeps turning the same way.
				rotate3dAnimation = new Rotate3dAnimation(270.0F, 360.0F, centerX, centerY, 0.0F, false);
			}
			rotate3dAnimation.setDuration(Const.AnimationDuration_TurnAround);
			rotate3dAnimation.setFillAfter(true);
			// Accelerating into the midpoint and decelerating out of it makes the two halves read
			// as one motion.
			rotate3dAnimation.setInterpolator(new DecelerateInterpolator());
			
			rotate3dAnimation.setAnimationListener(new TurnOverStep02AnimationListener());
			
			PokerWidget.this.clearAnimation();
			rotate3dAnimation.reset();
			PokerWidget.this.startAnimation(rotate3dAnimation);
		}
	}
	
	private final class TurnOverStep02AnimationListener implements AnimationListener
	{
		@Override
		public void onAnimationEnd(Animation animation)
		{
			// Ends the flip. A turn back frees this card's selection slot; a forward flip passes
			// on a pending shake or move-down.
			pokerState = Const.PokerState.READY;
			PokerWidget.this.deSelected();
			if(isTurningBack){
				isTurned = false;
				
				System.out.println("Poker" + selectIndex + " 第2次翻结束。两个PokerID为  "
						+ ActivityGameMain.pokerIDFirstSelected + "  and " + ActivityGameMain.pokerIDSecondSelected);
				// Writes -1 into the static slot that matches selectIndex, so ActivityGameMain
				// sees the slot as empty.
				if (selectIndex == 1){
					synchronized (ActivityGameMain.pokerIDFirstSelected)
					{
						ActivityGameMain.pokerIDFirstSelected = -1;// 设置ID
						System.out.println("设置pokerIDFirstSelected = -1");
					}
				}
				else if (selectIndex == 2){
					synchronized (ActivityGameMain.pokerIDSecondSelected)
					{
						ActivityGameMain.pokerIDSecondSelected = -1;
						System.out.println("设置pokerIDSecondSelected = -1");
					}
					// Clears the gate that stage one set when the second card began turning back.
					ActivityGameMain.LastTurningFinished= true;
				}
				selectIndex = 0;
				isTurningBack = false;
			}else{
				isTurned = true;
				
				System.out.println("Poker" + selectIndex + " 第1次翻结束。两个PokerID为  " 
						+ ActivityGameMain.pokerIDFirstSelected + "  and " + ActivityGameMain.pokerIDSecondSelected);
				// Shake wins over move-down; each flag is cleared once its message is sent.
				if (isToShakeTwo)
				{
					Message msg1 = new Message();
					msg1.what = Const.MessageID_ShakeTwo;
					handler.sendMessage(msg1);
					System.out.println("Poker"+  selectIndex + "  sendMessage to shakeTwo  " 
							+ ActivityGameMain.pokerIDFirstSelected 
							+ "  and "+ ActivityGameMain.pokerIDSecondSelected );
					isToShakeTwo = false;
				}
				else if (isToMoveDown){
					isToMoveDown = false;
					
					Message msg1 = new Message();
					msg1.what = Const.MessageID_MoveDown;
					handler.sendMessage(msg1);
				}
			}
			// Cleared last, after the end-of-flip messages have been sent.
			isTurning = false;
		}

		@Override
		public void onAnimationRepeat(Animation animation){
		}

		@Override
		public void onAnimationStart(Animation animation){
		}
		
	}

}
