package in.wellenix.sellqwik.screens;

import in.wellenix.sellqwik.brightline.R;

public class InfraClass extends TextPageActivity {

	@Override
	protected int getPageLayout() {
		return R.layout.about_infra;
	}
}
