package com.zalvaLix.pcgui.comp;

import com.dalmetro.util.InternalSoftwareException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This is a ComboBox that can be Enabled/Disabled. The Enabled/Disabled state
 * is controlled by its relatedCheckBox. When passed to the class, the Checkbox 
 * listener is set automatically. The value of the ComboBox is later
 * retrieved by <code>getIntegerToSend()</code> that takes into consideration
 * the state (Enabled/Disabled) of the checkbox.
 */
public class DialogComboBoxWithCheckBox extends DialogComboBox {
    
    // holds the Integer to be sent in case the checkbox is not selected
    private Integer integerToDisable = null;	
    private MultiValueCheckBox relatedCheckbox;
    private Integer defaultValue = null;

    /** there are 2 objects representing an empty selectedItem: NULL_OBJECT and null.
     * NULL_OBJECT is the empty first item of the list.
     */
    private final Object NULL_OBJECT = "";
    /** Constructor
     ** @param	theCheckBox is the checkbox related to this component
     ** @param	maxValue is the max value of the component.
     ** @param  disablingInteger the code (Integer) that will be sent when there is no enabled CheckBox
     */
    public DialogComboBoxWithCheckBox(MultiValueCheckBox theCheckBox,int maxValue,int disablingInteger) {
        this(theCheckBox, maxValue);
        // The disabling Integer is sent, and also treated as empty on selection, whenever the
        // checkbox is off.
        this.integerToDisable = new Integer(disablingInteger);
    }

    private DialogComboBoxWithCheckBox(MultiValueCheckBox theCheckBox, int maxValue) {
        super();
        initComboboxItem(maxValue);
        this.relatedCheckbox = theCheckBox;

        // defines the relationship between this ComboBox
        // and its corresponding checkbox
        relatedCheckbox.addActionListener(new ActionListener(){
                            public void actionPerformed(ActionEvent actionEvent){
                                // Checking the box re-enables the combo and selects defaultValue
                                // if nothing is chosen; unchecking it selects the empty item.
                                setEnabled(DialogComboBoxWithCheckBox.this.relatedCheckbox.isSelected());
                                if(DialogComboBoxWithCheckBox.this.relatedCheckbox.isSelected()){
                                    if (getSelectedItem() == null || getSelectedItem() == NULL_OBJECT)
                                        setSelectedItem(defaultValue);
                                }
                                else{
                                    setSelectedItem(NULL_OBJECT);
                                }
                            }
        });

    }

    /**
     * Selects anObject and selects the checkbox; null, NULL_OBJECT or the
     * disabling Integer select the empty item and unselect the checkbox.
     * @param anObject
     * @pre-condition: anObject should be null or instanceof Integer
     */
    public void setSelectedItem(Object anObject){
        // Only null, NULL_OBJECT or an Integer are accepted; anything else throws.
        if (anObject!=null && anObject!=NULL_OBJECT && !(anObject instanceof Integer))
            throw new InternalSoftwareException("DialogComboBoxWithCheckBox.setSelectedItem... got non Integer value "+anObject);
        if (anObject==null || anObject==NULL_OBJECT){
            super.setSelectedItem(NULL_OBJECT);
            this.setStatusInFields(false);
        }
        else{
            // Selecting the disabling Integer shows the empty item and clears the checkbox, just
            // like null does.
            if(((Integer)anObject).equals(integerToDisable)){
                super.setSelectedItem(NULL_OBJECT);
                this.setStatusInFields(false);
            }
            else{
                super.setSelectedItem(anObject);
                // Selecting a real value also checks the checkbox and enables the combo.
                this.setStatusInFields(true);
            }
        }
    }

    /** Returns the selected item, or NULL_OBJECT when the checkbox is not selected */
    public Object getSelectedItem() {
        Object ret = null;
        // While the checkbox is off, the empty item is reported whatever the model holds.
        if(relatedCheckbox.isSelected()) {
            ret = super.getSelectedItem();
        }
        else {
            ret = NULL_OBJECT;
        }

        return ret;
    }

    /** Get the Integer value of the exported choice
     * if the checkBox is selected, returns the integer related to
     * the selected value of the JComboBox; else, returns the
     * integer set as a disabled value.
     * @return	The <code>Integer</code> to send.
     */
    public Integer getIntegerToSend(){
        if(relatedCheckbox.isSelected()){
            // The cast throws ClassCastException if the selection is the empty item, a String.
            return (Integer) getSelectedItem();
        }
        else return this.integerToDisable;
    }

    public void setEnabled(boolean enabled){
        // While the checkbox is off, the combo stays disabled, whatever is requested.
        if (relatedCheckbox.isSelected()) super.setEnabled(enabled);
        else super.setEnabled(false);
    }

    /** Adds the empty item followed by the Integers 1..maxValue */
    private void initComboboxItem(int maxValue){
        addItem(NULL_OBJECT);
        // For example, maxValue 3 gives the items "", 1, 2, 3; a maxValue of 0 or less leaves only
        // the empty item.
        for (int i=1;i<=maxValue; i++){
            addItem(new Integer(i));
        }
    }

    /**
     * The checkbox must be set first, because setEnabled reads its state.
     */
    private void setStatusInFields(boolean newStatus){
        this.relatedCheckbox.setSelected(newStatus);
        this.setEnabled(newStatus);
    }

    public void setDefaultValue(int defVal){
        this.defaultValue = new Integer(defVal);
    }
}
