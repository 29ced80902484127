/*
 * Lays out a grid with one row per entry of sounds. The same index ties together the row's label
 * from NAMES, its checkbox, its file field and its seconds combo. Browse fills a row's file field.
 * Test checks the typed file and passes it with the chosen seconds to testPlay. OK checks every
 * enabled row first, then writes file, seconds and enable flag back to the Audioable objects.
 * Cancel only closes the dialog.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.mlenum.NotificationCode;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.util.AudioAlarms;
import com.zalvaLix.util.Audioable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Tools > Audio alarms: for each sound (critical, major, minor, cleared and non-alarmed reports,
 * lost connection) whether it plays, its sound file and how many seconds it plays, with a button
 * that plays it once. OK stores the settings, which AudioAlarms then uses.
 */
public class AudioAlarmsConfigDialog extends ModalDialog {

	private static final String KEY = "AudioAlarmsConfigDialog.";
	/**
	 * Must stay in the same order as sounds, since NAMES[i] labels row i and supplies the suffix
	 * of its resource key.
	 */
	private static final String[] NAMES = {"Critical", "Major", "Minor", "Cleared", "NotAlarmed", "NoConnection"};
	/**
	 * The seconds combo offers whole values from 1 to this limit.
	 */
	private static final int MAX_SECONDS = 60;

	/**
	 * Order is CR, MG, MN, CL, NA, then lost connection, matching NAMES. The three arrays below
	 * are sized from this one and share its indexes.
	 */
	private final Audioable[] sounds = {
		AudioAlarms.getAudioableByNotificationCode(NotificationCode.CR),
		AudioAlarms.getAudioableByNotificationCode(NotificationCode.MG),
		AudioAlarms.getAudioableByNotificationCode(NotificationCode.MN),
		AudioAlarms.getAudioableByNotificationCode(NotificationCode.CL),
		AudioAlarms.getAudioableByNotificationCode(NotificationCode.NA),
		AudioAlarms.getAudioableMavNoComm() };
	private final MultiValueCheckBox[] enabled = new MultiValueCheckBox[sounds.length];
	private final DialogTextField[] files = new DialogTextField[sounds.length];
	private final DialogComboBox[] seconds = new DialogComboBox[sounds.length];

	/**
	 * Private; showDialog is the way in.
	 */
	private AudioAlarmsConfigDialog() {
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString(KEY + "Title"));
		setModal(true);
		jbInit();
		// Packing after jbInit sizes the dialog to the finished grid, and centring comes after so
		// it uses that size.
		pack();
		setLocationRelativeTo(GlobalResources.getComTopFrame());
	}

	public static void showDialog() {
		// The dialog is modal, so this call blocks until OK or Cancel disposes it.
		new AudioAlarmsConfigDialog().setVisible(true);
	}

	private void jbInit() {
		JPanel table = new JPanel(new GridBagLayout());
		// The empty headers leave the Browse and Test columns, 3 and 5, without a title, since the
		// loop below skips them.
		String[] headers = {"Sound", "Enabled", "File", "", "Seconds", ""};
		for (int col = 0; col < headers.length; col++) {
			if (headers[col].length() > 0) {
				table.add(new DialogBoldLabel(GlobalResources.getLocalString(KEY + headers[col])), constraints(col, 0));
			}
		}
		for (int i = 0; i < sounds.length; i++) {
			// A final copy of i for the listeners, which run after the loop has finished.
			final int row = i;
			enabled[i] = new MultiValueCheckBox();
			enabled[i].setSelected(sounds[i].isEnable());
			files[i] = new DialogTextField();
			files[i].setColumns(25);
			files[i].setText(sounds[i].getAudioFile());
			seconds[i] = new DialogComboBox();
			for (int s = 1; s <= MAX_SECONDS; s++) {
				seconds[i].addItem(Integer.valueOf(s));
			}
			// The stored time is matched against the Integer items 1 to 60.
			seconds[i].setSelectedItem(sounds[i].getTimeToPlay());
			DialogButton browse = new DialogButton(GlobalResources.getLocalString(KEY + "Browse"));
			browse.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JFileChooser chooser = new JFileChooser();
					if (chooser.showOpenDialog(AudioAlarmsConfigDialog.this) == JFileChooser.APPROVE_OPTION) {
						// The absolute path of the chosen file replaces the field's text.
						files[row].setText(chooser.getSelectedFile().getAbsolutePath());
					}
				}
			});
			DialogButton test = new DialogButton(GlobalResources.getLocalString(KEY + "Test"));
			test.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The test uses the field's current trimmed text and the current combo value,
					// whether or not the row is enabled or saved.
					if (checkFile(row)) {
						sounds[row].testPlay(files[row].getText().trim(), (Integer) seconds[row].getSelectedItem());
					}
				}
			});
			// Rows are shifted down by one because row 0 holds the headers.
			table.add(new DialogBoldLabel(GlobalResources.getLocalString(KEY + NAMES[i])), constraints(0, i + 1));
			table.add(enabled[i], constraints(1, i + 1));
			table.add(files[i], constraints(2, i + 1));
			table.add(browse, constraints(3, i + 1));
			table.add(seconds[i], constraints(4, i + 1));
			table.add(test, constraints(5, i + 1));
		}
		DialogButton ok = new DialogButton(GlobalResources.getLocalString("ControlDialog.OKButton"));
		DialogButton cancel = new DialogButton(GlobalResources.getLocalString("ControlDialog.CancelButton"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// When save fails, the dialog stays open so the user can correct the row that got
				// focus.
				if (save()) {
					dispose();
				}
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(table, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	private static GridBagConstraints constraints(int col, int row) {
		// Only column 2, the file field, has horizontal weight 1.0, so it takes any extra width.
		// Each cell has 5-pixel insets except at the bottom.
		return new GridBagConstraints(col, row, 1, 1, col == 2 ? 1.0 : 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0);
	}

	/** A sound that plays needs a file name that forms a valid file URL. */
	private boolean checkFile(int row) {
		String file = files[row].getText().trim();
		// An empty name fails before isFileValid is asked. The error shows the trimmed name and
		// puts focus on that row's field.
		if (file.length() == 0 || !sounds[row].isFileValid(file)) {
			MessageDialog.showErrorDialog(this, MessageFormat.format(
					GlobalResources.getLocalString(KEY + "ErrorMsg.InvalidFile"), file));
			files[row].requestFocus();
			return false;
		}
		return true;
	}

	/** Stores every setting; returns false, storing nothing, when a sound that plays has no valid file. */
	private boolean save() {
		for (int i = 0; i < sounds.length; i++) {
			// All enabled rows are checked before any setter runs, so the first bad row stops the
			// save with nothing written. Disabled rows are not checked.
			if (enabled[i].isSelected() && !checkFile(i)) {
				return false;
			}
		}
		try {
			for (int i = 0; i < sounds.length; i++) {
				String file = files[i].getText().trim();
				// A sound that plays needs its clip loaded, which only setAudioFile does.
				if (file.length() > 0 && (enabled[i].isSelected() || !file.equals(sounds[i].getAudioFile()))) {
					// A disabled row whose file is unchanged skips setAudioFile, and an empty
					// field never replaces the stored file.
					sounds[i].setAudioFile(file);
				}
				// Seconds and the enable flag are written for every row, enabled or not.
				sounds[i].setTimeToPlay((Integer) seconds[i].getSelectedItem());
				sounds[i].setEnable(enabled[i].isSelected());
			}
		} catch (MalformedURLException e) {
			// Rows before the one whose setAudioFile threw already keep their new settings.
			MessageDialog.showErrorDialog(this, e.getMessage());
			return false;
		}
		return true;
	}
}
