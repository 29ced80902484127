/*
 * Represents a remote MEP found in a CFM maintenance association. It holds the MA name, the remote
 * MEP ID and the MAC address, and its equality depends only on the remote MEP ID. No refresh or
 * update command is supplied, so the values come from the property map or from the setters.
 * getAllCfmMEPPerMA looks up the local MEP ID of the same MA on the first call and caches it.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.CAid;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.CFMMAProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class CFMRMepFound extends EnabledAgentEntity
{
	/**
	 * Static and shared by all instances, yet every constructor call replaces it through init().
	 */
	private static Map<Property, String> prop ;

	/* MA AID */
	private String cfmMaAidName;

	/* ID of the Remote MEP */
	private Integer rmepID;

	/* MAC ADDRESS of the Remote MEP */
	private String macAddress;

	private String chsId;

	private String chsIdType;

	/**
	 * Null means the flag was never set; getAssigendToRMEP then reports FALSE.
	 */
	private Boolean needTOAssign;

	/**
	 * Cache for getAllCfmMEPPerMA. It stays null while no MEP is found for the MA.
	 */
	private Integer mepID;

	void init()
	{
		// Builds a new map on every construction, so getProp returns the map from the most recent
		// instance.
		prop = new HashMap<Property, String>() ;

		try
		{
			associateProperty(prop,CFMMAProperty.CFMMA_ID,"cfmMaAidName");
			associateProperty(prop,CFMMAProperty.RMEP_ID,"rmepID");
			associateProperty(prop,CFMMAProperty.RMEP_MAC_ADDRESS,"macAddress");
		}
		catch (NoSuchFieldException exc)
		{
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the CFMRMepFound fields not found");
		}
	}

	private void associateProperty(final Map<Property, String> map, final Property prop, final String fieldName) throws NoSuchFieldException
	{
		map.put(prop, fieldName);
	}



	CFMRMepFound(final CAid cfmMaAid, final MetaLightNE ne)
	{
		super(cfmMaAid, ne);
		init();
		this.setAccessble(false);
	}


	@Override
	public boolean isEnabled()
	{
		// Always true, whatever the state inherited from the superclass.
		return true;
	}

	@Override
	public void destroy()
	{
		super.destroy();
	}

	public Boolean getAssigendToRMEP() {
		return this.needTOAssign==null ? Boolean.FALSE:this.needTOAssign;
	}

	public void setAssigendToRMEP(final Boolean isSelected) 
	{
		this.needTOAssign = isSelected;	
	}
	
	public String getCfmMaAidName() {
		return cfmMaAidName;
	}

	public Integer getRmepID() {
		return rmepID;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getChsId() {
		return chsId;
	}

	public String getChsIdType() {
		return chsIdType;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash uses rmepID only, which matches equals. For example, rmepID 5 gives 31*1+5 =
		// 36, and a null rmepID gives 31.
		result = prime * result + ((rmepID == null) ? 0 : rmepID.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so a subclass instance never equals a CFMRMepFound.
		if (getClass() != obj.getClass())
			return false;
		final CFMRMepFound other = (CFMRMepFound) obj;
		// Two entries with null IDs count as equal. Otherwise the IDs are compared with
		// Integer.equals.
		if (rmepID == null) {
			if (other.rmepID != null)
				return false;
		} else if (!rmepID.equals(other.rmepID))
			return false;
		return true;
	}

	@Override
	public Map<Property, String> getProperties() {
		return prop;
	}


	@Override
	protected MetaLightCommand getRefreshCommand() {
			return null;
	}


	@Override
	protected MetaLightCommand getUpdateCommand() {
		return null;
	}

	public static Map<Property, String> getProp()
	{
		return prop;
	}

	public void setRmepID(Integer rmepID)
	{
		this.rmepID=rmepID;
	}

	public void setMacAddress(String macAddress)
	{
		this.macAddress=macAddress;
	}
	
	public void setChsId(String chsId)
	{
		this.chsId=chsId;
	}

	public Integer getAllCfmMEPPerMA()
	{
		// The lookup runs only while no value is cached. If the MA has no MEPs, mepID stays null
		// and the lookup repeats on the next call.
		if(mepID==null)
		{
			ICFMMep[] cfmMep=this.getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(this.getAid());
			if(cfmMep.length > 0)
			{
				// Takes the MEP ID from the first MEP the set returns for this entity's AID, and
				// ignores any others.
				mepID=cfmMep[0].getMEPId();
			}
		}
		return mepID;
	}
	

	public void setAllCfmMEPPerMA(Integer value) 
	{
		// Overrides the cached value. Passing null makes the next getter call do the lookup again.
		this.mepID=value;
	}
}
