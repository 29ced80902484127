/*
 * Maps each numeric entry of an &-separated priority list to its quotient by a fixed module value,
 * drops duplicates and passes the result to the parent's range conversion.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.util.Tokenizer;

import java.util.Collection;
import java.util.HashSet;

/**
 * Renders a priority list after dividing each entry by the module value.
 */
public class ModulePriorityListRenderer extends PriorityListRenderer{
	
	/**
	 * element capacity
	 */
	private final transient int module;
	
	public ModulePriorityListRenderer( int moduleValue ) {
		super();
		module =  moduleValue;
	}

	/**
	 * converts priority list to logical elements list
	 */
	@Override
	protected String convertListToRange(String prioList) {
		final StringBuffer strBuffer = new StringBuffer("");
		final Collection<String> setList = new HashSet<String>();
		
		if( prioList != null && prioList.length() > 0  ) {
			final Tokenizer tok = new Tokenizer(prioList, "&");
			for(int i=tok.countTokens(); i-- > 0 ;) {
				// Integer division groups entries: with module 8, "3&9&17" gives 0, 1 and 2, and
				// "8&9" gives 1 only once because the set drops duplicates; module 0 throws
				// ArithmeticException.
				final int current = Integer.valueOf(tok.getTokenAt(i)).intValue()/module;
				setList.add(String.valueOf(current));
			}
			// Order comes from the HashSet, so it need not match the input order.
			final String[] arrayPrio = setList.toArray(new String[setList.size()]);
			for (int i = 0; i < arrayPrio.length; i++) {
				strBuffer.append(arrayPrio[i]);
				strBuffer.append("&");
			}
			// Removes the trailing separator left by the loop.
			strBuffer.deleteCharAt(strBuffer.length()-1);
		} 
		
		return super.convertListToRange(strBuffer.toString());
	}
}
