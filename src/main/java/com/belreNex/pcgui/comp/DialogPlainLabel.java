/*
 * Label using the dialog plain-label font and color, whose text is never left empty, with enabling
 * and painting tied to a support type passed to MLSupportUtil.
 */
package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class DialogPlainLabel extends JLabel implements MLSupportable {
	private int supportType = 3;
	/**
	 * Shared formatter that renders integers in the default locale's number style, e.g. 12345 as
	 * "12,345" in an English locale.
	 */
	private static MessageFormat integerFormat = new MessageFormat("{0, number}");
	
    public DialogPlainLabel(String text) {
        super(text);
        setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
		setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));            
    }
    
    public DialogPlainLabel() {
    	this (null);
    }

	public void setSupport(int supportType) {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this,supportType);
    }
    
    public void paint(Graphics graph) {
    	if (supportType!=1) {
    		super.paint(graph);
    	}
    }
    public void setText(String text) {
    	// Null or empty text becomes a single space so the label keeps a text line's height in
    	// layout.
    	if (text == null || text.length() == 0) {
    		super.setText(" ");
    	}
    	else {
    		super.setText(text);
    	}
    }
 
   public void setText(Object obj) {
        // Null ends up as a single space through setText(String); Integers are formatted with
        // grouping; anything else uses toString.
        if(obj == null) {
        	setText("");
        }
        else if(obj instanceof Integer) {
    		setText(integerFormat.format(new Object[]{obj}));
        }
        else {
        	setText(obj.toString());
        }
    }
    
    
	@Override
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this,supportType,enabled);
		// The disabled foreground comes from the look-and-feel's disabled label color.
		super.setForeground(enabled? 
				UIResources.getColorResource("Dialog.PlainLabel.FG") : 
				(Color)UIManager.get("Label.disabledForeground"));
    }
    
	@Override
    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }
}
