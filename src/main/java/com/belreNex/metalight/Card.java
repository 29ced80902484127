/*
 * Keeps a client-side model of one equipment card on a network element and its inventory data in
 * step with the element over TL1. The constructor registers the card with the element's
 * autonomous-message dispatcher, and `notifyNewAutonomous` picks out reports about this card and
 * triggers `refresh`, `refreshAlarms` or related-entity refreshes. `refresh` moves itself onto the
 * TL1 worker thread when called on the Swing thread, sends a retrieve-inventory command, then
 * applies the response on the Swing thread through shared static maps that link each TL1 property
 * to the name of a field of this class. `doUpdateAgent` turns a pending transaction into enter,
 * delete, edit (delete then re-enter), restore or remove commands, copying maintenance changes to
 * a redundant partner. `destroy` undoes the dispatcher registration.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.RetrieveInventory;
import com.belreNex.formatter.properties100e.EQPTProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.CardSST;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

@SuppressWarnings("unchecked")
public abstract class Card extends AlarmedAgentEntity implements ICard, AutonomousClient
{
	/**
	 * Static maps from a TL1 property to the name of a field of this class, shared by every card
	 * and built lazily on first use; the field names are resolved by reflection, so a name here
	 * must match a field declared in this class.
	 */
	private static Map<Property, String> properties210;
	private static Map<Property, String> properties100e;
	private static Map<Property, String> invprop100e;
	private static Map<Property, String> rept_prop;
	
	/**
	 * Together with `mdform`, turns a manufacturing date of the form year/week followed by "wk"
	 * into a `Date`: this pattern strips the "wk" suffix, and `mdform` parses the remaining year
	 * and week-of-year.
	 */
	private static final MessageFormat mdateFormat = new MessageFormat ("{0}wk");
	private static final DateFormat mdform = new SimpleDateFormat("yyyy/ww");
	private static final DateFormat lcform = new SimpleDateFormat("yyyy/MM/dd");
	
	/**
	 * Priority helpers, created by the constructor only when the element supports them; both stay
	 * null for other card kinds and after `destroy`.
	 */
	private L2Prio l2Prio;
	private L3Prio l3Prio;
	
	protected CardType configCType;
	protected String configCTypeStr;
	protected CardType invCType;
	protected String inventoryCType;
	protected Integer temp;
	protected String partNumber;
	protected String hwVersion;
	protected String swVersion;
	protected String serialNumber;
	protected String CLEICode;
	protected MACAddress macAddress;
	protected String manufacturingDate;
	protected String lastChangeDate;
	protected String description;
	protected String bootVersion;
	protected String vendor;
	protected String mpn;
	
	/**
	 * Rebuilds the shared report-property map on every construction, linking the reported
	 * secondary state to the `sst` field.
	 */
	private void initFirst()
	{
		rept_prop = new HashMap<Property, String>();
		rept_prop.put(EQPTProperty.REPT_SST,         "sst");
	}
	
	private void associateProperty(Map<Property, String> properties, Property prop, String fieldName)throws NoSuchFieldException
	{
		properties.put(prop, fieldName);
	}
	
	/**
	 * Registers this card with the dispatcher, so it receives autonomous messages until `destroy`
	 * removes it. An L2 priority object is created for SDU and MLxx cards and an L3 one only for
	 * MLxx cards, each only when the element reports support; the casts assume the aid is an
	 * `EQPTAid`.
	 */
	protected Card(Aid aid, MetaLightNE ne)
	{
		super(aid, ne);
		initFirst();
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		if ((this instanceof SDU || this instanceof MLxx) && ne.isSupported(SupportItem.L2PRIO))
		{
			l2Prio = new L2Prio((EQPTAid)aid, ne);
		}
		if (this instanceof MLxx && ne.isSupported(SupportItem.L3PRIO))
		{
			l3Prio = new L3Prio((EQPTAid)aid, ne);
		}
	}
	
	/**
	 * Accepts every message, leaving all filtering to `notifyNewAutonomous`.
	 */
	public boolean accept(TL1Autonomous msg)
	{
		return true;
	}
	
	/**
	 * Acts only on messages whose source id matches this element's TID, then branches on the
	 * report type. EQPT, SW and DIAG reports about this card trigger a full refresh, and EVT_EQPT
	 * reports trigger only an alarm refresh. Aids are compared by reference, so a match depends on
	 * both sides holding the same aid instance.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg)
	{
		if (msg.getSid().equals(getMetaLightNE().getTID()))
		{
			if (msg.getReport() == AutonomousReport.EQPT) //aid
			{
				CAid aid = (CAid)msg.getLine().getPropertyValue(Property.ENTITY_VER);
				if (getAid() == aid)
				{
					refresh();
					// A change on an MLU card also refreshes every alarmed MLP entity, and a
					// change on an SFP refreshes the Ethernet port it carries, if there is one.
					if (aid.getPrefix().equals(AIDPrefix.MLU))
					{
						getMetaLightNE().refreshAlarmedEntity(AIDType.MLP, true);
					}
					if (aid.getPrefix().equals(AIDPrefix.SFP))
					{
                        IEthernetPort ethPort = ((SFP)this).getEthernetPort();
                        if (ethPort!=null)
                        {
                            getMetaLightNE().refreshEntities(new CAid[]{ethPort.getAid()});
                        }
					}
				}
			}
			else if (msg.getReport() == AutonomousReport.SW) //actaid, stbyaid
			{
				// A switch report names an active and a standby unit, and the card refreshes if it
				// is either of them.
				Aid actaid = (Aid)msg.getLine().getPropertyValue(com.belreNex.formatter.properties210.EQPTProperty.REPT_ACT_EQPT);
				Aid stbyaid = (Aid)msg.getLine().getPropertyValue(com.belreNex.formatter.properties210.EQPTProperty.REPT_STBY_EQPT);
				if (getAid() == actaid || getAid() == stbyaid)
				{
					refresh();
				}
			}
			else if (msg.getReport() == AutonomousReport.EVT_EQPT)
			{
				Aid aid = (Aid)msg.getLine().getPropertyValue(Property.ENTITY_VER);
				if (getAid() == aid)
				{
					refreshAlarms();
				}
			}
			else if (msg.getReport() == AutonomousReport.DIAG)
			{
				Aid aid = (Aid)msg.getLine().getPropertyValue(Property.ENTITY_VER);
				if (getAid() == aid)
				{
					refresh();
				}
			}
		}
	}
	
	public CardType getCTypeConfig()
	{
		return configCType;
	}
	
	/**
	 * Drops any pending change to `configCType` first, then queues a new one only if the type
	 * differs from the current value, so setting the type back to its current value cancels a
	 * pending change.
	 */
	public void setCType(CardType type)
	{
		String f = "configCType";
		removeTransactionField(f);
	    if (getCTypeConfig()!=type) addSetCall(f, type);
	}
	
	public CardType getCTypeInventory()
	{
		return invCType;
	}
	
	public Integer getTemp()
	{
		return temp;
	}

	public String getBootVersion()
	{
	    return bootVersion;
	}
	
	public String getPartNumber()
	{
		return partNumber;
	}
	
	/**
	 * SFP and PFU cards, and values that are null, empty or shorter than four characters, are
	 * returned unchanged; any other value keeps only its first three characters, so "1234" becomes
	 * "123".
	 */
	public String getHWVersion()
	{
		if ((this instanceof SFP)||(this instanceof PFU) || hwVersion == null || hwVersion.equals("") || hwVersion.length() < 4) return hwVersion;
		return hwVersion.substring(0, 3);
	}
	
	public String getSerialNumber()
	{
		return serialNumber;
	}

	public String getCLEICode()
	{
	    return CLEICode;
	}
	
	public MACAddress getMACAddress()
	{
		return macAddress;
	}
	
	/**
	 * Returns null when no date is stored or when either parse step fails, so callers must handle
	 * null.
	 */
	public Date getManufacturingDate()
	{
		try 
		{
			return manufacturingDate != null? mdform.parse( (String)mdateFormat.parse(manufacturingDate)[0] ): null;
		} 
		catch (ParseException exc) 
		{
			return null;
		}
	}
	
	public Date getLastChangeDate()
	{
		try 
		{
			return lastChangeDate != null? lcform.parse(lastChangeDate): null;
		} 
		catch (ParseException exc) 
		{
			return null;
		}
	}
	
	public String getSWVersion()
	{
		return swVersion;
	}

	public String getFaultDescription()
	{
		return description;
	}
	
	public String getVendor()
	{
		return vendor;
	}
	
	public String getMpn()
	{
		return mpn;
	}
	
	public MLP getMlpInTest()
	{
		return getMetaLightNE().getMlpInTest();
	}
	
	
    /**
     * Hook that subclasses override; it does nothing here.
     */
    public void init()
    {
        // must be overridden
    }
	
	public void setMapMlp()
	{
	    // must be overridden
	}
	
	public void refresh ()
	{
		refresh (true);
	}
	
	/**
	 * TL1 commands must not run on the Swing event thread, so a call made there is re-posted to
	 * the element's TL1 worker and returns at once, with the real work done later. Off that
	 * thread, the base refresh runs and then the inventory refresh, which in turn blocks on the
	 * Swing thread.
	 */
	public void refresh (final boolean refreshAlarms)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(
				new Runnable ()
				{
					public void run() {refresh (refreshAlarms);}
				}
			);
			return;
		}
		super.refresh(refreshAlarms);
		refreshInventory();
	}
	
	/**
	 * Must run off the Swing event thread, because `invokeAndWait` throws when called on that
	 * thread. The command runs on the calling thread, and the response is applied on the Swing
	 * thread. An empty response clears every inventory field and marks the entity changed.
	 * Otherwise only the first line is applied, and the entity is marked changed only if that line
	 * reports a change. `manageEvents` runs in both cases.
	 */
	public void refreshInventory()
	{
		MetaLightCommand cmd = new RetrieveInventory((EQPTAid)getAid());
		TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		final CLine [] lines = response.getLines();
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					if (lines.length == 0)
					{
						entityChanged = true;
						Card.this.clearInventoryProperties();
					}
					else
					{
					    if (lines[0].applyProperties(Card.this, getInventoryProperties())) entityChanged = true;
					}
					Card.this.manageEvents();
				}
			});
		}
		catch (Exception exc) 
		{
			// Errors from the Swing handoff, such as an interrupted wait or an exception thrown
			// inside the runnable, go to the error handler and are not rethrown.
			new ExcHandler().handle(exc);
		}
	}
	
    /**
     * Works like `refreshInventory`, but queries the detected SDU's aid with the extra request
     * flag set, and stores the result in this card's own inventory fields.
     */
    public void refreshMateSDUInventory()
    {
        MetaLightCommand cmd = 
            new RetrieveInventory(
                (EQPTAid)this.getMetaLightNE().getDetectedSDU().getSDUAid(), true);
        TL1Response response = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        final CLine [] lines = response.getLines();
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    if (lines.length == 0)
                    {
                        entityChanged = true;
                        Card.this.clearInventoryProperties();
                    }
                    else
                    {
                        if (lines[0].applyProperties(Card.this, getInventoryProperties())) entityChanged = true;
                    }
                    Card.this.manageEvents();
                }
            });
        }
        catch (Exception exc) 
        {
            new ExcHandler().handle(exc);
        }
    }
	
    /**
     * `count` is the number of pending fields other than the enable and maintenance flags. For
     * example, a transaction holding `isEnabled` = true plus one config field gives a count of 1.
     * If the card is already enabled, the edit branch wins over the enter branch. A pending
     * `isEnabled` = false always leads to deletion, and maintenance changes are handled only when
     * neither an edit nor an enter happens.
     */
    @SuppressWarnings("boxing")
	protected void doUpdateAgent() 
	{
	    Boolean enable_obj = (Boolean)getTransactionFieldValue("isEnabled");
        Boolean mnt_obj = (Boolean)getTransactionFieldValue("maintenance");
        
        int count = getTransactionLength() - ((enable_obj == null)? 0 : 1) - ((mnt_obj == null)? 0 : 1);
        
        boolean enter = enable_obj != null && enable_obj;
        boolean delete = enable_obj != null && !enable_obj;
        boolean edit = !delete && count > 0 && isEnabled();
        boolean restore = mnt_obj != null && !mnt_obj;
        boolean remove = mnt_obj != null && mnt_obj;
        
        if (edit)
        {
        	// Delete the entity, then enter it again with the new configuration
            MetaLightCommand cmd = new MetaLightCommand (CommandVerb.DLT, getAid());
            getMetaLightNE().getInterface().executeCommand (cmd.createTL1Command());
            // The card is marked enabled again before the base update, so that the re-entry after
            // the DLT follows the enter path.
            setEnabled(true);
            super.doUpdateAgent();

        }
        else if (enter)
        {
        	// For a PFU, the whole transaction is applied to one command and sent directly, in
        	// place of the base update.
        	if (this instanceof PFU)
        	{
    		    MetaLightCommand cmd = new MetaLightCommand (enter? CommandVerb.ENT: CommandVerb.ED, getAid());
    		    applyTransaction (cmd);
    		    completeTransaction (cmd);
                getMetaLightNE().getInterface().executeCommand (cmd.createTL1Command());
        	}
        	else 
        	{
            super.doUpdateAgent();
        	}

        }
        else
        {
        	if (delete)
        	{
	            MetaLightCommand cmd = new MetaLightCommand (CommandVerb.DLT, getAid());
	            getMetaLightNE().getInterface().executeCommand (cmd.createTL1Command());
	            setEnabled(false);
        	}
        	else if (restore || remove)
        	{
        		// RST when maintenance is cleared, RMV when it is set
                MetaLightCommand cmd = new MetaLightCommand (restore? CommandVerb.RST: CommandVerb.RMV, getAid());
                getMetaLightNE().getInterface().executeCommand (cmd.createTL1Command());
                
                /* With a redundant SDU or SFP, bring the opposite unit to the same
                 * maintenance state if it is not there already
                 */
                if(getMetaLightNE().isSDURedundent() && this instanceof SDU)
                {
                	// The partner's current maintenance state decides whether the same command is
                	// also sent to it. For example, a remove while the partner is not in
                	// maintenance sends RMV to the partner too, and a restore while the partner is
                	// already in service sends nothing more.
                	boolean opositMaint = getMetaLightNE().getSDU(
                			getMetaLightNE().getOpositeIntSDU(
                					getAid())).isMaintenance();
                	if(restore && opositMaint || remove && !opositMaint)
                	{
                		TL1Command tl1Command = cmd.createTL1Command();
                		tl1Command.setAid(this.ne.getOpositeSDU(getAid()).toString());
                		this.ne.getInterface().executeCommand(tl1Command);
                	}
                }
                
                if(getMetaLightNE().isSFPRedundent() && this instanceof SFP)
                {
                	// The opposite SFP is looked up by two integer indices returned for this aid,
                	// and the command is re-addressed to that SFP's aid.
                	int[] sfp = 
                		getMetaLightNE().getOpositeIntSFP(
                				getAid());                	
                	boolean opositMaint = 
                		getMetaLightNE().getSFP(
                				sfp[0],sfp[1]).isMaintenance();
                	if(restore && opositMaint || remove && !opositMaint)
                	{
                		TL1Command tl1Command = cmd.createTL1Command();
                		tl1Command.setAid(
                				getMetaLightNE().getOpositeSFP(getAid()).toString());
                		this.ne.getInterface().executeCommand(tl1Command);
                	}
                }
        	}
        }
	}
	
    /**
     * Both supported formatter variants use the same lazily built map. If the element supports
     * neither, the result is null.
     */
    public Map<Property, String> getProperties()
	{
		Map<Property, String> retValue = null;
		
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
		{
			if (properties100e == null)
			{
				associateProp100E();
			}
			retValue = properties100e;
		}	
		else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
		{
			if (properties100e == null)
			{
				associateProp100E();
			}
			retValue = properties100e;
		}
		
		return retValue;
	}
	
	/**
	 * Gives the mapping from inventory response properties to fields, using the same map for both
	 * supported formatter variants and returning null if neither is supported.
	 */
	public Map<Property, String> getInventoryProperties()
	{
		Map<Property, String> retValue = null;
		
		IProductSupport productSupport = getMetaLightNE().getProductSupport();
		if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
		{
			if (invprop100e == null)
			{
				associatePropInv100E();
			}
			retValue = invprop100e;
		}
		else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
		{
			if (invprop100e == null)
			{
				associatePropInv100E();
			}
			retValue = invprop100e;
		}
		
		return retValue;
	}
	
	/**
	 * Releases the priority helpers and removes the dispatcher registration before the base
	 * cleanup. The null checks let it run even when the element or its interface is already gone.
	 */
	public void destroy()
	{
		if (l2Prio != null)
		{
			l2Prio.destroy();
			l2Prio = null;
		}
		if (l3Prio != null)
		{
			l3Prio.destroy();
			l3Prio = null;
		}
		if (getMetaLightNE()!=null && getMetaLightNE().getInterface()!=null && getMetaLightNE().getInterface().getAutonomousDispatcher()!=null)
		{
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}
	
	public L2Prio getL2Prio()
	{
		return l2Prio;
	}
	
	public L3Prio getL3Prio()
	{
		return l3Prio;
	}
	
	public int getAllAlarmsCount()
	{
		return getAlarmsCount();
	}
	
	/** Returns string describing entity state
	 */
	public String toString()
	{
		// A disabled card reports only "Disabled". Otherwise the base description, which holds the
		// alarm details, is appended only when alarms exist.
		if (isDisabled()) return "Disabled";
		else return "Type='" + configCType + "' Part.='" + partNumber + "' HW='" + hwVersion +
			    "' SW='" + swVersion + "' Serial#='" + serialNumber + "' CLEI='" + CLEICode + "' MAC='" + macAddress + 
			    "' Manufactured='" + manufacturingDate + "' Changed='" + lastChangeDate + 
			    "' Desc.='" + description + "'"  + "' SST='" + sst + "'" + "' Alarm Status='" + 
			    getAlarmStatus() + "'" + 
			    (getAlarmsCount() == 0? " No Alarms": ("\n" + super.toString()));
	}
	
	public Class<CardSST> getSSTClass() 
	{
	    return CardSST.class;
	}
	
	/**
	 * Each mapped field is looked up on this class itself, not on a subclass, and reset to "" if
	 * it is a `String` or to null otherwise. A single failed lookup or set raises
	 * `InternalSoftwareException`.
	 */
	public void clearInventoryProperties()
	{
		Map<Property, String> properties = getInventoryProperties();
		Iterator<String> fields = properties.values().iterator();
		while (fields.hasNext())
		{
			String name = fields.next();
			try
			{
				Field field = Card.class.getDeclaredField(name);
				field.set(this, field.getType() == String.class ? "" : null);
			}
			catch (Exception exc)
			{
			    throw new InternalSoftwareException("One of the Card fields not found");
			}
		}
	}
	
	public PFULineMonitoring getLineMonitoring()
	{
		return null;
	}
	
	public NotificationCode getNotificationCodeFromConditionAt(int i) 
	{
		return getConditionAt(i).getNotificationCode();
	}
	
	public int getAlarmsCount()
	{
		return super.getAlarmsCount();
	}

	public Integer getRemoteControlDipswitch() 
	{
		return this.getMetaLightNE().getIPFU().getRemoteControlDipswitch();
	}
	
	/**
	 * Prefers the parsed card type. Without it, the raw type string is returned, with one model
	 * name rewritten to its display form.
	 */
	public Object getInventoryCType()
    {
	    if (invCType!=null)
	    {
            return invCType;
	    }
        if ("ML58 RevB".equals(inventoryCType)) return "ML58N Rev.B";
        return inventoryCType;
    }

	/**
	 * Builds the map for the other property set: secondary state plus the configured type, type
	 * text and description.
	 */
	private void associateProp210()
	{
		try
		{
			properties210 = new HashMap<Property, String>();
			properties210.put(Property.SST_VER,         "sst");
			
			associateProperty(properties210, com.belreNex.formatter.properties210.EQPTProperty.CTYPE,         "configCType");
			associateProperty(properties210, com.belreNex.formatter.properties210.EQPTProperty.CTYPE_STR,     "configCTypeStr");
			associateProperty(properties210, com.belreNex.formatter.properties210.EQPTProperty.DESCRIPTION,   "description");
		}
		catch (NoSuchFieldException exc)
		{
		    throw new InternalSoftwareException("One of the Card fields not found");
		}
	}
	
	private void associateProp100E()
	{
		try
		{
			properties100e = new HashMap<Property, String>();
			properties100e.put(Property.SST_VER,         "sst");
			
			associateProperty(properties100e, EQPTProperty.CTYPE,         "configCType");
			associateProperty(properties100e, EQPTProperty.CTYPE_STR,     "configCTypeStr");
			associateProperty(properties100e, EQPTProperty.DESCRIPTION,   "description");
			
		}
		catch (NoSuchFieldException exc)
		{
		    throw new InternalSoftwareException("One of the Card fields not found");
		}
	}
	
	/**
	 * Every inventory property goes into a field named here, and `clearInventoryProperties` resets
	 * exactly these fields.
	 */
	private void associatePropInv100E()
	{
		try
		{
			invprop100e = new HashMap<Property, String>();
				
			associateProperty(invprop100e, EQPTProperty.CTYPE,         "invCType");
    		associateProperty(invprop100e, EQPTProperty.CTYPE_STR,     "inventoryCType");
			associateProperty(invprop100e, EQPTProperty.PN,            "partNumber");
			associateProperty(invprop100e, EQPTProperty.HWVER,         "hwVersion");
			associateProperty(invprop100e, EQPTProperty.SWVER,         "swVersion");
			associateProperty(invprop100e, EQPTProperty.BOOTVER,       "bootVersion");
			associateProperty(invprop100e, EQPTProperty.SN,            "serialNumber");
			associateProperty(invprop100e, EQPTProperty.CLEI,          "CLEICode");
			associateProperty(invprop100e, EQPTProperty.MAC,           "macAddress");
			associateProperty(invprop100e, EQPTProperty.MDATE,         "manufacturingDate");
			associateProperty(invprop100e, EQPTProperty.CDATE,         "lastChangeDate");
			associateProperty(invprop100e, EQPTProperty.VENDOR,        "vendor");
			associateProperty(invprop100e, EQPTProperty.MPN,           "mpn");
			
		}
		catch (NoSuchFieldException exc)
		{
		    throw new InternalSoftwareException("One of the Card fields not found");
		}
	}
	
    public String getConfigCTypeStr()
    {
        return configCTypeStr;
    }
	
	/**
	 * Returns an empty string for every index here.
	 */
	public String getStatus(int index)
	{
	    return "";
	}
}
