/*
 * Builds a small transparent panel that stacks a disabled text label above a second label that can
 * hold one of two arrow icons. The constructor lays out both labels in a two-row grid. Callers
 * then set the text and switch the arrow icon. Setting an arrow also changes the arrow label's
 * background to the active caption color.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.pcgui.comp.ArrowIcon;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Shows a direction label with an optional arrow icon below it.
 */
public class DirectionPanel extends JPanel {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    public FieldLabel labelDirection = new FieldLabel();
    private final FieldLabel labelArrow = new FieldLabel();
    /**
     * Both icons are built once and reused; setArrowImage compares its argument with the same
     * value 11 that builds this icon.
     */
    private Icon leftButtonIcon = new ArrowIcon(11);	
    private Icon rightButtonIcon = new ArrowIcon(10);
	
    /**
     * Construct an empty panel.
     */
    public DirectionPanel() {
        // Any exception from jbInit is printed and swallowed, so the panel still gets constructed.
        try    {
            jbInit();
        }  
        catch(Exception ex)  {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception  {
        setOpaque(false);
        setPreferredSize(new Dimension(80, 44));
        setLayout(gridBagLayout1);

        // arrow
        labelArrow.setPreferredSize(new Dimension(35, 20));
        labelArrow.setMinimumSize(new Dimension(35, 20));
        // labelDirection
        labelDirection.setMinimumSize(new Dimension(70, 21));
        labelDirection.setPreferredSize(new Dimension(70, 21));
        // Disabled, so the direction text is always drawn in the look and feel's disabled style.
        labelDirection.setEnabled(false);
	
        // Starts with the control background; setArrowImage later switches it to the active
        // caption color.
        setArrowLeftDefaultColor();

        //  labelDirection
        add(labelDirection, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
        // labelArrow
        add(labelArrow, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 1, 0), 0, 0));
    }

    /**
     * @return text of labelDirection 
     */
    public String getLabelDirection() {
        return labelDirection.getText();
    }
	
    public void setArrowLeftVisibility(boolean isVisible) 
    {
        // Clears the icon whatever the argument is, with the same effect as setNoArrowImage.
        labelArrow.setIcon(null);
    }

    public void setArrowLeftColor() 
    {
        labelArrow.setBackground(SystemColor.activeCaption);	
    }

    public void setArrowLeftDefaultColor()
    {
		labelArrow.setBackground(SystemColor.control);
    }

    public void setArrowImage(int arrowType) 
    {
        // Only 11 selects leftButtonIcon; any other value, such as 10 or 0, selects
        // rightButtonIcon.
        if(11 == arrowType)
            labelArrow.setIcon(leftButtonIcon);
        else
            labelArrow.setIcon(rightButtonIcon);
        // The highlight background stays after setNoArrowImage, until setArrowLeftDefaultColor is
        // called.
        setArrowLeftColor();
    }
	
    public void setNoArrowImage() 
    {
        labelArrow.setIcon(null);
    }

    public void setDirectionText(String text) 
    {
        labelDirection.setText(text);
    }
}
