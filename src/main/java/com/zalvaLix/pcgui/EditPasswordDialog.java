/*
 * Swing dialog that changes a user's password on an attached network element and, optionally, on
 * its peer, or changes an expired password through a MetaLightPair. Construction runs init, which
 * builds the layout in jbInit, wires the checkbox listeners, reads the pair state in getFromModel
 * and sizes the password limits. Pressing OK validates the filled sections in checkInputValidity,
 * copies the field contents, and hands a task to a ProcessWindow. That task sets the shared fields
 * exc and continueToPeer, and the dialog closes only when exc is still null after start returns.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogPasswordField;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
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
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class EditPasswordDialog extends ModalDialog {
    /**
     * Pair model used in the non-expired path; it stays null when the dialog is built from a
     * MetaLightPair, because setModelObject only fills it when metalightPair is null.
     */
    private IPairModel model;
    /**
     * When non-null, this selects the expired-password path: the peer panel is hidden and OK calls
     * the MetaLightPair edit methods instead of the model.
     */
    private MetaLightPair metalightPair;


    private final DialogBoldLabel l_user = new DialogBoldLabel();
    private final DialogPlainLabel v_user = new DialogPlainLabel();
    private final DialogBoldLabel l_oldPid = new DialogBoldLabel();
    private final DialogBoldLabel l_newPid = new DialogBoldLabel();
    private final DialogPasswordField pf_oldPid = new DialogPasswordField();
    private final DialogPasswordField pf_newPid = new DialogPasswordField();
    private final DialogBoldLabel l_pidConfirm = new DialogBoldLabel();
    private final DialogPasswordField pf_pidConfirm = new DialogPasswordField();

    /**
     * Selecting or clearing this enables or disables the peer field group through the listener
     * added in init; when it is selected, the peer fields are validated and the peer change is
     * attempted.
     */
    private final MultiValueCheckBox ch_applyToPeer = new MultiValueCheckBox();
    private final MultiValueCheckBox ch_applyToAttach = new MultiValueCheckBox();
    /**
     * Enabled in getFromModel only when the attached and peer user names are equal.
     */
    private final MultiValueCheckBox ch_sameValues = new MultiValueCheckBox();


    private final DialogButton b_ok = new DialogButton();

    /**
     * Holds the peer user row and the three peer password rows; it is hidden when there is no
     * MetaLightPair-free, logged-in peer to change.
     */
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
     * State shared between b_ok_actionPerformed and the task it builds: exc records the last TL1
     * error caught, and continueToPeer gates the peer phase after the attached phase.
     */
    TL1ErrorException exc = null;
    String peerWarning = null;
    boolean continueToPeer = false;

    /**
     * Null when the MetaLightPair constructor is used; in that case it is also what gets passed to
     * ProcessWindow.
     */
    private VersionNetworkElement versionNetworkElement;

    /**
     * Expired-password mode: only metalightPair is set, so model stays null.
     */
    public EditPasswordDialog(MetaLightPair newMetaLightPair) {
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("EditPasswordDialog.TitleFormat"));
        metalightPair = newMetaLightPair;
        init();
    }


    /**
     * Model mode: the element supplies the pair model in setModelObject and is also passed to the
     * ModalDialog super constructor.
     */
    public EditPasswordDialog(VersionNetworkElement newVersionNetworkElement) {
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("EditPasswordDialog.TitleFormat"), newVersionNetworkElement);
        versionNetworkElement = newVersionNetworkElement;
        init();
    }

    private void init() {
        // A layout failure is only printed, so construction carries on with whatever components
        // were added before the exception.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.ch_applyToPeer.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                setPeerPanelEnabled(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        // Selected before its listener is registered, so this initial selection cannot trigger
        // setAttachPanelEnabled and clear the attached fields.
        this.ch_applyToAttach.setSelected(true);
        this.ch_applyToAttach.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                setAttachPanelEnabled(e.getStateChange() == ItemEvent.SELECTED);
            }
        });
        this.getRootPane().setDefaultButton(b_ok);

        // Must run before getFromModel, which dereferences model whenever metalightPair is null.
        setModelObject();
        getFromModel();
        // shorter password limit when the attached element lacks SECURITY support
        if (model != null && !model.getPair().getAttached().isSupported(SupportItem.SECURITY)) {
            ((TL1StringDocument) this.pf_newPid.getDocument()).setMaxLength(8);
            ((TL1StringDocument) this.pf_oldPid.getDocument()).setMaxLength(8);
            ((TL1StringDocument) this.pf_pidConfirm.getDocument()).setMaxLength(8);
            ((TL1StringDocument) this.pf_newPidPeer.getDocument()).setMaxLength(8);
            ((TL1StringDocument) this.pf_oldPidPeer.getDocument()).setMaxLength(8);
            ((TL1StringDocument) this.pf_pidConfirmPeer.getDocument()).setMaxLength(8);
        } else {
            ((TL1StringDocument) this.pf_newPid.getDocument()).setMaxLength(20);
            ((TL1StringDocument) this.pf_oldPid.getDocument()).setMaxLength(20);
            ((TL1StringDocument) this.pf_pidConfirm.getDocument()).setMaxLength(20);
            ((TL1StringDocument) this.pf_newPidPeer.getDocument()).setMaxLength(20);
            ((TL1StringDocument) this.pf_oldPidPeer.getDocument()).setMaxLength(20);
            ((TL1StringDocument) this.pf_pidConfirmPeer.getDocument()).setMaxLength(20);
        }
        // Packing after the length limits and the visibility changes in getFromModel sizes the
        // dialog for the rows that are actually shown.
        this.pack();
        setLocationRelativeTo(GlobalResources.getComTopFrame());
    }

    private void setModelObject() {
        // One of the two constructors always sets either metalightPair or versionNetworkElement,
        // so exactly one source is used here.
        if (metalightPair == null) model = versionNetworkElement.getPairModel();
    }

    private void getFromModel() {
        // In expired mode the user shown depends on which side the pair reports as attached; the
        // peer box is cleared so checkInputValidity only checks the first group.
        if (metalightPair != null) {

            v_user.setText(metalightPair.isAttached() ? metalightPair.getAttachedUser() : metalightPair.getPeerUser());
            ch_applyToPeer.setSelected(false);
            ch_applyToAttach.setSelected(true);

            p_peer.setVisible(false);
            return;
        }
        v_user.setText(model.getPair().getAttachedUser());
        // The two format arguments fill the attach checkbox label with the attached element's node
        // configuration and TID.
        ch_applyToAttach.setText(MessageFormat.format(GlobalResources.getLocalString("EditPasswordDialog.ApplyToAttach"), model.getAttached().getISystemParams().getNodeConfig(), model.getAttached().getTID()));
        // The peer group is offered only when a peer exists and is logged in; otherwise both the
        // peer panel and the attach checkbox are hidden, and the attach box stays selected so the
        // attached change still runs.
        if (isPeerAccessible()) {
            ch_applyToPeer.setText(MessageFormat.format(GlobalResources.getLocalString("EditPasswordDialog.ApplyToPeer"), model.getPeer().getISystemParams().getNodeConfig(), model.getPeer().getTID()));
            ch_applyToPeer.setSelected(true);
            ch_sameValues.setEnabled(isSameUserInPeer());
            v_userPeer.setText(model.getPair().getPeerUser());
        } else {
            p_peer.setVisible(false);
            ch_applyToAttach.setVisible(false);
        }
    }

    /**
     * Builds a GridBag layout with p_local in row 0, p_peer in row 1 and the buttons right-aligned
     * in row 2. Each section puts its checkbox across two columns in row 0 and label/field pairs
     * in rows 1 to 4.
     */
    private void jbInit() throws Exception {
        JPanel jPanel1 = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel p_buttons = new JPanel();
        DialogButton b_cancel = new DialogButton();
        GridLayout gridLayout1 = new GridLayout();
        JPanel p_local = new JPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        jPanel1.setLayout(gridBagLayout1);
        this.l_user.setText(GlobalResources.getLocalString("EditPasswordDialog.User"));
        this.v_user.setText("---");
        this.l_oldPid.setText(GlobalResources.getLocalString("EditPasswordDialog.OldPassword"));
        this.l_newPid.setText(GlobalResources.getLocalString("EditPasswordDialog.NewPassword"));
        this.l_pidConfirm.setText(GlobalResources.getLocalString("EditPasswordDialog.PasswordConfirm"));
        this.ch_applyToPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.ApplyToPeer.Disabled"));
        this.l_userPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.User"));
        this.l_oldPidPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.OldPassword"));

        this.l_newPidPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.NewPassword"));

        this.l_pidConfirmPeer.setText(GlobalResources.getLocalString("EditPasswordDialog.PasswordConfirm"));
        p_buttons.setLayout(gridLayout1);
        this.b_ok.setText(GlobalResources.getLocalString("EditPasswordDialog.OKButton"));
        this.b_ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                b_ok_actionPerformed(e);
            }
        });
        b_cancel.setText(GlobalResources.getLocalString("EditPasswordDialog.CancelButton"));
        b_cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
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
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        // A weightx of 1.0 lets this section take the spare horizontal space, while the anchor
        // WEST and fill NONE keep it pinned left at its preferred size.
        jPanel1.add(p_local, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The 22-pixel left inset indents the labels under the checkbox, which sits at a 5-pixel
        // inset.
        p_local.add(l_user, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_local.add(ch_applyToAttach, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_local.add(v_user, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_local.add(l_oldPid, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_local.add(pf_oldPid, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        p_local.add(l_newPid, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_local.add(pf_newPid, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        p_local.add(l_pidConfirm, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_local.add(pf_pidConfirm, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        // This empty label shares row 4 and spans both columns; its 380-pixel right inset forces
        // p_local to be at least that wide, whatever the label and field widths are.
        p_local.add(new JLabel(), new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
        jPanel1.add(p_peer, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_peer.add(ch_applyToPeer, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_peer.add(l_userPeer, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(v_userPeer, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        p_peer.add(l_oldPidPeer, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(pf_oldPidPeer, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        p_peer.add(l_newPidPeer, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(pf_newPidPeer, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        p_peer.add(l_pidConfirmPeer, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
        p_peer.add(pf_pidConfirmPeer, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jPanel1.add(p_buttons, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
        p_buttons.add(b_ok);
        p_buttons.add(b_cancel);
    }

    private void b_cancel_actionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Resets the shared state before each attempt, so a failure from an earlier click does not
     * keep the dialog open after a later success.
     */
    private void b_ok_actionPerformed(ActionEvent evt) {
        exc = null;
        this.continueToPeer = true;
        peerWarning = null;
        // Nothing is sent unless every selected group passes validation.
        if (checkInputValidity() == false) return;
        // Field contents and checkbox states are copied into final locals when OK is pressed, so
        // the task uses these snapshots rather than reading the widgets again.
        final String newPassword = new String(this.pf_newPid.getPassword());
        final String oldPassword = new String(this.pf_oldPid.getPassword());
        final String newPasswordPeer = new String(this.pf_newPidPeer.getPassword());
        final String oldPasswordPeer = new String(this.pf_oldPidPeer.getPassword());
        final boolean applyToPeer = ch_applyToPeer.isSelected();
        final boolean applyToAttach = ch_applyToAttach.isSelected();
        Runnable task = new Runnable() {
            public void run() {
                try {
                    // Expired path: continueToPeer is cleared at once, so the peer phase below
                    // never runs for a MetaLightPair.
                    if (metalightPair != null) {
                        continueToPeer = false;
                        if (metalightPair.isAttached()) {
                            metalightPair.editAttachedPasswordAfterExpired(oldPassword, newPassword);
                        } else {
                            try {
                                metalightPair.editPeerPasswordAfterExpired(oldPassword, newPassword);
                            } catch (TL1ErrorException e) {
                                exc = e;
                                // Descriptions are trimmed and compared case-insensitively for
                                // whole-string equality, so " invalid password " matches the
                                // Invalid Password branch, while "Invalid Password Format" only
                                // matches its own branch. An unmatched description is rethrown
                                // into the outer catch below.
                                if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsedPeer"), true);
                                } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalidPeer"), true);
                                } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalidPeer"), true);
                                } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password cannot be changed yet")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChangedPeer"), true);
                                } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password")) {
                                    MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPasswordPeer"), true);
                                } else {
                                    throw exc;
                                }
                            }
                        }
                    } else {
                        // When the attach box is cleared, nothing is sent to the attached element
                        // and continueToPeer stays true, so a peer-only change still goes ahead.
                        if (applyToAttach) {
                            model.getPair().getAttached().editPassword(oldPassword, newPassword);
                            // The session is refreshed only when one exists, after a successful
                            // change.
                            if (model.getPair().getAttached().getISession() != null)
                                model.getPair().getAttached().getISession().refresh();
                        }
                    }
                } catch (TL1ErrorException e) {
                    exc = e;
                    // A failure on the attached side stops the peer attempt, so the two elements
                    // are never left with only the peer changed because of this click.
                    continueToPeer = false;
                    if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsed"), true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalid"), true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalid"), true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password cannot be changed yet")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChanged"), true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPassword"), true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid User Id")) {
                        // This branch passes the trimmed error description itself as the format
                        // argument of the localized message.
                        MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.InvalidUserId"), exc.getTL1Error().getErrorDescription().trim()), true);
                    } else {
                        // An unmatched error leaves run() here, so the peer phase below is skipped
                        // for that run.
                        throw exc;
                    }
                }

                try {
                    // The peer is tried only when the user chose it, the attached phase did not
                    // fail, and the model path is active.
                    if (applyToPeer && continueToPeer) {
                        if (metalightPair == null) {
                            model.getPair().getPeer().editPassword(oldPasswordPeer, newPasswordPeer);
                            if (model.getPair().getPeer().getISession() != null)
                                model.getPair().getPeer().getISession().refresh();
                        }
                    }
                } catch (TL1ErrorException e) {
                    // Peer errors use the Peer-suffixed messages, and unlike the attached catch
                    // this one has no Invalid User Id branch, so that description is rethrown.
                    exc = e;
                    if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password already used")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordAlreadyUsedPeer"), true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Privilege Illegal User Identity")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordInvalidPeer"), true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password Format")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordFormatInvalidPeer"), true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Password cannot be changed yet")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordCannotBeChangedPeer"), true);
                    } else if (exc.getTL1Error().getErrorDescription().trim().equalsIgnoreCase("Invalid Password")) {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.IncorrectPasswordPeer"), true);
                    } else {
                        throw exc;
                    }
                }
            }
        };
        ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
        processWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));
        // If exc was set by either phase, the dialog stays open with the user's input so it can be
        // corrected and OK pressed again.
        if (exc == null) dispose();
    }

    private boolean isPeerAccessible() {
        // Both a non-null peer and LOGGED_IN status are required; getFromModel and
        // isSameUserInPeer use this to decide whether the peer can be changed.
        return (model.getPeer() != null) && (model.getPair().getPeerStatus() == NEConnectionStatus.LOGGED_IN);
    }

    private boolean isSameUserInPeer() {
        // Returns false when the peer is inaccessible; otherwise it compares the user names with
        // equals, which needs a non-null attached user name.
        return !isPeerAccessible() ? false : model.getPair().getAttachedUser().equals(model.getPair().getPeerUser());
    }

    /**
     * Fields are emptied on both enabling and disabling, so passwords typed before the box was
     * toggled are never validated or sent.
     */
    private void setPeerPanelEnabled(boolean b) {
        this.l_userPeer.setEnabled(b);
        this.v_userPeer.setEnabled(b);
        this.l_oldPidPeer.setEnabled(b);
        this.pf_oldPidPeer.setText("");
        this.pf_oldPidPeer.setEnabled(b);
        l_newPidPeer.setEnabled(b);
        this.pf_newPidPeer.setText("");
        this.pf_newPidPeer.setEnabled(b);
        this.l_pidConfirmPeer.setEnabled(b);
        this.pf_pidConfirmPeer.setText("");
        this.pf_pidConfirmPeer.setEnabled(b);
    }

    /**
     * Same as setPeerPanelEnabled for the attached group, driven by the attach checkbox listener.
     */
    private void setAttachPanelEnabled(boolean b) {
        this.l_user.setEnabled(b);
        this.v_user.setEnabled(b);
        this.l_oldPid.setEnabled(b);
        this.pf_oldPid.setText("");
        this.pf_oldPid.setEnabled(b);
        l_newPid.setEnabled(b);
        this.pf_newPid.setText("");
        this.pf_newPid.setEnabled(b);
        this.l_pidConfirm.setEnabled(b);
        this.pf_pidConfirm.setText("");
        this.pf_pidConfirm.setEnabled(b);
    }

    /**
     * Checks only the groups whose box is selected, in the order old, new, confirm, then match.
     * Attached checks come before peer checks, and only the first failure is shown. For example,
     * new "abc" with confirm "abd" passes the three empty checks, then fails Arrays.equals on the
     * differing last character and shows the mismatch message.
     */
    private boolean checkInputValidity() {
        if (ch_applyToAttach.isSelected()) {
            if (this.pf_oldPid.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.OldPasswordMissing"), true);
                return false;
            }
            if (this.pf_newPid.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.NewPasswordMissing"), true);
                return false;
            }
            if (this.pf_pidConfirm.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMissing"), true);
                return false;
            }
            // Arrays.equals compares both length and every char, so "abc" against "abcd" is also a
            // mismatch.
            if (!Arrays.equals(this.pf_newPid.getPassword(), this.pf_pidConfirm.getPassword())) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatch"), true);
                return false;
            }
        }
        if (ch_applyToPeer.isSelected()) {
            if (this.pf_oldPidPeer.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.OldPasswordMissingPeer"), true);
                return false;
            }
            if (this.pf_newPidPeer.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.NewPasswordMissingPeer"), true);
                return false;
            }
            if (this.pf_pidConfirmPeer.getPassword().length == 0) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMissingPeer"), true);
                return false;
            }
            if (!Arrays.equals(this.pf_newPidPeer.getPassword(), this.pf_pidConfirmPeer.getPassword())) {
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatchPeer"), true);
                return false;
            }
        }
        return true;
    }


    /**
     * Defers setVisible to the Swing event thread with invokeLater and returns to the caller at
     * once.
     */
    public void showDialog() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setVisible(true);
            }
        });
    }

    /**
     * Behaves the same as showDialog(): the pair argument is not read here.
     */
    public void showDialog(MetaLightPair pair) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setVisible(true);
            }
        });
    }

    /**
     * Calls setVisible directly on the calling thread with no invokeLater deferral.
     */
    public void showDialogAndWait() {
        setVisible(true);
    }

    /**
     * Releases the dialog window through dispose, the same call used by Cancel and by a successful
     * OK.
     */
    public void hideDialog() {
        dispose();
    }
}
