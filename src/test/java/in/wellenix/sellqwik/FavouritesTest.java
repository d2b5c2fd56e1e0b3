package in.wellenix.sellqwik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.wellenix.sellqwik.DTO.ProductItem;
import in.wellenix.sellqwik.brightline.R;
import in.wellenix.sellqwik.screens.CategoryDetailsActivity;
import in.wellenix.sellqwik.screens.FCategoryDetailsActivity;
import in.wellenix.sellqwik.screens.ProductDetailsActivityWithPager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.ShopServer;

/**
 * Favourites as a shopper keeps them: the star on the product page, the favourites menu item and
 * the favourites list.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	ShopServer server;
	CategoryDetailsActivity category;

	@Before
	public void setUp() {
		server = ShopServer.start();
		category = openRiceAndGrains();
	}

	/** Opens "Rice and Grains" (products 101 and 102) as the drawer opens a leaf category. */
	static CategoryDetailsActivity openRiceAndGrains() {
		ProductItem cat = new ProductItem();
		cat.isSubCat = true;
		cat.productId = "13";
		cat.name = "Rice and Grains";
		cat.catId = "5";
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailsActivity.class);
		i.putExtra("products", new ArrayList<ProductItem>());
		i.putExtra("cat", cat);
		CategoryDetailsActivity category = Robolectric.buildActivity(CategoryDetailsActivity.class, i).setup().get();
		ListView list = (ListView) category.findViewById(R.id.product_details);
		Start.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		return category;
	}

	@After
	public void tearDown() {
		Start.stop(server);
	}

	/** Opens the product page of the row at position and taps its star. */
	private ProductDetailsActivityWithPager openProduct(int position) {
		ListView list = (ListView) category.findViewById(R.id.product_details);
		list.getAdapter().getView(position, null, list).performClick();
		ProductDetailsActivityWithPager page = Robolectric.buildActivity(ProductDetailsActivityWithPager.class,
				shadowOf(category).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		tapStar(page);
		return page;
	}

	/** Taps the star of the product page's current product. */
	private static void tapStar(ProductDetailsActivityWithPager page) {
		page.getVisibleFragment().getView().findViewById(R.id.txt_instock_img).performClick();
	}

	/** The favourites menu item, and the screen it opens. */
	private FCategoryDetailsActivity openFavourites() {
		shadowOf(category).clickMenuItem(R.id.action_favorite);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : Robolectric.buildActivity(FCategoryDetailsActivity.class, next).setup().get();
	}

	private static ArrayList<String> names(FCategoryDetailsActivity favourites) {
		ListAdapter adapter = ((ListView) favourites.findViewById(R.id.product_details)).getAdapter();
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			names.add(((ProductItem) adapter.getItem(i)).name);
		return names;
	}

	@Test
	public void starredProductsAreListedAndUnstarringOneLeavesTheOther() {
		openProduct(0);
		ProductDetailsActivityWithPager brownRice = openProduct(1);

		FCategoryDetailsActivity favourites = openFavourites();
		assertEquals("Favourites", ((TextView) favourites.findViewById(R.id.txt_brand_name)).getText().toString());
		assertEquals("[Basmati Rice 5kg, Brown Rice 1kg]", names(favourites).toString());

		// a tap on a favourite opens its product page
		ListView favList = (ListView) favourites.findViewById(R.id.product_details);
		favList.getAdapter().getView(1, null, favList).performClick();
		Intent opened = shadowOf(favourites).getNextStartedActivity();
		assertEquals(ProductDetailsActivityWithPager.class.getName(), opened.getComponent().getClassName());
		ProductDetailsActivityWithPager favPage = Robolectric.buildActivity(ProductDetailsActivityWithPager.class, opened).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Brown Rice 1kg", ((TextView) favPage.getVisibleFragment().getView().findViewById(R.id.txt_brand_name)).getText().toString());

		tapStar(brownRice);
		assertEquals("[Basmati Rice 5kg]", names(openFavourites()).toString());
	}

	@Test
	public void withNoFavouritesTheMenuSaysSo() {
		assertNull(openFavourites());
		assertEquals("No favourites items found.", ShadowToast.getTextOfLatestToast());
	}
}
