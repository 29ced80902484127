package com.talnoTec.util;

/**
 * This version part's name for the common listener list: the logic stands in
 * {@link com.dalmetro.util.ListenerList}.
 */
public class ListenerList extends com.dalmetro.util.ListenerList {

	/**
	 * Fixed so serialized lists stay compatible; this subclass adds no fields.
	 */
	private static final long serialVersionUID = 1L;
}
