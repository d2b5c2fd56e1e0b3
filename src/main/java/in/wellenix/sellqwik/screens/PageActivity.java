package in.wellenix.sellqwik.screens;

import in.wellenix.sellqwik.brightline.R;

public class PageActivity extends TextPageActivity {

	@Override
	protected int getPageLayout() {
		return R.layout.static_page;
	}
}
