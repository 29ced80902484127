/*
 * Plain dialog label styled from the "Dialog.PlainLabel" resources that never holds empty text and
 * can show any object, formatting Integers as numbers. Enabling goes through MLSupportUtil with
 * the stored support type; paint draws nothing when the type is 1.
 */
package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.JLabel;

public class DialogPlainLabel extends JLabel implements MLSupportable{

    private int supportType = 3;

    public DialogPlainLabel(String text) {
          super(text);
          setForeground(UIResources.getColorResource(
              "Dialog.PlainLabel.FG"));
          setFont(UIResources.getFontResource(
              "Dialog.PlainLabel.FONT"));
    }

    public DialogPlainLabel() {
        this(null);
    }

    public void setSupport(int type){
        supportType = type;
        MLSupportUtil.setSupport(this,type);
    }
    
    public void paint(Graphics graph) {
        if(supportType != 1)
          super.paint(graph);
    }
    
    public void setText(String text){
        // Null or empty text becomes one space, so the label keeps a text line for layout.
        if(text == null || text.length() == 0){
            super.setText(" ");
        }
        else{
            super.setText(text);
        }
    }

    /**
     * Shared by all instances; "{0, number}" formats with the default locale, so 12345 shows as
     * "12,345" in an English locale.
     */
    private static MessageFormat integerFormat = new MessageFormat("{0, number}");

    /**
     * Null shows a blank text; Integers are formatted as numbers.
     */
    public void setText(Object obj) {
        // Null goes through setText(""), which then stores a single space.
        if (obj == null) setText("");
        else
            if (obj instanceof Integer) setText(integerFormat.format(new Object[]{obj}));
            else setText(obj.toString());
    }

    public void setEnabled(boolean enabled){
        MLSupportUtil.setEnabled(this,supportType,enabled);
    }
    
    public void doEnable(boolean enabled){
        super.setEnabled(enabled);
    }

}
