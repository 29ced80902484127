/*
 * Swing form for editing the settings of a single bridge. It covers the VLAN mode, MAC ageing,
 * forwarding-database learning and limits, the scheduler with eight weighted queues, tag types,
 * MTU and related options. The model must be set with setModelObject before getFromModel or any
 * listener runs, because they all cast and read this.model; getFromModel then copies
 * BridgeConfigDialogModel values into the widgets, and the listeners keep dependent widgets
 * consistent while the user edits. Before saving, getInputErrorMessageIfNeeded returns the first
 * failing check, needWarning and getWarningMessage flag changes that disturb traffic, and
 * performEdit writes the widgets back and calls the model's performEdit. The init flag and the
 * listCombobox array are shared state: init blocks schedule templates until loading starts, and
 * listCombobox orders the weight boxes from LLL at index 0 to HHH at index 7.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.mlenum.BalanceType;
import com.talnoTec.mlenum.BridgeEncapsulationMode;
import com.talnoTec.mlenum.BridgeLimitHdlr;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.BridgeConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

/**
 * Extends DialogContent, whose model field holds the BridgeConfigDialogModel that nearly every
 * method here casts to before reading or writing it.
 */
public class BridgeConfigSingleDialogContent extends DialogContent {
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	GridBagLayout gridBagLayout3 = new GridBagLayout();

	DialogSubGroupPanel panelBridge = new DialogSubGroupPanel();

	DialogSubGroupPanel panelQoS = new DialogSubGroupPanel();

	DialogSubGroupPanel panelScheduler = new DialogSubGroupPanel();

	DialogSubGroupPanel panelWFQ = new DialogSubGroupPanel();

	DialogSubGroupPanel panelVlan = new DialogSubGroupPanel();
	
	DialogSubGroupPanel panelTagTypes = new DialogSubGroupPanel();

	/**
	 * Single seconds field used when BRIDGE_AGENT_EXTRA_TIME is not supported; the two fields
	 * below belong to the seconds/hours radio pair used when it is, and setVersionSupport shows
	 * only one of the two layouts.
	 */
	DialogTextField textFieldAgingSec = new DialogTextField();
	DialogTextField textFieldAgingSecNew = new DialogTextField();
	DialogTextField textFieldAgingHours = new DialogTextField();
	DialogBoldLabel labelAgingSecRange = new DialogBoldLabel();
	DialogBoldLabel labelAgingHoursRange = new DialogBoldLabel();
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

	/**
	 * Note text is chosen in getFromModel from the card type, and jbInit colours it with the
	 * note-red colour resource.
	 */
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
	/**
	 * Percentage labels, one per weight box; index i shows the share of listCombobox[i], so index
	 * 7 sits beside HHH and index 0 beside LLL.
	 */
	DialogPlainLabel[] labelWeightList = new DialogPlainLabel[8];
	DialogComboBox comboboxHHH = new DialogComboBox();// HHH
	DialogComboBox comboboxHH = new DialogComboBox();// HH
	DialogComboBox comboboxH = new DialogComboBox();// H
	DialogComboBox comboboxMH = new DialogComboBox();// MH
	DialogComboBox comboboxML = new DialogComboBox();// ML
	DialogComboBox comboboxL = new DialogComboBox();// L
	DialogComboBox comboboxLL = new DialogComboBox();// LL
	DialogComboBox comboboxLLL = new DialogComboBox();// LLL
	/**
	 * Weight boxes in priority order, filled by initCombobox: index 0 is comboboxLLL and index 7
	 * is comboboxHHH. Validation, the WFQ string built in performEdit, the string parsing in
	 * getFromModel and calcualteWeight all walk this order, so it must stay in step with
	 * labelWeightList.
	 */
	Object[] listCombobox = new Object[8];

	/**
	 * Seconds ceiling for ageing on products without extended ageing; the floor of 10 comes from
	 * getMinAgeingTimeSeconds.
	 */
	private static final int MAX_AGEING_TIME_SECONDS = 3600;
	private static final int MAX_AGEING_TIME_HOURS = 72;
	private static final int MIN_AGEING_TIME_HOURS = 1;
	/**
	 * Extended ageing ceiling: 3 * 24 * 60 * 60 = 259200 seconds, the same span as
	 * MAX_AGEING_TIME_HOURS, since 72 * 3600 = 259200.
	 */
	private static final int NEW_MAX_AGEING_TIME_SECONDS = 3 * 24 * 60 * 60;

	/**
	 * Largest weight offered in each WFQ box; initCombobox adds "1" to "15" after a blank entry,
	 * so a box's selected index equals its weight.
	 */
	private static final int WEIGHT_MAX = 15;

	private DialogPlainLabel labelFrwdLearning = new DialogPlainLabel();
	private DialogComboBox comboboxFrwdLearning = new DialogComboBox(BoolYN.class);


	// MAC bridge learning
	private DialogPlainLabel labelLimitSize = new DialogPlainLabel();
	/**
	 * Filled with Integer items from the model's minimum to maximum MAC limit size in
	 * getFromModel; performEdit casts the selection back to Integer.
	 */
	private DialogComboBox  comboboxLimitSize = new DialogComboBox ();
	
	private DialogPlainLabel labelLimitHdlr = new DialogPlainLabel();
	private DialogComboBox comboboxLimitHdlr = new DialogComboBox(BridgeLimitHdlr.class);

	private DialogPlainLabel labelProtected = new DialogPlainLabel();
	private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);
	
	private DialogPlainLabel labelLagBalance = new DialogPlainLabel();
	private DialogComboBox comboboxLagBalance = new DialogComboBox(BalanceType.class);
	
	private DialogPlainLabel labelAutoWeight = new DialogPlainLabel();
	private DialogComboBox comboboxAutoWeight = new DialogComboBox(BoolYN.class);
	
	private DialogPlainLabel labelAssigendToQueue = new DialogPlainLabel();
	
	/**
	 * Makes the seconds and hours radio buttons mutually exclusive; jbInit selects seconds, which
	 * decides which ageing field getFromModel fills.
	 */
	private ButtonGroup buttonGroupAgentTime = new ButtonGroup();
	private EnumerationRadioButton radioButtonAgentTimeSeconds = new EnumerationRadioButton();
	private EnumerationRadioButton radioButtonAgentTimeHours = new EnumerationRadioButton();

	/**
	 * While selected, the HSL tag type is taken from the main tag-type field rather than from
	 * textFieldHslTagType, in both itemStateChanged_HslTagType and performEdit.
	 */
	MultiValueCheckBox checkboxHslTagType = new MultiValueCheckBox();
	DialogPlainLabel labelHslTagType = new DialogPlainLabel();
	DialogTextField textFieldHslTagType = new DialogTextField();
	
	private final DialogPlainLabel labelReserveBurst = new DialogPlainLabel();
	private final DialogComboBox comboboxReserveBurst = new DialogComboBox(BoolYN.class);
	
	/**
	 * The label ends in " 0x" because the field holds only the hex digits; performEdit prefixes
	 * "0x" and getFromModel strips the first two characters of the stored value.
	 */
	private DialogPlainLabel labelInnerTagType = new DialogPlainLabel(GlobalResources.getLocalString("BridgeView.Label.InnerTagType") + " 0x");
	private DialogTextField textFieldInnerTagType = new DialogTextField();
	
	DialogPlainLabel labelMtu = new DialogPlainLabel();
	DialogTextField textFieldMtu = new DialogTextField();
	DialogBoldLabel labelMtuRange = new DialogBoldLabel(GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Label.MTURange"));
	
	DialogPlainLabel labelMaxFrameOnServiceTest = new DialogPlainLabel(
			GlobalResources.getLocalString("BridgeConfigDialogContent.Label.MaxFrameSizeInServiceTest"));
	DialogPlainLabel labelValueMaxFrameOnServiceTest = new DialogPlainLabel();
	DialogNoteLabel noteMTUSizeOnServiceTest = new DialogNoteLabel(GlobalResources
			.getLocalString("BridgeConfigDialogContent.Note.MTUSizeCompareToServiceTest"));
	
	/**
	 * Four label/field pairs built in createPanelTagTypes; array index i corresponds to key i + 1
	 * in the model's tag-type map.
	 */
	DialogPlainLabel[] labelTagTypes = new DialogPlainLabel[4];
	DialogTextField[] textFieldTagTypes = new DialogTextField[4];
	
	/**
	 * Shown and hidden together with the protected-port label and combo in setVersionSupport.
	 */
	private DialogBoldLabel labelNoteProtected = new DialogBoldLabel();
	
	private DialogPlainLabel labelMacFilter = new DialogPlainLabel();
	private DialogComboBox comboboxMacFilter = new DialogComboBox(BoolYN.class);

	ListCellRenderer onoff_renderer = new DefaultListCellRenderer() {
		public Component getListCellRendererComponent(JList aList, Object val, int row, boolean hasFocus,
		      boolean foc) {
			JLabel lab = (JLabel) super.getListCellRendererComponent(aList, val, row, hasFocus, foc);
			lab.setText(val == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On")
		         : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
			return lab;
		}
	};
	
	/**
	 * Each renderer takes a pair of strings for the yes and no values of a BoolYN combo; jbInit
	 * decides which combo gets which renderer.
	 */
	private ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer("SystemConfigDialogContent.On",
	      "SystemConfigDialogContent.Off");
	private ListCellRenderer rendererProtected = new BoolYesNoListCellRenderer(
		      "BridgeConfigSingleDialogContent.Protected.Y", "BridgeConfigSingleDialogContent.Protected.N");
	
	private ListCellRenderer rendererIngBurst = new BoolYesNoListCellRenderer(
			"BridgeConfigSingleDialogContent.IngBurstValue.Yes", "BridgeConfigSingleDialogContent.IngBurstValue.No");
	
	private ListCellRenderer rendererEnabledDisabled = new BoolYesNoListCellRenderer(
			GlobalResources.getLocalString("GeneralState.Enabled"),
		    GlobalResources.getLocalString("GeneralState.Disabled"));
	
	/**
	 * Stays true until getFromModel starts; while it is true, chScheduleTemplet ignores
	 * flex-schedule events, so templates are not applied to weight boxes before the model is being
	 * loaded.
	 */
	private boolean init = true;
	
	/**
	 * Builds the layout in jbInit, then restricts the input fields. An exception from jbInit is
	 * only printed, so construction still completes with whatever layout was built.
	 */
	public BridgeConfigSingleDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // IntegerDocument instances replace the default documents of the numeric fields; the size
        // argument is 6 for both seconds fields, 2 for hours and 4 for the VLAN id.
        textFieldAgingSec.setDocument(new IntegerDocument(6));
        textFieldAgingSecNew.setDocument(new IntegerDocument(6));
        textFieldAgingHours.setDocument(new IntegerDocument(2));
        
        textFieldMgmtVlanId.setDocument(new IntegerDocument(4));

        ((TL1StringDocument) textFieldTagType.getDocument()).setMaxLength(4);
        ((TL1StringDocument) textFieldTagType.getDocument()).setAllowedChars(new char[] { '0', '1', '2', '3', '4', '5',
              '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' });
        
        ((TL1StringDocument) textFieldHslTagType.getDocument()).setMaxLength(4);
        ((TL1StringDocument) textFieldHslTagType.getDocument()).setAllowedChars(new char[] { '0', '1', '2', '3', '4',
              '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' });
        
        ((TL1StringDocument) textFieldInnerTagType.getDocument()).setMaxLength(4);
        ((TL1StringDocument) textFieldInnerTagType.getDocument()).setAllowedChars(new char[] { '0', '1', '2', '3', '4',
              '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' });
    }

	/**
	 * Runs the checks in a fixed order and returns the first failure as an InputErrorMessage,
	 * usually with the widget to focus; null means every check passed. The order decides which
	 * message the user sees when several problems exist. Each numeric parse follows an emptiness
	 * check on the same field.
	 */
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		// Ageing is validated only while the checkbox is on; with it off, performEdit stores 0 and
		// the ageing text fields are ignored.
		if (checkboxAging.isSelected()) {
			// Without extended ageing, the single seconds field is checked against
			// 10..getMaxAgeingTimeSeconds(). With extended ageing, the selected radio button picks
			// the field and the unit.
			if (!model.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)) {
				String time_str = textFieldAgingSec.getText().trim();
				if (time_str.length() == 0) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(MessageFormat.format(
							GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyAgeing"),
							new Integer(getMinAgeingTimeSeconds()),
							new Integer(getMaxAgeingTimeSeconds()),
							GlobalResources.getLocalString("BridgeConfigDialogContent.seconds")));
					errMsg.setFocusComp(textFieldAgingSec);
					return errMsg;
				}
				int time = Integer.parseInt(time_str);
				// Example: with extended ageing unsupported and no SDU4xx product, the bounds are
				// 10 and 3600, so 5 and 4000 fail and 300 passes.
				if (time < getMinAgeingTimeSeconds() || time > getMaxAgeingTimeSeconds()) {
					InputErrorMessage errMsg = new InputErrorMessage();
					errMsg.setMessage(MessageFormat.format(
							GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.AgeingValue"),
							new Integer(getMinAgeingTimeSeconds()),
							new Integer(getMaxAgeingTimeSeconds()),
							GlobalResources.getLocalString("BridgeConfigDialogContent.seconds")));
					errMsg.setFocusComp(textFieldAgingSec);
					return errMsg;
				}
			} else {
				// Hours are checked against 1..getMaxAgeingTimeHours(), which is 72 on this branch
				// because BRIDGE_AGENT_EXTRA_TIME is supported; 73 fails.
				if (radioButtonAgentTimeHours.isSelected()) {
					String time_str = textFieldAgingHours.getText();
			        if (time_str.length() == 0) {
			        	InputErrorMessage errMsg = new InputErrorMessage();
						errMsg.setMessage(MessageFormat.format(
								GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyAgeing"),
								new Integer(MIN_AGEING_TIME_HOURS),
								new Integer(getMaxAgeingTimeHours()),
								GlobalResources.getLocalString("BridgeConfigDialogContent.hours")));
						errMsg.setFocusComp(textFieldAgingHours);
						return errMsg;						
					}
					int time = Integer.parseInt(time_str);
					if (time < MIN_AGEING_TIME_HOURS || time > getMaxAgeingTimeHours()) {
						InputErrorMessage errMsg = new InputErrorMessage();
						errMsg.setMessage(MessageFormat.format(
								GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.AgeingValue"),
								new Integer(MIN_AGEING_TIME_HOURS),
								new Integer(getMaxAgeingTimeHours()),
								GlobalResources.getLocalString("BridgeConfigDialogContent.hours")));
						errMsg.setFocusComp(textFieldAgingHours);
						return errMsg;												
					}
				} else if (radioButtonAgentTimeSeconds.isSelected()) {
					// Seconds under extended ageing keep the floor of 10 but may go up to 259200,
					// the bound getMaxAgeingTimeSeconds returns here.
					String time_str = textFieldAgingSecNew.getText().trim();					
			        if (time_str.length() == 0) {
			        	InputErrorMessage errMsg = new InputErrorMessage();
						errMsg.setMessage(MessageFormat.format(
								GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyAgeing"),
								new Integer(getMinAgeingTimeSeconds()),
								new Integer(getMaxAgeingTimeSeconds()),
								GlobalResources.getLocalString("BridgeConfigDialogContent.seconds")));
						errMsg.setFocusComp(textFieldAgingSecNew);
						return errMsg;						
					}
					int time = Integer.parseInt(time_str);
					if (time < getMinAgeingTimeSeconds() || time > getMaxAgeingTimeSeconds()) {
						InputErrorMessage errMsg = new InputErrorMessage();
						errMsg.setMessage(MessageFormat.format(
								GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.AgeingValue"),
								new Integer(getMinAgeingTimeSeconds()),
								new Integer(getMaxAgeingTimeSeconds()),
								GlobalResources.getLocalString("BridgeConfigDialogContent.seconds")));
						errMsg.setFocusComp(textFieldAgingSecNew);
						return errMsg;												
					}
				}
			}			
		}
		// The management VLAN id is required only while the untagged box is cleared, and it must
		// lie in 1..4094 inclusive, so 0 and 4095 both fail. Outside DOT1D the vlan-mode handler
		// keeps that box selected and disabled.
		if (!checkboxMgmtVlanUntagged.isSelected()) {
			String vid_str = textFieldMgmtVlanId.getText();
			if (vid_str.length() == 0) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.MissingVID"));
				errMsg.setFocusComp(textFieldMgmtVlanId);
				return errMsg;
			}
			int vid = Integer.parseInt(vid_str);
			if (vid < 1 || vid > 4094) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.InvalidVID"));
				errMsg.setFocusComp(textFieldMgmtVlanId);
				return errMsg;
			}
		}
        // PPP encapsulation is refused in DOT1D mode, and also when the model reports stacked
        // ports, a management VLAN or Ethernet-port L3 settings it does not accept for PPP. Each
        // case focuses the mode or the encapsulation combo.
        if (model.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)&& 
        	comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP)) {
            if (comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)) {
    			InputErrorMessage errMsg = new InputErrorMessage();
    			errMsg
    			.setMessage(GlobalResources
    					.getLocalString("BridgeConfigDialogContent.ErrorMsg.PPPAndDotD"));
                errMsg.setFocusComp(comboboxVlanMode);
    			return errMsg;                
            }
            
            if (model.isVlanHasStackedPorts()) {
            	InputErrorMessage errMsg = new InputErrorMessage();
            	errMsg.setMessage(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.VlanHasStackedForPPP"));
                errMsg.setFocusComp(comboboxOtherEncapsulation);
                return errMsg;
            }
            
            if (!model.isManagementVlanOkForPpp()) {
            	InputErrorMessage errMsg = new InputErrorMessage();
            	errMsg.setMessage(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.ManagementVlanIlegalPPP"));
                errMsg.setFocusComp(comboboxOtherEncapsulation);
                return errMsg;                
            }
            
            if (!model.isEthPortsL3IOkForPpp()) {
            	InputErrorMessage errMsg = new InputErrorMessage();
            	errMsg.setMessage(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.L3InPPP"));
                errMsg.setFocusComp(comboboxOtherEncapsulation);
                return errMsg;
            }            
            
        }

		// Check that the WFQ queues are set correctly
		// The 8 options are set from "LLL" to "HHH" top to bottom
		if (model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {
	        // Walks from HHH (index 7) downwards and compares each enabled box with the box just
	        // below it; i >= 2 skips LLL, which has no lower neighbour. A higher priority may not
	        // get a smaller weight: HHH 8 over HH 4 passes, while HH 2 over H 4 fails.
	        for (int i = 8; i > 0; i--) {
	        	DialogComboBox box1 = (DialogComboBox) listCombobox[i - 1];
				if (box1.isEnabled() && i >= 2) {
					DialogComboBox box2 = (DialogComboBox) listCombobox[i - 2];
					// A blank entry in an enabled box is an input error.
					if ("".equals(box1.getSelectedItem()) || "".equals(box2.getSelectedItem())) {
						InputErrorMessage errMsg = new InputErrorMessage();
						errMsg.setMessage(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.WFQ"));
						return errMsg;
					}
					// The items are the strings "1" to "15", so valueOf parses them directly once
					// blanks have been rejected.
					Integer hi = Integer.valueOf((String) box1.getSelectedItem());
					Integer low = Integer.valueOf((String) box2.getSelectedItem());
			        if (hi.intValue() < low.intValue()) {
			        	InputErrorMessage errMsg = new InputErrorMessage();
			        	errMsg.setMessage(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.WFQ"));
			        	return errMsg;			        	
			        }
					
				}
	        }
        }
		
		// test tag type for is in use in RULES
		if (model.getMetaLightNE().getMEFSet() != null
				&& model.getMetaLightNE().getMEFSet().getRuleSet() != null
				&& !model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()) {
	        IRule [] rules = model.getMetaLightNE().getMEFSet().getRuleSet().getRules();
	        for (int i = 0; i < rules.length; i++) {
	        	if (rules[i].getExtTagType() != null &&
	        	    !rules[i].getExtTagType().equalsIgnoreCase(AIDPrefix.ANY.toString()) &&
	        	    model.getTagType() != null &&
	        	    !textFieldTagType.getText().equals(rules[i].getExtTagType())) {
	        		InputErrorMessage errMsg = new InputErrorMessage();
					errMsg
					.setMessage(GlobalResources
							.getLocalString("BridgeConfigDialogContent.ErrorMsg.TagTpeExistInRule"));
					return errMsg;					
	        		
	        	}
	        }			
		}
        
		// In DOT1Q on products where the Ethernet type is configurable, any tag-type text other
		// than "8100" needs the model to accept it for the management VLAN, the ports and the
		// VLANs. All three checks share one message and focus the tag field.
		if (((VlanMode) comboboxVlanMode.getSelectedItem()) == VlanMode.DOT1Q && 
			model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE) &&
		      !textFieldTagType.getText().equals("8100")) {
			if (!model.isManagementVlanOkForTagType()) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PortsUntaggedOrTagged"));
				errMsg.setFocusComp(textFieldTagType);
				return errMsg;
			}
			if (model.isPortUntagged()) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PortsUntaggedOrTagged"));
				errMsg.setFocusComp(textFieldTagType);
				return errMsg;
			}
			if (!model.isVlansOkForTagType()) {
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg.setMessage(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.PortsUntaggedOrTagged"));
				errMsg.setFocusComp(textFieldTagType);
				return errMsg;
			}
		}
				
		// An enabled, empty tag-type field fails here on configurable products. The block further
		// down repeats the same check for every product not matched by isModel530E or isModel540E.
		if (model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE) && textFieldTagType.isEnabled() && textFieldTagType.getText().equals("")) {
			InputErrorMessage errMsg = new InputErrorMessage();
			errMsg.setMessage(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyFieldTagType"));
			errMsg.setFocusComp(textFieldTagType);
			return errMsg;
		}
        // DOT1D with the MAC-limit feature requires the model to report that every Ethernet port's
        // learning is AUTO.
        if(model.getProductSupport().isSupported(SupportItem.FRWDB_MACLIMIT_BRIDGE)&&
            		(comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D))&&!model.isAllEthPortLearningAUTO()){
        	InputErrorMessage errMsg = new InputErrorMessage();
			errMsg
			.setMessage(GlobalResources
					.getLocalString("BridgeConfigDialogContent.ErrorMsg.AllEthPortLearningAUTO"));
			errMsg.setFocusComp(comboboxVlanMode);
			return errMsg;
            }
        
        // The model returns a MAC address string when L2CP tunnelling by MAC blocks DOT1D, or null
        // otherwise; the address is inserted into the message.
        if(model.getProductSupport().isSupported(SupportItem.L2CP_TUNNEL_BY_MAC)&&
        		(comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D))){
        	String macAddress = model.isMacTunnellingHandler();
        	if(macAddress!=null)
        	{
        		InputErrorMessage errMsg = new InputErrorMessage();
    			errMsg.setMessage(MessageFormat.format(GlobalResources
    					.getLocalString("BridgeConfigDialogContent.ErrorMsg.MacTunnellingHandler"), macAddress));
    			errMsg.setFocusComp(comboboxVlanMode);
    			return errMsg;
            }
          }
        
        // DOT1D is also refused while the model has a CFM domain or port mirroring assigned, each
        // case with its own message and focus on the mode combo.
        if(model.getProductSupport().isSupported(SupportItem.CFM)&&
        		(comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)) && model.isMLHasCFMDomain()){
			InputErrorMessage errMsg = new InputErrorMessage();
			errMsg
			.setMessage(GlobalResources
					.getLocalString("BridgeConfigDialogContent.ErrorMsg.NeedTODeleteCFM"));
			errMsg.setFocusComp(comboboxVlanMode);
			return errMsg;
		}
		if (
				(model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
				model.getProductSupport().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) 
				&&
			    comboboxVlanMode.getSelectedItem().equals(VlanMode.DOT1D)&&
			    (model.isPortMirroringAssigned())) {
			
				InputErrorMessage errMsg = new InputErrorMessage();
				errMsg
				.setMessage(GlobalResources
						.getLocalString("BridgeConfigDialogContent.ErrorMsg.NeedTORemoveMirror"));
				errMsg.setFocusComp(comboboxVlanMode);
				return errMsg;
		}

	     if (!model.getProductSupport().isModel530E()&&!model.getProductSupport().isModel540E()){
	    	  if(textFieldTagType.isEnabled() && textFieldTagType.getText().equals("")) {
	  		   InputErrorMessage errMsg = new InputErrorMessage();
	  		   errMsg.setMessage(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyFieldTagType"));
	  		   errMsg.setFocusComp(textFieldTagType);
	  		   return errMsg;
	  	     }
	     }
	     // MTU range check, wider range on 530E / 540E
	     if(model.isSupported(SupportItem.MTU_ON_BRIDGE) && !textFieldMtu.getText().isEmpty()){
    		 // An empty MTU field skips this check, and performEdit then leaves the model's MTU
    		 // unchanged. The bounds are 1518..2048, or 1518..10240 for isModel530E/isModel540E;
    		 // the message names the field using labelMtu's text with ':' removed.
    		 if (!model.getProductSupport().isModel530E() && !model.getProductSupport().isModel540E()) {
	    		 if(textFieldMtu.isInvalidRange(1518, 2048)){
	    			 InputErrorMessage errMsg = new InputErrorMessage();
	    			 errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"), labelMtu.getText().replace(":", ""), 1518,2048));
	    			 errMsg.setFocusComp(textFieldMtu);
	    			 return errMsg;
	    		 }
	    		 
    		 } else {
    			 if(textFieldMtu.isInvalidRange(1518, 10240)){
	    			 InputErrorMessage errMsg = new InputErrorMessage();
	    			 errMsg.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"), labelMtu.getText().replace(":", ""), 1518, 10240));
	    			 errMsg.setFocusComp(textFieldMtu);
	    			 return errMsg;
	    		 }
    		 }
	     }
	     
	     // Each enabled extra tag-type field must be non-empty; disabled fields are skipped, and
	     // performEdit stores null for empty ones.
	     if (model.isSupported(SupportItem.TAGTYPES_FEW_BRIDGE)) {
			 for (DialogTextField txt : textFieldTagTypes) {
				 if (txt.isEnabled() && txt.getText().equals("")) {
					   InputErrorMessage errMsg = new InputErrorMessage();
					   errMsg.setMessage(GlobalResources.getLocalString("BridgeConfigDialogContent.ErrorMsg.EmptyFieldTagType"));
					   errMsg.setFocusComp(txt);
					   return errMsg;	    	    
				 }
			 }
	     }
		 // Returning null tells the caller that every check above passed.
		 return null;
	}

	/**
	 * Comparing warnings are not used by this content: this returns false, and the message below
	 * is null.
	 */
	public boolean hasComparingWarnings() {

		return false;
	}

	public String getComparingWarningMessage() {
		return null;
	}

	/**
	 * Returns true for the same three cases getWarningMessage tests, in the same order: the VLAN
	 * mode differs from the model; PPP is chosen while the model holds another encapsulation; or
	 * the flexible schedule changed on isModel650/isSDU3xx products. The two methods must be
	 * changed together.
	 */
	public boolean needWarning() {
		if(!comboboxVlanMode.getSelectedItem().equals(((BridgeConfigDialogModel) model).getVlanMode()))
			return true;
		BridgeConfigDialogModel myModel = (BridgeConfigDialogModel)model;
		if(myModel.getOtherEncapsulation() != null 
			&& myModel.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)
			&& !myModel.getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP)
			&& comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP))
			return true;
		if(myModel.getProductSupport().isModel650() || myModel.getProductSupport().isSDU3xx())
        	return !((SchedulerType)comboboxFlexSchedule.getSelectedItem()).equals(myModel.getFlexSchedule().getValue());
		return false;
	}

	/**
	 * Picks the text using the same tests as needWarning. A mode change gives the QMode text when
	 * the new selection's TL1 value equals DOT1Q's, and the DMode text otherwise. When no case
	 * matches, it defers to the superclass.
	 */
	public String getWarningMessage() {
		if(!comboboxVlanMode.getSelectedItem().equals(((BridgeConfigDialogModel) model).getVlanMode())) {
			if(VlanMode.DOT1Q.getTl1value().equals(((VlanMode)comboboxVlanMode.getSelectedItem()).getTl1value()))
				return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.InbandLoss.QMode");
			return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.InbandLoss.DMode");
		}

		BridgeConfigDialogModel myModel = (BridgeConfigDialogModel)model;
		if(myModel.getOtherEncapsulation() != null
			&& myModel.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)
			&& !myModel.getOtherEncapsulation().equals(BridgeEncapsulationMode.PPP)
			&& comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP))
		    return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.PPP");

		if((myModel.getProductSupport().isModel650() || myModel.getProductSupport().isSDU3xx())
			&& !((SchedulerType)comboboxFlexSchedule.getSelectedItem()).equals(myModel.getFlexSchedule().getValue()))
			return GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Warnning.ScheduleHitTraffic");
		
		return super.getWarningMessage();
	}
	
	/**
	 * Copies widget values into the model, with each block guarded by the support item that
	 * controls its widget, then calls model.performEdit() and returns true. The numeric fields are
	 * parsed without checks, so getInputErrorMessageIfNeeded must have returned null first.
	 */
	public boolean performEdit() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		// Automatic WFQ weights as selected in the GUI
		if(model.isSupported(SupportItem.BRIDGE_AUTOWEIGHT)){
			boolean selectedAWfq = ((BoolYN)comboboxAutoWeight.getSelectedItem()).booleanValue();
			if (selectedAWfq) {
				model.setAWfq((BoolYN)comboboxAutoWeight.getSelectedItem());
				model.setAutoWfqWeights(null);
				if (((BoolYN)comboboxAutoWeight.getSelectedItem()).booleanValue()) {
				}
			} else {
				model.setAWfq((BoolYN)comboboxAutoWeight.getSelectedItem());
				model.setAWfq((BoolYN)comboboxAutoWeight.getSelectedItem());
			}
			model.setAutoWfqWeights(null);
		}
		
		// Ageing is stored in seconds: hours are multiplied by 3600, so 72 hours becomes 259200.
		// An unchecked box stores 0, which getFromModel reads back as ageing off.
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
		
		if (model.getProductSupport().isSupported(SupportItem.SCHEDULE_IN_BRIDGE)) {
			model.setSchedule((SchedulerType) comboboxSchedule.getSelectedItem());
		}
		
		// SDU400_CARD takes precedence: the flexible schedule is cleared even when MEF scheduling
		// is supported, and a disabled flex combo also stores null.
		if (model.getProductSupport().isSupported(SupportItem.SDU400_CARD)) {
			model.setFlexSchedule(null);
		} else if (model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {
			if(comboboxFlexSchedule.isEnabled()) {
				model.setFlexSchedule((SchedulerType) comboboxFlexSchedule.getSelectedItem());
			} else {
				model.setFlexSchedule(null);	
			}
		}
		
		if (model.getProductSupport().isSupported(SupportItem.PORT_ISOLATION)) {
			model.setMacFilter((BoolYN) comboboxMacFilter.getSelectedItem());
		}

	    if (model.getProductSupport().isSupported(SupportItem.ING_BURST)) {
	    	model.setIngBurst((BoolYN) comboboxIngBurst.getSelectedItem());
	    }
	    
	    if (model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {
	        // Builds the WFQ string from HHH (index 7) down to LLL, using enabled boxes only and
	        // joining them with '&'. Example: SP2WFQ6 leaves HHH and HH disabled and yields
	        // "8&4&2&2&1&1" once the leading '&' is cut. No enabled box gives setWFQ(null);
	        // getFromModel and selectQueues read the same order back.
	        String listWFQ = "";
	        // Create the WFQ string into ML
	        for (int i = 8; i > 0; i--) {
	        	DialogComboBox box = (DialogComboBox)listCombobox[i - 1];
				if(box.isEnabled()){
					listWFQ = listWFQ + "&" + box.getSelectedItem();
				}
	        }
	        // Save the WFQ in	the Bridge	
	        if (listWFQ.length() != 0) {
	        	// Delete the first token "&" from the string of WFQ queues
	        	listWFQ = listWFQ.substring(1);
	        	model.setWFQ(listWFQ);
			}else{
				model.setWFQ(null);
			}
		}

		model.setVlanMode((VlanMode) comboboxVlanMode.getSelectedItem());
		
		// The management VID is kept only in DOT1D: the typed id when untagged is cleared, 0 when
		// untagged is selected, and null in every other mode.
		if (model.getProductSupport().isSupported(SupportItem.MGMT_VID_IN_BRIDGE)) {
			VlanMode selectedVlanMode = (VlanMode) comboboxVlanMode.getSelectedItem();
			if (selectedVlanMode == VlanMode.DOT1D) {
				if (!checkboxMgmtVlanUntagged.isSelected()) {
					model.setMgmtVid(new Integer(textFieldMgmtVlanId.getText()));
				} else {
					model.setMgmtVid(new Integer(0));		
				}
			} else {
				model.setMgmtVid(null);
			}
		}

		// Tag types are stored with a "0x" prefix, only in DOT1Q and with a non-empty field. Cards
		// matched by ML60_CARD or ML70_CARD without a configurable Ethernet type store null. The
		// HSL tag type copies the main field while its checkbox is selected, and uses its own
		// field otherwise.
		if (((VlanMode) comboboxVlanMode.getSelectedItem()) == VlanMode.DOT1Q
				&& textFieldTagType.getText() != null && !textFieldTagType.getText().equals("")) {
			if (!model.getProductSupport()
					.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE)) {
				if (model.isSupported(SupportItem.ML60_CARD)
						|| model.isSupported(SupportItem.ML70_CARD)) {
					model.setTagType(null);
				} else {
					model.setTagType("0x" + textFieldTagType.getText());
				}
			} else {
				model.setTagType("0x" + textFieldTagType.getText());
			}
			if(model.getProductSupport().isSupported(SupportItem.HSL_TAGTYPE)){
				if (checkboxHslTagType.isSelected()) {
					model.setHslTagType("0x" + textFieldTagType.getText());
				} else {
					model.setHslTagType("0x" + textFieldHslTagType.getText());
				}				
			}
		} else {
			// Outside DOT1Q, or with an empty field, the main tag type is cleared to null, and so
			// is the HSL tag type where it is supported.
			model.setTagType(null);
			if(model.getProductSupport().isSupported(SupportItem.HSL_TAGTYPE)){
			   model.setHslTagType(null);
			}
		}

		// setValuesForPpp runs only when PPP is the selected encapsulation, after the
		// encapsulation itself has been stored.
		if (model.getProductSupport().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
			model.setOtherEncapsulation((BridgeEncapsulationMode)comboboxOtherEncapsulation.getSelectedItem());
		    if (comboboxOtherEncapsulation.getSelectedItem().equals(BridgeEncapsulationMode.PPP)) {
		    		model.setValuesForPpp();
		    }
		}
		
		// With the MAC-limit feature, the limit size is stored and forwarding learning is set to
		// null. Otherwise forwarding learning is stored when BRIDGE_FRWDB_LEARNING is supported.
		if (model.getProductSupport().isSupported(SupportItem.FRWDB_MACLIMIT_BRIDGE)) {
			model.setLimitSize((Integer)comboboxLimitSize.getSelectedItem());
			model.setFrwdLearning(null);
		} else if (model.getProductSupport().isSupported(SupportItem.BRIDGE_FRWDB_LEARNING)) {
		    model.setFrwdLearning((BoolYN) comboboxFrwdLearning.getEnumValue());
		} 
		// A disabled limit-handler combo stores null rather than its displayed value.
		if (model.getProductSupport().isSupported(SupportItem.BRIDGE_LIMIT_HDLR)) {
			if (comboboxLimitHdlr.isEnabled()) {
				model.setLimitHdlr((BridgeLimitHdlr) comboboxLimitHdlr.getSelectedItem());				
			} else {
				model.setLimitHdlr(null);
			}
		}
		
		if (model.getProductSupport().isSupported(SupportItem.PROTECTED_PORT_BRIDGE)) {
			model.setProtectedPort((BoolYN) comboboxProtected.getEnumValue());
		}

		if (model.getProductSupport().isSupported(SupportItem.LAG_BALANCE)) {
			model.setLagBalance((BalanceType)comboboxLagBalance.getSelectedItem());
		}
		
		if(model.isSupported(SupportItem.RESERVE_BURST_BRIDGE)) {
			model.setReserveBurst((BoolYN)comboboxReserveBurst.getSelectedItem());
		}
		
		// The inner tag type is written with a "0x" prefix whenever double stacking is supported,
		// regardless of the VLAN mode.
		if(model.isSupported(SupportItem.DOUBLE_STACKING_VLAN)) {
			model.setInnerTagType(
					"0x" + textFieldInnerTagType.getText());
		}
		
		if(model.isSupported(SupportItem.MTU_ON_BRIDGE) && !textFieldMtu.getText().isEmpty()) {
			model.setMTU(Integer.parseInt(textFieldMtu.getText()));
		}
		
		// Keys 1 to 4 map to the four extra tag-type fields; empty fields become null and the
		// others get "0x". This is the inverse of getFromModel, which skips null or empty values.
		if (model.isSupported(SupportItem.TAGTYPES_FEW_BRIDGE)) {
			Map<Integer, String> mapTagTypes = new HashMap<>();
			for (int i=0; i<textFieldTagTypes.length; i++) {
				String tagType = textFieldTagTypes[i].getText();
				if (tagType.isEmpty()) {
					mapTagTypes.put(i+1, null);
				} else {
					mapTagTypes.put(i+1, "0x" + tagType);	
				}
			}
			model.setMapTagTypes(mapTagTypes);
		}
		// The model's own performEdit runs last, after every setter above.
		model.performEdit();
		return true;
	}

	public boolean isSupportEnabledCheckBox() {
		return false;
	}

	public Class<? extends DialogModel> getModelClass() {
		return BridgeConfigDialogModel.class;
	}

	/**
	 * Fills the eight weight boxes, hooks each one to calcualteWeight and records them in
	 * listCombobox. getFromModel calls it only when MEF_SCHEDULE_IN_BRIDGE is supported; otherwise
	 * listCombobox holds nulls, so every reader of the array is guarded by that same support item.
	 */
	private void initCombobox() {

		// Filling 8 combobox with priority(HHH.HH,H ,MH,ML, L, LL,LLL) each with an empty entry
		// and the values 1-15
		comboboxHHH.addItem("");
		comboboxHH.addItem("");
		comboboxH.addItem("");
		comboboxMH.addItem("");
		comboboxML.addItem("");
		comboboxL.addItem("");
		comboboxLL.addItem("");
		comboboxLLL.addItem("");

		// The items after the blank are the strings "1" to "15", so index n selects weight n;
		// selectQueues relies on this when it calls setSelectedIndex.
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
		
		// Every selection change recomputes the percentage labels, including programmatic changes
		// made by selectQueues and getFromModel.
		comboboxL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}
		});
		comboboxLL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}
		});
		comboboxLLL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}
		});
		comboboxML.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}
		});
		comboboxMH.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}
		});
		comboboxH.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}
		});
		comboboxHH.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}
		});
		comboboxHHH.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calcualteWeight();
			}
		});
		
		// The index arithmetic resolves to 7 down to 0: HHH at 7, HH at 6, H at 5, MH at 4, ML at
		// 3, L at 2, LL at 1 and LLL at 0.
		listCombobox[0 + 7] = comboboxHHH;
		listCombobox[1 + 5] = comboboxHH;
		listCombobox[2 + 3] = comboboxH;
		listCombobox[3 + 1] = comboboxMH;
		listCombobox[4 - 1] = comboboxML;
		listCombobox[5 - 3] = comboboxL;
		listCombobox[6 - 5] = comboboxLL;
		listCombobox[7 - 7] = comboboxLLL;
	}

	/**
	 * Copies the model into the widgets and trims combo choices for the product. init is cleared
	 * first, so when the flex-schedule selection below changes the combo, it already runs the
	 * template logic in chScheduleTemplet. The weight boxes must be filled by initCombobox before
	 * that selection and before the saved WFQ string is spread over them, because templates select
	 * fixed indexes.
	 */
	public void getFromModel() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;

		init = false;
		
		// An ageing time of 0 means ageing off, and any other value ticks the checkbox. A change
		// of state fires ch_aging_itemStateChanged.
		checkboxAging.setSelected(model.getAgeingTime().intValue() != 0);
		// Both range labels use the current product's limits, for example 10 to 259200 seconds and
		// 1 to 72 hours with extended ageing.
		labelAgingSecRange.setText(MessageFormat.format(GlobalResources
				.getLocalString("Label.Range.NoMeasure"), getMinAgeingTimeSeconds(),
				getMaxAgeingTimeSeconds()));
		labelAgingHoursRange.setText(MessageFormat.format(GlobalResources
				.getLocalString("Label.Range.NoMeasure"), 1, getMaxAgeingTimeHours()));
		if (!((BridgeConfigDialogModel) this.model)
				.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)) {
			textFieldAgingSec.setText(model.getAgeingTime().intValue() == 0 ? "" : String.valueOf(model.getAgeingTime()
					.intValue()));
		}
		// Only the field of the selected radio button is filled. Hours are whole hours by integer
		// division, so 5400 seconds shows 1.
		if (radioButtonAgentTimeSeconds.isSelected()) {
			textFieldAgingSecNew.setText(model.getAgeingTime().intValue() == 0 ? "" : String.valueOf(model
					.getAgeingTime().intValue()));
		}
		if (radioButtonAgentTimeHours.isSelected()) {
			textFieldAgingHours.setText(model.getAgeingTime().intValue() == 0 ? "" :String.valueOf(model
					.getAgeingTime().intValue()/60/60));
		}
		if(model.isSupported(SupportItem.BRIDGE_AUTOWEIGHT)){
			  comboboxAutoWeight.setSelectedItem(model.getAWfq());
		}
		
		if (model.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {
			
			// Create all the combobox for WFQ
			initCombobox();
			// The flexible scheduler offers no STRICT & WFQ; 640 below 6.8.0 offers no templates at all
			comboboxFlexSchedule.removeItem(SchedulerType.STRICT);
			comboboxFlexSchedule.removeItem(SchedulerType.WFQ);
			if (model.getMetaLightNE().getProductSupport().isModel640()
					&& !model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp()) {
					comboboxFlexSchedule.removeItem(SchedulerType.SP0WFQ8);
					comboboxFlexSchedule.removeItem(SchedulerType.SP4WFQ4);
					comboboxFlexSchedule.removeItem(SchedulerType.SP6WFQ2);
					comboboxFlexSchedule.removeItem(SchedulerType.SP8WFQ0);
					comboboxFlexSchedule.setEnabled(false);
			}
			
			// Selecting the model's flex schedule fires the item listener. Because init is already
			// false, this applies the template and then the saved weights.
			SchedulerType flexSched = model.getFlexSchedule();			
			comboboxFlexSchedule.setSelectedItem(flexSched);
		}
		
		// With MTU support, four balance types are removed from the LAG balance choices.
		if (model.isSupported(SupportItem.MTU_ON_BRIDGE)) {
			comboboxLagBalance.removeItem(BalanceType.BYIPDST );
			comboboxLagBalance.removeItem(BalanceType.BYIPSRC );
			comboboxLagBalance.removeItem(BalanceType.BYMACDST );
			comboboxLagBalance.removeItem(BalanceType.BYMACSRC );
		}
		
		
		// The plain scheduler combo box offers no SP/WFQ templates
		comboboxSchedule.removeItem(SchedulerType.SP0WFQ8);
		comboboxSchedule.removeItem(SchedulerType.SP2WFQ6);
		comboboxSchedule.removeItem(SchedulerType.SP4WFQ4);
		comboboxSchedule.removeItem(SchedulerType.SP6WFQ2);
		comboboxSchedule.removeItem(SchedulerType.SP8WFQ0);
		comboboxSchedule.setSelectedItem(model.getSchedule());
		
        if (model.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {

	        // Set The WFQ queues at ML from the Bridge 
	        String wfq = model.getWFQ();
	        // Tokens are spread from the top of the enabled range downwards: the first of n tokens
	        // goes to listCombobox[n - 1]. With "8&4&2&2&1&1", the first token lands in H (index
	        // 5) and the last in LLL, matching the order performEdit writes.
	        if (wfq != null) {
				// Create Tokenizer with the string from ML
				StringTokenizer st = new StringTokenizer(wfq, "&");
				// Gets the number of tokens(8)
				int stCount = st.countTokens();
				// Puts them into the combobox
				while (st.hasMoreTokens()) {
					DialogComboBox box = (DialogComboBox) listCombobox[stCount - 1];
					box.setSelectedItem(st.nextToken());
			        stCount--;
		        }
	        }        				
		}
        
		if (model.isSupported(SupportItem.FORMATER_PROPERTY_640)
				|| model.getProductSupport().isSDU4xx()
				|| model.getProductSupport().isMLNotSupportL1()
				|| model.getProductSupport().isModelNgn()) {
			// Dot1D mode is not offered on these products
			comboboxVlanMode.removeItem(VlanMode.DOT1D);
		}
		
		// Tag-type widgets are enabled only when the model is in DOT1Q; the HSL field follows its
		// label's enabled state.
		if(model.getVlanMode() == VlanMode.DOT1Q) {
			textFieldTagType.setEnabled(true);
			labelTagType.setEnabled(true);
			labelHslTagType.setEnabled(true);
			textFieldHslTagType.setEnabled(labelHslTagType.isEnabled());
			textFieldInnerTagType.setEnabled(true);
			labelInnerTagType.setEnabled(true);			
		} else {
			textFieldTagType.setEnabled(false);
			labelTagType.setEnabled(false);
			labelHslTagType.setEnabled(false);
			textFieldHslTagType.setEnabled(labelHslTagType.isEnabled());
			textFieldInnerTagType.setEnabled(false);
			labelInnerTagType.setEnabled(false);
		}
		
		// Selecting the mode fires cb_vlanMode_actionPreformed, which resets the management-VLAN
		// and tag-type widgets. The lines after it set the field texts again from the model.
		comboboxVlanMode.setSelectedItem(model.getVlanMode());
				
		if (model.getTagType() != null) {
			// Stored tag types carry a two-character prefix, which is stripped for display.
			textFieldTagType.setText(model.getTagType().substring(2));
		} else {
			textFieldTagType.setText("");
		}
		
		if (model.isSupported(SupportItem.MLxx_CARD)) {
			labelWarningDialogNote.setText(GlobalResources.getLocalString("BridgeView.RtConfigWarning50"));
		} else {
			labelWarningDialogNote.setText(GlobalResources.getLocalString("BridgeView.RtConfigWarning3000"));			
		}
		// A stored management VID of 0 is shown as the EmptyValue text, and non-DOT1D modes show
		// an empty field.
		if (model.getVlanMode() == VlanMode.DOT1D) {
			if (model.getMgmtVid() != null) {
				textFieldMgmtVlanId.setText(model.getMgmtVid().intValue() == 0 ? 
						GlobalResources.getLocalString("EmptyValue") : model.getMgmtVid().toString());
			} else {
				textFieldMgmtVlanId.setText("");
			}
		} else {
			textFieldMgmtVlanId.setText("");
		}
		
		// The VLAN mode cannot be changed while the model reports a preset as enabled.
		comboboxVlanMode.setEnabled(!model.isPresetEnabled());
		
		// On ML50_CARD products, a tagged colan or Ethernet setting locks the tag-type field.
		if (model.isSupported(SupportItem.ML50_CARD)) {
			if (model.isColanTagged() || 
				model.isEthTagged()) {
				textFieldTagType.setEnabled(false);
			}
		}
	
		// Cards matched by ML60_CARD or ML70_CARD without a configurable Ethernet type never get
		// an editable tag type, whatever the mode.
		if (!model.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE) &&
		  (model.isSupported(SupportItem.ML60_CARD) ||
		   model.isSupported(SupportItem.ML70_CARD))) {
			textFieldTagType.setEnabled(false);
			labelTagType.setEnabled(false);
		}
		
		if (model.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION)) {
            	comboboxOtherEncapsulation.setSelectedItem(model.getOtherEncapsulation());
		}
		
		// Forwarding learning defaults to YES when the model has no value; outside DOT1Q it is
		// forced to YES and locked.
		if (model.getProductSupport().isSupported(SupportItem.BRIDGE_FRWDB_LEARNING)) {
			comboboxFrwdLearning.setSelectedItem(
			   (model.getFrwdLearning() != null) ? model.getFrwdLearning() : BoolYN.YES);
			if (model
		           .getVlanMode() != VlanMode.DOT1Q) {
		        comboboxFrwdLearning
		           .setSelectedItem(BoolYN.YES);
		        comboboxFrwdLearning.setEnabled(false);
		        labelFrwdLearning.setEnabled(false);
		  	 }
		}
		
		//The special definition for 640 cards
		if(model.isSupported(SupportItem.FORMATER_PROPERTY_640)) {
			panelWFQ.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.WFQ640"));
		}

		if (model.getMetaLightNE().getProductSupport().isSDU4xx()
				|| model.getMetaLightNE().getProductSupport().isModelNgn()) {
			panelQoS.setVisible(false);
		}
		
		// Limit sizes from the model's minimum to its maximum inclusive are added as Integer
		// items; for example, 1 and 3 give 1, 2, 3.
		if (model.isSupported(SupportItem.FRWDB_MACLIMIT_BRIDGE)) {
			int minLimitSize = model.getMinMACLimitSize();
			int maxLimitSize = model.getMaxMACLimitSize();
			for (int i = minLimitSize; i <= maxLimitSize; i++) {
				comboboxLimitSize.addItem(i);
			}
			comboboxLimitSize.setSelectedItem(model.getLimitSize());
		}
		
		if (model.isSupported(SupportItem.BRIDGE_LIMIT_HDLR)) {
			comboboxLimitHdlr.setSelectedItem(model.getLimitHdlr());
		}
		if (model.getProductSupport().isSupported(SupportItem.PORT_ISOLATION)) {
			comboboxMacFilter.setSelectedItem(model.getMacFilter());
		}

		if (model.getProductSupport().isSupported(SupportItem.ING_BURST)) {
			comboboxIngBurst.setSelectedItem(model.getIngBurst());
		}
		
		if (model.isSupported(SupportItem.PROTECTED_PORT_BRIDGE)) {
			if (model.getMetaLightNE().getCopyRevProgress().isInProgress() && 
					!model.getProductSupport().isTl1VerSupport_7_0_5andUp()) {
				comboboxProtected.setSelectedItem(BoolYN.NO); // during copy revertive process the protected port is forced to No
				comboboxProtected.setEnabled(false);
			} else {
				// A null protected-port value is shown as NO.
				comboboxProtected.setSelectedItem((model.getProtectedPort() != null) ? model.getProtectedPort() : BoolYN.NO);
			}
		}
		
		if (model.isSupported(SupportItem.LAG_BALANCE)) {
			comboboxLagBalance.setSelectedItem(model.getLagBalance());
		}
		
		if(model.isSupported(SupportItem.RESERVE_BURST_BRIDGE)) {
			BoolYN reserveBurst = model.getReserveBurst();
			// A null reserve-burst value is shown as YES.
			comboboxReserveBurst.setSelectedItem(reserveBurst == null ? BoolYN.YES : reserveBurst);
		}
		
		if (model.isSupported(SupportItem.DOUBLE_STACKING_VLAN)){
		
			String innerTagType = model.getInnerTagType();
			// A null inner tag type is shown as empty; otherwise the two-character prefix is
			// dropped.
			textFieldInnerTagType.setText(innerTagType == null ? "" : innerTagType.substring(2));
		}
		
		if (model.isSupported(SupportItem.MTU_ON_BRIDGE)) {
			  if (model.getProductSupport().isModel530E() || model.getProductSupport().isModel540E()) {
				  labelMtuRange.setText(GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Label.MTURange.ML530E"));
			  }
				Integer mtu = model.getMTU();
				// The service-test value shows that MTU followed by a bytes label, or nothing when
				// the model has none.
				textFieldMtu.setText(mtu == null ? "" : mtu.toString());
				Integer mtuServiceTest = model.getServiceTestMTU();
				labelValueMaxFrameOnServiceTest.setText(mtuServiceTest == null ? "" :
					mtuServiceTest.toString() + " " + GlobalResources.getLocalString("Label.Bytes"));
				 
			}
		 
		// Each non-empty stored tag type goes to field key - 1 with its prefix stripped, so the
		// keys must be 1 to 4, the range performEdit writes.
		if (model.isSupported(SupportItem.TAGTYPES_FEW_BRIDGE)) {
			Map<Integer, String> map = model.getMapTagTypes();
			Set<Integer> keySet = map.keySet();
			for (Integer key : keySet) {
				String tagType = map.get(key);
				if (tagType != null && !"".equals(tagType)) {
					textFieldTagTypes[key-1].setText(tagType.substring(2));
				}
			}
		}
		
		// These model checks hide the service-test label and its note when this runs; the value
		// label beside them is left as it is.
		if (model.getProductSupport().isModel68xxES()
				|| model.getProductSupport().isModel69xxES()
				|| model.getProductSupport().isModel69xxE()
				|| model.getProductSupport().isModel540E() 
				|| model.getProductSupport().isModel530E()
				|| model.getProductSupport().isModel2316() 
				|| model.getProductSupport().isModel6916EN()) {
			
				labelMaxFrameOnServiceTest.setVisible(false);
    			noteMTUSizeOnServiceTest.setVisible(false);

		}	
	}

	/**
	 * Shows each box's weight as a rounded percentage of the sum of all non-blank boxes, disabled
	 * ones included. Example: weights 8, 8, 4, 4, 2, 2, 1, 1 sum to 30 and give 27%, 27%, 13%,
	 * 13%, 7%, 7%, 3%, 3%. Blank boxes count as 0 and get an empty label.
	 */
	private void calcualteWeight() {
		int counter = 0;
		// allWeights is indexed like listCombobox, so allWeights[i] feeds labelWeightList[i].
		int[] allWeights = new int[listCombobox.length];

		for (int i = listCombobox.length - 1; i >= 0; i--) {
			

			if ((((DialogComboBox)listCombobox[i])
		          .getSelectedItem() != null) && !"".equals(((DialogComboBox)listCombobox[i]).getSelectedItem())) {
				try {
					allWeights[i] = Integer
					   .parseInt(((DialogComboBox)listCombobox[i]).getSelectedItem().toString());
					counter += allWeights[i];
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				allWeights[i] = 0;
			}
		}

		for (int i = allWeights.length - 1; i >= 0; i--) {
			if (allWeights[i] != 0) {
				// The division is reached only for a non-zero weight, so the sum is then at least
				// 1. Shares are rounded to whole percent and need not add up to 100: three weights
				// of 1 show 33% each.
				labelWeightList[i].setText(((int)Math.round(((double)allWeights[i] / counter) * 100)) +"%");
			} else {
				labelWeightList[i].setText("");
			}
		}

	}

	/**
	 * Shows or hides widgets from the integer support levels in MLSupport and passes the levels on
	 * through setSupport. Most widgets are visible when their level is 3, and some only need a
	 * level other than 1. The ageing layouts are exclusive: the single seconds field and its label
	 * appear only at hours-support level 1, and the radio pair with its range labels appears
	 * otherwise.
	 */
	public void setVersionSupport(MLSupport sup) {
		panelWFQ.setVisible(sup.getMEFScheduleInBridgeSupport() == 3);
		labelSchedule.setVisible(sup.getScheduleInBridgeSupport() != 1);
		comboboxSchedule.setVisible(sup.getScheduleInBridgeSupport() != 1);
		labelFlexSchedule.setVisible(sup.getMEFScheduleInBridgeSupport() != 1);
		comboboxFlexSchedule.setVisible(sup.getMEFScheduleInBridgeSupport() != 1);
		labelMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport() != 1);
		textFieldMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport() != 1);
		checkboxMgmtVlanUntagged.setVisible(sup.getMgmtVidInBridgeSupport() != 1);

		labelOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport() != 1);
		comboboxOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport() != 1);
		// The learning combo is hidden whenever the MAC-limit level is 3.
		comboboxFrwdLearning
		   .setVisible(sup.getBridgeFrwdLearningSupport() != 1
				&& sup.getFrwDbMacLimitBridgeSupport() != 3);
		labelFrwdLearning
		   .setVisible(sup.getBridgeFrwdLearningSupport() != 1
				&& sup.getFrwDbMacLimitBridgeSupport() != 3);
		labelLimitSize
		   .setVisible(sup.getFrwDbMacLimitBridgeSupport() != 1);
		comboboxLimitSize
		   .setVisible(sup.getFrwDbMacLimitBridgeSupport() != 1);
		labelLimitHdlr
		   .setVisible(sup.getBridgeLimitHdlrSupport() != 1);
		comboboxLimitHdlr
		   .setVisible(sup.getBridgeLimitHdlrSupport() != 1);
		// Mac-filter visibility is set again further down with an == 3 test, and that later call
		// is the one that takes effect.
		labelMacFilter
        .setVisible(sup.getMacFilterSupport() != 1);
        comboboxMacFilter
                .setVisible(sup.getMacFilterSupport() != 1);
		
		int isSupportBridgeAgentTimeHour = sup.getBridgeAgentTimeHoursSupport();
		textFieldAgingHours.setVisible(isSupportBridgeAgentTimeHour != 1);
		radioButtonAgentTimeHours.setVisible(isSupportBridgeAgentTimeHour != 1);
		radioButtonAgentTimeSeconds.setVisible(isSupportBridgeAgentTimeHour != 1);
		textFieldAgingHours.setSupport(isSupportBridgeAgentTimeHour);
		radioButtonAgentTimeHours.setSupport(isSupportBridgeAgentTimeHour);
		radioButtonAgentTimeSeconds.setSupport(isSupportBridgeAgentTimeHour);
		labelAgingSecRange.setVisible(isSupportBridgeAgentTimeHour != 1);
		labelAgingSecRange.setSupport(isSupportBridgeAgentTimeHour);
		labelAgingHoursRange.setVisible(isSupportBridgeAgentTimeHour != 1);
		labelAgingHoursRange.setSupport(isSupportBridgeAgentTimeHour);
		textFieldAgingSecNew.setSupport(isSupportBridgeAgentTimeHour);
		textFieldAgingSecNew.setVisible(isSupportBridgeAgentTimeHour != 1);
		labelSec.setVisible(isSupportBridgeAgentTimeHour == 1);
		// labelSec and textFieldAgingSec get level 3 when hours support is 1 and level 1
		// otherwise, the reverse of the radio-button widgets.
		labelSec.setSupport(isSupportBridgeAgentTimeHour == 1 ? 3 : 1);
		textFieldAgingSec.setVisible(isSupportBridgeAgentTimeHour == 1);
		textFieldAgingSec.setSupport(isSupportBridgeAgentTimeHour == 1 ? 3 : 1);
		// WFQ priority labels are shown only when MEF scheduling is supported
		int isSupportMefSchedule = sup.getMEFScheduleInBridgeSupport();
		labelHHH.setVisible(isSupportMefSchedule == 3);
		labelHH.setVisible(isSupportMefSchedule == 3);
		labelH.setVisible(isSupportMefSchedule == 3);
		labelMH.setVisible(isSupportMefSchedule == 3);
		labelML.setVisible(isSupportMefSchedule == 3);
		labelL.setVisible(isSupportMefSchedule == 3);
		labelLL.setVisible(isSupportMefSchedule == 3);
		labelLLL.setVisible(isSupportMefSchedule == 3);
		
		labelProtected.setVisible(sup.getProtectedBridgeSupport() == 3);
		comboboxProtected.setVisible(sup.getProtectedBridgeSupport() == 3);
		labelNoteProtected.setVisible(sup.getProtectedBridgeSupport() == 3);
		
		labelProtected.setSupport(sup.getProtectedBridgeSupport());
		comboboxProtected.setSupport(sup.getProtectedBridgeSupport());
		labelNoteProtected.setSupport(sup.getProtectedBridgeSupport());
		
		labelLagBalance.setSupport(sup.getLagBalanceSupport());
		comboboxLagBalance.setSupport(sup.getLagBalanceSupport());
		labelLagBalance.setVisible(sup.getLagBalanceSupport() == 3);
		comboboxLagBalance.setVisible(sup.getLagBalanceSupport() == 3);
		
		labelIngBurst.setVisible(sup.getIngBurstSupport() == 3);
		comboboxIngBurst.setVisible(sup.getIngBurstSupport() == 3);
		labelMacFilter.setVisible(sup.getMacFilterSupport() == 3);
		comboboxMacFilter.setVisible(sup.getMacFilterSupport() == 3);
		labelAutoWeight.setVisible(sup.getBridgeAutoWeightSupport() == 3);
		comboboxAutoWeight.setVisible(sup.getBridgeAutoWeightSupport() == 3);
		
		labelAutoWeight.setSupport(sup.getBridgeAutoWeightSupport());
		comboboxAutoWeight.setSupport(sup.getBridgeAutoWeightSupport());
		labelAssigendToQueue.setSupport(sup.getBridgeAutoWeightSupport());
		labelAssigendToQueue.setVisible(sup.getBridgeAutoWeightSupport() == 3);
		
		labelHslTagType.setVisible(sup.getHslTagTypeSupport() == 3);
		textFieldHslTagType.setVisible(sup.getHslTagTypeSupport() == 3);
		labelHslTagType.setSupport(sup.getHslTagTypeSupport());
		textFieldHslTagType.setSupport(sup.getHslTagTypeSupport());
		checkboxHslTagType.setVisible(sup.getHslTagTypeSupport() == 3);
		checkboxHslTagType.setSupport(sup.getHslTagTypeSupport());
		
		int isSupportReverseBurst = sup.getReserveBurstBridgeSupport();
		labelReserveBurst.setVisible(isSupportReverseBurst == 3);
		labelReserveBurst.setSupport(isSupportReverseBurst);
		comboboxReserveBurst.setVisible(isSupportReverseBurst == 3);
		comboboxReserveBurst.setSupport(isSupportReverseBurst);
		
		int isSupportMtu = sup.getMtuOnBridgeSupport();
		labelMtu.setVisible(isSupportMtu == 3);
		labelMtu.setSupport(isSupportMtu);
		textFieldMtu.setVisible(isSupportMtu == 3);
		textFieldMtu.setSupport(isSupportMtu);
		labelMtuRange.setVisible(isSupportMtu == 3);
		labelMtuRange.setSupport(isSupportMtu);
		labelValueMaxFrameOnServiceTest.setVisible(isSupportMtu == 3);
		labelValueMaxFrameOnServiceTest.setSupport(isSupportMtu);
		labelMaxFrameOnServiceTest.setVisible(isSupportMtu == 3);
		labelMaxFrameOnServiceTest.setSupport(isSupportMtu);
		noteMTUSizeOnServiceTest.setVisible(isSupportMtu == 3);
		noteMTUSizeOnServiceTest.setSupport(isSupportMtu);
		// panelVlan is shown only when MTU support is 1, and panelTagTypes, which shares its grid
		// cell, only when the few-tag-types level is 3.
		panelVlan.setVisible(isSupportMtu == 1);
		
		int tagTypesFew = sup.getTagTypesFewBridgeSupport();
		panelTagTypes.setVisible(tagTypesFew == 3);
		
		int innerTagTypeSupport = sup.getDoubleStackingVlanSupport();
		textFieldInnerTagType.setVisible(innerTagTypeSupport == 3);
		textFieldInnerTagType.setSupport(innerTagTypeSupport);
		labelInnerTagType.setVisible(innerTagTypeSupport == 3);
		labelInnerTagType.setSupport(innerTagTypeSupport);
	}

	/**
	 * Sets texts, renderers, listeners and default states, then lays out the panels. The defaults
	 * set here matter later: the ageing and untagged checkboxes and the seconds radio button start
	 * selected, and the ageing and VLAN id fields start disabled until the handlers enable them.
	 */
	private void jbInit() throws Exception {
	    this.setLayout(gridBagLayout1);
		panelBridge.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.BridgeParams"));
		panelQoS.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.QoS"));
		panelWFQ.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.WFQ"));
		panelVlan.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.VlanSetting"));
		labelSec.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.seconds"));
		checkboxAging.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Aging"));
		labelAutoWeight.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.AutoWeight"));
		labelAssigendToQueue.setText(GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Label.AssignedQueue"));
		checkboxAging.setSelected(true);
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
		checkboxHslTagType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				itemStateChanged_HslTagType();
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
		labelLimitSize
		   .setText(GlobalResources.getLocalString("BridgeConfigDialogContent.LimitSize"));
		labelLimitHdlr
		   .setText(GlobalResources.getLocalString("BridgeConfigDialogContent.LimitHdlr"));
		labelMacFilter
        .setText(GlobalResources.getLocalString("BridgeConfigDialogContent.MacFilter"));
		labelLagBalance
		   .setText(GlobalResources.getLocalString("BridgeConfigDialogContent.LagBalance"));
		checkboxHslTagType
        .setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Cbx.HSLTagType"));
		labelHslTagType
        .setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Label.HSLTagType"));
		// The labelWeightList entries must exist before createPanelWfq adds them and before
		// calcualteWeight writes to them.
		for (int i = 0; i < labelWeightList.length; i++) {
			labelWeightList[i] = new DialogPlainLabel();
		}
		
		// Every flex-schedule item event calls chScheduleTemplet(true). JComboBox sends one event
		// for the deselected item and one for the selected item, so a change applies the template
		// twice.
		comboboxFlexSchedule.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				chScheduleTemplet(true);
			}
		});
		
		comboboxAutoWeight.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				comboboxAutoWeight_action();
			}
		});

			// Label Names for wfq priority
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
			comboboxReserveBurst.setRenderer(rendererEnabledDisabled);
			comboboxMacFilter.setRenderer(rendererIngBurst);
			
			labelNoteProtected.setText(GlobalResources.getLocalString("BridgeConfigSingleDialogContent.Protected.Note.Mssg"));
			
			labelReserveBurst.setText(GlobalResources.getLocalString("BridgeView.Label.ReserveBurst"));
			
			labelMtu.setText(GlobalResources.getLocalString("BridgeView.Label.MTU"));

		buttonGroupAgentTime.add(radioButtonAgentTimeSeconds);
		buttonGroupAgentTime.add(radioButtonAgentTimeHours);

		radioButtonAgentTimeSeconds.setSelected(true);
		radioButtonAgentTimeSeconds.setText(GlobalResources
				.getLocalString("BridgeConfigDialogContent.seconds"));
		radioButtonAgentTimeHours.setText(GlobalResources
				.getLocalString("BridgeConfigDialogContent.hours"));

		// Radio actions go through the adapter classes below, which forward them to
		// radioBHours_actionPerformed and radioBSeconds_actionPerformed.
		radioButtonAgentTimeHours
				.addActionListener(new BridgeConfigSingleDialogContent_radioBHours_actionAdapter(this));
		radioButtonAgentTimeSeconds
				.addActionListener(new BridgeConfigSingleDialogContent_radioBSec_actionAdapter(this));

		labelWarningDialogNote.setText("");
		labelWarningDialogNote.setForeground(UIResources.getColorResource("ObjectArea.NoteRedLabel.FG"));
		comboboxAutoWeight.setRenderer(rendererOnOff);

		panelBridge.setLayout(new GridBagLayout());
		panelQoS.setLayout(gridBagLayout2);
		panelScheduler.setBorder(null);
		panelScheduler.setRequestFocusEnabled(false);
		panelScheduler.setVerifyInputWhenFocusTarget(false);
		panelScheduler.setLayout(gridBagLayout3);
		// Top-level rows: bridge parameters at 1, QoS at 2, and panelVlan and panelTagTypes both
		// at row 4; setVersionSupport shows them under different conditions.
		this.add(panelBridge, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelQoS, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelVlan, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelTagTypes, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		createPanelBridge();
		createPanelTagTypes();
		//row index for the scheduler panel
		int rowSched = 0;
		panelScheduler.add(labelSchedule, new GridBagConstraints(0, rowSched, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		      GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// The rowSched++ in the second cell of a row moves the next label and combo to the
		// following row.
		panelScheduler.add(comboboxSchedule, new GridBagConstraints(1, rowSched++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		      GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));        
		panelScheduler.add(labelOtherEncapsulation, new GridBagConstraints(0, 1, rowSched, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
		      GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelScheduler.add(comboboxOtherEncapsulation, new GridBagConstraints(1, rowSched++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
		      GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelScheduler.add(labelIngBurst, new GridBagConstraints(0, rowSched, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		      GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelScheduler.add(comboboxIngBurst, new GridBagConstraints(1, rowSched++, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		                       
		// The QoS panel stacks the scheduler panel above the WFQ panel, and both stretch to fill
		// it.
		panelQoS.add(panelScheduler, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
		      GridBagConstraints.BOTH, new Insets(0, 0, 2, 0), 0, 0));
		panelQoS.add(panelWFQ, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
		      GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
		
		createPanelWfq();
		createPanelVlan();
		
	}

	/**
	 * Lays out the VLAN panel with one reused GridBagConstraints, advancing gridx within a row and
	 * resetting it with gridy++ for the next row. Insets and weightx are set again explicitly
	 * because the object carries them from row to row. Rows: management VID with the untagged
	 * checkbox, tag type, HSL checkbox, HSL tag type, inner tag type.
	 */
	private void createPanelVlan() {
		GridBagConstraints grids = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		panelVlan.add(labelMgmtVlanId, grids);
		grids.gridx++;
		panelVlan.add(textFieldMgmtVlanId, grids);
		grids.gridx++;
		grids.weightx = 1.0;
		panelVlan.add(checkboxMgmtVlanUntagged, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(7, 5, 0, 0);
		panelVlan.add(labelTagType, grids);
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(5, 5, 0, 0);
		panelVlan.add(textFieldTagType, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		panelVlan.add(checkboxHslTagType, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.insets = new Insets(7, 5, 0, 0);
		panelVlan.add(labelHslTagType, grids);
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(5, 5, 0, 0);
		panelVlan.add(textFieldHslTagType, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.insets = new Insets(7, 5, 0, 0);
		panelVlan.add(labelInnerTagType, grids);
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(5, 5, 0, 0);
		panelVlan.add(textFieldInnerTagType, grids);
	}

	/**
	 * Places the auto-weight and flex-schedule rows, then the eight priority rows from HHH down to
	 * LLL. Each row's percentage label is the labelWeightList entry at the index listCombobox
	 * gives that box, 7 for HHH down to 0 for LLL.
	 */
	private void createPanelWfq() {
		int wfqIndex = 0;
		panelWFQ.add(labelAutoWeight, new GridBagConstraints(0, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
		panelWFQ.add(comboboxAutoWeight, new GridBagConstraints(1, wfqIndex, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelWFQ.add(labelAssigendToQueue, new GridBagConstraints(2, wfqIndex++, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 15, 0, 5), 0, 0));
		panelWFQ.add(labelFlexSchedule, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
		panelWFQ.add(comboboxFlexSchedule, new GridBagConstraints(1, wfqIndex++, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0));
		panelWFQ.add(labelHHH, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
		panelWFQ.add(comboboxHHH, new GridBagConstraints(1, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelWFQ.add(labelWeightList[7], new GridBagConstraints(2, wfqIndex++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 120), 0, 0));
		panelWFQ.add(labelHH, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
		panelWFQ.add(comboboxHH, new GridBagConstraints(1, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelWFQ.add(labelWeightList[6], new GridBagConstraints(2, wfqIndex++, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 5, 0, 120), 0, 0));
		panelWFQ.add(labelH, new GridBagConstraints(0, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
		panelWFQ.add(comboboxH, new GridBagConstraints(1, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelWFQ.add(labelWeightList[5], new GridBagConstraints(2, wfqIndex++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 120), 0, 0));
		panelWFQ.add(labelMH, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
		panelWFQ.add(comboboxMH, new GridBagConstraints(1, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelWFQ.add(labelWeightList[4], new GridBagConstraints(2, wfqIndex++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 120), 0, 0));
		panelWFQ.add(labelML, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
		panelWFQ.add(comboboxML, new GridBagConstraints(1, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelWFQ.add(labelWeightList[3], new GridBagConstraints(2, wfqIndex++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 120), 0, 0));
		panelWFQ.add(labelL, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
		panelWFQ.add(comboboxL, new GridBagConstraints(1, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelWFQ.add(labelWeightList[2], new GridBagConstraints(2, wfqIndex++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 120), 0, 0));
		panelWFQ.add(labelLL, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
		panelWFQ.add(comboboxLL, new GridBagConstraints(1, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelWFQ.add(labelWeightList[1], new GridBagConstraints(2, wfqIndex++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 120), 0, 0));
		panelWFQ.add(labelLLL, new GridBagConstraints(0, wfqIndex, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
		panelWFQ.add(comboboxLLL, new GridBagConstraints(1, wfqIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelWFQ.add(labelWeightList[0], new GridBagConstraints(2, wfqIndex++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(7, 5, 0, 120), 0, 0));
	}

	/**
	 * Creates the four tag-type labels and fields, one row each, numbering the labels 1 to 4
	 * through MessageFormat.
	 */
	private void createPanelTagTypes() {
		panelTagTypes.setLayout(new GridBagLayout());
		panelTagTypes.setTitle(GlobalResources.getLocalString("BridgeConfigDialogContent.Title.TagTypes"));
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		for (int i=0; i< 4; i++) {
			labelTagTypes[i] = new DialogPlainLabel();
			labelTagTypes[i].setText(
					MessageFormat.format(
					 GlobalResources.getLocalString("BridgeConfigDialogContent.TagTypesFew"), i+1));
			textFieldTagTypes[i] = new DialogTextField();
			panelTagTypes.add(labelTagTypes[i], grids);
			grids.weightx = 1.0;
			grids.gridx++;
			panelTagTypes.add(textFieldTagTypes[i], grids);
			grids.weightx = 0.0;
			grids.gridx = 0;
			grids.gridy++;
		}
	}

	/**
	 * Builds the bridge-parameter grid with one reused constraints object. Both ageing layouts
	 * share cells: the seconds field and its unit label sit on the checkbox row, and the radio
	 * buttons occupy column 1 with their text fields pushed right by a left inset of 100.
	 * setVersionSupport shows only one of these layouts.
	 */
	private void createPanelBridge() {
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
		panelBridge.add(labelVlanMode, grids);
		grids.weightx = 1.0;
		grids.gridx++;
		panelBridge.add(comboboxVlanMode, grids);
		grids.weightx = 0.0;
		grids.gridx = 0;
		grids.gridy++;
		panelBridge.add(checkboxAging, grids);
		grids.gridx++;
		panelBridge.add(textFieldAgingSec, grids);
		grids.weightx = 1.0;
		grids.gridx++;
		grids.insets = new Insets(5, 0, 0, 0);
		panelBridge.add(labelSec, grids);
		grids.weightx = 0;
		grids.gridx = 1;
		grids.insets = new Insets(5, 5, 0, 0);
		panelBridge.add(radioButtonAgentTimeSeconds, grids);
		grids.insets = new Insets(5, 100, 0, 0);
		panelBridge.add(textFieldAgingSecNew, grids);
		grids.gridx++;
		grids.insets = new Insets(6, 5, 0, 0);
		panelBridge.add(labelAgingSecRange, grids);
		grids.weightx = 0;
		grids.gridx = 1;
		grids.gridy++;
		grids.insets = new Insets(0, 5, 0, 0);
		panelBridge.add(radioButtonAgentTimeHours, grids);
		grids.insets = new Insets(0, 100, 0, 0);
		panelBridge.add(textFieldAgingHours, grids);
		grids.gridx++;
		grids.insets = new Insets(6, 5, 0, 0);
		panelBridge.add(labelAgingHoursRange, grids);
		grids.weightx = 1;
		grids.gridx = 0;
		grids.gridy++;
		grids.insets = new Insets(0, 5, 0, 0);
		panelBridge.add(labelFrwdLearning, grids);
		grids.gridx++;
		panelBridge.add(comboboxFrwdLearning, grids);
		// MAC learning limits
		grids.gridx=0;
		grids.gridy++;
		grids.insets = new Insets(5, 5, 0, 0);
		panelBridge.add(labelLimitSize, grids);
		grids.gridx++;
		panelBridge.add(comboboxLimitSize, grids);
		grids.gridx=0;
		grids.gridy++;
		panelBridge.add(labelLimitHdlr, grids);
		grids.gridx++;
		// gridwidth carries over to later adds until it is reset, which happens before the LAG
		// balance and protected-port labels.
		grids.gridwidth = 2;
		panelBridge.add(comboboxLimitHdlr, grids);
		grids.gridx= 0;
		grids.gridy++;
		panelBridge.add(labelMacFilter, grids);
		grids.gridx++;
		grids.gridwidth = 2;
		panelBridge.add(comboboxMacFilter, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.gridwidth = 1;
		panelBridge.add(labelLagBalance, grids);
		grids.gridx++;
		grids.gridwidth = 2;
		panelBridge.add(comboboxLagBalance, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.gridwidth = 1;
		panelBridge.add(labelProtected, grids);
		grids.gridx++;
		panelBridge.add(comboboxProtected, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.gridwidth = 2;
		// fill stays HORIZONTAL for every later row, since it is not reset.
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelBridge.add(labelNoteProtected, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.gridwidth = 1;
		panelBridge.add(labelReserveBurst, grids);
		grids.gridx++;
		panelBridge.add(comboboxReserveBurst, grids);		
		grids.gridx = 0;
		grids.gridy++;
		panelBridge.add(labelMtu, grids);
		grids.gridx++;
		panelBridge.add(textFieldMtu, grids);
		grids.gridx++;
		panelBridge.add(labelMtuRange, grids);
		grids.gridx = 0;
		grids.gridy++;
		panelBridge.add(labelMaxFrameOnServiceTest, grids);
		grids.gridx++;
		panelBridge.add(labelValueMaxFrameOnServiceTest, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.gridwidth = 2;
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelBridge.add(noteMTUSizeOnServiceTest, grids);
		
	}

	/**
	 * After storing the model, removes PPP from the encapsulation choices on products without
	 * BRIDGE_OTHER_ENCAPSULATION, so PPP cannot be selected there.
	 */
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		if(!model.isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
			comboboxOtherEncapsulation.removeItem(BridgeEncapsulationMode.PPP);
	}

	/**
	 * While the checkbox is selected, the HSL field is disabled and mirrors the main tag-type
	 * text. When the box is cleared, the field is enabled and refilled from the model's HSL value
	 * without its prefix, and left unchanged if the model has none. It returns early when no model
	 * is set.
	 */
	private void itemStateChanged_HslTagType() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		textFieldHslTagType.setEnabled(!checkboxHslTagType.isSelected());
		if (checkboxHslTagType.isSelected()) {
			textFieldHslTagType.setText(textFieldTagType.getText());
		} else {
			if (model == null) {
				return;
			}
			String hslTagType = model.getHslTagType();
			if (hslTagType != null && !"".equals(hslTagType)) {
				textFieldHslTagType.setText(hslTagType.substring(2));
			}
		}

	}

	/**
	 * Enables the ageing field that matches the current mode and refills it with the model's
	 * ageing, or with the model's default when the stored value is 0; a disabled field is cleared.
	 * In hours mode the seconds are divided by 3600 with truncation, so 7200 gives 2. The radio
	 * buttons follow the checkbox only when extended ageing is supported.
	 */
	void ch_aging_itemStateChanged(ItemEvent e) {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		if (!((BridgeConfigDialogModel) this.model)
				.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)) {
			textFieldAgingSec.setEnabled(checkboxAging.isSelected());
			textFieldAgingSec.setText(textFieldAgingSec.isEnabled() ? (model.getAgeingTime()
					.intValue() == 0 ? model.getDefaultAgeing().toString() : model.getAgeingTime()
					.toString()) : "");
		} else {
			if (radioButtonAgentTimeSeconds.isSelected()) {
				textFieldAgingSecNew.setEnabled(checkboxAging.isSelected());
				textFieldAgingHours.setEnabled(checkboxAging.isSelected() &&
						                       radioButtonAgentTimeHours.isSelected());
				textFieldAgingSecNew.setText(textFieldAgingSecNew.isEnabled() ? (model.getAgeingTime()
						.intValue() == 0 ? model.getDefaultAgeing().toString() : model.getAgeingTime()
						.toString()) : "");
			} else if (radioButtonAgentTimeHours.isSelected()) {
				textFieldAgingHours.setEnabled(checkboxAging.isSelected());
				textFieldAgingHours.setText(textFieldAgingHours.isEnabled() ? (model.getAgeingTime()
						.intValue() == 0 ? String.valueOf(model.getDefaultAgeing().intValue()/60/60)
						: String.valueOf(model.getAgeingTime().intValue()/60/60)) : "");
			}
			radioButtonAgentTimeSeconds.setEnabled(checkboxAging.isSelected());
			radioButtonAgentTimeHours.setEnabled(checkboxAging.isSelected());
		}
		labelSec.setEnabled(checkboxAging.isSelected());
	}

	/**
	 * Acts only in DOT1D: enables the VLAN id field and label when the untagged box is cleared,
	 * and restores the model's VID when enabling, showing 0 as EmptyValue.
	 */
	void ch_mgmtVlanUntagged_itemStateChanged() {
		if (((VlanMode) comboboxVlanMode.getSelectedItem()) == VlanMode.DOT1D) {
			BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
			textFieldMgmtVlanId.setEnabled(! checkboxMgmtVlanUntagged.isSelected());
			labelMgmtVlanId.setEnabled(! checkboxMgmtVlanUntagged.isSelected());
			if (textFieldMgmtVlanId.isEnabled() && model.getMgmtVid() != null) {
				textFieldMgmtVlanId.setText(model.getMgmtVid().intValue() == 0 ?
						GlobalResources.getLocalString("EmptyValue") : model.getMgmtVid().toString());
			}
		}
	}
	
	/**
	 * Reconfigures the management-VLAN and tag-type widgets for the chosen mode. In DOT1D with a
	 * stored non-zero VID, it fills the id, clears the untagged box and returns at once, so the
	 * tag-type, card and L2CP steps below run only in the other cases. In DOT1Q it reloads tag
	 * types from the model, defaults the main field to the text "8100", and ticks the HSL checkbox
	 * when both stored tag types are equal or both null.
	 */
	void cb_vlanMode_actionPreformed() {
		BridgeConfigDialogModel thismodel = (BridgeConfigDialogModel) this.model;

		if (((VlanMode) comboboxVlanMode.getSelectedItem()) == VlanMode.DOT1D) {

			if (thismodel.getMgmtVid() == null || thismodel.getMgmtVid().intValue() == 0) {
				textFieldMgmtVlanId.setText("");
				labelMgmtVlanId.setEnabled(false);
				textFieldMgmtVlanId.setEnabled(false);
				checkboxMgmtVlanUntagged.setEnabled(true);
				checkboxMgmtVlanUntagged.setSelected(true);
				// The limit-size combo is disabled in DOT1D and enabled in the other modes.
				comboboxLimitSize.setEnabled(false);
			} else {
				textFieldMgmtVlanId.setEnabled(true);
				labelMgmtVlanId.setEnabled(true);
				textFieldMgmtVlanId.setText(thismodel.getMgmtVid().toString());
				checkboxMgmtVlanUntagged.setEnabled(true);
				checkboxMgmtVlanUntagged.setSelected(false);
				return;
			}
		} else {
			textFieldMgmtVlanId.setText("");
			textFieldMgmtVlanId.setEnabled(false);
			labelMgmtVlanId.setEnabled(false);
			checkboxMgmtVlanUntagged.setEnabled(false);
			checkboxMgmtVlanUntagged.setSelected(true);
			comboboxLimitSize.setEnabled(true);		
		}
		
		// Outside DOT1Q, every tag-type widget is cleared and disabled and the HSL checkbox is
		// ticked; a change of that checkbox fires itemStateChanged_HslTagType.
		if ((VlanMode) comboboxVlanMode.getSelectedItem() != VlanMode.DOT1Q) {
			textFieldTagType.setText("");
			textFieldTagType.setEnabled(false);
			labelTagType.setEnabled(false);
			
			textFieldHslTagType.setText("");
			textFieldHslTagType.setEnabled(false);
			labelHslTagType.setEnabled(false);
			checkboxHslTagType.setSelected(true);
			textFieldInnerTagType.setEnabled(false);
			labelInnerTagType.setEnabled(false);
			
		} else {
			String tagType = thismodel.getTagType();
			if (tagType == null) {
				textFieldTagType.setText("8100");
			} else {
				textFieldTagType.setText(tagType.substring(2));			
			}			
			textFieldTagType.setEnabled(true);
			labelTagType.setEnabled(true);
			textFieldTagType.setEnabled(true);
			labelTagType.setEnabled(textFieldTagType.isEnabled());
			
			String hslTagType = thismodel.getHslTagType();
			if ((tagType != null && tagType.equalsIgnoreCase(hslTagType)) ||
			    (tagType == null && hslTagType == null)) {
				checkboxHslTagType.setSelected(true);
				textFieldHslTagType.setText(textFieldTagType.getText());
			} else {
				checkboxHslTagType.setSelected(false);
				if (hslTagType != null && !"".equals(hslTagType)) {
					textFieldHslTagType.setText(hslTagType.substring(2));
				}
			}
			textFieldInnerTagType.setEnabled(true);
			labelInnerTagType.setEnabled(true);
			String innerTagType = thismodel.getInnerTagType();
			if (innerTagType == null) {
				textFieldInnerTagType.setText("");
			} else {
				textFieldInnerTagType.setText(innerTagType.substring(2));
			}
		}
		// This check runs after the mode branch, so it overrides the enabling done there for
		// DOT1Q.
		if (!thismodel.isSupported(SupportItem.ML60_ETH_TYPE_CONFIGURABLE) &&
			  (thismodel.isSupported(SupportItem.ML60_CARD) || model.isSupported(SupportItem.ML70_CARD))) {
				textFieldTagType.setEnabled(false);
				labelTagType.setEnabled(false);
		}
		
		// Entering DOT1D with L2CP tunnelling by MAC refreshes the ports of every L2CP MAC address
		// in a task handed to ProcessWindow.start. A TimeoutException passes through the inner
		// catch to the outer one, which stops the window and shows a timeout dialog through
		// invokeLater. Any other exception is only printed and ends the loop.
		if (thismodel.isSupported(SupportItem.L2CP_TUNNEL_BY_MAC) && 
		     ((VlanMode)comboboxVlanMode.getSelectedItem()).equals(VlanMode.DOT1D)) {
			ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
			processWindow.start(new Runnable() {
				public void run() {
					try {
						Set<L2CPMAC> macAddreses;
						try {
							macAddreses = model.getMetaLightNE().getL2CP().getAllMACAdresses();
							for (Iterator iter = macAddreses.iterator(); iter.hasNext();) {
								((L2CPMAC)iter.next()).refreshAllPorts();
							}							
						} catch (TimeoutException e) {
							throw e;
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (TimeoutException ex) {
						processWindow.stop();
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));										
							}
						});
					}					
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
		}
	}

	/**
	 * With automatic weights on, SP8WFQ0 is removed from the flex-schedule list and all eight
	 * boxes are disabled and set to the blank entry, so every percentage clears and performEdit
	 * stores no WFQ string. With them off, SP8WFQ0 is appended again if missing and the current
	 * template is reapplied through selectQueues.
	 */
	private void comboboxAutoWeight_action() {
		if (((BoolYN)comboboxAutoWeight.getSelectedItem()).booleanValue()) {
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
		} else {
			// SP8 - WFQ 0 is offered only while automatic weight is disabled
			if (!comboboxFlexSchedule.containsValue(SchedulerType.SP8WFQ0)) {
				// insertItemAt at the item count appends the entry to the end of the list.
				comboboxFlexSchedule.insertItemAt(SchedulerType.SP8WFQ0, comboboxFlexSchedule.getItemCount());
			}
			selectQueues();			
		}
	}

	public int getUpdateDelay() {
		return 1000;
	}
	
	public boolean hasComparingErrors() {
        return false;
    }

	/**
	 * Moves ageing entry to the seconds field: the hours field is disabled and cleared, and the
	 * seconds field gets the model's ageing, or its default when the stored value is 0.
	 */
	public void radioBSeconds_actionPerformed(ActionEvent e) {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		textFieldAgingSecNew.setEnabled(radioButtonAgentTimeSeconds.isSelected());
		textFieldAgingHours.setEnabled(!radioButtonAgentTimeSeconds.isSelected());
		textFieldAgingHours.setText("");		
		textFieldAgingSecNew.setText(textFieldAgingSecNew.isEnabled() ? (model.getAgeingTime()
				.intValue() == 0 ? model.getDefaultAgeing().toString() : model.getAgeingTime()
				.toString()) : "");
	}
	
	/**
	 * The reverse of radioBSeconds_actionPerformed: clears the seconds field and shows the model's
	 * ageing, or its default when 0, in whole hours by integer division, so 259200 becomes 72.
	 */
	public void radioBHours_actionPerformed(ActionEvent e) {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		
		textFieldAgingSecNew.setText("");
		textFieldAgingSecNew.setEnabled(!radioButtonAgentTimeHours.isSelected());
		textFieldAgingHours.setEnabled(radioButtonAgentTimeHours.isSelected());
		int timeH = model.getAgeingTime().intValue() == 0 ?
				model.getDefaultAgeing().intValue()/60/60 :
					model.getAgeingTime().intValue()/60/60;		
		textFieldAgingHours.setText(textFieldAgingHours.isEnabled() ? timeH+"" : "");
	}

	
	/**
	 * Applies the WFQ queue template of the selected flexible schedule
	 * once the content has been filled from the model.
	 */
	public void chScheduleTemplet(boolean selectSched) {		
		// With selectSched true, the auto-weight handling runs after the template, so active
		// automatic weights blank the boxes again after the template filled them.
		if (!init) {
			selectQueues();
			if (model.isSupported(SupportItem.BRIDGE_AUTOWEIGHT) && selectSched) {
				comboboxAutoWeight_action();
			}			
		}
	}

	/**
	 * Applies the weight template of the selected flex schedule. When that schedule equals the
	 * model's saved one, it then overlays the saved WFQ string on the boxes that stayed enabled.
	 * Each template enables all boxes and disables and blanks the top ones it does not weight.
	 * Since index n is weight n, SP2WFQ6 sets H..LLL to 8, 4, 2, 2, 1, 1, shown as 44%, 22%, 11%,
	 * 11%, 6%, 6%.
	 */
	private void selectQueues() {
		if (this.model.getProductSupport().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE) &&
				comboboxFlexSchedule.getSelectedItem() !=null) {

			if (comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP2WFQ6)) {
					allComboboxPriorityEnabled();
					comboboxHHH.setEnabled(false);
					comboboxHH.setEnabled(false);
					comboboxHHH.setSelectedIndex(0);
					comboboxHH.setSelectedIndex(0);
					comboboxH.setSelectedIndex(8);
					comboboxMH.setSelectedIndex(4);
					comboboxML.setSelectedIndex(2);
					comboboxL.setSelectedIndex(2);
					comboboxLL.setSelectedIndex(1);
					comboboxLLL.setSelectedIndex(1);
				} else if (comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP4WFQ4)) {
					allComboboxPriorityEnabled();
					comboboxHHH.setEnabled(false);
					comboboxHH.setEnabled(false);
					comboboxH.setEnabled(false);
					comboboxMH.setEnabled(false);
	
					comboboxHHH.setSelectedIndex(0);
					comboboxHH.setSelectedIndex(0);
					comboboxH.setSelectedIndex(0);
					comboboxMH.setSelectedIndex(0);
					
					comboboxML.setSelectedIndex(8);
					comboboxL.setSelectedIndex(4);
					comboboxLL.setSelectedIndex(2);
					comboboxLLL.setSelectedIndex(1);
				} else if (comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP6WFQ2)) {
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
					
					comboboxLL.setSelectedIndex(2);
					comboboxLLL.setSelectedIndex(1);
				} else if (comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP8WFQ0)) {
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
				} else if (comboboxFlexSchedule.getSelectedItem().equals(SchedulerType.SP0WFQ8)) {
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
			
			
			BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
			// Set The WFQ queues at ML from the Bridge
			if ((comboboxFlexSchedule.getSelectedItem().equals(model.getFlexSchedule()))) {
					// The backedUp string with the WFQ queue 
			        String wfq = model.getWFQ();
					if (wfq != null && !"".equals(wfq)) {
						// Split the string into substrings
						String [] wfqStr = wfq.split("&");
						int lengthW = wfqStr.length;
						// Insert the wfq queues into the swing
						if (lengthW > 0) {
							// Token j goes to case i = n - 1 - j, the same top-down order
							// getFromModel uses: with six tokens the first lands in H (case 5).
							// Disabled boxes keep their blank entry.
							for (int i = lengthW - 1, j=0; i >= 0; i--, j++) {
								String tempWfq = wfqStr[j];
								switch (i) {
								case 0:
									if(comboboxLLL.isEnabled()) {
										comboboxLLL.setSelectedItem(tempWfq);
									}
									break;
								case 1:
									if(comboboxLL.isEnabled()) {
									comboboxLL.setSelectedItem(tempWfq);
									}
									break;
								case 2:
									if(comboboxL.isEnabled()) {
									comboboxL.setSelectedItem(tempWfq);
									}
									break;
								case 3:
									if(comboboxML.isEnabled()) {
									comboboxML.setSelectedItem(tempWfq);
									}
									break;
								case 4:
									if(comboboxMH.isEnabled()) {
									comboboxMH.setSelectedItem(tempWfq);
									}
									break;
								case 5:
									if(comboboxH.isEnabled()) {
									comboboxH.setSelectedItem(tempWfq);
									}
									break;
								case 6:
									if(comboboxHH.isEnabled()) {
									comboboxHH.setSelectedItem(tempWfq);
									}
									break;
								case 7:
									if(comboboxHHH.isEnabled()) {
									comboboxHHH.setSelectedItem(tempWfq);
									}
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

	/**
	 * Re-enables all eight boxes; every template calls it first and then disables the boxes it
	 * does not weight.
	 */
	private void allComboboxPriorityEnabled() {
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
	 * Fixed ageing floor of 10 seconds, used by the range labels, the validation messages and the
	 * checks.
	 */
	private int getMinAgeingTimeSeconds() {
		return 10;
	}
	
	/**
	 * Returns 259200 seconds for SDU4xx products or when extended ageing is supported, and 3600
	 * otherwise.
	 */
	private int getMaxAgeingTimeSeconds() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		if (model.getProductSupport().isSDU4xx() ||
			model.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)) {
			return NEW_MAX_AGEING_TIME_SECONDS;
		}
		return MAX_AGEING_TIME_SECONDS;
	}
	
	/**
	 * Returns 72 for SDU4xx products or with extended ageing. Hours validation runs only with
	 * extended ageing, where the value is 72.
	 */
	private int getMaxAgeingTimeHours() {
		BridgeConfigDialogModel model = (BridgeConfigDialogModel) this.model;
		if (model.getProductSupport().isSDU4xx() ||
			model.isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)) {
			return MAX_AGEING_TIME_HOURS;
		}
		return MIN_AGEING_TIME_HOURS;
	}
	/**
	 * Returns a one-element array holding the edit command built by getTl1Command.
	 */
	public String[] getTl1OperationConmmands() {
		return new String []{getTl1Command()}; 
	}
	/**
	 * Builds the TL1 command text from the ED verb and the BRIGDE modifier through
	 * Tl1CommandBuilder; being static, it needs no instance.
	 */
	public static String getTl1Command() {
	    return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.BRIGDE);
	}
}

/**
 * Forwards the hours radio button's action to radioBHours_actionPerformed on the content passed to
 * its constructor.
 */
class BridgeConfigSingleDialogContent_radioBHours_actionAdapter implements
		java.awt.event.ActionListener {
	BridgeConfigSingleDialogContent adaptee;

	BridgeConfigSingleDialogContent_radioBHours_actionAdapter(
			BridgeConfigSingleDialogContent adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.radioBHours_actionPerformed(e);
	}
}

/**
 * Forwards the seconds radio button's action to radioBSeconds_actionPerformed on the content
 * passed to its constructor.
 */
class BridgeConfigSingleDialogContent_radioBSec_actionAdapter implements
		java.awt.event.ActionListener {
	BridgeConfigSingleDialogContent adaptee;

	BridgeConfigSingleDialogContent_radioBSec_actionAdapter(
			BridgeConfigSingleDialogContent adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.radioBSeconds_actionPerformed(e);
	}
}
