/*
 * Backs the CES DSx1 configuration screen of one network element by reading clock,
 * system-parameter and VLAN values live from the element's agents. With PWE support it also
 * collects the DSx1 and V.35 port entities into table data. setNE swaps the registered clock,
 * parameter and VLAN-set agents. initAgents then adds one agent per port and builds tableDataPWE
 * over them, while clearAgents removes all agents and rebuilds that table from null.
 * setCurrentVlanPwe must run before the VLAN getters, which return empty text until a PWE or P
 * VLAN has been picked.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.CESStatus;
import com.talnoTec.mlenum.ClkSourceQuality;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.DSx1TimingReference;
import com.talnoTec.mlenum.PweProtocol;
import com.talnoTec.mlenum.PweRetiming;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.SWReason;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Date;

public class CESDsx1Model extends ConfigScreenModel {
    
    private EntityTableData tableData;
    /**
     * Port table for PWE elements; rebuilt by initAgents and clearAgents and null until one of
     * them runs with PWE support.
     */
    private EntityTableData tableDataPWE;

    public static final String AID_PROPERTY = "PWEAid";
    public static final String NAME_PROPERTY = "PWEName";
    public static final String PORTS_PROPERTY = "PWEPorts";
    public static final String UPORTS_PROPERTY = "PWEUports";
    public static final String EVC_PROPERTY = "PWEEvc";
    /**
     * VLAN chosen by setCurrentVlanPwe; null until then, or while no VLAN has type PWE or P.
     */
    private VLAN    vlanPwe;
    /**
     * Port entities behind tableDataPWE. initAgents fills them with DSx1 ports first, ordered by
     * CES port, then the V.35 ports.
     */
    private ConfigurableAgentEntity[] entitiesPwe;

    /** Creates a new instance of CESDsx1Model */
    public CESDsx1Model( MetaLightNE newCoMetaLightNE, VersionNetworkElement newNetworkElement) {
        super( ConfigViewTypeSpecifier.CESDSX1, newCoMetaLightNE, newNetworkElement );
        treeLabelFormat = MessageFormatResources.CESDsx1Model;
    }
    
    @Override
    public void destroy() {
  	super.destroy();
    }
    
    public void setNE(MetaLightNE newMetaLightNE) {
		
		// Agents of the previous element are removed before the swap so they are no longer
		// registered, with each removal skipped when that agent is null.
		if ( metaLightNE != null ) {
		    if (metaLightNE.getICesClock() != null)
			    removeAgent(metaLightNE.getICesClock());
		    if (metaLightNE.getISystemParams() != null)
			    removeAgent(metaLightNE.getISystemParams());
			if (metaLightNE.getIVLANSet() != null)
			    removeAgent(metaLightNE.getIVLANSet());
		}
		metaLightNE = newMetaLightNE;
		
		if ( metaLightNE != null ) {
		    // All three agents are added without null checks, unlike the removal step above.
		    addAgent(metaLightNE.getISystemParams());
		    addAgent(metaLightNE.getICesClock());
		    addAgent(metaLightNE.getIVLANSet());
		}
    }
    
    @Override
    protected void recalculateSelfStatus() {
    	// With MLE16E card support the login state is ignored: the status is Inaccessible only
    	// when an MLE is present and disabled, and Unchanging otherwise.
    	if(metaLightNE.isSupported(SupportItem.MLE16E_CARD)){
    		if ( metaLightNE != null && ((MetaLightNE)metaLightNE).getMLE() != null && !((MetaLightNE)metaLightNE).getMLE().getEnable()){
    			setSelfStatus(AgentEntityStatus.Inaccessible );
    		}
    		else{
    			setSelfStatus(AgentEntityStatus.Unchanging );
    		}
    	}
    	else{
    	setSelfStatus( ( metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN ) ? AgentEntityStatus.Accessible : 
    	    AgentEntityStatus.Inaccessible );
    	}
    	
    }
    
    /**
     *check if cesClock Has Available Sources
     *@return true - if any of dsx1Ports are enabled
     *        false - if none of dsx1Ports enabled
     */
    public boolean hasAvailableSources(){
    	boolean ret = false;
    	// Without CES support no port is examined and the result stays false; ports are addressed
    	// 1-based as (CES port, DSx1 port).
    	if(metaLightNE.isSupported(SupportItem.CES)){
        	//Loop on CesPorts
			for (int i = 0; i < metaLightNE.getCESPortCount(); i++){
			    //Loop on DsPorts
				for (int j = 0; j < metaLightNE.getDSx1PortCount(); j++){
				    //if DsxPorts is enabled - a source is available
					if ( metaLightNE.getIDSx1Port(i+1, j+1).isEnabled()){
					    ret = true;
					    // Leaves only the DSx1 loop; later CES ports are still scanned, but ret
					    // stays true.
					    break;//from for loop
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
		return ( (CESClock) metaLightNE.getICesClock()).getSwitchDate();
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
	
    public DSx1TimingReference getReferenceType(CAid aid){//REF_LINE_STATUS
    	return  ( (CESClock) metaLightNE.getICesClock()).getReferenceType(aid);
   }
    	
	public Integer getAcqfrq() {
		return  ( (CESClock) metaLightNE.getICesClock()).getAcqfrq();
	}

	public Integer getApsthfrqJump() {
		return metaLightNE.getICesClock().getApsthfrqJump();
	}

	public Integer getApsthfrqoFFSet() {
		return  metaLightNE.getICesClock().getApsthfrqoFFSet();
	}
	public SWReason getSWReason() {
		return ( (CESClock) metaLightNE.getICesClock()).getSWReason();
	}
	
	public CESStatus getStatus() {
		return ( (CESClock) metaLightNE.getICesClock()).getStatus();
	}
	
	public Long getTime() {
		return metaLightNE.getICesClock().getTime();
	}
	
	public ClkSourceQuality getCesClkSourceQuality() {
		return ( (CESClock) metaLightNE.getICesClock()).getClkSrcQuality();
	}

    public DSX1TYPE getDsx1Type(){
    	// Elements with SYS_STANDARD support derive the type from the standard and framer pair,
    	// which can yield null; the others read the stored type.
    	if(metaLightNE.isSupported(SupportItem.SYS_STANDARD)){
    		return getDSX1TypeFramerStandard();
    	}
    	return ((SystemParams) metaLightNE.getISystemParams()).getDsx1Type();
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
		return  metaLightNE.getISystemParams().getSSM();
	}
	public Standard getStandard(){
		return (Standard)metaLightNE.getISystemParams().getStandard();
	}
	public SSMFramer getDsx1Framer(){
		return (SSMFramer)metaLightNE.getISystemParams().getDsx1Framer();
	}
	
	public void setCurrentVlanPwe() {
		// Every VLAN is scanned without stopping, so when several have type PWE or P the last one
		// in the array wins. If none match, the VLAN chosen earlier is kept.
		for(int i=0;i<metaLightNE.getIVLANSet().getVLANs().length;i++){
			if((metaLightNE.getIVLANSet().getVLANs()[i].getType().equals(VLANType.PWE))||(metaLightNE.getIVLANSet().getVLANs()[i].getType().equals(VLANType.P))){
				vlanPwe = (VLAN)metaLightNE.getIVLANSet().getVLANs()[i];
				
			}
		}
	}

	public VLAN getVLANPwe() {
		return vlanPwe;
	}
	public String getVidPwe(){
		// Returns empty text instead of null when no VLAN is chosen or it has no VID.
		return (vlanPwe!=null && vlanPwe.getVID()!=null)?vlanPwe.getVID().toString():"";
	}
	
	public String getNameVlanPwe(){

		return (vlanPwe!=null)?vlanPwe.getName():"";
	}
	public String getPortsVlanPwe(){
		
		return (vlanPwe!=null)?toStringFromArrayCAid(vlanPwe.getPorts()):"";
	}
	public String getUportsVlanPwe(){
		
		return (vlanPwe!=null)?toStringFromArrayCAid(vlanPwe.getUntaggedPorts()):"";
	}
	public String getEvcAidVlanPwe(){
		
		return (vlanPwe!=null)?vlanPwe.getEvcAid():"";
	}
	public String toStringFromArrayCAid(CAid[] array){
		// Joins the aids with a comma and a space, then cuts the trailing separator. For example,
		// aids a and b build "a, b, " and return "a, b"; an empty array returns "".
		String newStr = "";
		for (int i=0;i<array.length;i++){
			newStr = newStr + array[i].toString()+", ";
		}
		return (newStr.equals(""))?newStr:newStr.substring(0,newStr.length()-2);
	}
	
	public boolean isSiteCo() {
		// True only when some HSL from firstIndex to countHsl inclusive has site STU_C. Unlike
		// CESClockModel, PWE support and whether HSLs are enabled play no part.
		int firstIndex = metaLightNE.getFirstIndexOfHSL();
		int countHsl = metaLightNE.getHSLCount();
		for (int i = firstIndex; i <=countHsl; i++){
			COHSL hsl = (COHSL)metaLightNE.getIHSL(i);
			if(hsl.getSite()!=null && hsl.getSite().equals(Site.STU_C))
				return true;
	    }
		return false;
    }
  
    @Override
    public void doRefreshFromNE() {
        // Does nothing when no element is set. Otherwise it refreshes the clock, VLAN set and
        // system parameters, then only the DSx1 ports that are enabled; disabled ports are not
        // refreshed here.
        if ( metaLightNE != null ) {
        	metaLightNE.getICesClock().refresh();
        	metaLightNE.getIVLANSet().refresh();
        	metaLightNE.getISystemParams().refresh();
        	for (int i = 0; i < metaLightNE.getCESPortCount(); i++){
				for (int j = 0; j < metaLightNE.getDSx1PortCount(); j++){
					if ( metaLightNE.getIDSx1Port(i+1, j+1).isEnabled()){
						metaLightNE.getIDSx1Port(i+1, j+1).refresh();
					}
				}
			}

        }
    }
    
   /** Supplies the node configuration and the TID as the title label arguments.
    */
    @Override
    public Object[] getTitleLabelArgs() {
    	return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
    }
    /**
     * @return the tableData
     */
    public EntityTableData getTableData() {
        return tableData;
    }
	/**
	 * @return the tableDataPWE
	 */
	public EntityTableData getTableDataPWE() {
		return tableDataPWE;
	}

    @Override
    public MessageFormat getTreeLabelFormat() {
       	 // A new format is built on every call from a localized pattern, using the PWE variant
       	 // when supported, so the treeLabelFormat assigned in the constructor is not what this
       	 // returns.
       	 if(getMetaLightNE().isSupported(SupportItem.PWE)){
        	 return new MessageFormat(GlobalResources.getLocalString("CESDsx1View.TreeLabelFormat.PWE"));
         }else{
        	 return new MessageFormat(GlobalResources.getLocalString("CESDsx1View.TreeLabelFormat"));
         }
    }
    
    public DSX1TYPE getDSX1TypeFramerStandard(){
    	// ANSI with framed gives T1F, ANSI with unframed gives T1UNF, ETSI with framed gives E1F,
    	// and ETSI with unframed gives E1UNF. Any other pair, including a null standard or framer,
    	// gives null. Each test reads both values again from the system parameters.
    	if(Standard.ANSI.equals(getStandard())&&SSMFramer.FRM.equals(getDsx1Framer())){
			return  DSX1TYPE.T1F;
		} else if(Standard.ANSI.equals(getStandard())&&SSMFramer.UNFRM.equals(getDsx1Framer())){
			return  DSX1TYPE.T1UNF;
		}else if(Standard.ETSI.equals(getStandard())&&SSMFramer.FRM.equals(getDsx1Framer())){
			return  DSX1TYPE.E1F;
		}else if(Standard.ETSI.equals(getStandard())&&SSMFramer.UNFRM.equals(getDsx1Framer())){
			return  DSX1TYPE.E1UNF;
		}else{
			return null;
		}
    }
	
	@Override
	public void clearAgents() {
		// Removes every registered agent. Then, with PWE support, it reallocates entitiesPwe with
		// one slot per DSx1 port plus V.35 ports when supported, and replaces tableDataPWE with a
		// table built from null.
		removeAllAgents();
		
		if(getMetaLightNE().isSupported(SupportItem.PWE)){
			int counter = metaLightNE.getDSx1PortCount();
			if(getMetaLightNE().isSupported(SupportItem.V35)){
				counter = counter + metaLightNE.getV35PortCount();
			}
			entitiesPwe = new ConfigurableAgentEntity[counter];
			int index=0;
			if(metaLightNE.isSupported(SupportItem.CES)){
				for(int i=0;i<metaLightNE.getCESPortCount();i++){
					for(int j=0;j<metaLightNE.getDSx1PortCount();j++){
						entitiesPwe[index] = (ConfigurableAgentEntity)metaLightNE.getIDSx1Port(i+1, j+1);
						
					}
			    }
				if(getMetaLightNE().isSupported(SupportItem.V35)){
					for(int k=0;k<metaLightNE.getV35PortCount();k++){
						entitiesPwe[index] = (ConfigurableAgentEntity)metaLightNE.getV35IPort(k+1);
						
					}
				}
			}
			tableDataPWE = new EntityTableData(null);
		}
	}
	
	@Override
	public void initAgents() {
		// Registers the clock, parameter and VLAN agents first, then the per-port agents below.
		setNE((MetaLightNE)getMetaLightNE());
		if(getMetaLightNE().isSupported(SupportItem.PWE)){
			// The array size is the V.35 port count for CES_V35_ONLY elements. Otherwise it is CES
			// ports times DSx1 ports, plus V.35 ports when supported. For example, 2 CES ports
			// with 4 DSx1 ports each and 2 V.35 ports give 10.
			int counter = 0;
			if(metaLightNE.isSupported(SupportItem.CES_V35_ONLY)){
				counter = metaLightNE.getV35PortCount();
			}
			else {
				counter = metaLightNE.getCESPortCount() * metaLightNE.getDSx1PortCount();
				if(getMetaLightNE().isSupported(SupportItem.V35)){
					counter = counter + metaLightNE.getV35PortCount();
				}
			}
			entitiesPwe = new ConfigurableAgentEntity[counter];
			int index=0;
			// Without CES support no slot is filled, and the table is built over an array of
			// nulls.
			if(metaLightNE.isSupported(SupportItem.CES)){
				if(!metaLightNE.isSupported(SupportItem.CES_V35_ONLY)){
					for(int i=0;i<metaLightNE.getCESPortCount();i++){
						for(int j=0;j<metaLightNE.getDSx1PortCount();j++){
							entitiesPwe[index] = (ConfigurableAgentEntity)metaLightNE.getIDSx1Port(i+1, j+1);
							// index advances once per stored entity, so DSx1 slots come first,
							// ordered by CES port, and the V.35 slots follow.
							addAgent(entitiesPwe[index++]);
						}
					}
				}
				if(getMetaLightNE().isSupported(SupportItem.V35)){
					for(int k=0;k<metaLightNE.getV35PortCount();k++){
						entitiesPwe[index] = (ConfigurableAgentEntity)metaLightNE.getV35IPort(k+1);
						addAgent(entitiesPwe[index++]);
					}
				}
			}
			// The table is built over the same array whose entities were just registered as
			// agents.
			tableDataPWE = new EntityTableData(entitiesPwe);
		}
	}
}
