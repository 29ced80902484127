/*
 * Shows four read-only values for an ERPS ring, guard, hold-off, east link and west link, as
 * label/value pairs in a two-column grid. jbInit builds the grid with "--" placeholders, hides the
 * OK button and renames cancel to close. getFromModel then replaces the placeholders with the
 * model's values. The title puts the model's ring id into a localized pattern.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ErpsRingDetailsDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ErpsRingDetailsDialogContent extends DialogContent
{
	private final DialogPlainLabel l_guard = new DialogPlainLabel();
	private final ValueLabel v_guard = new ValueLabel();
	
	private final DialogPlainLabel l_holdOff = new DialogPlainLabel();
	private final ValueLabel v_holdOff = new ValueLabel();
	
	private final DialogPlainLabel l_eastLink = new DialogPlainLabel();
	private final ValueLabel v_eastLink = new ValueLabel();
	
	private final DialogPlainLabel l_westLink = new DialogPlainLabel();
	private final ValueLabel v_westLink = new ValueLabel();
	
	public ErpsRingDetailsDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void jbInit() throws Exception
	{
		setOpaque(false);
		
		setLayout(new GridBagLayout());
		
		// The fixed preferred size fits four short rows of text.
		setPreferredSize(new Dimension(150, 70));
		
		l_guard.setText(GlobalResources.getLocalString
			("ErpsRingDetailsDialogContent.LabelGuard") + ":");
		v_guard.setText("--");

		l_holdOff.setText(GlobalResources.getLocalString
			("ErpsRingDetailsDialogContent.LabelHoldOff") + ":");
		v_holdOff.setText("--");

		l_eastLink.setText(GlobalResources.getLocalString
			("ErpsRingDetailsDialogContent.LabelEastLink") + ":");
		v_eastLink.setText("--");
		
		l_westLink.setText(GlobalResources.getLocalString
			("ErpsRingDetailsDialogContent.LabelWestLink") + ":");
		v_westLink.setText("--");
		
		// One constraints object is reused for all eight cells: gridx moves between the two
		// columns and gridy moves down one row per pair. Both columns get weightx 1.0, so they
		// share any extra width.
		GridBagConstraints gridBag = new GridBagConstraints
			(0, 0, 1, 1, 
			 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			 new Insets(3,5,0,0), 0, 0);
	
	
		add(l_guard, gridBag);
		gridBag.gridx++;
		add(v_guard, gridBag);
	
		gridBag.gridx = 0;
		gridBag.gridy++;
		add(l_holdOff, gridBag);
		gridBag.gridx++;
		add(v_holdOff, gridBag);
		
		gridBag.gridx = 0;
		gridBag.gridy++;
		add(l_eastLink, gridBag);
		gridBag.gridx++;
		add(v_eastLink, gridBag);

		gridBag.gridx = 0;
		gridBag.gridy++;
		add(l_westLink, gridBag);
		gridBag.gridx++;
		add(v_westLink, gridBag);
		
	    // Together with the hidden OK button, this leaves a single button that closes the dialog.
	    setCancelButtonLabel(GlobalResources.getLocalString
			("ErpsRingDetailsDialogContent.Close"));
		
		setOkButtonVisible(false);
	}
	
	/**
	 * Assigns the dialog model to this dialog content.
	 */
	public void setModelObject(DialogModel model)
	{
		// Only delegates to the superclass; nothing here depends on the model type.
		super.setModelObject(model);
	}

	/**
	 * Called by the model when this dialog is displayed.
	 */	
	public void getFromModel()
	{
		ErpsRingDetailsDialogModel model = 
			(ErpsRingDetailsDialogModel) this.model;

		v_guard.setText(model.getGuard());
		v_holdOff.setText(model.getHoldOff());
		// A missing link shows the localized NONE prefix text. Both branches are cast to Object,
		// so the conditional expression has type Object.
		v_eastLink.setText((model.getEastLink() != null) ? 
			(Object) model.getEastLink() :
			(Object) GlobalResources.getLocalString(AIDPrefix.NONE));
		v_westLink.setText((model.getWestLink() != null) ? 
			(Object) model.getWestLink() :
			(Object) GlobalResources.getLocalString(AIDPrefix.NONE));
	}
	
	/**
	 * Returns the model this dialog is associated with
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return ErpsRingDetailsDialogModel.class;
	}

	/**
	 * Dialog title
	 */
	public String getTitle()
	{
		// The title is the formatted pattern, so it needs the model attached.
		return getTitleFormat();
	}
	
	/**
	 * Dialog title
	 */
	public String getTitleFormat()
	{
		ErpsRingDetailsDialogModel model = 
			(ErpsRingDetailsDialogModel) this.model;

		
		// The ring id from the model fills the placeholder in the localized title pattern.
		return MessageFormat.format(
			GlobalResources.getLocalString
				("ErpsRingDetailsDialogModel.TitleFormat"),
			model.getErpsRingId());
	}
}
