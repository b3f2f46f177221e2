/*
 * Looks up GEPIR data over SOAP 1.1 with ksoap2: either the party that owns a GLN or the trade
 * item for a GTIN. Each lookup builds a request body and a gepirRequestHeader from
 * buildAuthHeader, then sends the envelope through call, which leaves the reply in the envelope.
 * Next, the first incoming header's responderGln, numberOfHits and returnCode go into a GS1Header,
 * and the reply body's children go into one GepirParty or GepirItem. Both lookups return a
 * two-element list: the header at index 0 and the data object at index 1. This holds even when the
 * call fails and only defaults are present.
 */
package com.renrara.scanmaster.gs1;

import com.renrara.scanmaster.util.FormatUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class GS1WebService {
	/**
	 * Read once per instance from the gepir.url system property, so setting the property after
	 * construction does not affect an existing instance.
	 */
	private String serviceUrl = System.getProperty("gepir.url", "http://gepir.gs1.ch/v3/router.asmx");
	private String namespace = "http://www.gepir.org/";
	private int soapTimeOut = 1000;

	/**
	 * Fills the header and party as described in the overview; every response field is read in its
	 * own try block, so a missing or wrongly typed property leaves just that field unset.
	 */
	public ArrayList GetOwnerOfGLN(String gln) {
		String methodName = "GetOwnerOfGLN";
		GepirParty gepirParty = new GepirParty();
		GS1Header gs1Header = new GS1Header();
		ArrayList gs1OwnerDataArray = new ArrayList();
		// Preset so that a failed call, or a reply with no returnCode header child, still reports
		// "-1" to the caller.
		gs1Header.setReturnCode("-1");

		String requesterGln = CodeUtil.getRidOfPreZero(gln);

		// Only values whose length after CodeUtil.getRidOfPreZero is 11, 12 or 13 are passed
		// through CodeUtil.getGlnByBarcode; any other length is sent unchanged.
		if (requesterGln.length() == 11 || requesterGln.length() == 12 || requesterGln.length() == 13) {
			requesterGln = CodeUtil.getGlnByBarcode(requesterGln);
		}
		String requestedLanguages = "EN";

		SoapObject request = new SoapObject(namespace, methodName);

		request.addProperty("requestedGln", requesterGln);
		request.addProperty("requestedLanguages", requestedLanguages);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.headerOut = new Element[1];
		// The header's requesterGln carries the same normalised value that the body sends as
		// requestedGln.
		envelope.headerOut[0] = buildAuthHeader(requesterGln);

		envelope.bodyOut = request;

		// Null when call caught an exception, in which case the body loop below does nothing and
		// the party keeps its defaults.
		SoapObject soapObject = (SoapObject) this.call(this.namespace + methodName, envelope);

		// Only the first incoming header element is read; an empty child gives an empty value.
		if (envelope.headerIn != null && envelope.headerIn.length > 0) {
			for (int i = 0; i < envelope.headerIn[0].getChildCount(); i++) {

				String elemName = envelope.headerIn[0].getElement(i).getName();
				String elemValue = envelope.headerIn[0].getElement(i).getChildCount() > 0
						? envelope.headerIn[0].getElement(i).getText(0) : "";

				// Names match case-insensitively and are checked independently, so a repeated
				// child name overwrites the earlier value.
				if ("responderGln".equalsIgnoreCase(elemName)) {
					gs1Header.setResponderGln(elemValue);
				}
				if ("numberOfHits".equalsIgnoreCase(elemName)) {
					gs1Header.setNumberOfHits(elemValue);
				}
				if ("returnCode".equalsIgnoreCase(elemName)) {
					gs1Header.setReturnCode(elemValue);
				}
			}
		}

		// All children write into the same gepirParty, so with several children a later child's
		// successfully read fields overwrite earlier ones, while fields it lacks keep the earlier
		// values.
		for (int i = 0; soapObject != null && i < soapObject.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) soapObject.getProperty(i);
			try {
				gepirParty.setGln(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("gln"))));
			} catch (Exception ex) {
			}
			try {
				gepirParty.setReturnCode(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("returnCode"))));
			} catch (Exception ex) {
			}
			try {
				gepirParty.setInformationProviderGln(FormatUtil.RidNull(String.valueOf(soapChilds
						.getProperty("informationProviderGln"))));
			} catch (Exception ex) {
			}
			try {
				gepirParty.setLastChangeDateTime(FormatUtil.RidNull(String
						.valueOf(soapChilds.getProperty("lastChangeDateTime"))));
			} catch (Exception ex) {
			}
			try {
				gepirParty.setGcp(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("gcp"))));
			} catch (Exception ex) {
			}
			try {
				gepirParty.setAdditionalPartyId(FormatUtil.RidNull(String.valueOf(soapChilds
						.getProperty("additionalPartyId"))));
			} catch (Exception ex) {
			}
			try {
				gepirParty.setPartyName(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("partyName"))));
			} catch (Exception ex) {
			}
			try {
				String streetAddress = FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("streetAddress")));
				// A value containing "anyType" is not stored, so streetAddress keeps any value set
				// by an earlier child, or null.
				if (streetAddress.indexOf("anyType") == -1) {
					gepirParty.setStreetAddress(streetAddress);
				}
			} catch (Exception ex) {
			}
			try {
				gepirParty.setpOBoxNumber(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("pOBoxNumber"))));
			} catch (Exception ex) {
			}

			try {
				gepirParty.setSubDivision(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("subDivision"))));
			} catch (Exception ex) {
			}
			try {
				gepirParty.setPostalCode(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("postalCode"))));
			} catch (Exception ex) {
			}
			try {

				gepirParty.setCity(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("city"))));
			} catch (Exception ex) {
			}
			try {

				gepirParty.setCountryISOCode(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("countryISOCode"))));
			} catch (Exception ex) {
			}
			try {

				SoapObject contactSoapObject = (SoapObject) soapChilds.getProperty("contact");
				// The channel code attribute picks the target field and unknown codes are ignored;
				// the loop stops at the first value that is null or contains "anyType" after its
				// first character. A missing contact property throws and skips every contact
				// field.
				for (int j = 0; j < contactSoapObject.getPropertyCount(); j++) {
					String communicationChannelValue = FormatUtil.RidNull(String.valueOf(contactSoapObject
							.getProperty(j)));
					if (communicationChannelValue == null || communicationChannelValue.indexOf("anyType") > 0)
						break;
					SoapPrimitive communicationChannelSoapPrimitive = (SoapPrimitive) contactSoapObject.getProperty(j);
					String communicationChannelCode = communicationChannelSoapPrimitive
							.getAttributeAsString("communicationChannelCode");

					if ("TELEPHONE".equals(communicationChannelCode)) {
						gepirParty.setTelphone(communicationChannelValue);
					} else if ("TELEFAX".equals(communicationChannelCode)) {
						gepirParty.setTelefax(communicationChannelValue);
					} else if ("EMAIL".equals(communicationChannelCode)) {
						gepirParty.seteMail(communicationChannelValue);
					} else if ("WEBSITE".equals(communicationChannelCode)) {
						gepirParty.setWebsite(communicationChannelValue);
					}

				}

			} catch (Exception ex) {
			}

			try {
				// Stored without FormatUtil.RidNull, unlike most other fields.
				gepirParty.setPartyRole(String.valueOf(soapChilds.getProperty("partyRole")));
			} catch (Exception ex) {
			}

			try {
				SoapObject partyContainmentSoapObject = (SoapObject) soapChilds.getProperty("partyContainment");
				// The child role is read only when partyContainment has at least one property; it
				// comes from that element's partyChild/partyChildRole.
				if (partyContainmentSoapObject.getPropertyCount() > 0) {
					SoapObject partyChildSoapObject = (SoapObject) partyContainmentSoapObject.getProperty("partyChild");
					gepirParty.setPartyChildRole(String.valueOf(partyChildSoapObject
							.getProperty("partyChildRole")));
				}
			} catch (Exception ex) {
			}

		}

		// Callers rely on this order: header at index 0, party at index 1.
		gs1OwnerDataArray.add(gs1Header);
		gs1OwnerDataArray.add(gepirParty);

		return gs1OwnerDataArray;

	}

	/**
	 * Works like GetOwnerOfGLN, but no return code is preset, so the header's returnCode holds
	 * whatever GS1Header starts with unless the reply supplies one.
	 */
	public ArrayList GetItemByGTIN(String gtin) {
		String methodName = "GetItemByGTIN";
		GepirItem gepirItem = new GepirItem();
		GS1Header gs1Header = new GS1Header();
		ArrayList gs1ItemDataArray = new ArrayList();

		SoapObject request = new SoapObject(namespace, methodName);

		// Prepends exactly one zero, for example "6920927181757" becomes "06920927181757"; no
		// length check is done.
		String requesterGtin = "0" + gtin;
		String requestedLanguages = "EN";

		request.addProperty("requestedGtin", requesterGtin);
		request.addProperty("requestedLanguages", requestedLanguages);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.headerOut = new Element[1];
		// The auth header gets the GTIN without the added zero, while the body sends the prefixed
		// form.
		envelope.headerOut[0] = buildAuthHeader(gtin);

		envelope.bodyOut = request;

		SoapObject soapObject = (SoapObject) this.call(this.namespace + methodName, envelope);

		if (envelope.headerIn != null && envelope.headerIn.length > 0) {
			for (int i = 0; i < envelope.headerIn[0].getChildCount(); i++) {

				String elemName = envelope.headerIn[0].getElement(i).getName();
				String elemValue = envelope.headerIn[0].getElement(i).getChildCount() > 0
						? envelope.headerIn[0].getElement(i).getText(0) : "";

				if ("responderGln".equalsIgnoreCase(elemName)) {
					gs1Header.setResponderGln(elemValue);
				}
				if ("numberOfHits".equalsIgnoreCase(elemName)) {
					gs1Header.setNumberOfHits(elemValue);
				}
				if ("returnCode".equalsIgnoreCase(elemName)) {
					gs1Header.setReturnCode(elemValue);
				}
			}
		}

		for (int i = 0; soapObject != null && i < soapObject.getPropertyCount(); i++) {
			SoapObject soapChilds = (SoapObject) soapObject.getProperty(i);
			try {
				gepirItem.setBrandName(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("brandName"))));
			} catch (Exception ex) {
			}
			try {
				// One property supplies two fields: its text becomes the classification code and
				// its classificationSystemCode attribute the system code. A failure at any step
				// skips the rest of this block.
				SoapPrimitive classificationCodeSoapPrimitive = (SoapPrimitive) soapChilds
						.getProperty("classificationCode");
				gepirItem.setClassificationcode(FormatUtil.RidNull(String.valueOf(classificationCodeSoapPrimitive)));
				String classificationSystemCode = classificationCodeSoapPrimitive
						.getAttributeAsString("classificationSystemCode");
				gepirItem.setClassificationSystemCode(FormatUtil.RidNull(classificationSystemCode));
			} catch (Exception ex) {
			}
			try {
				gepirItem.setDescriptiveSize(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("descriptiveSize"))));
			} catch (Exception ex) {
			}
			try {
				gepirItem.setGtin(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("gtin"))));
			} catch (Exception ex) {
			}

			try {
				gepirItem.setInformationProviderGln(FormatUtil.RidNull(String.valueOf(soapChilds
						.getProperty("informationProviderGln"))));
			} catch (Exception ex) {
			}
			try {
				gepirItem.setItemName(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("itemName"))));
			} catch (Exception ex) {
			}

			try {
				gepirItem.setLastChangeDateTime(FormatUtil.RidNull(String.valueOf(soapChilds
						.getProperty("lastChangeDateTime"))));
			} catch (Exception ex) {
			}
			try {
				gepirItem.setLinkUri(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("linkUri"))));
			} catch (Exception ex) {
			}
			try {
				gepirItem.setManufacturerGln(FormatUtil.RidNull(String.valueOf(soapChilds.getProperty("manufacturerGln"))));
			} catch (Exception ex) {
			}
			try {
				SoapPrimitive netContentSoapPrimitive = (SoapPrimitive) soapChilds.getProperty("netContent");

				gepirItem.setNetContent(FormatUtil.RidNull(String.valueOf(netContentSoapPrimitive)));

				// The unit attribute is stored without FormatUtil.RidNull; if netContent is
				// absent, both netContent and uom stay unset.
				String uom = netContentSoapPrimitive.getAttributeAsString("uom");
				gepirItem.setUom(uom);
			} catch (Exception ex) {
			}

			try {
				gepirItem.setTradeItemUnitDescriptor(String.valueOf(soapChilds.getProperty("tradeItemUnitDescriptor")));
			} catch (Exception ex) {
			}

			// Stops after index 1, so at most two body children are read, and the second
			// overwrites what the first set.
			if (i == 1) {
				break;
			}

		}

		gs1ItemDataArray.add(gs1Header);
		gs1ItemDataArray.add(gepirItem);

		return gs1ItemDataArray;

	}

	/**
	 * Used by both lookups; the header holds the given GLN or GTIN as requesterGln and a fixed
	 * cascade value of "8".
	 */
	private Element buildAuthHeader(String glnOrGtin) {
		Element h = new Element().createElement(namespace, "gepirRequestHeader");

		Element requestId = new Element().createElement(namespace, "requesterGln");
		requestId.addChild(Node.TEXT, glnOrGtin);
		h.addChild(Node.ELEMENT, requestId);

		Element cascade = new Element().createElement(namespace, "cascade");
		cascade.addChild(Node.TEXT, "8");
		h.addChild(Node.ELEMENT, cascade);

		return h;
	}

	// Returns the response body, or null if the call failed.
	protected Object call(String methodName, SoapSerializationEnvelope envelope) {
		// A new transport is made for each call; debug keeps the raw request and response text on
		// that transport.
		HttpTransportSE httpTransport = new HttpTransportSE(this.serviceUrl);
		httpTransport.debug = true;
		Object retObj = null;

		try {
			// On success ksoap2 fills envelope.bodyIn and envelope.headerIn, which the callers
			// read afterwards; every exception is printed and swallowed.
			httpTransport.call(methodName, envelope);

			retObj = envelope.bodyIn;
		} catch (IOException ioException) {
			ioException.printStackTrace();
		} catch (XmlPullParserException xmlException) {
			xmlException.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return retObj;

	}

	/**
	 * Prints nothing when the call fails.
	 */
	public void CallHelloWorld() {
		String methodName = "HelloWorld";
		String nameSpace = "http://www.gepir.org/";
		String result = "";

		SoapObject rpc = new SoapObject(nameSpace, methodName);
		// Unlike the lookups, this envelope sets no dotNet flag and no outgoing header.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope.bodyOut = rpc;

		Object retObj = this.call("http://www.gepir.org/HelloWorld", envelope);
		SoapObject response = (SoapObject) retObj;
		if (response == null) return;

		result = "HelloWorldResult：" + response.getProperty("HelloWorldResult") + "\n";
		System.out.println("Hello AAAA:" + result);

	}

	/**
	 * Sample run that looks up a fixed 13-digit GLN and prints the responder GLN and party name;
	 * 13 digits takes the getGlnByBarcode path in GetOwnerOfGLN.
	 */
	public static void main(String args[]) {
		String glnRequest = "6920927181757";
		GS1WebService gs1WebService = new GS1WebService();

		ArrayList gs1OwnerDataArray = gs1WebService.GetOwnerOfGLN(glnRequest);

		GS1Header gs1Header = (GS1Header) gs1OwnerDataArray.get(0);
		GepirParty gepirParty = (GepirParty) gs1OwnerDataArray.get(1);

		System.out.println("ResponderGln:" + gs1Header.getResponderGln());
		System.out.println("partyName:" + gepirParty.getPartyName());
	}

}
