/*
 * Wraps one looping audio clip whose file path, enabled flag and play time in seconds persist
 * under keys prefixed by its name. play loops the clip on a new thread for timeToPlay seconds, and
 * stop ends it early through the shared isPlaying flag. Setters save changes to Persistency for
 * named instances, while the private constructor used by testPlay builds an unnamed clip that
 * saves nothing.
 */
package com.talnoTec.util;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.MalformedURLException;
import java.net.URL;

public class Audioable{
    private String audioFilePath;
    private boolean enable;
    private Integer timeToPlay;//time to play in seconds
    
    private AudioClip clip;
    private boolean isPlaying;
    
    @SuppressWarnings("unused")
	private boolean soundAborted;
    private String audioableName;//this var is used to get the properties from persistency
    
    Integer DEFAULT_TIME_TO_PLAY= new Integer(2);
    
    public Audioable(String name){
        audioableName=name;
        // A stored path loads the clip now; a malformed one leaves clip null, and so does the
        // default path below, which is only recorded.
        audioFilePath = Persistency.getProperty(name+"_audioFilePath");
        if(audioFilePath!=null){
            try{
                setAudioFile(audioFilePath);
            }catch(MalformedURLException e){
            }
        }else{
            audioFilePath = "Sounds\\"+name+".wav";
        }
        
        // Missing settings fall back to disabled and DEFAULT_TIME_TO_PLAY, two seconds.
        enable = Persistency.getBooleanProperty(name + "_enable") == null
            ? false
            : Persistency.getBooleanProperty(name + "_enable").booleanValue();
        
        timeToPlay=Persistency.getIntegerProperty(name + "_timeToPlay");
        
        if(timeToPlay==null)
            timeToPlay = DEFAULT_TIME_TO_PLAY;
        
        isPlaying = false;
    }
    
    /**
    	this constructor is used to create an unnamed clip whose settings are not saved
    */
    private Audioable(String audioFilePath, Integer timeToPlay){
        // With no name set, enable stays false and no setting is saved.
        try{
            setAudioFile(audioFilePath);
        }catch(MalformedURLException e){
        }
        this.timeToPlay=timeToPlay;
    }
    
    public void play(){
        if(enable){
            // Each call starts its own thread; after timeToPlay seconds, e.g. 2000 ms for the
            // default, it stops the clip unless stop already cleared isPlaying.
            Thread t = new Thread(new Runnable(){
                    public void run(){
                        isPlaying = true;
                        clip.loop();
                        
                        try{
                            Thread.sleep(timeToPlay.intValue() * 1000);
                        }catch(InterruptedException e){}
                        
                        if(isPlaying)
                            stop();
                    }
                });
            t.start();
        }
    }
    
    public void stop(){
        // Guarded so stopping an idle instance never touches clip, which may still be null.
        if(isPlaying){
            clip.stop();
            isPlaying = false;
        }
    }
    
    /**
    	set the audio file path
    */
    public void setAudioFile(String file) throws MalformedURLException{
        // The path is prefixed to form a file URL, e.g. /tmp/a.wav becomes file:/tmp/a.wav.
        clip = Applet.newAudioClip(new URL("file:" + file));
        audioFilePath = file;
        
        if(audioableName!=null){
            Persistency.setProperty(audioableName + "_audioFilePath", file);
            Persistency.save();
        }	
    }
    
    public String getAudioFile(){return audioFilePath;}
    
    public void setEnable(boolean enable){
        // Enabling needs a loaded clip, since play loops it without checking.
        if(enable && clip==null)
            throw new InternalSoftwareException("setAudioFile must be called before enabling");
        
        this.enable = enable;
        
        if(audioableName!=null){
            Persistency.setProperty(audioableName + "_enable", enable);
            Persistency.save();
        }	
    }
    
    public boolean isEnable(){return enable;}
    public void setTimeToPlay(Integer time){
        timeToPlay=time;
        if(audioableName!=null){
            Persistency.setProperty(audioableName + "_timeToPlay", time.intValue());
            Persistency.save();
        }
        
    }
    public Integer getTimeToPlay(){return timeToPlay;}
    public boolean isPlaying(){return isPlaying;}
    
    /**
     * Returns false only when the path cannot form a URL; the loaded clip is discarded.
     */
    public boolean isFileValid(String file){
        try{
            Applet.newAudioClip(new URL("file:" + file));
            return true;
        }catch(MalformedURLException m){return false;}
    }
    
    /**
     * Plays the file for time seconds on a throwaway instance, leaving this clip and its stored
     * settings unchanged.
     */
    public void testPlay(String file, Integer time){
        Audioable test=new Audioable(file, time);
        test.setEnable(true);
        test.play();
    }
}
