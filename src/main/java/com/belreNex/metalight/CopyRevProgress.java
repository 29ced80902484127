/*
 * Tracks the software download and upgrade progress of one network element (NE) and sends the
 * software commands to it. refresh() pulls the NE's values: it picks a retrieve command and a
 * property→field map by the NE's product support, then applies the response to this object's
 * fields. Three kinds of autonomous report trigger that same refresh. commitSW, cancelSW,
 * invokeSW, resetTarget and refresh move themselves off the Swing event dispatch thread onto the
 * NE's TL1 worker before sending anything. A download runs apart from this in a Downloader thread
 * that posts the release file over HTTP and reports failures in an error dialog. The property maps
 * are static and shared by every instance.
 */
package com.belreNex.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ICopyRevProgress;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.upgrade.data.ResponseData;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.SimpleDateFormatWithYear;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties210.SWUpgradeProperty;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.mlenum.CopyRevOperation;
import com.belreNex.mlenum.InvkMode;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.mlenum.Protocol;
import com.belreNex.mlenum.RevType;
import com.belreNex.mlenum.UpgState;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.version.ProductSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Represents the progress of a SW download/upgrade process of a MetaLight.
 */
public class CopyRevProgress extends ConfigurableAgentEntity implements AutonomousClient, IUpgradeAgent , ICopyRevProgress
{
	/** Time out to use */
	private static final int[] TIMEOUT_60SECONDS = { 60000 };

	/**
	 * Base for the port built by translateHSLnumberTOport; a key whose number part is 12 gives
	 * port 8012.
	 */
	private static final int port_prefix = 8000;

	/**
	 * Builds rept_prop, the map used for autonomous event reports (see getEventProperties).
	 * Because rept_prop is static, each construction replaces the map all instances share with a
	 * new one of the same contents. It holds fewer entries than prop_210 or prop_3000, with no
	 * ftp_user, ftp_pwd, protocol, tl1Version or loadflt.
	 */
	void init() {
		rept_prop = new HashMap<Property, String>();
		try
		{
			// Each value names a field of this class, so renaming a field means changing the
			// string here and in the other two maps.
			associatePropertyToField(rept_prop, SWUpgradeProperty.STATE, "state");
			associatePropertyToField(rept_prop, SWUpgradeProperty.PROGRESS, "progress");
			associatePropertyToField(rept_prop, SWUpgradeProperty.OPERATION, "operation");
			associatePropertyToField(rept_prop, SWUpgradeProperty.IPADDR, "host");
			associatePropertyToField(rept_prop, SWUpgradeProperty.FILENAME, "file");
			associatePropertyToField(rept_prop, SWUpgradeProperty.UPG_DATE, "swOperDate");
			associatePropertyToField(rept_prop, SWUpgradeProperty.UPG_TIME, "swOperTime");
			associatePropertyToField(rept_prop, SWUpgradeProperty.CURRENTSW, "runRev");
			associatePropertyToField(rept_prop, SWUpgradeProperty.CURRENTDATE, "runDate");
			associatePropertyToField(rept_prop, SWUpgradeProperty.NEWSW, "pendRev");
			associatePropertyToField(rept_prop, SWUpgradeProperty.NEWDATE, "pendDate");
			associatePropertyToField(rept_prop, SWUpgradeProperty.BACKUPSW, "bakRev");
			associatePropertyToField(rept_prop, SWUpgradeProperty.BACKUPDATE, "bakDate");
			associatePropertyToField(rept_prop, SWUpgradeProperty.PEERSW, "peerSw");

		}
		catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the CopyRevProgress fields not found");
		}
	}

	/**
	 * Records prop → fieldName in the given map; a second call for the same property replaces the
	 * earlier field name.
	 */
	void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName)
			throws NoSuchFieldException
	{
		map.put(prop, fieldName);
	}

	/**
	 * Internal class representing a Revision
	 */
	private class Revision implements EntityWithProperties
	{
		/** Map of Property to corresponding field name */
		private Map<Property, String> properties;		
		/** Revision itself */
		private String rev;


		/**
		 * Maps the SWVER property to the rev field, so applying a revision line to a Revision
		 * stores the revision string in rev.
		 */
		private void init()
		{
			properties = new HashMap<Property, String>();
			try
			{
				// Uses SWVER from the formatter.properties package, not from the properties210
				// package imported above.
				properties.put(com.belreNex.formatter.properties.SWUpgradeProperty.SWVER, "rev");
			}
			catch (Exception exc)
			{

				throw new InternalSoftwareException("one of the CopyRevProgress.Revision fields not found");
			}
		}

		Revision()
		{
			init();
		}

		/*************************** Properties methods ************************/
		/**
		 * @return Map of Property to corresponding field name
		 */
		public Map<Property, String> getProperties()
		{
			return properties;
		}

		/*************************** Selectors and Mutators **********************/

		/**
		 * Getter for rev
		 * 
		 * @return rev
		 */
		private String getRevision()
		{
			// Read by refresh to copy the applied revision into pendRev or runRev.
			return rev;
		}

		/*************************** to-string method **********************/
		/**
		 * To string method
		 * 
		 * @see java.lang.Object#toString()
		 */
		public String toString()
		{
			// Returns null until a revision line has been applied.
			return rev;
		}
	}

	/** DateFormat to use to parse swOperDate */
	private static DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
	/**
	 * getLastCopyDate tries formatter, then this year-first pattern, then formatterYearnoSec, each
	 * on the text "swOperDate,swOperTime".
	 */
	private static DateFormat formatterYear = new SimpleDateFormatWithYear("yy-MM-dd,HH-mm-ss");
	private static DateFormat formatterYearnoSec = new SimpleDateFormatWithYear("yy-MM-dd,HH-mm");
	/**
	 * Used for runDate, pendDate and bakDate, which carry only a date; a string not in this form
	 * makes the matching getter return null.
	 */
	private static DateFormat date_formatter = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Values of the SW upgrade process, as retrieved from the NE
	 */
	private ProgStatus status;
	/**
	 * Raw progress text from the NE; percentDone strips one trailing non-digit, so "45%" becomes
	 * 45.
	 */
	private String progress;
	private CopyRevOperation operation;
	private IPAddress host;
	private String file;
	private String swOperDate;
	private String swOperTime;
	private String runRev;
	private String runDate;
	private String pendRev;
	private String pendDate;
	private String bakRev;
	private String bakDate;
	/**
	 * Upgrade state reported by the NE; isFailed, isInProgress and isCompleted test it together
	 * with status, and getResponseData converts it by name.
	 */
	private UpgState state;
	private String peerSw;
	/**
	 * Filled only through prop_210 or prop_3000; the event map rept_prop does not carry it.
	 */
	private String tl1Version;
	/**
	 * Mapped only in prop_3000, so it stays unset on NEs that use the 2.10 map.
	 */
	private String loadflt;

	/** The MetaLight that this CopyRevProgress belongs to */
	private MetaLightNE metaLightNE;
	/**
	 * Revision holders filled by refresh from RTRV REV lines. They live across refreshes, so a
	 * revision type missing from a later response keeps its older value.
	 */
	private Revision pending = new Revision();
	private Revision running = new Revision();
	/**
	 * Set by setSingleOperation; when false, Downloader failures are appended to a shared error
	 * dialog instead of a standalone one.
	 */
	private boolean singleOperation;

	// //////////////////////////////////////////////////////////////////////
	private String ftp_user;
	/**
	 * ftp_user, ftp_pwd and protocol appear only in prop_210 and prop_3000, and their setters
	 * write them through addSetCall.
	 */
	private String ftp_pwd;
	private String protocol;

	// //////////////////////////////////////////////////////////////////////
	
	/**
	 * Constructor
	 * 
	 * @param me
	 *            The MetaLight that this CopyRevProgress belongs to
	 */
	public CopyRevProgress(MetaLightNE me)
	{
		super (null, me);
		init();
		// Registers with the NE's autonomous dispatcher so that COPY_REV, SWUPG and EVT_FXFR
		// reports reach notifyNewAutonomous; destroy removes the registration.
		me.getInterface().getAutonomousDispatcher().addClient(this);
		metaLightNE = me;
	}

	
	/**
	 * Every accepted report kind starts a full refresh instead of applying the report's own
	 * content; refresh moves itself off the event dispatch thread if needed.
	 */
	public void notifyNewAutonomous(TL1Autonomous msg)
	{
		if ( msg.getReport()== AutonomousReport.COPY_REV )
			refresh();
		else if ( msg.getReport()==AutonomousReport.SWUPG  ) 
			refresh();
		else if ( msg.getReport()==AutonomousReport.EVT_FXFR ) 
			refresh();
	}	

	
	/************************************** Setters/Getters ****************************************************/

	/**
	 * Getter for operation
	 * 
	 * @return operation
	 */
	public CopyRevOperation getCopyOperation()
	{
		return operation;
	}

	/**
	 * Set the SW download operation.
	 * 
	 * @param oper the operation to perform
	 * 
	 */
	public void setCopyOperation(CopyRevOperation oper)
	{
		// Does not assign the field. The value goes through addSetCall under the field name
		// "operation", and getCopyOperation returns only what the field holds, which this method
		// leaves unchanged.
		addSetCall("operation", oper);
	}
	
	/**
	 * Set the SW download operation.
	 * 
	 * @param operation The name of the operation to perform
	 * 
	 */
	public void setCopyOperation(String operation) {
		// Enum.valueOf needs the exact constant name and throws IllegalArgumentException for any
		// other string.
		setCopyOperation(CopyRevOperation.valueOf(operation));
	}
	/**
	 * Getter for host	
	 * 
	 * @return host
	 */
	public IPAddress getSrcHost()
	{
		return host;
	}

	/**
	 * Set the SW download source IP address
	 * 
	 * @param host
	 *            SW download source IP address
	 */
	public void setSrcHost(IPAddress host)
	{
		// Goes through addSetCall under "host" like the operation; the host field itself is not
		// changed here.
		addSetCall("host", host);		
	}
	
	
	/**
	 * Set the SW download source IP address
	 * 
	 * @param sourceHost SW download source IP address
	 */
	public void setSrcHost(String sourceHost) {
		setSrcHost(IPAddress.valueOf(sourceHost));

	}

	/**
	 * @return The name of the file that should be download/that was download
	 */
	public String getFileName()
	{
		return file;
	}

	/**
	 * Sets the name of the file that should be download
	 * 
	 * @param file
	 */
	public void setFileName(String file)
	{
		// Goes through addSetCall under "file"; getFileName shows the field, which this call
		// leaves unchanged.
		addSetCall("file", file);
	}

	/**
	 * Returns the date/time of the last SW operation
	 * 
	 * @return the date/time of the last SW operation, or null if not available
	 */
	public Date getLastCopyDate()
	{
		// Returns null for a missing date or for the "00-00" value, before any parsing. Otherwise
		// the date and time are joined with a comma and three patterns are tried in turn. A
		// month-day date with an hour-minute-second time parses with the first pattern. A
		// year-first date fails it and goes to formatterYear. One without seconds reaches
		// formatterYearnoSec. If all three fail, stack traces are printed and null is returned.
		try {
			if( swOperDate==null || swOperDate.length()==0 || swOperDate.equals("00-00"))
				return null;
			
			return formatter.parse(swOperDate + "," + swOperTime);
		} 
		catch (ParseException exc) 
		{
			try	{
				return formatterYear.parse(swOperDate + "," + swOperTime);
			} 
			catch (ParseException e) 
			{
				e.printStackTrace();
				try	{
					return formatterYearnoSec.parse(swOperDate + "," + swOperTime);
				} 
				catch (ParseException e1) 
				{
					e1.printStackTrace();
				}
			}
		}
		return null;
	}

	public String getRunningRelease()
	{

		return runRev;
	}

	/**
	 * Null for a missing date or one that does not parse as yyyy-MM-dd; the parse error is
	 * swallowed.
	 */
	public Date getRunningDate()
	{
		try
		{
			if ( runDate==null || runDate.length()==0 )
				return null;
			return date_formatter.parse(runDate);
		} catch (ParseException exc)
		{
			return null;
		}
	}

	public String getPendingRelease()
	{
		return pendRev;
	}

	/**
	 * Same null rules as getRunningDate, applied to pendDate.
	 */
	public Date getPendingDate()
	{
		try
		{
			if ( pendDate==null || pendDate.length()==0 )
				return null;
			return date_formatter.parse(pendDate);
		} catch (ParseException exc)
		{
			return null;
		}
	}

	public String getBackupRelease()
	{		
		return bakRev;
	}
	
	/**
	 * Same null rules as getRunningDate, applied to bakDate.
	 */
	public Date getBackupDate()
	{
		try
		{
			if ( bakDate==null || bakDate.length()==0 )
				return null;
			return date_formatter.parse(bakDate);
		} catch (ParseException exc)
		{
			return null;
		}
	}
	
	public UpgState getUpgradeState()
	{
		return state;
		
	}
	
	public String getPeerSW() {
		return peerSw;
	}
	
	public String getLaodflt()
	{
		return loadflt;
	}

	/**
	 * Returns the version of the TL1 interface
	 * 
	 * @return The version of the TL1 interface
	 */
	public String getTL1Version()
	{
		return tl1Version;
	}

	/**************************** Setters ************************************/
	/**
	 * Sets the name of the User to use when downloading SW by FTP
	 * 
	 * @param user
	 *            name of the User to use when downloading SW by FTP
	 */
	public void setFTPUser(String user)
	{
		addSetCall("ftp_user", user);
	}

	/**
	 * Sets the password to use when downloading SW by FTP
	 * 
	 * @param pwd
	 *            password to use when downloading SW by FTP
	 */
	public void setFTPPassword(String pwd)
	{
		addSetCall("ftp_pwd", pwd);
	}

	/**
	 * Sets the protocol to use
	 * 
	 * @param protocol
	 *            The protocol to use
	 */
	public void setProtocol(Protocol protocol)
	{
		addSetCall("protocol", protocol);
	}
	
	/**
	 * Sets the protocol to use
	 */
	public void setProtocol(String protocol) {
		// Follows the same Enum.valueOf rule as setCopyOperation(String).
		setProtocol(Protocol.valueOf(protocol));
		
	}
	/********************************* overriding ConfigurableAgentEntity Methods **********************/

	boolean isRepeater = false;

	/**
	 * Returns RTRV COPY REV on NEs that support SW_DOWNLOAD_WITH_REV and RTRV SW otherwise;
	 * refresh sends it and applies the first response line.
	 */
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = null;
		if ( this.getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_WITH_REV) )
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.REV);
		else			
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW);

		
		return cmd;
		
	}
	
	/**
	 * Chosen by the same SW_DOWNLOAD_WITH_REV check as getRefreshCommand: COPY REV when supported,
	 * otherwise LOAD SW.
	 */
	protected MetaLightCommand getUpdateCommand()
	{
		MetaLightCommand cmd = null;
		if ( this.getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_WITH_REV) )
			cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.REV);
		else			
			cmd = new MetaLightCommand(CommandVerb.LOAD, CommandModifier.SW);
		
		return cmd;
	}
	
	/**
	 * Picks the property→field map for response lines by product support, testing
	 * FORMATER_PROPERTY_2_1 first, so an NE that also supports 50 or 3000 still gets prop_210.
	 * Support for 50 and for 3000 both lead to prop_3000. A map is built on first use and kept in
	 * a static field for all instances. Null is returned when none of the three items is
	 * supported.
	 */
	@Override
	public Map<Property, String> getProperties()
	{
		ProductSupport productSupport = this.getMetaLightNE().getProductSupport();
		
		if ( productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1) ) 
		{
			if( prop_210 == null )
				associateProp210();
			return prop_210;
		}

		if ( productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50) )
		{
			if( prop_3000 == null )
				associateProp3000();
			return prop_3000;
		}
				
		if ( productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000) )
		{
			if( prop_3000 == null )
				associateProp3000();
			return prop_3000;
		}
		
		return null;
	}
	
	
	/**
	 * Property Mapping for 2.10
	 */
	private static Map<Property, String> prop_210;
	
	/**
	 * Returns rept_prop for FORMATER_PROPERTY_50 or _3000 and null for every other NE, including
	 * one that supports only 2.1.
	 */
	protected Map<Property, String> getEventProperties()
	{
		ProductSupport productSupport = this.getMetaLightNE().getProductSupport();
			
		if ( productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50) )
			return rept_prop;
				
		if ( productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000) )
			return rept_prop;

		return null;
	}
	
	/**
	 * Rebuilt by init on every construction.
	 */
	private static Map<Property, String> rept_prop;


	/**
	 * The 2.10 map includes OPERATION and TL1VER but has no LOADFLT entry.
	 */
	private void associateProp210()
	{
		try
		{
			prop_210= new HashMap<Property, String>();
			associatePropertyToField(prop_210, SWUpgradeProperty.STATE, "state");
			associatePropertyToField(prop_210, SWUpgradeProperty.PROGRESS, "progress");
			associatePropertyToField(prop_210, SWUpgradeProperty.OPERATION, "operation");
			associatePropertyToField(prop_210, SWUpgradeProperty.IPADDR, "host");
			associatePropertyToField(prop_210, SWUpgradeProperty.FILENAME, "file");
			associatePropertyToField(prop_210, SWUpgradeProperty.UID_FTP, "ftp_user");
			associatePropertyToField(prop_210, SWUpgradeProperty.PID_FTP, "ftp_pwd");
			associatePropertyToField(prop_210, SWUpgradeProperty.PROTOCOL, "protocol");
			associatePropertyToField(prop_210, SWUpgradeProperty.UPG_DATE, "swOperDate");
			associatePropertyToField(prop_210, SWUpgradeProperty.UPG_TIME, "swOperTime");
			associatePropertyToField(prop_210, SWUpgradeProperty.CURRENTSW, "runRev");
			associatePropertyToField(prop_210, SWUpgradeProperty.CURRENTDATE, "runDate");
			associatePropertyToField(prop_210, SWUpgradeProperty.NEWSW, "pendRev");
			associatePropertyToField(prop_210, SWUpgradeProperty.NEWDATE, "pendDate");
			associatePropertyToField(prop_210, SWUpgradeProperty.BACKUPSW, "bakRev");
			associatePropertyToField(prop_210, SWUpgradeProperty.BACKUPDATE, "bakDate");
			associatePropertyToField(prop_210, SWUpgradeProperty.PEERSW, "peerSw");
			associatePropertyToField(prop_210, SWUpgradeProperty.TL1VER, "tl1Version");
		}
		catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the CopyRevProgress fields not found");
		}
	}
	
	/**
	 * Property Mapping for 3000
	 */
	
	private static Map<Property, String> prop_3000;
	
	
	/**
	 * Unlike prop_210, this map has no OPERATION entry, so operation is not filled from responses
	 * on these NEs; it adds LOADFLT → loadflt.
	 */
	private void associateProp3000()
	{
		try
		{
			prop_3000 = new HashMap<Property, String>();
			associatePropertyToField(prop_3000, SWUpgradeProperty.STATE, "state");
			associatePropertyToField(prop_3000, SWUpgradeProperty.PROGRESS, "progress");
			associatePropertyToField(prop_3000, SWUpgradeProperty.IPADDR, "host");
			associatePropertyToField(prop_3000, SWUpgradeProperty.FILENAME, "file");
			associatePropertyToField(prop_3000, SWUpgradeProperty.UID_FTP, "ftp_user");
			associatePropertyToField(prop_3000, SWUpgradeProperty.PID_FTP, "ftp_pwd");
			associatePropertyToField(prop_3000, SWUpgradeProperty.PROTOCOL, "protocol");
			associatePropertyToField(prop_3000, SWUpgradeProperty.UPG_DATE, "swOperDate");
			associatePropertyToField(prop_3000, SWUpgradeProperty.UPG_TIME, "swOperTime");
			associatePropertyToField(prop_3000, SWUpgradeProperty.CURRENTSW, "runRev");
			associatePropertyToField(prop_3000, SWUpgradeProperty.CURRENTDATE, "runDate");
			associatePropertyToField(prop_3000, SWUpgradeProperty.NEWSW, "pendRev");
			associatePropertyToField(prop_3000, SWUpgradeProperty.NEWDATE, "pendDate");
			associatePropertyToField(prop_3000, SWUpgradeProperty.BACKUPSW, "bakRev");
			associatePropertyToField(prop_3000, SWUpgradeProperty.BACKUPDATE, "bakDate");
			associatePropertyToField(prop_3000, SWUpgradeProperty.PEERSW, "peerSw");
			associatePropertyToField(prop_3000, SWUpgradeProperty.TL1VER, "tl1Version");
			associatePropertyToField(prop_3000, SWUpgradeProperty.LOADFLT, "loadflt");			

		}
		catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the CopyRevProgress fields not found");
		}
	}
	
	/**
	 * Empty body: calling it sends nothing to the NE.
	 */
	public void applySW()
	{
		
	}

	/*********************************** UPGRADE/DOWNLOAD related operations *****************************************/

	/**
	 * Commits the SW; runs on the TL1 worker when called from the event dispatch thread
	 */
	public void commitSW()
	{
		// On the Swing event dispatch thread the call is queued on the NE's TL1 worker, which runs
		// commitSW again off that thread and sends the command there; the call on the event thread
		// returns at once. This keeps the command wait of up to 60000 ms off the user interface.
		if (SwingUtilities.isEventDispatchThread())
		{
			this.metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() 
			{
				public void run() { 
					commitSW();
				}
			});
			return;
		}
		// Sends CMMT SW with the 60000 ms timeout; a TL1ErrorException reaches the caller
		// unchanged.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW);
		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
		} catch (TL1ErrorException exc)
		{
				throw exc;
		}
	}

	
	/**
	 * Sends the same CMMT SW command as commitSW, but on whatever thread calls it, with no
	 * hand-off to the TL1 worker.
	 */
	public void invokeCommitSW()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CMMT, CommandModifier.SW);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
	}
		
	/**
	 * Cancels the SW operation
	 */
	public void cancelSW()
	{
		// Same thread hand-off as commitSW, then sends CANC SW.
		if (SwingUtilities.isEventDispatchThread())
		{
			this.metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() 
			{
				public void run() { 
					cancelSW();
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.SW);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
	}

	/**
	 * Invokes the downloaded SW
	 */
	public void invokeSW()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			this.metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() 
			{
				public void run() { 
					invokeSW();
				}
			});
			return;
		}
		// Sends INVK SW; the invoke mode is NORM on NEs that support SW_DOWNLOAD_FORCE and set to
		// null on the others.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INVK, CommandModifier.SW);
		// Set invoke mode
		if (getMetaLightNE().isSupported(SupportItem.SW_DOWNLOAD_FORCE))
		{
			cmd.setProperty(SWUpgradeProperty.INVK_MODE, InvkMode.NORM);
		}
		else
		{
			cmd.setProperty(SWUpgradeProperty.INVK_MODE, null);
		}
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), TIMEOUT_60SECONDS);
	}

	/**
	 * Cold-restarts the target
	 */
	private void resetTarget()
	{
		// Same thread hand-off; the cold restart is done by re-initializing the NE's system
		// parameters with BootPhase.COLD, not by a command built here.
		if (SwingUtilities.isEventDispatchThread())
		{
			this.metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() 
			{
				public void run() { 
					resetTarget();
				}
			});
			return;
		}
		getMetaLightNE().getSystemParams().init(BootPhase.COLD);
	}

	/**
	 * Accepts SW related autonomous messages of this NE
	 */
	public boolean accept(TL1Autonomous message)
	{
		// Matches only reports whose sid equals this NE's TID and whose report is one of the three
		// kinds notifyNewAutonomous refreshes on.
		return message.getSid().equals(getMetaLightNE().getTID())
				&& (message.getReport() == AutonomousReport.COPY_REV
				|| message.getReport() == AutonomousReport.SWUPG
				|| message.getReport() == AutonomousReport.EVT_FXFR );
	}

	/**
	 * Unregisters from the dispatcher only when the NE, its interface and its dispatcher are all
	 * present, then always runs the superclass teardown.
	 */
	public void destroy()
	{
		if ( getMetaLightNE() != null && getMetaLightNE().getInterface() != null && 
				getMetaLightNE().getInterface().getAutonomousDispatcher() != null )
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);		
		super.destroy();
	}

	/**
	 * True if either status or state holds a failure value. The three state checks test status and
	 * state independently, so they are not exclusive of each other.
	 */
	public boolean isFailed()
	{
		return status == ProgStatus.FAILED || status == ProgStatus.FAIL ||
				state == UpgState.INVOKE_FAILED ||  state == UpgState.LOAD_FAILED;
	}

	public boolean isInProgress()
	{
		// The cancel states CANC_INVOKE and CANC_LOAD count as in progress.
		return status == ProgStatus.IN_PROGRESS || status == ProgStatus.IPRG ||
				state == UpgState.LOADING || state == UpgState.COMMITING || state == UpgState.INVOKING
				|| state == UpgState.CANC_INVOKE || state == UpgState.CANC_LOAD;
	}

	public boolean isCompleted()
	{
		// LOADED, COMMITED and INVOKED all count as completed, so true here can mean only one step
		// of the upgrade is done.
		return status == ProgStatus.COMPLETED || status == ProgStatus.PASS ||
				state == UpgState.LOADED || state == UpgState.COMMITED || state == UpgState.INVOKED;
	}

	/**
	 * @return the progress without a trailing non-digit character, or null
	 */
	public Integer percentDone()
	{	
		// Null or empty progress gives null. One trailing non-digit is removed before parsing, so
		// "45%" gives 45 and "45" stays 45; any other non-digit text throws NumberFormatException.
		return progress == null || progress.length() == 0 ? null : new Integer(progress.replaceFirst("\\D$", ""));
	}

	/**
	 * Refreshes this info
	 */
	public void refresh()
	{
		// Re-runs itself on the TL1 worker when called on the event dispatch thread.
		if (SwingUtilities.isEventDispatchThread())
		{
			this.metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() 
			{
				public void run() { 
					refresh();
				}
			});
			return;
		}
		try
			{
				// The first stage sends the refresh command through the overload without a timeout
				// argument; a null response ends the refresh with no change.
				TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
				if ( response ==null ) return ;
				CLine[] lines = response.getLines();
				response = null;
				// Only the first response line is applied, using the map from getProperties; an
				// empty response clears all the mapped fields.
				if (lines.length > 0)
				{
					if (lines[0].applyProperties(this, getProperties())) 
						entityChanged = true;
						
				}
				else
					//no data - reset all values to null values
					clearProperties(this); 
				// Marked refreshed only when isHasFewCommands is false. entityChanged is set
				// whether or not any value changed, so manageEvents always runs after this stage.
				setEntityRefreshed(!isHasFewCommands());
				entityChanged = true;
				manageEvents();		
			}
			catch (Exception exc)
			{
				// Any failure in the first stage goes to ExcHandler, and the revision stage below
				// still runs.
				new ExcHandler().handle(exc);
			}
			
			// On NEs with SW_DOWNLOAD_WITH_REV, a second command, RTRV REV, fetches the pending
			// and running revisions, which overwrite the pendRev and runRev set by the first
			// stage.
			if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_DOWNLOAD_WITH_REV))
				{
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.REV);
				final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
				try 
				{
					// The lines are applied on the Swing event dispatch thread while this worker
					// thread waits for that to finish.
					SwingUtilities.invokeAndWait(new Runnable() 
					{
						public void run() {
							int i = resp.getLines().length;
							// Walks the lines from last to first; when two lines have the same
							// type, the earlier line wins because it is applied last.
							while (i-- > 0)
							{
								CLine line = resp.getLines()[i];
								RevType type = (RevType) line.getPropertyValue(com.belreNex.formatter.properties.SWUpgradeProperty.REV_TYPE );
								Revision rev = null;
								if (type == RevType.PENDING)
								{
									rev = pending;
									if (line.applyProperties(rev, rev.getProperties())) 
										entityChanged = true;
									pendRev = rev.getRevision();
								} 
								else if (type == RevType.RUNNING) 
								{
									rev = running;
									if (line.applyProperties(rev, rev.getProperties())) 
										entityChanged = true;
									runRev = rev.getRevision();
								} 
								else 
								{
									// Any other revision type stops processing. invokeAndWait
									// wraps the exception and it reaches ExcHandler below; lines
									// processed before it stay applied.
									throw new InternalSoftwareException("Invalid Revision Type: " + type);
								}
							}
							// entityChanged is forced and manageEvents runs once, after all lines,
							// on the event dispatch thread.
							entityChanged = true;
							manageEvents();
						}
					});
				} catch (Exception exc) 
				{ 
					new ExcHandler().handle(exc); }
				}
	}

	/**
	 * Performs the named SW action
	 */
	public void doAction(String actionName, Object[] args)
	{
		// Maps action names to operations. "download" needs args[0] to be the release file path,
		// and it is the only action that reads args. "commitPeer" commits all detected CPEs when
		// that list exists. An unknown name throws InternalSoftwareException.
		if (actionName.equals("download"))
			downloadHttp((String)args[0]);
		else if (actionName.equals("commit"))
			commitSW();
		else if (actionName.equals("commitPeer") )
		{
			if ( getMetaLightNE().getDetectedCPEsList() != null )
				getMetaLightNE().getDetectedCPEsList().commitAllDetectedCpes();
		}
		else if (actionName.equals("invoke"))
			invokeSW();
		else if (actionName.equals("reset"))
			resetTarget();
		else if (actionName.equals("cancel"))
			cancelSW();
		else
			throw new InternalSoftwareException("Got invalid action name: " + actionName);
	}

	public ResponseData getResponseData()
	{
		boolean cpesStillLoading = false;

		boolean cpesInvoked = true;
		
		// Built from the running and pending revisions, the state converted to the common UpgState
		// enum, the fixed flags false and true, and percentDone, which can be null.
		ResponseData responseData = new ResponseData(runRev,transferToCommonState(state), false, true, pendRev, percentDone());
		return responseData;
		
	}

	private com.dalmetro.mlenum.UpgState transferToCommonState(UpgState verUpgStat)
	{
		// Converts by constant name: a null state gives null, and a name missing from the common
		// enum throws IllegalArgumentException.
		return verUpgStat == null ? null : com.dalmetro.mlenum.UpgState.valueOf(verUpgStat.toString());
	}

	/**
	 * Downloads the given file to the NE over HTTP in a separate thread
	 */
	public void downloadHttp(String fileName)
	{
		System.out.println("CopyRevProgress.downloadHttp() "+fileName);
		Downloader downloader = new Downloader(getMetaLightNE(),
				getMetaLightNE().getCommunication().getIPAddr().toString(),
				new File(fileName),
				getMetaLightNE().getPair().getUser(getMetaLightNE()),
				getMetaLightNE().getPair().getPassword(getMetaLightNE()));
		downloader.start();
	}

	
	/**
	 * Http File downloader
	 */
	private class Downloader extends Thread
	{
		/** Host to communicate with */
		private final transient String host;
		/** Release File to download */
		private final transient File release;
		/** User to use to login */
		private final transient String user;
		/** Password to use to login */
		private final transient String passwd;
		
		/**
		 * Port on the host: 80 for a direct address, otherwise port_prefix plus a number taken
		 * from an HSL key.
		 */
		private final  transient int port;
		/**
		 * Selects the ACL variant of the communication error text in run.
		 */
		private boolean isACLSupport = false;

		/**
		 * Constructor
		 * 
		 * @param host
		 *            Host to communicate with
		 * @param release
		 *            Release File to download
		 * @param user
		 *            User to use to login
		 * @param passwd
		 *            Password to use to login
		 */
		Downloader(MetaLightNE metalightNe, String host, File release, String user, String passwd)
		{
			super("Downloader");
			IVersionNetworkElement networkElement = metalightNe.getMetaLightPair().getNetworkElement();
			if (host.equals("0.0.0.0"))
			{					
				IVersionNetworkElement networkElementCo = GlobalResources.getNE(GlobalResources.getFirstElemntkey());
				IMetaLightNE metalightCO = null;
				
				// metalightCO stays null when that first NE is missing or has nothing attached.
				if(  (networkElementCo == null) ||
						networkElementCo.getAttached() == null)
				{
					metalightCO = null;
				}
				else
					metalightCO = networkElementCo.getAttached(); 
				String key = networkElement.getKey();
							
				// When metalightCO reports isDualSDU, peer indexes above 32 are renumbered from 1.
				// Index 37 builds AIDPrefix.HSL plus "-5", and for a three-character prefix the
				// translation gives port 8005. Indexes up to 32 use the NE key instead. The host
				// is always the NE's own connection address.
				if( metalightCO != null && metalightCO.isDualSDU())
				{
					// always use the HSL numbering on a DualSDU
						if(networkElement.getRemoteAccessPeerIndex()> 32)
						{
							port = translateHSLnumberTOport(AIDPrefix.HSL.toString()+'-'+(networkElement.getRemoteAccessPeerIndex()-32));
						}
						else
						{
							port = translateHSLnumberTOport(key);
						}
					this.host = networkElement.getCommonConnectionParameters().getIp_address();
				}					
				else
				{
					// Otherwise the port always comes from the NE key. The host is metalightCO's
					// address when one exists, else the NE's connection address.
					port = translateHSLnumberTOport(key);		
					if( metalightCO != null)
						this.host = metalightCO.getICommunication().getIPAddr().toString();
					else
						this.host = networkElement.getCommonConnectionParameters().getIp_address();	
				}					
			}			
			else
			{
				port = 80;
				this.host = host;
			}						
			System.out.println("Port Download copyrevprogress " +port);
			this.release = release;
			this.user = user;
			this.passwd = passwd;			
			// Set only when ACL is both enabled on the NE and supported by it.
			if (metalightNe.getACL().isEnabled()
					&& metalightNe.isSupported(SupportItem.ACL))
				isACLSupport = true;
		}

	
		/**
		 * Runs this Downloader
		 */
		public void run()
		{
			// Builds the multipart form text in memory, sends the HTTP headers, then streams the
			// file; the server's response is never read.
			Socket sock = null;
			try
			{
				System.out.println("Port Download copyrevprogress run "+port);
				// The form is built as text first so that its length is known for Content-Length
				// before anything is sent.
				StringWriter strw = new StringWriter();
				PrintWriter cout = new PrintWriter(strw);
				// Each part opens with this delimiter line, which has to stay consistent with the
				// boundary in the Content-Type header below.
				String startsSequence = "-----------------------------27702494331522\n";
				// Parts in order: username, password, operation set to sw_download, then the
				// header of the dnfile part, whose bytes follow the text.
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"username\"\n");
				cout.print("\n");
				cout.print(user);
				cout.print("\n");
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"password\"\n");
				cout.print("\n");
				cout.print(passwd);
				cout.print("\n");
				cout.print(startsSequence);
				cout.print("Content-Disposition: form-data; name=\"operation\"\n");
				cout.print("\n");
				cout.print("sw_download");
				cout.print("\n");
				cout.print(startsSequence);
				// Sends the file's absolute path as its file name.
				cout.print("Content-Disposition: form-data; name=\"dnfile\"; filename=\"");
				cout.print(release.getAbsoluteFile());
				cout.print("\"\n");
				cout.print("Content-Type: application/octet-stream\n");
				cout.print("\n");
				cout.flush();
				String content = strw.toString();

				// Connects to the host and port chosen in the constructor.
				sock = new Socket(host, port);
				OutputStream out = sock.getOutputStream();
				PrintWriter sout = new PrintWriter(out);
				sout.print("POST /copyfile HTTP/1.1\n");
				sout.print("Host: ");
				sout.print(host);
				sout.print(":80\n");
				sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
				// The length is the form text's character count plus the file size in bytes; the
				// file bytes are the last thing written.
				sout.print("Content-Length: ");
				sout.print(String.valueOf(content.length() + release.length()));
				sout.print("\n");
				sout.print("\n");
				// Headers must be flushed before raw bytes go to the same stream: the PrintWriter
				// buffers them, and without the flush they would arrive after the form text.
				sout.flush();
				out.write(content.getBytes());
				sout.flush();
				byte[] buffer = new byte[1024];
				FileInputStream fis = new FileInputStream(release);
				int read;
				// Copies the file in 1024-byte chunks; read returns -1 at end of file, which ends
				// the loop.
				while ((read = fis.read(buffer)) >= 0)
					out.write(buffer, 0, read);
				out.flush();
				fis.close();
				//TODO : check HTTP response
			}
			catch (SocketException exc)
			{
				// Socket errors show a localized communication error, using the ACL variant when
				// isACLSupport is set; other errors show the exception's own message.
				exc.printStackTrace();
				handleException(isACLSupport?GlobalResources.getLocalString("SWDownloadDialogContent.ErrorCommDialogWithACL"):
											 GlobalResources.getLocalString("SWDownloadDialogContent.ErrorCommDialog"));
			}
			catch (FileNotFoundException io)
			{
				handleException(io.getMessage());
			}
			catch (Exception exc)
			{
				handleException(exc.getMessage());
			} finally
			{
					try
					{
						// Waits 100000 ms (100 seconds) before closing the socket, holding this
						// thread that long; any error from the wait or the close is only logged.
						Thread.sleep(100000);
						sock.close();
					} catch (Exception exc)
					{
						DebugUtil.println(exc.getMessage());
					}
			}
		}

		/**
		 * @param message
		 */
		private void handleException(String message)
		{
			// Resets the process window first. With singleOperation, the given message is shown in
			// its own dialog. Otherwise a localized text naming the NE title is appended to a
			// shared error dialog, and the given message is not shown.
			ProcessWindow.reset();
			String title = getMetaLightNE().getMetaLightPair().getNetworkElement().getTitle();
			if (singleOperation)
				MessageDialog.showStandAloneErrorDialog(title, message);
			else
			{
				String messageToSend = MessageFormat.format(
						GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMultipleDownloadDialog"),
						new Object[] { title });
				MessageDialog.appendMessageToErrorDialog(null, messageToSend);
			}
		}

		// change the hsl number to port according to translation table
		private int translateHSLnumberTOport(String hslNumber)
		{					
			// Keeps everything from the fifth character on, since the start index
			// length-(length-4) is always 4. A key such as "HSL-12" gives "12" and port 8012. A
			// tail that is not a number throws NumberFormatException, and a key shorter than four
			// characters throws StringIndexOutOfBoundsException.
			String portStr = hslNumber.substring(hslNumber.length()-(hslNumber.length()-4),
					hslNumber.length());
			int portNumber = Integer.parseInt(portStr);
			return port_prefix + portNumber;
		}
	}

	/**
	 * Set before downloadHttp so that the Downloader's failure path picks the dialog style; the
	 * Downloader thread reads it later.
	 */
	public void setSingleOperation(boolean singleOperation)
	{
		this.singleOperation = singleOperation;
	}
}
