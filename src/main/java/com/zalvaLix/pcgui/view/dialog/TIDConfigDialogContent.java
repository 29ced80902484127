/*
 * Dialog panel for editing a network element's TID, with a text field, its label and a checkbox
 * that also pushes the TID to SNMP. getFromModel fills the field from TIDConfigDialogModel and
 * enables the checkbox according to isAdminable. The input checks reject text that fails the TL1
 * TID format or matches the peer's TID. performEdit writes the text to the model and applies it;
 * only if that succeeds does it store the TID through NEPersistencyManager and, when the box is
 * ticked, set it for SNMP.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.util.NEPersistency;
import com.dalmetro.util.NEPersistencyManager;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.TIDConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.TL1InputVerifier;
import com.dalmetro.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;

public class TIDConfigDialogContent extends DialogContent
{
    //variables
    private final DialogTextField tf_TID = new DialogTextField();
    private final DialogBoldLabel l_TID = new DialogBoldLabel();
    /**
     * The ticked state is read in performEdit to decide whether the new TID also goes to the
     * model's SNMP setter.
     */
    private final MultiValueCheckBox snmp = new MultiValueCheckBox();    


    /**
     * constructor
     * @param newControlDialog
     */
    public TIDConfigDialogContent(ControlDialog newControlDialog) 
    {
	super(newControlDialog);

	//build the components and their layout
        try {
            jbInit();
        }
        catch(Exception e) {
            // A layout failure is only printed, so construction goes on and the 20-character limit
            // below is still applied.
            e.printStackTrace();
        }
        ((TL1StringDocument)tf_TID.getDocument()).setMaxLength(20);
    }

    /**
     * This dialog never asks for a confirmation warning before editing.
     */
    public boolean needWarning() {
	return false;
    }

    /**
     * Both checks use the trimmed text, so " ABC " is judged as "ABC". The peer check ignores
     * case, so "abc" against a peer TID "ABC" is an error.
     */
    public boolean hasInputErrors() {
	TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;
        return (!TL1InputVerifier.getInstance().verify(TL1InputVerifier.TID_FIELD,tf_TID.getText().trim())
        		|| tf_TID.getText().trim().equalsIgnoreCase(model.getPeerTID()));
    }
    
    /**
     * The checks run in the same order as in hasInputErrors, so the message matches the rule that
     * failed. The duplicate-peer message is filled from getPeerNodeConfig, not from the TID.
     */
    public String getInputErrorMessage() {
	TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;
	//if the TID is not valid
        if (!TL1InputVerifier.getInstance().verify(TL1InputVerifier.TID_FIELD,tf_TID.getText().trim())) return MessageFormat.format(GlobalResources.getLocalString("TIDConfigDialogContent.ErrorMsg.InvalidTIDFormat"),tf_TID.getText());
        if (tf_TID.getText().trim().equalsIgnoreCase(model.getPeerTID())) return MessageFormat.format(GlobalResources.getLocalString("TIDConfigDialogContent.ErrorMsg.SameTIDAsPeer"),model.getPeerNodeConfig());
	// Reached only when neither TID rule fails.
	return super.getInputErrorMessage();
    }

    /**
     * Both input rules concern the TID field, so focus always goes there.
     */
    public void setFocusOnErrorField() {
	tf_TID.requestFocus();
    }     
    
    public boolean performEdit() {
	TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;
	// The untrimmed text is what reaches the model, the persisted record and the SNMP update.
	model.setTID(tf_TID.getText());
	// The model edit is applied first. If it fails, nothing is stored and false is returned.
	if (!model.performEdit())
	    return false;
	// The new record holds just the NE key and the new TID.
	NEPersistency nePersistency = new NEPersistency();
	nePersistency.setIpAddress(model.getMetaLightNE().getNEKey());
	nePersistency.setTid(tf_TID.getText());
	// The persisted TID is keyed by the NE key in the IP address field.
	NEPersistencyManager.getInstance().updateNE(nePersistency);
	// The SNMP update runs only when the box is ticked.
	if (snmp.isSelected())
	    model.setSnmpToTid(tf_TID.getText());
	// The persistence and SNMP calls above do not change the result; true means the model edit
	// succeeded.
	return true;
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return TIDConfigDialogModel.class;
    }
    
    
    public void getFromModel() {
	TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;
	tf_TID.setText(model.getTID());
	l_TID.setText(GlobalResources.getLocalString("TIDConfigDialogContent.TID"));
	// Only enablement comes from the model; the ticked state is not set here.
	snmp.setEnabled(model.isAdminable());
    }
    
    /**
     * Row 0 holds the label and the field, and the field takes the horizontal weight. Row 1 spans
     * both columns for a zero-height, 350-pixel-wide label that acts as a width spacer, and for
     * the SNMP checkbox.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JLabel jLabel1 = new JLabel();
        setLayout(gridBagLayout1);
        // Twenty columns match the 20-character document limit set in the constructor.
        tf_TID.setColumns(20);
        jLabel1.setMaximumSize(new Dimension(350, 0));
        jLabel1.setMinimumSize(new Dimension(350, 0));
        jLabel1.setPreferredSize(new Dimension(350, 0));
	snmp.setText(GlobalResources.getLocalString("TIDConfigDialogContent.SNMP"));
        add(l_TID,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(tf_TID,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(jLabel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	add(snmp, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
					 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    }


    @Override
    public String getTitleFormat() {
        TIDConfigDialogModel model = (TIDConfigDialogModel)this.model;
        //create the title
        return GlobalResources.getLocalString(getClass().getName()+".TitleFormat");
    }   
}
