/*
 * Builds the two-arrow panel used by both the rule renderer and the rule editor: an up arrow and a
 * down arrow side by side, each with a raised bevel border and the table background. The buttons
 * are public fields so those classes can enable, recolour and wire them directly.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.pcgui.UIResources;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicArrowButton;

class RulePanelButtons extends JPanel  {
    public BasicArrowButton buttonUp = new  BasicArrowButton(BasicArrowButton.NORTH);
    public BasicArrowButton buttonDown = new  BasicArrowButton(BasicArrowButton.SOUTH);

    RulePanelButtons()
    {
       Border border = BorderFactory.createBevelBorder(0,Color.white,
                Color.white,
               new Color(118,118,122),
                new Color(169,170,175));

        // A separate, identical border object for the down arrow.
        Border border1 = BorderFactory.createBevelBorder(0,Color.white,
                Color.white,
                new Color(118,118,122),
                new Color(169,170,175));


        FlowLayout layout = new FlowLayout();
        this.setLayout(new GridBagLayout());
        this.buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        this.buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        layout.setHgap(0);
        layout.setVgap(0);
        this.buttonUp.setBorder(border);
        this.buttonDown.setBorder(border1);

        // Up sits at grid column 0 and down at column 1. Both have weight 1.0, fill BOTH and no
        // insets, so they split the cell width equally and take its full height.
        this.add(buttonUp,
                new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0
                        ,GridBagConstraints.WEST
                        ,GridBagConstraints.BOTH
                        , new Insets(0, 0, 0, 0), 0, 0));
        this.add(buttonDown,
                new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0
                        ,GridBagConstraints.WEST
                        ,GridBagConstraints.BOTH
                        , new Insets(0, 0, 0, 0), 0, 0));

    }

}
