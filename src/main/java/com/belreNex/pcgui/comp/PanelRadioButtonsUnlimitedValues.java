/*
 * Offers a choice between an unlimited setting and an entered value. A bold label, two grouped
 * radio buttons, a text field and a range label are placed on a two-row GridBagLayout. The public
 * accessors only set texts, set or read the selection and expose the text field, so callers own
 * all parsing and validation of the entered value.
 */
package com.belreNex.pcgui.comp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class PanelRadioButtonsUnlimitedValues extends JPanel {

	private final EnumerationRadioButton rb_withValue = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_unlimited = new EnumerationRadioButton();
	/**
	 * Putting both buttons in one group makes selecting one deselect the other.
	 */
	private final EnumerationButtonGroup group_rb = new EnumerationButtonGroup();

	private final DialogBoldLabel labelFieldValue = new DialogBoldLabel();
	private DialogTextField textFiledValue = new DialogTextField();
	private final DialogPlainLabel labelRangeValue = new DialogPlainLabel();
	private DialogBoldLabel labelUnits = new DialogBoldLabel();

	public PanelRadioButtonsUnlimitedValues() {
		try {
			jbInit();
		} catch (Exception e) {

		}
	}

	private void jbInit() {
		this.setLayout(new GridBagLayout());
		this.setOpaque(false);

		group_rb.add(rb_withValue);
		group_rb.add(rb_unlimited);

		Insets insetsLabels = new Insets(0, 5, 0, 0);
		Insets insetsValues = new Insets(0, 0, 0, 0);
		// Row 0, column 0 holds the field label, with a 5-pixel left inset and no stretching.
		GridBagConstraints grid = new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels,
				0, 0);
		this.add(labelFieldValue, grid);

		grid.insets = insetsValues;
		grid.gridx++;
		grid.fill = GridBagConstraints.BOTH;
		// The unlimited button starts at column 1, spans three columns and fills its cell, so it
		// takes up the width to the right of the label.
		grid.gridwidth = 3;
		grid.weightx = 1;
		this.add(rb_unlimited, grid);

		grid.insets = insetsValues;
		// Row 1 restarts at column 1, below the unlimited button. Width and fill are reset so the
		// value controls keep their preferred sizes.
		grid.gridy++;
		grid.gridx = 1;
		grid.fill = GridBagConstraints.NONE;
		grid.gridwidth = 1;
		grid.weightx = 1;
		this.add(rb_withValue, grid);

		grid.weightx = 1;
		grid.insets = new Insets(0, 20, 0, 0);
		this.add(textFiledValue, grid);

		grid.weightx = 1;
		grid.gridx++;
		// The negative 160-pixel left inset pulls the range label left, back over the space of the
		// preceding cell.
		grid.insets = new Insets(0, -160, 0, 0);
		this.add(labelRangeValue, grid);
	}

	// /////////////////////////////////////////////////////////////
	// /////// Basic Functions
	// /////////////////////////////////////////////////////////////
	public void setRb_withValueText(String txt) {
		rb_withValue.setText(txt);
	}

	public void setRb_unlimitedText(String txt) {
		rb_unlimited.setText(txt);
	}

	public void setLabelFieldValueText(String txt) {
		labelFieldValue.setText(txt);
	}

	public void setTextFiledValueText(String txt) {
		textFiledValue.setText(txt);
	}

	public String getTextFiledValueText() {
		return textFiledValue.getText();
	}

	/**
	 * Returns the live field, so callers can attach listeners or change its state directly.
	 */
	public DialogTextField getTextFiledValue() {
		return textFiledValue;
	}

	public void setLabelRangeValueText(String txt) {
		labelRangeValue.setText(txt);
	}

	public void setLabelUnitsText(String txt) {
		labelFieldValue.setText(txt);
	}

	/**
	 * Because of the group, selecting this button clears the unlimited one. Passing false may
	 * leave both unselected, depending on the group implementation.
	 */
	public void setRb_withValueSelected(boolean selected) {
		rb_withValue.setSelected(selected);
	}

	public void setRb_unlimitedSelected(boolean selected) {
		rb_unlimited.setSelected(selected);
	}

	public boolean isRb_withValueSelected() {
		return rb_withValue.isSelected();
	}

	public boolean isRb_unlimitedSelected() {
		return rb_unlimited.isSelected();
	}

	public void setLabelFieldValueVisible(boolean visible) {
		labelFieldValue.setVisible(visible);
	}

}
