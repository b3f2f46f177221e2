/*
 * Stand-in for ksoap2's SoapPrimitive (ksoap2 is served by no registry): a text element of a
 * response with its attributes.
 */
package org.ksoap2.serialization;

import java.util.Map;

public class SoapPrimitive {
	String value;
	Map<String, String> attributes;

	public SoapPrimitive(String value, Map<String, String> attributes) {
		this.value = value;
		this.attributes = attributes;
	}

	public String getAttributeAsString(String name) {
		return attributes.get(name);
	}

	@Override
	public String toString() {
		return value;
	}
}
