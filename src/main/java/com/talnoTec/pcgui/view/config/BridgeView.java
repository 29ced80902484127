/*
 * Shows the bridge configuration screen of a network element: ageing, VLAN mode and tag types,
 * scheduler and WFQ settings, MAC limit, LLDP, STP settings and actual STP state, and a sortable
 * table of forward database entries with buttons to add, edit, delete or clear them. The
 * constructor builds the whole Swing layout once through jbInit and its panel helpers, then links
 * the edit and delete buttons to the table. setVersionSupport then decides from an MLSupport which
 * rows, panels and buttons exist. refreshFromModel copies the current BridgeModel values into the
 * labels and reads support levels that setVersionSupport stored on some labels, so its results
 * depend on that call having run first. initButtonsActions attaches dialogs and TL1 commands to
 * the buttons, and the two action handlers ask for confirmation before running a model operation
 * inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.ForwardDB;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.BridgeModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.AddFWRDBDialogContent;
import com.talnoTec.pcgui.view.dialog.BridgeConfigSingleDialogContent;
import com.talnoTec.pcgui.view.dialog.BridgeDynamicDialogContent;
import com.talnoTec.pcgui.view.dialog.BridgeMACDuplicateDialogContent;
import com.talnoTec.pcgui.view.dialog.BridgeStatisticsDialogContent;
import com.talnoTec.pcgui.view.dialog.BridgeTracerDialogContent;
import com.talnoTec.pcgui.view.dialog.ClearDuplicateAlertDialogContent;
import com.talnoTec.pcgui.view.dialog.DeleteFWRDBDialogContent;
import com.talnoTec.pcgui.view.dialog.EditFWRDBDialogContent;
import com.talnoTec.pcgui.view.dialog.LLDPConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.StpConfigDialogContent;
import com.talnoTec.pcgui.view.logic.OnOffRenderer;
import com.talnoTec.pcgui.view.logic.ProviderBridgeRenderer;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * View of the bridge screen, whose main table lists the forward data base entries.
 * <p>See {@link ConfigView} for the general view behaviour.</p>
 */
public class BridgeView extends ConfigView {

	/**
	 * Prefix for the table's column keys, so each column key reads as the table name followed by a
	 * dot and the column name.
	 */
	private static final String TABLE_NAME = "BridgeForwardDBTable";
	private static final String MAC_COLUMN = TABLE_NAME + ".MACAddress"; 
	private static final String PORT_COLUMN = TABLE_NAME + ".Port";
	
	/**
	 * Sorts forward entries by the text form of their port, so the order is character by
	 * character: a port printing as "10" sorts before one printing as "9" because '1' comes before
	 * '9'.
	 */
	private static final Comparator<Object> PORT_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			// Both arguments are cast to ForwardDB.ForwardEntry, so the comparator only accepts
			// rows of that type; any other object throws ClassCastException.
			return ((ForwardDB.ForwardEntry)o1).
					getPort().toString().compareTo(((ForwardDB.ForwardEntry)o2).getPort().toString());
		}
		public boolean equals(Object obj) {
			return false;
		}
	};
	/**
	 * Sorts forward entries by their MAC address, using that value's own compareTo rather than its
	 * text form.
	 */
	private static final Comparator<Object> MAC_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			return ((ForwardDB.ForwardEntry)o1).
					getMACAddress().compareTo(((ForwardDB.ForwardEntry)o2).getMACAddress());
		}
		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Two table columns, both 120 wide: the MAC column, which is also the default sort column set
	 * in the constructor, and the port column, each paired with its comparator above.
	 */
	private static final EntityTable.ColumnDescriptor[] columns =
	{
		new EntityTable.ColumnDescriptor(MAC_COLUMN, 120, MAC_COMPARATOR),
		new EntityTable.ColumnDescriptor(PORT_COLUMN, 120, PORT_COMPARATOR),
	};
	
	
	/**
	 * Group panel whose title and support are set here; its visibility follows the bridge tracer
	 * support level in setVersionSupport.
	 */
	private final GroupPanel panelFrameTrigger=			new GroupPanel();
	
	/**
	 * Middle block of the screen: holds the forward database table, the row of table buttons and
	 * the duplicate MAC sub-panel; setVersionSupport changes its title and re-adds the button row.
	 */
	private final GroupPanel panelData=				new GroupPanel();
	/**
	 * Sub-panel with the duplicate MAC alarm state and its clear and view buttons; shown only when
	 * duplicate MAC support equals 3.
	 */
	private final SubGroupPanel panelDuplicateMac = new SubGroupPanel();

	private final FieldLabel labelAging = new FieldLabel();
	private final ValueLabel valueAging = new ValueLabel();
	private final DynamicButton buttonConfig = new DynamicButton();
	
	/**
	 * Flow-laid row holding the add, edit, delete, clear and view-dynamic buttons under the table.
	 */
	private final JPanel panelFrwdMac = new JPanel();
	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonEdit = new DynamicButton();
	private final DynamicButton buttonDelete = new DynamicButton();
	private final DynamicButton buttonClear = new DynamicButton();
	private final DynamicButton buttonViewDynamic = new DynamicButton();
	/**
	 * Scroll pane from EntityTable's factory; jbInit sets the table as its viewport and
	 * setVersionSupport hides it when static forwarding support equals 1.
	 */
	private final JScrollPane scroll = EntityTable.createScrollPaneForEntityTable();
	private final EntityTable table = new EntityTable();
	
	private final FieldLabel ingBurstLabel = new FieldLabel();
	private final ValueLabel ingBurstValue = new ValueLabel();
	
	private final FieldLabel scheduleLabel = new FieldLabel();
	private final ValueLabel scheduleValue = new ValueLabel();
	
	private final FieldLabel flexScheduleLabel = new FieldLabel();
	private final ValueLabel flexScheduleValue = new ValueLabel();
	
	
	private final FieldLabel wfqStateLabel = new FieldLabel();
	private final ValueLabel wfqStateValue = new ValueLabel();
	
	private final FieldLabel 		wfqLabel =	new FieldLabel();
	private final ValueLabel		wfqValue = new ValueLabel();
	/**
	 * Holds the weight text in brackets beside the WFQ value; placed on its own row under the WFQ
	 * value by createVlanPanel.
	 */
	private final ValueLabel		wfqWeightValue = new ValueLabel();
	
	/**
	 * Shows the model's VLAN mode as text; the same mode decides which tag-type and management
	 * VLAN rows refreshFromModel shows.
	 */
	private final ValueLabel 		vlanModeValue = new ValueLabel();
	
	private final FieldLabel wredLabel = new FieldLabel();
	private final ValueLabel wredValue = new ValueLabel();
	
	private final FieldLabel labelTagType = new FieldLabel();
	private final ValueLabel valueTagType = new ValueLabel();
	
	private final FieldLabel labelMgmtVlanId = new FieldLabel();
	private final ValueLabel valueMgmtVlanId = new ValueLabel();
		
	private final FieldLabel labelOtherEncapsulation = new FieldLabel();
	private final ValueLabel valueOtherEncapsulation = new ValueLabel();
	private final DynamicButton buttonClearAlert = new DynamicButton();
	private final DynamicButton buttonViewDuplicateMACAdress = new DynamicButton();
	private final ValueLabel vduplicateMacAddressLabel = new ValueLabel();
	private final DynamicButton buttonTrigger = new DynamicButton();
	private final LinkButton buttonVlan = new LinkButton(); 
	private final ValueLabel valueStpEnable = new ValueLabel();
	private final ValueLabel valueStpType = new ValueLabel();
	private final ValueLabel valueStpMaxAge = new ValueLabel();
	private final ValueLabel valueStpHelloTime = new ValueLabel();
	private final ValueLabel valueStpFrwdDelay = new ValueLabel();
	private final ValueLabel valueStpAHoldCount = new ValueLabel();
	private final DynamicButton buttonStpConfig = new DynamicButton();
	private final ValueLabel valueStpBridgePrio = new ValueLabel();
	private final FieldLabel labelStpBpduaddr = new FieldLabel();
	private final ValueLabel valueStpBpduaddr = new ValueLabel();
	
	private final ValueLabel valueStpActualRootPrio = new ValueLabel();
	private final ValueLabel valueStpActualRootMAC = new ValueLabel();
	private final ValueLabel valueStpActualRootPort = new ValueLabel();
	private final ValueLabel valueStpActualPathCost = new ValueLabel();
	private final ValueLabel valueStpActualMaxAge = new ValueLabel();
	private final ValueLabel valueStpActualHelloTime = new ValueLabel();
	private final ValueLabel valueStpActualFrwdDelay = new ValueLabel();
	private final FieldLabel labelLagBalance = new FieldLabel();
	private final ValueLabel valueLagBalance = new ValueLabel();
	
	private FieldLabel labelWFQLastChange = new FieldLabel();
	private ValueLabel valueWFQLastChange = new ValueLabel();
    
	private final FieldLabel labelFrwDbLearning = new FieldLabel();
	private final ValueLabel valueFrwDbLearning = new ValueLabel();
	
	private final FieldLabel labelLimitSize = new FieldLabel();
	private final ValueLabel valueLimitSize = new ValueLabel();
    
	private final FieldLabel labelMacFilter = new FieldLabel();
	private final ValueLabel valueMacFilter = new ValueLabel();
	
	private final FieldLabel labelLimitHdlr = new FieldLabel();
	private final ValueLabel valueLimitHdlr = new ValueLabel();
    
	private final FieldLabel labelLLDP = new FieldLabel();
	private final ValueLabel valueLLDP = new ValueLabel();
	
	private final FieldLabel labelProtected = new FieldLabel();
	private final ValueLabel valueProtected = new ValueLabel();
	
	private final FieldLabel labelHslTagType = new FieldLabel();
	private final ValueLabel valueHslTagType = new ValueLabel();
	
	private final DynamicButton buttonLLDP = new DynamicButton();
	
	private final FieldLabel labelReserveBurst = new FieldLabel();
	private final ValueLabel valueReserveBurst = new ValueLabel();
	
	/**
	 * The only label given its text at construction; every other label gets its text in jbInit or
	 * a panel helper.
	 */
	private final FieldLabel labelInnerTagType = new FieldLabel(GlobalResources.getLocalString("BridgeView.Label.InnerTagType"));
	private final ValueLabel valueInnerTagType = new ValueLabel();
	
	private final FieldLabel labelMtu = new FieldLabel();
	private final ValueLabel valueMtu = new ValueLabel();

	private final DynamicButton buttonInitQos = new DynamicButton();
	private final DynamicButton buttonStats = new DynamicButton();
	
	/**
	 * Four label and value rows for the multiple tag types; the slots are only filled by
	 * createVlanPanel, so setVersionSupport and refreshFromModel need jbInit to have finished
	 * before they touch them.
	 */
	private final FieldLabel[] labelTagTypes = new FieldLabel[4];
	private final ValueLabel[] valueTagTypes = new ValueLabel[4];
	/**
	 * Number of seconds in an hour.
	 */
	public static final int FROM_HOURS_TO_SEC = 60 * 60;
	/**
	 * Divisor used twice in a row to turn seconds into hours: 7200 / 60 / 60 = 2.0.
	 */
	public static final int SECONDS = 60;
    
    
	/**
	 * Initialise the bridge view screen.
	 */
	public BridgeView() {
		super(ConfigViewTypeSpecifier.BRIDGE);
		
		// Both formats come from localized resource strings; the superclass uses them for the
		// window title and the tree label.
		titleFormat = new MessageFormat(GlobalResources.getLocalString("BridgeView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BridgeView.TreeLabelFormat"));
		
		table.setColumns(columns);
		// The table opens sorted by MAC address through MAC_COMPARATOR.
		table.setDefaultSortingColumn(MAC_COLUMN);
		
		try {
			// Builds all panels; if it throws, the stack trace is printed and construction carries
			// on with whatever layout was built up to that point.
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
        // Link the edit and delete buttons to the entity table, this way, it will enable the buttons only when a line is selected.
		buttonDelete.setEntityTable(table);		
		// With the link set, the buttons follow the table's selection instead of staying enabled.
		buttonEdit.setEntityTable(table);	
		buttonDelete.setEnableCriterion(0);	
		buttonEdit.setEnableCriterion(0);	
		
		// to be always enabled, also in ro mode
		buttonViewDynamic.setEnabledOnReadOnly(true);
		// These buttons only read data, so they stay usable when the view is read-only.
		buttonViewDuplicateMACAdress.setEnabledOnReadOnly(true); 
		buttonTrigger.setEnabledOnReadOnly(true);
	}
	
	
	/**
	 * Refresh the values from the bridge data model.
	 */
	public void refreshFromModel() {
		// The superclass refresh runs first so its own state is in place before the bridge fields
		// are filled.
		super.refreshFromModel();

		// Casting assumes the model set on this view is a BridgeModel; any other model type throws
		// ClassCastException.
		BridgeModel model = (BridgeModel)getModel();
        
			// An ageing time of 0 shows the localized OFF text instead of a number of seconds.
			if(model.getAgeingTime().intValue()==0){
				valueAging.setText(GlobalResources.getLocalString("BridgeView.Ageing.OFF"));
			}else{
				// When the element supports the extra ageing time, the value is shown both in
				// seconds and in hours, for example 5400 s gives "1.5" hours after the "##.###"
				// format; otherwise only the seconds are shown.
				if(model.getMetaLightNE().isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME)){							
					int ageTimeSec = (int)model.getAgeingTime();
					double hour = (double)ageTimeSec/SECONDS/SECONDS;
					// Unformatted fallback in case DecimalFormat throws; the text then shows the
					// raw double.
					String formatHour=hour+"";					
					try{
						formatHour= new DecimalFormat("##.###").format(hour);
					}catch(Exception e){e.printStackTrace();}
					
					valueAging.setText(
							MessageFormat.format(GlobalResources.getLocalString("BridgeView.Aging.ONFormat"),
									ageTimeSec,
									GlobalResources.getLocalString("BridgeView.Aging.seconds"))
									+" / "+formatHour+" "+ GlobalResources.getLocalString("BridgeConfigDialogContent.hours"));
									
		
				}else{
				
					valueAging.setText(
						MessageFormat.format(GlobalResources.getLocalString("BridgeView.Aging.ONFormat"),
								model.getAgeingTime(), GlobalResources.getLocalString("BridgeView.Aging.seconds")));
				}
			}
		
		// The LAG balance text is only set when the element supports it, so otherwise the label
		// keeps its earlier text.
		if(model.getMetaLightNE().isSupported(SupportItem.LAG_BALANCE)){
			valueLagBalance.setText(model.getLagBalance());
		}
		
		// The schedule value from the model is used as a resource key, so the label shows its
		// localized text.
		scheduleValue.setText(GlobalResources.getLocalString(model.getSchedule()));	
		// Starts as NO and only takes the model's value with auto-weight support, so the WFQ state
		// and note below read OFF on elements without that feature.
		BoolYN autoWeight=BoolYN.NO;
				
		if(model.isSupported(SupportItem.BRIDGE_AUTOWEIGHT)){
			autoWeight=model.getAutoWeight();
		}		
		
		// With MEF scheduling in the bridge, the WFQ state, WFQ value, weights and flex schedule
		// are filled here; the auto-weight block further down may overwrite the WFQ texts later in
		// the same refresh.
		if (model.getMetaLightNE().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){	
			String autoStr = "";
			// A null auto-weight leaves the WFQ state text unchanged and adds no note.
			if(autoWeight!=null){
				if(autoWeight.booleanValue()){
					autoStr = GlobalResources.getLocalString("BridgeView.Label.AutoWeightsNote");
					wfqStateValue.setText(GlobalResources.getLocalString("GeneralState.On"));
				}else{
					wfqStateValue.setText(GlobalResources.getLocalString("GeneralState.Off"));
				}			
			}
			
			if(model.getWFQ()!=null){
				String wfq = model.getWFQ();
				String weight = model.getWeight();
				// Each '&' in the WFQ text becomes ':', so "a&b" is shown as "a:b".
				wfq = wfq.replace('&', ':');
				wfqValue.setText(wfq);
				wfqWeightValue.setText("(" + weight + ")");		
			}	
			else{
				wfqStateValue.setText("");
				wfqValue.setText("");
				wfqWeightValue.setText("");
			}
			
			// The auto-weight note is appended after the localized flex schedule, separated by a
			// space; with no note the text ends in a space.
			flexScheduleValue.setText(GlobalResources.getLocalString(model.getFlexSchedule()) + " " + autoStr);		
		}
		vlanModeValue.setText(model.getVlanMode());
		// A null WRED value leaves the previous text in place; otherwise YES reads On and any
		// other value reads Off.
		if(model.getWred() != null) {
			wredValue.setText(model.getWred() == BoolYN.YES ?
				GlobalResources.getLocalString("SystemConfigDialogContent.On") :
				GlobalResources.getLocalString("SystemConfigDialogContent.Off")
			);
		}
		
		// Combines the button's current enabled state with a non-empty table, so clear stays off
		// if something else disabled it and also goes off when the model has no forward entries.
		buttonClear.setEnabled(buttonClear.isEnabled() && (model.getForwardEntriesCount() != 0));
		
		// Below 256 entries the add button opens the add dialog; at 256 or more it is switched to
		// show the too-many-entries error message instead.
		if(model.getForwardEntriesCount() < 256)
			buttonAdd.setDialogToInvoke(AddFWRDBDialogContent.class);
		else
			buttonAdd.setErrorMessage("BridgeView.ErrorMSG.TooManyEntries");
		
		// The configure button is shown only when the model's isCo is true and enabled only when
		// the model is also editable.
		buttonConfig.setEnabled(model.isEditable() && model.isCo());
		buttonConfig.setVisible(model.isCo());

		// VLAN mode chooses the rows: DOT1Q shows the tag type rows and hides the management VLAN,
		// DOT1D shows the management VLAN and hides all tag type rows, any other mode hides both.
		if(model.getVlanMode().equals(VlanMode.DOT1Q)){
			valueTagType.setVisible(true);
			labelTagType.setVisible(true);
			valueMgmtVlanId.setVisible(false);
			labelMgmtVlanId.setVisible(false);
			valueTagType.setText(model.getTagType());
			// The HSL and inner tag type rows also need their labels' support level, stored by
			// setVersionSupport, to equal 3; if setVersionSupport has not run, the rows stay
			// hidden.
			boolean isHslTagTypeSupported = labelHslTagType.getSupportType() == 3;
			valueHslTagType.setVisible(isHslTagTypeSupported);
			labelHslTagType.setVisible(isHslTagTypeSupported);
			valueHslTagType.setText(model.getHslTagType());
			boolean isInnerTagTypeSupported = labelInnerTagType.getSupportType() == 3;
			valueInnerTagType.setVisible(isInnerTagTypeSupported);
			labelInnerTagType.setVisible(isInnerTagTypeSupported);
			valueInnerTagType.setText(model.getInnerTagType());
		}else if(model.getVlanMode().equals(VlanMode.DOT1D)){
			valueMgmtVlanId.setVisible(true);
			labelMgmtVlanId.setVisible(true);
			valueTagType.setVisible(false);
			labelTagType.setVisible(false);
			valueHslTagType.setVisible(false);
			labelHslTagType.setVisible(false);
			valueInnerTagType.setVisible(false);
			labelInnerTagType.setVisible(false);
			if (model.getMgmtVid()!=null){
				// A management VLAN id of 0 shows the localized zero text; any other id prints as
				// its number and a null id empties the label.
				valueMgmtVlanId.setText(model.getMgmtVid().intValue() == 0 ?
					GlobalResources.getLocalString("ZeroValue"): model.getMgmtVid().toString());
			}else{
				valueMgmtVlanId.setText("");
			}
		}else{
			valueTagType.setVisible(false);
			labelTagType.setVisible(false);
			valueMgmtVlanId.setVisible(false);
			labelMgmtVlanId.setVisible(false);
			valueHslTagType.setVisible(false);
			labelHslTagType.setVisible(false);
			valueInnerTagType.setVisible(false);
			labelInnerTagType.setVisible(false);
		}
		
		// An active duplicate MAC alarm turns the state text red; with no alarm the normal value
		// colour returns and the clear-alert button is disabled.
		if(model.isDuplicateMacAlarmOn())
		{
			vduplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.ON"));
			vduplicateMacAddressLabel.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
			// The clear-alert button keeps whatever enabled state it already has while the alarm
			// is on.
			buttonClearAlert.setEnabled(buttonClearAlert.isEnabled());
		} 
		else
		{
			vduplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.OFF"));
			vduplicateMacAddressLabel.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
			buttonClearAlert.setEnabled(false);
		}
		

		/*
		 * Connect the link button.
		 */
		buttonVlan.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ?  "attached":"peer") +
				":" + VLANModel.class.getName());
		// The VLAN link button stays enabled only if it already was and the element's bridge VLAN
		// mode is not DOT1D.
		if(buttonVlan.isEnabled() && model.getMetaLightNE().getIBridge().getVlanMode() != VlanMode.DOT1D){
			buttonVlan.setEnabled(true);
		}else{
			buttonVlan.setEnabled(false);
		}
		
		// A null STP enabled flag reads the same as No.
		if(model.getStpEnabled()!=null){
			valueStpEnable.setText(model.getStpEnabled().booleanValue() 
				? GlobalResources.getLocalString("BridgeView.STPEnable.Yes")
				: GlobalResources.getLocalString("BridgeView.STPEnable.No"));
		}else{
			valueStpEnable.setText(GlobalResources.getLocalString("BridgeView.STPEnable.No"));
		}
		valueStpType.setText(model.getStpType());
		// Each STP time is shown with the localized seconds format when present and emptied when
		// null; the same rule applies to hello time, forward delay and the three actual times
		// below.
		if(model.getStpMaxAge() != null)
			valueStpMaxAge.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"), model.getStpMaxAge()));
		else
			valueStpMaxAge.setText("");
		
		if(model.getStpHelloTime() != null)
			valueStpHelloTime.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"), model.getStpHelloTime()));
		else
			valueStpHelloTime.setText("");
		
		if(model.getStpFrwdDelay() != null)
			valueStpFrwdDelay.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"), model.getStpFrwdDelay()));
		else
			valueStpFrwdDelay.setText("");
		valueStpAHoldCount.setText(model.getStpActualHoldCount());
		valueStpBridgePrio.setText(model.getBridgePrio());
		// The BPDU address is passed through ProviderBridgeRenderer before display rather than
		// shown raw.
		valueStpBpduaddr.setText(ProviderBridgeRenderer.getRenderer(model.getBpduaddr()));
		valueStpActualRootPrio.setText(model.getActualRootPrio());
		
		// When this element is itself the root bridge, the root MAC is wrapped in the root-bridge
		// format; the tooltip always repeats the displayed text so long values can be read in
		// full.
		if(model.mlIsRootBridge()){
		    valueStpActualRootMAC.setText(
				    MessageFormat.format(GlobalResources.getLocalString("BridgeView.IsBridge.Format"), model.getActualRootMAC()));
		    valueStpActualRootMAC.setToolTipText(
				    MessageFormat.format(GlobalResources.getLocalString("BridgeView.IsBridge.Format"), model.getActualRootMAC()));
		}else{
		    valueStpActualRootMAC.setText(model.getActualRootMAC());
		    valueStpActualRootMAC.setToolTipText(model.getActualRootMAC());
		}
		
		valueStpActualRootPort.setText(model.getActualRootPort());
		valueStpActualPathCost.setText(model.getActualPathCost());
		
		if(model.getActualMaxAge() != null)
			valueStpActualMaxAge.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"), model.getActualMaxAge()));
		else
			valueStpActualMaxAge.setText("");
		
		if(model.getActualHelloTime() != null)
		valueStpActualHelloTime.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"), model.getActualHelloTime()));
		else
			valueStpActualHelloTime.setText("");
		
		if(model.getActualFrwdDelay() != null)
		valueStpActualFrwdDelay.setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Seconds.Format"), model.getActualFrwdDelay()));
		else
			valueStpActualFrwdDelay.setText("");
		// The STP value labels are only active when STP is enabled and not null; otherwise they
		// are greyed out but keep their text.
		if(model.getStpEnabled() != null && model.getStpEnabled().booleanValue()){
			valueStpType.setEnabled(true);
			valueStpMaxAge.setEnabled(true);
			valueStpHelloTime.setEnabled(true);
			valueStpFrwdDelay.setEnabled(true);
			valueStpAHoldCount.setEnabled(true);
			valueStpBridgePrio.setEnabled(true);
			valueStpBpduaddr.setEnabled(true);
			valueStpActualRootPrio.setEnabled(true);
			valueStpActualRootMAC.setEnabled(true);
			valueStpActualRootPort.setEnabled(true);
			valueStpActualPathCost.setEnabled(true);
			valueStpActualMaxAge.setEnabled(true);
			valueStpActualHelloTime.setEnabled(true);
			valueStpActualFrwdDelay.setEnabled(true);
		}else{
			valueStpType.setEnabled(false);
			valueStpMaxAge.setEnabled(false);
			valueStpHelloTime.setEnabled(false);
			valueStpFrwdDelay.setEnabled(false);
			valueStpAHoldCount.setEnabled(false);
			valueStpBridgePrio.setEnabled(false);
			valueStpBpduaddr.setEnabled(false);
			valueStpActualRootPrio.setEnabled(false);
			valueStpActualRootMAC.setEnabled(false);
			valueStpActualRootPort.setEnabled(false);
			valueStpActualPathCost.setEnabled(false);
			valueStpActualMaxAge.setEnabled(false);
			valueStpActualHelloTime.setEnabled(false);
			valueStpActualFrwdDelay.setEnabled(false);
		}

		 // View-dynamic is turned off when the model reports that remote access supports all TL1,
		 // and it keeps any disable set elsewhere.
		 buttonViewDynamic.setEnabled(buttonViewDynamic.isEnabled()&& !model.isRemoteAccessSupportAllTl1()); 
		 // Other encapsulation is only written when supported, so otherwise the label keeps its
		 // earlier text.
		 if(model.getMetaLightNE().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
		 valueOtherEncapsulation.setText(model.getOtherEncapsulation());
		 
		 // Learning rows are first shown by support; with MAC limit support they are hidden again
		 // further down, so the later step wins.
		 labelFrwDbLearning.setVisible(model.getMetaLightNE().isSupported(SupportItem.BRIDGE_FRWDB_LEARNING));
		 valueFrwDbLearning.setVisible(model.getMetaLightNE().isSupported(SupportItem.BRIDGE_FRWDB_LEARNING));
		 
		 // Learning YES reads On and NO reads Off; a null value leaves the text unchanged.
		 if (model.getMetaLightNE().isSupported(SupportItem.BRIDGE_FRWDB_LEARNING) &&
			 model.getFrwdLearning()!=null){
			 valueFrwDbLearning.setText(model.getFrwdLearning() == BoolYN.YES ?
				 GlobalResources.getLocalString("SystemConfigDialogContent.On") :
				 GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
		 }
		
		/*
		 * With the 640 formatter property, the scheduler and WFQ labels get their flex/HSL texts.
		 */
		 if(model.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_640)){
			 // Only the label texts change here; the values were set earlier in this refresh.
			 flexScheduleLabel.setText(GlobalResources.getLocalString("BridgeView.FlexSchedulerLabel"));
			 wfqLabel.setText(GlobalResources.getLocalString("BridgeView.WfqHslLabel"));
		 }
		 
		 /*
		  * With a MAC limit, show the limit size (and the ports using it when limited)
		  * and hide the learning field.
		  */
		 labelLimitSize.setVisible(model.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT));
		 // The limit size and MAC filter rows follow their support items on every refresh,
		 // overriding the visibility set by setVersionSupport.
		 valueLimitSize.setVisible(model.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT));
		 labelMacFilter.setVisible(model.getMetaLightNE().isSupported(SupportItem.PORT_ISOLATION));
		 valueMacFilter.setVisible(model.getMetaLightNE().isSupported(SupportItem.PORT_ISOLATION));
		 
		 if(model.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT)){
			 // When a limit is active the size is shown with the ports using it through the
			 // used-by format; otherwise only the size is shown.
			 if(model.isLimit()) {
				 valueLimitSize.setText(MessageFormat.format(
				 GlobalResources.getLocalString("BridgeView.UsedBy"),
				 model.getLimitsize(), model.getLimitPorts() ));
			} else {
				valueLimitSize.setText(model.getLimitsize());
			}
			 
			 // With MAC limit support the learning rows are always hidden, whatever learning
			 // support reported above.
			 labelFrwDbLearning.setVisible(false);
			 valueFrwDbLearning.setVisible(false);
		 }
	
		 // LLDP rows show only when the model's isCo is true and the element supports LLDP; the
		 // button also needs an editable model to be enabled.
		 boolean isSupportLLDP = model.isCo() && model.getMetaLightNE().isSupported(SupportItem.LLDP);
		 labelLLDP.setVisible(isSupportLLDP);
		 valueLLDP.setVisible(isSupportLLDP);
		 buttonLLDP.setEnabled(model.isEditable() && isSupportLLDP);
		 buttonLLDP.setVisible(model.isCo() && model.getMetaLightNE().isSupported(SupportItem.LLDP));
		 boolean isSupportProtectedPort= model.getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_BRIDGE);
		 labelProtected.setVisible(isSupportProtectedPort);
		 valueProtected.setVisible(isSupportProtectedPort);
		 
		 if(model.getMetaLightNE().isSupported(SupportItem.LLDP) ){
			 // LLDP turned off shows the On/Off renderer's text; otherwise the transmit period is
			 // shown in seconds and hours, for example 7200 s gives "7200 seconds / 2 hours" in
			 // the ageing format.
			 if(model.getEnable().equals(BoolYN.NO)){
				 valueLLDP.setText(OnOffRenderer.getRenderer(model.getEnable()).toString());
			 }else{			
				
				// The transmit period is truncated to whole seconds before both the seconds and
				// the hours are worked out.
				int lldpTimeSec = (int)model.getTxPeriod();
				 double hour = (double)lldpTimeSec/SECONDS/SECONDS;
				 String formatHour=hour+"";
						 
					try{
						formatHour= new DecimalFormat("##.###").format(hour);
					}catch(Exception e){e.printStackTrace();}
				 valueLLDP.setText(
							MessageFormat.format(GlobalResources.getLocalString("BridgeView.Aging.ONFormat"),
									lldpTimeSec,
									GlobalResources.getLocalString("BridgeView.Aging.seconds"))
									+" / "+formatHour+" "+ GlobalResources.getLocalString("BridgeConfigDialogContent.hours"));
			}
		}
		 // The limit handler text is only written when supported and not null.
		 if(model.getMetaLightNE().isSupported(SupportItem.BRIDGE_LIMIT_HDLR) &&  model.getLimitHdlr()!=null )
			 valueLimitHdlr.setText(model.getLimitHdlr());
		 
		 // MAC filter true and false each map to their own localized text; null leaves the text
		 // unchanged.
		 if(model.getMetaLightNE().isSupported(SupportItem.PORT_ISOLATION)){
			 BoolYN macFilter =model.getMacFilter();
			 if(macFilter!=null) {
				 if(macFilter.booleanValue())
					 valueMacFilter.setText(GlobalResources.getLocalString("BridgeView.MacFilterValue.Yes"));
				 else
					 valueMacFilter.setText(GlobalResources.getLocalString("BridgeView.MacFilterValue.No"));
			 }
		 }
		 
		 // Protected port texts follow the same rule: only written when supported and not null.
		 if(model.getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_BRIDGE) && model.getProtectedPort()!=null)
			 if(model.getProtectedPort().booleanValue())
				 valueProtected.setText(GlobalResources.getLocalString("BridgeView.ProtectedPorts.Y"));
			 else
				 valueProtected.setText(GlobalResources.getLocalString("BridgeView.ProtectedPorts.N"));
		 
		 // Ingress burst true and false each map to their own localized text; null leaves the text
		 // unchanged.
		 if(model.getMetaLightNE().isSupported(SupportItem.ING_BURST) ){
			 BoolYN ingBurst =model.getIngBurst();
			 if(ingBurst!=null) {
				 if(ingBurst.booleanValue())
					 ingBurstValue.setText(GlobalResources.getLocalString("BridgeView.IngBurstValue.Yes"));
				 else
					 ingBurstValue.setText(GlobalResources.getLocalString("BridgeView.IngBurstValue.No"));
			 }
		 }
		 
		 // With auto-weight support, the automatic WFQ weights replace the WFQ texts set in the
		 // MEF block above, using the same '&' to ':' conversion and bracketed percentages.
		 if(model.isSupported(SupportItem.BRIDGE_AUTOWEIGHT) ){
			 String autoWfqWeight = model.getAutoWfqWeights();
			 Date wfqLastChange = model.getAwfqLastChange();
			 if(autoWfqWeight != null){
				String wfq = autoWfqWeight;
				String  weight = model.getAutoWfqWeightPercents();							
				wfq = wfq.replace('&', ':');
				wfqValue.setText(wfq);
				wfqWeightValue.setText("(" + weight + ")");	
				
				// The WFQ state is rewritten from auto-weight here so it matches the automatic
				// weights just shown.
				if(autoWeight != null){
					if(autoWeight.booleanValue()){
						wfqStateValue.setText(GlobalResources.getLocalString("GeneralState.On"));
					}else{
						wfqStateValue.setText(GlobalResources.getLocalString("GeneralState.Off"));
					}		
				}

			 }else if(autoWeight != null && autoWeight.booleanValue()){
				wfqValue.setText("");	
				wfqWeightValue.setText("");	
			 }
			 // The tooltip repeats the weight text, which may be longer than the label can show.
			 wfqWeightValue.setToolTipText(wfqWeightValue.getText());
			
			 // The last change date uses the full-year date format; a null date empties the label.
			 if(wfqLastChange != null){
				valueWFQLastChange.setText(GlobalResources.fullYearFormatDate(wfqLastChange));
			 }else{
				 valueWFQLastChange.setText("");
			 }
			 
		 }
 		 // Reserve burst true reads Enabled, false reads Disabled and null empties the label.
 		 BoolYN reserveBurst = model.getReserveBurst();
		 if (reserveBurst == null) {
			valueReserveBurst.setText("");
		 } else {
		    valueReserveBurst.setText(reserveBurst.booleanValue() ? GlobalResources.getLocalString("GeneralState.Enabled") :
				    GlobalResources.getLocalString("GeneralState.Disabled"));
		 }	
		 // Written again regardless of VLAN mode, so the inner tag type text is current even when
		 // its row is hidden; null gives an empty label.
		 String innerTagType = model.getInnerTagType();
		 valueInnerTagType.setText(innerTagType == null ? "" : innerTagType);
		 
		 // MTU is written only when supported; a null MTU empties the label.
		 if(model.isSupported(SupportItem.MTU_ON_BRIDGE)){
			 Integer mtu = model.getMTU();
			 valueMtu.setText(mtu == null ? "" : mtu.toString());
		 }
		 
		 // Each entry of the tag type map fills the value row whose index is the key minus one, so
		 // key 1 fills the first row; null or empty texts leave that row unchanged, and the
		 // four-slot array only has rows for keys 1 to 4.
		 if(model.isSupported(SupportItem.TAGTYPES_FEW_BRIDGE)){
			 Map<Integer, String> mapTagTypes = model.getMapTagTypes();
			 Set<Integer> keySet = mapTagTypes.keySet();
			 for(Integer key : keySet){
				 String tagType = mapTagTypes.get(key);
				 if(tagType != null && !"".equals(tagType)){
					 valueTagTypes[key.intValue() - 1].setText(tagType);
				 }
			 }
		 }
		 
	}

	/**
	 * Set the  model of this view.
	 * @param bridge the bridge model to be associated with the bridge view.
	 * @see ConfigView#setModelObject
	 */
	public void setModelObject(ConfigScreenModel bridge) {
	    // The superclass stores the model first; the table is then given the bridge's entity table
	    // data, or null when the model is cleared.
	    super.setModelObject(bridge);
	    table.setEntityTableData(bridge == null ? null : ((BridgeModel)bridge).getEntityTableData());
	}
	
	/**
	 * Returns the selected entry in the table.
	 */
	public ForwardDB.ForwardEntry getSelectedEntry(){
	  // The table allows single selection only, so at most one row is read here.
	  int row = table.getSelectedRow();
	  if (row == -1) return null;

	  // The selected row index is used directly as the position in the model's entity table data.
	  return (ForwardDB.ForwardEntry)((BridgeModel)model).getEntityTableData().getEntityAt(row);
	}


	/**
	 * Applies the element's feature support to the screen: each feature's level is stored on its
	 * components with setSupport, and a row, panel or button is made visible only when that level
	 * equals 3.
	 */
	public void setVersionSupport(MLSupport sup) {
        wredLabel.setSupport(sup.getWredSupport());
        wredValue.setSupport(sup.getWredSupport());
        wredLabel.setVisible(sup.getWredSupport() == 3);
        wredValue.setVisible(sup.getWredSupport() == 3);
        
        // With MEF schedule support equal to 3 the plain schedule row takes the 640-model support
        // level and shows only when both levels equal 3; otherwise it follows the
        // schedule-in-bridge support alone.
        if(sup.getMEFScheduleInBridgeSupport() == 3){
			scheduleLabel.setSupport(sup.getModel640Support());
			scheduleValue.setSupport(sup.getModel640Support());
			scheduleLabel.setVisible(sup.getMEFScheduleInBridgeSupport() == 3 && sup.getModel640Support() == 3);
			scheduleValue.setVisible(sup.getMEFScheduleInBridgeSupport() == 3 && sup.getModel640Support() == 3);

        }else{
			scheduleLabel.setSupport(sup.getScheduleInBridgeSupport());
			scheduleValue.setSupport(sup.getScheduleInBridgeSupport());
			scheduleLabel.setVisible(sup.getScheduleInBridgeSupport() == 3);
			scheduleValue.setVisible(sup.getScheduleInBridgeSupport() == 3);
        }

	// One support level drives the WFQ state, WFQ value, weight and flex schedule rows together.
	int isSupportMEFSchedule = sup.getMEFScheduleInBridgeSupport();
	
	wfqStateLabel.setSupport(isSupportMEFSchedule);
	wfqStateLabel.setVisible(isSupportMEFSchedule == 3);		
	
	wfqStateValue.setSupport(isSupportMEFSchedule);
	wfqStateValue.setVisible(isSupportMEFSchedule == 3);		
	
	wfqLabel.setSupport(isSupportMEFSchedule);
	wfqValue.setSupport(isSupportMEFSchedule);
	wfqLabel.setVisible(isSupportMEFSchedule == 3);
	wfqValue.setVisible(isSupportMEFSchedule == 3);
	
	wfqWeightValue.setSupport(isSupportMEFSchedule);
	wfqWeightValue.setVisible(isSupportMEFSchedule == 3);
	
	flexScheduleLabel.setSupport(isSupportMEFSchedule);
	flexScheduleValue.setSupport(isSupportMEFSchedule);
	flexScheduleLabel.setVisible(isSupportMEFSchedule == 3);
	flexScheduleValue.setVisible(isSupportMEFSchedule == 3);
	
	labelMgmtVlanId.setSupport(sup.getMgmtVidInBridgeSupport());
	valueMgmtVlanId.setSupport(sup.getMgmtVidInBridgeSupport());
	labelMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport() == 3);
	valueMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport() == 3);
	
	this.panelDuplicateMac.setSupport(sup.getDuplicateMacSupport());
	this.panelFrameTrigger.setSupport(sup.getBridgeTracerSupport());
	
	this.panelDuplicateMac.setVisible(sup.getDuplicateMacSupport() == 3);
	this.panelFrameTrigger.setVisible(sup.getBridgeTracerSupport() == 3);
	
	labelOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport() == 3);
	valueOtherEncapsulation.setVisible(sup.getBridgeOtherEncapsulationSupport() == 3);
	labelOtherEncapsulation.setSupport(sup.getBridgeOtherEncapsulationSupport());
	valueOtherEncapsulation.setSupport(sup.getBridgeOtherEncapsulationSupport());
	
	labelFrwDbLearning.setSupport(sup.getBridgeFrwdLearningSupport());
	valueFrwDbLearning.setSupport(sup.getBridgeFrwdLearningSupport());
	
	// Learning rows show only when learning support equals 3 and MAC limit support equals 1; both
	// sides are booleans, so the single & gives the same result as &&.
	labelFrwDbLearning.setVisible(sup.getBridgeFrwdLearningSupport() == 3 & sup.getFrwDbMacLimitSupport()== 1);
	valueFrwDbLearning.setVisible(sup.getBridgeFrwdLearningSupport() == 3 & sup.getFrwDbMacLimitSupport()==  1);
	
	labelLimitSize.setSupport(sup.getFrwDbMacLimitSupport());
	valueLimitSize.setSupport(sup.getFrwDbMacLimitSupport());
	
	labelLimitSize.setVisible(sup.getFrwDbMacLimitSupport() == 3);
	valueLimitSize.setVisible(sup.getFrwDbMacLimitSupport() == 3);
	
	
	labelMacFilter.setSupport(sup.getMacFilterSupport());
	valueMacFilter.setSupport(sup.getMacFilterSupport());
	labelMacFilter.setVisible(sup.getMacFilterSupport() == 3);
	valueMacFilter.setVisible( sup.getMacFilterSupport()== 3);
	
	// The button row is removed and re-added in both branches with vertical weight 0.0, replacing
	// the 1.0 it got in jbInit; only the table's visibility differs between them.
	if(sup.getStaticFwdDbSupport() == 1){
		// Without static forwarding database support the table is hidden.
	    scroll.setVisible(false);
	    this.panelData.remove(this.panelFrwdMac);
	    this.panelData.add(this.panelFrwdMac,new GridBagConstraints(0, 2, 5, 1, 1.0, 0.0
	            , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}else{
		scroll.setVisible(true);
		this.panelData.remove(this.panelFrwdMac);
		this.panelData.add(this.panelFrwdMac,new GridBagConstraints(0, 2, 5, 1, 1.0, 0.0
	            , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	// Add, clear, delete and edit are hidden only when static forwarding support equals 1; any
	// other level keeps them visible.
	int isSupportStaticFrwdDb = sup.getStaticFwdDbSupport();
	this.buttonAdd.setSupport(isSupportStaticFrwdDb);
	this.buttonClear.setSupport(isSupportStaticFrwdDb);
	this.buttonDelete.setSupport(isSupportStaticFrwdDb);
	this.buttonEdit.setSupport(isSupportStaticFrwdDb);

	this.buttonAdd.setVisible( isSupportStaticFrwdDb!=1);
	this.buttonClear.setVisible( isSupportStaticFrwdDb!=1);
	this.buttonDelete.setVisible(isSupportStaticFrwdDb!=1);
	this.buttonEdit.setVisible( isSupportStaticFrwdDb!=1);
	
	// The data panel title says whether the static table is shown, matching the branch above.
	if(sup.getStaticFwdDbSupport() == 1){
		this.panelData.setTitle(GlobalResources.getLocalString("BridgeView.DataPanelTitleNoStatic"));
	}else{
		this.panelData.setTitle(GlobalResources.getLocalString("BridgeView.DataPanelTitle"));
	}
	
	// Only visibility is set for the BPDU address row; no support level is stored on it.
	labelStpBpduaddr.setVisible(sup.getProviderBridgeSupport() == 3);
	valueStpBpduaddr.setVisible(sup.getProviderBridgeSupport() == 3);
	
	int isSupportLLDP = sup.getLLDPSupport();
	this.labelLLDP.setSupport(isSupportLLDP);
	this.valueLLDP.setSupport(isSupportLLDP);
	this.buttonLLDP.setSupport(isSupportLLDP);
	this.labelLLDP.setVisible(isSupportLLDP == 3);
	this.valueLLDP.setVisible(isSupportLLDP == 3);
	this.buttonLLDP.setVisible(isSupportLLDP == 3);
		
	labelLimitHdlr.setSupport(sup.getBridgeLimitHdlrSupport());
	valueLimitHdlr.setSupport(sup.getBridgeLimitHdlrSupport());
	labelLimitHdlr.setVisible(sup.getBridgeLimitHdlrSupport() == 3);
	valueLimitHdlr.setVisible(sup.getBridgeLimitHdlrSupport() == 3);
		
	labelProtected.setVisible(sup.getProtectedBridgeSupport() == 3);
	valueProtected.setVisible(sup.getProtectedBridgeSupport() == 3);
	labelProtected.setSupport(sup.getProtectedBridgeSupport());
	valueProtected.setSupport(sup.getProtectedBridgeSupport());
	
	labelLagBalance.setVisible(sup.getLagBalanceSupport() == 3);
	valueLagBalance.setVisible(sup.getLagBalanceSupport() == 3);
	labelLagBalance.setSupport(sup.getLagBalanceSupport());
	valueLagBalance.setSupport(sup.getLagBalanceSupport());
	
	// Only visibility is set for the ingress burst row; refreshFromModel checks the ING_BURST
	// support item separately before writing its value.
	ingBurstLabel.setVisible(sup.getIngBurstSupport() == 3);
	ingBurstValue.setVisible( sup.getIngBurstSupport() == 3);
	
	labelWFQLastChange.setVisible(sup.getBridgeAutoWeightSupport() == 3);
	labelWFQLastChange.setSupport(sup.getBridgeAutoWeightSupport());
	
	valueWFQLastChange.setVisible(sup.getBridgeAutoWeightSupport() == 3);
	valueWFQLastChange.setSupport(sup.getBridgeAutoWeightSupport());
	
	labelHslTagType.setVisible(sup.getHslTagTypeSupport() == 3);
	valueHslTagType.setVisible(sup.getHslTagTypeSupport() == 3);
	labelHslTagType.setSupport(sup.getHslTagTypeSupport());
	valueHslTagType.setSupport(sup.getHslTagTypeSupport());
	
    int reservBridgeSuuport = sup.getReserveBurstBridgeSupport();
	labelReserveBurst.setVisible(reservBridgeSuuport == 3);
	valueReserveBurst.setVisible(reservBridgeSuuport == 3);
 	labelReserveBurst.setSupport(reservBridgeSuuport);
	valueReserveBurst.setSupport(reservBridgeSuuport);
 	
	// The inner tag type row follows the double stacking VLAN support; refreshFromModel also reads
	// this level from the label in DOT1Q mode.
	int innerTagTypeSupport = sup.getDoubleStackingVlanSupport();
	valueInnerTagType.setVisible(innerTagTypeSupport == 3);
	valueInnerTagType.setSupport(innerTagTypeSupport);
	labelInnerTagType.setVisible(innerTagTypeSupport == 3);
	labelInnerTagType.setSupport(innerTagTypeSupport);
	
	// The MTU support level also controls the statistics and QoS reload buttons.
	int mtuSupport = sup.getMtuOnBridgeSupport();
	labelMtu.setVisible(mtuSupport == 3);
	valueMtu.setVisible(mtuSupport == 3);
	labelMtu.setSupport(mtuSupport);
	valueMtu.setSupport(mtuSupport);
	buttonStats.setVisible(mtuSupport == 3);
	buttonStats.setSupport(mtuSupport);
	buttonInitQos.setVisible(mtuSupport == 3);
	buttonInitQos.setSupport(mtuSupport);
	
	// Single and multiple tag types are exclusive: with support 3 the four numbered rows show and
	// the single row gets support 1; otherwise the single row shows only when the level equals 1
	// and gets support 3, and refreshFromModel later sets the single row's visibility again by
	// VLAN mode.
	int tagTypesFewSupport = sup.getTagTypesFewBridgeSupport();
	labelTagType.setVisible(tagTypesFewSupport == 1);
	valueTagType.setVisible(tagTypesFewSupport == 1);
	valueTagType.setSupport(tagTypesFewSupport == 3 ? 1 : 3);
	labelTagType.setSupport(tagTypesFewSupport == 3 ? 1 : 3);
	// Requires jbInit to have filled all four slots through createVlanPanel; an empty slot would
	// throw NullPointerException here.
	for(int i = 0 ; i < 4 ; i++){
		labelTagTypes[i].setVisible(tagTypesFewSupport == 3);
		labelTagTypes[i].setSupport(tagTypesFewSupport);
		valueTagTypes[i].setVisible(tagTypesFewSupport == 3);
		valueTagTypes[i].setSupport(tagTypesFewSupport);
	}
	
	}
    /**
     * Builds the screen as three stacked blocks on the view's own GridBagLayout: the configuration
     * panel on top, the forward database panel in the middle and the STP panel at the bottom. It
     * sets initial texts, uses "---" for values until refreshFromModel runs, and fills the panels
     * through the four create helpers.
     */
    private void jbInit() throws Exception {
		
        GroupPanel panelConfig=		new GroupPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
       	GridBagLayout gridBagLayout1 = new GridBagLayout();
       	JPanel panelBridge = new JPanel();
       	JPanel panelBridge1 = new JPanel();
       	JPanel panelVlan = new JPanel();
       	JPanel panelConfigButtons = new JPanel();
        JPanel panelBridgeConfig = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        FlowLayout flowLayout2 = new FlowLayout();
        EnumerationRadioButton radioButtonHsl1 = new EnumerationRadioButton();
        FieldLabel duplicateMacAddressLabel = new FieldLabel();
        GroupPanel panelStpAll = new GroupPanel();
        JPanel panelStpData = new JPanel();
        SubGroupPanel panelStpInstDetails = new SubGroupPanel();
        SubGroupPanel panelStpDetails = new SubGroupPanel();
        GridLayout gridLayout1 = new GridLayout();
        setLayout(gridBagLayout1);
        panelBridge.setLayout(new GridBagLayout());
        panelVlan.setLayout(new GridBagLayout());
        panelConfig.setLayout(new GridBagLayout());
        panelConfigButtons.setLayout(new FlowLayout());
        // Both STP sub-panels share one GridBagLayout object, and the STP panel shares another
        // with the view itself.
        panelStpDetails.setLayout(gridBagLayout2);
        panelStpInstDetails.setLayout(gridBagLayout2);
        panelStpAll.setLayout(gridBagLayout1);
        panelData.setLayout(new GridBagLayout());
        panelBridgeConfig.setLayout(new GridBagLayout());
        panelStpData.setOpaque(false);
        panelData.setOpaque(false);
        // The two STP sub-panels sit side by side in a grid layout with a 3-pixel gap between
        // them.
        panelStpData.setLayout(gridLayout1);
        gridLayout1.setHgap(3);
        panelStpDetails.setOpaque(false);
        panelStpInstDetails.setOpaque(false);
        panelStpAll.setOpaque(false);
        panelBridgeConfig.setOpaque(false);
        panelBridge.setOpaque(false);
        panelBridge1.setOpaque(false);
        panelVlan.setOpaque(false);
        panelStpDetails.setTitle(GlobalResources.getLocalString("BridgeView.StpConfig.Title"));
        panelStpInstDetails.setTitle(GlobalResources.getLocalString("BridgeView.StpDetails.Title"));
        buttonVlan.setText(GlobalResources.getLocalString("MgmtInterfacesView.Link.VLAN"));
        labelAging.setText(GlobalResources.getLocalString("BridgeView.AgingLabel"));
        valueAging.setText("---");
        labelLagBalance.setText(GlobalResources.getLocalString("BridgeView.LagBalanceLabel"));
        buttonConfig.setText(GlobalResources.getLocalString("BridgeView.Button.Configure"));
        panelConfig.setTitle(GlobalResources.getLocalString("BridgeView.ConfigPanelTitle"));
        panelFrameTrigger.setTitle(GlobalResources.getLocalString("BridgeView.FrameTriggerTitle"));
        panelDuplicateMac.setTitle(GlobalResources.getLocalString("BridgeView.DuplicateMacTitle"));
        flowLayout1.setHgap(5);
        buttonAdd.setText(GlobalResources.getLocalString("BridgeView.Button.Add"));
        buttonEdit.setText(GlobalResources.getLocalString("BridgeView.Button.Edit"));
        buttonDelete.setText(GlobalResources.getLocalString("BridgeView.Button.Delete"));
        buttonClear.setText(GlobalResources.getLocalString("BridgeView.Button.Clear"));
        buttonViewDynamic.setText(GlobalResources.getLocalString("BridgeView.Button.ViewDynamic"));
        buttonClearAlert.setText(GlobalResources.getLocalString("BridgeView.Button.ClearAlert"));
        buttonStats.setText(GlobalResources.getLocalString("BridgeView.Button.Statistics"));
        buttonInitQos.setText(GlobalResources.getLocalString("MEFView.ReloadToDefaultWithBridge"));
        buttonViewDuplicateMACAdress.setText(GlobalResources.getLocalString("BridgeView.Button.DuplivateMACAddress"));
        buttonTrigger.setText(GlobalResources.getLocalString("BridgeView.Button.Tracer"));
        panelStpAll.setTitle(GlobalResources.getLocalString("BridgeView.STPPanelTitle"));
        panelFrwdMac.setLayout(flowLayout2);
        panelFrwdMac.setOpaque(false);
        panelConfigButtons.setOpaque(false);
        panelData.setOpaque(false);
        panelData.setLayout(new GridBagLayout());
        flowLayout2.setVgap(0);
        flowLayout2.setHgap(1);
        scroll.setOpaque(false);
        // Fixed preferred size for the table area, 452 by 198 pixels.
        scroll.setPreferredSize(new Dimension(452, 198));
        // The schedule, flex schedule and WFQ rows start hidden; setVersionSupport decides whether
        // they appear.
        scheduleLabel.setVisible(false);
        scheduleLabel.setText(GlobalResources.getLocalString("BridgeView.SchedulerLabel"));
        scheduleValue.setVisible(false);
        scheduleValue.setText("---");
		ingBurstLabel.setText(GlobalResources.getLocalString("BridgeView.IngBurstLabel"));
        flexScheduleLabel.setVisible(false);
        flexScheduleLabel.setText(GlobalResources.getLocalString("BridgeView.SchedulerLabel"));
        flexScheduleValue.setVisible(false);
        flexScheduleValue.setText("---");
        wfqLabel.setVisible(false);
        wfqLabel.setText(GlobalResources.getLocalString("BridgeView.WFQLabel"));
        wfqValue.setVisible(false);
        wfqWeightValue.setVisible(false);
        wfqStateValue.setVisible(false);
        wfqStateLabel.setVisible(false);
        wfqStateLabel.setText(GlobalResources.getLocalString("BridgeView.Label.WFQState"));
        wfqValue.setText("---");
        wredLabel.setText(GlobalResources.getLocalString("BridgeView.WredLabel"));
		labelTagType.setText(GlobalResources.getLocalString("BridgeView.TagType"));
        labelMgmtVlanId.setText(GlobalResources.getLocalString("BridgeView.ManagmentVlanId"));
        labelOtherEncapsulation.setText(GlobalResources.getLocalString("BridgeView.OtherEncapsulation"));
        labelHslTagType.setText(GlobalResources.getLocalString("BridgeView.Label.HSlTagType"));
        vlanModeValue.setText("---");
        wredValue.setText("---");
        valueMgmtVlanId.setText("---");
        valueOtherEncapsulation.setText("---");
        radioButtonHsl1.setText(GlobalResources.getLocalString("BridgeView.HSLRadio"));
        valueTagType.setDebugGraphicsOptions(0);
        valueTagType.setRequestFocusEnabled(true);
        valueTagType.setText("---");
		valueHslTagType.setDebugGraphicsOptions(0);
        valueHslTagType.setRequestFocusEnabled(true);
        valueHslTagType.setText("---");
        labelFrwDbLearning.setText(GlobalResources.getLocalString("BridgeView.FrwDbLearning"));
        valueFrwDbLearning.setText("---");
        labelLimitSize.setText(GlobalResources.getLocalString("BridgeView.LimitSize"));
        valueLimitSize.setText("---");
        labelLimitHdlr.setText(GlobalResources.getLocalString("BridgeView.LimitHdlr"));
        valueLimitHdlr.setText("");
        labelMacFilter.setText(GlobalResources.getLocalString("BridgeView.MacFilter"));
        valueMacFilter.setText("");
        labelProtected.setText(GlobalResources.getLocalString("BridgeView.ProtectedPorts"));
        buttonStpConfig.setText(GlobalResources.getLocalString("BridgeView.Button.STPConfigure"));
        duplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.DuplicateLabel"));
        vduplicateMacAddressLabel.setText(GlobalResources.getLocalString("BridgeView.Duplicate.OFF"));
		labelLLDP.setText(GlobalResources.getLocalString("BridgeView.LLDPState"));
		labelWFQLastChange.setText(GlobalResources.getLocalString("BridgeView.Label.AutoWeightLastChange"));
		valueLLDP.setText("---");
        buttonLLDP.setText(GlobalResources.getLocalString("BridgeView.Button.LLDPConfigure"));
        labelReserveBurst.setText(GlobalResources.getLocalString("BridgeView.Label.ReserveBurst"));
        labelMtu.setText(GlobalResources.getLocalString("BridgeView.Label.MTU"));
        panelFrwdMac.add(buttonAdd, null);
        panelFrwdMac.add(buttonEdit, null);
        panelFrwdMac.add(buttonDelete, null);
        panelFrwdMac.add(buttonClear, null);
        panelFrwdMac.add(buttonViewDynamic, null);
        // Each helper adds its rows to the panel it is given; createVlanPanel also creates the
        // four tag type rows that later steps index.
        createBridgePanel(panelBridge);
        createVlanPanel(panelVlan);
        createStpDetailsPanel(panelStpDetails);
        createStpInstDetailsPanel(panelStpInstDetails);
        panelBridgeConfig.add(panelBridge, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelBridgeConfig.add(panelVlan, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelConfig.add(panelBridgeConfig, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // The negative top inset pulls the button row 6 pixels up into the configuration panel.
        panelConfig.add(panelConfigButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(-6, 0, 0, 0), 0, 0));
		panelConfigButtons.add(buttonVlan, null);
		panelConfigButtons.add(buttonLLDP,null);
		panelConfigButtons.add(buttonConfig, null);
		panelConfigButtons.add(buttonStats, null);
		panelConfigButtons.add(buttonInitQos, null);

        panelData.add(scroll, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 9, 0, 0), 0, 0));
		// Added with vertical weight 1.0 here; setVersionSupport re-adds it with 0.0.
		panelData.add(panelFrwdMac,new GridBagConstraints(0, 2, 5, 1, 1.0, 1.0
	            , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
	    panelData.add(panelDuplicateMac, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
           ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 9, 0, 0), 0, 0));
       
        // The duplicate MAC row has the caption in column 0, the state in column 1 and the
        // clear-alert button in column 2, with the view button under it.
        panelDuplicateMac.add(vduplicateMacAddressLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelDuplicateMac.add(duplicateMacAddressLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		           ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 19, 0, 0), 0, 0));
		
		panelDuplicateMac.add(buttonClearAlert, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
		           ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		panelDuplicateMac.add(buttonViewDuplicateMACAdress, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
		           ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 3, 0, 5), 0, 0));
		
		panelStpData.add(panelStpDetails, null);
        panelStpData.add(panelStpInstDetails, null);        
        panelStpAll.add(panelStpData, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));
        panelStpAll.add(buttonStpConfig, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        		,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 1, 3), 0, 0));
        
        // The configuration block is shifted 4 pixels up by its negative top inset.
        add(panelConfig, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(-4, 0, 0, 0), 0, 0));
        add(panelData, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Only the STP block fills in both directions, so it takes leftover space.
        add(panelStpAll, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
        		,GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        scroll.setViewportView(table);
		table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		// Single selection means getSelectedEntry sees at most one row.
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    
    /**
     * Lays out the STP settings as label and value pairs; each label spans two grid rows and each
     * value one, and row 2 is never used.
     */
    private void createStpDetailsPanel(SubGroupPanel panelStpDetails) {						
    	FieldLabel labelStpEnable = new FieldLabel();
		FieldLabel labelStpType = new FieldLabel();
		FieldLabel labelStpMaxAge = new FieldLabel();
		FieldLabel labelStpHelloTime = new FieldLabel();
		FieldLabel labelStpFrwdDelay = new FieldLabel();
		FieldLabel labelStpAHoldCount = new FieldLabel();
		FieldLabel labelStpBridgePrio = new FieldLabel();
		
		valueStpEnable.setText("---");
		labelStpEnable.setText(GlobalResources.getLocalString("BridgeView.STPEnable"));
		
		labelStpType.setText(GlobalResources.getLocalString("BridgeView.STPType"));
		valueStpType.setText("---");
		
		labelStpMaxAge.setText(GlobalResources.getLocalString("BridgeView.STPMaxAge"));
		valueStpMaxAge.setText("---");
		
		labelStpHelloTime.setText(GlobalResources.getLocalString("BridgeView.STPHelloTime"));
		valueStpHelloTime.setText("---");
		
		labelStpFrwdDelay.setText(GlobalResources.getLocalString("BridgeView.STPFrwdDelay"));
		valueStpFrwdDelay.setText("---");
		
		labelStpAHoldCount.setText(GlobalResources.getLocalString("BridgeView.STPAHoldCount"));
		valueStpAHoldCount.setText("---");	
		
		labelStpBpduaddr.setText(GlobalResources.getLocalString("BridgeView.STPBpduaddr"));
		valueStpBpduaddr.setText("---");	
		
		labelStpBridgePrio.setText(GlobalResources.getLocalString("BridgeView.STPBridgePrio"));
		valueStpBridgePrio.setText("---");
		
		// The first row's -5 top inset pulls it up towards the sub-panel title.
		panelStpDetails.add(labelStpEnable,
				new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			    		GridBagConstraints.HORIZONTAL, new Insets(-5, 10, 0, 0), 0, 0));
		
		panelStpDetails.add(valueStpEnable,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
			    		GridBagConstraints.NONE, new Insets(-5, 5, 0, 0), 0, 0));
		
		panelStpDetails.add(labelStpType,
				new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
		
		panelStpDetails.add(valueStpType,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		
		panelStpDetails.add(labelStpMaxAge,
				new GridBagConstraints(0, 3, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
		
		panelStpDetails.add(valueStpMaxAge,
				new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		
		panelStpDetails.add(labelStpHelloTime,
				new GridBagConstraints(0, 4, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
		
		
		panelStpDetails.add(valueStpHelloTime,
				new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		
		panelStpDetails.add(labelStpFrwdDelay,
				new GridBagConstraints(0, 5, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
	
		panelStpDetails.add(valueStpFrwdDelay,
				new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		
		panelStpDetails.add(labelStpBridgePrio,
				new GridBagConstraints(0, 6, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
		
		
		panelStpDetails.add(valueStpBridgePrio,
				new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		
		panelStpDetails.add(labelStpAHoldCount,
				new GridBagConstraints(0, 7, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,			
						GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
		
		panelStpDetails.add(valueStpAHoldCount,
				new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		
		// The last label has vertical weight 1.0, which pushes any spare height below the rows.
		panelStpDetails.add(labelStpBpduaddr,
				new GridBagConstraints(0, 8, 1, 2, 0.0, 1.0, GridBagConstraints.NORTHWEST,			
						GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
		
		panelStpDetails.add(valueStpBpduaddr,
				new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    	
	}

	/**
	 * Lays out the actual STP state in rows 0 to 6, with the same two-row labels as the settings
	 * panel.
	 */
	private void createStpInstDetailsPanel(SubGroupPanel panelStpInstDetails) {			
		FieldLabel labelStpActualRootPrio = new FieldLabel();
		FieldLabel labelStpActualRootMAC = new FieldLabel();
		FieldLabel labelStpActualRootPort = new FieldLabel();
		FieldLabel labelStpActualPathCost = new FieldLabel();
		FieldLabel labelStpActualMaxAge = new FieldLabel();
		FieldLabel labelStpActualHelloTime = new FieldLabel();
		FieldLabel labelStpActualFrwdDelay = new FieldLabel();
		
		labelStpActualRootPrio.setText(GlobalResources.getLocalString("BridgeView.STPARootPrio"));
		labelStpActualRootMAC.setText(GlobalResources.getLocalString("BridgeView.STPARootMAC"));
		valueStpActualRootPrio.setText("---");
		valueStpActualRootMAC.setText("---");
		
		labelStpActualRootPort.setText(GlobalResources.getLocalString("BridgeView.STPARootPort"));
		valueStpActualRootPort.setText("---");
		
		labelStpActualPathCost.setText(GlobalResources.getLocalString("BridgeView.STPAPathCost"));
		valueStpActualPathCost.setText("---");
		
		labelStpActualMaxAge.setText(GlobalResources.getLocalString("BridgeView.STPAMaxAge"));
		valueStpActualMaxAge.setText("---");
		
		labelStpActualHelloTime.setText(GlobalResources.getLocalString("BridgeView.STPAHelloTime"));
		valueStpActualHelloTime.setText("---");
		
		labelStpActualFrwdDelay.setText(GlobalResources.getLocalString("BridgeView.STPAFrwdDelay"));
		valueStpActualFrwdDelay.setText("---");
		
		panelStpInstDetails.add(labelStpActualRootPrio,
				new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			    		GridBagConstraints.HORIZONTAL, new Insets(-5, 10, 0, 0), 0, 0));
		
		panelStpInstDetails.add(valueStpActualRootPrio,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
			    		GridBagConstraints.NONE, new Insets(-5, 5, 0, 0), 0, 0));
		
		panelStpInstDetails.add(labelStpActualRootMAC,
				new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
		
		panelStpInstDetails.add(valueStpActualRootMAC,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		
		panelStpInstDetails.add(labelStpActualRootPort,
				new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
		
		panelStpInstDetails.add(valueStpActualRootPort,
				new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		
		panelStpInstDetails.add(labelStpActualPathCost,
				new GridBagConstraints(0, 3, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
		
		panelStpInstDetails.add(valueStpActualPathCost,
				new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		
		panelStpInstDetails.add(labelStpActualMaxAge,
				new GridBagConstraints(0, 4, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
		
		panelStpInstDetails.add(valueStpActualMaxAge,
				new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		
		panelStpInstDetails.add(labelStpActualHelloTime,
				new GridBagConstraints(0, 5, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
	
		panelStpInstDetails.add(valueStpActualHelloTime,
				new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
	
		// Vertical weight 1.0 on the last label keeps the rows packed at the top.
		panelStpInstDetails.add(labelStpActualFrwdDelay,
				new GridBagConstraints(0, 6, 1, 2, 0.0, 1.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
		
		panelStpInstDetails.add(valueStpActualFrwdDelay,
				new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,				
						GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		
	}		

	/**
	 * Fills the right column of the configuration block with a single GridBagConstraints object
	 * that is changed after each add. GridBagLayout keeps its own copy of the constraints given to
	 * add, so each change only affects the components added after it.
	 */
	private void createVlanPanel(JPanel panelVlan) {
    		Insets insetsLabels = new Insets(3, 5, 0, 0);
    		Insets insetsValues = new Insets(3, 2, 0, 0);
    		
    		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsLabels, 0, 0);
    		
    		
        	panelVlan.add(labelLimitSize, grids);
        	grids.gridx++;grids.insets = insetsValues;
            panelVlan.add(valueLimitSize, grids);
            
            grids.gridy++; grids.gridx=0;grids.insets = insetsLabels;
        	panelVlan.add(labelLimitHdlr, grids);
        	grids.gridx++; grids.insets = insetsValues;
            panelVlan.add(valueLimitHdlr, grids);
            
            grids.gridy++; grids.gridx=0;grids.insets = insetsLabels;
        	panelVlan.add(labelOtherEncapsulation, grids);
        	grids.gridx++; grids.insets = insetsValues;
            panelVlan.add(valueOtherEncapsulation, grids);
        	
            grids.gridy++; grids.gridx=0;grids.insets = insetsLabels;
        	panelVlan.add(flexScheduleLabel, grids);
        	grids.gridx++; grids.insets = insetsValues; 
        	// From here on weightx stays 1 except for the weight row, which resets it to 0.
        	grids.weightx=1;
            panelVlan.add(flexScheduleValue, grids);
            
            grids.gridy++; grids.gridx=0;grids.insets = insetsLabels;
            panelVlan.add(wfqStateLabel, grids);
        	grids.gridx++; grids.insets = insetsValues; 
            panelVlan.add(wfqStateValue, grids);
            
            grids.gridy++; grids.gridx=0;grids.insets = insetsLabels;
            panelVlan.add(wfqLabel, grids);
        	grids.gridx++; grids.insets = insetsValues;
            panelVlan.add(wfqValue, grids);
            
            // The weight value gets its own row in the value column, with a -10 left inset that
            // moves it left under the WFQ value.
            grids.gridy++; grids.gridx=1; 
            grids.insets = new Insets(0, -10, 0, 2);grids.weightx=0;
            panelVlan.add(wfqWeightValue, grids);
            
            grids.gridy++; grids.gridx=0;grids.insets = insetsLabels;
            // weightx and weighty of 1 set here stay in effect for every later row, including the
            // tag type rows.
            grids.weightx=1; grids.weighty=1; 
            panelVlan.add(labelProtected, grids);
        	grids.gridx++; grids.insets = insetsValues; 
            panelVlan.add(valueProtected, grids);
            
            grids.gridy++; grids.gridx=0;grids.insets = insetsLabels; 
            panelVlan.add(labelWFQLastChange, grids);
            grids.gridx++; grids.insets = insetsValues;
            panelVlan.add(valueWFQLastChange, grids);
                    
            grids.gridy++; grids.gridx=0;grids.insets = insetsLabels; 
            panelVlan.add(labelMacFilter, grids);
        	grids.gridx++; grids.insets = insetsValues;
            panelVlan.add(valueMacFilter, grids);
            
           
            // Creates the four tag type rows, numbered 1 to 4 through the localized format, and
            // places them under the MAC filter row.
            for(int i = 0 ; i < 4 ; i++){
            	labelTagTypes[i] = new FieldLabel();
            	labelTagTypes[i].setText(MessageFormat.format(GlobalResources.getLocalString("BridgeView.Label.TagTypesFew"), (i + 1)));
            	valueTagTypes[i] = new ValueLabel();

            	grids.gridy++; grids.gridx=0;grids.insets = insetsLabels; 
            	panelVlan.add(labelTagTypes[i], grids);
            	grids.gridx++; grids.insets = insetsValues; 
            	panelVlan.add(valueTagTypes[i], grids);
            }
	}

	/**
	 * Fills the left column of the configuration block in a fixed order from VLAN mode down to
	 * inner tag type, reusing one GridBagConstraints with weightx 1.0 for every cell.
	 */
	private void createBridgePanel(JPanel panelBridge) {
		FieldLabel vlanModeLabel = new FieldLabel();
    	vlanModeLabel.setText(GlobalResources.getLocalString("BridgeView.VlanModeLabel"));
    	
    	Insets insestLabels = new Insets(3, 10, 0, 0);
    	Insets insestValues = new Insets(3, 2, 0, 0);
    	GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insestLabels, 0, 0);
    	
        panelBridge.add(vlanModeLabel, grids);
        grids.gridx++; grids.insets = insestValues;
        panelBridge.add(vlanModeValue, grids);
        
        grids.gridy++; grids.gridx = 0; grids.insets=insestLabels;
        panelBridge.add(labelAging, grids);
        grids.gridx++;grids.insets=insestValues;
        panelBridge.add(valueAging, grids);
        
        grids.gridy++; grids.gridx = 0; grids.insets=insestLabels;
        panelBridge.add(scheduleLabel, grids);
        grids.gridx++; grids.insets=insestValues;
        panelBridge.add(scheduleValue, grids);
        
        grids.gridy++;grids.gridx=0;grids.insets=insestLabels;
        panelBridge.add(wredLabel, grids);
        grids.gridx++;grids.insets=insestValues;
        panelBridge.add(wredValue, grids);
        
        grids.gridy++; grids.gridx = 0; grids.insets=insestLabels;
        panelBridge.add(labelFrwDbLearning, grids);
        grids.gridx++; grids.insets=insestValues;
        panelBridge.add(valueFrwDbLearning, grids);
 
        grids.gridy++; grids.gridx = 0; grids.insets=insestLabels;
        panelBridge.add(labelLLDP, grids);
        grids.gridx++; grids.insets=insestValues;
        panelBridge.add(valueLLDP, grids);
                
        grids.gridy++; grids.gridx = 0; grids.insets=insestLabels;        
        panelBridge.add(labelLagBalance, grids);
        grids.gridx++; grids.insets=insestValues;
        panelBridge.add(valueLagBalance, grids);
    
        grids.gridy++; grids.gridx = 0; grids.insets=insestLabels;
        panelBridge.add(ingBurstLabel, grids);
        grids.gridx++; grids.insets=insestValues;
        panelBridge.add(ingBurstValue, grids);
        
        grids.gridy++; grids.gridx = 0; grids.insets=insestLabels;
        panelBridge.add(labelMtu, grids);
        grids.gridx++; grids.insets=insestValues;
        panelBridge.add(valueMtu, grids);
        
        grids.gridy++; grids.gridx = 0; grids.insets=insestLabels;
        panelBridge.add(labelReserveBurst, grids);
        grids.gridx++; grids.insets=insestValues;
        panelBridge.add(valueReserveBurst, grids);
        
        grids.gridy++; grids.gridx = 0; grids.insets=insestLabels;
        panelBridge.add(labelTagType, grids);
        grids.gridx++; grids.insets=insestValues;
        panelBridge.add(valueTagType, grids);
        
        grids.gridy++; grids.gridx = 0; grids.insets=insestLabels;
        panelBridge.add(labelHslTagType, grids);
        grids.gridx++; grids.insets=insestValues;
        panelBridge.add(valueHslTagType, grids);
        
        grids.gridy++; grids.gridx = 0; grids.insets=insestLabels;
        panelBridge.add(labelInnerTagType, grids);
        grids.gridx++; grids.insets=insestValues;
        panelBridge.add(valueInnerTagType, grids);
	}

    /**
     * Connects each button to its dialog and, where given, the TL1 commands it needs; the add
     * button's dialog is set in refreshFromModel instead, because it depends on the entry count.
     */
    public void initButtonsActions() {
        buttonViewDynamic.setDialogToInvoke(BridgeDynamicDialogContent.class);        
        buttonEdit.setDialogToInvoke(EditFWRDBDialogContent.class);
        buttonEdit.setTl1Commands(EditFWRDBDialogContent.getTl1Command());
        buttonDelete.setDialogToInvoke(DeleteFWRDBDialogContent.class);
        // Delete and clear share the delete dialog's TL1 command and are told apart by the
        // argument, "single" or "all".
        buttonDelete.setArgs("single");
        buttonClear.setTl1Commands(DeleteFWRDBDialogContent.getTl1Command());
        buttonClear.setArgs("all");
        buttonClearAlert.setDialogToInvoke(ClearDuplicateAlertDialogContent.class);
        buttonClearAlert.setTl1Commands(ClearDuplicateAlertDialogContent.getTl1Command());
        buttonConfig.setDialogToInvoke(BridgeConfigSingleDialogContent.class);
        buttonConfig.setTl1Commands(BridgeConfigSingleDialogContent.getTl1Command());
        buttonStpConfig.setDialogToInvoke(StpConfigDialogContent.class);        
        buttonStpConfig.setTl1Commands(StpConfigDialogContent.getTl1Command());
        buttonLLDP.setDialogToInvoke(LLDPConfigDialogContent.class);
        buttonLLDP.setTl1Commands(LLDPConfigDialogContent.getTl1Command());
        buttonViewDuplicateMACAdress.setDialogToInvoke(BridgeMACDuplicateDialogContent.class);
        buttonTrigger.setDialogToInvoke(BridgeTracerDialogContent.class);
        buttonTrigger.setTl1Commands(BridgeTracerDialogContent.getTl1Command());
        buttonStats.setDialogToInvoke(BridgeStatisticsDialogContent.class);
        buttonStats.setTl1Commands(BridgeStatisticsDialogContent.getTl1Command());
        // The reload listener is only attached when the permission check for the INIT QOS command
        // passes; otherwise the button has no action.
        if(buttonInitQos.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.QOS))){
        	buttonInitQos.addActionListener(new ActionListener() {					
    			public void actionPerformed(ActionEvent e) {
    				buttonReloadDefault_actionPerformed(e);
    			}
    		});
        }
    }
    
	/**
	 * Asks for confirmation with a stand-alone warning; only on confirmation does it reset the
	 * bridge statistics through the model inside a ProcessWindow tied to the model's network
	 * element.
	 */
	public  void buttonResetStatistics_actionPerformed(ActionEvent e) {
    	String warning=GlobalResources.getLocalString("BridgeView.ClearStats.WarnMSG");
    	if (MessageDialog.showStandAloneWarningDialog(warning,GlobalResources.getLocalString("ServiceView.StatisticsResetAll"))){
    	    ProcessWindow processWindow = new ProcessWindow(model.networkElement);
    		processWindow.start(new Runnable() {
    	    	public void run() {
    	    	    ((BridgeModel)model).resetStatisitcs();
    	    	}
    	    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    	}
    }
    
	/**
	 * Asks for confirmation over the top frame, then runs the model's QoS reset inside a
	 * ProcessWindow tied to the model's network element; cancelling does nothing.
	 */
	public void buttonReloadDefault_actionPerformed(ActionEvent e) {
		String warning = GlobalResources.getLocalString("MEFView.WarnMsg.SetToDefaultWithBridge");
		if(MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), warning)){
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable() {
				public void run() {
					((BridgeModel)model).initQos(); 
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}

	}
    
	
}
