package com.belreNex.pcgui.comp;

import com.belreNex.util.InternalSoftwareException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <b>IMPORTANT NOTE -  The selected value of the combobox is sent 
 * according to the check box - if selected, the value is sent, 
 * else a value which instructs the Dalmetro box to disable (value = 
 * integerToDisable) is sent. <br>
 * Keep in mind that it is enough to check if the check<br>
 * box is selected or not when you want to know what is the status<br>
 * of the combobox (enabled / disabled).<br>
 * @see com.belreNex.pcgui.comp.MultiValueCheckBox#isSelected()
 */
public class DialogComboBoxWithCheckBox extends DialogComboBox {
	
	private MultiValueCheckBox relatedCheckbox;
	private Integer defaultValue = null;
	private Integer integerToDisable = null;
	/**
	 * Compared by identity throughout, so only this instance means "no value"; another empty
	 * string is rejected by setSelectedItem.
	 */
	private final Object NULL_OBJECT = "";
	
	
	/** 
	 * This constructor enables you to receive "disabling" value from the user. <br>
	 * Use set default value to set the default selected value. <br>
	 */
	public DialogComboBoxWithCheckBox(MultiValueCheckBox theCheckBox, int maxValue, int disablingInteger) {
		this(theCheckBox, maxValue);
		integerToDisable = new Integer(disablingInteger);
	}
	

	/**
	 * This constructor does *not* enable you to receive "disabling" value from the user. <br>
	 */
	private DialogComboBoxWithCheckBox(MultiValueCheckBox theCheckBox, int maxValue) {
		super();
		initComboboxItem(maxValue);
		
		relatedCheckbox = theCheckBox;
		relatedCheckbox.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent ae){
					// Runs before the selection change; if the box was unchecked, the empty entry
					// is selected, which keeps it unchecked.
					setEnabled(relatedCheckbox.isSelected());
					if (relatedCheckbox.isSelected()) {
						if ((getSelectedItem() == null) || (getSelectedItem() == NULL_OBJECT)) {
							// A null defaultValue is mapped to the empty entry by setSelectedItem,
							// which unchecks the box again.
							setSelectedItem(defaultValue);
						}
					}
					else {
						setSelectedItem(NULL_OBJECT);
					}
		    	}
		    }
		);
	}

	
	/**
	 * @see javax.swing.JComboBox#setSelectedItem(java.lang.Object)
	 * overwriting function - don't change the signature.
	 */
	@Override
	public void setSelectedItem(Object anObject) {
		// Only null, the empty entry or Integers are accepted; anything else throws.
		if ((anObject == null) || (anObject == NULL_OBJECT) || (anObject instanceof Integer)) {
			if ((anObject == null) || (anObject == NULL_OBJECT)) {
				super.setSelectedItem(NULL_OBJECT);
				setStatusInFields(false);
			}
			else if (((Integer)anObject).equals(integerToDisable)) {
				super.setSelectedItem(NULL_OBJECT);
				setStatusInFields(false);
			}
			else {
				super.setSelectedItem(anObject);
				setStatusInFields(true);
			}
		}
		else {
			throw new InternalSoftwareException("DialogComboBoxWithCheckBox.setSelectedItem... got non Integer value " + anObject); 
		}

	}
	
	/**
	* @see javax.swing.JComboBox#getSelectedItem()
	* overwriting function - don't change the signature.
	*/
	@Override
	public Object getSelectedItem() {
		Object ret = null;
		if (relatedCheckbox.isSelected()) {
			// With the box unchecked the empty entry is reported whatever the model holds.
			ret = super.getSelectedItem();			
		}
		else {
			ret = NULL_OBJECT;
		}
		return ret;
	}
	
	/** Returns the selected object or the disabling value if check box is not selected */
	public Integer getIntegerToSend() {
		if (relatedCheckbox.isSelected()) {
			// Cast holds because the box is checked, so the empty entry is not returned here
			// unless it is what the model selected.
			return (Integer)getSelectedItem();			
		}
		else {
			return integerToDisable;
		}
	}
	
	/**
	* @see javax.swing.JComboBox#setEnabled(boolean)
	* overwriting function - don't change the signature.
	*/
	@Override
	public void setEnabled(boolean enabled) {
		// While the box is unchecked the combo always stays disabled regardless of the argument.
		if (relatedCheckbox.isSelected()) {
			super.setEnabled(enabled);
		}
		else {
			super.setEnabled(false);
		}
	}
	
	private void initComboboxItem(int maxValue) {		
		addItem(NULL_OBJECT);
		// Values start at 1; maxValue below 1 leaves only the empty entry.
		for (int i=1 ; i <= maxValue ; i++) {
			addItem(new Integer(i));
		}			
	}
	
	private void setStatusInFields(boolean newStatus) {
		// The check box is updated before enabling, because setEnabled reads its state.
		relatedCheckbox.setSelected(newStatus);
		setEnabled(newStatus);
	}
	
	/** this function sets the combobox default value */
	public void setDefaultValue(int defVal) {
		defaultValue = new Integer(defVal);
	}
		
}
