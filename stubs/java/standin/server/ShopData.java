/*
 * Part of the shop server stand-in (see ShopServer): the records it holds and their loading from
 * stubs/server/shop-data.json. Stands in for the shop's database.
 */
package standin.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Everything the stand-in holds. Records are plain public fields so tests can read them; maps keep
 * their insertion order. Loaded fresh from the data file at every start, changed in memory only.
 */
public final class ShopData {

	public static final class Category {
		public int id, parent, position, level;
		public String name, image;
		public List<Integer> products = new ArrayList<>();
	}

	public static final class Product {
		public int id;
		public Integer parent;
		public String sku, name, type, description, shortDescription, image, video, createdAt, updatedAt;
		public double price;
		public Double discount;
		public int qty, status;
		public List<String> images = new ArrayList<>();
		/** customer group id -> price for that group */
		public Map<String, Double> groupPrices = new LinkedHashMap<>();
		/** {qty, price} */
		public List<double[]> tierPrices = new ArrayList<>();
		/** extra attributes, in the order catalogProductInfo sends them */
		public Map<String, String> attributes = new LinkedHashMap<>();
		/** options of an associated simple product: attribute_id, code, label, value, value_label */
		public List<Map<String, String>> options = new ArrayList<>();
	}

	public static final class Customer {
		public int id, groupId;
		public String firstname, lastname, middlename, email, suffix, taxvat, createdAt;
		/** id, firstname, lastname, street, city, postcode, telephone, company */
		public List<Map<String, String>> addresses = new ArrayList<>();
	}

	public static final class User {
		public String name, customerName;
		public int customerId, groupId;
	}

	public static final class Order {
		public int orderId;
		public String incrementId, status, createdAt, updatedAt;
		public Integer customerId, groupId;
		public String firstname, lastname, email, shippingFirstname;
		public boolean quotation;
		/** firstname, lastname, street, city, postcode, telephone, address_id */
		public Map<String, String> address = new LinkedHashMap<>();
		/** item_id, product_id, product_type, sku, name, qty_ordered, price, image */
		public List<Map<String, String>> items = new ArrayList<>();
		/** created_at, status, comment, is_customer_notified */
		public List<Map<String, String>> history = new ArrayList<>();
	}

	public String apiUser, apiKey;
	public int sessionMinutes;
	public String currentVersion, updateUrl;
	public int forceUpgrade;
	public Map<String, String> stateCodes = new LinkedHashMap<>();
	public String defaultStateCode;
	/** customer group id -> code */
	public Map<Integer, String> groups = new LinkedHashMap<>();
	public List<User> users = new ArrayList<>();
	public List<Category> categories = new ArrayList<>();
	public List<Product> products = new ArrayList<>();
	public List<Customer> customers = new ArrayList<>();
	public List<Order> orders = new ArrayList<>();

	static ShopData load(File file) throws Exception {
		JSONObject j = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		ShopData d = new ShopData();
		JSONObject api = j.getJSONArray("api_users").getJSONObject(0);
		d.apiUser = api.getString("username");
		d.apiKey = api.getString("api_key");
		d.sessionMinutes = j.getInt("session_minutes");
		JSONObject app = j.getJSONObject("app");
		d.currentVersion = app.getString("current_version");
		d.updateUrl = app.getString("url");
		d.forceUpgrade = app.getInt("force_upgrade");
		d.stateCodes = strings(j.getJSONObject("state_codes"));
		d.defaultStateCode = j.getString("default_state_code");
		for (JSONObject g : objects(j, "customer_groups"))
			d.groups.put(g.getInt("id"), g.getString("code"));
		for (JSONObject o : objects(j, "users")) {
			User u = new User();
			u.name = o.getString("name");
			u.customerName = o.getString("customer_name");
			u.customerId = o.getInt("customer_id");
			u.groupId = o.getInt("group_id");
			d.users.add(u);
		}
		for (JSONObject o : objects(j, "categories")) {
			Category c = new Category();
			c.id = o.getInt("id");
			c.parent = o.getInt("parent");
			c.name = o.getString("name");
			c.position = o.getInt("position");
			c.image = o.optString("image", null);
			JSONArray ps = o.optJSONArray("products");
			for (int i = 0; ps != null && i < ps.length(); i++)
				c.products.add(ps.getInt(i));
			d.categories.add(c);
		}
		for (Category c : d.categories)
			c.level = d.level(c);
		for (JSONObject o : objects(j, "products")) {
			Product p = new Product();
			p.id = o.getInt("id");
			p.parent = o.has("parent") ? o.getInt("parent") : null;
			p.sku = o.getString("sku");
			p.name = o.getString("name");
			p.type = o.getString("type");
			p.price = o.getDouble("price");
			p.qty = o.getInt("qty");
			p.status = o.getInt("status");
			p.image = o.optString("image", null);
			p.description = o.optString("description", null);
			p.shortDescription = o.optString("short_description", null);
			p.video = o.optString("video", null);
			p.discount = o.has("discount") ? o.getDouble("discount") : null;
			p.createdAt = o.optString("created_at", null);
			p.updatedAt = o.optString("updated_at", null);
			JSONArray imgs = o.optJSONArray("images");
			for (int i = 0; imgs != null && i < imgs.length(); i++)
				p.images.add(imgs.getString(i));
			if (p.images.isEmpty() && p.image != null)
				p.images.add(p.image);
			JSONObject gp = o.optJSONObject("group_prices");
			if (gp != null)
				for (Map.Entry<String, String> e : strings(gp).entrySet())
					p.groupPrices.put(e.getKey(), Double.parseDouble(e.getValue()));
			for (JSONObject t : objects(o, "tier_prices"))
				p.tierPrices.add(new double[] { t.getDouble("qty"), t.getDouble("price") });
			if (o.has("attributes"))
				p.attributes = strings(o.getJSONObject("attributes"));
			for (JSONObject t : objects(o, "options"))
				p.options.add(strings(t));
			d.products.add(p);
		}
		for (JSONObject o : objects(j, "customers")) {
			Customer c = new Customer();
			c.id = o.getInt("id");
			c.groupId = o.getInt("group_id");
			c.firstname = o.getString("firstname");
			c.lastname = o.getString("lastname");
			c.email = o.getString("email");
			c.suffix = o.optString("suffix", null);
			c.createdAt = o.optString("created_at", null);
			for (JSONObject a : objects(o, "addresses")) {
				Map<String, String> addr = new LinkedHashMap<>();
				addr.put("id", a.getString("id"));
				addr.put("firstname", c.firstname);
				addr.put("lastname", c.lastname);
				addr.putAll(strings(a));
				c.addresses.add(addr);
			}
			d.customers.add(c);
		}
		int itemId = 0;
		for (JSONObject o : objects(j, "orders")) {
			Order r = new Order();
			r.orderId = d.orders.size() + 1;
			r.incrementId = o.getString("increment_id");
			r.createdAt = o.getString("created_at");
			r.status = o.getString("status");
			Customer c = d.customer(o.getInt("customer_id"));
			r.customerId = c.id;
			r.groupId = c.groupId;
			r.firstname = c.firstname;
			r.lastname = c.lastname;
			r.email = c.email;
			r.shippingFirstname = c.firstname;
			Map<String, String> a = c.addresses.get(0);
			r.address.put("firstname", c.firstname);
			r.address.put("lastname", c.lastname);
			r.address.put("street", a.get("street"));
			r.address.put("city", a.get("city"));
			r.address.put("postcode", a.get("postcode"));
			r.address.put("telephone", a.get("telephone"));
			r.address.put("address_id", a.get("id"));
			for (JSONObject it : objects(o, "items")) {
				Product p = d.product(it.getString("product_id"));
				Map<String, String> item = new LinkedHashMap<>();
				item.put("item_id", String.valueOf(++itemId));
				item.put("product_id", String.valueOf(p.id));
				item.put("product_type", p.type);
				item.put("sku", p.sku);
				item.put("name", p.name);
				item.put("qty_ordered", it.getString("qty"));
				item.put("price", it.getString("price"));
				item.put("image", p.image);
				r.items.add(item);
			}
			for (JSONObject h : objects(o, "history"))
				r.history.add(strings(h));
			r.updatedAt = r.history.isEmpty() ? r.createdAt : r.history.get(r.history.size() - 1).get("created_at");
			d.orders.add(r);
		}
		return d;
	}

	private int level(Category c) {
		Category p = category(c.parent);
		return p == null ? 0 : level(p) + 1;
	}

	Category category(int id) {
		for (Category c : categories)
			if (c.id == id)
				return c;
		return null;
	}

	/** By id, or else by sku (the SOAP API takes either). */
	Product product(String idOrSku) {
		for (Product p : products)
			if (String.valueOf(p.id).equals(idOrSku))
				return p;
		for (Product p : products)
			if (p.sku.equals(idOrSku))
				return p;
		return null;
	}

	Customer customer(int id) {
		for (Customer c : customers)
			if (c.id == id)
				return c;
		return null;
	}

	Order order(String incrementId) {
		for (Order o : orders)
			if (o.incrementId.equals(incrementId))
				return o;
		return null;
	}

	private static List<JSONObject> objects(JSONObject o, String key) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		JSONArray a = o.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++)
			list.add(a.getJSONObject(i));
		return list;
	}

	private static Map<String, String> strings(JSONObject o) throws Exception {
		Map<String, String> m = new LinkedHashMap<>();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			m.put(k, o.get(k).toString());
		}
		return m;
	}
}
