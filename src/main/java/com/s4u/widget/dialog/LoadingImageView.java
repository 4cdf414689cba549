/*
 * An image view that bobs up and down endlessly. A looping animator lifts its top edge from 0 to
 * 100 pixels above the laid-out position and back every 1.3 seconds. On each repeat the view
 * alternates between two launcher icons. onLayout records the top that the animator offsets from,
 * attaching restarts an animation that is not running, and detaching cancels it.
 */
package com.s4u.widget.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.s4u.R;

/**
 * 自定义加载loading
 */

public class LoadingImageView extends AppCompatImageView {


    /**
     * Number of icons cycled; the repeat handler maps mCurImageIndex modulo this onto cases 0 and
     * 1.
     */
    private static int ImageCount = 2;

    private int mCurImageIndex = 0;
    /**
     * Top from the latest layout pass; each animation frame subtracts its value from this base.
     */
    private int mTop;
    private ValueAnimator mAnimator;

    public LoadingImageView(Context context) {
        super(context);
        Init();
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mTop = top;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted stays true while the animator runs, so this restarts only an animator that was
        // cancelled by an earlier detach.
        if (mAnimator != null && !mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void Init() {

        // Values go 0 to 100 and back to 0 within one 1300 ms cycle; at mid-cycle v is 100 and the
        // top sits at mTop - 100.
        final ValueAnimator animator = ValueAnimator.ofInt(0, 100, 0);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int v = (int) valueAnimator.getAnimatedValue();
                // setTop moves only the top edge while the bottom stays put, so the view grows
                // taller as v rises.
                LoadingImageView.this.setTop(mTop - v);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

                // Each start resets to the first icon, matching case 0 below.
                LoadingImageView.this.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
            }

            @Override
            public void onAnimationEnd(Animator animator) {


            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

                // The counter only grows, so modulo 2 yields 1, 0, 1, 0, and the icon alternates
                // on every repeat.
                mCurImageIndex++;
                switch (mCurImageIndex % ImageCount) {
                    case 0: {
                        LoadingImageView.this.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher));
                    }
                    break;
                    case 1: {
                        LoadingImageView.this.setImageDrawable(getResources().getDrawable(R.mipmap.ic_launcher_round));
                    }
                    break;
                    default:
                        break;
                }
            }
        });

        // Started from every constructor and repeats indefinitely; cancelled when detached from the window.
        mAnimator = animator;
        animator.start();

    }
}
