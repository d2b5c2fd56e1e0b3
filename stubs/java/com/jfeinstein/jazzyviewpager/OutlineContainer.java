// Stand-in for the JazzyViewPager library's OutlineContainer, written from this project's calls.
// The app only tests for it in isViewFromObject; this JazzyViewPager never wraps pages in one.
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.widget.FrameLayout;

public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
