/*
 * Shows a read-only summary of an Ethernet port's bridge and VLAN settings as pairs of field and
 * value labels. The constructor builds the layout once through jbInit, initPanelConfiguration and
 * initPanelConfigurationLeft, and each pair gets its own row of the left panel. setVersionSupport
 * decides from the device's support levels which optional rows are visible. refreshFromModel
 * copies the current EthernetPortModel values into the value labels, then writes not-applicable
 * text and hides rows for HSL ports and for some product models. Once refreshFromModel hides the
 * VLAN map row, it stays hidden until setVersionSupport runs again, because refreshFromModel never
 * shows it.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A ConfigView of type ETHERNETPORT whose fields are field-label and value-label pairs; the three
 * tag-related field labels get their text in their initializers rather than in jbInit.
 */
public class EthernetPortMACVLANView extends ConfigView {
	
	

		//Configuration data members
		private final FieldLabel labelBridgeLearning = new FieldLabel();
		private final ValueLabel valueBridgeLearning = new ValueLabel();
		/**
		 * The right panel gets a layout slot in the main grid but no children here, so it only
		 * fills the second column.
		 */
		private final JPanel panelConfigurationLeft = new JPanel();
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
		
		/**
		 * The VLAN map, outer tag and inner tag rows share one support level in setVersionSupport
		 * and are filled only when the model supports TAGTYPES_FEW_BRIDGE.
		 */
		private FieldLabel labelVlanMap = new FieldLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.VlanMap"));
		
		private ValueLabel valueVlanMap = new ValueLabel();
		
		private FieldLabel labelOuterTagTagType = new FieldLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.OuterTagTagType"));
		private ValueLabel valueOuterTagTagType = new ValueLabel();
		
		private FieldLabel labelInnerTagTagType = new FieldLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.InnerTagTagType"));
		private ValueLabel valueInnerTagTagType = new ValueLabel();
		
		
	//constructor
	/**
	 * Creates a new EthernetPortMACVLANView object
	 */
	public EthernetPortMACVLANView() {
		super(ConfigViewTypeSpecifier.ETHERNETPORT);
		
		// treeLabelFormat and titleFormat are inherited fields; this view sets both from the
		// generic Ethernet port patterns.
		treeLabelFormat= 
			new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TreeLabelFormat")); 
		titleFormat=
			new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat"));
		
		// A failure in jbInit is printed and swallowed, so construction still returns a partly
		// built view.
		try
		{
			jbInit();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}//end of  constructor
	
	
	
	//methods overriding ConfigView methods
	
	public void refreshFromModel()	{
		// The superclass refresh runs first; with no model afterwards, every label keeps its
		// current text.
		super.refreshFromModel();
		EthernetPortModel myModel = (EthernetPortModel) getModel();
		if (myModel == null) return;
	
		// Ports whose AID prefix is HSL later lose their PVID row in setNotApllicableValues.
		boolean isHSLView = myModel.getAid().getPrefix().equals(AIDPrefix.HSL);
		
		if (myModel.isEnabled()){
			//Set state of all fields on view to be enabled
			ConfigView.setAllFieldLabelsEnabled(true, this);

			VlanMode mode = myModel.getVlanMode();
			// A missing VLAN mode or PVID shows EthernetPortView.NOT_APPLICABLE instead of a
			// blank.
			valueBridgeMode.setText(mode == null? EthernetPortView.NOT_APPLICABLE : mode);
			
			String pvid = myModel.getPVID();
			valuePvid.setText(pvid == null? EthernetPortView.NOT_APPLICABLE : pvid);
			// Learning shows Off only for a non-null value other than YES; a null value is shown
			// as On.
			if ( myModel.getLearning() != null){
				valueBridgeLearning.
				setText(	myModel.getLearning() == BoolYN.YES? 
							GlobalResources.getLocalString("SystemConfigDialogContent.On"):
							GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
			}
			else{
				valueBridgeLearning.setText(GlobalResources.getLocalString("SystemConfigDialogContent.On"));
			}
			// When the device lacks FRWDB_MACLIMIT this is skipped, and setNotApllicableValues
			// writes NOT_APPLICABLE into the row instead.
			if(myModel.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT)){
				valueEthLearning.setText(GlobalResources.getLocalString(myModel.getEthLearning()));	
			}
			valueMac.setText(myModel.getMac());
			if(myModel.getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_ETH)){
				// A null protected-port value leaves whatever text the label already had.
				if(myModel.getProtectedPort() != null){
					if(myModel.getProtectedPort().booleanValue())
						valueProtected.setText(GlobalResources.getLocalString
								("EthernetPortView.ProtectedPorts.Y"));
					else
						valueProtected.setText(GlobalResources.getLocalString
								("EthernetPortView.ProtectedPorts.N"));
				}
			}
			if(myModel.isSupported(SupportItem.MGMTCOS)){
				// A null PVID COS is shown as an empty string.
				valuePvidCOS.setText(	myModel.getPvidCOS() != null? 
										myModel.getPvidCOS() : "");				
			}
			
			if(myModel.isSupported(SupportItem.TAGTYPES_FEW_BRIDGE))
			{
				BoolYN vlanTrans = myModel.getVlanTrans();
				if(vlanTrans == null)
				{
					valueVlanMap.setText("");
				}
				else
				{
					//set the proper "Apply" or "Don't apply"
					valueVlanMap.setText(vlanTrans.booleanValue() == true ? GlobalResources.getLocalString("Button.Apply"):
						GlobalResources.getLocalString("Button.NotApply"));
				}
				// tagId and tagType are reused below for the inner tag.
				Integer tagId = myModel.getOuterTagId();
				String tagType = myModel.getOuterTagValue();
				if(tagId == null)
				{
					valueOuterTagTagType.setText("");
				}
				else
				{
					// The tag ID and type are joined as "ID (type)": tag 100 with type string T
					// shows as 100 (T); a null ID leaves the row empty.
					valueOuterTagTagType.setText(""+tagId+" ("+tagType+")");
				}
				
				tagId = myModel.getInnerTagId();
				tagType = myModel.getInnerTagTagType();
				if(tagId == null)
				{
					valueInnerTagTagType.setText("");
				}
				else
				{
					valueInnerTagTagType.setText(""+tagId+" ("+tagType+")");
				}
				
			}
			
			//set not aplicable values
			setNotApllicableValues(myModel, isHSLView);
			//hide the vlan map on these product models
			if(myModel.getIProductSupport().isModel68xxES() || 
					myModel.getIProductSupport().isModel69xxES() ||
					myModel.getIProductSupport().isModel69xxE()  ||
					myModel.getIProductSupport().isModel540E()||
					myModel.getIProductSupport().isModel530E()){
				// This runs after the values are set, so these product models keep the row hidden
				// even when setVersionSupport showed it.
				labelVlanMap.setVisible(false);
				valueVlanMap.setVisible(false);
			}
			
		}//end if (myModel.isEnabled())
		else{
			// A disabled port greys out every field label and empties every value label, clearing
			// values left by an earlier refresh.
			ConfigView.setAllFieldLabelsEnabled(false, this);
			ConfigView.setAllValueLabelsText("", this);
		}

	}//end refreshFromModel()
	/**
	 * Writes NOT_APPLICABLE into fields the device does not support, and hides the PVID row for
	 * HSL ports (other ports show it again). It runs after the values are filled, so it overrides them.
	 */
	private void setNotApllicableValues(EthernetPortModel myModel,
			boolean isHSLView) {
		
		if(!myModel.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT))
			valueEthLearning.setText(EthernetPortView.NOT_APPLICABLE);
		if(isHSLView){
				labelPvid.setVisible(false);
				valuePvid.setVisible(false);
		} else {
				labelPvid.setVisible(true);
				valuePvid.setVisible(true);
		}
		if(!model.getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_ETH))
			valueProtected.setText(EthernetPortView.NOT_APPLICABLE);
	}
	
	/**
	 * Calls superclass's method to set the new model
	 * @param model
	 */
	public void setModelObject(ConfigScreenModel model){
		super.setModelObject(model);
	}
	/**
	 * Each optional row is visible only when its support level from MLSupport equals 3, and that
	 * level is also passed to both labels' setSupport. Bridge learning is always hidden with its
	 * support fixed at 1.
	 */
	public void setVersionSupport(MLSupport ver) {

		labelBridgeLearning.setSupport(1);
		valueBridgeLearning.setSupport(1);
		labelBridgeLearning.setVisible(false);
		valueBridgeLearning.setVisible(false);

		labelEthLearning.setSupport(ver.getFrwDbMacLimitSupport());
		labelEthLearning.setVisible(ver.getFrwDbMacLimitSupport()== 3);
		valueEthLearning.setSupport(ver.getFrwDbMacLimitSupport());
		valueEthLearning.setVisible(ver.getFrwDbMacLimitSupport()== 3);
		labelProtected.setVisible(ver.getProtectedEthernetSupport() == 3);
		valueProtected.setVisible(ver.getProtectedEthernetSupport() == 3);
		labelProtected.setSupport(ver.getProtectedEthernetSupport());
		valueProtected.setSupport(ver.getProtectedEthernetSupport());

		valuePvidCOS.setVisible(ver.getMgmtCOSSupport() == 3);
		valuePvidCOS.setSupport(ver.getMgmtCOSSupport());
		labelPvidCOS.setVisible(ver.getMgmtCOSSupport() == 3);
		labelPvidCOS.setSupport(ver.getMgmtCOSSupport());
		
		// A single tag-types level drives the VLAN map, outer tag and inner tag rows together.
		int isSupporttagType = ver.getTagTypesFewBridgeSupport();
		labelVlanMap.setVisible(isSupporttagType ==  3);
		labelVlanMap.setSupport(isSupporttagType);
		valueVlanMap.setVisible(isSupporttagType ==  3);
		valueVlanMap.setSupport(isSupporttagType);
		
		labelOuterTagTagType.setVisible(isSupporttagType ==  3);
		labelOuterTagTagType.setSupport(isSupporttagType);
		valueOuterTagTagType.setVisible(isSupporttagType ==  3);
		valueOuterTagTagType.setSupport(isSupporttagType);	
		
		labelInnerTagTagType.setVisible(isSupporttagType ==  3);
		labelInnerTagTagType.setSupport(isSupporttagType);
		valueInnerTagTagType.setVisible(isSupporttagType ==  3);
		valueInnerTagTagType.setSupport(isSupporttagType);	
	}
	//private methods
	private void jbInit() throws Exception {
		// The value labels start as "---" and keep it until the first refresh fills them.
		GridBagLayout gridBagLayoutMain = new GridBagLayout();
		setLayout(gridBagLayoutMain);
		
		//initialize my components
		valueBridgeLearning.setText("---");
		labelBridgeLearning.setText(GlobalResources.getLocalString("EthernetPortView.Learn"));
		labelBridgeMode.setText(GlobalResources.getLocalString("EthernetPortMACVLANView.Label.BridgeMode"));
		labelPvidCOS.setText(GlobalResources.getLocalString("EthernetPortView.PvidCOS"));
		valueBridgeMode.setText("---");
		labelMac.setText(
				GlobalResources.getLocalString("EthernetPortView.Mac"));
		labelPvid.setText(
				GlobalResources.getLocalString("EthernetPortView.PVID"));
		valuePvid.setText("---");
		labelEthLearning.setText(GlobalResources.getLocalString("EthernetPortView.EthLearning"));
		valueEthLearning.setText("---");
		labelProtected.setText(
				GlobalResources.getLocalString("EthernetPortView.ProtectedPorts"));
		
		// The configuration panels go into row 0 of the main grid.
		int panelsRow = 0;
		initPanelConfiguration(panelsRow);
		
	}
	
	private void initPanelConfiguration(int panelsRow) {
		GroupPanel panelConfiguration = new GroupPanel();
		GridBagLayout layoutConfigLeft = new GridBagLayout();
		panelConfiguration.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleConf"));
		panelConfigurationLeft. setLayout(layoutConfigLeft);
		panelConfigurationLeft.setOpaque(false);
		panelConfigurationRight.setOpaque(false);
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);

		// The left and right panels share row panelsRow in columns 0 and 1, both with weight 1.0,
		// so extra width is split evenly between them.
		add(panelConfigurationLeft,
				new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 1.0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(2, 0, 0, 0), 0, 0));
		add(panelConfigurationRight,
				new GridBagConstraints(1, panelsRow, 1, 1, 1.0, 1.0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(2, 0, 0, 0), 0, 0));
		
		initPanelConfigurationLeft();
		
	}
	/**
	 * Initializes the left side of the configuration panel
	 */
	private void initPanelConfigurationLeft(){
		Insets insets = new Insets(3, 5, 0, 0);
		
		// One constraints object is changed and reused for every add; GridBagLayout copies the
		// constraints on each add, so only gridx and gridy need to move between rows.
		GridBagConstraints gridBag = new GridBagConstraints(0, 0, 
				1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, 
				GridBagConstraints.NONE,
				insets, 0, 0);
		
		panelConfigurationLeft.add(labelBridgeMode, gridBag);
		gridBag.gridx =1;
		panelConfigurationLeft.add(valueBridgeMode, gridBag);
		gridBag.gridx =2;
		// Blank spacer labels fill columns 2 and 3 of the first row and widen the grid.
		panelConfigurationLeft.add(new JLabel("   "), gridBag);
		gridBag.gridx =3;
		panelConfigurationLeft.add(new JLabel("   "), gridBag);
		
		// Rows run from 0 to 7 in this order: bridge mode, PVID, PVID COS, protected, Ethernet
		// learning, VLAN map, outer tag, inner tag.
		gridBag.gridy++;
		
		gridBag.gridx = 0;
		panelConfigurationLeft.add(labelPvid, gridBag);
		gridBag.gridx =1;
		panelConfigurationLeft.add(valuePvid, gridBag);
		gridBag.gridy++;
		
		gridBag.gridx = 0;
		panelConfigurationLeft.add(labelPvidCOS, gridBag);
		gridBag.gridx =1;
		panelConfigurationLeft.add(valuePvidCOS, gridBag);
		gridBag.gridy++;
		
		gridBag.gridx = 0;
		panelConfigurationLeft.add(labelProtected, gridBag);
		gridBag.gridx =1;
		panelConfigurationLeft.add(valueProtected, gridBag);
		gridBag.gridy++;
		
		gridBag.gridx = 0;
		panelConfigurationLeft.add(labelEthLearning, gridBag);
		gridBag.gridx =1;
		panelConfigurationLeft.add(valueEthLearning, gridBag);
		gridBag.gridy++;
		
		
		gridBag.gridx = 0;
		panelConfigurationLeft.add(labelVlanMap, gridBag);
		// Incrementing gridx from 0 gives column 1, the same column the earlier rows set directly.
		gridBag.gridx ++;
		panelConfigurationLeft.add(valueVlanMap, gridBag);
		gridBag.gridy++;
		
		gridBag.gridx = 0;
		panelConfigurationLeft.add(labelOuterTagTagType, gridBag);
		gridBag.gridx ++;
		panelConfigurationLeft.add(valueOuterTagTagType, gridBag);
		gridBag.gridy++;
		
		gridBag.gridx = 0;
		panelConfigurationLeft.add(labelInnerTagTagType, gridBag);
		gridBag.gridx ++;
		panelConfigurationLeft.add(valueInnerTagTagType, gridBag);
		
	}

}//end class
