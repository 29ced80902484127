/*
 * Password field of 15 columns backed by a TL1StringDocument. Enabling goes through MLSupportUtil,
 * and the foreground is then swapped between the enabled and disabled colors.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.util.text.TL1StringDocument;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

public class DialogPasswordField extends JPasswordField implements MLSupportable{

    private Color foreground;
    private Color disable_foreground;
    private int supportType = 3;

    public DialogPasswordField() {
        super();
        setColumns(15);
        // Both colors are captured once, at construction; setEnabled restores these values, not
        // any foreground set later.
        disable_foreground = getDisabledTextColor();
        foreground = getForeground();
    }

    protected Document createDefaultModel() {
       return new TL1StringDocument();
    }
    
    public void setText(String str){
        // An empty string first moves the caret to 0 and then clears the text; null skips the
        // caret step.
        if (str != null && str.length() == 0)
            setCaretPosition(0);
        super.setText(str);
    }
    
    public void setEnabled(boolean enabled){
        MLSupportUtil.setEnabled(this,supportType,enabled);
        setForeground(enabled ? foreground : disable_foreground);
    }

	public void setSupport(int type){
	    supportType = type;
	    MLSupportUtil.setSupport(this,type);
	}

	public void paint(Graphics graph) {
		if(supportType != 1)
		  super.paint(graph);
	}
	
	public void doEnable(boolean enabled){
	    super.setEnabled(enabled);
	}

}
