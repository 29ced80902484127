/*
 * Dialog text area with the plain-label font, a white background and a lowered bevel border.
 * JTextArea obtains its TL1StringDocument from createDefaultModel during construction.
 */
package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;
import com.dalmetro.util.text.TL1StringDocument;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.text.Document;

/**
 * JTextArea for dialogs.
 * Backed by a TL1StringDocument.
 */
public class DialogTextArea extends JTextArea implements MLSupportable {
    
    /**
     * This field is final, so setSupport forwards a new type to MLSupportUtil without storing it;
     * setEnabled always passes 3, and paint always draws.
     */
    private final int supportType = 3;
    
    public DialogTextArea() {
       super();
       this.setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
       setBackground(Color.white);
       setBorder(BorderFactory.createLoweredBevelBorder());
    }
    
    protected Document createDefaultModel() {
        return new TL1StringDocument();
    }
    
    public void setText(String str){
        // An empty string moves the caret to 0 before the text is cleared; null skips this step.
        if (str != null && str.length() == 0)
            setCaretPosition(0);
        super.setText(str);
    }
    
    public void setSupport(int type){
        MLSupportUtil.setSupport(this,type);
    }
    
    public void paint(Graphics graph) {
       super.paint(graph);
    }
    
    public void setEnabled(boolean enabled){
        MLSupportUtil.setEnabled(this,supportType,enabled);
    }

    public void doEnable(boolean enabled){
        super.setEnabled(enabled);
    }
    
}
