/*
 * Part of the shop server stand-in (see ShopServer): reads SOAP 1.1 requests and writes SOAP 1.1
 * responses and faults in the shape the app's ksoap2 parsers walk. Stands in for the shop's SOAP
 * API envelope handling.
 */
package standin.server;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Request side: the operation is the local name of the first Body child; its child elements become
 * parameters by local name (trimmed), nested elements become maps, i:null / xsi:nil become null.
 * Namespaces, xsi:type, id and root attributes are ignored. Response side: a tree of X nodes, every
 * leaf typed (xsd:string, xsd:int, xsd:boolean), every record or array given a custom ns1 type and
 * never a SOAP-ENC array, so ksoap2 turns leaves into String/Integer/Boolean and the rest into
 * SoapObjects.
 */
final class Soap {

	static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	private Soap() {
	}

	/** A parsed request: the operation name and its parameters in request order. */
	static final class Request {
		String operation;
		Map<String, Object> params = new LinkedHashMap<>();
	}

	static Request parse(byte[] xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		Element body = firstChild(doc.getDocumentElement(), "Body");
		Element op = body == null ? null : firstChild(body, null);
		if (op == null)
			throw new IllegalArgumentException("no SOAP Body element");
		Request r = new Request();
		r.operation = localName(op);
		r.params = children(op);
		return r;
	}

	private static Map<String, Object> children(Element e) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element))
				continue;
			Element c = (Element) n;
			if (isNull(c))
				m.put(localName(c), null);
			else if (firstChild(c, null) != null)
				m.put(localName(c), children(c));
			else
				m.put(localName(c), c.getTextContent());
		}
		return m;
	}

	private static boolean isNull(Element e) {
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node a = attrs.item(i);
			String name = a.getLocalName() != null ? a.getLocalName() : a.getNodeName();
			if ((name.equals("null") || name.equals("nil")) && a.getNodeValue().trim().equals("true"))
				return true;
		}
		return false;
	}

	private static Element firstChild(Element e, String localName) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(localName((Element) n))))
				return (Element) n;
		return null;
	}

	private static String localName(Element e) {
		String name = e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
		int colon = name.indexOf(':');
		return (colon >= 0 ? name.substring(colon + 1) : name).trim();
	}

	/** One response element: a typed leaf (text != null) or a record/array (kids). */
	static final class X {
		final String name;
		final String type;
		final String text;
		final List<X> kids = new ArrayList<>();

		X(String name, String type, String text) {
			this.name = name;
			this.type = type;
			this.text = text;
		}

		/** Adds an xsd:string leaf; a null value adds nothing. */
		X str(String name, Object value) {
			if (value != null)
				kids.add(new X(name, "xsd:string", value.toString()));
			return this;
		}

		/** Adds an xsd:int leaf; a null value adds nothing. */
		X num(String name, Integer value) {
			if (value != null)
				kids.add(new X(name, "xsd:int", value.toString()));
			return this;
		}

		X add(X child) {
			kids.add(child);
			return this;
		}
	}

	static X record(String name, String type) {
		return new X(name, "ns1:" + type, null);
	}

	static X leaf(String name, String xsdType, String text) {
		return new X(name, xsdType, text);
	}

	/** The response envelope: ns1:&lt;operation&gt;Response holding exactly one return element. */
	static String response(String operation, X result) {
		StringBuilder sb = new StringBuilder(head());
		sb.append("<ns1:").append(operation).append("Response>");
		write(sb, result);
		sb.append("</ns1:").append(operation).append("Response></SOAP-ENV:Body></SOAP-ENV:Envelope>");
		return sb.toString();
	}

	static String fault(String code, String message) {
		return head() + "<SOAP-ENV:Fault><faultcode>" + esc(code) + "</faultcode><faultstring>" + esc(message)
				+ "</faultstring></SOAP-ENV:Fault></SOAP-ENV:Body></SOAP-ENV:Envelope>";
	}

	private static String head() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + ENV_NS
				+ "\" xmlns:ns1=\"urn:Magento\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\""
				+ " SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><SOAP-ENV:Body>";
	}

	private static void write(StringBuilder sb, X x) {
		sb.append('<').append(x.name).append(" xsi:type=\"").append(x.type).append('"');
		if (x.text == null && x.kids.isEmpty()) {
			sb.append("/>");
			return;
		}
		sb.append('>');
		if (x.text != null)
			sb.append(esc(x.text));
		for (X k : x.kids)
			write(sb, k);
		sb.append("</").append(x.name).append('>');
	}

	static String esc(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
