/*
 * A radio button carrying one enumeration value: an ObjectEnumerationType labelled through a
 * localized string, or an ITL1Enumeration labelled by toString, both in the plain dialog font and
 * colour. setEnabled routes through MLSupportUtil with the current supportType, and doEnable is
 * the direct path to Swing's own enable. When supportType is 1, paint draws nothing.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JRadioButton;
import javax.swing.UIManager;

public class EnumerationRadioButton extends JRadioButton implements MLSupportable{

	/**
	 * Starts at 3; setSupport replaces it, and paint and setEnabled read it.
	 */
	private int supportType = 3;
	
	/**
	 * Each constructor sets at most one of the two values; the other stays null.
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
	
	private void initUI(){
		setFont(UIResources.getFontResource("Dialog.PlainLabel.FONT"));
		setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
		setOpaque(false);
		setFocusPainted(false);
	}
	
	public ObjectEnumerationType getEnumValue(){
		return value;
	}
	public ITL1Enumeration getEnumValueForEnumClass() {
		return valueEnum;
	}

	/**
	 * Implements MLSupportable interface
	 */
	public void setSupport(int supportType) {
		this.supportType = supportType;
		MLSupportUtil.setSupport(this, supportType);
	}

	/**
	 * Overrides Component method
	 */
	public void paint(Graphics graph) {
		if(supportType == 1){
			return;
		}
		super.paint(graph);
	}
	
	/**
	 * Overrides Component method
	 */
	public void setEnabled(boolean enabled){
		MLSupportUtil.setEnabled(this, supportType, enabled);
		super.setForeground(enabled ? UIResources.getColorResource("Dialog.PlainLabel.FG") : (Color)UIManager.get("Label.disabledForeground"));
	}
	
	
	public void doEnable(boolean enabled){
		super.setEnabled(enabled);
	}

}
