// Stand-in for the ksoap2 library's SoapSerializationEnvelope, written from this project's calls.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Envelope whose body is a SoapObject. Writing: the request object becomes the Body element in its
 * namespace (a default namespace when dotNet, else prefix n0), one child element per property:
 * String, Integer, Long and Boolean values carry xsi:type, null is xsi:null="true", a SoapObject
 * value nests its own properties. Reading: an element with child elements becomes a SoapObject;
 * a text element typed xsd:string, xsd:int, xsd:long or xsd:boolean becomes a String, Integer,
 * Long or Boolean; other text stays a String; an empty element with no scalar type becomes an
 * empty SoapObject; xsi:nil or xsi:null "true" becomes null.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/**
	 * The reply's return value: null for an empty response element, its only child's value, or a
	 * Vector of the values when it has several. Throws the SoapFault when the reply was a Fault.
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (!(bodyIn instanceof SoapObject)) {
			return bodyIn;
		}
		SoapObject body = (SoapObject) bodyIn;
		int count = body.getPropertyCount();
		if (count == 0) {
			return null;
		}
		if (count == 1) {
			return body.getProperty(0);
		}
		Vector<Object> values = new Vector<Object>();
		for (int i = 0; i < count; i++) {
			values.add(body.getProperty(i));
		}
		return values;
	}

	@Override
	protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		return readValue(parser);
	}

	/** Reads the element the parser stands on, up to its end tag. */
	private Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
		String type = null;
		boolean nil = false;
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			String attr = localName(parser.getAttributeName(i));
			String value = parser.getAttributeValue(i);
			if ("type".equals(attr)) {
				type = localName(value);
			} else if (("nil".equals(attr) || "null".equals(attr)) && ("true".equals(value) || "1".equals(value))) {
				nil = true;
			}
		}
		SoapObject object = null;
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(parser.getNamespace(), type != null ? type : "anyType");
				}
				String childName = localName(parser.getName());
				object.addProperty(childName, readValue(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
		if (nil) {
			return null;
		}
		if (object != null) {
			return object;
		}
		String value = text.toString();
		if ("string".equals(type)) {
			return value;
		}
		if ("int".equals(type)) {
			return Integer.valueOf(value.trim());
		}
		if ("long".equals(type)) {
			return Long.valueOf(value.trim());
		}
		if ("boolean".equals(type)) {
			String b = value.trim();
			return Boolean.valueOf("true".equals(b) || "1".equals(b));
		}
		if (value.trim().length() == 0) {
			return new SoapObject(parser.getNamespace(), type != null ? type : "anyType");
		}
		return value;
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		if (!(bodyOut instanceof SoapObject)) {
			super.writeBody(writer);
			return;
		}
		SoapObject request = (SoapObject) bodyOut;
		String ns = request.namespace != null ? request.namespace : "";
		writer.setPrefix(dotNet ? "" : "n0", ns);
		writer.startTag(ns, request.name);
		writeProperties(writer, request, dotNet ? ns : "");
		writer.endTag(ns, request.name);
	}

	private void writeProperties(XmlSerializer writer, SoapObject object, String ns) throws IOException {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			String name = object.getPropertyName(i);
			Object value = object.getProperty(i);
			writer.startTag(ns, name);
			if (value == null) {
				writer.attribute(xsi, "null", "true");
			} else if (value instanceof SoapObject) {
				writeProperties(writer, (SoapObject) value, ns);
			} else {
				String type = value instanceof String ? "string" : value instanceof Integer ? "int"
						: value instanceof Long ? "long" : value instanceof Boolean ? "boolean" : null;
				if (type != null) {
					writer.attribute(xsi, "type", "d:" + type);
				}
				writer.text(value.toString());
			}
			writer.endTag(ns, name);
		}
	}
}
