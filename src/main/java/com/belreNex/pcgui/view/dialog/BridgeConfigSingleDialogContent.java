/*
 * Builds and drives the Swing form for editing one bridge: VLAN mode, MAC ageing in seconds or
 * hours, management VLAN, tag type, encapsulation, forwarding-database limits, scheduler and eight
 * WFQ weight boxes. The constructor builds the widgets through jbInit, and setVersionSupport shows
 * or hides rows by per-feature support levels. getFromModel copies a BridgeConfigDialogModel into
 * the widgets, and performEdit copies them back and then calls the model's performEdit.
 * hasInputErrors, getInputErrorMessage and setFocusOnErrorField run parallel checks, and
 * needWarning pairs with getWarningMessage the same way. Listeners on the ageing checkbox, radio
 * buttons, VLAN mode, auto-weight and flex-scheduler combos keep dependent fields enabled and
 * filled, sharing the init flag and the listCombobox array.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.mlenum.BalanceType;
import com.belreNex.mlenum.BridgeEncapsulationMode;
import com.belreNex.mlenum.BridgeLimitHdlr;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.BridgeConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

public class BridgeConfigSingleDialogContent extends DialogContent {
   /**
    * Ageing limits: the seconds fields accept getMinAgeingTimeSeconds (10) up to 3600, or up to
    * NEW_MAX_AGEING_TIME_SECONDS when getMaxAgeingTimeSeconds sees SDU4xx or
    * BRIDGE_AGENT_EXTRA_TIME. The hours field accepts 1 to 72, which performEdit multiplies by
    * 3600, so 72 hours is 259200 seconds, the same as the extended seconds maximum.
    */
   private static final int MAX_AGEING_TIME_SECONDS = 3600;
   private static final int MAX_AGEING_TIME_HOURS = 72;
   private static final int MIN_AGEING_TIME_HOURS = 1;
   private static final int NEW_MAX_AGEING_TIME_SECONDS = 72*60*60; // 72 hours
   /**
    * Largest weight offered in each WFQ combo. initCombobox adds a blank entry followed by "1" to
    * "15", so selected index n holds weight n for n of 1 or more, which selectQueues relies on
    * when it calls setSelectedIndex.
    */
   private static final int WEIGHT_MAX = 15;
   /**
    * Bounds for the MAC limit-size combo: getFromModel adds the values from getMacMinLimit, which
    * returns MIN_LIMIT_FOR_7_0 (1) on TL1 7.0 and up and MIN_LIMIT (2) otherwise, through
    * MAX_LIMIT (32) inclusive.
    */
   private static final int MIN_LIMIT = 2;
   private static final int MAX_LIMIT = 32;
   private static final int MIN_LIMIT_FOR_7_0 = 1;
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   GridBagLayout gridBagLayout2 = new GridBagLayout();
   GridBagLayout gridBagLayout3 = new GridBagLayout();
   DialogSubGroupPanel panelBridge = new DialogSubGroupPanel();
   DialogSubGroupPanel panelQoS = new DialogSubGroupPanel();
   DialogSubGroupPanel panelScheduler = new DialogSubGroupPanel();
   DialogSubGroupPanel panelWFQ = new DialogSubGroupPanel();
   DialogSubGroupPanel panelVlan = new DialogSubGroupPanel();
   DialogTextField textFieldAgingSec = new DialogTextField();
   DialogTextField textFieldAgingSecNew = new DialogTextField();
   DialogTextField textFieldAgingHours = new DialogTextField();
   DialogPlainLabel labelSec = new DialogPlainLabel();
   MultiValueCheckBox checkboxAging = new MultiValueCheckBox();
   DialogPlainLabel labelSchedule = new DialogPlainLabel();
   DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);
   DialogPlainLabel labelIngBurst = new DialogPlainLabel();
   DialogComboBox comboboxIngBurst = new DialogComboBox(BoolYN.class);
   DialogPlainLabel labelFlexSchedule = new DialogPlainLabel();
   DialogComboBox comboboxFlexSchedule = new DialogComboBox(SchedulerType.class);
   DialogPlainLabel labelVlanMode = new DialogPlainLabel();
   DialogComboBox comboboxVlanMode = new DialogComboBox(VlanMode.class);
   DialogPlainLabel labelTagType = new DialogPlainLabel();
   DialogTextField textFieldTagType = new DialogTextField();
   DialogNoteLabel labelWarningDialogNote = new DialogNoteLabel();
   DialogTextField textFieldMgmtVlanId = new DialogTextField();
   MultiValueCheckBox checkboxMgmtVlanUntagged = new MultiValueCheckBox();
   DialogPlainLabel labelMgmtVlanId = new DialogPlainLabel();
   DialogPlainLabel labelOtherEncapsulation = new DialogPlainLabel();
   DialogComboBox comboboxOtherEncapsulation = new DialogComboBox(
         BridgeEncapsulationMode.class);
  
   /**
    * Row captions for the eight WFQ weight boxes; jbInit stacks them from labelHHH at the top down
    * to labelLLL at the bottom, and setVersionSupport shows them only when the MEF scheduling
    * level is 3.
    */
   DialogPlainLabel labelHHH = new DialogPlainLabel();
   DialogPlainLabel labelHH = new DialogPlainLabel();
   DialogPlainLabel labelH = new DialogPlainLabel();
   DialogPlainLabel labelMH = new DialogPlainLabel();
   DialogPlainLabel labelML = new DialogPlainLabel();
   DialogPlainLabel labelL = new DialogPlainLabel();
   DialogPlainLabel labelLL = new DialogPlainLabel();
   DialogPlainLabel labelLLL = new DialogPlainLabel();
   /**
    * Percentage labels shown beside the weight boxes. Index i pairs with listCombobox[i], so index
    * 7 sits beside comboboxHHH and index 0 beside comboboxLLL. jbInit creates all eight before
    * placing them, and calcualteWeight writes their text.
    */
   DialogPlainLabel[] labelWeightList = new DialogPlainLabel[8];
   /**
    * Weight combos start empty; initCombobox fills them with a blank entry and digit strings, so
    * their items are Strings, not enum values, and the code casts them to String before parsing.
    */
   DialogComboBox comboboxHHH = new DialogComboBox();
   DialogComboBox comboboxHH = new DialogComboBox();
   DialogComboBox comboboxH = new DialogComboBox();
   DialogComboBox comboboxMH = new DialogComboBox();
   DialogComboBox comboboxML = new DialogComboBox();
   DialogComboBox comboboxL = new DialogComboBox();
   DialogComboBox comboboxLL = new DialogComboBox();
   DialogComboBox comboboxLLL = new DialogComboBox();
   
   /**
    * Weight combos ordered from lowest to highest queue: initCombobox stores comboboxLLL at index
    * 0 up to comboboxHHH at index 7. Validation, performEdit's WFQ string, getFromModel's parsing
    * and calcualteWeight all index this array. It stays all null until initCombobox runs, which
    * getFromModel does only when MEF_SCHEDULE_IN_BRIDGE is supported, the same condition that
    * guards every loop over it.
    */
   Object [] listCombobox = new Object[8];
   private DialogPlainLabel labelFrwdLearning = new DialogPlainLabel();
   private DialogComboBox comboboxFrwdLearning = new DialogComboBox(
         BoolYN.class);
   private DialogPlainLabel labelLimitSize = new DialogPlainLabel();
   private DialogComboBox comboboxLimitSize = new DialogComboBox();
   private DialogPlainLabel labelLimitHdlr = new DialogPlainLabel();
   private DialogComboBox comboboxLimitHdlr = new DialogComboBox(
         BridgeLimitHdlr.class);
   private DialogPlainLabel labelProtected = new DialogPlainLabel();
   private DialogComboBox comboboxProtected = new DialogComboBox(
         BoolYN.class);
   private DialogPlainLabel labelLagBalance = new DialogPlainLabel();
   private DialogComboBox comboboxLagBalance = new DialogComboBox(
	         BalanceType.class);
   private DialogPlainLabel labelAutoWeight = new DialogPlainLabel();
   private DialogComboBox comboboxAutoWeight = new DialogComboBox(BoolYN.class); 
   private DialogPlainLabel labelAssigendToQueue=new DialogPlainLabel(); 
   private ButtonGroup buttonGroupAgentTime = new ButtonGroup();
   private EnumerationRadioButton radioButtonAgentTimeSeconds =
	   new EnumerationRadioButton();
   private EnumerationRadioButton radioButtonAgentTimeHours =
	   new EnumerationRadioButton();
   private DialogBoldLabel labelNoteProtected = new DialogBoldLabel();
   /**
    * Shows a BoolYN entry as the localized On text when it is the YES constant, and as Off for any
    * other value, null included. It reuses the label that DefaultListCellRenderer prepares, so
    * selection colours stay standard.
    */
   ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list,
            Object value, int index, boolean isSelected, boolean cellHasFocus) {
         JLabel label = (JLabel)
               super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
         label.setText(value==BoolYN.YES ? 
               GlobalResources.getLocalString("SystemConfigDialogContent.On")
               : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
         return label;
      }
   };
   /**
    * Renderers that show localized captions instead of raw BoolYN values. jbInit attaches
    * rendererOnOff to the forwarding-learning and auto-weight combos, rendererProtected to the
    * protected-port combo and rendererIngBurst to the ingress-burst combo.
    */
   private ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer(
         "SystemConfigDialogContent.On", "SystemConfigDialogContent.Off");
   private ListCellRenderer rendererProtected = new BoolYesNoListCellRenderer(
	         "BridgeConfigSingleDialogContent.Protected.Y", "BridgeConfigSingleDialogContent.Protected.N");
   private ListCellRenderer rendererIngBurst = new BoolYesNoListCellRenderer(
	         "BridgeConfigSingleDialogContent.IngBurstValue.Yes", "BridgeConfigSingleDialogContent.IngBurstValue.No");
   /**
    * True from construction until getFromModel starts. While it is true, chScheduleTemplet ignores
    * flex-scheduler item events, so selections made while the widgets are being built don't
    * rewrite the weight boxes.
    */
   private boolean init = true;
   public BridgeConfigSingleDialogContent(ControlDialog newControlDialog) {
      super(newControlDialog);
      // jbInit creates and places every widget. An exception there is only printed, so
      // construction goes on with a partly built form instead of failing.
      try {
         jbInit();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      // The documents are installed after jbInit and replace the ones the fields had; each
      // IntegerDocument gets its own argument: six for both seconds fields, two for hours and four
      // for the VLAN ID. The tag type field keeps its existing document, which must be a
      // TL1StringDocument for the casts below to work. That document is limited to four characters
      // from the digits and lowercase a to f, the text that performEdit later prefixes with 0x.
      textFieldAgingSec.setDocument(new IntegerDocument(6));
      textFieldAgingSecNew.setDocument(new IntegerDocument(6));
      textFieldAgingHours.setDocument(new IntegerDocument(2));
      textFieldMgmtVlanId.setDocument(new IntegerDocument(4));
      ((TL1StringDocument) textFieldTagType.getDocument())
      .setMaxLength(4);
      ((TL1StringDocument)
            textFieldTagType.getDocument()).setAllowedChars(
                  new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
                     , 'a' , 'b', 'c', 'd', 'e', 'f' });
     
   }

   /**
    * Returns true at the first failing check. It walks the same checks in the same order as
    * getInputErrorMessage, so a change to one has to be made in the other, or the message shown
    * will not match the failure. Ageing is checked only while its box is ticked: without
    * BRIDGE_AGENT_EXTRA_TIME the plain seconds field is used, otherwise the field that belongs to
    * the selected radio button.
    */
   public boolean hasInputErrors() {
      BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
      if (checkboxAging.isSelected()) {
    	  if (!model.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME))
    	  {
		         String time_str = textFieldAgingSec.getText();
		         if (time_str.length() == 0) return true;
		         // Empty text was rejected just above, so parseInt sees only what the field's
		         // document let through; 9 fails the minimum of 10, and 3601 fails unless the
		         // extended maximum of 259200 applies.
		         int time = Integer.parseInt(time_str);
		         if ((time < getMinAgeingTimeSeconds()) || (time > getMaxAgeingTimeSeconds())) return true;
    	  }
    	  else 
    	  {
    		  // The selected radio button picks the field to check; if neither button is selected,
    		  // no ageing check runs on this path.
    		  if (radioButtonAgentTimeHours.isSelected())
    		  {
    			  String time_str = textFieldAgingHours.getText();
    			  if (time_str.length() == 0) return true;
    			  int time = Integer.parseInt(time_str);
    			  // Hours are bounded by the constants directly, so 0 and 73 fail while 1 through
    			  // 72 pass.
    			  if ((time < MIN_AGEING_TIME_HOURS) || (time > MAX_AGEING_TIME_HOURS)) return true;
    		  }
    		  else if (radioButtonAgentTimeSeconds.isSelected())
    		  {
    			  String time_str = textFieldAgingSecNew.getText();
      			  if (time_str.length() == 0) return true;
      			  int time = Integer.parseInt(time_str);
      			  if ((time < getMinAgeingTimeSeconds()) || (time > getMaxAgeingTimeSeconds())) return true;
    		  }
    	  }
      }
		      // With the untagged box cleared, the management VLAN ID must be present and within 1
		      // to 4094. The assignment inside the condition parses only after the empty test, so
		      // empty, 0 and 4095 all count as errors. cb_vlanMode_actionPreformed keeps the box
		      // ticked and disabled outside DOT1D, so this applies to DOT1D bridges.
		      if (!checkboxMgmtVlanUntagged.isSelected()) {
		         int vid = 0;
		         if (textFieldMgmtVlanId.getText().length()==0 ||
		               (vid = Integer.parseInt(textFieldMgmtVlanId.getText())) < 1 || vid > 4094)
		            return true;
		      }
      // PPP encapsulation is refused together with DOT1D mode, with stacked ports on the VLAN, or
      // when the model reports the management VLAN or the Ethernet ports' L3 settings as unfit for
      // PPP.
      if (model.getProductSupport().isSupported(
            SupportItem.BRIDGE_OTHER_ENCAPSULATION)
            && comboboxOtherEncapsulation.getSelectedItem().equals(
                  BridgeEncapsulationMode.PPP)) {

         if (comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D))
            return true;
         if (model.isVlanHasStackedPorts())
            return true;
         if (!model.isManagementVlanOkForPpp())
            return true;
         if (!model.isEthPortsL3IOkForPpp())
            return true;
      }
      if (model.getProductSupport().isSupported(
            SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {
         // Walks from comboboxHHH (index 7) down to comboboxLL (index 1), comparing each enabled
         // box with the box just below it. A higher queue's weight must not be smaller than the
         // lower one's: HHH=4 above HH=8 fails, while equal weights pass. The i >= 2 test keeps
         // listCombobox[i-2] in range, and comboboxLLL has no box below it.
         for(int i=8;i>0;i--)
         {
        	 DialogComboBox box1 = (DialogComboBox)listCombobox[i-1];
        	 if (box1.isEnabled() && i>= 2)
        	 {
        		 DialogComboBox box2 = (DialogComboBox)listCombobox[i-2];
        		 // The selected items are the digit strings added in initCombobox and are parsed
        		 // as integers for the comparison. A blank entry in an enabled box is an input error.
        		 if ("".equals(box1.getSelectedItem()) || "".equals(box2.getSelectedItem()))
        			 return true;
        		 Integer hi = Integer.valueOf((String)box1.getSelectedItem());
        		 Integer low = Integer.valueOf((String)box2.getSelectedItem());
        		 if (hi < low)
        			 return true;
        	 }
         }
      }

		      // Before TL1 7.0, every MEF rule whose external tag type is set and is not ANY must
		      // equal the typed tag type exactly. The ANY test ignores case, but the comparison
		      // with the field does not. The check applies only while the model already holds a
		      // tag type.
		      if (model.getMetaLightNE().getMEFSet()!=null && model.getMetaLightNE().getMEFSet().getRuleSet()!=null && !model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp())
		      {
		    	  IRule []rules = model.getMetaLightNE().getMEFSet().getRuleSet().getRules();
		    	  for (int i = 0; i < rules.length; i++) {
		    		 if (rules[i].getExtTagType()!=null && !rules[i].getExtTagType().equalsIgnoreCase(AIDPrefix.ANY.toString()) && model.getTagType() !=null && (!textFieldTagType.getText().equals(rules[i].getExtTagType())))
		    			 return true;
				}
		      }
      
      // A DOT1Q bridge whose configurable tag type differs from 8100 is refused when the model
      // reports that the management VLAN, an untagged port or the VLANs don't allow a different
      // tag type.
      if ((VlanMode)comboboxVlanMode.getSelectedItem() == VlanMode.DOT1Q && model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE) && !textFieldTagType.getText().equals("8100"))
      {
    	  if (!model.isManagementVlanOkForTagType())
    		  return true;
    	  if (model.isPortUntagged())
    		  return true;
    	  if (!model.isVlansOkForTagType())
    		  return true;
      }
     
      // This block and the three after it apply only while DOT1D is selected on products with the
      // given feature. In turn, all Ethernet ports must learn in AUTO mode, no MAC tunnelling
      // handler may exist, no CFM domain may exist and no port mirroring may be assigned.
      if( model.getProductSupport().isSupported(
              SupportItem.FRWDB_MACLIMIT_BRIDGE)
              && comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D))
      {
    	  if (!model.isAllEthPortLearningAUTO()) 
			  return true;
      }
      
      if (model.getProductSupport().isSupported(
              SupportItem.L2CP_TUNNEL_BY_MAC)
              && comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D) )
      {
    	 // isMacTunnellingHandler returns a String that is only tested against null here;
    	 // getInputErrorMessage puts the same value into its message.
    	 if (model.isMacTunnellingHandler() != null)
    		 return true;
      }
      if (model.getProductSupport().isSupported(
              SupportItem.CFM)
              && comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D) )
      {
    	  if (model.isMLHasCFMDomain()) 
			  return true;
      }
      if ((model.getProductSupport().isSupported(
              SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || model.getProductSupport().isSupported(
                      SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
              && comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D) )
      {
    	  if (model.isPortMirroringAssigned()) 
			  return true;
      }     
      // An enabled tag type field must not be blank; getFromModel and cb_vlanMode_actionPreformed
      // decide when the field is enabled.
      if (textFieldTagType.isEnabled())
      {
    	  if (textFieldTagType.getText().equals(""))
    		  return true;
      }
      return false;
   }

   /**
    * Returns the localized text for the first failing check, mirroring hasInputErrors branch for
    * branch, and falls back to the superclass message when every check passes. Ageing messages are
    * built with MessageFormat from the minimum, the maximum and the localized unit word as
    * arguments 0, 1 and 2; for hours these are 1, 72 and the hours text.
    */
   public String getInputErrorMessage() {
      BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;


      if (checkboxAging.isSelected()) {
    	  if (!model.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME))
    	  {     
		         String time_str = textFieldAgingSec.getText().trim();
		         if (time_str.length() == 0) {
		            return MessageFormat.format(
		            		  GlobalResources.getLocalString(
		            		  "BridgeConfigDialogContent.ErrorMsg.EmptyAgeing"),
		            		  new Integer(getMinAgeingTimeSeconds()),
		            		  new Integer(getMaxAgeingTimeSeconds()),
		            		  GlobalResources.getLocalString(
		               		  "BridgeConfigDialogContent.seconds"));
		         }
		         int time = Integer.parseInt(time_str);
		         // Same bounds as in hasInputErrors: 10 up to getMaxAgeingTimeSeconds, which is
		         // 3600 or 259200 depending on product support.
		         if ((time < getMinAgeingTimeSeconds()) || (time > getMaxAgeingTimeSeconds())) {
		            return MessageFormat.format(
		            		  GlobalResources.getLocalString(
		            		  "BridgeConfigDialogContent.ErrorMsg.AgeingValue"),
		            		  new Integer(getMinAgeingTimeSeconds()),
		            		  new Integer(getMaxAgeingTimeSeconds()),
		            		  GlobalResources.getLocalString(
		               		  "BridgeConfigDialogContent.seconds"));
		         }
    	  }
    	  else
    	  {
    		  
	    	  // With extra ageing time supported, the radio buttons decide which field is
	    	  // validated; if neither is selected, no ageing message is produced, matching
	    	  // hasInputErrors.
	    	  if (radioButtonAgentTimeHours.isSelected())
	    	  {
	    		  String time_str = textFieldAgingHours.getText();
			      if (time_str.length() == 0) {
			            return MessageFormat.format(
			            		  GlobalResources.getLocalString(
			            		  "BridgeConfigDialogContent.ErrorMsg.EmptyAgeing"),
			            		  new Integer(MIN_AGEING_TIME_HOURS),
			            		  new Integer(MAX_AGEING_TIME_HOURS),
			            		  GlobalResources.getLocalString(
			               		  "BridgeConfigDialogContent.hours"));
			         }
			      int time = Integer.parseInt(time_str);
			      if ((time < MIN_AGEING_TIME_HOURS) || (time > MAX_AGEING_TIME_HOURS)) {
			            return MessageFormat.format(
			            		  GlobalResources.getLocalString(
			            		  "BridgeConfigDialogContent.ErrorMsg.AgeingValue"),
			            		  new Integer(MIN_AGEING_TIME_HOURS),
			            		  new Integer(MAX_AGEING_TIME_HOURS),
			            		  GlobalResources.getLocalString(
			               		  "BridgeConfigDialogContent.hours"));
			      }
    		  }
	    	  else if (radioButtonAgentTimeSeconds.isSelected()) {
		    		  String time_str = textFieldAgingSecNew.getText().trim();
				         if (time_str.length() == 0) {
				            return MessageFormat.format(
				            		  GlobalResources.getLocalString(
				            		  "BridgeConfigDialogContent.ErrorMsg.EmptyAgeing"),
				            		  new Integer(getMinAgeingTimeSeconds()),
				            		  new Integer(getMaxAgeingTimeSeconds()),
				            		  GlobalResources.getLocalString(
				               		  "BridgeConfigDialogContent.seconds"));
				         }
				         int time = Integer.parseInt(time_str);
				         if ((time < getMinAgeingTimeSeconds()) || (time > getMaxAgeingTimeSeconds())) {
				            return MessageFormat.format(
				            		  GlobalResources.getLocalString(
				            		  "BridgeConfigDialogContent.ErrorMsg.AgeingValue"),
				            		  new Integer(getMinAgeingTimeSeconds()),
				            		  new Integer(getMaxAgeingTimeSeconds()),
				            		  GlobalResources.getLocalString(
				               		  "BridgeConfigDialogContent.seconds"));
				         }
	    		  
				 }
      }
      }
      		// Missing and out-of-range VLAN IDs get separate messages, tested in that order, so an
      		// empty field reports MissingVID rather than InvalidVID.
      		if (!checkboxMgmtVlanUntagged.isSelected())
            {
               String vid_str = textFieldMgmtVlanId.getText();
               if (vid_str.length()==0) {
                  return GlobalResources.getLocalString(
                        "BridgeConfigDialogContent.ErrorMsg.MissingVID");
               }
               int vid = Integer.parseInt(vid_str);
               if (vid < 1 || vid > 4094) {
                  return GlobalResources.getLocalString(
                        "BridgeConfigDialogContent.ErrorMsg.InvalidVID");
               }
            }
     
      if (model.getProductSupport().isSupported(
            SupportItem.BRIDGE_OTHER_ENCAPSULATION)
            && comboboxOtherEncapsulation.getSelectedItem().equals(
                  BridgeEncapsulationMode.PPP)) {

         if (comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D))
            return GlobalResources.getLocalString(
                  "BridgeConfigDialogContent.ErrorMsg.PPPAndDotD");
         if (model.isVlanHasStackedPorts())
            return GlobalResources.getLocalString(
                  "BridgeConfigDialogContent.ErrorMsg.VlanHasStackedForPPP");
         if (!model.isManagementVlanOkForPpp())
            return GlobalResources.getLocalString(
                  "BridgeConfigDialogContent.ErrorMsg.ManagementVlanIlegalPPP");
         if (!model.isEthPortsL3IOkForPpp())
            return GlobalResources.getLocalString(
                  "BridgeConfigDialogContent.ErrorMsg.L3InPPP");
      }
      // A blank or descending pair of enabled weight boxes always produces the same WFQ message;
      // the loop bounds match hasInputErrors.
      if (model.getProductSupport().isSupported(
            SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {
		         for(int i=8;i>0;i--)
		         {
		        	 DialogComboBox box1 = (DialogComboBox)listCombobox[i-1];
		        	 if (box1.isEnabled() && i>= 2)
		        	 {
		        		 DialogComboBox box2 = (DialogComboBox)listCombobox[i-2];
		        		 if ("".equals(box1.getSelectedItem()) || "".equals(box2.getSelectedItem()))
		        			 return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.WFQ");
		        		 Integer hi = Integer.valueOf((String)box1.getSelectedItem());
		        		 Integer low = Integer.valueOf((String)box2.getSelectedItem());
		        		 if (hi < low)
		        			 return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.WFQ");
		        	 }
		         }
      }

		      // Same pre-7.0 MEF rule check as in hasInputErrors, reported with the
		      // TagTpeExistInRule message key.
		      if (model.getMetaLightNE().getMEFSet()!=null && model.getMetaLightNE().getMEFSet().getRuleSet()!=null  && !model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp())
		      {
		    	  IRule []rules = model.getMetaLightNE().getMEFSet().getRuleSet().getRules();
		    	  for (int i = 0; i < rules.length; i++) {
		    		 if (rules[i].getExtTagType()!=null && !rules[i].getExtTagType().equalsIgnoreCase(AIDPrefix.ANY.toString()) && model.getTagType() !=null && (!textFieldTagType.getText().equals(rules[i].getExtTagType())))
							 return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.TagTpeExistInRule");
				}
		      }
      
      // All three tag type failures share one message key, so the user sees the same text
      // whichever model check failed.
      if ((VlanMode)comboboxVlanMode.getSelectedItem() == VlanMode.DOT1Q && model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE) && !textFieldTagType.getText().equals("8100"))
      {
    	  if (!model.isManagementVlanOkForTagType())
    		  return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PortsUntaggedOrTagged");
    	  if (model.isPortUntagged())
    		  return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PortsUntaggedOrTagged");
    	  if (!model.isVlansOkForTagType())
    		  return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PortsUntaggedOrTagged");
      }
      
      if( model.getProductSupport().isSupported(
              SupportItem.FRWDB_MACLIMIT_BRIDGE)
              && comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D))
      {
    	  if (!model.isAllEthPortLearningAUTO()) 
			  return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.AllEthPortLearningAUTO");
      }
      
      if (model.getProductSupport().isSupported(
              SupportItem.L2CP_TUNNEL_BY_MAC)
              && comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D) )
      {
    	  // The returned MAC address string serves as the failure flag and as argument 0 of the
    	  // message, so the text names the address.
    	  String macAddress = model.isMacTunnellingHandler();
    	  if (macAddress != null)
    	  {
			return 
				MessageFormat.format(
					GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.MacTunnellingHandler"),
					macAddress);
    	  }
      }
      
      if (model.getProductSupport().isSupported(
              SupportItem.CFM)
              && comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D) )
      {
    	  if (model.isMLHasCFMDomain()) 
			  return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.NeedTODeleteCFM");
      }
      if ((model.getProductSupport().isSupported(
              SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || model.getProductSupport().isSupported(
                      SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
              && comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D) )
      {
    	  if (model.isPortMirroringAssigned()) 
			  return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.NeedTORemoveMirror");
      }    
      if (textFieldTagType.isEnabled())
      {
    	  if (textFieldTagType.getText().equals(""))
    		  return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyFieldTagType");
      }
      // Reached only when no check in this method failed; the superclass supplies its own default.
      return super.getInputErrorMessage();
   }

   /**
    * This content has no comparing warnings; getComparingWarningMessage returns null to match.
    */
   public boolean hasComparingWarnings() {
      return false;
   }
   public String getComparingWarningMessage() {
      return null;
   }


   /**
    * Asks for a confirmation warning in three cases, checked in the same order as
    * getWarningMessage. These are: the VLAN mode differs from the model; the encapsulation moves
    * from a value other than PPP to PPP; or, on model 650 or SDU3xx products, the flex scheduler
    * differs from the stored one. Keep both methods in step so the message explains the case that
    * triggered it.
    */
   public boolean needWarning() {
      if (!comboboxVlanMode.getSelectedItem().equals(
            ((BridgeConfigDialogModel) model).getVlanMode()))
         return true;
      BridgeConfigDialogModel myModel = (BridgeConfigDialogModel) model;
      // The null test comes first, so a model without an encapsulation value skips the comparison
      // instead of calling equals on null.
      if (myModel.getOtherEncapsulation()!=null &&
    	  myModel.getProductSupport().isSupported(
            SupportItem.BRIDGE_OTHER_ENCAPSULATION)
            && !myModel.getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP)
            && comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP)) {
         return true;
      }
      if ((myModel.getProductSupport().isModel650() || myModel.getProductSupport().isSDU3xx()) && 
    	    !((SchedulerType) comboboxFlexSchedule.getSelectedItem()).equals(((BridgeConfigDialogModel) model).getFlexSchedule().getValue()))
    	return true;
      return false;
   }

   public  String getWarningMessage()
   {
		// The VLAN mode warning takes precedence. Comparing TL1 values picks the QMode text when
		// the selection is DOT1Q and the DMode text for any other selection.
		if (!comboboxVlanMode.getSelectedItem().equals(
		        ((BridgeConfigDialogModel) model).getVlanMode()))
		{
			if (VlanMode.DOT1Q.getTl1value().equals(((VlanMode)comboboxVlanMode.getSelectedItem()).getTl1value()))
				return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.InbandLoss.QMode");
			else
				return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.InbandLoss.DMode");
		}
		BridgeConfigDialogModel myModel = (BridgeConfigDialogModel) model;
		      if (myModel.getOtherEncapsulation()!=null && myModel.getProductSupport().isSupported(
		            SupportItem.BRIDGE_OTHER_ENCAPSULATION)
		            && !myModel.getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP)
		            && comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP)) 
		    	  return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.PPP");
		      if ((myModel.getProductSupport().isModel650() || myModel.getProductSupport().isSDU3xx()) && 
		    	    !((SchedulerType) comboboxFlexSchedule.getSelectedItem()).equals(((BridgeConfigDialogModel) model).getFlexSchedule().getValue()))
		    		  return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.ScheduleHitTraffic");
	return super.getWarningMessage();
   }
   
   /**
    * Moves focus to the first field found invalid, in this order: the MEF rule tag type check,
    * then ageing, management VLAN, CFM, mirroring and finally an empty tag type. The superclass
    * method is still called at the end, even after the tag type field has been focused.
    */
   public void setFocusOnErrorField() {
      BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
      if (model.getMetaLightNE().getMEFSet()!=null && model.getMetaLightNE().getMEFSet().getRuleSet()!=null)
      {
    	  IRule []rules = model.getMetaLightNE().getMEFSet().getRuleSet().getRules();
    	  for (int i = 0; i < rules.length; i++) {
    		 if (rules[i].getExtTagType()!=null && !rules[i].getExtTagType().equalsIgnoreCase(AIDPrefix.ANY.toString()) && model.getTagType() !=null && (!textFieldTagType.getText().equals(rules[i].getExtTagType())))
    		 	{
    			 textFieldTagType.requestFocus();
				 	return;
    		 	}
			}
      }
      if (checkboxAging.isSelected()) {
    	  if (!model.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME))
    	  {
		         String time_str = textFieldAgingSec.getText();
		         if (time_str.length() == 0) {
		        	 textFieldAgingSec.requestFocus();
		            return;
		         }
		         int time = Integer.parseInt(time_str);
		         if ((time < getMinAgeingTimeSeconds()) || (time > getMaxAgeingTimeSeconds())) {
		        	 textFieldAgingSec.requestFocus();
			            return;
		        	 }
    	  }
    	  else 
    	  {
    		  if (radioButtonAgentTimeHours.isSelected())
    		  {
    			  String time_str = textFieldAgingHours.getText();
			      if (time_str.length() == 0) {
		        	 textFieldAgingHours.requestFocus();
			            return;
			      }
			      int time = Integer.parseInt(time_str);
			      if ((time < MIN_AGEING_TIME_HOURS) || (time > MAX_AGEING_TIME_HOURS)) {
			        	 textFieldAgingHours.requestFocus();
				            return;
			        	 }
    		  }
    		  else if (radioButtonAgentTimeSeconds.isSelected())
    		  {
    			  String time_str = textFieldAgingSecNew.getText();
    	    	  if (time_str.length() == 0) {
    	        	 textFieldAgingSecNew.requestFocus();
    		            return;
    		         }
		         int  time = Integer.parseInt(time_str);
		         if ((time < getMinAgeingTimeSeconds()) || (time > getMaxAgeingTimeSeconds())) {
			        	 textFieldAgingSecNew.requestFocus();
				            return;
			        	 }
    		  }
    	  }
		  // Reaching this point means the ticked ageing values passed. Focus still goes to the
		  // active ageing field and the method returns, so the later steps run only while ageing
		  // is unticked.
		  if (radioButtonAgentTimeHours.isSelected())
			  textFieldAgingHours.requestFocus();
		  else 
			  if (radioButtonAgentTimeSeconds.isSelected())
				  textFieldAgingSecNew.requestFocus();
		  return;
      }
		      else 
		      {
				// Management VLAN ID check with the same 1 to 4094 bounds as the validators.
				if (!checkboxMgmtVlanUntagged.isSelected()) {
				    int vid = 0;
				    if (textFieldMgmtVlanId.getText().length()==0 ||
				        (vid = Integer.parseInt(textFieldMgmtVlanId.getText())) < 1 || vid > 4094) {
				    	textFieldMgmtVlanId.requestFocus();
		            return;
		         }
				}
      }
      // CFM and mirroring conflicts come from the DOT1D selection, so for both, focus goes to the
      // VLAN mode combo.
      if (model.getProductSupport().isSupported(
              SupportItem.CFM)
              && comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D) )
      {
    	  if (model.isMLHasCFMDomain()) 
    	  {
			  comboboxVlanMode.requestFocus();
			  return;
    	   }
      }
      if ((model.getProductSupport().isSupported(
              SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || model.getProductSupport().isSupported(
                      SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
              && comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D) )
      {
    	  if (model.isPortMirroringAssigned()) 
    	  {
			  comboboxVlanMode.requestFocus();
			  return;
    	  }
      }      
      if (textFieldTagType.getText().equals(""))
     			textFieldTagType.requestFocus();
      
      super.setFocusOnErrorField();
   }

   /**
    * Copies each supported widget value into the model, calls the model's performEdit and always
    * returns true. Integer.parseInt on an empty ageing or VLAN field would throw here, so this
    * method relies on validation having passed first.
    */
   public boolean performEdit() {

		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		// With auto weight supported, the AWfq choice is copied, and the explicit auto weights are
		// set to null on every path.
		if (model.isSupported(SupportItem.BRIDGE_AUTOWEIGHT)) {
			boolean selectedAWfq = ((BoolYN) comboboxAutoWeight
					.getSelectedItem()).booleanValue();
			if (selectedAWfq) {
				model.setAWfq((BoolYN) comboboxAutoWeight.getSelectedItem());
				model.setAutoWfqWeights(null);
				if (((BoolYN) comboboxAutoWeight.getSelectedItem())
						.booleanValue()) {
				}
			} else {
				model.setAWfq((BoolYN) comboboxAutoWeight.getSelectedItem());
				model.setAWfq((BoolYN) comboboxAutoWeight.getSelectedItem());
			}
			model.setAutoWfqWeights(null);
		}
		// Ageing is always stored in seconds. Unticked stores 0, which getFromModel reads back as
		// an unticked box, and the hours field is scaled by 3600, so 5 hours is stored as 18000.
		if (checkboxAging.isSelected()) {
			if (!((BridgeConfigDialogModel) this.model)
					.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)) {
				model.setAgeingTime(Integer.parseInt(textFieldAgingSec.getText()));
			} else {
				if (radioButtonAgentTimeSeconds.isSelected()) {
					model.setAgeingTime(Integer.parseInt(textFieldAgingSecNew.getText()));
				} else if (radioButtonAgentTimeHours.isSelected()) {
					model.setAgeingTime(Integer.parseInt(textFieldAgingHours.getText())*60*60);
				}
			}
		} else {
			model.setAgeingTime(0);
		}
		if (model.getProductSupport()
				.isSupported(SupportItem.SCHEDULE_IN_BRIDGE))
			model.setSchedule((SchedulerType) comboboxSchedule.getSelectedItem());
		// SDU400 cards send no flex scheduler. Otherwise, with MEF scheduling, a disabled flex
		// combo, as getFromModel leaves it on older 640 models, also sends null.
		if (model.getProductSupport().isSupported(SupportItem.SDU400_CARD))
			model.setFlexSchedule(null);
		else if (model.getProductSupport().isSupported(
				SupportItem.MEF_SCHEDULE_IN_BRIDGE))
		{
			if (comboboxFlexSchedule.isEnabled())
				model.setFlexSchedule((SchedulerType) comboboxFlexSchedule
					.getSelectedItem());
			else
				model.setFlexSchedule(null);
		}
		if(model.getProductSupport().isSupported(SupportItem.ING_BURST))
			model.setIngBurst((BoolYN)comboboxIngBurst.getSelectedItem());	
		// Builds the WFQ string from the enabled boxes, highest first, joined by &; each box adds
		// a leading & and substring(1) drops the first one. With SP4WFQ4 only ML, L, LL and LLL
		// are enabled, giving 8&4&2&1. With auto weight on, every box is disabled, the string
		// stays empty and null is stored.
		if (model.getProductSupport().isSupported(
				SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {
			String listWFQ = "";
			for (int i = 8; i > 0; i--) {
				DialogComboBox box = (DialogComboBox) listCombobox[i - 1];
				if (box.isEnabled())
					listWFQ = listWFQ + "&" + box.getSelectedItem();
			}
			if (listWFQ.length() != 0) {
				listWFQ = listWFQ.substring(1);
				model.setWFQ(listWFQ);
			} else
				model.setWFQ(null);
		}
		model.setVlanMode((VlanMode) comboboxVlanMode.getSelectedItem());
		// The management VID is sent only in DOT1D: the typed number, or 0 when untagged is
		// ticked; other modes send null, and getFromModel shows a stored 0 as the EmptyValue text.
		if (model.getProductSupport().isSupported(
				SupportItem.MGMT_VID_IN_BRIDGE)) {
			VlanMode selectedVlanMode = (VlanMode) comboboxVlanMode
					.getSelectedItem();
			if (selectedVlanMode == VlanMode.DOT1D) {
				if (!checkboxMgmtVlanUntagged.isSelected())
					model.setMgmtVid(new Integer(textFieldMgmtVlanId.getText()));
				else
					model.setMgmtVid(new Integer(0));
			} else
				model.setMgmtVid(null);
		}
		// The tag type is sent with a 0x prefix, so a typed 8100 is stored as 0x8100, and
		// getFromModel strips those two characters again. ML60 or ML70 cards without
		// ML60_ETH_TYPE_CONFIGURABLE, modes other than DOT1Q, and a blank field all send null.
		if (((VlanMode) comboboxVlanMode.getSelectedItem() == VlanMode.DOT1Q)
				&& (textFieldTagType.getText() != null)
				&& (!textFieldTagType.getText().equals(""))) {
			if (!model.getProductSupport().isSupported(
					SupportItem.ML60_ETH_TYPE_CONFIGURABLE)) {
				if (model.isSupported(SupportItem.ML60_CARD)
						|| model.isSupported(SupportItem.ML70_CARD))
					model.setTagType(null);
				else
					model.setTagType("0x" + textFieldTagType.getText());
			} else
				model.setTagType("0x" + textFieldTagType.getText());
		} else
			model.setTagType(null);

		// When PPP is chosen, the model also applies its PPP values after the encapsulation is
		// set.
		if (model.getProductSupport().isSupported(
				SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
			model.setOtherEncapsulation((BridgeEncapsulationMode) comboboxOtherEncapsulation
					.getSelectedItem());
			if (comboboxOtherEncapsulation.getSelectedItem().equals(
					BridgeEncapsulationMode.PPP)) {
				model.setValuesForPpp();
			}
		}

		// MAC limit support takes precedence over forwarding learning: the limit size is sent and
		// learning is cleared to null. This mirrors setVersionSupport, which hides the learning
		// row when the MAC limit level is 3.
		if (model.getProductSupport().isSupported(
				SupportItem.FRWDB_MACLIMIT_BRIDGE)) {
			model.setLimitSize((Integer) comboboxLimitSize.getSelectedItem());
							model.setFrwdLearning(null);
		} else if (model.getProductSupport().isSupported(
				SupportItem.BRIDGE_FRWDB_LEARNING)) {
			
				model.setFrwdLearning((BoolYN) comboboxFrwdLearning.getEnumValue());
		}

		// A disabled limit-handler combo sends null rather than the value it shows.
		if (model.getProductSupport().isSupported(
				SupportItem.BRIDGE_LIMIT_HDLR)) {
			if (comboboxLimitHdlr.isEnabled())
				model.setLimitHdlr((BridgeLimitHdlr) comboboxLimitHdlr.getSelectedItem());
			else
				model.setLimitHdlr(null);
		}

		if (model.getProductSupport().isSupported(
				SupportItem.PROTECTED_PORT_BRIDGE)) {
				model.setProtectedPort((BoolYN) comboboxProtected.getEnumValue());
		}
		
		if (model.getProductSupport().isSupported(
				SupportItem.LAG_BALANCE)) {
				model.setLagBalance((BalanceType)comboboxLagBalance.getSelectedItem());
		}
		// The model's own performEdit runs last, after every value above has been set.
		model.performEdit();
		return true;
	}

   /**
    * Names the model class this content edits; every cast to BridgeConfigDialogModel in this class
    * assumes it.
    */
   public Class<? extends DialogModel> getModelClass() {
      return BridgeConfigDialogModel.class;
   }

   /**
    * Fills each weight combo with a blank entry and the strings 1 to 15, adds a listener that
    * recomputes the percentage labels, and registers the combos in listCombobox. Because the blank
    * sits at index 0, setSelectedIndex(n) selects weight n, and index 0 is how a disabled queue
    * shows no weight.
    */
   private void initCombobox() {
	   comboboxHHH.addItem("");
	   comboboxHH.addItem("");
	   comboboxH.addItem("");
	   comboboxMH.addItem("");
	   comboboxML.addItem("");
	   comboboxL.addItem("");
	   comboboxLL.addItem("");
	   comboboxLLL.addItem("");
	   
		for (int i = 1; i <= WEIGHT_MAX; i++) {
			comboboxHHH.addItem(Integer.toString(i));
			comboboxHH.addItem(Integer.toString(i));
			comboboxH.addItem(Integer.toString(i));
			comboboxMH.addItem(Integer.toString(i));
			comboboxML.addItem(Integer.toString(i));
			comboboxL.addItem(Integer.toString(i));
			comboboxLL.addItem(Integer.toString(i));
			comboboxLLL.addItem(Integer.toString(i));
		}
		// The listeners are added after the items, so filling the lists does not call
		// calcualteWeight. Afterwards, every index set by selectQueues or
		// comboboxAutoWeight_action updates all eight percentage labels.
		comboboxL
		.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}

		});
		comboboxLL
		.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}

		});
		comboboxLLL
		.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}

		});
		comboboxML
		.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}

		});
		comboboxMH
		.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}

		});
		comboboxH
		.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}

		});
		comboboxHH
		.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}

		});
		comboboxHHH
		.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
		}

		});
		// listCombobox is filled last, lowest queue first, the order that the WFQ string building,
		// parsing and validation depend on.
		listCombobox[7] = comboboxHHH;
		listCombobox[6] = comboboxHH;
		listCombobox[5] = comboboxH;
		listCombobox[4] = comboboxMH;
		listCombobox[3] = comboboxML;
		listCombobox[2] = comboboxL;
		listCombobox[1] = comboboxLL;
		listCombobox[0] = comboboxLLL;
	}
   
   /**
    * Copies the model into the widgets. init is cleared first, so flex scheduler selections made
    * here already apply the weight templates through chScheduleTemplet. An ageing of 0 means an
    * unticked box and empty fields. The hours field shows whole hours by integer division, so 5400
    * seconds shows 1.
    */
   public void getFromModel() {
      BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
      init = false;
      checkboxAging.setSelected(model.getAgeingTime().intValue() != 0);
      if (!((BridgeConfigDialogModel) this.model)
				.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)) {
		textFieldAgingSec.setText(
				model.getAgeingTime().intValue() == 0?"":
				String.valueOf(model.getAgeingTime().intValue()));
      }
		// jbInit selects radioButtonAgentTimeSeconds, so on a first load the seconds field
		// receives the value; the hours field is filled only when the hours button is selected.
		if (radioButtonAgentTimeSeconds.isSelected()) {
			textFieldAgingSecNew.setText(model.getAgeingTime().intValue() == 0?"":
				String.valueOf(model.getAgeingTime().intValue()));
		}
		if (radioButtonAgentTimeHours.isSelected()) {
			textFieldAgingHours.setText(model.getAgeingTime().intValue() == 0?"":
				String.valueOf(model.getAgeingTime().intValue() / 60 / 60));
		}
      if (model.isSupported(SupportItem.BRIDGE_AUTOWEIGHT))
			comboboxAutoWeight.setSelectedItem(model.getAWfq());
      // initCombobox must run before the flex scheduler is selected. The selection can reach
      // selectQueues, whose setSelectedIndex calls need the 16 items, and the WFQ parsing further
      // down needs listCombobox.
      if (model.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE))
      {
    	  initCombobox();
    	  // STRICT and WFQ are removed from the flex combo. On model 640 before TL1 6.8.0, four
    	  // more values are removed and the combo is disabled, which makes performEdit send null
    	  // for it.
    	  comboboxFlexSchedule.removeItem(SchedulerType.STRICT);
          comboboxFlexSchedule.removeItem(SchedulerType.WFQ);
          if (model.getMetaLightNE().getProductSupport().isModel640() && !model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())
          {
        	  comboboxFlexSchedule.removeItem(SchedulerType.SP0WFQ8);
              comboboxFlexSchedule.removeItem(SchedulerType.SP4WFQ4);
              comboboxFlexSchedule.removeItem(SchedulerType.SP6WFQ2);
              comboboxFlexSchedule.removeItem(SchedulerType.SP8WFQ0);
              comboboxFlexSchedule.setEnabled(false);
          }
          SchedulerType flexSched = model.getFlexSchedule();
          comboboxFlexSchedule.setSelectedItem(flexSched);
      }
       // The plain scheduler combo loses the five SP/WFQ mixes listed, keeping the remaining
       // SchedulerType values.
       comboboxSchedule.removeItem(SchedulerType.SP0WFQ8);
       comboboxSchedule.removeItem(SchedulerType.SP2WFQ6);
       comboboxSchedule.removeItem(SchedulerType.SP4WFQ4);
       comboboxSchedule.removeItem(SchedulerType.SP6WFQ2);
       comboboxSchedule.removeItem(SchedulerType.SP8WFQ0);

      comboboxSchedule.setSelectedItem(model.getSchedule());

      if (model.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE))
      {
          String wfq =model.getWFQ();
      	if (wfq!=null)
      	{
      		
	         // weights are stored highest queue first
	         StringTokenizer st = new StringTokenizer(wfq, "&");
	         // stCount starts at the number of tokens and counts down, so tokens fill the lowest
	         // boxes: for 8&4&2&1, 8 goes to listCombobox[3] (comboboxML) and 1 to listCombobox[0]
	         // (comboboxLLL). This reverses how performEdit builds the string.
	         int stCount = st.countTokens();
	         while (st.hasMoreTokens()) {
	        	 DialogComboBox box = (DialogComboBox) listCombobox[stCount
						- 1];
	            box.setSelectedItem(st.nextToken());
	            stCount--;
	         }
      	}
      }
      // DOT1D is removed from the VLAN mode choices for the 640 formatter, SDU4xx and products
      // where isMLNotSupportL1 is true, before the model's mode is selected.
      if (model.isSupported(SupportItem.FORMATER_PROPERTY_640) || model.getMetaLightNE().getProductSupport().isSDU4xx() || model.getMetaLightNE().getProductSupport().isMLNotSupportL1())
    	  comboboxVlanMode.removeItem(VlanMode.DOT1D);
      
      comboboxVlanMode.setSelectedItem(model.getVlanMode());

      // The stored tag type carries the 0x prefix that performEdit writes, so substring(2) shows
      // 0x8100 as 8100; null shows an empty field.
      if (model.getTagType() != null)
      {
         textFieldTagType.setText(model.getTagType().substring(2));
      }
      else
         textFieldTagType.setText("");
      if (model.getVlanMode() == VlanMode.DOT1Q) {
         textFieldTagType.setEnabled(true);
         labelTagType.setEnabled(true);
      }
      else {
         textFieldTagType.setEnabled(false);
         labelTagType.setEnabled(false);
      }

      if (model.isSupported(SupportItem.MLxx_CARD))
      labelWarningDialogNote.setText(GlobalResources.getLocalString("BridgeView.RtConfigWarning50"));
      else
    	  labelWarningDialogNote.setText(GlobalResources.getLocalString("BridgeView.RtConfigWarning3000"));

      // Outside DOT1D the management VLAN field is blanked. A stored 0 shows as the EmptyValue
      // text, matching performEdit writing 0 for an untagged VLAN.
      if (model.getVlanMode() == VlanMode.DOT1D) {
         if (model.getMgmtVid() != null) {
            textFieldMgmtVlanId.setText(
                  model.getMgmtVid().intValue()==0?
                        GlobalResources.getLocalString("EmptyValue")
                        :model.getMgmtVid().toString());
         }
         else
            textFieldMgmtVlanId.setText("");
      }
      else
         textFieldMgmtVlanId.setText("");
      // Preset-enabled bridges can't change VLAN mode. The tag type rules that follow can only
      // disable the field after the mode rule above enabled it.
      comboboxVlanMode.setEnabled(!model.isPresetEnabled());
      if ((model.isSupported(SupportItem.ML50_CARD) && (model.isColanTagged() || model.isEthTagged())))
    	  textFieldTagType.setEnabled(false);
      if ((!model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE)) && (model.isSupported(SupportItem.ML60_CARD) || model.isSupported(SupportItem.ML70_CARD)))
      {
    	    textFieldTagType.setEnabled(false);
    	    labelTagType.setEnabled(false);
      }
      if (model.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
            comboboxOtherEncapsulation.setSelectedItem(model.getOtherEncapsulation());
      // Forwarding learning defaults to YES when the model has none. In any mode other than DOT1Q
      // it is forced to YES and locked.
      if (model.getProductSupport().isSupported(
            SupportItem.BRIDGE_FRWDB_LEARNING)) {
         comboboxFrwdLearning.setSelectedItem(
        		 model.getFrwdLearning()!=null? model.getFrwdLearning():BoolYN.YES);
	        if (model.getVlanMode()!=VlanMode.DOT1Q)
	        {
	           comboboxFrwdLearning.setSelectedItem(BoolYN.YES);
			   comboboxFrwdLearning.setEnabled(false);
			   labelFrwdLearning.setEnabled(false);
	        }
      }
      if (model.isSupported(SupportItem.FORMATER_PROPERTY_640))
    	  panelWFQ.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.WFQ640"));
      // SDU4xx hides the whole QoS panel, including the scheduler and WFQ parts.
      if (model.getMetaLightNE().getProductSupport().isSDU4xx())
    	 panelQoS.setVisible(false);
      if (model.isSupported(SupportItem.FRWDB_MACLIMIT_BRIDGE))
      {
    	  // the minimum limit size depends on the TL1 version
    	  for (int i = getMacMinLimit(); i <= MAX_LIMIT; i++) {
    		  comboboxLimitSize.addItem(i);
    	  }
    	  // The items are Integer objects, so the model's limit size is matched by equals, and
    	  // performEdit casts the selection back to Integer; on TL1 7.0 and up the list runs from
    	  // 1 to 32.
    	  comboboxLimitSize.setSelectedItem(model.getLimitSize());
      }
      if (model.isSupported(SupportItem.BRIDGE_LIMIT_HDLR))
    	  comboboxLimitHdlr.setSelectedItem(model.getLimitHdlr());
      if (model.getProductSupport().isSupported(SupportItem.ING_BURST))
    	  comboboxIngBurst.setSelectedItem(model.getIngBurst());
      if (model.isSupported(SupportItem.PROTECTED_PORT_BRIDGE))
      {
    	  // While the NE's copy-revision progress reports in progress and TL1 is below 7.0.5, the
    	  // protected-port choice is forced to NO and locked; otherwise a missing value defaults
    	  // to NO.
    	  if (model.getMetaLightNE().getCopyRevProgress().isInProgress() && !model.getProductSupport().isTl1VerSupport_7_0_5andUp())
    	  {
    		  comboboxProtected.setSelectedItem(BoolYN.NO);
        	  comboboxProtected.setEnabled(false);
    	  }
    	  else 
        	  comboboxProtected.setSelectedItem(
            		model.getProtectedPort()!=null?model.getProtectedPort():BoolYN.NO);
      }
      if (model.isSupported(SupportItem.LAG_BALANCE))
          comboboxLagBalance.setSelectedItem(model.getLagBalance());
   }

   /**
    * Sets each percentage label to the box's weight over the sum of all non-blank weights,
    * rounded. With the SP0WFQ8 template, weights 8,8,4,4,2,2,1,1 sum to 30 and show 27%, 27%, 13%,
    * 13%, 7%, 7%, 3%, 3%. Blank or null boxes count as 0 and get an empty label, so when every box
    * is blank no division happens. A non-numeric entry is printed, stays 0 and adds nothing to the
    * sum.
    */
   private void calcualteWeight()
	{
		int counter = 0;
		int [] allWeights = new int[listCombobox.length];
		for (int i = listCombobox.length - 1; i >= 0; i--) {
			if (((DialogComboBox) listCombobox[i]).getSelectedItem() == null
					|| ("".equals(((DialogComboBox) listCombobox[i])
							.getSelectedItem()))) {
					allWeights[i] = 0;
				continue;
			}
			try {
				allWeights[i] = Integer
						.parseInt(((DialogComboBox) listCombobox[i])
								.getSelectedItem().toString());
				counter += allWeights[i];
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		for (int i = allWeights.length - 1; i >= 0; i--) {
			if (allWeights[i] != 0)
				labelWeightList[i]
						.setText((int)Math.round((double)allWeights[i] / counter * 100) + "%");
			else
				labelWeightList[i].setText("");
		}

	}
      

   /**
    * Shows or hides rows from the support levels in MLSupport. Some rows appear whenever the level
    * is not 1, others only when it equals 3, so a level that is neither shows the first kind and
    * hides the second. The seconds-only field and its label are the complement of the radio-button
    * ageing controls: visible only when the hours level is 1, with their own support swapped to 3
    * or 1, because jbInit places both sets in the same grid cells.
    */
   public void setVersionSupport(MLSupport sup) {
	   panelWFQ.setVisible(sup.getMEFScheduleInBridgeSupport()==3);//MEF_SCHEDULE_IN_BRIDGE
	   labelSchedule.setVisible(sup.getScheduleInBridgeSupport()!=1);
       comboboxSchedule.setVisible(sup.getScheduleInBridgeSupport()!=1);
       labelFlexSchedule.setVisible(sup.getMEFScheduleInBridgeSupport()!=1);
       comboboxFlexSchedule.setVisible(sup.getMEFScheduleInBridgeSupport()!=1);
       labelMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport()!=1);
       textFieldMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport()!=1);
       checkboxMgmtVlanUntagged.setVisible(sup.getMgmtVidInBridgeSupport()!=1);
       labelOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport()!=1);
       comboboxOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport()!=1);
       // The learning row is also hidden when the MAC limit level is 3, the case where performEdit
       // sends the limit size and clears learning.
       comboboxFrwdLearning.setVisible((sup.getBridgeFrwdLearningSupport()!=1) && sup.getFrwDbMacLimitBridgeSupport()!=3);
       labelFrwdLearning.setVisible((sup.getBridgeFrwdLearningSupport()!=1) && sup.getFrwDbMacLimitBridgeSupport()!=3);
       labelLimitSize.setVisible(sup.getFrwDbMacLimitBridgeSupport()!=1);
       comboboxLimitSize.setVisible(sup.getFrwDbMacLimitBridgeSupport()!=1);
       labelLimitHdlr.setVisible(sup.getBridgeLimitHdlrSupport()!=1);
       comboboxLimitHdlr.setVisible(sup.getBridgeLimitHdlrSupport()!=1);
       textFieldAgingHours.setVisible(sup.getBridgeAgentTimeHoursSupport()!=1);
       radioButtonAgentTimeHours.setVisible(sup.getBridgeAgentTimeHoursSupport()!=1);
       radioButtonAgentTimeSeconds.setVisible(sup.getBridgeAgentTimeHoursSupport()!=1);
       textFieldAgingHours.setSupport(sup.getBridgeAgentTimeHoursSupport());
       radioButtonAgentTimeHours.setSupport(sup.getBridgeAgentTimeHoursSupport());
       radioButtonAgentTimeSeconds.setSupport(sup.getBridgeAgentTimeHoursSupport());
       textFieldAgingSecNew.setSupport(sup.getBridgeAgentTimeHoursSupport());
       textFieldAgingSecNew.setVisible(sup.getBridgeAgentTimeHoursSupport()!=1);
       labelSec.setVisible(sup.getBridgeAgentTimeHoursSupport()==1);
       labelSec.setSupport(sup.getBridgeAgentTimeHoursSupport()==1?3:1);
       textFieldAgingSec.setVisible(sup.getBridgeAgentTimeHoursSupport()==1);
       textFieldAgingSec.setSupport(sup.getBridgeAgentTimeHoursSupport()==1?3:1);
       labelHHH.setVisible(sup.getMEFScheduleInBridgeSupport()==3);
       labelHH.setVisible(sup.getMEFScheduleInBridgeSupport()==3);
       labelH.setVisible(sup.getMEFScheduleInBridgeSupport()==3);
       labelMH.setVisible(sup.getMEFScheduleInBridgeSupport()==3);
       labelML.setVisible(sup.getMEFScheduleInBridgeSupport()==3);
       labelL.setVisible(sup.getMEFScheduleInBridgeSupport()==3);
       labelLL.setVisible(sup.getMEFScheduleInBridgeSupport()==3);
       labelLLL.setVisible(sup.getMEFScheduleInBridgeSupport()==3);
       labelProtected.setVisible(sup.getProtectedBridgeSupport()==3);
       comboboxProtected.setVisible(sup.getProtectedBridgeSupport()==3);
       labelNoteProtected.setVisible(sup.getProtectedBridgeSupport()==3);
       labelProtected.setSupport(sup.getProtectedBridgeSupport());
       comboboxProtected.setSupport(sup.getProtectedBridgeSupport());
       labelNoteProtected.setSupport(sup.getProtectedBridgeSupport());
       labelLagBalance.setSupport(sup.getLagBalanceSupport());
       comboboxLagBalance.setSupport(sup.getLagBalanceSupport());
       labelLagBalance.setVisible(sup.getLagBalanceSupport()==3);
       comboboxLagBalance.setVisible(sup.getLagBalanceSupport()==3);
       labelIngBurst.setVisible(sup.getIngBurstSupport()==3);
       comboboxIngBurst.setVisible(sup.getIngBurstSupport()==3);
       labelAutoWeight.setVisible(sup.getBridgeAutoWeightSupport()==3);
       comboboxAutoWeight.setVisible(sup.getBridgeAutoWeightSupport()==3);
       labelAutoWeight.setSupport(sup.getBridgeAutoWeightSupport());
       comboboxAutoWeight.setSupport(sup.getBridgeAutoWeightSupport());  
       labelAssigendToQueue.setSupport(sup.getBridgeAutoWeightSupport());
       labelAssigendToQueue.setVisible(sup.getBridgeAutoWeightSupport()==3);
   }


   /**
    * Sets captions, renderers and listeners, then lays out three stacked panels: bridge parameters
    * at row 1, QoS at row 2 and VLAN settings at row 4. Some fields share grid cells, and
    * setVersionSupport decides which of each pair is visible.
    */
   private void jbInit() throws Exception {
      setLayout(gridBagLayout1);
      panelBridge.setTitle(
            GlobalResources.getLocalString("BridgeConfigDialogContent.Title.BridgeParams"));
      panelQoS.setTitle(
            GlobalResources.getLocalString("BridgeConfigDialogContent.Title.QoS"));
      panelWFQ.setTitle(
            GlobalResources.getLocalString("BridgeConfigDialogContent.Title.WFQ"));
      panelVlan.setTitle(
            GlobalResources.getLocalString("BridgeConfigDialogContent.Title.VlanSetting"));
      labelSec.setText(
            GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));
      checkboxAging.setText(
            GlobalResources.getLocalString("BridgeConfigDialogContent.Aging"));
      labelAutoWeight.setText(
            GlobalResources.getLocalString("BridgeConfigDialogContent.AutoWeight"));
      labelAssigendToQueue.setText(
    		  GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Label.AssignedQueue"));
      // The ageing and untagged boxes get their initial state before their listeners are added, so
      // these calls don't run the handlers; textFieldMgmtVlanId is disabled to agree with the
      // ticked untagged box.
      checkboxAging.setSelected(Boolean.TRUE);
      checkboxAging.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            ch_aging_itemStateChanged(e);
         }
      });
		checkboxMgmtVlanUntagged.setSelected(true);
		checkboxMgmtVlanUntagged.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				ch_mgmtVlanUntagged_itemStateChanged();
			}
		});
      textFieldMgmtVlanId.setEnabled(false);
      comboboxVlanMode.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            cb_vlanMode_actionPreformed();
         }
      });
      // The ageing and tag type fields get fixed minimum and maximum sizes. The ageing fields
      // start disabled until ch_aging_itemStateChanged or a radio handler enables them.
      textFieldAgingSec.setMaximumSize(new Dimension(88, 21));
      textFieldAgingSec.setMinimumSize(new Dimension(88, 21));
      textFieldAgingSec.setColumns(6);
      textFieldAgingHours.setMaximumSize(new Dimension(88, 21));
      textFieldAgingHours.setMinimumSize(new Dimension(88, 21));
      textFieldAgingHours.setColumns(6);
      textFieldAgingSec.setEnabled(false);
      textFieldAgingHours.setEnabled(false);
      textFieldAgingSecNew.setMaximumSize(new Dimension(88, 21));
      textFieldAgingSecNew.setMinimumSize(new Dimension(88, 21));
      textFieldAgingSecNew.setColumns(6);
      textFieldAgingSecNew.setEnabled(false);
      textFieldTagType.setMaximumSize(new Dimension(88, 21));
      textFieldTagType.setMinimumSize(new Dimension(88, 21));
      textFieldTagType.setColumns(8);
      labelSchedule.setText(
            GlobalResources.getLocalString("BridgeConfigDialogContent.Scheduler"));
      labelFlexSchedule.setText(
            GlobalResources.getLocalString("BridgeConfigDialogContent.FlexScheduler"));
      labelIngBurst.setText(
              GlobalResources.getLocalString("BridgeConfigDialogContent.IngBurst"));
      labelVlanMode.setText(
            GlobalResources.getLocalString("BridgeConfigDialogContent.VlanMode"));
      labelTagType.setText(
            GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));
		labelMgmtVlanId
				.setText(GlobalResources
						.getLocalString("BridgeConfigDialogContent.ManagmentVlanId"));
		checkboxMgmtVlanUntagged.setText(GlobalResources
				.getLocalString("BridgeConfigDialogContent.ManagmentVlanUntagged"));
      labelOtherEncapsulation.setText(
            GlobalResources.getLocalString("BridgeConfigDialogContent.BridgeOtherEncapsulation"));
      textFieldMgmtVlanId.setColumns(5);
      labelFrwdLearning.setText(
            GlobalResources.getLocalString("BridgeConfigDialogContent.FrwdLearning"));
      comboboxFrwdLearning.setRenderer(rendererOnOff);
      labelLimitSize.setText(
            GlobalResources.getLocalString("BridgeConfigDialogContent.LimitSize"));
      labelLimitHdlr.setText(
            GlobalResources.getLocalString("BridgeConfigDialogContent.LimitHdlr"));
      labelLagBalance.setText(
            GlobalResources.getLocalString("BridgeConfigDialogContent.LagBalance"));
      // The percentage labels must exist before the WFQ panel section below places them.
      for(int i=0;i<labelWeightList.length;i++) labelWeightList[i] = new DialogPlainLabel();
      // Any flex scheduler item change applies the matching weight template and, when supported,
      // re-applies auto weight; chScheduleTemplet ignores these events until getFromModel clears
      // init.
      comboboxFlexSchedule.addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent e) {chScheduleTemplet(true);}});
      comboboxAutoWeight.addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent e) {comboboxAutoWeight_action();}});
      labelHHH.setText(
            GlobalResources.getLocalString("BridgeConfigDialogContent.HHH"));
      labelHH.setText(
              GlobalResources.getLocalString("BridgeConfigDialogContent.HH"));
      labelH.setText(
              GlobalResources.getLocalString("BridgeConfigDialogContent.H"));
      labelMH.setText(
              GlobalResources.getLocalString("BridgeConfigDialogContent.MH"));
      labelML.setText(
              GlobalResources.getLocalString("BridgeConfigDialogContent.ML"));
      labelL.setText(
              GlobalResources.getLocalString("BridgeConfigDialogContent.L"));
      labelLL.setText(
              GlobalResources.getLocalString("BridgeConfigDialogContent.LL"));
      labelLLL.setText(
              GlobalResources.getLocalString("BridgeConfigDialogContent.LLL"));
      labelProtected.setText(
              GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Protected"));
      comboboxProtected.setRenderer(rendererProtected);
      comboboxIngBurst.setRenderer(rendererIngBurst);
      labelNoteProtected.setText(
    		  GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Protected.Note.Mssg"));
      // The seconds and hours buttons share a ButtonGroup, so only one can be selected at a time;
      // seconds is selected by default.
      buttonGroupAgentTime.add(radioButtonAgentTimeSeconds);
	  buttonGroupAgentTime.add(radioButtonAgentTimeHours);
	  radioButtonAgentTimeSeconds.setSelected(true);
	  radioButtonAgentTimeSeconds.setText(GlobalResources
				.getLocalString("BridgeConfigDialogContent.seconds"));
	  radioButtonAgentTimeHours.setText(GlobalResources
				.getLocalString("BridgeConfigDialogContent.hours"));	
	 radioButtonAgentTimeHours.addActionListener(new BridgeConfigSingleDialogContent_radioBHours_actionAdapter(this));
	 radioButtonAgentTimeSeconds.addActionListener(new BridgeConfigSingleDialogContent_radioBSec_actionAdapter(this));
	 labelWarningDialogNote.setText("");
	 labelWarningDialogNote.setForeground(UIResources.getColorResource("ObjectArea.NoteRedLabel.FG"));
	 comboboxAutoWeight.setRenderer(rendererOnOff);
      panelBridge.setLayout(new GridBagLayout());
      panelQoS.setLayout(gridBagLayout2);
      panelScheduler.setBorder(null);
      panelScheduler.setRequestFocusEnabled(false);
      panelScheduler.setVerifyInputWhenFocusTarget(false);
      panelScheduler.setLayout(gridBagLayout3);

      add(panelBridge, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      add(panelQoS, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
      add(panelVlan, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      int rowIndex = 0;
      
      panelBridge.add(labelVlanMode, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
              , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelBridge.add(comboboxVlanMode, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      
      rowIndex++;
      panelBridge.add(checkboxAging, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      // textFieldAgingSec shares column 1 of this row with radioButtonAgentTimeSeconds, and
      // labelSec shares column 2 with textFieldAgingSecNew; setVersionSupport makes only one of
      // each pair visible.
      panelBridge.add(textFieldAgingSec, new GridBagConstraints(1, rowIndex, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      
      
      panelBridge.add(labelSec, new GridBagConstraints(2, rowIndex, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	  panelBridge.add(radioButtonAgentTimeSeconds, new GridBagConstraints(1, rowIndex, 1, 1, 0.0, 0.0,
	              GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 5, 0, 0), 0, 0));
	  panelBridge.add(textFieldAgingSecNew, new GridBagConstraints(2, rowIndex, 1, 1, 0.0, 0.0,
			  GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			  new Insets(5, 0, 0, 20), 0, 0));
      rowIndex++;
      panelBridge.add(radioButtonAgentTimeHours, new GridBagConstraints(1, rowIndex, 1, 1, 0.0, 0.0,
                 GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      panelBridge.add(textFieldAgingHours, new GridBagConstraints(2, rowIndex, 1, 1, 0.0, 0.0,
    		  GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		  new Insets(0, 0, 0, 20), 0, 0));
      rowIndex++;
      
      panelBridge.add(labelFrwdLearning, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 0.0
              , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      panelBridge.add(comboboxFrwdLearning, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
      
      rowIndex++;
      panelBridge.add(labelLimitSize, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 0.0, 
       		  GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                  		  new Insets(5, 5, 0, 0), 0, 0));
      panelBridge.add(comboboxLimitSize, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0,
      		  GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                		  new Insets(5, 5, 0, 0), 0, 0));
      rowIndex++;
      panelBridge.add(labelLimitHdlr, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 0.0, 
       		  GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                  		  new Insets(5, 5, 0, 0), 0, 0));
      panelBridge.add(comboboxLimitHdlr, new GridBagConstraints(1, rowIndex, 2, 1, 1.0, 0.0,
      		  GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                		  new Insets(5, 5, 0, 0), 0, 0));
      rowIndex++;
      panelBridge.add(labelLagBalance, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 0.0
              , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelBridge.add(comboboxLagBalance, new GridBagConstraints(1, rowIndex, 2, 1, 1.0, 0.0
              , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      rowIndex++;
      panelBridge.add(labelProtected, new GridBagConstraints(0, rowIndex, 1, 1, 1.0, 0.0
              , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelBridge.add(comboboxProtected, new GridBagConstraints(1, rowIndex, 1, 1, 1.0, 0.0
              , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      rowIndex++;
      panelBridge.add(labelNoteProtected, new GridBagConstraints(0, rowIndex, 2, 1, 1.0, 0.0
              , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
   // panel Scheduler      
      int rowSched= 0;
      // Scheduler sub-panel rows, top to bottom: scheduler, encapsulation and ingress burst. The
      // sub-panel sits above the WFQ panel inside panelQoS.
      panelScheduler.add(labelSchedule, new GridBagConstraints(0, rowSched, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
    		  GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelScheduler.add(comboboxSchedule, new GridBagConstraints(1, rowSched, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
    		  GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      rowSched++;
      panelScheduler.add(labelOtherEncapsulation, new GridBagConstraints(0, rowSched, 1, 1, 0.0, 0.0 , GridBagConstraints.NORTHWEST,
              GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      panelScheduler.add(comboboxOtherEncapsulation, new GridBagConstraints(1, rowSched, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
        		  GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0)); 
      rowSched++;
      panelScheduler.add(labelIngBurst, new GridBagConstraints(0, rowSched, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
    		  GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      
      panelScheduler.add(comboboxIngBurst, new GridBagConstraints(1, rowSched, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
    		  GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      
      panelQoS.add(panelScheduler, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
      	        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 2, 0), 0, 0));
      panelQoS.add(panelWFQ, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
    	        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
      // panel WFQ
      int wfqIndex = 0;
      
      // WFQ panel layout: auto weight first, the flex scheduler below it, then one row per weight
      // box from HHH down to LLL, each beside its labelWeightList entry at the matching index.
      panelWFQ.add(labelAutoWeight, new GridBagConstraints(0, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 0), 0, 0 ));
      panelWFQ.add(comboboxAutoWeight, new GridBagConstraints(1,wfqIndex, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
    		  new Insets(3, 5,0, 0), 0, 0 ));
      panelWFQ.add(labelAssigendToQueue, new GridBagConstraints(2,wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			    new Insets(7, 15,0, 5), 0, 0 ));
      wfqIndex++;
      panelWFQ.add(labelFlexSchedule, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 0), 0, 0 ));
      panelWFQ.add(comboboxFlexSchedule, new GridBagConstraints(1, wfqIndex, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
    		  new Insets(3, 5,0, 0), 0, 0 ));
      wfqIndex++;
      panelWFQ.add(labelHHH, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 0), 0, 0 ));
      panelWFQ.add(comboboxHHH, new GridBagConstraints(1,wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		  new Insets(3, 5,0, 0), 0, 0 ));
      panelWFQ.add(labelWeightList[7], new GridBagConstraints(2, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 120), 0, 0 ));
      wfqIndex++;
      panelWFQ.add(labelHH, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 0), 0, 0 ));
      panelWFQ.add(comboboxHH, new GridBagConstraints(1,wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		  new Insets(3, 5,0, 0), 0, 0 ));
      panelWFQ.add(labelWeightList[6], new GridBagConstraints(2, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 120), 0, 0 ));
      wfqIndex++;
      
      panelWFQ.add(labelH, new GridBagConstraints(0, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 0), 0, 0 ));
      panelWFQ.add(comboboxH, new GridBagConstraints(1,wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		  new Insets(3, 5,0, 0), 0, 0 ));
      panelWFQ.add(labelWeightList[5], new GridBagConstraints(2, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(5, 5,0, 120), 0, 0 ));
      wfqIndex++;
      
      panelWFQ.add(labelMH, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 0), 0, 0 ));
      panelWFQ.add(comboboxMH, new GridBagConstraints(1,wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		  new Insets(3, 5,0, 0), 0, 0 ));
      panelWFQ.add(labelWeightList[4], new GridBagConstraints(2, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 120), 0, 0 ));
      wfqIndex++;
      
      panelWFQ.add(labelML, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 0), 0, 0 ));
      panelWFQ.add(comboboxML, new GridBagConstraints(1,wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		  new Insets(3, 5,0, 0), 0, 0 ));
      panelWFQ.add(labelWeightList[3], new GridBagConstraints(2, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 120), 0, 0 ));
      wfqIndex++;
      
      panelWFQ.add(labelL, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 0), 0, 0 ));
      panelWFQ.add(comboboxL, new GridBagConstraints(1,wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		  new Insets(3, 5,0, 0), 0, 0 ));
      panelWFQ.add(labelWeightList[2], new GridBagConstraints(2, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 120), 0, 0 ));
      wfqIndex++;
      
      panelWFQ.add(labelLL, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 0), 0, 0 ));
      panelWFQ.add(comboboxLL, new GridBagConstraints(1,wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		  new Insets(3, 5,0, 0), 0, 0 ));
      panelWFQ.add(labelWeightList[1], new GridBagConstraints(2, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 120), 0, 0 ));
      wfqIndex++;
      
      panelWFQ.add(labelLLL, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 0), 0, 0 ));
      panelWFQ.add(comboboxLLL, new GridBagConstraints(1,wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
    		  new Insets(3, 5,0, 0), 0, 0 ));
      panelWFQ.add(labelWeightList[0], new GridBagConstraints(2, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
    		  new Insets(7, 5,0, 120), 0, 0 ));
      // panel vlan 
	panelVlan.add(labelTagType, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5,
					0, 0), 0, 0));
	panelVlan.add(textFieldTagType, new GridBagConstraints(1, 2, 1, 1, 1.0,
			0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
					5, 5, 0, 0), 0, 0));

	// The management VLAN row uses gridy 1 and so appears above the tag type row at gridy 2,
	// although it is added afterwards.
	panelVlan.add(labelMgmtVlanId, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5,
					0, 0), 0, 0));
	panelVlan.add(textFieldMgmtVlanId, new GridBagConstraints(1, 1, 1, 1, 0.0,
			0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,
					5, 0, 0), 0, 0));
	panelVlan.add(checkboxMgmtVlanUntagged, new GridBagConstraints(2, 1, 1, 1,
			1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(5, 5, 0, 0), 0, 0));
   }
   

   @Override
   public void setModelObject(DialogModel model) {
      super.setModelObject(model);
      // After the superclass stores the model, PPP is removed from the encapsulation choices on
      // products without BRIDGE_OTHER_ENCAPSULATION, so it can't be picked.
      if (!model.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
         comboboxOtherEncapsulation.removeItem(BridgeEncapsulationMode.PPP);
   }
   
   /**
    * When the box is ticked, enables the ageing input for the current mode and fills it with the
    * model's ageing, or with the model's default when the ageing is 0; unticking disables and
    * blanks it. In hours mode the value is divided by 3600 with integer division, so 7200 shows 2.
    */
   void ch_aging_itemStateChanged(ItemEvent e) {
	  
	      BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
	      if (!((BridgeConfigDialogModel) this.model)
					.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME))
	      {
	    	  textFieldAgingSec.setEnabled(checkboxAging.isSelected());
		      textFieldAgingSec.setText(textFieldAgingSec.isEnabled()? 
		        		 model.getAgeingTime().intValue() == 0?model.getDefaultAgeing().toString(): model.getAgeingTime().toString():"");
	      }
	      else
	      {
	    	  if (radioButtonAgentTimeSeconds.isSelected())
	    	  {
		    	  textFieldAgingSecNew.setEnabled(checkboxAging.isSelected());
		    	  textFieldAgingHours.setEnabled(checkboxAging.isSelected() && radioButtonAgentTimeHours.isSelected());
		    	  textFieldAgingSecNew.setText(textFieldAgingSecNew.isEnabled()? 
		    		 model.getAgeingTime().intValue() == 0?model.getDefaultAgeing().toString() : model.getAgeingTime().toString():"");
	    	  }
	    	  else if (radioButtonAgentTimeHours.isSelected())
	    	  {
	    		  textFieldAgingHours.setEnabled(checkboxAging.isSelected());
		    	  textFieldAgingHours.setText(textFieldAgingHours.isEnabled()? 
			    		 model.getAgeingTime().intValue() == 0?String.valueOf(model.getDefaultAgeing().intValue()/60/60) : String.valueOf(model.getAgeingTime().intValue()/60/60):"");
	    	  }
	    	  // The radio buttons follow the checkbox, so the unit can't be changed while ageing
	    	  // is off.
	    	  radioButtonAgentTimeSeconds.setEnabled(checkboxAging.isSelected());
	    	  radioButtonAgentTimeHours.setEnabled(checkboxAging.isSelected());
	      }
      labelSec.setEnabled(checkboxAging.isSelected());
   }

   /**
    * Acts only in DOT1D. Ticking untagged disables the VLAN ID field; unticking enables it and
    * fills in the model's ID, showing a stored 0 as EmptyValue. A null model ID leaves the current
    * text unchanged.
    */
   void ch_mgmtVlanUntagged_itemStateChanged() {
		  if ((VlanMode)comboboxVlanMode.getSelectedItem() == VlanMode.DOT1D) {
	    	
	       BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
	      
	       textFieldMgmtVlanId.setEnabled(!checkboxMgmtVlanUntagged.isSelected());
	       labelMgmtVlanId.setEnabled(!checkboxMgmtVlanUntagged.isSelected());
	       if (textFieldMgmtVlanId.isEnabled()) {
	          if (model.getMgmtVid() != null) {
	             textFieldMgmtVlanId.setText(
	                   model.getMgmtVid().intValue()==0?
	                         GlobalResources.getLocalString("EmptyValue")
	                         :model.getMgmtVid().toString());
	          }
	       }
		  }
	   }
 

   /**
    * Resets dependent fields after a VLAN mode change. In DOT1D with a non-zero stored management
    * ID, it enables the ID field, unticks untagged and returns at once, without the tag type and
    * MAC refresh steps. In DOT1D without such an ID, it ticks untagged and disables the limit-size
    * combo. In other modes it locks untagged ticked and enables the limit-size combo.
    */
   void cb_vlanMode_actionPreformed() {

      BridgeConfigDialogModel thismodel = ((BridgeConfigDialogModel) model);
	  if ((VlanMode)comboboxVlanMode.getSelectedItem()== VlanMode.DOT1D)
	  {
		  if (thismodel.getMgmtVid() != null && thismodel.getMgmtVid().intValue() != 0)
		  {
			  textFieldMgmtVlanId.setEnabled(true);
			  labelMgmtVlanId.setEnabled(true);
			  textFieldMgmtVlanId.setText(thismodel.getMgmtVid().toString());
			  checkboxMgmtVlanUntagged.setEnabled(true);
			  checkboxMgmtVlanUntagged.setSelected(false);
			  return;
		  } else 
		  {
			  textFieldMgmtVlanId.setText("");
		      labelMgmtVlanId.setEnabled(false);
			  textFieldMgmtVlanId.setEnabled(false);
			  checkboxMgmtVlanUntagged.setEnabled(true);
		   	  checkboxMgmtVlanUntagged.setSelected(true);
		   	  comboboxLimitSize.setEnabled(false);
		  }
		  
		  
	  }
	  else
	  {
		  textFieldMgmtVlanId.setText("");
  	      textFieldMgmtVlanId.setEnabled(false);
		  labelMgmtVlanId.setEnabled(false);
		  checkboxMgmtVlanUntagged.setEnabled(false);
	   	  checkboxMgmtVlanUntagged.setSelected(true);
	   	  comboboxLimitSize.setEnabled(true);
      }
     
      // Leaving DOT1Q blanks and disables the tag type. Entering DOT1Q shows the model's type
      // without its 0x prefix, or 8100 when the model has none.
      if (comboboxVlanMode.getSelectedItem() != VlanMode.DOT1Q) {
         textFieldTagType.setText("");
         textFieldTagType.setEnabled(false);
         labelTagType.setEnabled(false);
     }
      else {
    	 if (thismodel.getTagType() == null)
          textFieldTagType.setText("8100");
    	 else 
    		 textFieldTagType.setText(thismodel.getTagType().substring(2));
         textFieldTagType.setEnabled(true);
         labelTagType.setEnabled(true);
      }

      // ML60 or ML70 cards without a configurable tag type keep the field disabled in every mode.
      if ((!thismodel.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE)) && (thismodel.isSupported(SupportItem.ML60_CARD) || model.isSupported(SupportItem.ML70_CARD)))
      {
    	    textFieldTagType.setEnabled(false);
    	    labelTagType.setEnabled(false);
      }
      
      // For DOT1D with L2CP MAC tunnelling, every L2CP MAC address refreshes its ports inside a
      // ProcessWindow. The inner catch rethrows a TimeoutException so the outer catch can stop the
      // window and show the timeout error through invokeLater on the event thread; other
      // exceptions are only printed.
      if (thismodel.isSupported(
              SupportItem.L2CP_TUNNEL_BY_MAC)
              && ((VlanMode)comboboxVlanMode.getSelectedItem()).equals(VlanMode.DOT1D) )
      {
          ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
  		  processWindow.start(new Runnable()  {
  				public void run() {
  					try {
  						try {
  						 	// The casts assume getAllMACAdresses returns a HashSet whose elements
  						 	// are L2CPMAC objects.
  						 	HashSet macAddreses = (HashSet) model.getMetaLightNE().getL2CP().getAllMACAdresses();
  				    		Iterator iter = macAddreses.iterator();
  				    		while (iter.hasNext()) {
  								L2CPMAC element = (L2CPMAC) iter.next();
  								element.refreshAllPorts();
  				    		}
  				         } catch (TimeoutException e) {
  				  			throw e;
  				         } catch (Exception e) {
  				  			e.printStackTrace();
  				  		  }
  				  		} catch (TimeoutException ex) {
  				  			processWindow.stop();
  	  						SwingUtilities.invokeLater(new Runnable(){
  	  							public void run() {
  	  	  							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
  	  	  									GlobalResources.getLocalString("ControlDialog.Error.Timeout"));		
  	  							}});
  	  					}
  				    }
  				}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
      }
   }
   
   /**
    * Auto weight YES removes SP8WFQ0 from the flex choices, then disables every weight box and
    * resets it to the blank entry. That clears the percentage labels through calcualteWeight and
    * leaves performEdit with an empty WFQ string. NO appends SP8WFQ0 at the end if it is missing,
    * and selectQueues re-applies the template for the current scheduler.
    */
   private void comboboxAutoWeight_action()
   {
	   if (((BoolYN)comboboxAutoWeight.getSelectedItem()).booleanValue())
	   {
		   try {
			comboboxFlexSchedule.removeItem(SchedulerType.SP8WFQ0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		   allComboboxPriorityEnabled();
		   comboboxHHH.setEnabled(false);
		   comboboxHH.setEnabled(false);
		   comboboxH.setEnabled(false);
		   comboboxMH.setEnabled(false);
		   comboboxML.setEnabled(false);
		   comboboxL.setEnabled(false);
		   comboboxLL.setEnabled(false);
		   comboboxLLL.setEnabled(false);
		   
		   comboboxHHH.setSelectedIndex(0);
		   comboboxHH.setSelectedIndex(0);
		   comboboxH.setSelectedIndex(0);
		   comboboxMH.setSelectedIndex(0);
		   comboboxML.setSelectedIndex(0);
		   comboboxL.setSelectedIndex(0);
		   comboboxLL.setSelectedIndex(0);
		   comboboxLLL.setSelectedIndex(0);
		   
	   }
	   else 
	   {
		   if (! comboboxFlexSchedule.containsValue(SchedulerType.SP8WFQ0))
			   comboboxFlexSchedule.insertItemAt(SchedulerType.SP8WFQ0,comboboxFlexSchedule.getItemCount());
		   selectQueues();
	   }
   }
   
   public boolean isSupportEnabledCheckBox() {
	      return false;
	   }
   
   public boolean hasComparingErrors() {
	      return false;
   }
   
   public int getUpdateDelay() {
	      return 1000;
}
   
   /**
    * Switching to seconds enables the seconds field, disables and clears the hours field, and
    * fills seconds from the model's ageing, or from its default when the stored value is 0.
    */
   public void radioBSeconds_actionPerformed(ActionEvent e) {
	      BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
	      textFieldAgingSecNew.setEnabled(radioButtonAgentTimeSeconds.isSelected());
	      textFieldAgingHours.setEnabled(!radioButtonAgentTimeSeconds.isSelected());
	      textFieldAgingHours.setText("");
	      textFieldAgingSecNew.setText(textFieldAgingSecNew.isEnabled()? 
  	    		 model.getAgeingTime().intValue() == 0 ?model.getDefaultAgeing().toString():model.getAgeingTime().toString():"");
   }
   
   /**
    * Switching to hours clears and disables the seconds field and shows whole hours, so 5400
    * stored seconds shows 1; a stored 0 uses the default ageing divided by 3600 instead.
    */
   public void radioBHours_actionPerformed(ActionEvent e) {
	      BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
	      textFieldAgingSecNew.setText("");
    	  textFieldAgingSecNew.setEnabled(!radioButtonAgentTimeHours.isSelected());
	      textFieldAgingHours.setEnabled(radioButtonAgentTimeHours.isSelected());
	      int timeH = 
		    		 model.getAgeingTime().intValue() == 0 ? 
		    				model.getDefaultAgeing().intValue()/60/60 :
		    				model.getAgeingTime().intValue()/60/60;
	      textFieldAgingHours.setText(
		    		textFieldAgingHours.isEnabled() ? timeH+"" : "");
}
   
   
   /**
    * Does nothing until getFromModel clears init. selectSched decides whether auto weight is
    * re-applied after the template, and only on products with BRIDGE_AUTOWEIGHT; the listener in
    * jbInit always passes true.
    */
   public void chScheduleTemplet(boolean selectSched) {
	   if (!init)
	   {
	           selectQueues();
	           if (model.isSupported(SupportItem.BRIDGE_AUTOWEIGHT) && selectSched)
	        	   comboboxAutoWeight_action();
	   }
   }
   
   /**
    * Applies the weight template of the selected flex scheduler: the higher boxes are disabled and
    * blanked, and the rest get fixed weights through setSelectedIndex, which relies on index n
    * being weight n. SP2WFQ6 keeps six boxes at 8,4,2,2,1,1; SP4WFQ4 keeps four at 8,4,2,1;
    * SP6WFQ2 keeps two at 2,1; SP8WFQ0 disables all eight; and SP0WFQ8 keeps all eight at
    * 8,8,4,4,2,2,1,1. Each branch first calls allComboboxPriorityEnabled, so boxes disabled by an
    * earlier template come back.
    */
   private void selectQueues()
   {
	     if (this.model.getProductSupport().
	   	                 isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE))
	   	      {
	   	         if (comboboxFlexSchedule.getSelectedItem() != null )
	   	         {
	   	           if (comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP2WFQ6))
	   	           {
	   	        	   allComboboxPriorityEnabled();
	   	        	   comboboxHHH.setEnabled(false);
	   	 			   comboboxHH.setEnabled(false);
	   	 			   comboboxHHH.setSelectedIndex(0);
	  			       comboboxHH.setSelectedIndex(0);
	  			       // These six weights sum to 18, so calcualteWeight shows 44%, 22%, 11%, 11%,
	  			       // 6% and 6%.
	  			       comboboxH.setSelectedIndex(8);
	  			       comboboxMH.setSelectedIndex(4);
	  			       comboboxML.setSelectedIndex(2);
	  			       comboboxL.setSelectedIndex(2);
	  			       comboboxLL.setSelectedIndex(1);
	  			       comboboxLLL.setSelectedIndex(1);
	   	           }
	   	           else if (comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP4WFQ4))
	   	           {
	   	        	   allComboboxPriorityEnabled();
	   	        	   comboboxHHH.setEnabled(false);
	   	 			   comboboxHH.setEnabled(false);
	  			       comboboxH.setEnabled(false);
	  			       comboboxMH.setEnabled(false);
	   	        	   
	   	        	   comboboxHHH.setSelectedIndex(0);
	  			       comboboxHH.setSelectedIndex(0);
	  			       comboboxH.setSelectedIndex(0);
	  			       comboboxMH.setSelectedIndex(0);
	  			       // These four weights sum to 15, shown as 53%, 27%, 13% and 7%.
	  			       comboboxML.setSelectedIndex(8);
	  			       comboboxL.setSelectedIndex(4);
	  			       comboboxLL.setSelectedIndex(2);
	  			       comboboxLLL.setSelectedIndex(1);
	   	           }
	   	           else if (comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP6WFQ2))
	   	           {
	   	        	   allComboboxPriorityEnabled();
	   	        	   comboboxHHH.setEnabled(false);
	   	 			   comboboxHH.setEnabled(false);
	  			       comboboxH.setEnabled(false);
	  			       comboboxMH.setEnabled(false);
	  			       comboboxML.setEnabled(false);
	  			       comboboxL.setEnabled(false);
	   	        	   
	   	        	   comboboxHHH.setSelectedIndex(0);
	  			       comboboxHH.setSelectedIndex(0);
	  			       comboboxH.setSelectedIndex(0);
	  			       comboboxMH.setSelectedIndex(0);
	  			       comboboxML.setSelectedIndex(0);
	  			       comboboxL.setSelectedIndex(0);
	  			       // Weights 2 and 1 show as 67% and 33%.
	  			       comboboxLL.setSelectedIndex(2);
	  			       comboboxLLL.setSelectedIndex(1);
	   	           }
	   	           else if (comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP8WFQ0))
	   	           {
	   	        	   allComboboxPriorityEnabled();
	   	        	   comboboxHHH.setEnabled(false);
	   	 			   comboboxHH.setEnabled(false);
	  			       comboboxH.setEnabled(false);
	  			       comboboxMH.setEnabled(false);
	  			       comboboxML.setEnabled(false);
	  			       comboboxL.setEnabled(false);
	  			       comboboxLL.setEnabled(false);
	  			       comboboxLLL.setEnabled(false);
	   	        	   
	   	        	   comboboxHHH.setSelectedIndex(0);
	  			       comboboxHH.setSelectedIndex(0);
	  			       comboboxH.setSelectedIndex(0);
	  			       comboboxMH.setSelectedIndex(0);
	  			       comboboxML.setSelectedIndex(0);
	  			       comboboxL.setSelectedIndex(0);
	  			       comboboxLL.setSelectedIndex(0);
	  			       comboboxLLL.setSelectedIndex(0);
	   	           }
	   	           else if (comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP0WFQ8))
	   	           {
	   	        	   allComboboxPriorityEnabled();
	   	        	   comboboxHHH.setSelectedIndex(8);
	   			       comboboxHH.setSelectedIndex(8);
	   			       comboboxH.setSelectedIndex(4);
	   			       comboboxMH.setSelectedIndex(4);
	   			       comboboxML.setSelectedIndex(2);
	   			       comboboxL.setSelectedIndex(2);
	   			       comboboxLL.setSelectedIndex(1);
	   			       comboboxLLL.setSelectedIndex(1);
	   	           }
	   	           
	   	           // When the selected template equals the model's stored one, the stored weights
	   	           // replace the template defaults. Token j of the WFQ string goes to queue index
	   	           // lengthW-1-j, so for 8&4&2&1 the 8 lands in comboboxML and the 1 in
	   	           // comboboxLLL, the same mapping getFromModel uses. Disabled boxes are skipped,
	   	           // and tokens beyond the eighth fall to the default case.
	   	           BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
	   	         if (comboboxFlexSchedule.getSelectedItem().equals(model.getFlexSchedule()))
	   	         {
	   	        	String wfq =model.getWFQ();
	   	        if (wfq!=null && !("".equals(wfq)))
	   	        {
	   	        	String [] wfqStr = wfq.split("&");
	   	        	int lengthW = wfqStr.length ;
	   	        	if(lengthW>0)
	   	        	{
	   	        		int j = 0;
	   	        		for (int i = lengthW - 1; i >= 0; i--) {
							String tempWfq = wfqStr[j];
							j++;
							switch (i) {
							 case 0:
								  if (comboboxLLL.isEnabled())
							    	 comboboxLLL.setSelectedItem(tempWfq);
								 break;
							 case 1:
								 if (comboboxLL.isEnabled())
								    	 comboboxLL.setSelectedItem(tempWfq);
								break;	 
							 case 2:
								 if (comboboxL.isEnabled())
								    	 comboboxL.setSelectedItem(tempWfq);
								break;
							 case 3:
								 if (comboboxML.isEnabled())
								    	 comboboxML.setSelectedItem(tempWfq);
									break;
							 case 4:
								 if (comboboxMH.isEnabled())
								    	 comboboxMH.setSelectedItem(tempWfq);
								break;
							 case 5:
								 if (comboboxH.isEnabled())
								     comboboxH.setSelectedItem(tempWfq);
								break;
							 case 6:
								 if (comboboxHH.isEnabled())
								    	 comboboxHH.setSelectedItem(tempWfq);
								break;
							 case 7:
								 if (comboboxHHH.isEnabled())
								    	 comboboxHHH.setSelectedItem(tempWfq);
								break;
							default:
								break;
							}
	   	        			
						}
	   	        	}
	   	        }
	   	         }
	   	    }
	      }
   }
   
   
   /**
    * Re-enables all eight weight boxes; callers then disable the boxes that their template or auto
    * weight leaves unused.
    */
   private void allComboboxPriorityEnabled()
   {
	   comboboxHHH.setEnabled(true);
	   comboboxHH.setEnabled(true);
	   comboboxH.setEnabled(true);
	   comboboxMH.setEnabled(true);
	   comboboxML.setEnabled(true);
	   comboboxL.setEnabled(true);
	   comboboxLL.setEnabled(true);
	   comboboxLLL.setEnabled(true);
	   
   }
   
   /**
    * Fixed lower bound of 10 seconds, used for both seconds fields.
    */
   private int getMinAgeingTimeSeconds() {
	   return 10;
   }

   /**
    * SDU4xx or BRIDGE_AGENT_EXTRA_TIME raises the seconds maximum from 3600 to 259200, the same
    * span as the 72-hour limit.
    */
   private int getMaxAgeingTimeSeconds() {
	   BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
	   if (model.getProductSupport().isSDU4xx() || model.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME))
		   return NEW_MAX_AGEING_TIME_SECONDS;
	   return MAX_AGEING_TIME_SECONDS;
   }
   
   /**
    * First value added to the limit-size combo: 1 on TL1 7.0 and up, giving 32 choices through
    * MAX_LIMIT, otherwise 2, giving 31.
    */
   public int getMacMinLimit()
  {
	   if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_7_0andUp())
		   return MIN_LIMIT_FOR_7_0;
	   return MIN_LIMIT;
  }
   /**
    * Returns a one-element array holding the TL1 command built by getTl1Command.
    */
   public String[] getTl1OperationConmmands() {
		 return new String[]{
			        getTl1Command(), 
			    };
	}

	/**
	 * Builds the command text from the ED verb and the BRIGDE modifier through Tl1CommandBuilder;
	 * being static, it needs no dialog instance.
	 */
	public static String getTl1Command() {
	     return Tl1CommandBuilder.
	     	        getCommand(CommandVerb.ED, CommandModifier.BRIGDE);
	}
   
}
