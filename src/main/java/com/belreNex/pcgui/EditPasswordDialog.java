/*
 * Builds a dialog that changes user passwords on network elements, working in one of two modes
 * chosen by the constructor: a single MetaLightPair, or the attached and peer sides of a
 * VersionNetworkElement's pair model. init lays out the widgets, wires the two apply check boxes,
 * fills labels from the pair or model, and sets the password length limit. Pressing OK validates
 * the fields, copies them into strings and hands a task to ProcessWindow. The task changes the
 * attached (or the MetaLight) password first, then the peer's. Errors are kept in exc, and
 * continueToPeer decides whether the peer step runs; exc also decides whether the dialog closes.
 */
package com.belreNex.pcgui;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogPasswordField;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.util.text.TL1StringDocument;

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

public class EditPasswordDialog extends ModalDialog
{
	/**
	 * Set only in element mode, by setModelObject; stays null when the dialog is built from a
	 * MetaLightPair.
	 */
	private IPairModel model;
	/**
	 * Non-null only in MetaLight mode; every method tests it to choose between the MetaLight path
	 * and the pair-model path.
	 */
	private MetaLightPair metalightPair;

	/**
	 * Attached-side widgets sit in p_local; the peer-side copies further down sit in p_peer, which
	 * is hidden in MetaLight mode or when the peer is not logged in.
	 */
	private final DialogBoldLabel l_user = new DialogBoldLabel();
	private final DialogPlainLabel v_user = new DialogPlainLabel();

	private final DialogBoldLabel l_oldPid = new DialogBoldLabel();
	private final DialogBoldLabel l_newPid = new DialogBoldLabel();
	private final DialogPasswordField pf_oldPid = new DialogPasswordField();
	private final DialogPasswordField pf_newPid = new DialogPasswordField();
	private final DialogBoldLabel l_pidConfirm = new DialogBoldLabel();
	private final DialogPasswordField pf_pidConfirm = new DialogPasswordField();

	/**
	 * Selecting this box fires setPeerPanelEnabled, which also blanks the three peer password
	 * fields on every toggle.
	 */
	private final MultiValueCheckBox ch_applyToPeer = new MultiValueCheckBox();
	/**
	 * Selected in init before its listener is attached, so that first selection clears and
	 * disables nothing.
	 */
	private final MultiValueCheckBox ch_applyToAttach = new MultiValueCheckBox();
	private final MultiValueCheckBox ch_sameValues = new MultiValueCheckBox();

	private final DialogButton b_ok = new DialogButton();

	private final JPanel p_peer = new JPanel();

	private final DialogBoldLabel l_userPeer = new DialogBoldLabel();
	private final DialogPlainLabel v_userPeer = new DialogPlainLabel();

	private final DialogBoldLabel l_oldPidPeer = new DialogBoldLabel();
	private final DialogBoldLabel l_newPidPeer = new DialogBoldLabel();
	private final DialogPasswordField pf_oldPidPeer = new DialogPasswordField();
	private final DialogPasswordField pf_newPidPeer = new DialogPasswordField();
	private final DialogBoldLabel l_pidConfirmPeer = new DialogBoldLabel();
	private final DialogPasswordField pf_pidConfirmPeer = new DialogPasswordField();
	/**
	 * Last TL1ErrorException caught by the OK task, reset to null on each OK press;
	 * b_ok_actionPerformed disposes the dialog only while this is still null.
	 */
	TL1ErrorException exc = null;
	String peerWarning = null;
	/**
	 * Set true at the start of each OK press and set false by the MetaLight path or by a handled
	 * attached-side failure; the peer step runs only while it is true.
	 */
	boolean continueToPeer = false;
	private VersionNetworkElement versionNetworkElement;

	/**
	 * MetaLight mode: one password change on whichever side the pair reports, entered through the
	 * attached-side fields.
	 */
	public EditPasswordDialog(MetaLightPair newMetaLightPair)
	{
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("EditPasswordDialog.TitleFormat"));
		this.metalightPair = newMetaLightPair;
		init();
	}

	/**
	 * Element mode: the element is passed to the superclass as well and later supplies the pair
	 * model through setModelObject.
	 */
	public EditPasswordDialog(VersionNetworkElement newVersionNetworkElement)
	{
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("EditPasswordDialog.TitleFormat"),
				newVersionNetworkElement);
		this.versionNetworkElement = newVersionNetworkElement;
		init();
	}

	/**
	 * Shared construction sequence; the order matters because getFromModel reads model, so
	 * setModelObject must run first.
	 */
	private void init()
	{
		try
		{
			// A layout failure is only printed, so construction goes on and the dialog may open
			// with missing components.
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		ch_applyToPeer.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Enabling or disabling the peer fields also blanks them, so old peer input never
				// carries over across a toggle.
				setPeerPanelEnabled(e.getStateChange() == ItemEvent.SELECTED);
			}
		});
		ch_applyToAttach.setSelected(true);
		ch_applyToAttach.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				setAttachPanelEnabled(e.getStateChange() == ItemEvent.SELECTED);
			}
		});

		// Enter in any field triggers b_ok, the same as clicking OK.
		getRootPane().setDefaultButton(b_ok);
		setModelObject();
		getFromModel();
		// Field limit: 8 characters when a model exists and its attached element lacks
		// SupportItem.SECURITY; otherwise 20. In MetaLight mode model is null, so the test fails
		// and all six fields take 20. The casts assume each DialogPasswordField uses a
		// TL1StringDocument.
		if (model != null && !model.getPair().getAttached().isSupported(SupportItem.SECURITY))
		{
			((TL1StringDocument) pf_newPid.getDocument()).setMaxLength(8);
			((TL1StringDocument) pf_oldPid.getDocument()).setMaxLength(8);
			((TL1StringDocument) pf_pidConfirm.getDocument()).setMaxLength(8);
			((TL1StringDocument) pf_newPidPeer.getDocument()).setMaxLength(8);
			((TL1StringDocument) pf_oldPidPeer.getDocument()).setMaxLength(8);
			((TL1StringDocument) pf_pidConfirmPeer.getDocument()).setMaxLength(8);
		}
		else
		{
			((TL1StringDocument) pf_newPid.getDocument()).setMaxLength(20);
			((TL1StringDocument) pf_oldPid.getDocument()).setMaxLength(20);
			((TL1StringDocument) pf_pidConfirm.getDocument()).setMaxLength(20);
			((TL1StringDocument) pf_newPidPeer.getDocument()).setMaxLength(20);
			((TL1StringDocument) pf_oldPidPeer.getDocument()).setMaxLength(20);
			((TL1StringDocument) pf_pidConfirmPeer.getDocument()).setMaxLength(20);
		}
		// Packing sizes the window from the layout before it is centered on the main frame.
		pack();
		setLocationRelativeTo(GlobalResources.getComTopFrame());

		System.out.println("EditPasswordDialog.init() " + getSize().getWidth() + " " + getSize().getHeight());
		// Preferred width comes from the title length, so a 30-character title gives 30 * 9 + 100
		// = 370 pixels; the height stays at the packed height.
		setPreferredSize(new Dimension((getTitle().length() * 9) + 100, getSize().height));
	}

	/**
	 * Only element mode has a model; MetaLight mode leaves model null, so later code checks
	 * metalightPair before touching model.
	 */
	private void setModelObject()
	{
		if (this.metalightPair == null)
		{
			this.model = this.versionNetworkElement.getPairModel();
		}
	}

	/**
	 * Copies user names and check-box labels from the pair or model into the widgets; MetaLight
	 * mode returns early and never touches model.
	 */
	private void getFromModel()
	{
		if (this.metalightPair != null)
		{
			// A MetaLight pair shows only one user: the attached user if the pair is attached,
			// else the peer user. Either way the attached-side fields collect the passwords.
			this.v_user.setText(
					this.metalightPair.isAttached() ? this.metalightPair.getAttachedUser() : this.metalightPair.getPeerUser());
			// Fixing the boxes to attach-only makes checkInputValidity check just the local fields
			// and keeps the peer step from running.
			ch_applyToPeer.setSelected(false);
			ch_applyToAttach.setSelected(true);
			p_peer.setVisible(false);
			return;
		}
		this.v_user.setText(this.model.getPair().getAttachedUser());

		// The label fills its pattern with the attached element's node configuration and TID.
		ch_applyToAttach.setText(MessageFormat
				.format(GlobalResources.getLocalString("EditPasswordDialog.ApplyToAttach"),
						this.model.getAttached().getISystemParams().getNodeConfig(),
						this.model.getAttached().getTID()));

		if (isPeerAccessible())
		{
			ch_applyToPeer.setText(
					MessageFormat.format(GlobalResources.getLocalString("EditPasswordDialog.ApplyToPeer"),
							this.model.getPeer().getISystemParams().getNodeConfig(), this.model.getPeer().getTID()));
			// The listener from init is already in place, so this selection, when it changes the
			// state, enables and blanks the peer fields.
			ch_applyToPeer.setSelected(true);
			// The same-values box is enabled only when the peer is logged in and both sides use
			// the same user name.
			ch_sameValues.setEnabled(isSameUserInPeer());
			this.v_userPeer.setText(this.model.getPair().getPeerUser());
		}
		else
		{
			// Without a logged-in peer, the peer panel and the attach check box are both hidden,
			// leaving just the attached user and password fields.
			p_peer.setVisible(false);
			ch_applyToAttach.setVisible(false);
		}
	}

	/**
	 * Component initialization.
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		// Builds the layout. jPanel1 stacks three rows: p_local at row 0, p_peer at row 1 and the
		// button panel at row 2, anchored east. Inside each side panel, row 0 holds the apply
		// check box across two columns and rows 1 to 4 hold user, old, new and confirm, with
		// labels in column 0 and values in column 1.
		final JPanel jPanel1 = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		final JPanel p_buttons = new JPanel();
		final DialogButton b_cancel = new DialogButton();
		GridBagLayout gridLayout1 = new GridBagLayout();
		final JPanel p_local = new JPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		jPanel1.setLayout(gridBagLayout1);

		this.l_user.setText(GlobalResources.getLocalString("EditPasswordDialog.User"));
		// Placeholder until getFromModel puts in the real user name.
		this.v_user.setText("---");

		this.l_oldPid.setText(GlobalResources.getLocalString("EditPasswordDialog.OldPassword"));
		this.l_newPid.setText(GlobalResources.getLocalString("EditPasswordDialog.NewPassword"));
		this.l_pidConfirm.setText(GlobalResources.getLocalString("EditPasswordDialog.PasswordConfirm"));

		// Default peer label; getFromModel replaces it only when the peer is logged in.
		this.ch_applyToPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.ApplyToPeer.Disabled"));

		this.l_userPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.User"));

		this.l_oldPidPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.OldPassword"));
		this.l_newPidPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.NewPassword"));
		this.l_pidConfirmPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.PasswordConfirm"));

		p_buttons.setLayout(gridLayout1);
		this.b_ok.setText(GlobalResources.getLocalString("EditPasswordDialog.OKButton"));
		this.b_ok.addActionListener(new ActionListener()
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
		p_local.setLayout(gridBagLayout2);
		p_local.setOpaque(false);
		p_peer.setLayout(gridBagLayout3);
		p_peer.setOpaque(false);
		this.v_userPeer.setText("---");
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		jPanel1.add(p_local, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_local.add(l_user, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		p_local.add(ch_applyToAttach, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_local.add(v_user, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_local.add(l_oldPid, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		p_local.add(pf_oldPid, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		p_local.add(l_newPid, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		p_local.add(pf_newPid, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		p_local.add(l_pidConfirm, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		p_local.add(pf_pidConfirm, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		// An empty label spanning both columns with a 380-pixel right inset gives the local panel
		// a minimum width of about 380 pixels.
		p_local.add(new JLabel(),
				new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 380), 0, 0));
		jPanel1.add(p_peer, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_peer.add(ch_applyToPeer, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_peer.add(l_userPeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		// Peer value cells carry weightx 1.0 while the local ones carry 0.0, so spare horizontal
		// space in p_peer goes to column 1.
		p_peer.add(v_userPeer, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_peer.add(l_oldPidPeer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		p_peer.add(pf_oldPidPeer, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		p_peer.add(l_newPidPeer, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		p_peer.add(pf_newPidPeer, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		p_peer.add(l_pidConfirmPeer, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		p_peer.add(pf_pidConfirmPeer, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		jPanel1.add(p_buttons, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
		p_buttons.add(b_ok);
		p_buttons.add(b_cancel);
	}
	/**
	 * Handle pressing a cancel button.
	 *
	 * @param evt ActionEvent
	 */
	private void b_cancel_actionPerformed(ActionEvent evt)
	{
		this.dispose();
	}

	/**
	 * Handle pressing an ok button.
	 *
	 * @param evt ActionEvent
	 */
	private void b_ok_actionPerformed(ActionEvent evt)
	{
		// Reset per-press state so an error from an earlier attempt does not block closing or skip
		// the peer step this time.
		this.exc = null;
		this.continueToPeer = true;
		this.peerWarning = null;

		// Any missing or mismatched entry shows its own message and leaves the dialog open without
		// starting the task.
		if (!checkInputValidity())
		{
			return;
		}

		// The field contents and check-box states are copied here on the event thread into final
		// locals, so the task never reads Swing components.
		final String newPassword = new String(pf_newPid.getPassword());
		final String oldPassword = new String(pf_oldPid.getPassword());
		final String newPasswordPeer = new String(pf_newPidPeer.getPassword());
		final String oldPasswordPeer = new String(pf_oldPidPeer.getPassword());
		final boolean applyToPeer = ch_applyToPeer.isSelected();
		final boolean applyToAttach = ch_applyToAttach.isSelected();

		Runnable task = new Runnable()
		{
			public void run()
			{
				try
				{
					// MetaLight path: continueToPeer goes false at once, so the later peer step is
					// skipped whether or not this change succeeds.
					if (EditPasswordDialog.this.metalightPair != null)
					{
						EditPasswordDialog.this.continueToPeer = false;
						if (EditPasswordDialog.this.metalightPair.isAttached())
						{
							EditPasswordDialog.this.metalightPair.editAttachedPasswordAfterExpired(oldPassword,
									newPassword);
						}
						else
						{
							try
							{
								// A non-attached MetaLight pair changes the peer password with the
								// values typed in the attached-side fields.
								EditPasswordDialog.this.metalightPair.editPeerPasswordAfterExpired(oldPassword,
										newPassword);
							}
							catch (TL1ErrorException e)
							{
								EditPasswordDialog.this.exc = e;

								// Error descriptions are trimmed and compared case-insensitively
								// with fixed texts; each known text shows its peer-specific
								// localized message.
								if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
										.equalsIgnoreCase("Password already used"))
								{
									MessageDialog.showErrorDialog(GlobalResources.getLocalString(
											"EditPasswordDialog.ErrorMsg.PasswordAlreadyUsedPeer"), true);
								}
								else if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
										.equalsIgnoreCase("Privilege Illegal User Identity"))
								{
									MessageDialog.showErrorDialog(GlobalResources.getLocalString(
											"EditPasswordDialog.ErrorMsg.PasswordInvalidPeer"), true);
								}
								else if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
										.equalsIgnoreCase("Invalid Password Format"))
								{
									MessageDialog.showErrorDialog(GlobalResources.getLocalString(
											"EditPasswordDialog.ErrorMsg.PasswordFormatInvalidPeer"), true);
								}
								else if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
										.equalsIgnoreCase("Password cannot be changed yet"))
								{
									MessageDialog.showErrorDialog(GlobalResources.getLocalString(
											"EditPasswordDialog.ErrorMsg.PasswordCannotBeChangedPeer"), true);
								}
								else if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
										.equalsIgnoreCase("Invalid Password"))
								{
									MessageDialog.showErrorDialog(GlobalResources.getLocalString(
											"EditPasswordDialog.ErrorMsg.IncorrectPasswordPeer"), true);
								}
								else
								{
									// An unknown error is rethrown inside the outer try, so the
									// outer catch below handles it next with the attached-side
									// messages and rethrows it if it is still unknown.
									throw EditPasswordDialog.this.exc;
								}
							}
						}
					}
					else
					{
						// Element mode with the attach box cleared skips this step; continueToPeer
						// stays true, so the peer change can still run on its own.
						if (applyToAttach)
						{
							model.getPair().getAttached().editPassword(oldPassword, newPassword);
							// The session is refreshed only if one exists, and only after a
							// successful change.
							if (model.getPair().getAttached().getISession() != null)
							{
								model.getPair().getAttached().getISession().refresh();
							}
						}
					}
				}
				catch (TL1ErrorException e)
				{
					EditPasswordDialog.this.exc = e;
					// A handled attached-side failure stops the peer change, so a half-applied
					// pair is never pushed further.
					EditPasswordDialog.this.continueToPeer = false;

					if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
							.equalsIgnoreCase("Password already used"))
					{
						MessageDialog.showErrorDialog(
								GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsed"),
								true);
					}
					else if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
							.equalsIgnoreCase("Privilege Illegal User Identity"))
					{
						MessageDialog.showErrorDialog(
								GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalid"), true);
					}
					else if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
							.equalsIgnoreCase("Invalid Password Format"))
					{
						MessageDialog.showErrorDialog(
								GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalid"),
								true);
					}
					else if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
							.equalsIgnoreCase("Password cannot be changed yet"))
					{
						MessageDialog.showErrorDialog(GlobalResources
								.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChanged"), true);
					}
					else if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
							.equalsIgnoreCase("Invalid Password"))
					{
						MessageDialog.showErrorDialog(
								GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPassword"), true);
					}
					else if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
							.equalsIgnoreCase("Invalid User Id"))
					{
						// Only the attached side handles "Invalid User Id"; the trimmed
						// description is passed to the localized pattern as its argument.
						MessageDialog.showErrorDialog(
								MessageFormat.format(
										GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.InvalidUserId"),
										EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()),
								true);
					}
					else
					{
						// Unrecognized errors leave run() here, before the peer step.
						throw EditPasswordDialog.this.exc;
					}
				}
				try
				{
					// The peer step needs all three: peer requested, no earlier stop, and element
					// mode.
					if (applyToPeer && EditPasswordDialog.this.continueToPeer
							&& EditPasswordDialog.this.metalightPair == null)
					{
						model.getPair().getPeer().editPassword(oldPasswordPeer, newPasswordPeer);
						if (model.getPair().getPeer().getISession() != null)
						{
							model.getPair().getPeer().getISession().refresh();
						}
					}
				}
				catch (TL1ErrorException e)
				{
					// A peer failure sets exc but leaves continueToPeer alone; exc alone keeps the
					// dialog open.
					EditPasswordDialog.this.exc = e;
					if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
							.equalsIgnoreCase("Password already used"))
					{
						MessageDialog.showErrorDialog(GlobalResources
								.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsedPeer"), true);
					}
					else if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
							.equalsIgnoreCase("Privilege Illegal User Identity"))
					{
						MessageDialog.showErrorDialog(GlobalResources
								.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalidPeer"), true);
					}
					else if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
							.equalsIgnoreCase("Invalid Password Format"))
					{
						MessageDialog.showErrorDialog(GlobalResources
								.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalidPeer"), true);
					}
					else if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
							.equalsIgnoreCase("Password cannot be changed yet"))
					{
						MessageDialog.showErrorDialog(GlobalResources
								.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChangedPeer"), true);
					}
					else if (EditPasswordDialog.this.exc.getTL1Error().getErrorDescription().trim()
							.equalsIgnoreCase("Invalid Password"))
					{
						MessageDialog.showErrorDialog(GlobalResources
								.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPasswordPeer"), true);
					}
					else
					{
						throw EditPasswordDialog.this.exc;
					}
				}
			}
		};
		// After start returns, the dialog closes only if no TL1 error was recorded; a recorded
		// error, handled or not, keeps it open.
		ProcessWindow processWindow = new ProcessWindow(this.versionNetworkElement);
		processWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));

		if (this.exc == null)
		{
			this.dispose();
		}
	}

	/**
	 * Accessible means a peer element exists and the pair reports the peer as LOGGED_IN; this
	 * needs a non-null model.
	 */
	private boolean isPeerAccessible()
	{
		return model.getPeer() != null && model.getPair().getPeerStatus() == NEConnectionStatus.LOGGED_IN;
	}

	/**
	 * Returns false without comparing when the peer is not accessible; otherwise compares the two
	 * user names exactly, case included.
	 */
	private boolean isSameUserInPeer()
	{
		return !isPeerAccessible() ? false
				: model.getPair().getAttachedUser().equals(model.getPair().getPeerUser());
	}

	/**
	 * Every toggle clears the three peer password fields, whether they are being enabled or
	 * disabled.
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
	 * Mirror of setPeerPanelEnabled for the attached side, fired by the attach check box.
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
	 * Checks each selected side in order (old, new, confirm, then match) and stops at the first
	 * failure with its own message. With both boxes cleared it returns true without checking
	 * anything.
	 */
	private boolean checkInputValidity()
	{
		if (ch_applyToAttach.isSelected())
		{
			if (pf_oldPid.getPassword().length == 0)
			{
				MessageDialog.showErrorDialog(
						GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.OldPasswordMissing"), true);
				return false;
			}
			else if (pf_newPid.getPassword().length == 0)
			{
				MessageDialog.showErrorDialog(
						GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.NewPasswordMissing"), true);
				return false;
			}
			else if (pf_pidConfirm.getPassword().length == 0)
			{
				MessageDialog.showErrorDialog(
						GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMissing"), true);
				return false;
			}
			else if (!Arrays.equals(pf_newPid.getPassword(), pf_pidConfirm.getPassword()))
			{
				MessageDialog.showErrorDialog(
						GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatch"), true);
				return false;
			}
		}

		if (ch_applyToPeer.isSelected())
		{
			if (pf_oldPidPeer.getPassword().length == 0)
			{
				MessageDialog.showErrorDialog(
						GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.OldPasswordMissingPeer"), true);
				return false;
			}
			if (pf_newPidPeer.getPassword().length == 0)
			{
				MessageDialog.showErrorDialog(
						GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.NewPasswordMissingPeer"), true);
				return false;
			}
			if (pf_pidConfirmPeer.getPassword().length == 0)
			{
				MessageDialog.showErrorDialog(
						GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMissingPeer"), true);
				return false;
			}
			if (!Arrays.equals(pf_newPidPeer.getPassword(), pf_pidConfirmPeer.getPassword()))
			{
				MessageDialog.showErrorDialog(
						GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatchPeer"),
						true);
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows the dialog later on the event dispatch thread.
	 */
	public void showDialog()
	{
		// The caller returns at once, and the dialog appears later on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				setVisible(true);
			}
		});
	}

	/**
	 * Shows the dialog later on the event dispatch thread.
	 */
	public void showDialog(MetaLightPair pair)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				setVisible(true);
			}
		});
	}

	/**
	 * Shows a modal dialog and waits till it is closed.
	 */
	public void showDialogAndWait()
	{
		// Called directly on the current thread, unlike showDialog, which queues the call.
		setVisible(true);
	}

	/**
	 * Hides the dialog
	 */
	public void hideDialog()
	{
		// Disposing releases the window's native resources, the same action as the Cancel button.
		dispose();
	}

}
