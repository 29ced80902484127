package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.NEPersistency;
import com.dalmetro.util.NEPersistencyManager;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.TIDConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.TL1InputVerifier;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * Dialog Content that used for changing TID.
 */

public class TIDConfigDialogContent extends DialogContent {

	/**
	 * Creates a new TIDConfigDialogContent object.
	 *
	 * @param newControlDialog the control dialog that hosts this content
	 */
	public TIDConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		((TL1StringDocument) tf_TID.getDocument()).setMaxLength(20);
	}

	@Override
    public boolean needWarning()
    { return false; }

	/**
	 * checks if there is a TID error.
	 *
	 * @return <i>true</i> if there is a TID error and <i>false</i> if not.
	 */
	@Override
    public boolean hasInputErrors() {

		TIDConfigDialogModel model = (TIDConfigDialogModel) this.model;
		// Input is invalid when the trimmed text fails the TID format check or equals the peer's
		// TID ignoring case, so "node1" clashes with a peer named "NODE1".
		return !(TL1InputVerifier.verify(TL1InputVerifier.TID_FIELD, tf_TID.getText().trim())) ||
			tf_TID.getText().trim().equalsIgnoreCase(model.getPeerTID());
	}

	@Override
    public String getInputErrorMessage() {

		TIDConfigDialogModel model = (TIDConfigDialogModel) this.model;

		// Checks run in the same order as hasInputErrors so the message matches the first failing
		// rule; the untrimmed text is shown to the user.
		if (!(TL1InputVerifier.verify(TL1InputVerifier.TID_FIELD, tf_TID.getText().trim()))) {
			return MessageFormat.format(GlobalResources.getLocalString("TIDConfigDialogContent.ErrorMsg.InvalidTIDFormat"),
										tf_TID.getText());
		}

		if (tf_TID.getText().trim().equalsIgnoreCase(model.getPeerTID())) {
			return MessageFormat.format(GlobalResources.getLocalString("TIDConfigDialogContent.ErrorMsg.SameTIDAsPeer"),
										model.getPeerNodeConfig());
		}

		return super.getInputErrorMessage();
	}

	/**
	 * sets the focus on the wrong input.
	 */
	@Override
    public void setFocusOnErrorField() {
		tf_TID.requestFocus();
	}

	/**
	 * performs the update of the model by the input of the user.
	 *
	 * @return  always <i>true</i>.
	 */
	@Override
    public boolean performEdit() {

		TIDConfigDialogModel model = (TIDConfigDialogModel) this.model;
		// The raw, untrimmed text is stored here and below, though validation used the trimmed
		// value.
		model.setTID(tf_TID.getText());
		// The model edit is applied first. If it fails, nothing is stored and false is returned.
		if (!model.performEdit())
			return false;

		// Persisted TID records are keyed by the NE key stored as the IP address, so the saved
		// entry follows the new TID.
		NEPersistency nePersistency = new NEPersistency();
		nePersistency.setIpAddress(model.getMetaLightNE().getNEKey());
		nePersistency.setTid(tf_TID.getText());
		NEPersistencyManager.getInstance().updateNE(nePersistency);

		// The SNMP name is updated only when the box is ticked, and only after the model edit has
		// run.
		if (snmp.isSelected())
			model.setSnmpToTid(tf_TID.getText());

        return true;
	}

	/**
	 * gets the class object of the model.
	 *
	 * @return the class of the dialog.
	 */
	@Override
    public Class<? extends DialogModel> getModelClass() {
		return TIDConfigDialogModel.class;
	}

	/**
	 * gets the information of the model to the Dialog.
	 */
	@Override
    public void getFromModel() {
		TIDConfigDialogModel model = (TIDConfigDialogModel) this.model;

		tf_TID.setText(model.getTID());
		l_TID.setText(GlobalResources.getLocalString("TIDConfigDialogContent.TID"));

		// The SNMP option can be ticked only when the model reports the NE as adminable.
		snmp.setEnabled(model.isAdminable());

	}

	/**
	 * initialize the components of the dialog.
	 *
	 * @throws Exception if the components cannot be initialized
	 */
	private void jbInit() throws Exception {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JLabel jLabel1 = new JLabel();
		this.setLayout(gridBagLayout1);
		tf_TID.setColumns(20);
		jLabel1.setMaximumSize(new Dimension(350, 0));
		jLabel1.setMinimumSize(new Dimension(350, 0));
		jLabel1.setPreferredSize(new Dimension(350, 0));
		snmp.setText(GlobalResources.getLocalString("TIDConfigDialogContent.SNMP"));
		this.add(l_TID,
				 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
										GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(tf_TID,
				 new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
										GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The empty 350-pixel label and the checkbox share row 1; the label only forces a minimum
		// dialog width.
		this.add(jLabel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
												 GridBagConstraints.CENTER,
												 GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(snmp, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
											  GridBagConstraints.WEST,
											  GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	}
    // TID field and its label
	private final DialogTextField tf_TID = new DialogTextField();
	private final DialogBoldLabel l_TID = new DialogBoldLabel();
	private final MultiValueCheckBox snmp = new MultiValueCheckBox(); //SNMP suggestion

	/**
	 * Assembles the dialog title.
	 *
	 * @return  the dialog title
	 */
	@Override
    public String getTitleFormat() {
        TIDConfigDialogModel model =  (TIDConfigDialogModel) this.model;

		return GlobalResources.getLocalString(getClass().getName()+".TitleFormat");
	}


    /**
	 * returns the TL1 commands used by a specific dialog.
	 *
	 * @return the TL1 commands of this dialog
	 */
	@Override
    public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Both SET-SID and ED-SNMP-SYS are listed because performEdit may issue either.
	 */
	public static String[] getTl1Command() {
		return new String[]{
			Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.SID),
			Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SNMP, CommandModifier.SYS),
		};
	}
}
