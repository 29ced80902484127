/*
 * Wizard page for initializing a CPE, with a note and a selector for which CPE to set up. The
 * constructors build the layout and record whether the wizard is already running. setModel then
 * fills the note text and rebuilds the CPE list from the attached element's CPE count.
 * getSelectedAid later reads the choice and also saves it to the network element's top frame. When
 * the wizard is already running, the note is hidden and an alternate title is offered.
 */
package com.talnoTec.pcgui.wizard;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class InitCPEWizardDialogContent extends WizardDialogContent
{

	private final DialogNoteLabel l_note = new DialogNoteLabel()
	{
		@Override
		public void setLabelFontAndForeground()
		{
			setFont(
					UIResources.getFontResource("Dialog.NoteLabel.FONT")
							.deriveFont(Font.BOLD));
			setForeground(
					UIResources.getColorResource("Dialog.NoteLabel.FG"));
		}
	};

	/**
	 * Second note line, which setModel clears to empty text.
	 */
	private final DialogNoteLabel l_noteFor100 = new DialogNoteLabel()
	{
		@Override
		public void setLabelFontAndForeground()
		{
			setFont(
					UIResources.getFontResource("Dialog.NoteLabel.FONT")
							.deriveFont(Font.BOLD));
			setForeground(
					UIResources.getColorResource("Dialog.NoteLabel.FG"));
		}
	};


	private final DialogBoldLabel l_cpes = new DialogBoldLabel();

	/**
	 * The starting items are replaced by CPE entries in setModel.
	 */
	private final DialogComboBox cb_cpes = new DialogComboBox(CEthAid.getHslPorts());

	/**
	 * Set only by the String[] constructor. It hides the note and switches to the alternate title.
	 */
	private boolean alreadyRunning = false;

	/** Creates new <code>InitCPEWizardDialogContent</code> instance. */
	public InitCPEWizardDialogContent()
	{
		try {
			jbInit();
			alreadyRunning=false;
		} catch (
				Exception e) {
			e.printStackTrace();
		}
	}

	public InitCPEWizardDialogContent(Boolean[] skip) {
		super(skip);
		try {
			jbInit();
			alreadyRunning=false;
		} catch (
				Exception e) {
			e.printStackTrace();
		}
	}

	public InitCPEWizardDialogContent(String[] arg) {

		try { 
			// Requires at least one argument. An empty array throws here, the exception is
			// printed, and the layout is never built.
			alreadyRunning=arg[0].equals("RUNNING"); //$NON-NLS-1$
			jbInit();

		} catch (
				Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setModel(PairModel model)
	{
		super.setModel(model);
		// The note is set only when the attached element is logged in. Its text depends on ML50
		// card support.
		if (!alreadyRunning) {
			if (model.getAttached() !=null && model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN)  {
				if (model.getAttached().isSupported(SupportItem.ML50_CARD))
					l_note.setText(GlobalResources.getLocalString("InitCPEWizardDialogContent.Note50"));
				else
					l_note.setText(GlobalResources.getLocalString("InitCPEWizardDialogContent.Note1300"));
				l_noteFor100.setText("");
				l_note.setVisible(true);
			} 
		}else {
			l_note.setVisible(false);
		}
		// Any previous list is cleared, so repeated calls do not accumulate entries.
		cb_cpes.removeAllItems();
		// Without an attached element the selector is hidden as for a single CPE.
		int maxCpes=model.getAttached() != null ? model.getAttached().getCPECount() : 1;
		// With a single CPE there is nothing to choose, so both the label and the combo are
		// hidden.
		if (maxCpes == 1) {
			cb_cpes.setVisible(false);
			l_cpes.setVisible(false);		
		}else {
			// Entries are numbered from 1. A count of 3, for example, yields CPE(1), CPE(2) and
			// CPE(3).
			for (int i=1;i<=maxCpes;i++) {
				cb_cpes.addItem(CEthAid.CPE(i));
			}
			cb_cpes.setVisible(true);
			l_cpes.setVisible(true);		
		}
	}

	@Override
	public String getWizardName()
	{
		return "InitWizardCPE"; //$NON-NLS-1$
	}

	@Override
	public boolean checkState()
	{
		// Uses the same condition as getDenyText, so the deny text is null exactly when this
		// passes.
		return isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable());
	}

	@Override
	public String getDenyText()
	{
		return isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable())
				? null : GlobalResources.getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin"); //$NON-NLS-1$
	}

	/**
	 * get the selection
	 *
	 * @return selected CPE aid
	 */
	@Override
	public CAid getSelectedAid()
	{
		// A skippable page selects no CPE.
		if (canBeSkipped())
			return null;
		CAid aid;
		// With nothing selected, which includes the hidden single-CPE case, CPE 1 is used.
		if (cb_cpes.getSelectedItem() == null) 
			aid=CEthAid.CPE(1);
		else 		
			aid = (CAid) cb_cpes.getSelectedItem();
		
		// Saves the chosen aid as text on the top frame before returning it.
		getModel().getNetworkElement().getTopFrame().setWizardAidPersistency(aid.toString());
		return aid;
	}

	public boolean ShouldUseAnotherTitle() {
		return alreadyRunning;
	}

	/**
	 * Returns another dialog title.
	 */
	@Override
	public String getAnotherTitle()
	{
		// The resource key is built from the class name plus ".StartTitleCont".
		return GlobalResources.getLocalString(getClass().getName() + ".StartTitleCont");//$NON-NLS-1$
	}

	/**
	 * Initializes dialog's layout and components.
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		
		setLayout(gridBagLayout1);
		setOpaque(false);
		// Initial note text and size. setModel may replace the text later.
		l_note.setRows(6);
		l_noteFor100.setRows(1);
		l_note.setPreferredSize(new Dimension(500, 60));
		l_cpes.setText(GlobalResources.getLocalString("InitCPEWizardDialogContent.NodeType")); //$NON-NLS-1$

		l_note.setText(GlobalResources.getLocalString("InitWizardDialogContent.Note21")); //$NON-NLS-1$
		// Grid layout: row 0 holds the note across three columns, row 1 the second note, and row 2
		// the CPE label and combo side by side.
		add(l_note, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		add(l_noteFor100, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 0), 0, 0));

		add(l_cpes, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 0, 0, 0), 0, 0));
		add(cb_cpes, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 5, 0, 0), 0, 0));
	}
}
