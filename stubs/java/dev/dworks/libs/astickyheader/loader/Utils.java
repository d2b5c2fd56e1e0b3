// Stand-in for the dworks image loader library's Utils, written from this project's calls.
package dev.dworks.libs.astickyheader.loader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class Utils {

	/**
	 * Puts a badge showing count into the menu icon's layer with id ic_badge (nothing is drawn
	 * when count is 0 or less).
	 */
	public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
		int layerId = context.getResources().getIdentifier("ic_badge", "id", context.getPackageName());
		Drawable reuse = icon.findDrawableByLayerId(layerId);
		BadgeDrawable badge = reuse instanceof BadgeDrawable ? (BadgeDrawable) reuse : new BadgeDrawable(context);
		badge.setCount(count);
		icon.mutate();
		icon.setDrawableByLayerId(layerId, badge);
		icon.invalidateSelf();
	}

	/** A red disc with the count in white, in the top right corner of its bounds. */
	private static class BadgeDrawable extends Drawable {
		private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private String count = "";

		BadgeDrawable(Context context) {
			discPaint.setColor(0xFFE53935);
			textPaint.setColor(0xFFFFFFFF);
			textPaint.setFakeBoldText(true);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
		}

		void setCount(int count) {
			this.count = count <= 0 ? "" : count > 99 ? "99+" : Integer.toString(count);
			invalidateSelf();
		}

		@Override
		public void draw(Canvas canvas) {
			if (count.length() == 0) {
				return;
			}
			Rect bounds = getBounds();
			float radius = Math.max(Math.min(bounds.width(), bounds.height()) / 4f, textPaint.measureText(count) / 2 + 2);
			float centerX = bounds.right - radius;
			float centerY = bounds.top + radius;
			canvas.drawCircle(centerX, centerY, radius, discPaint);
			canvas.drawText(count, centerX, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}

		@Override
		public void setAlpha(int alpha) {
			discPaint.setAlpha(alpha);
			textPaint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			discPaint.setColorFilter(colorFilter);
			textPaint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
