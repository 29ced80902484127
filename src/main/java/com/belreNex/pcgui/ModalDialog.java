package com.belreNex.pcgui;

import com.belreNex.util.InternalSoftwareException;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * The implementation of Modal dialog that represents only common methods
 * and has no direct attachment to NE .
 */
public class ModalDialog extends JDialog {
    /**
     * This count is shared across all ModalDialog instances and only changes through
     * updateStackOrder and resetStackOrder. It is not synchronized, so it assumes those calls
     * happen on one thread.
     */
    private static int showing_windows     = 0;
    /**
     * A value of -1 means this dialog is not counted. A value of 0 or more is the count right
     * after this dialog was added, so the first dialog shown gets 1.
     */
    private int        win_stack_order     = -1;

    public ModalDialog(Frame frame) {
        super(frame);
        init();
    }

    public ModalDialog(Frame frame, String title) {
        super(frame, title);
        init();
    }

    public ModalDialog(Frame frame, String title, VersionNetworkElement versionNetworkElement) {
        super(frame);
        // The title is the given title followed by " - " and the NE title. For example, "Users"
        // with an NE titled "NE1" becomes "Users - NE1".
        setTitle(title + " - " + versionNetworkElement.getTitle());
        init();
    }

    public ModalDialog(Dialog dialog) {
        super(dialog);
        init();
    }

    public ModalDialog(Frame frame, boolean modal) {
        super(frame, modal);
        init();
    }

    /**
     * Keeps the count of shown dialogs in step with visibility changes.
     *
     * @param arg_b
     */
    @Override
    public void setVisible(boolean arg_b) {
        // The dialog is counted only when it moves from hidden to shown, and uncounted only when
        // it moves from shown to hidden. Repeated calls with the same value leave the counter
        // alone, so one dialog never adds or removes more than one.
        if (!isVisible() &&        // was not visible before
                arg_b &&               // trying to be visible now
                 !isStackOrderUpdated()) {     // not counted yet
            updateStackOrder();
        } else if (isVisible() && !arg_b && isStackOrderUpdated()) {
            resetStackOrder();
        }

        // The counter is updated before the window changes. For a modal dialog,
        // super.setVisible(true) blocks until the dialog closes, so updating the count after it
        // would be too late.
        super.setVisible(arg_b);
    }

    @Override
    public void dispose() {
        // Disposing a shown dialog without first hiding it also releases its count. The guard
        // stops a second dispose from decrementing the counter twice.
        if (isStackOrderUpdated()) {
            resetStackOrder();
        }

        super.dispose();
    }

    private boolean isStackOrderUpdated() {
        return win_stack_order >= 0;
    }

    private void resetStackOrder() {
        ModalDialog.showing_windows--;
        win_stack_order = -1;
    }

    private void updateStackOrder() {
        ModalDialog.showing_windows++;
        win_stack_order = ModalDialog.showing_windows;
    }

    private void init() {
        // All constructors set this dialog modal, non-resizable, closed by Escape, and disposed
        // when the window is closed.
        setModal(true);
        setResizable(false);
        addEscapeListener();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * set ESC btn action
     */
    public void addEscapeListener() {
        /* action listener */
        ActionListener escListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Pressing Escape disposes the dialog rather than just hiding it, so the stack
                // count is released through dispose().
                dispose();
            }
        };

        /* keyboard action */
        getRootPane().registerKeyboardAction(escListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Asks the top frame's controller to open a dialog, or shows an error
     * when the session may not run this dialog's TL1 commands.
     *
     * @param UserID
     * @param mv_this
     * @param versionNetworkElement
     */
    public void doInvokeDialog(String[] UserID, ModalDialog mv_this, VersionNetworkElement versionNetworkElement) {
        // The dialog opens only through the top frame's controller. If there is no top frame or
        // controller, an exception is thrown instead of returning quietly.
        if (versionNetworkElement.getTopFrame() != null && versionNetworkElement.getTopFrame().getController() != null) {
            if (!isCommandOperationAllowed(versionNetworkElement)) {
                versionNetworkElement.getTopFrame().getController().doShowErrorDialog(
                        "DynamicButton.ErrorMsg.CommandIsNotPermitted", UserID);
            } else {
                versionNetworkElement.getTopFrame().getController().doInvokeDialog(UserID, mv_this, versionNetworkElement);
            }
            return;
        }

        throw new InternalSoftwareException("failed to instantiate ModalDialog of " + Arrays.toString(UserID));
    }

    private boolean isCommandOperationAllowed(VersionNetworkElement versionNetworkElement) {
        try {
            // A dialog that declares no TL1 commands, whether null or an empty array, needs no
            // privilege check.
            if (getTl1OperationConmmands() == null || getTl1OperationConmmands().length <= 0) {
                return true;
            }

            boolean allow = false;

            if (versionNetworkElement == null || versionNetworkElement.getAttached() == null) {
                return false;
            }

            for (String tl1Command : getTl1OperationConmmands()) {

                // Permission is granted if any one of the listed commands is permitted. It is
                // refused only when the session is denied all of them.
                allow |= versionNetworkElement.getAttached().getISession().getSessionPrivilege()
                        .isTl1CommandPermitted(tl1Command);
            }

            return allow;
        } catch (Exception e) {
            e.printStackTrace();

            return false;    // deny the operation when the check itself fails
        }
    }

    /**
     * @return the TL1 commands this dialog runs, or null when there are none to check
     */
    public String[] getTl1OperationConmmands() {
        // Subclasses override this to list the commands they run. The default of null lets the
        // dialog open with no check.
        return null;
    }
}
