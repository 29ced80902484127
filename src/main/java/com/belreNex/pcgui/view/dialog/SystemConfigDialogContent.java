/*
 * Builds the body of the dialog that edits node-wide system settings: labelled combo boxes for
 * node type, DS3 type, MLU auto-provisioning, output relays, sealing current, alarm LED, SDU and
 * MLU protection, standard, high rates or total rate, and the CTC/DRB mode. The constructor lays
 * out the grid and installs renderers that turn enum values into localized text. setModelObject,
 * setVersionSupport and getFromModel then prune the lists, hide rows the node's support values
 * rule out, and load the current values. The input and warning checks compare the selections with
 * the model, and performEdit copies them back, sends the edit and may reboot the attached node.
 * local_save is written by getFromModel and read by the input checks, so those checks compare
 * against the total rate loaded last.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.AlarmLedMode;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.Feature;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.Standard;
import com.belreNex.mlenum.TotalRateType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SystemConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.LinkedList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Dialog content whose rows are shown, enabled and validated from the node's support values and
 * the SystemConfigDialogModel state.
 */
public class SystemConfigDialogContent extends DialogContent {

  /*****************************************************************************
   * Member variable declaration
   *****************************************************************************
   */

 private final DialogBoldLabel l_nodeType = new DialogBoldLabel();
 private final DialogBoldLabel l_ds3type = new DialogBoldLabel();
 private final DialogBoldLabel l_mluprov = new DialogBoldLabel();
 private final DialogBoldLabel l_ctc = new DialogBoldLabel();
 private final DialogBoldLabel l_outRelays = new DialogBoldLabel();
 private final DialogBoldLabel l_mluprot = new DialogBoldLabel();
 private final DialogBoldLabel l_sduprot = new DialogBoldLabel();
 private final DialogNoteLabel l_note = new DialogNoteLabel();
 private final DialogNoteLabel l_noteSealing = new DialogNoteLabel();

 /**
  * Each DialogComboBox is built from an enum class; the renderers installed in the constructor
  * decide the text shown for each value.
  */
 private final DialogComboBox cb_nodetype = new DialogComboBox(NodeConfig.class);
 private final DialogComboBox cb_ds3type = new DialogComboBox(DS3Type.class);
 private final DialogComboBox cb_outRelays = new DialogComboBox(BoolYN.class);
 private final DialogComboBox cb_sduprot = new DialogComboBox(BoolYN.class);
 private final DialogComboBox cb_mluprot = new DialogComboBox(BoolYN.class);
 private final DialogComboBox cb_mluauto = new DialogComboBox(BoolYN.class);
 private final DialogComboBox cb_ctc = new DialogComboBox(BoolYN.class);
 /**
  * Sealing-current selector; its visibility is set in three places (setVersionSupport,
  * setModelObject and getFromModel), and the last of them to run wins.
  */
 private final DialogComboBox cb_sealing = new DialogComboBox(BoolYN.class);
private final DialogBoldLabel l_sealing = new DialogBoldLabel();

 /**
  * High-rates selector; it shares a grid row with the total-rate selector, and setVersionSupport
  * never lets both combos be visible together.
  */
 private final DialogComboBox cb_hrates = new DialogComboBox(BoolYN.class);
 private final DialogBoldLabel l_hrates = new DialogBoldLabel();
 private final DialogNoteLabel l_noteHrates = new DialogNoteLabel();

 private final DialogComboBox cb_alarmLed = new DialogComboBox(AlarmLedMode.class);
 private final DialogBoldLabel l_alarmLed = new DialogBoldLabel();
 private final DialogBoldLabel l_totalrate = new DialogBoldLabel();

 private final DialogComboBox cb_totalrate = new DialogComboBox(TotalRateType.class);
 
 private final DialogComboBox cb_standard = new DialogComboBox(Standard.class);
 private final DialogBoldLabel l_standard = new DialogBoldLabel();

 /**
  * Total rate read from the model in getFromModel, kept so the input checks can tell whether the
  * user changed it; it stays null when total rate isn't supported.
  */
 private TotalRateType local_save ;

 /*****************************************************************************
   * Method declaration
 *****************************************************************************/

  /**
   * Construction
   */
  public SystemConfigDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);

    try {
      // Exceptions from the layout setup are only printed, so the constructor still goes on to
      // install the renderers.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // Shows CO and RT by name; any other value, including null, is shown with the CPE text.
    ListCellRenderer nodetype_renderer = new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);

        if(value == NodeConfig.CO) {
          label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.CO"));
        }
        else if(value == NodeConfig.RT) {
          label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.RT"));
        }
        else label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.CPE"));

        return label;
      }
    };

    // Maps the three named DS3 types to their text and shows every other value, null included, as
    // NONE.
    ListCellRenderer ds3type_renderer = new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);

        if(value == DS3Type.CHANN) {
          label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Channelized"));
        }
        else if(value == DS3Type.UNCHANN) {
          label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Unchannelized"));
        }
        else if(value == DS3Type.ATM) {
          label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.ATM"));
        }
        else label.setText(GlobalResources.getLocalString("SystemConfigDialogContent.NONE"));

        return label;
      }
    };

    ListCellRenderer relays_renderer = new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
        // YES means the relays drive external controls; any other value shows them as office
        // alarms.
        label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.ExternalControls") : GlobalResources.getLocalString("SystemConfigDialogContent.OfficeAlarms"));
        return label;
      }
    };

    ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
        label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On") : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
        return label;
      }
    };

    // Unlike the other renderers, this one reads the inherited model field each time a cell is
    // painted, so it depends on the model being set before the combo is drawn.
    ListCellRenderer ctc_renderer = new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
        
        String text = "";
        // YES is always shown as On; only the off value gets a text that explains why DRB is off.
        if (BoolYN.YES.equals(value)){
        	text = GlobalResources.getLocalString("SystemConfigDialogContent.On");
        }
        else{
        	boolean isHwSupported = model.getMetaLightNE().getSystemParams().isDRBHwSupport();
        	boolean isSwSupported = model.getMetaLightNE().getSystemParams().isDRBSwSupport();
        	// Site checks come first: a mixed CO and CPE site gets the mixed-HSL text, and a CPE
        	// site gets one of two CPE texts depending on whether DRB is supported by both
        	// hardware and software.
        	if (((SystemConfigDialogModel)model).isSiteCoAndCPE()){
        		text = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.DrbMixedHsls");
        	}
        	
        	else if (((SystemConfigDialogModel) model).isSiteCPE()){
        		if (isHwSupported && isSwSupported){
        			text = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.DrbCpe");
        		}
        		else{
        			text = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.NonDrbCpe");
        		}
        	}
        	// A site text chosen above ends the method here, so the hardware and software checks
        	// below only run for sites that are neither mixed nor CPE.
        	if(!"".equals(text)){
        		label.setText(text);
        		return label;
        	}
        	// Example: with hardware and software support but an SDU that doesn't support DRB, the
        	// text asks to check the DRB hardware; with both supports and a capable SDU it is
        	// plain Off. Without full support, a model 60 gets its own check-hardware text.
        	if(isHwSupported && isSwSupported){
        		if (!((SystemConfigDialogModel) model).isSDUSupportDRB()){
            		text = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.CheckDrbHw");
            	}
        		else{
        			text = GlobalResources.getLocalString("SystemConfigDialogContent.Off");
        		}
        	}
        	else{
        		if (model.getMetaLightNE().getProductSupport().isModel60()){
               		text = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.CheckDrbHw.ml600");
        			}
        		else{
        			text = GlobalResources.getLocalString("SystemConfigDialogContent.DRB.Off.CheckDrbHw");
        		}
        	}
        }
        label.setText(text);
        return label;
      }
    };

    
    // Renders YES as automatic provisioning and anything else as manual.
    final ListCellRenderer autoPriv_renderer = new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
        label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.AutoProv.Auto") : GlobalResources.getLocalString("SystemConfigDialogContent.AutoProv.Manual"));
        return label;
      }
    };
    
    final ListCellRenderer hRates_renderer = new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
        label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.HighRates.On") : GlobalResources.getLocalString("SystemConfigDialogContent.HighRates.Off"));
        return label;
      }
    };

    // Looks the value itself up as a localized string instead of mapping each enum constant by
    // hand.
    final ListCellRenderer TotalRate_renderer = new DefaultListCellRenderer() {
        @SuppressWarnings("rawtypes")
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
          JLabel label = (JLabel)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
          label.setText(GlobalResources.getLocalString(value));
          return label;
        }
      };
      // Only the combos below get a custom renderer; cb_alarmLed, cb_totalrate and cb_standard
      // keep the default rendering of their values.
      cb_nodetype.setRenderer( nodetype_renderer);

      cb_ds3type.setRenderer(ds3type_renderer);
      cb_outRelays.setRenderer(relays_renderer);

      // One renderer instance can serve both protection combos, since it holds no per-combo state.
      cb_sduprot.setRenderer(onoff_renderer);
      cb_mluprot.setRenderer(onoff_renderer);
      cb_mluauto.setRenderer(autoPriv_renderer);
      cb_ctc.setRenderer(ctc_renderer);
      
      // Sealing current uses its own On/Off renderer, built inline, with the same texts as
      // onoff_renderer.
      cb_sealing.setRenderer(new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
          JLabel label = (JLabel)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);

          label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On") : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));

          return label;
        }
      });
    cb_hrates.setRenderer(hRates_renderer);
  }
  

  /**
   * Passes each feature's support value from the version descriptor to its label and combo, then
   * sets visibility from the same values: most rows are hidden when the value equals 1, while
   * sealing, alarm LED, high rates, total rate and standard are shown only when their value
   * matches a specific number.
   */
  public void setVersionSupport(MLSupport ver){
    l_ctc.setSupport(ver.getCTCSupport());
    cb_ctc.setSupport(ver.getCTCSupport());
    // The DS3 row always gets support 1 here, whatever the version reports.
    l_ds3type.setSupport(1);
    cb_ds3type.setSupport(1);
    l_mluprov.setSupport(ver.getMLUAutoProvSupport());
    cb_mluauto.setSupport(ver.getMLUAutoProvSupport());
    l_mluprot.setSupport(ver.getMLUProtSupport());
    cb_mluprot.setSupport(ver.getMLUProtSupport());
    l_sduprot.setSupport(ver.getSDUProtSupport());
    cb_sduprot.setSupport(ver.getSDUProtSupport());
    l_outRelays.setSupport(ver.getExtCTRLSupport());
    cb_outRelays.setSupport(ver.getExtCTRLSupport());
    l_nodeType.setSupport(ver.getNdoeTypeConfigSupport());
    cb_nodetype.setSupport(ver.getNdoeTypeConfigSupport());
    // Sealing support is inverted: a rt-as-peer support of 3 gives sealing 1, and any other value
    // gives 3. Visibility below uses the raw value instead, showing the row only when rt-as-peer
    // support is 1.
    l_sealing.setSupport(ver.getRtAsPeerSupport() == 3 ? 1 : 3 );
    cb_sealing.setSupport(ver.getRtAsPeerSupport() == 3 ? 1 : 3 );
    l_alarmLed.setSupport(ver.getDipSwitchSupport());
    cb_alarmLed.setSupport(ver.getDipSwitchSupport());
    l_hrates.setSupport(ver.getMlpHRatesSupport());
    cb_hrates.setSupport(ver.getMlpHRatesSupport());
    l_totalrate.setSupport(ver.getTotalRateSupport());
    cb_totalrate.setSupport(ver.getTotalRateSupport());
    l_standard.setSupport(ver.getSysStandardSupport());
    cb_standard.setSupport(ver.getSysStandardSupport());
        	
    l_ctc.setVisible(ver.getCTCSupport() != 1);
    cb_ctc.setVisible(ver.getCTCSupport() != 1);
    l_ds3type.setVisible(false); // always hidden
    cb_ds3type.setVisible(false);
    l_mluprov.setVisible(ver.getMLUAutoProvSupport() != 1);
    cb_mluauto.setVisible(ver.getMLUAutoProvSupport() != 1);
    // Auto-provisioning stays visible by its own support value but is disabled when either ML50 or
    // ML58R card support equals 3.
    cb_mluauto.setEnabled(ver.getMl50CardSupport() != 3  && ver.getMl58RCardSupport() != 3 );
      l_outRelays.setVisible(ver.getExtCTRLSupport() != 1);
    cb_outRelays.setVisible(ver.getExtCTRLSupport() != 1);
    l_sduprot.setVisible(ver.getSDUProtSupport() != 1);
    cb_sduprot.setVisible(ver.getSDUProtSupport() != 1);
    l_mluprot.setVisible(ver.getMLUProtSupport() != 1);
    cb_mluprot.setVisible(ver.getMLUProtSupport() != 1);
    l_nodeType.setVisible(ver.getNdoeTypeConfigSupport() != 1);
    cb_nodetype.setVisible(ver.getNdoeTypeConfigSupport() != 1);
    l_sealing.setVisible(ver.getRtAsPeerSupport() == 1);
    cb_sealing.setVisible(ver.getRtAsPeerSupport() == 1);
    l_alarmLed.setVisible(ver.getDipSwitchSupport() == 3);
    cb_alarmLed.setVisible(ver.getDipSwitchSupport() == 3);
    l_hrates.setVisible(ver.getMlpHRatesSupport() == 3);
    // cb_hrates needs high-rate support 3 and total-rate support 1, while cb_totalrate needs
    // total-rate support 3, so at most one of the two combos, which sit in the same grid cell, is
    // ever visible.
    cb_hrates.setVisible(ver.getMlpHRatesSupport() == 3 && ver.getTotalRateSupport() == 1);
    l_noteHrates.setVisible(ver.getMlpHRatesSupport() == 3);
    l_totalrate.setVisible(ver.getTotalRateSupport() == 3);
    cb_totalrate.setVisible(ver.getTotalRateSupport() == 3);
    l_standard.setVisible(ver.getSysStandardSupport() == 3);
    cb_standard.setVisible(ver.getSysStandardSupport() == 3);    
  }
  
  /**
   * Decides whether a confirmation is needed before applying. The first block only returns true
   * when the CTC value changed, its support is 3 and the node's TL1 version is below 7.0; other
   * changes it tests don't trigger a warning by themselves. The second returns true on a model 700
   * with TL1 7.1.4 or later when sealing current is switched to NO while HSL BBA is enabled.
   */
  public boolean needWarning(){
		SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
		if ((model.getDS3Type() != null && cb_ds3type.getSupport() == 3 && model.getDS3Type() != null && 
			 model.getDS3Type() != cb_ds3type.getSelectedItem()) ||
				 model.getNodeConfig()!= cb_nodetype.getSelectedItem()  ||         	
				 (l_ctc.getSupport() == 3 && model.getCTC() != cb_ctc.getSelectedItem() )||
				(cb_totalrate.isVisible() && cb_totalrate.getSelectedItem() !=null && !cb_totalrate.getSelectedItem().equals(model.getTotalRate()))){
			if (!model.getProductSupport().isTl1VerSupport_7_0andUp() && l_ctc.getSupport() == 3 && model.getCTC()!=cb_ctc.getSelectedItem()){
				return true;
			}
		}
		if (model.getIProductSupport().isModel700() && model.getIProductSupport().isTl1VerSupport_7_1_4andUp()) {
			BoolYN sealCur = model.getSealCurr();
			if (sealCur != (BoolYN)cb_sealing.getSelectedItem()){
				if (BoolYN.NO.equals( (BoolYN)cb_sealing.getSelectedItem())){
					if (model.isHslBBAEnable()){
						return true;
					}
				}
			}
		}
		return false;
  }
  
  /**
   * Picks the warning text by precedence: a DS3 type change while a DS3 port is enabled, then any
   * DS3, CTC or total-rate change that needs a reboot, then a node-type change, then turning
   * sealing off with HSL BBA on for a model 700 CO. The first match wins and the base class
   * supplies the fallback.
   */
  public String getWarningMessage() {
	    SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
	    if (model.getDS3Type() != null && model.getDS3Type() != cb_ds3type.getSelectedItem() && model.isDS3PortEnabled()) {
	      return GlobalResources.getLocalString("SystemConfigDialogContent.WarnMsg.DeleteDS3AndReboot");
	    }
	    if ((model.getDS3Type() != null && model.getDS3Type() != cb_ds3type.getSelectedItem()) ||
	    	    (cb_ctc.getSupport() == 3  && model.getCTC() != cb_ctc.getSelectedItem()) ||
	    	    (cb_totalrate.isVisible() && cb_totalrate.getSelectedItem() !=null && !cb_totalrate.getSelectedItem().equals(model.getTotalRate()))) {
	      return GlobalResources.getLocalString("SystemConfigDialogContent.WarnMsg.SystemReboot");
	    }
	    // With MLxx cards a node-type change gets the change-to-CPE text instead of the generic
	    // one.
	    if (model.getNodeConfig() != cb_nodetype.getSelectedItem()) {
	    	if (model.isSupported(SupportItem.MLxx_CARD)) {
	    		return GlobalResources.getLocalString("SystemConfigDialogContent.WarnMsg.NodeChangeToCPE");	    		
	    	}
	      return GlobalResources.getLocalString("SystemConfigDialogContent.WarnMsg.NodeChange");
	    }
		if (model.getIProductSupport().isModel700CO() && model.getIProductSupport().isTl1VerSupport_7_1_4andUp()) {
			BoolYN sealCur = model.getSealCurr();
			if (sealCur != (BoolYN)cb_sealing.getSelectedItem()){
				if (BoolYN.NO.equals( (BoolYN)cb_sealing.getSelectedItem())){
					if (model.isHslBBAEnable()){
						return GlobalResources.getLocalString("SystemConfigDialogContent.WarnMsg.Seal.Off.BBAHsl.On");
					}
				}
			}
		}
	    return super.getWarningMessage();
  }
  
  /**
   * Returns true on the first rule the selections break; getInputErrorMessage checks matching
   * conditions to pick the text for the failure and setFocusOnErrorField to pick the field, so a
   * new rule here needs a matching entry there.
   */
  public boolean hasInputErrors() {
	    SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
	    if (model.isSupported(SupportItem.ATM_ONLY)) {
	      // On ATM-only nodes any DS3 type other than ATM is rejected.
	      if (!cb_ds3type.getSelectedItem().equals(DS3Type.ATM)) return true;
	    }
	    // MLU protection can't be turned on when the model says it isn't possible.
	    if(!model.isMLUProtPossible() && cb_mluprot.getSelectedItem() == BoolYN.YES){
	      return true;
	    }
	    // Turning CTC on from another value requires every HSL to be in diagnostic.
	    if(BoolYN.YES.equals(cb_ctc.getSelectedItem()) && cb_ctc.getSelectedItem() != model.getCTC() && !model.isAllHslsInDiag()) return true;
	    // Without total-rate support but with high-rate support, only a change of the high-rates
	    // value is checked.
	    if (!model.isSupported(SupportItem.TOTAL_RATE)){
	    	if (model.isSupported(SupportItem.MLP_HRATES)){
	    		if (!((BoolYN)cb_hrates.getSelectedItem()).equals(model.getHRates()) ){
	    			// Turning high rates on needs the last MLPs disabled; turning them off fails
	    			// if the total-rate combo holds _64x80 and not every HSL is in diagnostic.
	    			if (((BoolYN)cb_hrates.getSelectedItem()).booleanValue()){
	    				if (!model.isLastMlpsDisabled()) return true;
	    			}
	    			else if (((TotalRateType)cb_totalrate.getSelectedItem()).equals(TotalRateType._64x80) && !model.isAllHslDiag()) return true; 
	    		}
	    	
	    	}
	    }
	    // With total-rate support, _56x89 is refused while the last MLPs are still enabled,
	    // whether or not the value changed.
	    if (model.isSupported(SupportItem.TOTAL_RATE)){
	    	if (((TotalRateType)cb_totalrate.getSelectedItem()).equals(TotalRateType._56x89)&& !model.isLastMlpsDisabled()) return true;
	    	// The diagnostic rule applies only to a real change. Example: loaded value _64x89
	    	// saved in local_save, user picks _64x80, the two differ, so any HSL not in diagnostic
	    	// makes this an error; reselecting the loaded _64x80 would pass.
	    	if (!((TotalRateType)cb_totalrate.getSelectedItem()).equals(local_save))
	    	{
	    		if (((TotalRateType)cb_totalrate.getSelectedItem()).equals(TotalRateType._64x80) && !model.isAllHslDiag()) return true; 
			}
    	
	    }
	    
	    // For TL1 versions from 7.0 up to but not including 7.2.5, turning CTC on is refused while
	    // some HSL has repeaters.
	    if (model.getProductSupport().isTl1VerSupport_7_0andUp() && !model.getProductSupport().isTl1VerSupport_7_2_5andUp()&& BoolYN.YES.equals(cb_ctc.getSelectedItem())&& cb_ctc.getSelectedItem() != model.getCTC() && model.hasHslWithRepeaters()){
	    	return true;
	    }
	//ML700.7.1.0 - CPE: NO-DRB by SW
	    if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && BoolYN.YES.equals(cb_ctc.getSelectedItem())&& cb_ctc.getSelectedItem() != model.getCTC() && model.isSiteCoAndCPE()){
	    	return true;
	    }
	    // A standard change is refused while at least one DSX1 port is enabled or SSM is on; a
	    // null SSM counts as off.
	    if (model.isSupported(SupportItem.SYS_STANDARD)){
	    	boolean isStandardChange = model.isStandardChange((Standard)cb_standard.getSelectedItem());
	    		if (isStandardChange){
	    			if (model.isAtLeast1DSX1PortEnable()){
	    				return true;
	    			}
	    	    	if (model.getSSM() != null && model.getSSM().booleanValue()) {
	    	    		return true;
	    	    	}
	    	    }	    			
	    	}
	    return false;
	  }
  
/**
 * Returns the message for the first input error found.
 * 
 * */
  public String getInputErrorMessage() {
	    SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
	    if (model.isSupported(SupportItem.ATM_ONLY)) {
	      if (!cb_ds3type.getSelectedItem().equals(DS3Type.ATM)) return  GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.NotSupported");
	    }
	    
	    if(!model.isMLUProtPossible() && cb_mluprot.getSelectedItem() == BoolYN.YES){
	      return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.MLUProtection");
	    }
	    // Inside the CTC-on branch, the mixed-site and repeater cases take precedence over the
	    // generic HSL-up message, which only applies when the value actually changed.
	    if(BoolYN.YES.equals(cb_ctc.getSelectedItem())){
		if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && BoolYN.YES.equals(cb_ctc.getSelectedItem())&& cb_ctc.getSelectedItem() != model.getCTC() && model.isSiteCoAndCPE()){
			return  GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.DrbChangeWithHSLCPE");
		    }
		else if (model.getProductSupport().isTl1VerSupport_7_0andUp() && !model.getProductSupport().isTl1VerSupport_7_2_5andUp()&& BoolYN.YES.equals(cb_ctc.getSelectedItem())&& cb_ctc.getSelectedItem() != model.getCTC() && model.hasHslWithRepeaters()){
			return  GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.DrbChangeWithRepeaters");
	    }
	    else if (cb_ctc.getSelectedItem() != model.getCTC()){
	    	if (!model.isAllHslsInDiag()){
	    		// The wording depends on the card family, excluding model 698, and on whether the
	    		// TL1 version is 7.0 or later, which switches the text from CTC to DRB.
	    		if (model.isSupported(SupportItem.MLxx_CARD) && !model.getProductSupport().isModel698()){
	    			if (model.getProductSupport().isTl1VerSupport_7_0andUp()){
	    				return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.DrbChangeWithHslUp.50");
	    	    	}
	    			else{
	    				return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.CtcChangeWithHslUp.50");
	    	    	}
	    		}
	    		else{
	    			if (model.getProductSupport().isTl1VerSupport_7_0andUp()){
	    				return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.DrbChangeWithHslUp");
	    			}
	    			else{
	    				return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.CtcChangeWithHslUp");
	    			}
	    		}
	    	}
	    }
	    }
	    if (!model.isSupported(SupportItem.TOTAL_RATE)){
	    	if (model.isSupported(SupportItem.MLP_HRATES)){
	    		if (!((BoolYN)cb_hrates.getSelectedItem()).equals(model.getHRates()) ){
	    			if (((BoolYN)cb_hrates.getSelectedItem()).booleanValue()){
	    				if (!model.isLastMlpsDisabled()) return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.LastMlpsNotDeleted");
	    			}
	    			else if (((TotalRateType)cb_totalrate.getSelectedItem()).equals(TotalRateType._64x80)&& !model.isAllHslDiag())
	    				return MessageFormat.format( GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.AllHslMustBeInDiag"), GlobalResources.getLocalString(cb_totalrate.getSelectedItem())) ;
	    		}
	    	}
	    }
	    if (model.isSupported(SupportItem.TOTAL_RATE)){
	    	// When the last MLPs are still enabled, an MLU32 gets its own message text.
	    	if (((TotalRateType)cb_totalrate.getSelectedItem()).equals(TotalRateType._56x89)&&!model.isLastMlpsDisabled()) {
	    		if (model.isMLU32()) {
	    			return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.LastMlps32NotDeleted");
	    		}
	    		else {
	    			return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.LastMlpsNotDeleted");
	    		}
	    		}
	    	if (!((TotalRateType)cb_totalrate.getSelectedItem()).equals(local_save))
	    	{
	    		if (((TotalRateType)cb_totalrate.getSelectedItem()).equals(TotalRateType._64x80)&& !model.isAllHslDiag())
	    			return  MessageFormat.format( GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.AllHslMustBeInDiag"), GlobalResources.getLocalString(cb_totalrate.getSelectedItem())) ;
			}
    	
	    }
	    
	    if (model.isSupported(SupportItem.SYS_STANDARD)){
	    	boolean isStandardChange = model.isStandardChange((Standard)cb_standard.getSelectedItem());
	    		if (isStandardChange){
	    			if (model.isAtLeast1DSX1PortEnable()){
	    				return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.CannotStandardDsx1PortEnable");
	    			}
	    			else if (model.getSSM() != null && model.getSSM().booleanValue()) {
	    				return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.CannotStandardSSMOn");
	    			}
	    		}
	    	}
	    
	    // From TL1 7.1.0 with the DSS feature, any HSL outside diagnostic yields this message even
	    // when nothing else failed.
	    if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && model.getProductSupport().isFeatureSupported(Feature.DSS) && !model.isAllHslsInDiag()){
	    	 return GlobalResources.getLocalString("SystemConfigDialogContent.ErrorMsg.DssChangeWhenCalib");
	    }
	    return super.getInputErrorMessage();
  }
  
  /**
   * Moves focus to the field tied to the first failing condition and stops there; the MLU
   * protection case focuses its label, not its combo.
   */
  public void setFocusOnErrorField() {
	    SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
	    if (model.isSupported(SupportItem.ATM_ONLY) && !cb_ds3type.getSelectedItem().equals(DS3Type.ATM)) {
	      cb_ds3type.requestFocus();
	      return;
	    }
	    if (!model.isMLUProtPossible() && cb_mluprot.getSelectedItem() == BoolYN.YES) {
	      l_mluprot.requestFocus();
	      return;
	    }
	    if(BoolYN.YES.equals(cb_ctc.getSelectedItem()) && cb_ctc.getSelectedItem() != model.getCTC() && !model.isAllHslsInDiag()) {
	      cb_ctc.requestFocus();
	      return;
	    }
	    // These focus checks look only at DSX1 ports and SSM, not at whether the selected standard
	    // differs from the current one.
	    if (model.isSupported(SupportItem.SYS_STANDARD)){
	    	if (model.isAtLeast1DSX1PortEnable()){
    			cb_standard.requestFocus();
    			return;
    		}
    		else if (model.getSSM() != null && model.getSSM().booleanValue()) {
    			cb_standard.requestFocus();
    			return;
    		}
	    }
	    if (model.getProductSupport().isTl1VerSupport_7_0andUp() && BoolYN.YES.equals(cb_ctc.getSelectedItem())&& cb_ctc.getSelectedItem() != model.getCTC() && model.hasHslWithRepeaters()){
	    	cb_ctc.requestFocus();
	    	return;
	    }
	    /*CPE----No-DRB by SW*/
	    if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && BoolYN.YES.equals(cb_ctc.getSelectedItem())&& cb_ctc.getSelectedItem() != model.getCTC() && model.isSiteCoAndCPE()){
	    	cb_ctc.requestFocus();
	    	return;
	    }
	  }

  /**
   * Editing is blocked while a download, an invoke or a restore is in progress.
   */
  public boolean isOperationAvailable() {
    SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
    if (model.isDownloading()) return false;
    else if (model.isInvoking()) return false;
    else if (model.isRestoring()) return false;
    return true;
  }

  /**
   * Uses the same three checks in the same order as isOperationAvailable, so the reason matches
   * the state that blocked the edit; returns null when nothing blocks it.
   */
  public String getDenyReason() {
    if (((SystemConfigDialogModel)model).isDownloading()) return GlobalResources.getLocalString("DialogContent.ErrorMSG.DownloadInProgress");
    if (((SystemConfigDialogModel)model).isInvoking()) return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
    if (((SystemConfigDialogModel)model).isRestoring()) return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
    return null;
  }

  /**
   * Only offers the option when MLU protection is being switched on from another value and MLPs
   * exist on MLU(4); otherwise null means no prompt.
   */
  public String getOptionMessage(){
    SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
    BoolYN mluprot = (BoolYN)cb_mluprot.getSelectedItem();
    if (model.getMLUProt() != mluprot && mluprot == BoolYN.YES){
      if (model.hasMLPsDefined(EQPTAid.MLU(4))) return GlobalResources.getLocalString("SystemConfigDialogContent.OptionMsg.MLUProtection");
    }
    return null;
  }

  /**
   * Companion to getOptionMessage: deletes the MLPs on the same MLU(4) the message was about.
   */
  public void performOptionalEdit(){
    SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;
    model.deleteMLPs(EQPTAid.MLU(4));
  }

/**
 * Copies the selections into the model, runs the system edit, and on success may reboot the
 * attached node. Nothing is written when the model isn't attached, and the method then returns
 * true without rebooting.
 */
public boolean performEdit() {
	    SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;

	    NodeConfig newConfig = (NodeConfig)cb_nodetype.getSelectedItem(); 
	    // The SDU peer flag comes from the checkbox that getFromModel may add to the control
	    // dialog.
	    model.setSDUPeer(this.getControlDialog().isCbxSduSelected());
	    DS3Type newType;
	    boolean typeChanged = false;
	    // Compared before any setter runs, so this holds against the node type loaded into the
	    // model.
	    boolean configChanged = model.getNodeConfig() != newConfig;
	    // A CTC change only forces a reboot on nodes whose TL1 version is below 7.0.
	    boolean ctcChanged = l_ctc.getSupport() == 3  && model.getCTC() != cb_ctc.getSelectedItem() && !model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp();
	    // TL1ErrorException and TimeoutException are both added to this list of RuntimeException,
	    // so both are unchecked exceptions; the list is created only when a failure happens.
	    LinkedList<RuntimeException> excList = null;

	    if (model.isAttached()) {
	      try {
	        if (l_ds3type.getSupport() == 3) {
	          newType = (DS3Type)cb_ds3type.getSelectedItem();
	          model.setDS3Type(newType);
	          typeChanged = model.getDS3Type() != newType;
	        }
	        else typeChanged = false;

	        // Optional settings are only written when the node reports support for them, so
	        // unsupported values are left as they are.
	        if (model.isSupported(SupportItem.MLU_CARD_AUTO_PROV)) {
	          model.setMLUAutoProv((BoolYN)cb_mluauto.getSelectedItem());
	        }

	        model.setCTC((BoolYN)cb_ctc.getSelectedItem());
	        model.setSDUProt((BoolYN)cb_sduprot.getSelectedItem());
	        model.setMLUProt((BoolYN)cb_mluprot.getSelectedItem());
	        if (model.isSupported(SupportItem.EXT_CTRL)) {
	          model.setExternalControl((BoolYN)cb_outRelays.getSelectedItem());
	        }
	        
	        model.updateDs3();
	        model.setAlarmLed((AlarmLedMode) cb_alarmLed.getSelectedItem());
	        // Total rate and high rates are exclusive: with total-rate support high rates are set
	        // to null, and in the other branch total rate is set to null whether or not high rates
	        // are supported.
	        if (model.isSupported(SupportItem.TOTAL_RATE)){
	        	model.setTotalRate((TotalRateType)cb_totalrate.getSelectedItem());
	        	model.setHRates(null);
	        }
	        else{
	        	if (model.isSupported(SupportItem.MLP_HRATES))
	        		model.setHRates((BoolYN)cb_hrates.getSelectedItem());
	        	else
	        		model.setHRates(null);
	        	{
	        		model.setTotalRate(null);
	        	}
	        		
	        }
	        // Sealing current is written only while its combo is visible, which setVersionSupport,
	        // setModelObject and getFromModel control.
	        if (cb_sealing.isVisible()) {
	        	model.setSealCurr((BoolYN)cb_sealing.getSelectedItem());
	        }
	        
	        if (model.isSupported(SupportItem.SYS_STANDARD))
	        	model.setStandard((Standard)cb_standard.getSelectedItem());
	        
	        if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && model.getProductSupport().isFeatureSupported(Feature.DSS)){}
	        
	        // Runs once after all the setters above; any TL1 error or timeout raised inside the
	        // try block ends it and is collected below.
	        model.doEditSystem();
	      }
	      catch (TL1ErrorException exc) {
            exc.printStackTrace();
            // A TL1 error is also shown to the user at once with its description; a timeout is
            // only collected.
            MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
	            if (excList == null) excList = new LinkedList<RuntimeException>();
	            excList.addLast(exc);
	      }
	      catch (TimeoutException e) {
	        
	        if (excList == null) excList = new LinkedList<RuntimeException>();
	        excList.addLast(e);
	      }
	    }

	    // A failure stops the method here, so the node is never rebooted after a failed edit.
	    if (excList != null) {
	    	throw new OperationFailedException(excList,"A failure occured during this operation");
	    }

	    // reboot attached if configuration changes
	    if((typeChanged || configChanged || ctcChanged) && model.isAttached()){
	      // Both branches reboot the attached node; with MLxx cards a node-type change also
	      // disconnects from the network element.
	      if(model.isSupported(SupportItem.MLxx_CARD)){
	        model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
	        if(configChanged){
	          model.getMetaLightNE().getPair().getNetworkElement().initiatedDisconnect();
	        }
	      }
	      else{
	        model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
	      }
	    }
	    return true;
	  }

  @SuppressWarnings("rawtypes")
public Class<? extends DialogModel> getModelClass() {
    return SystemConfigDialogModel.class;
  }

  /**
   * Loads the model into the controls, enables each control from the model's state and support
   * items, prunes the DS3 and total-rate lists, and records the loaded total rate in local_save
   * for the later change checks.
   */
  public void getFromModel() {
    SystemConfigDialogModel model = (SystemConfigDialogModel)this.model;

    cb_nodetype.setSelectedItem(model.getNodeConfig());
    l_ctc.setText(GlobalResources.getLocalString("SystemConfigDialogContent.DRBMode"));
    // With MLxx cards node type is editable only on an adminable node with no HSL up and no preset
    // enabled; without them it is always editable.
    if(model.isSupported(SupportItem.MLxx_CARD)) {
      if (model.isAdminable()) {
        cb_nodetype.setEnabled(!model.isHslUp() && !model.isPresetEnabled() );
      }
      else cb_nodetype.setEnabled(false);
    }
    else cb_nodetype.setEnabled(true);
    // The current DS3 type is selected before the lists are pruned; ATM is removed when
    // unsupported and NONE is always removed.
    cb_ds3type.setSelectedItem(model.getDS3Type());
    if (!model.isATMSupported()) {
      cb_ds3type.removeItem(DS3Type.ATM);
      }
    cb_ds3type.removeItem(DS3Type.NONE); 
    // A null auto-provisioning value is shown as NO.
    cb_mluauto.setSelectedItem(model.getMLUAutoProv() != null ? BoolYN.valueOf(model.getMLUAutoProv().booleanValue()) : BoolYN.NO);
    boolean enableCTC = !model.hasNonCTCMLUs() && model.isSupported(SupportItem.CTC);

    // With MLxx cards, CTC is first enabled from MLU CTC support, then forced off unless DRB is
    // supported by hardware and software; with both, it is enabled again only on a CO site.
    if (model.isSupported(SupportItem.MLxx_CARD)){
      cb_ctc.setEnabled(model.isSupported(SupportItem.MLU_CARD_CTC));
      l_note.setVisible(!model.isSupported(SupportItem.MLU_CARD_CTC));
      if(model.isDrbSupprotByHW()){
        if(model.isDrbSupprotBySW()){
          if (model.isSiteCO() ){
            cb_ctc.setEnabled(true);
          }
        }
        else {
          cb_ctc.setEnabled(false);
        }
      }
      else{
        cb_ctc.setEnabled(false);
      }
    }
    else{
      cb_ctc.setEnabled(enableCTC);
      l_note.setVisible(!enableCTC);
    }
    boolean isAllCPENonCTC = model.isAllHslNotCTC();
    // Whatever the branches above decided, CTC stays enabled only while every HSL is non-CTC.
    cb_ctc.setEnabled(cb_ctc.isEnabled() && isAllCPENonCTC);
    // This later call sets the note's final visibility from high-rate support, replacing the
    // visibility chosen above.
    l_note.setVisible(model.isSupported(SupportItem.MLP_HRATES));

    cb_ctc.setSelectedItem(model.getCTC());
    cb_mluprot.setSelectedItem(model.getMLUProt());
    cb_sduprot.setSelectedItem(model.getSDUProt());
    cb_sealing.setSelectedItem(model.getSealCurr());
    
    cb_outRelays.setSelectedItem(model.getExternalControl());
    l_noteHrates.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.HighRates"));
    
    // The note text follows the first matching card family: MLU CTC (single or not), ML50 or
    // ML58R, ML60, ML70, and otherwise the default text.
    if(model.isSupported(SupportItem.MLU_CARD_CTC)) {
	  if(model.isSupported(SupportItem.MLU_CARD_SINGLE)) {
	    l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.100E"));
	  }
	  else {
		l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.21"));
	  }
    }
    else if(model.isSupported(SupportItem.ML50_CARD) || model.isSupported(SupportItem.ML58R_CARD)){
      l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.50"));	
    }
    
    else if(model.isSupported(SupportItem.ML60_CARD)){
        l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.60"));	
    }
    else if (model.isSupported(SupportItem.ML70_CARD)){
    	l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.70"));
    }
    else {
      l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.100L"));
    }
    cb_alarmLed.setSelectedItem(model.getAlarmLed());
    cb_alarmLed.setEnabled(model.isAlarmLedEnabled());
    
    // Unsupported total rates are removed before the current value is selected, and local_save
    // takes the model value so the input checks can detect a change.
    if (model.isSupported(SupportItem.TOTAL_RATE)){
    	if (!model.isTotalRate64x89Support()){
    		cb_totalrate.removeItem(TotalRateType._64x89);
    	}
    	if (model.getProductSupport().isModelx30Only()){
        	cb_totalrate.removeItem(TotalRateType._64x80);
        }
    	cb_totalrate.setSelectedItem(model.getTotalRate());
    	local_save = model.getTotalRate();
    }
    else {
    	cb_hrates.setSelectedItem(model.getHRates());
    }
    // Sealing is enabled from the model, and its note row is shown and given support 3 only on a
    // model 68D, support 1 otherwise.
    cb_sealing.setEnabled(model.isSealingCurrentAvailable());
    l_noteSealing.setVisible(model.isModel68D());
    l_noteSealing.setSupport(model.isModel68D() ? 3 : 1 );
    
    // Model 62xi, and model 700 CPE with TL1 7.1.4 or later, never show the sealing row,
    // overriding setVersionSupport.
    if (model.getIMetaLightNE().getIProductSupport().isModel62xi() || (model.getIProductSupport().isModel700CPE() && model.getIProductSupport().isTl1VerSupport_7_1_4andUp())){
    	cb_sealing.setVisible(false);
    	l_sealing.setVisible(false);
    }
    l_mluprov.setText(GlobalResources.getLocalString("SystemConfigDialogContent.MLUAutoProv50"));
    
    // Models 650S and 750 get the SSM and DSX1 standard label, plain model 650 gets the DSX1
    // label, and other models keep the text set in jbInit.
    if (model.getMetaLightNE().getIProductSupport().isModel650S() || model.getMetaLightNE().getIProductSupport().isModel750()){
		l_standard.setText(GlobalResources.getLocalString("SystemConfigDialogContent.label.StandardSSMDSX1"));}
	else{
		if (model.getMetaLightNE().getIProductSupport().isModel650()){
			l_standard.setText(GlobalResources.getLocalString("SystemConfigDialogContent.label.StandardDSX1"));} 
	}
    // On nodes with dual SDU support and the dual SDU flag set, a checkbox is added to the dialog,
    // initialized from whether the detected SDU's login is active; nothing is added when no SDU is
    // detected.
    if (model.getMetaLightNE().getProductSupport().isSupportedDualSDU()){
      if (model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue()){
    	boolean sduActive = false;
        if (model.getMetaLightNE().getDetectedSDU() != null){
        	sduActive = (model.getMetaLightNE().getDetectedSDU().isSDULogInActive());
          	this.getControlDialog().addCheckboxToDialog(sduActive);
        }
      }
    }
    cb_standard.setSelectedItem(model.getStandard());
    
	
  }

  /**
   * Sets the static label texts and note heights, then builds the grid; the texts set here can be
   * replaced later by getFromModel and setModelObject.
   */
  private void jbInit() throws Exception {
    setLayout(new GridBagLayout());

    l_nodeType.setText(GlobalResources.getLocalString("SystemConfigDialogContent.NodeConfiguration"));
    l_ds3type.setText(GlobalResources.getLocalString("SystemConfigDialogContent.DS3Type"));
    l_outRelays.setText(GlobalResources.getLocalString("SystemConfigDialogContent.OutputRelays"));
    l_mluprot.setText(GlobalResources.getLocalString("SystemConfigDialogContent.MLUProtection"));
    l_sduprot.setText(GlobalResources.getLocalString("SystemConfigDialogContent.SDUProtection"));
    l_note.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.21"));
    l_sealing.setText(GlobalResources.getLocalString("SystemConfigDialogContent.SealCurr"));
    l_alarmLed.setText(GlobalResources.getLocalString("SystemConfigDialogContent.AlarmLed"));
    l_hrates.setText(GlobalResources.getLocalString("SystemConfigDialogContent.HRates"));
    l_noteSealing.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Note.Sealing"));
    l_totalrate.setText(GlobalResources.getLocalString("SystemConfigDialogContent.TotalRate"));
    l_standard.setText(GlobalResources.getLocalString("SystemConfigDialogContent.label.Standard"));
    l_note.setRows(1);
    l_noteSealing.setRows(1);
    l_noteHrates.setRows(2);
    
    addComponentsToGrid();
  }

  public String[] getTl1OperationConmmands() {
    return new String[] { getTl1Command() };
  }

  /**
   * Builds the ED SYS command through the shared builder; it is static so callers can get it
   * without a dialog instance.
   */
  public static String getTl1Command() {
    return Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.SYS);
  }
  
  /**
   * Removes RT from the node-type list each time a model is set, then adjusts the sealing row for
   * a model 700 CO on TL1 7.1.4 or later: hidden if the node is also a CPE, otherwise given the
   * ML700 label text.
   */
  public void setModelObject(DialogModel model){
    super.setModelObject(model);
    cb_nodetype.removeItem(NodeConfig.RT);
    if (model.getIProductSupport().isModel700CO()&& model.getIProductSupport().isTl1VerSupport_7_1_4andUp()){
    	if (model.getIProductSupport().isModel700CPE()){
    		l_sealing.setVisible(false);
    		cb_sealing.setVisible(false);
    	}
    	else {
    		l_sealing.setText(GlobalResources.getLocalString("SystemConfigDialogContent.SealCurr.ML700"));
    	}
    }
  }
  
  /**
   * Lays out one row per setting, with labels in column 0 and values in column 1 spanning three
   * columns. GridBagLayout copies the constraints on each add, so the same two objects can be
   * reused by incrementing gridy.
   */
  private void addComponentsToGrid(){
    GridBagConstraints gridLabel = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
    GridBagConstraints gridValue = new GridBagConstraints(1, 0, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0);
    add(l_ds3type, gridLabel);
    add(cb_ds3type, gridValue);
    gridLabel.gridy ++;
    gridValue.gridy ++;
    add(l_mluprov, gridLabel);
    add(cb_mluauto, gridValue);
    gridLabel.gridy ++;
    gridValue.gridy ++;
    add(l_outRelays, gridLabel);
    add(cb_outRelays, gridValue);
    gridLabel.gridy ++;
    gridValue.gridy ++;
    add(l_sealing, gridLabel);
    //sealing and noteSealing occupy one row.
    add(cb_sealing, new GridBagConstraints(1, gridValue.gridy, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0) );
    add(l_noteSealing, new GridBagConstraints(2, gridValue.gridy, 2, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    gridLabel.gridy ++;
    gridValue.gridy ++;
    
    add(l_alarmLed, gridLabel);
    add(cb_alarmLed, gridValue);
    gridLabel.gridy ++;
    gridValue.gridy ++;
    add(l_sduprot, gridLabel);
    add(cb_sduprot, gridValue);
    gridLabel.gridy ++;
    gridValue.gridy ++;
    add(l_mluprot, gridLabel);
    add(cb_mluprot, gridValue);
    gridLabel.gridy ++;
    gridValue.gridy ++;
    
    add(l_standard, gridLabel);
    add(cb_standard, gridValue);
    gridLabel.gridy ++;
    gridValue.gridy ++;
   
   
    // High rates and total rate go into the same cell, and setVersionSupport keeps at most one of
    // the two combos visible.
    add(l_hrates, gridLabel);
    add(cb_hrates, gridValue);
    add(l_totalrate, gridLabel);
    add(cb_totalrate, gridValue);
    gridLabel.gridy ++;
    gridValue.gridy ++;
    
    add(l_ctc, gridLabel);
    add(cb_ctc, gridValue);
    gridLabel.gridy ++;
    gridValue.gridy ++;
   
    // The high-rates note spans the first three columns of the last row.
    add(l_noteHrates, new GridBagConstraints(0, gridLabel.gridy, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
  }
}
