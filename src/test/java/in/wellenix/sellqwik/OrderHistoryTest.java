package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.wellenix.sellqwik.DTO.SalesComment;
import in.wellenix.sellqwik.DTO.SalesOrder;
import in.wellenix.sellqwik.DTO.SalesOrderInfo;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.DataInputActivity;
import in.wellenix.sellqwik.screens.LoginActivity;
import in.wellenix.sellqwik.screens.OrderScreen3;
import in.wellenix.sellqwik.screens.PopupStatusActivity;
import in.wellenix.sellqwik.screens.SalesOrderInfoActivity;
import in.wellenix.sellqwik.screens.SalesOrderListActivity;
import standin.server.ShopData;
import standin.server.ShopServer;

/** Order history, an order's details and an Admin's status change against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

	private ShopServer server;

	@Before
	public void setUp() {
		server = ShopServer.start();
	}

	@After
	public void tearDown() {
		Start.stop(server);
	}

	@Test
	public void adminSeesEveryOrderAndShopOnlyItsOwn() throws Exception {
		List<String> all = new ArrayList<String>(), greenMart = new ArrayList<String>();
		for (ShopData.Order o : server.orders()) {
			all.add(o.incrementId);
			if (Integer.valueOf(1).equals(o.customerId))
				greenMart.add(o.incrementId);
		}
		login("admin");
		List<String> shown = orderIds(openOrderHistory());
		assertTrue(shown.containsAll(all) && all.containsAll(shown));

		login("GreenMart");
		assertEquals(greenMart, orderIds(openOrderHistory()));
	}

	@Test
	public void orderShowsItsLinesAndTotal() throws Exception {
		ShopData.Order order = order("100000002");
		order.items.get(0).put("price", "249.50");
		login("admin");
		SalesOrderInfoActivity info = openOrder(openOrderHistory(), "100000002");

		ListView lines = (ListView) info.findViewById(R.id.sales_orderlistinfoview);
		assertTrue(order.items.size() > 1);
		assertEquals(order.items.size(), lines.getAdapter().getCount());
		double total = 0;
		View row = null;
		for (int i = 0; i < order.items.size(); i++) {
			Map<String, String> item = order.items.get(i);
			double sub = Double.parseDouble(item.get("price")) * Double.parseDouble(item.get("qty_ordered"));
			total += sub;
			// Each row is bound into the one before, as a scrolled list reuses its rows.
			row = lines.getAdapter().getView(i, row, lines);
			TextView subTotal = (TextView) row.findViewById(R.id.sub_total);
			assertEquals(String.valueOf(sub), subTotal.getText().toString());
		}
		assertEquals(String.valueOf(total), ((TextView) info.findViewById(R.id.prizes)).getText().toString());
	}

	@Test
	public void adminStatusChangeShowsInHistoryAndOnServer() throws Exception {
		login("admin");
		SalesOrderListActivity history = openOrderHistory();
		ListView list = (ListView) history.findViewById(R.id.sales_order_list);
		list.getAdapter().getView(position(list, "100000001"), null, list)
				.findViewById(R.id.order_change_status).performClick();

		PopupStatusActivity popup = Robolectric
				.buildActivity(PopupStatusActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
		((RadioButton) popup.findViewById(R.id.status_processing)).setChecked(true);
		popup.findViewById(R.id.submit).performClick();
		Start.settle(Wellenix.getInstance());
		assertEquals("100000001", server.comments().get(0).get("increment_id"));
		assertEquals("processing", server.comments().get(0).get("status"));

		SalesOrderInfoActivity info = openOrder(openOrderHistory(), "100000001");
		assertEquals("processing", ((TextView) info.findViewById(R.id.status_info)).getText().toString());
		ListView commentList = (ListView) info.findViewById(R.id.orderlist_commentview);
		ListAdapter comments = commentList.getAdapter();
		List<String> texts = new ArrayList<String>();
		View row = null;
		for (int i = 0; i < comments.getCount(); i++) {
			row = comments.getView(i, row, commentList);
			texts.add(((TextView) row.findViewById(R.id.comment)).getText().toString());
		}
		assertTrue(texts.toString(), texts.contains(order("100000001").history.get(1).get("comment")));
	}

	@Test
	public void eachOrderListsOnlyItsOwnComments() throws Exception {
		String[] comments = { "Deliver before Diwali", "Call on arrival" };
		List<String> placed = new ArrayList<String>();
		for (String comment : comments) {
			Wellenix.getInstance().login("GreenMart", false);
			Application app = Wellenix.getInstance();
			OrderingTest.orderSimple(OrderingTest.open(OrderingTest.categoryIntent(app)), "101", "1");
			Activity review = OrderingTest.open(new Intent(app, OrderScreen3.class).putExtra("isCart", true));
			Activity form = OrderingTest.checkout(review);
			OrderingTest.fill(form, "GreenMart", "Mumbai");
			((EditText) form.findViewById(R.id.edtCouponCode)).setText(comment);
			form.findViewById(R.id.btn).performClick();
			shadowOf(review).receiveResult(new Intent(review, DataInputActivity.class), Activity.RESULT_OK, null);
			Start.settle(app);
			placed.add(server.orders().get(server.orders().size() - 1).incrementId);
		}
		login("GreenMart");
		SalesOrderListActivity history = openOrderHistory();
		for (int i = 0; i < comments.length; i++) {
			ListAdapter shown = ((ListView) openOrder(history, placed.get(i)).findViewById(R.id.orderlist_commentview)).getAdapter();
			assertEquals(1, shown.getCount());
			assertEquals(comments[i], ((SalesComment) shown.getItem(0)).comment);
		}
	}

	private ShopData.Order order(String incrementId) {
		for (ShopData.Order o : server.orders())
			if (o.incrementId.equals(incrementId))
				return o;
		return null;
	}

	private static void login(String pin) throws Exception {
		LoginTest.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), pin);
	}

	/** Opened as the drawer's order history button opens it; waits for the list. */
	private static SalesOrderListActivity openOrderHistory() throws Exception {
		// Screens started before (the home after a login) are left behind.
		while (shadowOf(Wellenix.getInstance()).getNextStartedActivity() != null) {
		}
		SalesOrderListActivity history = Robolectric.buildActivity(SalesOrderListActivity.class).setup().get();
		Start.settle(Wellenix.getInstance());
		return history;
	}

	private static SalesOrderInfoActivity openOrder(SalesOrderListActivity history, String incrementId) {
		ListView list = (ListView) history.findViewById(R.id.sales_order_list);
		list.getAdapter().getView(position(list, incrementId), null, list).performClick();
		Intent intent = shadowOf(history).getNextStartedActivity();
		return Robolectric.buildActivity(SalesOrderInfoActivity.class, intent).setup().get();
	}

	private static int position(ListView list, String incrementId) {
		return orderIds(list).indexOf(incrementId);
	}

	private static List<String> orderIds(SalesOrderListActivity history) {
		return orderIds((ListView) history.findViewById(R.id.sales_order_list));
	}

	private static List<String> orderIds(ListView list) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			ids.add(((SalesOrder) list.getAdapter().getItem(i)).incrementId);
		return ids;
	}
}
