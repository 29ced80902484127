/*
 * Models one CFM domain on a MetaLight network element, holding its AID, name, name type, level
 * and MIP port list, which the setTl1 setters fill while also recording each value through
 * addSetCall. The refresh method sends an RTRV command for the domain AID and then refreshes the
 * element's CFM domain set. The doUpdateAgent method sends ED or ENT depending on edit mode. The
 * MIP list string is split into port names by getCFMMipStringArray, which feeds initCFMMIPs,
 * isPortMip and the list views. Equality and hashing rest only on the domain AID.
 */
package com.talnoTec.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMips;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tokenizer;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.CFMDomainProperty;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFMDomain extends AlarmedAgentEntity implements ICFMDomain
{
    /**
     * Only stores the field name under the property key; the body never throws, so the declared
     * NoSuchFieldException exists only to satisfy the catch in initProperties.
     */
    private static void associateProperty(Map<Property, String> prop,Property key, String fieldname)
            throws NoSuchFieldException
    {
        prop.put(key, fieldname);        
    }

    /**
     * Static, so one map is shared by every domain instance; getProperties builds it on first use.
     */
    private static Map<Property, String> prop;
    private ArrayList<ICFMMips> cfmMIPList = new ArrayList<ICFMMips>();
    private CFMStatistics statistics;

    private Integer domainLevel;

    private String domainNameType;
    private String domainName;
    private String mipList;
    private CFMAid cfmDomainAid;
    private String cfmDomainAidName;
    private void initProperties()
    {
        // Each property is keyed to a field name, and these names are the same strings the setters
        // pass to addSetCall, so they must match exactly.
        prop = new HashMap<Property, String>();
        try 
        {
            associateProperty(prop, CFMDomainProperty.CFMDOMAIN_ID, "cfmDomainAidName");
            associateProperty(prop, CFMDomainProperty.NAME, "domainName");
            associateProperty(prop, CFMDomainProperty.NAMEMTYPE, "domainNameType");
            associateProperty(prop, CFMDomainProperty.LEVEL, "domainLevel");
            associateProperty(prop, CFMDomainProperty.MIPLIST, "mipList");
            
        } 
        catch (NoSuchFieldException exc) 
        {
            throw new InternalSoftwareException("One of the CFM Domain fields not found");
        }
    }

    public CFMDomain(MetaLightNE ne, CAid newCfmDomainAid)
    {
        // The cast below throws ClassCastException for any AID that is not a CFMAid.
        super(newCfmDomainAid, ne);
        this.cfmDomainAid = (CFMAid)newCfmDomainAid;
        this.cfmDomainAidName = cfmDomainAid.toString();
        // Statistics are created only on products supporting TL1 7.1.2 and up; otherwise the field
        // stays null, which setStatisticsLevel and callers of getStatistics must allow for.
        if (ne.getProductSupport().isTl1VerSupport_7_1_2andUp())
            statistics = new CFMStatistics(newCfmDomainAid,ne);
    }
    
    /**
     * This method is intended to init CFM MIPs
     */
    public void initCFMMIPs(){
    	// Clearing first makes repeated calls rebuild the list rather than append duplicates.
    	cfmMIPList.clear();
    	String[] ports = this.getCFMMipStringArray();
    	// Null comes back only when the MIP list is NONE; an empty list gives a zero-length array,
    	// and the loop then adds nothing.
    	if(ports == null)
    		return;
		for(int z=0;z<ports.length;z++)
		{
				ICFMMips mip = new CFMMIPs((MetaLightNE) ne, this, this.getCfmDomainAid(), ports[z]);
				cfmMIPList.add(mip);
		}
    }
    
    /**
     * This method is intended to return all CFM MIPs
     */
    public ICFMMips[] getAllMips(){
    	CFMMIPs[] mip = new CFMMIPs[cfmMIPList.size()];
    	return cfmMIPList.toArray(mip);
    }
    /**
     * Returns the live list rather than a copy, so caller changes alter this domain's MIPs.
     */
    public ArrayList<ICFMMips> getMipList(){
    	return cfmMIPList;
    }
    public boolean hasMips(){
    	if(cfmMIPList != null && cfmMIPList.size()>0){
    		return true;
    	}else
    		return false;
    }
    public String getNEKey(){
    	return this.getMetaLightNE().getNEKey();
    }

	public String getNETid() {
		return this.getMetaLightNE().getTID();
		
	}
    
    
    @Override
    public void destroy()
    {
        super.destroy();
    }

    @Override
    protected void doUpdateAgent()
    {
        // The transaction is applied and completed on the command before it is turned into TL1 and
        // sent; the element's domain set is refreshed afterwards.
        MetaLightCommand command = getUpdateCommand();
        applyTransaction(command);
        completeTransaction(command);
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        getMetaLightNE().getCFMDomainSet().refresh();
        // The accessibility event fires only outside edit mode and when the element is not Y1731.
        if(!isEdit() && !getMetaLightNE().isY1731())
            getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }
    public void refreshCFMDomain()
    {
    	try{
    		super.refresh();

    	} catch (TL1ErrorException e) {
            // An IENE error disables the entity and manages events instead of propagating; any
            // other TL1 error is rethrown.
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
                super.updateEnabledState(false);
                super.manageEvents();

            } else
                throw e;

        }
    	
    }
    @Override
    public void refresh()
    {
    	// On the Swing event thread, the work is queued on the element's TL1 worker and this call
    	// returns at once; the queued Runnable calls refresh again off that thread, so it takes
    	// the direct path below.
    	if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
	    		});
    		return;
    	}
        MetaLightCommand command = this.getRefreshCommand();
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        getMetaLightNE().getCFMDomainSet().refresh();
        if(!isEdit() && !getMetaLightNE().isY1731())
            getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
        
    }

    public CAid getCfmDomainAid()
    {
        return cfmDomainAid;
    }

    public String getCfmDomainAidName()
    {
        return cfmDomainAidName;
    }

    public void setTl1CFMDomainAid(CAid aid)
    {
        // Outside edit mode the field changes at once; in edit mode only the set call is recorded
        // and the field keeps its old value. The other TL1 setters follow the same rule, except
        // the MIP list setter.
        if(!isEdit()) {
            this.cfmDomainAid = (CFMAid)aid;
            this.cfmDomainAidName = aid.toString();
        }
        addSetCall("cfmDomainAidName", aid.toString());
    }

    public void setTl1CFMDomainLevel(Integer level)
    {
        if(!isEdit())
            this.domainLevel = level;
        addSetCall("domainLevel", level);
        
    }
    
    public void setStatisticsLevel(Integer level) {
    	if(statistics != null)
    		statistics.setLevel(level);
    }

    public void setTl1CFMDomainNameType(String type)
    {
        if(!isEdit())
            this.domainNameType = type;
        addSetCall("domainNameType", type);
        
    }

    public void setTl1CFMDomainName(String name)
    {
        if(!isEdit())
            this.domainName = name;
        addSetCall("domainName", name);
        
    }

    public void setTl1CFMMIPList(String list)
    {
        // Unlike the other setters, this one updates the field even in edit mode.
        this.mipList = list;
        addSetCall("mipList", list);
        
    }
    public String getNE(){
    return this.getMetaLightNE().getTID();
    }
    public Integer getCFMDomainLevel() {
		return domainLevel;
    }
    public CFMAid getCFMDomainAID()
    {
        return cfmDomainAid;
    }

    public String getCFMDomainNameType()
    {
        return domainNameType;
    }

    public String getCFMDomainName()
    {
        return domainName;
    }   

    public String getCFMDomainMIPList()
    {
        return mipList;
    }
    
    public String getMEGCci(){
    	return"";
    }
    /**
     * Each call to getCFMMipStringArray re-parses the list; a NONE list yields an empty result.
     */
    public ArrayList<String> getDomainMIPAsList(){
    	ArrayList<String> array = new ArrayList<String>(); 
    	if(this.getCFMMipStringArray()!= null){
    		for(int i=0 ; i < this.getCFMMipStringArray().length ; i++)
    			array.add(this.getCFMMipStringArray()[i]);
    		}
    return array;
    }
 

    public String[] getAllPorts()
    {
    	return this.getCFMMipStringArray();
    }

    public String[] getCFMMipStringArray()
    {
    String list= this.getCFMDomainMIPList();    
    // An empty or null MIP list gives an empty array, so callers see no entries.
    if(list==null || list.length()<=0)
    	return new String[0];
    if (list.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
       	return null;
       }
    // Collapse the first "&&" separator into a single "&"
    int x=list.indexOf("&&");
    // For "1-1-1&&1-1-2&1-1-3", x is 5, s1 is "1-1-1&" and s2 is "1-1-2&1-1-3", giving
    // "1-1-1&1-1-2&1-1-3" and three tokens; any later "&&" is left as is.
    if(x!=-1)
    {
    	String s1=list.substring(0,x+1);
    	String s2=list.substring(x+2);
    	list=s1+s2;
    }
    
    Tokenizer t=new Tokenizer(list,"&");
    String listArray[]=new String[t.countTokens()];   
	// Fills the array from the last token index down to zero.
	for(int i=t.countTokens();i-->0;)
    	listArray[i]=t.getTokenAt(i);    	
	return listArray;
    
    }
    
    public boolean isContainCfmMA() {
    	// True when the element has any MA at all; it does not check that those MAs belong to this
    	// domain.
    	return  getMetaLightNE().getCfmMASet() != null && !(getMetaLightNE().getCfmMASet().isMapEmpty());
	}

	@Override
    protected MetaLightCommand getUpdateCommand()
    {
    	// No properties are set on the command here.
    	MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.CFM);
        return cmd;
    }

    @Override
    protected MetaLightCommand getRefreshCommand()
    {
    	MetaLightCommand cmd = null;

            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFM);
            // The retrieve is keyed only by the domain AID name.
            cmd.setProperty(CFMDomainProperty.CFMDOMAIN_ID, cfmDomainAidName);

        return cmd;
    }

    @Override
    public void delete()
    {
        try 
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CFM);
            cmd.setProperty(CFMDomainProperty.CFMDOMAIN_ID, cfmDomainAidName);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            // The domain is marked inaccessible only after the DLT succeeds.
            this.setAccessble(false);
        }
        catch (TL1ErrorException e) 
        {
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) 
            {
                // An IENE error manages events without marking the domain inaccessible; other
                // errors are rethrown.
                super.manageEvents();
    
            } 
            else
                throw e;
        
        }
        finally
        {
            // Runs in every case, including when an error is rethrown.
            getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(this));
        }
        
    }

    @Override
    public Map<Property, String> getProperties()
    {
        // Built lazily on the first call and reused afterwards.
        if (prop == null) 
            initProperties();
        
        return prop;
    }

	public String getNeCFMDomains() {

		IVersionNetworkElement[] verElements = GlobalResources.getAllElementsOnTree();
		VersionNetworkElement element = null;
		if (verElements == null)
			return null;
		for (int z = 0; z < verElements.length; z++) {
			element = (VersionNetworkElement) verElements[z];
			if (element != null) {
				// A match needs a non-null pair and the very same MetaLightNE instance, since ==
				// compares identity. The method gives null when the tree returns null and an empty
				// string when nothing matches.
				if (element.getPairModel().getPair() != null && element.getMetaLightNE() != null
						&& element.getMetaLightNE() == this.getMetaLightNE()) {
					return element.getKey();
				}
			}
		}
		return "";
	}
    public String[] getAllNesCFMDomains(){
    return null;
    }
    public Map<String, String[]> getAssociatedMIpsToNE(){
    return null;
    }
    public String getSST() {
 	   return "";
    }
		
		 public Class<String> getSSTClass() {
		 	   return String.class;
		    }

		@Override
		public CAgentEntity getAgentEntity() {
			return this;
		}

		@Override
		public Package getDomainPackage() {
			return CFMDomain.class.getPackage();
		}
		/**
		 * This method is intended to check according port it is in MIPs port list or not
		 */
		@Override
		public boolean isPortMip(String port) {
	        // A port matches when CAid.valueOf, resolved in this class's package, yields the
	        // identical object for the port and for a MIP entry. A null port always gives false.
	        Package packageAid =  this.getDomainPackage();
			String[] mipsPort = this.getCFMMipStringArray();
			if (mipsPort != null) {
				for (int i = 0; i < mipsPort.length; i++) {
					if (mipsPort[i] != null && port != null) {
						if (CAid.valueOf(packageAid, mipsPort[i]) == CAid.valueOf(packageAid, port)) {
							return true;
						}
					}
				}
			}
		return false;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Only the domain AID feeds the hash, matching equals, so two domains with the same
			// AID are equal whatever their name or level. The AID can change through
			// setTl1CFMDomainAid, so it must not change while the domain is a key in a hash-based
			// collection.
			result = prime * result + ((cfmDomainAid == null) ? 0 : cfmDomainAid.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// Because classes are compared exactly, a subclass instance never equals a CFMDomain.
			if (getClass() != obj.getClass())
				return false;
			CFMDomain other = (CFMDomain) obj;
			if (cfmDomainAid == null) {
				if (other.cfmDomainAid != null)
					return false;
			} else if (!cfmDomainAid.equals(other.cfmDomainAid))
				return false;
			return true;
		}

		public CFMStatistics getStatistics() {
			// Null when the product lacks TL1 7.1.2 support.
			return statistics;
		}
		
		/**
		 * Returns whether or not the <CAid> childAid is a child of the <CAid> parentAid
		 * @param childAid - the <CAid> of the child
		 * @param parentAid - the <CAid> of the parent
		 */
		public boolean isChild(CAid childAid, CAid parentAid)
		{
			// Pull out the indexes.
			int[] maIdx = childAid.getIndexes();
			int[] domainIdx = parentAid.getIndexes();
			
			// Only the first parentAid-length indexes are compared, so the child needs at least
			// that many or the loop throws ArrayIndexOutOfBoundsException. For child [1,2,3] and
			// parent [1,2] the result is true; for parent [1,4] it is false; a parent with no
			// indexes always gives true.
			boolean isParent = true;
			for(int i=0;i<domainIdx.length;i++) {
				if(maIdx[i]!=domainIdx[i])
					isParent = false;
			}
			return isParent;
		}

}
