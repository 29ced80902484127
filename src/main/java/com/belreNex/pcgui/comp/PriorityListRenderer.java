package com.belreNex.pcgui.comp;

import com.dalmetro.util.Tokenizer;

import java.util.Arrays;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * A default table cell renderer that formats the queue priority list in a more
 * readable form, as sorted numbers with consecutive runs shown as ranges.
 */
public class PriorityListRenderer extends DefaultTableCellRenderer {

	/** Convert value list to string range and set the text of the cell. */
	@Override
	public void setValue(Object value) {
		// Non-String values throw ClassCastException; null yields an empty cell.
		setText(convertListToRange((String) value));
	}

	/** Convert a queues priority list into a string range. */
	protected String convertListToRange(String prioList) {
		String response = "";
		if (prioList != null && prioList.length() > 0) {
			Tokenizer tok = new Tokenizer(prioList, "&");
			Integer prio[] = new Integer[tok.countTokens()];
			for (int i = tok.countTokens(); i-- > 0;)
				prio[i] = Integer.valueOf(tok.getTokenAt(i));
			Arrays.sort(prio);
			response += prio[0];
			boolean range = false;
			for (int i = 1; i < prio.length; i++) {
				range = false;
				// Advances past each run of consecutive values; stepping back one index afterwards
				// leaves i on the run's last value for the "-" form.
				while ((i < prio.length)
						&& (prio[i].intValue() == prio[i - 1].intValue() + 1)) {
					i++;
					range = true; // in range
				}
				if (range)
					response += "-" + prio[--i];
				else
					response += "," + prio[i];
			}
		}
		return response;
	}
}
