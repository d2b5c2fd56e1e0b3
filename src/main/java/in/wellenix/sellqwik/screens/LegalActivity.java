package in.wellenix.sellqwik.screens;

import in.wellenix.sellqwik.brightline.R;

public class LegalActivity extends TextPageActivity {

	@Override
	protected int getPageLayout() {
		return R.layout.legal_page;
	}
}
