/*
 * Builds one radio button per StringEnumeration, all in one ButtonGroup so only one can be
 * selected. jbInit then lays them out with GridBagLayout, either in a single row or a single
 * column, depending on the flag from the constructor.
 */
package com.belreNex.pcgui.comp;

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

	/**
	 * Constructor. Invokes GUI creation method.
	 * @param radioObjects
	 * @param horizan
	 */
	public RadioButtonsPanel(StringEnumeration[] radioObjects, boolean horizan) {
		try {

			StringEnumeration[] radioButtonsName = radioObjects;
			isHorizan = horizan;
			radioButtons = new EnumerationRadioButton[radioButtonsName.length];
			ButtonGroup buttonGroup = new ButtonGroup();
			// Button i wraps radioObjects[i], so the on-screen order follows the array order.
			for (int i = 0; i < radioButtonsName.length; i++) {
				radioButtons[i] = new EnumerationRadioButton(radioObjects[i]);
				buttonGroup.add(radioButtons[i]);
			}
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Component initialization
	void jbInit() throws Exception {

		this.setOpaque(false);
		this.setLayout(gridBagLayout1);
		for (int i = 0; i < radioButtons.length; i++) {

			// In horizontal mode, button i goes to column i of row 0; in vertical mode it goes to
			// row i of column 0. Both modes use a 5-pixel top and left inset and stay at their
			// preferred size.
			if (isHorizan) {
				this.add(radioButtons[i], new GridBagConstraints(i, 0, 1, 1,
						0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

			} else {

				this.add(radioButtons[i], new GridBagConstraints(0, i, 1, 1,
						0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			}

		}
	}

	/**
	 * Returns the index of the first selected button. It also returns 0 when nothing is selected,
	 * so 0 cannot tell "first button" apart from "no selection".
	 */
	private int getRadioButtonSelected() {
		for (int i = 0; i < radioButtons.length; i++) {
			if (radioButtons[i].isSelected())
				return i;
		}
		return 0;
	}

}
