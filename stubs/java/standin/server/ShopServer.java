/*
 * Stand-in for the shop's SOAP API and HTTP endpoints, for local runs and tests. It listens on
 * http://127.0.0.1:18765, loads its data from stubs/server/shop-data.json (override the folder with
 * -Dstandin.server.dir=<dir>), keeps every change in memory, and computes each answer from that data
 * and the request.
 *
 * SOAP 1.1 (urn:Magento), POST /index.php/api/v2_soap/index/, operation = local name of the first
 * Body child: login, catalogCategoryTree, catalogCategoryAssignedProducts (categoryId +
 * customergroupId, or searchText), catalogProductInfo, catalogProductAttributeMediaList,
 * catalogProductAttributeTierPriceInfo, catalogCategoryInfo, customerCustomerList,
 * customerAddressList, customerCustomerCreate, customerGroupList, salesOrderList, salesOrderInfo,
 * salesOrderAddComment. Every call but login needs a live sessionId, else a SOAP Fault (HTTP 500).
 *
 * Plain HTTP (GET or POST; parameters from the query, then from the form body):
 *   /login.php        name, imei -> 404 unknown name, 203 name logged in on another imei, else
 *                     {"customersdetails":[{"custid","groupid","customerName","groupname"}]}
 *   /update.php       appversion -> {"userdetails":[{"version","URL","force_upgrade","upgrade":1}]} when
 *                     the current version is newer, else {"userdetails":[]}
 *   /statecode.php    plmn -> customer group id of that network, as text
 *   /subscribe.php    name, email, telephone, city -> 200
 *   /collection.php   partyname, amount, mode (+ name, email, telephone, city) -> 200
 *   /enquiry.php, /location.php   any parameters, stored as a map -> 200
 *   /noofvisit.php    customer_id (or customer, user, name) -> the number of visits so far, as text
 *   /gcm/register, /gcm/unregister   regId (+ anything) -> 200
 *   /store/order.php  places an order (or a quotation), answers {"increment_id","status","grand_total"}:
 *                     customer_id (optional), firstname (shop name), lastname (city), email, telephone,
 *                     street, city, postcode, group_id (id or code), reference (optional shipping first
 *                     name, e.g. "#REF12"), comment (optional), isQuotation (true/1 -> status
 *                     "quotation", else "pending"), and per line i = 0, 1, ...: product_id[i] or sku[i],
 *                     qty[i], and optionally price[i] (unit price), name[i], image[i]; missing line
 *                     fields come from the catalogue (group price for the group). Values URL-encoded as
 *                     in any form post. No firstname (nor customer) or no valid line -> HTTP 400
 *                     {"error":"no customer"} / {"error":"no order lines"}.
 *   /media/...        the placeholder images under stubs/server/media/
 */
package standin.server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.server.Soap.X;

public final class ShopServer {

	public static final String HOST = "127.0.0.1";
	public static final int PORT = 18765;
	static final String BASE_URL = "http://" + HOST + ":" + PORT;
	static final String SOAP_PATH = "/index.php/api/v2_soap/index";
	private static final Pattern LINE_PARAM = Pattern.compile("(\\w+)\\[(\\d+)\\]");
	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final File dir;
	private final ShopData data;
	private final HttpServer http;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Instant> sessions = new HashMap<>();
	private final Map<String, String> logins = new LinkedHashMap<>();
	private final List<Map<String, String>> comments = new ArrayList<>();
	private final List<Map<String, String>> subscriptions = new ArrayList<>();
	private final List<Map<String, String>> collections = new ArrayList<>();
	private final List<Map<String, String>> enquiries = new ArrayList<>();
	private final List<Map<String, String>> locations = new ArrayList<>();
	private final Map<String, Integer> visits = new LinkedHashMap<>();
	private final Map<String, Map<String, String>> registrations = new LinkedHashMap<>();

	/** A SOAP Fault answer. */
	static final class Fault extends Exception {
		private static final long serialVersionUID = 1L;
		final String code;

		Fault(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private ShopServer(File dir) throws Exception {
		this.dir = dir;
		this.data = ShopData.load(new File(dir, "shop-data.json"));
		http = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** The folder of the data file and the media: -Dstandin.server.dir, else stubs/server. */
	public static File dataDir() {
		return new File(System.getProperty("standin.server.dir", "stubs/server")).getAbsoluteFile();
	}

	/** Fresh state from the data file, listening on 127.0.0.1:18765. */
	public static ShopServer start() {
		File dir = dataDir();
		try {
			return new ShopServer(dir);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException("cannot start the shop server from " + dir, e);
		}
	}

	/** Stops at once and frees the port. */
	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Shop server stand-in listening on " + BASE_URL);
		Thread.currentThread().join();
	}

	// ---- accessors for tests ----

	public synchronized ShopData data() {
		return data;
	}

	public synchronized List<ShopData.Order> orders() {
		return new ArrayList<>(data.orders);
	}

	public synchronized List<ShopData.Customer> customers() {
		return new ArrayList<>(data.customers);
	}

	/** salesOrderAddComment calls received: increment_id, status, comment. */
	public synchronized List<Map<String, String>> comments() {
		return new ArrayList<>(comments);
	}

	public synchronized List<Map<String, String>> subscriptions() {
		return new ArrayList<>(subscriptions);
	}

	public synchronized List<Map<String, String>> collections() {
		return new ArrayList<>(collections);
	}

	public synchronized List<Map<String, String>> enquiries() {
		return new ArrayList<>(enquiries);
	}

	public synchronized List<Map<String, String>> locations() {
		return new ArrayList<>(locations);
	}

	/** visit key (customer id, else user name) -> number of visits */
	public synchronized Map<String, Integer> visits() {
		return new LinkedHashMap<>(visits);
	}

	/** regId -> the parameters it was registered with */
	public synchronized Map<String, Map<String, String>> registrations() {
		return new LinkedHashMap<>(registrations);
	}

	public synchronized void setCurrentVersion(String version) {
		data.currentVersion = version;
	}

	// ---- HTTP ----

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.equals(SOAP_PATH) || path.equals(SOAP_PATH + "/")) {
				soap(ex, body);
				return;
			}
			if (path.startsWith("/media/")) {
				media(ex, path);
				return;
			}
			Map<String, String> p = params(ex.getRequestURI().getRawQuery(), new String(body, StandardCharsets.UTF_8));
			switch (path) {
			case "/login.php": reply(ex, 200, login(p)); break;
			case "/update.php": reply(ex, 200, update(p)); break;
			case "/statecode.php":
				String code = data.stateCodes.get(p.get("plmn"));
				reply(ex, 200, code != null ? code : data.defaultStateCode);
				break;
			case "/subscribe.php": store(ex, subscriptions, p, "name"); break;
			case "/collection.php": store(ex, collections, p, "partyname"); break;
			case "/enquiry.php": store(ex, enquiries, p, null); break;
			case "/location.php": store(ex, locations, p, null); break;
			case "/noofvisit.php": reply(ex, 200, visit(p)); break;
			case "/gcm/register":
				if (empty(p.get("regId"))) {
					reply(ex, 400, "400");
				} else {
					registrations.put(p.get("regId"), p);
					reply(ex, 200, "200");
				}
				break;
			case "/gcm/unregister":
				registrations.remove(p.get("regId"));
				reply(ex, 200, "200");
				break;
			case "/store/order.php": order(ex, p); break;
			default: reply(ex, 404, "404");
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, "500 " + e);
		}
	}

	private void reply(HttpExchange ex, int status, String text) throws IOException {
		send(ex, status, text.startsWith("{") ? "application/json" : "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Query parameters first, then form-body ones not in the query.
	 */
	static Map<String, String> params(String rawQuery, String body) {
		Map<String, String> p = new LinkedHashMap<>();
		for (String[] kv : pairs(rawQuery))
			p.putIfAbsent(kv[0], kv[1]);
		for (String[] kv : pairs(body))
			p.putIfAbsent(kv[0], kv[1]);
		return p;
	}

	private static List<String[]> pairs(String s) {
		List<String[]> list = new ArrayList<>();
		if (s == null || s.isEmpty())
			return list;
		for (String part : s.split("&")) {
			if (part.isEmpty())
				continue;
			int eq = part.indexOf('=');
			list.add(new String[] { decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)) });
		}
		return list;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private void store(HttpExchange ex, List<Map<String, String>> list, Map<String, String> p, String required) throws IOException {
		if (required != null && empty(p.get(required))) {
			reply(ex, 400, "400");
			return;
		}
		list.add(p);
		reply(ex, 200, "200");
	}

	private void media(HttpExchange ex, String path) throws IOException {
		File root = new File(dir, "media");
		File f = new File(root, path.substring("/media/".length())).getCanonicalFile();
		if (!f.getPath().startsWith(root.getCanonicalPath() + File.separator) || !f.isFile()) {
			reply(ex, 404, "404");
			return;
		}
		String name = f.getName().toLowerCase(Locale.ROOT);
		send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream",
				Files.readAllBytes(f.toPath()));
	}

	// ---- plain HTTP endpoints ----

	private String login(Map<String, String> p) throws Exception {
		String name = p.get("name") == null ? "" : p.get("name").trim();
		ShopData.User user = null;
		for (ShopData.User u : data.users)
			if (u.name.equals(name))
				user = u;
		// a shop customer without a user entry (e.g. one just signed up) logs in by its shop name
		if (user == null)
			for (ShopData.Customer c : data.customers)
				if (c.firstname.equalsIgnoreCase(name) && !hasUser(c.id)) {
					user = new ShopData.User();
					user.name = c.firstname;
					user.customerName = c.firstname;
					user.customerId = c.id;
					user.groupId = c.groupId;
				}
		if (user == null)
			return "404";
		String imei = p.get("imei");
		String before = logins.get(user.name);
		if (before != null && !before.equals(imei))
			return "203";
		logins.put(user.name, imei);
		JSONObject details = new JSONObject();
		details.put("custid", String.valueOf(user.customerId));
		details.put("groupid", String.valueOf(user.groupId));
		details.put("customerName", user.customerName);
		details.put("groupname", data.groups.get(user.groupId));
		return new JSONObject().put("customersdetails", new JSONArray().put(details)).toString();
	}

	private boolean hasUser(int customerId) {
		for (ShopData.User u : data.users)
			if (u.customerId == customerId)
				return true;
		return false;
	}

	private String update(Map<String, String> p) throws Exception {
		JSONArray list = new JSONArray();
		int[] app = version(p.get("appversion"));
		int[] current = version(data.currentVersion);
		if (app != null && current != null && compare(current, app) > 0) {
			JSONObject u = new JSONObject();
			try {
				u.put("version", Double.parseDouble(data.currentVersion));
			} catch (NumberFormatException e) {
				u.put("version", data.currentVersion);
			}
			u.put("URL", data.updateUrl);
			u.put("force_upgrade", data.forceUpgrade);
			u.put("upgrade", 1);
			list.put(u);
		}
		return new JSONObject().put("userdetails", list).toString();
	}

	/** "1.2.3" -> {1, 2, 3}; null when not a dotted number. */
	private static int[] version(String v) {
		if (v == null || !v.trim().matches("\\d+(\\.\\d+)*"))
			return null;
		String[] parts = v.trim().split("\\.");
		int[] n = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			n[i] = Integer.parseInt(parts[i]);
		return n;
	}

	private static int compare(int[] a, int[] b) {
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? a[i] : 0, y = i < b.length ? b[i] : 0;
			if (x != y)
				return Integer.compare(x, y);
		}
		return 0;
	}

	private String visit(Map<String, String> p) {
		String key = null;
		for (String k : new String[] { "customer_id", "customer", "user", "name" })
			if (key == null && !empty(p.get(k)))
				key = p.get(k).trim();
		if (key == null)
			key = "";
		visits.merge(key, 1, Integer::sum);
		return String.valueOf(visits.get(key));
	}

	private void order(HttpExchange ex, Map<String, String> p) throws Exception {
		ShopData.Customer customer = null;
		if (p.getOrDefault("customer_id", "").trim().matches("\\d+"))
			customer = data.customer(Integer.parseInt(p.get("customer_id").trim()));
		if (customer == null)
			for (ShopData.Customer c : data.customers)
				if (c.firstname.equals(p.get("firstname")) && c.lastname.equals(p.get("lastname")))
					customer = c;
		ShopData.Order o = new ShopData.Order();
		o.orderId = data.orders.size() + 1;
		int last = 100000000;
		for (ShopData.Order other : data.orders)
			last = Math.max(last, Integer.parseInt(other.incrementId));
		o.incrementId = String.valueOf(last + 1);
		o.createdAt = now();
		o.updatedAt = o.createdAt;
		o.quotation = "true".equalsIgnoreCase(p.get("isQuotation")) || "1".equals(p.get("isQuotation"));
		o.status = o.quotation ? "quotation" : "pending";
		Map<String, String> address = customer == null || customer.addresses.isEmpty() ? new HashMap<>() : customer.addresses.get(0);
		o.customerId = customer == null ? null : customer.id;
		o.firstname = pick(p.get("firstname"), customer == null ? null : customer.firstname);
		o.lastname = pick(p.get("lastname"), customer == null ? null : customer.lastname);
		o.email = pick(p.get("email"), customer == null ? null : customer.email);
		String group = pick(p.get("group_id"), customer == null ? null : String.valueOf(customer.groupId));
		for (Map.Entry<Integer, String> g : data.groups.entrySet())
			if (g.getValue().equalsIgnoreCase(group))
				group = String.valueOf(g.getKey());
		o.groupId = group != null && group.matches("\\d+") ? Integer.valueOf(group) : null;
		o.shippingFirstname = pick(p.get("reference"), o.firstname);
		o.address.put("firstname", o.firstname);
		o.address.put("lastname", o.lastname);
		o.address.put("street", pick(p.get("street"), address.get("street")));
		o.address.put("city", pick(p.get("city"), pick(address.get("city"), o.lastname)));
		o.address.put("postcode", pick(p.get("postcode"), address.get("postcode")));
		o.address.put("telephone", pick(p.get("telephone"), address.get("telephone")));
		o.address.put("address_id", address.get("id"));

		Map<Integer, Map<String, String>> lines = new TreeMap<>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			Matcher m = LINE_PARAM.matcher(e.getKey());
			if (m.matches())
				lines.computeIfAbsent(Integer.valueOf(m.group(2)), k -> new HashMap<>()).put(m.group(1), e.getValue());
		}
		int itemId = 0;
		for (ShopData.Order other : data.orders)
			for (Map<String, String> it : other.items)
				itemId = Math.max(itemId, Integer.parseInt(it.get("item_id")));
		for (Map<String, String> line : lines.values()) {
			ShopData.Product product = data.product(pick(line.get("product_id"), line.get("sku")));
			double qty = number(line.get("qty"));
			if (qty <= 0 || (product == null && empty(line.get("price"))))
				continue;
			Map<String, String> item = new LinkedHashMap<>();
			item.put("item_id", String.valueOf(++itemId));
			item.put("product_id", product == null ? line.get("product_id") : String.valueOf(product.id));
			item.put("product_type", product == null ? "simple" : product.type);
			item.put("sku", pick(line.get("sku"), product == null ? null : product.sku));
			item.put("name", pick(line.get("name"), product == null ? null : product.name));
			item.put("qty_ordered", plain(qty));
			item.put("price", plain(empty(line.get("price")) ? price(product, group) : number(line.get("price"))));
			item.put("image", pick(line.get("image"), product == null ? null : product.image));
			o.items.add(item);
		}
		if (empty(o.firstname) || o.items.isEmpty()) {
			reply(ex, 400, new JSONObject().put("error", empty(o.firstname) ? "no customer" : "no order lines").toString());
			return;
		}
		Map<String, String> h = new LinkedHashMap<>();
		h.put("created_at", o.createdAt);
		h.put("status", o.status);
		h.put("comment", pick(p.get("comment"), o.quotation ? "Quotation requested" : "Order placed"));
		h.put("is_customer_notified", "0");
		o.history.add(h);
		data.orders.add(o);
		JSONObject r = new JSONObject();
		r.put("increment_id", o.incrementId);
		r.put("status", o.status);
		r.put("grand_total", money(total(o)));
		reply(ex, 200, r.toString());
	}

	private static String pick(String given, String fallback) {
		return empty(given) ? fallback : given.trim();
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static String now() {
		return LocalDateTime.now().format(DATE);
	}

	static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	/** 5.0 -> "5", 2.5 -> "2.5" */
	static String plain(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}

	private static double total(ShopData.Order o) {
		double t = 0;
		for (Map<String, String> it : o.items)
			t += number(it.get("price")) * number(it.get("qty_ordered"));
		return t;
	}

	/** The product's price for a customer group: its group price when it has one. */
	private static double price(ShopData.Product p, String groupId) {
		Double g = groupId == null ? null : p.groupPrices.get(groupId.trim());
		return g != null ? g : p.price;
	}

	// ---- SOAP ----

	private void soap(HttpExchange ex, byte[] body) throws IOException {
		String xml;
		int status = 200;
		Soap.Request r = null;
		try {
			r = Soap.parse(body);
			xml = Soap.response(r.operation, call(r.operation, r.params));
		} catch (Fault f) {
			status = 500;
			xml = Soap.fault(f.code, f.getMessage());
		} catch (Exception e) {
			status = 500;
			xml = Soap.fault(r == null ? "Client" : "Server", r == null ? "Invalid XML" : String.valueOf(e));
		}
		send(ex, status, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private X call(String op, Map<String, Object> p) throws Fault {
		if (op.equals("login")) {
			if (!data.apiUser.equals(p.get("username")) || !data.apiKey.equals(p.get("apiKey")))
				throw new Fault("2", "Access denied.");
			String id = new java.math.BigInteger(128, random).toString(16);
			sessions.put(id, Instant.now().plusSeconds(60L * data.sessionMinutes));
			return Soap.leaf("loginReturn", "xsd:string", id);
		}
		Instant expires = sessions.get(str(p, "sessionId"));
		if (expires == null || expires.isBefore(Instant.now())) {
			sessions.remove(str(p, "sessionId"));
			throw new Fault("5", "Session expired. Try to relogin.");
		}
		switch (op) {
		case "catalogCategoryTree": return categoryTree();
		case "catalogCategoryAssignedProducts": return assignedProducts(p);
		case "catalogProductInfo": return productInfo(p);
		case "catalogProductAttributeMediaList": return mediaList(p);
		case "catalogProductAttributeTierPriceInfo": return tierPrices(p);
		case "catalogCategoryInfo": return categoryInfo(p);
		case "customerCustomerList": return customerList();
		case "customerAddressList": return addressList(p);
		case "customerCustomerCreate": return customerCreate(p);
		case "customerGroupList": return groupList();
		case "salesOrderList": return orderList();
		case "salesOrderInfo": return orderRecord(order(p), "result", "salesOrderEntity");
		case "salesOrderAddComment": return addComment(p);
		default: throw new Fault("Client", "Function (\"" + op + "\") is not a valid method for this service");
		}
	}

	private static String str(Map<String, Object> p, String key) {
		Object v = p.get(key);
		return v instanceof String ? ((String) v).trim() : null;
	}

	private static String url(String kind, String file) {
		return file == null || file.startsWith("http") ? file : BASE_URL + "/media/catalog/" + kind + "/" + file;
	}

	private List<ShopData.Category> children(int parent) {
		List<ShopData.Category> list = new ArrayList<>();
		for (ShopData.Category c : data.categories)
			if (c.parent == parent)
				list.add(c);
		list.sort(Comparator.comparingInt(c -> c.position));
		return list;
	}

	private X categoryTree() {
		ShopData.Category root = children(0).get(0);
		return category(root, Soap.record("tree", "catalogCategoryTree"));
	}

	private X category(ShopData.Category c, X x) {
		x.num("category_id", c.id).num("parent_id", c.parent).str("name", c.name).num("is_active", 1)
				.num("position", c.position).num("level", c.level).str("image", url("category", c.image));
		X kids = Soap.record("children", "ArrayOfCatalogCategoryEntities");
		for (ShopData.Category child : children(c.id))
			kids.add(category(child, Soap.record("item", "catalogCategoryEntity")));
		return x.add(kids);
	}

	private ShopData.Category category(Map<String, Object> p) throws Fault {
		String id = str(p, "categoryId");
		ShopData.Category c = id != null && id.matches("\\d+") ? data.category(Integer.parseInt(id)) : null;
		if (c == null)
			throw new Fault("102", "Category not exists.");
		return c;
	}

	private ShopData.Product product(Map<String, Object> p, String key) throws Fault {
		String id = str(p, key);
		ShopData.Product product = id == null ? null : data.product(id);
		if (product == null)
			throw new Fault("101", "Product not exists.");
		return product;
	}

	private X assignedProducts(Map<String, Object> p) throws Fault {
		List<ShopData.Product> list = new ArrayList<>();
		if (p.containsKey("searchText")) {
			// The app's filters send several terms, each followed by a comma ("Rice,Tea,"): a product
			// matches when its name, or one of its variants' names, holds any of them.
			String text = str(p, "searchText");
			for (ShopData.Product product : data.products)
				if (product.parent == null && !empty(text))
					for (String term : text.toLowerCase(Locale.ROOT).split(","))
						if (!empty(term) && !list.contains(product) && named(product, term.trim()))
							list.add(product);
		} else {
			for (int id : category(p).products)
				list.add(data.product(String.valueOf(id)));
		}
		X result = Soap.record("result", "catalogAssignedProductArray");
		for (ShopData.Product product : list) {
			if (product.status != 1)
				continue;
			X x = Soap.record("item", "catalogAssignedProduct");
			x.num("product_id", product.id).str("type", product.type).str("sku", product.sku).str("name", product.name)
					.str("price", money(price(product, str(p, "customergroupId")))).num("qty", product.qty).num("status", product.status)
					.str("image", url("product", product.image)).str("description", product.description)
					.str("short_description", product.shortDescription)
					.str("discount", product.discount == null ? null : plain(product.discount))
					.str("link", product.attributes.get("link")).str("link_label", product.attributes.get("link_label"))
					.str("video", product.video).str("associated_prod", associated(product, str(p, "customergroupId")));
			result.add(x);
		}
		return result;
	}

	private boolean named(ShopData.Product product, String term) {
		for (ShopData.Product p : data.products)
			if ((p == product || Integer.valueOf(product.id).equals(p.parent)) && p.name.toLowerCase(Locale.ROOT).contains(term))
				return true;
		return false;
	}

	/**
	 * The configurable product's options as the app's parseAssociatedSkus reads them:
	 * {"dropdata":{simple id:{attribute code:{"value":option id, code:{id, code, label,
	 * optionslabel, price, qty, image}}}}}. Null for other products.
	 */
	private String associated(ShopData.Product configurable, String groupId) {
		if (!"configurable".equals(configurable.type))
			return null;
		try {
			JSONObject drop = new JSONObject();
			for (ShopData.Product simple : data.products) {
				if (simple.parent == null || simple.parent != configurable.id || simple.status != 1)
					continue;
				JSONObject options = new JSONObject();
				for (Map<String, String> o : simple.options) {
					JSONObject option = new JSONObject();
					option.put("id", o.get("attribute_id"));
					option.put("code", o.get("code"));
					option.put("label", o.get("label"));
					option.put("optionslabel", o.get("value_label"));
					option.put("price", money(price(simple, groupId)));
					option.put("qty", String.valueOf(simple.qty));
					option.put("image", url("product", simple.image));
					JSONObject child = new JSONObject();
					child.put("value", o.get("value"));
					child.put(o.get("code"), option);
					options.put(o.get("code"), child);
				}
				drop.put(String.valueOf(simple.id), options);
			}
			return new JSONObject().put("dropdata", drop).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private X productInfo(Map<String, Object> p) throws Fault {
		ShopData.Product product = product(p, "productId");
		String group = null;
		for (Map.Entry<Integer, String> g : data.groups.entrySet())
			if (g.getValue().equalsIgnoreCase(String.valueOf(str(p, "groupname"))))
				group = String.valueOf(g.getKey());
		X x = Soap.record("info", "catalogProductReturnEntity");
		x.num("product_id", product.id).str("sku", product.sku).str("type", product.type).str("name", product.name)
				.str("price", money(price(product, group))).num("status", product.status).num("qty", product.qty)
				.str("image", url("product", product.image)).str("description", product.description)
				.str("short_description", product.shortDescription).str("video", product.video)
				.str("discount", product.discount == null ? null : plain(product.discount))
				.str("associated_prod", associated(product, group));
		for (Map.Entry<String, String> a : product.attributes.entrySet())
			x.str(a.getKey(), a.getValue());
		for (Map<String, String> o : product.options)
			x.str(o.get("code"), o.get("value_label"));
		return x;
	}

	private X mediaList(Map<String, Object> p) throws Fault {
		ShopData.Product product = product(p, "product");
		X result = Soap.record("result", "catalogProductImageEntityArray");
		for (int i = 0; i < product.images.size(); i++) {
			String file = product.images.get(i);
			result.add(Soap.record("item", "catalogProductImageEntity").str("file", file).str("label", product.name)
					.num("position", i + 1).str("exclude", "0").str("url", url("product", file)));
		}
		return result;
	}

	private X tierPrices(Map<String, Object> p) throws Fault {
		ShopData.Product product = product(p, "product");
		X result = Soap.record("result", "catalogProductTierPriceEntityArray");
		for (double[] t : product.tierPrices)
			result.add(Soap.record("item", "catalogProductTierPriceEntity").num("product_id", product.id).num("pid", product.id)
					.str("customer_group_id", "all").str("website", "all").str("qty", plain(t[0])).str("price", money(t[1])));
		return result;
	}

	private X categoryInfo(Map<String, Object> p) throws Fault {
		ShopData.Category c = category(p);
		StringBuilder kids = new StringBuilder();
		for (ShopData.Category child : children(c.id))
			kids.append(kids.length() == 0 ? "" : ",").append(child.id);
		return Soap.record("info", "catalogCategoryInfo").num("category_id", c.id).num("is_active", 1)
				.num("position", c.position).num("level", c.level).num("parent_id", c.parent).str("name", c.name)
				.str("image", c.image).str("children", kids.toString());
	}

	private X customerList() {
		X result = Soap.record("storeView", "customerCustomerEntityArray");
		for (ShopData.Customer c : data.customers) {
			X x = Soap.record("item", "customerCustomerEntity").num("customer_id", c.id).str("created_at", c.createdAt)
					.num("store_id", 1).num("website_id", 1).str("email", c.email).str("firstname", c.firstname)
					.str("middlename", c.middlename).str("lastname", c.lastname).num("group_id", c.groupId)
					.str("suffix", c.suffix).str("taxvat", c.taxvat);
			if (!c.addresses.isEmpty()) {
				Map<String, String> a = c.addresses.get(0);
				x.str("street", a.get("street")).str("city", a.get("city")).str("postcode", a.get("postcode"))
						.str("telephone", a.get("telephone")).str("company", a.get("company"));
			}
			result.add(x);
		}
		return result;
	}

	private X addressList(Map<String, Object> p) throws Fault {
		String id = str(p, "customerId");
		ShopData.Customer c = id != null && id.matches("\\d+") ? data.customer(Integer.parseInt(id)) : null;
		if (c == null)
			throw new Fault("102", "Customer not exists.");
		X result = Soap.record("result", "customerAddressEntityArray");
		for (int i = 0; i < c.addresses.size(); i++) {
			Map<String, String> a = c.addresses.get(i);
			result.add(Soap.record("item", "customerAddressEntityItem").str("customer_address_id", a.get("id"))
					.str("firstname", a.get("firstname")).str("lastname", a.get("lastname")).str("street", a.get("street"))
					.str("city", a.get("city")).str("postcode", a.get("postcode")).str("country_id", "IN")
					.str("telephone", a.get("telephone")).str("company", a.get("company"))
					.add(Soap.leaf("is_default_billing", "xsd:boolean", String.valueOf(i == 0)))
					.add(Soap.leaf("is_default_shipping", "xsd:boolean", String.valueOf(i == 0))));
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private X customerCreate(Map<String, Object> p) throws Fault {
		Object given = p.containsKey("customerData") ? p.get("customerData") : p.get("customerCustomerCreate");
		if (!(given instanceof Map))
			throw new Fault("100", "Invalid customer data.");
		Map<String, Object> d = (Map<String, Object>) given;
		String email = str(d, "email"), firstname = str(d, "firstname"), lastname = str(d, "lastname");
		if (empty(email) || empty(firstname) || empty(lastname))
			throw new Fault("100", "Invalid customer data: email, firstname and lastname are required.");
		int id = 0, addressId = 0;
		for (ShopData.Customer c : data.customers) {
			if (c.email.equalsIgnoreCase(email))
				throw new Fault("102", "Customer email already exists.");
			id = Math.max(id, c.id);
			for (Map<String, String> a : c.addresses)
				addressId = Math.max(addressId, Integer.parseInt(a.get("id")));
		}
		ShopData.Customer c = new ShopData.Customer();
		c.id = id + 1;
		c.email = email;
		c.firstname = firstname;
		c.lastname = lastname;
		c.middlename = str(d, "middlename");
		c.suffix = str(d, "suffix");
		c.taxvat = str(d, "taxvat");
		c.groupId = str(d, "group_id") != null && str(d, "group_id").matches("\\d+") ? Integer.parseInt(str(d, "group_id")) : 1;
		c.createdAt = now();
		Map<String, String> a = new LinkedHashMap<>();
		a.put("id", String.valueOf(addressId + 1));
		a.put("firstname", firstname);
		a.put("lastname", lastname);
		a.put("street", str(d, "address"));
		a.put("city", lastname);
		a.put("postcode", str(d, "pin"));
		a.put("telephone", c.suffix);
		a.put("company", str(d, "company"));
		c.addresses.add(a);
		data.customers.add(c);
		return Soap.leaf("result", "xsd:int", String.valueOf(c.id));
	}

	private X groupList() {
		X result = Soap.record("result", "customerGroupEntityArray");
		for (Map.Entry<Integer, String> g : data.groups.entrySet())
			result.add(Soap.record("item", "customerGroupEntity").num("customer_group_id", g.getKey()).str("customer_group_code", g.getValue()));
		return result;
	}

	private X orderList() {
		X result = Soap.record("result", "salesOrderListEntityArray");
		for (ShopData.Order o : data.orders)
			result.add(orderRecord(o, "item", "salesOrderListEntity"));
		return result;
	}

	private ShopData.Order order(Map<String, Object> p) throws Fault {
		ShopData.Order o = str(p, "orderIncrementId") == null ? null : data.order(str(p, "orderIncrementId"));
		if (o == null)
			throw new Fault("100", "Requested order not exists.");
		return o;
	}

	private X orderRecord(ShopData.Order o, String name, String type) {
		double qty = 0;
		for (Map<String, String> it : o.items)
			qty += number(it.get("qty_ordered"));
		String fullName = o.firstname + (o.lastname == null ? "" : " " + o.lastname);
		X x = Soap.record(name, type).str("increment_id", o.incrementId).num("order_id", o.orderId).num("store_id", 1)
				.str("created_at", o.createdAt).str("updated_at", o.updatedAt).str("status", o.status)
				.num("customer_id", o.customerId).str("customer_firstname", o.firstname).str("customer_lastname", o.lastname)
				.str("customer_email", o.email).num("customer_group_id", o.groupId)
				.str("subtotal", money(total(o))).str("grand_total", money(total(o))).str("total_qty_ordered", plain(qty))
				.str("billing_firstname", o.firstname).str("billing_lastname", o.lastname).str("billing_name", fullName)
				.str("shipping_firstname", o.shippingFirstname).str("shipping_lastname", o.lastname).str("shipping_name", fullName)
				.str("shipping_address_id", o.address.get("address_id")).str("billing_address_id", o.address.get("address_id"));
		for (String kind : new String[] { "shipping_address", "billing_address" }) {
			X a = Soap.record(kind, "salesOrderAddressEntity").str("parent_id", String.valueOf(o.orderId))
					.str("address_type", kind.substring(0, kind.indexOf('_')));
			for (Map.Entry<String, String> e : o.address.entrySet())
				a.str(e.getKey(), e.getValue());
			x.add(a);
		}
		X items = Soap.record("items", "salesOrderItemEntityArray");
		for (Map<String, String> it : o.items) {
			double price = number(it.get("price"));
			String row = money(price * number(it.get("qty_ordered")));
			items.add(Soap.record("item", "salesOrderItemEntity").str("item_id", it.get("item_id"))
					.str("order_id", String.valueOf(o.orderId)).str("increment_id", o.incrementId).str("created_at", o.createdAt)
					.str("product_id", it.get("product_id")).str("product_type", it.get("product_type")).str("sku", it.get("sku"))
					.str("name", it.get("name")).str("qty_ordered", it.get("qty_ordered")).str("price", money(price))
					.str("base_price", money(price)).str("original_price", money(price)).str("row_total", row)
					.str("base_row_total", row).str("imageid", url("product", it.get("image"))));
		}
		x.add(items);
		X history = Soap.record("status_history", "salesOrderStatusHistoryEntityArray");
		for (Map<String, String> h : o.history)
			history.add(Soap.record("item", "salesOrderStatusHistoryEntity").str("parent_id", String.valueOf(o.orderId))
					.str("increment_id", o.incrementId).str("created_at", h.get("created_at"))
					.str("is_customer_notified", h.get("is_customer_notified")).str("status", h.get("status"))
					.str("comment", h.get("comment")));
		return x.add(history);
	}

	private X addComment(Map<String, Object> p) throws Fault {
		ShopData.Order o = order(p);
		String status = str(p, "status"), comment = str(p, "comment");
		if (!empty(status))
			o.status = status;
		o.updatedAt = now();
		Map<String, String> h = new LinkedHashMap<>();
		h.put("created_at", o.updatedAt);
		h.put("status", o.status);
		h.put("comment", empty(comment) ? "Status changed to " + o.status : comment);
		h.put("is_customer_notified", "1".equals(str(p, "notify")) || "true".equals(str(p, "notify")) ? "1" : "0");
		o.history.add(h);
		Map<String, String> received = new LinkedHashMap<>();
		received.put("increment_id", o.incrementId);
		received.put("status", status);
		received.put("comment", comment);
		comments.add(received);
		return Soap.leaf("result", "xsd:boolean", "true");
	}
}
