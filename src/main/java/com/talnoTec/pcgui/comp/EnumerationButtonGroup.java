/*
 * Radio-button group that admits only EnumerationRadioButton members and selects them by
 * enumeration value rather than by button. add checks each button's value against the enumeration
 * class given at construction, which is what lets the other methods cast every element without a
 * check. setDefaultValueSelected asks that class for its default value by reflection, setSelected
 * looks for the button holding a given value, and the two getters return whichever value the
 * selected button carries. main builds a small frame that shows the group working.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.util.InternalSoftwareException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class EnumerationButtonGroup extends ButtonGroup {
    
    /**
     * Enumeration class that every member's value must match exactly; subclasses are not accepted
     * because add uses equals on the Class objects.
     */
    private Class<?> enumClass;
    
    public EnumerationButtonGroup(Class<?> enumClass){
        this();
        this.enumClass = enumClass;
    }
    
    public EnumerationButtonGroup(){
    }
    
    @Override
    public void add(AbstractButton butt) {
        // Rejecting other button types here keeps the cast to EnumerationRadioButton in every loop
        // below valid.
        if(!(butt instanceof EnumerationRadioButton))
            throw new InternalSoftwareException("Not an EnumerationRadioButton");
        else{
            EnumerationRadioButton button = (EnumerationRadioButton)butt;
            ObjectEnumerationType value = button.getEnumValue();
            
            // A button holds either an ObjectEnumerationType or an ITL1Enumeration, so the check
            // uses whichever one is set. A button holding neither passes unchecked.
            if (value != null) {
                Class<?> valueClass = value.getClass();
                if(!enumClass.equals(valueClass))
                    throw new InternalSoftwareException("Incompatible enumeration type");
            }
            else {
                ITL1Enumeration valueEnum = button.getEnumValueForEnumClass();
		if (valueEnum != null) {
                    Class<?> valueClass = valueEnum.getClass();
                    if(!enumClass.equals(valueClass))
                        throw new InternalSoftwareException("Incompatible enumeration type");
                }
            }
            super.add(butt);
        }
    }

    public void setDefaultValueSelected(){
        try{
            // getDefaultValue is called as a static method (null target) with no arguments, so
            // enumClass must declare it that way.
            Object value = enumClass.getMethod("getDefaultValue", new Class[]{}).invoke(null, new Object[]{});
            
            EnumerationRadioButton button = null;
            Enumeration<?> enumurator = super.getElements();
            // Values are compared by reference, so a match needs the same instance the button
            // holds. Both kinds of value are tested because a button carries only one of them.
            while(enumurator.hasMoreElements()){
                button = (EnumerationRadioButton)enumurator.nextElement();
                if(button.getEnumValue() == value){
                    button.setSelected(true);
                    break;
                }
                if(button.getEnumValueForEnumClass() == value){
                    button.setSelected(true);
                    break;
                }
            }
            // If nothing matched, button still refers to the last element visited and that one is
            // selected, so a non-empty group always ends up with a selection. After a match the
            // call just repeats the selection.
            if(button != null)
                button.setSelected(true);
        }catch(NoSuchMethodException e){
            // Any failure other than a missing method, including an exception thrown by
            // getDefaultValue itself, becomes the second message.
            throw new InternalSoftwareException("Method getDefaultValue() not found in "+enumClass.getName());
        }catch(Exception e){
            throw new InternalSoftwareException("Method getDefaultValue() failed to invoke in "+enumClass.getName()); 
        }
    }
    
    
    public void setSelected(ObjectEnumerationType value){
        // A null value is allowed and means "select the default". A non-null value must be of
        // exactly enumClass.
        if(value != null && value.getClass() != enumClass)
            throw new InternalSoftwareException("Incompatible Enumeration value for setSelected: "+ value.getClass());
        else{
            if(value != null){
                // Only the ObjectEnumerationType side of each button is searched. If no button
                // holds the value, the selection is left unchanged.
                Enumeration<?> enumurator = super.getElements();
                while(enumurator.hasMoreElements()){
                    EnumerationRadioButton button = (EnumerationRadioButton)enumurator.nextElement();
                    if(button.getEnumValue() == value){
                        button.setSelected(true);
                        return;
                    }
                }
            }
            else
                setDefaultValueSelected();
        }
    }
    
    
    /**
     * Returns null when no button is selected, or when the selected button holds only an
     * ITL1Enumeration.
     */
    public ObjectEnumerationType getSelectedValue(){
        
        Enumeration<?> enumurator = super.getElements();
        while(enumurator.hasMoreElements()){
            EnumerationRadioButton button = (EnumerationRadioButton)enumurator.nextElement();
            if(button.isSelected())
                return(button.getEnumValue());
        }
        return(null);
    }

    
    /**
     * Counterpart of getSelectedValue for buttons built from an ITL1Enumeration. It returns null
     * when the selected button holds an ObjectEnumerationType.
     */
    public ITL1Enumeration getSelectedEnumValue(){
        
        Enumeration<?> enumurator = super.getElements();
        while(enumurator.hasMoreElements()){
            EnumerationRadioButton button = (EnumerationRadioButton)enumurator.nextElement();
            if(button.isSelected())
                return(button.getEnumValueForEnumClass());
        }
        return(null);
    }

    
    
    /**
     * Demo: the three buttons are added to the group before setDefaultValueSelected, because the
     * default lookup can only select buttons that are already members.
     */
    public static void main(String[] args){
        
        final JFrame frame = new JFrame();
        
        final EnumerationButtonGroup group = new EnumerationButtonGroup(BootPhase.class);
        final EnumerationRadioButton button1 = new EnumerationRadioButton(BootPhase.COLD);
        final EnumerationRadioButton button2 = new EnumerationRadioButton(BootPhase.FACTORY);
        final EnumerationRadioButton button3 = new EnumerationRadioButton(BootPhase.UPGRADE);
        
        
        group.add(button1);
        group.add(button2);
        group.add(button3);
        group.setDefaultValueSelected();
     
        
        JButton check = new JButton(new AbstractAction("Check"){
            public void actionPerformed(ActionEvent evt){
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
