/*
 * A transparent 80 by 44 panel that stacks a disabled direction label above an arrow label in a
 * GridBagLayout. Callers set the direction text and choose an arrow icon. Choosing an icon also
 * switches the arrow label's background to the active-caption system color, while clearing the
 * icon leaves the background as it is. The constructor builds the layout through jbInit and only
 * prints any exception it throws.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.pcgui.comp.ArrowIcon;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JPanel;

public class DirectionPanel extends JPanel {
    // --- Layout fields ---
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    private DialogBoldLabel labelDirection = new DialogBoldLabel();

    private final DialogBoldLabel labelArrow = new DialogBoldLabel();
    
    /**
     * The two ArrowIcon instances are built once and reused by every setArrowImage call.
     */
    private Icon leftButtonIcon = new ArrowIcon(11);
    
    private Icon rightButtonIcon = new ArrowIcon(10);
    
    // --- Construction ---
    public DirectionPanel() {
        super();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * init the panel's components.
     */
    void jbInit() throws Exception {
        setOpaque(false);
        this.setPreferredSize(new Dimension(80, 44));

        this.setLayout(gridBagLayout1);

        labelArrow.setPreferredSize(new Dimension(35, 20));
        labelArrow.setMinimumSize(new Dimension(35, 20));

        labelDirection.setMinimumSize(new Dimension(70, 21));
        labelDirection.setPreferredSize(new Dimension(70, 21));

        labelDirection.setEnabled(false);

        setArrowLeftDefaultColor();

        // Row 0 holds the direction label with a left inset of 20 and row 1 the arrow label with a
        // left inset of 30, both filling horizontally.
        this.add(labelDirection, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
        this.add(labelArrow, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 1, 0), 0, 0));
    }

    public String getLabelDirection() {
        return labelDirection.getText();
    }

    public void setArrowLeftVisibility(boolean isVisible) {
        labelArrow.setIcon(null);
    }

    public void setArrowLeftColor() {
        labelArrow.setBackground(SystemColor.activeCaption);
    }

    public void setArrowLeftDefaultColor() {
        labelArrow.setBackground(SystemColor.control);
    }

    public void setArrowImage(int arrowType) {
        Icon arrowImage;
        // Only the value 11 selects the left icon; every other value, including 10, selects the
        // right one.
        if(11 == arrowType) {
            arrowImage = leftButtonIcon;
        }else {
            arrowImage = rightButtonIcon;
        }
        labelArrow.setIcon(arrowImage);
        setArrowLeftColor();
    }

    public void setNoArrowImage() {
        labelArrow.setIcon(null);
    }

    public void setDirectionText(String text) {
        labelDirection.setText(text);
        labelDirection.repaint();
    }
}
