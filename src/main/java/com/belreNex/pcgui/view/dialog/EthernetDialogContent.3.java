package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.OamEfmMode;
import com.belreNex.mlenum.QoSType;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.EthernetDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class EthernetDialogContent extends InnerDialogContent {
    
    private static final String NONE = "None";

    private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
    private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();

    private final EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonFineIngress = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonFineEgress = new EnumerationRadioButton();
    private final DialogTextField textFieldFineEgress = new DialogTextField();
    private final DialogTextField textFieldFineIngress = new DialogTextField();                                                      
    private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);
    private final DialogComboBox comboboxMode= new DialogComboBox(EthMode.class);
    private final DialogComboBox comboboxFlowControl= new DialogComboBox(BoolYN.class);
    
	
    private final DialogNoteLabel note = new DialogNoteLabel();
    
    private final DialogComboBox comboboxLlcf= new DialogComboBox(BoolYN.class);
    
                                                

    private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);
    private final DialogComboBox comboboxEthLearning= new DialogComboBox(EthLearningType.class);
    private final DialogComboBox comboboxPriority= new DialogComboBox(EthPriority.class);
    private final DialogComboBox comboboxRed= new DialogComboBox(BoolYN.class);
    private final DialogComboBox comboboxOamEfm= new DialogComboBox(BoolYN.class);
    private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
    private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
    private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
    private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();
    private final DialogComboBox comboboxRole= new DialogComboBox(BoolYN.class);
    private final DialogComboBox comboboxBridgeLearning= new DialogComboBox(BoolYN.class);
    private final DialogComboBox comboboxSchedule= new DialogComboBox(SchedulerType.class);
    private final DialogComboBox comboPvidCOS = new DialogComboBox();
    private final DialogComboBox comboboxIIngressLimitType = new DialogComboBox(EthInLimitType.class);

    private final DialogPlainLabel labelMode = new DialogPlainLabel();
    private final DialogPlainLabel labelFlowControl= new DialogPlainLabel();
    private final DialogPlainLabel labelPinout =  new DialogPlainLabel();
 
    
    private final DialogPlainLabel labelBridgeLearning= new DialogPlainLabel();
    private final DialogPlainLabel labelSchedule= new DialogPlainLabel();
    private final DialogPlainLabel labelLlcf = new DialogPlainLabel();
    private final DialogPlainLabel labelLAGs = new DialogPlainLabel();
    private final DialogPlainLabel labelRole = new DialogPlainLabel();
	private final DialogPlainLabel labelIfalias = new DialogPlainLabel();
	private final DialogPlainLabel labelMeps=new DialogPlainLabel();
    private final DialogPlainLabel labelPorts= new DialogPlainLabel();
    private final DialogPlainLabel labelMemberPorts= new DialogPlainLabel();
    private final DialogComboBox comboboxPorts=new DialogComboBox();
    
    private final DialogPlainLabel labelMemberMeps= new DialogPlainLabel();
    private final DialogTextField  textFieldMepMembers = new DialogTextField() ; 
    private final DialogComboBox comboboxMeps=new DialogComboBox();  

    private final DialogTextField textFielIfalias = new DialogTextField();
    private final DialogComboBox comboboxLAGs = new DialogComboBox();
    
    private final DialogTextField textFieldPortMembers = new DialogTextField();
    private final DialogSubGroupPanel panelLlcfTrigger=new DialogSubGroupPanel();
    private final JPanel panelLlcfMepTrigger=new JPanel();
    
    private final DialogPlainLabel labelL2InOutInst = new DialogPlainLabel();
    private final DialogComboBox comboboxL2InOutInst = new DialogComboBox();
    private final DialogNoteLabel l_note = new DialogNoteLabel();
    private final DialogPlainLabel labelL2Priority = new DialogPlainLabel();
    
    @SuppressWarnings("boxing")
	@Override
    public void getFromModel () {
        // The cast runs before the null check below, and myModel is dereferenced both before and
        // after that check. In practice the rest of the method assumes the model is present.
        final EthernetDialogModel myModel = (EthernetDialogModel)model;
        l_note.setVisible(myModel.isL3OnEthSupported());
        if (myModel != null) {
        	
            if (myModel.isHslAid()) {
                setIngressHSLCombo(myModel);
                setEgressHSLCombo(myModel);
            }
            else {
                setIngressETHCombo(myModel);
                setEgressETHCombo(myModel);
            }
        }
        
        // Changes Text for HSL ALIAS
        if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() 
        		&& myModel.getAid().getPrefix().equals(AIDPrefix.HSL)) {
        	labelIfalias.setText(GlobalResources.getLocalString("EthernetDialogContent.ifaliasHsl"));
		}
        removeItemsFromCombobox(myModel);

        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
            // With L2PRIO the OFF priority is replaced by the QoS types. L2 is removed and then
            // added, so it appears exactly once and goes to the end of the list. L3 is added after
            // it only when the port supports L3.
            comboboxPriority.removeItem(EthPriority.OFF);
            comboboxPriority.removeItem(QoSType.L2);
            comboboxPriority.addItem(QoSType.L2);
            comboboxPriority.removeItem(QoSType.L3);
            if (myModel.isPortSupportL3()) 
                comboboxPriority.addItem(QoSType.L3);

        }

        // In bridge PPP mode L2 is always removed. L3 stays only when the model reports that L3
        // priority is available.
        if (myModel.isBridgePppMode()) {
            comboboxPriority.removeItem(QoSType.L2);
            if (!myModel.isL3PriorityAvailable()) 
                comboboxPriority.removeItem(QoSType.L3);
        }

		if (!myModel.isL3OnEthSupported() && myModel.isRemoveL3fromPort())
			comboboxPriority.removeItem(QoSType.L3);

		if ( model.getMetaLightNE().getProductSupport().isModelP2P()) {
            comboboxPriority.removeItem(EthPriority.HHH);
            comboboxPriority.removeItem(EthPriority.H);
            comboboxPriority.removeItem(EthPriority.ML);
            comboboxPriority.removeItem(EthPriority.LL);
        }


        // On ports with AID index 3 or 4, 1000M full is removed and added again when the NE
        // supports it. This keeps a single entry, placed last.
        if (model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) &&
            (((EthernetDialogModel)model).getAid().getIndexes()[0] == 3 ||
             ((EthernetDialogModel)model).getAid().getIndexes()[0] == 4)) {
            comboboxMode.removeItem(EthMode.FULL_1000);
            comboboxMode.addItem(EthMode.FULL_1000);
        }
        if (myModel.isPort2OfCPE()) {
            comboboxSchedule.setEnabled(false);
        } else if(comboboxSchedule.getSupport() == 3){
            comboboxSchedule.setEnabled(true);
        }
        if (model.isSupported(SupportItem.MGMTCOS)) {
            // The PVID CoS entries are 0 through 7 inclusive, eight values.
            for (int i = 0; i <= 7; i++) {
                comboPvidCOS.addItem(i);
            }
            final Integer pvidCos = myModel.getPvidCOS();
            if (pvidCos == null) {
                comboPvidCOS.setSelectedItem(myModel.getDefaultPVICos());
            }else comboPvidCOS.setSelectedItem(pvidCos);
            
         }

        MDIType mdi = (MDIType)myModel.getEnumerationValue("MDI");
        comboboxPinout.setSelectedItem(mdi != null ? mdi : myModel.getDefaultMDI());

        EthMode mode = (EthMode)myModel.getEnumerationValue("Mode");
        comboboxMode.setSelectedItem(mode != null ? mode : myModel.getDefaultMode());

        BoolYN flowControl = (BoolYN)myModel.getEnumerationValue("FlowControl");
        comboboxFlowControl.setSelectedItem(flowControl != null ? flowControl : myModel.getDefaultFlowControl());
        
	
        BoolYN learn = (BoolYN)myModel.getEnumerationValue("Learning");
        comboboxBridgeLearning.setSelectedItem(learn != null ? learn : myModel.getDeafultLearning());

        SchedulerType schedule = (SchedulerType)myModel.getEnumerationValue("Schedule");	
        comboboxSchedule.setSelectedItem(schedule != null ? schedule : myModel.getDeafultSchedule());

        EthPriority ethPriority = (EthPriority)myModel.getEnumerationValue("Priority");
        QoSType qos = (QoSType)myModel.getEnumerationValue("Qos");
        // With L2PRIO a stored priority of OFF means the port is driven by its QoS type. The combo
        // box then shows the QoS value, and the label names L2 or L3. If either the priority or
        // the QoS value is missing, the default priority is used and the label keeps its current
        // text.
        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
            if(ethPriority != null && qos != null) {
            if(ethPriority.equals(EthPriority.OFF)) {
                    comboboxPriority.setSelectedItem(qos);
                    if (qos.toString().equals(QoSType.L2.toString()))
                        labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L2"));
                    else if (qos.toString().equals(QoSType.L3.toString()))
                        labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L3"));
                    else labelL2Priority.setText("");
            }
                else {
                    comboboxPriority.setSelectedItem(ethPriority);
                    labelL2Priority.setText("");
            }
            }else comboboxPriority.setSelectedItem(myModel.getDefaultPrority());
        }else {
            comboboxPriority.setSelectedItem(ethPriority != null ? ethPriority : myModel.getDefaultPrority());
            labelL2Priority.setText("");
        }

        if ((!myModel.isSupported(SupportItem.MLxx_CARD)) && myModel.isPort2OfCPE() && isEnabled() )
            note.setVisible(true);
        else
            note.setVisible(false);
        comboboxIIngressLimitType.setSelectedItem(myModel.getInLimitType() != null ? myModel.getInLimitType() : EthInLimitType.ALL);

        // A stored limit that matches a coarse entry selects coarse mode. Any other value,
        // including one missing from the list, selects fine mode and appears as text. A null limit
        // is treated as 0. The action handlers are called directly so the enabled state of the
        // combo box and text field follows the radio button.
        if (isInSizeLimitSupported()) {
            Integer limitSize = myModel.getInLimitSize() != null ? myModel.getInLimitSize() : new Integer(0);
            if (isComboboxContain(comboboxIngressLimitSize, limitSize)) {
                radioButtonCoarseIngress.setSelected(true);
                rbCoarseInActionPerformed(null);
                comboboxIngressLimitSize.setSelectedItem(limitSize);
            } else {
                radioButtonFineIngress.setSelected(true);
                rbFineInActionPerformed(null);
                textFieldFineIngress.setText(limitSize.toString());
            }
            if (myModel.getAid().getPrefix().equals(AIDPrefix.HSL))
            	comboboxIIngressLimitType.removeItem(EthInLimitType.ALL);
        }

        if (isEgressSizeLimitSupported()) {
            Integer limitSize = myModel.getOutLimitSize() != null ? myModel.getOutLimitSize() : new Integer(0);
            if (isComboboxContain(comboboxEgressLimitSize, limitSize)) {
                radioButtonCoarseEgress.setSelected(true);
                rbCoarseOutActionPerformed(null);
                comboboxEgressLimitSize.setSelectedItem(limitSize);
            } else {
                radioButtonFineEgress.setSelected(true);
                rbFineOutActionPerformed(null);
                textFieldFineEgress.setText(limitSize.toString());
                // In fine mode the coarse combo box is reset to 0 so it holds no stale selection.
                comboboxEgressLimitSize.setSelectedItem(new Integer(0));
            }
        }
        // Items are removed from the end backwards, so removeItemAt never shifts an index that is
        // still to be visited. For example, with a coarse limit of 100, the entries 1000 and 500
        // are dropped and 0 through 100 stay.
        if (!myModel.getProductSupport().isTl1VerSupport_6_1andUp() 
        		&& myModel.isEthAid() && !myModel.isPortGigaOptic()) {
			// Keep only the coarse values up to the port's coarse limit
			for (int i = comboboxEgressLimitSize.getItemCount()-1 ; i >= 0 ; i--)
				if ((!(((Integer)comboboxEgressLimitSize.getItemAt(i)).intValue() <= myModel.getEthPortCoarseLimit())))
					comboboxEgressLimitSize.removeItemAt(i);
		}        

        labelRole.setEnabled(myModel.isEnabled() && myModel.isColan());
        comboboxRole.setEnabled(myModel.isEnabled() && myModel.isColan());
        // A missing GPI value is shown as NO.
        comboboxRole.setSelectedItem(((myModel.getGpi() != null) ? myModel.getGpi() : BoolYN.NO)); 
        
        if (myModel.isColan()) 
        	cbGpiActionPerformed(null);
        
        labelRole.setVisible(myModel.isColan() && myModel.isSupported(SupportItem.COLAN_GPI));
        comboboxRole.setVisible(myModel.isColan() && myModel.isSupported(SupportItem.COLAN_GPI));

        if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
        	labelPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.isSfp());
        	comboboxPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid() 
        			&& myModel.isSfp() && !myModel.isPortsGroup());
        }
        	
        else {
        	labelPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        	comboboxPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.isPortsGroup());
        }
        labelMode.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        comboboxMode.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        labelFlowControl.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        comboboxFlowControl.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        if(myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)){
            if(myModel.isMyselfTrigger()){
                // A port that is its own trigger offers only "None". Otherwise the list holds ETH
                // ports, which on the x300 model appear only when this is an HSL AID, plus every
                // HSL other than this one whose trigger is disabled.
                comboboxPorts.addItem(NONE);
            }else {
                if(myModel.getProductSupport().isModelx300()){
                    if(myModel.isHslAid())
                        addEthPortsToBox();
                }else  {
                    addEthPortsToBox();
                }
                final int hslCount = myModel.getMetaLightNE().getHSLCount();
                // The HSL loop runs up to and including getHSLCount, starting from the first HSL
                // index, so the count is used here as the last index.
                for (int i = myModel.getMetaLightNE().getFirstIndexOfHSL() ; i <= hslCount; i++){
                    if(!myModel.getAid().equals(CEthAid.Hsl(i))&&myModel.isTriggerDisabled(CEthAid.Hsl(i))) { 
                        comboboxPorts.addItem(CEthAid.Hsl(i));
                    }
                }
            }   
                    labelMemberPorts.setEnabled(myModel.isEnabled());
                    labelPorts.setEnabled(myModel.isEnabled());
                    comboboxPorts.setEnabled(myModel.isEnabled());
            
                    if(myModel.getIfalias() != null)
                        textFielIfalias.setText(myModel.getIfalias());
                    comboboxPorts.addItemListener(new ItemListener() {
                        @Override
                        public void itemStateChanged(ItemEvent e) {
                            isPortPresent();
                        }
                    });
                    String ports=myModel.getLlcfTrigger();
                    // The model keeps trigger members separated by '&'. They are shown
                    // comma-separated in a read-only field, and the same conversion is applied to
                    // MEP members below.
                    ports=ports.replace("&", ",");
                    textFieldPortMembers.setText(ports) ;
                    textFieldPortMembers.setToolTipText(ports) ;
                    textFieldPortMembers.setEnabled(false);
                    labelLlcf.setEnabled(false);
                    comboboxLlcf.setEnabled(false);
                    
                    if(!myModel.isHslAid()&&myModel.getProductSupport().isModelx300()){
                        panelLlcfTrigger.setVisible(false);
                    }
                    if(myModel.isHslAid() ||myModel.isColan()){
                        panelLlcfMepTrigger.setVisible(false);
                    }

        }
        else {
            BoolYN llcf = (BoolYN)myModel.getEnumerationValue("LLCF");
            comboboxLlcf.setSelectedItem(llcf != null ? llcf : myModel.getDefaultLLCF());
            labelLlcf.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && isLLCFSupported());
            comboboxLlcf.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && isLLCFSupported());
            panelLlcfTrigger.setVisible(false);
            labelPorts.setEnabled(false);
            comboboxPorts.setEnabled(false);
            labelMemberPorts.setEnabled(false);
            panelLlcfMepTrigger.setVisible(false);
            labelMemberMeps.setEnabled(false);
        }
        
        if(myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER)){
        	addMepsToBox();
        	labelMemberMeps.setEnabled(myModel.isEnabled());
        	labelMeps.setEnabled(myModel.isEnabled());
        	comboboxMeps.setEnabled(myModel.isEnabled()&& comboboxMeps.getItemCount()>0);
        	comboboxMeps.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					isMepPresent();
				}
			});
        	String meps=myModel.getLlcfMepTrigger();
    	    meps=meps.replace("&", ",");
    	    textFieldMepMembers.setText(meps);
            textFieldMepMembers.setToolTipText(meps);
            textFieldMepMembers.setEnabled(false);
        	
            if(!myModel.isHslAid() && !myModel.isColan()&&myModel.getProductSupport().isModelx300()){
                panelLlcfMepTrigger.setVisible(false);
            }
        }else {
        	panelLlcfMepTrigger.setVisible(false);
        }

        labelBridgeLearning.setEnabled(!myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        comboboxBridgeLearning.setEnabled(!myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        labelSchedule.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        comboboxSchedule.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());

	// The LAG list starts with NONE, followed by Lag(1) through Lag(maxLags).
	if (myModel.isSupported(SupportItem.LAG_ETH_PORTS)) {
		final int maxLags=model.getMetaLightNE().getLAGCount();
	    comboboxLAGs.addItem(CEthAid.NONE());
	    for(int i=1;i<=maxLags;i++){
                comboboxLAGs.addItem(CEthAid.Lag(i));
            }
	    comboboxLAGs.setSelectedItem(myModel.getLAG());
        // Entries are removed by value, but the index of the current LAG is read once here. The
        // check i != selectIndex therefore relies on Lag(i) being at index i, which holds only
        // before any removal.
        final int selectIndex=comboboxLAGs.getSelectedIndex();
        // With no LAG in the model, the default is selected and disabled LAGs are removed.
        if(myModel.getLAG()==null){
            comboboxLAGs.setSelectedItem(myModel.getDefaultLAG());
            for(int i=1;i<=maxLags;i++) {
                if(!model.getMetaLightNE().getLAG(i).isEnabled()) { 
                    comboboxLAGs.removeItem(CEthAid.Lag(i));
                }
            }
		}else {
		    // When the port is already in a LAG, only that LAG stays, apart from NONE.
		    if(selectIndex!=0) {
		        for (int i = 1; i <= maxLags; i++) {
                                if ((model.getMetaLightNE().getLAG(i).isEnabled())) {
                                    if (i != selectIndex) 
                                        comboboxLAGs.removeItem(CEthAid.Lag(i));
                                } else {// if disable LAG
                                    comboboxLAGs.removeItem(CEthAid.Lag(i));
                                }
			}
		    }else{
	            // When the port is in no LAG, disabled LAGs and LAGs whose speed mode does not
	            // suit this port are removed. On a GigaOptic port a 10M LAG is removed. On ML60
	            // the port's supported speed set decides which mode to drop. On an FE port a 1000M
	            // LAG is removed.
	            for(int i=1;i<=maxLags;i++){
                                if (!model.getMetaLightNE().getLAG(i).isEnabled()) {
                                    comboboxLAGs.removeItem(CEthAid.Lag(i));
                                } else 
                                if (myModel.isPortGigaOptic()) {
                                    if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_10)// if 10M remove
                                        comboboxLAGs.removeItem(CEthAid.Lag(i));
                                    if (model.isSupported(SupportItem.ML60_CARD)) {
                                        if (myModel.isPortSupportOnly1000()) {
                                            if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_100)
                                                comboboxLAGs.removeItem(CEthAid.Lag(i));
                                        } else if (myModel.isPortSupportOnly100And1000()) {
                                            if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_10)
                                                comboboxLAGs.removeItem(CEthAid.Lag(i));
                                        } else {
                                            if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_1000)
                                                comboboxLAGs.removeItem(CEthAid.Lag(i));
                                        }
                                    }
                                } else if (!((EthernetDialogModel) model).isPortGigaCopper() && 
                                            (!model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) 
                                              || (!(((EthernetDialogModel) model).getAid().getIndexes()[0] == 3 ||((EthernetDialogModel) model).getAid().getIndexes()[0] == 4)))&&
                                                    !model.getProductSupport().isSDU4xx()) { // if FE port

                                    if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_1000)
                                        comboboxLAGs.removeItem(CEthAid.Lag(i));
                                }

                            }

            }

        }
        labelLAGs.setEnabled(myModel.isEnabled());
        comboboxLAGs.setEnabled(myModel.isEnabled());
        
        
        // Components that depend on LAG membership are enabled only when NONE is selected. The
        // listener repeats this check and applies the LAG template when a LAG is chosen.
        if(comboboxLAGs.getSelectedItem().equals(CEthAid.NONE()))
            setComponetsByLAG(true);
        else 
            setComponetsByLAG(false);
        comboboxLAGs.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent e) {
                if(comboboxLAGs.getSelectedItem().equals(CEthAid.NONE())){
                    setComponetsByLAG(true);
                }else {
                    setLAGTemplet();
                    setComponetsByLAG(false);
                }
                
            }
        });
        
        
	}else {
	    labelLAGs.setEnabled(false);
	    comboboxLAGs.setEnabled(false);
	}
	
	labelL2InOutInst.setEnabled(myModel.isEnabled()&&myModel.isModel400());
	comboboxL2InOutInst.setEnabled(myModel.isEnabled()&&myModel.isModel400());
	
	if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
		// The SDU4xx L2 in/out instance entries are 1 through 4.
		for (int i = 1; i <= 4; i++) {
			comboboxL2InOutInst.addItem(new Integer(i));
		}
		comboboxL2InOutInst.setSelectedItem(myModel.getL2InOutInst());
	}

	comboboxProtected.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent e) {
            }
        });

	if (myModel.isSupported(SupportItem.OAM_EFM_ETH_PORT)) {

		comboboxOamEfmMode.setSelectedItem(myModel.getOamEfmMode() != null ? myModel.getOamEfmMode()
				: myModel.getDefaultOamEfmMode());

		final int max = maxOamEfmTimeoutLimit();
		final int min = minOamEfmTimeoutLimit();
		// The timeout list covers min through max inclusive.
		for (int i = min; i <= max; i++) {
			jComboBoxOamTimeout.addItem(new Integer(i));
		}

		BoolYN oamEfmEnabled = myModel.getOamEfmEnabled();
		comboboxOamEfm.setSelectedItem(oamEfmEnabled != null ? oamEfmEnabled : myModel.getDefaultOamEfmEnabled());
		checkBoxEfm.setSelected(oamEfmEnabled != null && oamEfmEnabled.booleanValue());
		
		// A timeout of null or 0 leaves the timeout check box cleared.
		if (myModel.getOamEfmTimeout() != null && myModel.getOamEfmTimeout() != 0){
			jcheckBoxOamTimeout.setSelected(true);
			jComboBoxOamTimeout.setSelectedItem(myModel.getOamEfmTimeout());
		} else {
			jcheckBoxOamTimeout.setSelected(false);
		}
		// This repeats the selection from the model's timeout even when it is null or 0.
		jComboBoxOamTimeout.setSelectedItem(model != null ? ((EthernetDialogModel)model).getOamEfmTimeout() : new Integer(0));
	}

        BoolYN red = (BoolYN)myModel.getEnumerationValue("RandomEarlyDrop");
        comboboxRed.setSelectedItem(red != null ? red : myModel.getDefaultRed());

        if(model.isSupported(SupportItem.FRWDB_MACLIMIT)){
			if (myModel.isHslAid()) {
				comboboxEthLearning.removeItem(EthLearningType.LIMIT);
			}
        	
            EthLearningType learning = myModel.getEthLearning();
            comboboxEthLearning.setSelectedItem(learning != null ? learning : myModel.getDefaultEthLearning());
        }
        if (myModel.isHslAid()||!model.isSupported(SupportItem.MAC_FILTERING)) {
            comboboxEthLearning.removeItem(EthLearningType.FILTER);
        }
        
        // On a model 640 ETH port without L3 support the L3 priority is removed
        if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.ETH)
                && model.getMetaLightNE().getProductSupport().isModel640() && !myModel.isL3OnEthSupported()) {
            comboboxPriority.removeItem(QoSType.L3);
        } 
        
        if (myModel.isSupported(SupportItem.PROTECTED_PORT_ETH)) {
            if( myModel.getProtectedPorts() != null ){
                comboboxProtected.setSelectedItem(myModel.getProtectedPorts() != null ? myModel.getProtectedPorts() : BoolYN.NO);   
            }
         }
        
        // The comparison here is by reference against CEthAid.COLAN().
        if(myModel.getEntities()[0].getAid() == CEthAid.COLAN()){
			if (model.getMetaLightNE().getProductSupport().isSupportedDualSDU()
					&& model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue()) {
				boolean sduActive = false;
				if (model.getMetaLightNE().getDetectedSDU() != null) {
					sduActive = model.getMetaLightNE().getDetectedSDU().isSDULogInActive();
					// The check box is added only when a detected SDU exists. Its value reflects
					// whether the login on that SDU is active.
					getControlDialog().addCheckboxToDialog(sduActive);
				}
			}
		}
				
    }// getFromModel

}
