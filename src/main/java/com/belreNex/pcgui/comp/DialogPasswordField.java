/*
 * Password field whose text lives in a TL1StringDocument, with enabling and painting driven by a
 * support type shared with MLSupportUtil. The constructor saves the initial foreground and
 * disabled-text colors so setEnabled can swap between them.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

public class DialogPasswordField extends JPasswordField implements MLSupportable {
    private Color foreground;
    private Color disable_foreground;
    private int supportType = 3;
	
	public DialogPasswordField() {
		super();
		setColumns(15);
		disable_foreground = getDisabledTextColor();
		foreground = getForeground();
	}

	@Override
    protected Document createDefaultModel() {
		// JTextField calls this when built without a document, so every instance uses
		// TL1StringDocument.
		return new TL1StringDocument();
    }
	
	@Override
	public void setText(String str) {
		if((str != null) && (str.length() == 0)) {
			// Clearing the text first moves the caret to the start.
			setCaretPosition(0);
		}
		super.setText(str);
	}
    
    
	@Override
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this,supportType,enabled);
        setForeground(enabled?foreground:disable_foreground);
        // Background is set directly: white when enabled, the dialog text-field color when
        // disabled.
        super.setBackground(enabled?Color.white:UIResources.getColorResource("Dialog.TextField.BG"));
    }
    
	@Override
    public void setSupport(int supportType) {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this,supportType);
    }
    
    
	@Override
    public void paint(Graphics graph) {
    	// Support type 1 skips painting altogether.
    	if (supportType!=1) {
    		super.paint(graph);
    	}
    }
    
	@Override
    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }
	
}
