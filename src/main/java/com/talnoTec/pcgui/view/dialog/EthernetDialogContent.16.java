package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.IPV6Formats;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.QClusterProfileEntity;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.Feature;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.text.IPFormatDocument;
import com.talnoTec.util.text.IntegerDocument;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges
{
  	/**
  	 * Negative sentinel put first in several egress lists, so it can never equal a real size,
  	 * including 0.
  	 */
  	private static final Integer NULL_SELECTION_OBJECT = new Integer(-1);

	private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);

	private final DialogPlainLabel labelPriority = new DialogPlainLabel();
	private final DialogComboBox comboboxPriority =
		new DialogComboBox(EthPriority.class);

	private final DialogComboBox comboboxLlcf =
		new DialogComboBox(BoolYN.class);

	private final DialogComboBox comboboxEgressLimitSize =new DialogComboBox(); 

	private final DialogPlainLabel labelRed = new DialogPlainLabel();
	private final DialogComboBox comboboxRed =
		new DialogComboBox(BoolYN.class);

	private ArrayList<Object> outLimitSizeList = new ArrayList<Object>();
	private ArrayList<Object> inLimitSizeList = new ArrayList<Object>();

	private final DialogComboBox comboboxL2InOutInst = new DialogComboBox();
	private final DialogPlainLabel labelDescL2InOutInst = new DialogPlainLabel();
	private final DialogPlainLabel labelL2Priority = new DialogPlainLabel();
	private IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();
	
	// Probe IP / prefix - start
	private final DialogTextField textFieldProbeIp = new DialogTextField();

	private final DialogPlainLabel labelProbeSubnet =
		new DialogPlainLabel(GlobalResources.getLocalString(
			"EthernetDialogContent.Label.ProbeSubnet"));

	private final DialogPlainLabel labelProbeSubnetBits =
		new DialogPlainLabel(GlobalResources.getLocalString(
				"EthernetDialogContent.Label.ProbeSubnetBits"));

	private final DialogTextField textFieldProbeSubnet = new DialogTextField();
	// Probe IP / prefix - end

	protected final DialogComboBox comboQclusterProfileAid = new DialogComboBox(); 

	private final DialogRadioButton rbQCSetProfile = new DialogRadioButton( false, GlobalResources.
			getLocalString("EthernetPortQClusterProfileView.Label.QCSetProfile").replace(":",""));
	
	protected final DialogComboBox comboQCSetProfileAid = new DialogComboBox(); 

	/**
	 * Passed to isAbove100MB together with the selected mode.
	 */
	boolean  isFirstTime = true;
	
	/**
	 * inLimitSizeList is not reset here, so a second call adds the same ranges again after the
	 * first set.
	 */
	protected void setIngressNgnPorts(EthernetDialogModel myModel) {
		setLimitSizeStepOfxxx(inLimitSizeList,100,1000,100,false);
		setLimitSizeStepOfxxx(inLimitSizeList,1000,10000,1000,false);
		setLimitSizeStepOfxxx(inLimitSizeList,10000,100000, 10000,true);
		// Non-COLAN, non-HSL ports reach 250000 and HSL ports stop at 230000. A COLAN port that is
		// not HSL gets nothing above the 100000 range.
		if (!myModel.isColan()&& ! myModel.isHslAid() ) {
			setLimitSizeStepOfxxx(inLimitSizeList,110000,250000, 10000,true);
		}
		else if (myModel.isHslAid() ) {
			setLimitSizeStepOfxxx(inLimitSizeList,110000,230000, 10000,true);
		}
	}
	
	private void setEgressETHCombo(EthernetDialogModel myModel) {
		comboboxEgressLimitSize.removeAllItems();
		// The list is replaced, not cleared, because setEgressNgnPorts writes into this field; a
		// rebuild must never append to the entries of an earlier mode or port.
		outLimitSizeList = new ArrayList<Object>();
		if (myModel.getProductSupport().isFeatureSupported(Feature.M97) ) {
			outLimitSizeList.add(new Integer(0));
			setLimitSizeMutlipleStepOfxxx(outLimitSizeList, 64, 1000, 2, false);
			
			if (myModel.getProductSupport().isModel6416()) {
				setLimitSizeStepOfxxx(outLimitSizeList,1000,9000, 1000,true);
				if (myModel.isSfp()) {
					setLimitSizeStepOfxxx(outLimitSizeList,10000,250000, 10000,true);
				}
				else {
					setLimitSizeStepOfxxx(outLimitSizeList,10000,100000, 10000,true);
				}
			} 
			else {
				if (model.getProductSupport().isModelICpe()) {
					setLimitSizeStepOfxxx(outLimitSizeList,1000,10000, 1000,false);
					setLimitSizeStepOfxxx(outLimitSizeList,10000,100000, 10000,!myModel.isSfp());
				}
				else if (myModel.getProductSupport().isModel700()) {
					setLimitSizeStepOfxxx(outLimitSizeList,1000,10000, 1000,true);
					setLimitSizeStepOfxxx(outLimitSizeList,11000,100000, 1000,true);
				}
				else {
					setLimitSizeStepOfxxx(outLimitSizeList,1000,100000, 1000,true);
				}
				// The result depends on the mode currently selected in comboboxMode, so that combo
				// must be filled and selected before this list is built.
				if (myModel.isAbove100MB(isFirstTime, (EthMode)comboboxMode.getSelectedItem()) || myModel.isSfp()) {
					setLimitSizeStepOfxxx(outLimitSizeList,100000,250000, 10000,true);
				}
				if (myModel.getProductSupport().isML530() || myModel.getProductSupport().isModelICpe()) {
					setLimitSizeStepOfxxx(outLimitSizeList,100000,250000, 10000,true);
				}
			}
		}
		
		else if (myModel.getProductSupport().isTl1VerSupport_7_0andUp() && myModel.getProductSupport().isModel640()) {
			// Sizes below 1000 step by 100 here, and the 125000 to 250000 range appears only when
			// the port is above 100MB.
			setLimitSizeStepOfxxx(outLimitSizeList,0,1000, 100,false);			
			setLimitSizeStepOfxxx(outLimitSizeList,1000,10000, 1000,false);
			setLimitSizeStepOfxxx(outLimitSizeList,10000,30000, 2500,false);
			setLimitSizeStepOfxxx(outLimitSizeList,30000,60000, 10000,false);
			setLimitSizeStepOfxxx(outLimitSizeList,60000,80000, 20000,true);
			if (myModel.isAbove100MB(isFirstTime, (EthMode)comboboxMode.getSelectedItem())) {
				setLimitSizeMutlipleStepOfxxx(outLimitSizeList, 125000, 250000, 2, true);
			}
		}
		
		else if (myModel.getProductSupport().isTl1VerSupport_6_1_2andUp() && myModel.getProductSupport().isSDU4xx()) {
			if (myModel.getProductSupport().isSDU45x()) {
				outLimitSizeList.add(new Integer(0));
				setLimitSizeStepOfxxx(outLimitSizeList,100,900, 100,true);
				setLimitSizeStepOfxxx(outLimitSizeList,1000,9000, 1000,true);
				setLimitSizeStepOfxxx(outLimitSizeList,10000,90000, 10000,true);				
				setLimitSizeStepOfxxx(outLimitSizeList,10000,90000, 10000,true);
				// Only ports 1 to 6 and 7 to 10 go past 90000. Ports 7 to 10 also get the 1000000
				// to 2400000 steps; any other port stops at 90000.
				if (myModel.isPortEthX(1,2,3,4,5,6)) {
					setLimitSizeStepOfxxx(outLimitSizeList,100000,250000, 10000,true);
					setLimitSizeStepOfxxx(outLimitSizeList,300000,900000, 50000,true);				
				}
				else
					if (myModel.isPortEthX(7,8,9,10)) {
						setLimitSizeStepOfxxx(outLimitSizeList,100000,250000, 10000,true);
						setLimitSizeStepOfxxx(outLimitSizeList,300000,900000, 50000,true);				
						setLimitSizeStepOfxxx(outLimitSizeList,1000000,2400000, 100000,true);
					} 
			}
			else {
				outLimitSizeList.add(NULL_SELECTION_OBJECT);
				setLimitSizeStepOfxxx(outLimitSizeList,0,1000, 100,false);				
				setLimitSizeStepOfxxx(outLimitSizeList,1000,10000, 1000,false);
				setLimitSizeStepOfxxx(outLimitSizeList,10000,30000, 2500,true);
				setLimitSizeStepOfxxx(outLimitSizeList,35000,50000, 5000,true);
				setLimitSizeStepOfxxx(outLimitSizeList,60000,100000, 10000,true);
				
				// 125000 is added on its own because the next range steps by 250000 and would skip
				// it.
				outLimitSizeList.add(Integer.valueOf(125000));
				setLimitSizeStepOfxxx(outLimitSizeList,250000,1000000, 250000,true);
			}
		}
		
		else {
			// Gigabit optic or copper ports take the else branch, whose lists reach 125000 and
			// 250000.
			if (!myModel.isPortGigaOptic() && !myModel.isPortGigaCopper()) {
			if (myModel.isSupported(SupportItem.ML60_CARD) || myModel.getIProductSupport().isModel530E() || myModel.getIProductSupport().isModel540E()) {
				if (myModel.getIProductSupport().isModelNgn()) {
					setEgressNgnPorts(myModel);
				}
				else {
					outLimitSizeList.add(NULL_SELECTION_OBJECT);
					setLimitSizeStepOfxxx(outLimitSizeList,0,1000, 100,false);				
					setLimitSizeStepOfxxx(outLimitSizeList,1000,10000, 1000,false);
					setLimitSizeStepOfxxx(outLimitSizeList,10000,30000, 2500,true);
					
					outLimitSizeList.add(Integer.valueOf(40000));
					outLimitSizeList.add(Integer.valueOf(50000));
					outLimitSizeList.add(Integer.valueOf(60000));
					outLimitSizeList.add(Integer.valueOf(80000));
				}
			}
			else {
				outLimitSizeList.add(NULL_SELECTION_OBJECT);
				setLimitSizeStepOfxxx(outLimitSizeList,0,1000, 100,false);				
				setLimitSizeStepOfxxx(outLimitSizeList,1000,10000, 1000,false);
				setLimitSizeStepOfxxx(outLimitSizeList,10000,30000, 2500,true);
				
				if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
					
					setLimitSizeStepOfxxx(outLimitSizeList,35000,50000, 5000,true);
					setLimitSizeStepOfxxx(outLimitSizeList,60000,100000, 10000,true);
				
				outLimitSizeList.add(Integer.valueOf(125000));
				setLimitSizeStepOfxxx(outLimitSizeList,250000,1000000, 250000,true);
			}
				else {
					setLimitSizeStepOfxxx(outLimitSizeList,40000,100000, 10000,true);
				}
					
			}
		}
			else {
				if (myModel.isSupported(SupportItem.ML60_CARD) || myModel.getIProductSupport().isModel530E() || myModel.getIProductSupport().isModel540E()) {
					if (myModel.getIProductSupport().isModelNgn()) {
						setEgressNgnPorts(myModel);
					}
					else {
						outLimitSizeList.add(NULL_SELECTION_OBJECT);
						setLimitSizeStepOfxxx(outLimitSizeList,0,1000, 100,false);				
						setLimitSizeStepOfxxx(outLimitSizeList,1000,10000, 1000,false);
						setLimitSizeStepOfxxx(outLimitSizeList,10000,30000, 2500,true);
						
						outLimitSizeList.add(Integer.valueOf(40000));
						outLimitSizeList.add(Integer.valueOf(50000));
						outLimitSizeList.add(Integer.valueOf(60000));
						outLimitSizeList.add(Integer.valueOf(80000));
						outLimitSizeList.add(Integer.valueOf(125000));
						outLimitSizeList.add(Integer.valueOf(250000));
					}
				}
				else {
					outLimitSizeList.add(NULL_SELECTION_OBJECT);
					setLimitSizeStepOfxxx(outLimitSizeList,0,1000, 100,false);				
					setLimitSizeStepOfxxx(outLimitSizeList,1000,10000, 1000,false);
					setLimitSizeStepOfxxx(outLimitSizeList,10000,30000, 2500,true);
					setLimitSizeStepOfxxx(outLimitSizeList,40000,100000, 2500,true);
					outLimitSizeList.add(new Integer(125000));
					outLimitSizeList.add(new Integer(250000));	
					}
			}
		}
		// DefaultComboBoxModel keeps array order, so the combo lists sizes in the order the ranges
		// were added above.
		Object outLimitSize[] = new Object[outLimitSizeList.size()];
		outLimitSizeList.toArray(outLimitSize);
		comboboxEgressLimitSize.setModel(new DefaultComboBoxModel(outLimitSize));
		comboboxEgressLimitSize.setRenderer(rendererSizeLimit);

	}
	
	/**
	 * Adds to whatever outLimitSizeList already holds, so callers must reset it first. Unlike the
	 * other egress branches it puts no NULL_SELECTION_OBJECT at the front.
	 */
	protected void setEgressNgnPorts(EthernetDialogModel myModel) {
		setLimitSizeStepOfxxx(outLimitSizeList,0,1000, 100,false);				
		setLimitSizeStepOfxxx(outLimitSizeList,1000,10000, 1000,false);
		setLimitSizeStepOfxxx(outLimitSizeList,10000,100000, 10000,true);
		// Same split as for ingress, but the non-COLAN, non-HSL ceiling here is 999000.
		if (!myModel.isColan() && !myModel.isHslAid()) {
			setLimitSizeStepOfxxx(outLimitSizeList,110000,999000, 10000,true);
		}
		else  if (myModel.isHslAid() ) {
			setLimitSizeStepOfxxx(outLimitSizeList,110000,230000, 10000,true);
		}
	}
	/**
	 * On false only the listed controls are disabled and changeEnabled is not called. On true it
	 * also runs changeEnabled(true).
	 */
	public void setComponetsByLAG(boolean isLAG)
	{
		comboboxRed.setEnabled(isLAG);
		comboboxPriority.setEnabled(isLAG);
		comboboxLlcf.setEnabled(isLAG);
		labelPriority.setEnabled(isLAG);
		labelL2Priority.setEnabled(isLAG);
		comboboxRed.setEnabled(isLAG);
		labelRed.setEnabled(isLAG);
		if (isLAG) {
			changeEnabled(isLAG);
		}
	}
	
	void cbPriorityActionPreformed()
	{
		// getSelectedItem() must not be null. The text is compared with the QoSType names; any
		// other value blanks the label.
		if (comboboxPriority.getSelectedItem().toString().equals(QoSType.L2.toString()))
			labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L2"));
		else
			if (comboboxPriority.getSelectedItem().toString().equals(QoSType.L3.toString()))
				labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L3"));
			else
				labelL2Priority.setText("");
	}


	void cbL2InOutItemStateChanged(ItemEvent e)
	{
		EthernetDialogModel myModel = (EthernetDialogModel)model;
		// A null selection would throw here, so the combo must hold an item before this fires.
		labelDescL2InOutInst.setText(myModel.getDesc(comboboxL2InOutInst.getSelectedItem().toString()));
	}
	
	
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	
	
	/**
	 * Static, so the command list can be read without a dialog. The order is add, edit, delete.
	 */
	public static String[] getTl1Command() {
		return new String[] { 
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ETH), 
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH), 
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.ETH)};
	}



	/**
	 * 40 characters hold a full IPv6 address. Three digits for the prefix cover lengths up to 128.
	 */
	private void setStyleIPv6Text(IPV6Formats format) {
		 textFieldProbeIp.setDocument(new IPFormatDocument(40,format.getSpecifcForbiddenLocation(), 
				  format.getMinRangeUnEditable(),format.getMaxRangUnEditable()));
		 textFieldProbeSubnet.setDocument(new IntegerDocument(3));
		 setStyldeDocument();

	}

	private void setStyldeDocument() {
	}

	@Override
	public void changeIPFormat(ItemEvent e) {
		// This local shadows the field. Both branches skip filling the fields while no model is
		// attached.
		EthernetDialogModel model = ((EthernetDialogModel) this.model);
		boolean isIPv6 = ipv4v6Panel.isIPv6Selected();
		
		if (isIPv6) {
			System.out.println("EthernetDialogContent.changeIPFormat() stting format false ");
			labelProbeSubnetBits.setVisible(true);
			labelProbeSubnet.setText(GlobalResources.getLocalString(
					"EthernetPortIPProbeView.Label.ProbePrefix"));
			textFieldProbeIp.setDocument(new IPFormatDocument(false));
			
			if (model != null) {
				String ipAddress = model.getProbeIp().toString();
				// A stored address is loaded only if it contains a colon, i.e. it is already in
				// IPv6 form. Otherwise the prefix field is cleared and the new empty document is
				// kept.
				if (ipAddress.contains(":")) {
					textFieldProbeIp.setText(ipAddress);
					textFieldProbeSubnet.setText(model.getProbeSubnet().toString());
				}
				else {
					textFieldProbeSubnet.setText("");
				}
			}
		}
		else {
			labelProbeSubnetBits.setVisible(false);
			labelProbeSubnet.setText(GlobalResources.getLocalString(
					"EthernetPortIPProbeView.Label.ProbeSubnet"));
			textFieldProbeIp.setDocument(new IPFormatDocument(true));
			// In IPv4 mode the subnet field takes a dotted mask, not the integer prefix used for
			// IPv6.
			textFieldProbeSubnet.setDocument(new IPFormatDocument(true));
			setStyldeDocument();
		    if (model != null) {
				 String ipAddress = model.getProbeIp().toString();
				 textFieldProbeIp.setText(ipAddress);
				 textFieldProbeSubnet.setText(model.getProbeSubnet().toString());
			 }
		}
		
	}
	
	ListCellRenderer probeVidRenderer = new DefaultListCellRenderer() {
		public Component getListCellRendererComponent(JList list, Object value, int index, 
				boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			
			if (value != null) {
				// ANY is matched by identity and shown with a "not recommended" suffix. A null
				// value renders as blank.
				label.setText(value == AIDPrefix.ANY ? 
						GlobalResources.getLocalString(AIDPrefix.ANY) +" " +
						GlobalResources.getLocalString("GeneralState.NotRecommended") :
						value.toString());
				
			}
			else
				 label.setText("");
			
			return label;
		}
	};

	class ProfileNameCellRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, 
				boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			
			String text = "";
			
			if (value != null) {
				// The NONE entry is matched case-insensitively against its localized text and
				// shown unchanged.
				if (GlobalResources.getLocalString(AIDPrefix.NONE).equalsIgnoreCase(value.toString())) {
					text = value.toString();
				}
				else
					if (value instanceof QClusterProfileEntity) {
						QClusterProfileEntity profile = (QClusterProfileEntity)value;
						if (profile != null) {
							String descr = profile.getDescription();
							// The description is appended to the profile AID only when it is
							// non-empty. The same text is reused as the tooltip.
							if (descr != null && !descr.isEmpty())
								text = profile.getqClusterProfileAid() + " " + descr;
							else
								text = profile.getqClusterProfileAid();
							
						}
					}
					else
						text = value.toString();
			}
			else
				text = "";
			
			label.setText(text);
			label.setToolTipText(text);

			return label;
		}
	}


	/**
	 * Exactly one of the two profile combos is enabled, following the radio button.
	 */
	protected void rbClustersItemChanged() {
		comboQCSetProfileAid.setEnabled(rbQCSetProfile.isSelected());
		comboQclusterProfileAid.setEnabled(!rbQCSetProfile.isSelected());
	}
	
}
