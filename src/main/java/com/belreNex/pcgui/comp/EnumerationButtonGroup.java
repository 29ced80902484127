/*
 * A ButtonGroup that accepts only EnumerationRadioButtons whose value, either an
 * ObjectEnumerationType or an ITL1Enumeration, has exactly the group's enum class. It maps between
 * the selected button and that value. Default selection calls a static getDefaultValue found by
 * reflection on the enum class. main shows a small demo frame with three BootPhase buttons.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.util.InternalSoftwareException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class EnumerationButtonGroup extends ButtonGroup{

	/**
	 * Compared by exact class in add and setSelected, and used for the getDefaultValue lookup. The
	 * no-argument constructor leaves it null, and add then accepts without error only buttons
	 * carrying neither value.
	 */
	private Class enumClass;
	
	public EnumerationButtonGroup(Class enumClass){
		this.enumClass = enumClass;
	}
	
	public EnumerationButtonGroup(){
		
	}
	/**
	 * Adds the button to the group.
	 */
	public void add(AbstractButton butt) {
		if(!(butt instanceof EnumerationRadioButton)){
			throw new InternalSoftwareException("Not an EnumerationRadioButton");
		}
		EnumerationRadioButton button = (EnumerationRadioButton)butt;
		ObjectEnumerationType value = button.getEnumValue();
		Class valueClass = null;
		if(value != null) {
			valueClass = value.getClass();
			if(!enumClass.equals(valueClass)){
				throw new InternalSoftwareException("Incompatible enumeration type");
			}
		} else {
			ITL1Enumeration valueEnum = button.getEnumValueForEnumClass();
			if (valueEnum != null) {
				valueClass = valueEnum.getClass();
				if(!enumClass.equals(valueClass)){
					throw new InternalSoftwareException("Incompatible enumeration type");
				}
			}
		}

		super.add(butt);
	}
	
	/**
	 * getDefaultValue must be static, since it is invoked with a null target. Matching is by
	 * identity against both value kinds. With no buttons, button stays null and nothing is
	 * selected.
	 */
	public void setDefaultValueSelected(){
		try{
			Object value = enumClass.getMethod("getDefaultValue").invoke(null);
			EnumerationRadioButton button = null;
			Enumeration enumurator = super.getElements();
			while(enumurator.hasMoreElements()){
				button = (EnumerationRadioButton)enumurator.nextElement();
				if(button.getEnumValue() ==value) {
					button.setSelected(true);
					break;
				}
				if(button.getEnumValueForEnumClass() == value) {
					button.setSelected(true);
					break;
				}
			}
			// falls back to the last button when the default value is not found
			if(button != null){
				button.setSelected(true);
			}
		}
		catch(NoSuchMethodException exc){
			throw new InternalSoftwareException("Method getDefaultValue() not found in "+ enumClass.getName());
		}
		catch(Exception exc){
			throw new InternalSoftwareException("Method getDefaultValue() failed to invoke in "+ enumClass.getName());
		}
	}
	
	/**
	 * if value is null then the default value for enumeration will be set
	 */
	public void setSelected(ObjectEnumerationType value){
		if(value !=null && value.getClass() != enumClass){
			throw new InternalSoftwareException("Incompatible Enumeration value for setSelected: " + value.getClass());
		}
		
		if(value != null){
			Enumeration enumurator = super.getElements();
			EnumerationRadioButton button = null;
			while(enumurator.hasMoreElements()){
				button = (EnumerationRadioButton)enumurator.nextElement();
				if(button.getEnumValue() == value){
					button.setSelected(true);
					break;
				}
			}
		}else{
			setDefaultValueSelected();
		}
	}
	
	/**
	 * Returns null if no button is selected
	 */
	public ObjectEnumerationType getSelectedValue(){
		Enumeration enumurator = super.getElements();
		while(enumurator.hasMoreElements()){
			EnumerationRadioButton button = (EnumerationRadioButton)enumurator.nextElement();
			if(button.isSelected()){
				return button.getEnumValue();
			}
		}
		return null;
	}
	
	public ITL1Enumeration getSelectedEnumValue() {
		Enumeration enumurator = super.getElements();
		while(enumurator.hasMoreElements()){
			EnumerationRadioButton button = (EnumerationRadioButton)enumurator.nextElement();
			if(button.isSelected()){
				return button.getEnumValueForEnumClass();
			}
		}
		return null;
	}
	
	/**
	 * Demo: BootPhase's default is selected before the frame is shown, and Check prints the
	 * current selection.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		final EnumerationButtonGroup group = new EnumerationButtonGroup(BootPhase.class);
		EnumerationRadioButton button1 = new EnumerationRadioButton(BootPhase.COLD);
		EnumerationRadioButton button2 = new EnumerationRadioButton(BootPhase.FACTORY);
		EnumerationRadioButton button3 = new EnumerationRadioButton(BootPhase.UPGRADE);
		
		group.add(button1);
		group.add(button2);
		group.add(button3);
		
		group.setDefaultValueSelected();
		
		JButton check = new JButton(new AbstractAction("Check"){
			public void actionPerformed(ActionEvent evt) {
				System.out.println(group.getSelectedValue());
			}
		});
		
		
		JPanel panel = new JPanel();
		
		panel.add(button1);
		panel.add(button2);
		panel.add(button3);
		
		frame.getContentPane().add(panel);
		frame.getContentPane().add(check, BorderLayout.SOUTH);
		
		
		frame.setLocation(200,200);
		frame.pack();
		frame.setVisible(true);
	}
}
