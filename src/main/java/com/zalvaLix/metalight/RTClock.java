/*
 * Clock variant whose sync properties are bound to its fields by reflection. A static block maps
 * each SyncProperty to a field of RTClock or Clock, and getProperties() hands that map to the
 * generic property handling of the base class. A missing field stops class initialization.
 */
package com.zalvaLix.metalight;

import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties210.SyncProperty;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the clock
 */
public class RTClock extends Clock {

	/**
	 * Shared by every instance: the keys are Property values and the values are the reflected
	 * Field objects.
	 */
	private static HashMap properties = new HashMap();

	/**
	 * Associates a property with a field
	 * 
	 * @param prop
	 *            The property
	 * @param fldName
	 *            The name of the field
	 */
	private static void associateProperty(Property prop, String fldName) throws NoSuchFieldException {
		Field fld;

		try {
			fld = RTClock.class.getDeclaredField(fldName);
		} catch (Exception exc) {
			// getDeclaredField does not search superclasses, so inherited fields such as primary
			// are looked up on Clock when RTClock does not declare them.
			fld = Clock.class.getDeclaredField(fldName);
		}
		// Lets the reflected field be read and written even when it is not public.
		fld.setAccessible(true);
		properties.put(prop, fld);
	}

	/*
	 * Static section, for associating the fields with the individual properties
	 */
	static {
		try {
			associateProperty(SyncProperty.PRIOK, "priOK");
			associateProperty(SyncProperty.SECOK, "secOK");
			associateProperty(SyncProperty.SEC, "secondary");
			associateProperty(SyncProperty.PRI, "primary");
			associateProperty(SyncProperty.SELECTED, "selected");
			associateProperty(SyncProperty.CLKLOCK, "clkLock");
		} catch (NoSuchFieldException exc) {
			// A misnamed field turns into an InternalSoftwareException during class
			// initialization.
			throw new InternalSoftwareException("One of the RTClock fields not found");
		}
	}

	public RTClock(MetaLightNE ne) {
		super(ne);

	}

	@Override
	public Map getProperties() {
		// Returns the static map itself, so all instances share the same mapping.
		return properties;
	}

	@Override
	public String toString() {
		return "RTClock:  pri='" + ((primary == null) ? "---" : primary.toString()) + "' sec='" + ((secondary == null) ? "---" : secondary.toString()) + "' priok='" + priOK
				+ "' secok='" + secOK + "' selected='" + selected + "'lock='" + clkLock + "'";
	}

}
