/*
 * Starts a GUI session for one network element: each initSequence overload registers the shared
 * top frame and logger, applies the command-line switches, wraps the element in a
 * VersionNetworkElement and then connects and logs in. connectVersionNetworkElement turns the
 * login outcome into 0, 1 or 2. A static retry counter, shared by every instance, decides when
 * repeated failures become 2. Output redirection goes through one lazily created PrintStream, and
 * destroy only raises a flag that callers poll through isDestroyThreadsGet.
 */
package com.talnoTec.pcgui;

import com.dalmetro.commontoversion.IVersionTopFrameStarter;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.CommonTopFrameStarter;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.pcgui.TL1ActivityLed;
import com.dalmetro.pcgui.TopFrameFactory;
import com.dalmetro.pcgui.VersionSupport;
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
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.MemoryLogWriter;
import com.talnoTec.util.ParseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;

/**
 * A class that is called to start new GUI threads. Code must be finished with {@link #destroy()}
 * 
 *  BUT NOT KILLED !!!!!  use destroy instead
 */
public final class VersionTopFrameStarter  implements IVersionTopFrameStarter {

	/**
	 * Filled by initCommon from CommonTopFrameStarter.getApplicationArgs, so it is null until the
	 * first initSequence call.
	 */
	private static String[] args;
	/**
	 * Set only to true, when -simulate is present; nothing in this class clears it.
	 */
	private static boolean simulateMode;
	private static CommonTopFrameStarter commmonTopFrameStarter;
	private boolean isDestroyThreads = false;
	/**
	 * Counts consecutive connect attempts across all instances because it is static. Most outcomes
	 * reset it, and it decides when a retryable failure escalates from 1 to 2.
	 */
	private static int tryToReconnect = 0;
	

	/**
	 * Method that destroys activity of this Object
	 */
	@Override
	public void destroy(){
		// Threads are expected to poll this flag and stop on their own; resetting the counter lets
		// the next session start its retry count from zero.
		isDestroyThreads = true;
		tryToReconnect = 0;
	}
	/**
	 * The order matters: frame and logger are registered first, then args is read, and only then
	 * does initSequenceContinue parse it, because it reads args.
	 */
	private void initCommon(NetworkElement comNetworkElement) {
		com.dalmetro.pcgui.TopFrame commTopFrame = comNetworkElement.getTopFrame();
		// Assumes the element's TopFrame is a JFrame instance; anything else throws
		// ClassCastException here.
		GlobalResources.setComTopFrame((JFrame)commTopFrame);
		GlobalResources.setLogger(LogWindow.getComInstance());
		commmonTopFrameStarter = TopFrameFactory.getCommonTopFrameStarter();
		
		args = CommonTopFrameStarter.getApplicationArgs();
		isDestroyThreads = false;
		// Names the handler class that AWT instantiates for uncaught exceptions on the event
		// dispatch thread, in JDKs that honour this property.
		System.setProperty("sun.awt.exception.handler", "com.dalmetro.pcgui.ExcHandler");
		initSequenceContinue();
	}
	private VersionNetworkElement createVersionNetworkElement(NetworkElement comNetworkElement
													,boolean newAutomaticConnection) {
		VersionNetworkElement versionNetworkElement = new VersionNetworkElement(comNetworkElement,
																		newAutomaticConnection);
		return versionNetworkElement;
	}
	private VersionNetworkElement createVersionNetworkElement(NetworkElement comNetworkElement
													, int peerIndex, IPairModel pairModel) {
		VersionNetworkElement versionNetworkElement = new VersionNetworkElement(comNetworkElement,
																		peerIndex, pairModel);
		return versionNetworkElement;
	}
	/**
	 * pairModel is cast to IPairModel, so any other type throws ClassCastException. The result is
	 * the 0, 1 or 2 code from connectVersionNetworkElement.
	 */
	@Override
	public int initSequence(NetworkElement comNetworkElement, ConnectionParameters cp,
							int peerIndex, Object pairModel) {
		initCommon(comNetworkElement);
		VersionNetworkElement versionNetworkElement = createVersionNetworkElement(comNetworkElement
												,peerIndex, (IPairModel)pairModel);
		return connectVersionNetworkElement(cp, versionNetworkElement);
	}
	@Override
	public int initSequence(NetworkElement comNetworkElement,  ConnectionParameters cp ,
							boolean newAutomaticConnection) {
		initCommon(comNetworkElement);
		VersionNetworkElement versionNetworkElement = createVersionNetworkElement(comNetworkElement
															,newAutomaticConnection);
		return connectVersionNetworkElement(cp, versionNetworkElement);
	}
	/*this function connects
	 * 
	 * return 1 if fail and need to reconnect 2 if finish login and to make reconnectOnPairedNE
	 * else return 0
	 */
	private int connectVersionNetworkElement(ConnectionParameters cp, VersionNetworkElement versionNetworkElement) {
		try{
			// Counted before the attempt. Example: LoginFailedException on the first call leaves
			// the counter at 1 and returns 1; if the caller retries and fails again, the counter
			// is 2 (>1), so it returns 2 and resets. The other counted exceptions need a third
			// attempt (>2).
			tryToReconnect++;
			versionNetworkElement.getConnectionManager().connectAndLoginDirect(cp);
			// A connect that throws nothing still returns 2 unless a pair model with a TL1
			// interface reports LOGGED_IN. The short-circuit order keeps each getter from running
			// on a null.
			if (versionNetworkElement.getPairModel() == null ||
					versionNetworkElement.getPairModel().getPair() == null ||
							versionNetworkElement.getPairModel().getPair().getTL1NEInterface() == null  
											|| versionNetworkElement.getPairModel().getAttachedStatus() != NEConnectionStatus.LOGGED_IN) {
				DebugUtil.println("VersionTopFrameStarter not logged in", versionNetworkElement.getKey(), 3);
				tryToReconnect = 0;
				return 2;
			}
		}catch (LoginFailedException exc) {
			DebugUtil.println("_ver5  VersionTopFrameStarter LoginFailedException tryToReconnect " +tryToReconnect, versionNetworkElement.getKey(), 3);
			if(tryToReconnect > 1){
				tryToReconnect = 0;
				return 2;
			}
			return 1;
		}catch (InternalSoftwareException exc) {
			DebugUtil.println("_ver5  VersionTopFrameStarter InternalSoftwareException tryToReconnect " +tryToReconnect, versionNetworkElement.getKey(), 3);
			if(tryToReconnect > 2){
				tryToReconnect = 0;
				return 2;
			}
			return 1;
		}catch (SessionCanceledByAdminException exc) {
			DebugUtil.println("_ver5  VersionTopFrameStarter SessionCanceledByAdminException tryToReconnect " +tryToReconnect, versionNetworkElement.getKey(), 3);
			if(tryToReconnect > 2){
				tryToReconnect = 0;
				return 2;
			}
			return 1;
		}catch (VersionSupport.UnsupportedVersionException exc) {
			DebugUtil.println("_ver5  VersionTopFrameStarter UnsupportedVersionException tryToReconnect " +tryToReconnect, versionNetworkElement.getKey(), 3);
			tryToReconnect = 0;
			return 2;
		} catch (NoOutputFromTL1Exception exc){
			exc.printStackTrace();
			DebugUtil.println("_ver5  VersionTopFrameStarterNoOutputFromTL1Exception tryToReconnect " +tryToReconnect, versionNetworkElement.getKey(), 3);
			tryToReconnect = 0;
			return 1;
		} catch (TimeoutException exc){
			DebugUtil.println("_ver5  VersionTopFrameStarter TimeoutException tryToReconnect " +tryToReconnect+exc.getCommand(), versionNetworkElement.getKey(), 3);
			tryToReconnect = 0;
			return 1;
		} catch (TimeoutDisconnectException exc){
			DebugUtil.println("_ver5  VersionTopFrameStarter TimeoutDisconnectException tryToReconnect " +tryToReconnect, versionNetworkElement.getKey(), 3);
			if(tryToReconnect > 2){
				tryToReconnect = 0;
				return 2;
			}
			return 1;
		} catch (CommunicationException exc) {
			DebugUtil.println("_ver5  VersionTopFrameStarter CommunicationException tryToReconnect " +tryToReconnect, versionNetworkElement.getKey(), 3);
			DebugUtil.printStackTrace(exc
					, 2);
			// getBooleanProperty yields a Boolean, checked for null before unboxing. An explicit
			// false returns 1 without touching or checking the counter; null or true falls through
			// to the >2 threshold.
			if (Persistency.getBooleanProperty("login.udp") != null && !Persistency.getBooleanProperty("login.udp")) {
				return 1;
			}
			if(tryToReconnect > 2){
				tryToReconnect = 0;
				return 2;
			}
			return 1;
		} catch (TooManyUsersException exc){
			DebugUtil.println("_ver5  VersionTopFrameStarter TooManyUsersException tryToReconnect " +tryToReconnect, versionNetworkElement.getKey(), 3);
			tryToReconnect = 0;
			return 2;
		} catch (FileNotFoundRunTimeException exc){
			DebugUtil.println("_ver5  VersionTopFrameStarter FileNotFoundRunTimeException tryToReconnect " +tryToReconnect, versionNetworkElement.getKey(), 3);
			tryToReconnect = 0;
			return 2;
		} catch (SSHException exc){
			DebugUtil.println("VersionTopFrameStarter SSHException tryToReconnect " +tryToReconnect, versionNetworkElement.getKey(), 3);
			tryToReconnect = 0;
			return 2;
		} catch (Exception exc) {
			DebugUtil.println("_ver5 VersionTopFrameStarter "+"Exception tryToReconnect " +tryToReconnect,(versionNetworkElement != null)&&(versionNetworkElement.getKey() != null)?versionNetworkElement.getKey():"", 3);
			DebugUtil.printStackTrace(exc
					, 2);
			// Remote access over a serial connection returns 1 without checking or resetting the
			// counter.
			if(versionNetworkElement.isRemoteAccess() && cp.isSerial()){
				return 1;
			}
			// An element whose default TID starts with "SDU" also returns 1 with the counter left
			// as is.
			if((versionNetworkElement != null)&&(versionNetworkElement.getPairModel() != null)
												&&(versionNetworkElement.getPairModel().getPair() != null)
												&&(versionNetworkElement.getPairModel().getPair().getTL1NEInterface() != null)
												&&(versionNetworkElement.getPairModel().getPair().getTL1NEInterface().
														getDefaultTID().startsWith("SDU"))){
				return 1;
			}
			if(tryToReconnect > 2){
				tryToReconnect = 0;
				return 2;// 2 means error so reconnect but later on go back to host after finish.
			}
			return 1;
		}
		// Reached only on a full login.
		tryToReconnect = 0;
		return 0;
	}
	private void initSequenceContinue(){
		// With -development only the developer defaults apply, and the log and exception switches
		// in the else branch are ignored. -outtofile, -simulate and the debug-level switches are
		// checked in both cases.
		if (ParseUtil.findString("-development", args, true) >= 0) {
			DeveloperDialog.setDefaults(true);
		} else {
			DeveloperDialog.setDefaults(false);
			if (ParseUtil.findString("-exctolog", args, true) >= 0) {
				ExcHandler.setPrintToLogEnabled(true);
			}
			if (ParseUtil.findString("-exctofile", args, true) >= 0) {
				ExcHandler.setSaveToLogEnabled(true);
			}
			if (ParseUtil.findString("-longlog", args, true) >= 0) {
				LogWindow.getInstance().setLongBufferEnabled(true);
			}
			if (ParseUtil.findString("-disablelog", args, true) >= 0) {
				LogWindow.getInstance().setLogEnabled(false);
			}
			if (ParseUtil.findString("-enablememlog", args, true) >= 0) {
				MemoryLogWriter.setMemoryLogEnabled(true);
			}
			if (ParseUtil.findString("-disablekeepalive", args, true) >= 0) {
				MetaLightNE.setKeepAliveEnabled(false);
			}
			if (ParseUtil.findString("-disableanimation", args, true) >= 0) {
				TL1ActivityLed.ANIMATION_ENABLED = false;
			}
		}
		if (ParseUtil.findString("-outtofile", args, true) >= 0) {
			// Redirect all out and err writers to a file
			try {
				// Both calls get the same cached stream, so out and err write interleaved into one
				// file.
				System.setOut(getSystemOutFile());
				System.setErr(getSystemOutFile());
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}
		if(ParseUtil.findString("-simulate", args, true) >= 0) {
			simulateMode = true;
		}
		int index = 1;
		// -dbglog takes precedence over -dbgprint, and the level is the following argument.
		// Example: {"-dbglog","3"} finds index 0, 1 < 2 passes, so the target becomes 1 and the
		// level comes from "3". A flag given as the last argument is ignored.
		if ((index=ParseUtil.findString("-dbglog", args, true)) >= 0 && (index+1) < args.length) {
			DebugUtil.setPrintTarget(1);
			DebugUtil.setLogLevel(DebugUtil.valueOfLevel(args[index+1]));
			
		} else if ((index=ParseUtil.findString("-dbgprint", args, true)) >= 0 && (index+1) < args.length) {
			DebugUtil.setPrintTarget(2);
			DebugUtil.setLogLevel(DebugUtil.valueOfLevel(args[index+1]));
		}
	}
	
	/**
	 * Created on the first getSystemOutFile call and then reused, so the banner is written once
	 * per run.
	 */
	private static PrintStream fileWriter = null;
	
	private static PrintStream getSystemOutFile() throws IOException {
		if (fileWriter == null) {
			File file = new File(MetaAssistFiles.OUT.getAbsouluteName());
			// If creating the file on the primary path throws a RuntimeException, the install path
			// is tried instead. An IOException from either path propagates to the caller.
			try {
				file.createNewFile();
			}
			catch (RuntimeException e) {
				// fall back to the install path
				file = new File(MetaAssistFiles.OUT.getAbsouluteInstallPath());
				file.createNewFile();
			}
			// A file over 1,000,000 bytes is truncated and others are appended to. Example: a
			// 1,200,000-byte file starts empty on this run, while a 500,000-byte one keeps
			// growing.
			if (file.length() > 1000000) {
				fileWriter = new PrintStream(
						new FileOutputStream(file, false));
			}
			else{
				fileWriter = new PrintStream(
						new FileOutputStream(file, true));
			}
				fileWriter.println("\n");
				fileWriter.println("**********************MetaAssist**********************");
				fileWriter.print("                      Version ");
				fileWriter.println(VersionSupport.getMetaASSISTRelease());
				// Uses the default pattern and locale of SimpleDateFormat.
				SimpleDateFormat date = new SimpleDateFormat();
				String str = date.format(new Date(System.currentTimeMillis()));
				fileWriter.print("******************* ");
				fileWriter.print(str);
				fileWriter.println(" *******************");
				fileWriter.println("******************************************************");
				fileWriter.flush();
		}
		
		return fileWriter;
	}
	/**
	 * Matches by exact, case-sensitive equals on each element. A null array or null element throws
	 * NullPointerException.
	 */
	public static boolean isEMS(String[] args) {
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-EMS_LAUNCH")) {
				return true;
			}
		}
		return false;
	}
	public static boolean isSimulateMode() {
		return simulateMode;
	}
	/**
	 * Returns the shared array itself, not a copy.
	 */
	public static String[] getApplicationArgs() {
		return args;
	}
	/**
	 * Reflects only this instance's flag: destroy sets it and initCommon clears it.
	 */
	public boolean isDestroyThreadsGet() {
		return isDestroyThreads;
	}
}
