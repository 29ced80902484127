/*
 * Panel holding an up and a down arrow button side by side, each with a raised bevel border and
 * the entity-table background colour. The grid bag gives both equal weight, so they split the
 * width evenly.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.pcgui.UIResources;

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

class PanelButtons
        extends JPanel {

    /**
     * Both buttons are public fields, so owners can register listeners or restyle them directly.
     */
    public BasicArrowButton buttonUp = new BasicArrowButton(BasicArrowButton.NORTH);
    public BasicArrowButton buttonDown = new BasicArrowButton(BasicArrowButton.SOUTH);

    PanelButtons() {
        // Each button gets its own border instance, built with the same white highlights and the
        // two grey shadow colours.
        Border bevelBorder1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,
                Color.white, Color.white,
                new Color(118, 118, 122),
                new Color(169, 170, 175));
        Border bevelBorder2 = BorderFactory.createBevelBorder(BevelBorder.RAISED,
                Color.white, Color.white,
                new Color(118, 118, 122),
                new Color(169, 170, 175));
        FlowLayout flowLayout1 = new FlowLayout();
        this.setLayout(new GridBagLayout());
        buttonDown.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        buttonUp.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        flowLayout1.setHgap(0);
        flowLayout1.setVgap(0);
        buttonUp.setBorder(bevelBorder1);
        buttonDown.setBorder(bevelBorder2);
        // Up sits in column 0 and down in column 1; both span two rows with weight 1.0 and BOTH
        // fill, so each takes half the width and the full height.
        this.add(buttonUp,
                new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        this.add(buttonDown,
                new GridBagConstraints(1, 0, 1, 2, 1.0, 1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    public void buttonDown_actionPerformed(ActionEvent e) {
    }

    public void buttonUp_actionPerformed(ActionEvent e) {
    }
}
