package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IERPSRing;
import com.dalmetro.metalight.IErpsRingSet;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IIGMP;
import com.dalmetro.metalight.ILLDP;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.metalight.ISNMPUsers;
import com.dalmetro.metalight.ISwKeysSet;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties.EquipmentProperty;
import com.zalvaLix.metalight.logic.CardStatus;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.metalight.logic.LAGStatus;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.DSX1SecondaryState;
import com.zalvaLix.mlenum.DSx1LineMode;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.HSLSecondaryState;
import com.zalvaLix.mlenum.MLPSecondaryState;
import com.zalvaLix.mlenum.PrimaryState;
import com.zalvaLix.mlenum.Qual;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.UpgState;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;
import com.zalvaLix.pcgui.view.logic.EthPriorityLogic;
import com.zalvaLix.util.InternalSoftwareException;
import com.zalvaLix.version.ProductSupport;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * The abstract class <code>MetaLightNE</code> represents the NE information.<br>The real Instances are child classes.
 * Objects of this type holds the structural data (membership) of the NE, and NE parameters. The specific information is
 * delegated to entities such as <code>SDU</code> and <code>MLxx</code>.
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {

    private boolean isLoginSDU = false;

    private TL1NEInterface iface;

    private CopyRevProgress copyRev;
    /**
     * saves the NE supported features for convenient access.
     */
    private ProductSupport productSupport;

    /**
     * The key of this instance in the Element Map.
     */
    private String key;

    private CardType chasiType;

    private boolean isSDUPeer;

    private DetectedSDU detectedSDU;

    protected ArrayList configurableEntitiesForRefresh;

    @Override
    public StringEnumeration getEthernetPortStatus(CAid aid, IMetaLightNE ne) {
        return EthernetPortStatus.getEthernetPortStatus((CEthAid) aid, this);
    }

    @Override
    public Boolean isPortInMaintenace(CAid aid, IMetaLightNE ne) {
        return ne.getIEthernetPort(aid).getMaintenance();
    }

    @Override
    public StringEnumeration getHslOperationalStatus(String sst) {
        return HSLOperationStatus.getOperationalStatus(sst);
    }


    @Override
    public String getEthPriorityLogic(IEthernetPort ethPort, boolean isSupportL2_3) {
        return EthPriorityLogic.getPriority((EthernetPort) ethPort, isSupportL2_3);
    }

    @Override
    public StringEnumeration getEthernetPortMirrorStatus(CAid aid, IMetaLightNE ne) {
        return EthernetPortStatus.getEthernetPortMirrorStatus(aid, this);
    }

    @Override
    public StringEnumeration getLAGStatus(CAid aid, IMetaLightNE ne) {
        return LAGStatus.getLAGStatus(aid, ne);
    }

    @Override
    public StringEnumeration getDSX1PortStatus(String sst) {
        return DSX1SecondaryState.getDSX1SecondaryState(sst);
    }

    @Override
    public StringEnumeration getPFUStatus(ICard pfu) {
        return CardStatus.getCardStatus((Card) pfu);
    }

    @Override
    public boolean isDSX1CLKState(String sst) {
        return DSX1SecondaryState.isCLKState(sst);
    }


    /**
     * With dual SDU support and this SDU at index 2, MLU numbering starts at 3, HSL at 33 and SDU
     * at 2; otherwise every range starts at 1.
     */
    @Override
    public int getFirstIndexOfMLU() {
        if (productSupport.isSupportedDualSDU() && getSDUIndex() == 2) {
            return 3;
        } else {
            return 1;
        }

    }

    @Override
    public int getFirstIndexOfHSL() {
        if (productSupport.isSupportedDualSDU() && getSDUIndex() == 2) {
            return 33;
        } else {
            return 1;
        }

    }

    @Override
    public int getFirstIndexOfSDU() {
        if (productSupport.isSupportedDualSDU() && getSDUIndex() == 2) {
            return 2;
        } else {
            return 1;
        }

    }


    /**
     * Helper method used to retrieve the Chassis type.
     *
     * @return the chassis type
     */
    private CardType retrieveChasiType(TL1NEInterface iface) {
        // Probes support with a temporary ProductSupport built from model and major version only,
        // because the instance field may not be set yet when this runs.
        ProductSupport ps = new ProductSupport(getModel(), getMajorVersion(), 0, null, null);
        // Products that support MLxx cards have no backplane chassis query, so null is returned
        // and getChasiType stays null for them.
        if (!ps.isSupported(SupportItem.MLxx_CARD)) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
            cmd.setAID(EQPTAid.BPL());
            TL1Response resp = null;
            resp = iface.executeCommand(cmd.createTL1Command());
            // Takes the CTYPE of the first response line only; an empty response throws instead of
            // returning null.
            return (CardType) resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE);
        } else {
            return null;
        }
    }

    /**
     * Reads the SDU index from the first AID in an unfiltered RTRV-EQPT response, so it depends on
     * the SDU being the first entity listed.
     */
    private int retrieveSDUIndex(TL1NEInterface iface) {
        ProductSupport ps = new ProductSupport(getModel(), getMajorVersion(), 0, null, null);
        if (!ps.isSupported(SupportItem.MLxx_CARD)) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
            TL1Response resp = null;
            resp = iface.executeCommand(cmd.createTL1Command());
            return ((Aid) resp.getLines()[0].getPropertyValue(EquipmentProperty.ENTITY)).getIndexes()[0];
        } else {
            // Without this query the SDU is always treated as index 1.
            return 1;
        }
    }

    @Override
    public boolean isSlave() {
        if (getProductSupport().isSupportedDualSDU() && getSystemParams().isDualSDU()) {
            return !getSystemParams().isMaster();
        } else {
            return false;
        }
    }

    /**
     * Creates the peer record pointing at the other of SDU 1 and 2, so index 1 maps to SDU 2 and
     * every other index maps to SDU 1.
     */
    @Override
    public synchronized void createDualSDU() {
        ConnectionParameters sduCP = new ConnectionParameters();

        try {
            if (getSDUIndex() == 1) {
                detectedSDU = new DetectedSDU(this, getSDU(2));
            } else {
                detectedSDU = new DetectedSDU(this, getSDU(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the DetectedSDU constructor threw, detectedSDU keeps its previous value and this
            // call throws NullPointerException when that value is null.
            detectedSDU.setSDULogInActive(false);
        }
    }


    /**
     * Runs on its own thread so a slow or repeated login never blocks the caller; the stored
     * credentials are copied onto a clone of the shared connection parameters.
     */
    public void logInDetectedSDU() {
        // opens the link for the new SDU on a separate thread
        Thread t = new Thread(new Runnable() {
            public void run() {
                ConnectionParameters sduCP = new ConnectionParameters();
                boolean timeout;
                try {
                    sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();
                    sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
                    sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());
                    timeout = true;
                    // Loops only while the last attempt timed out; any other failure stops the
                    // retries at once, with no delay and no limit on the number of timeouts.
                    while (!detectedSDU.isSDULogInActive() && timeout) {// retry until logged in or a non-timeout failure
                        try {// a timeout exception is thrown if the link could not be opened
                            timeout = false;
                            iface.login(sduCP.getAtt_user(), sduCP.getAtt_pass(), detectedSDU.getSDUAid().toString());
                            detectedSDU.setSDULogInActive(true);
                            // add the new sdu to configurableEntitiesForRefresh
                            configurableEntitiesForRefresh.add(detectedSDU);
                        } catch (TimeoutException e) {
                            timeout = true;
                            detectedSDU.setSDULogInActive(false);
                        } catch (Exception e) {
                            timeout = false;
                            detectedSDU.setSDULogInActive(false);
                        }
                    }

                    // Refresh runs only after a successful login; a failed login leaves the SDU
                    // inactive and unrefreshed.
                    if (detectedSDU.isSDULogInActive() == true) {
                        // refresh only when the detected sdu logged in
                        refreshDetectedSDU();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (detectedSDU != null) {
                        detectedSDU.setSDULogInActive(false);
                    }

                }
            }
        });
        t.start();
    }

    /**
     * Called from the event dispatch thread, the work is queued to the TL1 worker, which waits 15
     * seconds and then calls this method again off that thread.
     */
    public void logInByReportDetectedSDU() {
        // never run on the event dispatch thread - hand the work to the TL1 worker instead
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
                    new Runnable() {
                        public void run() {
                            // wait 15 seconds before logging in
                            try {
                                // The sleep happens on the TL1 worker, so other queued TL1 work
                                // waits behind it; an interrupt just cuts the wait short.
                                Thread.sleep(15000);
                            } catch (Exception e) {
                            }
                            logInByReportDetectedSDU();
                        }

                    });
            return;
        }


        // opens the link for the new SDU
        ConnectionParameters sduCP = new ConnectionParameters();
        boolean timeout;
        try {
            sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();
            sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
            sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());
            timeout = true;
            // Same retry rule as logInDetectedSDU, but every failure also resets the SDU to its
            // default values.
            while (!detectedSDU.isSDULogInActive() && timeout) {// retry until logged in or a non-timeout failure
                try {// a timeout exception is thrown if the link could not be opened
                    iface.login(sduCP.getAtt_user(), sduCP.getAtt_pass(), detectedSDU.getSDUAid().toString());
                    timeout = false;
                    detectedSDU.setSDULogInActive(true);
                    // add the new sdu to configurableEntitiesForRefresh
                    configurableEntitiesForRefresh.add(detectedSDU);
                } catch (TimeoutException e) {
                    timeout = true;
                    detectedSDU.setSDULogInActive(false);
                    detectedSDU.setDefaultValues();
                } catch (Exception e) {
                    timeout = false;
                    detectedSDU.setSDULogInActive(false);
                    detectedSDU.setDefaultValues();
                }
            }

            // Unlike logInDetectedSDU, refresh runs even when login failed, on the defaults set
            // above.
            refreshDetectedSDU();
        } catch (Exception e) {
            detectedSDU.setSDULogInActive(false);
            detectedSDU.setDefaultValues();
        }
    }

    /**
     * Refresh must not run on the event dispatch thread; on a failure the SDU is marked logged out
     * and reset to defaults.
     */
    public void refreshDetectedSDU() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
                    new Runnable() {
                        public void run() {
                            refreshDetectedSDU();
                        }

                    });
            return;
        }
        ConnectionParameters sduCP = new ConnectionParameters();

        try {
            detectedSDU.refresh();
        } catch (Exception e) {
            detectedSDU.setSDULogInActive(false);
            detectedSDU.setDefaultValues();
        }
    }

    // builds the connection parameters of the detected SDU and logs in to it when it is not known yet
    public void updateDetectedSDUParameters() {
        // Nothing is done unless the first element in the links tree is a CO.
        if (!GlobalResources.getCommonLinksTreePanel().isFirstElementCO()) {
            return;
        }

        ConnectionParameters sduCP = new ConnectionParameters();
        sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();
        sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
        sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());
        String oldIdentifier = detectedSDU.getDetectedSDUOldIdentifier();
        sduCP.setName(detectedSDU.toString());
        // With no known IP the name doubles as the address, and no connection parameters are
        // stored or login started.
        if (detectedSDU.getDetectedSDUIp() == null) {
            sduCP.setIp_address(sduCP.getName());
            NeMng.getInstance().getNe(sduCP.getName());
        } else {
            if (detectedSDU.getDetectedSDUIp().equals("0.0.0.0")) {
                sduCP.setIp_address("");
            } else {
                sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());
                sduCP.setName(detectedSDU.toString());
                if (detectedSDU.getDetectedSDUIp() == null) {
                    sduCP.setIp_address(sduCP.getName());
                } else {
                    sduCP.setIp_address(detectedSDU.getDetectedSDUIp());
                }
            }
            detectedSDU.setConnectionParameters(sduCP);

            // Login is offered only when the IP is new or unchanged, and only when no element is
            // registered under either the name or the address, which keeps the same SDU from
            // opening twice.
            if (detectedSDU.getDetectedSDUOldIP() == null ||
                    detectedSDU.getDetectedSDUOldIP().equals(detectedSDU.getDetectedSDUIp())) {
                // log in to the detected SDU as a new element
                NetworkElement nt = NeMng.getInstance().getNe(sduCP.getName());
                if (nt == null && NeMng.getInstance().getNe(sduCP.getIp_address()) == null) {
                    // Serial links and empty addresses are skipped; isLoginSDU is set only when
                    // the login dialog was actually started.
                    if (!sduCP.isSerial() && !"".equals(sduCP.getIp_address())) {
                        LoginDialog.getInstance().loginDualSDUDevice(sduCP);
                        isLoginSDU = true;
                    }
                }
            }
        }
    }

    private void removeOldDetectedSDU(NetworkElement oldNetworkElement) {
        if (oldNetworkElement != null) {
            oldNetworkElement.getTopFrame().getLinksTreePanel().removeRemoteToEmptyIp(detectedSDU.getDetectedSDUOldIdentifier());
        }
    }

    /**
     * The remote link entry is removed while the identifier can still be read; after destroy the
     * field is null, so later SDU calls need a fresh createDualSDU.
     */
    public void removeDetectedSDU() {
        // remove the remote entry of the detected sdu before destroying it
        NetworkElement nt = NeMng.getInstance().getNe(detectedSDU.getDetectedSDUIdentifier());
        if (nt != null) {
            nt.getTopFrame().getLinksTreePanel().removeRemoteToEmptyIp(detectedSDU.getDetectedSDUIdentifier());
        }
        detectedSDU.destroy();
        detectedSDU = null;
    }


    @Override
    public String getTl1Ver() {
        return productSupport.getTl1Ver();
    }

    @Override
    public void setIsSDUPeer(boolean isPeer) {
        this.isSDUPeer = isPeer;
    }

    public boolean isSDUPeer() {
        return isSDUPeer;
    }

    @Override
    public boolean isLogInSDU() {
        return isLoginSDU;
    }

    public void setIsLoginSDU(boolean isLoginSDU) {
        this.isLoginSDU = isLoginSDU;
    }

    /**
     * Checks that the DSX port is configured as long mode.
     *
     * @param dsx1Aid the requested port as an aid
     * @param ne      the NE holding the port
     * @return true if the port's line mode is long
     */
    @Override
    public boolean isDSX1PortLineModeLong(CAid dsx1Aid, IMetaLightNE ne) {

        // Returns false rather than throwing when the entity is missing, is not a DSX1 port, or
        // has no line mode.
        if (ne.getEntity(dsx1Aid) == null || !(ne.getEntity(dsx1Aid) instanceof IDSX1Port) || ((IDSX1Port) ne.getEntity(dsx1Aid)).getLineMode() == null)
            return false;

        return ((IDSX1Port) ne.getEntity(dsx1Aid)).getLineMode().equals(DSx1LineMode.LONG);
    }


    @Override
    public String toString() {
        return key;
    }

    @Override
    public boolean isDualSDU() {
        if (getProductSupport().isSupportedDualSDU() && getSystemParams().isDualSDU()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public CAid getOpositeSDU(CAid aid) {
        // Only SDU AIDs are accepted; any other prefix raises InternalSoftwareException. Index 1
        // maps to SDU 2, and any other index maps to SDU 1.
        if (aid.getPrefix().equals(AIDPrefix.SDU)) {
            if (aid.getIndexes()[0] == 1) {
                return EQPTAid.SDU(2);
            } else {
                return EQPTAid.SDU(1);
            }

        } else {
            throw new InternalSoftwareException("getOpositeSDU( " + aid + " ) is not SDU card");
        }
    }

    @Override
    public StringEnumeration getSWStatus() {
        SWStatus ret = null;
        // Products with simple download report only failed, loading or loaded; the check order
        // gives failure priority over progress. Others map the full upgrade state.
        if (copyRev.getIMetaLightNE().getIProductSupport().isSupported((SupportItem.SW_DOWNLOAD_SIMPLE))) {
            if (copyRev.isFailed()) {
                ret = SWStatus.LOAD_FAILED;
            } else if (copyRev.isInProgress()) {
                ret = SWStatus.LOADING;
            } else if (copyRev.isCompleted()) {
                ret = SWStatus.LOADED;
            }
        } else {
            UpgState state = copyRev.getUpgradeState();
            if (state == UpgState.LOADING) {
                ret = SWStatus.LOADING;
            } else if (state == UpgState.LOADED) {
                ret = SWStatus.LOADED;
            } else if (state == UpgState.LOAD_FAILED) {
                ret = SWStatus.LOAD_FAILED;
            } else if (state == UpgState.CANC_LOAD) {
                ret = SWStatus.CANC_LOAD;
            } else if (state == UpgState.INVOKING) {
                ret = SWStatus.INVOKING;
            } else if (state == UpgState.INVOKED) {
                ret = SWStatus.INVOKED;
            } else if (state == UpgState.INVOKE_FAILED) {
                ret = SWStatus.INVOKE_FAILED;
            } else if (state == UpgState.CANC_INVOKE) {
                ret = SWStatus.CANC_INVOKE;
            } else if (state == UpgState.COMMITING) {
                ret = SWStatus.COMMITING;
            } else if (state == UpgState.COMMITED) {
                ret = SWStatus.COMMITED;
            }
        }
        // Null when no state matches, such as a simple download that has not started.
        return ret;
    }

    @Override
    public StringEnumeration getMLPOperationalStatus(IMLP mlp) {
        // A disabled MLP is always NOSYNC, whatever its state.
        if (mlp.isEnabled()) {
            String sst = mlp.getSST();
            // A missing secondary state gives null, not a status.
            if (sst == null) {
                return null;
            }
            // The secondary state holds '&' separated tokens; for example "SYNC&X" yields tokens
            // SYNC and X.
            StringTokenizer t = new StringTokenizer(sst, "&", false);
            String[] tokens = new String[t.countTokens()];
            for (int i = 0; i < tokens.length; i++) {
                tokens[i] = t.nextToken();
            }

            // Maintenance primary state wins over every secondary state; it shows as DEACT when
            // the product supports maintenance warnings, else as MAINT.
            if (((MLP) mlp).getPrimaryState() == PrimaryState.OOS_MT) {
                if (mlp.getMetaLightNE().getIProductSupport().isSupported((SupportItem.MAINT_WARNING))) {
                    return MLPStatus.DEACT;
                } else {
                    return MLPStatus.MAINT;
                }
            } else {

                // SYNC is tested before SGEO, so a state holding both tokens reports SYNC.
                if (ParseUtil.findString(MLPSecondaryState.SYNC.toString(), tokens, true) != -1) {
                    return MLPStatus.SYNC;
                } else if (ParseUtil.findString(MLPSecondaryState.SGEO.toString(), tokens, true) != -1) {
                    return MLPStatus.UNKNOWN;
                } else if ((mlp.getQual() != Qual.FLTEXCT && mlp.getQual() != Qual.FLTLOWRATE && mlp.getQual() != Qual.FLTNOSYNC) &&
                        ((mlp.getQual() != Qual.NONE) || ((mlp.getMetaLightNE().getIHSL((mlp.getHSLAid() == null) ? 1 : mlp.getHSLAid().getIndexes()[0])).getSST().indexOf(HSLSecondaryState.FIXRATE.toString()) != -1) ||
                                ((mlp.getMetaLightNE().getIHSL((mlp.getHSLAid() == null) ? 1 : mlp.getHSLAid().getIndexes()[0])).getSST().indexOf(HSLSecondaryState.DIAG.toString()) != -1) ||
                                ((mlp.getMetaLightNE().getIHSL((mlp.getHSLAid() == null) ? 1 : mlp.getHSLAid().getIndexes()[0])).getSST().indexOf(HSLSecondaryState.CALIBPEND.toString()) != -1)
                        )) {
                    return MLPStatus.TRYSYNC;
                } else {
                    return MLPStatus.NOSYNC;
                }
            }
        } else {
            return MLPStatus.NOSYNC;
        }
    }


    public int getMaxCFMMepPerMA() {
        return 2;
    }


    @Override
    public boolean isSupportCFM() {
        return isSupported(SupportItem.CFM);
    }

    @Override
    public boolean isHSLPeer() {
        return false;
    }

    /*
     * SFP density; null when not supported.
     */
    @Override
    public Integer getSfpDensity() {
        return null;
    }

    /**
     * The software keys set; null by default.
     */
    public ISwKeysSet getISWkey() {
        return null;
    }

    @Override
    public boolean isFeatureSupported(String feature) {
        // A plain substring test on the feature list, so a feature name inside a longer one also
        // matches.
        if (productSupport != null && productSupport.getFeatures() != null) {
            return productSupport.getFeatures().indexOf(feature.toString()) != -1;
        } else {
            return false;
        }
    }


    // whether the part number contains G, which means it is ML2.
    @Override
    public boolean isML2G() {
        if (getMLxx() != null && getMLxx().getPartNumber() != null) {
            // Any G in the part number counts, wherever it appears.
            return getMLxx().getPartNumber().contains("G");
        } else {
            return false;
        }

    }


    @Override
    public boolean is688_698DropAndContinue() {
        return false;
    }

    /**
     * Scans from the first HSL of this SDU up to getHSLCount, inclusive; every HSL is cast to
     * COHSL, so another HSL type throws ClassCastException.
     */
    @Override
    public boolean isAtLeastOneHslIsCPE() {
        int firstHSL = getFirstIndexOfHSL();
        for (int i = firstHSL; i <= getHSLCount(); i++) {
            COHSL hslTemp = (COHSL) getIHSL(i);
            // HSLs with no site are skipped instead of counting as no match.
            if (hslTemp.getSite() != null)
                if (Site.STU_R.equals(hslTemp.getSite())) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean isAtLeastOneHslIsUP() {
        int firstHSL = getFirstIndexOfHSL();
        for (int i = firstHSL; i <= getHSLCount(); i++) {
            COHSL hslTemp = (COHSL) getIHSL(i);
            if (hslTemp.isUp()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public IIGMP getIIGMP() {
        return null;
    }


    @Override
    public boolean isY1731() {
        return false;
    }

    @Override
    public IErpsRingSet getIErpsRingSet() {
        return null;
    }

    @Override
    public ILLDP getILLDP() {
        return null;
    }

    @Override
    public StringEnumeration getChasiType() {
        return chasiType;
    }

    @Override
    public boolean isTl1VerSupportandUp(String supportedTl1Ver, double supportedTl1Rev) {
        return ProductSupport.isTl1VerSupportandUp(supportedTl1Ver, supportedTl1Rev);
    }

    @Override
    public ISNMPUsers getISNMPUsers() {
        return null;
    }

    @Override
    public String getPartNumber() {
        ICard tempCard = getSystemCard(this);
        if (tempCard != null) {
            return tempCard.getPartNumber();
        }
        // An empty string, not null, when there is no system card.
        return "";
    }

    @Override
    public IERPSRing getIERPS(int ringID) {
        return null;
    }

}
