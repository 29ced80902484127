/*
 * Turns alarm autonomous messages and lost connections into sounds through one shared instance
 * that registerNe attaches to each network element's autonomous dispatcher and pair. An alarm
 * sound starts only when its notification code ranks above whatever sound is playing, and the
 * other sounds are stopped first. Connection errors stop everything and play the no-connection
 * sound. A login on any registered pair records a time, and accept turns messages away for the
 * next DELAY milliseconds. The six sounds live in static fields that the constructor fills, so
 * each construction replaces them.
 */
package com.belreNex.util;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.metalight.MetaLightNE;

public class AudioAlarms
    implements AutonomousClient, ConnectionStatusListener {
  /**
   * Built at class load, so the static sounds exist before registerNe or
   * getAudioableByNotificationCode is first used.
   */
  private static AudioAlarms audioAlarms = new AudioAlarms();

  private static Audioable critical;
  private static Audioable major;
  private static Audioable minor;
  private static Audioable nonAlarm;
  private static Audioable clear;
  private static Audioable mavNoComm;
  /**
   * Shared by every registered pair, so one login mutes all of them; it stays zero until the first
   * login, and until then nothing is muted.
   */
  private long time;
  private static long DELAY = 10000; //Ignoring autonomous after login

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
    if (ne != null && (ne.getInterface() != null) &&
        (ne.getInterface().getAutonomousDispatcher() != null)) {
      ne.getInterface().getAutonomousDispatcher().deleteClient(audioAlarms);
    }
    if (ne != null && (ne.getPair() != null)) {
      ne.getPair().removeConnectionStatusListener(audioAlarms);
    }
  }

  /**
   * Alarm reports pick a sound by their REPT notification code; any other report plays the
   * non-alarm sound without stopping the others, and Audioable.play skips that sound when it is
   * disabled.
   */
  public void notifyNewAutonomous(TL1Autonomous msg) {
    if (msg.getReport().equals(AutonomousReport.ALM)) {
      NotificationCode code = (NotificationCode) msg.getLine().
          getPropertyValue(FaultProperty.REPT_NOTIFICATION);
      if (isNeedSoundAlarm(code) &&
          getAudioableByNotificationCode(code).isEnable()) {
        stopAll();
        getAudioableByNotificationCode(code).play();
      }
    }
    else if (isNeedSoundAlarm(NotificationCode.NA)) {
      nonAlarm.play();
    }
  }

  public boolean accept(TL1Autonomous msg) {
    // Admits only alarm reports and the listed event reports, and only once 10000 ms have passed
    // since the last login, e.g. a login at t=0 admits messages from t=10001 on.
    return time + DELAY < System.currentTimeMillis() &&
        (msg.getReport().equals(AutonomousReport.ALM) ||
         msg.getReport().equals(AutonomousReport.EVT_COM) ||
         msg.getReport().equals(AutonomousReport.EVT_ETH) ||
         msg.getReport().equals(AutonomousReport.EVT_HSL) ||
         msg.getReport().equals(AutonomousReport.EVT_MLP) ||
         msg.getReport().equals(AutonomousReport.EVT_EQPT));
  }

  /**
   * An equal code returns false, so a repeated alarm does not restart its own sound; with nothing
   * playing, any code passes.
   */
  private boolean isNeedSoundAlarm(NotificationCode code) {
    NotificationCode currPlaying = getPlayingAlarm();
    if (currPlaying == null) {
      return true;
    }
    return code.compareTo(currPlaying) > 0;
  }

  /**
   * Checks from critical down; the no-connection sound is left out, so it never blocks an alarm.
   */
  private NotificationCode getPlayingAlarm() {
    if (critical.isPlaying()) {
      return NotificationCode.CR;
    }
    else if (major.isPlaying()) {
      return NotificationCode.MG;
    }
    else if (minor.isPlaying()) {
      return NotificationCode.MN;
    }
    else if (nonAlarm.isPlaying()) {
      return NotificationCode.NA;
    }
    else if (clear.isPlaying()) {
      return NotificationCode.CL;
    }
    return null;
  }

  /**
   * Codes other than the five listed raise InternalSoftwareException.
   */
  public static Audioable getAudioableByNotificationCode(NotificationCode code) {

    if (code.equals(NotificationCode.CR)) {
      return critical;
    }
    else if (code.equals(NotificationCode.MG)) {
      return major;
    }
    else if (code.equals(NotificationCode.MN)) {
      return minor;
    }
    else if (code.equals(NotificationCode.CL)) {
      return clear;
    }
    else if (code.equals(NotificationCode.NA)) {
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

  /**
   * Statuses other than LOGGED_IN and the three error statuses are ignored.
   */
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
        event.getNewStatus().equals(NEConnectionStatus.TIMEOUT_DISCONNECT)) {
      stopAll();
      mavNoComm.play();
    }
  }
}
