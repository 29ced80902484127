/*
 * Models the network element's clock and its synchronisation source selection. Polled values are
 * read through the prop210 map. Autonomous clock-switch reports arrive through the dispatcher the
 * constructor registers with, and are applied through the smaller rept_prop map. switchTo sends an
 * operate command, and the primary and secondary sources are changed through addSetCall. destroy
 * unregisters from the dispatcher before tearing down the superclass.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.tl1.AutonomousClient;
import com.belreNex.formatter.OperateSyncSwitch;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties210.SyncProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.SwitchType;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class COClock extends Clock implements AutonomousClient
{
	/**
	 * Parses the report's month-day text together with the hyphen-separated time. The
	 * SimpleDateFormatWithYear subclass is what supplies the year, since the pattern has none.
	 */
	private static final DateFormat format = new SimpleDateFormatWithYear("MM-dd HH-mm-ss");

	private static Map<Property, String> prop210;
	
	/**
	 * Built once in the static block. It leaves out the primary and secondary sources and the OK
	 * flags, so a report cannot change them.
	 */
	private static Map<Property, String> rept_prop = new HashMap<Property, String>(); 
	
	static
	{
		try
		{
			// primary and secondary are not in report
			associateProperty(rept_prop,SyncProperty.REPT_SRC,"selected");
			associateProperty(rept_prop,SyncProperty.REPT_SWTYPE,"swtype");
			associateProperty(rept_prop,SyncProperty.REPT_SWDATE,"swdate");
			associateProperty(rept_prop,SyncProperty.REPT_SWTIME,"swtime");
			associateProperty(rept_prop,SyncProperty.REPT_CLKLOCK,"clkLock");
		}
		catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the Clock fields not found");
		}

	}
	
	/**
	 * Only the autonomous report map fills this field, so it stays null until a clock-switch
	 * report arrives.
	 */
	private SwitchType swtype;
	private String swdate;
	private String swtime;

	private void initProperties()
	{
		// Lazily built the first time getProperties is called, and shared by all instances.
		prop210 = new HashMap<Property, String>();
		try
		{
			associateProperty(prop210, SyncProperty.PRI, "primary");
			associateProperty(prop210, SyncProperty.SEC, "secondary");
			associateProperty(prop210, SyncProperty.SELECTED, "selected");
			associateProperty(prop210, SyncProperty.PRIOK, "priOK");
			associateProperty(prop210, SyncProperty.SECOK, "secOK");
			associateProperty(prop210, SyncProperty.SWDATE, "swdate");
			associateProperty(prop210, SyncProperty.SWTIME, "swtime");
			associateProperty(prop210, SyncProperty.CLKLOCK, "clkLock");
		}
		catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the Clock fields not found");
		}
	}


	private static void associateProperty(final Map<Property, String> properties, final Property prop, final String fieldName) throws NoSuchFieldException
	{
		properties.put(prop, fieldName);
	}

	public COClock(final MetaLightNE ne)
	{
		super(ne);
		// Registering in the constructor means reports start arriving as soon as the object
		// exists. destroy removes the registration.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	@Override
	public boolean accept(final TL1Autonomous msg)
	{
		// Accepts only CLKSW reports whose source ID equals this element's TID, so reports from
		// other elements are ignored.
		return msg.getReport() == AutonomousReport.CLKSW && msg.getSid().equals(getMetaLightNE().getTID());
	}

	@Override
	public void notifyNewAutonomous(final TL1Autonomous msg)
	{
		// Copies the report values into fields through rept_prop and stores the result in
		// entityChanged before manageEvents runs.
		this.entityChanged=msg.getLine().applyValues(this, rept_prop);
		manageEvents();
	}

	void handleDBCHG(final TL1Autonomous msg)
	{
		refresh();
	}

	public SwitchType getSwitchType()
	{
		return swtype;
	}

	public Date getSwitchDate()
	{
		// Both parts are needed. If either one is missing, the method returns null instead of
		// parsing a partial string.
		if (swdate != null && swtime != null)
		{
			try
			{
				return format.parse(swdate + " " + swtime);
			}
			catch (ParseException exc)
			{
				// Text that does not match the pattern raises an unchecked exception instead of
				// returning null.
				throw new InternalSoftwareException("Failed to parse clock switch date: " + swdate + " " + swtime);
			}
		}

		return null;
	}

	public void switchTo(final TimingReference ref)
	{
		MetaLightCommand cmd = new OperateSyncSwitch();
		// Sets a property defined by the SyncProperty of the formatter.properties package, not by
		// the properties210 class that the maps use.
		cmd.setProperty(com.belreNex.formatter.properties.SyncProperty.SWITCH_TO, ref);
		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			// Runs in finally, so the clock state is re-read even if the switch command fails.
			refresh();
		}
	}
	
	public void setPrimarySource(final Aid src) 
	{
			// Records a pending change to the primary field through addSetCall; no command is sent
			// from this method.
			addSetCall( "primary", src);
	}



	public void setSecondarySource(final Aid src) 
	{
			addSetCall("secondary", src);
	}


	@Override
	public Map<Property, String> getProperties()
	{
		if (prop210 == null)
			initProperties();

		return prop210;
	}
	

	

	@Override
	public void destroy()
	{
		// Each link in the chain is checked for null, so destroy does not fail on a partly
		// torn-down element before it unregisters.
		if (getMetaLightNE()!=null && getMetaLightNE().getInterface()!=null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher()!=null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);

		super.destroy();
	}

	@Override
	public String toString()
	{
		// A source that has not been set prints as "---" instead of null.
		return "COClock:  pri='" + (primary == null ? "---" : primary.toString()) + "' sec='"
				+ (secondary == null ? "---" : secondary.toString()) + "' priok='" + priOK + "' secok='" + secOK + "' selected='" + selected + "'"
				+ "lock='" + clkLock + "'";
	}
}
