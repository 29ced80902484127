/*
 * A radio button that carries one enumeration value, labelled with that value's localized string
 * and styled as a plain dialog label. Its enabled state and painting depend on supportType, which
 * setSupport updates and also hands to MLSupportUtil. setEnabled goes through MLSupportUtil and
 * recolours the text, while doEnable reaches the Swing flag directly.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JRadioButton;
import javax.swing.UIManager;

/** A radio button bound to an enumeration value.
 */
public class EnumerationRadioButton extends JRadioButton implements MLSupportable
{
	/** For ML Support **/
	private int supportType = 3;
	/**
	 * Stays null when the no-argument constructor is used, so getEnumValue then returns null.
	 */
	ObjectEnumerationType value;
	
	public EnumerationRadioButton(ObjectEnumerationType value)
	{
		super(GlobalResources.getLocalString(value));
		this.value = value;
		initUI();
	}// EnumerationRadioButton

	public EnumerationRadioButton()
	{
		super();
		initUI();
	}// EnumerationRadioButton
	
	private void initUI() 
	{
		setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
		setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
		setOpaque(false);
		// Negative insets shrink the margin below zero on each side.
		setMargin(new Insets(-3,-2,-3,-2));
		setFocusPainted(false);
	}// initUI

	public ObjectEnumerationType getEnumValue()
	{
		return value;	
	}// getEnumValue

	//For ML Support
	public void setSupport(int supportType)
	{
		this.supportType = supportType;
		MLSupportUtil.setSupport(this,supportType);
	}// setSupport

	public void paint(Graphics g)
	{
		// With supportType 1 nothing is drawn, and since the button is not opaque the parent shows
		// through.
		if(supportType != 1)
		{
			super.paint(g);
		}
	}// paint

	public void setEnabled(boolean enable)
	{
		MLSupportUtil.setEnabled(this,supportType,enable);
		// The text colour follows the requested state even though MLSupportUtil decides the actual
		// enabling.
		super.setForeground(enable ? UIResources.getColorResource("Dialog.PlainLabel.FG") : (Color)UIManager.get("Label.disabledForeground"));
	}// setEnabled

	public void doEnable(boolean bool)
	{
		super.setEnabled(bool);
	}// doEnable
}// EnumerationRadioButton
