// Stand-in for the ksoap2 library's SoapObject, written from this project's calls.
package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * A named SOAP object: an ordered list of named properties. A request is built with
 * addProperty; a parsed reply keeps each child element as a property under its local name.
 */
public class SoapObject {

	protected String namespace;
	protected String name;
	private final ArrayList<String> propertyNames = new ArrayList<String>();
	private final ArrayList<Object> propertyValues = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Appends a property; the value may be a String, a number, a Boolean, null or a SoapObject. */
	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}

	public int getPropertyCount() {
		return propertyValues.size();
	}

	public Object getProperty(int index) {
		return propertyValues.get(index);
	}

	/** The first property with this name; throws when there is none. */
	public Object getProperty(String name) {
		int index = propertyNames.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return propertyValues.get(index);
	}

	public void getPropertyInfo(int index, PropertyInfo info) {
		info.name = propertyNames.get(index);
	}

	String getPropertyName(int index) {
		return propertyNames.get(index);
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(name).append('{');
		for (int i = 0; i < propertyValues.size(); i++) {
			buf.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
		}
		return buf.append('}').toString();
	}
}
