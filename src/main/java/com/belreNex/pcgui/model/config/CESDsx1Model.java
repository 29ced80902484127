/*
 * Backs the CES DSx1 screen. Besides CES clock and system-parameter values read live from the
 * element, it exposes PWE settings, one cached PWE VLAN and a table of DSx1 port entities.
 * initAgents sets the element through setNE, which swaps the clock, system-parameter and VLAN-set
 * agents. When PWE is supported, initAgents also registers each CES×DSx1 port and wraps the ports
 * in tableDataPWE. setCurrentVlanPwe must run before the VLAN getters, which otherwise return
 * empty strings, and doRefreshFromNE re-reads the agents and the enabled ports from the element.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CESClock;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SystemParams;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.CESStatus;
import com.belreNex.mlenum.ClkSourceQuality;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.DSx1TimingReference;
import com.belreNex.mlenum.PweProtocol;
import com.belreNex.mlenum.PweRetiming;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.SWReason;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.Standard;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.mlenum.VLANType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Date;

public class CESDsx1Model extends ConfigScreenModel {
    
    public static final String AID_PROPERTY = "PWEAid";
    public static final String NAME_PROPERTY = "PWEName";
    public static final String PORTS_PROPERTY = "PWEPorts";
    public static final String UPORTS_PROPERTY = "PWEUports";
    public static final String EVC_PROPERTY = "PWEEvc";
    
    private EntityTableData tableData;
    /**
     * PWE port table: initAgents builds it from entitiesPwe, and clearAgents replaces it with a
     * table built from null.
     */
    private EntityTableData tableDataPWE;
    /**
     * Cached PWE VLAN; it stays null until setCurrentVlanPwe finds one, and the string getters
     * turn null into an empty string.
     */
    private VLAN vlanPwe;
    /**
     * Port entities behind tableDataPWE, stored in CES-major order by initAgents.
     */
    private ConfigurableAgentEntity[] entitiesPwe;

    public CESDsx1Model(MetaLightNE newCoMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.CESDSX1, newCoMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.CESDsx1Model;
    }
    
    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Old agents are removed before metaLightNE is overwritten because they are looked up through
     * the old element. In the reverse order, the new element's agents would be removed and the old
     * ones would stay registered.
     */
    public void setNE(MetaLightNE newMetaLightNE) {
        
        if (metaLightNE != null) {
            if (metaLightNE.getICesClock() != null) removeAgent(metaLightNE.getICesClock());
            if (metaLightNE.getISystemParams() != null) removeAgent(metaLightNE.getISystemParams()); 
            if (metaLightNE.getIVLANSet() != null) removeAgent(metaLightNE.getIVLANSet()); 
        }
        
        metaLightNE = newMetaLightNE;
        if (metaLightNE != null) {
            // The new element's three agents are added without null checks, unlike the removals
            // above.
            addAgent(metaLightNE.getISystemParams());
            addAgent(metaLightNE.getICesClock());
            addAgent(metaLightNE.getIVLANSet()); 
        }
        
    }

    @Override
    protected void recalculateSelfStatus() {
        setSelfStatus((metaLightNE != null) && (metaLightNE.getConnectionStatus()==NEConnectionStatus.LOGGED_IN) ?
                      AgentEntityStatus.Accessible : AgentEntityStatus.Inaccessible);
    }

    /**
     * Only enabled DSx1 ports count here, and external clocks are not checked. The break exits
     * only the inner loop, but ret is never reset, so one enabled port makes the result true.
     */
    public boolean hasAvailableSources() {
        boolean ret = false;
        
        if (metaLightNE.isSupported(SupportItem.CES)) {
            for (int i = 0; i < metaLightNE.getCESPortCount(); i++) {
                for (int j = 0; j < metaLightNE.getDSx1PortCount(); j++) {
                    if (metaLightNE.getIDSx1Port(i + 1, j + 1).isEnabled()) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        
        return ret;
    }

    public CAid getPrimarySource() {
        return metaLightNE.getICesClock().getPrimarySource();
    }

    public CAid getSecondarySource() {
        return metaLightNE.getICesClock().getSecondarySource();
    }

    public TimingReference getSelectedSource() {
        return (TimingReference)metaLightNE.getICesClock().getSelected();
    }
    
    public Date getSwitchDate() {
        return ((CESClock)metaLightNE.getICesClock()).getSwitchDate();
    }

    public Boolean getPrimaryOK() {
        return metaLightNE.getICesClock().getPrimaryOK();
    }
    
    public Boolean getSecondaryOK() {
        return metaLightNE.getICesClock().getSecondaryOK();
    }
    
    public Boolean getClkLock() {
        return metaLightNE.getICesClock().getClkLock();
    }

    public DSx1TimingReference getReferenceType(CAid aid) {
        return ((CESClock)metaLightNE.getICesClock()).getReferenceType(aid);
    }

   public Integer getAcqfrq() {
       return ((CESClock)metaLightNE.getICesClock()).getAcqfrq();
    }

    public Integer getApsthfrqJump() {
        return metaLightNE.getICesClock().getApsthfrqJump();
    }

    public Integer getApsthfrqoFFSet() {
        return metaLightNE.getICesClock().getApsthfrqoFFSet();
    }

    public SWReason getSWReason() {
	return ((CESClock)metaLightNE.getICesClock()).getSWReason();
    }

    public CESStatus getStatus() {
        return ((CESClock)metaLightNE.getICesClock()).getStatus();
    }

    public Long getTime() {
        return metaLightNE.getICesClock().getTime();
    }

    public ClkSourceQuality getCesClkSourceQuality() {
        return ((CESClock)metaLightNE.getICesClock()).getClkSrcQuality();
    }

    /**
     * When the element supports SYS_STANDARD, the type is derived from standard and framer and may
     * be null; otherwise the stored system-parameter value is returned.
     */
    public DSX1TYPE getDsx1Type() {
        if(metaLightNE.isSupported(SupportItem.SYS_STANDARD)){
            return getDSX1TypeFramerStandard();
        }
        return ((SystemParams)metaLightNE.getISystemParams()).getDsx1Type();
    }
    
    public Integer getCesJBufSize() {
        return metaLightNE.getISystemParams().getCesJBufSize();
    }

    public Integer getCesLoadByFrames() {
        return metaLightNE.getISystemParams().getCesLoadByFrames();
    }

    public Integer getCesLoadByBytes() {
        return metaLightNE.getISystemParams().getCesLoadByBytes();
    }

    public PweProtocol getPweProtocol() {
        return (PweProtocol)metaLightNE.getISystemParams().getPweProtocol();
    }

    public PweRetiming getPweRetiming() {
        return (PweRetiming)metaLightNE.getISystemParams().getPweRetiming();
    }

    public String getPweOwnIp() {
        return metaLightNE.getISystemParams().getPweOwnIp();
    }

    public Integer getPweCos() {
        return metaLightNE.getISystemParams().getPweCos();
    }

    public Integer getPweTos() {
        return metaLightNE.getISystemParams().getPweTos();
    }

    public Integer getPweUdpSa() {
        return metaLightNE.getISystemParams().getPweUdpSa();
    }
    
     public String getPweOwnAMac() {
        return metaLightNE.getISystemParams().getPweOwnAMac();
    }
     
     public BoolYN getSSM() {
        return metaLightNE.getISystemParams().getSSM();
    }
     
    public Standard getStandard() {
        return (Standard)metaLightNE.getISystemParams().getStandard();
    }
    
    public SSMFramer getDsx1Framer() {
            return (SSMFramer)metaLightNE.getISystemParams().getDsx1Framer();
        }

    /**
     * Scans all VLANs and keeps the last one whose type is PWE or P, so for types [PWE, other, P]
     * the VLAN at index 2 wins. If none match, vlanPwe keeps its previous value rather than being
     * cleared.
     */
    public void setCurrentVlanPwe() {
        for (int i = 0; i < metaLightNE.getIVLANSet().getVLANs().length; i++) {
            if (metaLightNE.getIVLANSet().getVLANs()[i].getType().equals(VLANType.PWE) || metaLightNE.getIVLANSet().getVLANs()[i].getType().equals(VLANType.P)) {
                vlanPwe = (VLAN)metaLightNE.getIVLANSet().getVLANs()[i];
            }
        }
    }
    
    public VLAN getVLANPwe() {
        return vlanPwe;
    }
    
    /**
     * Gives an empty string when no VLAN is cached or its VID is null, so the result is never
     * null.
     */
    public String getVidPwe() {
        return vlanPwe!=null&&vlanPwe.getVID()!=null?vlanPwe.getVID().toString():"";
    }
            
    public String getNameVlanPwe() {
        return vlanPwe!=null?vlanPwe.getName():"";
    }
    
    public String getPortsVlanPwe() {
        return vlanPwe!=null?toStringFromArrayCAid(vlanPwe.getPorts()):"";
    }
    
    public String getUportsVlanPwe() {
        return vlanPwe!=null?toStringFromArrayCAid(vlanPwe.getUntaggedPorts()):"";
    }
    
    public String getEvcAidVlanPwe() {
        return vlanPwe!=null?vlanPwe.getEvcAid():"";
    }
     

    /**
     * Example: aids A and B build "A, B, ", and cutting the last two characters removes the
     * trailing separator to give "A, B". An empty array leaves "" untouched, which avoids a
     * negative substring end.
     */
    public String toStringFromArrayCAid(CAid[] array) {
        String newStr = "";
        // joins the aids into a comma-separated string
        for (int i = 0; i < array.length; i++) 
            newStr += array[i].toString()+ ", "; 
        return newStr.equals("")?newStr:newStr.substring(0, newStr.length()-2);
    }
    
    /**
     * Returns true as soon as any HSL from getFirstIndexOfHSL to getHSLCount inclusive has site
     * STU_C, skipping HSLs with no site. Unlike the clock screen, there is no PWE rule that treats
     * an element whose HSLs all lack a site as CO.
     */
    public boolean isSiteCo(){
		for(int i=metaLightNE.getFirstIndexOfHSL(); i<=metaLightNE.getHSLCount(); i++){
			if(((COHSL)metaLightNE.getIHSL(i)).getSite()!=null)
				if(((COHSL)metaLightNE.getIHSL(i)).getSite().equals(Site.STU_C)){
					return true;
				}	
		}
		return false;
	}

    @Override
    public void doRefreshFromNE() {
        // Does nothing without an element. Otherwise it refreshes the clock, VLAN set and system
        // parameters, then only the enabled DSx1 ports, addressed 1-based.
        if (metaLightNE != null) {
            metaLightNE.getICesClock().refresh();
            metaLightNE.getIVLANSet().refresh();
            metaLightNE.getISystemParams().refresh();
            for (int i = 0; i < metaLightNE.getCESPortCount(); i++) 
                for (int j = 0; j < metaLightNE.getDSx1PortCount(); j++) 
                    if (metaLightNE.getIDSx1Port(i + 1, j + 1).isEnabled()) 
                        metaLightNE.getIDSx1Port(i + 1, j + 1).refresh();
        }
    }

    @Override
    public Object[] getTitleLabelArgs() { 
	   return new Object [] {metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
    }

    public EntityTableData getTableData() {
        return tableData;
    }
    
    public EntityTableData getTableDataPWE() {
        return tableDataPWE;
    }

    /**
     * Uses a different tree label when PWE is supported.
     * @return the treeLabelFormat
     */
    @Override
    public MessageFormat getTreeLabelFormat() {
        // Builds a new MessageFormat on each call from a localized pattern chosen by PWE support,
        // so this getter does not use the treeLabelFormat set in the constructor.
        if (getMetaLightNE().isSupported(SupportItem.PWE)) 
            return new MessageFormat(GlobalResources.getLocalString("CESDsx1View.TreeLabelFormat.PWE"));
        else
            return new MessageFormat(GlobalResources.getLocalString("CESDsx1View.TreeLabelFormat"));

    }
    /**
     * Maps standard and framer to a type: ANSI with FRM gives T1F, ANSI with UNFRM gives T1UNF,
     * ETSI with FRM gives E1F, and ETSI with UNFRM gives E1UNF. Constants sit on the left of
     * equals, so a null standard or framer just fails the test, and any unmatched pair returns
     * null.
     */
    public DSX1TYPE getDSX1TypeFramerStandard(){
		if(Standard.ANSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer())){
			return DSX1TYPE.T1F;}
		if(Standard.ANSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer())){
			return DSX1TYPE.T1UNF;}
		if(Standard.ETSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer())){
			return DSX1TYPE.E1F;}
		if(Standard.ETSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer())){
			return DSX1TYPE.E1UNF;}
		return null;
	}
    
    

    @Override
    public void clearAgents() {
        removeAllAgents();
        // When PWE is supported, entitiesPwe is reallocated with one slot per DSx1 port. No port
        // is added as an agent, and tableDataPWE is reset to a table built from null.
        if (getMetaLightNE().isSupported(SupportItem.PWE)) { 
            entitiesPwe = new ConfigurableAgentEntity[metaLightNE.getDSx1PortCount()];
            int index = 0;
            if (metaLightNE.isSupported(SupportItem.CES)) {
                for (int i = 0; i < metaLightNE.getCESPortCount(); i++) 
                    for (int j = 0; j < metaLightNE.getDSx1PortCount(); j++) 
                        entitiesPwe[index] = (ConfigurableAgentEntity)metaLightNE.getIDSx1Port(i + 1, j + 1);
            }
            tableDataPWE = new EntityTableData(null);
        }
    }

    @Override
    public void initAgents() {
        // setNE runs first, so metaLightNE is the current element and the clock, parameter and
        // VLAN agents are registered before the port agents.
        setNE((MetaLightNE)getMetaLightNE());
        if (getMetaLightNE().isSupported(SupportItem.PWE)) {
            // Sized for the CES×DSx1 ports that the loops visit.
            entitiesPwe = new ConfigurableAgentEntity[metaLightNE.getCESPortCount() * metaLightNE.getDSx1PortCount()];
            int index = 0;
            if (metaLightNE.isSupported(SupportItem.CES)) {
                for (int i = 0; i < metaLightNE.getCESPortCount(); i++) {
                    for (int j = 0; j < metaLightNE.getDSx1PortCount(); j++) {
                        // index advances once per port, so port (i + 1, j + 1) lands at i × DSx1
                        // count + j. With 4 DSx1 ports per CES port, CES 2 DSx1 3 lands at 1 × 4 +
                        // 2 = 6.
                        entitiesPwe[index] = (ConfigurableAgentEntity)metaLightNE.getIDSx1Port(i + 1, j + 1);
                        addAgent(entitiesPwe[index++]);
                    }
                }
            }
            // Without CES support, every slot of the array stays null, yet the table is still
            // built over it.
            tableDataPWE = new EntityTableData(entitiesPwe);
        }
    }
}
