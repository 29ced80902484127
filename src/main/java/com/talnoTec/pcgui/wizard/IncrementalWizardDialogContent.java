/*
 * Wizard page for the incremental wizard, showing a single bold note explaining the step. The page
 * passes its state check when the local side is editable and the peer is either unreachable or
 * editable. Its deny text is decided separately, from admin rights on both sides.
 */
package com.talnoTec.pcgui.wizard;

import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogNoteLabel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Incremental wizard's dialog content.
 *
 */
public class IncrementalWizardDialogContent extends WizardDialogContent {

	/**
	 * Creates dialog content.
	 */
	public IncrementalWizardDialogContent() {
		// Layout failures are only printed, so the page can still be created with a partly built
		// layout.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getWizardName() {
		// The returned name identifies which wizard this page starts.
		return "IncrementalWizardCO";
	}

	@Override
	public boolean checkState() {
		// For example, with the local side editable and the peer unreachable, this passes; with
		// the peer reachable but not editable, it fails.
		return isLocalEditable() && (!isPeerAccessible() || isPeerEditable());
	}

	@Override
	public String getDenyText() {
		// Returns null, meaning no denial, when the local side is adminable and the peer is
		// unreachable or adminable. Otherwise it returns the localized bad-login message.
		return isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable()) ? null
				: GlobalResources.getLocalString("IncrementalWizardDialogContent.ErrorMsg.BadLogin");
	}

	/**
	 * Initializes dialog's layout and components.
	 *
	 * @throws Exception if something wrong goes on
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogNoteLabel l_note = new DialogNoteLabel() {
			@Override
			public void setLabelFontAndForeground() {
				// The note uses the shared note font in bold and the shared note colour.
				setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD)); //$NON-NLS-1$
				setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG")); //$NON-NLS-1$
			}
		};

		setLayout(gridBagLayout1);
		setOpaque(false);

		l_note.setRows(7);
		l_note.setPreferredSize(new Dimension(420, 105));
		l_note.setText(GlobalResources.getLocalString("IncrementalWizardDialogContent.Note")); //$NON-NLS-1$
		// The note sits in the single grid cell and stretches horizontally with the page.
		add(l_note, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}
}
