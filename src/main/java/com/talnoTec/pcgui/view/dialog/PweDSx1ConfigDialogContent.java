/*
 * Provides the Swing panel for editing the PWE settings of a DSX1 port: peer MAC, peer IP, CID and
 * peer UDP. The constructor calls jbInit once to build a fixed grid of labels and text fields.
 * getFromModel then reads the inherited model field, so that field must be set first; it swaps
 * field documents and shows or hides rows based on the model's MPLS flag and card-type support
 * items. getInputErrorMessageIfNeeded returns the first failing check or null. performEdit copies
 * the field text back into the model and returns the result of the model's own performEdit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.text.MACAddressDocument;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.PweDSx1ConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * Panel whose visible rows and accepted input change with the model's MPLS mode and card type.
 */
public class PweDSx1ConfigDialogContent extends InnerDialogContent {

	/**
	 * CID row; getFromModel hides it in MPLS mode.
	 */
	private final DialogBoldLabel	l_pweCid				= new DialogBoldLabel();
	private final JLabel			l_pweCidRange			= new JLabel();
	private final DialogTextField	tf_pweCid				= new DialogTextField();
	
	private final DialogBoldLabel	l_pwePeerMac			= new DialogBoldLabel();
	private final JLabel			l_pwePeerMac_e_g		= new JLabel();
	private final DialogTextField	tf_pwePeerMac			= new DialogTextField();

	private final DialogBoldLabel	l_pwePeerIp				= new DialogBoldLabel();
	private final DialogTextField	tf_pwePeerIp			= new DialogTextField();
	private final JLabel			l_pwePeerIpRange		= new JLabel();

	private final DialogBoldLabel	l_pwePeerUdp			= new DialogBoldLabel();
	private final DialogTextField	tf_pwePeerUdp			= new DialogTextField();
	
	private final DialogNoteLabel	 note_pwePeerUdp		= new DialogNoteLabel();

	
	/**
	 * Holds the last value passed to changeEnabled, including null.
	 */
	private Boolean enabled;
	private static final int MAX_PWE_CID = 16383; // 2^14 - 1
	/**
	 * These bounds feed the CID range label and the empty, range and in-use error messages.
	 */
	private static final int MIN_PWE_CID = 0;
	
	/**
	 * Any exception from jbInit is printed and swallowed, so construction still finishes with
	 * whatever components were already added.
	 */
	public PweDSx1ConfigDialogContent(final ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getFromModel() {
		// The cast needs the model to be the class returned by getModelClass; any other type
		// throws ClassCastException.
		PweDSx1ConfigDialogModel myModel =(PweDSx1ConfigDialogModel) model;
		// Setting a new document replaces the field's contents, so the text fields are filled only
		// at the end, after every document swap.
		tf_pweCid.setDocument(new IntegerDocument(5));
		// In MPLS mode the peer IP field takes a single integer and the UDP row is used; the CID
		// row and its note are hidden.
		if (myModel.isSupportPWEMPLS()) {
			tf_pwePeerIp.setDocument(new IntegerDocument(5)); // first two octets of the peer IP address as one number
			tf_pwePeerUdp.setDocument(new IntegerDocument(5));
			l_pwePeerIp.setText(GlobalResources.getLocalString("PweDSx1ConfigDialogContent.PWEMPLS.PwePeerIp"));
			l_pwePeerUdp.setText(GlobalResources.getLocalString("PweDSx1ConfigDialogContent.PWEMPLS.PwePeerUdp"));
			l_pweCid.setVisible(false);
			l_pweCidRange.setVisible(false);
			tf_pweCid.setVisible(false);
			note_pwePeerUdp.setVisible(false);
			l_pwePeerIpRange.setVisible(true);
			// On the MLE16E card both the IP and UDP rows are hidden and disabled, even in MPLS
			// mode.
			if (myModel.isSupported(SupportItem.MLE16E_CARD)) {
				l_pwePeerUdp.setEnabled(false);
				tf_pwePeerUdp.setEnabled(false);
				l_pwePeerIp.setEnabled(false);
				l_pwePeerIp.setVisible(false);
				l_pwePeerUdp.setVisible(false);
				tf_pwePeerUdp.setVisible(false);
				tf_pwePeerIp.setVisible(false);
			} 
			else {
				l_pwePeerUdp.setVisible(true);
				tf_pwePeerUdp.setVisible(true);
				l_pwePeerUdp.setEnabled(true); 
				tf_pwePeerUdp.setEnabled(true);
			}
		}
		else {
			tf_pwePeerIp.setDocument(new TL1StringDocument(15));
			((TL1StringDocument)tf_pwePeerIp.getDocument()).setAllowedChars(TL1StringDocument.getAllowIpAddressChars());
			l_pwePeerIpRange.setVisible(false);
			tf_pwePeerUdp.setEnabled(false);
			l_pwePeerUdp.setEnabled(false);
			if (myModel.isSupported(SupportItem.MLE16E_CARD)) {
				l_pwePeerUdp.setVisible(false);
				tf_pwePeerUdp.setVisible(false);
			}
		}
		
		// Runs after the mode branches and overrides their IP visibility: these three card types
		// hide the IP row, and all others show it in either mode.
		if (myModel.isSupported(SupportItem.CES_DSX1_ONLY) || myModel.isSupported(SupportItem.V35)  || myModel.isSupported(SupportItem.MLE16E_CARD)) {
			l_pwePeerIp.setVisible(false);
			tf_pwePeerIp.setVisible(false);
		}
		else {
			l_pwePeerIp.setVisible(true);
			tf_pwePeerIp.setVisible(true);
		}
		
		tf_pweCid.setText(myModel.getPweCid()+ "");
		// A null model UDP value becomes an empty field instead of text.
		tf_pwePeerUdp.setText( (myModel.getPwePeerUdp() == null ? "" : myModel.getPwePeerUdp() + "") );
		tf_pwePeerMac.setText(myModel.getPwePeerMac());
		tf_pwePeerIp.setText(myModel.getPwePeerIp());
	}

	@Override
	public void changeEnabled(Boolean enabled) {
		this.enabled = enabled;
		boolean isEnabled = false;
		// Stores the flag only; no field's enabled state changes here.
		isEnabled = enabled != null && enabled.booleanValue();
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return PweDSx1ConfigDialogModel.class;
	}

	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		// This local shadows the inherited model field for the rest of the method.
		PweDSx1ConfigDialogModel model = (PweDSx1ConfigDialogModel)this.model;
		// The CID emptiness check applies only when the card is none of the three types that hide
		// the IP row.
		if (!model.isSupported(SupportItem.CES_DSX1_ONLY) && !model.isSupported(SupportItem.V35)  && !model.isSupported(SupportItem.MLE16E_CARD)) {
			if (tf_pweCid.getText().length() == 0) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PweCidIsEmpty"),MIN_PWE_CID,MAX_PWE_CID));
				return errMsg;
			}
		}
		// The MAC is required on every card type.
		if (tf_pwePeerMac.getText().length() == 0) {
			InputErrorMessage errMsg = new InputErrorMessage();
			errMsg.setMessage(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PwePeerMacIsEmpty"));
			return errMsg;
		}
		if (!model.isSupported(SupportItem.CES_DSX1_ONLY) && !model.isSupported(SupportItem.V35)  && !model.isSupported(SupportItem.MLE16E_CARD)) {
			if (tf_pwePeerIp.getText().length() == 0) {
				InputErrorMessage errMsg = new InputErrorMessage();
				if (model.isSupportPWEMPLS()) {
					errMsg.setMessage(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PWEMPLS.PwePeerIpIsEmpty"));
				}
				else {
					errMsg.setMessage(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PwePeerIpIsEmpty"));
				}
				return errMsg;
			}
		}
		
		// Checks return on the first failure, so the user sees one message at a time, in this
		// order. The CID range check runs for every card type.
		if (tf_pweCid.getText() != null && tf_pweCid.isInvalidRange(MIN_PWE_CID, MAX_PWE_CID)) {
			InputErrorMessage errMsg = new InputErrorMessage();
			errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.InvalidRangePweCid"),MIN_PWE_CID,MAX_PWE_CID));
			return errMsg;
		}
		
		// With no stored CID, any CID already in use is rejected. With a stored CID, the check is
		// skipped when the text equals it. For example, stored 42 and field "42" is not flagged,
		// but changing it to "43" is flagged if 43 is in use.
		if ((model.getPweCid() == null && model.isPWECidInUse(tf_pweCid.getText())) ||
			(model.getPweCid() != null && !model.getPweCid().toString().equals(tf_pweCid.getText()) && model.isPWECidInUse(tf_pweCid.getText()))) {
			InputErrorMessage errMsg = new InputErrorMessage();
			errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PweCidInUse"),MIN_PWE_CID,MAX_PWE_CID));
			return errMsg;
		}
		
		// The trimmed text must parse as a MACAddress; an IllegalArgumentException becomes the MAC
		// error message.
		String pwePeerMacStr = tf_pwePeerMac.getText().trim();
		if (pwePeerMacStr.length() != 0)
		{
			try {// should be MAC address in the format of XX-XX-XX-XX-XX-XX (might be separated by ':' as well);
				new MACAddress(pwePeerMacStr, true);
			} catch (IllegalArgumentException exc) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PwePeerMac"));
				return errMsg;
			}
		}
		// The emptiness check for the IP field in MPLS mode happens in the card-type block above.
		// The UDP field is checked here, except on the MLE16E card where the IP/UDP block is hidden.
		if (model.isSupportPWEMPLS()) {
			// Returning here skips the UDP emptiness check and both 0..65535 range checks for the
			// MLE16E card.
			if (model.isSupported(SupportItem.MLE16E_CARD)) {
				return null;
			}

			if (tf_pwePeerUdp.getText().length() == 0) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PWEMPLS.PwePeerUdpIsEmpty"));
					return errMsg;
			}
			// The IP field holds two octets as one number, so its range is 0..65535.
			if (tf_pwePeerIp.isInvalidRange(0, 65535))  {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PWEMPLS.PwePeerIp"));
				return errMsg;
			}
			if (tf_pwePeerUdp.isInvalidRange(0, 65535))  {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PWEMPLS.PwePeerUdp"));
				return errMsg;
			}
			
		} else {
			// Outside MPLS mode the trimmed text must parse as an IPAddress.
			String pwePeerIpStr = tf_pwePeerIp.getText().trim();
			if (pwePeerIpStr.length() != 0)	{
				try {// should be IP address in the format of xx.xx.xx.xx 
					new IPAddress(pwePeerIpStr);
				} catch (IllegalArgumentException exc) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.ErrorMsg.PwePeerIp"));
					return errMsg;
				}
			}
		}
		return null;
	}

	@Override
	public boolean performEdit() {
		PweDSx1ConfigDialogModel myModel = (PweDSx1ConfigDialogModel)model;

		// The model is marked enabled before any values are copied, whatever the fields hold.
		myModel.setEnabled(true);
		// An empty field leaves the model's current value unchanged; the MAC and IP fields follow
		// the same rule.
		if (tf_pweCid.getText().length() != 0) {
			myModel.setPweCid(tf_pweCid.getText());
		}
		if (tf_pwePeerMac.getText().length() != 0) {
			// The MAC is parsed again here, so this relies on validation having passed; unparsable
			// text throws IllegalArgumentException.
			MACAddress PwePeerMac = new MACAddress(tf_pwePeerMac.getText(), true);
			myModel.setPwePeerMac(MACAddress.getStripMAC(PwePeerMac));
		}
		if (myModel.isSupportPWEMPLS()) {
			// Both fields must be non-empty, otherwise the model's IP stays as it was.
			if (tf_pwePeerIp.getText().length() != 0 && tf_pwePeerUdp.getText().length() != 0) {

					// split both 16-bit values into octets of a dotted address
					int val1 = Integer.parseInt(tf_pwePeerIp.getText()) / 256;
					int val2 = Integer.parseInt(tf_pwePeerIp.getText()) - (val1 * 256);
					int val3 = Integer.parseInt(tf_pwePeerUdp.getText()) / 256;
					int val4 = Integer.parseInt(tf_pwePeerUdp.getText()) - (val3 * 256);
					String ip = val1 + "." + val2 + "." + val3 + "." + val4;
					myModel.setPwePeerIp(ip);
			}
		}
		else {
			// Outside MPLS mode the text is stored exactly as typed.
			if (tf_pwePeerIp.getText().length() != 0) {
				myModel.setPwePeerIp(tf_pwePeerIp.getText());
			}
		}
		// The dialog's result is whatever the model's own edit returns.
		return myModel.performEdit();
	}	
	
	
	/**
	 * Always reports no comparing errors.
	 */
	public boolean hasComparingErrors() {
		return false;
	}
	
	
	/**
	 * Builds a four-column grid with rows in this order: MAC, IP, CID, UDP, note. Column 0 holds
	 * labels, columns 1-2 hold fields and column 3 holds hints or ranges.
	 */
	private void jbInit() throws Exception {
		
		this.setLayout(new GridBagLayout());
		
		l_pweCid.setText(GlobalResources.getLocalString("PweDSx1ConfigDialogContent.PweCID"));
		// The CID range text is formatted with MIN_PWE_CID and MAX_PWE_CID.
		l_pweCidRange.setText(MessageFormat.format(GlobalResources.getLocalString("PweDSx1ConfigDialogContent.PweCIDRange"),MIN_PWE_CID,MAX_PWE_CID));
		
		l_pwePeerMac.setText(GlobalResources.getLocalString("PweDSx1ConfigDialogContent.PwePeerMac"));
		l_pwePeerMac_e_g.setText(GlobalResources.getLocalString("PweDSx1ConfigDialogContent.PwePeerMac_e_g"));

		l_pwePeerIp.setText(GlobalResources.getLocalString("PweDSx1ConfigDialogContent.PwePeerIp"));
		
		note_pwePeerUdp.setText(GlobalResources.getLocalString("PweDSX1ConfigDialogContent.Label.Note.PWEECidConfig"));
		
		l_pwePeerUdp.setText(GlobalResources.getLocalString("PweDSx1ConfigDialogContent.PwePeerUdp"));
		// This 0..65535 range label is shown only in MPLS mode, where the IP field takes a number.
		l_pwePeerIpRange.setText(MessageFormat.format(GlobalResources.getLocalString("Label.Range.NoMeasure"),Integer.valueOf(0), Integer.valueOf(65535)));
		
		// The CID and UDP rows start disabled; getFromModel re-enables only the UDP pair, in MPLS
		// mode on cards other than MLE16E.
		tf_pwePeerUdp.setEnabled(false);
		
		tf_pweCid.setEnabled(false);
		l_pwePeerUdp.setEnabled(false);
		l_pweCid.setEnabled(false);
		
		// The MAC document is set only here, because getFromModel never replaces it.
		tf_pwePeerMac.setDocument(new MACAddressDocument());
		
		// Each row++ moves the following components down one grid row.
		int row = 0;
		this.add(l_pwePeerMac, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
						GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		this.add(tf_pwePeerMac, 
				new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, 
						GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		this.add(l_pwePeerMac_e_g, 
				new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
						GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		row++;
		this.add(l_pwePeerIp, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
						GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		this.add(tf_pwePeerIp, 
				new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, 
						GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
		this.add(l_pwePeerIpRange, 
				new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		row ++;
		this.add(l_pweCid, 
					new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
							GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		this.add(tf_pweCid, 
					new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, 
							GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_pweCidRange, 
					new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
							GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		this.add(l_pwePeerUdp, 
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
						GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		this.add(tf_pwePeerUdp, 
				new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, 
						GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		// The note spans all four columns, with a 15-pixel bottom inset that closes the panel.
		this.add(note_pwePeerUdp, 
				new GridBagConstraints(0, row, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, 
						GridBagConstraints.BOTH, new Insets(5, 0, 15, 5), 0, 0));
	}
	
	
	@Override
	public String getTitle() {
		// The title comes from the inherited format.
		return getTitleFormat();
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return PweDSx1ConfigDialogContent.getTl1Command();
	}
	
	/**
	 * Returns two commands, the ED and ENT DSX1 commands, in that order.
	 */
	public static String[] getTl1Command() {
		return new String[] {
			Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DSX1), 
			Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DSX1)};
	}
	
}
