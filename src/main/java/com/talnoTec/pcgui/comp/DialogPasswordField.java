/*
 * Password field whose text is held in a TL1StringDocument, which the Swing text component
 * constructor obtains through createDefaultModel. Its enabled look swaps between the colours
 * captured at construction and a white or resource background. Painting is skipped when the
 * support type is 1.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

/**
 * Password pane which hide entered string to password char. 
 */

public class DialogPasswordField extends JPasswordField implements MLSupportable  {
    public DialogPasswordField() {
        super();
        setColumns(15);
        // Captured after the superclass constructor so that setEnabled can restore the
        // look-and-feel colours later.
        disable_foreground = getDisabledTextColor();
        foreground = getForeground();
    }

    protected Document createDefaultModel() {
        return new TL1StringDocument();
    }

    public void setText(String text) {
        // Empty text moves the caret to the start before the document is replaced.
        if ((text != null) && (text.length() == 0))
            setCaretPosition(0);
        super.setText(text);
    }
    
    public void setEnabled(boolean enabled) 
    {
        MLSupportUtil.setEnabled(this,supportType,enabled);
        setForeground(enabled ? foreground : disable_foreground);
        super.setBackground(enabled
            ? Color.white
            : UIResources.getColorResource("Dialog.TextField.BG"));
    }

    public void setSupport(int supportType) { 
        this.supportType = supportType;
        MLSupportUtil.setSupport(this,supportType);
    }

    public void paint(Graphics graph) {
        if (supportType != 1)
            super.paint(graph);
    }
    /** 
     * returns original setEnabled()
     */
    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }
    
    
    public boolean isNotInLength(int minLength, int maxLength){
    	int length = getPassword().length;
    	// Bounds are inclusive: with 4 and 8, lengths 3 and 9 return true, while 4 and 8 return
    	// false.
    	if ((length < minLength) || (length > maxLength)){
    		return true;
    	}
    	
    	return false;
    }

    // == Private Fields ============================================

    private Color foreground;
    private Color disable_foreground;
    private int supportType = 3;
}
