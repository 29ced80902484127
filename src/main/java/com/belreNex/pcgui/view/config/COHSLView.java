/*
 * Shows one HSL entity's configuration, status, calibration and bandwidth-restore data in a Swing
 * panel, and wires its buttons to dialogs and TL1 commands. The constructor builds every panel
 * through jbInit. setVersionSupport then sets support levels and visibility from an MLSupport,
 * setModelObject binds a COHSLModel and relabels the DMT-dependent rows, and initButtonsActions
 * picks the dialog and commands each button uses. For an enabled entity, refreshFromModel fills
 * the labels by calling setDmtFieldsSupport, setStatusFields, handleProgress, setCalibModeField,
 * setLinkStateField, getButtonsData, setRestoreBwTHValues, setEnableComponenets,
 * getTopologtTestData and setDMTFields, in that order. These helpers share the component fields
 * and the inherited model, and several read state an earlier helper left in the same refresh.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.pcgui.comp.DialogPlainLabelMeasUnit;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.metalight.logic.HSLCalibMode;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.metalight.logic.HSLStatus;
import com.belreNex.mlenum.COFound;
import com.belreNex.mlenum.COfedRepeatersType;
import com.belreNex.mlenum.CPEDRBLevel;
import com.belreNex.mlenum.ConnStatus;
import com.belreNex.mlenum.DRBLevel;
import com.belreNex.mlenum.DSTDay;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.ProgressBarPanel;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.COHSLModel;
import com.belreNex.pcgui.model.config.ConnectionsModel;
import com.belreNex.pcgui.model.config.DMTTemplatesModel;
import com.belreNex.pcgui.model.config.SystemModel;
import com.belreNex.pcgui.view.AlarmedConfigView;
import com.belreNex.pcgui.view.AlarmsTablePanel;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.CancelInitHSLDialogContent;
import com.belreNex.pcgui.view.dialog.DMTHSLInitDialogContent;
import com.belreNex.pcgui.view.dialog.ETHStatsDialogContent;
import com.belreNex.pcgui.view.dialog.ForceInitHSLDialogContent;
import com.belreNex.pcgui.view.dialog.HSLConfigDialogContent;
import com.belreNex.pcgui.view.dialog.HSLDMTDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.HSLDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.HSLInitDialogContent;
import com.belreNex.pcgui.view.dialog.HSLInitFor7_0DialogContent;
import com.belreNex.pcgui.view.dialog.HSLParamsDialogContent;
import com.belreNex.pcgui.view.dialog.HslPmStatsDialogContent;
import com.belreNex.pcgui.view.dialog.MLPListDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.PMConfigDialogContent;
import com.belreNex.pcgui.view.dialog.PMInitDialogContent;
import com.belreNex.pcgui.view.dialog.PMViewDialogContent;
import com.belreNex.pcgui.view.dialog.RepeaterTopologyDialogContent;
import com.belreNex.pcgui.view.dialog.StartStopBwRestoreDialogContent;
import com.belreNex.pcgui.view.dialog.TopologyTestDialogContent;
import com.belreNex.util.Tokenizer;
import com.belreNex.version.MLSupport;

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
 * Uses the inherited model, treeLabelFormat and titleFormat fields and the inherited alarms panel
 * and table. jbInit stores the alarms panel in p_Alm, so every later method that touches p_Alm
 * depends on the constructor having run jbInit.
 */
public class COHSLView extends AlarmedConfigView
{

	  /**
	   * Used only by toolTipString: each tooltip piece is cut from index START_LINE to WIDTH of
	   * the remaining text, so pieces are 90 characters long.
	   */
	  private static final int START_LINE = 0;
	  private static final int WIDTH = 90;

	  /**
	   * Taken from super.getAlaramsPanel() in jbInit. setVersionSupport removes and re-adds the PM
	   * buttons on it, so it must be set before that method runs.
	   */
	  private AlarmsTablePanel p_Alm;
	  private final DynamicButton b_calib               = new DynamicButton();
	  private final DynamicButton b_viewcalib           = new DynamicButton();
	  private final DynamicButton b_config              = new DynamicButton();
	  private final DynamicButton b_pmconfig            = new DynamicButton();
	  private final DynamicButton b_pminit              = new DynamicButton();
	  private final DynamicButton b_pmview              = new DynamicButton();
	  private final DynamicButton b_bwRestore          = new DynamicButton();
	  /**
	   * Its action command is set by getButtonsData to navigate to the SystemModel screen.
	   * getButtonsData can only narrow its enablement; it never turns it on.
	   */
	  private final LinkButton b_ctc = new LinkButton();
	  
	  private final DynamicButton b_mlplist             = new DynamicButton();
	  private final DynamicButton b_replist             = new DynamicButton();
	  private final DynamicButton b_details             = new DynamicButton();
	  private final DynamicButton b_test                = new DynamicButton();
	  private final DynamicButton b_cancelCalib         = new DynamicButton();
	  /**
	   * getButtonsData gives it a navigate command for the ConnectionsModel screen that ends with
	   * this HSL's aid, so the target screen opens on the same entity.
	   */
	  private final LinkButton b_conns = new LinkButton();
	  /**
	   * Hidden in jbInit. initButtonsActions and setDmtFieldsSupport show it for DMT CO entities
	   * and point it at the DMTTemplatesModel screen, using the attached or peer side of the
	   * network element.
	   */
	  private final LinkButton linkTemlplates = new LinkButton();

	  /**
	   * Not final because destroy sets it to null after removeAll. jbInit caps its bar at 90, and
	   * handleProgress feeds percentDone values straight into it.
	   */
	  private ProgressBarPanel calib_progress       = new ProgressBarPanel();

	   /**
	    * Shows the localized ON or OFF text for the model's CPE CTC flag, or an empty string when
	    * the flag is null.
	    */
	   private final ValueLabel v_ctc = new ValueLabel();
	   private final FieldLabel l_interleaver            = new FieldLabel();
	   private final ValueLabel v_interleaver            = new ValueLabel();
	   private final FieldLabel l_lnkid                  = new FieldLabel();
	   private final ValueLabel v_lnkid                  = new ValueLabel();
	   private final FieldLabel l_sealcurr               = new FieldLabel();
	   private final ValueLabel v_sealcurr               = new ValueLabel();
	   private final FieldLabel l_state                  = new FieldLabel();
	   private final ValueLabel v_state                  = new ValueLabel();
	   private final ValueLabel v_site                   = new ValueLabel();
           final FieldLabel l_lowbw = new FieldLabel();
	    private final ValueLabel v_lowbw                  = new ValueLabel();
            /**
             * One label shared by two value fields placed in the same grid cell: repeaterField
             * holds the Yes/No text and cofedrepnField holds the repeater type. Which one shows
             * depends on CO_FED_REPEATERS support in refreshFromModel.
             */
            private final FieldLabel repeaterLabel = new FieldLabel();
            private final ValueLabel repeaterField = new ValueLabel();
            private final ValueLabel cofedrepnField = new ValueLabel();
           private final ValueLabel v_vendor  = new ValueLabel();
	   final FieldLabel l_linkstate = new FieldLabel();
	    final FieldLabel l_calibmode = new FieldLabel();
	    private final ValueLabel v_linkstate = new ValueLabel();
	    private final ValueLabel v_calibmode = new ValueLabel();

	    private final FieldLabel l_requiredBW             = new FieldLabel();
	    private final ValueLabel v_requiredBW             = new ValueLabel();
	    private final FieldLabel l_allocatedBW            = new FieldLabel();
	    private final ValueLabel v_allocatedBW            = new ValueLabel();
	   private final ValueLabel v_status                 = new ValueLabel();
	    private final ValueLabel v_linkdesc               = new ValueLabel();
	    /**
	     * Row for the last bandwidth-restore restart. setVersionSupport shows it only when
	     * getVerSupport_7_3_0AndUpSupport() returns 3, and setRestoreBwTHValues fills its value.
	     */
	    final FieldLabel l_lastBWRstRstart = new FieldLabel();
            private final ValueLabel v_lastBWRstRstart = new ValueLabel();

	    private final DynamicButton b_hslstat             = new DynamicButton();
	    /**
	     * Force-calibration button. It is hidden in jbInit, setModelObject and setVersionSupport.
	     * getButtonsData shows it again only when all its conditions hold, and it opens
	     * ForceInitHSLDialogContent.
	     */
	    private final DynamicButton b_startCalib          = new DynamicButton();
	    private final FieldLabel l_autoCalib              = new FieldLabel();
	    private final ValueLabel v_autoCalib              = new ValueLabel();

	    private final FieldLabel jLabel1                  = new FieldLabel();
	    private final FieldLabel jLabel2                  = new FieldLabel();

	    private final FieldLabel l_longdesc               = new FieldLabel();
	    private final ValueLabel v_longdesc               = new ValueLabel();

	    private final FieldLabel l_restoreBwTh            = new FieldLabel();
	    private final ValueLabel v_restoreBwTh            = new ValueLabel();
	    private final FieldLabel l_restoreBwDate          = new FieldLabel();
	    private final ValueLabel v_restoreBwDate          = new ValueLabel();
            private final FieldLabel l_restoreBwTh2 = new FieldLabel();
            private final ValueLabel v_restoreBwTh2 = new ValueLabel();
            private final FieldLabel l_llcfTrght = new FieldLabel();
	    private final ValueLabel tf_llcfTrght             = new ValueLabel();

            private final FieldLabel l_DmtCoFound     	      = new FieldLabel();
            private final ValueLabel tf_DmtCoFound            = new ValueLabel();
            private final FieldLabel l_DmtTemplateId          = new FieldLabel();
            private final ValueLabel tf_DmtTemplateId         = new ValueLabel();
            private final FieldLabel labelDpboProfile        = new FieldLabel();
            private final ValueLabel tf_DpboProfile            = new ValueLabel();
            private final FieldLabel labelDpboEsel           = new FieldLabel();
            /**
             * Shows the DPBO ESEL value in dB. setDMTFields and setDmtFieldsSupport give it a
             * number, the localized NotAvailable text for zero, or an empty string for null.
             */
            private final DialogPlainLabelMeasUnit tf_DpboEsel= new DialogPlainLabelMeasUnit(4, 0.5, 1, MeasurementUnit.DB);
            private final FieldLabel labellowBwThDS           = new FieldLabel();
            /**
             * Downstream low-bandwidth threshold in kbps. A null or zero value is shown as the
             * localized NONE text by setDMTFields.
             */
            private final DialogPlainLabelMeasUnit tf_lowBwThDS = new DialogPlainLabelMeasUnit(4, 1.0, 1, MeasurementUnit.KBPS);
            private final FieldLabel labellowBwThUS           = new FieldLabel();
            private final DialogPlainLabelMeasUnit tf_lowBwThUS = new DialogPlainLabelMeasUnit(4, 1.0, 1, MeasurementUnit.KBPS);
            private final FieldLabel l_DmtBBA           = new FieldLabel();
            private final ValueLabel tf_DmtBBA            = new ValueLabel();
            private final FieldLabel labelLowBwThMultiMode            = new FieldLabel();
            private final ValueLabel tf_LowBwThMultiMode            = new ValueLabel();
            /**
             * Shows Yes or No from the model's quarantine flag. It is empty when the flag is null
             * or the entity is disabled.
             */
            private final ValueLabel textFieldQuarentine = new ValueLabel();
            private final FieldLabel labelQuarentine  = new FieldLabel();
	    
    /**
     * isTopologyTestSupport looks for a file with this name in the working directory. The topology
     * test button is enabled only when that file exists.
     */
    private static final String TOPOLOGY_TEST_FILE =  "MAV_XR239_TS.jar";

	/**
	 * Reads the tree-label and title patterns from localized strings, then builds the layout. An
	 * exception from jbInit is printed and the constructor returns normally, with only the
	 * components added before the failure.
	 */
	public COHSLView ()
	{
		super(ConfigViewTypeSpecifier.COHSL);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("COHSLView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("COHSLView.TitleFormat"));

		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

        @Override
	public void setModelObject (ConfigScreenModel model)
	{
		// Called before the null check so the base class also receives a null model. The alarms
		// table is then pointed at the model, which must also be an AlarmsContainer.
		super.setModelObject(model);
                super.getAlarmsTable().setContainer((AlarmsContainer)model);
                
                COHSLModel myModel = (COHSLModel)model;
                
                // With no model, the labels keep their jbInit texts and the DMT field handling
                // below is skipped.
                if (model == null)
                {
                        return;
                }
               
                // For DMT entities the calibration row label depends on the version. Versions from
                // 7.1.4 up use the calibration-time text and show the quarantine row only on a 700
                // CO model. Older versions use the DMT calibration-mode text and always hide
                // quarantine.
                if (myModel.isDMTOn())
                {
                    if (myModel.getIProductSupport().isTl1VerSupport_7_1_4andUp())
                    {
                        l_calibmode.setText(GlobalResources.getLocalString("COHSLView.CalibTime.DMT"));
                        labelQuarentine.setVisible(model.getIProductSupport().isModel700CO());
                        textFieldQuarentine.setVisible(model.getIProductSupport().isModel700CO());
                    }
                    else
                    {
                    l_calibmode.setText(GlobalResources.getLocalString("COHSLView.CalibMode.DMT"));
                    labelQuarentine.setVisible(false);
                    textFieldQuarentine.setVisible(false);
                    }
                  l_linkstate.setText(GlobalResources.getLocalString("COHSLView.LinkState.DMT"));
                }
                else
                {
                  l_calibmode.setText(GlobalResources.getLocalString("COHSLView.CalibMode"));
                  l_linkstate.setText(GlobalResources.getLocalString("COHSLView.LinkState"));
                }
                
                // Runs after the DMT branch on purpose, so the DRB link-state label replaces
                // either DMT or plain text on versions from 7.3.0 up.
                if (model.getIProductSupport().isTl1VerSupport_7_3_0andUp())
                {
                  l_linkstate.setText(GlobalResources.getLocalString("COHSLView.LinkStateDRB"));
                }
		  // Both start hidden on each rebind. handleProgress and getButtonsData decide their
		  // visibility during the next refresh.
		  calib_progress.setVisible(false);
                  b_startCalib.setVisible(false);
                  setDmtFieldsSupport();
	   }

        /**
         * Adjusts DMT-only rows, reading the inherited model field. It does nothing below version
         * 7.0 or when DMT is off. A 700 CO model gets its own field set. On other models, a
         * disabled entity has its DMT values cleared and an enabled non-CO entity gets the CPE
         * layout. An enabled CO entity on another model is left unchanged. Called from
         * setModelObject and refreshFromModel, so it reapplies on every refresh.
         */
        private void setDmtFieldsSupport()
        {
           COHSLModel myModel = (COHSLModel)model;
                
            if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp())
            {
                boolean isDmtOn = myModel.isDMTOn();
                   if (isDmtOn)
                {
                    // A 700 CO model hides the test, repeater-list, bandwidth-restore and CO-found
                    // controls and always shows the template id and the link to the template
                    // screen.
                    if (myModel.getIProductSupport().isModel700CO())
                    {
                        b_test.setVisible(false);
                        b_replist.setVisible(false);
                        b_bwRestore.setVisible(false);
                        l_DmtCoFound.setVisible(false);
                        tf_DmtCoFound.setVisible(false);
                        // R7.1.4                     
                        boolean isVerR7_14 = model.getIProductSupport().isTl1VerSupport_7_1_4andUp();
                        labelDpboProfile.setVisible(!isVerR7_14);
                        tf_DpboProfile.setVisible(!isVerR7_14);
                        // The DPBO profile row exists only below version 7.1.4. Support is 3 there
                        // and 1 from 7.1.4 on, matching the visibility set above.
                        labelDpboProfile.setSupport(!isVerR7_14? 3:1);
                        tf_DpboProfile.setSupport(!isVerR7_14? 3:1);
                        l_DmtTemplateId.setVisible(true);                
                        tf_DmtTemplateId.setVisible(true);
                        linkTemlplates.setVisible(true);
                        // The command has the form navigate:attached:<class> or
                        // navigate:peer:<class>, depending on whether the network element is
                        // attached.
                        linkTemlplates.setActionCommand( "navigate:" + (model.getMetaLightNE().isAttached()?"attached":"peer") + ":" + DMTTemplatesModel.class.getName());

                        if (myModel.isEnabled())
                        {
                            // Null gives an empty field, zero gives the localized NotAvailable
                            // text, and any other value is shown as a number. For example, 5 is
                            // shown through setValue.
                            Integer dpboEsel = myModel.getDpboEsel();
                            if (dpboEsel != null)
                            {
                                if (dpboEsel.intValue() != 0)
                                {
                                    tf_DpboEsel.setValue(dpboEsel);
                                }
                                else
                                {
                                    tf_DpboEsel.setText(GlobalResources.getLocalString("GeneralState.NotAvailable"));
                                }
                            }
                            else
                            {
                                tf_DpboEsel.setText("");
                            }
                            tf_DpboProfile.setText(myModel.getDpboProfile());
                            tf_lowBwThDS.setValue(myModel.getLowBWThDS());
                            tf_lowBwThUS.setValue(myModel.getLowBWThUS());
                            // BBA and multi-mode threshold rows appear only from version 7.1.4 on.
                            // Because they sit inside the enabled check, a disabled 700 CO entity
                            // keeps whatever visibility they had.
                            l_DmtBBA.setVisible(isVerR7_14);
                            tf_DmtBBA.setVisible(isVerR7_14);
                            labelLowBwThMultiMode.setVisible(isVerR7_14);
                            tf_LowBwThMultiMode.setVisible(isVerR7_14);
                        }
                    }
                    else
                    {
                        // A disabled non-700 DMT entity gets every DMT value cleared but keeps its
                        // current row visibility.
                        if (!myModel.isEnabled())
                        {
                            tf_DpboEsel.setText("");
                            tf_DpboProfile.setText("");
                            tf_lowBwThDS.setText("");
                            tf_lowBwThUS.setText("");
                            tf_DmtBBA.setText("");
                            tf_LowBwThMultiMode.setText("");                      
                        }
                        else if (!myModel.isCo())
                        {
                            // The button text shows the action the button will take: Stop while a
                            // bandwidth restore runs, Start otherwise. setRestoreBwTHValues
                            // applies the same rule on each refresh.
                            if (myModel.isBwRestore())
                            {
                                b_bwRestore.setText(GlobalResources.getLocalString("COHSLView.Button.BwRestore.Stop"));
                            }
                            else
                            {
                                b_bwRestore.setText(GlobalResources.getLocalString("COHSLView.Button.BwRestore.Start"));
                            }
                            b_bwRestore.setVisible(true);
                            b_replist.setVisible(true);
                            l_DmtCoFound.setVisible(true);                            
                            tf_DmtCoFound.setVisible(true);

                            /// Remove field from new CPE dmt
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
                        }  
                    }
                }		
            }    
        }

        @Override
	public void setVersionSupport (MLSupport ver)
	{
		// Created locally and given its text below, but never added to any panel here.
		FieldLabel l_ctc = new FieldLabel();

		// Set from CTC support first; the getHslSingleSupport call further down replaces this
		// value.
		b_ctc.setSupport(ver.getCTCSupport());

		// PM support according to version
		b_pmconfig.setSupport(ver.getHSLPMSupport());
		b_pminit.setSupport(ver.getHSLPMSupport());

		// Support and visibility follow the same getter; visibility is true only when the support
		// value equals 3.
		l_interleaver.setSupport(ver.getHSLInterleaverSupport());
		v_interleaver.setSupport(ver.getHSLInterleaverSupport());

		l_interleaver.setVisible(ver.getHSLInterleaverSupport() == 3);
		v_interleaver.setVisible(ver.getHSLInterleaverSupport() == 3);

		l_ctc.setSupport(ver.getCTCSupport());
		v_ctc.setSupport(ver.getCTCSupport());
		
                repeaterLabel.setSupport(ver.getHslRepeaterSupport());
                repeaterField.setSupport(ver.getHslRepeaterSupport());
                // The CO-fed repeater type field takes its own support value, separate from the
                // plain repeater label and field.
                cofedrepnField.setSupport(ver.getCOFedRepeaterSupport());


		l_llcfTrght.setSupport(ver.getLlcftrgthSupport());
		l_llcfTrght.setVisible(ver.getLlcftrgthSupport() == 3);
		tf_llcfTrght.setSupport(ver.getLlcftrgthSupport());
		tf_llcfTrght.setVisible(ver.getLlcftrgthSupport() == 3);

		// Selects the PM view dialog and its TL1 commands: the statistics dialog when PM
		// statistics support equals 3, otherwise the older PM view dialog.
		if (ver.getHSLPMStatsSupport()== 3)
         {
          b_pmview.setDialogToInvoke(HslPmStatsDialogContent.class);
          b_pmview.setTl1Commands(HslPmStatsDialogContent.getTl1Command());
         }
		 else
         {
		 b_pmview.setDialogToInvoke( PMViewDialogContent.class);
		 b_pmview.setTl1Commands(PMViewDialogContent.getTl1Command());
          }
		//Calc OR (short circuit)
		if (ver.getHSLPMStatsSupport() == 3 
                    || ver.getHSLPMSupport() == 3)
        {
            b_pmview.setSupport(3);
        }
        else
        {
            b_pmview.setSupport(1);
        }
        
        // Inverted mapping: link id and state get support 1 when single-HSL support equals 3, and
        // 3 otherwise. Sealing current and the CTC link take the single-HSL value directly.
        l_lnkid.setSupport(ver.getHslSingleSupport() == 3? 1:3);
        v_lnkid.setSupport(ver.getHslSingleSupport() == 3? 1:3);
        l_state.setSupport(ver.getHslSingleSupport() == 3? 1:3);
        v_state.setSupport(ver.getHslSingleSupport() == 3? 1:3);
        l_sealcurr.setSupport(ver.getHslSingleSupport());
        v_sealcurr.setSupport(ver.getHslSingleSupport());
        b_ctc.setSupport(ver.getHslSingleSupport());
        
		if (ver.getRtAsPeerSupport() == 3)
		{
			l_ctc.setText(GlobalResources.getLocalString("COHSLView.CTC"));
		}
		else
		{
			l_ctc.setText(GlobalResources.getLocalString("COHSLView.CPECTC"));
		}

		// All three PM buttons are removed first, so calling this method again does not add
		// duplicates. They are then re-added only when RT-as-peer support equals 3.
		p_Alm.removeButton(b_pminit);
		p_Alm.removeButton(b_pmview);
		p_Alm.removeButton(b_pmconfig);

		if (ver.getRtAsPeerSupport() == 3)
		{
			// With PM statistics only the view button returns. With plain HSL PM support, init,
			// view and config return in that order. If neither applies, the alarms panel has no PM
			// buttons.
			if (ver.getHSLPMStatsSupport() == 3)
			{
				p_Alm.addButton(b_pmview);
			}
			else
			{
				if (ver.getHSLPMSupport() == 3)
				{

					p_Alm.addButton(b_pminit);
					p_Alm.addButton(b_pmview);
					p_Alm.addButton(b_pmconfig);
				}
			}
		}

                p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
           
                // Only the support level is stored here. The button stays hidden until
                // getButtonsData finds all force-calibration conditions true.
                b_startCalib.setSupport(ver.getForceInitHSLSupport());
                b_startCalib.setVisible(false);
                
                // The visibility given to the auto-calibration row here is replaced below by the
                // DMT check, which hides it whenever DMT support is not 1.
                l_autoCalib.setSupport(ver.getDipSwitchSupport());
                v_autoCalib.setSupport(ver.getDipSwitchSupport());
                l_autoCalib.setVisible(ver.getDipSwitchSupport() == 3);
                v_autoCalib.setVisible(ver.getDipSwitchSupport() == 3);

                jLabel1.setSupport(1);
                jLabel2.setSupport(1);

                l_longdesc.setSupport(ver.getLongDescriptionSupport());
                v_longdesc.setSupport(ver.getLongDescriptionSupport());
                l_longdesc.setVisible(ver.getLongDescriptionSupport() == 3);
                v_longdesc.setVisible(ver.getLongDescriptionSupport() == 3);

                // The test button is shown only when topology test support equals 3.
                // getTopologtTestData and refreshFromModel decide later whether it is enabled.
                b_test.setVisible(ver.getTopologyTestSupport() == 3);
                b_test.setSupport(ver.getTopologyTestSupport());

                l_restoreBwTh.setSupport(ver.getRestoreBwSupport());
                v_restoreBwTh.setSupport(ver.getRestoreBwSupport());
                l_restoreBwTh.setVisible(ver.getRestoreBwSupport() == 3);
                v_restoreBwTh.setVisible(ver.getRestoreBwSupport() == 3);

                l_restoreBwTh2.setSupport(ver.getRestoreBWTH2Support());
                v_restoreBwTh2.setSupport(ver.getRestoreBWTH2Support());
                l_restoreBwTh2.setVisible(ver.getRestoreBWTH2Support() == 3);
                v_restoreBwTh2.setVisible(ver.getRestoreBWTH2Support() == 3);

                l_restoreBwDate.setSupport(ver.getRestoreBwSupport());
                v_restoreBwDate.setSupport(ver.getRestoreBwSupport());
                l_restoreBwDate.setVisible(ver.getRestoreBwSupport() == 3);
                v_restoreBwDate.setVisible(ver.getRestoreBwSupport() == 3);
                
                // The bandwidth-restore button is shown only when restore support equals 3.
                // setDmtFieldsSupport may hide or show it again for DMT entities.
                b_bwRestore.setSupport(ver.getRestoreBwSupport());
                b_bwRestore.setVisible(ver.getRestoreBwSupport() == 3);
               
                // Here the MLSupport version check returns an int compared with 3, unlike the
                // boolean check on the product support used in the other methods.
                boolean isVerR7_14 = ver.isTl1VerSupport_7_1_4andUp() == 3;
                 
                int dmtSupprot = ver.getDMTSupport();
                boolean isDMT = ver.getDMTSupport() == 3;

                l_DmtTemplateId.setSupport(dmtSupprot);
                l_DmtTemplateId.setVisible(isDMT);
                
                tf_DmtTemplateId.setSupport(dmtSupprot);                
                tf_DmtTemplateId.setVisible(isDMT);
                
                l_DmtCoFound.setSupport(dmtSupprot);               
                l_DmtCoFound.setVisible(isDMT);      
                
                tf_DmtCoFound.setSupport(dmtSupprot);                
                tf_DmtCoFound.setVisible(isDMT);                 
                
                // BBA, multi-mode threshold and quarantine rows need DMT and version 7.1.4 or
                // later. The DPBO profile row needs DMT below 7.1.4. Each row gets support 3 when
                // shown and 1 otherwise.
                l_DmtBBA.setSupport(isDMT && isVerR7_14 ? 3 : 1);
                l_DmtBBA.setVisible(isDMT && isVerR7_14);
                
                tf_DmtBBA.setSupport(isDMT && isVerR7_14 ? 3 : 1);               
                tf_DmtBBA.setVisible(isDMT && isVerR7_14);
                
                
                labelLowBwThMultiMode.setSupport(isDMT && isVerR7_14 ? 3 : 1);
                labelLowBwThMultiMode.setVisible(isDMT && isVerR7_14);
                
                
                tf_LowBwThMultiMode.setSupport(isDMT && isVerR7_14 ? 3 : 1);               
                tf_LowBwThMultiMode.setVisible(isDMT && isVerR7_14);

                labelDpboProfile.setVisible(isDMT && !isVerR7_14);
                tf_DpboProfile.setVisible(isDMT && !isVerR7_14);
                labelDpboProfile.setSupport(isDMT && !isVerR7_14 ? 3 : 1);
                tf_DpboProfile.setSupport(isDMT && !isVerR7_14 ? 3 : 1); 
                labelQuarentine.setVisible(isDMT && isVerR7_14);          
                textFieldQuarentine.setVisible(isDMT && isVerR7_14);         
                labelQuarentine.setSupport(isDMT && isVerR7_14 ? 3 : 1);
                textFieldQuarentine.setSupport(isDMT && isVerR7_14 ? 3 : 1);

                


                // Plain (non-DMT) rows: auto calibration, required and allocated bandwidth, and
                // low bandwidth show only when DMT support equals 1. Their support is 1 when DMT
                // support equals 3, and 3 otherwise.
                l_autoCalib.setVisible(ver.getDMTSupport() == 1);
                v_autoCalib.setVisible(ver.getDMTSupport() == 1);
                l_requiredBW.setVisible(ver.getDMTSupport() == 1);
                l_allocatedBW.setVisible(ver.getDMTSupport() == 1);
                v_requiredBW.setVisible(ver.getDMTSupport() == 1);
                v_allocatedBW.setVisible(ver.getDMTSupport() == 1);
                v_lowbw.setVisible(ver.getDMTSupport() == 1);
                l_lowbw.setVisible(ver.getDMTSupport() == 1);
                l_autoCalib.setSupport(ver.getDMTSupport() == 3 ? 1 : 3);
                v_autoCalib.setSupport(ver.getDMTSupport() == 3? 1 : 3);
                l_requiredBW.setSupport(ver.getDMTSupport() == 3? 1 : 3);
                l_allocatedBW.setSupport(ver.getDMTSupport() == 3? 1 : 3);
                v_requiredBW.setSupport(ver.getDMTSupport() == 3? 1 : 3);
                v_allocatedBW.setSupport(ver.getDMTSupport() == 3? 1 : 3);
                v_lowbw.setSupport(ver.getDMTSupport() == 3? 1 : 3);
                l_lowbw.setSupport(ver.getDMTSupport() == 3? 1 : 3);
                tf_lowBwThDS.setVisible(ver.getDMTSupport() == 3);                
                tf_lowBwThUS.setVisible(ver.getDMTSupport() == 3);                      

                // These calls replace the DPBO profile support values chosen above with the raw
                // DMT support value; the visibility chosen above stays.
                labelDpboEsel.setSupport(ver.getDMTSupport());
                labelDpboProfile.setSupport(ver.getDMTSupport());
                tf_DpboProfile.setSupport(ver.getDMTSupport());
                tf_DpboEsel.setSupport(ver.getDMTSupport());
                tf_lowBwThDS.setSupport(ver.getDMTSupport());
                tf_lowBwThUS.setSupport(ver.getDMTSupport());
                labellowBwThDS.setSupport(ver.getDMTSupport());
                labellowBwThDS.setVisible(ver.getDMTSupport() == 3);
                labellowBwThUS.setSupport(ver.getDMTSupport());
                labellowBwThUS.setVisible(ver.getDMTSupport() == 3);

                // The last restart row follows the 7.3.0-and-up support value for both visibility
                // and support.
                l_lastBWRstRstart.setVisible(ver.getVerSupport_7_3_0AndUpSupport() == 3);
                l_lastBWRstRstart.setSupport(ver.getVerSupport_7_3_0AndUpSupport());
                v_lastBWRstRstart.setVisible(ver.getVerSupport_7_3_0AndUpSupport() == 3);             
                v_lastBWRstRstart.setSupport(ver.getVerSupport_7_3_0AndUpSupport());


        }

        @Override
        public void refreshFromModel()
        {
            // The base refresh runs first. DMT row visibility is then reapplied, because
            // setDmtFieldsSupport depends on enabled state and site type that may have changed.
            super.refreshFromModel();
            COHSLModel model = (COHSLModel)getModel();
            setDmtFieldsSupport();

            BoolYN cpeCTC = model.getCPECTC();
            // A null flag gives an empty label; otherwise the localized ON or OFF text.
            v_ctc.setText(cpeCTC!=null ? GlobalResources.getLocalString(cpeCTC.booleanValue() ? "COHSLView.Value.Mode.ON" : "COHSLView.Value.Mode.OFF" ) : "");
            v_interleaver.setText(GlobalResources.getLocalString(model.getInterLeaverActivation()));
            BoolYN sealCurr = model.getSealingCurrent();
            v_sealcurr.setText(sealCurr!=null ? GlobalResources.getLocalString(sealCurr.booleanValue() ? "COHSLView.Value.Mode.ON" : "COHSLView.Value.Mode.OFF" ) : "");
            v_state.setText(model.isEnabled() ? GlobalResources.getLocalString("COHSLView.state.enabled") : GlobalResources.getLocalString("COHSLView.state.disabled"));
           
           // For a disabled entity, only the progress bar, force-calibration button, button states
           // and DMT fields are updated, and the method returns early. Link id, site, status and
           // the other rows keep the text from the last enabled refresh.
           if (!model.isEnabled()) 
            {
              calib_progress.setVisible(false);   
              b_startCalib.setVisible(false);
              getButtonsData(model);         
              setDMTFields();
              return;
            }
            String linkId = model.getLnkid();
            v_lnkid.setText(linkId);
            v_lnkid.setToolTipText(linkId);
            v_site.setText( GlobalResources.getLocalString( model.getSite()));
            Integer lowBW =model.getLowBw();
            // A positive value is formatted with the kbps pattern, for example 512 fills the
            // pattern with 512. Zero or a negative value shows the Unlimited text, and null clears
            // the label.
            if (lowBW !=null)
                v_lowbw.setText((lowBW.intValue() > 0)? MessageFormat.format (GlobalResources.getLocalString("COHSLView.Kbps"), new Integer(lowBW.intValue())) : GlobalResources.getLocalString("COHSLView.Unlimited"));
            else
                v_lowbw.setText("");
            BoolYN repeaterAvailable = model.getRepeater();
            // With CO-fed repeater support, a CO entity shows the repeater type field, with type
            // NO when the repeater flag is null or false. A CPE hides the type field and its
            // label. Without that support, the CO entity shows Yes or No in the plain repeater
            // field instead.
            if (model.getMetaLightNE().isSupported(SupportItem.CO_FED_REPEATERS))
            {
                if (model.isCo())
                {
                    repeaterLabel.setVisible(true);
                    cofedrepnField.setVisible(true);
                    if (repeaterAvailable==null || !repeaterAvailable.booleanValue())
                    {
                        cofedrepnField.setText(COfedRepeatersType.NO);
                    }
                    else
                    {
                        cofedrepnField.setText(model.getCofedrepn());
                    }
                }
                else
                {
                    cofedrepnField.setVisible(false);
                    repeaterLabel.setVisible(false);
                }
            }
            else
            {
                if (model.isCo())
                {
                    if (repeaterAvailable==null || !repeaterAvailable.booleanValue())
                        {repeaterField.setText(GlobalResources.getLocalString("HSLListView.Repeater.No"));}
                    else
                        {repeaterField.setText(GlobalResources.getLocalString("HSLListView.Repeater.Yes"));}
                }
                else{
                    repeaterField.setVisible(false);
                    repeaterLabel.setVisible(false);
                }
            }
            // The returned status list text is needed later by setLinkStateField, so this must run
            // before that call. It also writes v_linkstate as a side effect.
            String info_status = setStatusFields(model);

            handleProgress();

            setCalibModeField();

            setLinkStateField(info_status);

            // A null line count is treated as 0, which disables the MLP list, repeater list and
            // test buttons.
            int count;
            if (model.getLines() != null)
            {
                count = model.getLines().intValue();
            }
            else
            {
                count = 0;
            }

            b_mlplist.setEnabled(count != 0);
            b_replist.setEnabled(count != 0 && !model.isCpe()&& model.isEnabled());
            // The test button also needs an editable model and the topology test file.
            // getTopologtTestData below reads this enablement and can only narrow it further.
            b_test.setEnabled(count != 0 && !model.isCpe() && model.isEnabled() && getModel().isEditable()  && isTopologyTestSupport());		


            // The connection status turns red unless it is ACTIVE. Allocated bandwidth turns red
            // when it is below the required value, for example 50 allocated against 100 required.
            // The comparison unboxes both values, so they must be non-null while Ethernet is
            // supported.
            if (model.isEthernetSupported())
            {
                v_status.setText(GlobalResources.getLocalString(model.getConnStatus()));
                v_status.setForeground(model.getConnStatus() != ConnStatus.ACTIVE ? UIResources.getColorResource("ObjectArea.RedLabel.FG") :UIResources.getColorResource("ObjectArea.ValueLabel.FG"));

                Integer value = model.getAllocatedETHBW();
                v_allocatedBW.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.BW.Format"),value));
                value =  model.getRequiredETHBW();
                v_requiredBW.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.BW.Format"),value));
                v_allocatedBW.setForeground(model.getAllocatedETHBW().intValue() >= model.getRequiredETHBW().intValue() ?UIResources.getColorResource("ObjectArea.ValueLabel.FG") :UIResources.getColorResource("ObjectArea.RedLabel.FG"));
            }

            // Calibration parameters can be viewed only on an enabled entity whose calibration
            // mode is not NOTCALIB.
            b_viewcalib.setEnabled(model.isEnabled() && (model.getCalibMode()!= HSLCalibMode.NOTCALIB));
            v_autoCalib.setText(model.getAutoCalib() != null ? GlobalResources.getLocalString(model.getAutoCalib().booleanValue() ? "COHSLView.AutoCalib.Yes" : "COHSLView.AutoCalib.No" ): "");
            // Must run before setEnableComponenets, which copies b_calib's enablement into the
            // bandwidth-restore button.
            getButtonsData(model);

            if (model.getMetaLightNE().isSupported(SupportItem.HSL_LONG_DESCRIPTION))
            {
                String longDesc = model.getLongDesc();
                v_longdesc.setText(longDesc);
                if ((longDesc!=null)&& (!longDesc.equals("")))
                {
                    // The tooltip breaks the description every 60 characters. For 130 characters,
                    // length is 2: the loop emits characters 0-59 and 60-119 with breaks, and the
                    // remaining 10 follow. A description shorter than 60 characters is used whole.
                    int length=longDesc.length()/60;
                    String toolTip = "<HTML><BODY><FONT FACE='Arial' SIZE=-1>&nbsp;&nbsp;";
                    int i=0,j=0;
                    if (length==0)
                    {
                        toolTip +=longDesc.substring(i,longDesc.length());
                    }
                    else
                    {
                        for (j=0;j<length;j++)
                        {
                            toolTip+=longDesc.substring(i,i+60);
                            toolTip +="&nbsp;&nbsp;<BR>&nbsp;&nbsp;"; //new line for every 60 chars
                            i+=60;
                        }
                        toolTip +=longDesc.substring(i,longDesc.length());
                    }
                    toolTip += "&nbsp;&nbsp;</FONT></BODY></HTML>";
                    v_longdesc.setToolTipText(toolTip);
                }
            }

            // Order matters here. setEnableComponenets overrides button states set by
            // getButtonsData, and getTopologtTestData reads the test button state set earlier in
            // this method.
            setRestoreBwTHValues(model);
            setEnableComponenets();
            getTopologtTestData(model,repeaterAvailable);

            if (model.getRepeater()!=null && model.getAllowErates()!=null &&  model.getRepeater().equals(BoolYN.YES) && model.getAllowErates().equals(BoolYN.YES))
            {
            }

            if (model.getMetaLightNE().isSupported(SupportItem.HSL_LLCFTRGTH))
            {
             if (model.getLlcftrgth()!=null)
             {
                 // Same display rule as low bandwidth: positive values use the kbps pattern, zero
                 // or negative show Unlimited, and null clears the field.
                 tf_llcfTrght.setText((model.getLlcftrgth().intValue() > 0)? MessageFormat.format (GlobalResources.getLocalString("COHSLView.Kbps"), new Integer(model.getLlcftrgth().intValue())) : GlobalResources.getLocalString("COHSLView.Unlimited"));
             }
             else
                 tf_llcfTrght.setText("");
            }

            String cpeVendor = model.getCpeVendor();
            if (cpeVendor != null)
            {
                // A vendor string starting with "ATNW" is shown with the localized Dalmetro name. A
                // null vendor leaves the previous text.
                if (cpeVendor.toString().startsWith("ATNW"))
                {
                    v_vendor.setText(GlobalResources.getLocalString("COHSLView.Vendor.Dalmetro"));
                }
                else
                {
                    v_vendor.setText(cpeVendor);
                }
            }
            // Runs last, so DMT values and the clearing of DMT fields for disabled entities take
            // effect after all other updates.
            setDMTFields();
    }      
        /**
         * Joins the localized texts of the model's status list with commas and returns that string
         * for setLinkStateField. It also builds the operational status text and writes it to
         * v_linkstate. WAITPEER and NOPEER use CPE-specific texts, and null entries are skipped.
         * For example, [WAITPEER, null, X] gives "<hunt text>,<X text>" after the trailing comma
         * is removed.
         */
        private String setStatusFields(COHSLModel model)
        {
            List<HSLStatus> statusList = model.getStatusList();
            StringBuilder statusBuild  = new StringBuilder();
            for (HSLStatus status : statusList)
            {
                if (status == HSLStatus.WAITPEER)
                {
                    statusBuild.append(GlobalResources.getLocalString("COHSLView.LinkStateCPE.HUNT"));
                    statusBuild.append(",");
                }
                else if (status == HSLStatus.NOPEER)
                {
                    statusBuild.append(GlobalResources.getLocalString("COHSLView.LinkStateCPE.NOPEER"));
                    statusBuild.append(",");
                }
                else if (status != null)
                {
                    statusBuild.append(GlobalResources.getLocalString(status));
                    statusBuild.append(",");
                }
            }
            String info_status = statusBuild.toString();
            if (info_status.endsWith(","))
            {
                info_status = info_status.substring(0,info_status.length()-1);
            }

            HSLOperationStatus hslOperationalStatus = model.getOperationalStatus();
            String op_status = GlobalResources.getLocalString(hslOperationalStatus);
            // A RCVRY status replaces the operational status text with the localized RCVRY
            // secondary-state text.
            if (HSLStatus.RCVRY.equals(model.getStatus()))
            {
                op_status = GlobalResources.getLocalString(HSLSecondaryState.RCVRY);
            }	
              
            // The DRB level text is the level's own string, except level H, which uses a separate
            // localized key. It stays empty when no level is set, which later selects the non-DRB
            // up formats.
            CPEDRBLevel drbLevel = model.getCPEDRBLevel();
            String drbStr = "";
            if (drbLevel != null) 
            {
                drbStr = drbLevel.toString();
                if (DRBLevel.H.equals(drbLevel))
                {
                    drbStr = GlobalResources.getLocalString("com.belreNex.mlenum.DRBLevel.H_BP");
                 }
              }

        // On a planning fault, a DOWN link shows the status with the planning-fault text, plus the
        // restore text while a bandwidth restore runs. Other states add peer or fault details to
        // the status.
        if (model.isPlanningFault())
        {
            if (hslOperationalStatus.equals(HSLOperationStatus.DOWN))
            {    
                if (model.isBwRestore())
                {
                    v_linkstate.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format"),
                            op_status, GlobalResources.getLocalString("COHSLView.PlanningFault"))
                            + " , " + GlobalResources.getLocalString("COHSLView.StartBwRestore"));
                }
                else
                {
              v_linkstate.setText(MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format"),
                            op_status , GlobalResources.getLocalString("COHSLView.PlanningFault")));
                 }
            }
           else
           {
                String cpeTid = model.getCpeTid();
                String peerHslAid = model.getPeerHslAid();

                // A null TID or AID is not equal to the empty string, so it still takes the peer
                // branch. Only an empty string selects the fault format.
                if (!"".equals(cpeTid) && !"".equals(peerHslAid))
                {
                   op_status = op_status
                            + ", "
                            + MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.Peer"),
                            info_status, model.getCpeTid(), model.getPeerHslAid());
                }
                else
                {
                    op_status = op_status
                            + ", "
                            + MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format"),
                            op_status , GlobalResources.getLocalString("COHSLView.PlanningFault"));
                }
             if (model.isBwRestore())
             {
              v_linkstate.setText(op_status + " , " + GlobalResources.getLocalString("COHSLView.StartBwRestore"));
             }
             else
             {
               v_linkstate.setText(op_status);
             }
                v_linkstate.setToolTipText(v_linkstate.getText());
           }
        }
        else
        {
            // Bandwidth details are added only for an enabled link that is UP. DMT shows
            // downstream and upstream availability, 7.3.0 and up with a DRB level shows bandwidth
            // and DRB, and other cases show bandwidth only. The peer variants also show the CPE
            // TID.
            if (model.isEnabled() && HSLOperationStatus.UP.equals(hslOperationalStatus))
            {
                String cpeTid = model.getCpeTid();
                String peerHslAid = model.getPeerHslAid();

                if (!"".equals(cpeTid) && !"".equals(peerHslAid))
                {
                    if (model.isDMTOn())
                    {
                        op_status = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.Peer.up.DMT"),
                                op_status, model.getDSBWAvailable(), model.getUSBWAvailable(), cpeTid);
                    }
                    else if (model.getIProductSupport().isTl1VerSupport_7_3_0andUp() && !drbStr.isEmpty())
                    {
                        op_status = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.Peer.up_7_3"),
                                op_status, model.getBWAvailable(), drbStr, cpeTid);
                    }
                    else
                    {
                        op_status = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.Peer.up"),
                                op_status, model.getBWAvailable(), cpeTid);
                    }
                }
               else
               {
                  if (model.isDMTOn())
                  {
                     op_status = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.up.DMT"),
                        op_status , model.getDSBWAvailable(), model.getUSBWAvailable());
                  }
                  else if (model.getIProductSupport().isTl1VerSupport_7_3_0andUp() && !drbStr.isEmpty())
                  {
                      op_status = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.up_7_3"),
                       op_status , model.getBWAvailable(), drbStr);
                  }
                  else
                  {
                      op_status = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format.up"),
                         op_status , model.getBWAvailable());
                  }
              }
            }
            // Outside a planning fault, every state ends with the restore text while a bandwidth
            // restore runs. The tooltip repeats the full label, so long text can still be read.
            if (model.isBwRestore())
            {
                v_linkstate.setText(op_status +" , " + GlobalResources.getLocalString("COHSLView.StartBwRestore"));
            }
            else
            {
                v_linkstate.setText(op_status);
            }
            v_linkstate.setToolTipText(v_linkstate.getText());
        }
            return info_status;
        }

        /**
         * Fills the last-restart, restore threshold, restore date and second threshold rows and
         * sets the restore button text. Each row depends on its own SupportItem. When RESTORE_BW
         * is not supported, all three restore values are cleared first.
         */
        private void setRestoreBwTHValues(COHSLModel model)
        {
            Date lastBwRestart = model.getLastBWRstRstart();
            // A null date shows the NeverStarted text; otherwise the StartAt pattern is filled
            // with the localized date.
            if (lastBwRestart!=null)
            {
               v_lastBWRstRstart.setText(MessageFormat.format(
                                GlobalResources.getLocalString("COHSLView.Label.StartAt"),
                                GlobalResources.getLocalString(lastBwRestart)));
            }
            else
            {
               v_lastBWRstRstart.setText(GlobalResources.getLocalString("COHSLView.Label.NeverStarted"));
            }
            // Restore BW TH support
            if (model.getMetaLightNE().isSupported(SupportItem.RESTORE_BW))
            {

                Integer restoreBWTh = model.getRestoreBwTh();

                // For a positive threshold, 999999 shows the NoTrigger text and any other value
                // fills the threshold pattern, for example 200. Zero and null clear both rows
                // here, and zero is handled again below.
                if (restoreBWTh!=null && restoreBWTh.intValue() > 0)
                {
                    if (restoreBWTh.intValue()==999999)
                    {
                        v_restoreBwTh.setText(GlobalResources.getLocalString("COHSLView.RestoreBwTh.Label.NoTrigger"));
                    }
                    else
                    {
                        v_restoreBwTh.setText(MessageFormat.format(
                                GlobalResources.getLocalString("COHSLView.RestoreBwTh.Label"),restoreBWTh));
                    }

                    // Restore BW Date support
                    String restoreBwDay = model.getRestoreBwDay();

                    if (restoreBwDay!=null && model.getRestoreBwTime()!=null)
                    {
                        // Day and time both equal to ANY (case-insensitive) show the Immediately
                        // text. Otherwise the day (EveryDay for ANY, else the DST day name) and
                        // the time are joined with " , ".
                        if (restoreBwDay.equalsIgnoreCase(AIDPrefix.ANY.toString()) &&
                                model.getRestoreBwTime().equalsIgnoreCase(AIDPrefix.ANY.toString()))
                        {
                            v_restoreBwDate.setText(
                                    GlobalResources.getLocalString("COHSLView.RestoreBwDate.Immediately"));
                        }
                        else
                        {
                            String dayTemp = "";

                            if (restoreBwDay.equalsIgnoreCase(AIDPrefix.ANY.toString()))
                            {
                                dayTemp = GlobalResources.getLocalString("COHSLView.RestoreBwDay.EveryDay");
                            }
                            else
                            {
                                DSTDay dstDay = model.getDSTRestoreBwDay();

                                if (dstDay!=null) dayTemp = dstDay.toString();
                            }

                            String timeTemp = "";

                            if (model.getRestoreBwTime().equalsIgnoreCase(AIDPrefix.ANY.toString()))
                            {
                                timeTemp = GlobalResources.getLocalString("COHSLView.RestoreBwTime.Unspecific");
                            }
                            else
                            {
                                // The time is split on '-' and the first two tokens are joined
                                // with ':', so "08-30" becomes "08:30". With fewer than two tokens
                                // the time part stays empty.
                                Tokenizer strToken = new Tokenizer(model.getRestoreBwTime(),"-");

                                if (strToken.countTokens()>1)
                                {
                                    timeTemp = strToken.getTokenAt(0);
                                    timeTemp = timeTemp + ":";
                                    timeTemp = timeTemp + strToken.getTokenAt(1);
                                }
                            }

                            v_restoreBwDate.setText(dayTemp + " , " + timeTemp);
                        }
                    }
                    else
                    {
                        v_restoreBwDate.setText("");
                    }
                }
                else
                {
                    v_restoreBwDate.setText("");
                    v_restoreBwTh.setText("");
                }

                // A zero threshold shows Unlimited. The date row shows Unlimited only when both
                // time and day are ANY; otherwise it keeps the empty text set above.
                if (restoreBWTh!=null && restoreBWTh.intValue() == 0)
                {
                    v_restoreBwTh.setText(GlobalResources.getLocalString("COHSLView.Unlimited"));

                    if (model.getRestoreBwTime()!=null &&
                            model.getRestoreBwTime().equalsIgnoreCase(AIDPrefix.ANY.toString()) &&
                            model.getRestoreBwDay() !=null &&
                            model.getRestoreBwDay().equalsIgnoreCase(AIDPrefix.ANY.toString()))
                    {
                        v_restoreBwDate.setText(GlobalResources.getLocalString("COHSLView.Unlimited"));
                    }
                }
            }
            else
            {
                v_restoreBwDate.setText("");
                v_restoreBwTh.setText("");
                v_restoreBwTh2.setText("");
            }

            // Restore BW TH2 support
            if (model.getMetaLightNE().isSupported(SupportItem.RESTOREBWTH2))
            {
            // For the second threshold, a positive value follows the same 999999/pattern rule as
            // the first. Zero or negative shows Unlimited, and null clears the row.
            Integer restorebwTh2 = model.getRestoreBwTh2();
            if (restorebwTh2!=null)
            {
                    if (restorebwTh2.intValue() > 0)
                {
                        if (restorebwTh2.intValue()==999999)
                        {
                            v_restoreBwTh2.setText(GlobalResources.getLocalString("COHSLView.RestoreBwTh.Label.NoTrigger"));
                        }
                        else
                        {
                            v_restoreBwTh2.setText(MessageFormat.format(
                                    GlobalResources.getLocalString("COHSLView.RestoreBwTh.Label"),restorebwTh2));
                        }
                }
                    else
                {
                        v_restoreBwTh2.setText(GlobalResources.getLocalString("COHSLView.Unlimited"));
                }
            }
            else
            {
                    v_restoreBwTh2.setText("");
            }
            }
           // Button_StartStop BW Restore
            if (model.isBwRestore())
            {
                b_bwRestore.setText(GlobalResources.getLocalString("COHSLView.Button.BwRestore.Stop"));
            }
            else
            {
               b_bwRestore.setText(GlobalResources.getLocalString("COHSLView.Button.BwRestore.Start"));
            }
        }
        
        /**
         * Fills the DMT template, CO-found, DPBO, threshold, BBA, multi-mode and quarantine fields
         * when the model supports DMT, and does nothing otherwise. It reads the inherited model
         * field and is the last step of refreshFromModel.
         */
        private void setDMTFields()
        {
        COHSLModel model = (COHSLModel) this.model;
            if (model.isSupported(SupportItem.DMT))
            {
                //Set Template Id
                tf_DmtTemplateId.setText(model.getDMTTemplateId());
                
                //Set Data for: Template ID, COFound, DPBO esel, DPBO profile, Low BW TH DS
                COFound coFound = model.getDMTCOFound();               
                String boundingLabel = new String(GlobalResources.getLocalString("COHSLView.Label.bonding"));
                StringBuilder strBuildCoFound = new StringBuilder();
                // ML gives the ML value followed by the bonding label and Yes. SINGLEPAIR gives
                // the localized non-ML text, the bonding label and the value. EFMBOND gives the
                // non-ML text, the bonding label and Yes. Null and other values leave the builder
                // empty.
                if (coFound == null)  // COFound Field is null
                {
                    tf_DmtCoFound.setText("");
                }
                else if (COFound.ML.equals(coFound))
                  {
                    strBuildCoFound.append(coFound);
                    strBuildCoFound.append(",  ");
                    strBuildCoFound.append(boundingLabel);
                    strBuildCoFound.append(" ");
                    strBuildCoFound.append(GlobalResources.getLocalString("GeneralState.Yes"));
                  }
                else if (COFound.SINGLEPAIR.equals(coFound) || COFound.EFMBOND.equals(coFound))
                {
                    strBuildCoFound.append(GlobalResources.getLocalString("com.belreNex.mlenum.COFound.NoneDalmetro"));
                    if (COFound.SINGLEPAIR.equals(coFound))
                    {
                        strBuildCoFound.append(",  ");
                        strBuildCoFound.append(boundingLabel);
                        strBuildCoFound.append(" ");
                        strBuildCoFound.append(coFound);                     
                    }
                    else if (COFound.EFMBOND.equals(coFound))
                    {
                        strBuildCoFound.append(",  ");
                        strBuildCoFound.append(boundingLabel);
                        strBuildCoFound.append(" ");
                        strBuildCoFound.append(GlobalResources.getLocalString("GeneralState.Yes"));
                    }
                }
                else
                {
                      tf_DmtCoFound.setText("");
                }   
                  // The builder's text is written in every case, so for null and other values the
                  // field ends up empty, the same as the earlier setText("").
                  tf_DmtCoFound.setText(strBuildCoFound.toString());

                // Same mapping as in setDmtFieldsSupport: null gives empty, zero gives
                // NotAvailable, and other values are shown as a number.
                Integer dpboEsel = model.getDpboEsel();
                if (dpboEsel!=null)
                {
                    if(dpboEsel.intValue() !=0)
                    {
                        tf_DpboEsel.setValue(dpboEsel);
                    }
                    else
                    {
                        tf_DpboEsel.setText(GlobalResources.getLocalString("GeneralState.NotAvailable"));
                    }
                }
                else
                {
                    tf_DpboEsel.setText("");
                }
                
                  tf_DpboProfile.setText(model.getDpboProfile() == null ? "":model.getDpboProfile()); 
                  
                Integer lowBwDs = model.getLowBWThDS();
                // Null or zero thresholds show the localized NONE text; otherwise the number is
                // shown in kbps. For example, 0 shows NONE and 256 shows 256.
                if (lowBwDs!=null && lowBwDs.intValue() != 0) 
                {
                    tf_lowBwThDS.setValue(lowBwDs);                   
                }
                else 
                {
                      tf_lowBwThDS.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                }
                
                Integer lowBwUs = model.getLowBWThUS();         
                if (lowBwUs!=null && lowBwUs.intValue() != 0) 
                {
                    tf_lowBwThUS.setValue(lowBwUs);                      
                }
                else 
                {
                      tf_lowBwThUS.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                }
                BoolYN bbaState = model.getBBAState();      
                if ( bbaState == null)
                {
                      tf_DmtBBA.setText("");
                }
                else
                {
                      tf_DmtBBA.setText(GlobalResources.getLocalString(bbaState));
                }
                
                // For a disabled entity the thresholds, multi-mode and quarantine fields are
                // cleared, replacing the NONE text or values written just above.
                if (!model.isEnabled())
                {
                    tf_LowBwThMultiMode.setText(""); 
                    tf_lowBwThUS.setText("");
                    tf_lowBwThDS.setText("");
                    textFieldQuarentine.setText("");
                   
                }
                else
                {
                    tf_LowBwThMultiMode.setText(model.isLowBwThFromMM()?
                                        GlobalResources.getLocalString("COHSLView.state.enabled"):                                      
                                        GlobalResources.getLocalString("COHSLView.state.disabled"));
                    
                     // A null quarantine flag clears the field; otherwise YES shows the localized
                     // Yes and any other value shows No.
                     BoolYN quarantine= model.getQuarantineEnable(); 
                      if (quarantine!=null)
                        textFieldQuarentine.setText(quarantine==BoolYN.YES?GlobalResources.getLocalString("GeneralState.Yes"): GlobalResources.getLocalString("GeneralState.No"));
                      else
                          textFieldQuarentine.setText("");
                     }
        
                }
       
            
        }

        /**
         * Builds the link description from the DMT template text, the failed-calibration states
         * and either the calibration filter or the status list text from setStatusFields. It then
         * removes a leading or trailing comma and sets a tooltip. Versions before 7.0 skip the
         * template prefix join and the failed states.
         */
        private void setLinkStateField(String info_status)
        {
            COHSLModel model = (COHSLModel)this.model;
            StringBuilder strBuilder = new StringBuilder();
            
            if (model.isDMTOn())
           {
               // A non-empty template value is added first, followed by a comma, for DMT entities.
               String tempFd =model.getTemplateFd();
               if (tempFd != null && !"".equals(tempFd))
               {
                strBuilder.append(model.getTemplateFd());
                strBuilder.append(",");
               }
           }
            
            if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp())
            {
                // Failed-calibration states are joined with commas. If anything was collected so
                // far, one more comma is added before the next part.
                HSLSecondaryState[] hslSSTArray = model.getCalibrateFailed();
                if (hslSSTArray != null)
                {
                    for (int i=0;i<hslSSTArray.length;i++)
                    {
                        strBuilder.append(GlobalResources.getLocalString(hslSSTArray[i]));
                        if (i != hslSSTArray.length-1)
                    {
                            strBuilder.append(",");
                    }
                    }
                }
                if (!strBuilder.toString().isEmpty())
                {
                    strBuilder.append(",");
                }
        // Because && binds tighter than ||, IDLE calibration mode alone selects the calibration
        // filter text. CALIBRATING needs progress plus non-null percent, filter and count.
        if ((model.getCalibMode()== HSLCalibMode.CALIBRATING && model.isInProgress())&&(model.percentDone()!=null &&model.getCalibFlt()!=null && model.getCalibCount()!=null )|| (model.getCalibMode()== HSLCalibMode.IDLE))
        {
                    strBuilder.append(GlobalResources.getLocalString(model.getCalibFlt()));
        }	
                else if (model.getStatus()!=HSLStatus.CALIB && model.getStatus()!=HSLStatus.PLANFLT) 
                {
                   strBuilder.append(info_status);
               }
                else
                {
                    // while calibrating or on planning fault the status is not shown as link description
                    v_linkdesc.setText("");
                    strBuilder.append("");
        	}
                v_linkdesc.setText(strBuilder.toString());
            }
            else
            {
                // Before 7.0, the filter text is used only while calibrating in progress with all
                // three values present. There is no IDLE case.
                if ((model.getCalibMode()== HSLCalibMode.CALIBRATING && model.isInProgress() && model.percentDone()!=null && model.getCalibFlt()!=null && model.getCalibCount()!=null ))
                {
                    v_linkdesc.setText(GlobalResources.getLocalString(model.getCalibFlt()));
        }	
                else if (model.getStatus()!=HSLStatus.CALIB && model.getStatus()!=HSLStatus.PLANFLT) 
                {
                v_linkdesc.setText(info_status);
        }
                else
                {
                    v_linkdesc.setText("");
            }	
        }

                // The leading and trailing comma checks both look at the text as it was before
                // either change. For example, "fd," becomes "fd".
                String tempDesc=v_linkdesc.getText();
                   if (tempDesc.startsWith(","))
                   {
                    v_linkdesc.setText(tempDesc.replaceFirst(",", ""));
                   }
                   if (tempDesc.endsWith(","))
                   {
                    int lastIndex=tempDesc.lastIndexOf(",");
                    v_linkdesc.setText(tempDesc.substring(0, lastIndex));
                   }
        // A blank or single-space description gets a null tooltip, so no empty tooltip appears.
        v_linkdesc.setToolTipText(!(" ").equals(v_linkdesc.getText()) && !"".equals(v_linkdesc.getText())? v_linkdesc.getText() : null );
        }

        /**
         * Writes the calibration row only for an enabled entity whose site is STU_C, and clears it
         * otherwise. The localized calibration mode text is used as a MessageFormat pattern, with
         * the bandwidth inserted as its argument. The result is then wrapped in the calibrated or
         * calibrating pattern, or followed by ", at " and the date.
         */
        private void setCalibModeField()
        {           
           COHSLModel model = (COHSLModel)this.model;
           String calib_statusMode = GlobalResources.getLocalString(model.getCalibMode());  
           if (model.isEnabled() && model.getSite().equals(Site.STU_C))
           {
               Object calibDate = model.getCalibDate();
               calibDate = GlobalResources.getLocalString(model.getCalibDate());
               String calibStatus = "";
               if (model.getCalibMode() == HSLCalibMode.CALIBRATED && calibDate!= null)
               {
                   if (model.isDMTOn())
                   {
                       if (model.getIProductSupport().isTl1VerSupport_7_1_4andUp())
                       {
                           // From version 7.1.4 on, a calibrated DMT link replaces every "to" in
                           // the mode text with "at" and fills it with the date instead of a
                           // bandwidth.
                           calib_statusMode = calib_statusMode.replaceAll("to", "at");
                           calibStatus = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLCalbMode.DMT.CalibratedFormat"),
                                   MessageFormat.format (calib_statusMode, calibDate));
                       }
                       else
                       {
                           calibStatus = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLCalbMode.CalibratedFormat"),
                               MessageFormat.format (calib_statusMode,MessageFormat.format(GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format.DMT"),model.getDSBWCalibration(), model.getUSBWCalibration())),calibDate);
                       }
                   }
                   else
                   {
                       calibStatus = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLCalbMode.CalibratedFormat"),
                               MessageFormat.format (calib_statusMode,MessageFormat.format(GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"),model.getBWCalibration())),calibDate);
                   }
               }
               else if ((model.getCalibMode() ==  HSLCalibMode.CALIBRATING && model.isInProgress() && model.percentDone()!=null))
               {
                   String calibFltCount;
                   // The retry text needs both the count and the filter; otherwise it is empty.
                   if (model.getCalibCount()!=null && model.getCalibFlt()!=null)
                   {
                       calibFltCount = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Retry"),model.getCalibCount());
                   }
                   else
                   {
                       calibFltCount = "";
                   }
                   if (model.isDMTOn())
                   {
                       Integer dsBw = 0;
                       Integer usBw = 0;
                       // While calibrating, DMT bandwidth comes from total available downstream
                       // and upstream from version 7.1.4 on, and from the calibration values on
                       // older versions.
                       if (model.getIProductSupport().isTl1VerSupport_7_1_4andUp())
                       {
                           dsBw = model.getBwTotalAvailDS();
                           usBw = model.getBwTotalAvailUS();
                       }
                       else
                       {
                           dsBw = model.getDSBWCalibration();
                           usBw = model.getUSBWCalibration();
                       }
                       calibStatus = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Calibrating")
                               ,MessageFormat.format (calib_statusMode,MessageFormat.format(GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format.DMT"),dsBw, usBw)), "", calibFltCount);                  
                   }
                   else
                   {
                       calibStatus = MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Calibrating")
                       ,MessageFormat.format (calib_statusMode,MessageFormat.format(GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"),model.getBWCalibration())),"",calibFltCount);
                   }
               }
               else if (model.isDMTOn())
               {
                   // In other modes the row is filled only when both calibration values are
                   // present, or the single value for non-DMT. It stays empty otherwise.
                   if (model.getDSBWCalibration()!= null && model.getUSBWCalibration()!= null)
                   {
                       calibStatus = MessageFormat.format (calib_statusMode
                       ,MessageFormat.format(GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format.DMT"),model.getDSBWCalibration(), model.getUSBWCalibration()));
                       if (calibDate!=null)
                       {
                           calibStatus+=", at "+calibDate;
                       }
                   }
               }
               else
               {

                   if (model.getBWCalibration()!= null)
                   {
                       calibStatus = MessageFormat.format (calib_statusMode
                       ,MessageFormat.format(GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"),model.getBWCalibration()));
                       if (calibDate!=null)
                       {
                           calibStatus+=", at "+calibDate;
                       }
                   }
               }
               v_calibmode.setText( calibStatus);
           }
           else
           {
               v_calibmode.setText("");
           }
        }

        /**
         * Decides whether the topology test button is enabled and what it does when clicked. An
         * MLU16 model and missing TOPOLOGY_TEST support disable it. Otherwise the earlier
         * enablement is kept only while the test file exists. The button then gets an error
         * message key or the test dialog, depending on repeater data.
         */
        private void getTopologtTestData(COHSLModel model, BoolYN repeaterAvailable)
        {
            if (model.getMetaLightNE().isSupported(SupportItem.TOPOLOGY_TEST))
            {
                if (model.isMLU16())
                {
                    b_test.setEnabled(false);
                }
                else
                {
                    b_test.setEnabled(b_test.isEnabled() && isTopologyTestSupport());
                }
            }
            else
            {
                b_test.setEnabled(false);
            }

            if (model.getMetaLightNE().isSupported(SupportItem.TOPOLOGY_TEST))
            {
                boolean isTestDialogOpen = true;
                boolean isModel62xi = false;
                
               // With CO-fed repeaters, only a CO entity with a repeater can open the test. A 62xi
               // model gets its own message key, and other models need a repeater type other than
               // NO. A CPE, or a CO without a repeater, gets the general error message.
               if (model.getMetaLightNE().isSupported(SupportItem.CO_FED_REPEATERS))
                {
                     if (model.isCo())
                     {
                         if (repeaterAvailable!=null && repeaterAvailable.booleanValue())
                         {
                             if (model.getMetaLightNE().getIProductSupport().isModel62xi())
                             {
                                 isModel62xi = true;
                             }
                             else
                             {
                                isTestDialogOpen = !model.getCofedrepn().equals(COfedRepeatersType.NO);
                             }
                         }
                         else
                         {isTestDialogOpen = false;}
                     }
                     else
                      {    isTestDialogOpen = false;}
                }

                else
                {
                  // Without CO-fed repeater support, a CO entity needs a non-null true repeater
                  // flag, and a CPE always gets the error message.
                  if (model.isCo())
                  {
                        if (repeaterAvailable==null || !repeaterAvailable.booleanValue())
                        {isTestDialogOpen = false;}
                  }
                  else 
                  {isTestDialogOpen = false;}
                }

                if (!isTestDialogOpen)
                {
                      b_test.setErrorMessage("COHSLView.ErrorMsg");                   
                }
                else if (isModel62xi)
                {
                    b_test.setErrorMessage("COHSLView.ErrorMsgModel62xi");
                }
                else
                {
                       b_test.setDialogToInvoke(TopologyTestDialogContent.class);
                }
            }
        }

        /**
         * Sets button states and commands from the model. Calibration needs an editable model,
         * more than zero lines and a non-CPE entity, and cancel and bandwidth restore copy that
         * state. Auto calibration then disables cancel. The force-calibration button is shown only
         * when five conditions hold together.
         */
        private void getButtonsData(COHSLModel model)
        {
       b_calib.setEnabled(model.isEditable() && model.getLines() != null && model.getLines().intValue() > 0 && !model.isCpe());
       b_cancelCalib.setEnabled(b_calib.isEnabled());
        b_bwRestore.setEnabled(b_calib.isEnabled());

       if (b_ctc.isEnabled()) {b_ctc.setEnabled(model.isCTCEnabled());}

      // Gives the prefix navigate:attached: or navigate:peer:, to which the target model class
      // name is appended.
      String navigate = "navigate:" + (model.getMetaLightNE().isAttached()?"attached":"peer") + ":";       

      b_conns.setActionCommand(navigate + ConnectionsModel.class.getName() + ":" + model.getAid().toString());
            b_ctc.setActionCommand(navigate  + SystemModel.class.getName());
      // The same button stops calibration while one is in progress and opens diagnostics
      // otherwise.
      if (model.isInProgress())
      {
          b_cancelCalib.setText(GlobalResources.getLocalString("COHSLView.Button.StopCalib"));
      }
      else
      {
          b_cancelCalib.setText(GlobalResources.getLocalString("COHSLView.Button.Diag"));
      }
      //set force calib
            b_startCalib.setVisible(false);
      // Force calibration needs a CO entity, support 3, HSL up, a pending calibration and a
      // NOTENOUGHLINES status.
      if (model.isCo() && b_startCalib.getSupportType() == 3 && model.isHSLUp() && model.isCalibPend() && model.getStatus()!=null && model.getStatus().equals(HSLStatus.NOTENOUGHLINES) )
      {
            b_startCalib.setVisible(true);
      }

      if (model.getAutoCalib()!= null && model.getAutoCalib().booleanValue())
            {
            b_cancelCalib.setEnabled(false);
            }
            else
        {
                b_cancelCalib.setEnabled(b_calib.isEnabled() && !model.isCpe());
            }
      // A 999999 bandwidth target passes BEST_EFFORT as the dialog argument. Other targets set
      // only the dialog, so an earlier argument may remain.
      if (model.getBWTarget()!=null && model.getBWTarget()==999999 )
     {
      b_startCalib.setDialogToInvoke( ForceInitHSLDialogContent.class );
      b_startCalib.setArgs("BEST_EFFORT");
     }
     else
     {
     b_startCalib.setDialogToInvoke( ForceInitHSLDialogContent.class );
     }     
        }
        
        /**
         * Scans the combo items in order, comparing each item's equals with the value. It returns
         * false for an empty combo, and each item must be non-null.
         */
        public boolean comboContainsValue( JComboBox combo, Object value )
    {
        for( int i=0; i < combo.getItemCount(); i++ )
        {
            if( combo.getItemAt( i ).equals( value ) ){return true;}
        }

        return false;
    }
 
        /**
         * Applies CPE/CO rules after getButtonsData. A CPE has all calibration and restore buttons
         * disabled, and the alarms panel is enabled only for CO. The last line copies the final
         * b_calib state into the restore button again.
         */
        private void setEnableComponenets()
        {
        COHSLModel model = (COHSLModel) getModel();
          boolean isCo = model.isCo();
          boolean isCpe = model.isCpe();
          if (isCpe)
          {
              b_cancelCalib.setEnabled(false);
              b_calib.setEnabled(false);
              b_startCalib.setEnabled(false);
              b_viewcalib.setEnabled(false);
                b_bwRestore.setEnabled(false);
          }

          handleProgress();
          p_Alm.doEnable( isCo );
          
          // This enables force calibration for a CO entity even when getButtonsData left other
          // buttons disabled. Its visibility is still controlled separately.
          b_startCalib.setEnabled(isCo);

          l_requiredBW.setEnabled(isCo);
          v_requiredBW.setEnabled(isCo);
          l_allocatedBW.setEnabled(isCo);
          v_allocatedBW.setEnabled( isCo );                
          b_bwRestore.setEnabled(b_calib.isEnabled());
        }

        /**
         * A CPE never shows progress. Otherwise the bar is visible on an enabled entity while
         * calibration runs with a known percentage, or while calibration is pending, in which case
         * it shows 0.
         */
        private void handleProgress()
        {
           COHSLModel model = (COHSLModel)this.getModel();
           
           if (model.isCpe()){
            calib_progress.setVisible(false);
            return;
           }

            calib_progress.setVisible( model.isEnabled() && (( model.isInProgress() && model.percentDone()!=null ) || model.isCalibPend()));
            if (model.isEnabled() && model.isInProgress() && model.percentDone()!=null)
            {
                calib_progress.setProgressValue( model.percentDone().intValue());
            }
            else if (model.isCalibPend())
            {
                calib_progress.setProgressValue( 0 );
            }
        }

        /**
         * Only lasts until the next refresh, because getButtonsData sets b_calib again from the
         * model.
         */
        public void setCalibButtonEnabled(boolean b)
        {
        b_calib.setEnabled(b);
        }

	/**
	 * Builds the whole layout. The main panel stacks the config group at row 0, config buttons at
	 * row 2, alarms at rows 3-4, details at row 5, calibration buttons at row 6 and detail buttons
	 * at row 7. Inside details, progress and force calibration sit in column 3. The last-restart
	 * and template-id rows both use row 3.
	 */
	private void jbInit () throws Exception
	{
		GroupPanel p_config               = new GroupPanel();
		GroupPanel p_details              = new GroupPanel();
		JPanel p_configLeft               = new JPanel();
		JPanel p_configRight              = new JPanel();
		JPanel p_details_buttons_calib    = new JPanel();
		JPanel p_details_buttons_details = new JPanel();
		JPanel p_config_left              = new JPanel();
		JPanel p_config_right             = new JPanel();
		JPanel p_config_buttons           = new JPanel();
		FieldLabel l_site                  = new FieldLabel();
		FieldLabel l_linkdesc = new FieldLabel();
		GridBagLayout gridBagLayout5      = new GridBagLayout();
		GridBagLayout gridBagLayout6      = new GridBagLayout();
		FlowLayout alarmButtonsLayout     = new FlowLayout(FlowLayout.RIGHT,3,0);
		FieldLabel l_calibmode = new FieldLabel();
		FlowLayout flowLayout1            = new FlowLayout();
		FlowLayout flowLayout2            = new FlowLayout();
                // The bar maximum is fixed at 90 here, and handleProgress passes percentDone
                // values in unchanged.
                calib_progress.getProgressBar().setMaximum(90);
		setLayout( new GridBagLayout());
		p_details.setLayout( new GridBagLayout());
		p_Alm     = super.getAlaramsPanel();
                
		b_conns.setText( GlobalResources.getLocalString( "COHSLView.Title.Calibration"));
		b_hslstat.setText( GlobalResources.getLocalString( "EthernetPortListView.Button.HSLEthStat"));
		// Negative top and bottom insets make the Ethernet statistics button shorter than a
		// default button.
		b_hslstat.setMargin(  new Insets( -2, 2, -1, 2));
		b_ctc.setText( GlobalResources.getLocalString( "COHSLView.Link.CTC"));
		b_calib.setText( GlobalResources.getLocalString( "COHSLView.Button.Calib"));
                b_startCalib.setText( GlobalResources.getLocalString( "COHSLView.Button.ForceCalib" ));
                b_startCalib.setMargin(  new Insets( 1, 1, 1, 1));
		b_viewcalib.setText( GlobalResources.getLocalString( "COHSLView.Button.CalibView"));
		b_config.setText(  GlobalResources.getLocalString( "COHSLView.Button.Config"));
		b_pmconfig.setText( GlobalResources.getLocalString( "COHSLView.Button.PMConfig"));
                b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString( "COHSLView.Button.ViewPMConfig"));
		b_pminit.setText( GlobalResources.getLocalString( "COHSLView.Button.PMInit"));
		b_pmview.setText( GlobalResources.getLocalString( "COHSLView.Button.PMView"));
		b_cancelCalib.setText( GlobalResources.getLocalString( "COHSLView.Button.Diag"));
		b_calib.setText( GlobalResources.getLocalString( "COHSLView.Button.Calib"));
		b_mlplist.setText( GlobalResources.getLocalString( "COHSLView.Button.MLPList"));
		b_replist.setText( GlobalResources.getLocalString( "COHSLView.Button.RepList"));
		b_details.setText( GlobalResources.getLocalString( "COHSLView.Button.Details"));
		b_test.setText( GlobalResources.getLocalString( "COHSLView.Button.Test"));
		linkTemlplates.setText(GlobalResources.getLocalString("COHSLView.Link.Templates"));
		linkTemlplates.setVisible(false);
		l_linkstate.setText( GlobalResources.getLocalString( "COHSLView.LinkState"));
		l_linkdesc.setText( GlobalResources.getLocalString( "COHSLView.LinkDesc"));
		l_lastBWRstRstart.setText( GlobalResources.getLocalString( "COHSLView.LastBWRstRstart"));
		l_interleaver.setText( GlobalResources.getLocalString( "COHSLView.Interleaver"));
		l_lnkid.setText( GlobalResources.getLocalString( "COHSLView.Lnkid"));
		l_sealcurr.setText( GlobalResources.getLocalString( "COHSLView.SealCurr"));
		l_state.setText( GlobalResources.getLocalString( "COHSLView.State"));
		calib_progress.setText( GlobalResources.getLocalString( "COHSLView.CalibrationProgressTitle"));

		p_config.setTitle( GlobalResources.getLocalString( "COHSLView.Title.Config"));
		p_details.setTitle( GlobalResources.getLocalString( "COHSLView.Title.Details"));
		l_calibmode.setText( GlobalResources.getLocalString( "COHSLView.CalibMode"));
		l_requiredBW.setText( GlobalResources.getLocalString(  "COHSLView.ConnsRequiredBW"));
		l_allocatedBW.setText( GlobalResources.getLocalString( "COHSLView.ConnsAllocatedBW"));
		l_autoCalib.setText( GlobalResources.getLocalString( "COHSLView.AutoCalib"));
		l_longdesc.setText( GlobalResources.getLocalString( "COHSLView.LongDescription"));

		l_restoreBwTh.setText( GlobalResources.getLocalString( "COHSLView.RestoreBwTh"));
		l_restoreBwDate.setText( GlobalResources.getLocalString( "COHSLView.RestoreBwDate"));
		l_restoreBwTh2.setText( GlobalResources.getLocalString("COHSLView.RestoreBwTh2"));

                labelDpboEsel.setText(GlobalResources.getLocalString("COHSLView.Label.DPBOEsel"));
                labelDpboProfile.setText(GlobalResources.getLocalString("COHSLView.Label.DPBOProfile"));
                labellowBwThUS.setText(GlobalResources.getLocalString("COHSLView.Label.LowBWThUS"));                      
                labellowBwThDS.setText(GlobalResources.getLocalString("COHSLView.Label.LowBWThDS"));
                
                l_DmtCoFound.setText(GlobalResources.getLocalString("COHSLView.Label.COFound"));
                l_llcfTrght.setText(GlobalResources.getLocalString("HSLConfigDialogContent.llcftrgth"));
                l_DmtBBA.setText(GlobalResources.getLocalString("HSLConfigDialogContent.cb.BBA")+":");
                labelQuarentine.setText(GlobalResources.getLocalString("COHSLView.Label.Quarantine")); 
                labelLowBwThMultiMode.setText(GlobalResources.getLocalString("DMTHSLInitDialogContent.cbx.LowBWThUsedForMultiMode")); 
                
		FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT,3,0);
		FlowLayout flowLayoutBut = new FlowLayout(FlowLayout.RIGHT,3,0);
		p_details_buttons_calib.setLayout(flowLayout);
		p_details_buttons_details.setLayout(flowLayoutBut);
		p_details_buttons_calib.setOpaque( false );
		p_details_buttons_details.setOpaque( false );
		p_config_left.setOpaque( false );
		p_config_left.setLayout( gridBagLayout5 );
		p_config_right.setOpaque( false );
		p_config_right.setLayout( gridBagLayout6 );
		p_config_buttons.setOpaque( false );
		p_config_buttons.setLayout( flowLayout1 );
		flowLayout1.setVgap( 0 );
		flowLayout2.setHgap( 4 );
		flowLayout2.setVgap( 0 );
		p_configLeft.setLayout( new GridBagLayout());
		p_configRight.setLayout( new GridBagLayout());
		p_configLeft.setOpaque( false );
		p_configRight.setOpaque( false );
		l_site.setText(  GlobalResources.getLocalString( "COHSLView.Site" ));
		l_lowbw.setText( GlobalResources.getLocalString( "COHSLView.LowBw" ));
                l_DmtTemplateId.setText( GlobalResources.getLocalString( "COHSLView.Label.DMTTemplateId" ));
                repeaterLabel.setText( GlobalResources.getLocalString( "COHSLView.Repeater" ));
                b_bwRestore.setText( GlobalResources.getLocalString( "COHSLView.Button.BwRestore.Start" ));
		// PM buttons are aligned right on the alarms panel. setVersionSupport later rebuilds which
		// of them appear.
		p_Alm.setButtonsLayout( alarmButtonsLayout );
		p_Alm.addButton( b_pminit );

		p_Alm.addButton( b_pmconfig );
		p_Alm.addButton( b_pmview );
		p_config_buttons.add( b_config );

		Insets zeroInsets = new Insets (0, 0, 0, 0);
		
		createPanelConfigLeft(p_configLeft, l_site);

		createPanelConfigRight(p_configRight, l_lowbw);


                setTxtLongDescriptionSize();

		// The long description size is recomputed on every resize of this view, as well as once
		// during construction.
		addComponentListener(new ComponentAdapter() {
        @Override
        public void componentResized(ComponentEvent e) {
				setTxtLongDescriptionSize();
        }
		});

		p_config.setLayout ( new GridBagLayout ());
		p_config.add ( p_configLeft, new GridBagConstraints ( 0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, zeroInsets, 0, 0));
		p_config.add ( p_configRight, new GridBagConstraints ( 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, zeroInsets, 0, 0));      
                p_details_buttons_calib.add(  b_bwRestore);
		p_details_buttons_calib.add(  b_calib );
		p_details_buttons_calib.add(  b_cancelCalib);           
                p_details_buttons_details.add(  linkTemlplates);
		p_details_buttons_details.add(  b_replist );
		p_details_buttons_details.add(  b_test );
		p_details_buttons_details.add(  b_mlplist );
		p_details_buttons_details.add(  b_details );
		calib_progress.setPreferredSize( new Dimension( 250, 32 ));
		calib_progress.setMaximumSize( new Dimension( 270, 32 ));
		calib_progress.setMinimumSize( new Dimension( 270, 32 ));
		b_startCalib.setVisible( false );
		calib_progress.setVisible( false );
		p_details.add ( l_linkstate, new GridBagConstraints ( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets ( 2, 5, 0, 0), 0, 0));
		p_details.add ( v_linkstate, new GridBagConstraints ( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets ( 2, 5, 0, 0), 0, 0));
		p_details.add ( calib_progress, new GridBagConstraints ( 3, 0, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets ( 0, 5, 0, 5), 0, 0));
		p_details.add ( l_calibmode, new GridBagConstraints ( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets ( 2, 5, 0, 0), 0, 0));
		p_details.add ( v_calibmode, new GridBagConstraints ( 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets ( 2, 5, 0, 0), 0, 0));
		p_details.add ( l_linkdesc, new GridBagConstraints ( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets ( 2, 5, 0, 0), 0, 0));
		p_details.add ( v_linkdesc, new GridBagConstraints ( 1, 2, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets ( 2, 5, 0, 0), 0, 0));
		p_details.add ( l_lastBWRstRstart, new GridBagConstraints ( 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets ( 2, 5, 0, 0), 0, 0));
		p_details.add ( v_lastBWRstRstart, new GridBagConstraints ( 1, 3, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets ( 2, 5, 0, 0), 0, 0));
                p_details.add ( b_startCalib, new GridBagConstraints ( 3, 2, 2, 2, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets ( 3, 0, 0, 5), 0, 0));
             
                p_details.add ( l_DmtTemplateId, new GridBagConstraints ( 0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets ( 2, 5, 0, 0), 0, 0));
                p_details.add ( tf_DmtTemplateId, new GridBagConstraints ( 1, 3, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets ( 2, 5, 0, 0), 0, 0));
                
                p_details.add ( l_DmtCoFound, new GridBagConstraints ( 0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets ( 2, 5, 0, 0), 0, 0));
                p_details.add ( tf_DmtCoFound, new GridBagConstraints ( 1, 4, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets ( 2, 5, 0, 0), 0, 0));      

                p_details.add ( labelLowBwThMultiMode, new GridBagConstraints ( 0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets ( 2, 5, 0, 0), 0, 0));
                p_details.add ( tf_LowBwThMultiMode, new GridBagConstraints ( 1, 5, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets ( 2, 5, 0, 0), 0, 0));      

		add ( p_config, new GridBagConstraints ( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, zeroInsets, 0, 0));
		add ( p_config_buttons, new GridBagConstraints ( 0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets ( 0, 0, 0, 0), 0, 0));
		add ( p_details_buttons_calib, new GridBagConstraints ( 0, 6, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets ( 0, 0, 1, 2), 0, 0));
                // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the detail buttons row
                // spans to the end of its row.
                add ( p_details_buttons_details, new GridBagConstraints ( 0, 7, 0, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets ( 0, 0, 2, 2), 0, 0));
		add ( p_Alm, new GridBagConstraints ( 0, 3, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets ( 1, 0, 0, 0), 0, 0));
		add ( p_details, new GridBagConstraints ( 0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets ( 1, 0, 0, 0), 0, 0));
	}

	/**
	 * Lays out label/value pairs, one per row, with a single GridBagConstraints that is changed
	 * between adds. GridBagLayout copies constraints on add, so each row has to reset the fields
	 * it changed. weighty is set to 1.0 at the DPBO profile row and is never reset, so every later
	 * row also gets it.
	 */
	private void createPanelConfigRight(JPanel p_configRight, FieldLabel l_lowbw)
	{
		Insets labelsInsets = new Insets ( 2,  5,  0, 0);
		Insets valueInsets = new Insets (2, 5, 0, 0);
        GridBagConstraints grid = new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,labelsInsets, 0,0);
        //ROW IDX : 0
        p_configRight.add(l_lowbw,grid);
        grid.gridx++;
        grid.insets = valueInsets;
	grid.fill = GridBagConstraints.HORIZONTAL;
        p_configRight.add(v_lowbw, grid);

        grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configRight.add(l_llcfTrght, grid);
		grid.gridx++;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		p_configRight.add(tf_llcfTrght, grid);

		grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configRight.add(l_autoCalib, grid);
		grid.gridx++;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		p_configRight.add(v_autoCalib, grid);

		grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configRight.add(l_restoreBwTh, grid);
		grid.gridx++;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		p_configRight.add(v_restoreBwTh, grid);

		grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configRight.add(l_restoreBwDate, grid);
		grid.gridx++;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		p_configRight.add(v_restoreBwDate, grid);

		grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configRight.add(labelDpboProfile, grid);
		grid.gridx++;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weighty = 1.0;
		p_configRight.add(tf_DpboProfile, grid);

		grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configRight.add(l_restoreBwTh2, grid);
		grid.gridx++;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
                p_configRight.add(v_restoreBwTh2, grid);

                  grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;                
		p_configRight.add(labelDpboEsel, grid);
                grid.gridx++;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		p_configRight.add(tf_DpboEsel, grid);
                
                grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configRight.add(labellowBwThDS, grid);
		grid.gridx++;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		p_configRight.add(tf_lowBwThDS, grid);

                grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configRight.add(labellowBwThUS, grid);
		grid.gridx++;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		p_configRight.add(tf_lowBwThUS, grid);
                
                grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
                grid.weighty = 1.0;
		p_configRight.add(labelQuarentine, grid);
		grid.gridx++;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
                grid.weighty = 1.0;
		p_configRight.add(textFieldQuarentine, grid);
	}

	/**
	 * Lays out the left config column: state, site, link id, interleaver, long description, BBA
	 * and repeater rows, followed by two spacer labels. The same constraints object is reused, and
	 * weightx is reset at the start of each row.
	 */
	private void createPanelConfigLeft(JPanel p_configLeft, FieldLabel l_site)
	{
		Insets labelsInsets = new Insets ( 2,  5,  0, 0);
		Insets valueInsets = new Insets (2, 5, 0, 0);
		GridBagConstraints grid = new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,labelsInsets, 0,0);
		//ROW IDX 0
		p_configLeft.add(l_state,grid);
		grid.gridx++;
		grid.weightx=1.0;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		p_configLeft.add(v_state,grid);

		grid.gridx=0;
		grid.gridy++;
		grid.weightx = 0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configLeft.add(l_site,grid);
		grid.gridx++;
		grid.weightx = 1.0;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		p_configLeft.add(v_site,grid);

		grid.gridx  =0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configLeft.add(l_lnkid, grid);
		grid.gridx++;
		grid.insets = valueInsets;
		grid.fill   = GridBagConstraints.HORIZONTAL;
		p_configLeft.add(v_lnkid, grid);

		grid.gridx=0;
		grid.gridy++;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configLeft.add(l_interleaver, grid);
		grid.gridx++;
		grid.weightx=1.0;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		p_configLeft.add(v_interleaver, grid);

                grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configLeft.add(l_longdesc, grid);
		grid.gridx++;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		p_configLeft.add(v_longdesc, grid);
                
                grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configLeft.add(l_DmtBBA, grid);
		grid.gridx++;
		grid.weightx=1.0;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		p_configLeft.add(tf_DmtBBA, grid);
                
		grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configLeft.add(repeaterLabel, grid);
		grid.gridx++;
		grid.weightx=1.0;
		grid.insets = valueInsets;
		grid.fill = GridBagConstraints.HORIZONTAL;
		grid.weighty=1.0;
		p_configLeft.add(repeaterField, grid);
		// Both repeater value fields share one cell. refreshFromModel shows only one of them,
		// based on CO-fed repeater support.
		p_configLeft.add(cofedrepnField, grid);

                grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		// Labels of four spaces hold two empty rows at the bottom of the left column.
		p_configLeft.add(new JLabel("    "), grid);
                
                grid.gridx=0;
		grid.gridy++;
		grid.weightx=0.0;
		grid.insets = labelsInsets;
		grid.fill = GridBagConstraints.NONE;
		p_configLeft.add(new JLabel("    "), grid);

	}
	//-----------------------------------------------------------------------------------------------------------
	public PerformanceMonitoring getPerformanceMonitoring ()
	{
		// Casts the inherited model, so it requires a COHSLModel to be bound.
		return (( COHSLModel)model).getPM();

	}

	@Override
	public MessageFormat getTitleFormat()
	{
		// Builds a new MessageFormat from the localized title pattern on each call instead of
		// returning the titleFormat field.
		return new MessageFormat(GlobalResources.getLocalString("COHSLView.TitleFormat"));
	}

	public HSLAid getSelectedHslAid ()
	{
		COHSLModel model = ( COHSLModel ) getModel();

		return (HSLAid)model.getAid();

	}

	public COHSL getSelectedHSL ()
	{
		COHSLModel model = ( COHSLModel ) getModel();

		return model.getHsl();

	}

	@Override
	public void destroy()
	{
		// Clears the progress panel before the base teardown, and detaches the alarms table from
		// the model afterwards.
		if (calib_progress!=null)
		{
			calib_progress.removeAll();
			calib_progress = null;
		}
		super.destroy();
                super.getAlarmsTable().setContainer(null);
	}

	/**
	 * Wraps text into an HTML tooltip in pieces of WIDTH characters. Because each counter step is
	 * a multiple of 90 and so of 5, a break goes before every piece after the first. For 200
	 * characters the pieces are 90, 90 and 20. A null value gives an empty string, and an empty
	 * value gives the HTML tags with no text.
	 */
	private static String toolTipString ( String value)
	{
		String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
		String line;

		if ( value != null)
		{

			/* Breaks the string to more than one line - for multiline tooltips */
			for ( int counter = 0, length = value.length() ; counter < length ; counter += WIDTH )
			{
				if ( counter > 0 && counter % 5 == 0)
				{
					tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
				}

				if ( value.length() > WIDTH)
				{
					line = value.substring ( START_LINE, WIDTH );
					value = value.substring ( WIDTH, value.length() );
				}
				else
				{
					line = value.substring ( 0, value.length() );
				}

				tooltip += line;
			}

			tooltip += "</FONT></BODY></HTML>";
		}
		else
		{
			tooltip = "";
		}

		return tooltip;
	}

public boolean isTopologyTestSupport()
{
		// Checks the file system on each call, so copying the test file into the working directory
		// enables the button at the next refresh.
		String userLib = System.getProperty("user.dir");
                File file=new File(userLib,TOPOLOGY_TEST_FILE);
                if (file.exists())   
                {           
		return true;    
                }     
            return false;       
}

    /**
     * Returns the vendor label text, so it reflects the last refresh, not the model's current
     * value.
     */
    public String getCpe()
    {
            return v_vendor.getText();
    }
    
    /**
     * Asks for confirmation with a traffic warning first. After confirmation, a ProcessWindow sets
     * the template AID and then calibrates the HSL, in that order, and a TL1 error is shown as its
     * description text.
     */
    private void b_calibDMTActionPerformed()
    {
        if (MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.DMTAffectTraffic"),
                GlobalResources.getLocalString("WarningDialog.Title")))
        {

            ProcessWindow processWindow = new ProcessWindow( model.networkElement );
            processWindow.start( new Runnable()
            {

                @Override
                public void run()
                {
                    try
                    {
                        COHSLModel model = (COHSLModel) getModel();
                        model.setTemplateAID();
                        model.calibrateHSL();
                    }
                    catch (TL1ErrorException e)
                    {
                        MessageDialog.showErrorDialog( e.getTL1Error().getErrorDescription() );
                    }
                }
            },GlobalResources.getLocalString( "ProcessWindow.MSG.Editing" ), GlobalResources.getComTopFrame());
        }
    }
    /**
     * Both branches apply a 250 by 14 size, so the 800-pixel width check leads to the same
     * dimensions.
     */
    private void setTxtLongDescriptionSize()
    {
        int width = this.getWidth();
        Dimension smallDime = new Dimension(250, 14);
        Dimension bigDime = new Dimension(250, 14);
        
		if (width < 800)
		{				
			v_longdesc.setMinimumSize(smallDime);
            v_longdesc.setPreferredSize(smallDime);
			v_longdesc.setSize(smallDime);        
        }
		else
        {
            v_longdesc.setMinimumSize(bigDime);
            v_longdesc.setPreferredSize(bigDime);
			v_longdesc.setSize(bigDime);			        
        }
	}
    
   	/**
   	 * Sets the dialogs and TL1 commands that do not depend on the model first, then returns if no
   	 * model is bound. Otherwise it picks the details dialog by DMT state and the calibration
   	 * dialog by version and DMT state. It also wires the remaining buttons and lets calibration
   	 * and configuration stay enabled when the entity is disabled.
   	 */
   	@Override
	public void initButtonsActions()
        {
            b_viewcalib.setDialogToInvoke(HSLParamsDialogContent.class);
            b_pmconfig.setDialogToInvoke(PMConfigDialogContent.class);
            b_pmconfig.setTl1Commands(PMConfigDialogContent.getTl1Command());
	    b_pminit.setDialogToInvoke(PMInitDialogContent.class);
            b_pminit.setTl1Commands(PMInitDialogContent.getTl1Command());
            b_startCalib.setTl1Commands(ForceInitHSLDialogContent.getTl1Command());
            b_test.setTl1Commands(TopologyTestDialogContent.getTl1Command());
            COHSLModel myModel = (COHSLModel)model;
            if (model == null)
            {
                    return;
            }
            if (myModel.isDMTOn())
            {
                b_details.setDialogToInvoke(HSLDMTDetailsDialogContent.class);
            }
            else
            {
                b_details.setDialogToInvoke(HSLDetailsDialogContent.class );
            }

            // Configuration opens the generic multiple-entities dialog, which receives the HSL
            // configuration dialog class name as its argument and uses that dialog's TL1 commands.
            b_config.setDialogToInvoke( MultipleEntitiesDialogContent.class);
            b_config.setTl1Commands(HSLConfigDialogContent.getTl1Command());
            b_config.setArgs( HSLConfigDialogContent.class.getName());
            
            // From version 7.0 on, DMT entities use the DMT initialization dialog and only a CO
            // shows the templates link. Non-DMT entities use the 7.0 initialization dialog. Older
            // versions use the basic initialization dialog.
            if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp())
            {
                b_bwRestore.setDialogToInvoke( StartStopBwRestoreDialogContent.class );
                b_bwRestore.setTl1Commands(StartStopBwRestoreDialogContent.getTl1Command());
                boolean isDmtOn = myModel.isDMTOn();
                if (isDmtOn)
                {
                    if (myModel.isCo())
                    {
                        linkTemlplates.setVisible(true);
                        linkTemlplates.setActionCommand( "navigate:" + (model.getMetaLightNE().isAttached()?"attached":"peer") + ":" + DMTTemplatesModel.class.getName());
                    }
                    else
                    {
                    linkTemlplates.setVisible(false);
                    }
                    b_calib.setDialogToInvoke(DMTHSLInitDialogContent.class);
                    b_calib.setTl1Commands(DMTHSLInitDialogContent.getTl1Command());
                }
                else
                {
                    b_calib.setDialogToInvoke(HSLInitFor7_0DialogContent.class);    
                    b_calib.setTl1Commands(HSLInitFor7_0DialogContent.getTl1Command()) ;     
                    linkTemlplates.setVisible(false);
                }
            }
            else
            {
                b_calib.setDialogToInvoke(HSLInitDialogContent.class);
                b_calib.setTl1Commands(HSLInitDialogContent.getTl1Command()) ;
            }

                // Assigned again after the version branch, so the restore dialog is set on every
                // version.
                b_bwRestore.setDialogToInvoke (StartStopBwRestoreDialogContent.class);
                b_bwRestore.setTl1Commands(StartStopBwRestoreDialogContent.getTl1Command());
               b_mlplist.setDialogToInvoke(MLPListDetailsDialogContent.class);
                b_replist.setDialogToInvoke(RepeaterTopologyDialogContent.class);
               // The test button always gets the test dialog here. getTopologtTestData later sets
               // an error message key when repeater conditions fail.
               b_test.setDialogToInvoke(TopologyTestDialogContent.class);
	    b_test.setTl1Commands(TopologyTestDialogContent.getTl1Command());
	    b_cancelCalib.setDialogToInvoke(CancelInitHSLDialogContent.class);
	    b_cancelCalib.setTl1Commands(CancelInitHSLDialogContent.getTl1Command());
            b_hslstat.setDialogToInvoke(ETHStatsDialogContent.class);
            b_hslstat.setTl1Commands( ETHStatsDialogContent.getTl1Command());
	    b_hslstat.setArgs( AIDType.HSL.getValue().toString(), "2" );

            b_calib.setEnabledWhenEntityDisabled(true);
            b_config.setEnabledWhenEntityDisabled(true);
        }
   }
