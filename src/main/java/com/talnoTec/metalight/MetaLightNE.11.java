package com.talnoTec.metalight;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IACL;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.ISFTPServer;
import com.dalmetro.metalight.ISNMP;
import com.dalmetro.metalight.ISSHServer;
import com.dalmetro.metalight.ISystemDate;
import com.dalmetro.metalight.IUserDB;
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
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.EquipmentProperty;
import com.talnoTec.metalight.logic.CardStatus;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.metalight.logic.LAGStatus;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.DSX1SecondaryState;
import com.talnoTec.mlenum.DSx1LineMode;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;
import com.talnoTec.pcgui.view.logic.EthPriorityLogic;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.version.ProductSupport;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Facade to all aspects of a remote MetaLight device
 */
abstract public class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE{

    private boolean isSDUPeer;
    private boolean isHSLPeer = false;
    private boolean isLoginSDU = false;
    private boolean isSDURedundent;
    private boolean isSFPRedundent;
    private ArrayList<String> hslsPeerList;
    private TL1NEInterface iface;
    private SystemDate systemDate;
    private UserDB userDB;
    private SSHServer sshServer;
    private SFTPServer sftpServer;
    private CopyRevProgress copyRev;

    private ProductSupport productSupport;

    private String key;
    private CardType chasiType;
    private DetectedSDU detectedSDU;
    protected ArrayList<AgentEntity> configurableEntitiesForRefresh;

    public String getNEKey() {
        if (getMetaLightPair() != null && getMetaLightPair().getNetworkElement() != null)
            return getMetaLightPair().getNetworkElement().getKey();
        return "";
    }

    public void setSidConnectionParams(String tid) {
        if (getMetaLightPair() != null && getMetaLightPair().getNetworkElement() != null)
            getMetaLightPair().getNetworkElement().getCommonConnectionParameters().setTid(tid);
    }

    @Override
    public IUserDB getIUserDB() {
        return userDB;
    }

    @Override
    public IACL getIACL() {
        return getACL();
    }

    @Override
    public ISNMP getISNMP() {
        return getSNMP();
    }

    @Override
    public ISystemDate getISystemDate() {
        return systemDate;
    }

    @Override
    public IUpgradeAgent getUpgradeAgent() {
        return copyRev;
    }

    @Override
    public ISSHServer getISSHServer() {
        return sshServer;
    }

    @Override
    public ISFTPServer getISFTPServer() {
        return sftpServer;
    }

    @Override
    public void clearEthernetStatistics() {
        EthernetStatistics.clearEthStatistics(this);
    }

    @Override
    public StringEnumeration getEthernetPortStatus(CAid aid, IMetaLightNE ne) {
        return EthernetPortStatus.getEthernetPortStatus((CEthAid) aid, this);
    }

    @Override
    public Boolean isPortInMaintenace(CAid aid, IMetaLightNE ne) {
        return ne.getIEthernetPort(aid).getMaintenance();
    }

    @Override
    public StringEnumeration getHslOperationalStatus(String hslSst) {
        return HSLOperationStatus.getOperationalStatus(hslSst);
    }

    @Override
    public String getEthPriorityLogic(IEthernetPort ethPort, boolean isSupportL2_3) {

        return EthPriorityLogic.getPriority((EthernetPort)ethPort,isSupportL2_3);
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

    public int getFirstIndexOfMLU() {
        // With dual SDUs, the unit at SDU index 2 starts its MLU numbering at 3. Any other unit
        // starts at 1.
        if (isDualSDU() && getSDUIndex()==2) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    public int getFirstIndexOfHSL() {
        if (isDualSDU()) {
            // With dual SDUs, the second unit's HSL numbering begins at 33. The first unit, and a
            // single-SDU system, begin at 1.
            if (getSDUIndex()==2)
                return 33;
            else
                return 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getFirstIndexOfSDU() {
        if (isDualSDU() && getSDUIndex()==2)
            return 2;
        else
            return 1;
    }

    private CardType retrieveChasiType(TL1NEInterface iface){
        // Both chassis type and SDU index are read from the device only when the
        // model/major-version pair does not support MLxx cards. Otherwise the defaults of null and
        // 1 apply.
        ProductSupport ps = new ProductSupport(getModel(), getMajorVersion(), 0, null, null);
        if ( !ps.isSupported(SupportItem.MLxx_CARD) ) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
            cmd.setAID(EQPTAid.BPL());
            TL1Response resp = iface.executeCommand(cmd.createTL1Command());
            // An empty EQPT response for the backplane yields null rather than an exception.
            if (resp.getLines().length > 0)
                return (CardType) resp.getLines()[0].getPropertyValue(EquipmentProperty.CTYPE);
        }
        return null;
    }

    private int retrieveSDUIndex(TL1NEInterface iface) {
        ProductSupport ps = new ProductSupport(getModel(), getMajorVersion(), 0, null, null);
        if ( !ps.isSupported(SupportItem.MLxx_CARD) ) {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EQPT);
            TL1Response resp = iface.executeCommand(cmd.createTL1Command());
            int lengthLines = resp.getLines().length;
            // This scans all equipment lines for the backplane entity and caches its card type in
            // chasiType as a side effect. Only the first backplane line is used.
            for (int i = 0; i < lengthLines; i++) {
                CLine line = resp.getLines()[i];
                CAid aid = (CAid) line.getPropertyValue(EquipmentProperty.ENTITY);
                if (aid != null && aid.getPrefix() != null && aid.getPrefix().equals(AIDPrefix.BPL)) {
                    chasiType = (CardType) line.getPropertyValue(EquipmentProperty.CTYPE);
                    break;
                }
            }
            // The SDU index is taken from the ENTITY_VER of the first response line, regardless of
            // which line matched the backplane. An empty response fails here with an index
            // exception.
            return ((CAid) resp.getLines()[0].getPropertyValue(EquipmentProperty.ENTITY_VER)).getIndexes()[0];
        }
        return 1;
    }

    public boolean isSlave() {
        // Only a dual-SDU system can be a slave. There, the answer is the inverse of the master
        // flag in the system parameters.
        if (isDualSDU()) {
            return !getSystemParams().isMaster();
        } else {
            return false;
        }
    }



    synchronized public void createDualSDU(){
        // The companion SDU is the other of the pair: index 1 pairs with SDU 2, and any other
        // index pairs with SDU 1. A failure is printed, and an already existing detectedSDU is
        // marked logged out.
        try {
            if(getSDUIndex() == 1){
                detectedSDU =  new DetectedSDU(this,getSDU(2));
            }
            else{
                detectedSDU =  new DetectedSDU(this,getSDU(1));
            }
        }catch (Exception e){
            e.printStackTrace();
            if(detectedSDU!=null){
                detectedSDU.setSDULogInActive(false);
            }
        }
    }


    public void logInDetectedSDU(){
        // The login loop can retry without limit while the device keeps timing out, so it runs on
        // its own thread. That keeps the caller, which may be the event dispatch thread, from
        // blocking.
        Thread t = new Thread(new Runnable() {
            public void run() {
                ConnectionParameters sduCP = new ConnectionParameters();
                try {
                    // The shared connection parameters are cloned so that per-SDU changes do not
                    // alter the network element's own settings. User and password are then copied
                    // back explicitly onto the clone.
                    sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();
                    sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
                    sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());

                    boolean timeout = true;

                    // keep retrying only while the login times out
                    while (!getDetectedSDU().isSDULogInActive()&&timeout) {
                        try {
                            // The flag is cleared before the login call so that a success leaves
                            // the loop. Only the TimeoutException handler sets it back to true.
                            timeout= false;

                            iface.login(sduCP.getAtt_user(), sduCP.getAtt_pass(),detectedSDU.getSDUAid().toString());

                            detectedSDU.setSDULogInActive(true);
                            // The detected SDU is added to the refresh list on each successful
                            // login. A later successful login on the same object adds it again,
                            // because nothing here checks for an existing entry.
                            configurableEntitiesForRefresh.add(detectedSDU);

                        } catch (TimeoutException te) {
                            timeout=true;
                            detectedSDU.setSDULogInActive(false);
                        } catch (Exception e) {
                            timeout=false;
                            detectedSDU.setSDULogInActive(false);
                        }
                    }
                    if (detectedSDU.isSDULogInActive()){
                        refreshDetectedSDU();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(detectedSDU!=null){
                        detectedSDU.setSDULogInActive(false);
                    }
                }
            }
        });
        t.start();
    }

    public void logInByReportDetectedSDU(){

        // never block the event dispatch thread: defer to the TL1 worker
        if (SwingUtilities.isEventDispatchThread()) {
            // On the event dispatch thread, the work is queued to the TL1 worker, waits 15 seconds
            // (15 * 1000 ms), then re-enters this method. On the worker thread the check fails, so
            // the login runs inline there.
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(15 * 1000);
                    }catch (Exception e) {}
                    logInByReportDetectedSDU();
                }
            });
        }else {
            ConnectionParameters sduCP = new ConnectionParameters();
            try {
                sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();
                sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
                sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());

                boolean timeout = true;

                // The flow matches logInDetectedSDU, with two differences. Each failed attempt
                // also resets the detected SDU to default values, and the refresh after the loop
                // runs even when login did not succeed.
                while (!getDetectedSDU().isSDULogInActive() && timeout) {
                    try {
                        iface.login(sduCP.getAtt_user(), sduCP.getAtt_pass(), detectedSDU.getSDUAid().toString());
                        timeout = false;

                        getDetectedSDU().setSDULogInActive(true);
                        configurableEntitiesForRefresh.add(getDetectedSDU());
                    } catch (TimeoutException te) {
                        timeout = true;
                        getDetectedSDU().setSDULogInActive(false);
                        getDetectedSDU().setDefaultValues();
                    } catch (Exception e) {
                        timeout = false;
                        getDetectedSDU().setSDULogInActive(false);
                        getDetectedSDU().setDefaultValues();
                    }
                }
                // This runs whether or not the login succeeded. On the worker thread
                // refreshDetectedSDU calls refresh directly, and if refresh throws, the SDU is
                // reset to defaults.
                refreshDetectedSDU();
            } catch (Exception e) {
                getDetectedSDU().setSDULogInActive(false);
                getDetectedSDU().setDefaultValues();
            }
        }
    }
    public void refreshDetectedSDU(){
        // Refresh issues TL1 traffic, so when called on the event dispatch thread it re-queues
        // itself on the TL1 worker. There it takes the else branch and runs synchronously.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refreshDetectedSDU();
                }
            });
        }else {
            try {
                getDetectedSDU().refresh();
            } catch (Exception e) {
                getDetectedSDU().setSDULogInActive(false);
                getDetectedSDU().setDefaultValues();
            }
        }
    }



    public void updateDetectedSDUParameters(){
        // This only acts when the first element in the common links tree is a CO. Otherwise the
        // connection parameters of the detected SDU are left untouched.
        if (!GlobalResources.getCommonLinksTreePanel().isFirstElementCO()) {
            return;
        }

        ConnectionParameters sduCP = new ConnectionParameters();
        sduCP = (ConnectionParameters) getPair().getNetworkElement().getCommonConnectionParameters().clone();
        sduCP.setAtt_user(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user());
        sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());
        sduCP.setName(getDetectedSDU().toString());
        // With no IP known, the SDU name stands in as the address. In that case the parameters are
        // not stored on the detected SDU and no login dialog opens, because both steps sit inside
        // the else branch.
        if(getDetectedSDU().getDetectedSDUIp() == null ){
            sduCP.setIp_address(sduCP.getName());
        }
        else{
            if(getDetectedSDU().getDetectedSDUIp().equals("0.0.0.0")){
                sduCP.setIp_address("");
            }
            else{
                sduCP.setAtt_pass(getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass());
                sduCP.setName(getDetectedSDU().toString());
                if(getDetectedSDU().getDetectedSDUIp() == null ){
                    sduCP.setIp_address(sduCP.getName());
                }
                else{
                    sduCP.setIp_address(getDetectedSDU().getDetectedSDUIp());
                }
            }




            getDetectedSDU().setConnectionParameters(sduCP);
            // A login dialog opens only when the IP has not changed, or no previous IP was
            // recorded. It also requires that no network element is already registered under this
            // name or address, and that the connection is not serial.
            if(getDetectedSDU().getDetectedSDUOldIP() == null || getDetectedSDU().getDetectedSDUOldIP().equals(getDetectedSDU().getDetectedSDUIp()) ){
                NetworkElement networkElement = NeMng.getInstance().getNe(sduCP.getName());



                if(networkElement == null && NeMng.getInstance().getNe(sduCP.getIp_address()) == null && !sduCP.isSerial() && sduCP.getIp_address() != "" ){
                    LoginDialog.getInstance().loginDualSDUDevice(sduCP);
                    // This flag records that a login to the companion SDU was started from here.
                    // It is not cleared in this class except through setIsLoginSDU.
                    isLoginSDU = true;
                }
            }

        }
    }

    private void removeOldDetectedSDU(NetworkElement oldNetworkElement) {
       if(oldNetworkElement != null){
           oldNetworkElement.getTopFrame().getLinksTreePanel().removeRemoteToEmptyIp(detectedSDU.getDetectedSDUOldIdentifier());
       }
    }

    public void removeDetectedSDU() {
        NetworkElement networkElement = NeMng.getInstance().getNe(detectedSDU.getDetectedSDUIdentifier());
        if (networkElement != null) {
            networkElement.getTopFrame().getLinksTreePanel().removeRemoteToEmptyIp(detectedSDU.getDetectedSDUIdentifier());
        }
        // The detected SDU is destroyed and the reference set to null. Methods that later call
        // detectedSDU or getDetectedSDU need a new one from createDualSDU first.
        detectedSDU.destroy();
        detectedSDU = null;
    }

    public String getTl1Ver() {
        return productSupport.getTl1Ver();
    }


    public void setIsSDUPeer(boolean isPeer) {
        this.isSDUPeer=isPeer;
    }

    public void setIsHSLPeer(boolean isPeer) {
        this.isHSLPeer = isPeer;
    }

    public ArrayList<String> getHSLPeerList() {return hslsPeerList;}

    public void setHSLPeerList(ArrayList<String> hslsPeerList) {
        this.hslsPeerList = hslsPeerList;
    }

    public boolean isSDUPeer() {return isSDUPeer;}

    public boolean isHSLPeer() {
        return isHSLPeer;
    }

    public void setIsSDURedundent(boolean isPeer) { isSDURedundent = isPeer;}

    public boolean isSDURedundent() {
        return isSDURedundent;
    }

    public void setIsSFPRedundent(boolean isPeer) { isSFPRedundent = isPeer;}

    public boolean isSFPRedundent() {
        return isSFPRedundent;
    }

    public boolean isLogInSDU() { return isLoginSDU; }

    public void setIsLoginSDU(boolean login){isLoginSDU=login;}

    public boolean isDSX1PortLineModeLong(CAid aid, IMetaLightNE ne) {
        if(ne.getEntity(aid)!=null && (ne.getEntity(aid) instanceof IDSX1Port) && ((IDSX1Port)ne.getEntity(aid)).getLineMode()!=null){
            return ((IDSX1Port)ne.getEntity(aid)).getLineMode().equals(DSx1LineMode.LONG);
        }
        else
            return false;
    }

    @Override
    public String toString() {
        return key;
    }

    /**
     * Both product support for dual SDU and the device's dual-SDU system parameter must be true.
     */
    public boolean isDualSDU() { return ((getProductSupport().isSupportedDualSDU())&&(getSystemParams().isDualSDU().booleanValue())); }

    public CAid getOpositeSDU(CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.SDU)) {
            // Index 1 maps to 2, and every other index maps to 1. Any AID without the SDU prefix
            // throws InternalSoftwareException.
            if (aid.getIndexes()[0]==1) {
                return EQPTAid.SDU(2);
            } else {
                return EQPTAid.SDU(1);
            }
        }
        else
            throw new InternalSoftwareException("getOpositeSDU( "+aid+" ) is not SDU card");
    }

    public int getOpositeIntSDU(CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.SDU)) {
            if (aid.getIndexes()[0]==1) {
                return 2;
            } else {
                return 1;
            }
        }
        else
            throw new InternalSoftwareException("getOpositeIntSDU( "+aid+" ) is not SDU card");
    }

    public CAid getOpositeSFP(CAid aid) {
        if (aid.getPrefix().equals(AIDPrefix.SFP)) {
            // Only the first index, the side, is flipped; the second index is kept. For example,
            // SFP(1,3) becomes SFP(2,3), and SFP(2,3) becomes SFP(1,3).
            if (aid.getIndexes()[0]==1) {
                return EQPTAid.SFP(2,aid.getIndexes()[1]);
            } else {
                return EQPTAid.SFP(1,aid.getIndexes()[1]);
            }
        }
        else
            throw new InternalSoftwareException("getOpositeSFP( "+aid+" ) is not SFP card");
    }

    public int[] getOpositeIntSFP(CAid aid) {
        // This gives the same mapping as getOpositeSFP, returned as {side, index}. SFP(1,4) gives
        // {2,4}.
        int [] sfp = new int[2];
        if (aid.getPrefix().equals(AIDPrefix.SFP)) {
            if (aid.getIndexes()[0]==1) {
                sfp[0] = 2;
                sfp[1] = aid.getIndexes()[1];
            } else {
                sfp[0] = 1;
                sfp[1] = aid.getIndexes()[1];
            }
            return sfp;
        }
        else
            throw new InternalSoftwareException("getOpositeIntSFP( "+aid+" ) is not SFP card");
    }

    public ArrayList<String> createHSLPeerList(){
        ArrayList<String> hslPeerList = new ArrayList<String>();
        int cpesLength = getDetectedCPEsList().getDetectedCPEs().length;
        for (int i = 0; i < cpesLength; i++){
            hslPeerList.add(getDetectedCPEsList().getDetectedCPEs()[i].getHslAid().toString());
        }
        return hslPeerList;
    }

    public void actUserHslPeer(IDetectedCPE detectedCpe) {
        try {
            // The TL1 act-user is sent only over a non-serial connection, and only for a CPE that
            // has an IP and is already IP-logged-in. Exceptions are printed and swallowed.
            if (!getPair().isSerialConnection()) {
                String userName = getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user();
                String pass = getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass();
                String hslID = detectedCpe.getHslAid().toString();
                if (!detectedCpe.isIpEmpty()) {
                    String cmd = "act-user:" + hslID + ":" + userName + ":::" + pass;
                    if(detectedCpe.isIPLoggedIn()) {
                        getInterface().executeCommand(cmd, 0);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean logoutUserHslPeer(IDetectedCPE detectedCpe) {
        try {
            // This returns true even when nothing was sent, because the connection is serial, no
            // peer list is set, or the CPE has no IP. False means only that sending canc-user
            // threw.
            if (!getPair().isSerialConnection() && getHSLPeerList() != null) {
                if (!detectedCpe.isIpEmpty()) {
                    String cmd = "canc-user:" + detectedCpe.getHslAid().toString();
                    getInterface().executeCommand(cmd, 0);
                }
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
