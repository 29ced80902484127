/*
 * Plays alarm sounds for autonomous messages and for lost connections, using one listener instance
 * for every registered network element. registerNe hooks that instance into an element's
 * autonomous dispatcher and its connection-status source, and destroy unhooks it. accept drops
 * messages that arrive within ten seconds of the latest login, and it also drops any report type
 * outside the listed ones. An accepted alarm plays only when its severity ranks above whatever
 * sound is already playing. A connection error stops every sound and starts the no-connection
 * sound.
 */
package com.zalvaLix.util;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.zalvaLix.formatter.properties.FaultProperty;
import com.zalvaLix.metalight.MetaLightNE;
import com.dalmetro.util.InternalSoftwareException;

public class AudioAlarms implements AutonomousClient,ConnectionStatusListener {

  /**
   * Sole listener shared by all elements; building it also creates the static sounds below, so any
   * later new AudioAlarms replaces them.
   */
  private static AudioAlarms audioAlarms = new AudioAlarms();
  private static Audioable critical;
  private static Audioable major;
  private static Audioable minor;
  private static Audioable nonAlarm;
  private static Audioable clear;
  private static Audioable mavNoComm;
  /**
   * Time of the last login in milliseconds; it stays zero until the first login, so messages pass
   * accept until then.
   */
  private long time;
  private static long DELAY = 10000; //10 sec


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

    if (ne==null || ne.getInterface() == null || ne.getInterface().getAutonomousDispatcher() == null) {
      //not logged in - no dispatcher to remove from
    }
    else {
      ne.getInterface().getAutonomousDispatcher().deleteClient(audioAlarms);
    }
    if (ne!=null && ne.getPair()!=null)
      ne.getPair().removeConnectionStatusListener(audioAlarms);
  }

  public void notifyNewAutonomous(TL1Autonomous msg) {
    if (msg.getReport().equals(AutonomousReport.ALM)) {
      NotificationCode code = (NotificationCode)msg.getLine().getPropertyValue(FaultProperty.REPT_NOTIFICATION);
      // The code must be one of the five that getAudioableByNotificationCode handles, or that
      // lookup throws. Stopping every sound first lets the new sound replace any current one.
      if (isNeedSoundAlarm(code) && ( getAudioableByNotificationCode(code)).isEnable()) {
        stopAll();
        getAudioableByNotificationCode(code).play();
      }
    }
    else {
      // A non-alarm report plays the non-alarm sound only when nothing is playing or that sound
      // outranks the current one; play does nothing if the sound is disabled.
      if (isNeedSoundAlarm(NotificationCode.NA))
        nonAlarm.play();
    }
  }

  public boolean accept(TL1Autonomous msg) {
    // For example, a login at 1000 ms sets time, so a message at 9000 ms fails the test 11000 <
    // 9000, while one at 12000 ms passes.
    return (time+DELAY) <System.currentTimeMillis() && (msg.getReport().equals(AutonomousReport.ALM) || msg.getReport().equals(AutonomousReport.EVT_COM) || msg.getReport().equals(AutonomousReport.EVT_ETH) ||
            msg.getReport().equals(AutonomousReport.EVT_HSL) ||msg.getReport().equals(AutonomousReport.EVT_MLP)|| msg.getReport().equals(AutonomousReport.EVT_EQPT) ) ;
  }

  private boolean isNeedSoundAlarm(NotificationCode code) {
    NotificationCode currPlaying = getPlayingAlarm();
    if (currPlaying == null) {
      return true;
    }
    else {
      return code.compareTo(currPlaying) > 0;
    }
  }

  /**
   * Checks the sounds from critical downwards and reports the first one playing; the no-connection
   * sound is never checked, so it never blocks a new alarm.
   */
  private NotificationCode getPlayingAlarm() {
    if (critical.isPlaying()) {
      return NotificationCode.CR;
    }
    if (major.isPlaying()) {
      return NotificationCode.MG;
    }
    if (minor.isPlaying()) {
      return NotificationCode.MN;
    }
    if (nonAlarm.isPlaying()) {
      return NotificationCode.NA;
    }
    if (clear.isPlaying()) {
      return NotificationCode.CL;
    }
    return null;
  }

  public static Audioable getAudioableByNotificationCode(NotificationCode code) {
    if (code.equals(NotificationCode.CR)) {
      return critical;
    }
    if (code.equals(NotificationCode.MG)) {
      return major;
    }
    if (code.equals(NotificationCode.MN)) {
      return minor;
    }
    if (code.equals(NotificationCode.CL)) {
      return clear;
    }
    if (code.equals(NotificationCode.NA)) {
      return nonAlarm;
    }
    throw new InternalSoftwareException("NotificationCode " + code + " Not found");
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


  public void connectionStatusChanged(ConnectionStatusEvent event) {
    if (event.getNewStatus() == null) {
      return;
    }
    if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
      time = System.currentTimeMillis();
      return;
    }
    if (event.getNewStatus().equals(NEConnectionStatus.NETWORK_ERROR) ||
        event.getNewStatus().equals(NEConnectionStatus.SESSION_CANCELED) ||
        event.getNewStatus().equals(NEConnectionStatus.TIMEOUT_DISCONNECT)
        ) {
      stopAll();
      mavNoComm.play();
    }
  }
}
