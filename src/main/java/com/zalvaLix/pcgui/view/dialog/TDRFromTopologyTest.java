package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.model.DialogModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

/**
 * The Class TDRFromTopologyTest.
 */
public class TDRFromTopologyTest extends JDialog {

	/** The tdr statistics panel. */
	private final TDRStatisticPanel tdrStatisticsPanel;

	/**
	 * Instantiates a new tDR from topology test.
	 * 
	 * @param newControlDialog
	 *            the new control dialog
	 * @param isModal
	 *            the is modal
	 */
	public TDRFromTopologyTest(final ControlDialog newControlDialog, final boolean isModal) {
		// The statistics panel is created after the JDialog itself, so it receives a constructed
		// owner window.
		super(newControlDialog, isModal);
		this.tdrStatisticsPanel = new TDRStatisticPanel(this);
		try {
			this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
			this.getContentPane().setForeground(UIResources.getColorResource("Dialog.Window.BG"));
			this.setIconImage(((ImageIcon) com.dalmetro.pcgui.UIResources.ICON_TOPFRAME).getImage());
			// Closing is handled by the window listener added in jbInit, which disposes the panel.
			// Because of DO_NOTHING_ON_CLOSE, the window itself is not closed automatically.
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			this.setResizable(false);
			this.setFocusableWindowState(true);
			this.jbInit();
			this.pack();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the model object.
	 * 
	 * @param newModel
	 *            the new model object
	 */
	public void setModelObject(final DialogModel newModel) {
		this.tdrStatisticsPanel.setModelObject(newModel);
		// The title adds the model's first title parameter, so the model must return at least one
		// title parameter.
		this.setTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.Title") + " " + newModel.getTitleParams()[0]);
	}

	/**
	 * Gets the history values.
	 */
	public void getHistoryValues() {
		this.tdrStatisticsPanel.getHistoryValues();
	}

	/**
	 * Check history validation.
	 */
	public void checkHistoryValidation() {
		this.tdrStatisticsPanel.checkHistoryValidation();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * Jb init.
	 */
	private void jbInit() {
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent evt) {
				TDRFromTopologyTest.this.windowCloseActionPerformed(evt);
			}
		});
		this.setLayout(new GridBagLayout());
		this.getContentPane().add(this.tdrStatisticsPanel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Window close action performed.
	 * 
	 * @param evt
	 *            the evt
	 */
	public void windowCloseActionPerformed(final WindowEvent evt) {
		// Only the panel is disposed here; the dialog is not disposed in this method.
		this.tdrStatisticsPanel.dispose();
	}
}
