/*
 * Builds a panel of two arrow buttons, up in column 0 and down in column 1, with raised bevel
 * borders. RuleButtonRenderer extends it and RuleButtonsTableCellEditor holds an instance, and
 * both re-enable and recolour the public buttons for each row.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.pcgui.UIResources;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicArrowButton;

class RulePanelButtons extends JPanel {
	/** the "up" button*/
	public BasicArrowButton buttonUp = new BasicArrowButton(BasicArrowButton.NORTH);

	/**the "down" button*/
	public BasicArrowButton buttonDown = new BasicArrowButton(BasicArrowButton.SOUTH);



	/**constructor - create new panel with buttons and define the buttons design
	 */
	RulePanelButtons(){
		// Bevel type 0 is BevelBorder.RAISED; each button gets its own border object built from
		// the same colours.
		Border border1 = BorderFactory.createBevelBorder(0,Color.white,
			Color.white,	new Color(118, 118, 122),	new Color(169, 170, 175));
		Border border2 = BorderFactory.createBevelBorder(0,Color.white,
			Color.white,	new Color(118, 118, 122),	new Color(169, 170, 175));
		FlowLayout flowLayout = new FlowLayout();

		this.setLayout(new GridBagLayout());
		// Starting colour only; the renderer and editor reset it for each row.
		buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		flowLayout.setHgap(0);
		flowLayout.setVgap(0);
		buttonUp.setBorder(border1);
		buttonDown.setBorder(border2);

		/*init the panel*/
		this.add(buttonUp,     new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0
            , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// Both buttons span two rows and share weightx 1.0 with BOTH fill, so each takes half the
		// panel width and its full height.
		this.add(buttonDown,     new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0
	            , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

}
