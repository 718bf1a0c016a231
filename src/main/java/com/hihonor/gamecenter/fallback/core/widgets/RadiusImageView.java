/*
 * Clips the view's picture to a rounded rectangle: onSizeChanged rebuilds one shared path from the
 * new bounds, and onDraw clips the canvas to that path around the normal image drawing.
 */
package com.hihonor.gamecenter.fallback.core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import game.sdk.util.SdkEnv;

/** An image view whose picture is clipped to rounded corners (16 dp), as the dialog cards are. */
public class RadiusImageView extends ImageView {
    private final Path clip = new Path();
    private final float radius = SdkEnv.INSTANCE.dpToPx(16);

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset drops the previous outline; without it each resize would add another rounded
        // rectangle to the same path.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restore below undoes this clip, so it does not reach later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
