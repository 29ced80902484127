/*
 * Edits one bridge's configuration in a Swing form backed by a BridgeConfigDialogModel: ageing
 * time, VLAN mode with tag type and management VLAN, scheduler and eight WFQ weights,
 * encapsulation, forwarding-database learning and limits, protected ports and ingress burst. The
 * constructor builds the layout through jbInit; setModelObject, getFromModel and setVersionSupport
 * then fill the widgets from the model and show or hide them by support level. Listeners on the
 * ageing checkbox, the ageing radio buttons, the management-VLAN checkbox, and the VLAN-mode and
 * flex-scheduler comboboxes keep dependent fields enabled and prefilled. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField apply the same checks in the same order.
 * performEdit copies the widgets back to the model and then calls the model's performEdit.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.L2CPMAC;
import com.zalvaLix.mlenum.BalanceType;
import com.zalvaLix.mlenum.BridgeEncapsulationMode;
import com.zalvaLix.mlenum.BridgeLimitHdlr;
import com.zalvaLix.mlenum.SchedulerType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.BoolYesNoListCellRenderer;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.BridgeConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.IntegerDocument;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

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
	 * Upper bound only for textFieldAgingSec, the field checked when BRIDGE_AGENT_EXTRA_TIME is
	 * not supported.
	 */
	private static final int MAX_AGEING_TIME_SECONDS = 3600;
	
	/**
	 * Lower bound shared by both seconds fields, textFieldAgingSec and textFieldAgingSecNew.
	 */
	private static final int MIN_AGEING_TIME_SECONDS = 10;
	
	/**
	 * Bounds for textFieldAgingHours. performEdit multiplies the hours by 3600, so 72 hours is
	 * stored as 259200 seconds, the same as NEW_MAX_AGEING_TIME_SECONDS.
	 */
	private static final int MAX_AGEING_TIME_HOURS = 72;
	
	private static final int MIN_AGEING_TIME_HOURS = 1;
	
	/**
	 * Upper bound for textFieldAgingSecNew, the seconds field beside the seconds radio button. It
	 * equals 72 * 3600, so both units allow the same longest time.
	 */
	private static final int NEW_MAX_AGEING_TIME_SECONDS = 259200;
	
	/**
	 * Highest WFQ weight. initCombobox fills each of the eight weight comboboxes with an empty
	 * entry at index 0 followed by "1" to "15", so selecting index k selects weight k.
	 */
	private static final int WEIGHT_MAX = 15;
	
	/**
	 * Range of entries that getFromModel adds to comboboxLimitSize as boxed Integers, 2 through 32
	 * inclusive (31 items); performEdit reads the selection back as an Integer.
	 */
	private static final int MIN_LIMIT = 2;
	
	private static final int MAX_LIMIT = 32;
	
	/**
	 * gridBagLayout1 lays out this content's three group panels, gridBagLayout2 lays out panelQoS
	 * and gridBagLayout3 lays out panelScheduler; panelBridge gets its own new GridBagLayout in
	 * jbInit.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	DialogSubGroupPanel panelBridge = new DialogSubGroupPanel();
	DialogSubGroupPanel panelQoS = new DialogSubGroupPanel();
	DialogSubGroupPanel panelScheduler = new DialogSubGroupPanel();
	DialogSubGroupPanel panelWFQ = new DialogSubGroupPanel();
	DialogSubGroupPanel panelVlan = new DialogSubGroupPanel();
	/**
	 * Three ageing fields. textFieldAgingSec is the single-unit field, while textFieldAgingSecNew
	 * and textFieldAgingHours pair with the seconds and hours radio buttons. setVersionSupport
	 * shows either the first field or the other two.
	 */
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
	DialogComboBox comboboxOtherEncapsulation = new DialogComboBox(BridgeEncapsulationMode.class);
	DialogPlainLabel labelHHH = new DialogPlainLabel();
	DialogPlainLabel labelHH = new DialogPlainLabel();
	DialogPlainLabel labelH = new DialogPlainLabel();
	DialogPlainLabel labelMH = new DialogPlainLabel();
	DialogPlainLabel labelML = new DialogPlainLabel();
	DialogPlainLabel labelL = new DialogPlainLabel();
	DialogPlainLabel labelLL = new DialogPlainLabel();
	DialogPlainLabel labelLLL = new DialogPlainLabel();
	DialogComboBox comboboxHHH = new DialogComboBox();
	DialogComboBox comboboxHH = new DialogComboBox();
	DialogComboBox comboboxH = new DialogComboBox();
	DialogComboBox comboboxMH = new DialogComboBox();
	DialogComboBox comboboxML = new DialogComboBox();
	DialogComboBox comboboxL = new DialogComboBox();
	DialogComboBox comboboxLL = new DialogComboBox();
	DialogComboBox comboboxLLL = new DialogComboBox();
	/**
	 * Holds the eight weight comboboxes in ascending order, filled by initCombobox: index 0 holds
	 * comboboxLLL and index 7 holds comboboxHHH. Validation, performEdit and getFromModel walk it
	 * by index, so it holds only nulls until initCombobox has run under the MEF_SCHEDULE_IN_BRIDGE
	 * check in getFromModel.
	 */
	Object[] listCombobox = new Object[8];
	
	private DialogPlainLabel labelFrwdLearning = new DialogPlainLabel();
	private DialogComboBox comboboxFrwdLearning = new DialogComboBox(BoolYN.class);
	private DialogPlainLabel labelLimitSize = new DialogPlainLabel();
	private DialogComboBox comboboxLimitSize = new DialogComboBox();
	
	private DialogPlainLabel labelLimitHdlr = new DialogPlainLabel();
	private DialogComboBox comboboxLimitHdlr = new DialogComboBox(BridgeLimitHdlr.class);

	private DialogPlainLabel labelProtected  = new DialogPlainLabel();
	private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);
	
	private DialogPlainLabel labelLagBalance= new DialogPlainLabel();
	private DialogComboBox comboboxLagBalance= new DialogComboBox(BalanceType.class);
	
	/**
	 * Groups the seconds and hours radio buttons so that selecting one deselects the other; jbInit
	 * starts with seconds selected.
	 */
	private ButtonGroup buttonGroupAgentTime = new ButtonGroup();
	
	private EnumerationRadioButton radioButtonAgentTimeSeconds = new EnumerationRadioButton();
	private EnumerationRadioButton radioButtonAgentTimeHours = new EnumerationRadioButton();
	
    private final DialogBoldLabel labelNote = new DialogBoldLabel();
    private DialogPlainLabel labelNoteProtected  = new DialogPlainLabel();
	
	/**
	 * Renders BoolYN.YES as the localized On text and every other value, null included, as Off. It
	 * keeps the default renderer's colours and borders.
	 */
	ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {
		 public Component getListCellRendererComponent(JList list,
			 Object value,	int index, boolean isSelected,
			 boolean cellHasFocus) {
			 JLabel label = (JLabel) super.getListCellRendererComponent(list, value,
				 index, isSelected, cellHasFocus);
			 label.setText( (value == BoolYN.YES)?
				            GlobalResources.getLocalString("SystemConfigDialogContent.On"):
				            GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
			 return label;
		 }
	 };
	 
	/**
	 * Set on comboboxFrwdLearning; the two keys give the texts for the yes and no values.
	 */
	private ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer("SystemConfigDialogContent.On",
		 																   "SystemConfigDialogContent.Off");
	
	/**
	 * Set on comboboxProtected to show its BoolYN values with the protected-port texts.
	 */
	private ListCellRenderer rendererProtected =new BoolYesNoListCellRenderer("BridgeConfigSingleDialogContent.Protected.Y",
			 															   "BridgeConfigSingleDialogContent.Protected.N");
	
	/**
	 * Set on comboboxIngBurst in jbInit.
	 */
	private ListCellRenderer rendererIngBurst = new BoolYesNoListCellRenderer("BridgeConfigSingleDialogContent.IngBurstValue.Yes",
                                                                               "BridgeConfigSingleDialogContent.IngBurstValue.No");
	
	
  
    /**
     * Builds the layout first and then installs the text documents. An exception from jbInit is
     * only printed, so construction goes on with whatever layout was built up to that point.
     */
    public BridgeConfigSingleDialogContent(ControlDialog newControlDialog) {
     super(newControlDialog);
     try {
         jbInit();
       }
       catch(Exception e) {
       e.printStackTrace();
     }

     // Installed after jbInit, so these replace the fields' documents. The tag-type field instead
     // keeps its own document, which is cast to TL1StringDocument (a ClassCastException if it is
     // another type) and limited to four characters from 0-9 and a-f; performEdit prefixes that
     // hex text with "0x".
     textFieldAgingSec.setDocument(new IntegerDocument(6));
     textFieldAgingSecNew.setDocument(new IntegerDocument(6));
     textFieldAgingHours.setDocument(new IntegerDocument(2));
     textFieldMgmtVlanId.setDocument(new IntegerDocument(4));
     ((TL1StringDocument) textFieldTagType.getDocument()).setMaxLength(4);
     ((TL1StringDocument) textFieldTagType.getDocument()).setAllowedChars(new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'});
   }

   /**
    * Returns true on the first failing check. The checks and their order match
    * getInputErrorMessage, which supplies the text, so a change to one needs the same change in
    * the other. Example: with ageing checked, the hours radio selected and "80" entered, the check
    * fails against the 1 to 72 hour range.
    */
   public boolean hasInputErrors() {
	 BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
	 
	   if(checkboxAging.isSelected()) { //may not be empty
		   // Without BRIDGE_AGENT_EXTRA_TIME only textFieldAgingSec is checked, against 10 to
		   // 3600. With it, whichever radio button is selected decides which field and range
		   // apply.
		   if(!model.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)){
		         String time_str = textFieldAgingSec.getText();
		         if(time_str.length() == 0) return true;

		         int time = Integer.parseInt(time_str);
		         if(time < MIN_AGEING_TIME_SECONDS || time > MAX_AGEING_TIME_SECONDS) return true; //not between min and max ageing time
		     }
		   else{
			if(radioButtonAgentTimeHours.isSelected()){
				String time_str = textFieldAgingHours.getText();
				
				if(time_str.length()==0) return true;
				int time =  Integer.parseInt(time_str);
				if(time<MIN_AGEING_TIME_HOURS || time>MAX_AGEING_TIME_HOURS) return true;
			 }
			 else if(radioButtonAgentTimeSeconds.isSelected()){
		    		String time_str = textFieldAgingSecNew.getText();
		    		
		    		if(time_str.length()==0) return true;
		    		int time =  Integer.parseInt(time_str);
		    		if(time<MIN_AGEING_TIME_SECONDS || time>NEW_MAX_AGEING_TIME_SECONDS) return true;
			      }
		     }
	     }
	   
	 
	 if(!checkboxMgmtVlanUntagged.isSelected()) { //may not be empty
         textFieldMgmtVlanId.getText();
         int vid = 0;
         // Fails on an empty field or on a value outside 1 to 4094. The empty test comes first, so
         // parseInt is not reached on empty text, and the assignment inside the condition lets the
         // range tests use the parsed value.
         if(textFieldMgmtVlanId.getText().length() == 0 || (vid=Integer.parseInt(textFieldMgmtVlanId.getText())) < 1 || vid > 4094) return true; //not a valid VLAN id
       }
	 
	 // PPP encapsulation is refused in DOT1D mode, when isVlanHasStackedPorts is true, and when
	 // isManagementVlanOkForPpp or isEthPortsL3IOkForPpp is false.
	 if(model.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) &&
			 comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP)) {
		 if(comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D))
			 return true;
		 if(model.isVlanHasStackedPorts()) return true;
		 if(!model.isManagementVlanOkForPpp()) return true;
		 if(!model.isEthPortsL3IOkForPpp()) return true;
		 }
	 
	if(model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
	    
		// Walks from the highest box (index 7) down; each enabled box must not hold a smaller
		// weight than the box just below it. Example: comboboxH at 4 above comboboxMH at 8 gives 4
		// < 8 and fails, while the SP2WFQ6 template values 8, 4, 3, 2, 1, 1 pass. Index 0 has no
		// lower neighbour and is only compared as box2.
		for(int i=8;i>0;i--){
			DialogComboBox box1 = (DialogComboBox)listCombobox[i-1];
			if(box1.isEnabled()){
			    if(i >= 2){
		            DialogComboBox box2 = (DialogComboBox)listCombobox[i-2];
		            // Parses the selected item text. The templates in chScheduleTemplet disable
		            // and blank only a top run of boxes, so under them the lower neighbour of an
		            // enabled box is also enabled.
		            Integer hi = new Integer((String)box1.getSelectedItem());
		            Integer low = new Integer((String)box2.getSelectedItem());
		            if(hi.intValue()<low.intValue()){				    	   
		        	return true;
		        	}
		           }
			}
		}   
	}
	

	// A tag type other than "8100" in DOT1Q mode, on a product with ML60_ETH_TYPE_CONFIGURABLE,
	// needs isManagementVlanOkForTagType true, isPortUntagged false and isVlansOkForTagType true.
	if(((VlanMode)comboboxVlanMode.getSelectedItem()==VlanMode.DOT1Q &&
		model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE))&&
		!textFieldTagType.getText().equals("8100")){

		if(!model.isManagementVlanOkForTagType()) {
		    return true; //there is Management VLAN And not for ALL	
		   }
	    if(model.isPortUntagged()) {
		    return true; //there is port untagged	
		   }
        if(!model.isVlansOkForTagType()){
        return true; 
       }
	}

    // This and the next three checks apply only when DOT1D is chosen, each gated by its own
    // support item. isAllEthPortLearningAUTO must be true, isMacTunnellingHandler must return
    // null, and isMLHasCFMDomain and isPortMirroringAssigned must be false.
    if(model.getProductSupport().isSupported(SupportItem.FRWDB_MACLIMIT) &&
       comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)){
	    if(!model.isAllEthPortLearningAUTO()){
	    	return true; //All EthPort not in AUTO;
	    }
    }
    
    if(model.getProductSupport().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) &&
   	    comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)){
  	    	// The handler query returns a String, which getInputErrorMessage formats into its
  	    	// message; null means none.
  	    	if(model.isMacTunnellingHandler()!=null){
  	    		return true; //there is MAC Tunnelling User Defined	
  	    	}
      }
    
	if(model.getProductSupport().isSupported(SupportItem.CFM) &&
	   	    comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)){
	  	    	if(model.isMLHasCFMDomain()){
	  	    		return true; //there is CFM Domain	
	  	    	}
	 }
	
	if((model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
		model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) &&
			comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)){
	 if(model.isPortMirroringAssigned()){
			return true;
			}
       }
	
	// An enabled but empty tag-type field fails. cb_vlanMode_actionPreformed enables the field
	// only in DOT1Q mode and prefills it, so this catches text the user cleared.
	if(textFieldTagType.isEnabled() && textFieldTagType.getText().equals("")) return true;
	
	return false;
 }
	
 /**
  * Builds the message for the first check that hasInputErrors fails, walking the same sequence.
  * Ageing messages get the minimum, the maximum and a localized unit name as MessageFormat
  * arguments 0, 1 and 2. When nothing fails, it defers to the base class.
  */
 public String getInputErrorMessage() {
	 BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
       if(checkboxAging.isSelected()) { //may not be empty
		  if(!model.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)){
                       String time_str = textFieldAgingSec.getText().trim();
	               if(time_str.length() == 0)
		            return MessageFormat.format(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyAgeing"),
		    						   new Integer(MIN_AGEING_TIME_SECONDS), new Integer(MAX_AGEING_TIME_SECONDS),GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));
		            int time = Integer.parseInt(time_str);
		            if(time < MIN_AGEING_TIME_SECONDS || time > MAX_AGEING_TIME_SECONDS)
		    	    return MessageFormat.format( GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.AgeingValue"),
		    							    new Integer( MIN_AGEING_TIME_SECONDS), new Integer( MAX_AGEING_TIME_SECONDS),GlobalResources.getLocalString("BridgeConfigDialogContent.seconds") ); //not between min and max ageing time
                    }
	       else{
	    	    if(radioButtonAgentTimeHours.isSelected()){
		        	String time_str = textFieldAgingHours.getText();
		        	if(time_str.length() == 0)
			        	return MessageFormat.format(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyAgeing"),
				         new Integer(MIN_AGEING_TIME_HOURS), new Integer(MAX_AGEING_TIME_HOURS),GlobalResources.getLocalString("BridgeConfigDialogContent.hours"));
			        	int time = Integer.parseInt(time_str);
			        	if(time < MIN_AGEING_TIME_HOURS || time > MAX_AGEING_TIME_HOURS)
			    		return MessageFormat.format( GlobalResources.getLocalString( "BridgeConfigDialogContent.ErrorMsg.AgeingValue" ),
			    							 new Integer( MIN_AGEING_TIME_HOURS ), new Integer( MAX_AGEING_TIME_HOURS ),GlobalResources.getLocalString("BridgeConfigDialogContent.hours" ));
	    	    }
	    	    else if(radioButtonAgentTimeSeconds.isSelected()){
	            		String time_str = textFieldAgingSecNew.getText().trim();
	    	        	if(time_str.length() == 0)
	    		        	return MessageFormat.format(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyAgeing"),
	    			         new Integer(MIN_AGEING_TIME_SECONDS), new Integer(NEW_MAX_AGEING_TIME_SECONDS),GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));
	    	        	int time = Integer.parseInt(time_str);
	    	        	if(time < MIN_AGEING_TIME_SECONDS || time > NEW_MAX_AGEING_TIME_SECONDS)
	    	    		return MessageFormat.format( GlobalResources.getLocalString( "BridgeConfigDialogContent.ErrorMsg.AgeingValue" ),
	    	    							 new Integer( MIN_AGEING_TIME_SECONDS ), new Integer( NEW_MAX_AGEING_TIME_SECONDS ),GlobalResources.getLocalString("BridgeConfigDialogContent.seconds" ));
	    	    }
               }
       }

       // The VID text is parsed only after the empty test, and the range 1 to 4094 matches
       // hasInputErrors.
       if(!checkboxMgmtVlanUntagged.isSelected()) { //may not be empty
         String vid_str = textFieldMgmtVlanId.getText();
         if(vid_str.length() == 0) return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.MissingVID");

         int vid = Integer.parseInt(vid_str);
         if(vid < 1 || vid > 4094) return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.InvalidVID");

       }
       
       if(model.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) &&
			 comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP)){
			 if(comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D))
				 return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PPPAndDotD") ;
			 if(model.isVlanHasStackedPorts()) return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.VlanHasStackedForPPP");
			 if(!model.isManagementVlanOkForPpp()) return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.ManagementVlanIlegalPPP");
			 if(!model.isEthPortsL3IOkForPpp()) return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.L3InPPP");
		}
       
	    if(model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
		    
			// Same downward walk as in hasInputErrors; any inverted neighbouring pair yields the
			// single WFQ message.
			for(int i=8;i>0;i--){
				DialogComboBox box1 = (DialogComboBox)listCombobox[i-1];
				if(box1.isEnabled()){
				    if(i >= 2){
			            DialogComboBox box2 = (DialogComboBox)listCombobox[i-2];
			            Integer hi = new Integer((String)box1.getSelectedItem());
			            Integer low = new Integer((String)box2.getSelectedItem());
			            if(hi.intValue()<low.intValue()){				    	 
			        return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.WFQ");
			        }
			        }
				}
			}   
		}
	   
	   if(((VlanMode)comboboxVlanMode.getSelectedItem()==VlanMode.DOT1Q &&
			model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE))&&
			!textFieldTagType.getText().equals("8100")){

			if(!model.isManagementVlanOkForTagType()) {
			    return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PortsUntaggedOrTagged"); //there is Management VLAN And not for ALL	
			   }
		    if(model.isPortUntagged()) {
			    return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PortsUntaggedOrTagged"); //there is port untagged	
			   }
	        if(!model.isVlansOkForTagType()){
	        return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PortsUntaggedOrTagged"); 
	       }
		}
	   
	   if(model.getProductSupport().isSupported(SupportItem.FRWDB_MACLIMIT) &&
		       comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)){
			    if(!model.isAllEthPortLearningAUTO()){
			    	return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.AllEthPortLearningAUTO");
			    }
		    }
	   
	   if(model.getProductSupport().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) &&
		   	    comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)){
		  	    	// The non-null String is formatted into the message as argument 0.
		  	    	String macAddress = model.isMacTunnellingHandler();
		  	    	if(macAddress!=null){
		  	    		return MessageFormat.format(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.MacTunnellingHandler"),macAddress);		
		  	    	}
		  }
       
       if(model.getProductSupport().isSupported(SupportItem.CFM) &&
    	   	    comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)){
    	  	    	if(model.isMLHasCFMDomain()){
    	  	    		return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.NeedTODeleteCFM");	
    	  	    	}
    	 }
       
       if((model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
       		  model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) &&
    		  comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)){
    	  if(model.isPortMirroringAssigned()){
    			return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.NeedTORemoveMirror");
   			}
          }
       if(textFieldTagType.isEnabled() && textFieldTagType.getText().equals("")) return GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyFieldTagType");
 
       return super.getInputErrorMessage();
	 }  

   /**
    * This page reports no comparing warnings; its warnings come only through needWarning and
    * getWarningMessage.
    */
   public boolean hasComparingWarnings() {
     return false;
   }

   public String getComparingWarningMessage() {
     return null;
   }

   /**
    * Compares the widgets with the model's stored values. It returns true when the VLAN mode
    * differs, or when the stored encapsulation is non-null and not PPP, the product supports other
    * encapsulation, and PPP is now chosen. Example: a stored DOT1Q with DOT1D selected returns
    * true at the first test.
    */
   public boolean needWarning() {
     if(!comboboxVlanMode.getSelectedItem().equals(((BridgeConfigDialogModel)model).getVlanMode())) return true;
     BridgeConfigDialogModel myModel = (BridgeConfigDialogModel)model;
     if(myModel.getOtherEncapsulation() != null &&
	myModel.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) &&
	        !myModel.getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP) &&
		comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP)) return true;
     return false;
   }
   /**
    * Mirrors needWarning's two conditions in the same order, so a VLAN-mode change gives the
    * in-band loss text before the PPP text can be reached; otherwise the base class decides.
    */
   public String getWarningMessage() {
     if(!comboboxVlanMode.getSelectedItem().equals(((BridgeConfigDialogModel)model).getVlanMode())) return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.InbandLoss");
     BridgeConfigDialogModel myModel = (BridgeConfigDialogModel)model;
     if(myModel.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION) &&
	        !myModel.getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP) &&
		comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP)) return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.PPP");
     return super.getWarningMessage();
   }

   /**
    * With ageing checked, it focuses the hours or new-seconds field by radio selection and returns
    * without looking further. Otherwise it tries the management VID, then the VLAN-mode combobox
    * for the CFM and mirroring cases, then an empty tag-type field, and finally lets the base
    * class act.
    */
   public void setFocusOnErrorField() {
	   BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
	   if(this.checkboxAging.isSelected()){
		    if(this.radioButtonAgentTimeHours.isSelected()){
		    	this.textFieldAgingHours.requestFocus();
		    }
		    else if(this.radioButtonAgentTimeSeconds.isSelected()){
		    	this.textFieldAgingSecNew.requestFocus();
		    }
		     return;
	      }
	   // Uses the same VID test as hasInputErrors; a failure focuses the field and stops here.
	   if(!checkboxMgmtVlanUntagged.isSelected()) { //may not be empty
           textFieldMgmtVlanId.getText();
           int vid = 0;
           if(textFieldMgmtVlanId.getText().length()==0||(vid=Integer.parseInt(textFieldMgmtVlanId.getText())) < 1 || vid > 4094) {
               this.textFieldMgmtVlanId.requestFocus();
               return;
           }
         }
     // Neither of these two cases returns, so the tag-type check and the base class call still run
     // afterwards.
     if(model.getProductSupport().isSupported(SupportItem.CFM) &&
      	   	    comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)){
      	  	    	if(model.isMLHasCFMDomain()){
      	  	    		this.comboboxVlanMode.requestFocus();	
      	  	    	}
      	 }
     
     if((model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
    		  model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) &&
   		  comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)){
    	   if(model.isPortMirroringAssigned()){
       			this.comboboxVlanMode.requestFocus();
      			}
             }
     if(textFieldTagType.getText().equals("")) this.textFieldTagType.requestFocus();
     super.setFocusOnErrorField();
	 return;
   }

   /**
    * Copies each widget to the model under its support item, then calls model.performEdit, and
    * always returns true. The ageing time is stored in seconds: the hours field is multiplied by
    * 3600, so "2" becomes 7200.
    */
   public boolean performEdit() {
	 BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
     if(checkboxAging.isSelected()) {
    	if(!((BridgeConfigDialogModel)this.model).isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)){
           model.setAgeingTime(Integer.parseInt(textFieldAgingSec.getText()));
    	}
    	else{
    		if(radioButtonAgentTimeSeconds.isSelected()){
    			model.setAgeingTime(Integer.parseInt(textFieldAgingSecNew.getText()));  
    		}
    		else if(radioButtonAgentTimeHours.isSelected()){
    		 model.setAgeingTime(Integer.parseInt(textFieldAgingHours.getText())*60*60);
    		}
    	}
      }
     else {
       // 0 is the value that getFromModel reads back as ageing off, unchecking checkboxAging.
       model.setAgeingTime(0);
     }
     
     if(model.getProductSupport().isSupported(SupportItem.SCHEDULE_IN_BRIDGE)){
     model.setSchedule((SchedulerType)comboboxSchedule.getSelectedItem());
     }
     
     if(model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
         model.setFlexSchedule((SchedulerType)comboboxFlexSchedule.getSelectedItem());
      }
     
     if(model.getProductSupport().isSupported(SupportItem.ING_BURST)){
    	 model.setIngBurst((BoolYN)comboboxIngBurst.getSelectedItem());
     }
     
     // Joins the selected weights of enabled boxes from index 7 down to 0 with "&". With the
     // SP2WFQ6 template the top two boxes are disabled and the rest give "&8&4&3&2&1&1", which
     // removing the first character turns into "8&4&3&2&1&1". With SP8WFQ0 every box is disabled,
     // the string stays empty, and null is stored.
     if(model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
    	 String listWFQ = "";
	     for(int i=8;i>0;i--){
		 DialogComboBox box = (DialogComboBox)listCombobox[i-1];
	         if(box.isEnabled()){
		     listWFQ = listWFQ + "&"+box.getSelectedItem();
	      }
	    }
		if(listWFQ.length()!=0){
		   listWFQ = listWFQ.substring(1);
		   model.setWFQ(listWFQ);
		 }
	     else{
		   model.setWFQ(null);
	      }
	 }
	 model.setVlanMode((VlanMode)comboboxVlanMode.getSelectedItem());
	 
	 // The management VID is kept only in DOT1D mode: the field value when untagged is unchecked,
	 // 0 when it is checked, and null in any other mode. getFromModel shows 0 as the empty-value
	 // text.
	 if(model.getProductSupport().isSupported(SupportItem.MGMT_VID_IN_BRIDGE)){
	 VlanMode selectedVlanMode = (VlanMode)comboboxVlanMode.getSelectedItem();
     if(selectedVlanMode == VlanMode.DOT1D) {
       if(!checkboxMgmtVlanUntagged.isSelected()) {
         model.setMgmtVid(new Integer(textFieldMgmtVlanId.getText()));
       }
       else {
         model.setMgmtVid(new Integer(0));
       }
     }
	else{
	  model.setMgmtVid(null);
	 }
	}
	// The "0x" prefix added here is removed by substring(2) in getFromModel and
	// cb_vlanMode_actionPreformed. Without ML60_ETH_TYPE_CONFIGURABLE, an ML60_CARD product stores
	// null, matching its disabled field. Outside DOT1Q, or with empty text, null is stored too.
	if((VlanMode)comboboxVlanMode.getSelectedItem() == VlanMode.DOT1Q && !(textFieldTagType.getText() == null || textFieldTagType.getText().equals(""))){
		if(!model.getProductSupport().isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE)){
			if(!model.isSupported(SupportItem.ML60_CARD))
				model.setTagType("0x" + textFieldTagType.getText());
				else model.setTagType(null);
		}
		else
				model.setTagType("0x" + textFieldTagType.getText());
	}
	else model.setTagType(null);
	// When PPP is selected, the model's setValuesForPpp runs after the encapsulation has been set.
	if(model.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)){
         model.setOtherEncapsulation((BridgeEncapsulationMode)comboboxOtherEncapsulation.getSelectedItem());
         if(comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP)){
           model.setValuesForPpp();
          }
	}
	  // With FRWDB_MACLIMIT, the limit size is stored and the learning flag is cleared to null.
	  // Only without it is the learning combobox's value stored, and then only when
	  // BRIDGE_FRWDB_LEARNING is supported.
	  if(model.getProductSupport().isSupported(SupportItem.FRWDB_MACLIMIT)){
 	     model.setLimitSize((Integer)comboboxLimitSize.getSelectedItem());
	     model.setFrwdLearning(null);
       }

	else if(model.getProductSupport().isSupported(SupportItem.BRIDGE_FRWDB_LEARNING)){
		   model.setFrwdLearning((BoolYN)comboboxFrwdLearning.getEnumValue());
		}
	// A disabled handler combobox stores null rather than its shown selection.
	if(model.getProductSupport().isSupported(SupportItem.BRIDGE_LIMIT_HDLR)){
	 	if(comboboxLimitHdlr.isEnabled()){
	 	   model.setLimitHdlr((BridgeLimitHdlr)comboboxLimitHdlr.getSelectedItem());
	 	 }
	 	else
	 		model.setLimitHdlr(null);
	 }
	if(model.getProductSupport().isSupported(SupportItem.PROTECTED_PORT_BRIDGE)){
		model.setProtectedPort((BoolYN)comboboxProtected.getEnumValue());
	}
     // Called last, after every setter above has filled the model.
     model.performEdit();
     return true;
   }

   public Class<? extends DialogModel> getModelClass() {
     return BridgeConfigDialogModel.class;
   }

   /**
    * Adds the empty entry and the weights "1" to "15" to all eight boxes. It then maps them into
    * listCombobox in ascending order, LLL at index 0 to HHH at index 7, which is the order the
    * validation and WFQ-string code rely on.
    */
   private void initCombobox(){
       comboboxHHH.addItem("");
   	   comboboxHH.addItem("");
   	   comboboxH.addItem("");
   	   comboboxMH.addItem("");
   	   comboboxML.addItem("");
   	   comboboxL.addItem("");
   	   comboboxLL.addItem("");
   	   comboboxLLL.addItem("");
	   for(int i=1;i<=WEIGHT_MAX;i++){
	     comboboxHHH.addItem(Integer.toString(i));
   	     comboboxHH.addItem(Integer.toString(i));
   	     comboboxH.addItem(Integer.toString(i));
   	     comboboxMH.addItem(Integer.toString(i));
   	     comboboxML.addItem(Integer.toString(i));
   	     comboboxL.addItem(Integer.toString(i));
   	     comboboxLL.addItem(Integer.toString(i));
   	     comboboxLLL.addItem(Integer.toString(i));   	     
	   }
	   this.listCombobox[7] = this.comboboxHHH;
   	   this.listCombobox[6] = this.comboboxHH;
   	   this.listCombobox[5] = this.comboboxH;
   	   this.listCombobox[4] = this.comboboxMH;
   	   this.listCombobox[3] = this.comboboxML;
   	   this.listCombobox[2] = this.comboboxL;
   	   this.listCombobox[1] = this.comboboxLL;
   	   this.listCombobox[0] = this.comboboxLLL;
   }
   /**
    * Loads the model into the widgets, and the order of steps matters. It fills the weight boxes
    * before reading the WFQ string into them, and trims the scheduler lists before selecting the
    * stored values. It applies the product-specific tag-type restrictions after the VLAN-mode
    * based enabling, so the restrictions win.
    */
   public void getFromModel() {
	  BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;

     // A change in selection here fires ch_aging_itemStateChanged through the listener added in
     // jbInit; the explicit setText calls that follow then set the text for the current radio
     // choice.
     checkboxAging.setSelected(model.getAgeingTime().intValue() != 0);
     if(!((BridgeConfigDialogModel)this.model).isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)){
     textFieldAgingSec.setText(model.getAgeingTime().intValue() == 0?"":String.valueOf(model.getAgeingTime().intValue()));
     }
     // Only the field of the selected radio button receives the value; jbInit selects seconds, so
     // a first load fills textFieldAgingSecNew. The hours view uses integer division, so 5400
     // seconds shows as "1".
     if(radioButtonAgentTimeSeconds.isSelected()){
     textFieldAgingSecNew.setText(model.getAgeingTime().intValue() == 0?"":String.valueOf(model.getAgeingTime().intValue()));
     }
     if(radioButtonAgentTimeHours.isSelected()){
     textFieldAgingHours.setText(model.getAgeingTime().intValue() == 0?"":String.valueOf(model.getAgeingTime().intValue()/60/60));
     }
     
	 if(model.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
		initCombobox();
		// The flex scheduler loses STRICT and WFQ. Where isModel640 or isModel658SameAs640 is
		// true, it also loses four more types and is disabled before the stored value is selected.
		comboboxFlexSchedule.removeItem(SchedulerType.STRICT);
		comboboxFlexSchedule.removeItem(SchedulerType.WFQ);
	    if(model.getMetaLightNE().getProductSupport().isModel640() || model.getMetaLightNE().getProductSupport().isModel658SameAs640()){
	    	comboboxFlexSchedule.removeItem(SchedulerType.SP0WFQ8);
	    	comboboxFlexSchedule.removeItem(SchedulerType.SP4WFQ4);
	    	comboboxFlexSchedule.removeItem(SchedulerType.SP6WFQ2);
	    	comboboxFlexSchedule.removeItem(SchedulerType.SP8WFQ0);
	    	comboboxFlexSchedule.setEnabled(false);
	    }
	     comboboxFlexSchedule.setSelectedItem(model.getFlexSchedule());
     }
     // The plain scheduler drops these five mixed types, so the stored schedule is selected from
     // the entries that remain.
     comboboxSchedule.removeItem(SchedulerType.SP0WFQ8);
     comboboxSchedule.removeItem(SchedulerType.SP2WFQ6);
     comboboxSchedule.removeItem(SchedulerType.SP4WFQ4);
     comboboxSchedule.removeItem(SchedulerType.SP6WFQ2);
     comboboxSchedule.removeItem(SchedulerType.SP8WFQ0);
     comboboxSchedule.setSelectedItem(model.getSchedule());
     
     if(model.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
	  String wfq = model.getWFQ();
	 if(wfq != null){
	    // Tokens are placed from the top box down. For "8&4&3&2&1&1" the count is 6, so "8" goes
	    // to index 5 (comboboxH) and the last "1" to index 0 (comboboxLLL), the reverse of
	    // performEdit's joining. Boxes without a token keep their current selection.
	    StringTokenizer st = new StringTokenizer(wfq, "&");
		int stCount = st.countTokens();
	    while (st.hasMoreTokens()) {
		DialogComboBox box = (DialogComboBox)listCombobox[stCount-1];
	    	box.setSelectedItem(st.nextToken());
	        stCount--;
	     }
	 }
	}
     
     if(model.isSupported(SupportItem.FORMATER_PROPERTY_640)){
     comboboxVlanMode.removeItem(VlanMode.DOT1D);
     }
     comboboxVlanMode.setSelectedItem(model.getVlanMode());
     // Stored tag types carry a two-character prefix, so "0x8100" shows as "8100"; no stored tag
     // type leaves the field empty.
     if(model.getTagType() != null)
     textFieldTagType.setText(model.getTagType().substring(2));
     else textFieldTagType.setText("");
     if(model.getVlanMode() == VlanMode.DOT1Q){
    	 textFieldTagType.setEnabled(true);
    	 this.labelTagType.setEnabled(true);
     }
     else {
    	 textFieldTagType.setEnabled(false);
    	 this.labelTagType.setEnabled(false);
     }
     if(model.isSupported(SupportItem.MLxx_CARD))
    	 this.labelWarningDialogNote.setText(GlobalResources.getLocalString("BridgeView.RtConfigWarning50"));
     else this.labelWarningDialogNote.setText(GlobalResources.getLocalString("BridgeView.RtConfigWarning3000"));
     // Outside DOT1D the VID field is always cleared. In DOT1D a stored 0 shows the localized
     // empty-value text, and null shows nothing.
     if(model.getVlanMode() == VlanMode.DOT1D) {
       if(model.getMgmtVid() != null) {
         textFieldMgmtVlanId.setText(model.getMgmtVid().intValue() == 0? GlobalResources.getLocalString("EmptyValue"):model.getMgmtVid().toString());
       }
       else {
         textFieldMgmtVlanId.setText("");
       }
     }
     else {
       textFieldMgmtVlanId.setText("");
     }
     comboboxVlanMode.setEnabled(!model.isPresetEnabled());
     // These overrides come after the VLAN-mode enabling above and can only disable the tag-type
     // field. They apply to ML50_CARD when isColanTagged or isEthTagged is true, and to ML60_CARD
     // without ML60_ETH_TYPE_CONFIGURABLE.
     if(model.isSupported(SupportItem.ML50_CARD) && (model.isColanTagged() || model.isEthTagged()))
    	 this.textFieldTagType.setEnabled(false);  
     if(!model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE)){
    	 if(model.isSupported(SupportItem.ML60_CARD)){
        	textFieldTagType.setEnabled(false);
        	this.labelTagType.setEnabled(false);
         }
    }
     
	 if(model.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)){
		 	comboboxOtherEncapsulation.setSelectedItem(model.getOtherEncapsulation());
		    }
	if(model.getProductSupport().isSupported(SupportItem.BRIDGE_FRWDB_LEARNING)){
		   // A null learning value shows as YES. Outside DOT1Q the combobox is forced to YES and
		   // disabled, whatever the model holds.
		   comboboxFrwdLearning.setSelectedItem(model.getFrwdLearning()!=null?model.getFrwdLearning():BoolYN.YES);
		   if(model.getVlanMode()!=VlanMode.DOT1Q){
		  		 comboboxFrwdLearning.setSelectedItem(BoolYN.YES);
		 		 comboboxFrwdLearning.setEnabled(false);
		 		 this.labelFrwdLearning.setEnabled(false);
		 	    }
		}
     if(model.isSupported(SupportItem.FORMATER_PROPERTY_640)){
         panelWFQ.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.WFQ640"));
      }

     if(model.isSupported(SupportItem.FRWDB_MACLIMIT)){
      	for(int i=MIN_LIMIT; i<=MAX_LIMIT; i++){
      		comboboxLimitSize.addItem(i);
      	}
      	comboboxLimitSize.setSelectedItem(model.getLimitSize());
      	 }
      if(model.isSupported(SupportItem.BRIDGE_LIMIT_HDLR))
      	comboboxLimitHdlr.setSelectedItem(model.getLimitHdlr());

	  if(model.getProductSupport().isSupported(SupportItem.ING_BURST)){
	   	comboboxIngBurst.setSelectedItem(model.getIngBurst());
	  }

     // While the copy-rev progress reports in progress, the combobox is forced to NO and disabled;
     // otherwise a null stored value shows as NO.
     if(model.isSupported(SupportItem.PROTECTED_PORT_BRIDGE)){
      if(model.getMetaLightNE().getCopyRevProgress().isInProgress()){
      	comboboxProtected.setSelectedItem(BoolYN.NO);
      	comboboxProtected.setEnabled(false);
      }
      else
    	comboboxProtected.setSelectedItem(model.getProtectedPort()!=null?model.getProtectedPort():BoolYN.NO);
   }
	}

	/**
	 * Shows or hides widgets by the support levels in MLSupport. Some widgets appear only when
	 * their level equals 3, others whenever it differs from 1. textFieldAgingSec and labelSec show
	 * only when the hours level is 1, and the radio pair with its two fields shows otherwise,
	 * because the two sets share grid cells in panelBridge.
	 */
	public void setVersionSupport(MLSupport sup) {
	  this.panelWFQ.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
	  this.labelSchedule.setVisible(sup.getScheduleInBridgeSupport() != 1);
	  this.comboboxSchedule.setVisible(sup.getScheduleInBridgeSupport() != 1);
	  this.labelFlexSchedule.setVisible(sup.getMEFScheduleInBridgeSupport() != 1);
	  this.comboboxFlexSchedule.setVisible(sup.getMEFScheduleInBridgeSupport() != 1);
      this.labelMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport() != 1);
	  this.textFieldMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport() != 1);
	  this.checkboxMgmtVlanUntagged.setVisible(sup.getMgmtVidInBridgeSupport() != 1);
	  this.labelOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport() != 1);
	  this.comboboxOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport() != 1);
	  // The learning combobox and its label also hide when the MAC-limit level is 3, a level at
	  // which the limit-size widgets are shown.
	  this.comboboxFrwdLearning.setVisible(sup.getBridgeFrwdLearningSupport() != 1 && sup.getFrwDbMacLimitSupport() != 3);
	  this.labelFrwdLearning.setVisible(sup.getBridgeFrwdLearningSupport() != 1 && sup.getFrwDbMacLimitSupport() != 3);
	  this.labelLimitSize.setVisible(sup.getFrwDbMacLimitSupport() != 1);
	  this.comboboxLimitSize.setVisible(sup.getFrwDbMacLimitSupport() != 1);
	  this.labelLimitHdlr.setVisible(sup.getBridgeLimitHdlrSupport() != 1);
	  this.comboboxLimitHdlr.setVisible(sup.getBridgeLimitHdlrSupport() != 1);
	  this.textFieldAgingHours.setVisible(sup.getBridgeAgentTimeHoursSupport() != 1);
	  this.radioButtonAgentTimeHours.setVisible(sup.getBridgeAgentTimeHoursSupport() != 1);
	  this.radioButtonAgentTimeSeconds.setVisible(sup.getBridgeAgentTimeHoursSupport() != 1);
	  
	  this.textFieldAgingHours.setSupport(sup.getBridgeAgentTimeHoursSupport());
	  this.radioButtonAgentTimeHours.setSupport(sup.getBridgeAgentTimeHoursSupport());
	  this.radioButtonAgentTimeSeconds.setSupport(sup.getBridgeAgentTimeHoursSupport());
	  this.textFieldAgingSecNew.setSupport(sup.getBridgeAgentTimeHoursSupport());
	  this.textFieldAgingSecNew.setVisible(sup.getBridgeAgentTimeHoursSupport() != 1);
	  
	  this.labelSec.setVisible(sup.getBridgeAgentTimeHoursSupport() == 1);
	  // labelSec and textFieldAgingSec get support 3 when the hours level is 1 and 1 otherwise,
	  // while the hours widgets take the level as given.
	  this.labelSec.setSupport(sup.getBridgeAgentTimeHoursSupport() == 1? 3 : 1);
	  
	  this.textFieldAgingSec.setVisible(sup.getBridgeAgentTimeHoursSupport() == 1);
	  this.textFieldAgingSec.setSupport(sup.getBridgeAgentTimeHoursSupport() == 1? 3 : 1);
	  
	  labelHHH.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
	  labelHH.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
	  labelH.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
	  labelMH.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
	  labelML.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
	  labelL.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
	  labelLL.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
	  labelLLL.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);

	  this.labelProtected.setVisible(sup.getProtectedBridgeSupport() == 3);
	  this.comboboxProtected.setVisible(sup.getProtectedBridgeSupport() == 3);
	  this.labelNoteProtected.setVisible(sup.getProtectedBridgeSupport() == 3);
	  this.labelNote.setVisible(sup.getProtectedBridgeSupport() == 3);
	  
	  this.labelProtected.setSupport(sup.getProtectedBridgeSupport());
	  this.comboboxProtected.setSupport(sup.getProtectedBridgeSupport());
	  this.labelNoteProtected.setSupport(sup.getProtectedBridgeSupport());
	  this.labelNote.setSupport(sup.getProtectedBridgeSupport());
	  
	  this.labelIngBurst.setVisible(sup.getIngBurstSupport() == 3);
	  this.comboboxIngBurst.setVisible(sup.getIngBurstSupport() == 3);

	}

    /**
     * Builds the three group panels and their rows with GridBagConstraints, sets the localized
     * texts and registers the listeners. The default states set here are applied before the
     * related listeners are added or without firing them: ageing checked, management VLAN
     * untagged, VID and ageing fields disabled, and seconds selected.
     */
    private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    panelBridge.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.BridgeParams"));
    panelQoS.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.QoS"));
    panelWFQ.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.WFQ"));
    panelVlan.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.VlanSetting"));
    labelSec.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));
    checkboxAging.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Aging"));
    // Selected before the listener is added, so ch_aging_itemStateChanged does not run here and
    // the ageing fields stay disabled until the model is loaded or the box is toggled.
    checkboxAging.setSelected(Boolean.TRUE);
    checkboxAging.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
           ch_aging_itemStateChanged(e);
         }
       });
    // Untagged by default, matching the VID field that is disabled a few lines below; the listener
    // is added afterwards, so it does not run here.
    checkboxMgmtVlanUntagged.setSelected(true);
    checkboxMgmtVlanUntagged.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        ch_mgmtVlanUntagged_itemStateChanged();
      }
    });
    this.textFieldMgmtVlanId.setEnabled(false);
    comboboxVlanMode.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           cb_vlanMode_actionPreformed();
      }
    });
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
    labelSchedule.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Scheduler"));
    labelFlexSchedule.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.FlexScheduler"));
    labelIngBurst.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.IngBurst"));
    labelVlanMode.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.VlanMode"));
    labelTagType.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.TagType"));
    
    labelMgmtVlanId.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.ManagmentVlanId"));
    checkboxMgmtVlanUntagged.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.ManagmentVlanUntagged"));
    labelOtherEncapsulation.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.BridgeOtherEncapsulation"));
    textFieldMgmtVlanId.setColumns(5);
    labelFrwdLearning.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.FrwdLearning"));
	comboboxFrwdLearning.setRenderer(rendererOnOff);
	labelLimitSize.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.LimitSize"));
    labelLimitHdlr.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.LimitHdlr"));
    // An ItemListener fires for both the deselected and the selected item. chScheduleTemplet reads
    // the current selection each time, so both calls apply the same template.
    comboboxFlexSchedule.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
         chScheduleTemplet();
       }
    });
    labelHHH.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.HHH"));
    labelHH.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.HH"));
    labelH.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.H"));
    labelMH.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.MH"));
    labelML.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.ML"));
    labelL.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.L"));
    labelLL.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.LL"));
    labelLLL.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.LLL"));
    

    labelProtected.setText(GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Protected"));
    comboboxProtected.setRenderer(rendererProtected);
 
    comboboxIngBurst.setRenderer(rendererIngBurst);
    
    labelNoteProtected.setText(GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Protected.Note.Mssg"));
    labelNote.setText(GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Protected.Note"));

    buttonGroupAgentTime.add(radioButtonAgentTimeSeconds);
    buttonGroupAgentTime.add(radioButtonAgentTimeHours);
    radioButtonAgentTimeSeconds.setSelected(true);
    radioButtonAgentTimeSeconds.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));
    radioButtonAgentTimeHours.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.hours"));
    radioButtonAgentTimeHours.addActionListener(new BridgeConfigSingleDialogContent_radioBHours_actionAdapter(this));
    radioButtonAgentTimeSeconds.addActionListener(new BridgeConfigSingleDialogContent_radioBSec_actionAdapter(this));
    labelWarningDialogNote.setText("");
    labelWarningDialogNote.setForeground(UIResources.getColorResource("ObjectArea.NoteRedLabel.FG"));
    panelBridge.setLayout(new GridBagLayout());
    panelQoS.setLayout(gridBagLayout2);
    panelScheduler.setBorder(null);
    panelScheduler.setRequestFocusEnabled(false);
    panelScheduler.setVerifyInputWhenFocusTarget(false);
    panelScheduler.setLayout(gridBagLayout3);
    // Only panelBridge takes horizontal weight 1.0 in column 0 of this content, so it absorbs
    // extra width; the panel rows start at 1.
    this.add(panelBridge,         new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelQoS,           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelVlan,     new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    panelBridge.add(labelVlanMode, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelBridge.add(comboboxVlanMode,         new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelBridge.add(checkboxAging,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    // textFieldAgingSec and labelSec share cells (1,1) and (2,1) with radioButtonAgentTimeSeconds
    // and textFieldAgingSecNew; setVersionSupport makes only one of the two sets visible.
    panelBridge.add(textFieldAgingSec, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelBridge.add(labelSec,      new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    panelBridge.add(radioButtonAgentTimeSeconds,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelBridge.add(textFieldAgingSecNew,   new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 20), 0, 0));
    panelBridge.add(radioButtonAgentTimeHours,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    panelBridge.add(textFieldAgingHours,     new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
    panelBridge.add(labelFrwdLearning,    new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    panelBridge.add(comboboxFrwdLearning,         new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    panelBridge.add(labelLimitSize, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5,0,0), 0, 0));
    panelBridge.add(comboboxLimitSize,  new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelBridge.add(labelLimitHdlr,   new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelBridge.add(comboboxLimitHdlr,   new GridBagConstraints(1, 5, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5, 0, 0), 0, 0));
    panelBridge.add(labelProtected,   new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5, 0, 0), 0, 0));
    panelBridge.add(comboboxProtected,   new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5, 0, 0), 0, 0));
    panelBridge.add(labelNote,   new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,5, 0, 0), 0, 0));
    // The negative left inset pulls the note 35 pixels left toward labelNote in column 0 of the
    // same row.
    panelBridge.add(labelNoteProtected,   new GridBagConstraints(1, 7, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,-35, 0, 0), 0, 0));
    
    panelScheduler.add(labelSchedule,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelScheduler.add(comboboxSchedule,     new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelScheduler.add(labelOtherEncapsulation,           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelScheduler.add(comboboxOtherEncapsulation,         new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelScheduler.add(labelIngBurst,              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelScheduler.add(comboboxIngBurst,     new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));


    
    panelQoS.add(panelScheduler,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    panelQoS.add(panelWFQ, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));

 //WFQ panel
    panelWFQ.add(labelFlexSchedule,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelWFQ.add(comboboxFlexSchedule,     new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelWFQ.add(labelHHH,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(comboboxHHH,                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(labelHH,           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(comboboxHH,                 new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(labelH,           new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(comboboxH,         new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
           ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(labelMH,          new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(comboboxMH,        new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
           ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(labelML,          new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(comboboxML,        new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(labelL,             new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(comboboxL,            new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(labelLL,                   new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(comboboxLL,                  new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
           ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(labelLLL,                   new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelWFQ.add(comboboxLLL,                   new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    
     // The tag type sits in row 2, below the management VLAN in row 1; panelVlan has nothing in
     // row 0.
     panelVlan.add(labelTagType, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
             ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
     panelVlan.add(textFieldTagType,      new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
             ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    
      panelVlan.add(labelMgmtVlanId,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
             ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelVlan.add(textFieldMgmtVlanId,             new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    panelVlan.add(checkboxMgmtVlanUntagged,new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

  }



    /**
     * Calls the base class first so the model is in place. Without BRIDGE_OTHER_ENCAPSULATION, the
     * PPP entry is removed so that it cannot be chosen.
     */
    public void setModelObject(DialogModel model) {
     super.setModelObject( model);
     if(!model.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) comboboxOtherEncapsulation.removeItem(BridgeEncapsulationMode.PPP);
   }

   /**
    * Keeps the ageing fields in step with the checkbox. Checking it enables the field for the
    * current unit and prefills it from the model, or from the model's default when the stored time
    * is 0; unchecking it disables and empties that field. Example: a stored 7200 with hours
    * selected shows "2".
    */
   void ch_aging_itemStateChanged(ItemEvent e) {
	   BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
       if(!((BridgeConfigDialogModel)this.model).isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)){
         this.textFieldAgingSec.setEnabled(checkboxAging.isSelected());
         textFieldAgingSec.setText(textFieldAgingSec.isEnabled() ? (model.getAgeingTime().intValue() == 0? model.getDefaultAgeing().toString():model.getAgeingTime().toString()):"");
        }
       else{
        if(radioButtonAgentTimeSeconds.isSelected()){
          textFieldAgingSecNew.setEnabled(checkboxAging.isSelected());
          // Seconds is selected in this branch, so within the button group the hours condition is
          // false and the hours field stays disabled.
          textFieldAgingHours.setEnabled((checkboxAging.isSelected()&& radioButtonAgentTimeHours.isSelected()));
          textFieldAgingSecNew.setText(textFieldAgingSecNew.isEnabled() ? (model.getAgeingTime().intValue() == 0? model.getDefaultAgeing().toString():model.getAgeingTime().toString()):"");
        }
        else if(radioButtonAgentTimeHours.isSelected()){
          textFieldAgingHours.setEnabled(checkboxAging.isSelected());
          textFieldAgingHours.setText(textFieldAgingHours.isEnabled() ? (model.getAgeingTime().intValue() == 0? String.valueOf(model.getDefaultAgeing().intValue()/60/60):String.valueOf(model.getAgeingTime().intValue()/60/60)):"");
        }
        // The radio buttons follow the checkbox, so the unit cannot be changed while ageing is
        // off.
        radioButtonAgentTimeSeconds.setEnabled(checkboxAging.isSelected());
        radioButtonAgentTimeHours.setEnabled(checkboxAging.isSelected());
       }
       labelSec.setEnabled(checkboxAging.isSelected());
   }

   /**
    * Acts only in DOT1D mode. The VID field and label are enabled while untagged is unchecked. An
    * enabled field is refilled from a non-null stored VID, with 0 shown as the empty-value text.
    */
   void ch_mgmtVlanUntagged_itemStateChanged() {
     if((VlanMode)comboboxVlanMode.getSelectedItem() == VlanMode.DOT1D) {
    	BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
       this.textFieldMgmtVlanId.setEnabled(!checkboxMgmtVlanUntagged.isSelected());
       this.labelMgmtVlanId.setEnabled(!checkboxMgmtVlanUntagged.isSelected());
       if(this.textFieldMgmtVlanId.isEnabled() && model.getMgmtVid() != null) {
    	 textFieldMgmtVlanId.setText(model.getMgmtVid().intValue() == 0? GlobalResources.getLocalString("EmptyValue"):model.getMgmtVid().toString());
       }
     }
   }

   /**
    * Resets the management VLAN, limit-size and tag-type widgets for the selected VLAN mode. Then,
    * in DOT1D with L2CP_TUNNEL_BY_MAC, it calls initAllPorts on every L2CP MAC entry under a
    * ProcessWindow.
    */
   void cb_vlanMode_actionPreformed() {
	  
	  final BridgeConfigDialogModel thismodel = (BridgeConfigDialogModel)model;
     if((VlanMode)comboboxVlanMode.getSelectedItem() == VlanMode.DOT1D)
     {
	    // A nonzero stored VID restores the tagged management VLAN and returns at once, so the
	    // tag-type and L2CP steps below do not run on this path.
	    if(thismodel.getMgmtVid() != null && thismodel.getMgmtVid().intValue() != 0){
           this.textFieldMgmtVlanId.setEnabled(true);
           this.labelMgmtVlanId.setEnabled(true);
	    	   textFieldMgmtVlanId.setText(thismodel.getMgmtVid().toString());
	           checkboxMgmtVlanUntagged.setEnabled(true);
	           checkboxMgmtVlanUntagged.setSelected(false);
	           return;
	    	}
     else{
    	 // With no nonzero stored VID, the untagged box is checked, which makes hasInputErrors
    	 // skip the VID test, and the limit-size combobox is disabled.
    	 this.textFieldMgmtVlanId.setText("");
    	 this.labelMgmtVlanId.setEnabled(false);
    	 this.textFieldMgmtVlanId.setEnabled(false);
         checkboxMgmtVlanUntagged.setEnabled(true);
         checkboxMgmtVlanUntagged.setSelected(true);
         this.comboboxLimitSize.setEnabled(false);
     }
    }
     else{
    // In other modes the untagged box is forced checked and disabled, so the VID test is skipped,
    // and limit size is enabled again.
    this.textFieldMgmtVlanId.setText("");
    this.textFieldMgmtVlanId.setEnabled(false);
    this.labelMgmtVlanId.setEnabled(false);
    checkboxMgmtVlanUntagged.setEnabled(false);
    checkboxMgmtVlanUntagged.setSelected(true);
    this.comboboxLimitSize.setEnabled(true);
     }
     
     if(comboboxVlanMode.getSelectedItem() != VlanMode.DOT1Q){
         textFieldTagType.setText("");
         textFieldTagType.setEnabled(false);
         labelTagType.setEnabled(false);
	   }
     else{
    	 // DOT1Q prefills the stored tag type without its "0x" prefix, or "8100" when none is
    	 // stored. Other modes clear and disable the field, which hasInputErrors then ignores.
    	 if(thismodel.getTagType() == null)
             textFieldTagType.setText("8100");
         else textFieldTagType.setText(thismodel.getTagType().substring(2));
	     textFieldTagType.setEnabled(true);
	     labelTagType.setEnabled(true);
     } 
     
     // Applied after the mode-based enabling, so the ML60 restriction overrides it.
     if(!thismodel.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE)){
    	 if(thismodel.isSupported(SupportItem.ML60_CARD)){
        	textFieldTagType.setEnabled(false);
        	this.labelTagType.setEnabled(false);
         }
    }
     
     if(thismodel.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) && comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)){
    	ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
     	 // The task is handed to a ProcessWindow together with the preparing message and this
     	 // content.
     	 processWindow.start(
     	          new Runnable() {
    			 		public void run(){
    			          try {
    			          
    			            // The inner catch passes a TimeoutException out to the outer handler
    			            // and only prints any other exception, such as a failed cast of the
    			            // address set.
    			            try {
    			        	    HashSet macAddreses = (HashSet)model.getMetaLightNE().getL2CP().getAllMACAdresses();
    			        	    Iterator iter = macAddreses.iterator();
    			        	    while(iter.hasNext()){
    			        	    	 L2CPMAC dataMAC = (L2CPMAC)iter.next();
    			        	    	 dataMAC.initAllPorts();
    			        	      }
    			            }catch(TimeoutException ex) { throw ex;
    			            }catch(Exception ex) {  ex.printStackTrace(); }
    				
    			          }catch(TimeoutException ex) {
    			            // On timeout the process window is stopped and the error dialog is
    			            // posted with SwingUtilities.invokeLater, so it is shown on the event
    			            // dispatch thread whatever thread runs the task.
    			            processWindow.stop();
    			            SwingUtilities.invokeLater(new Runnable() {
    			              public void run() {
    			                MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
    			              }
    			            });
    			          }
    				 
    			        }
    			     }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
     }
 }
   
   /**
    * Constant answers to the base class: no enable checkbox here, and no comparing errors.
    */
   public boolean isSupportEnabledCheckBox(){
	   return false;
   }

   public boolean hasComparingErrors() {
	    return false;
  }
   
   /**
    * Fixed at 10000, whatever the model or the selection.
    */
   public int getUpdateDelay(){
	   return 10000;
   }

   /**
    * Handles the seconds radio button. It enables only the seconds field, empties the hours field,
    * and prefills seconds from the stored ageing time, or from the model's default when that is 0.
    */
   public void radioBSeconds_actionPerformed(ActionEvent e) {
	   BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
	   textFieldAgingSecNew.setEnabled(this.radioButtonAgentTimeSeconds.isSelected());
	   textFieldAgingHours.setEnabled(!this.radioButtonAgentTimeSeconds.isSelected());
	   this.textFieldAgingHours.setText("");
	   textFieldAgingSecNew.setText(textFieldAgingSecNew.isEnabled() ? (model.getAgeingTime().intValue() == 0? model.getDefaultAgeing().toString():model.getAgeingTime().toString()):"");  
   }

   /**
    * Handles the hours radio button. It empties the seconds field and fills hours with the stored
    * time (or the default when the stored time is 0) divided by 3600 with truncation, so 9000
    * seconds gives "2".
    */
   public void radioBHours_actionPerformed(ActionEvent e) {
	   BridgeConfigDialogModel model = (BridgeConfigDialogModel)this.model;
	   this.textFieldAgingSecNew.setText("");
	   textFieldAgingSecNew.setEnabled(!this.radioButtonAgentTimeHours.isSelected());
	   textFieldAgingHours.setEnabled(this.radioButtonAgentTimeHours.isSelected());
	   int timeH = model.getAgeingTime().intValue() == 0? model.getDefaultAgeing().intValue()/60/60:model.getAgeingTime().intValue()/60/60;
	   textFieldAgingHours.setText(textFieldAgingHours.isEnabled() ? (timeH+""):""); 
	  
   }

   /**
    * Applies a weight template when the flex scheduler changes, only on MEF_SCHEDULE_IN_BRIDGE
    * products. Each SPnWFQm branch first enables all eight boxes, then disables and blanks (index
    * 0) the top n boxes and presets the rest; index k selects weight k. Other selections leave the
    * boxes as they are.
    */
   public void chScheduleTemplet(){
	   if(model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
	   if(comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP2WFQ6)){
		  allComboboxPriorityEnabled();
	      this.comboboxHHH.setEnabled(false);
	      this.comboboxHH.setEnabled(false);
	      // The remaining boxes, H down to LLL, get weights 8, 4, 3, 2, 1, 1. These do not
	      // decrease upward, so they pass the neighbour check in hasInputErrors.
	      this.comboboxHHH.setSelectedIndex(0);
	      this.comboboxHH.setSelectedIndex(0);
	      this.comboboxH.setSelectedIndex(8);
	      this.comboboxMH.setSelectedIndex(4);
	      this.comboboxML.setSelectedIndex(3);
	      this.comboboxL.setSelectedIndex(2);
	      this.comboboxLL.setSelectedIndex(1);
	      this.comboboxLLL.setSelectedIndex(1);
	   }
	   else if(comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP4WFQ4)){
		 allComboboxPriorityEnabled();
		 this.comboboxHHH.setEnabled(false);
		 this.comboboxHH.setEnabled(false);
		 this.comboboxH.setEnabled(false);
		 this.comboboxMH.setEnabled(false);
	      this.comboboxHHH.setSelectedIndex(0);
	      this.comboboxHH.setSelectedIndex(0);
	      this.comboboxH.setSelectedIndex(0);
	      this.comboboxMH.setSelectedIndex(0);
	      this.comboboxML.setSelectedIndex(8);
	      this.comboboxL.setSelectedIndex(4);
	      this.comboboxLL.setSelectedIndex(2);
	      this.comboboxLLL.setSelectedIndex(1);
	   }
	   else if(comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP6WFQ2)){
		 allComboboxPriorityEnabled();
		 this.comboboxHHH.setEnabled(false);
		 this.comboboxHH.setEnabled(false);
		 this.comboboxH.setEnabled(false);
		 this.comboboxMH.setEnabled(false);
		    this.comboboxML.setEnabled(false);
		    this.comboboxL.setEnabled(false);	 
	      this.comboboxHHH.setSelectedIndex(0);
	      this.comboboxHH.setSelectedIndex(0);
	      this.comboboxH.setSelectedIndex(0);
	      this.comboboxMH.setSelectedIndex(0);
	      this.comboboxML.setSelectedIndex(0);
	      this.comboboxL.setSelectedIndex(0);
	      this.comboboxLL.setSelectedIndex(8);
	      this.comboboxLLL.setSelectedIndex(8);
	   }
	   else if(comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP8WFQ0)){
		   allComboboxPriorityEnabled();
		   this.comboboxHHH.setEnabled(false);
		   this.comboboxHH.setEnabled(false);
		   this.comboboxH.setEnabled(false);
		   this.comboboxMH.setEnabled(false);
		    this.comboboxML.setEnabled(false);
		    this.comboboxL.setEnabled(false);	
		    this.comboboxLL.setEnabled(false);
		    this.comboboxLLL.setEnabled(false);
		      this.comboboxHHH.setSelectedIndex(0);
		      this.comboboxHH.setSelectedIndex(0);
		      this.comboboxH.setSelectedIndex(0);
		      this.comboboxMH.setSelectedIndex(0);
		      this.comboboxML.setSelectedIndex(0);
		      this.comboboxL.setSelectedIndex(0);
		      this.comboboxLL.setSelectedIndex(0);
		      this.comboboxLLL.setSelectedIndex(0);
	   }
	   else if(comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP0WFQ8)){
		        allComboboxPriorityEnabled();
		        this.comboboxHHH.setSelectedIndex(8);
		        this.comboboxHH.setSelectedIndex(8);
		      this.comboboxH.setSelectedIndex(4);
		      this.comboboxMH.setSelectedIndex(4);
		      this.comboboxML.setSelectedIndex(2);
		      this.comboboxL.setSelectedIndex(2);
		      this.comboboxLL.setSelectedIndex(1);
		      this.comboboxLLL.setSelectedIndex(1);
		   }
	}
 }
   
 /**
  * Called at the start of each template branch, so boxes disabled by an earlier template become
  * editable again before the new template disables its own set.
  */
 private void allComboboxPriorityEnabled(){
	 this.comboboxHHH.setEnabled(true);
	   this.comboboxHH.setEnabled(true);
	   this.comboboxH.setEnabled(true);
	   this.comboboxMH.setEnabled(true);
	   this.comboboxML.setEnabled(true);
	   this.comboboxL.setEnabled(true);
	   this.comboboxLL.setEnabled(true);
	   this.comboboxLLL.setEnabled(true);
 }
   
}
