/*
 * Plays alarm sounds for autonomous TL1 reports from network elements, using one listener instance
 * that all of them share. registerNe hooks that instance to an element's autonomous dispatcher and
 * connection pair, and destroy unhooks it. accept lets through only alarm reports and selected
 * event reports, and only once ten seconds have passed since the latest login. notifyNewAutonomous
 * then starts a sound only when it outranks the one already playing. A lost connection stops every
 * sound and plays the no-connection sound.
 */
package com.taldaTia.util;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.taldaTia.formatter.properties.FaultProperty;
import com.taldaTia.metalight.MetaLightNE;

public class AudioAlarms implements AutonomousClient, ConnectionStatusListener {
	/**
	 * Every registered element shares this one instance, so its login time and its sounds are
	 * common to all of them.
	 */
	private static AudioAlarms audioAlarms = new AudioAlarms();

	/**
	 * The sounds are static fields assigned in the constructor, so they exist once this class's
	 * static instance has been built.
	 */
	private static Audioable critical;
	private static Audioable major;
	private static Audioable minor;
	private static Audioable nonAlarm;
	private static Audioable clear;
	private static Audioable mavNoComm;
	/**
	 * Time of the most recent LOGGED_IN event on any registered element; it stays zero until then,
	 * so accept passes reports right away.
	 */
	private long time;
	/**
	 * Quiet period in milliseconds after a login during which accept rejects every report; a login
	 * at t ms blocks reports until after t+10000.
	 */
	private static long DELAY = 10000;
	
	public AudioAlarms() {
		critical = new Audioable("critical");
		major = new Audioable("major");
		minor = new Audioable("minor");
		nonAlarm = new Audioable("notAlarmed");
		clear = new Audioable("cleared");
		mavNoComm = new Audioable("NoConnection");
	}
	
	public static void registerNe(MetaLightNE ne) {
		ne.getInterface().getAutonomousDispatcher().addClient(audioAlarms);
		ne.getPair().addConnectionStatusListener(audioAlarms);
	}
	
	public static void destroy(MetaLightNE ne) {
		ne.getInterface().getAutonomousDispatcher().deleteClient(audioAlarms);
		if(ne.getPair() != null)
			ne.getPair().removeConnectionStatusListener(audioAlarms);
	} 

	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// For an alarm report the severity comes from the line's notification code; if that code's
		// sound is disabled, nothing changes and the current sound keeps playing.
		if (msg.getReport().equals(AutonomousReport.ALM)) {
			NotificationCode code = (NotificationCode) msg.getLine().getPropertyValue(
					FaultProperty.REPT_NOTIFICATION);
			if (isNeedSoundAlarm(code) && getAudioableByNotificationCode(code).isEnable()) {
				// Stopping every sound first keeps at most one playing, which getPlayingAlarm
				// depends on.
				stopAll();
				getAudioableByNotificationCode(code).play();
			}
		}
		else {
			// Event reports use the non-alarm sound and, unlike alarms, start it without stopping
			// the sound already playing.
			if (isNeedSoundAlarm(NotificationCode.NA))
				nonAlarm.play();
		}
	}

	@Override
	public boolean accept(TL1Autonomous msg){
		return (time + DELAY < System.currentTimeMillis()) && (
				msg.getReport().equals(AutonomousReport.ALM) ||
				msg.getReport().equals(AutonomousReport.EVT_COM) ||
				msg.getReport().equals(AutonomousReport.EVT_ETH) ||
				msg.getReport().equals(AutonomousReport.EVT_HSL) ||
				msg.getReport().equals(AutonomousReport.EVT_MLP) ||
				msg.getReport().equals(AutonomousReport.EVT_EQPT));
		
	}
	
	private boolean isNeedSoundAlarm(NotificationCode code) {
		NotificationCode currPlaying = getPlayingAlarm();
		if (currPlaying == null)
			return true;

		// Ranking follows the declaration order of NotificationCode: a code declared after the
		// playing one wins, and an equal code does not restart the sound.
		return code.compareTo(currPlaying) > 0;
	}

	/**
	 * Checks run from critical down to cleared, so the highest playing severity is returned; the
	 * no-connection sound is not checked, so while only it plays, any code may start.
	 */
	private NotificationCode getPlayingAlarm() {
		if (critical.isPlaying())
			return NotificationCode.CR;

		if (major.isPlaying())
			return NotificationCode.MG;

		if (minor.isPlaying())
			return NotificationCode.MN;

		if (nonAlarm.isPlaying())
			return NotificationCode.NA;

		if (clear.isPlaying())
			return NotificationCode.CL;

		return null;
	}

	/**
	 * Only these five severity codes map to a sound; any other code throws, and a null code fails
	 * on equals.
	 */
	public static Audioable getAudioableByNotificationCode(NotificationCode code) {
		if (code.equals(NotificationCode.CR))
			return critical;

		if (code.equals(NotificationCode.MG))
			return major;

		if (code.equals(NotificationCode.MN))
			return minor;

		if (code.equals(NotificationCode.CL))
			return clear;

		if (code.equals(NotificationCode.NA))
			return nonAlarm;

		throw new InternalSoftwareException(
				"NotificationCode " + code + " Not found");
	}
	
	public static Audioable getAudioableMavNoComm() {
		return mavNoComm;
	}

	private void stopAll() {
		critical.stop();
		major.stop();
		minor.stop();
		nonAlarm.stop();
		clear.stop();
		mavNoComm.stop();
	}

	@Override
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		// A login restarts the quiet period used by accept; a network error, a cancelled session
		// or a timeout switches to the no-connection sound, and other statuses change nothing.
		if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
			this.time = System.currentTimeMillis();
		} else if (event.getNewStatus().equals(NEConnectionStatus.NETWORK_ERROR) ||
				event.getNewStatus().equals(NEConnectionStatus.SESSION_CANCELED) ||
				event.getNewStatus().equals(NEConnectionStatus.TIMEOUT_DISCONNECT)) {
			this.stopAll();
			mavNoComm.play();
		}
	}

}
