// Stand-in for the ksoap2 library's PropertyInfo, written from this project's calls.
package org.ksoap2.serialization;

/** Holder that SoapObject.getPropertyInfo fills with a property's name. */
public class PropertyInfo {

	String name;

	public PropertyInfo() {
	}

	public String getName() {
		return name;
	}
}
