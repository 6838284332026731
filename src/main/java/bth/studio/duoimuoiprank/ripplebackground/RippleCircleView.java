/*
 * Draws one ripple circle: it is created invisible and sized by its owner's layout params. Drawing
 * uses the owner's paint and stroke width, each time onDraw runs.
 */
package bth.studio.duoimuoiprank.ripplebackground;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class RippleCircleView extends View {

    final RippleBackground owner;

    public RippleCircleView(RippleBackground owner, Context context) {
        super(context);
        this.owner = owner;
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // The shorter side is used so the circle fits. Example: a 132 px square with stroke 2
        // gives centre 66 and radius 64, keeping a ring inside the bounds.
        int maxDiameter = Math.min(width, height);

        canvas.drawCircle(maxDiameter / 2, maxDiameter / 2,
            maxDiameter / 2 - owner.rippleStrokeWidth, owner.paint);
    }

}
