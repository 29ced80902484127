/*
 * Builds a small panel holding an up arrow button and a down arrow button side by side. Both
 * buttons use the entity table background colour and get raised bevel borders with white
 * highlights and two fixed shadow colours. In the GridBagLayout each button takes its own column,
 * spans two rows and has equal weight with BOTH fill, so the two split the panel's space evenly.
 * The buttons are public fields, so code in this package can reach them directly.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.pcgui.UIResources;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicArrowButton;

class PanelButtons extends JPanel {
	public BasicArrowButton buttonUp = new BasicArrowButton(BasicArrowButton.NORTH);
	public BasicArrowButton buttonDown = new BasicArrowButton(BasicArrowButton.SOUTH);

    PanelButtons() {
        // One border object per button, built with identical arguments.
        Border upBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(118,118, 122), new Color(169, 170, 175));
        Border downBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(118, 118, 122), new Color(169, 170, 175));
        FlowLayout flowLayout = new FlowLayout();
        this.setLayout(new GridBagLayout());
        buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        flowLayout.setHgap(0);
        flowLayout.setVgap(0);
        buttonUp.setBorder(upBorder);
        buttonDown.setBorder(downBorder);
        // Up goes in column 0 and down in column 1, with zero insets so the buttons touch.
        this.add(buttonUp, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(buttonDown, new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    public void buttonDown_actionPerformed(ActionEvent e) {
    }

    public void buttonUp_actionPerformed(ActionEvent e) {
    }
}
