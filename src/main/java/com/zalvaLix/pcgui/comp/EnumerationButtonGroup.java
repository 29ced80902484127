/*
 * Groups EnumerationRadioButton instances that each carry one value of a single enumeration class,
 * giving the group an enum-valued selection. add rejects other button types and any value whose
 * class is not exactly the group's class. Selection can be set to a given value, or to the default
 * that the enumeration class returns from a static getDefaultValue method found by reflection, and
 * read back as the value of the selected button.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.zalvaLix.mlenum.BootPhase;
import com.dalmetro.util.InternalSoftwareException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <code>EnumerationButtonGroup</code> is to be used only in conjunction with EnumerationRadioButton
 * instances only.
 */
public class EnumerationButtonGroup extends ButtonGroup {
	/**
	 * The exact enumeration class that button values must match; subclasses are rejected by both
	 * add and setSelected.
	 */
	private Class enumClass;
	
	public EnumerationButtonGroup(Class enumClass) {
		super();
		this.enumClass = enumClass;
	}

	public EnumerationButtonGroup() {
		super();
	}
	public void add(AbstractButton butt) {
		if (!(butt instanceof EnumerationRadioButton))
			throw new InternalSoftwareException("Not an EnumerationRadioButton");
		EnumerationRadioButton button = (EnumerationRadioButton)butt;
		ObjectEnumerationType value = button.getEnumValue();
		// Buttons without a value skip the type check and are still added.
		if (value != null) {
			Class valueClass = value.getClass();
			if (!enumClass.equals(valueClass))
				throw new InternalSoftwareException("Incompatible enumeration type");
		}
		super.add(butt);		
	}
	public void setDefaultValueSelected() {
		try {
			// method name is hardcoded
			Object value = enumClass.getMethod("getDefaultValue", (Class[])null).invoke(null, (Object[])null);
			EnumerationRadioButton button = null;
			for (Enumeration enumurator = super.getElements(); enumurator.hasMoreElements();) {
				button = (EnumerationRadioButton)enumurator.nextElement();				
				// Values are compared by identity, which relies on each enumeration value being a
				// single shared instance.
				if (button.getEnumValue() == value) {
					button.setSelected(true);
					break;
				}
			}
			// When no button holds the default value, this selects the last button visited, so a
			// non-empty group always ends up with a selection.
			if (button != null)
				button.setSelected(true);
		}catch(NoSuchMethodException exc) {
			throw new InternalSoftwareException("Method getDefaultValue() not found in " + 
					enumClass.getName());
		}catch(Exception exc) {
			throw new InternalSoftwareException("Method getDefaultValue() failed to invoke in " + 
					enumClass.getName());		
		}		
	}
	public void setSelected(ObjectEnumerationType value) {
		if (value != null && value.getClass() != enumClass)
			throw new InternalSoftwareException("Incompatible Enumeration value for setSelected: " + value.getClass());
		if (value != null) {
			// select appropriate button
			for (Enumeration enumurator = super.getElements(); enumurator.hasMoreElements();) {
				EnumerationRadioButton button = (EnumerationRadioButton)enumurator.nextElement();
				if (button.getEnumValue() == value) {
					button.setSelected(true);
					break;
				}
			}
		}else {
			// A null value selects the enumeration's default instead of clearing the selection.
			setDefaultValueSelected();
		}	
	}	
	/**
	 * Returns the value of the first selected button, or null when no button is selected.
	 */
	public ObjectEnumerationType getSelectedValue() {
		for (Enumeration enumurator = super.getElements(); enumurator.hasMoreElements();) {
			EnumerationRadioButton button = (EnumerationRadioButton)enumurator.nextElement();
			if (button.isSelected()) {
				return button.getEnumValue();
			}
		}
		return null;	
	}
	/**
	 * Test
	 */
	public static void main(String[] args) {
		final JFrame frame = new JFrame();
		final EnumerationButtonGroup group = new EnumerationButtonGroup(BootPhase.class);
		final EnumerationRadioButton button1 = new EnumerationRadioButton(BootPhase.COLD);
		final EnumerationRadioButton button2 = new EnumerationRadioButton(BootPhase.FACTORY);
		final EnumerationRadioButton button3 = new EnumerationRadioButton(BootPhase.UPGRADE);
		group.add(button1);
		group.add(button2);
		group.add(button3);
		
		group.setDefaultValueSelected();
		
		JButton check = new JButton(new AbstractAction("Check") {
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
		frame.setLocation(200, 200);
		frame.pack();
		frame.setVisible(true);
		
	}	
}
