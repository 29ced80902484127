package com.zalvaLix.pcgui.wizard;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ModalDialog;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.model.PairModel;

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

/**
 * Class <b>WizardDialog</b> is a class for a wizard-like modal dialog.
 * Throughout this class, "WizardDialog" refers to this class, and "Wizard" refers to the series
 * of steps the user can go through in order to get the service/connection she wants.
 */
public class WizardDialog extends ModalDialog
{

	/*
	 * ===============================================================================
	 * Actions
	 * ===============================================================================
	 */

	/**
	 * Action for opening the first Wizard dialog.
	 */
	public final Action OK_ACTION = new AbstractAction (GlobalResources.getLocalString("WizardDialog.Start"))
	{
		@Override
		public void actionPerformed(ActionEvent evt)
		{
			// Runs through currentInstance rather than an outer-class reference; this field
			// initializer runs before the constructor assigns currentInstance, so the action only
			// works once construction has finished.
			currentInstance.doOK();
		}
	};

	/**
	 * Action for the cancel button.
	 */
	public final Action CANCEL_ACTION = new AbstractAction (GlobalResources.getLocalString("WizardDialog.Cancel"))
	{
		@Override
		public void actionPerformed(ActionEvent evt)
		{
			// The content is told of the cancel before the dialog is disposed, so its clean-up
			// still sees the dialog alive.
			content.doCancel();
			currentInstance.dispose();
		}
	};

	/*
	 * ===============================================================================
	 * Members
	 * ===============================================================================
	 */

	/**
	 * Currently opened instance of this class. Used by action classes.
	 */
	private final WizardDialog currentInstance;
	
	/**
	 * Receives the PairModel of the network element in the constructor, before jbInit adds the
	 * content to the layout.
	 */
	private final WizardDialogContent content;

	private final VersionNetworkElement versionNetworkElement;
	/**
	 * Built as a field so the OK action exists first; the shown listener later makes this same
	 * button the root pane default.
	 */
	private final DialogButton	okButton = new DialogButton(OK_ACTION);

	/**
	 * Creates a new WizardDialog with the specified dialog content.
	 * @param frame The parent <CODE>ComTopFrame</CODE> for this dialog.
	 */
	public WizardDialog (Frame frame,
	                     WizardDialogContent content, VersionNetworkElement newNetworkElement)
	{
		// Start modal:
		super(frame);

		// Save reference to new network element:
		versionNetworkElement = newNetworkElement;

		// Set dialog contents:
		this.content = content;
		// The model must be set before checkState, canBeSkipped and the access helpers run, since
		// they all read it.
		content.setModel((PairModel) versionNetworkElement.getPairModel());

		// Initialize Dialog stuff:
		try
		{
			// A failure while building the GUI is only printed; construction goes on, and the
			// dialog may still be packed and shown.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Save current instance:
		currentInstance = this;

		// If content doesn't pass check, inform user:
		if (!content.checkState())
		{
			// With the base content getDenyText returns null, so a subclass that fails checkState
			// should also supply the text.
			String denyText = content.getDenyText();
			MessageDialog.showErrorDialog(frame, denyText);
		}

		// If content can be skipped, skip it:
		else if (content.canBeSkipped())
		{
			// A skipped content opens the wizard straight away; the dialog is never packed or
			// shown, and doOk is not called.
			showWizard(content.getWizardName(), content.getSelectedAid());
		}

		// Otherwise display this dialog:
		else
		{
			// Set title according to content instance:
			if(content.shouldUseAnotherTitle())
				setTitle(content.getAnotherTitle());
			else
				setTitle(GlobalResources.getLocalString(content.getClass().getName() + ".StartTitle"));

			// Pack the content pane:
			pack();

			// Center over frame:
			setLocationRelativeTo(GlobalResources.getComTopFrame());

			// Make the OK button the default button once shown:
			addComponentListener(new ComponentAdapter()
			{
				@Override
				public void componentShown(ComponentEvent evt)
				{
					// Deferred to a later event so the default button is set after the modal
					// dialog has finished showing.
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							WizardDialog.this.getRootPane().setDefaultButton(okButton);
						}
					});
					// One-shot listener: it removes itself so that showing the dialog again does
					// not queue another default-button call.
					removeComponentListener(this);
				}
			});

			// Show dialog:
			setVisible(true);
		}
	}

	/**
	 * Shows the actual wizard...
	 */
	private void showWizard(String wizardName, CAid aid)
	{
		// The aid is accepted but not used here; only the wizard name reaches the network element.
		versionNetworkElement.setWizardMode(wizardName);
	}

	/**
	 * Closes the dialog and shows the 1st Wizard name screen.
	 */
	public void doOK()
	{
		// Get the wizard name:
		String wizardName = content.getWizardName();

		// Inform dialog content that the OK button was pressed
		// -- get and save data...
		content.doOk();

		// Close this dialog:
		dispose();

		// Show wizard:
		showWizard(wizardName, content.getSelectedAid());
	}

	/**
	 * Builds up the Dialog GUI.
	 */
	public void jbInit()
	{
		JPanel				buttonPanel				= new JPanel();
		GridBagLayout		gridBagLayout1			= new GridBagLayout();
		GridLayout			gridLayout1				= new GridLayout();
		DialogButton		cancelButton			= new DialogButton(CANCEL_ACTION);

		// Top level components:
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		// Both the window and its content pane get the same background, so the panels in between
		// don't show a different colour.
		this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		((JPanel)this.getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));

		this.getContentPane().setLayout(gridBagLayout1);
		buttonPanel.setLayout(gridLayout1);
		gridLayout1.setHgap(5);

		// Content sits in row 0 with no fill. The button panel in row 1 has weightx 1.0 and EAST
		// anchor, so it stays right-aligned when the dialog widens.
		this.getContentPane().add(content, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 10, 0, 5), 0, 0));
		this.getContentPane().add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.setOpaque(false);
	}
}
