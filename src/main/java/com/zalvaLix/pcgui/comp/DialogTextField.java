/*
 * Dialog text field backed by a TL1StringDocument by default or by a PlainDocument on request. Its
 * preferred and minimum sizes are both fixed at 60 by 21 pixels. Enabling goes through
 * MLSupportUtil with the stored support type, and doEnable reaches JTextField's setEnabled
 * directly.
 */
package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;
import com.dalmetro.util.text.TL1StringDocument;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTextField;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Dialog's TextField.
 */
public class DialogTextField extends JTextField implements MLSupportable {

    private int supportType = 3;

    /** Creates a new instance of DialogTextField */
    public DialogTextField(boolean tl1Enabled) {
        // true selects a TL1StringDocument and false a PlainDocument; the casts give both branches
        // the common Document type.
        this(tl1Enabled ? (Document)new TL1StringDocument() : (Document)new PlainDocument());
    }
    
    public DialogTextField() {
        this(new TL1StringDocument());
    }
    
    private DialogTextField(Document doc) {
       super(doc, "", 15);

       // The fixed 60x21 preferred size replaces the width that the 15 columns would otherwise
       // give.
       setPreferredSize();
       setMinimumSize();
    }

    public void setText(String str){
        if (str != null && str.length() == 0)
            setCaretPosition(0);
        super.setText(str);
    }
    
    public void setSupport(int type){
        supportType = type;
        MLSupportUtil.setSupport(this,type);
    }
    
    public void paint(Graphics graph) {
        // With type 1, the field's area is filled with the "Dialog.Window.BG" color instead of
        // being drawn.
        if(supportType != 1){
          super.paint(graph);
        }
        else{
            graph.setColor(UIResources.getColorResource("Dialog.Window.BG"));
            graph.fillRect(0,0,getSize().width, getSize().height);
        }
    }
    
    public void setEnabled(boolean enabled){
        MLSupportUtil.setEnabled(this,supportType,enabled);
    }
    public void doEnable(boolean enabled){
        super.setEnabled(enabled);
    }
    
    public void setPreferredSize(){
        this.setPreferredSize(new Dimension(60, 21));
    }
    
    public void setMinimumSize(){
        this.setMinimumSize(new Dimension(60, 21));
    }
}
