package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISNMP;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.SnmpEngineIdFormat;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.formatter.properties.SNMPProperty;
import com.talnoTec.mlenum.SNMPMib;
import com.talnoTec.mlenum.SNMPVer;
import com.talnoTec.mlenum.SnmpTrapSourceOid;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.InternalSoftwareException;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.SwingUtilities;

/** Contains methods to work with SNMP configuration.
*/

public class SNMP extends ConfigurableAgentEntity implements AgentChangeListener, ISNMP {
    private static Map<Property,String> prop5_0;
    private static Map<Property,String> extendedTraps;
private HashSet<SNMPMib> supportedMibs;
    /** Maximum number of trap destination.
    */
    public final static int MAX_NUMBER_TRAPDEST=4;
    /** Minimum port number for trap destination
    */
    public final static int MIN_TRAPDEST_PORT=1;
    /** Maximum port number for trap destination
    */
    public final static int MAX_TRAPDEST_PORT=65535;

    //common
    private String sysName;             //agent property
    private String contact;
    private String location;
    private String read_community;
    private String write_community;
    private SnmpTrapSourceOid trapSourceOid;

    //event
    private BoolYN linkUpDownTrap;

    private BoolYN coldStartTrap;

    private BoolYN warmStartTrap;

    private BoolYN authenticationFailureTrap;

    private BoolYN entConfigChangeTrap;

    private BoolYN newRootTrap;

    private BoolYN topologyChangeTrap;

    private BoolYN efmCuLowRateCrossingTrap;

    private BoolYN efmCuPmeLineAtnCrossingTrap;

    private BoolYN efmCuPmeSnrMgnCrossingTrap;

    private BoolYN efmCuPmeDeviceFaultTrap;

    private BoolYN entStateOperEnabledTrap;

    private BoolYN entStateOperDisabledTrap;

    private BoolYN dot3OamNonThresholdEventTrap;

    private BoolYN hdsl2ShdslLoopAttenCrossingTrap;

    private BoolYN hdsl2ShdslSNRMarginCrossingTrap;

    private BoolYN hdsl2ShdslPerfESThreshTrap;

    private BoolYN hdsl2ShdslPerfSESThreshTrap;

    private BoolYN hdsl2ShdslPerfCRCanomaliesThreshTrap;

    private BoolYN hdsl2ShdslPerfLOSWSThreshTrap;

    private BoolYN hdsl2ShdslPerfUASThreshTrap;

    private BoolYN hdsl2ShdsldeviceFaultTrap;

    private BoolYN hdsl2ShdslnoNeighborPresentTrap;

    private BoolYN cfmFltAlarm;

    private BoolYN dsx1StatsChange;

    private BoolYN dalmetroAlarm;
    /**
     * Records only the field name under its property key. The class argument is not used, and the
     * declared NoSuchFieldException is never raised by this body.
     */
    private static void associateProperty(Map<Property,String> map, Class<?> c, Property prop, String field) throws NoSuchFieldException {
        map.put(prop,field);
    }

    private Map<String,TrapDestination> ipToTrapDestination=new HashMap<String,TrapDestination>();

    private BoolYN isSNMPv3Only;

    private String snmpV3user;

    private SnmpEngineIdFormat engineidformat;

    MetaLightNE ne;

    public SNMP(MetaLightNE ne) {
        super(null, ne);
        this.ne = ne;

    }

    @Deprecated
    private void initSupportedMibs() {
        if(isExtendedTrapsSupported()) {
            if(SwingUtilities.isEventDispatchThread()) {
                    // When called on the Swing event thread, this re-enters itself on the TL1
                    // worker so the blocking retrieve does not stall the UI.
                    getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                        @Override
                        public void run() {initSupportedMibs();}
                    });
                return;
            }
            supportedMibs=new HashSet<SNMPMib>();
            MetaLightCommand cmd=new MetaLightCommand(CommandVerb.RTRV,CommandModifier.FEAT,CommandModifier.MIB);
            TL1Response resp=getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            String mibs=(String)resp.getLines()[0].getPropertyValue(SNMPProperty.MIBS);
            // MIB names in the response are separated by "&". Each token is converted to an
            // SNMPMib value.
            Tokenizer t=new Tokenizer(mibs,"&");
            while(t.hasMoreTokens()) {
                supportedMibs.add(ParseUtil.valueOfTl1Enum(SNMPMib.class,t.nextToken()));
            }
        }
    }

    public boolean isMibSupported(String mib) {
        if (supportedMibs == null) {
            initSupportedMibs();
        }
        return supportedMibs != null && supportedMibs.contains(ParseUtil.valueOfTl1Enum(SNMPMib.class, mib));
    }

    public String getSupportedMibs() {
        String strEfm ="";
        String strOam ="";
        String strCfm ="";
        // Agents at TL1 6.1 and up use the 6_1 resource keys for the EFM, OAM and CFM group names.
        if(!ne.getProductSupport().isTl1VerSupport_6_1andUp()){
            strEfm=GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.efmCu");
            strOam=GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.oam");
            strCfm=GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.cfm");
        }else{
            strEfm=GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.efmCu.6_1");
            strOam=GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.oam.6_1");
            strCfm=GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.cfm.6_1");
        }

        StringBuilder builder = new StringBuilder();
        builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.if"));
        builder.append(", ");
        builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.snmpv2"));
        builder.append(", ");
        builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.entity"));
        builder.append(", ");
        builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.bridge"));
        // The group list follows the same support checks as the trap setters, so only groups the
        // agent can report appear. Separators are added before each optional group to avoid a
        // trailing comma.
        if(isExtendedTrapsSupported()){
            builder.append(", ");
            if (ne.isSupported(SupportItem.EFM_CU_MIB)) {
                builder.append(strEfm);
                builder.append(", ");
            }

            builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.entityState"));
            builder.append(", ");
            builder.append(strOam);
            if (ne.isSupported(SupportItem.SHDSL_MIB)) {
                builder.append(", ");
                builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.shdsl"));
            }
        }
        if (isCfmTrapsSupported()) {
            builder.append(", ");
            builder.append(strCfm);
        }
        if (isDsx1StatsChangeTrapsSupported()) {
            builder.append(", ");
            builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.ces"));
        }
        if (isDalmetroAlarmTrapsSupported()) {
            builder.append(", ");
            builder.append(GlobalResources.getLocalString("SNMPTrapConfigDialogContent.groups.dalmetroAlarm"));
        }

        return builder.toString();
    }

    //
    // coomands
    //

    /** Setter of linkUpDownTrap field.
     * @param newLinkUpTrap New value of the linkUpDownTrap property.
     *
     */
    public void setLinkUpDownTrap(BoolYN newLinkUpTrap) {
    // On agents without trap-disable support, the value is replaced by null before it is queued,
    // so the device is never sent this flag.
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newLinkUpTrap=null;}
        addSetCall("linkUpDownTrap",newLinkUpTrap);
    }

    /** Getter of linkUpDownTrap property.
     * @return Value of the linkUpDownTrap property.
     */
    public BoolYN getLinkUpDownTrap() {
        return(linkUpDownTrap);
    }


    /** Setter of coldStartTrap field.
     * @param newColdStartTrap New value of the coldStartTrap property.
     */
    public void setColdStartTrap(BoolYN newColdStartTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newColdStartTrap=null;}
        addSetCall("coldStartTrap",newColdStartTrap);
    }

    /** Getter of coldStartTrap property.
     * @return Value of the coldStartTrap property.
     */
    public BoolYN getColdStartTrap() {
        return(coldStartTrap);
    }


    /** Setter of warmStartTrap field.
     * @param newWarmStartTrap New value of the warmStartTrap property.
     */
    public void setWarmStartTrap(BoolYN newWarmStartTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newWarmStartTrap=null;}
        addSetCall("warmStartTrap",newWarmStartTrap);
    }

    /** Getter of warmStartTrap property.
     * @return Value of the warmStartTrap property.
     */
    public BoolYN getWarmStartTrap() {
        return(warmStartTrap);
    }


    /** Setter of authenticationFailureTrap field.
     * @param newAuthenticationFailureTrap New value of the authenticationFailureTrap property.
     */
    public void setAuthenticationFailureTrap(BoolYN newAuthenticationFailureTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newAuthenticationFailureTrap=null;}
        addSetCall("authenticationFailureTrap",newAuthenticationFailureTrap);
    }

    /** Getter of authenticationFailureTrap property.
     * @return Value of the authenticationFailureTrap property.
     */
    public BoolYN getAuthenticationFailureTrap() {
        return(authenticationFailureTrap);
    }


    /** Setter of entConfigChangeTrap field.
     * @param newEntConfigChangeTrap New value of the entConfigChangeTrap property.
     */
    public void setEntConfigChangeTrap(BoolYN newEntConfigChangeTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newEntConfigChangeTrap=null;}
        addSetCall("entConfigChangeTrap",newEntConfigChangeTrap);
    }

    /** Getter of entConfigChangeTrap property.
     * @return Value of the entConfigChangeTrap property.
     */
    public BoolYN getEntConfigChangeTrap() {
        return(entConfigChangeTrap);
    }


    /** Setter of newRootTrap field.
     * @param newNewRootTrap New value of the newRootTrap property.
     */
    public void setNewRootTrap(BoolYN newNewRootTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newNewRootTrap=null;}
        addSetCall("newRootTrap",newNewRootTrap);
    }

    /** Getter of newRootTrap property.
     * @return Value of the newRootTrap property.
     */
    public BoolYN getNewRootTrap() {
        return(newRootTrap);
    }


    /** Setter of topologyChangeTrap field.
     * @param newTopologyChangeTrap New value of the topologyChangeTrap property.
     */
    public void setTopologyChangeTrap(BoolYN newTopologyChangeTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newTopologyChangeTrap=null;}
        addSetCall("topologyChangeTrap",newTopologyChangeTrap);
    }

    /** Getter of topologyChangeTrap property.
     * @return Value of the topologyChangeTrap property.
     */
    public BoolYN getTopologyChangeTrap() {
        return(topologyChangeTrap);
    }


    /** Setter of efmCuLowRateCrossingTrap field.
     * @param newEfmCuLowRateCrossingTrap New value of the efmCuLowRateCrossingTrap property.
     */
    public void setEfmCuLowRateCrossingTrap(BoolYN newEfmCuLowRateCrossingTrap) {
        // Unlike the other trap setters, this value is queued without the trap-disable support
        // check.
        addSetCall("efmCuLowRateCrossingTrap",newEfmCuLowRateCrossingTrap);
    }

    /** Getter of efmCuLowRateCrossingTrap property.
     * @return Value of the efmCuLowRateCrossingTrap property.
     */
    public BoolYN getEfmCuLowRateCrossingTrap() {
        return(efmCuLowRateCrossingTrap);
    }


    /** Setter of efmCuPmeLineAtnCrossingTrap field.
     * @param newEfmCuPmeLineAtnCrossingTrap New value of the efmCuPmeLineAtnCrossingTrap property.
     */
    public void setEfmCuPmeLineAtnCrossingTrap(BoolYN newEfmCuPmeLineAtnCrossingTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newEfmCuPmeLineAtnCrossingTrap=null;}
        addSetCall("efmCuPmeLineAtnCrossingTrap",newEfmCuPmeLineAtnCrossingTrap);
    }

    /** Getter of efmCuPmeLineAtnCrossingTrap property.
     * @return Value of the efmCuPmeLineAtnCrossingTrap property.
     */
    public BoolYN getEfmCuPmeLineAtnCrossingTrap() {
        return(efmCuPmeLineAtnCrossingTrap);
    }


    /** Setter of efmCuPmeSnrMgnCrossingTrap field.
     * @param newEfmCuPmeSnrMgnCrossingTrap New value of the efmCuPmeSnrMgnCrossingTrap property.
     */
    public void setEfmCuPmeSnrMgnCrossingTrap(BoolYN newEfmCuPmeSnrMgnCrossingTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newEfmCuPmeSnrMgnCrossingTrap=null;}
        addSetCall("efmCuPmeSnrMgnCrossingTrap",newEfmCuPmeSnrMgnCrossingTrap);
    }

    /** Getter of efmCuPmeSnrMgnCrossingTrap property.
     * @return Value of the efmCuPmeSnrMgnCrossingTrap property.
     */
    public BoolYN getEfmCuPmeSnrMgnCrossingTrap() {
        return(efmCuPmeSnrMgnCrossingTrap);
    }


    /** Setter of efmCuPmeDeviceFaultTrap field.
     * @param newEfmCuPmeDeviceFaultTrap New value of the efmCuPmeDeviceFaultTrap property.
     */
    public void setEfmCuPmeDeviceFaultTrap(BoolYN newEfmCuPmeDeviceFaultTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newEfmCuPmeDeviceFaultTrap=null;}
        addSetCall("efmCuPmeDeviceFaultTrap",newEfmCuPmeDeviceFaultTrap);
    }

    /** Getter of efmCuPmeDeviceFaultTrap property.
     * @return Value of the efmCuPmeDeviceFaultTrap property.
     */
    public BoolYN getEfmCuPmeDeviceFaultTrap() {
        return(efmCuPmeDeviceFaultTrap);
    }


    /** Setter of entStateOperEnabledTrap field.
     * @param newEntStateOperEnabledTrap New value of the entStateOperEnabledTrap property.
     */
    public void setEntStateOperEnabledTrap(BoolYN newEntStateOperEnabledTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newEntStateOperEnabledTrap=null;}
        addSetCall("entStateOperEnabledTrap",newEntStateOperEnabledTrap);
    }

    /** Getter of entStateOperEnabledTrap property.
     * @return Value of the entStateOperEnabledTrap property.
     */
    public BoolYN getEntStateOperEnabledTrap() {
        return(entStateOperEnabledTrap);
    }


    /** Setter of entStateOperDisabledTrap field.
     * @param newEntStateOperDisabledTrap New value of the entStateOperDisabledTrap property.
     */
    public void setEntStateOperDisabledTrap(BoolYN newEntStateOperDisabledTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newEntStateOperDisabledTrap=null;}
        addSetCall("entStateOperDisabledTrap",newEntStateOperDisabledTrap);
    }

    /** Getter of entStateOperDisabledTrap property.
     * @return Value of the entStateOperDisabledTrap property.
     */
    public BoolYN getEntStateOperDisabledTrap() {
        return(entStateOperDisabledTrap);
    }


    /** Setter of dot3OamNonThresholdEventTrap field.
     * @param newDot3OamNonThresholdEventTrap New value of the dot3OamNonThresholdEventTrap property.
     */
    public void setDot3OamNonThresholdEventTrap(BoolYN newDot3OamNonThresholdEventTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newDot3OamNonThresholdEventTrap=null;}
        addSetCall("dot3OamNonThresholdEventTrap",newDot3OamNonThresholdEventTrap);
    }

    /** Getter of dot3OamNonThresholdEventTrap property.
     * @return Value of the dot3OamNonThresholdEventTrap property.
     */
    public BoolYN getDot3OamNonThresholdEventTrap() {
        return(dot3OamNonThresholdEventTrap);
    }


    /** Setter of hdsl2ShdslLoopAttenCrossingTrap field.
     * @param newHdsl2ShdslLoopAttenCrossingTrap New value of the hdsl2ShdslLoopAttenCrossingTrap property.
     */
    public void setHdsl2ShdslLoopAttenCrossingTrap(BoolYN newHdsl2ShdslLoopAttenCrossingTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newHdsl2ShdslLoopAttenCrossingTrap=null;}
        addSetCall("hdsl2ShdslLoopAttenCrossingTrap",newHdsl2ShdslLoopAttenCrossingTrap);
    }

    /** Getter of hdsl2ShdslLoopAttenCrossingTrap property.
     * @return Value of the hdsl2ShdslLoopAttenCrossingTrap property.
     */
    public BoolYN getHdsl2ShdslLoopAttenCrossingTrap() {
        return(hdsl2ShdslLoopAttenCrossingTrap);
    }


    /** Setter of hdsl2ShdslSNRMarginCrossingTrap field.
     * @param newHdsl2ShdslSNRMarginCrossingTrap New value of the hdsl2ShdslSNRMarginCrossingTrap property.
     */
    public void setHdsl2ShdslSNRMarginCrossingTrap(BoolYN newHdsl2ShdslSNRMarginCrossingTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newHdsl2ShdslSNRMarginCrossingTrap=null;}
        addSetCall("hdsl2ShdslSNRMarginCrossingTrap",newHdsl2ShdslSNRMarginCrossingTrap);
    }

    /** Getter of hdsl2ShdslSNRMarginCrossingTrap property.
     * @return Value of the hdsl2ShdslSNRMarginCrossingTrap property.
     */
    public BoolYN getHdsl2ShdslSNRMarginCrossingTrap() {
        return(hdsl2ShdslSNRMarginCrossingTrap);
    }


    /** Setter of hdsl2ShdslPerfESThreshTrap field.
     * @param newHdsl2ShdslPerfESThreshTrap New value of the hdsl2ShdslPerfESThreshTrap property.
     */
    public void setHdsl2ShdslPerfESThreshTrap(BoolYN newHdsl2ShdslPerfESThreshTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newHdsl2ShdslPerfESThreshTrap=null;}
        addSetCall("hdsl2ShdslPerfESThreshTrap",newHdsl2ShdslPerfESThreshTrap);
    }

    /** Getter of hdsl2ShdslPerfESThreshTrap property.
     * @return Value of the hdsl2ShdslPerfESThreshTrap property.
     */
    public BoolYN getHdsl2ShdslPerfESThreshTrap() {
        return(hdsl2ShdslPerfESThreshTrap);
    }


    /** Setter of hdsl2ShdslPerfSESThreshTrap field.
     * @param newHdsl2ShdslPerfSESThreshTrap New value of the hdsl2ShdslPerfSESThreshTrap property.
     */
    public void setHdsl2ShdslPerfSESThreshTrap(BoolYN newHdsl2ShdslPerfSESThreshTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newHdsl2ShdslPerfSESThreshTrap=null;}
        addSetCall("hdsl2ShdslPerfSESThreshTrap",newHdsl2ShdslPerfSESThreshTrap);
    }

    /** Getter of hdsl2ShdslPerfSESThreshTrap property.
     * @return Value of the hdsl2ShdslPerfSESThreshTrap property.
     */
    public BoolYN getHdsl2ShdslPerfSESThreshTrap() {
        return(hdsl2ShdslPerfSESThreshTrap);
    }


    /** Setter of hdsl2ShdslPerfCRCanomaliesThreshTrap field.
     * @param newHdsl2ShdslPerfCRCanomaliesThreshTrap New value of the hdsl2ShdslPerfCRCanomaliesThreshTrap property.
     */
    public void setHdsl2ShdslPerfCRCanomaliesThreshTrap(BoolYN newHdsl2ShdslPerfCRCanomaliesThreshTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newHdsl2ShdslPerfCRCanomaliesThreshTrap=null;}
        addSetCall("hdsl2ShdslPerfCRCanomaliesThreshTrap",newHdsl2ShdslPerfCRCanomaliesThreshTrap);
    }

    /** Getter of hdsl2ShdslPerfCRCanomaliesThreshTrap property.
     * @return Value of the hdsl2ShdslPerfCRCanomaliesThreshTrap property.
     */
    public BoolYN getHdsl2ShdslPerfCRCanomaliesThreshTrap() {
        return(hdsl2ShdslPerfCRCanomaliesThreshTrap);
    }


    /** Setter of hdsl2ShdslPerfLOSWSThreshTrap field.
     * @param newHdsl2ShdslPerfLOSWSThreshTrap New value of the hdsl2ShdslPerfLOSWSThreshTrap property.
     */
    public void setHdsl2ShdslPerfLOSWSThreshTrap(BoolYN newHdsl2ShdslPerfLOSWSThreshTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newHdsl2ShdslPerfLOSWSThreshTrap=null;}
        addSetCall("hdsl2ShdslPerfLOSWSThreshTrap",newHdsl2ShdslPerfLOSWSThreshTrap);
    }

    /** Getter of hdsl2ShdslPerfLOSWSThreshTrap property.
     * @return Value of the hdsl2ShdslPerfLOSWSThreshTrap property.
     */
    public BoolYN getHdsl2ShdslPerfLOSWSThreshTrap() {
        return(hdsl2ShdslPerfLOSWSThreshTrap);
    }


    /** Setter of hdsl2ShdslPerfUASThreshTrap field.
     * @param newHdsl2ShdslPerfUASThreshTrap New value of the hdsl2ShdslPerfUASThreshTrap property.
     */
    public void setHdsl2ShdslPerfUASThreshTrap(BoolYN newHdsl2ShdslPerfUASThreshTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newHdsl2ShdslPerfUASThreshTrap=null;}
        addSetCall("hdsl2ShdslPerfUASThreshTrap",newHdsl2ShdslPerfUASThreshTrap);
    }

    /** Getter of hdsl2ShdslPerfUASThreshTrap property.
     * @return Value of the hdsl2ShdslPerfUASThreshTrap property.
     */
    public BoolYN getHdsl2ShdslPerfUASThreshTrap() {
        return(hdsl2ShdslPerfUASThreshTrap);
    }


    /** Setter of hdsl2ShdsldeviceFaultTrap field.
     * @param newHdsl2ShdsldeviceFaultTrap New value of the hdsl2ShdsldeviceFaultTrap property.
     */
    public void setHdsl2ShdsldeviceFaultTrap(BoolYN newHdsl2ShdsldeviceFaultTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newHdsl2ShdsldeviceFaultTrap=null;}
        addSetCall("hdsl2ShdsldeviceFaultTrap",newHdsl2ShdsldeviceFaultTrap);
    }

    /** Getter of hdsl2ShdsldeviceFaultTrap property.
     * @return Value of the hdsl2ShdsldeviceFaultTrap property.
     */
    public BoolYN getHdsl2ShdsldeviceFaultTrap() {
        return(hdsl2ShdsldeviceFaultTrap);
    }


    /** Setter of hdsl2ShdslnoNeighborPresentTrap field.
     * @param newHdsl2ShdslnoNeighborPresentTrap New value of the hdsl2ShdslnoNeighborPresentTrap property.
     */
    public void setHdsl2ShdslnoNeighborPresentTrap(BoolYN newHdsl2ShdslnoNeighborPresentTrap) {
    if( !getMetaLightNE().isSupported(SupportItem.SNMP_TRAP_DISALBLE_SUPPORT) )
    {newHdsl2ShdslnoNeighborPresentTrap=null;}
        addSetCall("hdsl2ShdslnoNeighborPresentTrap",newHdsl2ShdslnoNeighborPresentTrap);
    }

    /** Getter of hdsl2ShdslnoNeighborPresentTrap property.
     * @return Value of the hdsl2ShdslnoNeighborPresentTrap property.
     */
    public BoolYN getHdsl2ShdslnoNeighborPresentTrap() {
        return(hdsl2ShdslnoNeighborPresentTrap);
    }


    /** Setter of cfmFltAlarm field.
     * @param newCfmFltAlarm New value of the cfmFltAlarm property.
     */
    public void setCfmFltAlarm(BoolYN newCfmFltAlarm) {
    // The CFM fault alarm flag is sent only to agents that support CFM. Otherwise a null value is
    // queued.
    if( !getMetaLightNE().isSupported(SupportItem.CFM) )
    {newCfmFltAlarm=null;}
        addSetCall("cfmFltAlarm",newCfmFltAlarm);
    }

    /** Getter of cfmFltAlarm property.
     * @return Value of the cfmFltAlarm property.
     */
    public BoolYN getCfmFltAlarm() {
        return(cfmFltAlarm);
    }

    public void setDsx1StatsChange(BoolYN newValue) {
        if( !getMetaLightNE().isSupported(SupportItem.CES) ) {
            newValue=null;
        }
        addSetCall("dsx1StatsChange",newValue);
    }

    public BoolYN getDsx1StatsChange() {
        return dsx1StatsChange;
    }

    public void setDalmetroAlarm(BoolYN newValue) {
        if( !getMetaLightNE().isSupported(SupportItem.DALMETRO_ALARM) ) {
            newValue=null;
        }
        addSetCall("dalmetroAlarm",newValue);
    }

    public BoolYN getDalmetroAlarm() {
        return dalmetroAlarm;
    }

        @Override
        public void setIsSNMPv3Only(BoolYN isSNMPv3Only) {
            // Agents below TL1 7.4.0 do not take this field. A null set call is queued, and the
            // local value is cleared.
            if(getMetaLightNE().getProductSupport().isTl1VerSupport_7_4_0andUp()){
                addSetCall("isSNMPv3Only",isSNMPv3Only);
            }
            else {
                this.isSNMPv3Only = null;
                addSetCall("isSNMPv3Only", null);
            }
        }

   /** Getter of isSNMPv3Only field.
     * @return Value of the isSNMPv3Only property.
     */
    public BoolYN isSNMPv3Only() {
        return(isSNMPv3Only);
    }

    @Override
    public SnmpEngineIdFormat getEngineidformat() {
        return engineidformat;
    }

   @Override
   public void setEngineidformat(SnmpEngineIdFormat snmpEngineID) {
        // The engine-ID format is written only to agents at TL1 8.2.3 and up. Older agents get a
        // null set call, and the local value is cleared.
        if(getMetaLightNE().getProductSupport().isTl1VerSupport_8_2_3andUp()){
            addSetCall("engineidformat",snmpEngineID);
        }
        else {
            this.engineidformat=null;
            addSetCall("engineidformat", null);
        }
   }

        public String getSnmpV3user() {
            return snmpV3user;
        }

        @Override
        public void setSnmpV3user(String snmpV3user) {
            this.snmpV3user = snmpV3user;
        }

    //
    // other
    //
   public void handleDBCHG(TL1Autonomous msg) {
        // The command text is upper-cased so the verb and modifier checks below match no matter
        // how the device logged the command's case.
        String cmd=((String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
        // A TRAPDEST command that also names ALL touches every destination, so the whole table is
        // reloaded rather than patched entry by entry. The checks use "> 0", so a modifier found
        // at position 0 of the command text does not count as a match.
        if(cmd.indexOf(CommandModifier.TRAPDEST.toString())>0 && cmd.indexOf(CommandModifier.ALL.toString())>0)
        {
            loadTrapDestinations();
        }
        else if(cmd.indexOf(CommandModifier.TRAPDEST.toString())>0)
        {
            // With no AID in the message, the affected destination cannot be identified, and the
            // full table is reloaded.
            String dest=(String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
            if(dest==null)
                loadTrapDestinations();
            else
            {
                TrapDestination trap;
                if((trap= ipToTrapDestination.get(dest))!=null)
                {
                    // ED refreshes the known entry from the device and DLT drops it. Any other
                    // verb on a known destination leaves the map as it is.
                    if(cmd.indexOf(CommandVerb.ED.toString())>=0)
                        trap.refresh();
                    else if(cmd.indexOf(CommandVerb.DLT.toString())>=0)
                        removeTrap(dest);
                }
                else
                {
                    // An unknown destination named in a change message is treated as newly created
                    // on the device. It is marked enabled and added without firing a change event,
                    // then refreshed so its fields are filled from the device.
                    trap=new TrapDestination(getMetaLightNE(),new IPAddress(dest,false,true));
                    trap.updateEnabledState(true);
                    addTrap(dest,trap,false);
                    trap.refresh();
                }
            }
        }
        else if(cmd.indexOf(CommandModifier.TRAPDEST.toString())>0)
        {
            String dest=(String)msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
            TrapDestination trap;
            if((trap= ipToTrapDestination.get(dest))!=null)
            {
                if(cmd.indexOf(CommandVerb.ED.toString())>=0)
                    trap.refresh();
                else if(cmd.indexOf(CommandVerb.DLT.toString())>=0)
                    removeTrap(dest);
            }
            else
            {
                trap=new TrapDestination(getMetaLightNE(),new IPAddress(dest));
                trap.updateEnabledState(true);
                addTrap(dest,trap,false);
                trap.refresh();
            }
        }
        else
            super.refresh();
    }

    @Override
    protected MetaLightCommand getUpdateCommand()
    {
        return(new MetaLightCommand(CommandVerb.ED,CommandModifier.SNMP,CommandModifier.SYS));
    }

    @Override
    protected MetaLightCommand getRefreshCommand()
    {
        return(new MetaLightCommand(CommandVerb.RTRV,CommandModifier.SNMP,CommandModifier.SYS));
    }

    /** Return true if this product supports extended SNMP traps.
    */
    public boolean isExtendedTrapsSupported() {
        return(getMetaLightNE().getProductSupport().isSupported(SupportItem.EXTENDED_SNMP_TRAPS));
    }

     public boolean isCfmTrapsSupported() {
        return(getMetaLightNE().getProductSupport().isSupported(SupportItem.CFM));
    }

     public boolean isDsx1StatsChangeTrapsSupported() {
        return(getMetaLightNE().getProductSupport().isSupported(SupportItem.CES));
    }

    public boolean isDalmetroAlarmTrapsSupported() {
        return(getMetaLightNE().getProductSupport().isSupported(SupportItem.DALMETRO_ALARM));
    }

    @Override
    public Map<Property,String> getProperties()
    {
        // The property map chosen sets which device fields are parsed and written. The extended
        // map adds the EFM, entity-state, OAM, SHDSL, CFM, CES, vendor alarm and engine-ID fields
        // to the base set.
        if(isExtendedTrapsSupported())
        {
            // Both maps are static and built on first use, so one map is shared by every SNMP
            // instance.
            if(extendedTraps==null)
                associateExtendedTraps();
            return(extendedTraps);
        } else {
            if(prop5_0==null)
                associateProp5_0();
            return(prop5_0);
        }
    }

    /**
    * Getter for property sysName.
    * @return Value of property sysName.
    */
    @Override
    public String getSysName()
    {
        return sysName;
    }

    /**
    * Getter for property contact.
    * @return Value of property contact.
    */
    @Override
    public String getContact()
    {
        return contact;
    }

    /**
    * Getter for property physical location.
    * @return Value of property physical location.
    */
    @Override
    public String getPhyLocation()
    {
        return location;
    }

    /**
    * Getter for property read_community.
    * @return Value of property read_community.
    */
    @Override
    public String getReadCommunityStr()
    {
        return read_community;
    }

    /**
    * Getter for property write_community.
    * @return Value of property write_community.
    */
    @Override
    public String getWriteCommunityStr()
    {
        return write_community;
    }

    public SnmpTrapSourceOid getTrapSourceOid()
    {
        return trapSourceOid;
    }

    @Override
    public String getTrapSourceOidString()
    {
        // Throws if the trap source OID has not yet been loaded from the device.
        return trapSourceOid.toString();
    }

    public void setTrapSourceOid(SnmpTrapSourceOid sourceOid)
    {
        addSetCall("trapSourceOid",sourceOid);
    }

    /**
    * Setter for property sysName.
    * @param s New value of property sysName.
    */
    @Override
    public void setSysName(String s)
    {
        addSetCall("sysName",s);
    }

    /**
    * Setter for property contact.
    * @param s New value of property contact.
    */
    @Override
    public void setContact(String s)
    {
        addSetCall("contact",s);
    }

    /**
    * Setter for property physical location.
    * @param s New value of property physical location.
    */
    @Override
    public void setPhyLocation(String s)
    {
        addSetCall("location",s);
    }

    /**
    * Setter for property read_community.
    * @param s New value of property read_community.
    */
    @Override
    public void setReadCommunityStr(String s)
    {
        addSetCall("read_community",s);
    }

    /**
    * Setter for property write_community.
    * @param s New value of property write_community.
    */
    @Override
    public void setWriteCommunityStr(String s)
    {
        // The write community is sent only to agents with SNMP write support. Otherwise a null
        // value is queued.
        if( !getMetaLightNE().isSupported(SupportItem.SNMP_WRITE) )
        {s=null;}
        addSetCall("write_community",s);
    }

    /** Updates device agent by sending prepared SET call.
    */
    @Override
    protected void doUpdateAgent()
    {
        MetaLightCommand command=getUpdateCommand();
        // The pending set calls are applied to the command before the transaction is completed and
        // the command is sent, so the TL1 text carries every queued field.
        applyTransaction(command);
        completeTransaction(command);
        // A TCP connection gets a 30000 timeout value and any other connection gets 45000. The
        // larger value is for the link type expected to respond more slowly.
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command(),
            getMetaLightNE().getPair().isTCPConnection() ? new int[]{30000} : new int[]{45000});
    }

    //for TrapDest
    @Override
    public void refresh()
    {
        // The system fields are reloaded first, then the destination table, because refresh() is
        // the single entry point for both.
        super.refresh();
        loadTrapDestinations();
    }

    //==========
    //TrapDestination
    //==========

    /** Get array of trap destination parameters.
    @return array of trap destination parameters
    */
    public TrapDestination[] getTrapDestinations() {
        // This returns a new array each time, so changes to the array do not affect the map.
        Collection<TrapDestination> c= ipToTrapDestination.values();
        TrapDestination[] traps=new TrapDestination[c.size()];
        c.toArray(traps);
        return(traps);
    }

    /** Get particular trap destination parameters.
    @param dest trap destination to be obtained.
    @return TrapDestination object specified
    */
    public TrapDestination getTrapDestination(IPAddress dest) {
        // Lookup uses the address's string form, the same key used when entries are added.
        return(ipToTrapDestination.get(dest.toString()));
    }
    /** Get particular trap destination parameters.
    @param dest trap destination to be obtained.
    @return TrapDestination object specified
    */
    public TrapDestination getTrapDestination(String dest) {
        return(ipToTrapDestination.get(dest));
    }

        public int getTrapDestinationCount() {
            return ipToTrapDestination.size();
        }

    /** Change trap destination parameters.
    @param dest Host address to which SNMP traps should be sent.
    @param community SNMP community string for SNMP traps sent to destination
    @param ver SNMP version of the traps sent to destination
    @param enable If True, traps are sent to destination.
    @param port UDP port on host to which SNMP traps are sent, ranges 1-65535 (default: 162)
    */
        @Override
        public void updateTrapDestination(String dest, String community, String ver, String enable, Integer port) {
            // The string arguments are parsed into typed values. The destination is sent with the
            // SNMPv3 user currently held by this object.
            updateTrapDestination(
                    IPAddress.valueOf(dest,false,true),
                    community,
                    ParseUtil.valueOfEnum(SNMPVer.class,ver),
                    BoolYN.valueOf(enable),
                    port,
                    getSnmpV3user()
            );
        }



        public void updateTrapDestination(IPAddress dest, String community, SNMPVer ver, BoolYN enable, Integer port, String v3UserName) {
            // An existing entry is edited in place. Otherwise a new object is built, and its
            // getUpdateCommand issues ENT instead of ED because it is not yet enabled.
            TrapDestination trap=ipToTrapDestination.get(dest.toString());
            if(trap==null)
                trap=new TrapDestination(getMetaLightNE(),dest);
            trap.setCommunity(community);
            trap.setSNMPVer(ver);
            trap.setState(enable);
            trap.setPort(port);
            // The SNMPv3 user is sent only to agents at TL1 7.4.0 and up. Older agents get no user
            // name in the command.
            if(getMetaLightNE().getProductSupport().isTl1VerSupport_7_4_0andUp()) {
                trap.setV3UserName(v3UserName);
            }
            try {
                trap.updateAgent();
                // A new destination joins the map, with a change event, only once the update has
                // left it enabled. A destination the device rejected stays out.
                if(trap.isEnabled())
                    addTrap(dest.toString(),trap);
            }
            finally {}
        }

    /** Delete selected trap destination parameters.
    @param dest trap destination to be deleted.
    */
    public void deleteTrapDestination(IPAddress dest)
    {
        TrapDestination trap=ipToTrapDestination.get(dest.toString());
        if(trap!=null)
        {
            try
            {
                // delete() always refreshes afterwards. A destination the device removed fails
                // that refresh and ends up not enabled, and only then is it taken out of the map
                // here.
                trap.delete();
               if(!trap.isEnabled())
                    removeTrap(dest.toString());
            }
            finally
            {
            }
        }
    }

    /** Delete all trap destinations.
    */
    public void deleteAllTrapDestination()
    {
        try
        {
           // This command goes through the device's DLT TRAPDEST path with the ALL AID, which
           // removes every destination in one step.
           MetaLightCommand cmd=new MetaLightCommand(CommandVerb.DLT,CommandModifier.TRAPDEST,AIDType.ALL);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        catch(Exception e)
        { e.printStackTrace(); return; }
        finally
        {
            // Reloads the system fields and the trap destination table from the device.
            refresh();
        }
    }

    /** Load trap destinations from device.
    */
    public void loadTrapDestinations() {
        try {
            // Loading issues a blocking TL1 command. On the Swing event thread the work is handed
            // to the TL1 worker instead, and that runs refresh(), which also reloads the system
            // fields through super.refresh(), not only the destinations.
            if (SwingUtilities.isEventDispatchThread()) {
                    getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                        @Override
                        public void run() {refresh();}
                    });
                return;
            }
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.TRAPDEST);
            TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            // The map is cleared only after the retrieve call has returned. If that call throws,
            // the previous destinations stay in place.
            ipToTrapDestination.clear();
            // parse response and get community string
            for(int i=resp.getLines().length;i-->0;)
            {
                // key
                IPAddress dest = (IPAddress)resp.getLines()[i].getPropertyValue(SNMPProperty.DESTINATION);
                // Each response line describes one destination, keyed by its DESTINATION address
                // string. Entries are added with events suppressed, and a single change event is
                // fired after the loop.
                TrapDestination trap=new TrapDestination(getMetaLightNE(),dest);
                resp.getLines()[i].applyProperties(trap,trap.getProperties());
                trap.updateEnabledState(true);
                addTrap(dest.toString(), trap,false);
            }
            // One change notification covers the whole reload, whether the device returned no
            // destinations or many.
            entityChanged = true;
            super.manageEvents();
        } catch(TL1ErrorException exc) {
            exc.printStackTrace();
        } catch(Exception exc) {
            exc.printStackTrace();
        }
    }

    private void addTrap(String dest, TrapDestination trap) {
        addTrap(dest,trap,true);
    }

    private void addTrap(String dest, TrapDestination trap,boolean dispatchEvent) {
        // A destination already present under the same address string is kept, and the new object
        // is ignored. No listener is attached to the ignored object, and no event is fired for it.
        if(ipToTrapDestination.get(dest) == null)
        {
            // The listener lets agentChanged drop this entry once the device reports the
            // destination as no longer enabled.
            trap.addAgentChangeListener(this);
            ipToTrapDestination.put(dest, trap);
            if(dispatchEvent) {
                entityChanged = true;
                super.manageEvents();
            }
        }
    }

    private void removeTrap(String dest) {
        TrapDestination trap;
        if((trap= ipToTrapDestination.get(dest))!=null)
        {
            trap.removeAgentChangeListener(this);
            ipToTrapDestination.remove(dest);
            entityChanged = true;
            super.manageEvents();
        }
    }

    /** AgentChangeListener realization
    */
    @Override
    public void agentChanged(AgentChangeEvent e)
    {
         // Events with no entity are ignored. Every other entity is cast to TrapDestination, so
         // only trap destinations may register this listener.
         if( e == null || e.getEntity() == null ) return;

        //there are possible that agent has been deleted, so
        if( !((TrapDestination)e.getEntity()).isEnabled() )
        {
            //remove current destination
           IPAddress dest=((TrapDestination)e.getEntity()).getDestination();
           if(dest!=null)
                removeTrap(dest.toString());
        } else {
            entityChanged = true;
            super.manageEvents();
        }
    }

    @Override
    public void destroy()
    {
        // The map reference is dropped after clearing, so a later access to the destination table
        // on a destroyed object fails.
        if(ipToTrapDestination!=null)
        {
            ipToTrapDestination.clear();
            ipToTrapDestination=null;
        }
        super.destroy();
    }

    //
    // utility
    //

    private void associateExtendedTraps()
    {
        try {
            // Each field name must match a declared field of this class exactly, because the name
            // is the link between a TL1 property and the stored value.
            extendedTraps= new HashMap<Property,String>();
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.SYSNAME, "sysName");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.CONTACT, "contact");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.LOCATION, "location");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.RD_COMSTR, "read_community");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.WR_COMSTR, "write_community");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.TRAP_SOURCE_OID, "trapSourceOid");
            //traps
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.AUTHTRAP, "authenticationFailureTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.IFLINKTRAP, "linkUpDownTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.ENTCHGTRAP, "entConfigChangeTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.COLDSTARTTRAP, "coldStartTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.WARMSTARTTRAP, "warmStartTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.NEWROOT, "newRootTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.TOPOLOGYCHANGE, "topologyChangeTrap");
            //efmCu
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.LOWRATE, "efmCuLowRateCrossingTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.LINEATNCROSSING, "efmCuPmeLineAtnCrossingTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PMESNRMGN, "efmCuPmeSnrMgnCrossingTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PMEDEVICEFAULT, "efmCuPmeDeviceFaultTrap");
            // entity state
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.STATEOPEREN, "entStateOperEnabledTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.STATEOPERDIS, "entStateOperDisabledTrap");
            //SNMP(OAM)
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.NONTHRESHEVENT, "dot3OamNonThresholdEventTrap");
            //SHDSL
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.LOOPATTN, "hdsl2ShdslLoopAttenCrossingTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.SHDSLSNRMGN, "hdsl2ShdslSNRMarginCrossingTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFES, "hdsl2ShdslPerfESThreshTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFSES, "hdsl2ShdslPerfSESThreshTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFCRC, "hdsl2ShdslPerfCRCanomaliesThreshTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFLOSWS, "hdsl2ShdslPerfLOSWSThreshTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.PERFUAS, "hdsl2ShdslPerfUASThreshTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.DEVICEFAULT, "hdsl2ShdsldeviceFaultTrap");
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.NONEIGHBOR, "hdsl2ShdslnoNeighborPresentTrap");
            // CFM
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.CFMFLTALARM, "cfmFltAlarm");
            //CES
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.DSX1STATUSCHANGE, "dsx1StatsChange");
            // vendor specific alarms
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.ACTELISALARM, "dalmetroAlarm");
            //SnmpV3Only
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.V3ONLY, "isSNMPv3Only");
            //SnmpV3EngineIDFormat
            associateProperty(extendedTraps, SNMP.class, SNMPProperty.ENGINEIDFORMAT, "engineidformat");
        } catch(NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the SNMP fields not found");
        }
    }

    private void associateProp5_0()
    {
        try {
            // The base map covers the system fields, the basic traps and the v3-only flag.
            prop5_0= new HashMap<Property,String>();
            associateProperty(prop5_0, SNMP.class, SNMPProperty.SYSNAME, "sysName");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.CONTACT, "contact");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.LOCATION, "location");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.RD_COMSTR, "read_community");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.WR_COMSTR, "write_community");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.TRAP_SOURCE_OID, "trapSourceOid");
            //traps
            associateProperty(prop5_0, SNMP.class, SNMPProperty.AUTHTRAP, "authenticationFailureTrap");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.IFLINKTRAP, "linkUpDownTrap");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.ENTCHGTRAP, "entConfigChangeTrap");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.COLDSTARTTRAP, "coldStartTrap");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.WARMSTARTTRAP, "warmStartTrap");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.NEWROOT, "newRootTrap");
            associateProperty(prop5_0, SNMP.class, SNMPProperty.TOPOLOGYCHANGE, "topologyChangeTrap");
            //SnmpV3Only
            associateProperty(prop5_0, SNMP.class, SNMPProperty.V3ONLY, "isSNMPv3Only");
        } catch(NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the SNMP fields not found");
        }
    }

    /** Class represents system trap destination parameters.
    */
    public static class TrapDestination extends EnabledAgentEntity {
        private static Map<Property,String> prop3000;

        private IPAddress dest;

        private String community;

        private SNMPVer snmpver;

        private BoolYN state;

        private Integer port;

        private String v3UserName;

        /**
         * Instances are created only by the enclosing SNMP object, which keys them by address.
         */
        private TrapDestination(MetaLightNE ne,IPAddress dest) {
            super(null,ne);
            this.dest = dest;
        }
        /** Get trap destination's address.
        @return TrapDestination&apos;s address
        */
        public IPAddress getDestination() {
            return(dest);
        }
        /** Get trap destination&apos;s SNMP community string (or name).
        @return Trap destination&apos;s SNMP community string (or name)
        */
        public String getCommunityStr() {
            return(community);
        }

        /** Get trap destination&apos;s SNMP version.
         *
        @return SNMPVer
        */
        public SNMPVer getSNMPVersion() {
            return(snmpver);
        }

        /** Get trap destination&apos;s state  state. Allowed values are: y or n.
         *
        @return BoolYN
        */
        public BoolYN getState() {
            return(state);
        }

        /** Get trap destination&apos;s UDP port on host to which SNMP traps are sent (default: 162)
         *
        @return Integer
        */
        public Integer getPort() {
            return(port);
        }

        /** Get trap destination&apos;s SNMPv3 user name.
         *
        @return String
        */
        public String getV3UserName() {
            return(v3UserName);
        }

        /**
         * Get Integer value 162 which is considered the default UDP port on host to which SNMP traps are sent.
        @return Integer
        */
        public Integer getDefaultPort() {
            // 162 is the standard SNMP trap UDP port. Configured ports must lie in
            // MIN_TRAPDEST_PORT..MAX_TRAPDEST_PORT, which is 1..65535.
            return(new Integer(162));
        }


        /** Set trap destination&apos;s SNMP community string (or name).
        @param community Trap destination&apos;s SNMP community string (or name)
        */
        public void setCommunity(String community) {
            addSetCall("community",community);
        }

        /** Set trap destination&apos;s SNMP version.
         *
        @param ver SNMPVer
        */
        public void setSNMPVer(SNMPVer ver) {
            addSetCall("snmpver",ver);
        }

        /** Set trap destination&apos;s state  state. Allowed values are: y or n.
         *
        @param state BoolYN
        */
        public void setState(BoolYN state) {
            addSetCall("state",state);
        }

        /** Set trap destination&apos;s UDP port on host to which SNMP traps are sent (default: 162). Allowed values range is 1-65535.
         *
        @param port Integer
        */
        public void setPort(Integer port) {
            addSetCall("port",port);
        }

        /** Set trap destination&apos;s SNMPv3 user name; ignored by agents below TL1 7.4.0.
         *
        @param v3UserName String
        */
        public void setV3UserName(String v3UserName) {
            // On agents below TL1 7.4.0, no set call is queued for the user name, and the user
            // name already held is cleared.
            if(getMetaLightNE().getProductSupport().isTl1VerSupport_7_4_0andUp()) {
                addSetCall("v3UserName", v3UserName);
            }
            else{
                    this.v3UserName=null;
            }
        }

        private void delete() {
            try {
                // The DLT command is addressed by the destination's IP. The finally block
                // refreshes even when the command throws.
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,CommandModifier.TRAPDEST);
                cmd.setProperty(SNMPProperty.DESTINATION,dest);
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            finally {
                refresh();
            }
        }


        @Override
        public void refresh() {
            try {
                super.refresh();
            }
            catch(TL1ErrorException e)
            {
                // A TL1 error on retrieve means the device no longer has this destination. The
                // entity is marked disabled and listeners are notified, so the owning SNMP object
                // removes it.
                super.updateEnabledState(false);
                super.manageEvents();
            }
        }

        @Override
        protected MetaLightCommand getUpdateCommand()
        {
            // ED edits a destination the device already holds. ENT creates one that is not yet
            // enabled, and a destination becomes enabled once it has been loaded or successfully
            // created.
            MetaLightCommand cmd=new MetaLightCommand((isEnabled())? CommandVerb.ED : CommandVerb.ENT,
                CommandModifier.TRAPDEST);
            cmd.setProperty(SNMPProperty.DESTINATION,dest);
            return(cmd);
        }

        @Override
        protected MetaLightCommand getRefreshCommand()
        {
            // The retrieve is scoped to this one destination's address.
            MetaLightCommand cmd=new MetaLightCommand(CommandVerb.RTRV,CommandModifier.TRAPDEST);
            cmd.setProperty(SNMPProperty.DESTINATION,dest);
            return(cmd);
        }

        @Override
        public Map<Property,String> getProperties() {
            // Destination fields can be mapped only for agents with the 3000 or 5.0 formatter
            // properties. Any other agent gets null, and no fields are parsed for it.
            if( !getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000)
                && !getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_50) ) return(null);
            // The field map is static and built lazily, so every TrapDestination instance shares
            // it.
            if(prop3000==null)
                associateProp3000();
            return(prop3000);
        }

        private void associateProp3000()
        {
            try {
                prop3000= new HashMap<Property,String>();
                associateProperty(prop3000, TrapDestination.class, SNMPProperty.DESTINATION, "dest");
                associateProperty(prop3000, TrapDestination.class, SNMPProperty.TRAPCOMSTR, "community");
                associateProperty(prop3000, TrapDestination.class, SNMPProperty.SNMPVER, "snmpver");
                associateProperty(prop3000, TrapDestination.class, SNMPProperty.ENABLE, "state");
                associateProperty(prop3000, TrapDestination.class, SNMPProperty.TRAPOUTPORT, "port");
                associateProperty(prop3000, TrapDestination.class, SNMPProperty.V3USER, "v3UserName");
            } catch(NoSuchFieldException exc) {
                throw new InternalSoftwareException("One of the TrapDestination fields not found");
            }
        }
    }
}
