package com.talnoTec.pcgui;

import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.IModelWithPopup;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The one popup that a model with alerts (IModelWithPopup, such as the TCA model) raises while its
 * view is not shown: the model's message, Show (opens the model's view), Close, and a check box
 * that stops later popups. Closing it hands the check box to the model.
 */
public final class PopupDialogFromModel {

	private static final PopupDialogFromModel instance = new PopupDialogFromModel();

	private JDialog dialog;
	private IModelWithPopup model;
	private MultiValueCheckBox checkBoxIgnore;
	/** Set while the model handles the close, so the popup it may ask for again is not shown. */
	private boolean closing;

	private PopupDialogFromModel() {
	}

	public static PopupDialogFromModel getInstance() {
		return instance;
	}

	/**
	 * Shows the popup for the model, or brings it to the front when it already shows that model.
	 */
	public void showPopupAlert(IModelWithPopup newModel) {
		if (closing) {
			return;
		}
		if (dialog != null && model == newModel) {
			dialog.toFront();
			return;
		}
		dispose();
		model = newModel;
		dialog = new JDialog(GlobalResources.getComTopFrame(), model.getTitle(), false);
		JLabel message = new JLabel(model.getPopupMessage());
		message.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		checkBoxIgnore = new MultiValueCheckBox();
		checkBoxIgnore.setText(model.getPopupCheckBoxMessage());
		checkBoxIgnore.setSelected(model.getIgnoreFuturePopups());
		DialogButton buttonShow = new DialogButton(GlobalResources.getLocalString("PopupDialogFromModel.Show"));
		DialogButton buttonClose = new DialogButton(GlobalResources.getLocalString("PopupDialogFromModel.Close"));
		buttonShow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				IModelWithPopup shown = model;
				close();
				if (shown instanceof ConfigScreenModel) {
					ConfigScreenModel screenModel = (ConfigScreenModel) shown;
					if (screenModel.getNetworkElement().getTopFrame() != null) {
						screenModel.getNetworkElement().getTopFrame().navigate(screenModel);
					}
				}
			}
		});
		buttonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(buttonShow);
		buttons.add(buttonClose);
		JPanel south = new JPanel(new BorderLayout());
		south.add(checkBoxIgnore, BorderLayout.WEST);
		south.add(buttons, BorderLayout.SOUTH);
		dialog.getContentPane().add(message, BorderLayout.CENTER);
		dialog.getContentPane().add(south, BorderLayout.SOUTH);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(GlobalResources.getComTopFrame());
		dialog.setVisible(true);
	}

	/** Closes the popup and gives the model the user's choice about later popups. */
	private void close() {
		IModelWithPopup closed = model;
		boolean ignore = checkBoxIgnore.isSelected();
		dispose();
		closing = true;
		try {
			closed.popupWindowClosed(ignore);
		} finally {
			closing = false;
		}
	}

	private void dispose() {
		if (dialog != null) {
			dialog.dispose();
		}
		dialog = null;
		model = null;
	}

	/**
	 * Closes the popup without asking the model anything, as when the NE disconnects.
	 */
	public static void destoryPopupAlert() {
		instance.dispose();
	}
}
