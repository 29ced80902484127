/*
 * Wraps one audio clip whose path, enable flag and play duration are read from persistent
 * properties keyed by the sound's name and written back there. play loops the clip on a new thread
 * and stops it after the set number of seconds, and stop can end it early from any caller. The
 * unnamed test constructor never touches the properties.
 */
package com.zalvaLix.util;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.MalformedURLException;
import java.net.URL;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.Persistency;

public class Audioable {

  // The location of the audio file
  private String audioFilePath;
  // True for enable alarms
  private boolean enable;
  // Number of seconds until the audio stops in second
  private Integer timeToPlay ;
  // The clip of the alarm
  private AudioClip clip;
  // True when the clip start to play
  private boolean isPlaying;
  private boolean soundAborted;
  private String audioableName;
  //Seconds
  Integer DEFAULT_TIME_TO_PLAY = new Integer(2);

  public Audioable(String name) {
    audioableName = name;
    audioFilePath = Persistency.getProperty(name+"_audioFilePath");
    // With no saved path, the default path is recorded but no clip is loaded, so the sound cannot
    // be enabled until setAudioFile succeeds; loading a saved path also saves it again.
    if (audioFilePath!=null) {
      try {
        setAudioFile(audioFilePath);
      } catch (MalformedURLException ex) { }
    } else //else is default sound
      audioFilePath =  "Sounds\\" + name+".wav";

    // A missing saved flag leaves the sound disabled.
    this.enable = Persistency.getBooleanProperty(name+"_enable") == null ? false : Persistency.getBooleanProperty(name+"_enable").booleanValue();
    this.timeToPlay = Persistency.getIntegerProperty(name+"_timeToPlay");
    if (timeToPlay == null)
      timeToPlay = DEFAULT_TIME_TO_PLAY;
    isPlaying = false;
  }

  /**
   * Special constructor, for testing. doesn't change the property file
   * @param audioFilePath
   * @param timeToPlay
   */
  private Audioable(String audioFilePath, Integer timeToPlay) {
    try {
      setAudioFile( audioFilePath);
    } catch (MalformedURLException ex) { }
    this.timeToPlay = timeToPlay;
  }

  public void play() {
    if (enable) {
      Thread t = new Thread(new Runnable() {
        public void run() {
          isPlaying = true;
          clip.loop();
          try {
            // Converts seconds to milliseconds, so the default of 2 sleeps for 2000 ms.
            Thread.sleep(timeToPlay.intValue()*1000);
          }
          catch (InterruptedException ex) {
          }
          // Skips the stop when stop was already called during the sleep.
          if (isPlaying) {
            stop();
          }
        }
      });
      t.start();
    }
  }

  public void stop() {
    if (isPlaying) {
      clip.stop();
      isPlaying = false;
    }
  }

  public void setAudioFile(String file) throws MalformedURLException {
    this.clip = Applet.newAudioClip(new URL("file:"+file) );
    this.audioFilePath = file;
    if (audioableName!=null) {
      Persistency.setProperty(audioableName+"_audioFilePath",file);
      Persistency.save();
    }
  }

  public String getAudioFile() {
    return audioFilePath;
  }

  public void setEnable(boolean enable) {

    // Enabling needs a clip because play would loop it; disabling is always allowed.
    if (enable && clip==null) {
      throw new InternalSoftwareException("setAudioFile must be called before enabling");
    }
    this.enable = enable;
    if (audioableName!=null) {
      Persistency.setProperty(audioableName + "_enable", enable);
      Persistency.save();
    }
  }

  public boolean isEnable() {
    return enable;
  }

  public void setTimeToPlay(Integer time) {
    timeToPlay = time;
    if (audioableName!=null) {
      Persistency.setProperty(audioableName + "_timeToPlay", time.intValue());
      Persistency.save();
    }
  }

  public Integer getTimeToPlay() {
    return timeToPlay;
  }

  public boolean isPlaying() {
    return isPlaying;
  }

  /**
   * Returns false only when the path does not form a file URL.
   */
  public boolean isFileValid(String file) {
    try {
      Applet.newAudioClip(new URL("file:" + file));
      return true;
    }
    catch (MalformedURLException ex) {
      return false;
    }
  }

  /**
   * this method for testing
   */
  public void testPlay(String file,Integer time) {
    // Builds an unnamed instance, so the test play saves nothing to the properties.
    Audioable test = new Audioable(file,time);
    test.setEnable(true);
    test.play();
  }
}
