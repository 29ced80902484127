/*
 * Models one feature's software key, fixed to the feature name given at construction. Refresh
 * retrieves only that feature through the base class, and an IENE error marks the key disabled
 * instead of failing. The getters replace missing values with a localized "none" text, and the
 * setters pass field names and values to addSetCall.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ISwKey;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.properties.SWkeyProperty;
import com.belreNex.mlenum.SWkeyStatus;
import com.belreNex.pcgui.GlobalResources;

import java.util.Map;

/**
 * Software key entity of a single feature
 */
public class SwKey extends EnabledAgentEntity implements ISwKey
{
	private static final String LOCAL_STRING_NONE = GlobalResources.getLocalString("SWkey.None");
	private static final String EXPIRED_NEVER     = GlobalResources.getLocalString("SWkey.Never");

	private String featname ;
	private String keycustomer ;
	private String keydate ;
	private String exprdate ;
	private SWkeyStatus status ;

	public SwKey(MetaLightNE ne,String featName)
	{
		super(null,ne);
		this.featname = featName;
	}

	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		// The verb follows the enabled state: ED for an enabled key and ENT for one that is not
		// enabled.
		MetaLightCommand cmd = new MetaLightCommand(isEnabled() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.ACL,
				CommandModifier.HOST);


		return cmd;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.FEAT, CommandModifier.SWKEY);
		// Limits the retrieval to this key's feature name.
		cmd.setProperty(SWkeyProperty.FEAT_NAME,featname);
		return cmd;
	}

	@Override
	public void refresh()
	{
		try
		{
			super.refresh();
		}
		catch (TL1ErrorException e)
		{
			// Only IENE is absorbed: the key is marked disabled and events are raised; every other
			// TL1 error is rethrown to the caller.
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
				throw e;
			super.updateEnabledState(false);
			super.manageEvents();
		}

	}

	public String getFeatureName()
	{
		if (featname!=null)
		{
			return this.featname;
		}
	    else
	    	return LOCAL_STRING_NONE;
	}

	public String getCustomerName()
	{
		if (keycustomer!=null)
		{
			return this.keycustomer;
		}
		else
			return LOCAL_STRING_NONE;
	}

	public String getKeyCreationDate()
	{
		if (keydate!=null)
		{
			return this.keydate;
		}
		else
			return LOCAL_STRING_NONE;
	}

	public String getKeyExpirationDate()
	{
      if (exprdate!=null){
    	  // A date containing "9999" anywhere is shown as the localized "never" text; unlike the
    	  // other getters, a missing date returns null rather than the "none" text.
    	  if(exprdate.contains("9999"))
    		  return EXPIRED_NEVER;
    	  else
    		  return this.exprdate;
      }
      else
      {
    	  return null;
      }

	}
	public SWkeyStatus getStatus()
	{
		if (status!=null)
			return this.status;
		else
			return SWkeyStatus.NONE;
	}

	public void setFeatName(String component)
	{
		// Each setter passes the matching field name of this class as the key string.
		addSetCall("featname", component);
	}

	public void setKeyCustomer(String component)
	{
		addSetCall("keycustomer", component);
	}

	public void setKeyDate(String component)
	{
		addSetCall("keydate", component);
	}

	public void setExprDate(String component)
	{
		addSetCall("exprdate", component);
	}

	public void setStatus(SWkeyStatus component)
	{
		addSetCall("status", component);
	}

	public Map getProperties() {
		return null;
	}
 }
