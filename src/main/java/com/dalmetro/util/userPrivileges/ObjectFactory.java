package com.dalmetro.util.userPrivileges;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.dalmetro.util.userPrivileges package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema
	 * derived classes for package: com.dalmetro.util.userPrivileges
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link XMLPrivileges }
	 * 
	 */
	public XMLPrivileges createPrivileges() {
		// Called by JAXB when it builds a privileges root from XML.
		return new XMLPrivileges();
	}

	/**
	 * Create an instance of {@link XMLCategory}
	 * 
	 */
	public XMLCategory createCategory() {
		return new XMLCategory();
	}

	/**
	 * Create an instance of {@link XMLFeature}
	 * 
	 */
	public XMLFeature createFeature() {
		return new XMLFeature();
	}

	/**
	 * Create an instance of {@link XMLCommand}
	 * 
	 */
	public XMLCommand createCommand() {
		return new XMLCommand();
	}

}
