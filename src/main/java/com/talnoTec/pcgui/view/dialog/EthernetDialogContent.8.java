package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.OamEfmMode;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.version.MLSupport;
import javax.swing.JTextArea;

/**
 * Ethernet settings content whose controls are shown or hidden per device version. A control's
 * visibility can be set by more than one rule in setVersionSupport, and the last one wins.
 */
public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges{
	private final DialogPlainLabel labelLlcf=new DialogPlainLabel();
	private final DialogComboBox comboboxLlcf=new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelBridgeLearning=new DialogPlainLabel();
	private final DialogComboBox comboboxBridgeLearning=new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelSchedule=new DialogPlainLabel();
	private final DialogComboBox comboboxSchedule=new DialogComboBox(SchedulerType.class);
	private final DialogSubGroupPanel panelEfm=new DialogSubGroupPanel();
	private final DialogComboBox comboboxOamEfm=new DialogComboBox(BoolYN.class);
	private final MultiValueCheckBox checkBoxEfm= new MultiValueCheckBox();
	private final DialogPlainLabel labelOamEfmMode=new DialogPlainLabel();
	private final DialogComboBox comboboxOamEfmMode=new DialogComboBox(OamEfmMode.class);
	private final DialogSubGroupPanel jPanelOamTimeout=new DialogSubGroupPanel();
	private final DialogPlainLabel labelMin=new DialogPlainLabel();
	private final MultiValueCheckBox jcheckBoxOamTimeout=new MultiValueCheckBox();
	private final DialogPlainLabel labelOamEfmTimeOut=new DialogPlainLabel();
	private final DialogComboBox jComboBoxOamTimeout=new DialogComboBox();
	private final DialogPlainLabel labelRed=new DialogPlainLabel();
	private final DialogComboBox comboboxRed=new DialogComboBox(BoolYN.class);
	
	private final DialogPlainLabel labelEthLearning=new DialogPlainLabel();
	private final DialogComboBox comboboxEthLearning=new DialogComboBox(EthLearningType.class);
	private final DialogPlainLabel labelLAGs=new DialogPlainLabel();
	private final DialogComboBox comboboxLAGs=new DialogComboBox();
	
	private final DialogPlainLabel labelPorts=new DialogPlainLabel();
	private final DialogComboBox comboboxPorts=new DialogComboBox();
	private final DialogPlainLabel labelMemberPorts=new DialogPlainLabel();
	private final DynamicButton buttonAddMep=new DynamicButton();
	private final DynamicButton buttonRemoveMep=new DynamicButton();
	private final DialogPlainLabel labelMeps=new DialogPlainLabel();
	private final DialogComboBox comboboxMeps=new DialogComboBox();
	private final DialogPlainLabel labelMemberMeps=new DialogPlainLabel();
	private final DialogTextField textFieldMepMembers=new DialogTextField();

	private final DialogPlainLabel labelIfalias=new DialogPlainLabel();
	private final DialogTextField textFielIfalias=new DialogTextField();

	private DialogPlainLabel labelProtected=new DialogPlainLabel();
	private DialogComboBox comboboxProtected=new DialogComboBox(BoolYN.class);
	
	private final DialogBoldLabel labelNote = new DialogBoldLabel();
	private DialogPlainLabel labelNoteProtected=new DialogPlainLabel();
	private final DialogPlainLabel labelL2InOutInst=new DialogPlainLabel();
	private final DialogComboBox comboboxL2InOutInst=new DialogComboBox();
	
	private final DialogPlainLabel labelDescL2InOutInst=new DialogPlainLabel();
	private final JTextArea l_noteMacFilter=new JTextArea();
	private final DialogPlainLabel labelPvidCOS=new DialogPlainLabel();
	private final DialogComboBox comboPvidCOS=new  DialogComboBox();
	private final DialogNoteLabel	labelnotePVIDcos=new DialogNoteLabel(); 
	private DialogPlainLabel labelVlanMap=new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.VlanMap"));
	private DialogComboBox comboboxVlanMap=new DialogComboBox(BoolYN.class);
	private DialogPlainLabel labelOuterTagTagType=new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.OuterTagTagType"));
	private DialogComboBox comboboxOuterTagTagTypeValue=new DialogComboBox();
	private DialogPlainLabel labelInnerTagTagType=new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.InnerTagTagType"));
	private DialogComboBox comboboxInnerTagTagTypeValue=new DialogComboBox();
	protected final DialogPlainLabel labelQclusterProfileAid = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile"));
	protected final DialogPlainLabel labelTitleQclusterProfileAid = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile"));
	protected final DialogComboBox comboQclusterProfileAid = new DialogComboBox();
	protected final DialogComboBox comboQCSetProfileAid = new DialogComboBox();	
	
	/**
	 * Applies the levels in sup to each control. A control usually gets the raw level through
	 * setSupport and is visible only when that level equals 3. sup must not be null; the first
	 * call on it throws after the bridge-learning lines have already run.
	 */
	@Override
	public void setVersionSupport( MLSupport sup )
	{
		// Bridge learning is pinned to level 1 and hidden for every sup; nothing in sup can bring
		// it back here.
		labelBridgeLearning.setSupport(1);
		comboboxBridgeLearning.setSupport(1);
		labelBridgeLearning.setVisible(false);
		comboboxBridgeLearning.setVisible(false);
		
		// The EFM panel, its combo and its check box share one level. None of them get setSupport
		// here, only visibility.
		panelEfm.setVisible(sup.getOamEfmEthSupport()==3);
		comboboxOamEfm.setVisible(sup.getOamEfmEthSupport()==3);
		checkBoxEfm.setVisible(sup.getOamEfmEthSupport()==3);

		// The mode and timeout controls follow the newer-parameters level, separate from the EFM
		// level above. At other levels they can be hidden while the EFM panel still shows.
		comboboxOamEfmMode.setVisible(sup.getOamEfmNewParametersSupport()==3);
		labelOamEfmMode.setVisible(sup.getOamEfmNewParametersSupport()==3);
		labelOamEfmTimeOut.setVisible(sup.getOamEfmNewParametersSupport()==3);
		jPanelOamTimeout.setVisible(sup.getOamEfmNewParametersSupport()==3);
		jcheckBoxOamTimeout.setVisible(sup.getOamEfmNewParametersSupport()==3);
		jComboBoxOamTimeout.setVisible(sup.getOamEfmNewParametersSupport()==3);
		labelMin.setVisible(sup.getOamEfmNewParametersSupport()==3);
		jcheckBoxOamTimeout.setSupport(sup.getOamEfmNewParametersSupport());
		jComboBoxOamTimeout.setSupport(sup.getOamEfmNewParametersSupport());
		labelMin.setSupport(sup.getOamEfmNewParametersSupport());
		
		// The red controls get only a level and keep whatever visibility they had.
		comboboxRed.setSupport(sup.getEthRedSupport());
		labelRed.setSupport(sup.getEthRedSupport());

		labelLAGs.setSupport(sup.getLAGSupport());
		comboboxLAGs.setSupport(sup.getLAGSupport());
		labelLAGs.setVisible(sup.getLAGSupport()==3);
		comboboxLAGs.setVisible(sup.getLAGSupport()==3);

		labelL2InOutInst.setSupport(sup.getL2InOutInstSupport());
		comboboxL2InOutInst.setSupport(sup.getL2InOutInstSupport());
		labelL2InOutInst.setVisible(sup.getL2InOutInstSupport()==3);
		comboboxL2InOutInst.setVisible(sup.getL2InOutInstSupport()==3);
		labelDescL2InOutInst.setVisible(sup.getL2InOutInstSupport()==3);
		
		
		labelEthLearning.setSupport(sup.getFrwDbMacLimitSupport());
		comboboxEthLearning.setSupport(sup.getFrwDbMacLimitSupport());
		labelEthLearning.setVisible(sup.getFrwDbMacLimitSupport()==3);
		comboboxEthLearning.setVisible(sup.getFrwDbMacLimitSupport()==3);

		labelIfalias.setSupport(sup.getIfaliasSupport());
		labelIfalias.setVisible(sup.getIfaliasSupport()==3);
		textFielIfalias.setSupport(sup.getIfaliasSupport());
		textFielIfalias.setVisible(sup.getIfaliasSupport()==3);
		
		// Only the level-3 case touches the plain LLCF combo, hiding it in favour of the port
		// controls. Otherwise its visibility is left as it was.
		if ( sup.getLlcfTriggerSupport( ) == 3 ) {
			
			labelPorts.setSupport( sup.getLlcfTriggerSupport( ) );
			comboboxPorts.setSupport( sup.getLlcfTriggerSupport( ) );
			labelPorts.setVisible( true );
			comboboxPorts.setVisible( true );
			// The member-ports label gets only its level in this branch; its visibility is not set
			// to true here.
			labelMemberPorts.setSupport( sup.getLlcfTriggerSupport( ) );
			labelLlcf.setVisible( false );
			comboboxLlcf.setVisible( false );
		}
		else {
			labelPorts.setVisible( false );
			comboboxPorts.setVisible( false );
			labelMemberPorts.setVisible( false );
		}
		
		// The MEP trigger controls receive only a support level. This method never changes their
		// visibility.
		labelMeps.setSupport( sup.getLlcfMepTriggerSupport( ) );
		comboboxMeps.setSupport( sup.getLlcfMepTriggerSupport( ) );
		labelMemberMeps.setSupport( sup.getLlcfMepTriggerSupport( ) );
		buttonAddMep.setSupport( sup.getLlcfMepTriggerSupport( ) );
		buttonRemoveMep.setSupport( sup.getLlcfMepTriggerSupport( ) );
		textFieldMepMembers.setSupport( sup.getLlcfMepTriggerSupport( ) );
		
		labelProtected.setVisible(sup.getProtectedEthernetSupport()==3 );
		comboboxProtected.setVisible(sup.getProtectedEthernetSupport()==3);
		labelProtected.setSupport(sup.getProtectedEthernetSupport());
		comboboxProtected.setSupport(sup.getProtectedEthernetSupport());
		
		labelNote.setVisible(sup.getProtectedEthernetSupport()==3 );
		labelNoteProtected.setVisible(sup.getProtectedEthernetSupport()==3 );
		labelNote.setSupport(sup.getProtectedEthernetSupport());
		labelNoteProtected.setSupport(sup.getProtectedEthernetSupport());
		
		// The MAC filter note gets visibility only, with no level.
		l_noteMacFilter.setVisible(sup.getMACFilterSupport()==3);
		
		// Read once and reused by the note rule below.
		int supportMgmCos= sup.getMgmtCOSSupport();
		comboPvidCOS.setSupport( supportMgmCos );
		comboPvidCOS.setVisible( supportMgmCos==3 );
		labelPvidCOS.setSupport( supportMgmCos );
		labelPvidCOS.setVisible( supportMgmCos==3 );
		
		// Read once and reused by the scheduler and QC set rules further down.
		int isSupportCluster = sup.getQClusterProfileSupport();
		// The PVID COS note shows only when management COS is at 3 and cluster profiles are not.
		// Its support level follows the same test, 3 or 1, so label and visibility agree.
		labelnotePVIDcos.setVisible( isSupportCluster != 3 && supportMgmCos==3 );
		labelnotePVIDcos.setSupport( (isSupportCluster != 3 && supportMgmCos==3 ?  3 : 1) );
		labelVlanMap.setVisible( isSupportCluster  == 3 );
		labelVlanMap.setSupport(  isSupportCluster );
		comboboxVlanMap.setVisible( isSupportCluster  == 3 );
		comboboxVlanMap.setSupport(  isSupportCluster );
		labelOuterTagTagType.setVisible( isSupportCluster  == 3 );
		labelOuterTagTagType.setSupport(  isSupportCluster );
		comboboxOuterTagTagTypeValue.setVisible( isSupportCluster  == 3 );
		comboboxOuterTagTagTypeValue.setSupport(  isSupportCluster );
		labelInnerTagTagType.setVisible( isSupportCluster  == 3 );
		labelInnerTagTagType.setSupport(  isSupportCluster );
		comboboxInnerTagTagTypeValue.setVisible( isSupportCluster  == 3 );
		comboboxInnerTagTagTypeValue.setSupport(  isSupportCluster );
		// These two lines are overwritten further down, once the QC set level is read. Those later
		// lines decide the final state, so they must stay after this block.
		labelQclusterProfileAid.setVisible( isSupportCluster  == 3 );
		labelQclusterProfileAid.setSupport(  isSupportCluster );
		comboQclusterProfileAid.setVisible( isSupportCluster  == 3 );
		comboQclusterProfileAid.setSupport(  isSupportCluster );
		labelAWfq.setVisible( isSupportCluster  == 3 );
		labelAWfq.setSupport(  isSupportCluster );
		comboBoxAwfq.setVisible( isSupportCluster  == 3 );
		comboBoxAwfq.setSupport(  isSupportCluster );

		// This is the reverse of the other controls. The scheduler shows only when both schedule
		// levels equal 1 and the cluster level is not 3. For example, levels 1, 1, 1 show it,
		// while 1, 1, 3 hide it.
		labelSchedule.setVisible(sup.getScheduleInBridgeSupport() == 
								 1 &&
								 sup.getMEFScheduleInBridgeSupport() ==				
								 1 &&
								 isSupportCluster != 3);
		comboboxSchedule.setVisible(sup.getScheduleInBridgeSupport() == 
								 1 &&
								 sup.getMEFScheduleInBridgeSupport() ==				
								 1 &&
								 isSupportCluster != 3);
		// The two radio buttons, and the set-profile label and combo, appear together and only at
		// level 3.
		int qcSetSupport = sup.getQCSetProfileSupport();
		labelQCSetProfileAid.setSupport( qcSetSupport );
		labelQCSetProfileAid.setVisible( qcSetSupport == 3 );
		comboQCSetProfileAid.setSupport( qcSetSupport );
		comboQCSetProfileAid.setVisible( qcSetSupport == 3 );
		rbQCLusterProfile.setVisible( qcSetSupport == 3 );
		rbQCLusterProfile.setSupport( qcSetSupport );
		rbQCSetProfile.setVisible( qcSetSupport == 3 );
		rbQCSetProfile.setSupport( qcSetSupport );
		// with QC set profiles, the cluster profile label gives way to the titled one
		labelQclusterProfileAid.setVisible( qcSetSupport != 3 && isSupportCluster == 3 );
		labelQclusterProfileAid.setSupport(  qcSetSupport == 3 ? 1 : isSupportCluster );
		labelTitleQclusterProfileAid.setVisible( qcSetSupport == 3 );
		labelTitleQclusterProfileAid.setSupport( qcSetSupport );
		
		// DEI colour-mode controls follow the colour-aware level alone.
		int colorAwareSupport= sup.getColorAwareSupport();
		labelCmByDei.setSupport(colorAwareSupport);
		comboboxCmByDei.setSupport(colorAwareSupport);
		labelCmByDei.setVisible(colorAwareSupport==3);
        comboboxCmByDei.setVisible(colorAwareSupport==3);
	}

	
}
