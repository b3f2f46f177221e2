/*
 * Stand-in for ksoap2's HttpTransportSE (ksoap2 is served by no registry): writes the SOAP 1.1
 * envelope with kxml2, POSTs it and reads the reply into headerIn elements and a bodyIn tree of
 * SoapObject (elements with children, or empty) and SoapPrimitive (text) properties.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private String url;
	private int timeout = 20000;
	/**
	 * Nothing here reads this flag, so no request or reply is kept, unlike ksoap2, where true
	 * fills requestDump and responseDump.
	 */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = write(envelope);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream os = conn.getOutputStream();
		os.write(request);
		os.close();
		InputStream is = conn.getInputStream();
		try {
			read(is, envelope);
		} finally {
			is.close();
		}
	}

	private byte[] write(SoapSerializationEnvelope envelope) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		KXmlSerializer xw = new KXmlSerializer();
		xw.setOutput(bos, "UTF-8");
		xw.startDocument("UTF-8", null);
		xw.setPrefix("soap", SoapEnvelope.ENV);
		xw.startTag(SoapEnvelope.ENV, "Envelope");
		xw.startTag(SoapEnvelope.ENV, "Header");
		for (int i = 0; envelope.headerOut != null && i < envelope.headerOut.length; i++) {
			envelope.headerOut[i].write(xw);
		}
		xw.endTag(SoapEnvelope.ENV, "Header");
		xw.startTag(SoapEnvelope.ENV, "Body");
		SoapObject body = (SoapObject) envelope.bodyOut;
		xw.startTag(body.getNamespace(), body.getName());
		String childNamespace = envelope.dotNet ? body.getNamespace() : "";
		for (int i = 0; i < body.getPropertyCount(); i++) {
			xw.startTag(childNamespace, body.getPropertyName(i));
			xw.text(String.valueOf(body.getProperty(i)));
			xw.endTag(childNamespace, body.getPropertyName(i));
		}
		xw.endTag(body.getNamespace(), body.getName());
		xw.endTag(SoapEnvelope.ENV, "Body");
		xw.endTag(SoapEnvelope.ENV, "Envelope");
		xw.endDocument();
		return bos.toByteArray();
	}

	private void read(InputStream is, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		KXmlParser xp = new KXmlParser();
		xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		xp.setInput(is, null);
		xp.nextTag();
		xp.require(XmlPullParser.START_TAG, SoapEnvelope.ENV, "Envelope");
		xp.nextTag();
		if ("Header".equals(xp.getName())) {
			List<Element> headers = new ArrayList<Element>();
			xp.nextTag();
			while (xp.getEventType() == XmlPullParser.START_TAG) {
				Element header = new Element();
				header.parse(xp); // leaves the parser past the header's end tag
				headers.add(header);
				if (xp.getEventType() != XmlPullParser.END_TAG) xp.nextTag();
			}
			envelope.headerIn = headers.toArray(new Element[0]);
			xp.nextTag();
		}
		xp.require(XmlPullParser.START_TAG, SoapEnvelope.ENV, "Body");
		xp.nextTag();
		// A SOAP Fault in the body is stored as a plain SoapObject, unlike ksoap2, which sets
		// bodyIn to a SoapFault.
		envelope.bodyIn = readElement(xp);
	}

	/** Reads the element the parser stands on, up to its end tag. */
	private Object readElement(XmlPullParser xp) throws IOException, XmlPullParserException {
		String namespace = xp.getNamespace();
		String name = xp.getName();
		Map<String, String> attributes = new HashMap<String, String>();
		for (int i = 0; i < xp.getAttributeCount(); i++) {
			attributes.put(xp.getAttributeName(i), xp.getAttributeValue(i));
		}
		SoapObject object = new SoapObject(namespace, name);
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = xp.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				object.addProperty(xp.getName(), readElement(xp));
			} else if (event == XmlPullParser.TEXT) {
				text.append(xp.getText());
			}
		}
		if (object.getPropertyCount() > 0 || text.length() == 0) {
			return object;
		}
		return new SoapPrimitive(text.toString(), attributes);
	}
}
