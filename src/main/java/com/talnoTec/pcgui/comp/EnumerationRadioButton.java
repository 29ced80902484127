/*
 * Radio button that carries one enumeration value, either an ObjectEnumerationType shown by its
 * localized text or an ITL1Enumeration shown by its toString, for use in EnumerationButtonGroup.
 * Its support type decides whether it is painted, and enabling goes through MLSupportUtil, with
 * doEnable reaching the plain Swing setEnabled.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JRadioButton;
import javax.swing.UIManager;

public class EnumerationRadioButton extends JRadioButton implements MLSupportable{
    
    /**
     * Starts at 3, so the button is painted until setSupport sets it to 1.
     */
    private int supportType = 3;
    /**
     * At most one of value and valueEnum is set, by the matching constructor; the other two
     * constructors leave both null.
     */
    private ObjectEnumerationType value;
    private ITL1Enumeration valueEnum;
    
    public EnumerationRadioButton(ObjectEnumerationType value){
        super(GlobalResources.getLocalString(value));
        this.value = value;
        initUI();
    }
    
    public EnumerationRadioButton(ITL1Enumeration value){
        super(value.toString());
        this.valueEnum = value;
        initUI();
    }
    
    public EnumerationRadioButton(){
        initUI();
    }
    
    public EnumerationRadioButton(String text){
        initUI();
        // Text is set after initUI, which changes only font, colours and painting flags, so the
        // order does not affect the label.
        setText(text);
    }


    private void initUI(){
        setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
        setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
        
        setOpaque(false); 
        setFocusPainted(false); 
        
    }
    
    public ObjectEnumerationType getEnumValue(){
        return(value);
    }
    
    public ITL1Enumeration getEnumValueForEnumClass(){
        return(valueEnum);
    }
    
    public void setSupport(int supportType){
        this.supportType = supportType;
        MLSupportUtil.setSupport(this, supportType);
    }
    
    @Override
	public void paint(Graphics graph){
        // support type 1 hides the button
        if(supportType != 1)
            super.paint(graph);
    }
    
    
    @Override
	public void setEnabled(boolean enabled){
        // Enabling is passed to MLSupportUtil together with supportType rather than to
        // super.setEnabled. The foreground colour is still switched here so the label looks
        // disabled.
        MLSupportUtil.setEnabled(this, supportType, enabled);
        
        super.setForeground(
                enabled ?
                        UIResources.getColorResource("Dialog.PlainLabel.FG")
                        : ((Color)UIManager.get("Label.disabledForeground")));
    }
    
    public void doEnable(boolean enabled){// for internal use
        super.setEnabled(enabled);
    }

}
