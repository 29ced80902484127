/*
 * Transparent radio button in the bold or plain dialog label font and colour. Enabling restores
 * the matching colour, and disabling uses the look and feel's disabled label colour.
 */
package com.dalmetro.pcgui.comp;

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
     * Chooses which colour pair setEnabled restores; the no-argument constructor keeps bold.
     */
    private boolean isBold = true;
    /**
     * Read once from UIManager's Label.disabledForeground when the class loads.
     */
    private static final Color disableColor = (Color)UIManager.get("Label.disabledForeground");

    public DialogRadioButton() {
        setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
        setOpaque(false);
    }
    
    public DialogRadioButton(boolean isBold) {
    	this.isBold = isBold;
    	if ( isBold) {
    		setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
            setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
    	}
    	else {
    		setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
            setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
    	}
        setOpaque(false);
    }

    @Override
    public void setEnabled(boolean b) {
        // Unlike the other dialog components, this calls super.setEnabled before passing the level
        // to MLSupportUtil, so Swing's state is also set directly.
        super.setEnabled(b);
        MLSupportUtil.setEnabled(this, supportType, b);
        if(isBold)
        	super.setForeground(b ? UIResources.getColorResource("Dialog.BoldLabel.FG") : disableColor);
        else
        	super.setForeground(b ? UIResources.getColorResource("Dialog.PlainLabel.FG") : disableColor);
    }

    public void setSupport(int supportType) {
        this.supportType = supportType;

        MLSupportUtil.setSupport(this, supportType);
    }

    public void paint(Graphics g) {
        // Nothing is drawn at level 1.
        if (supportType != 1)
            super.paint(g);
    }

    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }
}
