/*
 * Transparent radio button using either the bold or plain dialog label font and color, with
 * enabled state and painting tied to a support type passed to MLSupportUtil.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JRadioButton;
import javax.swing.UIManager;

public class DialogRadioButton extends JRadioButton implements MLSupportable {
	
	private int supportType = 3;
	/**
	 * Chooses which resource color setEnabled restores; the no-argument constructor keeps it true
	 * to match its bold font.
	 */
	private boolean isBold = true;
	/**
	 * Read from UIManager once when the class loads, so a later look-and-feel change does not
	 * update it.
	 */
	private static final Color disableColor = (Color)UIManager.get("Label.disabledForeground");
	
	/**
	 * Create a bold RadioButton
	 */
	public DialogRadioButton(){
		setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));			        		
		setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		setOpaque(false);
	}

	/**
	 * Create a bold or plain RadioButton
	 */
	public DialogRadioButton(boolean isBold) {
		this.isBold = isBold;
		if(isBold){
			setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));			        		
			setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		}
		else{
			setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));			        		
			setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));		
		}
		setOpaque(false);
	}
	
	@Override
	public void setEnabled(boolean b) {
		// Calls the superclass first, then MLSupportUtil, then resets the foreground for the
		// current style.
		super.setEnabled(b);
        MLSupportUtil.setEnabled(this,supportType,b);		
        if(isBold)
        	super.setForeground(b? UIResources.getColorResource("Dialog.BoldLabel.FG") : disableColor);
        else
        	super.setForeground(b? UIResources.getColorResource("Dialog.PlainLabel.FG") : disableColor);
       
	}
	
	@Override
	public void setSupport(int supportType) {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this,supportType);		
	}
	
	@Override
    public void paint(Graphics g) {
    	// Support type 1 skips painting.
    	if (supportType!=1) {
    		super.paint(g);
    	}
    }
    
	@Override
    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }
}
