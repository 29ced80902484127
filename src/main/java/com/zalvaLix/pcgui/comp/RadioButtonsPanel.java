/*
 * Builds one EnumerationRadioButton per StringEnumeration and puts them all in one ButtonGroup, so
 * at most one is selected. They are laid out with GridBagLayout in array order, in a single row or
 * column.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.mlenum.StringEnumeration;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public class RadioButtonsPanel extends JPanel {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private EnumerationRadioButton[] radioButtons;
    private boolean isHorizan;

    public RadioButtonsPanel(StringEnumeration[] radioObjects, boolean horizan) {
	// Any exception, including one from a null array, is only printed. The panel is then left with
	// some or none of its buttons.
	try {
	    StringEnumeration[] radioButtonsName = radioObjects;
	    isHorizan = horizan;
	    radioButtons = new EnumerationRadioButton[radioButtonsName.length];
	    ButtonGroup buttonGroup = new ButtonGroup();
	    for (int i = 0; i < radioButtonsName.length; i++) {
		radioButtons[i] = new EnumerationRadioButton(radioObjects[i]);
		buttonGroup.add(radioButtons[i]);
	    }
	    jbInit();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    void jbInit() throws Exception {
	setOpaque(false);
	setLayout(gridBagLayout1);
	for (int i = 0; i < radioButtons.length; i++) {
	    if (isHorizan)
		this.add(radioButtons[i], new GridBagConstraints(i, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    else
		this.add(radioButtons[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	}
    }

    /**
     * Returns the index of the first selected button, or 0 when none is selected. That 0 cannot be
     * told apart from the first button being selected.
     */
    private int getRadioButtonSelected() {
	for (int i = 0; i < radioButtons.length; i++) {
	    if (radioButtons[i].isSelected()) return i;
	}
	return 0;
    }
}
