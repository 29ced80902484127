/*
 * Dialog panel for choosing primary and secondary timing references, or an internal reference
 * instead. getFromModel loads the model's port AIDs into two combo boxes, the secondary one led by
 * a blank entry meaning none. It also wires the internal checkbox to clear and disable the combos
 * when ticked and to restore the model's choices when unticked. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField test the same three conditions in the same order.
 * performEdit copies the selections into TimingReferenceDialogModel and applies it, and a ticked
 * internal box asks for a warning first.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.TimingReferenceDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

/**
 * This class is the content for the timing reference dialog
 *
 * @see     com.zalvaLix.pcgui.model.dialog.TimingReferenceDialogModel
 * @see     com.zalvaLix.pcgui.ControlDialog
 */
public class TimingReferenceDialogContent extends DialogContent
{
    //variables
    private final DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
    /**
     * Holds only port AIDs with no blank entry, so "no primary" shows as a null selection.
     */
    private final DialogComboBox cb_pri = new DialogComboBox();
    private final DialogBoldLabel fieldLabel2 = new DialogBoldLabel();
    /**
     * Item 0 is the String " "; any String selection means no secondary source.
     */
    private final DialogComboBox cb_sec = new DialogComboBox();
    private final MultiValueCheckBox ch_internal = new MultiValueCheckBox();


    /**
     * constructor
     * @param newControlDialog
     */
     public TimingReferenceDialogContent(ControlDialog newControlDialog) 
    {
	super(newControlDialog);

	//build the components and their layout
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public boolean performEdit() {
 	JLabel label = new JLabel();
 	TimingReferenceDialogModel model = (TimingReferenceDialogModel)this.model;
 	model.setPrimarySource((Aid)cb_pri.getSelectedItem());
 	// The blank String entry becomes null, so no secondary is sent, while a port is passed
 	// through. A null primary selection likewise reaches the model as null.
 	model.setSecondarySource(cb_sec.getSelectedItem() instanceof String?  null : (Aid)cb_sec.getSelectedItem());

	return model.performEdit();
    }

    public boolean needWarning() {
	// Choosing the internal reference always triggers a warning before the edit.
	return ch_internal.isSelected();
    }

    public String getWarningMessage() {
	if(ch_internal.isSelected())
	    return GlobalResources.getLocalString("TimingReferenceDialogContent.WarnMsg.InternalRefSelected");
	return super.getWarningMessage();
    }
    
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return TimingReferenceDialogModel.class;
    }
    
    public boolean hasInputErrors() {
        // The rules, with pri=P1 and sec=P1 and the box unticked, give a SameReference error.
        // Ticking the box clears primary and blanks secondary, so the first two rules are waived
        // and the third cannot match. The comparison is by reference.
        return (cb_pri.getSelectedItem()==null && cb_sec.getSelectedItem() instanceof String && !ch_internal.isSelected())
        	|| (cb_pri.getSelectedItem()==cb_sec.getSelectedItem() && !ch_internal.isSelected())
        	|| (cb_pri.getSelectedItem()==null && cb_sec.getSelectedItem() instanceof Aid);
    }

    /**
     * The first matching rule wins, and the order must stay aligned with hasInputErrors and
     * setFocusOnErrorField.
     */
    public String getInputErrorMessage() {
        if (cb_pri.getSelectedItem()==null && cb_sec.getSelectedItem() instanceof String  && !ch_internal.isSelected())
            return GlobalResources.getLocalString("TimingReferenceDialogContent.ErrorMsg.RefMissing");
        if (cb_pri.getSelectedItem()==cb_sec.getSelectedItem() && !ch_internal.isSelected())
            return GlobalResources.getLocalString("TimingReferenceDialogContent.ErrorMsg.SameReference");
        if (cb_pri.getSelectedItem()==null && cb_sec.getSelectedItem() instanceof Aid)
	    return GlobalResources.getLocalString("TimingReferenceDialogContent.ErrorMsg.PriRefMissing");
	return super.getInputErrorMessage();
    }
    
    /**
     * Focus goes to the combo the user must change: primary when it is missing, secondary when it
     * duplicates the primary.
     */
    public void setFocusOnErrorField() {
        if (cb_pri.getSelectedItem()==null && cb_sec.getSelectedItem() instanceof String  && !ch_internal.isSelected()) {
            cb_pri.requestFocus();
	} else if (cb_pri.getSelectedItem()== cb_sec.getSelectedItem() && !ch_internal.isSelected()) {
            cb_sec.requestFocus();
	} else if (cb_pri.getSelectedItem()==null && cb_sec.getSelectedItem() instanceof Aid) {
	    cb_pri.requestFocus();
	} else super.setFocusOnErrorField();
    }     

    
    public void getFromModel() {
	TimingReferenceDialogModel model = (TimingReferenceDialogModel)this.model;
	CAid[] aids=model.getAvailablePortAIDs();
	// With no ports, internal is forced on and locked, and the combos are disabled. The combo
	// models are not filled and the listener is not attached.
	if(aids.length==0) {
	    ch_internal.setSelected(true);
	    ch_internal.setEnabled(false);
	    setCobmoBoxesEnabled(false);
	    return;
	}
	// With aids {A,B}, objs becomes {" ", A, B}; the blank leads so index 0 means none.
	Object objs[]=new Object[1+aids.length];
	objs[0]=" ";
	System.arraycopy(aids, 0, objs, 1, aids.length);
	cb_pri.setModel(new DefaultComboBoxModel( aids));
	cb_sec.setModel(new DefaultComboBoxModel( objs));
	ch_internal.addItemListener(
				    new ItemListener() {
					public void itemStateChanged(ItemEvent evt) {
					    if(evt.getStateChange() == ItemEvent.SELECTED) {
						// Clearing both combos makes the screen match "internal only", which
						// performEdit then sends as two null sources.
						cb_pri.setSelectedItem(null);
						cb_sec.setSelectedIndex(0);
						setCobmoBoxesEnabled(false);
					    } else if(evt.getStateChange() == ItemEvent.DESELECTED) {
						// Unticking restores the model's stored sources, not whatever was on
						// screen before ticking.
						setComboValuesFromModel();
						setCobmoBoxesEnabled(true);
					    }
					}
				    });
	// The combos are set first, then the box is ticked exactly when the model has no primary
	// source.
	setComboValuesFromModel();
	ch_internal.setSelected(model.getPrimarySource()==null);
    }
 
    /**
     * The labels are greyed with their combos so the whole row looks disabled.
     */
    private void   setCobmoBoxesEnabled(boolean enabled) {
	cb_pri.setEnabled(enabled);
	cb_sec.setEnabled(enabled);
	fieldLabel1.setEnabled(enabled);
	fieldLabel2.setEnabled(enabled);
    }
    
    /**
     * The checkbox spans row 0. The labels are indented 17 pixels under it, and the combos in
     * column 1 take the horizontal weight. Row 3 is an empty label with vertical weight and a
     * 350-pixel right inset, which pushes the rows up and sets a minimum width.
     */
    private void jbInit() throws Exception {
        //init the components with default values
        fieldLabel1.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.PrimaryReference"));
        
        //set the components layout
        GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel1 = new JLabel();
	setLayout(gridBagLayout1);
        fieldLabel2.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.SecondaryReference"));
	ch_internal.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.InternalReference"));
	add(ch_internal, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
	    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(fieldLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
        add(cb_pri, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(fieldLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
        add(cb_sec, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(jLabel1, new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));  
    }

    /**
     * select the model's primary and secondary sources in the combo boxes
     */
    private void setComboValuesFromModel()  {
	TimingReferenceDialogModel model = (TimingReferenceDialogModel)this.model;
	cb_pri.setSelectedItem(model.getPrimarySource());  
	// A null secondary selects item 0, the blank entry, rather than leaving no selection.
	cb_sec.setSelectedItem(model.getSecondarySource()!=null?  model.getSecondarySource() : cb_sec.getItemAt(0));  
    }
}
