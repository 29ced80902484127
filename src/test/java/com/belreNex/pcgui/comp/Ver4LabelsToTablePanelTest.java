package com.belreNex.pcgui.comp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A table of labels takes row names added after its setup as rows of value cells. */
public class Ver4LabelsToTablePanelTest {

	/** Two rows of two values, a row name put in between: the last row takes values (out of bounds before: the value cells kept two rows). */
	@Test
	public void aRowNameAddedGetsItsValueCells() {
		LabelsToTablePanel panel = new LabelsToTablePanel(null);
		panel.initLabelsInTables(2, 2, true, true, null);
		panel.setColumnsFields(new Object[] { "A", "B" });
		panel.addColumnsFields(new Object[] { "X" }, new int[] { 1 });
		panel.setValueText(2, 1, "b");
		assertEquals(" b", panel.getValueText(2, 1));
	}
}
