// Stand-in for the ksoap2 library's SoapEnvelope, written from this project's calls.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * A SOAP 1.1 envelope: bodyOut is the request body, bodyIn the first Body child of the last reply
 * read by parse (a SoapFault when that child is a Fault).
 */
public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

	public Object bodyIn;
	public Object bodyOut;
	public String xsd = XSD;
	public String xsi = XSI;
	public String enc = ENC;
	public String env = ENV;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** Reads Envelope, an optional Header and Body; the first Body child becomes bodyIn. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		bodyIn = null;
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, null);
		if (!"Envelope".equals(localName(parser.getName()))) {
			throw new XmlPullParserException("expected Envelope, found " + parser.getName(), parser, null);
		}
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && "Header".equals(localName(parser.getName()))) {
			skipElement(parser);
			parser.nextTag();
		}
		if (parser.getEventType() != XmlPullParser.START_TAG || !"Body".equals(localName(parser.getName()))) {
			throw new XmlPullParserException("expected Body, found " + parser.getName(), parser, null);
		}
		if (parser.nextTag() == XmlPullParser.START_TAG) {
			if ("Fault".equals(localName(parser.getName()))) {
				SoapFault fault = new SoapFault();
				fault.parse(parser);
				bodyIn = fault;
			} else {
				bodyIn = parseBody(parser);
			}
		}
	}

	/** Reads the Body child the parser stands on, up to its end tag. */
	protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		skipElement(parser);
		return null;
	}

	/** Writes the whole envelope, with bodyOut inside Body. */
	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("i", xsi);
		writer.setPrefix("d", xsd);
		writer.setPrefix("c", enc);
		writer.setPrefix("v", env);
		writer.startTag(env, "Envelope");
		writer.startTag(env, "Header");
		writer.endTag(env, "Header");
		writer.startTag(env, "Body");
		writeBody(writer);
		writer.endTag(env, "Body");
		writer.endTag(env, "Envelope");
	}

	protected void writeBody(XmlSerializer writer) throws IOException {
		if (bodyOut != null) {
			writer.text(bodyOut.toString());
		}
	}

	/** The part of a (possibly prefixed) XML name after the colon. */
	public static String localName(String name) {
		if (name == null) {
			return null;
		}
		int colon = name.indexOf(':');
		return colon < 0 ? name : name.substring(colon + 1);
	}

	/** Skips from the start tag the parser stands on to its matching end tag. */
	static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", parser, null);
			}
		}
	}
}
