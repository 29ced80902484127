/*
 * A transparent panel that stacks a direction text label above an arrow label in a two-row grid
 * bag layout. Callers set the text with setDirectionText and pick an arrow with setArrowImage,
 * which also switches the arrow label's background to the active caption colour. setNoArrowImage
 * clears the icon, and setArrowLeftDefaultColor restores the control colour. Building the panel
 * runs jbInit once from the constructor.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.pcgui.comp.ArrowIcon;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JPanel;

public class DirectionPanel extends JPanel
{
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private DialogBoldLabel labelDirection = new DialogBoldLabel();
	private final DialogBoldLabel labelArrow = new DialogBoldLabel();
	private Icon leftButtonIcon = new ArrowIcon(11);
	private Icon rightButtonIcon = new ArrowIcon(10);

	public DirectionPanel()
	{
		try
		{
			// A failure here is only printed, so the panel may end up without some of its labels.
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	 
	void jbInit() throws Exception
	{
		this.setOpaque(false);
		this.setPreferredSize(new Dimension(80, 44));
		this.setLayout(gridBagLayout1);
		
		labelArrow.setPreferredSize(new Dimension(35, 20));
		labelArrow.setMinimumSize(new Dimension(35, 20));
		labelDirection.setMinimumSize(new Dimension(70, 21));
		labelDirection.setPreferredSize(new Dimension(70, 21));
		labelDirection.setEnabled(false);
	
		setArrowLeftDefaultColor();
		// Row 0 holds the direction text, indented 20 pixels; row 1 holds the arrow, indented 30
		// pixels.
		this.add(labelDirection, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	            new Insets(5, 20, 0, 0), 0, 0));
		this.add(labelArrow, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
	            new Insets(0, 30, 1, 0), 0, 0));
	}

	public String getLabelDirection() {
		return labelDirection.getText();
	}

	public void setArrowLeftVisibility(boolean isVisible)
	{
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
	
	/**
	 * Shows the left arrow icon for type 11, the right arrow icon otherwise.
	 * @param arrowType The arrow direction type
	 */
	public void setArrowImage(int arrowType)
	{
		// Only 11 selects the left icon; any other value, including 10, shows the right icon.
		if(11 == arrowType)
		{
			labelArrow.setIcon(leftButtonIcon);
		}
		else
		{
			labelArrow.setIcon(rightButtonIcon);
		}
		setArrowLeftColor();
	}
	
	public void setNoArrowImage()
	{
		labelArrow.setIcon(null);
	}

	public void setDirectionText(String labelText)
	{
		labelDirection.setText(labelText);
		labelDirection.repaint();
		
	}


}
