// Stand-in for the JazzyViewPager library's JazzyViewPager, written from this project's calls.
package com.jfeinstein.jazzyviewpager;

import java.util.HashMap;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager whose page changes are animated by the chosen TransitionEffect, and which remembers
 * the page object of each position so that an adapter's destroyItem can find the page's view.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		/** Pages turn like the outside faces of a cube. */
		CubeOut,
		/** Pages fold and unfold horizontally like an accordion. */
		Accordion
	}

	private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		setPageTransformer(false, effect == TransitionEffect.CubeOut ? new CubeOutTransformer() : new AccordionTransformer());
	}

	public void setObjectForPosition(Object obj, int position) {
		objects.put(position, obj);
	}

	/** The child view of the object registered for this position, or null. */
	public View findViewFromObject(int position) {
		Object obj = objects.get(position);
		PagerAdapter adapter = getAdapter();
		if (obj == null || adapter == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}

	/** position: 0 for the page in view, -1 one page to the left, 1 one page to the right. */
	private static class CubeOutTransformer implements PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			page.setPivotX(position < 0 ? page.getWidth() : 0);
			page.setPivotY(page.getHeight() / 2f);
			page.setRotationY(90f * Math.max(-1f, Math.min(1f, position)));
		}
	}

	private static class AccordionTransformer implements PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			page.setPivotX(position < 0 ? 0 : page.getWidth());
			page.setScaleX(Math.max(0f, 1f - Math.abs(position)));
		}
	}
}
