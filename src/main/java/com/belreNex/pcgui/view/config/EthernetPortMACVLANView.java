/*
 * Displays the bridge settings of one Ethernet port model as read-only label and value pairs:
 * bridge mode, PVID, PVID COS, protected port and MAC limiting. The constructor builds the grid
 * once through jbInit and initPanelConfiguration, with "---" placeholders. setVersionSupport
 * decides from support levels which rows are shown. refreshFromModel then fills the values from
 * the EthernetPortModel and falls back to EthernetPortView.NOT_APPLICABLE where a value is null or
 * a feature is unsupported.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.EthernetPortModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class EthernetPortMACVLANView extends ConfigView {
	private final static String COMMA = ",";
	private final static String AMPERSENT = "&";

	private final FieldLabel labelBridgeLearning = new FieldLabel();
	private final ValueLabel valueBridgeLearning = new ValueLabel();
	private final JPanel panelConfigurationLeft = new JPanel();
	private final JPanel panelConfigurationMiddle = new JPanel();
	private final JPanel panelConfigurationRight = new JPanel();

	private final FieldLabel labelBridgeMode = new FieldLabel();
	private final ValueLabel valueBridgeMode = new ValueLabel();

	private final FieldLabel labelPvid = new FieldLabel();
	private final ValueLabel valuePvid = new ValueLabel();

	private final FieldLabel labelMac = new FieldLabel();
	private final ValueLabel valueMac = new ValueLabel();

	private final FieldLabel labelProtected = new FieldLabel();
	private final ValueLabel valueProtected = new ValueLabel();

	private final FieldLabel labelPvidCOS = new FieldLabel();
	private final ValueLabel valuePvidCOS = new ValueLabel();

	private final FieldLabel labelEthLearning = new FieldLabel();
	private final ValueLabel valueEthLearning = new ValueLabel();

	public EthernetPortMACVLANView() {
		super(ConfigViewTypeSpecifier.ETHERNETPORT);

		// The tree label and title patterns are localized resources, parsed into MessageFormat
		// objects before jbInit builds the components.
		treeLabelFormat = new MessageFormat(GlobalResources
				.getLocalString("EthernetPortView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources
				.getLocalString("EthernetPortView.TitleFormat"));
		// Any exception from jbInit is printed and swallowed, so construction still completes,
		// possibly with a partly built layout.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // constructor

	public void refreshFromModel() {
		super.refreshFromModel();
		EthernetPortModel myModel = (EthernetPortModel) getModel();
		// With no model, only the superclass refresh runs and every value label keeps its previous
		// text.
		if (myModel == null) {
			return;
		}
		// Computed once here and passed to setNotApllicableValues, which uses it to hide or show
		// the PVID row.
		boolean isHSLView = myModel.getAid().getPrefix()
				.equals(AIDPrefix.HSL);

		if (myModel.isEnabled()) {

			ConfigView.setAllFieldLabelsEnabled(true, this);

			// bridge mode
			VlanMode mode = myModel.getVlanMode();
			// Both branches are cast to Object so the conditional has one type, and the enum
			// itself is passed when a mode is present.
			valueBridgeMode
					.setText(mode == null ? (Object) EthernetPortView.NOT_APPLICABLE : (Object) mode);

			// PVID
			String pvid = myModel.getPVID();
			valuePvid.setText(pvid == null ? EthernetPortView.NOT_APPLICABLE : pvid);

			// A null learning value displays the same localized "On" text as BoolYN.YES, so only
			// an explicit non-YES value shows "Off".
			if (myModel.getLearning() != null) {
				valueBridgeLearning
						.setText(myModel.getLearning() == BoolYN.YES ? 
								GlobalResources.getLocalString("SystemConfigDialogContent.On")
								:GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
			}else{
				valueBridgeLearning
				.setText(GlobalResources.getLocalString("SystemConfigDialogContent.On"));
			}

			// MAC Limiting
			if (myModel.getMetaLightNE().isSupported(
					SupportItem.FRWDB_MACLIMIT)) {
				// The model's ethernet learning value is used as a resource key, and its localized
				// string is displayed. Unsupported devices get NOT_APPLICABLE later in
				// setNotApllicableValues.
				valueEthLearning.setText(GlobalResources
						.getLocalString(myModel.getEthLearning()));
			}

			// MAC
			valueMac.setText(myModel.getMac());

			// Protected Ports
			if (myModel.getMetaLightNE().isSupported(
					SupportItem.PROTECTED_PORT_ETH)) {
				// A null protected-port flag leaves whatever text the label already had.
				if (myModel.getProtectedPort() != null) {
					if (myModel.getProtectedPort().booleanValue()) {
						valueProtected.setText(GlobalResources
								.getLocalString("EthernetPortView.ProtectedPorts.Y"));
					}
					else {
						valueProtected.setText(GlobalResources
								.getLocalString("EthernetPortView.ProtectedPorts.N"));
					}
				}
			}		
			
			if (myModel.isSupported(SupportItem.MGMTCOS)){
				// A null COS value becomes an empty string rather than NOT_APPLICABLE.
				valuePvidCOS.setText(myModel.getPvidCOS()!=null?
						(Object) myModel.getPvidCOS():"");
			}
			
			// This runs after the fills above and writes only the rows they skipped for
			// unsupported features, so it never overwrites a value set by this refresh.
			setNotApllicableValues(myModel,isHSLView);
		}
		else { // not enabled
			// For a disabled port, labels are greyed and every value label is emptied, but row
			// visibility is left as the last refresh or setVersionSupport set it.
			ConfigView.setAllFieldLabelsEnabled(false, this);
			ConfigView.setAllValueLabelsText("", this);
		}
	}

	/**
	 * Writes NOT_APPLICABLE for the MAC limiting and protected-port values when the device lacks
	 * those features, and toggles the PVID row by port prefix.
	 */
	private void setNotApllicableValues(EthernetPortModel myModel,boolean isHSLView){
		
		if (!myModel.getMetaLightNE().isSupported(
				SupportItem.FRWDB_MACLIMIT)) {
			valueEthLearning.setText(EthernetPortView.NOT_APPLICABLE);
		}

		// Ports with the HSL prefix hide the PVID row. Other ports show the row again, so reusing
		// the view for a non-HSL port brings the row back.
		if(isHSLView ){
			labelPvid.setVisible(false);
			valuePvid.setVisible(false);
		} else {
			labelPvid.setVisible(true);
			valuePvid.setVisible(true);
		}
		
		if (!model.getMetaLightNE().isSupported(
				SupportItem.PROTECTED_PORT_ETH)) {
			valueProtected.setText(EthernetPortView.NOT_APPLICABLE);
		}		
	}
	
	/**
	 * Only delegates to the superclass.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
	}

	/**
	 * A row is shown only when its support level equals 3, while the level itself is still passed
	 * to setSupport. For example, getMgmtCOSSupport() returning 2 hides both PVID COS components
	 * but gives them support 2.
	 */
	public void setVersionSupport(MLSupport ver) {

		// Bridge learning gets a fixed support of 1 and is always hidden, whatever ver reports.
		labelBridgeLearning.setSupport(1);
		valueBridgeLearning.setSupport(1);
		labelBridgeLearning.setVisible(false);
		valueBridgeLearning.setVisible(false);
		
		
		labelEthLearning.setSupport(ver.getFrwDbMacLimitSupport());
		labelEthLearning.setVisible(ver.getFrwDbMacLimitSupport() == 3);
		valueEthLearning.setSupport(ver.getFrwDbMacLimitSupport());
		valueEthLearning.setVisible(ver.getFrwDbMacLimitSupport() == 3);

		labelProtected.setVisible(ver.getProtectedEthernetSupport() == 3);
		valueProtected.setVisible(ver.getProtectedEthernetSupport() == 3);
		labelProtected.setSupport(ver.getProtectedEthernetSupport());
		valueProtected.setSupport(ver.getProtectedEthernetSupport());
		
		valuePvidCOS.setVisible(ver.getMgmtCOSSupport() == 3);
		valuePvidCOS.setSupport(ver.getMgmtCOSSupport());
		labelPvidCOS.setVisible(ver.getMgmtCOSSupport() == 3);
		labelPvidCOS.setSupport(ver.getMgmtCOSSupport());
		
	}

	/**
	 * Sets the localized label captions and "---" value placeholders, which show until the first
	 * refresh, then builds the panels on a GridBagLayout.
	 */
	private void jbInit() throws Exception {
		// set the Layout property
		GridBagLayout gridBagLayoutMain = new GridBagLayout();
		this.setLayout(gridBagLayoutMain);

		// Labels
		// Bridge Bridge learning
		valueBridgeLearning.setText("---");

		labelBridgeLearning.setText(GlobalResources
				.getLocalString("EthernetPortView.Learn"));
		labelBridgeMode.setText(GlobalResources
				.getLocalString("EthernetPortMACVLANView.Label.BridgeMode"));
		labelPvidCOS.setText(GlobalResources
				.getLocalString("EthernetPortView.PvidCOS"));
	
		valueBridgeMode.setText("---");
		labelMac.setText(GlobalResources
				.getLocalString("EthernetPortView.Mac"));

		labelPvid.setText(GlobalResources
				.getLocalString("EthernetPortView.PVID"));
		valuePvid.setText("---");

		labelEthLearning.setText(GlobalResources
				.getLocalString("EthernetPortView.EthLearning"));
		valueEthLearning.setText("---");
		labelProtected.setText(GlobalResources
				.getLocalString("EthernetPortView.ProtectedPorts"));

		// Both column panels go into this single top row of the main layout.
		int panelsRow = 0;

		initPanelConfiguration(panelsRow);
		
	}

	private void initPanelConfiguration(int panelsRow) {
		GroupPanel panelConfiguration = new GroupPanel();
		GridBagLayout layoutConfigLeft = new GridBagLayout();

		panelConfiguration.setTitle(GlobalResources
				.getLocalString("EthernetPortView.TitleConf"));

		panelConfigurationLeft.setLayout(layoutConfigLeft);
		panelConfigurationLeft.setOpaque(false);

		panelConfigurationRight.setOpaque(false);

		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);

		// The left and right panels sit in columns 0 and 1 with equal weights of 1.0, so extra
		// width is split evenly between them.
		add(panelConfigurationLeft, new GridBagConstraints(0, panelsRow, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));

		add(panelConfigurationRight, new GridBagConstraints(1, panelsRow, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));

		initPanelConfigurationLeft();
		
	}

	private void initPanelConfigurationLeft() {
		// Shared insets give every cell 3 pixels above and 5 to the left.
		Insets insets = new Insets(3, 5, 0, 0);

		// first row
		GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				insets, 0, 0);

		panelConfigurationLeft.add(labelBridgeMode, gridBag);
		gridBag.gridx = 1;
		panelConfigurationLeft.add(valueBridgeMode, gridBag);

		gridBag.gridx = 2;
		// The two three-space labels in columns 2 and 3 of row 0 act as spacers that widen the
		// grid to the right of the values.
		panelConfigurationLeft.add(new JLabel("   "), gridBag);

		gridBag.gridx = 3;
		panelConfigurationLeft.add(new JLabel("   "), gridBag);

		gridBag.gridy++;
		gridBag.gridx = 0;
		// Rows follow top to bottom: bridge mode 0, PVID 1, PVID COS 2, protected port 3, MAC
		// limiting 4, with labels in column 0 and values in column 1.
		panelConfigurationLeft.add(labelPvid, gridBag);
		gridBag.gridx = 1;
		panelConfigurationLeft.add(valuePvid, gridBag);
		
		gridBag.gridy++;
		gridBag.gridx = 0;
		panelConfigurationLeft.add(labelPvidCOS, gridBag);
		gridBag.gridx = 1;
		panelConfigurationLeft.add(valuePvidCOS, gridBag);		
		
		gridBag.gridy++;
		gridBag.gridx = 0;
		panelConfigurationLeft.add(labelProtected, gridBag);
		gridBag.gridx = 1;
		panelConfigurationLeft.add(valueProtected, gridBag);

		gridBag.gridy++;
		gridBag.gridx = 0;
		panelConfigurationLeft.add(labelEthLearning, gridBag);
		gridBag.gridx = 1;
		panelConfigurationLeft.add(valueEthLearning, gridBag);

		gridBag.gridy++;
		gridBag.gridx = 0;
	}
	
}
