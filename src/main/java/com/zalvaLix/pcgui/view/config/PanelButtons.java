/*
 * Builds a small panel with an up and a down arrow button side by side, each with a raised bevel
 * border and the entity table background colour. Callers reach the buttons through the public
 * fields.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.pcgui.UIResources;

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

class PanelButtons extends JPanel
{

	public BasicArrowButton buttonUp = new BasicArrowButton(BasicArrowButton.NORTH);

	public BasicArrowButton buttonDown = new BasicArrowButton(BasicArrowButton.SOUTH);

	PanelButtons()
	{
		// Two identical borders are built, so each button has its own border instance.
		Border brd1 = BorderFactory.createBevelBorder (BevelBorder.RAISED, Color.white, Color.white, new Color(118, 118, 122), new Color (169,170,175));
		Border brd2 = BorderFactory.createBevelBorder (BevelBorder.RAISED, Color.white, Color.white, new Color(118, 118, 122), new Color (169,170,175));
		FlowLayout layout = new FlowLayout();
		this.setLayout(new GridBagLayout());
		buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		layout.setHgap(0);
		layout.setVgap(0);
		buttonUp.setBorder(brd1);
		buttonDown.setBorder(brd2);
		// Each button spans two grid rows, fills its cell and has weight 1.0, so the two share the
		// width equally: up in column 0, down in column 1.
		this.add(buttonUp, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0,
                  GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0, 0), 0, 0));
		this.add(buttonDown, new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0,
                  GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,0,0, 0), 0, 0));
	}

	/**
	 * Neither handler is registered by this class; behaviour comes from listeners that callers
	 * attach to the public buttons.
	 */
	public void buttonDown_actionPerformed(ActionEvent e)
	{

	}

	public void buttonUp_actionPerformed(ActionEvent e)
	{

	}
}
