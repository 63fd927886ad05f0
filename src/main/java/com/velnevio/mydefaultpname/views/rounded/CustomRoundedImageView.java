/*
 * Draws its image clipped to a rounded rectangle, then strokes a border just inside the edge, and
 * can swap the scale type for its own matrix fit. The setters store the radius, border and fit
 * mode and invalidate. applyFitMode recomputes the image matrix whenever the mode, the drawable or
 * the view size changes, since each one alters the scale. Fit modes other than 2 and 3 leave the
 * image matrix as it is.
 */
package com.velnevio.mydefaultpname.views.rounded;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An image view with rounded corners, an optional border, and two fit modes of its own: 2 fits
 * the image to the view's width (top aligned, the rest cut off), 3 to its height (centred).
 */
public class CustomRoundedImageView extends ImageView {

	public static final int FIT_WIDTH = 2;
	public static final int FIT_HEIGHT = 3;

	private float cornerRadius;
	private float borderWidth;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clip = new Path();
	private final RectF bounds = new RectF();
	private int fitMode;

	public CustomRoundedImageView(Context context) {
		super(context);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
		invalidate();
	}

	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
		borderPaint.setStrokeWidth(borderWidth);
		invalidate();
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	public int getBorderColor() {
		return borderPaint.getColor();
	}

	public void setFitMode(int fitMode) {
		this.fitMode = fitMode;
		// setImageMatrix only takes effect with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
		applyFitMode();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		applyFitMode();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		applyFitMode();
	}

	private void applyFitMode() {
		Drawable image = getDrawable();
		// Skips images without an intrinsic size and views not yet laid out; onSizeChanged calls
		// again once the width is known.
		if ((fitMode != FIT_WIDTH && fitMode != FIT_HEIGHT) || image == null || image.getIntrinsicWidth() <= 0
				|| image.getIntrinsicHeight() <= 0 || getWidth() == 0) {
			return;
		}
		float scale = fitMode == FIT_WIDTH ? (float) getWidth() / image.getIntrinsicWidth()
				: (float) getHeight() / image.getIntrinsicHeight();
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		if (fitMode == FIT_HEIGHT) {
			// Centres horizontally: a 100-wide image scaled by 2 in a 300-wide view shifts right
			// by (300 - 200) / 2 = 50.
			matrix.postTranslate((getWidth() - image.getIntrinsicWidth() * scale) / 2f, 0);
		}
		setImageMatrix(matrix);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		if (cornerRadius > 0) {
			clip.reset();
			clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
			canvas.clipPath(clip);
		}
		super.onDraw(canvas);
		if (borderWidth > 0) {
			// The stroke straddles its path, so insetting by half its width keeps the whole border
			// inside the view.
			bounds.inset(borderWidth / 2, borderWidth / 2);
			canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
		}
	}
}
