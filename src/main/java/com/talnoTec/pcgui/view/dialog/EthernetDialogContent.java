package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.OamEfmMode;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.pcgui.view.logic.RedRenderer;
import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;

/**
 * Inner content of the Ethernet port dialog. It holds the controls for physical, QoS, EFM OAM,
 * LAG, MEP, MACsec, probe IP and TWAMP settings, and reads the selected entities from an
 * EthernetDialogModel.
 */
public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges {

    /**
     * Holds -1, the value rendererSizeLimit displays as an empty entry.
     */
    private final static Integer NULL_SELECTION_OBJECT = new Integer(-1);
    private final static String NONE = "None";
    
    private Boolean enabled;
    private final DialogPlainLabel labelPinout = new DialogPlainLabel();
    private final DialogPlainLabel labelCascademaster = new DialogPlainLabel();
    private final DialogComboBox comboboxCascademaster = new DialogComboBox(BoolYN.class);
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

    private final DialogPlainLabel labelEgressLimitSize = new DialogPlainLabel();
    private final DialogComboBox comboboxEgressLimitSize =new DialogComboBox(); 

    private final DialogPlainLabel labelIngresLimitSize = new DialogPlainLabel();
    private final DialogComboBox comboboxIngressLimitSize =new DialogComboBox(); 
   
    private final DialogPlainLabel labelIngressLimitType = new DialogPlainLabel();
    private final DialogComboBox comboboxIIngressLimitType = new DialogComboBox(EthInLimitType.class);
    private final DialogNoteLabel noteIngressRateLimitType = new DialogNoteLabel(GlobalResources.getLocalString("EthernetDialogContent.Note.IngressRateLimitType"));
    
    private final DialogPlainLabel labelLowBwSize = new DialogPlainLabel();
    private final DialogTextField textFieldLowBwSize = new DialogTextField();
    private final DialogPlainLabel labelKbpsIngress1 = new DialogPlainLabel();
    private final DialogPlainLabel labelKbpsCoarseIngress2 = new DialogPlainLabel();
    private final DialogPlainLabel labelKbpsCoarseEgress3 = new DialogPlainLabel();
    private final DialogPlainLabel labelKbpsEgress4 = new DialogPlainLabel();

    private final DialogPlainLabel labelRole = new DialogPlainLabel();
    private final DialogComboBox comboboxRole = new DialogComboBox(BoolYN.class);

    
    /**
     * Coarse and fine ingress limits are alternatives; the fine choice pairs with
     * textFieldFineIngress.
     */
    private final ButtonGroup buttonGroupIngressLimitSize = new ButtonGroup();
    private final EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonFineIngress = new EnumerationRadioButton();
    private final DialogTextField textFieldFineIngress = new DialogTextField();
    
    /**
     * Same coarse/fine pairing for egress, with textFieldFineEgress holding the fine value.
     */
    private final ButtonGroup buttonGroupEgressLimitSize = new ButtonGroup();
    private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButtonFineEgress = new EnumerationRadioButton();
    private final DialogTextField textFieldFineEgress = new DialogTextField();

    private final DialogSubGroupPanel panelPhysical = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelQos = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelEfm = new DialogSubGroupPanel();
    private final DialogSubGroupPanel panelLlcfTrigger = new DialogSubGroupPanel();
    /**
     * A plain JPanel rather than a DialogSubGroupPanel, so it carries none of the sub-group
     * styling.
     */
    private final JPanel panelLlcfMepTrigger = new JPanel();
    
    private final DialogSubGroupPanel panelMacSec = new DialogSubGroupPanel();
    private final DialogComboBox comboboxOamEfm = new DialogComboBox(BoolYN.class);
    private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
    private final DialogPlainLabel labelOamEfmMode = new DialogPlainLabel();
    private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
    private final DialogSubGroupPanel jPanelOamTimeout = new DialogSubGroupPanel();
    private final DialogPlainLabel labelMin = new DialogPlainLabel();
    private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
    private final DialogPlainLabel labelOamEfmTimeOut = new DialogPlainLabel();
    private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();
    
    private final DialogPlainLabel labelRed = new DialogPlainLabel();
    private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelEthLearning = new DialogPlainLabel();
    private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);


    /**
     * Size options for egress and ingress limits; the rendererSizeLimit renderer expects Integer
     * entries here, with -1 meaning blank and 0 meaning unlimited.
     */
    private ArrayList<Object> outLimitSizeList = new ArrayList<Object>();
    private ArrayList<Object> inLimitSizeList = new ArrayList<Object>();
    
    /**
     * Each BoolYN renderer maps YES/NO to the pair of localized resource keys given here; the
     * combos are bound to them in settingRenderesAndComponents.
     */
    private final ListCellRenderer rendererOamEfmYesNo =
        new BoolYesNoListCellRenderer("YesNoRenderer.Enabled",
                                  "YesNoRenderer.Disabled");
    
    private final ListCellRenderer rendererOnOff =
        new BoolYesNoListCellRenderer("SystemConfigDialogContent.On",
                                  "SystemConfigDialogContent.Off");
    
    /**
     * Role is shown with the GPI On/Off texts rather than yes/no.
     */
    private final ListCellRenderer rendererRole =
        new BoolYesNoListCellRenderer("EthernetPortView.GPI.On",
                                      "EthernetPortView.GPI.Off");
    
    private ListCellRenderer rendererProtected = new BoolYesNoListCellRenderer("EthernetPortView.ProtectedPorts.Y",
                                                          "EthernetPortView.ProtectedPorts.N");
    
    private final ListCellRenderer rendererApplynot =
        new BoolYesNoListCellRenderer("Button.Apply",
                                      "Button.NotApply");
    
    private final DialogPlainLabel labelLAGs = new DialogPlainLabel();
    private final DialogComboBox comboboxLAGs =new DialogComboBox(); 
    private final DialogPlainLabel labelLAGsWarning =new DialogPlainLabel();
    private final DynamicButton buttonAdd = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton(); 
    
    private final DialogPlainLabel labelPorts = new DialogPlainLabel();
    private final DialogComboBox comboboxPorts = new DialogComboBox(); 
    private final DialogPlainLabel labelMemberPorts = new DialogPlainLabel();
    private final DialogTextField textFieldPortMembers = new DialogTextField();
    
    private final DynamicButton buttonAddMep = new DynamicButton();
    private final DynamicButton buttonRemoveMep = new DynamicButton(); 
    
    private final DialogPlainLabel labelMeps = new DialogPlainLabel();
    private final DialogComboBox comboboxMeps = new DialogComboBox(); 
    private final DialogPlainLabel labelMemberMeps = new DialogPlainLabel();
    private final DialogTextField textFieldMepMembers = new DialogTextField();
    
    private final DialogPlainLabel labelIfalias = new DialogPlainLabel();
    private final DialogTextField textFielIfalias = new DialogTextField();
    
    private DialogPlainLabel labelProtected = new DialogPlainLabel();
    private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);
    private final DialogBoldLabel labelNote = new DialogBoldLabel();
    private DialogPlainLabel labelNoteProtected = new DialogPlainLabel();
    
    private final DialogPlainLabel labelL2InOutInst = new DialogPlainLabel();
    private final DialogComboBox comboboxL2InOutInst = new DialogComboBox(); 
	private final DialogPlainLabel labelDescL2InOutInst = new DialogPlainLabel();
	 
    private boolean isLagMssg = false;
    
    private final DialogNoteLabel l_note = new DialogNoteLabel();
    private final DialogPlainLabel labelL2Priority = new DialogPlainLabel();
    private final JTextArea l_noteMacFilter = new JTextArea();
    private final DialogPlainLabel labelPvidCOS = new DialogPlainLabel();
    private final DialogComboBox comboPvidCOS = new DialogComboBox(); 

    private final DialogNoteLabel labelnotePVIDcos = new DialogNoteLabel();
    private DialogPlainLabel labelLldpState = new DialogPlainLabel();
    private DialogComboBox comboboxLldpState = new DialogComboBox(BoolYN.class);


    private DialogPlainLabel labelVlanMap = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.VlanMap"));
    private DialogComboBox comboboxVlanMap = new DialogComboBox(BoolYN.class);
    private DialogPlainLabel labelOuterTagTagType = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.OuterTagTagType"));
    private DialogComboBox comboboxOuterTagTagTypeValue = new DialogComboBox(); 
    private DialogPlainLabel labelInnerTagTagType = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.InnerTagTagType"));
    private DialogComboBox comboboxInnerTagTagTypeValue = new DialogComboBox(); 
 
    // IP Probe
    private DialogSubGroupPanel panelProbeIp = new DialogSubGroupPanel();
    private MultiValueCheckBox cbxIpProbe = new MultiValueCheckBox(GlobalResources.getLocalString("EthernetDialogContent.cbx.ClearProbeIp"));
    private IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();
    private DialogPlainLabel labelProbeIp = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.ProbeIp"));
    private final DialogTextField textFieldProbeIp = new DialogTextField();
    private final DialogPlainLabel labelProbeSubnet = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.ProbeSubnet"));
    private final DialogPlainLabel labelProbeSubnetBits = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.ProbeSubnetBits"));
    private final DialogTextField textFieldProbeSubnet = new DialogTextField();
    private final DialogPlainLabel labelProbeVid = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.ProbeVid"));
    private final DialogComboBox comboboxProbeVid = new DialogComboBox();
    /**
     * The check box caption is the localized text for the ANY aid prefix.
     */
    private MultiValueCheckBox cbxProbeVid = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));
    
    private final DialogPlainLabel labelTwampEnable = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortIPProbeView.Label.TwampEnable"));
    private final DialogComboBox comboTwampEnable = new DialogComboBox(BoolYN.class);
    private final DialogPlainLabel labelTwampL4PortDa = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortIPProbeView.Label.TwampL4PortDA"));
    private final DialogTextField txtTwampL4PortDa = new DialogTextField();

    private final DialogNoteLabel noteMacAddress = new DialogNoteLabel();
    
    protected final DialogPlainLabel labelQclusterProfileAid = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile"));
    protected final DialogPlainLabel labelTitleQclusterProfileAid = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile"));
    protected final DialogComboBox comboQclusterProfileAid = new DialogComboBox(); 
    
    /**
     * The colon is stripped from the shared label text so the same resource string can serve as a
     * radio-button caption.
     */
    private final DialogRadioButton rbQCLusterProfile = new DialogRadioButton(false, GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile").replace(":", ""));
    private final DialogRadioButton rbQCSetProfile = new DialogRadioButton(false, GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QCSetProfile").replace(":", ""));
    /**
     * Groups the two profile radio buttons so that at most one is selected at a time.
     */
    private final ButtonGroup buttonGroupProfiles = new ButtonGroup();
 
    protected final DialogPlainLabel labelQCSetProfileAid = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QCSetProfile"));
    protected final DialogComboBox comboQCSetProfileAid = new DialogComboBox(); 


    protected final DialogBoldLabel labelAWfq = new DialogBoldLabel(GlobalResources.getLocalString("EthernetPortQClusterDialogContent.Label.AWFQ"));
    protected final DialogComboBox comboBoxAwfq = new DialogComboBox(BoolYN.class); 
    
    private DialogPlainLabel labelCmByDei = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.CmByDei"));
    private DialogComboBox comboboxCmByDei = new DialogComboBox(BoolYN.class);
    

    boolean isFirstTime =true;
    
    private final static String PUB_TYPE = ".pub";
    
    // Macsec
    DialogTextField macSecKey = new DialogTextField();
    protected final DialogPlainLabel labelMacSecKey = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortView.MACsec.MacSecKey"));
    private final MultiValueCheckBox checkBoxMacSec = new MultiValueCheckBox();
    private final DialogPlainLabel labalBoxMacSecVlanInClear = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.MacSecVlanInClear"));
    private final DialogComboBox comboBoxMacSecVlanInClear = new DialogComboBox(); 
    
    // MacSec browse button
    final DialogButton b_browse = new DialogButton();

    protected final DialogPlainLabel labelMacSecVlanInClear = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortView.MACsec.MacSecVlanInClear"));
    
    /**
     * Range hint text for values from 1 to 65534.
     */
    DialogPlainLabel labelRange = new DialogPlainLabel(MessageFormat.format(GlobalResources.getLocalString("Label.Range.NoMeasure"),new Object[] {new Integer(1), new Integer(65534)}));

    // -1 is shown as an empty entry, 0 as "unlimited"
    private final ListCellRenderer rendererSizeLimit = new DefaultListCellRenderer() {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            // Every non-null item is cast to Integer, so a combo using this renderer must hold
            // only Integer values, or this throws ClassCastException. A null value keeps the
            // default text.
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value != null) {
                Integer num = (Integer) value;
                if (num.intValue() == -1) {
                    label.setText("");
                } else if (num.intValue() == 0) {
                    label.setText(GlobalResources.getLocalString("EthernetDialogContent.Unlimited"));
                } else {
                    label.setText(num.toString());
                }
            }
            return label;
        }
    };

    private final ListCellRenderer rendererLag = new DefaultListCellRenderer() {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Values that are not CEthAid keep the default toString text.
            if (value != null && value instanceof CEthAid) {
                CEthAid lag = (CEthAid) value;
                // The NONE() aid is compared with equals and shown as the localized NONE label
                // instead of its raw aid text.
                if (CEthAid.NONE().equals(lag)) {
                    label.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
                } else {
                    label.setText(value.toString());
                }
            }
            return label;
        }
    };

    // Shows a MEP as "<MEP id> (<aid>)"
    private final ListCellRenderer rendererMeps = new DefaultListCellRenderer() {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value != null) {
                // The item's string form is parsed as a CFM aid and looked up in the network
                // element's CFM MEP set. An item with no matching MEP, or a null item, is shown
                // blank. For example, a MEP with id 12 renders as "12 (" followed by the aid text
                // and ")".
                CAid mepAid = CAid.valueOf(CFMAid.class.getPackage(), value.toString());
                CfmMEP cfmmep = (CfmMEP) EthernetDialogContent.this.model.getMetaLightNE().getCFMMEPSet()
                        .getEntity(mepAid);
                if (cfmmep != null) {
                    Integer mepID = cfmmep.getMEPId();
                    StringBuilder mep = new StringBuilder();
                    mep.append(mepID);
                    mep.append(" (");
                    mep.append(value.toString());
                    mep.append(")");
                    label.setText(mep.toString());
                } else {
                    label.setText("");
                }
            } else {
                label.setText("");
            }
            return label;
        }
    };
        
    /**
     * Any exception from jbInit is printed and swallowed, so the dialog is still built and the
     * renderers below are still bound even if layout failed partway.
     */
    public EthernetDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        // Runs after jbInit so renderers and groups are attached to components that are already
        // laid out.
        settingRenderesAndComponents();
    }

    /**
     * Binds display renderers to the combo boxes, trims the option lists and groups the
     * coarse/fine radio buttons. It is called once from the constructor.
     */
    private void settingRenderesAndComponents() {
        comboboxBridgeLearning.setRenderer(rendererOnOff);
        comboboxFlowControl.setRenderer(rendererOnOff);
        comboboxLlcf.setRenderer(rendererOnOff);
        comboboxRole.setRenderer(rendererRole);
        comboboxOamEfm.setRenderer(rendererOamEfmYesNo);
        comboTwampEnable.setRenderer(rendererOamEfmYesNo);
        comboBoxAwfq.setRenderer(rendererOnOff);
        
        // The RED choices are cleared and re-added so the list always shows NO first, then YES,
        // whatever order the BoolYN constructor filled in.
        comboboxRed.removeAllItems();
        // UNKNOWN and PASSIVE are never offered as OAM EFM modes in this dialog.
        comboboxOamEfmMode.removeItem(OamEfmMode.UNKNOWN);
        comboboxOamEfmMode.removeItem(OamEfmMode.PASSIVE);
        comboboxRed.addItem(BoolYN.NO);
        comboboxRed.addItem(BoolYN.YES);
        comboboxRed.setRenderer(RedRenderer.getRedRenderer());
        // Each direction gets its own ButtonGroup, so coarse and fine are mutually exclusive for
        // ingress and for egress independently.
        buttonGroupIngressLimitSize.add(radioButtonCoarseIngress);
        buttonGroupIngressLimitSize.add(radioButtonFineIngress);
        buttonGroupEgressLimitSize.add(radioButtonCoarseEgress);
        buttonGroupEgressLimitSize.add(radioButtonFineEgress);
        comboboxLAGs.setRenderer(rendererLag);
    }
    
    @Override
    protected boolean canDelete() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        // Only the first selected entity is checked, so this assumes getEntities() holds at least
        // one entity; an empty array throws here. Ports with a CPE, ETHCPE or HSL aid prefix can
        // never be deleted.
        if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.CPE))
            return false;
        else if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.ETHCPE))
			return false;
		else if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.HSL))
			return false;
        // Both flags stay false unless one of the port-mirror support items is present, so mirror
        // assignment blocks deletion only on elements that support port mirroring.
        boolean isSrcPortMirror=false,isDestPortMirror=false;
        if(model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) ){
            isSrcPortMirror=myModel.isAssignedAsSrcMirrorPort();
            isDestPortMirror=myModel.isAssignedAsDstMirrorPort();
        }
        // A port that is the source or destination of a mirror is never deletable. The COLAN()
        // clause blocks deletion only when the element is CO and its product lacks SECURITY
        // support.
        return ((myModel.getEntities()[0].getAid() != CEthAid.COLAN() || 
        		!myModel.isCO() || myModel.getProductSupport().isSupported(SupportItem.SECURITY)) && !isSrcPortMirror && !isDestPortMirror);
    }
}
