package in.wellenix.sellqwik.screens;

import in.wellenix.sellqwik.brightline.R;

public class HonoClass extends TextPageActivity {

	@Override
	protected int getPageLayout() {
		return R.layout.about_hono;
	}
}
