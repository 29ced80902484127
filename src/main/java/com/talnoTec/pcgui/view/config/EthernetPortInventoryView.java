/*
 * Shows a read-only Swing panel with the configuration and live state of one Ethernet or HSL port,
 * read from an EthernetPortModel. The constructor builds a four-column grid of caption/value label
 * pairs through jbInit, initPanelConfiguration and initPanelConfigurationLeft, with "---"
 * placeholders. setModelObject binds the model and sets captions and loopback-row visibility that
 * depend on the port prefix. setVersionSupport sets support level and visibility for the
 * version-dependent rows. refreshFromModel copies model values into the value labels, then calls
 * setMacLbrLpbkValues and setNotApllicableValues. Those two run last, so their text, visibility
 * and NOT_APPLICABLE choices override what was written earlier in the same refresh.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.logic.RedRenderer;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Each FieldLabel/ValueLabel field pair is one caption and value row. Every pair lives in
 * panelConfigurationLeft, and the pair's visibility is switched together by the methods below.
 */
public class EthernetPortInventoryView extends ConfigView {

    private final FieldLabel labelState = new FieldLabel();
    private final ValueLabel valueState = new ValueLabel();
    private final FieldLabel labelSfpAid = new FieldLabel();
    private final ValueLabel valueSfpAid = new ValueLabel();

    /**
     * This single grid panel holds every caption/value pair. initPanelConfigurationLeft fills it
     * and initPanelConfiguration adds it to this view.
     */
    private final JPanel panelConfigurationLeft = new JPanel();

    private final FieldLabel labelActualMode = new FieldLabel();
    private final ValueLabel valueActualMode = new ValueLabel();

    private final FieldLabel labelMode = new FieldLabel();
    private final ValueLabel valueMode = new ValueLabel();



    private final FieldLabel labelFlowControl = new FieldLabel();
    private final ValueLabel valueFlowControl = new ValueLabel();

    private final FieldLabel labelActualFlowControl = new FieldLabel();
    private final ValueLabel valueActualFlowControl = new ValueLabel();

    private final FieldLabel labelStatus = new FieldLabel();
    private final ValueLabel valueStatus = new ValueLabel();

    private final FieldLabel labelStpState = new FieldLabel();
    private final ValueLabel valueStpState = new ValueLabel();

    private final FieldLabel labelPinout = new FieldLabel();
    private final ValueLabel valuePinout = new ValueLabel();

    private final FieldLabel labelActualPinout = new FieldLabel();
    private final ValueLabel valueActualPinout = new ValueLabel();
    
    private final FieldLabel labelRole = new FieldLabel();
    private final ValueLabel valueRole = new ValueLabel();

    private final FieldLabel labelMac = new FieldLabel();
    private final ValueLabel valueMac = new ValueLabel();

    private final FieldLabel labelLag = new FieldLabel();
    private final ValueLabel valueLag = new ValueLabel();

    private final FieldLabel labelRed = new FieldLabel();
    private final ValueLabel valueRed = new ValueLabel();

    private final FieldLabel labelEthIfalias = new FieldLabel();
    private final ValueLabel valueEthIfalias = new ValueLabel();
    
    private final FieldLabel labelOamEfmLoopbackStatus = new FieldLabel();
    private final ValueLabel valueOamEfmLoopbackStatus = new ValueLabel();
    private final FieldLabel labelHslMacSwapLoopbackStatus = new FieldLabel();
    private final ValueLabel valueHslMacSwapLoopbackStatus = new ValueLabel();
    
    private final FieldLabel labelLldpState = new FieldLabel();
    private final ValueLabel valueLldpState = new ValueLabel();
    
    private final FieldLabel labelHslLoopbackLbrStatus = new FieldLabel();
    private final ValueLabel valueHslLoopbackLbrStatus = new ValueLabel();
    
    private final FieldLabel labelCascademaster = new FieldLabel();
    private final ValueLabel valueCascademaster = new ValueLabel();


    /**
     * Constructor for this View
     */
    public EthernetPortInventoryView() {
        // The ETHERNETPORT type specifier is passed to ConfigView before any component is laid
        // out.
        super(ConfigViewTypeSpecifier.ETHERNETPORT);
        try {
            // A failure while building captions or the grid is only printed, so the view is still
            // constructed but may have a partial layout.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * refresh parameter values from processed objects
     */
    @Override
    public void refreshFromModel() {
        // ConfigView's own refresh runs first, before this view reads the model.
        super.refreshFromModel();
        // The cast requires the model bound through setModelObject to be an EthernetPortModel; any
        // other model type throws ClassCastException here.
        EthernetPortModel myModel = (EthernetPortModel) getModel();
        // With no model bound, every label keeps its current text, which is "---" before the first
        // model arrives.
        if (myModel == null) return;

        // An enabled port fills every row. A disabled port takes the else branch, which greys all
        // captions and blanks all values.
        if(myModel.isEnabled()) {
            ConfigView.setAllFieldLabelsEnabled(true, this);
            // Only an exactly empty SFP aid string is shown as NOT_APPLICABLE; any other value,
            // null included, is passed on to the label.
            if(!"".equals(myModel.getSFPAid())) {
                valueSfpAid.setText(myModel.getSFPAid());
            } else {
                valueSfpAid.setText(EthernetPortView.NOT_APPLICABLE);
            }

            // The local variable is reused: first for the configured mode, then for the
            // auto-negotiated mode. A null value in either case shows NOT_APPLICABLE.
            EthMode mode = myModel.getMode();
            valueMode.setText(mode == null ? EthernetPortView.NOT_APPLICABLE : GlobalResources.getLocalString(mode));
            mode = myModel.getAutoMode();
            valueActualMode.setText(mode == null ? EthernetPortView.NOT_APPLICABLE : GlobalResources.getLocalString(mode));
            
            // Configured flow control shows On only for YES, so null also shows Off. Actual flow
            // control differs: a null value there shows NOT_APPLICABLE.
            valueFlowControl.setText(myModel.getFlowControl() == BoolYN.YES? GlobalResources.getLocalString("SystemConfigDialogContent.On") : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
            
            if(myModel.getAutoFlowControl() == null) {
                valueActualFlowControl.setText(EthernetPortView.NOT_APPLICABLE);
            } else {
            	valueActualFlowControl.setText(myModel.getAutoFlowControl() == BoolYN.YES? GlobalResources.getLocalString("SystemConfigDialogContent.On") : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
            }
            
            // The same status object is used as text and as tooltip. The tooltip cast needs it to
            // be a String.
            valueStatus.setText(myModel.getEthernetPortStatus(myModel.getEntity()));
            valueStatus.setToolTipText((String)myModel.getEthernetPortStatus(myModel.getEntity()));
            valuePinout.setText(GlobalResources.getLocalString(myModel.getMDI()));
            // The actual MDI mode is localised first, and a null localised result is replaced by
            // NOT_APPLICABLE.
            Object actualMdi = GlobalResources.getLocalString(myModel.getAutoMDI());
            valueActualPinout.setText(actualMdi == null ? EthernetPortView.NOT_APPLICABLE : actualMdi);
            
            // The LAG row is filled only when the NE supports LAG_ETH_PORTS; otherwise it keeps
            // its earlier text until setNotApllicableValues decides. A LAG equal to CEthAid.NONE()
            // shows the "Unlimited" text, and a null LAG is passed to the label unchanged.
            if (myModel.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
                if (myModel.getLAG() != null && myModel.getLAG().equals(CEthAid.NONE())) {
                    valueLag.setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
                } else {
                    valueLag.setText(myModel.getLAG());
                }
            }
            
            // The RED and ifalias values are written only when the NE reports the matching support
            // item. For ifalias, the tooltip repeats the alias text.
            if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_RED))
                valueRed.setText(RedRenderer.getRedRenderer(myModel.getRandomEarlyDrop(), false));
            if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_IFALIAS)) {
                valueEthIfalias.setText(myModel.getIfalias());
                valueEthIfalias.setToolTipText(myModel.getIfalias());
            }
            
            // isEnabled is already true inside this branch, so only isColan decides here.
            // Non-colan ports get an empty role, and colan ports show GPI On or Off from getGpi.
            if(myModel.isEnabled() && myModel.isColan()){
                valueRole.setText(myModel.getGpi() == BoolYN.YES ? GlobalResources.getLocalString("EthernetPortView.GPI.On") : GlobalResources.getLocalString("EthernetPortView.GPI.Off"));
            } else valueRole.setText("");
            
            // State shows Suspended only when MAINT_WARNING is supported and the maintenance flag
            // is non-null and true. The null check comes before unboxing, so a null flag falls to
            // the Enabled text instead of throwing.
            labelState.setEnabled(true);
            if(myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING)
                    && myModel.isMaintenance() != null && myModel.isMaintenance()) {
                valueState.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
            } else {
                valueState.setText(myModel.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
            }
            
            // The STP port state and the MAC address are taken from the model with no support
            // check.
            valueStpState.setText(GlobalResources.getLocalString(myModel.getStpPortState()));
            valueMac.setText(myModel.getMac());
            
            // Both LLDP and cascade master show On only for YES; null or any other value shows
            // Off.
            valueLldpState.setText(myModel.getLldpState() == BoolYN.YES ? GlobalResources.getLocalString("GeneralState.On") : GlobalResources.getLocalString("GeneralState.Off"));
            valueCascademaster.setText(myModel.getCascademaster() == BoolYN.YES ? GlobalResources.getLocalString("GeneralState.On") : GlobalResources.getLocalString("GeneralState.Off"));

            // A colan port with COLAN_GPI support and GPI set to YES has every value written above
            // blanked by setColanValues, leaving only role and state. The two calls after it still
            // run and can write loopback, RED, LAG, flow-control and pinout text again.
            if(myModel.isColan() && myModel.getMetaLightNE().isSupported(SupportItem.COLAN_GPI) && myModel.getGpi() == BoolYN.YES) setColanValues(myModel);
            
            // The OAM EFM loopback status is refreshed here as well as on model binding, so it
            // follows model changes.
            if (myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT))
                valueOamEfmLoopbackStatus.setText(GlobalResources.getLocalString(myModel.getOamEfmLoopbackStatus()));
			
            // Both loopback rows are recomputed on every refresh from their defaults.
            setMacLbrLpbkValues();

            if(model.isSupported(SupportItem.IPPROBE_PORT)) {
            	setIPProbeValues();
            }
            
            // This call must stay last: its visibility switches and NOT_APPLICABLE text override
            // values set earlier in this method.
            setNotApllicableValues();
        }
        else {
            // The ConfigView helpers act on this container, disabling every caption and clearing
            // every value label.
            ConfigView.setAllFieldLabelsEnabled(false, this);
            ConfigView.setAllValueLabelsText("", this);
        }
    }

    /**
     * In colan GPI mode every row is cleared and disabled first, then only the role and state
     * pairs are re-enabled. Role gets the fixed GPI On text because the caller has already checked
     * getGpi() == YES. The state rule repeats the maintenance/enabled logic of refreshFromModel.
     */
    protected void setColanValues(EthernetPortModel myModel){
        ConfigView.setAllFieldLabelsEnabled(false, this);
        ConfigView.setAllValueLabelsText("", this);

        valueRole.setText(GlobalResources.getLocalString("EthernetPortView.GPI.On"));
        valueRole.setEnabled(true);
        labelRole.setEnabled(true);
        
        labelState.setEnabled(true);
        if(myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING)
                && myModel.isMaintenance() != null && myModel.isMaintenance()) {
            valueState.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
        } else {
            valueState.setText(myModel.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
        }
        valueState.setEnabled(true);
    }

    /**
     * Defaults come first: MAC-swap loopback shows Release and LBR loopback is empty. Each row is
     * then overwritten only when the product supports that loopback kind.
     */
    protected void setMacLbrLpbkValues(){
        EthernetPortModel myModel = (EthernetPortModel) getModel();

        valueHslMacSwapLoopbackStatus.setText(GlobalResources.getLocalString("EthernetPortView.LoopbackStatus.Release"));
        valueHslLoopbackLbrStatus.setText("");

        if (myModel.getIProductSupport().isSupported(SupportItem.MACLPBK)) {
            // The MAC-swap loopback state is derived by EthernetPortStatus from the port aid and
            // the NE.
            boolean isMacSwapLpbkOn = EthernetPortStatus.isPortSstMacLpbk(myModel.getAid(), myModel.getMetaLightNE());
            if (isMacSwapLpbkOn) {
                valueHslMacSwapLoopbackStatus.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.Type.MacSwap"), myModel.getSwapTitle()));
                // The loopback ProgStatus is written last, so it is what the MAC-swap row finally
                // displays while that loopback is active.
                ProgStatus progStatus = myModel.getLoopbackStatus();
                valueHslMacSwapLoopbackStatus.setText(progStatus);
            }
        }

        if (myModel.getIProductSupport().isSupported(SupportItem.LBM_LBR_LPBK)) {
            // An active LBR loopback shows ProgStatus.RUN and an inactive one shows Release.
            // Without LBM_LBR_LPBK support the row keeps the empty default.
            boolean isMacLbrOn = EthernetPortStatus.isPortSstLbrLpbk(myModel.getAid(), myModel.getMetaLightNE());
            if (isMacLbrOn) {
                valueHslLoopbackLbrStatus.setText(ProgStatus.RUN);
            } else valueHslLoopbackLbrStatus.setText(GlobalResources.getLocalString("EthernetPortView.LoopbackStatus.Release"));
        }
    }



    private void setIPProbeValues(){
        EthernetPortModel myModel = (EthernetPortModel) getModel();

        myModel.getProbeIp();
        myModel.getProbeSubnet();
        myModel.getProbeVid();
        myModel.getProbeMac();
    }
    
    /**
     * The port is treated as HSL when its aid prefix is AIDPrefix.HSL. That flag and the
     * SDU4xx/SDU45x and MDI support flags drive every rule below.
     */
    private void setNotApllicableValues() {
        EthernetPortModel myModel = (EthernetPortModel) getModel();
        boolean isHSLView = myModel.getAid().getPrefix().equals(AIDPrefix.HSL);
        boolean supportMdi = myModel.isPortSupportMDI();
        boolean isSDU4xxCard = myModel.getMetaLightNE().getIProductSupport().isSDU4xx();
        boolean isSDU45xCard = myModel.getMetaLightNE().getIProductSupport().isSDU45x();

        // The mode rows are set visible or hidden on every call, so a view reused for another port
        // type shows them again.
        labelMode.setVisible(!isHSLView);
        valueMode.setVisible(!isHSLView);
        labelActualMode.setVisible(!isHSLView);
        valueActualMode.setVisible(!isHSLView);

        // The RED row is hidden on SDU4xx cards or when ETH_RED is unsupported. This can hide RED
        // even after setVersionSupport made it visible.
        if (isSDU4xxCard || !myModel.getMetaLightNE().isSupported(SupportItem.ETH_RED)) {
            valueRed.setText(EthernetPortView.NOT_APPLICABLE);
            valueRed.setVisible(false);
            labelRed.setVisible(false);
        }

        // LAG is reset to visible before the rules below may hide it, so switching from an HSL
        // port to an Ethernet port restores the row.
        labelLag.setVisible(true);
        valueLag.setVisible(true);
        // On SDU4xx cards, HSL ports hide LAG, while colan ports or NEs without LAG_ETH_PORTS show
        // NOT_APPLICABLE. Flow control is forced to Off for colan ports and for SDU45x cards,
        // replacing the model value written earlier.
        if (isSDU4xxCard) {

            if (isHSLView) {
                labelLag.setVisible(false);
                valueLag.setVisible(false);
            } else if (myModel.isColan() || !myModel.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
                valueLag.setText(EthernetPortView.NOT_APPLICABLE);
            }
            
            if (myModel.isColan()) {
                valueFlowControl.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
                
            }
            if (isSDU45xCard) {
                valueFlowControl.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
            }
            
        } else if (isHSLView && !myModel.getMetaLightNE().isSupported(SupportItem.LAG_HSL_PORT)) {
            labelLag.setVisible(false);
            valueLag.setVisible(false);
        } else if (!myModel.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
            valueLag.setText(EthernetPortView.NOT_APPLICABLE);
        }

        // HSL ports hide the pinout, flow-control, role and cascade master rows. Non-HSL ports
        // first make them all visible, then the checks below re-hide rows one by one.
        if (isHSLView) {
            labelPinout.setVisible(false);
            valuePinout.setVisible(false);
            labelFlowControl.setVisible(false);
            valueFlowControl.setVisible(false);
            labelActualFlowControl.setVisible(false);
            valueActualFlowControl.setVisible(false);
            labelActualPinout.setVisible(false);
            valueActualPinout.setVisible(false);
            labelRole.setVisible(false);
            valueRole.setVisible(false);
            labelCascademaster.setVisible(false);
            valueCascademaster.setVisible(false);
        } else {
            labelPinout.setVisible(true);
            valuePinout.setVisible(true);
            labelFlowControl.setVisible(true);
            valueFlowControl.setVisible(true);
            labelActualFlowControl.setVisible(true);
            valueActualFlowControl.setVisible(true);
            labelActualPinout.setVisible(true);
            valueActualPinout.setVisible(true);
            labelRole.setVisible(true);
            valueRole.setVisible(true);
            labelCascademaster.setVisible(true);
            valueCascademaster.setVisible(true);
            // Without MDI support both pinout values become NOT_APPLICABLE, replacing the
            // localised MDI text set in refreshFromModel.
            if (!supportMdi) {
                valuePinout.setText(EthernetPortView.NOT_APPLICABLE);
                valueActualPinout.setText(EthernetPortView.NOT_APPLICABLE);
            }
            // The role row stays visible only for a colan port on an NE that supports COLAN_GPI.
            if (!myModel.isColan() || !myModel.getMetaLightNE().isSupported(SupportItem.COLAN_GPI)) {
                valueRole.setVisible(false);
                labelRole.setVisible(false);
            }
            // The cascade master row is kept only when the product reports isModel2316.
            if (!myModel.getMetaLightNE().getIProductSupport().isModel2316()) {
            	labelCascademaster.setVisible(false);
                valueCascademaster.setVisible(false);
            }
            // On these two product models the model decides per port aid whether flow control
            // applies. The aid must be a CEthAid for the cast, and when it does not apply, both
            // flow-control rows are hidden.
            if (myModel.getMetaLightNE().getIProductSupport().isModel2316() || myModel.getMetaLightNE().getIProductSupport().isModel6916EN()) {
            	boolean notSupporFlowControl = myModel.notSupportFlowControl((CEthAid)model.getAid());
            	if(notSupporFlowControl) {
                labelFlowControl.setVisible(false);
                valueFlowControl.setVisible(false);
                labelActualFlowControl.setVisible(false);
                valueActualFlowControl.setVisible(false);
            	}
            }
        }
        
        
    }

    /**
     * Set the system Port this View uses
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        // The cast happens before super is called, and a null model passes the cast and skips the
        // block below.
        EthernetPortModel myModel = (EthernetPortModel) model;
        super.setModelObject(model);
        if (myModel != null) {
            // Setting the OAM EFM status at bind time makes it visible before the first
            // refreshFromModel.
            if (model.getMetaLightNE().getIProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT))
                valueOamEfmLoopbackStatus.setText(GlobalResources.getLocalString(myModel.getOamEfmLoopbackStatus()));
            // An HSL port on a product with TL1 7.1.0 or later support gets the HSL-specific
            // ifalias caption.
            if (model.getIProductSupport().isTl1VerSupport_7_1_0andUp() && myModel.getAid().getPrefix().equals(AIDPrefix.HSL)) {
                labelEthIfalias.setText(GlobalResources.getLocalString("EthernetPortView.IfaliasHsl"));
            }
            // The MAC-swap loopback caption is built with MessageFormat, using the model's swap
            // title as its argument.
            labelHslMacSwapLoopbackStatus.setText(MessageFormat.format(
                    GlobalResources.getLocalString("EthernetPortView.MACLpbk.LoopbackStatus"), myModel.getSwapTitle()));
            // For non-HSL ports on products that are not isModelNgn, both loopback rows are
            // hidden. setVersionSupport also sets these rows' visibility, so whichever of the two
            // runs last decides.
            if (!myModel.getAid().getPrefix().equals(AIDPrefix.HSL) && !model.getIProductSupport().isModelNgn()) {
                labelHslMacSwapLoopbackStatus.setVisible(false);
                valueHslMacSwapLoopbackStatus.setVisible(false);
                labelHslLoopbackLbrStatus.setVisible(false);
                valueHslLoopbackLbrStatus.setVisible(false);
            }
        }
    }

    /**
     * Each version-dependent pair gets its support level from MLSupport through setSupport. The
     * pair is made visible only when that level equals 3.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
        this.labelOamEfmLoopbackStatus.setSupport(ver.getOamEfmEthSupport());
        this.valueOamEfmLoopbackStatus.setSupport(ver.getOamEfmEthSupport());
        this.labelHslMacSwapLoopbackStatus.setSupport(ver.getMacLpbkHslSupport());
        this.valueHslMacSwapLoopbackStatus.setSupport(ver.getMacLpbkHslSupport());
        this.labelHslLoopbackLbrStatus.setSupport(ver.getHSLLBRLpbkSupport());
        this.valueHslLoopbackLbrStatus.setSupport(ver.getHSLLBRLpbkSupport());
        this.labelOamEfmLoopbackStatus.setVisible(ver.getOamEfmEthSupport() == 3);
        this.valueOamEfmLoopbackStatus.setVisible(ver.getOamEfmEthSupport() == 3);
        this.labelHslMacSwapLoopbackStatus.setVisible(ver.getMacLpbkHslSupport() == 3);
        this.valueHslMacSwapLoopbackStatus.setVisible(ver.getMacLpbkHslSupport() == 3);
        this.labelHslLoopbackLbrStatus.setVisible(ver.getHSLLBRLpbkSupport() == 3);
        this.valueHslLoopbackLbrStatus.setVisible(ver.getHSLLBRLpbkSupport() == 3);
        this.valueRed.setVisible(ver.getEthRedSupport() == 3);
        this.labelRed.setVisible(ver.getEthRedSupport() == 3);
        this.valueRed.setSupport(ver.getEthRedSupport());
        this.labelRed.setSupport(ver.getEthRedSupport());
        this.labelEthIfalias.setSupport(ver.getIfaliasSupport());
        this.labelEthIfalias.setVisible(ver.getIfaliasSupport() == 3);
        this.valueEthIfalias.setSupport(ver.getIfaliasSupport());
        this.valueEthIfalias.setVisible(ver.getIfaliasSupport() == 3);
        //IPProbePort
        int ipProbeSupport = ver.getPortIPProbeSupport();
        if (getModel() != null) {
            boolean isHsl = (getModel().getAid() != null && AIDPrefix.HSL.equals(getModel().getAid().getPrefix()));
            int ipProbeOnHsl = isHsl ? 3 : 1;
            int ipSupportOnHSL = (ipProbeSupport == 3 && ipProbeOnHsl == 3) ? 3 : 1;
        }
    }

    /**
     * Captions come from localised resources and values start as "---" placeholders until the
     * first refresh; the grid itself is then built by initPanelConfiguration.
     */
    private void jbInit() throws Exception {

        GridBagLayout gridBagLayoutMain = new GridBagLayout();
        this.setLayout(gridBagLayoutMain);

        labelState.setText(GlobalResources.getLocalString("EthernetPortView.Enabled"));
        labelSfpAid.setText(GlobalResources.getLocalString("EthernetPortInventoryView.Label.SFPAid"));
        
        labelMode.setText(GlobalResources.getLocalString("EthernetPortView.Mode"));
        labelActualMode.setText(GlobalResources.getLocalString("EthernetPortView.ActualMode"));
        
        valueState.setText("---");
        labelLag.setText(GlobalResources.getLocalString("EthernetPortView.Lag"));
        labelFlowControl.setText(GlobalResources.getLocalString("EthernetPortView.FlowControl"));
        labelActualFlowControl.setText(GlobalResources.getLocalString("EthernetPortView.ActualFlowControl"));

        valueLag.setText("---");
        valueFlowControl.setText("---");
        valueActualFlowControl.setText("---");
        labelStatus.setText(GlobalResources.getLocalString("EthernetPortView.Status"));
        labelStpState.setText(GlobalResources.getLocalString("EthernetPortView.StpState"));
        valueStatus.setText("---");
        // A fixed preferred size keeps the status column from growing with long status text. The
        // full text stays reachable through the tooltip set in refreshFromModel.
        valueStatus.setPreferredSize(new Dimension(100, 14));
        labelMac.setText(GlobalResources.getLocalString("EthernetPortView.Mac"));
        labelOamEfmLoopbackStatus.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.LoopbackStatus"));
        labelRole.setText(GlobalResources.getLocalString("EthernetPortView.GPI"));
        valuePinout.setText("---");
        valueActualPinout.setText("---");
        labelPinout.setText(GlobalResources.getLocalString("EthernetPortView.MDIMode"));
        labelActualPinout.setText(GlobalResources.getLocalString("EthernetPortView.ActualMDIMode"));
        labelRed.setText(GlobalResources.getLocalString("EthernetPortView.Red"));
        valueRed.setText("---");
        labelEthIfalias.setText(GlobalResources.getLocalString("EthernetPortView.Ifalias"));
        labelLldpState.setText(GlobalResources.getLocalString("EthernetPortView.Label.LldpState"));
        labelHslLoopbackLbrStatus.setText(GlobalResources.getLocalString("EthernetPortView.Label.LBRLoopbackStatus"));
        labelCascademaster.setText(GlobalResources.getLocalString("EthernetPortView.Label.Cascademaster"));
        initPanelConfiguration();
    }



    private void initPanelConfiguration() {
        int panelsRow = 0;
        GroupPanel panelConfiguration = new GroupPanel();
        JPanel panelConfigurationValues = new JPanel();

        GridBagLayout layoutConfigLeft = new GridBagLayout();
        GridBagLayout layoutConfigRight = new GridBagLayout();

        // construct title
        panelConfiguration.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleConf"));

        panelConfigurationLeft.setLayout(layoutConfigLeft);
        panelConfigurationValues.setLayout(new GridLayout());
        panelConfigurationValues.setOpaque(false);
        panelConfigurationLeft.setOpaque(false);

        panelConfigurationValues.add(panelConfigurationLeft, new GridBagConstraints(
                0, 0, 1, 1,
                1.0, 0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), 0, 0));

        // panelConfigurationLeft is placed at row panelsRow (0) of this view, with horizontal fill
        // and weight 1.0 so it stretches with the view.
        this.add(panelConfigurationLeft, new GridBagConstraints(
                0, panelsRow,
                1, 1,
                1.0, 1.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(2, 0, 0, 0), 0, 0));

        initPanelConfigurationLeft();
    }

    /**
     * The grid has four columns: captions in 0 and 2, values in 1 and 3. One GridBagConstraints
     * object is mutated between adds; GridBagLayout stores a copy per component, so each change
     * affects only later adds.
     */
    private void initPanelConfigurationLeft() {
        Insets insets = new Insets(2, 5, 1, 0);
        GridBagConstraints gridBag = new GridBagConstraints(
                0, 0,
                1, 1,
                1.0, 0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                insets, 0, 0);
        
        panelConfigurationLeft.add(labelState, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueState, gridBag);
        
        gridBag.weighty = 0.0;
        gridBag.gridx = 2;
        // LLDP state sits on the first row, to the right of the enabled/suspended state.
        panelConfigurationLeft.add(labelLldpState, gridBag);
        gridBag.gridx = 3;
        panelConfigurationLeft.add(valueLldpState, gridBag);
        
        gridBag.gridy++;
        gridBag.gridx = 0;
        gridBag.weighty = 1.0;
        panelConfigurationLeft.add(labelSfpAid, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueSfpAid, gridBag);
        
        gridBag.gridx = 2;
        panelConfigurationLeft.add(labelOamEfmLoopbackStatus, gridBag);
        gridBag.gridx = 3;
        panelConfigurationLeft.add(valueOamEfmLoopbackStatus, gridBag);
        
        gridBag.gridy++;
        gridBag.gridx = 0;
        gridBag.weighty = 1.0;
        panelConfigurationLeft.add(labelEthIfalias, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueEthIfalias, gridBag);
        
        gridBag.weighty = 0.0;
        gridBag.gridx = 2;
        gridBag.weighty = 0.0;
        // The role pair and the MAC-swap loopback pair are added to the same cells, columns 2 and
        // 3 of this row. Visibility from setNotApllicableValues, setModelObject and
        // setVersionSupport decides what shows there.
        panelConfigurationLeft.add(labelRole, gridBag);
        panelConfigurationLeft.add(labelHslMacSwapLoopbackStatus, gridBag);
        gridBag.gridx = 3;
        panelConfigurationLeft.add(valueRole, gridBag);
        panelConfigurationLeft.add(valueHslMacSwapLoopbackStatus, gridBag);
        
        gridBag.gridy++;
        gridBag.gridx = 0;
        gridBag.weighty = 0.0;
        panelConfigurationLeft.add(labelStatus, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueStatus, gridBag);
        
        gridBag.gridx = 2;
        panelConfigurationLeft.add(labelHslLoopbackLbrStatus, gridBag);
        gridBag.gridx = 3;
        panelConfigurationLeft.add(valueHslLoopbackLbrStatus, gridBag);
        
        gridBag.gridy++;
        gridBag.gridx = 0;
        gridBag.weighty = 1.0;
        panelConfigurationLeft.add(labelStpState, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueStpState, gridBag);
        
        gridBag.gridx = 2;
        panelConfigurationLeft.add(labelRed, gridBag);
        gridBag.gridx = 3;
        panelConfigurationLeft.add(valueRed, gridBag);
        
        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelStpState, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueStpState, gridBag);


        gridBag.gridy++;
        gridBag.gridx = 0;
        // From here down, LAG and MAC use only the left two columns, and each gets its own row.
        panelConfigurationLeft.add(labelLag, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueLag, gridBag);
        
        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelMac, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueMac, gridBag);
        
        gridBag.gridy++;
        gridBag.gridx = 0;
        // Configured and auto-negotiated mode share one row, as do the two flow-control pairs and
        // the two pinout pairs below.
        panelConfigurationLeft.add(labelMode, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueMode, gridBag);
        
        gridBag.gridx = 2;
        panelConfigurationLeft.add(labelActualMode, gridBag);
        gridBag.gridx = 3;
        panelConfigurationLeft.add(valueActualMode, gridBag);
        
        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelFlowControl, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueFlowControl, gridBag);
        
        gridBag.gridx = 2;
        panelConfigurationLeft.add(labelActualFlowControl, gridBag);
        gridBag.gridx = 3;
        panelConfigurationLeft.add(valueActualFlowControl, gridBag);

        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelPinout, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valuePinout, gridBag);
        
        gridBag.gridx = 2;
        panelConfigurationLeft.add(labelActualPinout, gridBag);
        gridBag.gridx = 3;
        panelConfigurationLeft.add(valueActualPinout, gridBag);
        
        // Cascade master occupies only the right two columns of the last row.
        gridBag.gridy++;
        gridBag.gridx = 2;
        panelConfigurationLeft.add(labelCascademaster, gridBag);
        gridBag.gridx = 3;
        panelConfigurationLeft.add(valueCascademaster, gridBag);

    }

 
    @Override
    public void destroy() {
        // No view-specific cleanup is done; teardown is left entirely to ConfigView.
        super.destroy();
    }
}
