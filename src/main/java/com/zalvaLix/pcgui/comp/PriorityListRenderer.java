/*
 * Renders a String cell of integers split by Tokenizer on "&" as a sorted, compressed list of
 * ranges, so "5&1&2&3&8" shows as "1-3,5,8".
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.util.Tokenizer;

import java.util.Arrays;

import javax.swing.table.DefaultTableCellRenderer;

public class PriorityListRenderer extends DefaultTableCellRenderer {
    public PriorityListRenderer() {
    }

    public void setValue(Object value) {
	setText(convertListToRange((String) value));
    }

    /**
     * Null or empty input gives "", and a token that is not an integer makes Integer.valueOf
     * throw. The while loop walks a run of consecutive values, then steps back one so that the
     * run's last value follows "-". For example, [1,2,3,5,7,8] gives "1-3,5,7-8", and duplicates
     * are listed twice.
     */
    protected String convertListToRange(String prioList) {
	String response = "";
	if (prioList != null && prioList.length() > 0) {
	    Tokenizer tok = new Tokenizer(prioList, "&");
	    Integer prio[] = new Integer[tok.countTokens()];
	    int i = tok.countTokens();
	    while (i-- > 0) {
		prio[i] = Integer.valueOf(tok.getTokenAt(i));
	    }
	    Arrays.sort(prio);
	    response = "" + prio[0];
	    boolean range = false;
	    for (int i1 = 1; i1 < prio.length; i1++) {
		range = false;
		while (i1 < prio.length && prio[i1].intValue() == prio[i1 - 1].intValue() + 1) {
		    i1++;
		    range = true;
		}
		if (range) {
		    i1--;
		    response = response + "-" + prio[i1];
		} else {
		    response = response + "," + prio[i1];
		}
	    }
	}
	return response;
    }
}
