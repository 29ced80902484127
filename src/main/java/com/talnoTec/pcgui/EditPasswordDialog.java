/*
 * Implements a Swing dialog that changes a login password on the attached network element and,
 * optionally, on its peer, or on a MetaLightPair after the password has expired. Each constructor
 * stores one of two sources, a MetaLightPair or a VersionNetworkElement, and then calls init. init
 * builds the layout in jbInit, wires the checkboxes, fills user names from the pair model and caps
 * field lengths. Pressing OK validates the fields in checkInputValidity, copies their text and
 * runs a task through ProcessWindow: the task changes the attached password, then the peer
 * password, and maps known TL1 error descriptions to localized messages. The fields exc and
 * continueToPeer carry the task's outcome back to the OK handler, which closes the dialog only
 * when no error was recorded.
 */
package com.talnoTec.pcgui;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class EditPasswordDialog extends ModalDialog{
	/**
	 * Set only by setModelObject, and only when no MetaLightPair was given, so it stays null on
	 * the MetaLightPair path.
	 */
	private IPairModel model;
	/**
	 * A non-null value selects the expired-password path in getFromModel and in the OK task; it is
	 * null when the dialog is built from a VersionNetworkElement.
	 */
	private MetaLightPair metalightPair;
	private final DialogBoldLabel l_user          = new DialogBoldLabel();
	private final DialogPlainLabel v_user         = new DialogPlainLabel();
	private final DialogBoldLabel l_oldPid        = new DialogBoldLabel();
	private final DialogBoldLabel l_newPid        = new DialogBoldLabel();
	private final DialogPasswordField  pf_oldPid  = new DialogPasswordField();
	private final DialogPasswordField  pf_newPid  = new DialogPasswordField();
	private final DialogBoldLabel l_pidConfirm    = new DialogBoldLabel();
	private final DialogPasswordField  pf_pidConfirm = new DialogPasswordField();
	private final MultiValueCheckBox ch_applyToPeer = new MultiValueCheckBox();
	private final MultiValueCheckBox ch_applyToAttach = new MultiValueCheckBox();
	private final MultiValueCheckBox ch_sameValues     = new MultiValueCheckBox();
	private final DialogButton b_ok = new DialogButton();

	/**
	 * Holds the peer user and the three peer password fields; getFromModel hides it on the
	 * MetaLightPair path and whenever the peer is not logged in.
	 */
	private final JPanel             p_peer       = new JPanel();
	private final DialogBoldLabel l_userPeer      = new DialogBoldLabel();
	private final DialogPlainLabel v_userPeer     = new DialogPlainLabel();
	private final DialogBoldLabel l_oldPidPeer    = new DialogBoldLabel();
	private final DialogBoldLabel l_newPidPeer    = new DialogBoldLabel();
	private final DialogPasswordField  pf_oldPidPeer = new DialogPasswordField();
	private final DialogPasswordField  pf_newPidPeer = new DialogPasswordField();
	private final DialogBoldLabel l_pidConfirmPeer  = new DialogBoldLabel();
	private final DialogPasswordField  pf_pidConfirmPeer = new DialogPasswordField();

	/**
	 * The last TL1 error caught by the OK task. It is reset at each OK press, and a null value
	 * after the task means every attempted edit succeeded.
	 */
	TL1ErrorException exc = null;
	String peerWarning=null;
	/**
	 * Set true before the task runs. The task clears it on the MetaLightPair path or when the
	 * attached edit fails, and the peer edit runs only while it is true.
	 */
	boolean continueToPeer = false;

    /**
     * Null when the dialog is built from a MetaLightPair; it is also handed to ProcessWindow when
     * OK is pressed.
     */
    private VersionNetworkElement versionNetworkElement;

    //constructors
    public EditPasswordDialog(MetaLightPair newMetaLightPair){
        // Title text comes from the localized resource; the parent is the application's top frame.
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("EditPasswordDialog.TitleFormat"));
        // Must be assigned before init, because getFromModel branches on it.
        metalightPair = newMetaLightPair;
        init();
    }


    public EditPasswordDialog(VersionNetworkElement newVersionNetworkElement){
        // Unlike the other constructor, this one also passes the element to ModalDialog's
        // three-argument constructor.
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("EditPasswordDialog.TitleFormat"), newVersionNetworkElement);
        // Assigned before init, because setModelObject reads the pair model from it.
        versionNetworkElement = newVersionNetworkElement;
        init();
    }

	/**
	 * The order matters: components exist only after jbInit, and setModelObject must run before
	 * getFromModel, which dereferences model on the non-MetaLightPair path.
	 */
	private void init(){
		try {
			jbInit();
		}
		catch (Exception e) {
			// A failure while building the layout is only printed, and construction goes on with
			// whatever components were already added.
			e.printStackTrace();
		}

		ch_applyToPeer.addItemListener(new ItemListener(){
        	public void itemStateChanged(ItemEvent e) {
	        	// Both selecting and deselecting clear the peer password fields, because
	        	// setPeerPanelEnabled empties them either way.
	        	setPeerPanelEnabled(e.getStateChange() == ItemEvent.SELECTED);
		    }
		});

		// The attached panel is active by default.
		ch_applyToAttach.setSelected(true);
		// The listener is added after the initial setSelected(true), so that first selection does
		// not trigger setAttachPanelEnabled.
		ch_applyToAttach.addItemListener(new ItemListener(){
        	public void itemStateChanged(ItemEvent e) {
	        	setAttachPanelEnabled(e.getStateChange() == ItemEvent.SELECTED);
		    }
		});

		// Pressing Enter in the dialog activates OK.
		getRootPane().setDefaultButton(b_ok);
        setModelObject();
		getFromModel();

		// Caps every password field at 8 characters when the attached element lacks
		// SupportItem.SECURITY, and at 20 otherwise. On the MetaLightPair path model is null, so
		// the 20-character branch applies. The casts assume each field's document is a
		// TL1StringDocument.
		if(model != null && !model.getPair().getAttached().isSupported(SupportItem.SECURITY)){
			((TL1StringDocument)pf_newPid.getDocument()  ).setMaxLength(8);
			((TL1StringDocument)pf_oldPid.getDocument()  ).setMaxLength(8);
			((TL1StringDocument)pf_pidConfirm.getDocument()).setMaxLength(8);

			((TL1StringDocument)pf_newPidPeer.getDocument()  ).setMaxLength(8);
			((TL1StringDocument)pf_oldPidPeer.getDocument()  ).setMaxLength(8);
			((TL1StringDocument)pf_pidConfirmPeer.getDocument()).setMaxLength(8);
		}
		else{
			((TL1StringDocument)pf_newPid.getDocument()  ).setMaxLength(20);
			((TL1StringDocument)pf_oldPid.getDocument()  ).setMaxLength(20);
			((TL1StringDocument)pf_pidConfirm.getDocument()).setMaxLength(20);

			((TL1StringDocument)pf_newPidPeer.getDocument()  ).setMaxLength(20);
			((TL1StringDocument)pf_oldPidPeer.getDocument()  ).setMaxLength(20);
			((TL1StringDocument)pf_pidConfirmPeer.getDocument()).setMaxLength(20);
		}

		// pack sizes the window to the layout before it is centred on the top frame.
		pack();
		setLocationRelativeTo(GlobalResources.getComTopFrame());
		System.out.println("EditPasswordDialog.init() "+getSize().getWidth()+" "+getSize().getHeight());
		// The preferred width comes from the title length, for example a 30-character title gives
		// 30*9+100 = 370 pixels, and the height comes from the packed size. It changes only the
		// preferred size, not the size pack already set.
		setPreferredSize(new Dimension(getTitle().length()*9+100, getSize().height));
	}

	/**
	 * Only the VersionNetworkElement path uses the pair model; the MetaLightPair path leaves model
	 * null.
	 */
	private void setModelObject(){
        if(metalightPair == null)
            model = versionNetworkElement.getPairModel();
	}

	private void getFromModel(){
		if(metalightPair != null){
			// On the MetaLightPair path one user is shown: the attached user when the pair reports
			// itself attached, the peer user otherwise.
			v_user.setText(metalightPair.isAttached() ? metalightPair.getAttachedUser() : metalightPair.getPeerUser());
			ch_applyToPeer.setSelected(false);
			ch_applyToAttach.setSelected(true);
			  // The expired-password path edits only one side, so the peer group is hidden and the
			  // peer checkbox is left unselected.
			  p_peer.setVisible(false);
		}
		else{
			// The attach checkbox label is a MessageFormat pattern filled with the attached node
			// configuration as {0} and its TID as {1}.
			v_user.setText(model.getPair().getAttachedUser());
			ch_applyToAttach.setText
			(MessageFormat.format
			(GlobalResources.getLocalString("EditPasswordDialog.ApplyToAttach"),
			 new Object[]{
				 model.getAttached().getISystemParams().getNodeConfig(),
				 model.getAttached().getTID()}
			 ));

			// When the peer is absent or not logged in, both the peer panel and the attach
			// checkbox are hidden. The attach checkbox stays selected, so only the local fields
			// are used and validated.
			if(!isPeerAccessible()){
				p_peer.setVisible(false);
				ch_applyToAttach.setVisible(false);
			}
			else{
				ch_applyToPeer.setText
				(MessageFormat.format
				(GlobalResources.getLocalString("EditPasswordDialog.ApplyToPeer"),
				new Object[]{
					model.getPeer().getISystemParams().getNodeConfig(),
					model.getPeer().getTID()
				}));
				// Selecting the box fires its item listener, which enables and clears the peer
				// fields.
				ch_applyToPeer.setSelected(true);

				// Enabled only when the peer is accessible and both sides report the same user
				// name.
				ch_sameValues.setEnabled(isSameUserInPeer());

				v_userPeer.setText(model.getPair().getPeerUser());
			}
		}
	}


	/**
	 * jBPanel1 stacks three rows: the local group, the peer group and the buttons, right-aligned.
	 * In each group, row 0 holds a checkbox spanning two columns, and rows 1 to 4 hold label and
	 * value pairs whose labels are indented 22 pixels.
	 */
	private void jbInit() throws Exception {
		JPanel jPanel1                   = new JPanel();
		GridBagLayout gridBagLayout1     = new GridBagLayout();
		JPanel p_buttons             = new JPanel();
		DialogButton b_cancel         = new DialogButton();
		GridBagLayout gridLayout1        = new GridBagLayout();
		JPanel p_local                = new JPanel();
		GridBagLayout gridBagLayout2       = new GridBagLayout();
		GridBagLayout gridBagLayout3     = new GridBagLayout();

		jPanel1.setLayout(gridBagLayout1);
		l_user.setText(GlobalResources.getLocalString("EditPasswordDialog.User"));
		// Placeholder text until getFromModel sets the real user name.
		v_user.setText("---");
		l_oldPid.setText(GlobalResources.getLocalString("EditPasswordDialog.OldPassword"));
		l_newPid.setText(GlobalResources.getLocalString("EditPasswordDialog.NewPassword"));
		l_pidConfirm.setText(GlobalResources.getLocalString("EditPasswordDialog.PasswordConfirm"));
		// This disabled-state text is replaced by getFromModel when the peer is accessible.
		ch_applyToPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.ApplyToPeer.Disabled"));
		l_userPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.User"));
		l_oldPidPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.OldPassword"));
		l_newPidPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.NewPassword"));
		l_pidConfirmPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.PasswordConfirm"));
		p_buttons.setLayout(gridLayout1);
		b_ok.setText(GlobalResources.getLocalString("EditPasswordDialog.OKButton"));

		b_ok.addActionListener
			(
			 new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 b_ok_actionPerformed(e);
			 }
			 }
			 );

		b_cancel.setText(GlobalResources.getLocalString("EditPasswordDialog.CancelButton"));
		b_cancel.addActionListener
			(
			 new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 b_cancel_actionPerformed(e);
			 }
			 }
			 );

		p_buttons.setOpaque(false);

		p_local.setLayout(gridBagLayout2);
		p_local.setOpaque(false);

		p_peer.setLayout(gridBagLayout3);
		p_peer.setOpaque(false);

		v_userPeer.setText("---");
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		jPanel1.add(p_local,
			  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE,
				  new Insets(5, 5, 0, 0), 0, 0));
		p_local.add(l_user,
			  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				  GridBagConstraints.WEST, GridBagConstraints.NONE,
				  new Insets(5, 22, 0, 0), 0, 0));
		p_local.add(ch_applyToAttach,
				new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
								 GridBagConstraints.WEST, GridBagConstraints.NONE,
								 new Insets(5, 5, 0, 0), 0, 0));
		  p_local.add(v_user,
					  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, GridBagConstraints.NONE,
						  new Insets(0, 5, 0, 0), 0, 0));
		  p_local.add(l_oldPid,
					  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, GridBagConstraints.NONE,
						  new Insets(5, 22, 0, 0), 0, 0));
		  p_local.add(pf_oldPid,
					  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, GridBagConstraints.NONE,
						  new Insets(5, 5, 0, 5), 0, 0));
		  p_local.add(l_newPid,
					  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, GridBagConstraints.NONE,
						  new Insets(5, 22, 0, 0), 0, 0));
		  p_local.add(pf_newPid,
					  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, GridBagConstraints.NONE,
						  new Insets(5, 5, 0, 5), 0, 0));
		  p_local.add(l_pidConfirm,
					  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, GridBagConstraints.NONE,
						  new Insets(5, 22, 0, 0), 0, 0));
		  p_local.add(pf_pidConfirm,
					  new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, GridBagConstraints.NONE,
						  new Insets(5, 5, 0, 5), 0, 0));
			// An empty label across row 4 with a 380-pixel right inset gives the local group a
			// minimum width even when its fields are narrow.
			p_local.add(new JLabel(),
				new GridBagConstraints(0, 4, 2,1,0.0,0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0,0,0,380),0,0));

		jPanel1.add(p_peer,
			 new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(5, 5, 0, 0), 0, 0));
		p_peer.add(ch_applyToPeer,
			 new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(5, 5, 0, 0), 0, 0));
		p_peer.add(l_userPeer,
			 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(5, 22, 0, 0), 0, 0));
		// Peer values get weightx 1.0, so they take any spare width in the peer group; the local
		// values use 0.
		p_peer.add(v_userPeer,
			 new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(0, 5, 0, 0), 0, 0));
		p_peer.add(l_oldPidPeer,
			 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(5, 22, 0, 0), 0, 0));
		p_peer.add(pf_oldPidPeer,
			 new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(5, 5, 0, 5), 0, 0));
		p_peer.add(l_newPidPeer,
			 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(5, 22, 0, 0), 0, 0));
		p_peer.add(pf_newPidPeer,
			 new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(5, 5, 0, 5), 0, 0));
		p_peer.add(l_pidConfirmPeer,
			 new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(5, 22, 0, 0), 0, 0));
		p_peer.add(pf_pidConfirmPeer,
			 new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
				 GridBagConstraints.WEST, GridBagConstraints.NONE,
				 new Insets(5, 5, 0, 5), 0, 0));

		// Spans two columns and is anchored east, so OK and Cancel sit at the bottom right.
		jPanel1.add(p_buttons,
			  new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
				  GridBagConstraints.EAST, GridBagConstraints.NONE,
				  new Insets(10, 0, 5, 5), 0, 0));
		p_buttons.add(b_ok);
		p_buttons.add(b_cancel);
	}


	/**
	 * Closes the dialog without sending any edit.
	 */
	private void  b_cancel_actionPerformed(ActionEvent evt) {
		dispose();
	}


	private void  b_ok_actionPerformed(ActionEvent evt) {
		// Resets the shared outcome fields so that a previous attempt's error cannot decide
		// whether this attempt closes the dialog.
		exc = null;
		continueToPeer = true;
		peerWarning = null;
		// On a validation failure the message has already been shown, and the dialog stays open
		// with the fields unchanged.
		if(!checkInputValidity())return;
		// Field text and checkbox states are copied here, before the task runs. Disabled peer
		// fields were cleared by setPeerPanelEnabled, so they give empty strings.
		final String newPassword     = new String(pf_newPid.getPassword());
		final String oldPassword     = new String(pf_oldPid.getPassword());
		final String newPasswordPeer = new String(pf_newPidPeer.getPassword());
		final String oldPasswordPeer = new String(pf_oldPidPeer.getPassword());
		final boolean applyToPeer    = ch_applyToPeer.isSelected();
		final boolean applyToAttach  = ch_applyToAttach.isSelected();
		// The first step edits either the MetaLightPair password, on the attached or the peer
		// side, or the attached element's password. The second step edits the peer only if its box
		// was checked, the first step did not fail, and this is not the MetaLightPair path.
		final Runnable task = new Runnable() {
			public void run() {
				try{
					if(metalightPair != null)
					{
						// The MetaLightPair path never reaches the peer step.
						continueToPeer = false;
						if(metalightPair.isAttached()){
							metalightPair.editAttachedPasswordAfterExpired(oldPassword, newPassword);
						}
						else{
							// Matches are made on the trimmed description, ignoring case. For
							// example, " invalid password " shows the IncorrectPasswordPeer
							// message. An unmatched description is rethrown into the outer catch,
							// which tries its own list and rethrows out of run if nothing matches.
							try{
								metalightPair.editPeerPasswordAfterExpired(oldPassword, newPassword);
							}
							catch(TL1ErrorException e){
								exc = e;
								if(exc.getTL1Error().getErrorDescription().trim()
								   .equalsIgnoreCase("Password already used")){
									//Password already used
									MessageDialog.showErrorDialog(
										GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsedPeer"),
										true);
								}
								else if(exc.getTL1Error().getErrorDescription().trim().
									equalsIgnoreCase("Privilege Illegal User Identity")){
									//Invalid Password
									MessageDialog.showErrorDialog(
										GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalidPeer"),
										true);
								}
								else if(exc.getTL1Error().getErrorDescription().trim().
									equalsIgnoreCase("Invalid Password Format")){
									//Password format invalid
									MessageDialog.showErrorDialog(
										GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalidPeer"),
										true);
								}
								else if(exc.getTL1Error().getErrorDescription().trim().
									equalsIgnoreCase("Password cannot be changed yet")){
									//Password cannot be changed yet
									MessageDialog.showErrorDialog(
										GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChangedPeer"),
										true);
								}
								else if(exc.getTL1Error().getErrorDescription().trim().
									equalsIgnoreCase("Invalid Password")){
									//Incorrect password
									MessageDialog.showErrorDialog(
										GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPasswordPeer"),
										true);
								}
								else throw(exc);
							}
						}
					}
					else if(applyToAttach){
						// When the attach box is unchecked nothing is sent here and continueToPeer
						// stays true, so only the peer can be edited.
						model.getPair().getAttached().editPassword(oldPassword, newPassword);
						// The session is refreshed after the change only when the element has one.
						if(model.getPair().getAttached().getISession() != null)
						    model.getPair().getAttached().getISession().refresh();
					}
				} // end of try
				catch(TL1ErrorException e){
					// Recording the error keeps the dialog open, and clearing continueToPeer skips
					// the peer step.
					exc = e;
					continueToPeer = false;
					if(exc.getTL1Error().getErrorDescription().trim()
						 .equalsIgnoreCase("Password already used")){
						//Password already used
						MessageDialog.showErrorDialog(
							GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsed"),
							true);
					}
					else if(exc.getTL1Error().getErrorDescription().trim().
							  equalsIgnoreCase("Privilege Illegal User Identity")){
						//Invalid Password
						MessageDialog.showErrorDialog(
							GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalid"),
							true);
					}
					else if(exc.getTL1Error().getErrorDescription().trim().
							  equalsIgnoreCase("Invalid Password Format")){
						//Password format invalid
						MessageDialog.showErrorDialog(
							GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalid"),
							true);
					}
					else if(exc.getTL1Error().getErrorDescription().trim().
							  equalsIgnoreCase("Password cannot be changed yet")){
						//Password cannot be changed yet
						MessageDialog.showErrorDialog(
							GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChanged"),
							true);
					}
					else if(exc.getTL1Error().getErrorDescription().trim().
							  equalsIgnoreCase("Invalid Password")){
						//Incorrect password
						MessageDialog.showErrorDialog(
							GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPassword"),
							true);
					}
					else if(exc.getTL1Error().getErrorDescription().trim().
						 equalsIgnoreCase("Invalid User Id")){
						//Invalid user id
						MessageDialog.showErrorDialog(
							MessageFormat.format
							 (GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.InvalidUserId")
							  ,new Object[]{exc.getTL1Error().getErrorDescription().trim()}
							  ),
							true);
					}
					else throw(exc);
				} //end of catch block
				// This step still runs after the attached catch has handled an error, but
				// continueToPeer then blocks it. If that catch rethrew, run has already ended.
				try{
					// The metalightPair check makes sure model, which is null on that path, is
					// never dereferenced here.
					if(applyToPeer && continueToPeer && (metalightPair == null)){
						model.getPair().getPeer().editPassword(oldPasswordPeer, newPasswordPeer);
						if(model.getPair().getPeer().getISession() != null)
					        model.getPair().getPeer().getISession().refresh();
                     } //end of if
				}//end of try
				catch(TL1ErrorException e){
					// The peer catch knows five descriptions and shows their Peer-specific
					// messages. Any other error is rethrown out of run.
					exc = e;

					if(exc.getTL1Error().getErrorDescription().trim()
					   .equalsIgnoreCase("Password already used")){
						//Password already used
						MessageDialog.showErrorDialog(
							GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsedPeer"),
							true);
					}
					else if(exc.getTL1Error().getErrorDescription().trim().
							  equalsIgnoreCase("Privilege Illegal User Identity")){
						//Invalid Password
						MessageDialog.showErrorDialog(
							GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalidPeer"),
							true);
					}
					else if(exc.getTL1Error().getErrorDescription().trim().
							  equalsIgnoreCase("Invalid Password Format")){
						//Password format invalid
						MessageDialog.showErrorDialog(
							GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalidPeer"),
							true);
					}
					else if(exc.getTL1Error().getErrorDescription().trim().
							  equalsIgnoreCase("Password cannot be changed yet")){
						//Password cannot be changed yet
						MessageDialog.showErrorDialog(
							GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChangedPeer"),
							true);
					}
					else if(exc.getTL1Error().getErrorDescription().trim().
							  equalsIgnoreCase("Invalid Password")){
						//Incorrect password
						MessageDialog.showErrorDialog(
							GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPasswordPeer"),
							true);
					}
					else throw(exc);
				} //end of catch block
			}};

		// On the MetaLightPair path this passes a null element, because versionNetworkElement was
		// never set.
		ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
		processWindow.start(task,
							GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));

		// exc is read as soon as start returns. If the attached edit succeeded but the peer edit
		// failed, the dialog stays open with both groups still filled.
		if(exc == null){
			dispose();
		}
	}


	/**
	 * Requires a non-null model, so it is only called on the VersionNetworkElement path. It is
	 * true only when a peer exists and its status is LOGGED_IN.
	 */
	private boolean isPeerAccessible(){
		return model.getPeer() != null &&
			   model.getPair().getPeerStatus() == NEConnectionStatus.LOGGED_IN;
	}


	private boolean isSameUserInPeer(){
		if(!isPeerAccessible())return false;
		// Compares the two user names with String.equals, so the match is case-sensitive.
		return model.getPair().getAttachedUser().equals(model.getPair().getPeerUser());
	}

	/**
	 * The three password fields are emptied whatever b is, so turning the peer group off and on
	 * again discards what was typed. The checkbox itself is left alone.
	 */
	private void setPeerPanelEnabled(boolean b){
		l_userPeer.setEnabled(b);
		v_userPeer.setEnabled(b);
		l_oldPidPeer.setEnabled(b);
		pf_oldPidPeer.setText("");
		pf_oldPidPeer.setEnabled(b);
		l_newPidPeer.setEnabled(b);
		pf_newPidPeer.setText("");
		pf_newPidPeer.setEnabled(b);
		l_pidConfirmPeer.setEnabled(b);
		pf_pidConfirmPeer.setText("");
		pf_pidConfirmPeer.setEnabled(b);

	}

	/**
	 * Mirrors setPeerPanelEnabled for the local group, including clearing the fields on every
	 * call.
	 */
	private void setAttachPanelEnabled(boolean b){
		l_user.setEnabled(b);
		v_user.setEnabled(b);
		l_oldPid.setEnabled(b);
		pf_oldPid.setText("");
		pf_oldPid.setEnabled(b);
		l_newPid.setEnabled(b);
		pf_newPid.setText("");
		pf_newPid.setEnabled(b);
		l_pidConfirm.setEnabled(b);
		pf_pidConfirm.setText("");
		pf_pidConfirm.setEnabled(b);
	}

	/**
	 * Checks the local group, then the peer group, each only when its box is selected: old, new
	 * and confirm must be non-empty, and new must equal confirm. The first failure shows its
	 * message and returns false. With neither box selected it returns true.
	 */
	private boolean checkInputValidity(){
		if(ch_applyToAttach.isSelected()){
			if(pf_oldPid.getPassword().length == 0)
			{
				MessageDialog.showErrorDialog(
					GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.OldPasswordMissing"), true);
				return false;
			}
			if(pf_newPid.getPassword().length == 0)
			{
				MessageDialog.showErrorDialog(
					GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.NewPasswordMissing"), true);
				return false;
			}
			if(pf_pidConfirm.getPassword().length == 0)
			{
				MessageDialog.showErrorDialog(
					GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMissing"), true);
				return false;
			}
			// Arrays.equals compares the two char arrays element by element, so "abc" against
			// "abd" fails and shows the mismatch message.
			if(!Arrays.equals(pf_newPid.getPassword(), pf_pidConfirm.getPassword()))
			{
				MessageDialog.showErrorDialog(
					GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatch"), true);
				return false;
			}
		}
		if(ch_applyToPeer.isSelected()){
			if(pf_oldPidPeer.getPassword().length == 0)
			{
				MessageDialog.showErrorDialog(
					GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.OldPasswordMissingPeer"), true);
				return false;
			}
			if(pf_newPidPeer.getPassword().length == 0)
			{
				MessageDialog.showErrorDialog(
					GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.NewPasswordMissingPeer"), true);
				return false;
			}
			if(pf_pidConfirmPeer.getPassword().length == 0)
			{
				MessageDialog.showErrorDialog(
					GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMissingPeer"), true);
				return false;
			}
			if(!Arrays.equals(pf_newPidPeer.getPassword(), pf_pidConfirmPeer.getPassword()))
			{
				MessageDialog.showErrorDialog(
					GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatchPeer"), true);
				return false;
			}
		}
		return true;
	}


	/**
	 * Queues setVisible on the Swing event thread and returns at once, without waiting for the
	 * dialog to close.
	 */
	public void showDialog(){
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
			   setVisible(true);
			}
		});
	}


	/**
	 * Behaves the same as the no-argument showDialog.
	 */
	public void showDialog(MetaLightPair pair){
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
			   setVisible(true);
			}
		});
	}


	/**
	 * Calls setVisible directly on the caller's thread, with no hand-off to the event thread.
	 */
	public void showDialogAndWait(){
		setVisible(true);
	}


	/**
	 * Disposes the window, the same as pressing Cancel.
	 */
	public void hideDialog(){
		dispose();
	}
}
