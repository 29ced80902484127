/*
 * Shows which of six MEP alarm flags are set, as a column of localized labels inside a group
 * panel, with a fallback label when none is set. The constructor runs jbInit to build every label
 * hidden, then setModelObject reads the model's BoolYN flags and reveals the matching labels.
 * Visibility is cleared only in jbInit and only ever switched on in setModelObject. The OK button
 * is hidden, so the only action left is the cancel button labelled as Close.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CfmMEPAlarmsDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class CfmMEPAlarmsDetailsDialogContent extends DialogContent {

    private final DialogPlainLabel l_noDetails = new DialogPlainLabel();
    private final DialogPlainLabel l_rdi = new DialogPlainLabel();
    private final DialogPlainLabel l_errmac = new DialogPlainLabel();
    private final DialogPlainLabel l_rmepccm = new DialogPlainLabel();
    private final DialogPlainLabel l_errccm = new DialogPlainLabel();
    private final DialogPlainLabel l_xconccm = new DialogPlainLabel();
    private final DialogPlainLabel l_unexpccm = new DialogPlainLabel();
    private final SubGroupPanel p_cflt = new SubGroupPanel();

    /**
     * Any exception from jbInit is printed and swallowed, so the content object is still returned
     * even if layout setup failed part way.
     */
    public CfmMEPAlarmsDetailsDialogContent(ControlDialog newControlDialog) {
	super(newControlDialog);
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
//Component initialization

    public void jbInit() throws Exception {
	setOpaque(false);
	setLayout(new GridBagLayout());
	l_rdi.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.RDI"));
	l_errmac.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.ERRMAC"));
	l_rmepccm.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.RMEPCCM"));
	l_errccm.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.ERRCCM"));
	l_xconccm.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.XCONCCM"));
	l_unexpccm.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.UNEXPCCM"));
	l_noDetails.setText(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Label.NoCFLTDetails"));
	// Every label starts hidden so that setModelObject alone decides which rows appear.
	l_rdi.setVisible(false);
	l_errmac.setVisible(false);
	l_errccm.setVisible(false);
	l_rmepccm.setVisible(false);
	l_xconccm.setVisible(false);
	l_unexpccm.setVisible(false);
	l_noDetails.setVisible(false);

	// Shared insets give each alarm label a 9-pixel left indent and 4 pixels below and to the
	// right.
	Insets labelInsets = new Insets(0, 9, 4, 4);
	p_cflt.add(l_rdi, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, labelInsets, 0, 0));
	p_cflt.add(l_errmac, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, labelInsets, 0, 0));
	p_cflt.add(l_rmepccm, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, labelInsets, 0, 0));
	p_cflt.add(l_errccm, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, labelInsets, 0, 0));
	p_cflt.add(l_xconccm, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, labelInsets, 0, 0));
	p_cflt.add(l_unexpccm, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, labelInsets, 0, 0));
	// The fallback label sits in row 6 below the six alarm rows and is centred rather than
	// anchored top-left.
	p_cflt.add(l_noDetails, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, labelInsets, 0, 0));

	// Weights of 1.0 with BOTH fill let the group panel take all space in the content area.
	add(p_cflt,	new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 3, 3), 0, 0));

	setCancelButtonLabel(GlobalResources.getLocalString("HSLDetailsDialogContent.Close"));
	setOkButtonVisible(false);
    }

    public void setModelObject(DialogModel model) {
	super.setModelObject(model);

	// The cast throws ClassCastException for any other model type; getModelClass names the type
	// expected here.
	CfmMEPAlarmsDetailsDialogModel thisModel = (CfmMEPAlarmsDetailsDialogModel) model;

	// A panel title is set only for non-Y.1731 models; Y.1731 models get no title from this
	// method.
	if (!thisModel.isY1731()) {
	    p_cflt.setTitle(GlobalResources.getLocalString("CfmMEPAlarmsDetailsDialogContent.Title.CFLT"));
	}

	// The fallback shows only when all six flags equal NO; a null flag fails this test, so with
	// RDI null and the rest NO neither the fallback nor any alarm label appears.
	if (BoolYN.NO.equals(thisModel.getMEPRdi()) && BoolYN.NO.equals(thisModel.getMEPErrMAC()) && BoolYN.NO.equals(thisModel.getMEPErrCCM()) && BoolYN.NO.equals(thisModel.getMEPRMepCCM()) && BoolYN.NO.equals(thisModel.getMEPXConCCM()) && BoolYN.NO.equals(thisModel.getMEPUnExp())) {
	    this.setPreferredSize(new Dimension(200, 100));
	    l_noDetails.setVisible(true);
	}
	// Each YES flag reveals its own label independently, so several alarms can be listed together.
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

    /**
     * Declares the concrete model class that setModelObject casts to.
     */
    public Class<? extends DialogModel> getModelClass() {
	return CfmMEPAlarmsDetailsDialogModel.class;
    }
}
