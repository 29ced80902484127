/*
 * Shows a confirmation dialog before a wizard starts and, on confirmation, switches the network
 * element into that wizard's mode. The constructor gives the element's pair model to the content
 * panel and builds the layout. It then takes one of three paths from the content: an error message
 * when its state check fails, an immediate start when it can be skipped, or a titled, packed
 * dialog made visible. OK runs the content's doOk, closes the dialog and starts the wizard by
 * name; Cancel runs doCancel and closes it.
 */
package com.belreNex.pcgui.wizard;

import com.dalmetro.mlenum.CAid;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ModalDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.model.PairModel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class WizardDialog extends ModalDialog {
    /**
     * Resolved at click time; currentInstance is assigned before the dialog is made visible.
     */
    public final Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("WizardDialog.Start")) {
        public void actionPerformed(ActionEvent evt) {
            currentInstance.doOK();
        }
    };
    public final Action CANCEL_ACTION = new AbstractAction(GlobalResources.getLocalString("WizardDialog.Cancel")) {
        public void actionPerformed(ActionEvent evt) {
            content.doCancel();
            currentInstance.dispose();
        }
    };
    private final WizardDialog currentInstance;
    private final WizardDialogContent content;
    private final VersionNetworkElement versionNetworkElement;
    private final DialogButton okButton;

    public WizardDialog(Frame frame, WizardDialogContent c, VersionNetworkElement newNetworkElement) {
        super(frame);
        okButton = new DialogButton(OK_ACTION);
        versionNetworkElement = newNetworkElement;
        content = c;
        content.setModel((PairModel) versionNetworkElement.getPairModel());
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        currentInstance = this;
        // A failed check shows the content's deny text, and a skippable content starts the wizard
        // directly; in both cases this dialog is never shown.
        if (!c.checkState()) {
            String denyText = content.getDenyText();
            MessageDialog.showErrorDialog(frame, denyText);
        }
        else if (c.canBeSkipped()) {
            showWizard(c.getWizardName(), c.getSelectedAid());
        }
        else {
            if (c.shouldUseAnotherTitle()) {
                setTitle(c.getAnotherTitle());
            }
            else {
                // The key is the content's runtime class name plus ".StartTitle", so a content
                // class a.b.Foo reads "a.b.Foo.StartTitle".
                setTitle(GlobalResources.getLocalString(c.getClass().getName() + ".StartTitle"));
            }
            pack();
            setLocationRelativeTo(GlobalResources.getComTopFrame());
            // The default button is set once, after the first show, and deferred with invokeLater
            // so it runs after the show event; the listener removes itself so later shows do not
            // repeat it.
            addComponentListener(new ComponentAdapter() {
                public void componentShown(ComponentEvent evt) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            getRootPane().setDefaultButton(okButton);
                        }
                    });
                    removeComponentListener(this);
                }
            });
            setVisible(true);
        }
    }

    private void showWizard(String wizardName, CAid aid) {
        versionNetworkElement.setWizardMode(wizardName);
    }

    public void doOK() {
        // The name is captured before doOk runs, so nothing doOk changes can alter which wizard
        // starts; the dialog is disposed before the mode switch.
        String wizardName = content.getWizardName();
        content.doOk();
        dispose();
        showWizard(wizardName, content.getSelectedAid());
    }

    public void jbInit() {
        JPanel buttonPanel = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridLayout gridLayout1 = new GridLayout();
        DialogButton cancelButton = new DialogButton(CANCEL_ACTION);

        setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel) getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));

        getContentPane().setLayout(gridBagLayout1);
        // A default GridLayout is a single row, so the two buttons sit side by side at equal
        // width, 5 pixels apart.
        buttonPanel.setLayout(gridLayout1);
        gridLayout1.setHgap(5);

        // The weightx of 1.0 on row 1 with an EAST anchor pushes the button panel to the right
        // edge, under the content.
        getContentPane().add(content, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 10, 0, 5), 0, 0));
        getContentPane().add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        buttonPanel.setOpaque(false);
    }
}
