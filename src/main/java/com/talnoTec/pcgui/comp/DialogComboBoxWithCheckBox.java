/*
 * Couples a combo box of numbers with a check box. The list holds a blank entry and then 1 through
 * maxValue. Selections made in code keep the box in step: a number checks it, while the blank,
 * null or the disabling number unchecks it. While the box is unchecked, the combo stays disabled
 * and reads report the blank.
 */
package com.talnoTec.pcgui.comp;

import com.talnoTec.util.InternalSoftwareException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
*
* A JComboBox which its containing and content only enabled if
* a Multi Label Check Box is selected 
*
*
*/
public class DialogComboBoxWithCheckBox extends DialogComboBox {

	private MultiValueCheckBox relatedCheckbox;
	private Integer defaultValue = null; 
	private Integer integerToDisable = null; 
	/**
	 * Blank first item, compared by identity, so only this instance counts as the empty choice.
	 */
	private final Object NULL_OBJECT = "";

    public DialogComboBoxWithCheckBox(MultiValueCheckBox theCheckBox, int maxValue, int disablingInteger) {
    	this(theCheckBox, maxValue);
    	integerToDisable = new Integer(disablingInteger);

    }

    private DialogComboBoxWithCheckBox(MultiValueCheckBox theCheckBox, int maxValue) {
        super();
        initComboboxItem(maxValue);
        relatedCheckbox = theCheckBox;

        // Checking the box enables the combo and selects defaultValue when nothing is chosen;
        // unchecking disables it and shows the blank.
        relatedCheckbox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				setEnabled(relatedCheckbox.isSelected());

				if (relatedCheckbox.isSelected()) {
					if (getSelectedItem() == null || getSelectedItem() == NULL_OBJECT)
						setSelectedItem(defaultValue);
				} else
					setSelectedItem(NULL_OBJECT);
				
			}
		});

    }

    public void setSelectedItem(Object anObject)
    {
    	if (anObject != null && anObject != NULL_OBJECT && !(anObject instanceof Integer))
    		throw new InternalSoftwareException("DialogComboBoxWithCheckBox.setSelectedItem... got non Integer value " + anObject);
    	
    	// With maxValue 3 and disablingInteger 0, selecting 2 shows 2 and checks the box, while
    	// selecting 0 shows the blank and unchecks it.
    	if (anObject != null && anObject != NULL_OBJECT)
    		if (((Integer)anObject).equals(integerToDisable))
    		{
    			super.setSelectedItem(NULL_OBJECT);
    			setStatusInFields(false);
    		}
    		else
	    	{
	    		super.setSelectedItem(anObject);
	    		setStatusInFields(true);
	    	}
    	else
    	{
    		super.setSelectedItem(NULL_OBJECT);
    		setStatusInFields(false);
    	}

    	    	
    }
    
    public Object getSelectedItem()
    {
    	Object ret = null;
    	
    	if (relatedCheckbox.isSelected())
    		ret = super.getSelectedItem();
    	else
    		ret = NULL_OBJECT;
    	
    	return ret;
    }
    
    public Integer getIntegerToSend()
    {
    	if (relatedCheckbox.isSelected())
    		return (Integer)getSelectedItem();
    	
    	// An unchecked box means the disabling number is sent in place of a selection.
    	return integerToDisable; 
    }

    public void setEnabled(boolean enabled)
    {
    	if (relatedCheckbox.isSelected())
    		super.setEnabled(enabled);
    	else
    		super.setEnabled(false);
    }
    
    private void initComboboxItem(int maxValue) {
        addItem(NULL_OBJECT);

        for (int i = 1; i <= maxValue; i++) {
            addItem(new Integer(i));
        }
    }

    private void setStatusInFields(boolean newStatus) {
        // The box is set before enabling, because setEnabled only lets the combo turn on while the
        // box is checked.
        relatedCheckbox.setSelected(newStatus);
        setEnabled(newStatus);
    }
    
    public void setDefaultValue(int defVal)
    {
    	defaultValue = new Integer(defVal); 
    }
}
