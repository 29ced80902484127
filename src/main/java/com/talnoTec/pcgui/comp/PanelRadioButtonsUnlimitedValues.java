/*
 * Builds a panel for a value that is either unlimited or explicit. It holds a bold caption and two
 * radio buttons in one button group, so selecting one deselects the other. The explicit button is
 * followed by a text field, a units label and a range label. Callers fill in every text and the
 * selection through the setters after construction.
 */
package com.talnoTec.pcgui.comp;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class PanelRadioButtonsUnlimitedValues extends JPanel{
	private final EnumerationRadioButton rb_withValue= new EnumerationRadioButton();
	private final EnumerationRadioButton rb_unlimited= new EnumerationRadioButton();
	private final EnumerationButtonGroup group_rb=new EnumerationButtonGroup();
	
	private final DialogBoldLabel labelFieldValue=new DialogBoldLabel();
	private DialogTextField textFiledValue = new DialogTextField();
	private final DialogPlainLabel labelRangeValue=new DialogPlainLabel();
	private DialogBoldLabel labelUnits = new DialogBoldLabel();
	
	public PanelRadioButtonsUnlimitedValues() {
		try {
			jbInit();
		} catch (Exception e) {
		}
	}
	private void jbInit(){
		group_rb.add(rb_withValue);
		group_rb.add(rb_unlimited);

		Insets insetsLabels=new Insets(5, 5, 0, 0);
		Insets insetsValues=new Insets(5, 0, 0, 0);

		GridBagConstraints grid = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0);
		
		add(labelFieldValue, grid);
	
		// One constraints object is mutated between adds, so each setting carries over to later
		// components until it is reset here.
		grid.insets=insetsValues;
		grid.gridx++;
		grid.fill = GridBagConstraints.BOTH;		
		// The unlimited button sits on row 0, spans two columns and takes the spare horizontal
		// space.
		grid.gridwidth=2;
		grid.weightx=1.0;
		add(rb_unlimited, grid);
		
		grid.insets=insetsLabels;
		// Row 1 starts at column 1, so the explicit button lines up under the unlimited one and
		// column 0 stays empty below the caption.
		grid.gridy++;
		grid.gridx=1;
		grid.fill = GridBagConstraints.NONE;
		grid.gridwidth=1;
		grid.weightx=0.0;
		add(rb_withValue, grid);		
		grid.gridx++;
		// A negative left inset pulls the text field 5 pixels toward its radio button.
		grid.insets=new Insets(0,-5,0,0);
		add(textFiledValue,grid);
		grid.gridx++;
		grid.insets=new Insets(0,0,0,0);
		add(labelUnits, grid);
		grid.gridx++;
		grid.insets=new Insets(0,2,0,0);
		add(labelRangeValue, grid);
	
		
	}
	public void setRb_withValueText(String text) {
		rb_withValue.setText(text);
	}
	public void setRb_unlimitedText(String text) {
		rb_unlimited.setText(text);
	}
	public void setLabelFieldValueText(String text) {
		labelFieldValue.setText(text);
	}
	public void setTextFiledValueText(String text) {	
		textFiledValue.setText(text);
	}
	/**
	 * Returns the current contents of the text field.
	 */
	public String setTextFiledValueText() {	
		return textFiledValue.getText();
	}
	public void setLabelRangeValueText(String text) {
		labelRangeValue.setText(text);
	}		
	public void setLabelUnitsText(String text) {
		labelUnits.setText(text);
	}	
	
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
	/**
	 * Switches the enabled state of every input and label except the caption.
	 */
	private void setAllComponenetsState(boolean enabled) {		
		rb_unlimited.setEnabled(enabled);
		rb_withValue.setEnabled(enabled);
		textFiledValue.setEnabled(enabled);
		labelRangeValue.setEnabled(enabled);
		labelUnits.setEnabled(enabled);
	}
		
}
