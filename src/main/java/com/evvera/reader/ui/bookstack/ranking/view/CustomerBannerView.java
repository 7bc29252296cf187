/*
 * Draws a two-position switch: a wide banner image slides sideways behind a boy icon and a girl
 * icon. A tap on the far side flips the position and reports it. All sizes derive from delt, which
 * onLayout sets to a fifth of the width. An accepted tap flips isLeft, starts the slide and then
 * calls the listener. Touches are ignored while the slide runs.
 */
package com.evvera.reader.ui.bookstack.ranking.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.evvera.reader.R;
import com.evvera.reader.utils.AntLog;

/**
 * Description:排行榜的banner
 */

public class CustomerBannerView extends View{
    private Bitmap banner;
    private Bitmap boy;
    private Bitmap girl;
    private boolean isLeft = true;
    private float downX;
    /**
     * One fifth of the view width; every offset and every tap zone is a multiple of it.
     */
    private int delt = 0;
    private int margin = 20;
    /**
     * Horizontal banner offset: 0 in the left position and -2*delt in the right one.
     */
    private int bannerX = 0;

    private boolean isAnimation = false;
    private CustomerBannerOnClickListener listener;

    public void setOnBannerClickListener(CustomerBannerOnClickListener onBannerClickListener) {
        listener = onBannerClickListener;
    }

    public CustomerBannerView(Context context) {
        this(context,null);
    }

    public CustomerBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomerBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);



    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on each layout pass, so delt follows the current width before the bitmaps are
        // scaled.
        delt = getWidth()/5;
        initData();
    }

    private void initData(){
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.img_rank_banne);
        boy = BitmapFactory.decodeResource(getResources(),R.mipmap.img_rank_boy);
        girl =  BitmapFactory.decodeResource(getResources(),R.mipmap.img_rank_girl);
        // Example: a width of 500 gives delt 100 and a banner 700 wide. Shifted by -200, its right
        // edge still reaches 500, so the banner covers the view in both positions.
        banner = Bitmap.createScaledBitmap(bitmap,delt*7,getHeight(),false);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false during the slide rejects the whole gesture, so no second toggle can
        // start.
        if(isAnimation){
            return false;
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // This view gets the matching up event only because it consumes the down event
                // here (return true below).
                break;
            case MotionEvent.ACTION_UP:
                if(isLeft){
                    // With a width of 500, a tap in the left position must go down past x 350; in
                    // the right position it must go down before x 150. Only the down position is
                    // tested, not where the finger lifts.
                    if(downX < getWidth() && downX > delt*3.5){
                        // isLeft flips before the animation starts, because bannerAnimation picks
                        // its direction from the new value.
                        isLeft = !isLeft;
                        bannerAnimation();
                        if(listener != null)
                            listener.onClick(isLeft);
                    }
                }else{
                    if(downX > 0 && downX < delt*1.5){
                        isLeft = !isLeft;
                        bannerAnimation();
                        if(listener != null)
                            listener.onClick(isLeft);
                    }
                }

                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icons jump at once to the positions for the current isLeft; only the banner slides,
        // following bannerX.
        if(isLeft){
            if(banner != null){

                canvas.drawBitmap(banner,bannerX,0,null);
            }
            if(boy != null){
                canvas.drawBitmap(boy,delt,(getHeight()-boy.getHeight())/2,null);
            }
            if(girl != null){
                canvas.drawBitmap(girl,getWidth()-girl.getWidth()-margin,(getHeight()-girl.getHeight())/2,null);
            }
        }else{
            if(banner != null){
                canvas.drawBitmap(banner,bannerX,0,null);
            }
            if(boy != null){
                canvas.drawBitmap(boy,margin,(getHeight()-boy.getHeight())/2,null);
            }
            if(girl != null){
                canvas.drawBitmap(girl,getWidth()-girl.getWidth()-margin-delt,(getHeight()-girl.getHeight())/2,null);
            }
        }

    }
    public void bannerAnimation(){
        if(!isAnimation){
            isAnimation = true;
        }else{
            return;
        }
        int sX;
        int eX;
        if(isLeft){
            // The direction follows the already flipped isLeft: going back to the left slides from
            // -2*delt to 0, and going to the right slides from 0 to -2*delt.
            sX = -2*delt;
            eX = 0;
        }else{
            sX = 0;
            eX = -2*delt;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(sX,eX);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bannerX = (int)animation.getAnimatedValue();
                AntLog.i("xxx="+bannerX);
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flag is cleared only when the animation ends; that is what re-enables
                // touches and further animations.
                isAnimation = false;
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setStartDelay(200);
        valueAnimator.start();
    }

    /**
     * Receives the new side after each accepted tap; true means the left position.
     */
    public interface CustomerBannerOnClickListener{
        void onClick(boolean isLeft);
    }
}
