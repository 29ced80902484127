package com.zalvaLix.pcgui;

import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends ModalDialog {

	private static String version;

	/**
	 * Kept as a field because the constructor sets its real text after jbInit has placed it in the
	 * layout.
	 */
	private final DialogPlainLabel dialogPlainLabel1 = new DialogPlainLabel();

	private AboutDialog() {
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("AboutDialog.Title"));

		// A layout failure is only printed, so the dialog still packs and shows with whatever
		// components were added before the exception.
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}

		// The localized pattern's placeholders take the version as argument 0 and the build as
		// argument 1.
		dialogPlainLabel1.setText(MessageFormat.format(GlobalResources.getLocalString("AboutDialog.ReleaseFormat"),
				VersionSupport.getMetaASSISTVersion(), VersionSupport.getMetaASSISTBuild()));

		// Must run before setLocationRelativeTo so that centring uses the packed size rather than
		// a zero size.
		pack();
		setLocationRelativeTo(GlobalResources.getComTopFrame());
		setVisible(true);
	}

	private void jbInit() throws Exception {
		JPanel jPanel1 = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogButton dialogButton1 = new DialogButton();
		DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
		DialogPlainLabel dialogPlainLabel2 = new DialogPlainLabel();
		JPanel jPanel2 = new JPanel();

		jPanel1.setLayout(gridBagLayout1);
		jPanel1.setBackground(com.dalmetro.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		dialogButton1.setText(GlobalResources.getLocalString("AboutDialog.CloseButton"));
		dialogButton1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		dialogBoldLabel1.setText(GlobalResources.getLocalString("AboutDialog.Version"));
		// A single space gives the label a non-empty text until the constructor replaces it with
		// the formatted release string.
		dialogPlainLabel1.setText(" ");
		dialogPlainLabel2.setText(GlobalResources.getLocalString("AboutDialog.CopyRight"));
		jPanel2.setMinimumSize(new Dimension(150, 50));
		jPanel2.setOpaque(false);
		jPanel2.setPreferredSize(new Dimension(150, 100));
		jPanel2.add(new JLabel((ImageIcon) com.dalmetro.pcgui.UIResources.ICON_HELP_DALMETRO_LOGO), java.awt.BorderLayout.CENTER);
		getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
		jPanel1.add(dialogBoldLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		jPanel1.add(dialogPlainLabel1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jPanel1.add(jPanel2, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));
		jPanel1.add(dialogPlainLabel2, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(20, 5, 0, 0), 0, 0));
		jPanel1.add(dialogButton1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(20, 0, 5, 5), 0, 0));
	}

	public static void showAboutDialog() {
		new AboutDialog();
	}
}
