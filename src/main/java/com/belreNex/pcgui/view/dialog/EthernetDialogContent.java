package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.OamEfmMode;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.EthernetDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.pcgui.view.logic.RedRenderer;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class EthernetDialogContent extends InnerDialogContent {
	
	/**
	 * Sentinel put into the size-limit combo boxes to stand for an empty selection; the size
	 * renderer shows -1 as blank.
	 */
	private final static Integer NULL_SELECTION_OBJECT = new Integer(-1);
	private final static String COMMA 	 = ",";
	private final static String EMPTY 	 = "";
	private final static String AMPERSENT   = "&";
	private final static String NONE        = "None";
	
	private Boolean enabled;
	
	private final DialogPlainLabel labelPinout = new DialogPlainLabel();
	private final DialogPlainLabel labelMode = new DialogPlainLabel();
	private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
	private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);
	private final DialogPlainLabel labelPriority = new DialogPlainLabel();
	private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
	private final DialogPlainLabel labelFlowControl = new DialogPlainLabel();
	private final DialogComboBox comboboxFlowControl = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelLlcf = new DialogPlainLabel();
	private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelBridgeLearning = new DialogPlainLabel();
	private final DialogComboBox comboboxBridgeLearning = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelSchedule = new DialogPlainLabel();
	private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);
	private final DialogNoteLabel note = new DialogNoteLabel();
	private final DialogBoldLabel labelEgressLimitSize = new DialogBoldLabel();
	private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
	private final DialogBoldLabel labelIngresLimitSize = new DialogBoldLabel();
	private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();
	private final DialogPlainLabel labelIngressLimitType = new DialogPlainLabel();
	private final DialogComboBox comboboxIIngressLimitType = new DialogComboBox(EthInLimitType.class);
	private final DialogPlainLabel labelLowBwSize = new DialogPlainLabel();
	private final DialogTextField textFieldLowBwSize = new DialogTextField();
	private final DialogPlainLabel labelKbps1 = new DialogPlainLabel();
	private final DialogPlainLabel labelKbps2 = new DialogPlainLabel();
	private final DialogPlainLabel labelKbps3 = new DialogPlainLabel();
	private final DialogPlainLabel labelKbps4 = new DialogPlainLabel();
	private final DialogPlainLabel labelRole = new DialogPlainLabel();
	private final DialogComboBox comboboxRole = new DialogComboBox(BoolYN.class);
	private final ButtonGroup buttonGroupIngressLimitSize = new ButtonGroup();
	private final EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonFineIngress = new EnumerationRadioButton();
	private final DialogTextField textFieldFineIngress = new DialogTextField();
	private final ButtonGroup buttonGroupEgressLimitSize = new ButtonGroup();
	private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonFineEgress = new EnumerationRadioButton();
	private final DialogTextField textFieldFineEgress = new DialogTextField();
	private final DialogSubGroupPanel panelPhysical = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelQos = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelEfm = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelLlcfTrigger = new DialogSubGroupPanel();
	private final JPanel panelLlcfMepTrigger = new JPanel();
	private final DialogComboBox comboboxOamEfm = new DialogComboBox(BoolYN.class);
	private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
	private final DialogPlainLabel labelOamEfmMode = new DialogPlainLabel();
	private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
	private final DialogSubGroupPanel jPanelOamTimeout = new DialogSubGroupPanel();
	private final DialogPlainLabel labelMin = new DialogPlainLabel();
	private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
	private final DialogPlainLabel labelOamEfmTimeOut = new DialogPlainLabel();
	private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();
	
	/* Start of Redundancy related components and variables */
	private final DialogPlainLabel labelRed = new DialogPlainLabel();
	private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelEthLearning = new DialogPlainLabel();
	private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
	
	/* End of Redundancy related components and variables */
	
	private ArrayList<Object> outLimitSizeList=new ArrayList<Object>();
	private ArrayList<Object> inLimitSizeList=new ArrayList<Object>();
	
	private final ListCellRenderer rendererOamEfmYesNo = new BoolYesNoListCellRenderer("YesNoRenderer.Enabled","YesNoRenderer.Disabled");
	private final ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer("SystemConfigDialogContent.On","SystemConfigDialogContent.Off");
	private final ListCellRenderer rendererRole = new BoolYesNoListCellRenderer("EthernetPortView.GPI.On","EthernetPortView.GPI.Off");
	private ListCellRenderer rendererProtected = new BoolYesNoListCellRenderer("EthernetPortView.ProtectedPorts.Y","EthernetPortView.ProtectedPorts.N");

	//start LAG parameters.
	private final DialogPlainLabel labelLAGs = new DialogPlainLabel();
	private final DialogComboBox comboboxLAGs = new DialogComboBox();
	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DialogPlainLabel labelPorts = new DialogPlainLabel();
	private final DialogComboBox comboboxPorts = new DialogComboBox();
	private final DialogPlainLabel labelMemberPorts = new DialogPlainLabel();
	private final DialogTextField textFieldPortMembers = new DialogTextField();
	//stop LAG parameters
	
    //MEP start
	private final DynamicButton buttonAddMep = new DynamicButton();
	private final DynamicButton buttonRemoveMep = new DynamicButton();
	private final DialogPlainLabel labelMeps = new DialogPlainLabel();
	private final DialogComboBox comboboxMeps = new DialogComboBox();
	private final DialogPlainLabel labelMemberMeps = new DialogPlainLabel();
	private final DialogTextField textFieldMepMembers = new DialogTextField();
	//MEP end
	
	private final DialogPlainLabel labelIfalias = new DialogPlainLabel();
	private final DialogTextField textFielIfalias = new DialogTextField();
	
	private DialogPlainLabel labelProtected = new DialogPlainLabel();
    private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);
    private final DialogBoldLabel labelNote = new DialogBoldLabel();
    private DialogPlainLabel labelNoteProtected = new DialogPlainLabel();
    private final DialogPlainLabel labelL2InOutInst = new DialogPlainLabel();
	private final DialogComboBox  comboboxL2InOutInst = new DialogComboBox();
	private final DialogPlainLabel  labelDescL2InOutInst = new DialogPlainLabel();
	/**
	 * Flag for the LAG message state, false until set elsewhere in this class.
	 */
	private boolean isLagMssg = false;
	private final DialogNoteLabel l_note = new DialogNoteLabel();
	private final DialogPlainLabel labelL2Priority = new DialogPlainLabel();
	private final DialogPlainLabel l_noteMacFilter = new DialogPlainLabel();
	private final DialogPlainLabel labelPvidCOS = new DialogPlainLabel();
	private final DialogComboBox comboPvidCOS = new DialogComboBox();
	private final DialogNoteLabel labelnotePVIDcos = new DialogNoteLabel();
	
	/**
	 * These flags start true; they are package-visible state for the ingress and egress limit
	 * controls.
	 */
	boolean isFirstTimeIng = true;
	boolean isFirstTimeEgr = true;
	
	// -1 shows an empty selection, 0 shows "Unlimited"
	private final ListCellRenderer rendererSizeLimit = new DefaultListCellRenderer(){
		   @Override
		   public Component getListCellRendererComponent(
		      JList list, Object value,int index,boolean isSelected,boolean cellHasFocus ) { 
			   
			  JLabel label = (JLabel) super.getListCellRendererComponent(list,value, index, isSelected, cellHasFocus);
 			  if (value!=null)
			  {  
				  Integer num = (Integer) value;
				  if (num.intValue() == -1)
				  {
					  label.setText("");
				  }
				  else if (num.intValue() == 0) 
				  {
					  label.setText(GlobalResources.getLocalString("EthernetDialogContent.Unlimited"));
				  }
				  else label.setText(num.toString());
			  }
			  return label;
		   }
		};
	
	private final ListCellRenderer rendererLag = new DefaultListCellRenderer(){
		   @Override
		   public Component getListCellRendererComponent(
		      JList list, Object value,int index,boolean isSelected,boolean cellHasFocus ) { 
			   
			  JLabel label = (JLabel) super.getListCellRendererComponent(list,value, index, isSelected, cellHasFocus);
			  // Only CEthAid items get special text; the NONE aid is shown with the localized
			  // "None" string, and anything else keeps the default rendering.
			  if (value!=null && (value instanceof CEthAid))
			  {  
				  CEthAid lag = (CEthAid) value;
				  if (CEthAid.NONE().equals(lag))
				  {
					  label.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
				  }
				  else label.setText(value.toString());
			  }
			  return label;
		   }
		};
		
//		MEP start
		private final ListCellRenderer rendererMeps = new DefaultListCellRenderer(){
		   @Override
		   public Component getListCellRendererComponent(
		      JList list, Object value,int index,boolean isSelected,boolean cellHasFocus ) { 
			 
			  JLabel label = (JLabel) super.getListCellRendererComponent(list,value, index, isSelected, cellHasFocus);
	
			  if (value!=null)
			  {  
	
				  // The value is turned back into an AID by its text, resolved against the package
				  // that holds CFMAid.
				  CAid mepAid = CAid.valueOf(CFMAid.class.getPackage(), value.toString());
				  
				  // The label is built from the MEP entity found by this AID, e.g. MEP id 5 with
				  // value "X" shows as "5 (X)". If no such MEP exists in the NE, the cell is left
				  // blank instead of showing the raw value.
				  CfmMEP cfmmep = (CfmMEP) EthernetDialogContent.this.model.getMetaLightNE().getCFMMEPSet().getEntity(mepAid);
				  if(cfmmep!=null){
					  Integer mepID = cfmmep.getMEPId();
					  StringBuilder mep = new StringBuilder();
					  mep.append(mepID);
					  mep.append(" (");
					  mep.append(value.toString());
					  mep.append(")");
					  label.setText(mep.toString());
				  }
				  else{
					  label.setText("");
				  }
			  }
			  else{
				  label.setText("");
			  }
			  return label;
		   }
		};
//		MEP end

	public EthernetDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// A failure while laying out components is only printed; construction goes on and
		// renderers are still installed.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Renderers and list contents are set after jbInit so they act on the components it has
		// laid out.
		settingRenderesAndComponents();
	}

	private void settingRenderesAndComponents()
	{
		comboboxBridgeLearning.setRenderer(rendererOnOff);       
		comboboxFlowControl.setRenderer(rendererOnOff);          
		comboboxLlcf.setRenderer(rendererOnOff);     
		comboboxRole.setRenderer(rendererRole);
		comboboxOamEfm.setRenderer(rendererOamEfmYesNo);    
		
		//remove BoolYN.UNKNOWN from red combobox
		comboboxRed.removeAllItems();
		// UNKNOWN and PASSIVE are taken out of the OAM EFM mode choices, leaving the user only the
		// remaining modes.
		comboboxOamEfmMode.removeItem(OamEfmMode.UNKNOWN);
		comboboxOamEfmMode.removeItem(OamEfmMode.PASSIVE);
		comboboxRed.addItem(BoolYN.NO);
		comboboxRed.addItem(BoolYN.YES);
		comboboxRed.setRenderer(RedRenderer.getRedRenderer());
		// Each pair of coarse and fine radio buttons shares a group, so exactly one limit style
		// per direction can be selected at a time.
		buttonGroupIngressLimitSize.add(radioButtonCoarseIngress);
		buttonGroupIngressLimitSize.add(radioButtonFineIngress);
		buttonGroupEgressLimitSize.add(radioButtonCoarseEgress);
		buttonGroupEgressLimitSize.add(radioButtonFineEgress);
		
		comboboxLAGs.setRenderer(rendererLag);
	}

	@Override
	protected boolean canDelete()
	{
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		
		// Only the first selected entity is checked, so a multi-selection is judged by its first
		// port alone. CPE, ETHCPE and HSL ports can never be deleted.
		if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.CPE)) return false;
		if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.ETHCPE)) return false;
		if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.HSL)) return false;
		boolean isSrcPortMirror =  false;
		boolean isDestPortMirror =  false;
		// Mirror assignment is only queried when the product supports one of the port-mirror
		// modes; otherwise both flags stay false and mirroring never blocks deletion.
		if((model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))||
				(model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))){
			
			 isSrcPortMirror =  myModel.isAssignedAsSrcMirrorPort(); 
			 isDestPortMirror =  myModel.isAssignedAsDstMirrorPort();
		}		
		// Deletion is refused for the COLAN port on a CO unit when security is not supported, and
		// for any port acting as a port-mirror source or destination.
		return (!(((myModel.getEntities()[0].getAid() == CEthAid.COLAN()) && (myModel.isCO()) && (!myModel.getProductSupport().isSupported(SupportItem.SECURITY))))&&
				!isSrcPortMirror && !isDestPortMirror);
	}

}
