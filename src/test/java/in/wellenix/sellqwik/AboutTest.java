package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.AboutClass;
import in.wellenix.sellqwik.screens.AboutScreen;
import in.wellenix.sellqwik.screens.ClientClass;
import in.wellenix.sellqwik.screens.HomeActivityList;
import in.wellenix.sellqwik.screens.HonoClass;
import in.wellenix.sellqwik.screens.InfraClass;
import in.wellenix.sellqwik.screens.LegalActivity;
import in.wellenix.sellqwik.screens.PageActivity;
import in.wellenix.sellqwik.screens.PopupActivity;
import in.wellenix.sellqwik.screens.VisionClass;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import standin.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AboutTest {

	@Test
	public void aboutOpensEachPageAndItsSocialLinksAndTheDrawerOpensLegalAndPage() throws Exception {
		ShopServer server = ShopServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			List<Activity> screens = Start.run(false);
			Activity home = screens.get(screens.size() - 1);
			home.findViewById(R.id.btnabout).performClick();
			Activity about = OrderingTest.open(Start.settle(app));
			assertEquals(AboutScreen.class, about.getClass());
			String[] labels = { "Who we are", "Our vision", "Our clients", "Infrastructure", "Honours and awards" };
			Class<?>[] pages = { AboutClass.class, VisionClass.class, ClientClass.class, InfraClass.class, HonoClass.class };
			for (int i = 0; i < labels.length; i++) {
				OrderingTest.click(about, labels[i]);
				assertShowsText(pages[i], OrderingTest.open(Start.settle(app)));
			}
			about.findViewById(R.id.fbImage).performClick();
			Intent link = Start.settle(app);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertTrue(link.getDataString().contains("facebook"));

			home.findViewById(R.id.btnLegal).performClick();
			assertShowsText(LegalActivity.class, OrderingTest.open(Start.settle(app)));
			home.findViewById(R.id.btnPage).performClick();
			assertShowsText(PageActivity.class, OrderingTest.open(Start.settle(app)));
		} finally {
			Start.stop(server);
		}
	}

	@Test
	public void homeStartShowsTheOptionalUpgradeOnlyWhenTheServerHasANewerVersionAndLaterGoesHome() throws Exception {
		ShopServer server = ShopServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			List<Activity> screens = Start.run(false);
			Activity screen = screens.get(screens.size() - 1);
			assertEquals(HomeActivityList.class, screen.getClass());

			server.setCurrentVersion("2.0");
			screen.findViewById(R.id.btnhome).performClick();
			for (Intent next = Start.settle(app); next != null; next = Start.settle(app)) {
				screen = OrderingTest.open(next);
			}
			assertEquals(PopupActivity.class, screen.getClass());
			assertEquals(screen.getString(R.string.optional_upgrade_message),
					((TextView) screen.findViewById(R.id.txt_message)).getText().toString());
			screen.findViewById(R.id.no_button).performClick();
			Intent home = Start.settle(app);
			assertEquals(HomeActivityList.class.getName(), home.getComponent().getClassName());
			assertTrue(home.getBooleanExtra("fromupgrade", false));
		} finally {
			Start.stop(server);
		}
	}

	static void assertShowsText(Class<?> page, Activity shown) {
		assertEquals(page, shown.getClass());
		assertFalse(Start.texts(shown.findViewById(R.id.content_frame), new ArrayList<String>()).isEmpty());
	}
}
