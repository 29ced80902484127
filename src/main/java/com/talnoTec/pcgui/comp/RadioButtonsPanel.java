/*
 * Builds a transparent panel with one radio button for each enumeration value it is given, laid
 * out in a single row or a single column of a grid-bag layout. The constructor creates the buttons
 * in array order and then calls jbInit. jbInit puts every button in one ButtonGroup, so selecting
 * one clears the others. It places button i at grid column i when horizontal, or at row i
 * otherwise, with 5-pixel top and left insets. Exceptions thrown during construction are printed,
 * not rethrown.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.mlenum.StringEnumeration;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public class RadioButtonsPanel extends JPanel {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private EnumerationRadioButton[] radioButtons;
    private boolean isHorizan;



    public RadioButtonsPanel(StringEnumeration[] radioObjects,
                             boolean horizan)
    {
        try
        {
            StringEnumeration[] radioButtonsName = radioObjects;
            isHorizan=horizan;
            radioButtons=new EnumerationRadioButton[radioButtonsName.length];
            for(int i=0;i<radioButtonsName.length;i++){
                radioButtons[i]=new EnumerationRadioButton(radioObjects[i]);
            }
            // This must run after the array is filled and isHorizan is set, because jbInit reads
            // both of them.
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        setOpaque(false);
        setLayout(gridBagLayout1);
        ButtonGroup buttonGroup = new ButtonGroup();
        for(int i=0;i<radioButtons.length;i++){
            buttonGroup.add(radioButtons[i]);
            if(isHorizan){
                this.add(radioButtons[i],new GridBagConstraints(i, 0, 1, 1, 0.0, 0.0
                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            }else{
                this.add(radioButtons[i],new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

            }

        }
    }

    /**
     * Returns the index of the first selected button, for example 2 when the third button is
     * checked; it falls back to 0 when nothing is selected or the array is empty.
     */
    private int getRadioButtonSelected() {
        for (int i = 0; i < radioButtons.length; i++) {
            if (radioButtons[i].isSelected()) {
                return i;
            }
        }
        return 0;
    }


}
