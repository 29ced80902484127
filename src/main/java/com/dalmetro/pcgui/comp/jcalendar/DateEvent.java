package com.dalmetro.pcgui.comp.jcalendar;

import java.util.EventObject;

/** Date change event; its source is the calendar whose date changed. */
public class DateEvent extends EventObject {

	/**
	 * The source must not be null; EventObject throws IllegalArgumentException for it.
	 */
	public DateEvent(Object source) {
		super(source);
	}
}
