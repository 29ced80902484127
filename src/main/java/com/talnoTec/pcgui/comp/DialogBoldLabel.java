package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.UIManager;

/** This is a bold label specially designed for dialog boxes. */
public class DialogBoldLabel extends JLabel implements MLSupportable {

	 /** Indicates what kind of Multi-Lingual support the component provides. */
    private int supportType = 3;
    
	public DialogBoldLabel(String text) {
    	super(text);
    	// setting UI properties of this label independently of LAF
        setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
        // Font and colour come from UIResources, so a look-and-feel change does not restyle this
        // label.
        setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
	}

	/** @see javax.swing.JLabel#JLabel(String text) */
	public DialogBoldLabel() {
        // Passing null goes through setText() below, so the label shows a single space instead of
        // being empty.
        this(null);
	}

    /**
     * @see com.talnoTec.version.MLSupportable#setSupport(int)
     */
    public void setSupport(int supportType) {
    	this.supportType = supportType;
    	MLSupportUtil.setSupport(this, supportType);
    }

    /**
     * 
     * Paint this label excluding text in a language if its local strings are
     * not set according to the current value of language support
     * (<code>supportType</code>).
     * 
     * @see javax.swing.JComponent#paint(Graphics)
     */
    public void paint(Graphics graph) {
    	// painting the label excluding text with mismatching local string
        if (supportType != 1) super.paint(graph);
    }

    /**
     * Set the string associated with this label.
     * 
     * @param text
     *            String text to be set
     */
    public void setText(String text) {
    	// setting the portion of text: this is needed to see the border of this label
        if (text == null || text.length() == 0) text = " ";
        // An empty or null text is replaced by a space so the label keeps a non-zero height and
        // its border stays visible.
        super.setText(text);
    }
    
    /**
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {
    	// setting enabled property through the Multi-Lingual support utility
        MLSupportUtil.setEnabled(this, supportType, enabled);        
        // changing color, if needed
        super.setForeground(enabled ? UIResources.getColorResource("Dialog.BoldLabel.FG") : 
        	(Color) UIManager.get("Label.disabledForeground"));
    }

    /**
     * @see com.talnoTec.version.MLSupportable#doEnable(boolean)
     */
    public void doEnable(boolean enabled) {
        // Called back by MLSupportUtil; going straight to the superclass avoids recursing into the
        // overridden setEnabled().
        super.setEnabled(enabled);
    }

    /**
     * @return the kind of Multi-Lingual support the component provides
     */
    public int getSupport() {
        return supportType;
    }
}
