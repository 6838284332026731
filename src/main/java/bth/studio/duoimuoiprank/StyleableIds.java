package bth.studio.duoimuoiprank;

/**
 * The RippleBackground attribute ids, in the order of res/values/attrs.xml: 0 colour, 1 stroke
 * width, 2 radius, 3 duration, 4 amount, 5 scale, 6 type.
 */
public final class StyleableIds {
	public static final int[] RippleBackground = R.styleable.RippleBackground;
}
