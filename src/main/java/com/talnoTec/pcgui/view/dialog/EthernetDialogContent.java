/*
 * Builds and runs the Swing editing pane for one or more Ethernet-type ports (ETH, HSL, COLAN and
 * similar aid prefixes). It reads current values from an EthernetDialogModel, shows or enables
 * each control by product, version support, port role and LAG membership, checks the user's input,
 * and writes it back before handing over to the model's own performEdit. jbInit lays out the fixed
 * panels at construction. setModelObject must supply the model before getFromModel, because
 * getFromModel reads this.model to trim the choice lists, build the rate limit lists and fill
 * every control. changeEnabled, setVersionSupport and the LAG and GPI handlers keep enabled and
 * visible state in step, and changeEnabled is rerun from several of those handlers. needWarning,
 * getWarningMessage and getInputErrorMessageIfNeeded gate the save, and getWarningMessage can set
 * a flag that makes performEdit adopt the LAG's mode.
 */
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
import com.talnoTec.mlenum.QoSType;
import com.dalmetro.metalight.IAgentEntity;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;
import java.util.Set;
import com.dalmetro.metalight.ILAG;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.metalight.logic.LAGStatus;
import com.talnoTec.pcgui.model.DialogModel;
import java.util.HashMap;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.talnoTec.formatter.properties.EthPortProperty;
import com.talnoTec.metalight.QCSetProfileEntity;
import com.talnoTec.metalight.QClusterProfileEntity;
import java.util.Properties;
import com.talnoTec.version.MLSupport;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import com.talnoTec.util.AsciiDocument;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.Persistency;
import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;
import com.talnoTec.mlenum.Feature;
import java.util.StringTokenizer;
import com.dalmetro.metalight.IVLAN;
import com.talnoTec.mlenum.Erates;
import java.util.List;
import javax.swing.DefaultComboBoxModel;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.IPV6Formats;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.util.text.IPFormatDocument;

public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges {

    /**
     * Boxed -1 sentinel placed at the head of many rate limit lists. rendererSizeLimit draws it as
     * a blank row, and getInputErrorMessageIfNeeded treats a coarse selection equal to -1 as an
     * empty limit. Because it is compared and removed with equals, any Integer -1 in a list
     * behaves the same way.
     */
    private final static Integer NULL_SELECTION_OBJECT = new Integer(-1);
    private final static String NONE = "None";
    
    /**
     * Holds the last value passed to changeEnabled. needWarning, getWarningMessage,
     * getInputErrorMessageIfNeeded and performEdit read it, and setAllFiledEnabled(true) replays
     * it. It stays null until changeEnabled first runs. changeEnabled itself treats null as false,
     * but the unboxing tests such as !enabled in the warning and validation methods need it to be
     * set by then.
     */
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
    /**
     * Created with no items. setEgressHSLCombo or setEgressETHCombo later replace its whole model
     * with a list of Integer limits, and rendererSizeLimit draws -1 as blank and 0 as unlimited.
     */
    private final DialogComboBox comboboxEgressLimitSize =new DialogComboBox(); 

    private final DialogPlainLabel labelIngresLimitSize = new DialogPlainLabel();
    /**
     * Holds the coarse ingress choices and, like the egress combo, gets its model replaced by
     * setIngressHSLCombo or setIngressETHCombo every time the lists are rebuilt.
     */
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
     * The coarse radio button picks a value from the limit combo, and the fine one takes a typed
     * value in the text field next to it. settingRenderesAndComponents puts each pair in one
     * ButtonGroup, so only one of each pair can be selected at a time.
     */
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
    /**
     * A plain, non-opaque JPanel nested inside panelLlcfTrigger that holds the MEP trigger
     * controls. getFromModel hides it for HSL and COLAN ports, and also when MEP triggers are not
     * supported.
     */
    private final JPanel panelLlcfMepTrigger = new JPanel();
    
    private final DialogSubGroupPanel panelMacSec = new DialogSubGroupPanel();
    private final DialogComboBox comboboxOamEfm = new DialogComboBox(BoolYN.class);
    /**
     * checkBoxEfm is the control that performEdit finally uses for the OAM EFM enable state. The
     * value of comboboxOamEfm is written to the model first and then overwritten from this check
     * box.
     */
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
     * Working lists for the egress and ingress choices. Each set*Combo method replaces them with a
     * fresh list, and the Ngn helpers append to whichever list is current at that moment.
     * setIngressNgnPorts and setEgressNgnPorts must therefore run only after their builder has
     * reset the list.
     */
    private ArrayList<Object> outLimitSizeList = new ArrayList<Object>();
    private ArrayList<Object> inLimitSizeList = new ArrayList<Object>();
    
    /**
     * Renderers built from pairs of resource keys. settingRenderesAndComponents and jbInit attach
     * them to the BoolYN combos, so each combo shows localized text rather than the raw enum.
     */
    private final ListCellRenderer rendererOamEfmYesNo =
        new BoolYesNoListCellRenderer("YesNoRenderer.Enabled",
                                  "YesNoRenderer.Disabled");
    
    private final ListCellRenderer rendererOnOff =
        new BoolYesNoListCellRenderer("SystemConfigDialogContent.On",
                                  "SystemConfigDialogContent.Off");
    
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
    /**
     * Holds the red warning that setLAGTemplet writes when the chosen LAG forces a different mode.
     * The LAG combo's action and item listeners clear it on every change.
     */
    private final DialogPlainLabel labelLAGsWarning =new DialogPlainLabel();
    private final DynamicButton buttonAdd = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton(); 
    
    private final DialogPlainLabel labelPorts = new DialogPlainLabel();
    /**
     * Lists the candidate ports for the LLCF trigger. getFromModel fills it from addEthPortsToBox
     * and the HSL loop, or with the single entry "None" when the port is its own trigger.
     */
    private final DialogComboBox comboboxPorts = new DialogComboBox(); 
    private final DialogPlainLabel labelMemberPorts = new DialogPlainLabel();
    /**
     * Comma-separated list of the chosen trigger ports. getFromModel disables it, so it changes
     * only through addPortToList and removePort. performEdit turns the commas into ampersands
     * before storing the value.
     */
    private final DialogTextField textFieldPortMembers = new DialogTextField();
    
    private final DynamicButton buttonAddMep = new DynamicButton();
    private final DynamicButton buttonRemoveMep = new DynamicButton(); 
    
    private final DialogPlainLabel labelMeps = new DialogPlainLabel();
    private final DialogComboBox comboboxMeps = new DialogComboBox(); 
    private final DialogPlainLabel labelMemberMeps = new DialogPlainLabel();
    private final DialogTextField textFieldMepMembers = new DialogTextField();
    
    private final DialogPlainLabel labelIfalias = new DialogPlainLabel();
    /**
     * jbInit names this field "ALIAS", and needWarning passes that name to sameComponentsValues to
     * leave it out of the comparison. A change of alias alone therefore does not raise the
     * changes-made warning.
     */
    private final DialogTextField textFielIfalias = new DialogTextField();
    
    private DialogPlainLabel labelProtected = new DialogPlainLabel();
    private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);
    private final DialogBoldLabel labelNote = new DialogBoldLabel();
    private DialogPlainLabel labelNoteProtected = new DialogPlainLabel();
    
    private final DialogPlainLabel labelL2InOutInst = new DialogPlainLabel();
    private final DialogComboBox comboboxL2InOutInst = new DialogComboBox(); 
	private final DialogPlainLabel labelDescL2InOutInst = new DialogPlainLabel();
	 
    /**
     * Set by getWarningMessage when the port's mode disagrees with its LAG. While it is set,
     * performEdit first replaces the mode with the LAG's mode before reading the combos. Nothing
     * in this class clears it once it has been set.
     */
    private boolean isLagMssg = false;
    
    private final DialogNoteLabel l_note = new DialogNoteLabel();
    private final DialogPlainLabel labelL2Priority = new DialogPlainLabel();
    /**
     * A text area used as a wrapping note beside the Eth learning combo. It stays disabled and
     * only shows text. ethMacLearningNote sets its text for each learning type, and
     * setVersionSupport controls its visibility.
     */
    private final JTextArea l_noteMacFilter = new JTextArea();
    private final DialogPlainLabel labelPvidCOS = new DialogPlainLabel();
    private final DialogComboBox comboPvidCOS = new DialogComboBox(); 

    private final DialogNoteLabel labelnotePVIDcos = new DialogNoteLabel();
    private DialogPlainLabel labelLldpState = new DialogPlainLabel();
    private DialogComboBox comboboxLldpState = new DialogComboBox(BoolYN.class);


    private DialogPlainLabel labelVlanMap = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.VlanMap"));
    private DialogComboBox comboboxVlanMap = new DialogComboBox(BoolYN.class);
    private DialogPlainLabel labelOuterTagTagType = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.OuterTagTagType"));
    /**
     * Holds String entries of the form "key (tagType)" built in getFromModel. The selection is
     * matched by rebuilding that same string, and performEdit turns the chosen entry back into a
     * key through LAGDialogContent.getTagTypeKey.
     */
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
     * When selected, validation skips the VID selection check and performEdit sends ANY as the
     * probe VID, whatever the VID combo shows.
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
     * The radio labels reuse the profile resource texts with every colon removed, so the same key
     * can also serve as a field label elsewhere.
     */
    private final DialogRadioButton rbQCLusterProfile = new DialogRadioButton(false, GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile").replace(":", ""));
    private final DialogRadioButton rbQCSetProfile = new DialogRadioButton(false, GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QCSetProfile").replace(":", ""));
    private final ButtonGroup buttonGroupProfiles = new ButtonGroup();
 
    protected final DialogPlainLabel labelQCSetProfileAid = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QCSetProfile"));
    protected final DialogComboBox comboQCSetProfileAid = new DialogComboBox(); 


    protected final DialogBoldLabel labelAWfq = new DialogBoldLabel(GlobalResources.getLocalString("EthernetPortQClusterDialogContent.Label.AWFQ"));
    protected final DialogComboBox comboBoxAwfq = new DialogComboBox(BoolYN.class); 
    
    private DialogPlainLabel labelCmByDei = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.CmByDei"));
    private DialogComboBox comboboxCmByDei = new DialogComboBox(BoolYN.class);
    

    /**
     * Passed to isAbove100MB by the ETH list builders. It starts true, and setIngressETHCombo sets
     * it to false at its end. Because the ingress list is always built before the egress list,
     * setEgressETHCombo sees false except after the ingress builder's early return on the pre-6.1
     * path.
     */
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
     * Shows the range 1 to 65534 beside the TWAMP L4 port field. These are the same bounds that
     * getInputErrorMessageIfNeeded passes to isInvalidRange.
     */
    DialogPlainLabel labelRange = new DialogPlainLabel(MessageFormat.format(GlobalResources.getLocalString("Label.Range.NoMeasure"),new Object[] {new Integer(1), new Integer(65534)}));

    // -1 is shown as an empty entry, 0 as "unlimited"
    private final ListCellRenderer rendererSizeLimit = new DefaultListCellRenderer() {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // A null value, such as the empty selection of a combo with no items, keeps whatever
            // text the default renderer produced.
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
            // Only CEthAid values are rewritten here. The NONE aid is shown with the localized
            // NONE text, and every other LAG aid is shown with its toString.
            if (value != null && value instanceof CEthAid) {
                CEthAid lag = (CEthAid) value;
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
                // The displayed value is parsed back into a CFM aid and looked up in the network
                // element's MEP set. A MEP that cannot be found shows as an empty row instead of
                // its bare aid.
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
     * The layout is built first and the renderers and button groups are attached after it. An
     * exception inside jbInit is only printed, so construction finishes with whatever components
     * were already added. No model exists yet, so nothing reached from here may read this.model.
     */
    public EthernetDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        settingRenderesAndComponents();
    }

    /**
     * Attaches the BoolYN renderers and trims the enum-backed combos. The RED combo ends up
     * holding exactly NO then YES with its own renderer. The OAM EFM mode combo loses UNKNOWN and
     * PASSIVE. Each coarse/fine radio pair is joined in a ButtonGroup.
     */
    private void settingRenderesAndComponents() {
        comboboxBridgeLearning.setRenderer(rendererOnOff);
        comboboxFlowControl.setRenderer(rendererOnOff);
        comboboxLlcf.setRenderer(rendererOnOff);
        comboboxRole.setRenderer(rendererRole);
        comboboxOamEfm.setRenderer(rendererOamEfmYesNo);
        comboTwampEnable.setRenderer(rendererOamEfmYesNo);
        comboBoxAwfq.setRenderer(rendererOnOff);
        
        comboboxRed.removeAllItems();
        comboboxOamEfmMode.removeItem(OamEfmMode.UNKNOWN);
        comboboxOamEfmMode.removeItem(OamEfmMode.PASSIVE);
        comboboxRed.addItem(BoolYN.NO);
        comboboxRed.addItem(BoolYN.YES);
        comboboxRed.setRenderer(RedRenderer.getRedRenderer());
        buttonGroupIngressLimitSize.add(radioButtonCoarseIngress);
        buttonGroupIngressLimitSize.add(radioButtonFineIngress);
        buttonGroupEgressLimitSize.add(radioButtonCoarseEgress);
        buttonGroupEgressLimitSize.add(radioButtonFineEgress);
        comboboxLAGs.setRenderer(rendererLag);
    }
    
    /**
     * Deletion is refused for CPE, ETHCPE and HSL prefixes, and for ports assigned as source or
     * destination of a mirror when mirroring is supported. It is also refused for the COLAN aid on
     * a CO element that lacks SECURITY support. Only the first selected entity's aid is examined,
     * even when several ports are edited together.
     */
    @Override
    protected boolean canDelete() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.CPE))
            return false;
        else if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.ETHCPE))
			return false;
		else if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.HSL))
			return false;
        boolean isSrcPortMirror=false,isDestPortMirror=false;
        if(model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) ){
            isSrcPortMirror=myModel.isAssignedAsSrcMirrorPort();
            isDestPortMirror=myModel.isAssignedAsDstMirrorPort();
        }
        return ((myModel.getEntities()[0].getAid() != CEthAid.COLAN() || 
        		!myModel.isCO() || myModel.getProductSupport().isSupported(SupportItem.SECURITY)) && !isSrcPortMirror && !isDestPortMirror);
    }


    /**
     * Recomputes enabled and visible state for almost every control from the dialog's enabled
     * flag, mirror role, HSL/SFP/COLAN role, product family, feature support and LAG membership.
     * Several components are assigned more than once in this method, and the last assignment wins.
     * For example, the cascade master pair ends up following only isEnabled. setComponetsByLAG,
     * setAllFiledEnabled and the GPI handler call it again, so it must stay safe to run
     * repeatedly.
     */
    @Override
    public void changeEnabled(Boolean enabled) {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        boolean isSrcPortMirror = false, isDestPortMirror = false;
        if ( this.model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
                this.model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) ){
            isSrcPortMirror = myModel.isAssignedAsSrcMirrorPort() ;
            isDestPortMirror = myModel.isAssignedAsDstMirrorPort() ;
        }
        this.enabled = enabled;
        // A null argument counts as disabled here, but the raw value is still stored in
        // this.enabled for the other methods to read.
        boolean isEnabled = (enabled != null) ? enabled: false;
        boolean isHslAid = myModel.isHslAid();
        boolean isSfp = myModel.isSfp();
        // These defaults apply when the related feature is unsupported. isLagEmpty stays true, so
        // the mode and the other controls LAG membership would lock stay editable. isLoopback also
        // starts true, so without OAM_EFM_ETH_PORT support every EFM control below ends up
        // disabled.
        boolean isLagEmpty = true;
        boolean isOamEnable = true;
        boolean isLoopback = true;
        boolean isLlcfTrigger = myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER);
        boolean isLlcfMepTrigger = myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER);
        boolean isEthLearning = myModel.isSupported(SupportItem.FRWDB_MACLIMIT);
        // Holds the negation of isMyselfTrigger, so a true value means the port is not its own
        // trigger. The port combo and the Add and Remove buttons are enabled only then.
        boolean isMyselTrifgger = !myModel.isMyselfTrigger();
        boolean isSDU44xCard = myModel.getMetaLightNE().getProductSupport().isSDU44x();
        boolean isSDU4xxCard = myModel.getMetaLightNE().getProductSupport().isSDU4xx();
        boolean isSDU45xCard = myModel.getMetaLightNE().getProductSupport().isSDU45x();
        boolean isNGN = myModel.getMetaLightNE().getProductSupport().isModelNgn();
        if (myModel.isSupported(SupportItem.LAG_ETH_PORTS)) {
            // Uses the LAG currently selected in comboboxLAGs, not the stored LAG. The LAG combo
            // must already be filled by setDataComboboxLag for this to reflect a real choice.
            isLagEmpty = !myModel.isLAGAssignPort((CEthAid)comboboxLAGs.getSelectedItem()) ;
        }
        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
            isOamEnable = myModel.isOamEnable();
            isLoopback = myModel.isOamEfmLoopbackActivated() ;
        }
        // A port used as a mirror source or destination disables the whole content panel, whatever
        // the individual controls get below.
        this.setEnabled(isEnabled && !isSrcPortMirror && !isDestPortMirror);
        labelMode.setEnabled(isEnabled && !isHslAid);
        comboboxMode.setEnabled(isEnabled && !isHslAid && isLagEmpty);
        labelCascademaster.setEnabled(isEnabled && !isHslAid);
        comboboxCascademaster.setEnabled(isEnabled && !isHslAid && isLagEmpty);

        // The cascade master row can be visible only when the isModel2316 check holds. It is
        // hidden on HSL even then.
        if(myModel.getMetaLightNE().getProductSupport().isModel2316()) {
            labelCascademaster.setVisible(!isHslAid);
            comboboxCascademaster.setVisible(!isHslAid);
        }
        else {
            labelCascademaster.setVisible(false);
            comboboxCascademaster.setVisible(false);
        }
        if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
            labelMode.setVisible(!isHslAid);
            comboboxMode.setVisible(!isHslAid);
        }

        if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
            labelPinout .setEnabled(isEnabled && !isHslAid && !isSfp);
            comboboxPinout.setEnabled(isEnabled && !isHslAid && !isSfp);
            labelPinout.setVisible(!isHslAid && !isSfp);
            comboboxPinout.setVisible(!isHslAid && !isSfp);
        }
        else {
            labelPinout .setEnabled(isEnabled && !isHslAid);
            comboboxPinout.setEnabled(isEnabled && !isHslAid);
        }

        labelLlcf.setEnabled(isEnabled && !isHslAid && isLLCFSupported());
        comboboxLlcf.setEnabled(isEnabled && !isHslAid && isLLCFSupported() && isLagEmpty);
        boolean notSupporFlowControl = myModel.notSupportFlowControl(myModel.getEntities()[0].getAid());
        boolean flowControlOffInColan = myModel.getEntities()[0].getAid() != CEthAid.COLAN() || 
                                        !myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.COLAN_FLOW_CONTROL_OFF);        
        
        // When the SDU45x check holds, or when the model says this aid has no flow control, the
        // row is hidden and disabled. Otherwise, on SDU44x it is hidden for HSL and COLAN, and the
        // combo also requires flowControlOffInColan.
        if (isSDU45xCard || notSupporFlowControl) {
            labelFlowControl.setEnabled(false);
            comboboxFlowControl.setEnabled(false);
            comboboxFlowControl.setVisible(false);
            labelFlowControl.setVisible(false);
        }
        else {        
            labelFlowControl.setVisible(isSDU44xCard ? !isHslAid&&!myModel.isColan() : true);
            labelFlowControl.setEnabled(isEnabled && !isHslAid&&!isDestPortMirror && (!isSDU44xCard || !myModel.isColan()));
            comboboxFlowControl.setEnabled(isEnabled && flowControlOffInColan && !isHslAid&&!isDestPortMirror && (!isSDU44xCard || !myModel.isColan()));
            comboboxFlowControl.setVisible(isSDU44xCard ? !isHslAid&&!myModel.isColan() : true);
            
        }
        labelPriority.setEnabled(isEnabled && isLagEmpty && !isSDU4xxCard);
        comboboxPriority.setEnabled(isEnabled && isLagEmpty && !isSDU4xxCard);
        // Priority is hidden on SDU4xx and whenever QCLUSTERPROFILES is supported, and the L2/L3
        // note label follows the combo's visibility.
        labelPriority.setVisible(!isSDU4xxCard&&!myModel.isSupported(SupportItem.QCLUSTERPROFILES));
        comboboxPriority.setVisible(!isSDU4xxCard&&!myModel.isSupported(SupportItem.QCLUSTERPROFILES));
        labelL2Priority.setVisible(comboboxPriority.isVisible());
        labelL2Priority.setEnabled(isEnabled && isLagEmpty);

        labelIngressLimitType.setEnabled(isEnabled && isInSizeLimitSupported() );
        comboboxIIngressLimitType.setEnabled(isEnabled && isInSizeLimitSupported());
        labelIngressLimitType.setVisible(!isSDU4xxCard);
        comboboxIIngressLimitType.setVisible(!isSDU4xxCard);
        noteIngressRateLimitType.setVisible(!isSDU4xxCard);
        labelIngresLimitSize.setEnabled(isEnabled && isInSizeLimitSupported());
        // Each coarse or fine input is enabled only while its own radio button is selected.
        // getFromModel must select the radio buttons before this method runs, or both inputs stay
        // disabled.
        comboboxIngressLimitSize.setEnabled(isEnabled && isInSizeLimitSupported() && radioButtonCoarseIngress.isSelected());
        labelIngresLimitSize.setVisible(!isSDU4xxCard);
        comboboxIngressLimitSize.setVisible(!isSDU4xxCard);
        radioButtonCoarseIngress.setEnabled(isEnabled && isInSizeLimitSupported());
        radioButtonFineIngress.setEnabled(isEnabled && isInSizeLimitSupported() && isFineLimitIngressSupported());
        textFieldFineIngress.setEnabled(isEnabled && isInSizeLimitSupported() && radioButtonFineIngress.isSelected() && isFineLimitIngressSupported());
        labelKbpsIngress1.setEnabled(isEnabled && isInSizeLimitSupported() && isFineLimitIngressSupported());
        labelKbpsCoarseIngress2.setEnabled(isEnabled && isInSizeLimitSupported());
        radioButtonCoarseIngress.setVisible(!isSDU4xxCard);
        radioButtonFineIngress.setVisible(!isSDU4xxCard);
        textFieldFineIngress.setVisible(!isSDU4xxCard);
        labelKbpsIngress1.setVisible(!isSDU4xxCard);
        labelKbpsCoarseIngress2.setVisible(!isSDU4xxCard);
        
        // On SDU44x the COLAN port gets no egress limit at all, so every egress control is
        // disabled for it. The visibility block below hides them as well, together with the whole
        // QoS panel.
        if (myModel.getMetaLightNE().getProductSupport().isSDU44x()) {
            comboboxEgressLimitSize.setEnabled(isEnabled && isEgressSizeLimitSupported() && radioButtonCoarseEgress.isSelected() && !myModel.isColan());
            radioButtonCoarseEgress.setEnabled(isEnabled && isEgressSizeLimitSupported()&& !myModel.isColan());
            labelKbpsCoarseEgress3.setEnabled(isEnabled && isEgressSizeLimitSupported()&& !myModel.isColan());
            labelEgressLimitSize.setEnabled(isEnabled && isEgressSizeLimitSupported()&& !myModel.isColan());
            radioButtonFineEgress.setEnabled(isEnabled && isEgressSizeLimitSupported() && isFineLimitEgressRateSupported() && !myModel.isColan()); 
            textFieldFineEgress.setEnabled(isEnabled && isEgressSizeLimitSupported() && radioButtonFineEgress.isSelected() && isFineLimitEgressRateSupported() && !myModel.isColan());
            labelKbpsEgress4.setEnabled(isEnabled && isEgressSizeLimitSupported() && isFineLimitEgressRateSupported() && !myModel.isColan());        
        }
        else {
            boolean isEgressSizeSupported = isEgressSizeLimitSupported();
            boolean isFineEgressSizeSupported = isFineLimitEgressRateSupported();
            comboboxEgressLimitSize.setEnabled(isEnabled && isEgressSizeSupported && radioButtonCoarseEgress.isSelected());
            radioButtonCoarseEgress.setEnabled(isEnabled && isEgressSizeSupported);
            labelKbpsCoarseEgress3.setEnabled(isEnabled && isEgressSizeSupported);
            labelEgressLimitSize.setEnabled(isEnabled && isEgressSizeSupported);
            radioButtonFineEgress.setEnabled(isEnabled && isEgressSizeSupported && isFineEgressSizeSupported); 
            textFieldFineEgress.setEnabled(isEnabled && isEgressSizeSupported && radioButtonFineEgress.isSelected() && isFineEgressSizeSupported);
            labelKbpsEgress4.setEnabled(isEnabled && isEgressSizeSupported && isFineEgressSizeSupported);                    
        }        
        if (isSDU44xCard) {
            comboboxEgressLimitSize.setVisible(!myModel.isColan());
            radioButtonCoarseEgress.setVisible(!myModel.isColan());
            labelKbpsCoarseEgress3.setVisible(!myModel.isColan());
            labelEgressLimitSize.setVisible(!myModel.isColan());
            radioButtonFineEgress.setVisible(!myModel.isColan());
            textFieldFineEgress.setVisible(!myModel.isColan());
            labelKbpsEgress4.setVisible(!myModel.isColan());
        }
        if (isSDU44xCard)
            panelQos.setVisible(!myModel.isColan());
        labelLowBwSize.setEnabled(isEnabled);
        textFieldLowBwSize.setEnabled(isEnabled);
        // Bridge learning needs its combo's support level to be exactly 3. setVersionSupport sets
        // that support to 1, which keeps the pair disabled once it has run.
        labelBridgeLearning.setEnabled(isEnabled && !isHslAid &&
                (comboboxBridgeLearning.getSupport() == 3) && !isSDU4xxCard);
        comboboxBridgeLearning.setEnabled(isEnabled && !isHslAid &&
                (comboboxBridgeLearning.getSupport() == 3) && !isSDU4xxCard);
        labelSchedule.setEnabled(isEnabled && !isSDU4xxCard);
        comboboxSchedule.setEnabled(isEnabled && !isSDU4xxCard );

        // The scheduler row is shown only when scheduling is not done per bridge, either plain or
        // MEF, and never on SDU4xx or NGN products.
        labelSchedule.setVisible(!isSDU4xxCard && !myModel.getMetaLightNE().isSupported(SupportItem.SCHEDULE_IN_BRIDGE) &&
                !myModel.getMetaLightNE().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE) && !isNGN);        
        comboboxSchedule.setVisible(!isSDU4xxCard && !myModel.getMetaLightNE().isSupported(SupportItem.SCHEDULE_IN_BRIDGE) &&
                !myModel.getMetaLightNE().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE) && !isNGN);
        
        labelRole.setEnabled(isEnabled && myModel.isColan());
        comboboxRole.setEnabled(isEnabled && myModel.isColan());

        // LAG choice depends on the product. On SDU4xx it is hidden for HSL and COLAN. With
        // LAG_HSL_PORT it follows only the mirror role. Otherwise it needs LAG_ETH_PORTS and a
        // non-HSL port that is not a mirror destination.
        if (myModel.getProductSupport().isSDU4xx()){
            labelLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror && !myModel.isColan());
            comboboxLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror && !myModel.isColan());
            labelLAGs.setVisible(!isHslAid && !myModel.isColan());
            comboboxLAGs.setVisible(!isHslAid && !myModel.isColan());
        } else if (myModel.isSupported(SupportItem.LAG_HSL_PORT)){
            labelLAGs.setEnabled(isEnabled && !isDestPortMirror);
            comboboxLAGs.setEnabled(isEnabled&& !isDestPortMirror);
            labelLAGs.setVisible(!isDestPortMirror);
            comboboxLAGs.setVisible(!isDestPortMirror);
        } else {
            labelLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror);
            comboboxLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror);
            labelLAGs.setVisible(!isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror);
            comboboxLAGs.setVisible(!isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) && !isDestPortMirror);
        }
        labelL2InOutInst.setEnabled(isEnabled && isHslAid && isSDU4xxCard);
        comboboxL2InOutInst.setEnabled(isEnabled && isHslAid && isSDU4xxCard);
        labelL2InOutInst.setVisible(isHslAid && isSDU4xxCard);
        comboboxL2InOutInst.setVisible(isHslAid && isSDU4xxCard);
        labelDescL2InOutInst.setVisible(isHslAid && isSDU4xxCard);
        // The LLCF trigger controls need ETH_LLCF_TRIGGER. The MEP controls also need at least one
        // MEP in the combo, and adding a MEP needs ETH_LLCF_MEP_TRIGGER.
        labelMemberPorts.setEnabled(isEnabled && isLlcfTrigger);
        labelPorts.setEnabled(isEnabled && isLlcfTrigger);
        comboboxPorts.setEnabled(isEnabled && isLlcfTrigger && isMyselTrifgger);
        buttonAdd.setEnabled(isEnabled && isLlcfTrigger && isMyselTrifgger);
        buttonRemove.setEnabled(isEnabled && isLlcfTrigger && isMyselTrifgger);
        labelMeps.setEnabled(isEnabled && isLlcfTrigger && comboboxMeps.getItemCount() > 0);
        comboboxMeps.setEnabled(isEnabled && isLlcfTrigger && comboboxMeps.getItemCount() > 0);
        buttonAddMep.setEnabled(isEnabled && isLlcfMepTrigger && comboboxMeps.getItemCount() > 0);
        buttonRemoveMep.setEnabled(isEnabled && isLlcfMepTrigger);
        labelMemberMeps.setEnabled(isEnabled && isLlcfMepTrigger && comboboxMeps.getItemCount() > 0);

        // isPortPresent and isMepPresent first set the Add and Remove buttons from the member text
        // fields. The model checks below can then disable them further. An empty stored trigger
        // disables Remove. A stored trigger string that contains the selected name disables Add.
        // The test is a substring search, so with a stored "A&B", selecting "A" disables Add.
        isPortPresent();
        isMepPresent();
        //LLCF ports control logic
        if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER))
        {
            String ports = myModel.getLlcfTrigger();
            if (ports.isEmpty()){
                buttonRemove.setEnabled(false);
            } else {
                if (comboboxPorts.getSelectedItem() != null) {
                    if (ports.indexOf((comboboxPorts.getSelectedItem().toString())) != -1) {
                        buttonAdd.setEnabled(false);
                    }
                }
            }
        }

        //MEPs LLCF ports control logic
        if (myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER))
        {
            String meps = myModel.getLlcfMepTrigger();
            if (meps.isEmpty()){
                buttonRemoveMep.setEnabled(false);
            } else {
                if (comboboxMeps.getSelectedItem() != null) {
                    if (meps.indexOf((comboboxMeps.getSelectedItem().toString())) != -1) {
                        buttonAddMep.setEnabled(false);
                    }
                }
            }
        }
        // The MEP renderer is attached again on every call. The renderer needs the model, which
        // does not exist when the constructor runs.
        comboboxMeps.setRenderer(rendererMeps);
          labelEthLearning.setEnabled(isEnabled && isEthLearning && isLagEmpty);
        comboboxEthLearning.setEnabled(isEnabled && isEthLearning && isLagEmpty);
        
        // Both branches give the EFM check box the same state, so a missing stored mode makes no
        // difference here.
        EthMode mode = (EthMode)myModel.getEnumerationValue("Mode");
        if(mode != null){
            checkBoxEfm.setEnabled(isEnabled && !isLoopback && !isDestPortMirror);  

        }
        else{
            checkBoxEfm.setEnabled(isEnabled && !isLoopback && !isDestPortMirror);
        }
                    
        comboboxOamEfm.setEnabled(isEnabled && isOamEnable && !isLoopback&& !isDestPortMirror);
        labelOamEfmMode.setEnabled(isEnabled && isOamEnable && !isLoopback&& !isDestPortMirror);
        comboboxOamEfmMode.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
        labelOamEfmTimeOut.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
        jcheckBoxOamTimeout.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
        labelMin.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback && !isDestPortMirror);
        labelOamEfmTimeOut.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback && !isDestPortMirror);
        jComboBoxOamTimeout.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback && !isDestPortMirror);
        // The cascade master pair is first tied to the OAM state here, but the unconditional
        // assignments at the end of this method decide its final state.
        labelCascademaster.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
        comboboxCascademaster.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
 
        labelRed.setEnabled(isEnabled && !isSDU4xxCard);
        comboboxRed.setEnabled(isEnabled && isLagEmpty && !isSDU4xxCard);

        // These repeat the earlier Eth learning assignments without the FRWDB_MACLIMIT test, so
        // from here on the pair depends only on isEnabled and LAG membership.
        labelEthLearning.setEnabled(isEnabled);
        comboboxEthLearning.setEnabled(isEnabled && isLagEmpty);
        
        // On a COLAN port whose GPI role is set to yes, cbGpiActionPerformed disables nearly
        // everything again, so the GPI role overrides the enabling above. The role combo must hold
        // a BoolYN at this point, because the cast does not accept null.
        if (myModel.isColan() && ((BoolYN)comboboxRole.getSelectedItem()).booleanValue()) {
            cbGpiActionPerformed(null);
        }

        labelIfalias.setEnabled(isEnabled);
        textFielIfalias.setEnabled(isEnabled);
        labelProtected.setEnabled(isEnabled);
        comboboxProtected.setEnabled(isEnabled);
        labelPvidCOS.setEnabled(isEnabled);
        comboPvidCOS.setEnabled(isEnabled);
        labelnotePVIDcos.setEnabled(isEnabled);
        comboboxLldpState.setEnabled(isEnabled);
        labelLldpState.setEnabled(isEnabled);
        labelVlanMap.setEnabled(isEnabled);
        comboboxVlanMap.setEnabled(isEnabled);
        labelOuterTagTagType.setEnabled(isEnabled);
        comboboxOuterTagTagTypeValue.setEnabled(isEnabled);
        labelInnerTagTagType.setEnabled(isEnabled);
        comboboxInnerTagTagTypeValue.setEnabled(isEnabled);
        labelQclusterProfileAid.setEnabled(isEnabled);
        labelTitleQclusterProfileAid.setEnabled(isEnabled);
        rbQCLusterProfile.setEnabled(isEnabled);
        rbQCSetProfile.setEnabled(isEnabled);
        // Each profile combo is enabled only while its radio button is both enabled and selected.
        // This keeps the two profile choices mutually exclusive.
        comboQCSetProfileAid.setEnabled(rbQCSetProfile.isSelected() && rbQCSetProfile.isEnabled());
        comboQclusterProfileAid.setEnabled(rbQCLusterProfile.isEnabled() && rbQCLusterProfile.isSelected());
        labelCmByDei.setEnabled(isEnabled);
        comboboxCmByDei.setEnabled(isEnabled);
        labelCascademaster.setEnabled(isEnabled);
        comboboxCascademaster.setEnabled(isEnabled);
        checkBoxMacSec.setEnabled(isEnabled);
    }


  /**
   * Builds the rate limit lists that match the port type, sets the range labels, and trims the
   * mode, priority and scheduler choices for product and version limits. It also toggles the
   * probe, VLAN map and MACsec panels. getFromModel calls it before selecting any values, because
   * the coarse/fine decision depends on these lists.
   */
  private void setVisibleStateComponents(){
    EthernetDialogModel myModel = (EthernetDialogModel) model;
    l_note.setVisible(myModel.isL3OnEthSupported());
    if (myModel != null) {
      // HSL ports get the HSL lists and no LLDP row. Every other port gets the ETH lists, and its
      // LLDP selection comes from the model or, when that is null, the default.
      if (myModel.isHslAid()) {
        setIngressHSLCombo(myModel);
        setEgressHSLCombo(myModel);
        comboboxLldpState.setVisible(false);
        labelLldpState.setVisible(false);
      } else {
        setIngressETHCombo(myModel);
        setEgressETHCombo(myModel);
        comboboxLldpState.setSelectedItem(myModel.getLldpState() != null ? myModel.getLldpState():myModel.getDefaultLLDPState());
      }
      // setLabelLimitSize reads the first items of both limit combos, so it has to run after the
      // lists are rebuilt.
      setLabelLimitSize();
    }
    if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && myModel.getAid().getPrefix().equals(AIDPrefix.HSL)) {
      labelIfalias.setText(GlobalResources.getLocalString("EthernetDialogContent.ifaliasHsl"));
    }

    // handle Eth priority combo box options:
    removeItemsFromCombobox(myModel);
    // With L2PRIO, OFF is dropped and L2 is removed and added again, so exactly one L2 sits at the
    // end of the list. L3 is added only when the port supports it.
    if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
      comboboxPriority.removeItem(EthPriority.OFF);
      comboboxPriority.removeItem(QoSType.L2);
      comboboxPriority.addItem(QoSType.L2);
      comboboxPriority.removeItem(QoSType.L3);
      if (myModel.isPortSupportL3())
      {
        comboboxPriority.addItem(QoSType.L3);
      }
    }
    // In bridge PPP mode L2 is taken away, and L3 too unless the model reports L3 priority as
    // available.
    if (myModel.isBridgePppMode()) {
      comboboxPriority.removeItem(QoSType.L2);
      if (!myModel.isL3PriorityAvailable())
      {
        comboboxPriority.removeItem(QoSType.L3);
      }
    }
    if (!myModel.isL3OnEthSupported() && myModel.isRemoveL3fromPort())
    {
      comboboxPriority.removeItem(QoSType.L3);
    }
    if (model.getMetaLightNE().getProductSupport().isModelP2P()){
      comboboxPriority.removeItem(EthPriority.HHH);
      comboboxPriority.removeItem(EthPriority.H);
      comboboxPriority.removeItem(EthPriority.ML);
      comboboxPriority.removeItem(EthPriority.LL);
    }
    // On ETH ports 3 and 4 with this support, FULL_1000 is removed and added again, so exactly one
    // copy sits at the end of the mode list.
    if(model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) &&
            (((EthernetDialogModel) model).getAid().getIndexes()[0] == 3 || ((EthernetDialogModel) model).getAid().getIndexes()[0] == 4)){
      comboboxMode.removeItem(EthMode.FULL_1000);
      comboboxMode.addItem(EthMode.FULL_1000);
    }
    // Port 2 of a CPE has its scheduler disabled. Elsewhere the scheduler is enabled only when its
    // support level is exactly 3.
    if (myModel.isPort2OfCPE()){
      comboboxSchedule.setEnabled(false);
    }
    else if (comboboxSchedule.getSupport() == 3)
      comboboxSchedule.setEnabled(true);

    // The IP probe panel appears only on HSL ports with IPPROBE_PORT support. performEdit sends
    // probe properties only while the panel is visible.
    if(model.isSupported(SupportItem.IPPROBE_PORT) && myModel.getAid().getPrefix().equals(AIDPrefix.HSL) ){
      panelProbeIp.setVisible(true);
    }else{
      panelProbeIp.setVisible(false);
    }
    if(myModel.getIProductSupport().isModel68xxES() || myModel.getIProductSupport().isModel69xxES() ||
            myModel.getIProductSupport().isModel69xxE() || myModel.getIProductSupport().isModel540E() ||
            myModel.getProductSupport().isModel530E() || myModel.getProductSupport().isModel2316() ||
            myModel.getProductSupport().isModel6916EN()) {
      labelVlanMap.setVisible(false);
      comboboxVlanMap.setVisible(false);
    }
    // The MACsec panel follows MAC_SEC support here. getFromModel may hide it again for ports the
    // model does not mark as MACsec ports.
    if(model.isSupported(SupportItem.MAC_SEC)){
      panelMacSec.setVisible(true);
    }
    else {
      panelMacSec.setVisible(false);
    }
  }


    /**
     * Copies the model's current values into every control and applies the enable rules that
     * depend on stored values. Throughout, a missing stored value falls back to the model's
     * default for that field. It also installs item listeners on the port, MEP and LAG combos
     * after filling them, so the initial selections fire no handlers. Calling it twice would add
     * duplicate items and listeners, because nothing here clears them first.
     */
    public void getFromModel() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        // Exactly one of the two probe layouts is built. The TWAMP variant adds the TWAMP rows and
        // the range label.
        if(myModel.isTwampSupport()){
            createProbeIpPanel();
        }else{
            createML600ProbeIpPanel();
        }
        setVisibleStateComponents();
        // The PVID CoS combo offers 0 through 7. A null stored value selects the model's default
        // instead.
        if (model.isSupported(SupportItem.MGMTCOS)) {
	        for (int i = 0; i <= 7; ++i) {
	        	comboPvidCOS.addItem(i);
	        }
	        Integer pvidCos = myModel.getPvidCOS();
	        if (pvidCos == null) {
	        	comboPvidCOS.setSelectedItem(myModel.getDefaultPVICos());
	        }
	        else {
	        	comboPvidCOS.setSelectedItem(pvidCos);
	        }
        }
        MDIType mdi = (MDIType) myModel.getEnumerationValue("MDI");
        comboboxPinout.setSelectedItem(mdi != null ? mdi : myModel.getDefaultMDI());
        EthMode mode = (EthMode) myModel.getEnumerationValue("Mode");
        comboboxMode.setSelectedItem(mode != null ? mode : myModel.getDefaultMode());
        // A missing cascade master value falls back to the flow control default.
        BoolYN cascadeMaster  = (BoolYN) myModel.getEnumerationValue("CascadeMaster");
        comboboxCascademaster.setSelectedItem(cascadeMaster!=null ? cascadeMaster : myModel.getDefaultFlowControl());
        BoolYN flowControl = (BoolYN) myModel.getEnumerationValue("FlowControl");
        comboboxFlowControl.setSelectedItem(flowControl != null ? flowControl : myModel
                .getDefaultFlowControl());
        BoolYN learn = (BoolYN) myModel.getEnumerationValue("Learning");
        comboboxBridgeLearning.setSelectedItem(learn != null ? learn : myModel.getDeafultLearning());
        SchedulerType schedule = (SchedulerType) myModel.getEnumerationValue("Schedule");
        comboboxSchedule.setSelectedItem(schedule != null ? schedule : myModel.getDeafultSchedule());
        EthPriority ethPriority = (EthPriority) myModel.getEnumerationValue("Priority");
        QoSType qos = (QoSType) myModel.getEnumerationValue("Qos");
        // With L2PRIO, a stored priority of OFF together with a QoS value shows the QoS in the
        // priority combo with its L2 or L3 note. For example, OFF plus L3 selects L3 and sets the
        // L3 text. Any other priority is shown directly with an empty note, and a missing priority
        // or QoS selects the default priority.
        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
        	if (ethPriority != null && qos != null) {
        		if (ethPriority.equals(EthPriority.OFF)) {
        			comboboxPriority.setSelectedItem(qos);
        			if (qos.toString().equals(QoSType.L2.toString())) {
        				labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L2"));
        			}
        			else if (qos.toString().equals(QoSType.L3.toString())){
        				labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L3"));
        			}
        			else {
        				labelL2Priority.setText("");
        			}
        		}
        		else {
                    comboboxPriority.setSelectedItem(ethPriority);
                    labelL2Priority.setText("");        			
        		}
        	}
        	else {
                comboboxPriority.setSelectedItem(myModel.getDefaultPrority());
        	}
        }
        else {
            comboboxPriority.setSelectedItem(ethPriority != null ? ethPriority : myModel.getDefaultPrority());
            labelL2Priority.setText("");
        }
        // The note about configuring port 2 of a CPE appears only on non-MLxx equipment, for port
        // 2 of a CPE, and while this content is enabled.
        if (!myModel.isSupported(SupportItem.MLxx_CARD) && myModel.isPort2OfCPE() && this.isEnabled())
            note.setVisible(true);
        else
            note.setVisible(false);

        comboboxIIngressLimitType.setSelectedItem(myModel.getInLimitType() != null ? myModel.getInLimitType()
                : EthInLimitType.ALL);
        // A stored limit found in the coarse list selects the coarse radio button and that entry,
        // and any other value goes into the fine field. For example, if the list holds 1000 and
        // 2000 and the stored limit is 1500, the fine radio button is selected with the text
        // "1500". A missing limit becomes 0, which is usually in the list and shows as unlimited.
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

            // HSL ports cannot use the ALL ingress limit type, so it is removed after the
            // selection has been made.
            if (myModel.getAid().getPrefix().equals(AIDPrefix.HSL)) {
            	comboboxIIngressLimitType.removeItem(EthInLimitType.ALL);
            }
        }
        if (isEgressSizeLimitSupported()) {
            Integer limitSize = myModel.getOutLimitSize() != null ? myModel.getOutLimitSize() : new Integer(0);
            // When the fine egress path is taken, the coarse combo is also set to 0 so it holds a
            // valid entry if the user switches back to coarse.
            if (isComboboxContain(comboboxEgressLimitSize, limitSize)) {
            	radioButtonCoarseEgress.setSelected(true);
            	rbCoarseOutActionPerformed(null);
                comboboxEgressLimitSize.setSelectedItem(limitSize);
            } else {
            	radioButtonFineEgress.setSelected(true);
            	rbFineOutActionPerformed(null);
                textFieldFineEgress.setText(limitSize.toString());
                comboboxEgressLimitSize.setSelectedItem(new Integer(0));
            }
        }
        // On elements older than 6.1, ETH ports that are not giga optic lose every egress choice
        // above the coarse limit. The loop runs from the last index down, so each removal leaves
        // the indexes still to be visited unchanged.
        if ((!myModel.getProductSupport().isTl1VerSupport_6_1andUp())	&& 
        		 myModel.isEthAid() && !myModel.isPortGigaOptic()) {
        	for (int i = comboboxEgressLimitSize.getItemCount() -1; i >= 0; --i) {
        		if ((Integer) comboboxEgressLimitSize.getItemAt(i) > myModel.getEthPortCoarseLimit()) {
        			comboboxEgressLimitSize.removeItemAt(i);
        		}
        	}
        }
		labelRole.setEnabled(myModel.isEnabled() && myModel.isColan());
		comboboxRole.setEnabled(myModel.isEnabled() && myModel.isColan());
		comboboxRole.setSelectedItem(myModel.getGpi() != null ? myModel.getGpi() : BoolYN.NO);
		// After the stored GPI role is selected, it is applied at once. A yes role on COLAN
		// disables the rest of the form.
		if (myModel.isColan())cbGpiActionPerformed(null);

		labelRole.setVisible(myModel.isColan() && myModel.isSupported(SupportItem.COLAN_GPI));
		comboboxRole.setVisible(myModel.isColan() && myModel.isSupported(SupportItem.COLAN_GPI));
		
		if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			labelPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.isSfp());
			comboboxPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && myModel.isSfp() && !myModel.isPortsGroup());
		}else{
			labelPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
			comboboxPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.isPortsGroup());
		}
		
        labelMode.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        comboboxMode.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        labelCascademaster.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        comboboxCascademaster.setEnabled(myModel.isEnabled() && !myModel.isHslAid());        
        labelFlowControl.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        comboboxFlowControl.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
         
        // When the port is its own trigger, "None" is the only candidate. Otherwise Ethernet ports
        // are offered, on x300 products only for HSL ports, followed by every HSL index except
        // this port's own, from the first HSL index through the HSL count inclusive.
        if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
            if (myModel.isMyselfTrigger()) {
                comboboxPorts.addItem("None");
            } else{
                if(myModel.getProductSupport().isModelx300()){
                    if(myModel.isHslAid()){
                        addEthPortsToBox(); 
                    }
                }else{
                    addEthPortsToBox();
                }   
                int hslCount = myModel.getMetaLightNE().getHSLCount();
                for (int i = myModel.getMetaLightNE().getFirstIndexOfHSL(); i <= hslCount; ++i) {
                    if (myModel.getAid().equals(CEthAid.Hsl(i)))
                        continue;

                    if (myModel.isTriggerDisabled(CEthAid.Hsl(i)))
                        comboboxPorts.addItem(CEthAid.Hsl(i));
                }
            }
            labelMemberPorts.setEnabled(myModel.isEnabled());
            labelPorts.setEnabled(myModel.isEnabled());
            comboboxPorts.setEnabled(myModel.isEnabled());
            if (myModel.getIfalias() != null) {
            	textFielIfalias.setText(myModel.getIfalias());
            }
            // Added after the port combo is filled, so the initial additions do not call
            // isPortPresent. From now on each selection change refreshes the Add and Remove
            // buttons.
            comboboxPorts.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                	isPortPresent();
                }
            });
            // The model keeps trigger members joined by ampersands, and the field shows them
            // joined by commas. performEdit reverses this conversion.
            String ports = myModel.getLlcfTrigger();
            ports = ports.replace("&", ",");
            textFieldPortMembers.setText(ports);
            textFieldPortMembers.setToolTipText(ports);
            // With triggers supported, the plain LLCF yes/no combo is turned off, because the
            // trigger list replaces it.
            textFieldPortMembers.setEnabled(false);
            labelLlcf.setEnabled(false);
            comboboxLlcf.setEnabled(false);
            if(!myModel.isHslAid() && myModel.getProductSupport().isModelx300()){
                panelLlcfTrigger.setVisible(false);
            }
            if(myModel.isHslAid() || myModel.isColan()){
                panelLlcfMepTrigger.setVisible(false);  // no MEP trigger at HSL and ColAn port
            }
        } else {
            // Without trigger support, the plain LLCF combo shows the stored or default value, and
            // both trigger panels are hidden.
            BoolYN llcf = (BoolYN) myModel.getEnumerationValue("LLCF");
            comboboxLlcf.setSelectedItem(llcf != null ? llcf : myModel.getDefaultLLCF());
            labelLlcf.setEnabled(myModel.isEnabled() && !myModel.isHslAid()
                    && isLLCFSupported());
            comboboxLlcf.setEnabled(myModel.isEnabled() && !myModel.isHslAid()
                    && isLLCFSupported());
            panelLlcfTrigger.setVisible(false);
            labelPorts.setEnabled(false);
            comboboxPorts.setEnabled(false);
            labelMemberPorts.setEnabled(false);
            panelLlcfMepTrigger.setVisible(false);
            labelMemberMeps.setEnabled(false);
        }
        // The MEP list comes from addMepsToBox, and its item listener is added after filling for
        // the same reason as the port combo's.
        if (myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER)) {
            addMepsToBox();
            labelMemberMeps.setEnabled(myModel.isEnabled());
            labelMeps.setEnabled(myModel.isEnabled());
            comboboxMeps.setEnabled(myModel.isEnabled() && comboboxMeps.getItemCount() > 0);
            comboboxMeps.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                	isMepPresent();
                }
            });
            String meps = myModel.getLlcfMepTrigger();
            meps = meps.replace("&", ",");
            textFieldMepMembers.setText(meps);
            textFieldMepMembers.setToolTipText(meps);
            textFieldMepMembers.setEnabled(false);
            if(!myModel.isHslAid() && !myModel.isColan() && myModel.getProductSupport().isModelx300()){
                panelLlcfMepTrigger.setVisible(false);
            }
        } else {
            panelLlcfMepTrigger.setVisible(false);
        }
        labelBridgeLearning.setEnabled(!myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        comboboxBridgeLearning.setEnabled(!myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        labelSchedule.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        comboboxSchedule.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        // Fills the LAG combo, removes LAGs this port cannot join, and attaches the LAG item
        // listener.
        setDataComboboxLag(myModel);
        
        labelL2InOutInst.setEnabled(myModel.isEnabled() && myModel.isModel400());
        comboboxL2InOutInst.setEnabled(myModel.isEnabled() && myModel.isModel400());
        // SDU4xx L2 in/out instances run from 1 to 4, and the stored value is selected when
        // present.
        if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
            for(int i = 1; i <= 4; i++){
                comboboxL2InOutInst.addItem(new Integer(i));
            }
            comboboxL2InOutInst.setSelectedItem(myModel.getL2InOutInst());
        }
        
        if (myModel.isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
            comboboxOamEfmMode.setSelectedItem(myModel.getOamEfmMode() != null ? myModel
                    .getOamEfmMode() : myModel.getDefaultOamEfmMode());
            int max = maxOamEfmTimeoutLimit();
            int min = minOamEfmTimeoutLimit();
            // The timeout combo lists every integer from the model's minimum to its maximum, both
            // included. For example, bounds 2 and 5 give 2, 3, 4, 5.
            for (int i = min; i <= max; ++i)
                jComboBoxOamTimeout.addItem(new Integer(i));
            BoolYN oamEfmEnabled = myModel.getOamEfmEnabled();
            comboboxOamEfm.setSelectedItem(oamEfmEnabled != null ? oamEfmEnabled : myModel
                    .getDefaultOamEfmEnabled());
            checkBoxEfm.setSelected(oamEfmEnabled != null && oamEfmEnabled.booleanValue());
            // A nonzero stored timeout ticks the timeout check box, and zero or null leaves it
            // unticked. Right after this, the stored timeout is selected once more whatever its
            // value.
            if ((myModel.getOamEfmTimeout() != null) && (myModel.getOamEfmTimeout().intValue() != 0)) {
                jcheckBoxOamTimeout.setSelected(true);
                jComboBoxOamTimeout.setSelectedItem(myModel.getOamEfmTimeout());
            }
            else {
                jcheckBoxOamTimeout.setSelected(false);                            	
            }
            jComboBoxOamTimeout.setSelectedItem(model != null ? ((EthernetDialogModel) model)
                    .getOamEfmTimeout() : new Integer(0));
        }

        BoolYN red = (BoolYN) myModel.getEnumerationValue("RandomEarlyDrop");
        comboboxRed.setSelectedItem(red != null ? red : myModel.getDefaultRed());
        // With MAC limit support, HSL ports cannot choose LIMIT learning.
        if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
        	if (myModel.isHslAid()) {
        		comboboxEthLearning.removeItem(EthLearningType.LIMIT);
        	}
	        EthLearningType learning = myModel.getEthLearning();
            comboboxEthLearning.setSelectedItem(learning != null ? learning
                    : myModel.getDefaultEthLearning());
        }
        // FILTER learning is removed on HSL ports and wherever MAC_FILTERING is unsupported.
        if (myModel.isHslAid()
        	|| (!model.isSupported(SupportItem.MAC_FILTERING))) {
        	comboboxEthLearning.removeItem(EthLearningType.FILTER);
        }
		if ((myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.ETH)) && 
        	model.getMetaLightNE().getProductSupport().isModel640() && 
       		(!myModel.isL3OnEthSupported())) {
        	comboboxPriority.removeItem(QoSType.L3);
		}
        if (myModel.isSupported(SupportItem.PROTECTED_PORT_ETH) && myModel.getProtectedPorts() != null) {
           	comboboxProtected.setSelectedItem(myModel.getProtectedPorts() != null ? myModel
           			.getProtectedPorts() : BoolYN.NO);
          }

        // A COLAN port on a dual-SDU element adds a check box to the hosting dialog, ticked from
        // the detected SDU's log-in state. performEdit later reads it through isCbxSduSelected.
        if (myModel.getEntities()[0].getAid() == CEthAid.COLAN() && model.getMetaLightNE().isDualSDU()) {
           boolean sduActive = false;
           if(model.getMetaLightNE().getDetectedSDU() != null){
                sduActive = model.getMetaLightNE().getDetectedSDU().isSDULogInActive();
                getControlDialog().addCheckboxToDialog(sduActive);
            }
        }
       // The AWFQ row is shown only for HSL ports on elements with QCLUSTERPROFILES.
       if (myModel.isHslAid()){
            labelAWfq.setVisible(model.isSupported(SupportItem.QCLUSTERPROFILES));
            comboBoxAwfq.setVisible(model.isSupported(SupportItem.QCLUSTERPROFILES));
        }
        else{
            labelAWfq.setVisible(false);
            comboBoxAwfq.setVisible(false);
        }
        if (model.isSupported(SupportItem.QCLUSTERPROFILES)){
        	 comboboxVlanMap.setSelectedItem(myModel.getVlanMap());
       	
        	Map<Integer, String> mapTagType = myModel.getTagTypeMap();
        	Set<Integer> keySet = mapTagType.keySet();
        	for (Integer key : keySet) {
				String tagType = mapTagType.get(key);
				// Only tag types with a non-empty name are listed. A stored tag id whose type is
				// missing or empty therefore matches no entry, and the selection stays as it was.
				if(tagType != null && !"".equals(tagType)){
					comboboxOuterTagTagTypeValue.addItem(key + " ("+tagType+")");
					comboboxInnerTagTagTypeValue.addItem(key + " ("+tagType+")");
				}
			}
        	Integer innerTagId = myModel.getInnerTagId();
        	if(innerTagId != null){
        		// Tag ids are keys of the tag-type map, so the entry labelled with that key is
        		// selected.
        		comboboxInnerTagTagTypeValue.setSelectedItem(innerTagId + " (" + mapTagType.get(innerTagId) + ")");
        	}
        	Integer outerTagId = myModel.getOuterTagId();
        	if(outerTagId != null){
        		comboboxOuterTagTagTypeValue.setSelectedItem(outerTagId + " (" + mapTagType.get(outerTagId) + ")");
        	}
            // A stored cluster profile selects the cluster radio button and that profile. The QC
            // set block that follows runs later, so a stored QC set profile wins when both exist.
            IAgentEntity profileEntity = myModel.getQClusterProfileEntity();
            if(profileEntity != null){
            	rbQCLusterProfile.setSelected(true);
            	rbQCSetProfile.setSelected(false);
            	comboQclusterProfileAid.setSelectedItem(profileEntity);
            }
            comboBoxAwfq.setSelectedItem(myModel.getAWfQ());
            if(myModel.isEnabled()){
                comboBoxAwfq.setEnabled(true);
            }
            else{
                comboBoxAwfq.setEnabled(false);
            }
        }
        if (model.isSupported(SupportItem.QCSETPROFILE)){
            IAgentEntity entity = myModel.getQCSetProfileEntity();
            if(entity != null){
            	rbQCSetProfile.setSelected(true);
            	rbQCLusterProfile.setSelected(false);
				comboQCSetProfileAid.setSelectedItem(entity);
			}
        }
        // Brings the enabled state of the two profile combos in line with whichever radio button
        // is now selected.
        rbClustersItemChanged();
        if(model.isSupported(SupportItem.IPPROBE_PORT) && myModel.isHslAid()){
            ipv4v6Panel.setSelectedRadioButtonIPVersion(model.isNEHasIPv6());
            String ip = myModel.getProbeIp();
            String subnet = myModel.getProbeSubnet();
            String vid = myModel.getProbeVid();
            if(ip == null || "0.0.0.0".equals(ip)){
                cbxIpProbe.setSelected(true);
                textFieldProbeIp.setText(myModel.getDefaultProbeIp());
                ipv4v6Panel.setSelectedRadioButtonIPv4(true);
                labelProbeSubnetBits.setVisible(false);
            }
            else{
                // A stored address that contains a colon is treated as IPv6, which also shows the
                // subnet bits label.
                if (ip.contains(":")) {
                	ipv4v6Panel.setSelectedRadioButtonIPv6(true);
                	labelProbeSubnetBits.setVisible(true);
                }
                else {
                	ipv4v6Panel.setSelectedRadioButtonIPv4(true);
                	labelProbeSubnetBits.setVisible(false);
                }
                textFieldProbeIp.setText(ip);
            }
            // A missing subnet is also filled from getDefaultProbeIp, the same default used for
            // the address.
            if(subnet == null){
                textFieldProbeSubnet.setText(myModel.getDefaultProbeIp());
            }
            else{
                textFieldProbeSubnet.setText(subnet);
            }
            // With TWAMP, ANY is always offered after the VLANs. Without it, ANY is offered only
            // while the probe is cleared.
            comboboxProbeVid.removeAllItems();
            if(myModel.isTwampSupport()){
                comboboxProbeVid.addItems(myModel.getVlansWithoutMgmnt());
                comboboxProbeVid.addItem(AIDPrefix.ANY);
            }else {
                comboboxProbeVid.addItems(myModel.getVlansWithoutMgmntPweErpsStackPorts());
                if(cbxIpProbe.isSelected()) comboboxProbeVid.addItem(AIDPrefix.ANY);
            }
            // A null or ANY VID (compared ignoring case) selects ANY. Any other value is parsed as
            // an integer, and a value that fails to parse is printed and leaves the selection
            // unchanged.
            if (vid == null || AIDPrefix.ANY.toString().equalsIgnoreCase(vid)) {
                comboboxProbeVid.setSelectedItem(AIDPrefix.ANY);
            } else {
                try{
                    comboboxProbeVid.setSelectedItem(Integer.parseInt(vid));
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
            BoolYN twampState = myModel.getTwampEnable();
            comboTwampEnable.setSelectedItem(twampState);
            Integer twampPort = myModel.getTwampL4PortDa();
            txtTwampL4PortDa.setText(twampPort == null? myModel.getDefaultTwampL4PortDa()+ "": twampPort.toString());
            String mac = myModel.getMacProbeAddress();
            noteMacAddress.setText(MessageFormat.format(
                    GlobalResources.getLocalString("EthernetDialogContent.Label.ProbeMacAddress"),
                    new Object[]{mac, ip}));
        }
        // When the LLCF trigger panel is hidden, the LAG warning label keeps the same 240 by 21
        // size it got in jbInit.
        if(!panelLlcfTrigger.isVisible()){
        	labelLAGsWarning.setPreferredSize(new Dimension(240,21));
            labelLAGsWarning.setMinimumSize(new Dimension(240,21));        	
        }
        if(myModel.isSupported(SupportItem.COLOR_AWARE)){
        	Object dei = myModel.getCmByDei();
        	comboboxCmByDei.setSelectedItem(dei == null? BoolYN.NO : dei);
        }
        // MACsec controls are filled only for ports the model marks as MACsec ports. Other ports
        // hide the panel, and performEdit then skips MACsec because the panel is not visible.
        if (myModel.isSupported(SupportItem.MAC_SEC)) {
        	if (myModel.isPortMacSec((CEthAid) myModel.getAid())) {
	        	panelMacSec.setVisible(true);
	        	if (myModel.getMacSec() != null) {
		        	checkBoxMacSec.setSelected(myModel.getMacSec().booleanValue());
	        	}
	        	else {
		        	checkBoxMacSec.setSelected(false);
	        	}
	        	// HSL ports offer 0 or 1 VLAN tags in clear, and other ports offer 0 to 2. A
	        	// missing value selects 0.
	        	if (myModel.isHslAid()) {
		        	for (int i = 0; i <= 1; ++i) {
		        		comboBoxMacSecVlanInClear.addItem(i);
		        	}
	        	}
	        	else {
		        	for (int i = 0; i <= 2; ++i) {
		        		comboBoxMacSecVlanInClear.addItem(i);
		        	}       
	        	}
	        	Integer macSecVlanTagsInClear = myModel.getMacSecVlanTagsInClear();
		        if (macSecVlanTagsInClear != null) {
	        		comboBoxMacSecVlanInClear.setSelectedItem(myModel.getMacSecVlanTagsInClear());
		        }
		        else {
	        		comboBoxMacSecVlanInClear.setSelectedItem(0);
		        }
	        	macSecKey.setText(myModel.getMacSecKey());
        	}
        	else {
	        	panelMacSec.setVisible(false);        		
        	}
        }
    }


	
	/**
	 * Fills the LAG combo with NONE followed by LAG 1 through the element's LAG count. It then
	 * removes the LAGs this port cannot join, sets dependent controls through setComponetsByLAG,
	 * and adds the item listener. Without LAG_ETH_PORTS support it only disables the pair.
	 */
	protected void setDataComboboxLag(EthernetDialogModel myModel) {
		if (myModel.isSupported(SupportItem.LAG_ETH_PORTS)) {
			int maxLags = model.getMetaLightNE().getLAGCount();
			comboboxLAGs.addItem(CEthAid.NONE());
			for (int i = 1; i <= maxLags; i++) {
				comboboxLAGs.addItem(CEthAid.Lag(i));
			}

			// Selecting the stored LAG first lets its index stand for its LAG number, because NONE
			// sits at index 0. If the stored LAG is not in the list, Swing leaves the first entry,
			// NONE, selected, and the index stays 0.
			comboboxLAGs.setSelectedItem(myModel.getLAG());
			int selectIndex = comboboxLAGs.getSelectedIndex();
			// With no stored LAG, the default is selected and only disabled LAGs are removed.
			if (myModel.getLAG() == null) {
				comboboxLAGs.setSelectedItem(myModel.getDefaultLAG());
				for (int i = 1; i <= maxLags; i++) {
					if (!model.getMetaLightNE().getLAG(i).isEnabled())
						comboboxLAGs.removeItem(CEthAid.Lag(i));
				}
			} else if (selectIndex != 0) {
				// For a port that is already a member, every other enabled LAG and every disabled
				// LAG is removed. For example, stored LAG 3 out of 4 enabled LAGs leaves [NONE,
				// LAG 3]. The test compares the LAG number i with the original index, so removals
				// during the loop do not upset it.
				for (int i = 1; i <= maxLags; i++) {
					if (model.getMetaLightNE().getLAG(i).isEnabled()) {
						if (i != selectIndex)
							comboboxLAGs.removeItem(CEthAid.Lag(i));
					} else
						comboboxLAGs.removeItem(CEthAid.Lag(i));
				}
			} else {
				// For a port that is in no LAG, disabled LAGs are removed, along with any LAG
				// whose mode the port cannot run. Giga optic ports drop 10M LAGs, and on ML60
				// cards they also drop 100M or 1000M LAGs depending on the speeds the port
				// supports.
				for (int i = 1; i <= maxLags; i++) {
					ILAG lag = model.getMetaLightNE().getLAG(i);
					if (!lag.isEnabled()) {
						comboboxLAGs.removeItem(CEthAid.Lag(i));
					} else if (myModel.isPortGigaOptic()) {
						if (lag.getMode() == EthMode.FULL_10)
							comboboxLAGs.removeItem(CEthAid.Lag(i));

						if (model.isSupported(SupportItem.ML60_CARD)) {
							if (myModel.isPortSupportOnly1000()) {
								if (lag.getMode() == EthMode.FULL_100)
									comboboxLAGs.removeItem(CEthAid.Lag(i));
							} else {
								if (myModel.isPortSupportOnly100And1000()) {
									// Cannot configure with 10BaseT:
									if (lag.getMode() == EthMode.FULL_10)
										comboboxLAGs.removeItem(CEthAid.Lag(i));
								} else {
									if (lag.getMode() == EthMode.FULL_1000)
										comboboxLAGs.removeItem(CEthAid.Lag(i));
								}
							}
						}
					} else {
						// For Giga Copper in all NE :
						if (!((EthernetDialogModel) model).isPortGigaCopper()
								&& !(model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL)
										&& (((EthernetDialogModel) model).getAid().getIndexes()[0] == 3
												|| ((EthernetDialogModel) model).getAid().getIndexes()[0] == 4))
								// For SDU-400/410 :
								&& !model.getProductSupport().isSDU4xx() &&
								// For Giga Optic in all NE :
								(!comboboxMode.containsValue(EthMode.FULL_1000)
										|| !comboboxMode.containsValue(EthMode.HALF_1000))) {
							// Reached only for a port that is not giga copper, is not ETH 3 or 4
							// with 1000M support, is not on SDU4xx, and lacks FULL_1000 or
							// HALF_1000 in its mode list. Such a port cannot join a LAG running at
							// FULL_1000.
							if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_1000)
								comboboxLAGs.removeItem(CEthAid.Lag(i));
						}
					}
				}
			}

			labelLAGs.setEnabled(myModel.isEnabled());
			comboboxLAGs.setEnabled(myModel.isEnabled());
			// Being in no LAG enables the LAG-controlled fields, and joining one disables them.
			// The getSelectedItem call needs the combo to hold an item, which the NONE entry above
			// guarantees.
			if (comboboxLAGs.getSelectedItem().equals(CEthAid.NONE()))
				setComponetsByLAG(true);
			else
				setComponetsByLAG(false);

			// Added only after the list is filled and the selection set, so it reacts only to user
			// changes. Choosing a LAG copies that LAG's settings in through setLAGTemplet before
			// the fields are locked.
			comboboxLAGs.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					labelLAGsWarning.setText("");

					if (comboboxLAGs.getSelectedItem().equals(CEthAid.NONE()))
						setComponetsByLAG(true);
					else {
						setLAGTemplet();
						setComponetsByLAG(false);
					}
				}
			});

		} else {
			labelLAGs.setEnabled(false);
			comboboxLAGs.setEnabled(false);
		}
	}

	
	/**
	 * Removes choices the element's TL1 version or product cannot accept. The numbered steps apply
	 * only to elements older than 6.1. The final block trims the mode list for the 2316 and 6916EN
	 * product checks. It must run after the limit lists are built.
	 */
	private void removeItemsFromCombobox(EthernetDialogModel myModel) throws NumberFormatException {
		// -- Remove items in the combobox,if some version are not supported limit imposed.
		// ----------------------------------------------------------------------------------------
		// 1. Combobox - Egress Rate Limit (Id in HSL)
		if (!myModel.getProductSupport().isTl1VerSupport_6_1andUp() && myModel.isHslAid() ) {
			// Walks from the last index down so that removing an item does not shift any index
			// still to be checked.
			for (int i = comboboxEgressLimitSize.getItemCount() - 1; i >= 0; i--) {
				if ((int) comboboxEgressLimitSize.getItemAt(i) > myModel.getHslPortEgressCoarseLimit()) {
					comboboxEgressLimitSize.removeItemAt(i);
				}
			}
		}
		// 2. Combobox - Ingress Rate Limit (Id in ETHCPE)
		if (!myModel.getProductSupport().isTl1VerSupport_6_1andUp() && myModel.isEthAid()  && !myModel.isPortGigaOptic()) {
			for (int i = comboboxIngressLimitSize.getItemCount() - 1; i >= 0; i--) {
				if ((int) comboboxIngressLimitSize.getItemAt(i) > myModel.getEthPortCoarseLimit()) {
					comboboxIngressLimitSize.removeItemAt(i);
				}
			}
		}
		// 3. Combobox - Ingress Rate Limit (Id in HSL)
		if (!myModel.getProductSupport().isTl1VerSupport_6_1andUp() && myModel.isHslAid()) {
			for (int i = comboboxIngressLimitSize.getItemCount() - 1; i >= 0; i--) {
				if ((int) comboboxIngressLimitSize.getItemAt(i) > myModel.getHslPortIngressCoarseLimit()) {
					comboboxIngressLimitSize.removeItemAt(i);
				}
			}
		}
		// 4. Combobox - Egress Rate Limit (unlimited value)
		if (!myModel.getProductSupport().isTl1VerSupport_6_1andUp() && !myModel.isEgressUnlimitedAvailable()) {
			// On these elements, when unlimited egress is not available, the 0 entry (unlimited)
			// is removed.
			comboboxEgressLimitSize.removeItem(Integer.valueOf("0"));
		}
		// On these products COLAN cannot run at 10M, and ETH ports without flow control cannot run
		// at FULL_1000.
		if (myModel.getProductSupport().isModel2316() || myModel.getProductSupport().isModel6916EN()) {
			if (myModel.isColan()) {
				comboboxMode.removeItem(EthMode.FULL_10);
				comboboxMode.removeItem(EthMode.HALF_10);
			} else {
				if ((myModel.isEthAid()&& myModel.notSupportFlowControl(myModel.getAid()))) {
					comboboxMode.removeItem(EthMode.FULL_1000);
				}
			}
		}
	}


	/**
	 * Each of these helpers returns false when there is no model, so they are safe to call before
	 * setModelObject. Otherwise they pass on the model's support answer.
	 */
	private boolean isEgressSizeLimitSupported() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		if (myModel == null)
			return false;
		return myModel.isEgressSizeLimitSupported();
	}


	private boolean isFineLimitEgressRateSupported() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		if (myModel == null)
			return false;
		return myModel.isFineLimitEgressRateSupported();
	}


	private boolean isFineLimitIngressSupported() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		if (myModel == null)
			return false;
		return myModel.isFineLimitIngressSupported();
	}


	private boolean isLLCFSupported() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		if (model == null)
			return false;
		return model.isSupported(SupportItem.ETH_LLCF);
	}


	private boolean isInSizeLimitSupported() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		if (model == null)
			return false;
		return model.isSupported(SupportItem.IN_SIZE_LIMIT);

	}


	/**
	 * Tells the framework which model class this content expects. Every cast of this.model in this
	 * class relies on that model being an EthernetDialogModel.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return EthernetDialogModel.class;
	}


	/**
	 * Decides whether saving needs a confirmation, checking cases in a fixed order and returning
	 * at the first match: disabling the port, an MDI mismatch outside AUTO mode, a schedule change
	 * on the first ETHCPE port, LAG conflicts, protected port conflicts, an APS trigger port that
	 * is up, a port used as a clock, and any enabled port not reported DOWN. Otherwise it warns
	 * only if a control value differs from the snapshot the dialog holds. getWarningMessage must
	 * follow the same order so that the message fits the case.
	 */
	@Override
	public boolean needWarning() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		MDIType mdi = (MDIType) model.getEnumerationValue("AutoMDI");
		// Any edit that leaves the port disabled always needs a warning. A null enabled value
		// would fail at this unboxing, so changeEnabled must have run.
		if (!enabled) {
			// Port Disable
			return true;
		}
		// The MDI check applies only while the pinout combo is visible and the mode is not AUTO.
		// It compares the stored AutoMDI value with the selected pinout.
		if ((isEnabled()) && ((!comboboxMode.getSelectedItem().equals(EthMode.AUTO))
				&& (mdi != null && comboboxPinout.isVisible() && mdi != comboboxPinout.getSelectedItem()))) {
			return true;
		}

		SchedulerType schedule = (SchedulerType) model.getEnumerationValue("Schedule");
		// Applies to ETHCPE aids whose second index is 1, and only when the stored scheduler
		// differs from the one selected.
		if (model.getEntities()[0].getAid().getPrefix() == AIDPrefix.ETHCPE) {
			if (model.getEntities()[0].getAid().getIndexes()[1] == 1 && isEnabled()) {
				if (schedule != null && schedule != comboboxSchedule.getSelectedItem()) {
					return true;
				}
			}
		}
		
		// For a port already assigned to an existing LAG, a failed LAG check or any difference
		// from the LAG in mode, priority or QoS, or RED needs confirmation.
		if (model.isSupported(SupportItem.LAG_ETH_PORTS) && enabled == Boolean.TRUE) {
			if (model.isLAGExist((CEthAid) comboboxLAGs.getSelectedItem())
					&& model.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem())) {
				if ((model.checkLAG((CEthAid) comboboxLAGs.getSelectedItem()))==false) {
					return true;
				} else if ((model.isModeCorrect((EthMode) comboboxMode.getEnumValue()))==false) {
					return true;
				} else if (!model.isLagMode((CEthAid) comboboxLAGs.getSelectedItem(),
						(EthMode) comboboxMode.getEnumValue())) {
					return true;
				} else {
					if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
						if (!model.isLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem(),
								(EthPriority) comboboxPriority.getEnumValue())) {
							return true;
						}
					} else {
						if (model.isSupported(SupportItem.L2PRIO)) {
							if (comboboxPriority.getSelectedItem() instanceof QoSType) {
								if (!model.isLagQoS((CEthAid) comboboxLAGs.getSelectedItem(),
										(QoSType) comboboxPriority.getEnumValue())) {
									return true;
								}
							}
						}
					}
					if (!model.isLagRed((CEthAid) comboboxLAGs.getSelectedItem(), (BoolYN) comboboxRed.getEnumValue())) {
                          return true;
					}
				}
			}
		}

		// Choosing protected warns when this would be the last unprotected port of a VLAN (see
		// allProtected) or when STP is enabled.
		if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)) {
			if (comboboxProtected.getSelectedItem().equals(BoolYN.YES)) {
				if (allProtected()) {
					return true;
				} else if (model.isSTPEnabled()) {
					return true;

				}
			}
		}

		// The APS trigger lists are ampersand-joined aid strings. For example, "A&B" contains B. A
		// port found in either list warns only if its LAG status, or any selected port's status,
		// is UP.
		if ((model.getMetaLightNE().getSystemParams().getApsTriggerAny() != null
				&& java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAny().split("&"))
						.contains(model.getEntities()[0].getAid().toString()))
				|| (model.getMetaLightNE().getSystemParams().getApsTriggerAll() != null
						&& java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAll().split("&"))
								.contains(model.getEntities()[0].getAid().toString()))) {

			if (((EthernetPort) model.getEntities()[0]).getAid().getPrefix().equals(AIDPrefix.LAG)) {
				LAGStatus lagStatus = LAGStatus.getLAGStatus(
						((EthernetPort) model.getEntities()[0]).getAid(), getModelObject().getMetaLightNE());
				if (lagStatus != null) {
					if (lagStatus.equals(EthernetPortStatus.UP)) {
						return true;
					}
				}
			} else {
				EthernetPortStatus portStatus = null;
				for (int i = 0; i < model.getEntities().length; i++) {
					portStatus = EthernetPortStatus
							.getEthernetPortStatus(
									(CEthAid) ((EthernetPort) model.getEntities()[i]).getAid(),
									getModelObject().getMetaLightNE());
					if (portStatus != null) {
						if (portStatus.equals(EthernetPortStatus.UP)) {
							return true;
						}
					}
				}
			}
		}

		if (model.isSupported(SupportItem.PWE)&&(model.isPortAsClock()) && enabled) {
			return true;
		}

		// Any selected port that is enabled and has a known status other than DOWN warns. A port
		// carrying traffic therefore warns on almost every edit.
		EthernetPortStatus portStatus = null;
		for (int i = 0; i < model.getEntities().length; i++) {
			IAgentEntity entity = model.getEntities()[i];
			portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid) ((EthernetPort) entity).getAid(),
					getModelObject().getMetaLightNE());

			if (((EthernetPort) entity).isEnabled() && portStatus != null) {
				if (!portStatus.equals(EthernetPortStatus.DOWN)) {
					return true;
				}
			}
		}

		// Enabling a port that was disabled, when none of the checks above matched, needs no
		// warning.
		if (enabled && !model.isEnabled()) {
			return false;
		}

		// Takes a snapshot of the current control values and compares it with the map the hosting
		// dialog holds, leaving out the component named "ALIAS". Only a real change returns true.
		Map<Object, Object> currentValues = new HashMap<Object, Object>();
		ControlDialog.putComponentsValuesToMap(this, currentValues, false);
		if (ControlDialog.sameComponentsValues(currentValues, getControlDialog().getCompToValueMap(), "ALIAS"))
			return false;
		return true;
	}


	/**
	 * Picks the message for the case needWarning detected, in the same order. When the port is
	 * used as a PWE clock, the clock text is put in front of most messages, and it is also the
	 * whole message when no other case applies. The LAG mode cases also set isLagMssg, which
	 * changes what performEdit saves.
	 */
	@Override
	public String getWarningMessage() {
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		MDIType mdi = (MDIType) model.getEnumerationValue("AutoMDI");
		String usedInClock = "";
		boolean isUsedAsClock = false;
		if (model.isSupported(SupportItem.PWE)) {
			if (model.isPortAsClock()) {
				isUsedAsClock = true;
				usedInClock = GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.EditPortWithClock") + " ";
			}
		}				
		if (!enabled) {
			// Port Disable
			return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AffectTraffic");
		}
		// Unlike needWarning, this check does not look at isEnabled, but it applies the same
		// visibility, stored AutoMDI and non-AUTO conditions.
		if (comboboxPinout.isVisible() && mdi != null && mdi != comboboxPinout.getSelectedItem()) {
			if (!comboboxMode.getSelectedItem().equals(EthMode.AUTO)) {
				return MessageFormat.format(
						usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.MDIIncompatible"),
						model.getTID());
			}
		}

		// Any ETHCPE aid whose second index is 1 gets this message, with no comparison of the
		// scheduler.
		if (model.getEntities()[0].getAid().getPrefix() == AIDPrefix.ETHCPE) {
			if (model.getEntities()[0].getAid().getIndexes()[1] == 1) {
				return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ETHCPE1COnfigETHCPE2");
			}
		}
		
		if (model.isSupported(SupportItem.LAG_ETH_PORTS) && enabled == Boolean.TRUE) {
			if (model.isLAGExist((CEthAid) comboboxLAGs.getSelectedItem())) {
			if ((model.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem()))==true) {

				if ((model.isModeCorrect((EthMode) comboboxMode.getEnumValue()))==false) {
					// From here on, performEdit replaces the selected mode with the LAG's mode
					// before saving.
					isLagMssg = true;
					return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
				}
				if (!model.isLagMode((CEthAid) comboboxLAGs.getSelectedItem(), (EthMode) comboboxMode.getEnumValue())) {
					isLagMssg = true;
					return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
				} else {					
					if (comboboxPriority.getSelectedItem() instanceof EthPriority) {

						if (!model.isLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem(),
								(EthPriority) comboboxPriority.getEnumValue())) {
							return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
						}
					} else {
						if (model.isSupported(SupportItem.L2PRIO)) {
							if (comboboxPriority.getSelectedItem() instanceof QoSType) {
								if (!model.isLagQoS((CEthAid) comboboxLAGs.getSelectedItem(),
										(QoSType) comboboxPriority.getEnumValue())) {
									return usedInClock
											+ GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
								}
							}
						}
					}
					if (!model.isLagRed((CEthAid) comboboxLAGs.getSelectedItem(), (BoolYN) comboboxRed.getEnumValue())) {
						return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
					}
				}
			}
			}
		}

		// The protected port messages appear only when YES is selected and the model already
		// stored YES. The text chosen depends on whether the last-port case, STP, or both apply.
		if ((comboboxProtected.getSelectedItem()) != null) {
			if (comboboxProtected.getSelectedItem().equals(BoolYN.YES)) {
				if (comboboxProtected.getSelectedItem().equals(model.getProtectedPorts())) {
					boolean isLastPort = false;
					boolean isStp = false;
					if (allProtected()) {
						isLastPort = true;
					}
					if (model.isSTPEnabled()) {
						isStp = true;
					}
					if (isLastPort && isStp) {
						return usedInClock
								+ GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedSTPAndLastPort");
					} else if (isLastPort) {
						return usedInClock
								+ GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedLastPort");
					} else if (isStp) {
						return usedInClock
								+ GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedSTP");
					}

				}
			}
		}

		if ((model.getMetaLightNE().getSystemParams().getApsTriggerAny() != null
				&& java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAny().split("&"))
						.contains(model.getEntities()[0].getAid().toString()))
				|| (model.getMetaLightNE().getSystemParams().getApsTriggerAll() != null
						&& java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAll().split("&"))
								.contains(model.getEntities()[0].getAid().toString()))) {

			if (((EthernetPort) model.getEntities()[0]).getAid().getPrefix().equals(AIDPrefix.LAG)) {
				LAGStatus lagStatus = LAGStatus.getLAGStatus(
						((EthernetPort) model.getEntities()[0]).getAid(), getModelObject().getMetaLightNE());
				if (lagStatus != null) {
					if (lagStatus.equals(EthernetPortStatus.UP)) {
						return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.PortInAPS");
					}
				}
			} else {
				EthernetPortStatus portStatus = null;
				for (int i = 0; i < model.getEntities().length; i++) {
					portStatus = EthernetPortStatus
							.getEthernetPortStatus(
									(CEthAid) ((EthernetPort) model.getEntities()[i]).getAid(),
									getModelObject().getMetaLightNE());
					if (portStatus != null) {
						if (portStatus.equals(EthernetPortStatus.UP)) {
							return usedInClock + GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.PortInAPS");
						}
					}
				}
			}
		}
		// With no other message to give, a port used as a clock gets only the clock text.
		if(isUsedAsClock){
			return usedInClock; 
		}
		return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ChangesWereMade");
	}


	@Override
	public String getOptionMessage() {
		return null;
	}


	/**
	 * Bounds for the OAM EFM timeout list built in getFromModel, filled from minimum to maximum
	 * with both ends included.
	 */
	private int minOamEfmTimeoutLimit() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		return myModel.getMinOamEfmTimeoutLimit();
	}

	private int maxOamEfmTimeoutLimit() {
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		return myModel.getMaxOamEfmTimeoutLimit();
	}

	
	/**This command is used to check if there are objects that were inserted wrong*/
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {

		// Checks the form in a fixed order and returns the first problem, with the component to
		// focus, or null when all checks pass. In order: disabling a port used in rules, protected
		// together with a LAG, empty coarse or fine limits, a missing mode, LAG conflicts,
		// non-AUTO learning in 802.1D bridge mode, protected during a copy-revision, half duplex
		// with EFM, a LAG change on a port in rules, disabling an APS trigger port, probe input
		// and the TWAMP port, and EFM on the MLE's port. performEdit relies on these checks, for
		// example when it parses the fine fields.
		EthernetDialogModel model = (EthernetDialogModel) this.model;
		InputErrorMessage errorMessage = new InputErrorMessage();

		if (!enabled && (model.isInRule())) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMSG.Delete.Rule"));
			return errorMessage;
		}
		if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)
				&& (comboboxProtected.getSelectedItem().equals(BoolYN.YES))) {
			if (!(comboboxLAGs.getSelectedItem().equals(CEthAid.NONE()))) {

				errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedAndLag"));
				errorMessage.setFocusComp(comboboxProtected);
				return errorMessage;
			}
		}
		if (isEgressSizeLimitSupported()) {
			if (radioButtonCoarseEgress.isSelected()) {
				// A coarse selection equal to the -1 sentinel counts as empty. The cast and equals
				// need a selected item, so an empty combo would fail here.
				if (((Integer) comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
					errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeEmpty"));
					errorMessage.setFocusComp(comboboxEgressLimitSize);
					return errorMessage;
				}

			}
			else {
				if ((textFieldFineEgress.getText() == null || textFieldFineEgress.getText().trim().length() == 0)) {
					errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeEmpty"));
					errorMessage.setFocusComp(textFieldFineEgress);
					return errorMessage;
				}

			}
		}
		if (isInSizeLimitSupported()) {
			if (radioButtonCoarseIngress.isSelected()) {
				if (((Integer) comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
					errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeEmpty"));
					errorMessage.setFocusComp(comboboxIngressLimitSize);
					return errorMessage;
				}
			}
			else {
				if ((textFieldFineIngress.getText() == null || textFieldFineIngress.getText().trim().length() == 0)) {
					errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeEmpty"));
					errorMessage.setFocusComp(textFieldFineIngress);
					return errorMessage;
				}
			}
		}

		// A missing mode is rejected only when the port is being enabled.
		if (enabled == Boolean.TRUE && comboboxMode.getSelectedItem() == null) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.ModeFieldEmpty"));
			errorMessage.setFocusComp(comboboxMode);
			return errorMessage;
		}

		if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {

			if (enabled == Boolean.TRUE) {
				if (model.isLAGExist((CEthAid) comboboxLAGs.getSelectedItem())) {
					// Joining an existing LAG is refused while STP runs on the port.
					if (model.isPortSTP()) {
						errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.STPenabled"));
						errorMessage.setFocusComp(comboboxLAGs);
						return errorMessage;

					}
					// The detailed LAG checks apply only when the port is not yet assigned to the
					// selected LAG. For a member port, needWarning and getWarningMessage handle
					// the differences instead.
					if (!model.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem())) {
						if (!model.checkLAG((CEthAid) comboboxLAGs.getSelectedItem())) {

							errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.LAGchanged"));
							errorMessage.setFocusComp(comboboxLAGs);
							return errorMessage;
						}

						// AUTO mode is refused for LAG members unless HSL ports can join LAGs.
						// Half duplex, and a mode that differs from the LAG's, are always refused.
						if (!model.isSupported(SupportItem.LAG_HSL_PORT)) {
							if (model.isAutoMode((EthMode) comboboxMode.getEnumValue())) {

								errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.AutoMode"));
								errorMessage.setFocusComp(comboboxMode);
								return errorMessage;
							}
						}
						if (model.isHalfMode((EthMode) comboboxMode.getEnumValue())) {
							errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.HalfMode"));
							errorMessage.setFocusComp(comboboxMode);
							return errorMessage;
						}

						if (!model.isLagMode((CEthAid) comboboxLAGs.getSelectedItem(), (EthMode) comboboxMode.getEnumValue())) {
							errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSameMode"));
							errorMessage.setFocusComp(comboboxMode);
							return errorMessage;
						}

						if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
							if (!(model.isLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem(),
									(EthPriority) comboboxPriority.getEnumValue()))) {
								errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSamePriority"));
								errorMessage.setFocusComp(comboboxPriority);
								return errorMessage;
							}
						}
						else if (model.isSupported(SupportItem.L2PRIO) && (comboboxPriority.getSelectedItem() instanceof QoSType)) {

							// Check the QoS mode of the port. If it is the same value as
							// configured in the LAG
							if (!(model.isLagQoS((CEthAid) comboboxLAGs.getSelectedItem(), (QoSType) comboboxPriority.getEnumValue()))) {
								errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSameQoS"));
								errorMessage.setFocusComp(comboboxLAGs);
								return errorMessage;
							}
							else {
								// BRG mode not PPP
								if (model.isBridgePppMode()) {
									errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.BridgePppMode"));
									errorMessage.setFocusComp(comboboxLAGs);
									return errorMessage;
								}
							}
						}

					}
				}
			}
			else {
				// Disabling a port is refused while it is a LAG member.
				if (model.isPortLAGmember()) { // Check if port assigned to LAG
					errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortAssignLAG"));
					errorMessage.setFocusComp(comboboxLAGs);
					return errorMessage;
				}

			}
		}
		if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
			if (!comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO)) {
				if (model.isBridgeDOT1DMode()) {
					errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.VlanMode"));
					errorMessage.setFocusComp(comboboxEthLearning);
					return errorMessage;
				}

			}
		}

		if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)) {
			// if the port is set protected while a CR is in progress,
			// the change is not allowed.
			boolean swProgress = false;
			if ((model.getMetaLightNE().getCopyRevProgress().isInProgress())
					&& (comboboxProtected.getSelectedItem().equals(BoolYN.YES))) {

				swProgress = true;
			}
			if (swProgress) {
				errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortIsoltedSWProgress"));
				errorMessage.setFocusComp(comboboxProtected);
				return errorMessage;
			}
		}

		// Half duplex and EFM cannot be combined. This check runs whatever the enabled state and
		// needs a mode to be selected.
		if ((((EthMode) this.comboboxMode.getEnumValue()).isHalfDuplex()) && (checkBoxEfm.isSelected())) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.HalfDuplexAndEfmOam"));
			errorMessage.setFocusComp(checkBoxEfm);
			return errorMessage;
		}

		// A port used in rules cannot move from its stored LAG to another one. The test compares
		// the selected and stored LAGs through their toString values.
		if ((model.isPortInRules()) && (model.getLAG() != null)
				&& !(comboboxLAGs.getSelectedItem().toString().equals(model.getLAG().toString()))) {
			errorMessage.setFocusComp(comboboxLAGs);
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortInRule"));
			return errorMessage;
		}

		// A port listed in either ampersand-joined APS trigger list cannot be disabled.
		if ((!enabled && model.getMetaLightNE().getSystemParams().getApsTriggerAny() != null
				&& java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAny().split("&")).contains(model.getEntities()[0].getAid().toString()))
				|| (!enabled && model.getMetaLightNE().getSystemParams().getApsTriggerAll() != null
						&& java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAll().split("&"))
								.contains(model.getEntities()[0].getAid().toString()))) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortInAPS"));
			return errorMessage;

		}
		
		// Probe input on HSL ports is checked only while the probe is not cleared. The TWAMP port
		// check further down runs for these ports either way.
		if (model.isSupported(SupportItem.IPPROBE_PORT)) {
			if (model.isHslAid()) {
				if (!cbxIpProbe.isSelected()) {
					// Check if the IP address is set and return a proper error message

					String ip_str = textFieldProbeIp.getText();
					if (!ip_str.isEmpty() && !textFieldProbeIp.getText().isEmpty()) {

						try {
							// Any exception from the IPAddress constructor, built for the IPv4 or
							// IPv6 choice, is reported as an invalid address for that family.
							new IPAddress(textFieldProbeIp.getText(), true, ipv4v6Panel.isIPv6Selected());
						} catch (Exception e) {
							if (ipv4v6Panel.isIPv6Selected()) {
								errorMessage.setMessage(
										GlobalResources.getLocalString("EthernetDialogContent.ErrMsg.ProbeIpInvalid.IPv6"));
							} else {
								errorMessage.setMessage(
										GlobalResources.getLocalString("EthernetDialogContent.ErrMsg.ProbeIpInvalid.IPv4"));
							}

							errorMessage.setFocusComp(textFieldProbeIp);
							return errorMessage;
						}

					}
					boolean isIpv4 = false;
					if (!textFieldProbeSubnet.getText().isEmpty()) {

						isIpv4 = ipv4v6Panel.getRadioButtonIPv4().isSelected();

						// An IPv4 subnet is checked by building a SubnetMask. An IPv6 prefix is
						// checked with isValidSubnetMaskIpv6 inside try/finally. If that call
						// throws, isValid stays false and the return inside finally replaces the
						// exception with the error message.
						if (isIpv4) {

							try {
								new SubnetMask(textFieldProbeSubnet.getText(), false, false);
							} catch (Exception e) {
								errorMessage.setMessage(
										GlobalResources.getLocalString("EthernetDialogContent.ErrMsg.ProbeSubnetInvalid"));
								errorMessage.setFocusComp(textFieldProbeSubnet);
								return errorMessage;
							}

						} else {
							boolean isValid = false;
							try {

								isValid = SubnetMask.isValidSubnetMaskIpv6(textFieldProbeSubnet.getText());
							} finally {

								if (!isValid) {
									errorMessage.setMessage(
											GlobalResources
													.getLocalString("EthernetDialogContent.ErrMsg.ProbeSubnetInvalid"));
									errorMessage.setFocusComp(textFieldProbeSubnet);
									return errorMessage;
								}

							}

						}
					}

					// With the ANY check box unticked, some VID must be selected.
					if ((!cbxProbeVid.isSelected() && comboboxProbeVid.getSelectedItem() == null)) {

						errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrMsg.VlanInvalid"));
						errorMessage.setFocusComp(comboboxProbeVid);
						return errorMessage;
					}
				}
				
				// The TWAMP port text must be non-empty and within 1 to 65534 for every HSL port
				// with probe support, whether or not TWAMP is supported.
				if (txtTwampL4PortDa.getText().isEmpty() || txtTwampL4PortDa.isInvalidRange(1, 65534)) {
					errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"),
							labelTwampL4PortDa.getText().replace(":", ""), 0, "65,534"));
					errorMessage.setFocusComp(txtTwampL4PortDa);
					return errorMessage;
				}
				
			}

		}

		 // On MLE16E cards, EFM cannot be enabled on the MLE's own Ethernet port when it is one of
		 // the selected ports.
		 if (model.isSupported(SupportItem.MLE16E_CARD)) {
			if (model.isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
				if (checkBoxEfm.getSelected()) {
					for (int i = 0; i < model.getEntities().length; i++) {
						if ((((EthernetPort) model.getEntities()[i]).getAid()).equals(this.getModelObject().getMetaLightNE().getMLE().getEthPort())) {

							errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.MLEport"));
							return errorMessage;
						}
					}
				}
			}
		}
		return null;
	}

	
	/**
	 * Copies every relevant control into the model and returns the model's own performEdit result.
	 * Values that do not apply to this port, product or version are written as null so that the
	 * model leaves them out. Fine limit text is parsed with new Integer, so
	 * getInputErrorMessageIfNeeded must already have rejected empty fields.
	 */
	@Override
	public boolean performEdit() {
		EthernetDialogModel myModel =
				(EthernetDialogModel)model;

		// set the SDU peer setting
		model.setSDUPeer(getControlDialog().isCbxSduSelected());

		// Set only after getWarningMessage found a LAG mode mismatch. The mode combo is switched
		// to the LAG's mode so that the value read just below matches the LAG.
		if(isLagMssg){
			comboboxMode.setSelectedItem(myModel.getLAGMode((CEthAid)comboboxLAGs.getSelectedItem(), (EthMode)comboboxMode.getEnumValue()));
		}
		
		// read data
		if (!myModel.isHslAid()) {
			// HSL ports skip the physical settings entirely. MDI becomes null for SDU4xx SFP ports
			// and for single ports without MDI support, and otherwise takes the pinout selection.
			myModel.setMode(
					(EthMode)comboboxMode.getEnumValue());
					if(!myModel.isPortsGroup()){
						if(myModel.isPortSupportMDI()){
							if(myModel.getMetaLightNE().getProductSupport().isSDU4xx() && myModel.isSfp() ){
								myModel.setMDI(null);
							}else{
								myModel.setMDI(
										(MDIType)comboboxPinout.getEnumValue());
							}
						}
						else{
							myModel.setMDI(null);
						}
					}else{
						if(myModel.getMetaLightNE().getProductSupport().isSDU4xx() && myModel.isSfp() ){
							myModel.setMDI(null);
						}else{
							myModel.setMDI(
									(MDIType)comboboxPinout.getEnumValue());
						}
					}
					
					// On 2316 products the cascade master is saved, and flow control only where
					// the aid supports it. Elsewhere flow control is always saved.
					if(myModel.getMetaLightNE().getProductSupport().isModel2316()){
						myModel.setCascadeMaster((BoolYN)comboboxCascademaster.getEnumValue());
						boolean notSupporFlowControl = myModel.notSupportFlowControl(myModel.getEntities()[0].getAid());
						if(!notSupporFlowControl) { 
							myModel.setFlowControl(
									(BoolYN)comboboxFlowControl.getEnumValue());
						}
					}else{
						myModel.setFlowControl(
								(BoolYN)comboboxFlowControl.getEnumValue());
					}
		}
		// A QoS choice in the priority combo is saved as priority OFF, plus the QoS itself when
		// L2PRIO is supported. SDU4xx and QCLUSTERPROFILES elements send no priority.
		if(!myModel.getMetaLightNE().getProductSupport().isSDU4xx() && !myModel.isSupported(SupportItem.QCLUSTERPROFILES)){
			if(comboboxPriority.getSelectedItem() instanceof EthPriority){
				myModel.setPriority((EthPriority)comboboxPriority.getSelectedItem());
			}else{
				myModel.setPriority(EthPriority.OFF);
			}
		}else{
			myModel.setPriority(null);
		}
		if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			myModel.setQos(null);
		}else{
			if(myModel.isSupported(SupportItem.L2PRIO)){
				if(comboboxPriority.getSelectedItem() instanceof QoSType){
					myModel.setQos((QoSType)comboboxPriority.getSelectedItem());
				}
			}
		}
		
		// The SDU44x COLAN port sends no egress limit. Elsewhere the limit comes from the coarse
		// combo or the parsed fine field, and it is null when egress limits are unsupported.
		if(myModel.getProductSupport().isSDU44x() && myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.COLAN)){
			myModel.setOutLimitSize(null);
		}else{
			if (isEgressSizeLimitSupported()) {
				if(radioButtonCoarseEgress.isSelected()){
					myModel.setOutLimitSize((Integer)comboboxEgressLimitSize.getSelectedItem());
				}else{
					myModel.setOutLimitSize(new Integer(textFieldFineEgress.getText()));
				}
			}
			else {
				myModel.setOutLimitSize(null);
			}
		}

		if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			// reset information
			myModel.setInLimitSize(null);
			myModel.setInLimitType(null);
		}else{
			if (isInSizeLimitSupported()) {
				myModel.setInLimitType((EthInLimitType)comboboxIIngressLimitType.getSelectedItem());
				if(radioButtonCoarseIngress.isSelected()){
					myModel.setInLimitSize((Integer)comboboxIngressLimitSize.getSelectedItem());
				}else{
					// A fine ingress value is parsed from the text field, so text that is not a
					// number would throw NumberFormatException here.
					myModel.setInLimitSize(new Integer(textFieldFineIngress.getText()));
				}
			}
			else {
				// reset information
				myModel.setInLimitSize(null);
				myModel.setInLimitType(null);
			}
		}

		// set the GPI role if relevant
		if(myModel.getAid().getPrefix().equals(AIDPrefix.COLAN) && myModel.isSupported(SupportItem.COLAN_GPI))
			myModel.setGpi((BoolYN)comboboxRole.getSelectedItem());
		else
			myModel.setGpi(null);

		// The selected LAG, possibly the NONE aid, is saved whenever LAG_ETH_PORTS is supported.
		if(myModel.isSupported(SupportItem.LAG_ETH_PORTS))
			myModel.setLAG((CEthAid)comboboxLAGs.getSelectedItem());

		// L2 instance
		if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			// The L2 in/out instance is sent only while its combo is enabled, and null otherwise.
			if(comboboxL2InOutInst.isEnabled()){
				myModel.setL2InOutInst((Integer)comboboxL2InOutInst.getSelectedItem());
			}else{
				myModel.setL2InOutInst(null);
			}
		}
		
		// OAM EFM
		if(myModel.isSupported(SupportItem.OAM_EFM_ETH_PORT)){
			// While EFM loopback is active, all EFM fields are sent as null. Otherwise the check
			// box decides the enabled value. An unticked timeout check box sends 0, matching the
			// way getFromModel treats 0 as no timeout.
			if(!myModel.isOamEfmLoopbackActivated()){
				myModel.setOamEfmEnabled((BoolYN) comboboxOamEfm.getEnumValue());
				if(checkBoxEfm.getSelected())
					myModel.setOamEfmEnabled(BoolYN.YES);
				else
					myModel.setOamEfmEnabled(BoolYN.NO);

				if(myModel.isSupported(SupportItem.OAM_EFM_PARAMETERS)) {
					myModel.setOamEfmMode(((OamEfmMode) comboboxOamEfmMode.getEnumValue()));
					if(jcheckBoxOamTimeout.isSelected())
						myModel.setOamEfmTimeout(((Integer) jComboBoxOamTimeout.getSelectedItem()));
					else
						myModel.setOamEfmTimeout(new Integer(0));
				}
			}else{
				myModel.setOamEfmEnabled(null);
				myModel.setOamEfmMode(null);
				myModel.setOamEfmTimeout(null);
			}
		}
		//if it is  SDU we dont have RED
		if(myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
			myModel.setRandomEarlyDrop(null);
		}else{
			// RED Support
			if (myModel.isSupported(SupportItem.ETH_RED)) {
				// RED is sent only while its combo is enabled, so a port locked by LAG membership
				// sends null.
				if(comboboxRed.isEnabled()){
					myModel.setRandomEarlyDrop(
							(BoolYN)comboboxRed.getEnumValue());
				}else{
					myModel.setRandomEarlyDrop(null);
				}
			}
		}
		
		// LLCF Support
		if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
			// Non-HSL ports on x300 products send no trigger. Elsewhere the comma list is turned
			// back into ampersands, and an empty list is sent as "NONE".
			if(!myModel.isHslAid() && myModel.getProductSupport().isModelx300()){
				myModel.setLlcfTrigger(null);
			}else{
				String ports = textFieldPortMembers.getText();
				ports= ports.replace(",", "&");
				if(ports.isEmpty()){
					myModel.setLlcfTrigger("NONE");
				}else{
					myModel.setLlcfTrigger(ports);
				}
			}
		} else if(!myModel.isHslAid() && myModel.isSupported(SupportItem.ETH_LLCF)){
			// Without trigger support, non-HSL ports with ETH_LLCF save the plain yes/no LLCF
			// value.
			myModel.setLLCF((BoolYN)comboboxLlcf.getEnumValue());
		}
		
		if (myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER)) {
			// MEP triggers follow the same comma-to-ampersand and "NONE" rules, and HSL and COLAN
			// ports send null.
			if(!myModel.isHslAid() && !myModel.isColan() ){
				String meps = textFieldMepMembers.getText();
				meps= meps.replace(",", "&");
				if(meps.isEmpty()){
					myModel.setLlcfMepTrigger("NONE");
				}else{
					myModel.setLlcfMepTrigger(meps);
				}
			}else{
				myModel.setLlcfMepTrigger(null);
			}
		}

		if (myModel.isSupported(SupportItem.FRWDB_MACLIMIT)) {
			myModel.setEthLearning(((EthLearningType)comboboxEthLearning.getEnumValue()));
		}
		
		// Both branches store the field text, so a cleared alias is sent as an empty string rather
		// than null.
		if (myModel.isSupported(SupportItem.ETH_IFALIAS)) {
			if(!textFielIfalias.getText().equals(""))
				myModel.setIfalias(textFielIfalias.getText());
			else myModel.setIfalias("");
		}
		
		if(myModel.getProductSupport().isSupported(SupportItem.PROTECTED_PORT_ETH))
		{
			myModel.setProtectedPorts((BoolYN)comboboxProtected.getEnumValue());
		}
		
		if(myModel.getProductSupport().isSupported(SupportItem.MGMTCOS)) {
			myModel.setPvidCOS((Integer)comboPvidCOS.getSelectedItem());
		}
		
		if (!myModel.isHslAid()) {
			myModel.setLldpState((BoolYN)comboboxLldpState.getSelectedItem());
		}
		
		if (model.isSupported(SupportItem.QCLUSTERPROFILES)) {
			if(rbQCLusterProfile.isVisible() && rbQCLusterProfile.isSelected()) {
				// The cluster profile is taken from the cluster combo when its radio button is
				// visible and selected, or whenever that radio button is hidden. A QC set choice
				// below overwrites it through the same setter.
				myModel.setqClusterProfileAid(((QClusterProfileEntity) comboQclusterProfileAid.getSelectedItem()).getqClusterProfileAid());	
			}else if(!rbQCLusterProfile.isVisible()) {
				myModel.setqClusterProfileAid(((QClusterProfileEntity) comboQclusterProfileAid.getSelectedItem()).getqClusterProfileAid());
			}
				
			// The VLAN map value is saved except for the products whose VLAN map row
			// setVisibleStateComponents hides.
			if(!myModel.getIProductSupport().isModel68xxES() && !myModel.getIProductSupport().isModel69xxES() && !myModel.getIProductSupport().isModel69xxE()
					&& !myModel.getIProductSupport().isModel540E() && !myModel.getIProductSupport().isModel530E() && !myModel.getIProductSupport().isModel2316() && !myModel.getIProductSupport().isModel6916EN())
			{
				myModel.setVlanMap((BoolYN)comboboxVlanMap.getSelectedItem());
			}
			
			// The type IDs are the tag-type map keys of the selected entries; no selection gives 0.
			myModel.setInnerTagTypeId(LAGDialogContent.getTagTypeKey(comboboxInnerTagTagTypeValue.getSelectedItem()));
			myModel.setOuterTagTypeId(LAGDialogContent.getTagTypeKey(comboboxOuterTagTagTypeValue.getSelectedItem()));
			if(comboBoxAwfq.isVisible() && myModel.isEnabled()) {
				myModel.setAwfq((BoolYN)comboBoxAwfq.getSelectedItem());
			}
		}
		// Probe settings travel as one Properties bundle, and empty address or subnet text is left
		// out. The VID is ANY when its check box is ticked, and otherwise the selected entry's
		// text. TWAMP keys are added only on TWAMP-capable elements.
		if (model.isSupported(SupportItem.IPPROBE_PORT) && panelProbeIp.isVisible()) {
			Properties props = new Properties();
			
			if(!textFieldProbeIp.getText().isEmpty()) {
				props.setProperty(EthPortProperty.PROBEIP.toString(), textFieldProbeIp.getText());
			}
			if(!textFieldProbeSubnet.getText().isEmpty()) {
				props.setProperty(EthPortProperty.PROBESUBNET.toString(), textFieldProbeSubnet.getText());
			}
			
			if(cbxProbeVid.isSelected()) {
				props.setProperty(EthPortProperty.PROBEVID.toString(), AIDPrefix.ANY.toString());
				
			}else {
				props.setProperty(EthPortProperty.PROBEVID.toString(), comboboxProbeVid.getSelectedItem().toString());
			}
			if(myModel.isTwampSupport()) {
				props.setProperty(EthPortProperty.TWAMPENABLE.toString(), comboTwampEnable.getSelectedItem().toString());
				props.setProperty(EthPortProperty.TWAMPL4PORTDA.toString(), txtTwampL4PortDa.getText());
			}
				
			myModel.setIpProbeProps(props);

		}
		if (myModel.isSupported(SupportItem.QCSETPROFILE) && rbQCSetProfile.isSelected()) {
			myModel.setqClusterProfileAid(((QCSetProfileEntity) comboQCSetProfileAid.getSelectedItem()).getqCSetProfileAid());	
			
		}
		if (myModel.isSupported(SupportItem.COLOR_AWARE)) {
			myModel.setCmByDei((BoolYN)comboboxCmByDei.getSelectedItem());
		}		
		// MACsec is saved only while its panel is visible. A blank key field is replaced with a
		// fixed default key string before it is stored. The stored VLAN-in-clear count is the
		// combo index, which equals the value because the items run 0, 1, 2 from index 0.
		if ((myModel.isSupported(SupportItem.MAC_SEC) && panelMacSec.isVisible())) {
			if(checkBoxMacSec.getSelected() == true) {
				myModel.setMacSec(BoolYN.YES);
				if(macSecKey.getText().trim().isEmpty() == true) {
					myModel.setMacSecKey("0000000000000000000000000000000000000000000000000000000000000000");
				}else {
					myModel.setMacSecKey(macSecKey.getText().trim());
				}
			}else
				myModel.setMacSec(BoolYN.NO);
			myModel.setMacSecVlanTagsInClear(comboBoxMacSecVlanInClear.getSelectedIndex());
		}
			return (myModel.performEdit());
	}


	/**
	 * Every multi-port failure is reported with the same localized message, whatever the exception
	 * contains.
	 */
	@Override
	public String getOutputErrorMessage(TL1MultiErrorsException error) {
		String multiError = GlobalResources.getLocalString("EthernetDialogContent.ErrorMSG.PortsNotCompletedAction");
		return multiError;
	}

	
	/**
	 * Applies the element's support levels. A level of exactly 3 shows a control, and the level
	 * itself is passed on through setSupport. Bridge learning is always forced to level 1 and
	 * hidden. Some rows get two assignments, and the later one wins. For example,
	 * labelQclusterProfileAid is shown only without QC set support.
	 */
	@Override
	public void setVersionSupport( MLSupport sup )
	{
		labelBridgeLearning.setSupport(1);
		comboboxBridgeLearning.setSupport(1);
		labelBridgeLearning.setVisible(false);
		comboboxBridgeLearning.setVisible(false);
		
		// The EFM panel follows the basic EFM support level, and the mode and timeout controls
		// follow the newer parameter support level.
		panelEfm.setVisible(sup.getOamEfmEthSupport()==3);
		comboboxOamEfm.setVisible(sup.getOamEfmEthSupport()==3);
		checkBoxEfm.setVisible(sup.getOamEfmEthSupport()==3);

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
		
		// With trigger support at 3, the port trigger controls are shown and the plain LLCF row is
		// hidden. At any other level the trigger controls are hidden and the LLCF row keeps its
		// visibility.
		if ( sup.getLlcfTriggerSupport( ) == 3 ) {
			
			labelPorts.setSupport( sup.getLlcfTriggerSupport( ) );
			comboboxPorts.setSupport( sup.getLlcfTriggerSupport( ) );
			labelPorts.setVisible( true );
			comboboxPorts.setVisible( true );
			labelMemberPorts.setSupport( sup.getLlcfTriggerSupport( ) );
			labelLlcf.setVisible( false );
			comboboxLlcf.setVisible( false );
		}
		else {
			labelPorts.setVisible( false );
			comboboxPorts.setVisible( false );
			labelMemberPorts.setVisible( false );
		}
		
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
		
		l_noteMacFilter.setVisible(sup.getMACFilterSupport()==3);
		
		int supportMgmCos= sup.getMgmtCOSSupport();
		comboPvidCOS.setSupport( supportMgmCos );
		comboPvidCOS.setVisible( supportMgmCos==3 );
		labelPvidCOS.setSupport( supportMgmCos );
		labelPvidCOS.setVisible( supportMgmCos==3 );
		
		int isSupportCluster = sup.getQClusterProfileSupport();
		// The PVID CoS default note appears only when management CoS is at level 3 and cluster
		// profiles are not. Its support level is set to 3 or 1 to match.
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
		labelQclusterProfileAid.setVisible( isSupportCluster  == 3 );
		labelQclusterProfileAid.setSupport(  isSupportCluster );
		comboQclusterProfileAid.setVisible( isSupportCluster  == 3 );
		comboQclusterProfileAid.setSupport(  isSupportCluster );
		labelAWfq.setVisible( isSupportCluster  == 3 );
		labelAWfq.setSupport(  isSupportCluster );
		comboBoxAwfq.setVisible( isSupportCluster  == 3 );
		comboBoxAwfq.setSupport(  isSupportCluster );

		// The scheduler row is shown only when both bridge scheduling supports are exactly 1 and
		// cluster profiles are not at level 3.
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
		// QC set support shows both profile radio buttons and the QC set combo. It also swaps the
		// plain cluster label for the titled one above the radio buttons.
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
		
		int colorAwareSupport= sup.getColorAwareSupport();
		labelCmByDei.setSupport(colorAwareSupport);
		comboboxCmByDei.setSupport(colorAwareSupport);
		labelCmByDei.setVisible(colorAwareSupport==3);
        comboboxCmByDei.setVisible(colorAwareSupport==3);
	}


	/**
	 * Sets sizes, texts, documents and listeners on the fixed components and builds every panel
	 * except the QoS egress rows and the probe panel, which need the model. It places the
	 * physical, LLCF, EFM and MACsec panels in a left column and the QoS and probe panels in a
	 * right column, and puts the ETHCPE note under the right column.
	 */
	private void jbInit() throws Exception{
		GridBagConstraints grids;
		Insets insetsLabels;
		Insets insetsValues;
		// dimeCombo's width of 110 is reused in createPanelPhysical to offset the MAC filter note:
		// 110 + 10 gives a left inset of 120.
		final Dimension dimeMain 	= new Dimension(170, 21);
		final Dimension dimeCombo 	= new Dimension(110, 21);
		
		final GridBagLayout gridBagLayout1 = new GridBagLayout();
		final GridBagLayout gridBagLayout2 = new GridBagLayout();
		final GridBagLayout gridBagLayout3 = new GridBagLayout();
		final GridBagLayout gridBagLayout4 = new GridBagLayout();

		labelDescL2InOutInst.setPreferredSize(new Dimension(160, 22));
		// Set restrictions on the text field.
		((TL1StringDocument)textFielIfalias.getDocument()).setMaxLength(32);

		// The name lets needWarning leave the alias out of its changed-values comparison.
		textFielIfalias.setName("ALIAS");

		// The text area is disabled and uses the note label's font and colour so that it reads as
		// a wrapping note.
		l_noteMacFilter.setEnabled(false);
		l_noteMacFilter.setRows(2);
		l_noteMacFilter.setColumns(2);
		l_noteMacFilter.setPreferredSize(new Dimension(195, 21));
		l_noteMacFilter.setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD)); //$NON-NLS-1$
		l_noteMacFilter.setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG")); //$NON-NLS-1$
		l_noteMacFilter.setLineWrap(true);
		l_noteMacFilter.setWrapStyleWord(true);
								
		labelL2Priority.setText("");
		labelL2Priority.setPreferredSize(new Dimension(170, 20));
		labelL2Priority.setMinimumSize(new Dimension(170, 20));
		labelL2Priority.setMaximumSize(new Dimension(170, 20));
		comboboxIIngressLimitType.setPreferredSize(dimeMain);
		comboboxIIngressLimitType.setMinimumSize(dimeMain);

		labelLAGsWarning.setPreferredSize(new Dimension(240, 21));
		labelLAGsWarning.setMinimumSize(new Dimension(240, 21));

		comboboxMode.setPreferredSize(dimeCombo);
		comboboxMode.setMinimumSize(dimeCombo);
		comboboxPinout.setPreferredSize(dimeCombo);
		comboboxPinout.setMinimumSize(dimeCombo);
		comboboxFlowControl.setPreferredSize(dimeCombo);
		comboboxFlowControl.setMinimumSize(dimeCombo);
		comboboxLlcf.setPreferredSize(dimeCombo);
		comboboxLlcf.setMinimumSize(dimeCombo);
		comboboxBridgeLearning.setPreferredSize(dimeCombo);
		comboboxBridgeLearning.setMinimumSize(dimeCombo);
		comboboxSchedule.setPreferredSize(dimeCombo);
		comboboxSchedule.setMinimumSize(dimeCombo);
		comboboxLAGs.setPreferredSize(dimeCombo);
		comboboxLAGs.setMinimumSize(dimeCombo);
		comboboxProtected.setPreferredSize(dimeCombo);
		comboboxProtected.setMinimumSize(dimeCombo);
		comboboxEthLearning.setPreferredSize(dimeCombo);
		comboboxEthLearning.setMinimumSize(dimeCombo);
		comboboxLldpState.setPreferredSize(dimeCombo);
		comboboxLldpState.setMinimumSize(dimeCombo);
		comboboxCascademaster.setPreferredSize(dimeCombo);
		comboboxCascademaster.setMinimumSize(dimeCombo);

		comboPvidCOS.setPreferredSize(new Dimension(80, 21));
		comboPvidCOS.setMinimumSize(new Dimension(80, 21));
		comboboxOamEfmMode.setPreferredSize(new Dimension(80, 21));
		comboboxOamEfmMode.setMaximumSize(new Dimension(80, 21));
		jComboBoxOamTimeout.setPreferredSize(new Dimension(45, 21));
		jComboBoxOamTimeout.setMinimumSize(new Dimension(45, 21));

		labelFlowControl.setText(GlobalResources.getLocalString("EthernetDialogContent.FlowControl")); //$NON-NLS-1$
		labelLlcf.setText(GlobalResources.getLocalString("EthernetDialogContent.LLCF")); //$NON-NLS-1$
		labelMode.setText(GlobalResources.getLocalString("EthernetDialogContent.ModeLabel")); //$NON-NLS-1$
		labelPinout.setText(GlobalResources.getLocalString("EthernetDialogContent.MDI")); //$NON-NLS-1$

		setLayout(gridBagLayout1);																		// set layout

		panelPhysical.setLayout(gridBagLayout2);
		panelEfm	.setLayout(gridBagLayout4);
		panelLlcfTrigger.setLayout(gridBagLayout4);
		panelLlcfMepTrigger.setLayout(new GridBagLayout());
		panelLlcfMepTrigger.setOpaque(false);
		panelQos.setLayout(new GridBagLayout());

		labelPriority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority")); //$NON-NLS-1$

		labelBridgeLearning.setText(GlobalResources.getLocalString("EthernetDialogContent.Learn")); //$NON-NLS-1$

		labelSchedule.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Scheduler")); //$NON-NLS-1$

		checkBoxEfm.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfm")); //$NON-NLS-1$

		checkBoxMacSec.setText(GlobalResources.getLocalString("EthernetDialogContent.MacSec")); //$NON-NLS-1$

		labelEgressLimitSize.setText(GlobalResources.getLocalString("EthernetDialogContent.OutLimitSize")); //$NON-NLS-1$


		labelKbpsIngress1.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps")); //$NON-NLS-1$

		labelKbpsCoarseIngress2.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps")); //$NON-NLS-1$

		labelKbpsCoarseEgress3.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps")); //$NON-NLS-1$

		labelKbpsEgress4.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps")); //$NON-NLS-1$

		labelIngresLimitSize.setText(GlobalResources.getLocalString("EthernetDialogContent.InLimitSize")); //$NON-NLS-1$

		labelIngressLimitType.setText(GlobalResources.getLocalString("EthernetDialogContent.InLimitType")); //$NON-NLS-1$

		labelLowBwSize.setText(GlobalResources.getLocalString("EthernetDialogContent.LowBwSize")); //$NON-NLS-1$

		labelRole.setText(GlobalResources.getLocalString("EthernetDialogContent.GPI")); //$NON-NLS-1$

		labelLAGs.setText(GlobalResources.getLocalString("EthernetDialogContent.LAG")); //$NON-NLS-1$
		
		labelL2InOutInst.setText(GlobalResources.getLocalString("EthernetDialogContent.L2InOutInst")); //$NON-NLS-1$
		labelPorts.setText(GlobalResources.getLocalString("EthernetDialogContent.Ports")); //$NON-NLS-1$
		labelMeps.setText(GlobalResources.getLocalString("EthernetDialogContent.Meps")); //$NON-NLS-1$
		labelMemberPorts.setText(GlobalResources.getLocalString("EthernetDialogContent.MemberPorts")); //$NON-NLS-1$
		labelMemberMeps.setText(GlobalResources.getLocalString("EthernetDialogContent.MemberMeps")); //$NON-NLS-1$
	

		radioButtonCoarseEgress.setText(GlobalResources.getLocalString("EthernetDialogContent.Coarse")); //$NON-NLS-1$

		radioButtonFineEgress.setText(GlobalResources.getLocalString("EthernetDialogContent.Fine")); //$NON-NLS-1$

		radioButtonCoarseIngress.setText(GlobalResources.getLocalString("EthernetDialogContent.Coarse")); //$NON-NLS-1$

		radioButtonFineIngress.setText(GlobalResources.getLocalString("EthernetDialogContent.Fine")); //$NON-NLS-1$
		radioButtonCoarseEgress	.addActionListener(new EthernetDialogContent_rb_coarseOut_actionAdapter(this));
		radioButtonFineEgress	.addActionListener(new EthernetDialogContent_rb_fineOut_actionAdapter(this));
		

		panelPhysical.setTitle(GlobalResources.getLocalString("EthernetDialogContent.Standart.Title")); //$NON-NLS-1$

		panelLlcfTrigger.setTitle(GlobalResources.getLocalString("EthernetDialogContent.LlcfTrigger.Title")); //$NON-NLS-1$
		
		panelEfm.setTitle(GlobalResources.getLocalString("EthernetDialogContent.EFM.Title")); //$NON-NLS-1$

		panelQos.setTitle(GlobalResources.getLocalString("EthernetDialogContent.Enhance.Title")); //$NON-NLS-1$
		
		panelMacSec.setTitle(GlobalResources.getLocalString("EthernetDialogContent.MACsec.Title")); //$NON-NLS-1$

		radioButtonCoarseIngress.addActionListener(new EthernetDialogContent_rb_coarseIn_actionAdapter(this));
		radioButtonFineIngress.addActionListener(new EthernetDialogContent_rb_fineIn_actionAdapter(this));

		comboboxSchedule.setActionCommand("comboBoxChanged"); //$NON-NLS-1$

		note.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.ETHCPE1COnfigETHCPE2")); //$NON-NLS-1$

		labelOamEfmMode.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfmMode")); //$NON-NLS-1$

		labelOamEfmTimeOut.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfmTimeout")); //$NON-NLS-1$

		jcheckBoxOamTimeout.setText(GlobalResources.getLocalString("EthernetDialogContent.EnabelOamTimeout")); //$NON-NLS-1$

		labelMin.setText(GlobalResources.getLocalString("EthernetDialogContent.min")); //$NON-NLS-1$

		buttonAdd.setText(GlobalResources.getLocalString("EthernetDialogContent.Add")); //$NON-NLS-1$
		
		buttonRemove.setText(GlobalResources.getLocalString("EthernetDialogContent.Remove")); //$NON-NLS-1$
		
		buttonAddMep.setText(GlobalResources.getLocalString("EthernetDialogContent.AddMep")); //$NON-NLS-1$
		
		buttonRemoveMep.setText(GlobalResources.getLocalString("EthernetDialogContent.RemoveMep")); //$NON-NLS-1$
		
		labelIfalias.setText(GlobalResources.getLocalString("EthernetDialogContent.ifalias")); //$NON-NLS-1$
		labelPvidCOS.setText(GlobalResources.getLocalString("EthernetDialogContent.PvidCOS")); //$NON-NLS-1$
		labelnotePVIDcos.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.PvidCOSDefault")); //$NON-NLS-1$
		labelCascademaster.setText(GlobalResources.getLocalString("EthernetDialogContent.Cascademaster")); //$NON-NLS-1$

		// The fine egress field accepts 7 characters and the fine ingress field 6, through their
		// IntegerDocument settings.
		textFieldFineEgress.setColumns(7);
		textFieldFineEgress.setDocument(new IntegerDocument(7));
		
		textFieldFineIngress.setColumns(7);
		textFieldFineIngress.setDocument(new IntegerDocument(6));
		final Dimension dime = new Dimension(40, 21);
		textFieldFineEgress.setPreferredSize(dime);
		textFieldFineEgress.setMinimumSize(dime);
		textFieldFineEgress.setMaximumSize(dime);
		textFieldFineIngress.setPreferredSize(dime);
		textFieldFineIngress.setMinimumSize(dime);
		textFieldFineIngress.setMaximumSize(dime);
		
		// see EthernetDialogContent_cb_gpi_actionAdapter
		comboboxRole.addActionListener(new EthernetDialogContent_cb_gpi_actionAdapter(this));
		labelRed.setText(GlobalResources.getLocalString("EthernetDialogContent.Red")); //$NON-NLS-1$

		labelEthLearning.setText(GlobalResources.getLocalString("EthernetDialogContent.EthLeraning")); //$NON-NLS-1$
		labelProtected.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected")); //$NON-NLS-1$
		comboboxProtected.setRenderer(rendererProtected);
		labelLldpState.setText(GlobalResources.getLocalString("EthernetDialogContent.Label.LldpState"));  //$NON-NLS-1$
		comboboxLldpState.setRenderer(rendererOnOff);
		comboboxCascademaster.setRenderer(rendererOnOff);
		comboboxVlanMap.setRenderer(rendererApplynot);
		comboboxProbeVid.setRenderer(probeVidRenderer);
		comboboxCmByDei.setRenderer(rendererApplynot);
		labelNote.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected.Note")); //$NON-NLS-1$
		labelNoteProtected.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected.Note.Mssg"));		 //$NON-NLS-1$
		l_note.setText(GlobalResources.getLocalString("EthernetDialogContent.L3Priority.Note")); //$NON-NLS-1$

		// The cluster radio button starts selected, and getFromModel or setModelObject switch to
		// the QC set radio button when a QC set profile is stored.
		buttonGroupProfiles.add(rbQCLusterProfile);
		buttonGroupProfiles.add(rbQCSetProfile);
		rbQCLusterProfile.setSelected(true);
		comboQclusterProfileAid.setPreferredSize(new Dimension(200, 21));
		comboQCSetProfileAid.setPreferredSize(new Dimension(200, 21));
		jPanelOamTimeout.setBorder(null);
		jPanelOamTimeout.setRequestFocusEnabled(false);
		jPanelOamTimeout.setVerifyInputWhenFocusTarget(false);
		jPanelOamTimeout.setLayout(gridBagLayout3);
		// Ticking or unticking EFM enables or disables the EFM detail controls through efmEnabled.
		checkBoxEfm.addItemListener(new ItemListener(){

			@Override
			public void itemStateChanged(final ItemEvent evt) {
				boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;
				efmEnabled(isSelected);
			}
			
		});

		checkBoxMacSec.addItemListener(new ItemListener(){

			@Override
			public void itemStateChanged(final ItemEvent evt) {
				boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;
				macSecEnabled(isSelected);
			}
			
		});
		// Unticking the timeout check box disables the timeout combo and resets it to its first
		// entry. performEdit still sends 0 in that case.
		jcheckBoxOamTimeout.addItemListener(new ItemListener(){

			@Override
			public void itemStateChanged(final ItemEvent evt) {
				boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;
				jComboBoxOamTimeout.setEnabled(isSelected);
				labelMin.setEnabled(isSelected);
				labelOamEfmTimeOut.setEnabled(isSelected);
				if (!isSelected) {
					if (jComboBoxOamTimeout.getItemCount() > 0)
						jComboBoxOamTimeout.setSelectedIndex(0);
				}	
			}
		});
		comboboxEthLearning.addItemListener(new ItemListener(){
			@Override
			public void itemStateChanged(final ItemEvent evt) {
				ethMacLearningNote();
			}
			
		});

		// Any LAG combo action clears the mode warning. The item listener from setDataComboboxLag
		// may write a new warning afterwards.
		comboboxLAGs.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e) {
				labelLAGsWarning.setText("");				
			}
		});
		
		// The Add and Remove buttons edit only the comma-separated member fields. Nothing reaches
		// the model until performEdit.
		buttonAdd.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent evt)
			{
				addPortToList();				
			}
		});
		buttonRemove.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent evt) {
				removePort();				
			}
		});
		buttonAddMep.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent evt)
			{
				addMepToList();				
			}
		});
		buttonRemoveMep.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent evt) {
				removeMep();				
			}
		});
		comboboxL2InOutInst.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent evt) {
				cbL2InOutItemStateChanged(evt);
			}
		});

		comboboxPriority.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent evt)
			{
				cbPriorityActionPreformed();
			}
		});
		rbQCSetProfile.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				rbClustersItemChanged();
			}
		});
		rbQCLusterProfile.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				rbClustersItemChanged();
			}
		});
		// The left insets of 5 match the labels and values of the sub-panels built next.
		insetsLabels = new Insets(0, 5, 0, 0);
		insetsValues = new Insets(2, 5, 0, 0);
		createPanelPhysical(dimeCombo);
		createPanelLLCF();
		createEfmOamPanel(insetsLabels, insetsValues);
		createPanelMacSec();
		
		
		createPanelQos();
		final JPanel panelLeft = new JPanel(new GridBagLayout());
		final JPanel panelRight = new JPanel(new GridBagLayout());
		panelRight.setOpaque(false);
		panelLeft.setOpaque(false);
		// One constraints object is moved down the rows: physical at row 1, LLCF 2, EFM 3, MACsec
		// 4. The QoS panel takes row 4 and the probe panel row 5 in the right column.
		grids = new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, //row=1
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		panelLeft.add(panelPhysical , grids );
		grids.gridy++;
		panelLeft.add(panelLlcfTrigger , grids);
		grids.gridy++;
		panelLeft.add(panelEfm , grids);
		grids.gridy++;
		panelLeft.add(panelMacSec , grids);
		panelRight.add(panelQos, grids);
		grids.gridy++;
		panelRight.add(panelProbeIp, grids);
		// The two columns sit side by side in row 0 of this content, and the note goes into row 1
		// under the right column, where weightx 1 lets it stretch.
		grids.gridx = 0;
		grids.gridy = 0;
		add(panelLeft, grids);
		grids.gridx++;
		add(panelRight, grids);
		grids.gridy++;
		grids.weightx = 1.0; 
		grids.insets = new Insets(1, 0, 0, 0); // top padding
		
		add(note,grids);
	}

	
	/**
	 * Places the EFM check box on the first row and the mode combo, timeout check box, timeout
	 * combo and minutes label on the second row of panelEfm.
	 */
	protected void createEfmOamPanel(Insets insetsLabels, Insets insetsValues) {		
		this.panelEfm.add(this.checkBoxEfm, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0));	
		this.panelEfm.add(this.labelOamEfmMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));	
		this.panelEfm.add(this.comboboxOamEfmMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 20, 0, 10), 0, 0));	

		this.panelEfm.add(this.jcheckBoxOamTimeout, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, insetsValues, 0, 0));	
		this.panelEfm.add(this.jComboBoxOamTimeout, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, insetsValues, 0, 0));		
		this.panelEfm.add(this.labelMin, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, insetsValues, 0, 0));		
	}


	/**
	 * Lays out the physical rows in order: GPI role, alias, mode with the LAG warning, pinout and
	 * cascade master, flow control, LLCF, bridge learning, LLDP, scheduler, LAG, protected, Eth
	 * learning with the MAC filter note, outer and inner tag types, VLAN map, and the protected
	 * note. One constraints object is reused and reset field by field for each row.
	 */
	private void createPanelPhysical(Dimension dimeCombo) {
		Insets insetsLabels = new Insets(0, 5, 2, 0);
		Insets insetsValues = new Insets(2, 5, 2, 0);
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);

		// Replaces the constraints created on the line above, so only these label insets take
		// effect for the first row.
		grids = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabels, 0, 0);
		//Role
		panelPhysical.add(labelRole, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxRole, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Alias
		panelPhysical.add(labelIfalias, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(textFielIfalias, grids);
		
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Mode
		panelPhysical.add(labelMode, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxMode, grids);
		// The LAG warning shares the mode combo's cell. Its 120-pixel left inset places it just
		// past the 110-pixel combo, and it spans three columns.
		grids.insets = new Insets(0, 120, 0, 0);
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.anchor = GridBagConstraints.WEST;
		grids.gridwidth = 3;
		panelPhysical.add(labelLAGsWarning, grids);
		grids.gridwidth = 1;
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Pin out
		panelPhysical.add(labelPinout, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxPinout, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Cascade master
		panelPhysical.add(labelCascademaster, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxCascademaster, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Flow control
		panelPhysical.add(labelFlowControl, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxFlowControl, grids);		
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//LLCF
		panelPhysical.add(labelLlcf, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxLlcf, grids);		
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Bridge learning
		panelPhysical.add(labelBridgeLearning, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxBridgeLearning, grids);		
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//LLDP state
		panelPhysical.add(labelLldpState, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxLldpState, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		//Scheduler
		panelPhysical.add(labelSchedule, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;
		panelPhysical.add(comboboxSchedule, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		grids.weightx = 0;
		grids.weighty = 0;
		//LAGs
		panelPhysical.add(labelLAGs, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;		
		grids.weightx = 1;
		grids.weighty = 1;	
		panelPhysical.add(comboboxLAGs, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		grids.weightx = 0;
		grids.weighty = 0;
		//Protected
		panelPhysical.add(labelProtected, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;		
		grids.weightx = 1;
		grids.weighty = 1;	
		panelPhysical.add(comboboxProtected, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		grids.weightx = 0;
		grids.weighty = 0;
		//Eth learning
		panelPhysical.add(labelEthLearning, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;		
		grids.weightx = 1;
		grids.weighty = 1;	
		panelPhysical.add(comboboxEthLearning, grids);
		
        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.anchor = GridBagConstraints.WEST;
        // The MAC filter note goes into the same cell as the Eth learning combo, shifted right by
        // the combo's width plus 10 pixels.
        grids.insets = new Insets(2, dimeCombo.width + 10, 0, 0);
        grids.weightx = 0;
        grids.weighty = 1;
        grids.gridwidth = GridBagConstraints.RELATIVE;
		panelPhysical.add(l_noteMacFilter, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.insets = insetsLabels;
		grids.fill = GridBagConstraints.NONE;
		this.panelPhysical.add (labelOuterTagTagType, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		this.panelPhysical.add (this.comboboxOuterTagTagTypeValue, grids);		
		
		grids.gridy++;
		grids.gridx = 0;
		grids.insets = insetsLabels;
		this.panelPhysical.add (labelInnerTagTagType, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		this.panelPhysical.add (this.comboboxInnerTagTagTypeValue, grids);
		
		grids.gridwidth = 1;
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = insetsLabels;
		grids.weightx = 0;
		grids.weighty = 0;
		panelPhysical.add(labelVlanMap, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;		
		grids.weightx = 1;
		grids.weighty = 1;	
		panelPhysical.add(comboboxVlanMap, grids);
		
		grids.gridwidth = 1;
		grids.gridx = 0;
		grids.gridy++;				
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.weightx = 0;
		grids.weighty = 0;
		// The negative insets pull the protected note and its message closer together on the last
		// row.
		grids.insets = new Insets(0, 5, -5, 0);
		panelPhysical.add(labelNote, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.weightx = 1;
		grids.weighty = 1;	
		grids.insets = new Insets(2, -35, 0, 0);
		panelPhysical.add(labelNoteProtected, grids);
	}


	/**
	 * Builds the trigger block: a member field row, then Add and Remove with the port combo. The
	 * nested MEP panel spans four columns and two rows below, with the same member-field and
	 * button layout.
	 */
	private void createPanelLLCF () {
		Insets insetsLabels = new Insets(0, 5, 0, 0);
		Insets insetsValues = new Insets(2, 5, 0, 0);
		GridBagConstraints grids = new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insetsValues, 0, 0);
		//Members
		this.panelLlcfTrigger.add(labelMemberPorts, grids);
		grids.gridx++;
		grids.gridwidth = 3;
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = new Insets(2, 5, 0, 10);
		this.panelLlcfTrigger.add(this.textFieldPortMembers, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.insets = insetsValues;
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		this.panelLlcfTrigger.add(this.buttonAdd, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		this.panelLlcfTrigger.add(this.buttonRemove, grids);
		grids.gridx++;
		grids.insets = insetsLabels;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		this.panelLlcfTrigger.add(this.labelPorts, grids);
		grids.gridx++;
		grids.insets = new Insets(2, 5, 0, 10);
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.weightx = 1;
		this.panelLlcfTrigger.add(this.comboboxPorts, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.insets = new Insets(5, 0, 0, 0);
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.WEST;
		grids.gridwidth = 4;
		grids.gridheight = 2;
		this.panelLlcfTrigger.add(this.panelLlcfMepTrigger, grids);
		
		grids = new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insetsValues, 0, 0);
		//Meps
		this.panelLlcfMepTrigger.add(labelMemberMeps, grids);
		grids.gridx++;
		grids.gridwidth = 3;
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = new Insets(5, 20, 0, 10);
		this.panelLlcfMepTrigger.add(this.textFieldMepMembers, grids);
		grids.gridx = 0;
		grids.gridy++;
		grids.insets = insetsValues;
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		this.panelLlcfMepTrigger.add(this.buttonAddMep, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		this.panelLlcfMepTrigger.add(this.buttonRemoveMep, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		this.panelLlcfMepTrigger.add(this.labelMeps, grids);
		grids.gridx++;
		grids.insets = new Insets(2, 5, 0, 10);
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.weightx = 1;
		this.panelLlcfMepTrigger.add(this.comboboxMeps, grids);
	}

	
	/**
	 * Builds the QoS rows: PVID CoS with its note, CM by DEI, priority with its L2/L3 label and L3
	 * note, RED, ingress limit type with its note, and the coarse and fine ingress rows. The
	 * egress, AWFQ and profile rows are added later by createQosPanel.
	 */
	private void createPanelQos() {
		Insets insetsLabels = new Insets(0, 5, 0, 0);
		Insets insetsValues = new Insets(2, 5, 0, 0);
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsValues, 0, 0);

		//pvid
		this.panelQos.add(this.labelPvidCOS,grids);
		grids.gridx++;
		this.panelQos.add(this.comboPvidCOS,grids);

		// The PVID CoS note spans two columns and two rows, starting in the same cell and offset
		// 95 pixels to the right.
		grids.insets = new Insets(0, 95, 25, 0);
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.gridwidth = 2;
		grids.gridheight = 2;
		this.panelQos.add(this.labelnotePVIDcos,grids);
		
		grids.gridy++;
		grids.gridx = 0;
		grids.insets = insetsLabels;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.gridwidth = 1;
		grids.gridheight = 1;
		grids.weightx = 1;
		panelQos.add(labelCmByDei, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsValues;
		panelQos.add(comboboxCmByDei, grids);
		
		
		
		grids.gridy++;
		grids.gridx = 0;
		grids.insets = insetsLabels;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		grids.gridwidth = 1;
		grids.gridheight = 1;
		grids.weightx = 1;
		panelQos.add(labelPriority, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsValues;
		panelQos.add(comboboxPriority, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		panelQos.add(labelL2Priority, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.gridwidth = 3;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.insets = insetsValues;
		panelQos.add(l_note, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsLabels;
		panelQos.add(labelRed, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;
		panelQos.add(comboboxRed, grids);

		//Rate limit
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.insets = insetsLabels;
		grids.anchor = GridBagConstraints.WEST;
		panelQos.add(labelIngressLimitType, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.WEST;
		// The ingress type combo shares its label's row, pushed 125 pixels right and spanning two
		// columns.
		grids.insets = new Insets(2, 125, 0, 0);
		grids.gridwidth = 2;
		this.panelQos.add(comboboxIIngressLimitType, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.BOTH;
		grids.insets = insetsLabels;
		grids.anchor = GridBagConstraints.WEST;
		grids.gridwidth = 2;
		panelQos.add(this.noteIngressRateLimitType, grids);
		
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsLabels;
		grids.anchor = GridBagConstraints.WEST;
		grids.gridwidth = 1;
		this.panelQos.add(labelIngresLimitSize,grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsValues;
		grids.anchor = GridBagConstraints.WEST;
		this.panelQos.add(this.radioButtonCoarseIngress,grids);		
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;
		this.panelQos.add(this.comboboxIngressLimitSize, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = new Insets(5, 80, 0, 0);
		this.panelQos.add(labelKbpsCoarseIngress2, grids);

		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.NONE;
		grids.insets = insetsValues;
		grids.anchor = GridBagConstraints.NORTHWEST;
		this.panelQos.add(this.radioButtonFineIngress, grids);		
		grids.gridx++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = insetsValues;
		this.panelQos.add(this.textFieldFineIngress, grids);		
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = new Insets(5, 95, 0, 0);
		grids.weightx = 1;
		this.panelQos.add(this.labelKbpsIngress1, grids);

	}


	
	/**
	 * Builds the TWAMP-capable probe layout: the clear check box, the IPv4/IPv6 selector, address,
	 * subnet with bits label, VID, TWAMP enable, L4 port with its range, and the MAC address note.
	 * getFromModel calls it at most once for each load. Each call adds another item listener to
	 * the clear check box.
	 */
	public void createProbeIpPanel() {
		
		  // Hands the address and subnet fields to the IPv4/IPv6 panel together with this content,
		  // which implements IIPv6FormatsChanges so that it receives changeIPFormat calls.
		  ipv4v6Panel.setTextFieldIPsFreeText(this, textFieldProbeIp, textFieldProbeSubnet);
		  ipv4v6Panel.setName("Prim");

		panelProbeIp.setLayout( new GridBagLayout() ) ;
		panelProbeIp.setTitle( GlobalResources.getLocalString("EthernetPortView.TabbedPane.IpProbeViewT") ) ;

		textFieldProbeIp.setPreferredSize( new Dimension( 170, 21 ) ) ;
		textFieldProbeIp.setMaximumSize( new Dimension( 170, 21 ) ) ;

		textFieldProbeSubnet.setPreferredSize( new Dimension( 160, 21 ) ) ;
		textFieldProbeSubnet.setMaximumSize( new Dimension( 160, 21 ) ) ;

		txtTwampL4PortDa.setDocument(new IntegerDocument(5));
		cbxIpProbe.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) {clearIpProbePane();}
		});
		
		Insets insetsLabels = new Insets(0,5,0,0);
		// The negative left inset of the values pulls them back toward their labels in the shared
		// grid column.
		Insets insetsValues = new Insets(2,-100,0,0);
		
//Row 0
		GridBagConstraints grids = new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST, 
				GridBagConstraints.NONE, insetsLabels, 0,0);
		panelProbeIp.add(cbxIpProbe,grids);

//Row 1 IPv4/IPv6 selection
		grids.gridx = 0;
    grids.gridy++;
		grids.gridwidth=2;
		panelProbeIp.add(ipv4v6Panel,grids);
		
//Row 2
		grids.gridx=0;
		grids.gridy++;
		grids.insets = insetsLabels;
		grids.gridwidth=1;
		grids.fill = GridBagConstraints.NONE ;
	    grids.weightx = 0.0;   
		panelProbeIp.add(labelProbeIp, grids);
		grids.gridx++;
		grids.insets = insetsValues;
	    grids.weightx = 1.0;   
	    grids.fill = GridBagConstraints.NONE ;
		panelProbeIp.add(textFieldProbeIp, grids);

//Row 3
		grids.fill = GridBagConstraints.NONE ;
		grids.gridx=0;
		grids.gridy++;
		grids.insets = insetsLabels;
		panelProbeIp.add(labelProbeSubnet, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		panelProbeIp.add(textFieldProbeSubnet, grids);
		// subnet bits label
		grids.gridx++;
		grids.insets = new Insets(2,-95,0,0);
		panelProbeIp.add(labelProbeSubnetBits, grids);
		
//Row 4

		grids.fill = GridBagConstraints.NONE ;
		grids.gridx=0;
		grids.gridy++;
		grids.insets = insetsLabels;
		panelProbeIp.add(labelProbeVid, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		panelProbeIp.add(comboboxProbeVid, grids);
		
//Row 5 TWAMP Enable
    grids.fill = GridBagConstraints.NONE;
    grids.gridx = 0;
    grids.gridy++;
    grids.insets = insetsLabels;
    panelProbeIp.add(labelTwampEnable, grids);

    grids.gridx++;
    grids.insets = insetsValues;
    panelProbeIp.add(comboTwampEnable, grids);

    // Row 6 TWAMP L4 Port

    grids.fill = GridBagConstraints.NONE;
    grids.gridx = 0;
    grids.gridy++;
    grids.insets = insetsLabels;
    panelProbeIp.add(labelTwampL4PortDa, grids);

    grids.gridx++;
    grids.insets = insetsValues;
    panelProbeIp.add(txtTwampL4PortDa, grids);
    grids.gridx++;
    grids.insets = new Insets(2,-95,0,0);
    grids.fill = GridBagConstraints.NONE ;
    grids.weightx = 1.0;   
    panelProbeIp.add(labelRange, grids);
    
    //Row 7 MAC address Note
    
    grids.gridx = 0;
    grids.gridy++;
    grids.insets = new Insets(3,5,0,0);
    grids.gridwidth=2;
    grids.fill = GridBagConstraints.BOTH;
    panelProbeIp.add(noteMacAddress, grids);

	}


	
	/**
	 * Builds the probe layout without the TWAMP rows. It has the same clear check box listener and
	 * field sizes, with ordinary positive insets and a three-column IP version selector.
	 */
	public void createML600ProbeIpPanel() {
		
		  ipv4v6Panel.setTextFieldIPsFreeText(this, textFieldProbeIp, textFieldProbeSubnet);
		  ipv4v6Panel.setName("Prim");

		panelProbeIp.setLayout( new GridBagLayout() ) ;
		panelProbeIp.setTitle( GlobalResources.getLocalString("EthernetPortView.TabbedPane.IpProbeView") ) ;

		textFieldProbeIp.setPreferredSize( new Dimension( 170, 21 ) ) ;
		textFieldProbeIp.setMaximumSize( new Dimension( 170, 21 ) ) ;

		textFieldProbeSubnet.setPreferredSize( new Dimension( 160, 21 ) ) ;
		textFieldProbeSubnet.setMaximumSize( new Dimension( 160, 21 ) ) ;

		txtTwampL4PortDa.setDocument(new IntegerDocument(5));
		cbxIpProbe.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) {clearIpProbePane();}
		});
		
		
		Insets insetsLabels = new Insets(0,0,0,0);
		Insets insetsValues = new Insets(2,5,2,0);
		
//Row 0
		GridBagConstraints grids = new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,5,2,0), 0,0);
    grids.anchor = GridBagConstraints.WEST;
    grids.insets = insetsLabels;
		panelProbeIp.add(cbxIpProbe,grids);
    grids.insets = insetsLabels;

    //ROW 1 IPv4/IPv6 selection
		grids.gridx = 0;
    grids.gridy++;
		grids.gridwidth=3;
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelProbeIp.add(ipv4v6Panel,grids);
		grids.gridwidth=1;

    //Row 2
    grids.insets = insetsLabels;
    grids.gridy++;
		panelProbeIp.add(labelProbeIp, grids);
    grids.insets = insetsValues;
    grids.gridx++;
		panelProbeIp.add(textFieldProbeIp, grids);
    grids.insets = insetsLabels;

//Row 3
		grids.gridx=0;
		grids.gridy++;
    
		panelProbeIp.add(labelProbeSubnet, grids);
    grids.insets = insetsValues;
		grids.gridx++;
		panelProbeIp.add(textFieldProbeSubnet, grids);
    grids.insets = insetsValues;
		grids.gridx++;
		panelProbeIp.add(labelProbeSubnetBits, grids);
    grids.insets = insetsValues;
		
    // Row 4	
		grids.gridx=0;
		grids.gridy++;
    
		panelProbeIp.add(labelProbeVid, grids);
    grids.insets = insetsValues;
		grids.gridx++;
		panelProbeIp.add(comboboxProbeVid, grids);
    grids.insets = insetsLabels;
		
   // ROW 5 MAC address Note
    grids.gridx = 0;
    grids.gridy++;
    grids.insets = new Insets(3,5,0,0);
    grids.gridwidth=2;
    grids.fill = GridBagConstraints.BOTH;
    panelProbeIp.add(noteMacAddress, grids);
	}

	
	/**
	 * Builds the MACsec rows: the enable check box, the VLAN-in-clear count, and the key field
	 * with a Browse button that loads the key from a file through doBrowse.
	 */
	private void createPanelMacSec()
	{
	    Document docAuthKey = new AsciiDocument(65);
	    macSecKey.setDocument(docAuthKey);
	    macSecKey.setColumns(40);
	    
		panelMacSec.add(checkBoxMacSec,      new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST, 
			GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));
		panelMacSec.add(labalBoxMacSecVlanInClear,      new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(2,10,0,0), 0,0));
		panelMacSec.add(comboBoxMacSecVlanInClear,      new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));

		panelMacSec.add(labelMacSecKey, new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.WEST, 
			GridBagConstraints.NONE, new Insets(2,10,0,0), 0,0));
		panelMacSec.add(macSecKey,      new GridBagConstraints(1,2,1,1,0,0,GridBagConstraints.WEST, 
			GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
		panelMacSec.add(b_browse,      new GridBagConstraints(2,2,1,1,0,0,GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(5,5,0,3), 0,0));

		b_browse.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.Button.Browse"));
	    
	    b_browse.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e) {doBrowse(e);}
		});

	}


	
	
	  	/**
	  	 * Opens a single-file chooser that starts at the path stored under "getkey.file", or at
	  	 * the current directory when none is stored. On approval it puts the first line of the
	  	 * chosen file into the key field, or an empty string for an empty file. Read failures are
	  	 * only logged, and the field keeps its previous text.
	  	 */
	  	private void doBrowse(ActionEvent e)
		{
			String lastFileName = Persistency.getProperty("getkey.file");
			File lastFile;
			if (lastFileName==null)
				lastFile = new File(".");
			else
				lastFile = new File(lastFileName);
		    
			BrowseDialog browse = new BrowseDialog(lastFile);
			int returnVal = browse.showOpenDialog(EthernetDialogContent.this);
	        
		    if(returnVal == JFileChooser.APPROVE_OPTION) {
		        File selected = browse.getSelectedFile();

				// try-with-resources closes the reader whether or not reading succeeds.
				try (BufferedReader d = new BufferedReader(new FileReader(selected))) {
			        
			        String key = d.readLine();
			        macSecKey.setText((key!=null)?key:"");
			        }
				catch (Exception exc){DebugUtil.printStackTrace(exc, 2) ;}
		    }
		}

		/**
		 * File chooser for key files. It opens in single-selection, files-only mode with a
		 * localized title, and adds a filter for .pub files.
		 */
		private static class BrowseDialog extends JFileChooser
		{
			private final static String                uiClassID                          = "PCGUIFileChooserUI" ;

			BrowseDialog(File lastFile)
			{
				super(lastFile);
				setDialogType(OPEN_DIALOG);
				this.setDialogTitle(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.LoadDialog.Title"));
				setMultiSelectionEnabled(false);
				setFileSelectionMode(JFileChooser.FILES_ONLY);
				this.setSelectedFile(lastFile);

				// .pub files and directories filter 
	            this.addChoosableFileFilter(new FileFilter()
				{
	                // Accepts directories so the user can move through folders, and files whose
	                // last extension is .pub in any letter case. For example, "id.PUB" and
	                // "a.tar.pub" pass, while "key" and "key.pub.bak" do not.
	                public boolean accept(File f)
				    {
	                	String fname = f.getName();
	                	int sufixIndex = f.getName().lastIndexOf(".");
						return ((sufixIndex>=0&&fname.substring(sufixIndex).equalsIgnoreCase(".pub")) || f.isDirectory());
	                }
				    public String getDescription() {return GlobalResources.getLocalString("SSHServerAddKeyDialogContent.LoadDialog.pubFileFilter");}
				});

			}
		    
		    /**
		     * Once the chooser is added to its dialog, that dialog is made non-resizable and given
		     * the standard background. The cast assumes the chooser always sits inside a JDialog.
		     */
		    public void addNotify() 
		    {
			    super.addNotify();
			    JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
			    d.setResizable(false);
				d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		    }
		    
		}


  private void clearIpProbePane() {
    ipv4v6Panel.setEnabled( !cbxIpProbe.isSelected());
    textFieldProbeIp.setEnabled(!cbxIpProbe.isSelected());
    textFieldProbeSubnet.setEnabled(!cbxIpProbe.isSelected());
    comboboxProbeVid.setEnabled(!cbxIpProbe.isSelected());
    if (cbxIpProbe.isSelected()) {
      textFieldProbeIp.setText("0.0.0.0");
      textFieldProbeSubnet.setText("0.0.0.0");
      comboboxProbeVid.removeAllItems();
      comboboxProbeVid.addItem( AIDPrefix.ANY );
      comboboxProbeVid.setSelectedItem(AIDPrefix.ANY);
    } else {
      EthernetDialogModel model = (EthernetDialogModel)this.model;
      if (model != null) {
        comboboxProbeVid.removeAllItems();
        if (model.isTwampSupport()) {
          comboboxProbeVid.addItems( model.getVlansWithoutMgmnt() );
          comboboxProbeVid.addItem( AIDPrefix.ANY );
        } else {
          comboboxProbeVid.addItems( model.getVlansWithoutMgmntPweErpsStackPorts() );
        }
      }
    }
  }


  /**
   * Runs when the user picks a LAG. If the port is assigned to that LAG and the LAG exists,
   * learning, LLCF, priority or QoS, and RED are copied from the LAG. Mode, RED, priority and LLCF
   * are then locked, and the mode is set to the LAG's mode, with a red warning when that differs
   * from the port's stored or default mode. If the port is not assigned, these fields are unlocked
   * again.
   */
  public void setLAGTemplet()
	{
		EthernetDialogModel model = (EthernetDialogModel) this.model ;

		if (model.isLAGAssignPort( (CEthAid)comboboxLAGs.getSelectedItem() ))
		{
			if (model.isLAGExist( (CEthAid) comboboxLAGs.getSelectedItem() ))
			{
				if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) comboboxEthLearning.setSelectedItem(model.getLAGEthLearning( (CEthAid) comboboxLAGs.getSelectedItem(), (EthLearningType)comboboxEthLearning.getEnumValue() )) ;
				if (model.isSupported(SupportItem.ETH_LLCF)) comboboxLlcf.setSelectedItem( model.getLagLLCF((CEthAid) comboboxLAGs.getSelectedItem(), (BoolYN)(comboboxLlcf.getEnumValue())) );
				// A LAG whose priority is OFF supplies its QoS, and any other LAG supplies its
				// Ethernet priority. A null answer leaves the combo unchanged.
				if (model.isLAGPriorityOFF( (CEthAid)comboboxLAGs.getSelectedItem() ))
				{
					QoSType qos = model.getLagQoS((CEthAid) comboboxLAGs.getSelectedItem()) ;
					if (qos!=null) comboboxPriority.setSelectedItem(qos) ;
				}
				else
				{
					EthPriority priority = model.getLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem()) ;
					if (priority!=null) comboboxPriority.setSelectedItem(priority) ;
				}

				comboboxRed.setSelectedItem(model.getLagRed((CEthAid) comboboxLAGs.getSelectedItem(), (BoolYN)(comboboxRed.getEnumValue())) );
			}
			comboboxRed.setEnabled( false ) ;
			comboboxPriority.setEnabled( false ) ;
			if (model.isSupported(SupportItem.ETH_LLCF)) comboboxLlcf.setEnabled(false) ;
			if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {}
			comboboxMode.setEnabled(false) ;
			
			// the port takes the mode of its LAG; warn when it differs from the port's own mode
			
			EthMode lagMode = model.getLAGMode( (CEthAid)comboboxLAGs.getSelectedItem(), (EthMode)comboboxMode.getEnumValue()) ;
			// The comparison uses the stored mode, or the default when none is stored, rather than
			// the combo, which has just been overwritten.
			EthMode ethMode = (EthMode)model.getEnumerationValue("Mode") ;
			if (ethMode == null)
				ethMode = model.getDefaultMode() ;

			
			
			comboboxMode.setSelectedItem( lagMode ) ;

			if (lagMode!=null)
			{
				if (!lagMode.equals(ethMode))
				{
					labelLAGsWarning.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetDialogContent.Note.ModeChangedDueToLag"),
						GlobalResources.getLocalString(ethMode),GlobalResources.getLocalString(lagMode))) ;
					labelLAGsWarning.setForeground(Color.red) ;
				}
				else
					labelLAGsWarning.setText("") ;
			}
			else
				labelLAGsWarning.setText("") ;
		}
		else
		{
			// port not assigned to a LAG: re-enable the fields

			// mode is enabled only when the port does not support LAG_HSL_PORT
			if(!model.isSupported(SupportItem.LAG_HSL_PORT))
				comboboxMode.setEnabled(true) ;

			// Mode is unlocked only when HSL ports cannot join LAGs, but RED, priority, learning
			// and LLCF are unlocked in every case.
			comboboxRed.setEnabled( true ) ;
			comboboxPriority.setEnabled( true ) ;
			if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) comboboxEthLearning.setEnabled(true) ;
			if (model.isSupported(SupportItem.ETH_LLCF)) comboboxLlcf.setEnabled(true) ;
		}
	}


	
	/**
	 * Stores the model and then fits the enum combos to the port. It narrows the mode choices by
	 * port type and product, hides the pinout where MDI is absent, and keeps either the MEF or the
	 * legacy priority and scheduler sets. It adds the QoS egress and profile rows, a mode listener
	 * that rebuilds the limit lists, and the cluster and QC set profile lists. It must run before
	 * getFromModel.
	 */
	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		EthernetDialogModel myModel = (EthernetDialogModel) this.model;
		EthMode mode = (EthMode) myModel.getEnumerationValue( "Mode" );
		
		boolean isSDU44xCard = model.getMetaLightNE().getProductSupport().isSDU44x();
		boolean isSDU45xCard = model.getMetaLightNE().getProductSupport().isSDU45x();

		// SDU400 ETH ports outside 1 and 2 offer either FULL_1000 and FULL_2500 or FULL_100,
		// FULL_1000 and AUTO. A missing stored mode selects the default in the first case and AUTO
		// in the second.
		if (model.isSupported(SupportItem.SDU400_CARD) && ((EthernetDialogModel) model).getAid().getPrefix().equals(AIDPrefix.ETH)){
		    // Ports 1 and 2 offer 10M up to 1000M and auto
		    if ( ((EthernetDialogModel) model).getAid().getIndexes()[0] == 1
                    || ((EthernetDialogModel) model).getAid().getIndexes()[0] == 2 )
		        {
    		        comboboxMode.removeAllItems();
    		        comboboxMode.addItem( EthMode.FULL_10 );
    		        comboboxMode.addItem( EthMode.FULL_100 );
    		        comboboxMode.addItem( EthMode.FULL_1000 );
    		        comboboxMode.addItem(EthMode.AUTO);
    		        comboboxMode.setSelectedItem( mode != null ? mode : EthMode.AUTO );
		        }else{
		        if(myModel.isSupport2000FullMode()) {
					comboboxMode.removeAllItems();
					comboboxMode.addItem(EthMode.FULL_1000);
					comboboxMode.addItem(EthMode.FULL_2500);
					comboboxMode.setSelectedItem( mode != null ? mode : myModel.getDefaultMode());
				} else {
					comboboxMode.removeAllItems();
					comboboxMode.addItem( EthMode.FULL_100 );
					comboboxMode.addItem( EthMode.FULL_1000 );
					comboboxMode.addItem(EthMode.AUTO);
					comboboxMode.setSelectedItem( mode != null ? mode : EthMode.AUTO );
				}
		    }
		} else if ( ((EthernetDialogModel) model).isPortGigaOptic() ) {
			// Giga optic ports never offer 10M, any half duplex mode, or FULL_2500 at this point.
			// Some ML60 cases then narrow the list further or rebuild it completely.
			comboboxMode.removeItem(EthMode.FULL_10);
			comboboxMode.removeItem(EthMode.HALF_10);
			comboboxMode.removeItem(EthMode.HALF_100);
			comboboxMode.removeItem(EthMode.HALF_1000);
			comboboxMode.removeItem(EthMode.FULL_2500);

			if(model.isSupported(SupportItem.ML60_CARD) ) {
				// On ML650S ports 5 and 6, the list is rebuilt as AUTO, FULL_100 and FULL_1000,
				// with AUTO selected when no mode is stored.
				if(model.isSupported(SupportItem.ML650S_CARD) && (((EthernetDialogModel) model).getAid().getIndexes()[0] ==5 || ((EthernetDialogModel) model).getAid().getIndexes()[0] ==6)){
					comboboxMode.removeAllItems();
					comboboxMode.addItem(EthMode.AUTO);
					comboboxMode.addItem(EthMode.FULL_100);
					comboboxMode.addItem(EthMode.FULL_1000);
					comboboxMode.setSelectedItem(mode != null ? mode : EthMode.AUTO);
				} else if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp() && ((EthernetDialogModel) model).getAid().getIndexes()[0] == 5) {
					if(!((EthernetDialogModel) model).isPortSupportOnly1000() && !model.getMetaLightNE().getProductSupport().isModel698()) {
						if (!isAutoSep()) {
							comboboxMode.removeItem( EthMode.AUTO );
							comboboxMode.removeItem( EthMode.FULL_1000 );
							comboboxMode.removeItem(EthMode.FULL_2500);
						}
					}
					// remove AUTO for ML688 and model 698
					else
					{
						if (!isAutoSep()) {
							if (model.getMetaLightNE().getProductSupport().isML688() || model.getMetaLightNE().getProductSupport().isModel698()) {
								comboboxMode.removeItem(EthMode.AUTO);
								comboboxMode.removeItem(EthMode.FULL_1000);
								comboboxMode.removeItem(EthMode.FULL_2500);
							}
							else if(model.getMetaLightNE().getProductSupport().isML638())
							{
								comboboxMode.removeItem( EthMode.FULL_100 );
								comboboxMode.removeItem( EthMode.FULL_2500);
							}
						}
					}
				}else if(model.getProductSupport().isFeatureSupported(Feature.M97)) {
					if (!isAutoSep()) {
						comboboxMode.removeItem( EthMode.AUTO );
						comboboxMode.removeItem( EthMode.FULL_1000 );
						comboboxMode.removeItem(EthMode.FULL_2500);
					}

				} else {
					// Without ML638 GBE auto mode, only FULL_2500 is removed. With it, port 5 also
					// loses FULL_100.
					if(!model.isSupported(SupportItem.ML638_GBE_PORT_AUTO_MODE)) {
						comboboxMode.removeItem( EthMode.FULL_2500 );
					} else {
						if (((EthernetDialogModel) model).getAid().getIndexes()[0] == 5) {
							comboboxMode.removeItem(EthMode.FULL_100);
							comboboxMode.removeItem(EthMode.FULL_2500);
						}
					}
				}
			}
			// With SFP auto support and auto-sep active, flow control is forced to NO.
			if(model.isSupported(SupportItem.AUTOS_OF_SFP) && isAutoSep()){
				comboboxFlowControl.setSelectedItem(BoolYN.NO);
			}
		}else if ( ((EthernetDialogModel) model).isPortGigaCopper()
				|| (model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) && (((EthernetDialogModel) model).getAid().getIndexes()[0] ==3 || ((EthernetDialogModel) model).getAid().getIndexes()[0]==4))) {
			// Giga copper ports, and ETH 3 or 4 with 1000M support, keep their 1000M modes, and
			// only NGN products drop HALF_1000 and FULL_2500.
			if(model.getProductSupport().isModelNgn()) {
				comboboxMode.removeItem(EthMode.HALF_1000);
				comboboxMode.removeItem(EthMode.FULL_2500);
			}
		}else{
			// Other copper ports lose FULL_1000, unless they are on NGN or are ETH 3 or 4 with
			// 1000M support. They always lose HALF_1000 and FULL_2500. After that, exactly one of
			// the COLAN-on-SDU45x, no-10M or NGN-COLAN rules removes its two modes.
			if(!model.getProductSupport().isModelNgn())
				comboboxMode.removeItem( EthMode.FULL_1000 );
			comboboxMode.removeItem( EthMode.HALF_1000 );
			comboboxMode.removeItem(EthMode.FULL_2500);
			if((!model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) || (((EthernetDialogModel) model).getAid().getIndexes()[0] !=3 && ((EthernetDialogModel) model).getAid().getIndexes()[0]!=4))
				&& !model.getProductSupport().isModelNgn()) {
				comboboxMode.removeItem(EthMode.FULL_1000);
			}
			if (((EthernetDialogModel) model).isColan() && isSDU45xCard) {
				comboboxMode.removeItem(EthMode.HALF_10);
				comboboxMode.removeItem(EthMode.HALF_100);
			} else if (((EthernetDialogModel) model).isPortNotSupport10M())
			{
				comboboxMode.removeItem((EthMode.HALF_10));
				comboboxMode.removeItem(EthMode.FULL_10);
			} else if(((EthernetDialogModel) model).isColan() && model.getProductSupport().isModelNgn()){
				comboboxMode.removeItem((EthMode.FULL_1000));
				comboboxMode.removeItem(EthMode.HALF_1000);
			}
		}

		// Port groups always show the pinout row, disabled. Single ports show it only when they
		// support MDI.
		if ( ! ((EthernetDialogModel) model).isPortSupportMDI() && !myModel.isPortsGroup()) {
			this.labelPinout.setVisible( false );
			this.comboboxPinout.setVisible( false );
		} else {
			this.labelPinout.setVisible( true );
			this.comboboxPinout.setVisible( true );
			if(myModel.isPortsGroup()){
				this.labelPinout.setEnabled(false);
				this.comboboxPinout.setEnabled(false);
			}
		}

		// MEF elements drop the four legacy levels, and Model60 products other than 640 also drop
		// HHH, H, ML and LL. Other elements drop all eight MEF levels.
		if (model.isSupported( SupportItem.MEF_ETH_PRIORITY ) ) {
			this.comboboxPriority.removeItem(EthPriority.HIGHEST);
			this.comboboxPriority.removeItem(EthPriority.HIGH);
			this.comboboxPriority.removeItem(EthPriority.MEDIUM);
			this.comboboxPriority.removeItem(EthPriority.LOW);
			if( model.getMetaLightNE().getProductSupport().isModel60() && ! model.getMetaLightNE().getProductSupport().isModel640() ) {
				this.comboboxPriority.removeItem(EthPriority.HHH);
				this.comboboxPriority.removeItem(EthPriority.H);
				this.comboboxPriority.removeItem(EthPriority.ML);
				this.comboboxPriority.removeItem(EthPriority.LL);
			}
		} else {
			this.comboboxPriority.removeItem(EthPriority.HHH);
			this.comboboxPriority.removeItem(EthPriority.HH);
			this.comboboxPriority.removeItem(EthPriority.H);
			this.comboboxPriority.removeItem(EthPriority.MH);
			this.comboboxPriority.removeItem(EthPriority.ML);
			this.comboboxPriority.removeItem(EthPriority.L);
			this.comboboxPriority.removeItem(EthPriority.LL);
			this.comboboxPriority.removeItem(EthPriority.LLL);
		}

		if (model.isSupported( SupportItem.MEF_SCHEDULE_IN_BRIDGE ) ) {
			this.comboboxSchedule.removeItem(SchedulerType.STRICT);
			this.comboboxSchedule.removeItem(SchedulerType.WFQ);
		} else {
			this.comboboxSchedule.removeItem(SchedulerType.SP0WFQ8);
			this.comboboxSchedule.removeItem(SchedulerType.SP2WFQ6);
			this.comboboxSchedule.removeItem(SchedulerType.SP4WFQ4);
			this.comboboxSchedule.removeItem(SchedulerType.SP6WFQ2);
			this.comboboxSchedule.removeItem(SchedulerType.SP8WFQ0);
		}

		// RED is shown only with ETH_RED support and never on SDU44x.
		this.comboboxRed.setVisible(model.isSupported(SupportItem.ETH_RED) && !isSDU44xCard);
		this.labelRed.setVisible(model.isSupported(SupportItem.ETH_RED) && !isSDU44xCard);

		createQosPanel(myModel, isSDU44xCard);

		// When the mode changes, the current coarse limits are kept, with 0 used for a disabled
		// combo. The lists, which can depend on the mode through isAbove100MB, are rebuilt, and
		// the old values are selected again. A value missing from a new list leaves that list on
		// its first entry.
		comboboxMode.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Integer ingress = EthernetDialogContent.this.comboboxIngressLimitSize.isEnabled() ? (Integer)EthernetDialogContent.this.comboboxIngressLimitSize.getSelectedItem() : 0; 
						Integer egress = EthernetDialogContent.this.comboboxEgressLimitSize.isEnabled() ? (Integer)EthernetDialogContent.this.comboboxEgressLimitSize.getSelectedItem() : 0;

						if(myModel.isHslAid()) {
							EthernetDialogContent.this.setIngressHSLCombo(myModel);
							EthernetDialogContent.this.setEgressHSLCombo(myModel);
						} else {
							EthernetDialogContent.this.setIngressETHCombo(myModel);
							EthernetDialogContent.this.setEgressETHCombo(myModel);
						}

						EthernetDialogContent.this.setLabelLimitSize();
						EthernetDialogContent.this.comboboxIngressLimitSize.setSelectedItem( ingress );
						EthernetDialogContent.this.comboboxEgressLimitSize.setSelectedItem( egress );
						
					}
				});
		
		
		// The cluster profile list is reloaded on every call and drawn with
		// ProfileNameCellRenderer. With no stored profile the first entry is selected, which needs
		// at least one available profile.
		if (model.isSupported( SupportItem.QCLUSTERPROFILES )) {
			this.comboQclusterProfileAid.removeAllItems();
			
			IAgentEntity[] list = myModel.getAvailableQClusterProfiles();
			
	        for ( IAgentEntity profileAid: list )
	            this.comboQclusterProfileAid.addItem( profileAid );
  
	        comboQclusterProfileAid.setRenderer(new ProfileNameCellRenderer());
	        
	        IAgentEntity profileEntity = myModel.getQClusterProfileEntity();
	        if (profileEntity != null){
	        	this.comboQclusterProfileAid.setSelectedItem(profileEntity);
	        } else {
	        	this.comboQclusterProfileAid.setSelectedIndex(0);
	        }
		}
		
		
		// With no stored QC set profile the first entry is selected. On an empty list the
		// resulting exception is swallowed, and the combo has no selection.
		if (model.isSupported( SupportItem.QCSETPROFILE )) {
			this.comboQCSetProfileAid.removeAllItems();
			
			IAgentEntity[] list = myModel.getAvailableQCSetProfile();
			
	        for ( IAgentEntity profileAid: list )
	            this.comboQCSetProfileAid.addItem( profileAid );
  
	        IAgentEntity profileEntity = myModel.getQCSetProfileEntity();
	        if (profileEntity != null){
	        	this.comboQCSetProfileAid.setSelectedItem(profileEntity);
	                this.rbQCSetProfile.setSelected(true);
	        } else {
	        	try{
	        		this.comboQCSetProfileAid.setSelectedIndex(0);
	        	} catch (Exception e){};
	        }
		}
		
	}


	/**
	 * Writes the "min to max" range beside the fine fields from the coarse lists. For the minimum
	 * it skips a leading 0 or -1 sentinel. For example, egress [-1, 0, 100, ...] gives 100, and
	 * ingress [0, -1, 100, ...] also gives 100 because its second test also skips -1. The maximum
	 * is the last entry, or a fixed value on NGN products. Each combo needs at least three items
	 * for the skips.
	 */
	private void setLabelLimitSize(){
		int minSize = (int)comboboxEgressLimitSize.getItemAt(0);

		if( (minSize) == 0 || (minSize) == -1 )
			minSize = (int)comboboxEgressLimitSize.getItemAt(1);
		if( minSize == 0)
			minSize = (int)comboboxEgressLimitSize.getItemAt(2);

		// NGN products show 999000 as the egress maximum and 250000 as the ingress maximum, which
		// match the top values of setEgressNgnPorts and setIngressNgnPorts for ETH ports.
		int maxSize = (int)comboboxEgressLimitSize.getItemAt(comboboxEgressLimitSize.getItemCount() - 1);
		if( model.getIProductSupport().isModelNgn())
		    maxSize = 999000;

		this.labelKbpsEgress4.setText( MessageFormat.format( GlobalResources.getLocalString( "Label.Range" ),
				minSize, maxSize , GlobalResources.getLocalString( "Label.Kbps" ) ));

		minSize = (int)comboboxIngressLimitSize.getItemAt(0);
		if( (minSize) == 0 || (minSize) == -1)
			minSize = (int)comboboxIngressLimitSize.getItemAt(1);
		if( minSize == 0 || minSize == -1)
			minSize = (int)comboboxIngressLimitSize.getItemAt(2);

		maxSize = (int)comboboxIngressLimitSize.getItemAt(comboboxIngressLimitSize.getItemCount() - 1);
		if( model.getIProductSupport().isModelNgn())
		    maxSize = 250000;

		this.labelKbpsIngress1.setText( MessageFormat.format( GlobalResources.getLocalString( "Label.Range" ),
				minSize, maxSize , GlobalResources.getLocalString( "Label.Kbps" ) ));
	}


    /**
     * Adds the egress limit rows to panelQos. SDU44x ETH ports get three rows from row 8. HSL,
     * COLAN and other ETH ports get, from row 9, the L2 in/out instance row, the egress rows, AWFQ
     * and the two profile choices. Any other port gets no egress rows. Rows are absolute positions
     * in the same grid that createPanelQos fills from row 0.
     */
    protected void createQosPanel(EthernetDialogModel myModel, boolean isSDU44xCard) {

        int row = 8;

        if (isSDU44xCard && myModel.isEthAid()) {
            panelQos.add(labelEgressLimitSize, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            row++;
            panelQos.add(radioButtonCoarseEgress, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(comboboxEgressLimitSize, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
            panelQos.add(labelKbpsCoarseEgress3, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
            row++;
            panelQos.add(radioButtonFineEgress, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(textFieldFineEgress, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
            panelQos.add(labelKbpsEgress4, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        } else {
            if ((myModel.isHslAid()) || myModel.isColan() || (!isSDU44xCard && myModel.isEthAid())) {

                row = 9;

                panelQos.add(labelL2InOutInst, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
                panelQos.add(comboboxL2InOutInst, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                panelQos.add(labelDescL2InOutInst, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, -20, 0, 2), 0, 0));
                row++;

                panelQos.add(labelEgressLimitSize, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
                row++;

                panelQos.add(radioButtonCoarseEgress, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                panelQos.add(comboboxEgressLimitSize, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
                panelQos.add(labelKbpsCoarseEgress3, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 80, 0, 0), 0, 0));
                row++;

                panelQos.add(radioButtonFineEgress, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                panelQos.add(textFieldFineEgress, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
                panelQos.add(labelKbpsEgress4, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 95, 0, 0), 0, 0));

                row++;
                panelQos.add(labelAWfq, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                panelQos.add(comboBoxAwfq, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
                row++;

                panelQos.add(labelTitleQclusterProfileAid, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                row++;
                panelQos.add(labelQclusterProfileAid, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                // The plain cluster label and the cluster radio button share one cell, and
                // setVersionSupport shows only one of them, depending on QC set support.
                panelQos.add(rbQCLusterProfile, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

                panelQos.add(comboQclusterProfileAid, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
                row++;
                panelQos.add(rbQCSetProfile, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                panelQos.add(comboQCSetProfileAid, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
            }
        }
        // Rebuild the limit size combos for the new mode while keeping the selected limits
        comboboxMode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                Integer ingress = comboboxIngressLimitSize.isEnabled() ? (Integer) comboboxIngressLimitSize.getSelectedItem() : 0;
                Integer egress = comboboxEgressLimitSize.isEnabled() ? (Integer) comboboxEgressLimitSize.getSelectedItem() : 0;

                if (myModel.isHslAid()) {
                    setIngressHSLCombo(myModel);
                    setEgressHSLCombo(myModel);
                } else {
                    setIngressETHCombo(myModel);
                    setEgressETHCombo(myModel);
                }
                setLabelLimitSize();

                comboboxIngressLimitSize.setSelectedItem(ingress);
                comboboxEgressLimitSize.setSelectedItem(egress);
            }
        });

    }


    /**
     * The coarse ingress radio button enables the combo and disables the fine field. getFromModel
     * calls it directly with null after selecting the radio button.
     */
    void rbCoarseInActionPerformed(ActionEvent evt) {

        comboboxIngressLimitSize.setEnabled(true);
        textFieldFineIngress.setEnabled(false);

    }


    /**
     * The fine ingress radio button enables the text field and disables the combo.
     */
    void rbFineInActionPerformed(ActionEvent evt) {

        comboboxIngressLimitSize.setEnabled(false);
        textFieldFineIngress.setEnabled(true);
    }


    /**
     * The coarse egress combo is enabled when the LAG combo has a selection or egress limits are
     * supported. The fine field is always disabled.
     */
    void rbCoarseOutActionPerformed(ActionEvent evt) {

        if (comboboxLAGs.getSelectedItem() != null || this.isEgressSizeLimitSupported()) {
            comboboxEgressLimitSize.setEnabled(true);

        }
        textFieldFineEgress.setEnabled(false);

    }


    /**
     * The fine egress field is enabled under the same LAG-selection test, or when both egress and
     * fine egress limits are supported.
     */
    void rbFineOutActionPerformed(ActionEvent evt) {

        comboboxEgressLimitSize.setEnabled(false);
        if (comboboxLAGs.getSelectedItem() != null || (this.isEgressSizeLimitSupported() && this.isFineLimitEgressRateSupported())) {
            textFieldFineEgress.setEnabled(true);
        }

    }


    /**
     * Linear search using equals, so an Integer value matches an equal Integer item. getFromModel
     * uses it to choose between the coarse and fine radio buttons.
     */
    private boolean isComboboxContain(final DialogComboBox icombobox, final Object l2InId) {
        final int itemsCount = icombobox.getItemCount();
        for (int i = 0; i < itemsCount; i++) {
            if (icombobox.getItemAt(i).equals(l2InId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Applies the EFM check box state to the detail controls. The timeout combo and its labels
     * also need the timeout check box. The timeout check box is then reset from the stored model
     * timeout: nonzero ticks it, and null or 0 clears it, discarding any change the user made.
     */
    void efmEnabled(boolean isSelected) {
        final EthernetDialogModel model = (EthernetDialogModel) this.model;

        labelOamEfmMode.setEnabled(isSelected);
        comboboxOamEfmMode.setEnabled(isSelected);
        jcheckBoxOamTimeout.setEnabled(isSelected);
        jPanelOamTimeout.setEnabled(isSelected);
        labelOamEfmTimeOut.setEnabled(isSelected);
        jComboBoxOamTimeout.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());

        labelMin.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());
        labelOamEfmTimeOut.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());

        if ((model.getOamEfmTimeout() != null) && (model.getOamEfmTimeout() != 0)) {
            jcheckBoxOamTimeout.setSelected(true);
        } else {
            jcheckBoxOamTimeout.setSelected(false);
        }
    }


    /**
     * The key field, Browse button and VLAN-in-clear combo follow the MACsec check box.
     */
    void macSecEnabled(boolean isSelected) {
        macSecKey.setEnabled(isSelected);
        b_browse.setEnabled(isSelected);
        comboBoxMacSecVlanInClear.setEnabled(isSelected);
    }


    /**
     * With MAC filtering supported, the note shows one text for each learning type, two joined
     * texts for FILTER, and no text for any other value. Without MAC filtering the note is hidden.
     */
    private void ethMacLearningNote() {
        final EthernetDialogModel model = (EthernetDialogModel) this.model;

        if (model != null) {
            if (model.isSupported(SupportItem.MAC_FILTERING)) {
                l_noteMacFilter.setVisible(true);
                if (EthLearningType.OFF.equals(comboboxEthLearning.getSelectedItem())) {
                    l_noteMacFilter.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Off"));
                } else if (EthLearningType.AUTO.equals(comboboxEthLearning.getSelectedItem())) {
                    l_noteMacFilter.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Auto"));
                } else if (EthLearningType.FILTER.equals(comboboxEthLearning.getSelectedItem())) {
                    l_noteMacFilter.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Filter") + "\n" + GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Limit"));
                } else if (EthLearningType.LIMIT.equals(comboboxEthLearning.getSelectedItem())) {
                    l_noteMacFilter.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Limit"));
                } else {
                    l_noteMacFilter.setText("");
                }
            } else {
                l_noteMacFilter.setVisible(false);
            }
        }
    }


    /**
     * A yes GPI role disables the form through setAllFiledEnabled(false), and no restores it
     * through changeEnabled. The role combo must hold a BoolYN.
     */
    void cbGpiActionPerformed(ActionEvent evt) {
        if (((BoolYN) comboboxRole.getSelectedItem()).booleanValue()) {
            setAllFiledEnabled(false);
        } else {
            setAllFiledEnabled(true);
        }
    }


    /**
     * Disabling switches off a fixed set of controls directly. Enabling does not turn them back on
     * one by one; it reruns changeEnabled with the stored enabled value, so every rule applies
     * again.
     */
    private void setAllFiledEnabled(boolean enabled) {
        if (!enabled) {
            labelCascademaster.setEnabled(enabled);
            comboboxCascademaster.setEnabled(enabled);
            labelMode.setEnabled(enabled);
            comboboxMode.setEnabled(enabled);
            labelPinout.setEnabled(enabled);
            comboboxPinout.setEnabled(enabled);
            labelFlowControl.setEnabled(enabled);
            comboboxFlowControl.setEnabled(enabled);
            labelLlcf.setEnabled(enabled);
            comboboxLlcf.setEnabled(enabled);
            labelPriority.setEnabled(enabled);
            comboboxPriority.setEnabled(enabled);
            labelIngressLimitType.setEnabled(enabled);
            comboboxIIngressLimitType.setEnabled(enabled);
            labelIngresLimitSize.setEnabled(enabled);
            comboboxIngressLimitSize.setEnabled(enabled);
            radioButtonCoarseIngress.setEnabled(enabled);
            radioButtonFineIngress.setEnabled(enabled);
            textFieldFineIngress.setEnabled(enabled);
            labelKbpsIngress1.setEnabled(enabled);
            labelKbpsCoarseIngress2.setEnabled(enabled);

            comboboxEgressLimitSize.setEnabled(enabled);
            labelEgressLimitSize.setEnabled(enabled);
            radioButtonCoarseEgress.setEnabled(enabled);
            radioButtonFineEgress.setEnabled(enabled);
            textFieldFineEgress.setEnabled(enabled);

            labelKbpsCoarseEgress3.setEnabled(enabled);
            labelKbpsEgress4.setEnabled(enabled);

            labelLowBwSize.setEnabled(enabled);
            textFieldLowBwSize.setEnabled(enabled);
            labelBridgeLearning.setEnabled(enabled);
            comboboxBridgeLearning.setEnabled(enabled);
            labelSchedule.setEnabled(enabled);
            comboboxSchedule.setEnabled(enabled);
            comboboxOamEfm.setEnabled(enabled);
            checkBoxEfm.setEnabled(enabled);
            labelLAGs.setEnabled(enabled);
            comboboxLAGs.setEnabled(enabled);
            labelL2InOutInst.setEnabled(enabled);
            comboboxL2InOutInst.setEnabled(enabled);
            labelPorts.setEnabled(enabled);
            comboboxPorts.setEnabled(enabled);
            labelMemberPorts.setEnabled(enabled);
            labelMemberMeps.setEnabled(enabled);

            comboboxOamEfm.setEnabled(enabled);
            comboboxOamEfmMode.setEnabled(enabled);
            jComboBoxOamTimeout.setEnabled(enabled);
            jcheckBoxOamTimeout.setEnabled(enabled);
            labelOamEfmTimeOut.setEnabled(enabled);
            labelMin.setEnabled(enabled);
            comboboxRed.setEnabled(enabled);
            checkBoxMacSec.setEnabled(enabled);
            comboBoxMacSecVlanInClear.setEnabled(enabled);

        } else {
            changeEnabled(this.enabled);
        }
    }


    /**
     * The framework reads this delay value, here 1 * 1000.
     */
    @Override
    public int getUpdateDelay() {
        return 1 * 1000;
    }


    /**
     * Disables the EFM check box when the selected mode is half duplex. It never enables it again.
     */
    void comboboxModeItemStateChanged(ItemEvent evt) {
        if (((EthMode) comboboxMode.getEnumValue()).isHalfDuplex()) {
            checkBoxEfm.setEnabled(false);
        }
    }


    /**
     * Appends the selected port to the comma list, or makes it the only entry when the list is
     * empty. Add is then disabled and Remove enabled, because the selected port is now a member.
     */
    private void addPortToList() {
        String list = textFieldPortMembers.getText();
        if (list.isEmpty()) {
            textFieldPortMembers.setText(comboboxPorts.getSelectedItem().toString());
        } else {
            textFieldPortMembers.setText(list + "," + comboboxPorts.getSelectedItem().toString());
        }
        buttonAdd.setEnabled(false);
        buttonRemove.setEnabled(true);
        textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
    }


    /**
     * Rebuilds the comma list without the selected port. For example, "A,B,C" minus B gives "A,C".
     * Every copy of that name is dropped. The buttons are then set for a non-member.
     */
    private void removePort() {
        String list = textFieldPortMembers.getText();
        String strToken;
        String listAfterRemove = "";
        if (!list.isEmpty()) {
            final StringTokenizer str = new StringTokenizer(list, ",");
            while (str.hasMoreTokens()) {
                strToken = str.nextToken();

                if (!strToken.equals(comboboxPorts.getSelectedItem().toString())) {
                    if (listAfterRemove.isEmpty()) {
                        listAfterRemove = strToken;
                    } else {
                        listAfterRemove += "," + strToken;
                    }
                }
            }
        }
        textFieldPortMembers.setText(listAfterRemove);
        buttonAdd.setEnabled(true);
        buttonRemove.setEnabled(false);
        textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
    }


    /**
     * Sets Add and Remove from whether the selected port is in the comma list, and returns true on
     * a match. Each token that does not match sets the buttons for a non-member, so without a
     * match the last token leaves Add on. An empty list only disables Remove. A port combo with a
     * null selection would fail here.
     */
    private boolean isPortPresent() {
        String strToken;
        String list = textFieldPortMembers.getText();

        if (!list.isEmpty()) {
            final StringTokenizer str = new StringTokenizer(list, ",");
            while (str.hasMoreTokens()) {
                strToken = str.nextToken();
                if (strToken.equals(comboboxPorts.getSelectedItem().toString())) {
                    buttonAdd.setEnabled(false);
                    buttonRemove.setEnabled(true);

                    return true;
                } else {
                    buttonAdd.setEnabled(true);
                    buttonRemove.setEnabled(false);
                }
            }
        } else {
            buttonRemove.setEnabled(false);

        }

        return false;
    }


    /**
     * Offers as trigger candidates COLAN, ETH 1 through the element's count, and, with GBE ports,
     * GBE 1. Each is added only if it is not this port, isTriggerDisabled returns true for it, and
     * (for COLAN and ETH) it is not a mirror destination.
     */
    public void addEthPortsToBox() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;

        if (!myModel.getAid().equals(CEthAid.COLAN())
                && myModel.isTriggerDisabled(CEthAid.COLAN())
                && !myModel.isAssignedAsDstMirrorPort(CEthAid.COLAN())) {
            comboboxPorts.addItem(CEthAid.COLAN());
        }
        int maxEth = myModel.getMetaLightNE().getEthPortCount();
        for (int i = 0; i < maxEth; i++) {
            if (!myModel.getAid().equals(CEthAid.Eth(i + 1))
                    && myModel.isTriggerDisabled(CEthAid.Eth(i + 1))
                    && !myModel.isAssignedAsDstMirrorPort(CEthAid.Eth(i + 1))) {
                comboboxPorts.addItem(CEthAid.Eth(i + 1));
            }
        }

        if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
            for (int i = 0; i < 1; i++) {
                if (!myModel.getAid().equals(CEthAid.GBE(i + 1))
                        && myModel.isTriggerDisabled(CEthAid.GBE(i + 1))) {
                    comboboxPorts.addItem(CEthAid.GBE(i + 1));
                }
            }
        }
    }


    /**
     * Appends the selected MEP to the comma list, the same way addPortToList handles ports.
     */
    private void addMepToList() {
        String list = textFieldMepMembers.getText();
        if (list.isEmpty()) {
            textFieldMepMembers.setText(comboboxMeps.getSelectedItem().toString());
        } else {
            textFieldMepMembers.setText(list + "," + comboboxMeps.getSelectedItem().toString());
        }
        buttonAddMep.setEnabled(false);
        buttonRemoveMep.setEnabled(true);
        textFieldMepMembers.setToolTipText(textFieldMepMembers.getText());
    }


    /**
     * Rebuilds the MEP list without the selected MEP, joining the rest with commas. For example,
     * "1,2,3" minus 2 gives "1,3".
     */
    private void removeMep() {
        String list = textFieldMepMembers.getText();
        String listAfterRemove = "";
        StringBuilder strBuild = new StringBuilder();
        if (!list.isEmpty()) {
            StringTokenizer str = new StringTokenizer(list, ",");
            while (str.hasMoreTokens()) {
                String strToken = str.nextToken();
                if (!strToken.equals(comboboxMeps.getSelectedItem().toString())) {
                    if (listAfterRemove.isEmpty()) {
                        listAfterRemove = strToken;
                        strBuild.append(strToken);
                    } else {
                        strBuild.append(",");
                        strBuild.append(strToken);
                    }
                }
            }
        }
        textFieldMepMembers.setText(strBuild.toString());
        buttonAddMep.setEnabled(true);
        buttonRemoveMep.setEnabled(false);
        textFieldMepMembers.setToolTipText(textFieldMepMembers.getText());
    }


    /**
     * Same rule as isPortPresent, but a null MEP selection is treated as no match instead of
     * failing.
     */
    private boolean isMepPresent() {
        String list = textFieldMepMembers.getText();
        if (!list.isEmpty()) {
            StringTokenizer str = new StringTokenizer(list, ",");
            while (str.hasMoreTokens()) {
                String strToken = str.nextToken();
                if (comboboxMeps.getSelectedItem() != null && strToken.equals(comboboxMeps.getSelectedItem().toString())) {
                    buttonAddMep.setEnabled(false);
                    buttonRemoveMep.setEnabled(true);
                    return true;
                } else {
                    buttonAddMep.setEnabled(true);
                    buttonRemoveMep.setEnabled(false);
                }
            }
        } else {
            buttonRemoveMep.setEnabled(false);
        }
        return false;
    }


    /**
     * Replaces the MEP items with the model's list and disables the combo when the list is empty.
     */
    public void addMepsToBox() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        List<String> meps = myModel.getMeps();
        comboboxMeps.setItems(meps);
        if (meps.size() == 0) {
            comboboxMeps.setEnabled(false);
        }
    }


    /**
     * Returns false when there is no model, and otherwise the model's auto-sep answer.
     */
    public boolean isAutoSep() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        if (myModel != null) {
            if (myModel.isAutoSep()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns true when some VLAN of this port has exactly one port that is not protected. For
     * example, with 4 ports of which 3 are protected, 4 - 1 equals 3. Protecting that remaining
     * port would leave the whole VLAN protected. A null VLAN array gives false.
     */
    public boolean allProtected() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        IVLAN[] vlans = myModel.getPortAssignVLANs();
        if (vlans != null) {
            for (int i = 0; i < vlans.length; i++) {
                int sum = 0;
                CAid[] ports = vlans[i].getAllPorts();
                for (int j = 0; j < ports.length; j++) {
                    if (myModel.getProtectedAtPort(ports[j])) {
                        sum++;
                    }
                }
                if ((ports.length - 1) == sum) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Rebuilds the HSL ingress choices by product, then installs them with the size renderer. M97
     * products start at 0 with doubling steps 64, 128, 256, 512 and then fixed steps. Model 640 on
     * TL1 7.0+ uses stepped ranges from 0. Other elements start with the -1 sentinel and pick a
     * table by their Erates setting and product, first match winning.
     */
    private void setIngressHSLCombo(EthernetDialogModel myModel) {
        comboboxIngressLimitSize.removeAllItems();
        inLimitSizeList = new ArrayList<>();

        if (myModel.getProductSupport().isFeatureSupported(Feature.M97)) {
            if (model.getProductSupport().isModel700()) {
                inLimitSizeList.add(new Integer(0));
                setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 64, 1000, 2, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 1000, 100000, 1000, false);
                // Model 700 ends at 200000 by default. 700 CPE ends at 180000. 742 overrides both
                // with 100000, or 200000 when it is also a CPE.
                int maxLimit = 200000;
                if (model.getProductSupport().isModel700CPE()) {
                    maxLimit = 180000;
                }
                if (model.getProductSupport().isModel742()) {
                    maxLimit = 100000;
                    if (model.getProductSupport().isModel700CPE()) {
                        maxLimit = 200000;
                    }
                }
                setLimitSizeStepOfxxx(inLimitSizeList, 100000, maxLimit, 10000, true);

            } else if (myModel.getProductSupport().isModel6416()) {
                // Model 6416 gives 0, 64 to 512, 1000 to 9000, and 10000 to 200000 in steps of
                // 10000.
                inLimitSizeList.add(new Integer(0));
                setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 64, 1000, 2, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 1000, 9000, 1000, true);
                setLimitSizeStepOfxxx(inLimitSizeList, 10000, 200000, 10000, true);
            } else if (myModel.getIProductSupport().isModelICpe()) {
                inLimitSizeList.add(new Integer(0));
                setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 64, 1000, 2, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 10000, true);
                if (model.getProductSupport().isModel684D()) {
                    setLimitSizeStepOfxxx(inLimitSizeList, 40000, 60000, 10000, true);
                }
            } else {
                inLimitSizeList.add(new Integer(0));
                setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 64, 1000, 2, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 1000, 100000, 1000, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 100000, 200000, 10000, true);
            }
        } else if (myModel.getProductSupport().isTl1VerSupport_7_0andUp() && myModel.getProductSupport().isModel640()) {
            // This list has no 0 sentinel. It starts 0, 100, ... 900, then 1000 to 9000, 10000 to
            // 27500, 30000 to 50000, 60000, 80000, and finally 125000 and 250000 from the doubling
            // helper.
            setLimitSizeStepOfxxx(inLimitSizeList, 0, 1000, 100, false);
            setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
            setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, false);
            setLimitSizeStepOfxxx(inLimitSizeList, 30000, 60000, 10000, false);
            setLimitSizeStepOfxxx(inLimitSizeList, 60000, 80000, 20000, true);
            setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 125000, 250000, 2, true);
        } else {
            // System parameters with no Erates value get a fixed list, installed at once, and the
            // method returns early.
            if (myModel.getMetaLightNE().getSystemParams() != null &&
                myModel.getMetaLightNE().getSystemParams().getErates() == null) {
                inLimitSizeList.add(NULL_SELECTION_OBJECT);
                setLimitSizeStepOfxxx(inLimitSizeList, 0, 1000, 100, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, false);
                inLimitSizeList.add(new Integer(35000));
                inLimitSizeList.add(new Integer(40000));
                inLimitSizeList.add(new Integer(50000));
                inLimitSizeList.add(new Integer(60000));
                inLimitSizeList.add(new Integer(70000));
                inLimitSizeList.add(new Integer(80000));
                inLimitSizeList.add(new Integer(125000));
                inLimitSizeList.add(new Integer(250000));
                Object[] inLimitSize = new Object[inLimitSizeList.size()];
                inLimitSizeList.toArray(inLimitSize);
                comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(inLimitSize));
                comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
                return;
            } else {
                inLimitSizeList.add(NULL_SELECTION_OBJECT);
                // NGN products skip the 0 to 900 block, because setIngressNgnPorts adds its own
                // hundreds after a 0.
                if (!myModel.getProductSupport().isModelNgn()) {
                    setLimitSizeStepOfxxx(inLimitSizeList, 0, 1000, 100, false);
                }
                // No system parameters, or Erates NONE, uses the first product table, and any
                // other Erates value uses the second. Only the first product check that matches in
                // each table applies.
                if (myModel.getMetaLightNE().getSystemParams() == null
                    || myModel.getMetaLightNE().getSystemParams().getErates()
                    .equals(Erates.NONE)) {
                    if (myModel.getMetaLightNE().getProductSupport().isML621()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 5000, 1000, false);
                    } else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                    } else if (myModel.getMetaLightNE().getProductSupport().isML624() ||
                        myModel.getMetaLightNE().getProductSupport().isML688()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 20000, 2500, true);
                    } else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()
                        || myModel.getMetaLightNE().getProductSupport().isML638() || myModel.getMetaLightNE()
                        .getProductSupport().isML648() || myModel.getMetaLightNE().getProductSupport().isModel58R()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
                        inLimitSizeList.add(Integer.valueOf(40000));
                    } else {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
                        inLimitSizeList.add(new Integer(35000));
                        inLimitSizeList.add(new Integer(40000));
                        inLimitSizeList.add(new Integer(50000));
                        inLimitSizeList.add(new Integer(60000));
                        inLimitSizeList.add(new Integer(70000));
                        inLimitSizeList.add(new Integer(80000));
                        inLimitSizeList.add(new Integer(125000));
                        inLimitSizeList.add(new Integer(250000));
                    }
                } else {
                    if (myModel.getMetaLightNE().getProductSupport().isML621()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 5000, 1000, false);
                    } else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
                    } else if (myModel.getMetaLightNE().getProductSupport().isML624() ||
                        myModel.getMetaLightNE().getProductSupport().isML688() || (myModel.getMetaLightNE()
                        .getProductSupport().isModel698() && !myModel.getMetaLightNE().getProductSupport()
                        .isTl1VerSupport_6_8_0andUp())) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
                        inLimitSizeList.add(Integer.valueOf(40000));
                        inLimitSizeList.add(Integer.valueOf(50000));
                    } else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()
                        || myModel.getMetaLightNE().getProductSupport().isModel698() || myModel.getMetaLightNE()
                        .getProductSupport().isML638() || myModel.getMetaLightNE().getProductSupport().isML688()
                        || myModel.getMetaLightNE().getProductSupport().isModel58R()) {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
                        inLimitSizeList.add(Integer.valueOf(40000));
                        inLimitSizeList.add(Integer.valueOf(50000));
                        inLimitSizeList.add(Integer.valueOf(60000));
                        inLimitSizeList.add(Integer.valueOf(80000));
                    } else if (myModel.getMetaLightNE().getProductSupport().isModelNgn()) {
                        inLimitSizeList.add(new Integer(0));
                        setIngressNgnPorts(myModel);
                    } else {
                        setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
                        setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
                        inLimitSizeList.add(new Integer(35000));
                        inLimitSizeList.add(new Integer(40000));
                        inLimitSizeList.add(new Integer(50000));
                        inLimitSizeList.add(new Integer(60000));
                        inLimitSizeList.add(new Integer(70000));
                        inLimitSizeList.add(new Integer(80000));
                        inLimitSizeList.add(new Integer(125000));
                        inLimitSizeList.add(new Integer(250000));
                    }
                }
            }
        }

        // The list is copied into a new combo model, which also makes its first item the
        // selection.
        Object[] inLimitSize = new Object[inLimitSizeList.size()];
        inLimitSizeList.toArray(inLimitSize);

        comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(inLimitSize));
        comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
    }


    /**
     * Appends fromLimit, fromLimit + steps and so on, stopping before toLimit or including it when
     * equalToLimit is true. For example, (1000, 10000, 1000, false) adds 1000 to 9000, nine
     * values, and (10000, 30000, 2500, true) adds 10000, 12500, ... 30000. steps must be positive
     * or the loop never ends.
     */
    private void setLimitSizeStepOfxxx(ArrayList<Object> arrLimitSize, int fromLimit, int toLimit, int steps,
        boolean equalToLimit) {
        if (equalToLimit) {
            for (int j = fromLimit; j <= toLimit; j = j + steps) {
                arrLimitSize.add(new Integer(j));
            }
        } else {
            for (int j = fromLimit; j < toLimit; j = j + steps) {
                arrLimitSize.add(new Integer(j));
            }
        }
    }


    /**
     * Appends fromLimit multiplied by steps again and again. For example, (64, 1000, 2, false)
     * adds 64, 128, 256, 512, and (125000, 250000, 2, true) adds 125000 and 250000. fromLimit must
     * be positive and steps above 1 for the loop to end.
     */
    private void setLimitSizeMutlipleStepOfxxx(ArrayList<Object> arrLimitSize, int fromLimit, int toLimit, int steps,
        boolean equalToLimit) {
        if (equalToLimit) {
            for (int j = fromLimit; j <= toLimit; j = j * steps) {
                arrLimitSize.add(new Integer(j));
            }
        } else {
            for (int j = fromLimit; j < toLimit; j = j * steps) {
                arrLimitSize.add(new Integer(j));
            }
        }
    }

								// dialog

	private void setEgressHSLCombo(EthernetDialogModel myModel) {
		// Rebuilds the HSL egress choices. SDU4xx on TL1 7.1.2+ gets a fixed list from 0. Elements
		// with no system parameters or with an Erates value use product tables, the first for
		// Erates NONE or missing parameters and the second otherwise. Elements whose parameters
		// lack Erates fall into the model-700 or default lists. The result is installed with the
		// size renderer.
		comboboxEgressLimitSize.removeAllItems();
		outLimitSizeList = new ArrayList<Object>();
		if (myModel.getProductSupport().isTl1VerSupport_7_1_2andUp() && myModel.getProductSupport().isSDU4xx()) {
			outLimitSizeList.add(new Integer(0));
			setLimitSizeStepOfxxx(outLimitSizeList, 100, 900, 100, true);
			setLimitSizeStepOfxxx(outLimitSizeList, 1000, 9000, 1000, true);
			setLimitSizeStepOfxxx(outLimitSizeList, 10000, 90000, 10000, true);
			setLimitSizeStepOfxxx(outLimitSizeList, 10000, 90000, 10000, true);
			setLimitSizeStepOfxxx(outLimitSizeList, 100000, 250000, 10000, true);
			setLimitSizeStepOfxxx(outLimitSizeList, 300000, 450000, 50000, true);
		} else if (myModel.getMetaLightNE().getSystemParams() == null
				|| myModel.getMetaLightNE().getSystemParams().getErates() != null) {
			// NGN and iCPE products do not start with the sentinel and the 0 to 900 block.
			if (!model.getProductSupport().isModelNgn() && (!model.getProductSupport().isModelICpe())) {
				outLimitSizeList.add(NULL_SELECTION_OBJECT);
				setLimitSizeStepOfxxx(outLimitSizeList, 0, 1000, 100, false);
			}
			// Erates NONE, or no system parameters, uses the first table of ranges and any other
			// rate uses the second. Within each table the first matching product check wins.
			if (myModel.getMetaLightNE().getSystemParams() == null
					|| myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)) {
				if (myModel.getMetaLightNE().getProductSupport().isML621()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 5000, 1000,
							false);
				} else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
				} else if (myModel.getMetaLightNE().getProductSupport().isML624()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 20000, 2500,
							true);
				} else if (myModel.getMetaLightNE().getProductSupport().isML688()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 20000, 2500,
							true);
				} else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()
						|| myModel.getMetaLightNE().getProductSupport().isML638()
						|| myModel.getMetaLightNE().getProductSupport().isML648()
						|| myModel.getMetaLightNE().getProductSupport().isModel58R()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 45000, 5000,
							true);
				} else if (myModel.getMetaLightNE().getProductSupport().isModel1300Only()
						|| myModel.getMetaLightNE().getProductSupport().isModel2300Only()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 45000, 5000,
							true);
					if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
						setLimitSizeStepOfxxx(outLimitSizeList, 50000, 90000,
								10000, true);
						if (model.getProductSupport().isTl1VerSupport_7_1_2andUp()) {
							setLimitSizeStepOfxxx(outLimitSizeList, 100000,
									250000, 10000, true);
							setLimitSizeStepOfxxx(outLimitSizeList, 300000,
									450000, 50000, true);
						}
						else {
							outLimitSizeList.add(new Integer(95000));
						}
					}
				} else if (myModel.getMetaLightNE().getProductSupport().isModel130nly()) {
					// This table removes the sentinel again, so its list starts at 0 and ends with
					// 95000.
					outLimitSizeList.remove(NULL_SELECTION_OBJECT);
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 50000, 5000,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 60000, 90000, 10000,
							true);
					outLimitSizeList.add(Integer.valueOf(95000));
				} else {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					outLimitSizeList.add(new Integer(35000));
					outLimitSizeList.add(new Integer(40000));
					outLimitSizeList.add(new Integer(50000));
					outLimitSizeList.add(new Integer(60000));
					outLimitSizeList.add(new Integer(70000));
					outLimitSizeList.add(new Integer(80000));
					outLimitSizeList.add(new Integer(125000));
					outLimitSizeList.add(new Integer(250000));
				}
			} else {
				if (myModel.getMetaLightNE().getProductSupport().isML621()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 5000, 1000,
							false);
				} else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
				} else if (myModel.getMetaLightNE().getProductSupport().isML624()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 55000, 5000,
							true);
				} else if (myModel.getMetaLightNE().getProductSupport().isML688() || (myModel.getMetaLightNE().getProductSupport().isModel698()
								&& !myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 55000, 5000,
							true);
				} else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()
						|| myModel.getProductSupport().isFeatureSupported(Feature.M97) || (myModel
								.getMetaLightNE().getProductSupport().isModel698()
								&& myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {
					// iCPE products start with 0 and reach 30000, or 60000 on 684D. Other matches
					// reach 100000. Model 6416 then adds 60000 to 230000 after whichever list was
					// built.
					if (myModel.getIProductSupport().isModelICpe()) {
						outLimitSizeList.add(new Integer(0));
						setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000,
								1000, false);
						setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000,
								2500, true);
						if (myModel.getProductSupport().isModel684D()) {
							setLimitSizeStepOfxxx(outLimitSizeList, 40000,
									60000, 5000, true);
						}
					} else {
						setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000, false);
						setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500, true);
						setLimitSizeStepOfxxx(outLimitSizeList, 35000, 55000, 5000, true);
						setLimitSizeStepOfxxx(outLimitSizeList, 60000, 100000, 10000, true);
					}
					if(myModel.getProductSupport().isModel6416()){
						setLimitSizeStepOfxxx(outLimitSizeList, 60000, 230000, 10000, true);
					}
				}

				else if (myModel.getMetaLightNE().getProductSupport().isML638()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 55000, 5000,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 60000, 100000,
							10000, true);
				} else if (myModel.getMetaLightNE().getProductSupport().isML668()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 55000, 5000,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 60000, 100000,
							10000, true);
				} else if (myModel.getMetaLightNE().getProductSupport().isModel58R()
						|| myModel.getMetaLightNE().getProductSupport().isModel62xi()) {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 35000, 55000, 5000,
							true);
					setLimitSizeStepOfxxx(outLimitSizeList, 60000, 100000,
							10000, true);
				} else if (myModel.getMetaLightNE().getProductSupport().isModel62xi()) {
					setLimitSizeMutlipleStepOfxxx(outLimitSizeList, 64, 1000, 2, false);
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 60000, 1000, false);
				}else if (myModel.getMetaLightNE().getProductSupport().isModelNgn()) {
					setEgressNgnPorts(myModel);

				} else {
					setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
							false);
					setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
							true);
					outLimitSizeList.add(new Integer(35000));
					outLimitSizeList.add(new Integer(40000));
					outLimitSizeList.add(new Integer(50000));
					outLimitSizeList.add(new Integer(60000));
					outLimitSizeList.add(new Integer(70000));
					outLimitSizeList.add(new Integer(80000));
					outLimitSizeList.add(new Integer(125000));
					outLimitSizeList.add(new Integer(250000));
				}
			}
		}

		else {
			// Model 700 ends at 280000 by default, or 180000 as a CPE. The 748, 744 and 742 checks
			// follow in that order, and the last one that matches sets the value. For example, a
			// 742 CPE ends at 100000.
			if (model.getProductSupport().isModel700()) {
				int maxLimit = 280000;
				if (model.getProductSupport().isModel700CPE()) {
					maxLimit = 180000;
				}
				outLimitSizeList.add(NULL_SELECTION_OBJECT);
				setLimitSizeStepOfxxx(outLimitSizeList, 0, 1000, 100, false);
				setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
						false);
				setLimitSizeStepOfxxx(outLimitSizeList, 10000, 100000, 1000,
						false);
				if (model.getProductSupport().isModel748()) {
					maxLimit = 500000;
					if (model.getProductSupport().isModel700CPE()) {
						maxLimit = 250000;
					}
				}

				if (model.getProductSupport().isModel744()) {
					maxLimit = 400000;
					if (model.getProductSupport().isModel700CPE()) {
						maxLimit = 200000;
					}
				}

				if (model.getProductSupport().isModel742()) {
					maxLimit = 200000;
					if (model.getProductSupport().isModel700CPE()) {
						maxLimit = 100000;
					}
				}

				setLimitSizeStepOfxxx(outLimitSizeList, 100000, maxLimit, 10000,
						true);
			} else  {
				outLimitSizeList.add(NULL_SELECTION_OBJECT);
				setLimitSizeStepOfxxx(outLimitSizeList, 0, 1000, 100, false);
				setLimitSizeStepOfxxx(outLimitSizeList, 1000, 10000, 1000,
						false);
				setLimitSizeStepOfxxx(outLimitSizeList, 10000, 30000, 2500,
						true);
				outLimitSizeList.add(new Integer(35000));
				outLimitSizeList.add(new Integer(40000));
				outLimitSizeList.add(new Integer(50000));
				outLimitSizeList.add(new Integer(60000));
				outLimitSizeList.add(new Integer(70000));
				outLimitSizeList.add(new Integer(80000));
				outLimitSizeList.add(new Integer(125000));
				outLimitSizeList.add(new Integer(250000));
			}
		}

		Object[] outLimitSize = new Object[outLimitSizeList.size()];
		outLimitSizeList.toArray(outLimitSize);
		comboboxEgressLimitSize
				.setModel(new DefaultComboBoxModel<Object>(outLimitSize));
		comboboxEgressLimitSize.setRenderer(rendererSizeLimit);
	}


	/**
	 * Rebuilds the ETH ingress choices, always starting with 0. M97 products add doubling steps
	 * and stepped ranges, extended to 200000 when isAbove100MB holds or the port is SFP. Model 640
	 * on TL1 7.0+ adds stepped ranges. Pre-6.1 elements get a fixed list and return early, before
	 * isFirstTime is cleared. Other ports choose by copper or giga type and product, with NGN
	 * ports filled by setIngressNgnPorts.
	 */
	private void setIngressETHCombo(EthernetDialogModel myModel) {
		comboboxIngressLimitSize.removeAllItems();
		inLimitSizeList = new ArrayList<Object>();
		inLimitSizeList.add(new Integer(0));
		if (myModel.getProductSupport().isFeatureSupported(Feature.M97)) {
			setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 64, 1000, 2, false);
			if (myModel.getProductSupport().isModel6416() || myModel.getProductSupport().isModelICpe()) {
				setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
				// On 6416 and iCPE products, 100000 is included only for non-SFP ports, because
				// SFP ports continue with the 100000 to 200000 block below.
				setLimitSizeStepOfxxx(inLimitSizeList, 10000, 100000, 10000, !myModel.isSfp());
				}
			else if (myModel.getProductSupport().isModel740()) {
				setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, true);
				setLimitSizeStepOfxxx(inLimitSizeList, 11000, 100000, 1000, true);
			}
			else {
				setLimitSizeStepOfxxx(inLimitSizeList, 1000, 100000, 1000, true);
			}
			// The current mode selection takes part in this test, which is why the mode listener
			// rebuilds the lists.
			if (myModel.isAbove100MB(isFirstTime, (EthMode) comboboxMode.getSelectedItem()) || myModel.isSfp()) {
				setLimitSizeStepOfxxx(inLimitSizeList, 100000, 200000, 10000,
						true);
			}
			if(myModel.getProductSupport().isML530()){
				setLimitSizeStepOfxxx(inLimitSizeList, 100000, 250000, 10000, true);

			}

		}
		else if (myModel.getProductSupport().isTl1VerSupport_7_0andUp() && myModel.getProductSupport().isModel640()){
			setLimitSizeStepOfxxx(inLimitSizeList, 100, 1000, 100, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 30000, 60000, 10000, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 60000, 80000, 20000, true);

			if (myModel.isAbove100MB(isFirstTime, (EthMode) comboboxMode.getSelectedItem())) {
				setLimitSizeMutlipleStepOfxxx(inLimitSizeList, 125000, 250000, 2, true);
			}
		}
		else if (!myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()) {
			// On these older elements the list reads 0, -1, 0, 100, ..., so 0 appears twice around
			// the sentinel.
			inLimitSizeList.add(NULL_SELECTION_OBJECT);
			setLimitSizeStepOfxxx(inLimitSizeList, 0, 1000, 100, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
			inLimitSizeList.add(new Integer(35000));
			inLimitSizeList.add(new Integer(40000));
			inLimitSizeList.add(new Integer(50000));
			inLimitSizeList.add(new Integer(60000));
			inLimitSizeList.add(new Integer(70000));
			inLimitSizeList.add(new Integer(80000));
			inLimitSizeList.add(new Integer(125000));
			inLimitSizeList.add(new Integer(250000));
			Object[] inLimitSize = new Object[inLimitSizeList.size()];
			inLimitSizeList.toArray(inLimitSize);
			comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(
					inLimitSize));
			comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
			return;
		}
		else if (!myModel.isPortGigaOptic()
				&& !myModel.isPortGigaCopper()){
			if (myModel.isSupported(SupportItem.ML60_CARD)
					|| myModel.getIProductSupport().isModel530E()
					|| myModel.getIProductSupport().isModel540E()) {
				if (myModel.getIProductSupport().isModelNgn()) {
					setIngressNgnPorts(myModel);
				} else {
					inLimitSizeList.add(NULL_SELECTION_OBJECT);
					setLimitSizeStepOfxxx(inLimitSizeList, 100, 1000, 100, false);
					setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
					setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500,true);
					inLimitSizeList.add(Integer.valueOf(40000));
					inLimitSizeList.add(Integer.valueOf(50000));
					inLimitSizeList.add(Integer.valueOf(60000));
					inLimitSizeList.add(Integer.valueOf(80000));
				}
			}
			else {
				inLimitSizeList.add(NULL_SELECTION_OBJECT);
				setLimitSizeStepOfxxx(inLimitSizeList, 100, 1000, 100, false);
				setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
				setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
				inLimitSizeList.add(new Integer(35000));
				inLimitSizeList.add(new Integer(40000));
				inLimitSizeList.add(new Integer(50000));
				inLimitSizeList.add(new Integer(60000));
				inLimitSizeList.add(new Integer(70000));
				inLimitSizeList.add(new Integer(80000));
				inLimitSizeList.add(new Integer(125000));
				inLimitSizeList.add(new Integer(250000));
			}
		}
		else if (myModel.isSupported(SupportItem.ML60_CARD)
				|| myModel.getIProductSupport().isModel530E()
				|| myModel.getIProductSupport().isModel540E()) {
			if (myModel.getIProductSupport().isModelNgn()) {
				setIngressNgnPorts(myModel);
			} else {
				setLimitSizeStepOfxxx(inLimitSizeList, 0, 1000, 100, false);
				setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
				setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
				inLimitSizeList.add(Integer.valueOf(40000));
				inLimitSizeList.add(Integer.valueOf(50000));
				inLimitSizeList.add(Integer.valueOf(60000));
				inLimitSizeList.add(Integer.valueOf(80000));
				inLimitSizeList.add(Integer.valueOf(125000));
				inLimitSizeList.add(Integer.valueOf(250000));

			}
		} else {
			inLimitSizeList.add(NULL_SELECTION_OBJECT);
			setLimitSizeStepOfxxx(inLimitSizeList, 0, 1000, 100, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 1000, 10000, 1000, false);
			setLimitSizeStepOfxxx(inLimitSizeList, 10000, 30000, 2500, true);
			inLimitSizeList.add(new Integer(35000));
			inLimitSizeList.add(new Integer(40000));
			inLimitSizeList.add(new Integer(50000));
			inLimitSizeList.add(new Integer(60000));
			inLimitSizeList.add(new Integer(70000));
			inLimitSizeList.add(new Integer(80000));
			inLimitSizeList.add(new Integer(125000));
			inLimitSizeList.add(new Integer(250000));
		}
		Object[] inLimitSize = new Object[inLimitSizeList.size()];
		inLimitSizeList.toArray(inLimitSize);
		comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(
				inLimitSize));
		comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
		// Every later call passes false to isAbove100MB.
		isFirstTime=false;
	}

	
	/**
	 * Appends the NGN ingress steps to inLimitSizeList: 100 to 900, 1000 to 9000, then 10000 to
	 * 100000. ETH ports continue to 250000, HSL ports to 230000, and COLAN stops at 100000.
	 */
	protected void setIngressNgnPorts(EthernetDialogModel myModel) {
		setLimitSizeStepOfxxx(inLimitSizeList,100,1000,100,false);
		setLimitSizeStepOfxxx(inLimitSizeList,1000,10000,1000,false);
		setLimitSizeStepOfxxx(inLimitSizeList,10000,100000, 10000,true);
		if (!myModel.isColan()&& ! myModel.isHslAid() ) {
			setLimitSizeStepOfxxx(inLimitSizeList,110000,250000, 10000,true);
		}
		else if (myModel.isHslAid() ) {
			setLimitSizeStepOfxxx(inLimitSizeList,110000,230000, 10000,true);
		}
	}

	
	/**
	 * Rebuilds the ETH egress choices by product and TL1 version: M97 with 6416 or other subtypes,
	 * model 640 on 7.0+, SDU4xx on 6.1.2+, and then plain copper, giga copper or optic ports. The
	 * list is installed with the size renderer. Only the M97 and SDU45x lists start with 0. Most
	 * others start with the -1 sentinel and the 0 to 900 block, and the 640 list starts with the 0
	 * to 900 block itself.
	 */
	private void setEgressETHCombo(EthernetDialogModel myModel) {
		comboboxEgressLimitSize.removeAllItems();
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
					// iCPE products include 100000 only for non-SFP ports. SFP ports and ports
					// where isAbove100MB holds get the 100000 to 250000 block next, and ML530 and
					// iCPE add that block in every case.
					setLimitSizeStepOfxxx(outLimitSizeList,10000,100000, 10000,!myModel.isSfp());
				}
				else if (myModel.getProductSupport().isModel700()) {
					setLimitSizeStepOfxxx(outLimitSizeList,1000,10000, 1000,true);
					setLimitSizeStepOfxxx(outLimitSizeList,11000,100000, 1000,true);
				}
				else {
					setLimitSizeStepOfxxx(outLimitSizeList,1000,100000, 1000,true);
				}
				if (myModel.isAbove100MB(isFirstTime, (EthMode)comboboxMode.getSelectedItem()) || myModel.isSfp()) {
					setLimitSizeStepOfxxx(outLimitSizeList,100000,250000, 10000,true);
				}
				if (myModel.getProductSupport().isML530() || myModel.getProductSupport().isModelICpe()) {
					setLimitSizeStepOfxxx(outLimitSizeList,100000,250000, 10000,true);
				}
			}
		}
		
		else if (myModel.getProductSupport().isTl1VerSupport_7_0andUp() && myModel.getProductSupport().isModel640()) {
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
				// SDU45x ports ETH 1 to 6 reach 900000 and ports 7 to 10 reach 2400000. Any other
				// port stops at 90000.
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
				// Other SDU4xx products get stepped values to 100000, then 125000, and then 250000
				// to 1000000 in steps of 250000.
				outLimitSizeList.add(NULL_SELECTION_OBJECT);
				setLimitSizeStepOfxxx(outLimitSizeList,0,1000, 100,false);				
				setLimitSizeStepOfxxx(outLimitSizeList,1000,10000, 1000,false);
				setLimitSizeStepOfxxx(outLimitSizeList,10000,30000, 2500,true);
				setLimitSizeStepOfxxx(outLimitSizeList,35000,50000, 5000,true);
				setLimitSizeStepOfxxx(outLimitSizeList,60000,100000, 10000,true);
				
				outLimitSizeList.add(Integer.valueOf(125000));
				setLimitSizeStepOfxxx(outLimitSizeList,250000,1000000, 250000,true);
			}
		}
		
		else {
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
				
				// Copper ports on SDU4xx reach 1000000. Other copper ports stop at 100000 in steps
				// of 10000 from 40000.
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
		Object outLimitSize[] = new Object[outLimitSizeList.size()];
		outLimitSizeList.toArray(outLimitSize);
		comboboxEgressLimitSize.setModel(new DefaultComboBoxModel(outLimitSize));
		comboboxEgressLimitSize.setRenderer(rendererSizeLimit);

	}

	
	/**
	 * Appends the NGN egress steps: 0 to 900, 1000 to 9000, then 10000 to 100000. ETH ports
	 * continue to 999000, HSL ports to 230000, and COLAN stops at 100000.
	 */
	protected void setEgressNgnPorts(EthernetDialogModel myModel) {
		setLimitSizeStepOfxxx(outLimitSizeList,0,1000, 100,false);				
		setLimitSizeStepOfxxx(outLimitSizeList,1000,10000, 1000,false);
		setLimitSizeStepOfxxx(outLimitSizeList,10000,100000, 10000,true);
		if (!myModel.isColan() && !myModel.isHslAid()) {
			setLimitSizeStepOfxxx(outLimitSizeList,110000,999000, 10000,true);
		}
		else  if (myModel.isHslAid() ) {
			setLimitSizeStepOfxxx(outLimitSizeList,110000,230000, 10000,true);
		}
	}

	/**
	 * The argument is true when no LAG is chosen. It then enables the LAG-controlled RED, priority
	 * and LLCF controls and reruns changeEnabled with true, which also stores true as the dialog's
	 * enabled value. A false argument only disables those controls.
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

	
	/**
	 * Shows the L2 or L3 explanation next to the priority combo when the QoS entry of that name is
	 * selected, by comparing toString values, and clears it for any Ethernet priority.
	 */
	void cbPriorityActionPreformed()
	{
		if (comboboxPriority.getSelectedItem().toString().equals(QoSType.L2.toString()))
			labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L2"));
		else
			if (comboboxPriority.getSelectedItem().toString().equals(QoSType.L3.toString()))
				labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L3"));
			else
				labelL2Priority.setText("");
	}



	/**
	 * Shows the model's description for the selected L2 in/out instance. The combo must have a
	 * selection when the item event fires.
	 */
	void cbL2InOutItemStateChanged(ItemEvent e)
	{
		EthernetDialogModel myModel = (EthernetDialogModel)model;
		labelDescL2InOutInst.setText(myModel.getDesc(comboboxL2InOutInst.getSelectedItem().toString()));
	}

	
	
	/**
	 * Reports the TL1 ENT, ED and DLT commands for ETH, built by getTl1Command.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	
	
	public static String[] getTl1Command() {
		return new String[] { 
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ETH), 
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH), 
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.ETH)};
	}




	/**
	 * Gives the probe address field a 40-character IPFormatDocument shaped by the given format,
	 * limits the subnet field to a 3-digit IntegerDocument, and then calls setStyldeDocument.
	 */
	private void setStyleIPv6Text(IPV6Formats format) {
		 textFieldProbeIp.setDocument(new IPFormatDocument(40,format.getSpecifcForbiddenLocation(), 
				  format.getMinRangeUnEditable(),format.getMaxRangUnEditable()));
		 textFieldProbeSubnet.setDocument(new IntegerDocument(3));
		 setStyldeDocument();

	}


	private void setStyldeDocument() {
	}


	/**
	 * Called when the IPv4/IPv6 choice changes. IPv6 relabels the subnet as a prefix, shows the
	 * bits label and resets the address document, and reloads the stored address and prefix only
	 * when the stored address contains a colon. IPv4 restores the subnet label, resets both
	 * documents and reloads the stored address and subnet. Resetting a document clears the text,
	 * which is why the values are written again afterwards.
	 */
	@Override
	public void changeIPFormat(ItemEvent e) {
		EthernetDialogModel model = ((EthernetDialogModel) this.model);
		boolean isIPv6 = ipv4v6Panel.isIPv6Selected();
		
		if (isIPv6) {
			System.out.println("EthernetDialogContent.changeIPFormat() stting format false ");
			labelProbeSubnetBits.setVisible(true);
			labelProbeSubnet.setText(GlobalResources.getLocalString(
					"EthernetPortIPProbeView.Label.ProbePrefix"));
			textFieldProbeIp.setDocument(new IPFormatDocument(false));
			
			if (model != null) {
				String ipAddress = model.getProbeIp();
				if (ipAddress != null && ipAddress.contains(":")) {
					textFieldProbeIp.setText(ipAddress);
					textFieldProbeSubnet.setText(model.getProbeSubnet());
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
			textFieldProbeSubnet.setDocument(new IPFormatDocument(true));
			setStyldeDocument();
		    if (model != null) {
				 String ipAddress = model.getProbeIp();
				 textFieldProbeIp.setText(ipAddress);
				 textFieldProbeSubnet.setText(model.getProbeSubnet());
			 }
		}
		
	}

	
	/**
	 * Draws ANY, compared by identity, as its localized name followed by the not-recommended text,
	 * other VIDs by toString, and null as an empty row.
	 */
	ListCellRenderer probeVidRenderer = new DefaultListCellRenderer() {
		public Component getListCellRendererComponent(JList list, Object value, int index, 
				boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			
			if (value != null) {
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


	/**
	 * Draws a cluster profile as its aid, followed by its description when that is present. A
	 * value whose text equals the localized NONE, ignoring case, and any value that is not a
	 * profile, shows its own text. The tooltip repeats the text so that long descriptions can
	 * still be read.
	 */
	class ProfileNameCellRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, 
				boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			
			String text = "";
			
			if (value != null) {
				if (GlobalResources.getLocalString(AIDPrefix.NONE).equalsIgnoreCase(value.toString())) {
					text = value.toString();
				}
				else
					if (value instanceof QClusterProfileEntity) {
						QClusterProfileEntity profile = (QClusterProfileEntity)value;
						if (profile != null) {
							String descr = profile.getDescription();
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
	 * Enables the QC set combo only while its radio button is selected, and the cluster combo
	 * otherwise. This keeps exactly one profile source editable.
	 */
	protected void rbClustersItemChanged() {
		comboQCSetProfileAid.setEnabled(rbQCSetProfile.isSelected());
		comboQclusterProfileAid.setEnabled(!rbQCSetProfile.isSelected());
	}
}
