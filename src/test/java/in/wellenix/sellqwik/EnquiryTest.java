package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.CategoryDetailsActivity;
import in.wellenix.sellqwik.screens.EnquiryInputActivity;
import in.wellenix.sellqwik.screens.ReportPaymentCollection;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.ShopServer;

/**
 * The enquiry form, sharing a product and reporting a payment collection.
 */
@RunWith(RobolectricTestRunner.class)
public class EnquiryTest {
	ShopServer server;
	CategoryDetailsActivity category;

	@Before
	public void setUp() {
		server = ShopServer.start();
		category = FavouritesTest.openRiceAndGrains();
	}

	@After
	public void tearDown() {
		Start.stop(server);
	}

	/** The text of the one-line result dialog these forms show. */
	static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return ((TextView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).getText().toString();
	}

	private EnquiryInputActivity openEnquiry() {
		shadowOf(category).clickMenuItem(R.id.action_enquiry);
		return Robolectric.buildActivity(EnquiryInputActivity.class, shadowOf(category).getNextStartedActivity())
				.setup().get();
	}

	private static void fill(EnquiryInputActivity form, String name) {
		((EditText) form.findViewById(R.id.edtShopName)).setText(name);
		((EditText) form.findViewById(R.id.edtEmail)).setText("asha@shop.example");
		((EditText) form.findViewById(R.id.edtContactno)).setText("9822000009");
		((EditText) form.findViewById(R.id.edtCity)).setText("Pune");
		((EditText) form.findViewById(R.id.edtAddress)).setText("3 Station Road");
		((EditText) form.findViewById(R.id.edtComments)).setText("Price for 50 bags of basmati?");
	}

	@Test
	public void anEnquiryReachesTheServerAndShowsSuccess() {
		EnquiryInputActivity form = openEnquiry();
		fill(form, "Asha Traders");
		form.findViewById(R.id.btn).performClick();
		Start.waitFor(() -> !server.enquiries().isEmpty() && ShadowAlertDialog.getLatestAlertDialog() != null);

		Map<String, String> sent = server.enquiries().get(0);
		assertEquals("Asha Traders", sent.get("name"));
		assertEquals("Price for 50 bags of basmati?", sent.get("comments"));
		assertEquals(form.getString(R.string.enquiry_success), dialogText());
	}

	@Test
	public void anEnquiryWithoutNameIsNotSent() {
		EnquiryInputActivity form = openEnquiry();
		fill(form, "");
		form.findViewById(R.id.btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Enter name", ((EditText) form.findViewById(R.id.edtShopName)).getError().toString());
		assertTrue(server.enquiries().isEmpty());
	}

	@Test
	public void aCollectionReportReachesTheServer() {
		category.findViewById(R.id.report_collection).performClick();
		ReportPaymentCollection report = Robolectric.buildActivity(ReportPaymentCollection.class,
				shadowOf(category).getNextStartedActivity()).setup().get();
		((EditText) report.findViewById(R.id.edtShopName)).setText("GreenMart");
		((EditText) report.findViewById(R.id.edtContactno)).setText("1500");
		((EditText) report.findViewById(R.id.edtCity)).setText("Cheque");
		report.findViewById(R.id.btn).performClick();
		Start.waitFor(() -> !server.collections().isEmpty() && ShadowAlertDialog.getLatestAlertDialog() != null);

		Map<String, String> sent = server.collections().get(0);
		assertEquals("GreenMart 1500 Cheque", sent.get("partyname") + " " + sent.get("amount") + " " + sent.get("mode"));
		assertEquals(report.getString(R.string.report_success), dialogText());
	}

	@Test
	public void sharingAProductSendsItsName() {
		ListView list = (ListView) category.findViewById(R.id.product_details);
		list.getAdapter().getView(1, null, list).findViewById(R.id.btnShare).performClick();

		Intent chooser = shadowOf(category).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Brown Rice 1kg"));
	}
}
