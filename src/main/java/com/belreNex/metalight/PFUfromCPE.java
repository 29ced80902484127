/*
 * Holds the PFU settings and readings of one CPE as a Card and reloads them with a TL1 retrieve.
 * refresh applies the first response line to the instance fields through a shared map from PFU
 * properties to field names, and the per-port getters then read single characters out of the
 * returned strings. performEdit writes back only the command power value. TL1 traffic is moved off
 * the Swing event dispatch thread onto the network element's TL1 worker.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.PFUProperty;
import com.belreNex.metalight.logic.CardStatus;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.CardType;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * PFU config data for a CPE. 
 */

public class PFUfromCPE extends Card
{
	/**
	 * Shared by all instances and filled again by every constructor; put replaces equal keys, so
	 * the map keeps the same entries. Each value must equal the name of a field declared below,
	 * since refresh hands this map to applyProperties to fill fields by name, and renaming a field
	 * without updating initFirst breaks that link.
	 */
	private static HashMap<Property, String> properties = new HashMap<Property, String>();
        
	private Integer rl;             // remote control dip switch
	private String cpwr;            // command
	private String dpwr;            // dip switch
	private String opwr;            // operational
	private Integer cvs;            // command voltage
	private Integer dvs;            // dip switch voltage
	private Integer ovs;            // operational voltage
	private String pl;              // status
        private String sl;              // status LED
        private Integer lt;             // lamp test
        private Integer upt;            // up time
        private Float v48a;             // power-A
        private Float v48b;             // power-B
        private Float vref;             // reference voltage
        private Integer t;              // temperature
        private Integer fs;             // fan speed
        private String flt;             // description


	private void initFirst()
	{
		try
		{
                    associateProperty(properties, PFUProperty.RL, "rl");
                    associateProperty(properties, PFUProperty.CPWR, "cpwr");
                    associateProperty(properties, PFUProperty.DPWR, "dpwr");
                    associateProperty(properties, PFUProperty.OPWR, "opwr");
                    associateProperty(properties, PFUProperty.CVS, "cvs");
                    associateProperty(properties, PFUProperty.DVS, "dvs");
                    associateProperty(properties, PFUProperty.OVS, "ovs");
                    associateProperty(properties, PFUProperty.PL, "pl");            
                    associateProperty(properties, PFUProperty.SL, "sl"); 
                    associateProperty(properties, PFUProperty.LT, "lt"); 
                    associateProperty(properties, PFUProperty.UPT, "upt"); 
                    associateProperty(properties, PFUProperty.V48A, "v48a"); 
                    associateProperty(properties, PFUProperty.V48B, "v48b"); 
                    associateProperty(properties, PFUProperty.VREF, "vref"); 
                    associateProperty(properties, PFUProperty.T, "t"); 
                    associateProperty(properties, PFUProperty.FS, "fs"); 
                    associateProperty(properties, PFUProperty.FLT, "flt"); 
 		}
		catch (NoSuchFieldException exc)
		{
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the Card fields not found: " + exc.getMessage());
		}
	}

    private void associateProperty(Map<Property, String> properties, Property prop, String fieldName)
        throws NoSuchFieldException
    {
        properties.put(prop, fieldName);
    }

    public PFUfromCPE(Aid aid, MetaLightNE ne)
    {
        super(aid, ne);
        initFirst();
    }

    public String toString()
    {
        // A disabled card prints only its AID and DISABLED.
        return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
    }

	public CardType getCTypeInventory()
	{
        boolean isEnabled = isEnabled();
        // The inventory type is hidden (null) when the card is disabled or its status equals
        // CardStatus.HWFLT; a null status counts as no fault.
        boolean isHwFlt = CardStatus.getCardStatus(this) != null && 
                          CardStatus.getCardStatus(this).equals(CardStatus.HWFLT);
        return isEnabled && !isHwFlt ? super.getCTypeInventory() : null;
	}

    public void refresh()
    {
        // The superclass refresh runs even for a disabled card; only the PFU retrieve below is
        // skipped.
        super.refresh();
        if (! isEnabled())
            return;
        // On the event dispatch thread the whole refresh, including super.refresh, is re-posted to
        // the TL1 worker and runs again there.
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    refresh();
                }
            });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU);
        cmd.setAidWithoutChangeModifier(getAid());
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        // Only the first response line is used. With no lines only pl is cleared, so getStatus
        // then returns null while the other fields keep their previous values.
        if(resp.getLines().length > 0)
        {
            resp.getLines()[0].applyProperties(this,properties);
        }
        else
        {
            clearPl();
        }



    }

    public String getStatus(int index)
    {
        // Returns the one-character status at a 1-based position in pl; for example pl "0110" with
        // index 2 gives "1". An index below 1 or a null pl gives null, and an index past the end
        // makes substring throw StringIndexOutOfBoundsException.
        if (index < 1)
            return null;
        if (pl == null)
            return null;
        return pl.substring(index - 1, index);
    }

    public String getOperational(int index)
    {
        // Same 1-based single-character lookup as getStatus, read from the operational string.
        if (index < 1)
            return null;
        if (opwr == null)
            return null;
        return opwr.substring(index - 1, index);
    }

    public String getCommands(int index)
    {
        // Same lookup on the command string, which performEdit sends back whole.
        if (index < 1)
            return null;
        if (cpwr == null)
            return null;
        return cpwr.substring(index - 1, index);
    }

    public String getDipswitches(int index)
    {
        if (index < 1)
            return null;
        // Unlike the other lookups, a missing dip switch string yields "0" rather than null.
        if (dpwr == null)
            return "0";
        return dpwr.substring(index - 1, index);
    }

    public Integer getRemoteControlDipswitch()
    {
        return rl;
    }

    public Integer getCommandVoltage()
    {
        return cvs;
    }

    public Integer getDipSwitchVoltage()
    {
        return dvs;
    }

    public Integer getOperationalVoltage()
    {
        return ovs;
    }

    public Integer getUpTime()
    {
        return upt;
    }

    public String getStatusLED()
    {
        return sl;
    }

    public Integer getLampTest()
    {
        return lt;
    }

    public Float getPowerA()
    {
        return v48a;
    }

    public Float getPowerB()
    {
        return v48b;
    }

    public Float getReferenceVoltage()
    {
        return vref;
    }

    public Integer getTemperature()
    {
        return t;
    }

    public Integer getFanSpeed()
    {
        return fs;
    }

    public String getDescription()
    {
        return flt;
    }

    protected void clearPl()
    {
        // Clears only the status string; refresh calls this when the retrieve returns no lines.
        pl = null;
    }

    /* sends ED-PFU with the current CPWR value
    */

    public void performEdit()
    {

        // The edit carries the AID and the command power string exactly as currently held; no
        // other field is sent.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.PFU);
        cmd.setAID(getAid());
        cmd.setProperty(PFUProperty.CPWR, cpwr);

        set(cmd);
    }

    private void set(final MetaLightCommand cmd)
    {
        // Re-posted to the TL1 worker when called on the event dispatch thread, so in that case
        // performEdit returns before the command is sent.
        if (SwingUtilities.isEventDispatchThread())
        {
            getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    set(cmd);
                }
            });
            return;
        }
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }


    @Override
    public int getMLPCount()
    {
        // Reports zero regardless of the card's state.
        return 0;
    }
}
