/*
 * Shows a single Yes/No combo for turning system quarantine on or off. getFromModel copies the
 * model's value into the combo, with YES when the model has none, and performEdit writes the
 * selection back and runs the model's edit. The static getTl1Command lets the TL1 command list be
 * had without an instance, and getTl1OperationConmmands returns that same list.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SysQuarantineConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Content of the Quarantine enable/disable Configuration Info 
 */
public class SysQuarantineConfigDialogContent  extends DialogContent
{
	/**
	 * The combo is built over the BoolYN type; performEdit casts its selection to BoolYN.
	 */
	private final DialogComboBox cb_enable =  new DialogComboBox(BoolYN.class);
	/**
	 * Create the dialog content
	 */
	public SysQuarantineConfigDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			// Layout failures are printed and swallowed, so the dialog still opens.
			jbInit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean performEdit()
	{
		SysQuarantineConfigDialogModel model = (SysQuarantineConfigDialogModel) this.model;
		model.setEnableQuarantine((BoolYN) cb_enable.getSelectedItem());
		// The model's return value is ignored, so the dialog always reports success.
		model.performEdit();
		return true;
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return SysQuarantineConfigDialogModel.class;
	}
	
	@Override
	public void getFromModel() 
	{
		SysQuarantineConfigDialogModel model = (SysQuarantineConfigDialogModel) this.model;
		// The renderer is set again on every load; it shows the Enabled/Disabled strings in place
		// of plain Yes/No.
		cb_enable.setRenderer(new BoolYesNoListCellRenderer("GeneralState.Enabled","GeneralState.Disabled"));
		BoolYN enableQuarantine = model.getEnableQuarantine();
		// A null model value is shown as YES, so a first OK sends "enabled".
		cb_enable.setSelectedItem(enableQuarantine == null ? BoolYN.YES : enableQuarantine);
	}
	
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout = new GridBagLayout();
		DialogBoldLabel l_enable =  new DialogBoldLabel();
		DialogNoteLabel l_note = new DialogNoteLabel();
		
		this.setLayout(gridBagLayout);
		
		l_enable.setText(GlobalResources.getLocalString("SysQuarantineConfigDialogContent.Label.Quarantine"));
		
		GridBagConstraints grid = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		add(l_enable, grid);
		// GridBagLayout stores a copy of the constraints on add, so changing grid here moves only
		// the combo, into column 1, with horizontal fill.
		grid.gridx++;
		grid.fill = GridBagConstraints.HORIZONTAL;
		add(cb_enable, grid);
		// Rows 1 to 7 are empty and take no height, so the note, which gets no text here, sits
		// just below the combo row across three columns.
		add(l_note, new GridBagConstraints(0, 8, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
	}
	
	/**
	 * Set the new model object
	 * @param model the new model
	 */
	@Override
	public void setModelObject( DialogModel model)
	{
		// Only delegates to the superclass; no extra state is set.
		super.setModelObject(model);
	}
	
	@Override
	public boolean skipEditWhenNoUserInput()
	{
		return false;
	}
	
	/**
	 * Returns the Tl1 commands executed by this dialog
	 * @return the TL1 commands
	 */
	@Override
	public String[] getTl1OperationConmmands()
	{
		return getTl1Command();
	}
	
	/**
	 * Return the commands used by this dialog
	 * @return the TL1 commands
	 */
	static public String[] getTl1Command()
	{
		// A one-element array built from verb ED with modifiers SYS and QUARANTINE, the edit that
		// performEdit triggers through the model.
		return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SYS, CommandModifier.QUARANTINE)};
	}
}
