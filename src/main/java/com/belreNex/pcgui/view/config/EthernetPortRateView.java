/*
 * Shows a read-only summary of an Ethernet port's rate settings as label/value pairs in one grid
 * panel: configured and actual Ethernet mode, ingress limit type and size, egress limit with an
 * actual-limit note, L2 in/out instance, priority and scheduler. The constructor builds the layout
 * once through jbInit, initPanelConfiguration and initPanelConfigurationLeft. Later,
 * refreshFromModel fills the value labels from the EthernetPortModel and then calls
 * setNotApllicableValues, which overwrites fields the port or network element does not support
 * with EthernetPortView.NOT_APPLICABLE. setVersionSupport separately sets the support level and
 * visibility of the scheduler, bridge learning and L2 in/out instance rows, and a later refresh
 * can hide rows it showed.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.EthernetPortModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.logic.EthPriorityLogic;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class EthernetPortRateView extends ConfigView {

	/**
	 * setVersionSupport always hides this pair, whatever refreshFromModel writes into it.
	 */
	private final FieldLabel labelBridgeLearning   = new FieldLabel();
    private final ValueLabel valueBridgeLearning   = new ValueLabel();

	/**
	 * Holds every label/value pair in a GridBagLayout and is the only component added to this
	 * view.
	 */
	private final JPanel panelConfigurationLeft = new JPanel();
	private final FieldLabel labelMode         = new FieldLabel();
	private final ValueLabel valueMode         = new ValueLabel();
	private final FieldLabel labelActualMode   = new FieldLabel();
	private final ValueLabel valueActualMode   = new ValueLabel();
	
	private final FieldLabel labelSchedule      = new FieldLabel();
	private final ValueLabel valueSchedule      = new ValueLabel();
	
	private final FieldLabel labelEgressLimitSize        = new FieldLabel();
	private final ValueLabel valueEgressLimitSize        = new ValueLabel();
	private final FieldLabel labelIngressLimitSize        = new FieldLabel();
	private final ValueLabel valueIngressLimitSize        = new ValueLabel();
	
	private final FieldLabel labelIngressLimitType        = new FieldLabel();
	private final ValueLabel valueIngressLimitType        = new ValueLabel();
	
	
	/**
	 * Placed beside the egress limit value and spanning two grid columns; refreshFromModel puts
	 * either empty text or the half-duplex note here.
	 */
	private final FieldLabel labelActualEgressLimitSize  = new FieldLabel();
	private final ValueLabel valueActualEgressLimitSize  = new ValueLabel();
	private final FieldLabel labelL2InOutInst = new FieldLabel();
	private final ValueLabel valueL2InOutInst = new ValueLabel();
	
	private final FieldLabel labelPriority		= new FieldLabel();
	private final ValueLabel valuePriority		= new ValueLabel();

	
	/**
	 * Create a EthernetPortRateView.
	 */
	public EthernetPortRateView() {
		// If jbInit throws, the exception is only printed and the view stays partly built.
		super(ConfigViewTypeSpecifier.ETHERNETPORT);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		EthernetPortModel myModel = (EthernetPortModel) getModel();
		// With no model the labels keep whatever text they showed before.
		if (myModel == null ) {
			return;
		}
		// A disabled port greys every field label and empties every value label, and
		// setNotApllicableValues is skipped, so row visibility stays as last set.
		if (! myModel.isEnabled()) {
			
			setAllFieldLabelsEnabled(false, this);
			setAllValueLabelsText("", this);
		}else{
			setAllFieldLabelsEnabled(true, this);
			EthMode mode = myModel.getMode();
			// A null mode shows NOT_APPLICABLE; otherwise the localized text for the enum value is
			// shown.
			valueMode.setText((mode == null) ? EthernetPortView.NOT_APPLICABLE : GlobalResources.getLocalString(mode));
			mode = myModel.getAutoMode();
			valueActualMode.setText((mode == null) ? EthernetPortView.NOT_APPLICABLE : GlobalResources.getLocalString(mode));

		    if (myModel.getLearning() != null) {
				valueBridgeLearning.setText(
						myModel.getLearning() == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On") : GlobalResources
								.getLocalString("SystemConfigDialogContent.Off"));
			} else {
				valueBridgeLearning.setText(GlobalResources.getLocalString("SystemConfigDialogContent.On"));//if there is no data on target default=on
			}
			
			// The priority text comes from EthPriorityLogic for this port, given whether the
			// product supports L2PRIO; null or empty text is shown as NOT_APPLICABLE.
			String priority = EthPriorityLogic.getPriority(myModel.getEthernetPort(), myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.L2PRIO));
			if (priority == null || "".equals(priority))
				valuePriority.setText(EthernetPortView.NOT_APPLICABLE);
			else
				valuePriority.setText(priority);


			SchedulerType schedulerType = myModel.getSchedule();
			valueSchedule.setText((schedulerType == null) ? EthernetPortView.NOT_APPLICABLE : GlobalResources.getLocalString(schedulerType));
			
	
			// A limit of 0 means unlimited. Any other value is put into the FormatKbps pattern by
			// MessageFormat, which groups digits by locale, so 2048 shows as 2,048 in an English
			// locale.
			if (myModel.getOutLimitSize() != null) {
				if (myModel.getOutLimitSize().intValue() == 0) {
					valueEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
						if (myModel.getStatus() != null && EthernetPortStatus.UP.equals(myModel.getStatus()))
							valueActualEgressLimitSize.setText("");
						else
							valueActualEgressLimitSize.setText("");
				} else {
					valueEgressLimitSize.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"),
							myModel.getOutLimitSize()));
					// A null status fails this equals check, so the actual-limit note stays empty.
					// The half-duplex note appears only when the port is UP, the configured or
					// auto mode is half duplex, and the port is not HSL.
					if (!EthernetPortStatus.UP.equals(myModel.getStatus())) {
						valueActualEgressLimitSize.setText("");
				    } else if ((((myModel.getMode() != null) && myModel.getMode().isHalfDuplex()) || ((myModel.getAutoMode() != null) && myModel
							.getAutoMode().isHalfDuplex())) && !myModel.getAid().getPrefix().equals(AIDPrefix.HSL)) {
						valueActualEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.HalfDuplexUnlimited"));
					
					} else {
						valueActualEgressLimitSize.setText("");
					}
				}
			} else {
				valueEgressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
			
			}
			
			// Ingress follows the same rule as egress (0 is unlimited, otherwise kbps), but it has
			// no actual-limit note.
			if (myModel.getInLimitSize() != null) {
				if (myModel.getInLimitSize().intValue() == 0) {
					valueIngressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
				} else {
					valueIngressLimitSize.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"),
						myModel.getInLimitSize()));
				}
			} else {
				valueIngressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
			}
			
			
			if (myModel.getInLimitType() != null) {
				valueIngressLimitType.setText(myModel.getInLimitType());
			} else {
				valueIngressLimitType.setText(EthernetPortView.NOT_APPLICABLE);
			}
			
			
			// When the element lacks L2_IN_OUT_INST, the value keeps its earlier text; for HSL
			// ports setNotApllicableValues then sets it to NOT_APPLICABLE.
			if (myModel.getMetaLightNE().isSupported(SupportItem.L2_IN_OUT_INST)) {
				valueL2InOutInst.setText(myModel.getL2InOutInst());
			}

			// Runs last so its NOT_APPLICABLE values and visibility changes override what was set
			// above.
			setNotApllicableValues();
		}
	}

	/**
	 * Expects a non-null model, which refreshFromModel guarantees before calling. On SDU4xx cards
	 * a colan port keeps its egress values even without egress-limit support: with no
	 * OUT_SIZE_LIMIT, a colan port keeps its values and a non-colan port gets NOT_APPLICABLE.
	 */
	private void setNotApllicableValues(){
		EthernetPortModel myModel = (EthernetPortModel)getModel();
		boolean isHSLView = myModel.getAid().getPrefix().equals(AIDPrefix.HSL);
		boolean isSDU4xxCard = myModel.getMetaLightNE().getIProductSupport().isSDU4xx();
				boolean isColan = myModel.isColan();
		if (!isInSizeLimitSupported()) {
			valueIngressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
		}
		if (isSDU4xxCard) {
			if (!isOutSizeLimitSupported() && !isColan) {
				valueEgressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
				valueActualEgressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
			}
		}else {
			if (!isOutSizeLimitSupported()) {
				valueEgressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
				valueActualEgressLimitSize.setText(EthernetPortView.NOT_APPLICABLE);
			}
		}
		/**	hide the Ethernet mode fields for HSL ports */
		if(isHSLView){
			labelMode.setVisible(false);
			valueMode.setVisible(false);
			labelActualMode.setVisible(false);
			valueActualMode.setVisible(false);
			
			if (!myModel.getMetaLightNE().isSupported(SupportItem.L2_IN_OUT_INST)) {
				valueL2InOutInst.setText(EthernetPortView.NOT_APPLICABLE);
			}
		}else{
			labelMode.setVisible(true);
			valueMode.setVisible(true);
			labelActualMode.setVisible(true);
			valueActualMode.setVisible(true);
			// The L2 in/out instance row is hidden on every non-HSL port, even when
			// setVersionSupport made it visible.
			labelL2InOutInst.setVisible(false);
			valueL2InOutInst.setVisible(false);
		}
		
		// SDU4xx cards show NOT_APPLICABLE for both priority and scheduler. Other cards show
		// NOT_APPLICABLE for the scheduler only when the element supports either
		// schedule-in-bridge item.
		if (isSDU4xxCard) {
			valuePriority.setText(EthernetPortView.NOT_APPLICABLE);
			valueSchedule.setText(EthernetPortView.NOT_APPLICABLE);
		}else{
			if(myModel.getMetaLightNE().isSupported(SupportItem.SCHEDULE_IN_BRIDGE) ||
					myModel.getMetaLightNE().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)){
				valueSchedule.setText(EthernetPortView.NOT_APPLICABLE);
			}
			
		}
	}

	/**
	 * Only casts the model and hands it to the superclass.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		EthernetPortModel myModel =	(EthernetPortModel)model;
		
		super.setModelObject(model);
	}

	/**
	 * Reads the inherited model field and returns false when there is no model or network element.
	 * For example, an ML50 card with OUT_SIZE_LIMIT support gives false for a non-HSL port, while
	 * a non-ML50 card gives true for any port.
	 */
	private boolean isOutSizeLimitSupported(){
		EthernetPortModel model = (EthernetPortModel)this.model;
		if(model != null && model.getMetaLightNE()!= null){
			boolean isSupported = model.getMetaLightNE().isSupported(SupportItem.OUT_SIZE_LIMIT);
			boolean isHsl = model.isHslAid();
			boolean isMl50 = model.getMetaLightNE().isSupported(SupportItem.ML50_CARD);
			// on ML50 cards the egress limit applies to HSL ports only
			return  isSupported && 
					(isMl50 ? isHsl : true ); 
		}
		return false;
		
	}
	
		/**
		 * Depends only on the element's IN_SIZE_LIMIT support; the port type plays no part.
		 */
		private boolean isInSizeLimitSupported(){
			EthernetPortModel model = (EthernetPortModel)this.model;
			if(model != null && model.getMetaLightNE()!= null){
				return  model.getMetaLightNE().isSupported(SupportItem.IN_SIZE_LIMIT); 
			}
			return false;
		}
		
		/**
		 * The scheduler row is checked in a fixed order: a schedule-in-bridge value of 3 hides the
		 * row even when the MEF value is 1. Only a MEF value of exactly 1 shows it, with support
		 * level 3.
		 */
		@Override
		public void setVersionSupport(MLSupport ver) {
			if (ver.getScheduleInBridgeSupport() == 3) {
				labelSchedule.setSupport(1);
				valueSchedule.setSupport(1);
				labelSchedule.setVisible(false);
				valueSchedule.setVisible(false);
				
			} else if(ver.getMEFScheduleInBridgeSupport() == 1){
				labelSchedule.setSupport(3);
				valueSchedule.setSupport(3);
				labelSchedule.setVisible(true);
				valueSchedule.setVisible(true);
			}else{
				labelSchedule.setSupport(1);
				valueSchedule.setSupport(1);
				labelSchedule.setVisible(false);
				valueSchedule.setVisible(false);
			}
			
 			// Bridge learning gets support level 1 and is hidden whatever ver reports.
 			labelBridgeLearning.setSupport(1);
			valueBridgeLearning.setSupport(1);
			labelBridgeLearning.setVisible(false);
			valueBridgeLearning.setVisible(false);
			
			// The L2 in/out instance row is visible only when the reported support is exactly 3,
			// and that same value becomes its support level.
			labelL2InOutInst.setVisible(ver.getL2InOutInstSupport() == 3);
			valueL2InOutInst.setVisible(ver.getL2InOutInstSupport() == 3);
			labelL2InOutInst.setSupport(ver.getL2InOutInstSupport());
			valueL2InOutInst.setSupport(ver.getL2InOutInstSupport());

		}

		/**
		 * Component initialization
		 */
		private void jbInit() throws Exception {

			GridBagLayout gridBagLayoutMain = new GridBagLayout();
			this.setLayout(gridBagLayoutMain);
			int panelsRow = 0;
	      

	        // Only mode, actual mode, scheduler and bridge learning get the "---" placeholder; the
	        // other value labels stay empty until the first refresh.
	        valueBridgeLearning.setText("---");
	        labelBridgeLearning.setText(GlobalResources.getLocalString("EthernetPortView.Learn"));
			labelMode.setText(GlobalResources.getLocalString("EthernetPortRateView.Label.EthMode"));
			valueMode.setText("---");
			labelActualMode.setText(GlobalResources.getLocalString("EthernetPortRateView.Label.ActEthMode"));
			valueActualMode.setText("---");
			labelEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.OutLimitSize"));
		
			labelActualEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.ActualOutLimitSize"));
			labelIngressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.InLimitSize"));
			labelIngressLimitType.setText(GlobalResources.getLocalString("EthernetPortView.InLimitType"));
			labelSchedule.setText(GlobalResources.getLocalString("BridgeView.SchedulerLabel"));
			valueSchedule.setText("---");
			labelL2InOutInst.setText(GlobalResources.getLocalString("EthernetPortView.L2InOutInst"));
			labelPriority.setText(GlobalResources.getLocalString("EthernetPortView.Priority"));
			initPanelConfiguration(panelsRow);
		}
	
		private void initPanelConfiguration (int panelsRow) {
			GroupPanel panelConfiguration = new GroupPanel();
			JPanel panelConfigurationValues = new JPanel();
			GridBagLayout layoutConfigLeft = new GridBagLayout();
			GridBagLayout layoutConfigRight = new GridBagLayout();
			GridBagLayout layoutConfigTop = new GridBagLayout();
			
			
			panelConfiguration.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleConf"));
			
			panelConfigurationLeft.setLayout(layoutConfigLeft);
			
			panelConfigurationValues.setLayout(new GridLayout());
			
			panelConfigurationValues.setOpaque(false);
			panelConfigurationLeft.setOpaque(false);
			// Anchored top-left with no fill, so the panel keeps its preferred size and extra
			// space stays empty.
			this.add(panelConfigurationLeft, new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
			initPanelConfigurationLeft();
		
		}
		
		private void initPanelConfigurationLeft() {

			Insets insets = new Insets(3, 5, 0, 0);
			// One constraints object is reused for all rows: the label goes in column 0, the value
			// in column 1, and gridy is incremented per row. The result is eight rows: mode,
			// actual mode, ingress type, ingress size, L2 in/out instance, egress, priority and
			// scheduler.
			GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0);
			panelConfigurationLeft.add(labelMode, gridBag);
			
			gridBag.gridx = 1;
			panelConfigurationLeft.add(valueMode, gridBag);
			
			
			gridBag.gridy++;
			gridBag.gridx = 0;
			panelConfigurationLeft.add(labelActualMode, gridBag);
			
			gridBag.gridx = 1;
			panelConfigurationLeft.add(valueActualMode, gridBag);
			gridBag.gridy++;
          
			
			gridBag.gridx = 0;
			panelConfigurationLeft.add(labelIngressLimitType, gridBag);
			
			gridBag.gridx = 1;
			panelConfigurationLeft.add(valueIngressLimitType, gridBag);
			
			gridBag.gridy++;
			gridBag.gridx = 0;
			panelConfigurationLeft.add(labelIngressLimitSize, gridBag);
			
			gridBag.gridx = 1;
			panelConfigurationLeft.add(valueIngressLimitSize, gridBag);
			
			gridBag.gridy++;
			gridBag.gridx = 0;
			// These weights persist, so the L2, egress and priority rows get weight 0 until the
			// scheduler row sets them back to 1.
			gridBag.weightx=0;
			gridBag.weighty=0;
			panelConfigurationLeft.add(labelL2InOutInst, gridBag);
			gridBag.gridx = 1;
			panelConfigurationLeft.add(valueL2InOutInst, gridBag);

			gridBag.gridy++;
			gridBag.gridx = 0;
			panelConfigurationLeft.add(labelEgressLimitSize, gridBag);
			gridBag.gridx = 1;
			panelConfigurationLeft.add(valueEgressLimitSize, gridBag);
			gridBag.gridx = 2;
			// gridwidth and fill are not reset afterwards, so they also apply to the priority and
			// scheduler rows added below.
			gridBag.gridwidth = 2;
			gridBag.fill = GridBagConstraints.BOTH;
			panelConfigurationLeft.add(valueActualEgressLimitSize, gridBag);

			gridBag.gridy++;
			gridBag.gridx = 0;
			panelConfigurationLeft.add(labelPriority, gridBag);
			gridBag.gridx = 1;
			panelConfigurationLeft.add(valuePriority, gridBag);

			gridBag.gridy++;
			gridBag.gridx = 0;
			gridBag.weightx = 1;
			gridBag.weighty = 1;
			panelConfigurationLeft.add(labelSchedule, gridBag);
			gridBag.gridx = 1;
			panelConfigurationLeft.add(valueSchedule, gridBag);
			
		}

		@Override
		public void destroy()
		{
			// Adds no cleanup of its own beyond the superclass.
			super.destroy();
		}
}
