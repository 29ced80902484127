package com.belreNex.pcgui.comp;

import com.dalmetro.util.Tokenizer;

import java.util.Collection;
import java.util.HashSet;

/**
 * Specific Priority List Renderer for ML ports - the ports divide by the module id.
 *
 */
public class ModulePriorityListRenderer extends PriorityListRenderer {
	private final transient int module;
	
	/**
	 * @param moduleValue the counter by which the ports divide.
	 */
	public ModulePriorityListRenderer(int moduleValue){
		module=moduleValue;
	}
	
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.comp.PriorityListRenderer#convertListToRange(java.lang.String)
	 */
	@Override
	protected String convertListToRange(String prioList){
		StringBuffer strBuffer = new StringBuffer("");
		Collection<String> setList=new HashSet<String>();
		if(prioList!=null && prioList.length()>0){
			// Tokens must be integers, or valueOf throws NumberFormatException; module must not be
			// zero.
			Tokenizer tok = new Tokenizer(prioList,"&");
			int i=tok.countTokens();
			while(i-->0){
				// Each port number is divided by module with integer division, so with module 4,
				// ports 5&6&9 give 1&1&2, which collapses to 1&2.
				int current = Integer.valueOf(tok.getTokenAt(i)).intValue()/module;
				setList.add(String.valueOf(current));
			}
			// HashSet order is not defined, so the joined list may be out of order before the
			// superclass builds ranges.
			String[] arrayPrio = setList.toArray(new String[setList.size()]);
			for(int index=0;index<arrayPrio.length;index++){
				strBuffer.append(arrayPrio[index]);
				strBuffer.append("&");
			}
			// Drops the trailing "&"; the set is never empty here because the input string was
			// non-empty.
			strBuffer.deleteCharAt(strBuffer.length()-1);
		}
		return super.convertListToRange(strBuffer.toString());
	}
	
}
