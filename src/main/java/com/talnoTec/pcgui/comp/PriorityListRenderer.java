/*
 * Table cell renderer that shows an &-separated list of numbers in ascending order with
 * consecutive runs collapsed, so "5&1&2&3&7" displays as "1-3,5,7". Null or empty input shows an
 * empty string.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.util.Tokenizer;

import java.util.Arrays;

import javax.swing.table.DefaultTableCellRenderer;

public class PriorityListRenderer extends DefaultTableCellRenderer {
	public PriorityListRenderer() {
		super();
	}
	@Override
	public void setValue(Object value) {
		setText(convertListToRange((String)value));
	}
	/**
		Take the &-delimited string of numbers passed to this method and convert
		it into consective integer ranges as appropriate.
	*/
	protected String convertListToRange(String prioList) {
		String response = "";
		if (prioList != null && prioList.length() > 0) {
			Tokenizer tok = new Tokenizer(prioList, "&");
			Integer[] prio = new Integer[tok.countTokens()];
			for (int i = tok.countTokens(); i-- > 0;) {
				prio[i] = Integer.valueOf(tok.getTokenAt(i));
			}
			Arrays.sort(prio);
			response = "" + prio[0];
			boolean range = false;
			for (int j = 1; j < prio.length; j++) {
				range = false;
				while (j < prio.length && prio[j].intValue() == prio[j - 1].intValue() + 1) {
					j++;
					range = true;
				}
				if (range) {
						// Steps back onto the run's last number, because the while loop stopped
						// one past it. The for increment then moves on to the next unprinted
						// number.
						j--;
						response += "-" + prio[j];
					} else {
						response += "," + prio[j];
				}
			}
		}
		return response;
	}

}
