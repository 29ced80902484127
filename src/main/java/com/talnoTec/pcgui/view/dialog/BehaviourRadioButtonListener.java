/*
 * Forwards every item-state change of whatever component it is registered on to
 * radioButtonTransActionPerformed of the L2CPPortConfigDialogContent given at construction.
 */
package com.talnoTec.pcgui.view.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class BehaviourRadioButtonListener implements ItemListener {
/**
 * Class Declaration:
 *         BehaviourRadioButtonListener implements ItemListener
 */
/**
 * Variable Declarations
 */
private final L2CPPortConfigDialogContent adaptee;

//----------------Methods-----------------
//--------------------------------------------------------------------------------------------------------------------
BehaviourRadioButtonListener(L2CPPortConfigDialogContent adaptee)
   {
   this.adaptee = adaptee;
   }
public void itemStateChanged(ItemEvent e)
   {
   adaptee.radioButtonTransActionPerformed(e);
   }
}
