/*
 * A top-level window that hosts a TDRStatisticPanel and passes the model, history loading and
 * validation calls straight to it. setModelObject also titles the window from a localized text and
 * the model's first title parameter.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.model.DialogModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The Class TDRStatisticDialogContent.
 */
public class TDRStatisticDialogContent extends JFrame {

	/** The tdr statistics panel. */
	private final TDRStatisticPanel tdrStatisticsPanel;

	/**
	 * Instantiates a new tDR statistic dialog content.
	 */

	public TDRStatisticDialogContent() {
		tdrStatisticsPanel = new TDRStatisticPanel(this);
		try {
			getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
			getContentPane().setForeground(UIResources.getColorResource("Dialog.Window.BG"));
			setIconImage(((ImageIcon) com.dalmetro.pcgui.UIResources.ICON_TOPFRAME).getImage());
			// The close button does nothing by default, so closing runs only
			// windowCloseActionPerformed. That handler disposes the panel, not the frame itself.
			setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			setResizable(false);
			jbInit();
			pack();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Jb init.
	 */
	private void jbInit() {
		// Preferred and minimum sizes are both 780 by 320. Since the frame is not resizable, pack
		// settles on this size.
		this.setPreferredSize(new Dimension(780, 320));
		this.setMinimumSize(new Dimension(780, 320));
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent evt) {
				TDRStatisticDialogContent.this.windowCloseActionPerformed(evt);
			}
		});
		this.setLayout(new GridBagLayout());
		// The panel sits in row 1, spans two columns, fills both directions and keeps a 2-pixel
		// right margin.
		this.getContentPane().add(this.tdrStatisticsPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
	}

	/**
	 * Sets the model object.
	 * 
	 * @param newModel
	 *            the new model object
	 */
	public void setModelObject(final DialogModel newModel) {
		this.tdrStatisticsPanel.setModelObject(newModel);
		// The model must supply at least one title parameter. For example, a parameter "P1" gives
		// the localized title, a space and then P1.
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
	 * Window close action performed.
	 * 
	 * @param evt
	 *            the evt
	 */
	public void windowCloseActionPerformed(final WindowEvent evt) {
		this.tdrStatisticsPanel.dispose();
	}

}
