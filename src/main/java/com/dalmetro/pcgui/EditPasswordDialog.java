/*
 * Implements a modal password-change dialog with a local section and an optional peer section,
 * each holding old, new and confirm password fields under a check box that enables it. A private
 * constructor builds the layout in jbInit, wires the check boxes to the enable methods, then
 * getFromModel sets the initial state; the static show methods create the instance and record it
 * in currentInstance. On OK, checkInputValidity must pass before the entered passwords are
 * captured and a task runs through ProcessWindow. The task maps known TL1 error descriptions to
 * localized messages, and the dialog closes only when no error was recorded.
 */
package com.dalmetro.pcgui;

import com.dalmetro.metalight.MetaLightPair;
import com.dalmetro.pcgui.comp.DialogBoldLabel;
import com.dalmetro.pcgui.comp.DialogButton;
import com.dalmetro.pcgui.comp.DialogPasswordField;
import com.dalmetro.pcgui.comp.DialogPlainLabel;
import com.dalmetro.pcgui.comp.MultiValueCheckBox;
import com.dalmetro.pcgui.model.PairModel;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.text.TL1StringDocument;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class EditPasswordDialog extends ModalDialog 
{
	/**
	 * Most recently created dialog; each show call replaces it, so hideDialog disposes only the
	 * latest one.
	 */
	private static EditPasswordDialog currentInstance;

	// The data model (managed objects) backing this dialog
	PairModel model;
	MetaLightPair pair;
	
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel l_user = new DialogBoldLabel();
	DialogPlainLabel v_user = new DialogPlainLabel();
	DialogBoldLabel l_oldPid = new DialogBoldLabel();
	DialogBoldLabel l_newPid = new DialogBoldLabel();
	DialogPasswordField pf_oldPid = new DialogPasswordField();
	DialogPasswordField pf_newPid = new DialogPasswordField();
	DialogBoldLabel l_pidConfirm = new DialogBoldLabel();
	DialogPasswordField pf_pidConfirm = new DialogPasswordField();
	
	// check box options
	MultiValueCheckBox ch_applyToPeer = new MultiValueCheckBox();
	MultiValueCheckBox ch_applyToAttach = new MultiValueCheckBox();
    MultiValueCheckBox ch_sameValues = new MultiValueCheckBox();
    
    JPanel p_buttons = new JPanel();
    DialogButton b_ok = new DialogButton();
    DialogButton b_cancel = new DialogButton();
    GridLayout gridLayout1 = new GridLayout();
    JPanel p_peer = new JPanel();
    JPanel p_local = new JPanel();
    DialogBoldLabel l_userPeer = new DialogBoldLabel();
    DialogPlainLabel v_userPeer = new DialogPlainLabel();
    DialogBoldLabel l_oldPidPeer = new DialogBoldLabel();
    DialogBoldLabel l_newPidPeer = new DialogBoldLabel();
    DialogPasswordField pf_oldPidPeer = new DialogPasswordField();
    DialogPasswordField pf_newPidPeer = new DialogPasswordField();
    DialogBoldLabel l_pidConfirmPeer = new DialogBoldLabel();
    DialogPasswordField pf_pidConfirmPeer = new DialogPasswordField();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    
    /**
     * Last TL1 error caught by the OK task; b_ok_actionPerformed clears it before each run and
     * reads it afterwards to decide whether to close.
     */
    TL1ErrorException exc = null;
    String peerWarning = null;

	/**
	 * Gate for the peer step inside the OK task: set true on each OK press, and cleared by the
	 * pair branch or by a local TL1 error, so the peer step is skipped.
	 */
	private boolean continueToPeer=false;

	//This is the default constructor used by objects.
	private EditPasswordDialog() 
	{
		super(GlobalResources.getTopFrame());
		// A failure in jbInit is only printed, so construction continues with whatever layout was
		// built before the exception.
		try 
		{
			jbInit();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		// Add listeners to the peer and attach check boxes should the user
		// wish to apply the results to both.
		ch_applyToPeer.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) 
			{
				setPeerPanelEnabled(e.getStateChange() ==  ItemEvent.SELECTED);
			}
		});
		
		// Selected before its listener is added, so this initial state fires no event and the
		// local fields keep their default enabled state.
		ch_applyToAttach.setSelected(true);
		ch_applyToAttach.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) 
			{
				setAttachPanelEnabled(e.getStateChange() ==  ItemEvent.SELECTED);
			}
		});
		
		// Makes Enter in any field trigger OK, which runs validation before anything is sent.
		getRootPane().setDefaultButton(b_ok);
		setModelObject();
		getFromModel();
		pack();
		setLocationRelativeTo(GlobalResources.getTopFrame());
	}
	
	/**
	 * Pair variant: the local check box is hidden, but getFromModel still selects it so
	 * checkInputValidity keeps checking the local fields.
	 */
	private EditPasswordDialog(MetaLightPair pair)
	{
		super(GlobalResources.getTopFrame());
		this.pair=pair;
		try 
		{
			jbInit();
			ch_applyToAttach.setVisible(false);
		}catch (Exception e){
			e.printStackTrace();
		}
		// Add a listener to the peer check box should the user
		// wish to apply the results to the peer as well.
		ch_applyToPeer.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){ setPeerPanelEnabled(e.getStateChange() ==  ItemEvent.SELECTED); }
		});
		

		// set max length for all the 6 password fields to 20
		((TL1StringDocument)pf_newPid.getDocument()).setMaxLength(20);
		((TL1StringDocument)pf_oldPid.getDocument()).setMaxLength(20);
		((TL1StringDocument)pf_pidConfirm.getDocument()).setMaxLength(20);
		((TL1StringDocument)pf_newPidPeer.getDocument()).setMaxLength(20);
		((TL1StringDocument)pf_oldPidPeer.getDocument()).setMaxLength(20);
		((TL1StringDocument)pf_pidConfirmPeer.getDocument()).setMaxLength(20);
		
		getRootPane().setDefaultButton(b_ok);
		setModelObject();
		getFromModel();
		pack();
		setLocationRelativeTo(GlobalResources.getTopFrame());
	}

	private void setModelObject(){}

	/**
	 * With a pair, the peer section starts unchecked and hidden, so only the local fields are
	 * used. Without one, the user label shows the model's attached user, or empty text when the
	 * model, its pair or the user is null.
	 */
	private void getFromModel() 
	{
		if(pair!=null){
			ch_applyToPeer.setSelected(false);
			ch_applyToAttach.setSelected(true);
			p_peer.setVisible(false);
		}
		else{
			if(model!=null && model.getPair()!=null && model.getPair().getAttachedUser()!=null)
	      	  v_user.setText(model.getPair().getAttachedUser());
			else v_user.setText("");
		}
	}

	/**
	 * Builds three stacked rows in jPanel1: p_local at row 0, p_peer at row 1 and the buttons at
	 * row 2 aligned east. Each section puts its check box in row 0 spanning two columns, with
	 * labels in column 0 and fields in column 1.
	 */
	private void jbInit() throws Exception 
	{
		jPanel1.setLayout(gridBagLayout1);
		l_user.setText(GlobalResources.getLocalString("EditPasswordDialog.User"));
		v_user.setText("---");
		l_oldPid.setText(GlobalResources.getLocalString("EditPasswordDialog.OldPassword"));
		l_newPid.setText(GlobalResources.getLocalString("EditPasswordDialog.NewPassword"));
		l_pidConfirm.setText(GlobalResources.getLocalString("EditPasswordDialog.PasswordConfirm"));
		ch_applyToPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.ApplyToPeer.Disabled"));

		// This is the panel 'peer'
		l_userPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.User"));
		l_oldPidPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.OldPassword"));
		l_newPidPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.NewPassword"));
		l_pidConfirmPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.PasswordConfirm"));
		p_buttons.setLayout(gridLayout1);
		b_ok.setText(GlobalResources.getLocalString("EditPasswordDialog.OKButton"));
		b_ok.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				b_ok_actionPerformed(e);
			}
		});
		b_cancel.setText(GlobalResources.getLocalString("EditPasswordDialog.CancelButton"));
		b_cancel.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				b_cancel_actionPerformed(e);
			}
		});
		p_buttons.setOpaque(false);
		gridLayout1.setHgap(5);
		p_local.setLayout(gridBagLayout2);
		p_local.setOpaque(false);
		p_peer.setLayout(gridBagLayout3);
		p_peer.setOpaque(false);
		v_userPeer.setText("---");
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		jPanel1.add(p_local, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// Left inset 22 against 5 for the check box indents the labels beneath their check box.
		this.p_local.add(l_user, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		//这个 check box, 选中的话，才能修改下边的填写框的内容
		this.p_local.add(ch_applyToAttach, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.p_local.add(v_user, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.p_local.add(l_oldPid, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		this.p_local.add(pf_oldPid, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		this.p_local.add(l_newPid, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		this.p_local.add(pf_newPid, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		this.p_local.add(l_pidConfirm, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		this.p_local.add(pf_pidConfirm, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		// Empty label sharing row 4 with a right inset of 380 forces a minimum width on the local
		// panel, whatever the field sizes.
		this.p_local.add(new JLabel(), new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
		// 这个部分说的是 peer
		jPanel1.add(p_peer, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.p_peer.add(ch_applyToPeer, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.p_peer.add(l_userPeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		// Peer value cells get weightx 1.0, unlike the local ones, so extra width goes to the peer
		// field column.
		this.p_peer.add(v_userPeer, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.p_peer.add(l_oldPidPeer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		this.p_peer.add(pf_oldPidPeer, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		this.p_peer.add(l_newPidPeer, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		this.p_peer.add(pf_newPidPeer, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		this.p_peer.add(l_pidConfirmPeer, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		this.p_peer.add(pf_pidConfirmPeer, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

		jPanel1.add(p_buttons, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
		// GridLayout gives both buttons the same size, with the 5-pixel gap set earlier.
		p_buttons.add(b_ok, null);
		p_buttons.add(b_cancel, null);
	}

	private void b_cancel_actionPerformed(ActionEvent evt)
	{
		dispose();
	}

	/**
	 * Resets exc, continueToPeer and peerWarning before validation, so a failed earlier attempt
	 * cannot block or close this one. A validation failure returns with the dialog open.
	 */
	private void b_ok_actionPerformed(ActionEvent evt)
	{
		exc = null;
		continueToPeer=true;
		// Reset the 'peerWarning' variable
		peerWarning = null;
		if (!checkInputValidity())
			return;
		// Passwords are copied into Strings here, on the event thread, so the task reads fixed
		// values rather than live fields.
		final String oldPid    = new String(pf_oldPid.getPassword());
		final String newPid    = new String(pf_newPid.getPassword());
		final String oldPidPeer = new String(pf_oldPidPeer.getPassword());
		final String newPidPeer = new String(pf_newPidPeer.getPassword());
		boolean applyToPeer = ch_applyToPeer.isSelected();
		boolean applyToAttach = ch_applyToAttach.isSelected();

		Runnable task = new Runnable() 
		{
			public void run() 
			{
				try
				{
					if(pair!=null){
						continueToPeer=false;
					}
				}//end try
				catch (TL1ErrorException e)
				{
					// A local failure clears continueToPeer, so the peer step is skipped after a
					// failed local change.
					exc = e;
					continueToPeer=false;
					
					// Descriptions are trimmed and compared case-insensitively against five known
					// texts. For example, " invalid password " matches "Invalid Password" and
					// shows IncorrectPassword. Any other description is rethrown out of the task.
					if(exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used"))
					{
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsed") );
					}
					else if(exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity"))
					{
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalid")	);
					}
					else if(exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format"))
					{
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalid"));
					}
					else if(exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password cannot be changed yet"))
					{
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChanged"));
					}
					else if(exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password"))
					{
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPassword"));
					}
					else throw exc;

				}// end catch
				try
				{
					if(applyToPeer && continueToPeer){
					}
				}// end try
				catch (TL1ErrorException e)
				{
					// Unlike the local catch, this one leaves continueToPeer as is and uses the
					// *Peer message keys, so the user can tell which side rejected the change.
					exc = e;
					if(exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used"))
					{
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsedPeer"));
					}
					else if(exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity"))
					{
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalidPeer"));
					}
					else if(exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format"))
					{
						MessageDialog.showErrorDialog( GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalidPeer"));
					}
					else if(exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password cannot be changed yet"))
					{
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChangedPeer"));
					}
					else if(exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password"))
					{
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPasswordPeer"));
					}
					else
						throw exc;
				}
			} // end run()
		}; 



		ProcessWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));
		// Closes only if no TL1 error is recorded when ProcessWindow.start returns; a recorded
		// error keeps the dialog open for correction.
		if (exc == null)
			dispose();
	}


	/**
	 * Clears the peer fields on both enable and disable, so toggling the check box discards
	 * anything typed.
	 */
	private void setPeerPanelEnabled(boolean b)
	{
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
	 * Same as the peer version for the local section; wired only by the no-argument constructor.
	 */
	private void setAttachPanelEnabled(boolean b) 
	{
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
	 * Checks only sections whose check box is selected, in order old, new, confirm, then match.
	 * The first failure shows its message and returns false. For example, with the local box
	 * checked, old filled, new "abc" and confirm "abd", the match check fails with
	 * PasswordConfirmMismatch and the peer section is never examined.
	 */
	private boolean checkInputValidity()
	{
      	if (ch_applyToAttach.isSelected())
      	{
      		if (pf_oldPid.getPassword().length == 0)
      		{
      			MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.OldPasswordMissing"));
      			return false;
      		}
      		if (pf_newPid.getPassword().length == 0)
      		{
      			MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.NewPasswordMissing"));
      			return false;
      		}
      		if (pf_pidConfirm.getPassword().length == 0)
      		{
      			MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMissing"));
      			return false;
      		}
      		// Arrays.equals compares the char contents; an empty confirm field is already rejected
      		// above, so this step only reports real mismatches.
      		if (!Arrays.equals(pf_newPid.getPassword(), pf_pidConfirm.getPassword()))
      		{
      			MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatch"));
      			return false;
      		}
      	}
      	if (ch_applyToPeer.isSelected())
      	{
      		if (pf_oldPidPeer.getPassword().length == 0)
      		{
      			MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.OldPasswordMissingPeer"));
      			return false;
      		}
      		if (pf_newPidPeer.getPassword().length == 0)
      		{
      			MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.NewPasswordMissingPeer"));
      			return false;
      		}
      		if (pf_pidConfirmPeer.getPassword().length == 0)
      		{
      			MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMissingPeer"));
      			return false;
      		}
      		if (!Arrays.equals(pf_newPidPeer.getPassword(), pf_pidConfirmPeer.getPassword()))
      		{
      			MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatchPeer"));
      			return false;
      		}
      	}
      	return true;
	}
	
	/**
	 * Builds the dialog on the calling thread but defers setVisible to the event thread, so this
	 * call returns at once.
	 */
	public static void showDialog() {
		currentInstance = new EditPasswordDialog(); 
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				currentInstance.setVisible(true);
			}
		} );
	}

	public static void showDialog(MetaLightPair pair) {
		currentInstance = new EditPasswordDialog(pair); 
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				currentInstance.setVisible(true);
			}
		} );
	}

	/**
	 * Calls setVisible directly on the calling thread; unlike showDialog, this call returns only
	 * when setVisible returns.
	 */
	public static void showDialogAndWait(MetaLightPair pair) {
		currentInstance = new EditPasswordDialog(pair);
		currentInstance.setVisible(true);
	}

	/**
	 * Does nothing when no dialog has been created yet.
	 */
	public static void hideDialog() {
		if (currentInstance != null)
			currentInstance.dispose();
	}

}//end class
