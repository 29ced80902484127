/*
 * Plays alarm sounds for autonomous messages and connection-status changes through one shared
 * static listener instance. registerNe attaches it to an element's autonomous dispatcher and to
 * its pair's status listeners, and destroy detaches it. A login stamps a time, and accept rejects
 * messages until DELAY ms past it. An alarm report plays its code's clip only if that code
 * outranks the one playing, stopping the others first, while connection losses stop all clips and
 * play the no-connection clip.
 */
package com.talnoTec.util;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.talnoTec.formatter.properties.FaultProperty;
import com.talnoTec.metalight.MetaLightNE;

public class AudioAlarms implements AutonomousClient,ConnectionStatusListener{
	/**
	 * Created at class load; its constructor fills the static clips, and creating any other
	 * instance replaces them.
	 */
	static private AudioAlarms audioAlarms=new AudioAlarms();
    
    static private Audioable critical;
    static private Audioable major;
    static private Audioable minor;
    static private Audioable nonAlarm;
    static private Audioable clear;
    
    static private Audioable mavNoComm;
    
    //Dont play sound again if an alarm happened within DELAY millisecs by default DELAY=10 seconds
    private long time;
    private static long DELAY=10000;
   
    public AudioAlarms(){
    	critical=new Audioable("critical");
        major=new Audioable("major");
        minor=new Audioable("minor");
        nonAlarm=new Audioable("notAlarmed");
        clear=new Audioable("cleared");
        mavNoComm=new Audioable("NoConnection");
    	
    }
    
    /**
     * Every registered element shares this one instance, hence the same clips and the same login
     * timestamp.
     */
    public static void registerNe(MetaLightNE ne){
    	//set Audion Alarm on the metaLight
    	ne.getInterface().getAutonomousDispatcher().addClient(audioAlarms);
    	//sound alarms for the connection status of the pair
    	ne.getPair().addConnectionStatusListener(audioAlarms);
    }
    
    /**
     * Null-safe counterpart of registerNe; a missing element, interface, dispatcher or pair just
     * skips that removal.
     */
    public static void destroy(MetaLightNE ne){
    	
    	//delete Alarms Audion Alarm on the metaLight
    	if (ne != null && ne.getInterface() != null && ne.getInterface().getAutonomousDispatcher() != null)
    		ne.getInterface().getAutonomousDispatcher().deleteClient(audioAlarms);
    	
    	if (ne != null && ne.getPair() != null)
    		ne.getPair().removeConnectionStatusListener(audioAlarms);
    }
    
    public void notifyNewAutonomous(com.dalmetro.formatter.TL1Autonomous msg)
    {
    	// Alarm reports are ranked by their own code; other accepted reports are ranked as NA.
    	if(msg.getReport().equals(AutonomousReport.ALM)){
    		NotificationCode code=(NotificationCode)msg.getLine().getPropertyValue(FaultProperty.REPT_NOTIFICATION);
        	//set Sound 
    		if(isNeedSoundAlarm(code) && getAudioableByNotificationCode(code).isEnable()){
            	stopAll();
    			getAudioableByNotificationCode(code).play();
            }
    	}else{
            if(isNeedSoundAlarm(NotificationCode.NA))
    		    nonAlarm.play();
    	}
    	
    }
    
    /**
     * time starts at zero, so before any LOGGED_IN event the delay test passes at once; after a
     * login at T ms, messages pass only once the clock exceeds T + 10000.
     */
    public boolean accept(com.dalmetro.formatter.TL1Autonomous msg)
    {
    	
    	// Must pass the following conditions:
    	// 1.DELAY has passed since login
    	// 2.should be an alarm 'ALM' or one of the listed events
    	return (time + DELAY < System.currentTimeMillis() &&
    			(msg.getReport().equals(AutonomousReport.ALM)||
				 msg.getReport().equals(AutonomousReport.EVT_COM)||
				 msg.getReport().equals(AutonomousReport.EVT_ETH)||
				 msg.getReport().equals(AutonomousReport.EVT_HSL)||
				 msg.getReport().equals(AutonomousReport.EVT_MLP)||
				 msg.getReport().equals(AutonomousReport.EVT_EQPT)));
    }

    //Play sound only if code is more critical (critical>major>minor..)
    private boolean isNeedSoundAlarm(NotificationCode code){
    	//get the current playing Audioable object if any
    	NotificationCode currPlaying=getPlayingAlarm();
    	// Nothing playing, or only the no-connection clip, which getPlayingAlarm ignores, permits
    	// any new sound.
    	if(currPlaying==null)
    		return true;
    	// Ranking follows NotificationCode's compareTo; an equal code, such as a second MG while
    	// major plays, is rejected.
    	return (code.compareTo(currPlaying)>0);    	
    }
    
    private NotificationCode getPlayingAlarm(){
    	if(critical.isPlaying())
    		return NotificationCode.CR;
    	if(major.isPlaying())
    		return NotificationCode.MG;
    	if(minor.isPlaying())
    		return NotificationCode.MN;
    	if(nonAlarm.isPlaying())
    		return NotificationCode.NA;
    	if(clear.isPlaying())
    		return NotificationCode.CL;
    	
    	return null;    	
    }
    
    /**
     * Maps the five codes to clips; mavNoComm has no code, and any other code throws.
     */
    public static Audioable getAudioableByNotificationCode(NotificationCode code){
    	if(code.equals(NotificationCode.CR))
    		return critical;
    	if(code.equals(NotificationCode.MG))
    		return major;
    	if(code.equals(NotificationCode.MN))
    		return minor;
    	if(code.equals(NotificationCode.CL))
    		return clear;
    	if(code.equals(NotificationCode.NA))
    		return nonAlarm;
    	
    	throw new InternalSoftwareException("NotificationCode "+code+ " Not found");
    }
    
    public static Audioable getAudioableMavNoComm(){
    	return mavNoComm;
    }
    
    private void stopAll(){
    	critical.stop();
    	major.stop();
    	minor.stop();
    	nonAlarm.stop();
    	clear.stop();
    	mavNoComm.stop();
    }

	@Override
	public void connectionStatusChanged(ConnectionStatusEvent event) 
	{
		if (event.getNewStatus() == null)
			return;
		
		
		if(event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)){
        	// Stamps the login time that accept uses to hold back messages for DELAY ms.
        	time=System.currentTimeMillis();
			return;
		}
        
        
        // Only these three statuses sound the no-connection clip; other statuses leave playing
        // clips untouched.
        if(event.getNewStatus().equals(
        		NEConnectionStatus.NETWORK_ERROR) || 
        		event.getNewStatus().equals(
        		NEConnectionStatus.SESSION_CANCELED) || 
        		event.getNewStatus().equals(
        		NEConnectionStatus.TIMEOUT_DISCONNECT)) 
        {
        	
          	stopAll();
        	mavNoComm.play();
        }
        
	}

}
