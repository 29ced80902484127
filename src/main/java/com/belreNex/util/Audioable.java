/*
 * Holds one named sound whose file path, enabled flag and play time are read from Persistency
 * under keys built from the name, and each setter writes its value back. play loops the clip on a
 * new thread for timeToPlay seconds and then stops it, unless stop came first. isPlaying turns
 * true only once that thread runs, not when play returns. The private constructor leaves the name
 * null, so the sound that testPlay builds persists nothing.
 */
package com.belreNex.util;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.MalformedURLException;
import java.net.URL;

public class Audioable {

  private String audioFilePath;
  private boolean enable;
  private Integer timeToPlay;
  private AudioClip clip;
  private boolean isPlaying;
  private boolean soundAborted;
  private String audioableName;
  Integer DEFAULT_TIME_TO_PLAY = new Integer(2); //sec

  public Audioable(String name) {
    audioableName = name;
    audioFilePath = Persistency.getProperty(name + "_audioFilePath");
    // With no stored path, only the default path is recorded and no clip is loaded; a malformed
    // stored path also leaves clip null.
    if (audioFilePath != null) {
      try {
        setAudioFile(audioFilePath);
      }
      catch (MalformedURLException ex) {
//Do nothing
      }

    }
    else { //Default
      audioFilePath = "Sounds\\" + name + ".wav";
    }
    // A missing stored flag means disabled.
    enable = Persistency.getBooleanProperty(name + "_enable") == null ? false :
        Persistency.getBooleanProperty(name + "_enable").booleanValue();

    timeToPlay = Persistency.getIntegerProperty(name + "_timeToPlay");
    if (timeToPlay == null) {
      timeToPlay = DEFAULT_TIME_TO_PLAY;
    }
    isPlaying = false;
  }

  private Audioable(String audioFilePath, Integer timeToPlay) {
    try {
      setAudioFile(audioFilePath);
    }
    catch (MalformedURLException ex) {
//Do nothing
    }
    this.timeToPlay = timeToPlay;
  }

  public void play() {
    if (enable) {
      Thread t = new Thread(new Runnable() {
        public void run() {
          isPlaying = true;
          clip.loop();
          try {
            // E.g. a timeToPlay of 2 sleeps 2000 ms; an interrupt ends the wait early.
            Thread.sleep(timeToPlay.intValue() * 1000);
          }
          catch (InterruptedException ex) {}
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

  public void setAudioFile(String file) throws
      MalformedURLException {
    // The path is prefixed with file: to form the URL, and it is recorded and saved only after the
    // clip has been built.
    clip = java.applet.Applet.newAudioClip(new URL("file:" + file));
    audioFilePath = file;
    if (audioableName != null) {
      Persistency.setProperty(audioableName + "_audioFilePath", file);
      Persistency.save();
    }
  }

  public String getAudioFile() {
    return audioFilePath;
  }

  public void setEnable(boolean enable) {
    // Enabling needs a loaded clip, since play loops it.
    if (enable && (clip == null)) {
      throw new InternalSoftwareException(
          "setAudioFile must be called before enabling");
    }

    this.enable = enable;
    if (audioableName != null) {
      Persistency.setProperty(audioableName + "_enable", enable);
      Persistency.save();
    }
  }

  public boolean isEnable() {
    return enable;
  }

  public void setTimeToPlay(Integer time) {
    this.timeToPlay = time;
    if (audioableName != null) {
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
   * True when a file: URL can be built from the path and a clip created for it.
   */
  public boolean isFileValid(String file) {
    try {
      java.applet.Applet.newAudioClip(new URL("file:" + file));
      return true;
    }
    catch (MalformedURLException ex) {
      return false;
    }
  }

  public void testPlay(String file, Integer time) {
    Audioable test = new Audioable(file, time);
    test.setEnable(true);
    test.play();
  }
}
