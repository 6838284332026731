/*
 * Builds, from layout attributes, a RelativeLayout holding rippleAmount circle views centred in
 * itself. Each circle gets three infinitely repeating animators (scale X, scale Y and alpha),
 * staggered by duration divided by amount, and all of them are collected into one AnimatorSet.
 * startRipple makes the circles visible and starts the set, and stopRipple ends it; the
 * animationRunning flag makes repeated starts or stops do nothing. The circle views read paint and
 * rippleStrokeWidth from this owner each time they draw, so those two fields are package-visible.
 */
package bth.studio.duoimuoiprank.ripplebackground;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import bth.studio.duoimuoiprank.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {
	private int rippleColor;
	float rippleStrokeWidth;
	private float rippleRadius;
	private int rippleDurationTime;
	private int rippleAmount;
	private float rippleScale;
	private int rippleType;
	Paint paint;
	private boolean animationRunning = false;
	private AnimatorSet animatorSet;
	private RelativeLayout.LayoutParams rippleParams;
	private ArrayList<RippleCircleView> rippleViewList = new ArrayList<>();
	private int rippleDelay;
	private ArrayList<Animator> animatorList;

	/**
	 * This constructor builds no circles and leaves animatorSet and paint null; only the attribute
	 * constructors set them up.
	 */
	public RippleBackground(Context context) {
		super(context);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRipple(context, attrs);
	}

	public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initRipple(context, attrs);
	}

	private void initRipple(Context context, AttributeSet attrs) {
		// In the layout editor preview the whole setup is skipped.
		if (!isInEditMode()) {
			if (attrs == null) {
				throw new IllegalArgumentException(
						"Attributes should be provided to this view,");
			}
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.RippleBackground);

			rippleColor = typedArray.getColor(R.styleable.RippleBackground_rb_color,
					getResources().getColor(R.color.rippelColor));
			rippleStrokeWidth = typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth,
					getResources().getDimension(R.dimen.rippleStrokeWidth));
			rippleRadius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius,
					getResources().getDimension(R.dimen.rippleRadius));
			// Defaults are 3000 ms per cycle, 6 circles, growth to 6 times size and type 0.
			rippleDurationTime = typedArray.getInt(R.styleable.RippleBackground_rb_duration, 3000);
			rippleAmount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, 6);
			rippleScale = typedArray.getFloat(R.styleable.RippleBackground_rb_scale, 6.0F);
			rippleType = typedArray.getInt(R.styleable.RippleBackground_rb_type, 0);

			typedArray.recycle();

			// Example: 3000 / 6 gives 500 ms, so the circles start at 0, 500 and so on up to 2500
			// ms, spread evenly over one cycle. An amount of 0 makes this integer division throw
			// ArithmeticException.
			rippleDelay = (rippleDurationTime / rippleAmount);

			paint = new Paint();
			paint.setAntiAlias(true);

			// Type 0 draws filled discs and drops the stroke width from sizing and drawing; any
			// other value draws rings of that stroke width.
			if (rippleType == 0) {
				rippleStrokeWidth = 0.0F;
				paint.setStyle(Paint.Style.FILL);
			} else {
				paint.setStyle(Paint.Style.STROKE);
			}
			paint.setColor(rippleColor);

			// The square covers the radius plus the stroke on both sides, for example radius 64 px
			// and stroke 2 px give 132 px.
			int rippleWidth = (int) (2.0F * (rippleRadius + rippleStrokeWidth));
			int rippleHeight = (int) (2.0F * (rippleRadius + rippleStrokeWidth));
			rippleParams = new RelativeLayout.LayoutParams(rippleWidth, rippleHeight);
			// Centres every circle in this layout.
			rippleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			animatorSet = new AnimatorSet();
			// An interpolator set on the AnimatorSet is applied to every child animator.
			animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

			animatorList = new ArrayList<>();
			for (int i = 0; i < rippleAmount; i++) {
				RippleCircleView rippleViews = new RippleCircleView(this, getContext());
				addView(rippleViews, rippleParams);
				rippleViewList.add(rippleViews);

				// ScaleX: 1 -> rippleScale
				ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(
						rippleViews, "ScaleX", 1.0F, rippleScale);
				// RESTART sends each cycle back to scale 1. The start delay applies only before
				// the first run, so the stagger between circles lasts across repeats.
				scaleXAnimation.setRepeatCount(ObjectAnimator.INFINITE);
				scaleXAnimation.setRepeatMode(ObjectAnimator.RESTART);
				scaleXAnimation.setStartDelay(i * rippleDelay);
				scaleXAnimation.setDuration(rippleDurationTime);
				animatorList.add(scaleXAnimation);

				// ScaleY: 1 -> rippleScale
				ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(
						rippleViews, "ScaleY", 1.0F, rippleScale);
				scaleYAnimation.setRepeatCount(ObjectAnimator.INFINITE);
				scaleYAnimation.setRepeatMode(ObjectAnimator.RESTART);
				scaleYAnimation.setStartDelay(i * rippleDelay);
				scaleYAnimation.setDuration(rippleDurationTime);
				animatorList.add(scaleYAnimation);

				// Alpha:1->0
				ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(
						rippleViews, "Alpha", 1.0F, 0.0F);
				alphaAnimation.setRepeatCount(ObjectAnimator.INFINITE);
				alphaAnimation.setRepeatMode(ObjectAnimator.RESTART);
				alphaAnimation.setStartDelay(i * rippleDelay);
				alphaAnimation.setDuration(rippleDurationTime);
				animatorList.add(alphaAnimation);
			}
			// All animators start together, and their start delays alone produce the stagger.
			animatorSet.playTogether(animatorList);
		}
	}

	public void startRipple() {
		// Circles are created invisible and shown only here.
		if (!isRunning()) {
			for (RippleCircleView rippleView : rippleViewList) {
				rippleView.setVisibility(View.VISIBLE);
			}
			animatorSet.start();
			animationRunning = true;
		}
	}

	public void stopRipple() {
		if (isRunning()) {
			// end jumps each animator to its final values, alpha 0 among them, so the circles drop
			// out of sight while their visibility stays VISIBLE.
			animatorSet.end();
			animationRunning = false;
		}

	}

	public boolean isRunning() {
		return animationRunning;
	}
}
