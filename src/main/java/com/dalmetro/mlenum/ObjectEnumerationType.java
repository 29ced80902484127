package com.dalmetro.mlenum;

import com.dalmetro.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * base class for generating enumeration types, the constructor of this class is defined to be private/protected because we want to limit access to generating derived enumerated
 * types to derived classes only even if they are located in other packages.
 * 
 */

public abstract class ObjectEnumerationType {

	/**
	 * whenever an enum value is allocated a reference will be added to it in the following enumHash dictionary, access is protected
	 */
	static protected HashMap<Class<?>, ArrayList<ObjectEnumerationType>> enumHash = new HashMap<Class<?>, ArrayList<ObjectEnumerationType>>();
	private Object value;
	private String desc;

	private String localString;

	/**
	 * @param value
	 *            sets the enumerated value to the specified object. Using the object parameter rather than a String makes
	 *            it possible to use Strings, Integers etc.
	 */
	protected ObjectEnumerationType(Object value) {
		this(value, "");
	}

	/**
	 * @param value
	 *            sets the enumerated value to the specified string, add this enum to the common static enumHash
	 * @param desc
	 *            a textual description added to the enum value
	 */
	protected ObjectEnumerationType(Object value, String desc) {
		this.value = value;
		this.desc = desc;
		Class<?> myClass = this.getClass();
		// Each concrete class keeps its own list, keyed by the runtime class, so subclasses never
		// share or see each other's values.
		ArrayList<ObjectEnumerationType> enums = enumHash.get(myClass);
		if (enums == null) {
			enums = new ArrayList<ObjectEnumerationType>();
			enumHash.put(myClass, enums);
		}
		// Registration happens in the constructor, so a value exists in the lookup only after its
		// class's static initializer has run.
		enums.add(this);
	}

	/**
	 * Same registration as above; this is the only constructor that sets localString, so the
	 * others leave it null.
	 */
	protected ObjectEnumerationType(Object value, String desc, String localString) {
		this.value = value;
		this.localString = localString;

		this.desc = desc;
		Class<?> myClass = this.getClass();
		ArrayList<ObjectEnumerationType> enums = enumHash.get(myClass);
		if (enums == null) {
			enums = new ArrayList<ObjectEnumerationType>();
			enumHash.put(myClass, enums);
		}
		enums.add(this);
	}

	/**
	 * @return returns the value of this enumerated type
	 */
	public Object getValue() {
		return this.value;
	}

	public String getLocalString() {
		return this.localString;
	}

	/**
	 * @return returns all the possible enumerated values which were generated for the current class
	 */
	public ObjectEnumerationType[] getValues() {
		return getValues(this.getClass());
	}

	/**
	 * a dummy toValue method for the enum base class, in case all the derived enums would like to define a toValue method. For the current base class returns the unchanged value
	 * 
	 * @param s
	 *            a string describing an enum
	 * @return the unchanged string
	 */
	public static Object toValue(String s) {
		return (Object) s;
	}

	/**
	 * @param c specifies the specific type of enumeration to be returned
	 * @return returns all the possible enumerated types for the specified enumeration class
	 */
	public static ObjectEnumerationType[] getValues(Class<?> c) {
		// Reading enumHash before the class is initialized would find no entry, because the static
		// fields are what register the values.
		forceInit(c);
		ArrayList<ObjectEnumerationType> arr = enumHash.get(c);
		// A class with no registered values is treated as a programming error rather than
		// returning an empty array.
		if (arr == null)
			throw new InternalSoftwareException("Enumeration " + c.getName() + " not found");
		ObjectEnumerationType[] values = new ObjectEnumerationType[arr.size()];
		arr.toArray(values);
		return values;
	}

	/**
	 * @param value
	 *            a value representing a specific object of specific enumeration class
	 * @param c
	 *            the enumeration class within which to look for the enumerated type
	 * @return the object represented by the value
	 * @throws InternalSoftwareException
	 *             if no enumerated value of class c matches the value
	 */
	public static ObjectEnumerationType getByValue(Object value, Class<?> c) {
		forceInit(c);
		ArrayList<ObjectEnumerationType> enums = enumHash.get(c);
		// A class with no registered values makes enums null here and throws NullPointerException.
		// Matching uses equals, so it is exact and case-sensitive.
		for (int i = 0; i < enums.size(); i++)
			if (enums.get(i).value.equals(value))
				return enums.get(i);
		throw new InternalSoftwareException("Enumeration not found");
	}

	/**
	 * Returns null here; subclasses hide this static method with their own default, and a call
	 * resolves by the declared class, not the instance.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return null;
	}

	@Override
	public String toString() {
		return value.toString();
	}

	// loads and initializes the class so its static enum values are registered in enumHash
	public static Class<?> forceInit(Class<?> klass) {
		try {
			// Passing true to forName runs the static initializer, which constructs and registers
			// the values; nothing happens if it has already run.
			Class.forName(klass.getName(), true, klass.getClassLoader());
		} catch (ClassNotFoundException e) {
			e.printStackTrace(); // can't happen
		}
		return klass;
	}

	public String getDesc() {
		return this.desc;
	}

}
