// Stand-in for the ksoap2 library's HttpTransportSE, written from this project's calls.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import android.util.Xml;

/**
 * SOAP 1.1 over HttpURLConnection: call() POSTs the envelope's request as text/xml with the given
 * SOAPAction header and parses the reply into envelope.bodyIn. A reply with HTTP status 200 or 202
 * is read from the body, one with 500 (how faults arrive) from the error body; any other status
 * throws an IOException.
 */
public class HttpTransportSE {

	private static final int TIMEOUT = 20000;

	public boolean debug;
	public String url;
	private String xmlVersionTag = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** Text written before the envelope; "" writes none. */
	public void setXmlVersionTag(String tag) {
		xmlVersionTag = tag;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		envelope.bodyIn = null;
		byte[] request = createRequestData(envelope);

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
			connection.setRequestProperty("SOAPAction", soapAction == null ? "" : soapAction);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("Connection", "close");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();

			int status = connection.getResponseCode();
			InputStream in;
			if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_ACCEPTED) {
				in = connection.getInputStream();
			} else if (status == HttpURLConnection.HTTP_INTERNAL_ERROR && connection.getErrorStream() != null) {
				in = connection.getErrorStream();
			} else {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				parser.setInput(in, null);
				envelope.parse(parser);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	private byte[] createRequestData(SoapEnvelope envelope) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (xmlVersionTag != null) {
			bytes.write(xmlVersionTag.getBytes("UTF-8"));
		}
		XmlSerializer writer = Xml.newSerializer();
		writer.setOutput(bytes, "UTF-8");
		envelope.write(writer);
		writer.flush();
		return bytes.toByteArray();
	}
}
