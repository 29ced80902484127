package com.zalvaLix.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IBWStatistics;
import com.dalmetro.metalight.IBridge;
import com.dalmetro.metalight.IBridgeTracer;
import com.dalmetro.metalight.ICESClock;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMASet;
import com.dalmetro.metalight.ICFMMepSet;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.ICommunication;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.IDetectedEthsList;
import com.dalmetro.metalight.IDetectedSDU;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IL2CP;
import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.ILogSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IMetaLightPair;
import com.dalmetro.metalight.IPort;
import com.dalmetro.metalight.IRadius;
import com.dalmetro.metalight.ISTP;
import com.dalmetro.metalight.ISetupBackup;
import com.dalmetro.metalight.ISystemParams;
import com.dalmetro.metalight.IVLANSet;
import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.EditPassword;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.EFacilityAid;
import com.zalvaLix.mlenum.EnvAlmAid;
import com.zalvaLix.pcgui.StatusBar;
import com.zalvaLix.pcgui.bandwidthProfile.metalight.BwProfile;
import com.zalvaLix.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.zalvaLix.pcgui.detectedEths.metalight.DetectedEthsList;
import com.zalvaLix.pcgui.detectedSDU.metalight.DetectedSDU;
import com.zalvaLix.util.ListenerList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.Timer;

/**
 * Network-element model that holds every managed sub-object and aid-keyed entity, and keeps a
 * local alarm list in step with the pair it belongs to. Alarm changes are passed on to the pair
 * first, then diffed locally so that listeners and the event buffer only see real changes.
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE{

    private IMetaLightPair pair;
    private TL1NEInterface iface;

    private UserDB userDB;
    private Communication communication;
    private Bridge bridge;
    private ForwardDB forwardDB;
    private DuplicateMacDB duplicateMacDB;
    private BridgeTracer bridgeTracer;
    private SNMP snmp;
    private VLANSet vlans;
    private TCASet tca;
    private LogSet logs;
    private L2PrioSet l2PrioSet;
    private L3PrioSet l3PrioSet;
    private ACL acl;
    private SSHServer sshServer;
    private SystemParams systemParams;
    private CopyRevProgress copyRev;
    private CopySWProgress copySwRep;
    private CopySWProgress copySwMavPc;
    private CopySWProgress copySwMavUnix;
    private CopySWProgress copySwMlOlh;
    private CopyRepeatersProgress copyRep;
    private SetupBackup setupBackup;
    private EnvironmentalAlarmSet envAlmSet;
    private ExternalControlSet extContSet;
    private STP stp;
    private BWStatistics bwStats;
    /**
     * Current alarm conditions as a raw list, kept in step by maintainAlarmsList. Entries are
     * compared with contains, so the diff relies on the equals of IAlarmCondition.
     */
    private List alarms;

    //Listeners for AlarmListListener class
    private ListenerList listenerList;
    /**
     * Receives only newly added alarm conditions, never removed ones, and serves as the alarm
     * history exposed through getEventBuffer.
     */
    private EventBuffer eventBuffer;

    private DetectedCPEsList detectedCPEsList;
    private DetectedEthsList detectedEthsList;
    private BwProfile bwProfile;
    private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
    private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;
    private HSLProfile hslProfile;

    private L2CP l2cp;
    private MEFSet mefSet;
    private CFMDomainsSet cfmDomainsSet; 
    private CfmMASet cfmMASet;
    private CfmMEPSet cfmMEPSet;
    private PortMirroring portMirroring;
    private Radius radius;
    private LLDP lldp;
    private LLDPpeer lldppeer;
    private DetectedSDU detectedSDU;
    private CESClock cesClock;


    /**
     * Refreshes the alarmed MLP entities (without their alarms) 210 seconds
     * after the timer was last (re)started.
     */
    private Timer mlpsInitStateTimer=new Timer(210000,new ActionListener(){
        // Fires once per start unless set to repeat. restartMLPsINITStateTimer restarts it, so a
        // burst of restarts gives a single refresh 210 s after the last one.
        @Override
        public void actionPerformed(ActionEvent evt){
            // The false argument asks for the entities only, without pulling their alarms again.
            refreshAlarmedEntity(AIDType.MLP,false);
        }
    });

    /**
     * Maps aid objects to entity instances. Every port getter below casts the looked-up value, so
     * a missing aid yields null and an aid mapped to another type throws ClassCastException.
     */
    protected Map aidToEntity;

    public UserDB getUserDB() {
        return userDB;
    }

    public Communication getCommunication() {
        return communication;
    }
    @Override
    public ICommunication getICommunication() {
        return communication;
    }

    public SystemParams getSystemParams() {
        return systemParams;
    }

    /**
     * This method returns a reference to the SystemParams
     */
    @Override
    public ISystemParams getISystemParams(){
        return systemParams;
    }

    public CopyRevProgress getCopyRevProgress() {
        return copyRev;
    }

    public CopySWProgress getCopySWProgressRep() {
        return copySwRep;
    }

    public CopySWProgress getCopySWProgressMavPc() {
        return copySwMavPc;
    }

    public CopySWProgress getCopySWProgressMavUnix() {
        return copySwMavUnix;
    }

    public CopySWProgress getCopySWProgressMLOLH() {
            return copySwMlOlh;
    }


    /**
     * Returns the MAV progress whose software type is available,
     * the PC one if neither is.
     */
    public CopySWProgress getCopySWProgressMav() {
	    // The PC entry is tested first, so when both report an available software type the PC
	    // progress wins. When neither does, the PC one is still returned, never null.
	    if(copySwMavPc.getSwTypeAval()!=null)
		    return copySwMavPc;
	    if(copySwMavUnix.getSwTypeAval()!=null)
		    return copySwMavUnix;
	    return copySwMavPc;
    }

    /**
     * 
     * @return CopySWProgress - Array of MAV FW
     */
    public CopySWProgress[] getCopySWProgressMavBoth() {
	    // The order is fixed: index 0 is PC and index 1 is Unix.
	    return new CopySWProgress[]{copySwMavPc, copySwMavUnix};
    }

    /**
     * This method returns a reference to the CopyRevProgress
     */
    @Override
    public ICopyRevProgress getICopyRevProgress(){
        return copyRev;
    }

    public CopyRepeatersProgress getCopyRepProgress() {
        return copyRep;
    }

    public SetupBackup getSetupBackup() {
        return setupBackup;
    }

    /**
     * This method returns a reference to the Setup/Backup
     */
    public ISetupBackup getISetupBackup(){
        return setupBackup;
    }

    public T1Port getT1Port(int port){
        return (T1Port)aidToEntity.get(DSFacilityAid.T1(port));
    }

    public E1Port getE1Port(int port){
        return (E1Port)aidToEntity.get(EFacilityAid.E1(port));
    }
    
    @Override
    public IPort getT1IPort(int port) {
        return (T1Port)aidToEntity.get(DSFacilityAid.T1(port));
    }
    
    @Override
    public IPort getT3IPort(int port) {
        // Looks up the T1 aid and casts to T1Port, the same as getT1IPort, so for a given port
        // number it returns the same entity.
        return (T1Port)aidToEntity.get(DSFacilityAid.T1(port));
    }
    
    @Override
    public IPort getE1IPort(int port) {
        // Looks up the T1 aid and casts to T1Port, the same as getT1IPort, not an E1 aid.
        return (T1Port)aidToEntity.get(DSFacilityAid.T1(port));
    }

    public int getT1PortsCount(){
        return 4;
    }
    
    public int getE1PortsCount() {
        return 4;
    }

    public T1Channel getT1Channel(int t3port, int channel) {
        return (T1Channel)aidToEntity.get(DSFacilityAid.T1(t3port, channel));
    }

    public int getT3PortsCount(){
        return 1;
    }

    public T3Port getT3Port(int port){
        return    (T3Port)aidToEntity.get(DSFacilityAid.T3(port));
    }

    public DSx1Port getDSx1Port(int ces, int port) {
        return (DSx1Port)aidToEntity.get(DSFacilityAid.DSx1(ces, port));
    }
    @Override
    public IDSX1Port getIDSx1Port(int ces, int port) {
        return (DSx1Port)aidToEntity.get(DSFacilityAid.DSx1(ces, port));
    }
    @Override
    public int getDSx1PortCount() {
        return 4;
    }

    @Override
    public int getCESPortCount() {
            return 1;
    }


    @Override
    public int getEthPortCount(){
        // Card checks are ordered and the first match wins. A 50-EFM or ML58R card gives 1 even
        // when ML60 or ETH2 support is also present.
        if (isSupported(SupportItem.ETH_PORTS_50_EFM) ||
                isSupported(SupportItem.ML58R_CARD))
        {
            return 1;
        } else
            if (isSupported(SupportItem.ML60_CARD))
            {
                // ML650S is checked before SFP. For ML60: ML650S gives 6, SFP gives 5, otherwise
                // 4.
                if (isSupported(SupportItem.ML650S_CARD))
                    return 6;
                else
                    if (isSupported(SupportItem.SFP_CARD))
                        return 5;
                    else
                        return 4;
            }
            else
                if (isSupported(SupportItem.ETH_PORTS_ETH2))
                {
                    // SDU_CARD_320 is checked before SDU_CARD_340, so a support set that reports
                    // both counts as 320.
                    if (isSupported(SupportItem.SDU_CARD_320))
                    {
                        if (isSupported(SupportItem.ETH_GIGA_PORTS))
                            return 4;
                        else
                            return 2;
                    } else if (isSupported(SupportItem.SDU_CARD_340)){
                        return 6;

                    }else {
                        // With no SDU 320 or 340: 10 with giga ports, otherwise 4.
                        if (isSupported(SupportItem.ETH_GIGA_PORTS))
                            return 10;
                        else
                            return 4;
                    }
                } else
                    return 1;
    }

    /*Complete eth port count by a new product support.
     * Useful in the wizard when the instance still not created 
     */
    @Override
    public int getEthPortCount(IProductSupport newProductSupport){
        // Same decision as getEthPortCount() but driven by the given support set. It has no ML650S
        // or SDU_CARD_340 branch, so for those cards the two overloads can return different
        // counts.
        if(newProductSupport.isSupported(SupportItem.ETH_PORTS_50_EFM) ||
                newProductSupport.isSupported(SupportItem.ML58R_CARD))
        {
            return 1;
        } else
            if(newProductSupport.isSupported(SupportItem.ML60_CARD))
            {
                if(newProductSupport.isSupported(SupportItem.SFP_CARD))
                    return 5;
                else
                    return 4;
            }
            else
                if(newProductSupport.isSupported(SupportItem.ETH_PORTS_ETH2))
                {
                    if(newProductSupport.isSupported(SupportItem.SDU_CARD_320))
                    {
                        if (newProductSupport.isSupported(SupportItem.ETH_GIGA_PORTS))
                            return 4;
                        else
                            return 2;
                    } else {
                        if (newProductSupport.isSupported(SupportItem.ETH_GIGA_PORTS))
                            return 10;
                        else
                            return 4;
                    }
                } else
                    return 1;
    }

    @Override
    public int getMLPCount(){
        // A card flagged with 32 MLPs yields 64 here, not 32.
        if (isSupported(SupportItem.MLU_CARD_WITH_32_MLPS)){
            return 64;
        }else{
            return 16;
        }
    }

    @Override
    public int getGBEPortCount() {
        return 1;
    }

    /**
     * Each result is the matching getEthPortCount() branch plus one. For example, ML60 with SFP
     * gives 5 + 1 = 6.
     */
    @Override
    public int getTotalEthPortCount(){
        // Only the default ETH2 branch uses this base of 1. It adds 10 or 4, giving 11 or 5.
        int portCount = 1;
        if (isSupported(SupportItem.ETH_PORTS_50_EFM) ||
                isSupported(SupportItem.ML58R_CARD))
        {
            return 2;

        } else
            if (isSupported(SupportItem.ML60_CARD))
            {
              if (isSupported(SupportItem.ML650S_CARD))
                    return 7;
                else
                    if (isSupported(SupportItem.SFP_CARD))
                        return 6;
                    else
                        return 5;

            } else
                if (isSupported(SupportItem.ETH_PORTS_ETH2))
                {
                    if (isSupported(SupportItem.SDU_CARD_320))
                    {
                        if (isSupported(SupportItem.ETH_GIGA_PORTS))
                            return 5;
                        else
                            return 3;
                    }
                    else if (isSupported(SupportItem.SDU_CARD_340))
                    {
                        return 7;
                    }
                    else {
                        // Unlike getEthPortCount, ETH_GBE_PORTS also selects the 10-port count
                        // here.
                        if (isSupported(SupportItem.ETH_GBE_PORTS) ||
                                isSupported(SupportItem.ETH_GIGA_PORTS))
                            portCount += 10;
                        else
                            portCount += 4;
                        return portCount;
                    }
                } else
                    return 2;
    }

    @Override
    public int getFirstSfpOffset()
    {
        // Index of the first SFP port: 2 on an SDU 320, otherwise 4. This lines up with
        // getFirstGigaEth, which is one higher (3 or 5).
        if (isSupported(SupportItem.SDU_CARD_320))
            return 2;
        else
            return 4;
    }

    /**
     * Always one more than getFirstSfpOffset for the same card.
     */
    @Override
    public int getFirstGigaEth()
    {
        if (isSupported(SupportItem.SDU_CARD_320))
            return 3;
        else
            return 5;
    }
    
    @Override
    public int getFirstGigaEth(IProductSupport newProductSupport)
    {
        if (newProductSupport.isSupported(SupportItem.SDU_CARD_320))
            return 3;
        else
            return 5;
    }


    public EthernetPort getEthernetPort(CEthAid aid){
        return(EthernetPort)aidToEntity.get(aid);
    }

    public EthernetPort getEthernetPort(int port) {
        return (EthernetPort)aidToEntity.get(CEthAid.Eth(port));
    }

    public COLanPort getCOLanPort(){
        return (COLanPort)aidToEntity.get(CEthAid.COLAN());
    }

    @Override
    public IEthernetPort getIEthernetPort(CAid aid) {
        return (IEthernetPort)aidToEntity.get(aid);
    }

    @Override
    public IEthernetPort getIEthernetPort(int port) {
        return (IEthernetPort)aidToEntity.get(CEthAid.Eth(port));
    }

    @Override
    public IEthernetPort getICOLanPort(){
        return (IEthernetPort)aidToEntity.get(CEthAid.COLAN());
    }

    @Override
    public IEthernetPort getICPEPort(int port){
        // CPE ports use their own aid family, so getIEthernetPort(n) and getICPEPort(n) resolve to
        // different entities.
        return (IEthernetPort)aidToEntity.get(CEthAid.CPE(port));
    }
    @Override
    public IEthernetPort getIHSLPort(CAid aid){
        return (IEthernetPort)aidToEntity.get(aid);
    }
    public HSLPort getHSLPort(int port){
            return (HSLPort)aidToEntity.get(CEthAid.Hsl(port));
    }

    @Override
    public IEthernetPort getIHSLPort(int port){
            return (IEthernetPort)aidToEntity.get(CEthAid.Hsl(port));
    }
    public ILAG getLAG(int port){
        return (ILAG)aidToEntity.get(CEthAid.Lag(port));
    }
    public ILAG getLAG(CAid aid){
        return (ILAG)aidToEntity.get(aid);
    }

    public GBEPort getGBEPort(int port) {
            return (GBEPort)aidToEntity.get(CEthAid.GBE(port));
    }

    public int getExtControlCount(){
        if (isSupported(SupportItem.ML60_CARD))
            return 1;
        else
            return 4;
    }

    @Override
    public int getEnvAlarmCount(){
         // ML60 is tested before ML50. When neither card is present the count is 4.
         if (isSupported(SupportItem.ML60_CARD))
             return 2;
         if (isSupported(SupportItem.ML50_CARD))
             return 1;
         else
             return 4;
     }

    /**
     * Returns the reference for the Bridge
     */
    public Bridge getBridge() {
        return bridge;
    }

    @Override
    public IBridge getIBridge() {
        return bridge;
    }

    /**
     * Returns the reference for the ForwardDB
     */
    public ForwardDB getForwardDB(){
        return this.forwardDB;
    }

    /**
     * Returns the reference for the DuplicateMacDB
     */
    public DuplicateMacDB getDuplicateMacDB() {
        return duplicateMacDB;
    }

    /**
     * Returns the reference for the Bridge Tracer
     */
    public BridgeTracer getBridgeTracer() {
        return bridgeTracer;
    }

    public IBridgeTracer getIBridgeTracer() {
        return bridgeTracer;
    }

    public VLANSet getVLANSet() {
        return vlans;
    }

    @Override
    public IVLANSet getIVLANSet() {
        return vlans;
    }

    public LogSet getLogSet() {
        return logs;
    }
    
    @Override
    public ILogSet getILogSet(){
        return logs;
    }

    public L2PrioSet getL2PrioSet() {
        return l2PrioSet;
    }

    public L3PrioSet getL3PrioSet() {
        return l3PrioSet;
    }


    public ACL getACL() {
        return acl;
    }

    public SSHServer getSSHServer() {
        return sshServer;
    }

    /**
     * Returns the reference for the SNMP
     */
    public SNMP getSNMP() {
        return snmp;
    }

    public EnvironmentalAlarmSet getEnvironmentalAlarmSet() {
        return envAlmSet;
    }

    public ExternalControlSet getExternalControlSet() {
        return extContSet;
    }

    public TCASet getTCA() {
        return tca;
    }

    public STP getSTP() {
        return stp;
    }

    @Override
    public ISTP getISTP() {
        return stp;
    }

    public L2CP getL2CP(){
        return l2cp;
    }

    @Override
    public IL2CP getIL2CP(){
        return l2cp;
    }
    
    public BWStatistics getBWStat(){
        return bwStats;
    }

    @Override
    public IBWStatistics getIBWStat(){
        return bwStats;
    }

    public DetectedCPEsList getDetectedCPEsList(){
        return detectedCPEsList;
    }

    @Override
    public IDetectedCPEsList getIDetectedCPEsList(){
        return detectedCPEsList;
    }
    
    public DetectedEthsList getDetectedEthsList(){
        return detectedEthsList;
    }

    @Override
    public IDetectedEthsList getIDetectedEthsList(){
        return detectedEthsList;
    }
    
    public BwProfile getBwProfile(){
        return bwProfile;
    }


    public HSLProfile getHslProfile()
    {
        return hslProfile;
    }

    public L2PriorityMarkingIngressSet getL2PriorityMarkingIngressSet(){
        return l2PriorityMarkingIngressSet;
    }
    public L2PriorityMarkingEgressSet getL2PriorityMarkingEgressSet(){
        return l2PriorityMarkingEgressSet;
    }


    public MEFSet getMEFSet(){
        return mefSet;
    }

    @Override
    public IMEFSet getIMEFSet(){
       return mefSet;
    }

    public CFMDomainsSet getCFMDomainSet() {
    		return cfmDomainsSet;
    	}

    @Override
    public ICFMDomainsSet getICFMDomainSet() {
    		return cfmDomainsSet;
    }

    public CfmMASet getCfmMASet()
    {
        return cfmMASet;
    }

    @Override
    public ICFMMASet getICFMMASet()
    {
        return getCfmMASet();
    }

    public CfmMEPSet getCFMMEPSet()
    {
	    return cfmMEPSet;
    }

    @Override
    public ICFMMepSet getICFMMEPSet()
    {
	    return getCFMMEPSet();
    }
    
    public PortMirroring getPortMirroring(){
    	return portMirroring;
    }
    
    public DetectedSDU getDetectedSDU(){
    	return detectedSDU;
    }

    @Override
    public IDetectedSDU getIDetectedSDU(){
        return detectedSDU;
    }
    
    public CESClock getCesClock() {
    	return cesClock;
    }

    @Override
    public ICESClock getICesClock() {
    	return cesClock;
    }

    @Override
    public NEConnectionStatus getConnectionStatus() {
            // Returns null, not a status, when no TL1 interface is attached.
            return iface==null?null:iface.getConnectionStatus();
    }

    public Radius getRadius() {
            return radius;
    }

    @Override
    public IRadius getIRadius() {
            return radius;
    }

    public LLDP getLLDP(){
        return lldp;
    }

    public LLDPpeer getLLDPpeer(){
        return lldppeer;
    }

    /*
     * Returns the MLxx card of the given NE, or its active SDU card
     * when there is no MLxx card.
     */
    @Override
    public ICard getSystemCard(IMetaLightNE ne){
        // Works on the given NE rather than on this one. It falls back to the active SDU only when
        // there is no MLxx card, so the result is null when neither exists.
        ICard card = ne.getIMLxx();

        if (card == null)
            card = ne.getActiveISDU();

        return card;
    }

    @Override
    public void editPassword(String newPassword)
    {
        // Uses the password stored in the pair for this NE as the old password.
        editPassword(getPair().getPassword(this), newPassword);
    }
    @Override
    public void editPassword(String oldPassword, String newPassword){
        // The command is built with the old password and sent before any local state changes.
        MetaLightCommand cmd=
                new EditPassword(getPair().getUser(this), oldPassword, newPassword);
        getInterface().executeCommand(cmd.createTL1Command());
        // The interface and the pair are updated only after executeCommand returns. If it throws,
        // both keep the old password; whether a rejected command throws is decided by the
        // interface.
        getInterface().setPassword(newPassword);
        getPair().setPassword(this, newPassword);
    }

    void restartMLPsINITStateTimer(){
        // Stopping before start makes the full 210 s delay count from this call, not from the
        // earlier start.
        if(mlpsInitStateTimer.isRunning()){
              mlpsInitStateTimer.stop();
        }
        mlpsInitStateTimer.start();
    }
    
    /**
     * This method is invoked when the alarms changed
     * @param alarms the new alarms
     * @param entity source entity
     */
    public void maintainAlarmsList(List alarms,AgentEntity entity) {

        // The pair is updated before the local diff, and gets the full list even when nothing
        // changed here.
        pair.maintainAlarmsList(alarms,entity);

        List added = new ArrayList();
        List removed = new ArrayList();

        //Search the removed conditions
        for (int i = 0; i < this.alarms.size(); i++) {
            IAlarmCondition cond = (IAlarmCondition)this.alarms.get(i);
            if (!alarms.contains(cond)) {
                removed.add(cond);
            }
        }//for i

        //Search the added conditions
        for (int i = 0; i < alarms.size(); i++) {
            IAlarmCondition cond = (IAlarmCondition)alarms.get(i);
            if (!this.alarms.contains(cond)) {
                added.add(cond);
            }
        }//for i

        //Update the alarms list
        this.alarms.addAll(added);
        this.alarms.removeAll(removed);

        //If there are changes in the alarms list, fire alarmListChanged
        if (added.size() != 0 || removed.size() != 0) {
            fireAlarmEvent();
        }//if
       
        //add new alarms to events list if there were any
        if(added.size()!=0){
            eventBuffer.maintainAlarmsList(added);
        }
        // The status bar is re-initialised on every call, even when nothing changed, provided the
        // pair's network element and its status bar exist.
        if(pair.getNetworkElement()!=null&&pair.getNetworkElement().getStatusbar()!=null)
            ((StatusBar)pair.getNetworkElement().getStatusbar()).init();
    }//maintainAlarmsList

    void refreshAlarmsHistoty(List alarms){
        eventBuffer.refreshAlarmsHistoty(alarms);
    }
    
    void maintainEventList(IAlarmCondition cond){
        eventBuffer.maintainEventList(cond);
    }

    /********************************************************************************
     * This is the implementation of the AlarmsContainer interface
     *******************************************************************************/

    /**
     * This method returns the number of alarms in this container
     *
     * @return the number of alarms
     */
    @Override
    public int getAlarmsCount() {
        return alarms.size();
    }//getAlarmsCount

    /**
     * This method returns the alarm condition at the given index
     *
     * @param index the index
     *
     * @return the condition at the given index
     */
    @Override
    public IAlarmCondition getAlarmConditionAt(int index) {
        return(IAlarmCondition)alarms.get(index);
    }

    //-----------------------------------------------------------------------
    //  AlarmListObservable Interface methods
    //-----------------------------------------------------------------------

    /**
     * Adds the specified AlarmListListener to receive AlarmListEvents from this
     * object.
     *
     * @param listener the AlarmListListener
     */
    @Override
    public void addAlarmListListener(AlarmListListener listener) {
        listenerList.add(AlarmListListener.class, listener);
    }//addAlarmListListener



    /**
     * Removes the specified AlarmListListener so that it no longer receives
     * AlarmListEvent from this object.
     *
     * @param listener the AlarmListListener to be removed
     */
    @Override
    public void removeAlarmListListener(AlarmListListener listener) {
        listenerList.remove(AlarmListListener.class, listener);
    }//removeAlarmListListener



    /**
     * This method generates a alarmListChanged event and simulate the behavior
     * of the listenerList using class types as key and arrays of listeners
     * as value
     */
    private void fireAlarmEvent() {
        AlarmListEvent evt = new AlarmListEvent(this);

        //Get the listener list
        Object[] listeners = listenerList.getListenerList();
        /*Each listener occupies two elements in the listener list - A Class and a
        EventListener*/
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == AlarmListListener.class) {
                ((AlarmListListener)listeners[i + 1]).alarmListChanged(evt);
            }//if
        }//for i
    }//fireAlarmEvent


    public AlarmsContainer getEventBuffer(){
        return this.eventBuffer;
    }
    public void clearEventBuffer(){
        this.eventBuffer.clear();
    }
    @Override
    public NotificationCode getCPEAlarmNotificationCode(int cpeIndex,int alarmNum){
        // Throws NullPointerException if no condition exists for that CPE and alarm number, since
        // the result is dereferenced directly.
        return envAlmSet.getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeIndex),alarmNum).getNotificationCode();
    }
}//MetaLightNE
