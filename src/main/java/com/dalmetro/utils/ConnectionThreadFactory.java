/*
 * Supplies threads for an executor. Each newThread call increments a shared counter and builds a
 * thread in the factory's ThreadGroup, named from commonName and that count, at the configured
 * priority. The shorter constructors default the priority to normal and create a new ThreadGroup
 * named after commonName.
 */
package com.dalmetro.utils;

import java.util.concurrent.ThreadFactory;

public class ConnectionThreadFactory implements ThreadFactory 
{
    private Integer threadCounter = 0;
	private String commonName = null;   	
	private int priority=Thread.NORM_PRIORITY;
	private ThreadGroup tGroup = null;
    
    public ConnectionThreadFactory(String commonName) 
    {
      this(commonName, Thread.NORM_PRIORITY, 
    		  new ThreadGroup(commonName));
    }  
    public ConnectionThreadFactory(String commonName,int priority) 
    {
      this(commonName, priority, 
    		  new ThreadGroup(commonName));
    }
    
    public ConnectionThreadFactory(String commonName, int priority,ThreadGroup tGroup) 
    {
        this.commonName = commonName;
		this.priority = priority;
		this.tGroup = tGroup;
    }    
    
	public Thread newThread(Runnable r) 
	{		
		synchronized(threadCounter)
		{
			threadCounter++;
		}
		
        try
        {       
        	Thread thread = new Thread(tGroup, r,
        			commonName +"- "+threadCounter);
            
			// An out-of-range priority throws IllegalArgumentException here, which the catch below
			// prints, so newThread returns null.
			thread.setPriority(priority);

        	return thread;
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        return null;
	}

}
