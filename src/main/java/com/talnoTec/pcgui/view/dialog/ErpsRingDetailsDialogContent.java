/*
 * Shows a read-only dialog panel with four label/value rows for an ERPS ring: guard time, hold-off
 * time, and east and west link endpoints. The constructor builds the grid and puts "--" in every
 * value. getFromModel and the title methods later read the inherited model field as an
 * ErpsRingDetailsDialogModel, so a model of that class, as named by getModelClass, must be set
 * before they run. Only a localized close button is offered.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ErpsRingDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * The content class to display details of an ERPS RING.
 * 
 * <p>This dialog displays details of an ERPS RING. Following details are shown:
 * </p>
 * <ul>
 * <li> Guard time </li>
 * <li> Hold Off time </li>
 * <li> The east and west link endpoints. </li>
 * </ul>
 * 
 */
public class ErpsRingDetailsDialogContent extends DialogContent {

	private final DialogPlainLabel l_guard = new DialogPlainLabel();
	private final ValueLabel v_guard = new ValueLabel();
	
	private final DialogPlainLabel l_holdOff = new DialogPlainLabel();
	private final ValueLabel v_holdOff = new ValueLabel();

	private final DialogPlainLabel l_eastLink = new DialogPlainLabel();
	private final ValueLabel v_eastLink = new ValueLabel();

	private final DialogPlainLabel l_westLink = new DialogPlainLabel();
	private final ValueLabel v_westLink = new ValueLabel();

	// Constructor
	public ErpsRingDetailsDialogContent (ControlDialog newControlDialog) {
		super (newControlDialog);
		try {
			// Any exception from building the layout is printed and swallowed, so the dialog can
			// still open with whatever components were added before the failure.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}    

	public void jbInit() throws Exception {
		setOpaque(false);
		setLayout(new GridBagLayout());
		setPreferredSize (new Dimension(150,70));

		// Fill the components
		l_guard.setText(GlobalResources.getLocalString ("ErpsRingDetailsDialogContent.LabelGuard") + ":");
		// Every value starts as "--" until getFromModel overwrites it.
		v_guard.setText("--");
		l_holdOff.setText(GlobalResources.getLocalString ("ErpsRingDetailsDialogContent.LabelHoldOff") + ":");
		v_holdOff.setText("--");
		l_eastLink.setText(GlobalResources.getLocalString ("ErpsRingDetailsDialogContent.LabelEastLink") + ":");
		v_eastLink.setText("--");
		l_westLink.setText(GlobalResources.getLocalString ("ErpsRingDetailsDialogContent.LabelWestLink") + ":");
		v_westLink.setText("--");

		// Anchor 17 is GridBagConstraints.WEST and fill 2 is HORIZONTAL, so each cell is
		// left-aligned and stretches across the row; weightx 1.0 gives both columns a share of
		// extra width.
		GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(3, 5, 0, 0), 0, 0);
		add (l_guard, gridBag);				// Guard 
		// One constraints object is reused for every cell; GridBagLayout stores its own copy on
		// each add, so the later gridx/gridy changes do not move cells already added.
		gridBag.gridx++;
		add (v_guard, gridBag);
		// Resetting gridx to 0 and incrementing gridy starts the next row, giving rows 0 to 3 in
		// the order guard, hold off, east link, west link.
		gridBag.gridx = 0;
		gridBag.gridy++;
		add (l_holdOff, gridBag);			// Hold Off 
		gridBag.gridx++;
		add (v_holdOff, gridBag);

		gridBag.gridx = 0;
		gridBag.gridy++;
		add (l_eastLink, gridBag);			// eastLink 
		gridBag.gridx++;
		add (v_eastLink, gridBag);
		gridBag.gridx = 0;
		gridBag.gridy++;
		add (l_westLink, gridBag);			// westLink  
		gridBag.gridx++;
		add (v_westLink, gridBag);
		setCancelButtonLabel (GlobalResources.getLocalString ("ErpsRingDetailsDialogContent.Close"));
		setOkButtonVisible (false);			// Details only, no "OK" button 
	}



	@Override
	public void setModelObject (DialogModel model){
		super.setModelObject(model);

	}

	@Override
	public void getFromModel () {
		// The cast throws ClassCastException if the dialog was given any other model type.
		ErpsRingDetailsDialogModel erpsRingModel = (ErpsRingDetailsDialogModel) model;
		v_guard.setText (erpsRingModel.getGuard());
		v_holdOff.setText (erpsRingModel.getHoldOff());
		// A null endpoint is shown as the localized AIDPrefix.NONE text, while a null guard or
		// hold-off value is passed straight to the label.
		v_eastLink.setText (erpsRingModel.getEastLink() != null ? erpsRingModel.getEastLink() : GlobalResources.getLocalString (AIDPrefix.NONE));
		v_westLink.setText (erpsRingModel.getWestLink() != null ? erpsRingModel.getWestLink() : GlobalResources.getLocalString (AIDPrefix.NONE));
	}

	@Override
	public Class <? extends DialogModel> getModelClass () {
		return ErpsRingDetailsDialogModel.class;
	}

	@Override
	public String getTitle () {
		return getTitleFormat ();
	}

	@Override
	public String getTitleFormat () {
		ErpsRingDetailsDialogModel erpsRingModel = (ErpsRingDetailsDialogModel) model;
		// The ring id fills the {0} placeholder of the localized pattern, so a pattern "Ring {0}"
		// with id 4 gives "Ring 4".
		return MessageFormat.format (GlobalResources.getLocalString ("ErpsRingDetailsDialogModel.TitleFormat"), erpsRingModel.getErpsRingId());
	}

}
