package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/** This ia a button specially designed for dialog boxes. */
public class DialogButton extends JButton implements MLSupportable {

	/** Indicates what kind of Multi-Lingual support the component provides. */
    private int supportType = 3;

	public DialogButton(Action action) {
		super(action);
		initialize();
	}

	public DialogButton(String text) {
		super(text);
		initialize();
	}

	public DialogButton(Icon icon) {
		super(icon);
		initialize();
	}

	public DialogButton(String text, Icon icon) {
		super(text, icon);
		initialize();
	}

	public DialogButton() {
		initialize();
	}

	private void initialize() {
		// setting UI properties of this button independently of LAF
		setMaximumSize(new Dimension(9999, 19));
		setFocusPainted(false);
		setForeground(UIResources.getColorResource("Dialog.Button.FG"));
		setBackground(UIResources.getColorResource("Dialog.Button.BG"));
		setFont(UIResources.getFontResource("Dialog.Button.FONT"));
		setMargin(new Insets(1, 14, 1, 14));
	}
	
    /**
     * @see com.talnoTec.version.MLSupportable#setSupport(int)
     */
    public void setSupport(int supportType) {
    	// The value is stored before delegating so paint() and setEnabled() see the new support
    	// type.
    	this.supportType = supportType;
    	MLSupportUtil.setSupport(this, supportType);
    }

    /**
     * 
     * Paint this button excluding text in a language if its local strings are
     * not set according to the current value of language support
     * (<code>supportType</code>).
     * 
     * @see javax.swing.JComponent#paint(Graphics)
     */
    public void paint(Graphics graph) {
    	// painting the button excluding text with mismatching local string
        if (supportType != 1) super.paint(graph);
    }

    /**
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {
    	// setting enabled property through the Multi-Lingual support utility
        MLSupportUtil.setEnabled(this, supportType, enabled);
    }

    /**
     * @see com.talnoTec.version.MLSupportable#doEnable(boolean)
     */
    public void doEnable(boolean enabled) {
        // Called back by MLSupportUtil; going straight to the superclass avoids recursing into the
        // overridden setEnabled().
        super.setEnabled(enabled);
    }
}
