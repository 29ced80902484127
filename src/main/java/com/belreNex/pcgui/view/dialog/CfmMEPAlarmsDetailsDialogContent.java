/*
 * Shows a read-only dialog listing which CFM MEP fault flags are set. jbInit creates six fault
 * labels and a "no details" label, all hidden, inside one titled sub-panel. It also hides the OK
 * button and relabels cancel as close. setModelObject stores the model and then reveals the label
 * for each flag equal to YES. When all six flags are NO, it shows the "no details" label instead
 * and sets a smaller preferred size. getFromModel is empty, so what the dialog shows is decided
 * only in setModelObject.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CfmMEPAlarmsDetailsDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class CfmMEPAlarmsDetailsDialogContent extends DialogContent {

	/**
	 * This label is shown only when every one of the six flags is NO.
	 */
	private final DialogPlainLabel l_noDetails = new DialogPlainLabel();

	private final DialogPlainLabel l_rdi = new DialogPlainLabel();

	private final DialogPlainLabel l_errmac = new DialogPlainLabel();
	private final DialogPlainLabel l_rmepccm = new DialogPlainLabel();
	private final DialogPlainLabel l_errccm = new DialogPlainLabel();
	private final DialogPlainLabel l_xconccm = new DialogPlainLabel();
	private final DialogPlainLabel l_unexpccm = new DialogPlainLabel();

	/**
	 * All seven labels are placed in this titled panel, one per row.
	 */
	private final SubGroupPanel p_cflt = new SubGroupPanel();

	public CfmMEPAlarmsDetailsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void jbInit() throws Exception {

		setOpaque(false);

		setLayout(new GridBagLayout());

		p_cflt.setTitle(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Title.CFLT")); //$NON-NLS-1$

		l_rdi.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.RDI")); //$NON-NLS-1$
		l_errmac.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.ERRMAC")); //$NON-NLS-1$
		l_rmepccm.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.RMEPCCM")); //$NON-NLS-1$
		l_errccm.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.ERRCCM")); //$NON-NLS-1$
		l_xconccm.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.XCONCCM")); //$NON-NLS-1$
		l_unexpccm.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.UNEXPCCM")); //$NON-NLS-1$
		l_noDetails.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.NoCFLTDetails")); //$NON-NLS-1$

		// Every label starts hidden, so setModelObject only has to make the relevant ones visible.
		l_rdi.setVisible(false);
		l_errmac.setVisible(false);
		l_errccm.setVisible(false);
		l_rmepccm.setVisible(false);
		l_xconccm.setVisible(false);
		l_unexpccm.setVisible(false);
		
		l_noDetails.setVisible(false);

		// The same insets object is passed to every label constraint, giving each a 9-pixel left
		// indent and a 4-pixel gap below.
		Insets labelInsets = new Insets(0, 9, 4, 4);

		p_cflt.add(l_rdi, 		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, labelInsets, 0, 0));
		p_cflt.add(l_errmac, 	new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, labelInsets, 0, 0));
		p_cflt.add(l_rmepccm, 	new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, labelInsets, 0, 0));
		p_cflt.add(l_errccm, 	new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, labelInsets, 0, 0));
		p_cflt.add(l_xconccm, 	new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, labelInsets, 0, 0));
		p_cflt.add(l_unexpccm, 	new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,	GridBagConstraints.NONE, labelInsets, 0, 0));
		// The "no details" label takes the last row and is centered, unlike the fault labels,
		// which are anchored northwest.
		p_cflt.add(l_noDetails, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,	GridBagConstraints.NONE, labelInsets, 0, 0));

		// The sub-panel takes all the weight and fills both directions, so it grows with the
		// dialog.
		add(p_cflt, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,	GridBagConstraints.BOTH, new Insets(0, 0, 3, 3), 0, 0));
		
		// The dialog only displays information, so the sole button left is cancel, relabeled as
		// close.
		setCancelButtonLabel(GlobalResources.getLocalString("HSLDetailsDialogContent.Close")); //$NON-NLS-1$
		setOkButtonVisible(false);
	}

	public void setModelObject(DialogModel model) {
		// The superclass call comes first so the model is stored before use. The cast below
		// requires a CfmMEPAlarmsDetailsDialogModel.
		super.setModelObject(model);

		CfmMEPAlarmsDetailsDialogModel thisModel = (CfmMEPAlarmsDetailsDialogModel) model;

		// A null flag matches neither NO nor YES. For example, if RDI is null and the other five
		// flags are NO, this test fails and no RDI label is shown either, so the panel shows no
		// label at all.
		if (   BoolYN.NO.equals(thisModel.getMEPRdi())
			&& BoolYN.NO.equals(thisModel.getMEPErrMAC()) 
			&& BoolYN.NO.equals(thisModel.getMEPErrCCM())
			&& BoolYN.NO.equals(thisModel.getMEPRMepCCM())
			&& BoolYN.NO.equals(thisModel.getMEPXConCCM())
			&& BoolYN.NO.equals(thisModel.getMEPUnExp()) ) {
			this.setPreferredSize(new Dimension (200, 100));
			l_noDetails.setVisible(true);
		}
		
		// Labels are only ever made visible here, never hidden again. Calling this method with a
		// second model keeps labels revealed by the first.
		if (BoolYN.YES.equals(thisModel.getMEPRdi())) {
			l_rdi.setVisible(true);
		}
		if (BoolYN.YES.equals(thisModel.getMEPErrMAC())) {
			l_errmac.setVisible(true);
		}
		if (BoolYN.YES.equals(thisModel.getMEPErrCCM())) {
			l_errccm.setVisible(true);
		}
		if (BoolYN.YES.equals(thisModel.getMEPRMepCCM())) {
			l_rmepccm.setVisible(true);
		}
		if (BoolYN.YES.equals(thisModel.getMEPXConCCM())) {
			l_xconccm.setVisible(true);
		}
		if (BoolYN.YES.equals(thisModel.getMEPUnExp())) {
			l_unexpccm.setVisible(true);
		}
		
	}

	

	public void getFromModel() {
			
	}

	public Class<? extends DialogModel> getModelClass() {
		return CfmMEPAlarmsDetailsDialogModel.class;
	}

}
