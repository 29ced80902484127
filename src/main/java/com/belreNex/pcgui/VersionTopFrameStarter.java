/*
 * Prepares the application for one connection attempt and reports the outcome as 0, 1 or 2. Each
 * initSequence overload runs initCommon, which records the common top frame and launch arguments
 * and applies the command-line switches. It then builds a VersionNetworkElement and passes it to
 * connectVersionNetworkElement. That method logs in and returns 0 on success, or 1 or 2 depending
 * on the failure type. The static tryToReconnect counter turns repeated failures of some types
 * into 2. The launch arguments, simulate flag, counter and redirected output stream are static and
 * shared by all instances.
 */
package com.belreNex.pcgui;

import com.dalmetro.commontoversion.IVersionTopFrameStarter;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.CommonTopFrameStarter;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.pcgui.TL1ActivityLed;
import com.dalmetro.pcgui.TopFrameFactory;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.tl1.CommunicationException;
import com.dalmetro.tl1.FileNotFoundRunTimeException;
import com.dalmetro.tl1.LoginFailedException;
import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.SSHException;
import com.dalmetro.tl1.SessionCanceledByAdminException;
import com.dalmetro.tl1.TimeoutDisconnectException;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.tl1.TooManyUsersException;
import com.dalmetro.util.MetaAssistFiles;
import com.dalmetro.util.Persistency;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.MemoryLogWriter;
import com.belreNex.util.ParseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;

public final class VersionTopFrameStarter implements IVersionTopFrameStarter
{
	/**
	 * Launch arguments copied from CommonTopFrameStarter on each initCommon; null until the first
	 * initSequence.
	 */
	private static String[] args;
	private static boolean simulateMode = false;
	private static CommonTopFrameStarter commmonTopFrameStarter;
	/**
	 * Per instance: set by destroy, cleared by initCommon, read through isDestroyThreadsGet.
	 */
	private boolean isDestroyThreads = false;
	/**
	 * Counts consecutive connection attempts across all instances; reset to 0 on success, whenever
	 * 2 is returned, on some failures that return 1, and by destroy.
	 */
	private static int tryToReconnect = 0;

	/**
	 * Created once by getSystemOutFile and then shared by System.out and System.err.
	 */
	private static PrintStream fileWriter;

	@Override
	public void destroy(){
		isDestroyThreads = true;
		tryToReconnect = 0;
	}
	
	private void initCommon(NetworkElement comNetworkElement){
		com.dalmetro.pcgui.TopFrame commTopFrame = comNetworkElement.getTopFrame();
		// The cast requires the common top frame to be a JFrame.
		GlobalResources.setComTopFrame((JFrame)commTopFrame);
		
		commmonTopFrameStarter = TopFrameFactory.getCommonTopFrameStarter();
		args = CommonTopFrameStarter.getApplicationArgs();
		isDestroyThreads = false;
		// Names the class the AWT event-dispatch thread instantiates for uncaught exceptions, on
		// JDKs that honor this property.
		System.setProperty("sun.awt.exception.handler", "com.dalmetro.pcgui.ExcHandler");
		// Must run after args is assigned, since every switch it checks is read from that array.
		initSequenceContinue();
	}
	private VersionNetworkElement createVersionNetworkElement(NetworkElement comNetworkElement, boolean newAutomaticConnection){
		VersionNetworkElement versionNetworkElement = new VersionNetworkElement(comNetworkElement, newAutomaticConnection);
		return versionNetworkElement;
	}
	
	private VersionNetworkElement createVersionNetworkElement(NetworkElement comNetworkElement, int peerIndex, IPairModel pairModel){
		VersionNetworkElement versionNetworkElement = new VersionNetworkElement(comNetworkElement, peerIndex, pairModel);
		return versionNetworkElement;
	}
	public int initSequence(NetworkElement comNetworkElement, ConnectionParameters cp, int peerIndex, Object pairModel)
	{	initCommon(comNetworkElement);
		VersionNetworkElement versionNetworkElement = createVersionNetworkElement(comNetworkElement, peerIndex, (IPairModel)pairModel);
		return connectVersionNetworkElement(cp, versionNetworkElement);
	}

	public int initSequence(NetworkElement comNetworkElement, ConnectionParameters cp, boolean newAutomaticConnection)
	{
	    	initCommon(comNetworkElement);
	    	VersionNetworkElement versionNetworkElement = createVersionNetworkElement(comNetworkElement, newAutomaticConnection);
	    	return connectVersionNetworkElement(cp, versionNetworkElement);
	}
	
	private int connectVersionNetworkElement(ConnectionParameters cp, VersionNetworkElement versionNetworkElement){
		try
		{   	tryToReconnect++;
			versionNetworkElement.getConnectionManager().connectAndLoginDirect(cp);  
			
			// Login returned without an exception, but the pair model has no attached TL1
			// interface or is not logged in; this outcome returns 2 at once.
			if(versionNetworkElement.getPairModel() == null || versionNetworkElement.getPairModel().getPair() == null || versionNetworkElement.getPairModel().getPair().getTL1NEInterface() == null || versionNetworkElement.getPairModel().getAttachedStatus() != NEConnectionStatus.LOGGED_IN)
			{
			    	DebugUtil.println("VersionTopFrameStarter not logged in",versionNetworkElement.getKey(),3);
			    	tryToReconnect = 0;
				return 2;
			}
			
		}
		catch (LoginFailedException exc)
		{
			DebugUtil.println("_ver4  VersionTopFrameStarter LoginFailedException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			// Login failures give up on the second consecutive attempt: the first call returns 1,
			// the second returns 2 and resets the counter.
			if (tryToReconnect>1){
				tryToReconnect = 0;
				return 2;
			}
			return 1;
		}
		catch (SessionCanceledByAdminException exc)
		{
			DebugUtil.println("_ver4  VersionTopFrameStarter SessionCanceledByAdminException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			// Here and in the later checks the limit is 2, so attempts 1 and 2 return 1 and
			// attempt 3 returns 2.
			if (tryToReconnect>2){
				tryToReconnect = 0;
				return 2;
			}
			return 1;
		}
		catch (VersionSupport.UnsupportedVersionException exc)
		{
			DebugUtil.println("_ver4  VersionTopFrameStarter UnsupportedVersionException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			tryToReconnect = 0;
			return 2;
		}
		catch (NoOutputFromTL1Exception exc)
		{
			exc.printStackTrace();
			DebugUtil.println("_ver4  VersionTopFrameStarterNoOutputFromTL1Exception tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			// No-output and timeout failures reset the counter and return 1, so they never
			// escalate to 2.
			tryToReconnect = 0;
			return 1;
		}
		catch (TimeoutException exc)
		{
			DebugUtil.println("_ver4  VersionTopFrameStarter TimeoutException tryToReconnect "+tryToReconnect+" "+exc.getCommand(),versionNetworkElement.getKey(),3);
			tryToReconnect = 0;
			return 1;
		}
		catch (TimeoutDisconnectException exc)
		{
			DebugUtil.println("_ver4  VersionTopFrameStarter TimeoutDisconnectException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			if (tryToReconnect>2){
				tryToReconnect = 0;
				return 2;
			}
			return 1;
		}
		catch (CommunicationException exc)
		{
			DebugUtil.println("_ver4  VersionTopFrameStarter CommunicationException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
                        DebugUtil.printStackTrace( exc,2 );
                        Boolean udpDetected = Persistency.getBooleanProperty("login.udp");
			// when login.udp is false, keep retrying
			if (udpDetected != null && !udpDetected.booleanValue()) return 1;
			// Reached only when login.udp is true or unset; the false path above did not reset the
			// counter, so those earlier attempts still count toward this limit.
			if (tryToReconnect>2){
				tryToReconnect = 0;
				return 2;
			}			
			return 1;
		}
		catch (TooManyUsersException exc)
		{
			DebugUtil.println("_ver4  VersionTopFrameStarter TooManyUsersException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			// Too many users, a missing file and SSH failures return 2 on their first occurrence.
			tryToReconnect = 0;
			return 2;
		}
		catch (FileNotFoundRunTimeException exc)
		{
			DebugUtil.println("_ver4  VersionTopFrameStarter FileNotFoundRunTimeException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			tryToReconnect = 0;
			return 2;
		}
		catch (SSHException exc)
		{
			DebugUtil.println("VersionTopFrameStarter SSHException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			tryToReconnect = 0;
			return 2;
		}
		catch (Exception exc)
		{
			DebugUtil.println("_ver4  VersionTopFrameStarter Exception",versionNetworkElement != null && versionNetworkElement.getKey() != null ? versionNetworkElement.getKey() : "",3);
                        DebugUtil.printStackTrace( exc,2 );
			// For unclassified exceptions, remote access over a serial link and elements whose
			// default TID begins with "SDU" always return 1 and leave the counter as it is.
			if (versionNetworkElement.isRemoteAccess() && cp.isSerial())
				return 1;
			if(versionNetworkElement != null && versionNetworkElement.getPairModel() != null && versionNetworkElement.getPairModel().getPair() != null && versionNetworkElement.getPairModel().getPair().getTL1NEInterface() !=null && versionNetworkElement.getPairModel().getPair().getTL1NEInterface().getDefaultTID().startsWith("SDU"))
			{
			    return 1;
			}
			if (tryToReconnect>2){
				tryToReconnect = 0;
				return 2;
			}
			return 1;
		}
		// Reached only when login succeeded and the pair model reported LOGGED_IN.
		tryToReconnect = 0;
		return 0;
	}
	
	
	private void initSequenceContinue()
	{	
		// With -development, the developer defaults are applied and the diagnostic switches in the
		// else branch are ignored; the switches after this block apply in both cases.
		if (ParseUtil.findString("-development",args,true)>=0)
		    DeveloperDialog.setDefaults(true);
		else
		{
		    DeveloperDialog.setDefaults(false);
		    if (ParseUtil.findString("-exctolog",args,true)>=0)
			ExcHandler.setPrintToLogEnabled( true );
		    if (ParseUtil.findString("-exctofile",args,true)>=0)
			ExcHandler.setSaveToLogEnabled( true );
		    if (ParseUtil.findString("-longlog",args,true)>=0)
			LogWindow.getInstance().setLongBufferEnabled( true );
		    if (ParseUtil.findString("-disablelog",args,true)>=0)
			LogWindow.getInstance().setLogEnabled( false );
		    if (ParseUtil.findString("-enablememlog",args,true)>=0)
			MemoryLogWriter.setMemoryLogEnabled( true );
		    if (ParseUtil.findString("-disablekeepalive",args,true)>=0)
			MetaLightNE.setKeepAliveEnabled( false );
		    if (ParseUtil.findString("-disableanimation",args,true)>=0)
			TL1ActivityLed.ANIMATION_ENABLED = false;
		}

		if (ParseUtil.findString("-outtofile",args,true)>=0)
		{
        		try {
        			// Both streams receive the same cached PrintStream, so standard output and
        			// error interleave in one file.
        			System.setOut(getSystemOutFile());
        			System.setErr(getSystemOutFile());
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
		}

		// simulateMode is only ever set to true; a later initSequence without -simulate does not
		// clear it.
		if (ParseUtil.findString("-simulate",args,true)>=0)
			simulateMode = true;
		int index=1;
		// The level is the argument after the switch, and a switch given as the last argument is
		// ignored; -dbglog (print target 1) takes precedence over -dbgprint (print target 2) when
		// both appear.
		if ((index = ParseUtil.findString("-dbglog",args,true)) >= 0 && index+1 < args.length)
		{
			DebugUtil.setPrintTarget(1);
			DebugUtil.setLogLevel(DebugUtil.valueOfLevel(args[index+1]));
		}
		else if((index = ParseUtil.findString("-dbgprint",args,true)) >= 0 && index+1 < args.length)
		{
			DebugUtil.setPrintTarget(2);
			DebugUtil.setLogLevel(DebugUtil.valueOfLevel(args[index+1]));
		}
	}
	
	private static PrintStream getSystemOutFile() throws IOException
	{		
		// Opens the file on the first call only; later calls return the same stream.
		if (fileWriter == null)
		{
			File file = new File(MetaAssistFiles.OUT.getAbsouluteName());
			try{
    			file.createNewFile();
			}catch(RuntimeException e){
				// fall back to the install path
				file = new File(MetaAssistFiles.OUT.getAbsouluteInstallPath());
				file.createNewFile();
				
			}
			
			// An existing file over 1,000,000 bytes is truncated and restarted; a smaller one is
			// appended to.
			if (file.length()>1000000){
				fileWriter = new PrintStream(new FileOutputStream(file,false));
			}
			else{
				fileWriter = new PrintStream(new FileOutputStream(file, true));
			}
			
			// Writes a banner with the release and the current date and time in the default
			// SimpleDateFormat pattern, flushed so it precedes any redirected output.
			fileWriter.println("\n");
			fileWriter.println("**********************MetaAssist**********************");
			fileWriter.print("                      Version ");
			fileWriter.println(VersionSupport.getMetaASSISTRelease());
			SimpleDateFormat date = new SimpleDateFormat();
			String dateText = date.format(new Date(System.currentTimeMillis()));
			fileWriter.print("******************* ");
			fileWriter.print(dateText);
			fileWriter.println(" *******************");
			fileWriter.println("******************************************************");
			fileWriter.flush();
		}
		return fileWriter;
	}


	
	/**
	 * Exact, case-sensitive match on "-EMS_LAUNCH" in the given array, not the stored args.
	 */
	public static boolean isEMS(String[] args)
	{
		for (int i=0; i<args.length;i++)
			if (args[i].equals("-EMS_LAUNCH"))
				return true;
		return false;
	}
	
	public static boolean isSimulateMode(){
		return simulateMode;
	}
	
	/**
	 * Returns the stored array itself, so callers see and share the same instance.
	 */
	public static String[] getApplicationArgs(){
		return args;
	}
		
	public boolean isDestroyThreadsGet(){
		return isDestroyThreads ;
	}
}
