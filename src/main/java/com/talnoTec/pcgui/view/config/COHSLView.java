/*
 * Shows one HSL entity of a network element as a Swing configuration screen: its state, site, link
 * id, link and calibration status, bandwidth-restore settings, DMT and repeater details, plus
 * alarm and PM buttons. The constructor builds every component and the grid layout once. After
 * that, the inherited framework feeds the view in stages. setModelObject chooses labels for the
 * DMT mode and product, setVersionSupport shows or hides controls for a TL1 support level, and
 * initButtonsActions links each button to its dialog and TL1 commands. refreshFromModel then
 * re-reads the COHSLModel on every update and hands the work to private helpers. All of these
 * helpers share the component fields and the inherited model field, so each one expects a
 * COHSLModel to be set first.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.pcgui.comp.DialogPlainLabelMeasUnit;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.logic.HSLCalibMode;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.metalight.logic.HSLStatus;
import com.talnoTec.mlenum.COFound;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.CPEDRBLevel;
import com.talnoTec.mlenum.ConnStatus;
import com.talnoTec.mlenum.DRBLevel;
import com.talnoTec.mlenum.DSTDay;
import com.talnoTec.mlenum.EfmMode;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.HsTonesMode;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.ProgressBarPanel;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.COHSLModel;
import com.talnoTec.pcgui.model.config.ConnectionsModel;
import com.talnoTec.pcgui.model.config.DMTTemplatesModel;
import com.talnoTec.pcgui.model.config.SystemModel;
import com.talnoTec.pcgui.view.AlarmedConfigView;
import com.talnoTec.pcgui.view.AlarmsTablePanel;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.CancelInitHSLDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTHSLInitDialogContent;
import com.talnoTec.pcgui.view.dialog.ETHStatsDialogContent;
import com.talnoTec.pcgui.view.dialog.ForceInitHSLDialogContent;
import com.talnoTec.pcgui.view.dialog.HSLConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.HSLDMTDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.HSLDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.HSLInitDialogContent;
import com.talnoTec.pcgui.view.dialog.HSLInitFor7_0DialogContent;
import com.talnoTec.pcgui.view.dialog.HSLParamsDialogContent;
import com.talnoTec.pcgui.view.dialog.HslPmStatsDialogContent;
import com.talnoTec.pcgui.view.dialog.MLPListDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.PMConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.PMInitDialogContent;
import com.talnoTec.pcgui.view.dialog.PMViewDialogContent;
import com.talnoTec.pcgui.view.dialog.RepeaterTopologyDialogContent;
import com.talnoTec.pcgui.view.dialog.StartStopBwRestoreDialogContent;
import com.talnoTec.pcgui.view.dialog.TopologyTestDialogContent;
import com.talnoTec.util.Tokenizer;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Class COHSLView provide a view of COHSL entity.
 */
public class COHSLView extends AlarmedConfigView {
	
	/* constants */
	private static final int START_LINE = 0;
	/**
	 * Maximum of the calibration progress bar, set in jbInit, and the chunk length used by
	 * toolTipString to split long tooltip text.
	 */
	private static final int WIDTH = 90;

	/**
	 * Alarms panel taken from the superclass in jbInit. setVersionSupport removes and re-adds the
	 * PM buttons on it, so it must be assigned before that method runs.
	 */
	private AlarmsTablePanel p_Alm;
	
	/**
	 * Calibration button whose dialog initButtonsActions chooses by TL1 version and DMT mode. Its
	 * enabled state is copied onto b_cancelCalib and b_bwRestore in getButtonsData and
	 * setEnableComponenets.
	 */
	private final DynamicButton b_calib = new DynamicButton();
	private final DynamicButton b_viewcalib = new DynamicButton();
	private final DynamicButton b_config = new DynamicButton();
	private final DynamicButton b_pmconfig = new DynamicButton();
	private final DynamicButton b_pminit = new DynamicButton();
	private final DynamicButton b_pmview = new DynamicButton();
	/**
	 * Start/stop bandwidth-restore button. Its caption flips between the Start and Stop texts
	 * according to model.isBwRestore().
	 */
	private final DynamicButton b_bwRestore = new DynamicButton();
	/**
	 * Link that navigates to the SystemModel screen. getButtonsData sets its action command and
	 * can only narrow its enabled state, never widen it.
	 */
	private final LinkButton b_ctc = new LinkButton();
	private final DynamicButton b_mlplist = new DynamicButton();
	private final DynamicButton b_replist = new DynamicButton();
	private final DynamicButton b_details = new DynamicButton();
	/**
	 * Topology test button. It is enabled only when lines exist, the side is not CPE, the entity
	 * is enabled and editable, and the test library file is present. getTopologtTestData then
	 * decides whether it opens the test dialog or shows an error message.
	 */
	private final DynamicButton b_test = new DynamicButton();
	/**
	 * Calibration cancel/diagnostic button. Its caption is StopCalib while a calibration is in
	 * progress and Diag otherwise.
	 */
	private final DynamicButton b_cancelCalib = new DynamicButton();

	/**
	 * Navigation link to the ConnectionsModel screen. The HSL aid is appended to its action
	 * command so the target screen opens on this entity.
	 */
	private final LinkButton b_conns = new LinkButton();
	
	/**
	 * Link to the DMT templates screen. It is made visible only for a DMT-on model 700 CO, and
	 * hidden in every other case.
	 */
	private final LinkButton linkTemlplates = new LinkButton();

	/**
	 * Not final because destroy() releases it and sets it to null. After that, handleProgress and
	 * refreshFromModel must no longer run.
	 */
	private ProgressBarPanel calib_progress = new ProgressBarPanel();

	private final ValueLabel v_ctc = new ValueLabel();
	private final FieldLabel l_interleaver = new FieldLabel();
	private final ValueLabel v_interleaver = new ValueLabel();
	
	private final FieldLabel l_lnkid = new FieldLabel();
	private final ValueLabel v_lnkid = new ValueLabel();
	private final FieldLabel l_sealcurr = new FieldLabel();
	private final ValueLabel v_sealcurr = new ValueLabel();
	private final  FieldLabel l_state = new FieldLabel();
	private final ValueLabel v_state = new ValueLabel();

	private final ValueLabel v_site = new ValueLabel();
	final FieldLabel l_lowbw = new FieldLabel();
	private final ValueLabel v_lowbw = new ValueLabel();
	private final  FieldLabel repeaterLabel = new FieldLabel();
	private final ValueLabel repeaterField = new ValueLabel();
	/**
	 * Repeater value used when the NE supports CO-fed repeaters. repeaterField is used otherwise.
	 * Both sit in the same grid cell of the left config panel, and only one is shown at a time.
	 */
	private final ValueLabel cofedrepnField = new ValueLabel();
	private final ValueLabel v_vendor = new ValueLabel();

	final FieldLabel l_linkstate = new FieldLabel();
	final FieldLabel l_calibmode = new FieldLabel();

	private final ValueLabel v_linkstate = new ValueLabel();
	private final ValueLabel v_calibmode = new ValueLabel();
	private final  FieldLabel l_requiredBW = new FieldLabel();
	private final  ValueLabel v_requiredBW = new ValueLabel();
	private final FieldLabel l_allocatedBW = new FieldLabel();
	private final ValueLabel v_allocatedBW = new ValueLabel();

	private final ValueLabel v_status = new ValueLabel();

	/**
	 * Link description text assembled by setLinkStateField from template, failure and status
	 * strings.
	 */
	private final ValueLabel v_linkdesc = new ValueLabel();
	final FieldLabel l_lastBWRstRstart = new FieldLabel();
	private final ValueLabel v_lastBWRstRstart = new ValueLabel();

	private final DynamicButton b_hslstat = new DynamicButton();
	/**
	 * Force-calibration button. It stays hidden unless getButtonsData finds a CO side that is up,
	 * has calibration pending and reports NOTENOUGHLINES.
	 */
	private final DynamicButton b_startCalib = new DynamicButton();
	private final FieldLabel l_autoCalib = new FieldLabel();
	private final ValueLabel v_autoCalib = new ValueLabel();
	
	private final  FieldLabel jLabel1 = new FieldLabel();
	private final  FieldLabel jLabel2 = new FieldLabel();
	
	private final FieldLabel l_longdesc = new FieldLabel();
	private final ValueLabel v_longdesc = new ValueLabel();

	private final FieldLabel l_restoreBwTh = new FieldLabel();
	private final ValueLabel v_restoreBwTh = new ValueLabel();

	private final FieldLabel l_restoreBwDate = new FieldLabel();
	private final ValueLabel v_restoreBwDate = new ValueLabel();

	private final FieldLabel l_restoreBwTh2 = new FieldLabel();
	private final ValueLabel v_restoreBwTh2 = new ValueLabel();

	private final FieldLabel l_llcfTrght = new FieldLabel();
	private final ValueLabel tf_llcfTrght = new ValueLabel();
	
	private final FieldLabel l_DmtCoFound = new FieldLabel();
	private final ValueLabel tf_DmtCoFound = new ValueLabel();
	
	private final FieldLabel l_DmtTemplateId = new FieldLabel();
	private final ValueLabel tf_DmtTemplateId = new ValueLabel();
	
	private final FieldLabel labelDpboProfile = new FieldLabel();
	private final ValueLabel tf_DpboProfile = new ValueLabel();
	
	private final FieldLabel labelDpboEsel = new FieldLabel();
	/**
	 * DPBO ESEL display in dB. setDMTFields uses setValue for a number and setText for blank or
	 * NotAvailable.
	 */
	private final DialogPlainLabelMeasUnit tf_DpboEsel = new DialogPlainLabelMeasUnit(4, 0.5, 1, MeasurementUnit.DB);
		
	private final FieldLabel labellowBwThDS = new FieldLabel();
	/**
	 * Downstream low-bandwidth threshold in kbps. A null or zero value is shown as the localized
	 * NONE text instead of a number.
	 */
	private final DialogPlainLabelMeasUnit tf_lowBwThDS = new DialogPlainLabelMeasUnit(4, 1.0, 1, MeasurementUnit.KBPS);
	
	private final FieldLabel labellowBwThUS = new FieldLabel();
	private final DialogPlainLabelMeasUnit tf_lowBwThUS = new DialogPlainLabelMeasUnit(4, 1.0, 1, MeasurementUnit.KBPS);
	
	private final FieldLabel l_DmtBBA = new FieldLabel();
	private final ValueLabel tf_DmtBBA = new ValueLabel();

	private final FieldLabel labelLowBwThMultiMode = new FieldLabel();
	
	private final ValueLabel tf_LowBwThMultiMode = new ValueLabel();
	/**
	 * Shows the localized Yes or No for the quarantine flag, and is blank when the model returns
	 * null.
	 */
	private final ValueLabel textFieldQuarentine = new ValueLabel();
	 
	 
	private final FieldLabel labelQuarentine = new FieldLabel();
	 
	private final FieldLabel l_hscarierset = new FieldLabel();
	private final ValueLabel tf_hscarierset = new ValueLabel();
	 
	private final FieldLabel l_ahscarierset = new FieldLabel();
	private final ValueLabel tf_ahscarierset = new ValueLabel();
	
	private final FieldLabel l_efmmode = new FieldLabel();
	private final ValueLabel tf_efmmode = new ValueLabel();
	
	final FieldLabel l_note = new FieldLabel();
	private final ValueLabel v_note = new ValueLabel();
	
	
	/**
	 * Library file name looked up in the working directory by isTopologyTestSupport. The test
	 * button can be enabled only while this file exists.
	 */
	private static final String TOPOLOGY_TEST_FILE="MAV_XR239_TS.jar";

/**
 * Constructs a <code>COHSLView</code>.
 */
public COHSLView() {
    // The COHSL specifier tells the inherited config view which entity type this screen belongs
    // to.
    super(ConfigViewTypeSpecifier.COHSL);
   
    // treeLabelFormat and titleFormat are inherited fields. Both are built from localized patterns
    // so the tree node and the title can be formatted later.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("COHSLView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("COHSLView.TitleFormat"));
    try {
        // Any exception from building the layout is printed and swallowed, so construction always
        // completes, even if the layout is only partly built.
        jbInit();
    } catch(Exception e) {
        e.printStackTrace();
    }
}
/**
 * Sets the model object associated with this view.
 * @param model the model object this view is a view of.
 */
public void setModelObject(ConfigScreenModel model) {

	// The superclass stores the model first, because the helpers called later read the inherited
	// model field rather than this parameter.
	super.setModelObject(model);
	// The model must also implement AlarmsContainer, or this cast fails. A null model is passed
	// through as a null container.
	super.getAlarmsTable().setContainer((AlarmsContainer)model);

	COHSLModel myModel = (COHSLModel)model;
	// Null is checked only after the superclass and the alarms table have been updated, so
	// clearing the model still reaches both.
	if(model == null)  return;
	
	// In DMT mode, from TL1 7.1.4 the calibration row uses the CalibTime.DMT caption, and
	// quarantine is shown only on a model 700 CO. Older versions use the CalibMode.DMT caption and
	// always hide quarantine.
	if(myModel.isDMTOn()){

		if(myModel.getIProductSupport().isTl1VerSupport_7_1_4andUp()){
			l_calibmode.setText(GlobalResources.getLocalString("COHSLView.CalibTime.DMT"));
			labelQuarentine.setVisible(model.getIProductSupport().isModel700CO());
			textFieldQuarentine.setVisible(model.getIProductSupport().isModel700CO());
		}
		else{
			l_calibmode.setText(GlobalResources.getLocalString("COHSLView.CalibMode.DMT"));
			labelQuarentine.setVisible(false);
			textFieldQuarentine.setVisible(false);
		}

		l_linkstate.setText(GlobalResources.getLocalString("COHSLView.LinkState.DMT"));
	}
	else{

		l_calibmode.setText(GlobalResources.getLocalString("COHSLView.CalibMode"));
		l_linkstate.setText(GlobalResources.getLocalString("COHSLView.LinkState"));
	
		// On 7.3.0 and later, the non-DMT link-state caption set just above is replaced by the DRB
		// variant.
		if(model.getIProductSupport().isTl1VerSupport_7_3_0andUp()){
			l_linkstate.setText(GlobalResources.getLocalString("COHSLView.LinkStateDRB"));
		}
		
	}
	
	// These start hidden on every model change. refreshFromModel, getButtonsData and
	// setStatusFields show them again only when their conditions hold.
	calib_progress.setVisible(false);
	b_startCalib.setVisible(false);
	l_note.setVisible(false);
	v_note.setVisible(false);
	// On a 6xxD product, the second HSL gets note texts here, but the note stays hidden.
	// setStatusFields shows it only when the available bandwidth exceeds 45000.
	if(myModel.getIProductSupport().isModel6xxD() && myModel.getAid().toString().equals("HSL-2")){
		l_note.setText(GlobalResources.getLocalString("COHSLView.Note"));
		v_note.setText(GlobalResources.getLocalString("COHSLView.NoteText"));
	}
	
	if(myModel.isDMTOn()) setDmtFieldsSupport();
	
}
/**
 * Adjusts which DMT-specific fields are shown and filled, according to product model, TL1 version
 * and enabled state. It is called whenever DMT is on, after setModelObject and on every refresh.
 */
private void setDmtFieldsSupport() {
	
	COHSLModel myModel = (COHSLModel)model;
	// NEs below TL1 7.0 keep the layout that setVersionSupport already chose.
	if(!myModel.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()) return;
 	
 	boolean isDmtOn = myModel.isDMTOn();
 	
 	// A DMT model 700 CO hides the HS carrier, EFM, topology, repeater, bandwidth-restore and
 	// CO-found rows, and shows the template id with its navigation link instead.
 	if(isDmtOn && myModel.getIProductSupport().isModel700CO()){
		l_hscarierset.setVisible(false);
		tf_hscarierset.setVisible(false);
		l_ahscarierset.setVisible(false);
		tf_ahscarierset.setVisible(false);
		l_efmmode.setVisible(false);
		tf_efmmode.setVisible(false);
		
		b_test.setVisible(false);
		b_replist.setVisible(false);
		b_bwRestore.setVisible(false);
		l_DmtCoFound.setVisible(false);
		tf_DmtCoFound.setVisible(false);
		
		boolean isVerR7_14 = model.getIProductSupport().isTl1VerSupport_7_1_4andUp();
 		// The DPBO profile row exists only before 7.1.4. The support level (3 when shown, 1 when
 		// hidden) is set to match the visibility just set.
 		labelDpboProfile.setVisible(!isVerR7_14);
 		tf_DpboProfile.setVisible(!isVerR7_14);
 		
 		labelDpboProfile.setSupport(!isVerR7_14?3:1);
 		tf_DpboProfile.setSupport(!isVerR7_14?3:1);
 		
 		
		l_DmtTemplateId.setVisible(true);
		tf_DmtTemplateId.setVisible(true);
		
		linkTemlplates.setVisible(true);
		// The action command has the form navigate:attached:<class> or navigate:peer:<class>,
		// depending on whether the NE is attached.
		linkTemlplates.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":"+DMTTemplatesModel.class.getName());

 		
 		// Values are filled only for an enabled entity. An ESEL of null shows blank and 0 shows
 		// NotAvailable; for example, 5 is passed to setValue.
 		if(myModel.isEnabled()){

 	 		Integer dpboEsel = myModel.getDpboEsel();
 			if(dpboEsel!=null){
 	 			if(dpboEsel.intValue()!=0)  tf_DpboEsel.setValue(dpboEsel);
 	 			else tf_DpboEsel.setText(GlobalResources.getLocalString("GeneralState.NotAvailable"));
 			}
 			else tf_DpboEsel.setText("");
 			
 			tf_DpboProfile.setText(myModel.getDpboProfile());
 			
 			
 			tf_lowBwThDS.setValue(myModel.getLowBWThDS());
 			tf_lowBwThUS.setValue(myModel.getLowBWThUS());

 			// BBA and the multimode low-bandwidth flag are shown only from 7.1.4.
 			l_DmtBBA.setVisible(isVerR7_14);
 			tf_DmtBBA.setVisible(isVerR7_14);
 			labelLowBwThMultiMode.setVisible(isVerR7_14);
 			tf_LowBwThMultiMode.setVisible(isVerR7_14);
 		}
 		
 	}
 	else if(!myModel.isEnabled()){
 		tf_DpboEsel.setText("");
 		tf_DpboProfile.setText("");
 		tf_lowBwThDS.setText("");
 		tf_lowBwThUS.setText("");
		tf_DmtBBA.setText("");
		tf_LowBwThMultiMode.setText("");
 	}
 	else if(!myModel.isCo()){
 		if(myModel.isBwRestore())
			b_bwRestore.setText(GlobalResources.getLocalString("COHSLView.Button.BwRestore.Stop"));
		else b_bwRestore.setText(GlobalResources.getLocalString("COHSLView.Button.BwRestore.Start"));
		b_bwRestore.setVisible(true); 
 		b_replist.setVisible(true); 
		
		l_DmtCoFound.setVisible(true); 
		tf_DmtCoFound.setVisible(true); 
		
		linkTemlplates.setVisible(false);

		l_DmtTemplateId.setVisible(false);
		tf_DmtTemplateId.setVisible(false);
		
		labellowBwThDS.setVisible(false);
		tf_lowBwThDS.setVisible(false);
		labellowBwThUS.setVisible(false);
		tf_lowBwThUS.setVisible(false);

		l_DmtBBA.setVisible(false);
		tf_DmtBBA.setVisible(false);
		labelLowBwThMultiMode.setVisible(false);
		tf_LowBwThMultiMode.setVisible(false);
		
		tf_DpboProfile.setVisible(false);
 		labelDpboProfile.setVisible(false);
 		labelDpboEsel.setVisible(false);
 		tf_DpboEsel.setVisible(false);
 		
 		boolean isVerR8_2 = model.getIProductSupport().isTl1VerSupport_8_2_0andUp();
 		// The HS carrier set rows need 8.2.0, and the EFM mode row needs 8.2.1; both also need DMT
 		// on.
 		l_hscarierset.setVisible(isVerR8_2&&isDmtOn);
 		tf_hscarierset.setVisible(isVerR8_2&&isDmtOn);
 		l_ahscarierset.setVisible(isVerR8_2&&isDmtOn);
 		tf_ahscarierset.setVisible(isVerR8_2&&isDmtOn);
 		
 		boolean isVerR8_21 = model.getIProductSupport().isTl1VerSupport_8_2_1andUp(); 		
 		l_efmmode.setVisible(isVerR8_21&&isDmtOn);
 		tf_efmmode.setVisible(isVerR8_21&&isDmtOn);
 	}
	
}
/**
 * Setup the view according to the TL1 version suport.
 * Only supported controls are seen and/or enabled.
 * @param ver TL1 verison support.
 */
@Override
public void setVersionSupport(MLSupport ver) {
	FieldLabel l_ctc = new FieldLabel();

	b_ctc.setSupport(ver.getCTCSupport());
	b_pmconfig.setSupport(ver.getHSLPMSupport());
	b_pminit.setSupport(ver.getHSLPMSupport());
	l_interleaver.setSupport(ver.getHSLInterleaverSupport());
	v_interleaver.setSupport(ver.getHSLInterleaverSupport());
	// Here, and in the checks below, a support level of exactly 3 is what makes a control visible.
	l_interleaver.setVisible(ver.getHSLInterleaverSupport()==3);
	v_interleaver.setVisible(ver.getHSLInterleaverSupport()==3);
	l_ctc.setSupport(ver.getCTCSupport());
	v_ctc.setSupport(ver.getCTCSupport());

	repeaterLabel.setSupport(ver.getHslRepeaterSupport());
	repeaterField.setSupport(ver.getHslRepeaterSupport());
	cofedrepnField.setSupport(ver.getCOFedRepeaterSupport());

	l_llcfTrght.setSupport(ver.getLlcftrgthSupport());
	l_llcfTrght.setVisible(ver.getLlcftrgthSupport()==3);
	tf_llcfTrght.setSupport(ver.getLlcftrgthSupport());
	tf_llcfTrght.setVisible(ver.getLlcftrgthSupport()==3);

	// With PM statistics support, the PM view button opens the statistics dialog. Otherwise it
	// opens the plain PM view, and the TL1 commands follow the chosen dialog.
	if(ver.getHSLPMStatsSupport() == 3){
		b_pmview.setDialogToInvoke(HslPmStatsDialogContent.class);
		b_pmview.setTl1Commands(HslPmStatsDialogContent.getTl1Command());
	}
	else{
		b_pmview.setDialogToInvoke(PMViewDialogContent.class);
		b_pmview.setTl1Commands(PMViewDialogContent.getTl1Command());
	}

	// PM view gets level 3 when either PM statistics or plain PM support is 3, and level 1
	// otherwise.
	if((ver.getHSLPMStatsSupport() == 3) ||
		(ver.getHSLPMSupport() == 3))
		b_pmview.setSupport(3);
	else
		b_pmview.setSupport(1);

	// Link id and state get the opposite level to single-HSL support, 1 when that support is 3 and
	// 3 otherwise, while sealing current follows it directly.
	l_lnkid.setSupport(ver.getHslSingleSupport()==3 ? 1:3);
	v_lnkid.setSupport(ver.getHslSingleSupport()==3 ? 1:3);
	l_state.setSupport(ver.getHslSingleSupport()==3 ? 1:3);
	v_state.setSupport(ver.getHslSingleSupport()==3 ? 1:3);
	l_sealcurr.setSupport(ver.getHslSingleSupport());
	v_sealcurr.setSupport(ver.getHslSingleSupport());
	b_ctc.setSupport(ver.getHslSingleSupport());
	if(ver.getRtAsPeerSupport() == 3)
		l_ctc.setText(GlobalResources.getLocalString("COHSLView.CTC"));
	else
		l_ctc.setText(GlobalResources.getLocalString("COHSLView.CPECTC"));

	// All three PM buttons are removed first so repeated calls do not add duplicates. They are
	// re-added only with RT-as-peer support: the view button alone with statistics support, or all
	// three with plain PM support.
	p_Alm.removeButton(b_pminit);
	p_Alm.removeButton(b_pmview);
	p_Alm.removeButton(b_pmconfig);
	if(ver.getRtAsPeerSupport() == 3){
		if(ver.getHSLPMStatsSupport() == 3)
			p_Alm.addButton(b_pmview);
		else if(ver.getHSLPMSupport() == 3){
		    p_Alm.addButton(b_pminit);
		    p_Alm.addButton(b_pmview);
		    p_Alm.addButton(b_pmconfig);
		}
	}
	p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));

	// The force-calibration button is hidden regardless of support. getButtonsData decides on each
	// refresh whether to show it.
	b_startCalib.setSupport(ver.getForceInitHSLSupport());
	b_startCalib.setVisible(false);
	l_autoCalib.setSupport(ver.getDipSwitchSupport());
	v_autoCalib.setSupport(ver.getDipSwitchSupport());
	// This visibility is overwritten further down, where auto-calibration is shown only when DMT
	// support is exactly 1.
	l_autoCalib.setVisible(ver.getDipSwitchSupport() == 3);
	v_autoCalib.setVisible(ver.getDipSwitchSupport() == 3);
	jLabel1.setSupport(1);
	jLabel2.setSupport(1);
	l_longdesc.setSupport(ver.getLongDescriptionSupport());
	v_longdesc.setSupport(ver.getLongDescriptionSupport());
	l_longdesc.setVisible(ver.getLongDescriptionSupport()==3);
	v_longdesc.setVisible(ver.getLongDescriptionSupport()==3);

	b_test.setVisible(ver.getTopologyTestSupport()==3);
	b_test.setSupport(ver.getTopologyTestSupport());

	l_restoreBwTh.setSupport(ver.getRestoreBwSupport());
	v_restoreBwTh.setSupport(ver.getRestoreBwSupport());
	l_restoreBwTh.setVisible(ver.getRestoreBwSupport()==3);
	v_restoreBwTh.setVisible(ver.getRestoreBwSupport()==3);
	
	l_restoreBwTh2.setSupport(ver.getRestoreBWTH2Support());
	v_restoreBwTh2.setSupport(ver.getRestoreBWTH2Support());
	l_restoreBwTh2.setVisible(ver.getRestoreBWTH2Support()==3);
	v_restoreBwTh2.setVisible(ver.getRestoreBWTH2Support()==3);

	l_restoreBwDate.setSupport(ver.getRestoreBwSupport());
	v_restoreBwDate.setSupport(ver.getRestoreBwSupport());
	l_restoreBwDate.setVisible(ver.getRestoreBwSupport()==3);
	v_restoreBwDate.setVisible(ver.getRestoreBwSupport()==3);
	
	b_bwRestore.setSupport(ver.getRestoreBwSupport());
	b_bwRestore.setVisible(ver.getRestoreBwSupport()==3);
	
	// isTl1VerSupport_7_1_4andUp returns a support level, so 3 is turned into a boolean here.
	boolean isVerR7_14 = ver.isTl1VerSupport_7_1_4andUp()==3;
	int dmtSupprot = ver.getDMTSupport();
	boolean isDMT = ver.getDMTSupport()==3;
	
	l_DmtTemplateId.setSupport(dmtSupprot);
	l_DmtTemplateId.setVisible(isDMT);
	tf_DmtTemplateId.setSupport(dmtSupprot);
	tf_DmtTemplateId.setVisible(isDMT);
	l_DmtCoFound.setSupport(dmtSupprot);
	l_DmtCoFound.setVisible(isDMT);
	tf_DmtCoFound.setSupport(dmtSupprot);
	tf_DmtCoFound.setVisible(isDMT);
	
	// BBA and the multimode flag need both DMT and 7.1.4, and their support level is 3 or 1 to
	// match.
	l_DmtBBA.setSupport( isDMT&&isVerR7_14?3:1);
	l_DmtBBA.setVisible(isDMT&&isVerR7_14);
	tf_DmtBBA.setSupport(isDMT&&isVerR7_14?3:1);
	tf_DmtBBA.setVisible(isDMT&&isVerR7_14);
	labelLowBwThMultiMode.setSupport(isDMT&&isVerR7_14?3:1);
	labelLowBwThMultiMode.setVisible(isDMT&&isVerR7_14);
	tf_LowBwThMultiMode.setSupport(isDMT&&isVerR7_14?3:1);
	tf_LowBwThMultiMode.setVisible(isDMT&&isVerR7_14);
	
	// DPBO profile is visible only for DMT below 7.1.4. Its support is then overwritten below with
	// the raw DMT support level.
	labelDpboProfile.setVisible(isDMT&&!isVerR7_14);
	tf_DpboProfile.setVisible(isDMT&&!isVerR7_14);
	labelDpboProfile.setSupport(isDMT&&!isVerR7_14?3:1);
	tf_DpboProfile.setSupport(isDMT&&!isVerR7_14?3:1);
	
	// Quarantine is shown for every non-DMT NE and for DMT NEs at 7.1.4 or later.
	labelQuarentine.setVisible(isDMT&&isVerR7_14 || !isDMT);
	textFieldQuarentine.setVisible(isDMT&&isVerR7_14|| !isDMT);
	labelQuarentine.setSupport(isDMT&&isVerR7_14|| !isDMT ?3:1);
	textFieldQuarentine.setSupport(isDMT&&isVerR7_14|| !isDMT ?3:1);
	
	
	// The auto-calibration, required/allocated bandwidth and low-bandwidth rows belong to non-DMT
	// NEs only, so they appear only when DMT support is exactly 1.
	l_autoCalib.setVisible(ver.getDMTSupport()==1);
	v_autoCalib.setVisible(ver.getDMTSupport()==1);
	l_requiredBW.setVisible(ver.getDMTSupport()==1);
	l_allocatedBW.setVisible(ver.getDMTSupport()==1);
	v_requiredBW.setVisible(ver.getDMTSupport()==1);
	v_allocatedBW.setVisible(ver.getDMTSupport()==1);
	v_lowbw.setVisible(ver.getDMTSupport()==1);
	l_lowbw.setVisible(ver.getDMTSupport()==1);
	
	// Their support is the inverse: 1 when DMT support is 3, and 3 in all other cases.
	l_autoCalib.setSupport(ver.getDMTSupport()==3?1:3);
	v_autoCalib.setSupport(ver.getDMTSupport()==3?1:3);
	l_requiredBW.setSupport(ver.getDMTSupport()==3?1:3);
	l_allocatedBW.setSupport(ver.getDMTSupport()==3?1:3);
	v_requiredBW.setSupport(ver.getDMTSupport()==3?1:3);
	v_allocatedBW.setSupport(ver.getDMTSupport()==3?1:3);
	v_lowbw.setSupport(ver.getDMTSupport()==3?1:3);
	l_lowbw.setSupport(ver.getDMTSupport()==3?1:3);
	tf_lowBwThDS.setVisible(ver.getDMTSupport()==3);
	tf_lowBwThUS.setVisible(ver.getDMTSupport()==3);
	// The DPBO and threshold fields take the raw DMT support level, which replaces the DPBO
	// profile levels computed above.
	labelDpboEsel.setSupport(ver.getDMTSupport());
	labelDpboProfile.setSupport(ver.getDMTSupport());
	tf_DpboProfile.setSupport(ver.getDMTSupport());
	tf_DpboEsel.setSupport(ver.getDMTSupport());
	tf_lowBwThDS.setSupport(ver.getDMTSupport());
	tf_lowBwThUS.setSupport(ver.getDMTSupport());
	labellowBwThDS.setSupport(ver.getDMTSupport());
	labellowBwThDS.setVisible(ver.getDMTSupport()==3);
	labellowBwThUS.setSupport(ver.getDMTSupport());
	labellowBwThUS.setVisible(ver.getDMTSupport()==3);
	
	// The last bandwidth-restore start row is always hidden for DMT. Otherwise it follows 7.3.0
	// support.
	if(isDMT){ 
		l_lastBWRstRstart.setVisible(false);
		l_lastBWRstRstart.setSupport(1);
		v_lastBWRstRstart.setVisible(false);
		v_lastBWRstRstart.setSupport(1);
	}
	else{
		l_lastBWRstRstart.setVisible(ver.getVerSupport_7_3_0AndUpSupport()==3 );
		l_lastBWRstRstart.setSupport(ver.getVerSupport_7_3_0AndUpSupport());
		v_lastBWRstRstart.setVisible(ver.getVerSupport_7_3_0AndUpSupport()==3 );
		v_lastBWRstRstart.setSupport(ver.getVerSupport_7_3_0AndUpSupport());
	}

	
}
/**
 * Re-reads every displayed value from the model. It ends early for a disabled entity, and
 * otherwise works through the status, progress, calibration, link description, buttons, restore
 * values, enablement, topology test and DMT fields in that order.
 */
public void refreshFromModel() {

	// The superclass refresh runs first, and the model is taken again from getModel() because it
	// may have been replaced.
	super.refreshFromModel();
	COHSLModel model = (COHSLModel)getModel();
	
	if(model == null)  return;
	
	// DMT visibility is recomputed on each refresh, because enabled state and version can change
	// between refreshes.
	if(model.isDMTOn()) setDmtFieldsSupport();

	BoolYN cpeCTC = model.getCPECTC();
	// CTC and sealing current show localized ON or OFF, and are blank when the model returns null.
	v_ctc.setText(cpeCTC!=null?
		GlobalResources.getLocalString(cpeCTC.booleanValue()?"COHSLView.Value.Mode.ON":"COHSLView.Value.Mode.OFF"):"");
	v_interleaver.setText(GlobalResources.getLocalString(model.getInterLeaverActivation()));
	BoolYN sealCurr = model.getSealingCurrent();
	v_sealcurr.setText(sealCurr!=null?
		GlobalResources.getLocalString(sealCurr.booleanValue()?"COHSLView.Value.Mode.ON":"COHSLView.Value.Mode.OFF"):"");

	v_state.setText((model != null && model.isEnabled())?
					GlobalResources.getLocalString("COHSLView.state.enabled"):
					GlobalResources.getLocalString("COHSLView.state.disabled"));

	// For a disabled entity, every ValueLabel in the view is blanked recursively. The state text
	// is then written again because clearing also emptied it. Buttons and DMT fields are still
	// updated before returning.
	if(!model.isEnabled()){
		calib_progress.setVisible(false);
		b_startCalib.setVisible(false);
		clearTextFields(this);
		v_state.setText(GlobalResources.getLocalString("COHSLView.state.disabled"));
		getButtonsData(model);
		setDMTFields();
		return;	
	}

	String linkId = model.getLnkid();
	v_lnkid.setText(linkId);
	v_lnkid.setToolTipText(linkId);
	v_site.setText(GlobalResources.getLocalString(model.getSite()));

	// A positive value is formatted with the Kbps pattern, for example 512 with 512 as the
	// argument. Zero or a negative value shows Unlimited, and null shows blank.
	Integer lowBW = model.getLowBw();
	if(lowBW != null)
		v_lowbw.setText(lowBW.intValue() > 0 ? 
			MessageFormat.format(GlobalResources.getLocalString("COHSLView.Kbps"), new Integer(lowBW.intValue())) :
			GlobalResources.getLocalString("COHSLView.Unlimited"));
	else
		v_lowbw.setText("");
	BoolYN repeaterAvailable = model.getRepeater();
	// With CO-fed repeater support, the CO side shows the model's repeater type, or NO when no
	// repeater is reported. Without it, the CO side shows Yes or No. In both cases the CPE side
	// hides the repeater row.
	if (model.getMetaLightNE().isSupported(SupportItem.CO_FED_REPEATERS)) {
		if (model.isCo()) {
			repeaterLabel.setVisible(true);
			cofedrepnField.setVisible(true);
			if (repeaterAvailable != null && repeaterAvailable.booleanValue()) {
				// Что вернул - то и показываем
				cofedrepnField.setText(model.getCofedrepn());
			} else {
				cofedrepnField.setText(COfedRepeatersType.NO);
			}
		} else {
			cofedrepnField.setVisible(false);
			repeaterLabel.setVisible(false);
		}
	} else {
		if (model.isCo()){
			if (repeaterAvailable != null && repeaterAvailable.booleanValue()) {
				repeaterField.setText(GlobalResources.getLocalString("HSLListView.Repeater.Yes"));
			} else {
				repeaterField.setText(GlobalResources.getLocalString("HSLListView.Repeater.No"));
			}
		}
		else {
			repeaterField.setVisible(false);
			repeaterLabel.setVisible(false);
		}
	}

	// The note is hidden again before setStatusFields, which may show it depending on the
	// available bandwidth.
	l_note.setVisible(false);
	v_note.setVisible(false);
	// Returns the comma-joined status list, which setLinkStateField later uses for the link
	// description.
	String info_status = setStatusFields(model);
	
	//Progress
	handleProgress();

	setCalibModeField();

	setLinkStateField(info_status);

	// A null line count is treated as 0. The MLP list needs any line, repeater list and test also
	// need a non-CPE enabled side, and the test additionally needs edit rights and the library
	// file.
	int count = 0;
	if (null != model.getLines())
	    count = model.getLines().intValue();
	b_mlplist.setEnabled(count != 0);
	b_replist.setEnabled((count != 0) && !model.isCpe() && model.isEnabled());
	b_test.setEnabled((count != 0) && !model.isCpe() && model.isEnabled() && getModel().isEditable() && isTopologyTestSupport());

	// Connection status turns red when it is not ACTIVE. Allocated bandwidth turns red when it is
	// below the required value, for example 100 allocated against 150 required.
	if(model.isEthernetSupported()){
		v_status.setText(GlobalResources.getLocalString(model.getConnStatus()));
		v_status.setForeground(model.getConnStatus() != ConnStatus.ACTIVE?UIResources.getColorResource("ObjectArea.RedLabel.FG"):UIResources.getColorResource("ObjectArea.ValueLabel.FG"));

		Integer value;
		value = model.getAllocatedETHBW();
		v_allocatedBW.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.BW.Format"), value));

		value = model.getRequiredETHBW();
		v_requiredBW.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.BW.Format"), value));
		v_allocatedBW.setForeground(model.getAllocatedETHBW().intValue() >= model.getRequiredETHBW().intValue() ?
			UIResources.getColorResource("ObjectArea.ValueLabel.FG") :UIResources.getColorResource("ObjectArea.RedLabel.FG"));
	}
	
	// Viewing calibration parameters needs an enabled entity that has been calibrated at least
	// once (mode other than NOTCALIB).
	b_viewcalib.setEnabled(model.isEnabled() && model.getCalibMode() != HSLCalibMode.NOTCALIB);
	v_autoCalib.setText(model.getAutoCalib()!=null?
		GlobalResources.getLocalString(model.getAutoCalib().booleanValue()?
					       "COHSLView.AutoCalib.Yes":"COHSLView.AutoCalib.No"):"");

	getButtonsData(model);
	if (model.getMetaLightNE().isSupported(SupportItem.HSL_LONG_DESCRIPTION)) {
	    String longDesc = model.getLongDesc();
	    v_longdesc.setText(longDesc);
	    
	    // Builds an HTML tooltip with a break after every 60 characters. For example, 130
	    // characters become lines of 60, 60 and 10; a text shorter than 60 stays on one line.
	    if (longDesc != null && !longDesc.equals("")) {
			int length = longDesc.length()/60;
			String toolTip = "<HTML><BODY><FONT FACE='Arial' SIZE=-1>&nbsp;&nbsp;";
			int i = 0;
			if (length == 0) {
			    toolTip += longDesc.substring(i, longDesc.length());
			} else {
			    for (int j = 0 ; j < length ; j++) {
			        toolTip += longDesc.substring(i, i + 60);
			        toolTip += "&nbsp;&nbsp;<BR>&nbsp;&nbsp;";
			        i += 60;
			    }
			    toolTip += longDesc.substring(i, longDesc.length());
			}
			toolTip += "&nbsp;&nbsp;</FONT></BODY></HTML>";
			v_longdesc.setToolTipText(toolTip);
	    }
	}
	// Restore-threshold values and the bandwidth-restore button caption are refreshed together.
	setRestoreBwTHValues(model);
	
	// Runs after getButtonsData so that CPE and CO rules can override the button states it
	// computed.
	setEnableComponenets();

	// Called last among the button updates because it combines the current enabled state of b_test
	// with the topology test support.
	getTopologtTestData(model, repeaterAvailable);
	if (model.getRepeater() != null
			&& model.getAllowErates() != null
			&& model.getRepeater().equals(BoolYN.YES)
			&& model.getAllowErates().equals(BoolYN.YES)) {
	}
	if(!model.getMetaLightNE().isSupported(SupportItem.HSL_LLCFTRGTH))
		;
	else{
		// Same rule as the low-bandwidth value: positive values are formatted in Kbps, zero or
		// below shows Unlimited, and null shows blank.
		if (model.getLlcftrgth() != null)
			tf_llcfTrght.setText(model.getLlcftrgth().intValue() > 0 ? 
				MessageFormat.format(GlobalResources.getLocalString("COHSLView.Kbps"), new Integer(model.getLlcftrgth().intValue())) :
				GlobalResources.getLocalString("COHSLView.Unlimited"));
		else
			tf_llcfTrght.setText("");
	}

	/* CPE Vendor */
	String cpeVendor = model.getCpeVendor();
	if(cpeVendor != null){
		// A vendor string with this prefix is replaced by a localized vendor name. Any other
		// vendor string is shown as received, and a null vendor leaves the previous text in place.
		if(cpeVendor.toString().startsWith("ATNW")) v_vendor.setText(GlobalResources.getLocalString("COHSLView.Vendor.Dalmetro"));
		else
			v_vendor.setText(cpeVendor);
	}

	BoolYN quarantine = model.getQuarantineEnable();
	if(quarantine ==null)
		textFieldQuarentine.setText("");
	else textFieldQuarentine.setText(quarantine == BoolYN.YES ? GlobalResources.getLocalString("GeneralState.Yes") : GlobalResources.getLocalString("GeneralState.No") );

	// DMT values are written last so they are not overwritten by the general fields above.
	setDMTFields();
}




/**
 * Builds the link-state text from the operational status, planning fault, DRB level, peer identity
 * and restore flag. It writes the text to v_linkstate and returns the joined status list.
 */
private String setStatusFields(COHSLModel model) {
	List<HSLStatus> statusList = model.getStatusList();
	StringBuilder statusBuild = new StringBuilder();
	for (HSLStatus status : statusList) {
		// WAITPEER and NOPEER use CPE-specific captions, and null entries are skipped. For
		// example, [WAITPEER, NOPEER] becomes the hunt caption, a comma and the no-peer caption.
		if (status == HSLStatus.WAITPEER) {
			statusBuild.append(GlobalResources.getLocalString("COHSLView.LinkStateCPE.HUNT"));
			statusBuild.append(",");
		} else if (status == HSLStatus.NOPEER) {
			statusBuild.append(GlobalResources.getLocalString("COHSLView.LinkStateCPE.NOPEER"));
			statusBuild.append(",");
		} else if (status !=null) {
			statusBuild.append(GlobalResources.getLocalString(status));
			statusBuild.append(",");
		}
	}
	String info_status = statusBuild.toString();
	// Each entry appends a comma, so exactly one trailing comma is removed; an empty list stays
	// empty.
	if (info_status.endsWith(",")) {
		info_status = info_status.substring(0, info_status.length() - 1);
	}
	HSLOperationStatus hslOperationalStatus = model.getOperationalStatus();
	StringBuilder opStatusBuilder = new StringBuilder();
	String op_status = GlobalResources.getLocalString(hslOperationalStatus);
	// When the status is RCVRY, the recovery secondary-state caption replaces the operational
	// status caption.
	if (HSLStatus.RCVRY.equals(model.getStatus())) {
		op_status = GlobalResources.getLocalString(HSLSecondaryState.RCVRY);
	}
	opStatusBuilder.append(op_status);
	CPEDRBLevel drbLevel = model.getCPEDRBLevel();
	String drbStr = "";
	// The DRB level is shown by its name. Level H gets a dedicated localized caption instead.
	if (drbLevel != null) {
		drbStr = drbLevel.toString();
		// Специальная обработка для DRB == H
		if (DRBLevel.H.equals(drbLevel)) {
			drbStr = GlobalResources.getLocalString("com.talnoTec.mlenum.DRBLevel.H_BP");
		}
	}
	if (model.isPlanningFault()) { // если Planning Fault
		// A planning fault with the link DOWN shows status plus planning fault, with the DRB level
		// when present and the restore text when a restore is running. hslOperationalStatus must
		// be non-null here.
		if (hslOperationalStatus.equals(HSLOperationStatus.DOWN)) {
			if (model.isBwRestore()) {
				if (drbStr.isEmpty()) {
					v_linkstate.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format"), opStatusBuilder.toString(), GlobalResources.getLocalString("COHSLView.PlanningFault")) + " , "
							+ GlobalResources.getLocalString("COHSLView.StartBwRestore"));
				} else {
					v_linkstate.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.Drb"), opStatusBuilder.toString(), GlobalResources.getLocalString("COHSLView.PlanningFault"), drbStr) + " , "
							+ GlobalResources.getLocalString("COHSLView.StartBwRestore"));
				}
			} else {
				if (drbStr.isEmpty()) {
					v_linkstate.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format"), opStatusBuilder.toString(),
							GlobalResources.getLocalString("COHSLView.PlanningFault")));
				} else {
					v_linkstate.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.Drb"), opStatusBuilder.toString(),
							GlobalResources.getLocalString("COHSLView.PlanningFault"), drbStr));
				}
			}
		} else {
			String cpeTid = model.getCpeTid();
			String peerHslAid = model.getPeerHslAid();
			// Without a known peer TID or HSL AID, the planning-fault pattern is appended. With
			// both known, the peer pattern is filled from the status list, TID and AID instead.
			if ("".equals(cpeTid) || "".equals(peerHslAid)) {
				opStatusBuilder.append(",");
				if (drbStr.isEmpty()) {
					opStatusBuilder.append(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format"), op_status, GlobalResources.getLocalString("COHSLView.PlanningFault")));
				} else {
					opStatusBuilder.append(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.Peer.Drb"), op_status, drbStr, GlobalResources.getLocalString("COHSLView.PlanningFault")));
				}
			} else {
				opStatusBuilder.append(",");
				if (drbStr.isEmpty()) {
					opStatusBuilder.append(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.Peer"), info_status, model.getCpeTid(), model.getPeerHslAid()));
				} else {
					opStatusBuilder.append(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.Peer.Drb"), info_status, drbStr, model.getCpeTid(), model.getPeerHslAid()));
				}
			}
			// While a restore runs, the restore text and the DRB level, when present, are appended
			// after the peer part.
			if (model.isBwRestore()) {
				opStatusBuilder.append(",");
				opStatusBuilder.append(GlobalResources.getLocalString("COHSLView.StartBwRestore"));
				if (!drbStr.isEmpty()) {
					opStatusBuilder.append(",");
					opStatusBuilder.append(drbStr);
				}
				v_linkstate.setText(opStatusBuilder.toString());
			} else {
				v_linkstate.setText(opStatusBuilder.toString());
			}
			v_linkstate.setToolTipText(v_linkstate.getText());
		}
		// END FOR PLANNIG FAULT
	} else {
		// Without a planning fault, the status is expanded only for an enabled link that is UP.
		// DMT shows downstream and upstream available bandwidth, 7.3.0 and later with a DRB level
		// adds that level, and a known peer adds its TID.
		if (model.isEnabled() && HSLOperationStatus.UP.equals(hslOperationalStatus)) {
			String cpeTid = model.getCpeTid();
			String peerHslAid = model.getPeerHslAid();
			if (!"".equals(cpeTid) && !"".equals(peerHslAid)) {
				if (model.isDMTOn()) {
					op_status = MessageFormat.format(

							GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.Peer.up.DMT"), op_status, model.getDSBWAvailable(), model.getUSBWAvailable(),
							cpeTid);
				} else if (model.getIProductSupport().isTl1VerSupport_7_3_0andUp() && !drbStr.isEmpty()) {
					op_status = MessageFormat.format(
							GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.Peer.up_7_3"), op_status, model.getBWAvailable(),drbStr,  cpeTid);
				} else {
					op_status = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.Peer.up"), op_status, model.getBWAvailable(), cpeTid);
				}
			} else {
				if (model.isDMTOn()) {
					op_status = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.up.DMT"), op_status, model.getDSBWAvailable(), model.getUSBWAvailable());
				} else if (model.getIProductSupport().isTl1VerSupport_7_3_0andUp() && !drbStr.isEmpty()) {
					op_status = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.up_7_3"), op_status, model.getBWAvailable(),drbStr);
				} else {
					op_status = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.up"), op_status, model.getBWAvailable());
				}
			}
		}
		if (model.isBwRestore()) {
			v_linkstate.setText(op_status + " , " + GlobalResources.getLocalString("COHSLView.StartBwRestore"));
		} else {
			v_linkstate.setText(op_status);
		}
		v_linkstate.setToolTipText(v_linkstate.getText());
		// The note appears once the available bandwidth exceeds 45000. getBWAvailable must be
		// non-null here because its value is unboxed.
		if (model.getBWAvailable().intValue() > 45000) {
			l_note.setVisible(true);
			v_note.setVisible(true);
		}
	}
	return info_status;
}

/**
 * Fills the last restore start, the restore thresholds and the restore schedule, then sets the
 * restore button caption from the current restore flag.
 */
private void setRestoreBwTHValues(COHSLModel model) {
	Date lastBwRestart = model.getLastBWRstRstart();
	// A missing date shows NeverStarted instead of a StartAt text.
	if (lastBwRestart != null) {
		v_lastBWRstRstart.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Label.StartAt"), GlobalResources.getLocalString(lastBwRestart)));
	} else {
		v_lastBWRstRstart.setText(GlobalResources.getLocalString("COHSLView.Label.NeverStarted"));
	}
	if (model.getMetaLightNE().isSupported(SupportItem.RESTORE_BW)) {
		Integer restoreBWTh = model.getRestoreBwTh();
		// A positive threshold of 999999 shows the NoTrigger caption, and other positive values
		// are formatted.
		if ((restoreBWTh != null) && (restoreBWTh.intValue() > 0)) {
			//exemption for restore Bw Threshold no trigger
			if (restoreBWTh.intValue() == 999999) v_restoreBwTh.setText(GlobalResources.getLocalString("COHSLView.RestoreBwTh.Label.NoTrigger"));
			else
				v_restoreBwTh.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.RestoreBwTh.Label"),restoreBWTh));
			String restoreBwDay = model.getRestoreBwDay();
			if ((restoreBwDay != null) && (model.getRestoreBwTime() != null)) {
				// Day and time both ANY show Immediately. Otherwise a day of ANY shows EveryDay,
				// and any other day shows the DST day name.
				if (restoreBwDay.equalsIgnoreCase(AIDPrefix.ANY.toString()) && (model.getRestoreBwTime().equalsIgnoreCase(AIDPrefix.ANY.toString()))) {
					v_restoreBwDate.setText(GlobalResources.getLocalString("COHSLView.RestoreBwDate.Immediately"));
				} else {
					String dayTemp = "";
					if (restoreBwDay.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
						dayTemp = GlobalResources.getLocalString("COHSLView.RestoreBwDay.EveryDay");
					} else {
						DSTDay dstDay = model.getDSTRestoreBwDay();
						if (dstDay != null) {
							dayTemp = dstDay.toString();
						}
					}
					String timeTemp = "";
					if (model.getRestoreBwTime().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
						timeTemp = GlobalResources.getLocalString("COHSLView.RestoreBwTime.Unspecific");
					} else {
						// The time is split on "-", and the first two parts are joined with a
						// colon, so "14-30" becomes "14:30". With fewer than two parts the time
						// part stays empty.
						Tokenizer strToken = new Tokenizer(model.getRestoreBwTime(), "-");
						if (strToken.countTokens() > 1) {
							timeTemp = strToken.getTokenAt(0);
							timeTemp += ":";
							timeTemp += strToken.getTokenAt(1);
						}
					}
					v_restoreBwDate.setText(dayTemp + " , " + timeTemp);
				}
			} else {
				v_restoreBwDate.setText("");
			}
		} else {
			v_restoreBwDate.setText("");
			v_restoreBwTh.setText("");
		}
		// A threshold of 0 shows Unlimited, and a schedule of ANY day and ANY time also reads
		// Unlimited.
		if (restoreBWTh != null && restoreBWTh.intValue() == 0) {
			v_restoreBwTh.setText(GlobalResources.getLocalString("COHSLView.Unlimited"));
			if (model.getRestoreBwTime() != null && model.getRestoreBwTime().equalsIgnoreCase(AIDPrefix.ANY.toString()) && model.getRestoreBwDay() != null
					&& (model.getRestoreBwDay().equalsIgnoreCase(AIDPrefix.ANY.toString()))) {
				v_restoreBwDate.setText(GlobalResources.getLocalString("COHSLView.Unlimited"));
			}
		}

	} else {
		// Without restore support, all three threshold and schedule values are blanked.
		v_restoreBwDate.setText("");
		v_restoreBwTh.setText("");
		v_restoreBwTh2.setText("");
	}
	if (!model.getMetaLightNE().isSupported(SupportItem.RESTOREBWTH2))
		;
	else {
		// The second threshold follows the same rules: 999999 shows NoTrigger, other positive
		// values are formatted, zero or below shows Unlimited, and null shows blank.
		Integer restorebwTh2 = model.getRestoreBwTh2();
		if (restorebwTh2 != null) {
			if (restorebwTh2.intValue() > 0) {
				//exemption for restore Bw Threshold no trigger
				if (restorebwTh2.intValue() == 999999) v_restoreBwTh2.setText(GlobalResources.getLocalString("COHSLView.RestoreBwTh.Label.NoTrigger"));
				else
					v_restoreBwTh2.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.RestoreBwTh.Label"),restorebwTh2));
			} else
				v_restoreBwTh2.setText(GlobalResources.getLocalString("COHSLView.Unlimited"));
		} else
			v_restoreBwTh2.setText("");
	}
	if (model.isBwRestore()) {
		b_bwRestore.setText(GlobalResources.getLocalString("COHSLView.Button.BwRestore.Stop"));
	} else {
		b_bwRestore.setText(GlobalResources.getLocalString("COHSLView.Button.BwRestore.Start"));
	}
}





/**
 * Writes the DMT template, CO-found, DPBO, low-bandwidth, BBA, multimode, HS carrier and EFM
 * values. It does nothing when the NE lacks DMT support.
 */
private void setDMTFields() {
	COHSLModel model = (COHSLModel)this.model;

	if(model.isSupported(SupportItem.DMT)) {

		tf_DmtTemplateId.setText(model.getDMTTemplateId());

		COFound coFound= model.getDMTCOFound();
		String boundingLabel = new String(GlobalResources.getLocalString("COHSLView.Label.bonding"));
		StringBuilder strBuildCoFound = new StringBuilder();
		// ML becomes the type, a comma and the bonding caption with Yes. SINGLEPAIR becomes the
		// non-ML caption with bonding SINGLEPAIR. EFMBOND becomes the non-ML caption with bonding
		// Yes. Null and other values leave the builder empty, so the field ends up blank.
		if(coFound==null  )
	 		tf_DmtCoFound.setText("");
		else if(COFound.ML.equals(coFound)){
			strBuildCoFound.append(coFound);
			strBuildCoFound.append(",  ");
			strBuildCoFound.append(boundingLabel);
			strBuildCoFound.append(" ");
			strBuildCoFound.append(GlobalResources.getLocalString("GeneralState.Yes"));
		}
		else if(COFound.SINGLEPAIR.equals(coFound)|| COFound.EFMBOND.equals(coFound)){
			strBuildCoFound.append(GlobalResources.getLocalString("com.talnoTec.mlenum.COFound.NoneDalmetro"));
			if(COFound.SINGLEPAIR.equals(coFound)){
				strBuildCoFound.append(",  ");
				strBuildCoFound.append(boundingLabel);
				strBuildCoFound.append(" ");
				strBuildCoFound.append(coFound);
			}
			else if(COFound.EFMBOND.equals(coFound)){
				strBuildCoFound.append(",  ");
				strBuildCoFound.append(boundingLabel);
				strBuildCoFound.append(" ");
				strBuildCoFound.append(GlobalResources.getLocalString("GeneralState.Yes"));
			}

			
		}
		else{
			tf_DmtCoFound.setText("");
		}
		tf_DmtCoFound.setText(strBuildCoFound.toString());
			 		

 		// ESEL follows the same rule as in setDmtFieldsSupport: null shows blank, 0 shows
 		// NotAvailable, and any other number is set as the value.
 		Integer dpboEsel = model.getDpboEsel();
		if(dpboEsel!=null){
 			if(dpboEsel.intValue()!=0)  tf_DpboEsel.setValue(dpboEsel);
 			else tf_DpboEsel.setText(GlobalResources.getLocalString("GeneralState.NotAvailable"));
		}
		else tf_DpboEsel.setText("");
		
		tf_DpboProfile.setText(model.getDpboProfile()==null?"":model.getDpboProfile());
 		
 		// A null or zero threshold shows the localized NONE text instead of 0 kbps.
 		Integer lowBwDs = model.getLowBWThDS();
		if((lowBwDs==null)||lowBwDs.intValue()==0) tf_lowBwThDS.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
		else tf_lowBwThDS.setValue(lowBwDs);
		
		
		Integer lowBwUs = model.getLowBWThUS();
		if((lowBwUs==null)||lowBwUs.intValue()==0) tf_lowBwThUS.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
		else tf_lowBwThUS.setValue(lowBwUs);
		
 		
		BoolYN bbaState = model.getBBAState(); 	       		     
		if(bbaState==null )
	 		tf_DmtBBA.setText("");
		else
			tf_DmtBBA.setText(GlobalResources.getLocalString(bbaState));

		// For a disabled entity, the thresholds, multimode flag and quarantine are blanked,
		// overriding the values written just above.
		if(!model.isEnabled()){
			tf_LowBwThMultiMode.setText("");
			tf_lowBwThUS.setText("");
			tf_lowBwThDS.setText("");
			textFieldQuarentine.setText("");
		}
		else tf_LowBwThMultiMode.setText(model.isLowBwThFromMM() ?
				GlobalResources.getLocalString("COHSLView.state.enabled") :
					GlobalResources.getLocalString("COHSLView.state.disabled"));
		
		// HS carrier set values are skipped below 8.2.0 and on a model 700 CO, which keeps those
		// rows hidden.
		if(!model.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp() || model.getIProductSupport().isModel700CO())
			return;
		
		HsTonesMode hs  = model.getHscarierset();
		if(hs!=null)tf_hscarierset.setText(hs);		
		else  tf_hscarierset.setText("");
		
		
		HsTonesMode ahs  = model.getAhscarierset();
		if(ahs!=null)tf_ahscarierset.setText(ahs);
		else tf_ahscarierset.setText("");
		
		// The EFM mode needs 8.2.1 in addition to 8.2.0.
		if(!model.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_1andUp())
			return;
		
		EfmMode efmMode  = model.getEfmMode();
 		if(efmMode!=null)tf_efmmode.setText(efmMode);
		else  tf_efmmode.setText("");
		
 	}
	
	
	
}

/**
 * Builds v_linkdesc from the DMT template, the calibration failure states, the calibration fault
 * and the status list. Separators are trimmed at both ends afterwards.
 */
private void setLinkStateField(String info_status) {
	COHSLModel model = (COHSLModel)this.model;
	StringBuilder strBuilder = new StringBuilder();
	if(model.isDMTOn()){
		String tempFd =  model.getTemplateFd();
		// A non-empty DMT template is listed first and followed by a comma.
		if (!(tempFd == null || "".equals(tempFd))) {
			strBuilder.append(model.getTemplateFd());
			strBuilder.append(",");
		}
	}
	
	
	if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()) {
		
		// From 7.0, the calibration failure states are listed first, separated by commas.
		HSLSecondaryState[] hslSSTArray = model.getCalibrateFailed();
		if (hslSSTArray != null) {
			for (int i = 0; i < hslSSTArray.length; i++) {
				strBuilder.append(GlobalResources.getLocalString(hslSSTArray[i]));
				if (i != hslSSTArray.length - 1) {
					strBuilder.append(",");
				}
			}	
		}

		if (!strBuilder.toString().isEmpty()) {
			strBuilder.append(",");	
		}
		
		// While calibrating, with progress, fault and count all known, or in IDLE mode, the
		// calibration fault caption is shown. Otherwise the status list is shown, except in the
		// CALIB and PLANFLT states, which add nothing.
		if ((model.getCalibMode() == HSLCalibMode.CALIBRATING && model.isInProgress() && model.percentDone() != null && model.getCalibFlt() != null
				&& model.getCalibCount() != null)
				|| (model.getCalibMode() == HSLCalibMode.IDLE) ) {
			strBuilder.append(GlobalResources.getLocalString(model.getCalibFlt()));
		}
		else if (model.getStatus() != HSLStatus.CALIB && model.getStatus() != HSLStatus.PLANFLT)
			strBuilder.append(info_status);
		else
		{
			v_linkdesc.setText("");
			strBuilder.append("");
		}
		v_linkdesc.setText(strBuilder.toString());
	}

	else {
		// Before 7.0 the same choice is made without the failure states and without the IDLE case.
		if ((model.getCalibMode() == HSLCalibMode.CALIBRATING && model.isInProgress() && model.percentDone() != null && model.getCalibFlt() != null
				&& model.getCalibCount() != null))
			v_linkdesc.setText(GlobalResources.getLocalString(model.getCalibFlt()));
		else if (model.getStatus() != HSLStatus.CALIB && model.getStatus() != HSLStatus.PLANFLT)
			v_linkdesc.setText(info_status);
		else v_linkdesc.setText("");
	}

	// One leading comma is removed, and text ending in a comma is cut at its last comma. Both
	// checks use the text as it was before either change.
	String tempDesc = v_linkdesc.getText();
	if(tempDesc.startsWith(",")) v_linkdesc.setText(tempDesc.replaceFirst(",",""));

	if(tempDesc.endsWith(",")){
		int lastIndex = tempDesc.lastIndexOf(",");
		v_linkdesc.setText(tempDesc.substring(0,lastIndex));
	}
	// Blank text gives no tooltip, and any other text repeats itself as the tooltip.
	v_linkdesc.setToolTipText(" ".equals(v_linkdesc.getText()) || "".equals(v_linkdesc.getText()) ? null : v_linkdesc.getText());
}

/**
 * Formats the calibration row. It is filled only for an enabled entity on the STU_C site and is
 * blank otherwise.
 */
private void setCalibModeField() {
	COHSLModel model = (COHSLModel)this.model;
	String calib_statusMode = GlobalResources.getLocalString(model.getCalibMode());

	if(model.isEnabled() && model.getSite().equals(Site.STU_C)) {

		Object obj_calibDate;

		obj_calibDate = model.getCalibDate();
		// The raw date is replaced by its localized text, which is what gets inserted into the
		// patterns below.
		obj_calibDate  = GlobalResources.getLocalString(model.getCalibDate());
		String calibStatus = "";

		// When calibrated with a date, DMT on 7.1.4 or later rewrites every "to" in the mode
		// pattern as "at" and inserts the date. Other cases insert the calibrated bandwidth, as
		// downstream/upstream for DMT, followed by the date.
		if(model.getCalibMode() == HSLCalibMode.CALIBRATED && obj_calibDate != null) {
			if (model.isDMTOn())
		    {
				if(model.getIProductSupport().isTl1VerSupport_7_1_4andUp()){
					calib_statusMode = calib_statusMode.replaceAll("to", "at");
					
			    	calibStatus = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLCalbMode.DMT.CalibratedFormat"),
			    			MessageFormat.format(calib_statusMode, obj_calibDate));
				}
				else {
			    	calibStatus = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLCalbMode.CalibratedFormat"),
							MessageFormat.format(calib_statusMode,
							MessageFormat.format(GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format.DMT"),
							model.getDSBWCalibration(), model.getUSBWCalibration())),
									obj_calibDate);
					}
		    }
		    else {
			calibStatus = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLCalbMode.CalibratedFormat"),
							MessageFormat.format(calib_statusMode,
							MessageFormat.format(GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"),
							model.getBWCalibration())),
									obj_calibDate);
		    }
		}
		else if (model.getCalibMode() == HSLCalibMode.CALIBRATING && model.isInProgress() &&  model.percentDone() != null) {


		    String calibFltCount;
		    if(model.getCalibCount() != null && model.getCalibFlt() != null)
			calibFltCount = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Retry"),
							     model.getCalibCount());
		    else                
			calibFltCount = "";
		    if (model.isDMTOn()) {
				Integer dsBw = 0;
				Integer usBw = 0;
				// DMT at 7.1.4 or later shows the total available downstream and upstream
				// bandwidth. Older DMT versions show the calibration bandwidth.
				if(model.getIProductSupport().isTl1VerSupport_7_1_4andUp()){
					dsBw = model.getBwTotalAvailDS();
					usBw = model.getBwTotalAvailUS();
				}
				else{
					dsBw = model.getDSBWCalibration();
					usBw = model.getUSBWCalibration();
				}
		    	calibStatus = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Calibrating"),
				MessageFormat.format(calib_statusMode,
				MessageFormat.format(GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format.DMT"), dsBw, usBw)),
						  "",// no time string
				calibFltCount);
		    }
		    else {
		    	calibStatus = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Calibrating"),
				MessageFormat.format(calib_statusMode,
				MessageFormat.format(GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"), model.getBWCalibration())),
						  "",// no time string
				calibFltCount);
		    }
		}
		else {
			// In every other mode, the bandwidth is shown only when it is known, and ", at <date>"
			// is appended when a date exists.
			if(model.isDMTOn())  {
				if (model.getDSBWCalibration()!=null && model.getUSBWCalibration()!=null) {
					calibStatus = MessageFormat.format(calib_statusMode, MessageFormat.format(
							GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format.DMT"), model.getDSBWCalibration(), model.getUSBWCalibration()));
					if (obj_calibDate != null) {
						calibStatus += ", at " + obj_calibDate;
					}
				}
			}
			else  if (model.getBWCalibration()!=null){
				calibStatus = MessageFormat.format(calib_statusMode, MessageFormat.format(
						GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"), model.getBWCalibration()));
				if(obj_calibDate != null)
					calibStatus += ", at "+obj_calibDate;
			}

		}
		v_calibmode.setText(calibStatus);
	}
	else {
	    v_calibmode.setText("");
	}
}

/**
 * Limits the topology test button to NEs with TOPOLOGY_TEST support that are not MLU16. It then
 * chooses between opening the test dialog and showing an error message.
 */
private void getTopologtTestData(COHSLModel model, BoolYN repeaterAvailable) {
	if (model.getMetaLightNE().isSupported(SupportItem.TOPOLOGY_TEST)) {
	    if (model.isMLU16()) {
			b_test.setEnabled(false);
	    } else {
			// Keeps any disable already applied by refreshFromModel, and re-checks that the
			// library file is present.
			b_test.setEnabled(b_test.isEnabled() && isTopologyTestSupport());
	    }
	} else {
	    b_test.setEnabled(false);
	}
	if (model.getMetaLightNE().isSupported(SupportItem.TOPOLOGY_TEST)) {
	    boolean isTestDialogOpen = true;
		boolean isModel62xi = false;
		// With CO-fed repeater support, a CO side with a repeater may test unless its repeater
		// type is NO. On a 62xi it gets a model-specific error message instead. Without a
		// repeater, or on the CPE side, the generic error message is used.
		if (model.getMetaLightNE().isSupported(SupportItem.CO_FED_REPEATERS)) {
	    	if (model.isCo()) {
				if (repeaterAvailable != null && repeaterAvailable.booleanValue()) {
					if (model.getMetaLightNE().getIProductSupport().isModel62xi()) {
						isTestDialogOpen = true;
						isModel62xi = true;
					} else {
						isTestDialogOpen = !model.getCofedrepn().equals(COfedRepeatersType.NO);
					}
				} else {
		    		isTestDialogOpen = false;
				}
	    	} else {
				isTestDialogOpen = false;
	    	}
		} else {
	    	// Without CO-fed support, only a CO side with a reported repeater opens the dialog.
	    	if (model.isCo()) {
				if (repeaterAvailable == null || !repeaterAvailable.booleanValue()) {
		    		isTestDialogOpen = false;
				}
	    	} else {
				isTestDialogOpen = false;
	    	}
		}
	    if (!isTestDialogOpen) {
			b_test.setErrorMessage("COHSLView.ErrorMsg");
		} else {
			if (isModel62xi) {
				b_test.setErrorMessage("COHSLView.ErrorMsgModel62xi");
			} else {
				b_test.setDialogToInvoke(TopologyTestDialogContent.class);
			}
		}
	}
	
}
/**
 * Computes the calibration-related button states and the navigation commands from the model. It
 * runs on every refresh, including for a disabled entity.
 */
private void getButtonsData(COHSLModel model) {
	
	// Calibration needs edit rights, more than START_LINE (0) lines and a non-CPE side. A null
	// line count disables it.
	b_calib.setEnabled(
		model.isEditable() && 
		(model.getLines() != null && model.getLines().intValue() > START_LINE ? true : false) && 
		!model.isCpe());
	
	b_cancelCalib.setEnabled(b_calib.isEnabled());

	b_bwRestore.setEnabled(b_calib.isEnabled());

	// CTC can only be switched off here. Once disabled, it stays disabled until something else
	// re-enables it.
	if(b_ctc.isEnabled())
		b_ctc.setEnabled(model.isCTCEnabled());
	
	// Same navigation prefix as the templates link. The connections target also carries the HSL
	// aid so the right entity opens.
	String navigate = "navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":";
	b_conns.setActionCommand(navigate+ConnectionsModel.class.getName()+":"+ model.getAid().toString());

	b_ctc.setActionCommand(navigate+ SystemModel.class.getName());

	if(model.isInProgress())
		b_cancelCalib.setText(GlobalResources.getLocalString(
			"COHSLView.Button.StopCalib"));
	else
		b_cancelCalib.setText(GlobalResources.getLocalString(
			"COHSLView.Button.Diag"));

	b_startCalib.setVisible(false);
	// The force-calibration button is shown only for a CO side with support level 3 whose HSL is
	// up, has calibration pending and reports NOTENOUGHLINES.
	if(model.isCo() &&
	   b_startCalib.getSupportType() == 3 &&
	   model.isHSLUp() && model.isCalibPend() &&
	   model.getStatus() != null &&
	   model.getStatus().equals(HSLStatus.NOTENOUGHLINES)) {
	    b_startCalib.setVisible(true);
	}

	// Automatic calibration disables the cancel/diagnostic button. Otherwise it follows the
	// calibration button, again only for a non-CPE side.
	if((model.getAutoCalib() != null && model.getAutoCalib().booleanValue()))
		b_cancelCalib.setEnabled(false);
	else
		b_cancelCalib.setEnabled(b_calib.isEnabled() && !model.isCpe());

	// A bandwidth target of 999999 passes BEST_EFFORT to the force-calibration dialog. Any other
	// target opens the same dialog without arguments.
	if (model.getBWTarget()!=null && model.getBWTarget() .intValue() == 999999) {
		b_startCalib.setDialogToInvoke(ForceInitHSLDialogContent.class);
		b_startCalib.setArgs("BEST_EFFORT");
	}
	else {
		b_startCalib.setDialogToInvoke(ForceInitHSLDialogContent.class );
	}

}


	/**
	 * Linear scan using equals on each item, so it expects no null items. An empty combo returns
	 * false.
	 */
	public boolean comboContainsValue(JComboBox combo, Object value) {
	    for (int i = 0; i < combo.getItemCount(); i++)
		if (combo.getItemAt(i).equals(value)) {
		    return true;
		}
	    return false;
	}


/**
 * Applies the CPE/CO rules after getButtonsData. The CPE side loses every calibration and restore
 * action, and CO-only controls are enabled only on the CO side.
 */
private void setEnableComponenets() {
    COHSLModel model = (COHSLModel) getModel();	
    boolean isCo = model.isCo();
	boolean isCpe  = model.isCpe();
	
	if(isCpe){
	
	    b_cancelCalib.setEnabled(false);
		b_calib.setEnabled(false);
		b_startCalib.setEnabled(false);
		b_viewcalib.setEnabled(false);
		b_bwRestore.setEnabled(false);
	}


	handleProgress();
	p_Alm.doEnable(isCo);
  	// The force-calibration button's enabled state is set from isCo alone, replacing the CPE
  	// disable above.
  	b_startCalib.setEnabled(isCo);
    l_requiredBW.setEnabled(isCo);
    v_requiredBW.setEnabled(isCo);
    l_allocatedBW.setEnabled(isCo);
    v_allocatedBW.setEnabled(isCo);

    // The restore button is synced with the calibration button again, after the CPE branch may
    // have changed it.
    b_bwRestore.setEnabled(b_calib.isEnabled());
}

/**
 * Shows the progress panel for an enabled non-CPE entity while a calibration runs with a known
 * percentage, or while calibration is pending. The bar shows the percentage, or 0 when only
 * pending.
 */
private void handleProgress() {
   COHSLModel model = (COHSLModel) getModel();
    if (model.isCpe()) {
	calib_progress.setVisible(false); 
	return;
    }
    calib_progress.setVisible(model.isEnabled() && (model.isInProgress() && model.percentDone()!=null || model.isCalibPend()));
    if(model.isEnabled() && model.isInProgress() &&  model.percentDone()!=null)
    	calib_progress.setProgressValue(model.percentDone());
    else if(model.isCalibPend())
    	calib_progress.setProgressValue(0); 	
}
/**
 * Enables or disables calibration from outside. The next getButtonsData recomputes the state from
 * the model.
 */
public void setCalibButtonEnabled(boolean b) {
    b_calib.setEnabled(b);
}

/**
 * Creates every caption and panel and places them in the view's grid. It runs once from the
 * constructor, before any model is set.
 */
private void jbInit() throws Exception {
	
	GroupPanel p_config = new GroupPanel();
	GroupPanel p_details = new GroupPanel();
	JPanel p_configLeft = new JPanel();
	JPanel p_configRight = new JPanel();
	JPanel p_details_buttons_calib = new JPanel();
	JPanel p_details_buttons_details = new JPanel();
	JPanel p_config_left = new JPanel();
	JPanel p_config_right = new JPanel();
	JPanel p_config_buttons = new JPanel();
	FieldLabel l_site = new FieldLabel();
	FieldLabel l_linkdesc = new FieldLabel();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	GridBagLayout gridBagLayout6 = new GridBagLayout();
	FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.RIGHT, 3, 0);
	FieldLabel l_calibmode = new FieldLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();

	// The bar's maximum is WIDTH (90). setProgressValue later receives the model's percentage or
	// 0.
	calib_progress.getProgressBar().setMaximum(WIDTH);
	setLayout(new GridBagLayout());
	p_details.setLayout(new GridBagLayout());
	// Must be fetched before the PM buttons are added to it below.
	p_Alm = super.getAlaramsPanel();
		

	b_conns.setText(GlobalResources.getLocalString("COHSLView.Title.Calibration"));
	b_hslstat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.HSLEthStat"));
	b_hslstat.setMargin(new Insets(-2,2, -1,2));
	b_ctc.setText(GlobalResources.getLocalString("COHSLView.Link.CTC"));
	b_calib.setText(GlobalResources.getLocalString("COHSLView.Button.Calib"));
	b_startCalib.setText(GlobalResources.getLocalString("COHSLView.Button.ForceCalib"));
	b_startCalib.setMargin(new Insets(1,1,1,1));
	b_viewcalib.setText(GlobalResources.getLocalString(
			"COHSLView.Button.CalibView"));
	b_config.setText(GlobalResources.getLocalString("COHSLView.Button.Config"));
	b_pmconfig.setText(GlobalResources.getLocalString("COHSLView.Button.PMConfig"));
	b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString(
			"COHSLView.Button.ViewPMConfig"));
	b_pminit.setText(GlobalResources.getLocalString("COHSLView.Button.PMInit"));
	b_pmview.setText(GlobalResources.getLocalString("COHSLView.Button.PMView"));
	b_cancelCalib.setText(GlobalResources.getLocalString("COHSLView.Button.Diag"));
	b_calib.setText(GlobalResources.getLocalString("COHSLView.Button.Calib"));
	b_mlplist.setText(GlobalResources.getLocalString("COHSLView.Button.MLPList"));
	b_replist.setText(GlobalResources.getLocalString("COHSLView.Button.RepList"));
	b_details.setText(GlobalResources.getLocalString("COHSLView.Button.Details"));
	b_test.setText(GlobalResources.getLocalString("COHSLView.Button.Test"));
	
	linkTemlplates.setText(GlobalResources.getLocalString("COHSLView.Link.Templates"));
	linkTemlplates.setVisible(false);
	
	l_linkstate.setText(GlobalResources.getLocalString("COHSLView.LinkState"));
	l_linkdesc.setText(GlobalResources.getLocalString(
			"COHSLView.LinkDesc"));
    l_lastBWRstRstart.setText(GlobalResources.getLocalString("COHSLView.LastBWRstRstart"));
	l_interleaver.setText(GlobalResources.getLocalString(
			"COHSLView.Interleaver"));
	l_lnkid.setText(GlobalResources.getLocalString("COHSLView.Lnkid"));
	l_sealcurr.setText(GlobalResources.getLocalString(
			"COHSLView.SealCurr"));
	l_state.setText(GlobalResources.getLocalString("COHSLView.State"));
	calib_progress.setText(GlobalResources.getLocalString(
			"COHSLView.CalibrationProgressTitle"));
	p_config.setTitle(GlobalResources.getLocalString("COHSLView.Title.Config"));
	p_details.setTitle(GlobalResources.getLocalString(
			"COHSLView.Title.Details"));
	l_calibmode.setText(GlobalResources.getLocalString(
			"COHSLView.CalibMode"));
	l_requiredBW.setText(GlobalResources.getLocalString(
			"COHSLView.ConnsRequiredBW"));
	l_allocatedBW.setText(GlobalResources.getLocalString(
			"COHSLView.ConnsAllocatedBW"));
	l_autoCalib.setText(GlobalResources.getLocalString(
			"COHSLView.AutoCalib"));
	l_longdesc.setText(GlobalResources.getLocalString(
			"COHSLView.LongDescription"));
	l_restoreBwTh.setText(GlobalResources.getLocalString(
			"COHSLView.RestoreBwTh"));
	l_restoreBwDate.setText(GlobalResources.getLocalString(
			"COHSLView.RestoreBwDate"));	
	l_restoreBwTh2.setText(GlobalResources.getLocalString(
			"COHSLView.RestoreBwTh2"));
    labelDpboEsel.setText(GlobalResources.getLocalString(
			"COHSLView.Label.DPBOEsel"));
    labelDpboProfile.setText(GlobalResources.getLocalString(
			"COHSLView.Label.DPBOProfile"));
    labellowBwThUS.setText(GlobalResources.getLocalString(
			"COHSLView.Label.LowBWThUS"));
    labellowBwThDS.setText(GlobalResources.getLocalString(
			"COHSLView.Label.LowBWThDS"));
    l_DmtCoFound.setText(GlobalResources.getLocalString(
			"COHSLView.Label.COFound"));
    l_llcfTrght.setText(GlobalResources.getLocalString(
			"HSLConfigDialogContent.llcftrgth"));
    l_DmtBBA.setText(GlobalResources.getLocalString(
			"HSLConfigDialogContent.cb.BBA")+":");
    labelQuarentine.setText(GlobalResources.getLocalString(
			"COHSLView.Label.Quarantine"));
	labelLowBwThMultiMode.setText(GlobalResources.getLocalString(
			"DMTHSLInitDialogContent.cbx.LowBWThUsedForMultiMode"));
	
	// The HS carrier and EFM rows start hidden, and only setDmtFieldsSupport reveals them.
	l_hscarierset.setVisible(false);
	tf_hscarierset.setVisible(false);
	l_ahscarierset.setVisible(false);
	tf_ahscarierset.setVisible(false);
	l_efmmode.setVisible(false);
	tf_efmmode.setVisible(false);
	 
	l_hscarierset.setText(GlobalResources.getLocalString(
			"HSLConfigDialogContent.Label.hscarierset"));
	l_ahscarierset.setText(GlobalResources.getLocalString(
			"HSLConfigDialogContent.Label.ahscarierset"));
	l_efmmode.setText(GlobalResources.getLocalString(
			"HSLConfigDialogContent.Label.efmmode"));
	
    FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT, 3, 0);
    FlowLayout flowLayoutBut = new FlowLayout(FlowLayout.RIGHT, 3, 0);
  	p_details_buttons_calib.setLayout(flowLayout);

	p_details_buttons_details.setLayout(flowLayoutBut);
	p_details_buttons_calib.setOpaque(false);
	p_details_buttons_details.setOpaque(false);
	p_config_left.setOpaque(false);
	p_config_left.setLayout(gridBagLayout5);
	p_config_right.setOpaque(false);
	p_config_right.setLayout(gridBagLayout6);
	p_config_buttons.setOpaque(false);
	p_config_buttons.setLayout(flowLayout1);
	flowLayout1.setVgap(0);
	flowLayout2.setHgap(4);
	flowLayout2.setVgap(0);
	p_configLeft.setLayout(new GridBagLayout());
	p_configRight.setLayout(new GridBagLayout());
	p_configLeft.setOpaque(false);
	p_configRight.setOpaque(false);
	l_site.setText(GlobalResources.getLocalString("COHSLView.Site"));
	l_lowbw.setText(GlobalResources.getLocalString("COHSLView.LowBw"));
	l_DmtTemplateId.setText(GlobalResources.getLocalString("COHSLView.Label.DMTTemplateId"));

	repeaterLabel.setText(GlobalResources.getLocalString("COHSLView.Repeater"));
	b_bwRestore.setText(GlobalResources.getLocalString("COHSLView.Button.BwRestore.Start"));

	// The initial set of PM buttons. setVersionSupport removes and re-adds them according to the
	// support levels.
	p_Alm.setButtonsLayout(alarmButtonsLayout);
	p_Alm.addButton( b_pminit);
	p_Alm.addButton( b_pmconfig);
	p_Alm.addButton(  b_pmview);
	
	p_config_buttons.add(b_config);
	
	Insets zeroInsets = new Insets(0, 0, 0, 0);

	createPanelConfigLeft(p_configLeft, l_site);
	// Sized once here and again on every resize through the listener below.
	setTxtLongDescriptionSize();
	
	this.addComponentListener(new ComponentAdapter() {
		
		@Override
		public void componentResized(ComponentEvent e) {
	
			setTxtLongDescriptionSize();
		}
	});
	
	createPanelConfigRight(p_configRight, l_lowbw);
	p_config.setLayout(new GridBagLayout());
	
	// The left column keeps its preferred width (weight 0), and the right column takes any extra
	// width (weight 1).
	p_config.add(p_configLeft, new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, zeroInsets, 0, 0));
	p_config.add(p_configRight, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, zeroInsets, 0, 0));
	p_details_buttons_calib.add(b_bwRestore);
	p_details_buttons_calib.add(b_calib);
	p_details_buttons_calib.add(b_cancelCalib);

	
	p_details_buttons_details.add(linkTemlplates);
	p_details_buttons_details.add(b_replist);
	p_details_buttons_details.add(b_test);
	p_details_buttons_details.add(b_mlplist);
	p_details_buttons_details.add(b_details);

	calib_progress.setPreferredSize(new Dimension(250, 32));
	calib_progress.setMaximumSize(new Dimension(270, 32));
	calib_progress.setMinimumSize(new Dimension(270, 32));
	b_startCalib.setVisible(false);
	calib_progress.setVisible(false);
	


		// Details grid: link state in row 0, calibration in row 1 with the progress panel spanning
		// rows 0–1 in column 3, and the description in row 2.
		p_details.add(l_linkstate,
		      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				     GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		p_details.add(v_linkstate,
		      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				     GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		p_details.add(calib_progress,
				      new GridBagConstraints(3, 0, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHEAST,
						      GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
	    p_details.add(l_calibmode,
		      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				     GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	    p_details.add(v_calibmode,
		      new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				     GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	    
	    p_details.add(l_linkdesc,
		      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				     GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	    p_details.add(v_linkdesc,
		      new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				     GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	    p_details.add(l_lastBWRstRstart,
	                 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
	   		              GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	    p_details.add(v_lastBWRstRstart,
	                 new GridBagConstraints(1, 3, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
	   		              GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	    p_details.add(l_note,
	                 new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
	   		              	GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	    p_details.add(v_note,
	                 new GridBagConstraints(1, 4, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
	   		              GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	    
	    p_details.add(b_startCalib,
				      new GridBagConstraints(3, 2, 2, 2, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
				      GridBagConstraints.NONE, new Insets(3, 0, 0, 5), 0, 0));


	    // Template id and CO found share rows 3 and 4 with the last-restore and note rows.
	    // setVersionSupport hides the last-restore row whenever DMT is supported.
	    p_details.add(l_DmtTemplateId,
	 		 new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
	 				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	    p_details.add(tf_DmtTemplateId,
		 		 new GridBagConstraints(1, 3, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		 				GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
	    p_details.add(l_DmtCoFound,
		 		 new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
		 				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	    p_details.add(tf_DmtCoFound,
		 		 new GridBagConstraints(1, 4, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		 				GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
 			
 	    p_details.add(labelLowBwThMultiMode,
		 		 new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
		 				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
	    p_details.add(tf_LowBwThMultiMode,
		 		 new GridBagConstraints(1, 5, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		 				GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));
 	    
	    // Outer rows from top to bottom: config (0), config buttons (2), alarms (3–4), details
	    // (5), calibration buttons (6) and detail buttons (7).
	    add(p_config, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,	GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, zeroInsets, 0, 0));
	    add(p_config_buttons, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    add(p_details_buttons_calib, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 1, 2), 0, 0));
	    // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so this row spans to the end.
	    add(p_details_buttons_details, new GridBagConstraints(0, 7, 0, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 2), 0, 0));
	    add(p_Alm, new GridBagConstraints(0, 3, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST,  GridBagConstraints.BOTH, new Insets(1, 0, 0, 0), 0, 0));
	    add(p_details, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,  GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
}
	
/**
 * Lays out the right config column as label/value rows. One constraints object is mutated row by
 * row, which works because GridBagLayout copies constraints on add.
 */
private void createPanelConfigRight(JPanel p_configRight, FieldLabel l_lowbw) {
	Insets labelsInsets = new Insets(2, 5, 0, 0);
	Insets valueInsets = new Insets(2, 5, 0, 0);
	
	GridBagConstraints grid = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, labelsInsets, 0, 0);

	p_configRight.add(l_lowbw, grid);
	grid.gridx++;
	grid.insets = valueInsets;
	grid.fill = GridBagConstraints.HORIZONTAL;
	p_configRight.add(v_lowbw, grid);
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE; 
	p_configRight.add(l_llcfTrght, grid);
	grid.gridx++; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	p_configRight.add(tf_llcfTrght, grid);
	
	 grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE; 
	 p_configRight.add(l_autoCalib, grid);
	 grid.gridx++; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	 p_configRight.add(v_autoCalib, grid);
	
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	p_configRight.add(l_restoreBwTh, grid);
	grid.gridx++; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	p_configRight.add(v_restoreBwTh, grid);
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	p_configRight.add(l_restoreBwDate, grid);
	grid.gridx++; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	p_configRight.add(v_restoreBwDate, grid);
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	p_configRight.add(labelDpboProfile, grid);
	// weighty set here is never reset, so every later row keeps 1.0.
	grid.gridx++; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL; grid.weighty = 1.0;
	p_configRight.add(tf_DpboProfile, grid);
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	  p_configRight.add(l_restoreBwTh2, grid);
	grid.gridx++; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	p_configRight.add(v_restoreBwTh2, grid);
	
	// gridy is not advanced here, so the ESEL row shares the second restore-threshold row. The two
	// rows are not shown together because visibility is decided by DMT support.
	grid.gridx = 0; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	p_configRight.add(labelDpboEsel, grid);
	grid.gridx++; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	p_configRight.add(tf_DpboEsel, grid);
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	p_configRight.add(labellowBwThDS, grid);
	grid.gridx++; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	p_configRight.add(tf_lowBwThDS, grid);
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	p_configRight.add(labellowBwThUS, grid);
	grid.gridx++; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	p_configRight.add(tf_lowBwThUS, grid);

	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	 grid.weighty = 1.0; 
	 p_configRight.add(labelQuarentine, grid);
	grid.gridx++; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	  grid.weighty = 1.0; 
	p_configRight.add(textFieldQuarentine, grid);
}
/**
 * Lays out the left config column the same way, one label/value pair per row.
 */
private void createPanelConfigLeft(JPanel p_configLeft,	FieldLabel l_site) {
	
	Insets labelsInsets = new Insets(2, 5, 0, 0);
	Insets valueInsets = new Insets(2, 5, 0, 0);
	
	GridBagConstraints grid = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, labelsInsets, 0, 0);
	p_configLeft.add(l_state, grid);
	
	grid.gridx++; grid.weightx = 1.0;grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	p_configLeft.add(v_state, grid);
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	p_configLeft.add(l_site, grid);

	grid.gridx++; grid.weightx = 1.0; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	p_configLeft.add(v_site, grid);

	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	p_configLeft.add(l_lnkid, grid);
	
	grid.gridx++; grid.weightx = 1.0; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	p_configLeft.add(v_lnkid, grid);
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	p_configLeft.add(l_interleaver, grid);
	
	grid.gridx++; grid.weightx = 1.0; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	p_configLeft.add(v_interleaver, grid);
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	p_configLeft.add(l_longdesc, grid);
	
	grid.gridx++; grid.weightx = 1.0; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	p_configLeft.add(v_longdesc, grid);
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	// BBA and HS carrier set share one cell, and repeater and alternate HS carrier set share the
	// next one. Each relies on visibility rules that never show two of them at once.
	p_configLeft.add(l_DmtBBA, grid);
	p_configLeft.add(l_hscarierset, grid);
	grid.gridx++; grid.weightx = 1.0; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	p_configLeft.add(tf_DmtBBA, grid);
	p_configLeft.add(tf_hscarierset, grid);
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE;
	p_configLeft.add(repeaterLabel, grid);
 
	p_configLeft.add(l_ahscarierset, grid);
	
	grid.gridx++; grid.weightx = 1.0; grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;
	grid.weighty = 1.0;
	p_configLeft.add(repeaterField, grid);
	p_configLeft.add(cofedrepnField, grid);
	p_configLeft.add(tf_ahscarierset, grid);

	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE; 
	p_configLeft.add(l_efmmode, grid);

	grid.gridx++; grid.weightx = 1.0;grid.insets = valueInsets; grid.fill = GridBagConstraints.HORIZONTAL;grid.weighty = 1.0; 
		p_configLeft.add(tf_efmmode, grid);
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE; 
	// Two blank labels add spacing below the last row.
	p_configLeft.add(new JLabel("    "), grid);
	
	grid.gridx = 0; grid.gridy++; grid.weightx = 0; grid.insets = labelsInsets; grid.fill = GridBagConstraints.NONE; 
	p_configLeft.add(new JLabel("    "), grid);
}

/**
 * Delegates to the model's performance monitoring object. It requires a COHSLModel to be set.
 */
public PerformanceMonitoring getPerformanceMonitoring() {
    return ((COHSLModel) model).getPM();
}

public void destroyPerformanceMonitoring() {
    ((COHSLModel) model).destroyPerformanceMonitoring();
}

/**
 * A new MessageFormat is built from the localized pattern on each call.
 */
public MessageFormat getTitleFormat() {
    return new MessageFormat(GlobalResources.getLocalString(
			     "COHSLView.TitleFormat"));
}

/**
 * Assumes the model's aid is an HSLAid, or the cast fails.
 */
public HSLAid getSelectedHslAid() {
    COHSLModel model = (COHSLModel) getModel();
    return (HSLAid) model.getAid();
}

public COHSL getSelectedHSL() {
    COHSLModel model = (COHSLModel) getModel();
    return model.getHsl();
}

/**
 * Frees the progress panel and performance monitoring before the superclass cleanup. The alarms
 * table is detached last, so no refresh may run afterwards.
 */
public void destroy() {
    if (calib_progress != null) {
	calib_progress.removeAll();
	calib_progress = null;
    }
    if (model != null)
	((COHSLModel) model).destroyPerformanceMonitoring();
    super.destroy();
    super.getAlarmsTable().setContainer(null);
}

/**
 * Splits the value into WIDTH-character (90) pieces inside an HTML tooltip. Because the counter
 * steps by 90, every piece after the first gets a break; 200 characters become 90, 90 and 20. Null
 * gives an empty string.
 */
private static String toolTipString(String value) {
    String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
    if (value != null) {
	int counter, length;
	String line;
	length = value.length();
	for (counter = 0; counter < length; counter += COHSLView.WIDTH) {
	    if (counter > 0) {
		if (counter % 5 == 0)
		    tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
	    }
	    if (value.length() > COHSLView.WIDTH) {
		line = value.substring (0, COHSLView.WIDTH);
		value = value.substring (COHSLView.WIDTH, value.length());
	    }
	    else 
	        line = value.substring (0, value.length());
	    tooltip += line;
	}
	tooltip += "</FONT></BODY></HTML>";
	return tooltip;
    }
    return "";
}
/**
 * Checks on every call whether the topology test library exists in the process's working
 * directory, so adding or removing the file takes effect at the next refresh.
 */
public boolean isTopologyTestSupport() {
	String userLib = System.getProperty("user.dir");

		File topolotgyTestLib = new File(userLib,TOPOLOGY_TEST_FILE);
		if(topolotgyTestLib.exists()) return true;
		else return false;
}

/*
Method returns Cpe vendor.
*/
public String getCpe() {
	// Returns the vendor as displayed, which may be the localized vendor name rather than the raw
	// value.
	return v_vendor.getText();
}

/**
 * After the user confirms the traffic warning, sets the template AID and then calibrates inside a
 * ProcessWindow. A TL1 error is shown in an error dialog, and cancelling does nothing.
 */
private void b_calibDMTActionPerformed() {
	if(MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.DMTAffectTraffic"),
						 GlobalResources.getLocalString("WarningDialog.Title"))){
		new ProcessWindow(model.networkElement).start(new Runnable() {
			
			public void run() {
				try {
					COHSLModel model = (COHSLModel)getModel();		
					model.setTemplateAID();
					model.calibrateHSL();
					
				} catch (TL1ErrorException e) {
					 MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
				}
			}
		},
		GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}
	else return;
}

/**
 * Walks the component tree depth first. Every ValueLabel found is blanked and loses its tooltip;
 * other components are left as they are.
 */
private void clearTextFields(Component component){

	Component []  components;
	if(component instanceof Container){
		components = ((Container)component).getComponents();
		for(Component subComp: components){
			clearTextFields(subComp);
		}
	}	
	
	if(component instanceof ValueLabel){
		((ValueLabel)component).setText("");
		if(!"".equals(((ValueLabel)component).getToolTipText()))((ValueLabel)component).setToolTipText("");
	}
}

/**
 * Fixes the long description at 250 by 14 pixels. The 800-pixel width test picks between the two
 * dimension objects.
 */
private void setTxtLongDescriptionSize() {
	
	int width = this.getWidth();
	
	final Dimension smallDime = new Dimension(250, 14);
	final Dimension bigDime = new Dimension(250, 14);
	
	if(width < 800 ){
		
		v_longdesc.setMinimumSize(smallDime);
		v_longdesc.setPreferredSize(smallDime);
		v_longdesc.setSize(smallDime);		
	}
	else{
		v_longdesc.setMinimumSize(bigDime);
		v_longdesc.setPreferredSize(bigDime);
		v_longdesc.setSize(bigDime);	
	}
}


/**
 * Wires each button to its dialog and TL1 commands. The null check comes after the first
 * assignments, so the model-independent buttons are set up even without a model.
 */
public void initButtonsActions() {
	
  b_viewcalib.setDialogToInvoke(HSLParamsDialogContent.class);
  b_pmconfig.setDialogToInvoke(PMConfigDialogContent.class);
  b_pmconfig.setTl1Commands(PMConfigDialogContent.getTl1Command());
    b_pminit.setDialogToInvoke(    PMInitDialogContent.class );
    b_pminit.setTl1Commands(PMInitDialogContent.getTl1Command());
    b_startCalib.setTl1Commands(ForceInitHSLDialogContent.getTl1Command());
    b_test.setTl1Commands(TopologyTestDialogContent.getTl1Command());
	
	COHSLModel myModel = (COHSLModel)model;
	if(model == null)  return;
	
	// DMT entities get the DMT details dialog, and all others the standard one.
	if(myModel.isDMTOn()){
		b_details.setDialogToInvoke(HSLDMTDetailsDialogContent.class );
		
	}
	else
		b_details.setDialogToInvoke(HSLDetailsDialogContent.class );
	
	// The config button opens the multi-entity dialog and passes the HSL config dialog class name
	// as its argument.
	b_config.setDialogToInvoke(MultipleEntitiesDialogContent.class);
	b_config.setTl1Commands(HSLConfigDialogContent.getTl1Command());
	b_config.setArgs(HSLConfigDialogContent.class.getName());

    // From 7.0, DMT uses the DMT init dialog and shows the templates link only on a model 700 CO.
    // Non-DMT uses the 7.0 init dialog. Older versions use the original init dialog.
    if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()) {
    	
    	b_bwRestore.setDialogToInvoke(StartStopBwRestoreDialogContent.class);
		b_bwRestore.setTl1Commands(StartStopBwRestoreDialogContent.getTl1Command());

    	boolean isDmtOn = myModel.isDMTOn();
    	if(isDmtOn){
    		
        	if(myModel.getIProductSupport().isModel700CO()){
        		linkTemlplates.setVisible(true);
        		linkTemlplates.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":"+DMTTemplatesModel.class.getName());
        	}
        	else linkTemlplates.setVisible(false);
        	
    		b_calib.setDialogToInvoke(DMTHSLInitDialogContent.class);
		    b_calib.setTl1Commands(DMTHSLInitDialogContent.getTl1Command());
		    
		    
    	}
    	else{
    		b_calib.setDialogToInvoke(HSLInitFor7_0DialogContent.class);
		   	b_calib.setTl1Commands(HSLInitFor7_0DialogContent.getTl1Command());
		   	linkTemlplates.setVisible(false);
    	}
    }
    else {
    	b_calib.setDialogToInvoke(HSLInitDialogContent.class);
    	b_calib.setTl1Commands(HSLInitDialogContent.getTl1Command());

    }
	// The restore dialog is assigned here for every version, whatever the branch above did.
	b_bwRestore.setDialogToInvoke(StartStopBwRestoreDialogContent.class);
	b_bwRestore.setTl1Commands(StartStopBwRestoreDialogContent.getTl1Command());
	b_mlplist.setDialogToInvoke(MLPListDetailsDialogContent.class);
	b_replist.setDialogToInvoke(RepeaterTopologyDialogContent.class);
	b_test.setDialogToInvoke(TopologyTestDialogContent.class);
	b_test.setTl1Commands(TopologyTestDialogContent.getTl1Command());
	b_cancelCalib.setDialogToInvoke(CancelInitHSLDialogContent.class);
	b_cancelCalib.setTl1Commands(CancelInitHSLDialogContent.getTl1Command());
	b_hslstat.setDialogToInvoke(ETHStatsDialogContent.class);
	b_hslstat.setTl1Commands(ETHStatsDialogContent.getTl1Command());
	b_hslstat.setArgs(AIDType.HSL.getValue().toString(),"2");
	
	// Calibration and configuration remain usable even when the entity is disabled.
	b_calib.setEnabledWhenEntityDisabled(true);
	b_config.setEnabledWhenEntityDisabled(true);
}

}
