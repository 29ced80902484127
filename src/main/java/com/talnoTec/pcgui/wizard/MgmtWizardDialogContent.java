/*
 * Builds the body panel of the management wizard's opening dialog: a bold six-row note and a
 * one-row second note, laid out by jbInit at construction. setModel fills the main note with
 * localized text chosen by the attached unit's capabilities, but only when that unit is logged in
 * and the dialog is not marked as already running. checkState and getDenyText apply one permission
 * rule: the local side must be administrable and, when the peer is accessible, the peer as well.
 */
package com.talnoTec.pcgui.wizard;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class MgmtWizardDialogContent extends WizardDialogContent
{
	/**
	 * Layout errors from jbInit are printed, not rethrown, so construction still returns a usable
	 * object.
	 */
	public MgmtWizardDialogContent ()
	{
		try
		{
			jbInit();
			alreadyRunning = false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public MgmtWizardDialogContent(String[] arg)
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The anonymous subclass overrides the label's style hook to use the bold form of the shared
	 * note font and the note foreground color.
	 */
	private final DialogNoteLabel l_note = new DialogNoteLabel()
	{
		public void setLabelFontAndForeground()
		{
			setFont( UIResources.getFontResource( "Dialog.NoteLabel.FONT" ).deriveFont( Font.BOLD ) );
			setForeground( UIResources.getColorResource( "Dialog.NoteLabel.FG" ) );
		}
	};

	private final DialogNoteLabel l_noteFor100 = new DialogNoteLabel()
	{
		public void setLabelFontAndForeground()
		{
			setFont( UIResources.getFontResource( "Dialog.NoteLabel.FONT" ).deriveFont( Font.BOLD ) );
			setForeground( UIResources.getColorResource( "Dialog.NoteLabel.FG" ) );
		}
	};

	/**
	 * When true, setModel hides the main note and ShouldUseAnotherTitle returns true.
	 */
	private boolean alreadyRunning = false;

	public void setModel(PairModel model)
	{
		super.setModel( model );

		DialogBoldLabel l_cpes = new DialogBoldLabel();

		if(!alreadyRunning) {
			// Text is set only for an attached unit in the LOGGED_IN state; otherwise the note
			// keeps its earlier text and visibility.
			if (model.getAttached() != null  && model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {

				// Units reporting ML50_CARD support get the Note50 text, all others the Note1300
				// text.
				if(model.getAttached().isSupported(SupportItem.ML50_CARD))
					l_note.setText(GlobalResources.getLocalString("MgmtWizardDialogContent.Note50"));
				else
					l_note.setText(GlobalResources.getLocalString("MgmtWizardDialogContent.Note1300"));

				l_noteFor100.setText("");
				l_note.setVisible(true);
			}
		}
		else
		{
			l_note.setVisible(false);
		}

		// Skipped when there is no attached unit.
		if (model.getAttached() == null)
			return;
		// A count of exactly 1 hides the label; any other count, including 0, shows it.
		int maxCpes = model.getAttached().getCPECount();
		if(maxCpes==1)
		{
			l_cpes.setVisible(false);
		}
		else
		{
			l_cpes.setVisible(true);
		}
	}

	public String getWizardName()
	{
		return "MgmtWizard";
	}

	public boolean checkState()
	{
		// Example: local administrable and peer not accessible gives true; peer accessible but not
		// administrable gives false.
		return isLocalAdminable() &&
				(!isPeerAccessible() || isPeerAdminable());
	}

	public String getDenyText()
	{
		// Same condition as checkState, so the text is null exactly when checkState is true.
		if (isLocalAdminable() &&
				(!isPeerAccessible() || isPeerAdminable()))
		{
			return null;
		}

		return GlobalResources.getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin");
	}

	public boolean ShouldUseAnotherTitle() { return alreadyRunning;}
	public String getAnotherTitle()
	{
		// The resource key is built from the runtime class name plus ".StartTitleCont".
		return GlobalResources.getLocalString(getClass().getName() + ".StartTitleCont");
	}
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		setLayout(gridBagLayout1);
		setOpaque(false);

		l_note.setRows(6);
		l_noteFor100.setRows(1);

		l_note.setPreferredSize(new Dimension(500, 60));

		// Both labels span three columns and stretch horizontally; the second sits in row 1 with a
		// 5-pixel top gap.
		add(l_note, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(l_noteFor100, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
	}
}
