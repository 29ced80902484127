/*
 * Modal start dialog that shows a WizardDialogContent panel with Start and Cancel buttons and,
 * when Start is pressed, puts the network element into wizard mode under the content's wizard
 * name. The constructor gives the content the element's pair model, builds the layout, and then
 * takes one of three paths. If checkState fails, it shows the content's deny text as an error. If
 * canBeSkipped is true, it enters wizard mode at once. Otherwise it shows the dialog. Start lets
 * the content act before the dialog is disposed and wizard mode begins; Cancel lets the content
 * clean up and only disposes.
 */
package com.talnoTec.pcgui.wizard;

import com.dalmetro.mlenum.CAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ModalDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.model.PairModel;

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
	 * The action reads currentInstance only when pressed; the constructor assigns that field
	 * before the dialog can be shown, so it is set by then.
	 */
	public final Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("WizardDialog.Start")) {
		public void actionPerformed(ActionEvent evt) {
			currentInstance.doOK();
		}
	};

	/**
	 * Cancel calls the content's doCancel hook and then disposes, without entering wizard mode.
	 */
	public final Action CANCEL_ACTION = new AbstractAction(GlobalResources.getLocalString("WizardDialog.Cancel")) {
		public void actionPerformed(ActionEvent evt) {
			content.doCancel();
			currentInstance.dispose();
		}
	};

	private final WizardDialog currentInstance;
	private final WizardDialogContent content;
	private final VersionNetworkElement versionNetworkElement;
	/**
	 * Field initializers run in textual order, so OK_ACTION must stay declared above this line or
	 * the button would be built with a null action.
	 */
	private final DialogButton okButton = new DialogButton(OK_ACTION);

	public WizardDialog(Frame frame, WizardDialogContent content, VersionNetworkElement newNetworkElement) {
		super(frame);
		this.versionNetworkElement = newNetworkElement;
		this.content = content;
		// The element's pair model must be a PairModel or this cast throws. It is set before
		// jbInit and checkState so the content's access checks can read it.
		this.content.setModel((PairModel) (newNetworkElement.getPairModel()));
		// A failure while building the layout is only printed, and construction carries on with
		// whatever was added.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		currentInstance = this;
		// Exactly one branch runs: deny with an error dialog, skip straight into wizard mode, or
		// title, pack, center and show this dialog.
		if (content.checkState() == false) {
			final String denyText = content.getDenyText();
			MessageDialog.showErrorDialog(frame, denyText);
		} else {
			// On the skip path the dialog is never packed or shown, though its components were
			// already built.
			if (content.canBeSkipped()) {
				showWizard(content.getWizardName(), content.getSelectedAid());
			} else {
				if (content.shouldUseAnotherTitle()) {
					setTitle(content.getAnotherTitle());
				} else {
					// The title key is the content's runtime class name plus ".StartTitle", so
					// each content subclass looks up its own title string.
					setTitle(GlobalResources.getLocalString(content.getClass().getName() + ".StartTitle"));
				}
				pack();
				setLocationRelativeTo(GlobalResources.getComTopFrame());
				// Once the dialog is first shown, Start becomes the default button. This is
				// deferred with invokeLater, and the listener removes itself so it runs only once.
				addComponentListener(new java.awt.event.ComponentAdapter() {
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
	}

	/**
	 * Only wizardName reaches the network element, which is switched into that wizard mode.
	 */
	private void showWizard(String wizardName, CAid aid) {
		versionNetworkElement.setWizardMode(wizardName);
	}

	public void doOK() {
		// The name is read before content.doOk runs, so any change doOk makes to it does not
		// affect the mode entered. The aid is read afterwards.
		String wizardName = content.getWizardName();
		content.doOk();
		dispose();
		showWizard(wizardName, content.getSelectedAid());
	}

	public void jbInit() {
		// Builds a two-row grid: the content at its natural size on top, and the button row below
		// it, pushed to the right edge.
		JPanel buttonPanel = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GridLayout gridLayout1 = new GridLayout();
		DialogButton cancelButton = new DialogButton(CANCEL_ACTION);

		setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		((JPanel) getContentPane()).setBorder(BorderFactory.createLineBorder(
				UIResources.getColorResource("Dialog.Border.COLOR"), 1));
		getContentPane().setLayout(gridBagLayout1);
		buttonPanel.setLayout(gridLayout1);
		// The button grid keeps a 5-pixel gap between Start and Cancel.
		gridLayout1.setHgap(5);
		getContentPane().add(content,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(6, 10, 0, 5), 0, 0));
		getContentPane().add(
				buttonPanel,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 0, 5, 5), 0, 0));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		// A transparent button panel lets the dialog's background colour show behind the buttons.
		buttonPanel.setOpaque(false);
	}

}
