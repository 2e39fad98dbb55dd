/*
 * Clips the drawn picture to a rounded rectangle the size of the view, recomputed on every draw so
 * size changes are followed.
 */
package com.lorrivio.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture clipped to a rectangle with rounded corners.
 */
public class RoundedImageView extends ImageView {

    private final Path clip = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 6 dp converted to pixels: at density 3 this is 18 px.
        float radius = 6 * getResources().getDisplayMetrics().density;
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        // Clipping comes before super.onDraw so the picture is cut. The background is drawn before
        // onDraw, so it keeps square corners.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
