/*
 * Runs the version-specific startup for a network element and reports how the connection attempt
 * ended. Each initSequence overload first calls initCommon, which stores the top frame and the
 * application arguments, resets the destroy flag and applies the command-line switches. It then
 * builds a VersionNetworkElement and hands it to connectVersionNetworkElement, which logs in and
 * turns the outcome into a result code. The static tryToReconnect counter persists across calls,
 * so consecutive failures are counted over repeated initSequence calls until success, giving up or
 * destroy() resets it.
 */
package com.zalvaLix.pcgui;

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
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.MemoryLogWriter;
import com.dalmetro.util.ParseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;

/**
 * VersionTopFrameStarter - version specific procedure to start the Network element
 * and verify the Network element's compatibility with MetaASSIST version
 */
public final class VersionTopFrameStarter implements IVersionTopFrameStarter{
	// Arguments passed in command line
	private static String[] args;
	// Simulate mode no real connection with NE
	private static boolean simulateMode;
	/**
	 * Set by destroy() and cleared again by initCommon at the start of each sequence; callers read
	 * it through isDestroyThreadsGet.
	 */
	private boolean isDestroyThreads = false;
	/** Number of connection attempts made so far */
	private static int tryToReconnect = 0;
	private static CommonTopFrameStarter commmonTopFrameStarter;
	/**
	 * Created lazily by getSystemOutFile and then reused, so standard output and standard error
	 * share one stream.
	 */
	private static PrintStream fileWriter;

	/**
	 * Default constructor for this class.
	 */
	public VersionTopFrameStarter()
	{
	}
	
	public void destroy()
	{
		isDestroyThreads = true;
		// Resetting the counter here means the next sequence starts counting its failures from
		// zero.
		tryToReconnect = 0;
	}

	// process args and set persistent properties
	private void initCommon(NetworkElement comNetworkElement)
	{
		com.dalmetro.pcgui.TopFrame commTopFrame = comNetworkElement.getTopFrame();
		GlobalResources.setComTopFrame((JFrame) (Object) commTopFrame);
		commmonTopFrameStarter = TopFrameFactory.getCommonTopFrameStarter();
		// The arguments must be stored before initSequenceContinue, because that method parses
		// this array.
		args = CommonTopFrameStarter.getApplicationArgs();
		isDestroyThreads = false;
		// Names a handler class for exceptions that are not caught on the AWT event thread.
		System.setProperty("sun.awt.exception.handler","com.dalmetro.pcgui.ExcHandler");
		initSequenceContinue();
	}
	
	
	private VersionNetworkElement createVersionNetworkElement(NetworkElement comNetworkElement, boolean newAutomaticConnection)
	{
		VersionNetworkElement versionNetworkElement = new VersionNetworkElement(comNetworkElement, newAutomaticConnection);
		
		return versionNetworkElement;
	}
	
	private VersionNetworkElement createVersionNetworkElement(NetworkElement comNetworkElement, int peerIndex, IPairModel pairModel)
	{
		VersionNetworkElement versionNetworkElement = new VersionNetworkElement(comNetworkElement, peerIndex, pairModel);
		
		return versionNetworkElement;
	}
	
	/** initSequence - init and connect the Network Element.	 */
	public int initSequence(NetworkElement comNetworkElement, ConnectionParameters cp, int peerIndex, Object pairModel)
	{
		initCommon(comNetworkElement);

		VersionNetworkElement versionNetworkElement = createVersionNetworkElement(comNetworkElement,peerIndex, (IPairModel)pairModel);

		return connectVersionNetworkElement(cp, versionNetworkElement);
	}

	/** initSequence - init and connect the Network Element.	 */	
	public int initSequence(NetworkElement comNetworkElement, ConnectionParameters cp, boolean newAutomaticConnection)
	{
		initCommon(comNetworkElement);

		VersionNetworkElement versionNetworkElement = createVersionNetworkElement(comNetworkElement, newAutomaticConnection);

		return connectVersionNetworkElement(cp, versionNetworkElement);
	}
	
	// returns 0 on success, 1 to reconnect, 2 to give up without reconnecting
	private int connectVersionNetworkElement(ConnectionParameters cp,
			VersionNetworkElement versionNetworkElement) 
	{
		try {
			// Incremented before the attempt, so a failure on the first attempt sees a count of 1.
			tryToReconnect++;
			versionNetworkElement.getConnectionManager().connectAndLoginDirect(cp);

			// connectAndLoginDirect returned without an exception, but if the pair model, its pair
			// or its TL1 interface is missing, or the status is not LOGGED_IN, the attempt ends
			// with no retry.
			if (versionNetworkElement.getPairModel() == null
					|| versionNetworkElement.getPairModel().getPair() == null
					|| versionNetworkElement.getPairModel().getPair().getTL1NEInterface() == null
					|| versionNetworkElement.getPairModel().getAttachedStatus() != NEConnectionStatus.LOGGED_IN) {
				/* Unable to connect. */
				DebugUtil.println("VersionTopFrameStarter not logged in", versionNetworkElement.getKey(),3);
				tryToReconnect = 0;
				return 2;
			}
		} catch (LoginFailedException exc) {
			/* Occurs when supplied login/password are not correct AND
			 * when supplied login/password are blank under circumstances where
			 * a blank login/password is not acceptable. 
			 */
			DebugUtil.println("VersionTopFrameStarter LoginFailedException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			

			// Allows one retry: the first failed login returns 1 with a count of 1, and the second
			// returns 2 and resets the count.
			if(tryToReconnect > 1)
			{
				tryToReconnect = 0;
				return 2;
			} else 
			{

				return 1;
			}
		} catch (SessionCanceledByAdminException exc) {
			DebugUtil.println("VersionTopFrameStarter SessionCanceledByAdminException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			// Gives up on the third consecutive cancellation (count 3); the first two return 1.
			if(tryToReconnect > 2)
			{
				tryToReconnect = 0;
				return 2;
			} else 
			{
				return 1;
			}
		} catch (VersionSupport.UnsupportedVersionException e) {
			DebugUtil.println("VersionTopFrameStarter UnsupportedVersionException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			tryToReconnect = 0;
			return 2;
		} catch (NoOutputFromTL1Exception exc) {
			DebugUtil.println("VersionTopFrameStarter NoOutputFromTL1Exception tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			// The count is reset before returning 1, so repeated timeouts of this kind never reach
			// the give-up limit.
			tryToReconnect = 0;
			return 1;
		} catch (TimeoutException exc) {
			/* No response from SIM or from TL1 (into the serial cable-line). */
			DebugUtil.println("VersionTopFrameStarter TimeoutException tryToReconnect "+tryToReconnect+" " + exc.getCommand(),versionNetworkElement.getKey(),3);
			tryToReconnect = 0;
			return 1;
		} catch (TimeoutDisconnectException exc) {
			/* No response from SIM or from TL1 (into the serial cable-line). */
			DebugUtil.println("VersionTopFrameStarter TimeoutDisconnectException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			if(tryToReconnect > 2)
			{
				tryToReconnect = 0;
				return 2;
			}
			return 1;
		} catch (CommunicationException exc) {
			DebugUtil.println("VersionTopFrameStarter CommunicationException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			DebugUtil.printStackTrace(exc,2);
			// When login.udp is explicitly false, the result is always 1 and the count is left as
			// it is; when the property is absent or true, the third failure gives up.
			if(Persistency.getBooleanProperty("login.udp") != null && !Persistency.getBooleanProperty("login.udp"))
			{
				return 1;
			}
			if(tryToReconnect > 2)
			{
				tryToReconnect = 0;
				return 2;
			} else 
			{

				return 1;
			}
			
		} catch (TooManyUsersException exc) {
			/* Too many TL1 sessions opened on a SIM. */
			DebugUtil.println("VersionTopFrameStarter TooManyUsersException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			tryToReconnect = 0;
			return 2;
		} catch (FileNotFoundRunTimeException exc) {
			DebugUtil.println("VersionTopFrameStarter FileNotFoundRunTimeException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			tryToReconnect = 0;
			return 2;
		} catch (SSHException exc) {
			DebugUtil.println("VersionTopFrameStarter SSHException tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);
			tryToReconnect = 0;
			return 2;
		} catch (Exception exc) {
			DebugUtil.println("VersionTopFrameStarter Exception tryToReconnect "+tryToReconnect,versionNetworkElement.getKey(),3);

			DebugUtil.printStackTrace(exc,2);
			// Remote access over a serial link is always retried, whatever the count.
			if(versionNetworkElement.isRemoteAccess() && cp.isSerial() == true)
			{
				return 1;
			}
			// Elements whose default TID starts with SDU are also always retried.
			if(versionNetworkElement != null && versionNetworkElement.getPairModel() != null && 
					versionNetworkElement.getPairModel().getPair() != null &&
					versionNetworkElement.getPairModel().getPair().getTL1NEInterface() != null 
					&& versionNetworkElement.getPairModel().getPair().getTL1NEInterface().getDefaultTID().startsWith("SDU"))
			{
				return 1;
			}
			// The first two generic failures return 1 (retry), the third returns 2.
			if(tryToReconnect > 2)
			{
				tryToReconnect = 0;
				return 2;
			}
			return 1;
		}
		// Success clears the counter, so a later failure starts a new count.
		tryToReconnect = 0;
		return 0;
	}


	private void initSequenceContinue() {
		// With -development, all switches in the else branch are ignored, from -exctolog through
		// -disableanimation.
		if (ParseUtil.findString("-development", args, true) >= 0) {
			DeveloperDialog.setDefaults(true);				// switch on all debug menuItems/knob
		} else {
			DeveloperDialog.setDefaults(false);			// set default values for all knobs on => default for customers

			// Print exceptions to the log.
			if (ParseUtil.findString("-exctolog", args, true) >= 0) {
				ExcHandler.setPrintToLogEnabled(true);
			}
			// Save exceptions to the log file.
			if (ParseUtil.findString("-exctofile", args, true) >= 0) {
				ExcHandler.setSaveToLogEnabled(true);
			}

			// Use a longer log buffer.
			if (ParseUtil.findString("-longlog", args, true) >= 0) {
				LogWindow.getInstance().setLongBufferEnabled(true);
			}

			// disable logging into internal log buffer
			if (ParseUtil.findString("-disablelog", args, true) >= 0) {
				LogWindow.getInstance().setLogEnabled(false);
			}

			// enable internal memory log buffer
			if (ParseUtil.findString("-enablememlog", args, true) >= 0) {
				MemoryLogWriter.setMemoryLogEnabled(true);
			}

			if (ParseUtil.findString(	"-disablekeepalive", args, true) >= 0) {
				MetaLightNE.setKeepAliveEnabled(false);
			}
			
			if (ParseUtil.findString(	"-disableanimation", args, true) >= 0) {
				TL1ActivityLed.ANIMATION_ENABLED = false;
			}
		}
		
		// The stream is cached, so both calls return the same stream and stdout and stderr go to
		// one file.
		if (ParseUtil.findString("-outtofile", args, true) >= 0) {
			try
			{
				System.setOut(getSystemOutFile());
				System.setErr(getSystemOutFile());
			}catch(IOException e)
			{
				e.printStackTrace();
			}
		}

		if (ParseUtil.findString("-simulate", args, true) >= 0) {
			// Set only here and never cleared, so simulate mode stays on for the rest of the run
			// once any sequence has seen -simulate.
			simulateMode = true;
		}
		
		// verify that next arg exists
		int index = 1; // 0 or positive value for index and -1 when arg not found
		// -dbglog wins over -dbgprint; either switch is ignored if no argument follows it, and the
		// next argument supplies the log level.
		if ((index = ParseUtil.findString("-dbglog", args, true)) >= 0 && index + 1 < args.length) {
			DebugUtil.setPrintTarget(1);
			DebugUtil.setLogLevel(DebugUtil.valueOfLevel(args[index + 1]));
		} else if ((index = ParseUtil.findString("-dbgprint", args, true)) >= 0 && index + 1 < args.length) {
			DebugUtil.setPrintTarget(2);
			DebugUtil.setLogLevel(DebugUtil.valueOfLevel(args[index + 1]));			
		}		
	}	
	
	private static PrintStream getSystemOutFile() throws IOException
	{
		if(fileWriter == null)
		{
			File file = new File(MetaAssistFiles.OUT.getAbsouluteName());
			try{
				// A RuntimeException while creating the file sends it to the install-path location
				// instead.
				file.createNewFile();
			}catch(RuntimeException e)
			{
				file = new File(MetaAssistFiles.OUT.getAbsouluteInstallPath());
				file.createNewFile();
			}
			// start a new file once the old one is too large
			if(file.length() > 1000000)
			{
				fileWriter = new PrintStream(new FileOutputStream(MetaAssistFiles.OUT.getAbsouluteName(), false));
			}else
			{
				fileWriter = new PrintStream(new FileOutputStream(MetaAssistFiles.OUT.getAbsouluteName(),true));
			}
			fileWriter.println("\n");
			fileWriter.println("**********************MetaAssist**********************");
			fileWriter.print("                      Version ");
			// The first use of VersionSupport runs its static initializer, which reads the
			// compatibility table and can exit the application.
			fileWriter.println(VersionSupport.getMetaASSISTRelease());
			// The default pattern follows the default locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat();
			String dateText = dateFormat.format(new Date(System.currentTimeMillis()));
			fileWriter.print("******************* ");
			

			fileWriter.print(dateText);
			fileWriter.println(" *******************");
			fileWriter.println("******************************************************");
			fileWriter.flush();
		}
		return fileWriter;
	}
	
	public static boolean isEMS(String[] args)
	{
		// Scans the array passed in, not the stored args, and needs an exact, case-sensitive
		// match.
		for(int i=0;i<args.length;i++){
			if(args[i].equals("-EMS_LAUNCH")){
				return true;
			}
		}
		return false;
	}
	
	public static boolean isSimulateMode() {
		return simulateMode;
	}

	public static String[] getApplicationArgs()
	{
		// Null until initCommon has run once.
		return args;
	}

	public boolean isDestroyThreadsGet()
	{
		return isDestroyThreads;
	}

}
