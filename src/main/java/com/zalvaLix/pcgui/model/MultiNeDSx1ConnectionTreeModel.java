/*
 * Backs a screen showing DSx1 connectivity across several network elements, each looked up by its
 * TID key. Most getters first check the key in the LogicalResource registry, then fetch the
 * element through GlobalResources and read VLAN, Ethernet, HSL, DSx1 or CES clock data from its
 * IMetaLightNE. If the key is missing they return null, "", false or CLK_ROLE_NONE. The
 * constructor registers this model as an agent change listener on the system params, CES clock and
 * every DSx1 port of each attached CES-capable element; doRefreshFromNE refreshes that same set,
 * and destroy unregisters it.
 */
package com.zalvaLix.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.config.LogicalResource;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Serves as both a connection status listener and an agent change listener. Events received
 * through agentChanged go to the superclass, and doAgentChanged forwards them only while the
 * screen is showing.
 */
public class MultiNeDSx1ConnectionTreeModel extends ConfigScreenModel implements ConnectionStatusListener, AgentChangeListener
{
    /**
     * Indexes for the external and internal component of each of two network elements, numbered 0
     * to 3.
     */
    public static final int EXTERNAL_NE1_COMPONENT = 0;
    public static final int INTERNAL_NE1_COMPONENT = 1;
    public static final int EXTERNAL_NE2_COMPONENT = 2;
    public static final int INTERNAL_NE2_COMPONENT = 3;

    /**
     * Clock role codes returned by getClockRole. They start at 1, so 0 is never a valid role.
     */
    public static final int CLK_ROLE_NONE = 1;
    public static final int CLK_ROLE_ACTIVE = 2;
    public static final int CLK_ROLE_STANDBY = 3;

    /**
     * The cast means versionNetworkElement must be a VersionNetworkElement, or a
     * ClassCastException is thrown. Listeners are attached only to elements on the tree at
     * construction time, so elements added later are not watched by this instance.
     */
    public MultiNeDSx1ConnectionTreeModel( IVersionNetworkElement versionNetworkElement,  IMetaLightNE metalightNe )
    {
        super (ConfigViewTypeSpecifier.DSX1_CONNECTIVITY, metalightNe, ((VersionNetworkElement) versionNetworkElement) );
        // toString formats the tree label from this localized pattern.
        this.treeLabelFormat = new MessageFormat( GlobalResources.getLocalString("DSx1ConnectionTabView.TreeLabelFormat"));
        // Registration here must be paired with destroy, or the elements keep a reference to this
        // model.
        addAgentChangeListeners();
    }

    /**
     * Returns RWA on every call, without consulting any element.
     */
    public UserPrivilege getPrivilege()
    {
        return UserPrivilege.RWA;
    }
    /**
     * Refreshes the system params and CES clock of every attached CES-capable element, then each
     * of its DSx1 ports. Null entries, unattached elements, elements without a MetaLight NE and
     * elements without CES support are skipped. This traversal matches addAgentChangeListeners and
     * removeAgentChangeListeners, so a change to one should be made in all three.
     */
    public void doRefreshFromNE()
    {
        IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
        for (int i=0; i<verElement.length; i++) {
            if( verElement[i] != null && verElement[i].getAttached() != null && verElement[i].getMetaLightNE() != null )
            {
                if (isSupportedFeat(verElement[i].getMetaLightNE(),SupportItem.CES)){
                    verElement[i].getMetaLightNE().getISystemParams().refresh();
                    verElement[i].getMetaLightNE().getICesClock().refresh();
                    // Ports are addressed 1-based as (CES port z, DSx1 index j). For example, 2
                    // CES ports with 4 DSx1 ports each gives 8 refresh calls, from (1,1) to (2,4).
                    for(int z =1 ; z <= verElement[i].getMetaLightNE().getCESPortCount()  ; z++){
                        for(int j = 1; j <= verElement[i].getMetaLightNE().getDSx1PortCount() ; j++){
                            verElement[i].getMetaLightNE().getIDSx1Port(z,j).refresh();
                        }
                    }
                }
            }
        }
    }

    public boolean isSupportedFeat(IMetaLightNE meatNe, SupportItem item ){
        return meatNe.isSupported(item);
    }

    /**
     * Falls back to an empty label when either the format or its arguments are null, so the tree
     * never shows "null".
     */
    public String toString()
    {
        if ( getTreeLabelFormat() != null && getTreeLabelArgs() != null )
            return getTreeLabelFormat().format(getTreeLabelArgs());
        return "";
    }

    /**
     * Agent changes are dropped while the screen is hidden and are passed to the superclass only
     * while it is showing.
     */
    protected void doAgentChanged( AgentChangeEvent evt )
    {
        if ( isShowing() )
            super.doAgentChanged(evt);
    }

    /**
     * Pins this node's status to Unchanging instead of deriving it from the watched entities.
     */
    protected void recalculateSelfStatus()
    {
        setSelfStatus( AgentEntityStatus.Unchanging );
    }

    /**
     * The lookup is by TID in GlobalResources, while isKeyExist checks LogicalResource. The
     * getters below rely on both agreeing on the key.
     */
    public IVersionNetworkElement getNE(String key){
        return GlobalResources.getNEByTID(key);
    }

    public boolean isKeyExist(String key){
        return LogicalResource.getInstance().isKeyExist(key);
    }

    public NEModel getNEModel(String neTid){
        if(isKeyExist(neTid))
            return getNE(neTid).getMetaLightNE().getModel();
        return null;
    }

    /**
     * Returns an empty string for an unknown key, unlike the sibling VLAN getters, which return
     * null.
     */
    public String getVLANName(String key, Integer vId){
        if(isKeyExist(key))
            return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId).getName();
        return "";
    }

    public StringEnumeration getVLANType(String key, Integer vId){
        if(isKeyExist(key))
            return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId).getType();
        return null;
    }


    public CAid[] getVLANPorts (String key, Integer vId){
        if(isKeyExist(key))
            return getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vId).getPorts();
        return null;
    }

    public IVLAN getVLANContainsPort(String key, CAid aid){
        if(isKeyExist(key))
            return getNE(key).getMetaLightNE().getIVLANSet().getVLANContainsPort(aid);
        return null;
    }

    /**
     * ETH and COLAN ports read isEnabled from the entity cast to IEthernetPort. HSL ports go
     * through getHslAsEthernetPort, which matches the aid against the element's HSL port list. Any
     * other prefix, such as DSX1, yields false.
     */
    public boolean isPortEnable(String key, CAid aid){
        if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
            if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null)
                return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();
        }
        else if(aid.getPrefix().equals(AIDPrefix.HSL) ){
            IEthernetPort portHsl = getHslAsEthernetPort(key,aid);
            if(isKeyExist(key) && portHsl != null)
                return portHsl.isEnabled();
        }
        return false;
    }

    /**
     * Scans HSL ports 1 to getHSLCount and returns the first non-null port whose aid equals the
     * given one. It returns null if the key is unknown, the entity is absent or nothing matches.
     */
    public IEthernetPort getHslAsEthernetPort(String key, CAid aid ){
        if(aid instanceof CAid && isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null){
            int numOfHslPorts = getNE(key).getMetaLightNE().getHSLCount();
            for(int i = 1; i <=numOfHslPorts; i++){
                if(getNE(key).getMetaLightNE().getIHSLPort(i) != null && aid.equals(getNE(key).getMetaLightNE().getIHSLPort(i).getAid()))
                    return getNE(key).getMetaLightNE().getIHSLPort(i);
            }
        }
        return null;
    }

    /**
     * Walks Ethernet ports 1 to getEthPortCount and returns the aid of the first port that VLAN
     * vid contains. For example, if ports 1 to 3 exist and VLAN 10 holds only port 2, port 2's aid
     * is returned. The result is null if the VLAN is missing or holds none of them. The element
     * must be a COMetaLightNE because of the cast.
     */
    public CAid getNEPort(String key, Integer vid){
        IEthernetPort port = null;
        if(isKeyExist(key)){
            for (int i =0; i < ((COMetaLightNE)getNE(key).getMetaLightNE()).getEthPortCount(); i++){
                port = ((COMetaLightNE)getNE(key).getMetaLightNE()).getIEthernetPort(i+1);
                if(port != null && getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid) != null && getNE(key).getMetaLightNE().getIVLANSet().getVLAN(vid).isContainsPort(port.getAid()))
                    return port.getAid();
            }
        }
        return null;
    }

    /**
     * The first index of the HSL aid selects the HSL. The result is a two-element array holding
     * the CPE key and the peer HSL aid.
     */
    public Object[] getNEsConnectivity(String key, CAid hsl){
        if(isKeyExist(key)){
            IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(hsl.getIndexes()[0]);
            return new Object[]{coHsl.getCpeKey(), coHsl.getPeerHslAsAid()};
        }
        return null;
    }

    /**
     * Dispatches on the aid prefix. ETH uses the element's Ethernet port status. HSL maps the
     * HSL's SST to an operational status. DSX1 maps the port's SST, with index 0 as the CES port
     * and index 1 as the DSx1 port, as in doRefreshFromNE. Other prefixes return null.
     */
    public StringEnumeration getPortStatus(String key, CAid aid){
        if(aid.getPrefix().equals(AIDPrefix.ETH)){
            if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null)
                return getNE(key).getMetaLightNE().getEthernetPortStatus(aid,getNE(key).getMetaLightNE());
        }
        else if(aid.getPrefix().equals(AIDPrefix.HSL)){
            if(isKeyExist(key)){
                IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
                if(coHsl != null)
                    return getNE(key).getMetaLightNE().getHslOperationalStatus(coHsl.getSST());
            }
        }
        else if(aid.getPrefix().equals(AIDPrefix.DSX1)){
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null ){
                IDSX1Port dsx1Port = getNE(key).getMetaLightNE().getIDSx1Port(aid.getIndexes()[0],aid.getIndexes()[1]);
                return getNE(key).getMetaLightNE().getDSX1PortStatus(dsx1Port.getSST());
            }
        }
        return null;

    }

    /**
     * Returns the raw SST string rather than the mapped status that getPortStatus produces.
     * Prefixes other than ETH, HSL and DSX1 give null.
     */
    public String getPortSST(String key, CAid aid){
        if(aid.getPrefix().equals(AIDPrefix.ETH)){
            if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null)
                return  ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).getSST();
        }
        else if(aid.getPrefix().equals(AIDPrefix.HSL)){
            if(isKeyExist(key)){
                IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
                if(coHsl != null){
                    return coHsl.getSST();
                }
            }
        }
        else if(aid.getPrefix().equals(AIDPrefix.DSX1)){
            if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null)
                return  ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getSST();
        }
        return null;

    }


    /**
     * Returns Boolean.FALSE, never null, when the prefix is not ETH, COLAN or DSX1, or when the
     * key or entity is missing.
     */
    public Boolean isPortInMaintenance(String key, CAid aid){
        if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN) || aid.getPrefix().equals(AIDPrefix.DSX1)){
            if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null)
                return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getMaintenance();
        }
        return Boolean.FALSE;
    }


    /**
     * A mirror status is returned only when the entity exists and the element supports at least
     * one of the two port mirror modes. Otherwise the result is null.
     */
    public StringEnumeration getPortMirrorStatus(String key, CAid aid){
        if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null &&
                ( getNE(key).getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI) ||
                        getNE(key).getMetaLightNE().isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE) ))
            return getNE(key).getMetaLightNE().getEthernetPortMirrorStatus(aid,getNE(key).getMetaLightNE());
        return null;
    }



    /**
     * Unlike most getters, this one does not check isKeyExist before using the element found by
     * getNE.
     */
    public String getStringEnumerationDescription(String tid, Object strinEnum){
        return getNE(tid).getDescriptionStringEnumartion(strinEnum);
    }

    /**
     * Filtering by visibility happens in doAgentChanged, not here.
     */
    public void agentChanged(AgentChangeEvent evt) {
        super.agentChanged(evt);

    }

    /**
     * Uses the same element filter and the same 1-based (CES port, DSx1 index) traversal as
     * doRefreshFromNE.
     */
    private void addAgentChangeListeners() {
        IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
        for (int i=0; i<verElement.length; i++) {
            if( verElement[i] != null && verElement[i].getAttached() != null && verElement[i].getMetaLightNE() != null )
            {
                if (isSupportedFeat(verElement[i].getMetaLightNE(),SupportItem.CES)){
                    verElement[i].getMetaLightNE().getISystemParams().addAgentChangeListener(this);
                    verElement[i].getMetaLightNE().getICesClock().addAgentChangeListener(this);
                    for(int z =1 ; z <= verElement[i].getMetaLightNE().getCESPortCount()  ; z++){
                        for(int j = 1; j <= verElement[i].getMetaLightNE().getDSx1PortCount() ; j++){
                            verElement[i].getMetaLightNE().getIDSx1Port(z,j).addAgentChangeListener(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes the element list from the current tree. It reaches only elements that are on the
     * tree when it runs and still pass the CES support check.
     */
    private void removeAgentChangeListeners() {

        IVersionNetworkElement[] verElement = GlobalResources.getAllElementsOnTree();
        for (int i=0; i<verElement.length; i++) {
            if( verElement[i] != null && verElement[i].getAttached() != null && verElement[i].getMetaLightNE() != null )
            {
                if (isSupportedFeat(verElement[i].getMetaLightNE(),SupportItem.CES)){
                    verElement[i].getMetaLightNE().getISystemParams().removeAgentChangeListener(this);
                    verElement[i].getMetaLightNE().getICesClock().removeAgentChangeListener(this);
                    for(int z =1 ; z <= verElement[i].getMetaLightNE().getCESPortCount()  ; z++){
                        for(int j = 1; j <= verElement[i].getMetaLightNE().getDSx1PortCount() ; j++){
                            verElement[i].getMetaLightNE().getIDSx1Port(z,j).removeAgentChangeListener(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Localized text for values that cannot be shown.
     */
    public String getNotAvailableString() {
        return GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable");
    }

    public Object getDSX1TypeSystem(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getISystemParams().getDsx1Type();
        }
        return null;
    }

    public Object getCESJBufSize(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getISystemParams().getCesJBufSize();
        }
        return null;
    }

    /**
     * Reads the CES load size in bytes from the element's system params. The frames variant
     * follows.
     */
    public Integer getCESSystemLoadSizeBytes(String neTid){
        if (isKeyExist(neTid)){
            Integer loadSize = getNE(neTid).getMetaLightNE().getISystemParams().getCesLoadByBytes();
            return loadSize;
        }
        return null;
    }

    public Integer getCESSystemLoadSizeFrames(String neTid){
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getISystemParams().getCesLoadByFrames();
        }
        return null;
    }


    /**
     * The getters from here to getCESClkTime read the element's ICesClock and return null for an
     * unknown key.
     */
    public CAid getCESClkPrimarySource(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getPrimarySource();
        }
        return null;
    }

    public CAid getCESClkSecondarySource(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getSecondarySource();
        }
        return null;

    }

    public Object getCESClkSrcQuality(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getClkSrcQuality();
        }
        return null;

    }

    public Object getCESClkSelectedSource(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getSelected();
        }
        return null;

    }

    public Boolean getCESClkPrimaryOK(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getPrimaryOK();
        }
        return null;

    }

    public Boolean getCESClkSecondaryOK(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getSecondaryOK();
        }
        return null;

    }

    public Boolean getCESClkLock(String neTid) {
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getClkLock();
        }
        return null;
    }

    public Object getCESClkReferenceType(String neTid, CAid aid){
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getReferenceType(aid);
        }
        return null;
    }

    public Integer getCESClkAcqfrq(String neTid){
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getAcqfrq();
        }
        return null;
    }

    public Integer getCESClkApsthfrqJump(String neTid){
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getApsthfrqJump();
        }
        return null;
    }

    public Integer getCESClkApsthfrqoFFSet(String neTid){
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getApsthfrqoFFSet();
        }
        return null;
    }

    public  Object getCESClkSWReason(String neTid){
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getSWReason();
        }
        return null;

    }

    public Object getCESClkStatus(String neTid){
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getStatus();
        }
        return null;
    }

    public Date getCESClkSwitchDate(String neTid){
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getSwitchDate();
        }
        return null;

    }

    public Long getCESClkTime(String neTid){
        if (isKeyExist(neTid)) {
            return getNE(neTid).getMetaLightNE().getICesClock().getTime();
        }
        return null;
    }

    /**
     * Refreshes only the CES clock, not the system params or DSx1 ports that doRefreshFromNE also
     * refreshes.
     */
    public void refreshAgentCESClk(String neTid){
        if (isKeyExist(neTid)) {
            getNE(neTid).getMetaLightNE().getICesClock().refresh();
        }
    }

    /**
     * Unlike isPortEnable, HSL handling reads the entity directly and accepts either an
     * IEthernetPort or an IHSL. DSX1 entities are read only when they are IDSX1Port. Anything else
     * gives false.
     */
    public boolean getPortAdminState(String key, CAid aid){
        if(aid.getPrefix().equals(AIDPrefix.ETH) || aid.getPrefix().equals(AIDPrefix.COLAN)){
            if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null)
                return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();
        }
        else if(aid.getPrefix().equals(AIDPrefix.HSL)){
            if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null){
                if(getNE(key).getMetaLightNE().getEntity(aid) instanceof IEthernetPort)
                    return ((IEthernetPort)getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();
                else if(getNE(key).getMetaLightNE().getEntity(aid) instanceof IHSL)
                    return ((IHSL)getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();

            }
        }
        else if(aid.getPrefix().equals(AIDPrefix.DSX1)){
            if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
                return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).isEnabled();
        }
        return false;
    }

    /**
     * This and the following DSX1 getters check that the entity is an IDSX1Port before casting.
     * They return null or false for a missing key, a missing entity or another entity type.
     */
    public boolean isDSX1Loopback(String key, CAid aid){
        if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
            return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).isLoopback();
        return false;
    }

    public Object getDSX1FMT(String key, CAid aid){
        if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
            return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getFMT();
        return null;
    }

    public StringEnumeration getDSX1LineCode(String key, CAid aid){
        if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
            return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getLineCode();
        return null;
    }

    public StringEnumeration getDSX1LineMode(String key, CAid aid){
        if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
            return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getLineMode();
        return null;
    }

    public String getDSX1Channels(String key, CAid aid){
        if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
            return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getChannels();
        return null;
    }

    public String getDSX1ChannelsAsStr(String key, CAid aid){
        if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
            return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getChannelsAsString();
        return null;
    }


    public StringEnumeration getDSX1LBOLongSet(String key, CAid aid){
        if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
            return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getLboLong();
        return null;
    }

    public Object getDSX1LBOShortSet(String key, CAid aid){
        if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
            return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getLboShort();
        return null;
    }


    public Integer getDSX1ECId(String key, CAid aid){
        if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
            return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getECID();
        return null;
    }

    /**
     * Needs only an existing entity and a non-null CES clock. The entity does not have to be an
     * IDSX1Port, because the timing reference comes from the clock.
     */
    public StringEnumeration getDSX1TimingReference(String key, CAid aid){
        if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null && getNE(key).getMetaLightNE().getICesClock() != null)
            return getNE(key).getMetaLightNE().getICesClock().getTimingReference(aid);
        return null;
    }

    public boolean isDSX1UsedInClock(String key, CAid aid){
        if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
            return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).isUsedInClock();
        return false;
    }

    /**
     * HSL returns the bandwidth available on that HSL. DSX1 returns the nominal line rate in
     * Mbit/s: 2.048 for E1 and 1.544 for T1. A DSX1 port that is neither, an unknown key or
     * another prefix gives null.
     */
    public Object getBandwidth(String key, CAid aid){

        if(aid.getPrefix().equals(AIDPrefix.HSL)){
            if(isKeyExist(key)){
                IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
                if(coHsl != null){
                    return coHsl.getBWAvailable();
                }
            }
        }
        else if(aid.getPrefix().equals(AIDPrefix.DSX1)){
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null ){
                IDSX1Port dsx1Port = getNE(key).getMetaLightNE().getIDSx1Port(aid.getIndexes()[0],aid.getIndexes()[1]);
                if(dsx1Port.isDSX1PortE1())
                    return new Double(2.048);
                else if( dsx1Port.isDSX1PortT1())
                    return new Double(1.544);

            }
        }
        return null;
    }

    /**
     * ETH ports never take a clock role. An HSL is ACTIVE when it is assigned to the primary or
     * secondary CES clock source, unless isCo is true, which forces NONE. Unknown keys, missing
     * HSLs and other prefixes fall through to NONE.
     */
    public int getClockRole(String key, CAid aid){

        if(aid.getPrefix().equals(AIDPrefix.ETH) )
            return CLK_ROLE_NONE;

        else if(aid.getPrefix().equals(AIDPrefix.HSL)){
            if(isKeyExist(key)){
                IHSL coHsl = getNE(key).getMetaLightNE().getIHSL(aid.getIndexes()[0]);
                if(coHsl != null){
                    if(coHsl.isCo())
                        return CLK_ROLE_NONE;
                    if(coHsl.isCesCLKMLPAssignd(getCESClkPrimarySource(key)) || coHsl.isCesCLKMLPAssignd(getCESClkSecondarySource(key)))
                        return CLK_ROLE_ACTIVE;
                    else
                        return CLK_ROLE_NONE;

                }
            }
        }
        else if(aid.getPrefix().equals(AIDPrefix.DSX1)){
            if (isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null ){
                IDSX1Port dsx1Port = getNE(key).getMetaLightNE().getIDSx1Port(aid.getIndexes()[0],aid.getIndexes()[1]);
                // A DSx1 port whose SST shows a clock state is ACTIVE. Otherwise it is STANDBY if
                // it is configured as the primary or secondary source. For example, a configured
                // secondary source without the clock state yields 3.
                if(getNE(key).getMetaLightNE().isDSX1CLKState(dsx1Port.getSST()))
                    return CLK_ROLE_ACTIVE;

                else if(dsx1Port.getAid().equals(getCESClkPrimarySource(key)) || dsx1Port.getAid().equals(getCESClkSecondarySource(key)))
                    return CLK_ROLE_STANDBY;
                return CLK_ROLE_NONE;

            }
        }
        return CLK_ROLE_NONE;
    }


    public StringEnumeration getDSX1LoopbackType(String key, CAid aid){
        if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null && getNE(key).getMetaLightNE().getEntity(aid) instanceof IDSX1Port)
            return ((IDSX1Port)getNE(key).getMetaLightNE().getEntity(aid)).getLoopbackType();
        return null;
    }

    /**
     * Delegates the long line mode test to the element, passing the element itself as the second
     * argument.
     */
    public boolean isLineModeLong(String key, CAid aid){
        if(isKeyExist(key) && getNE(key).getMetaLightNE().getEntity(aid) != null )
            return getNE(key).getMetaLightNE().isDSX1PortLineModeLong(aid,getNE(key).getMetaLightNE());
        return false;
    }
    /**
     * Unregisters the listeners added in the constructor. Call it when the screen is discarded so
     * the elements stop notifying this model.
     */
    public void destroy()
	{
        removeAgentChangeListeners();
	}

}
