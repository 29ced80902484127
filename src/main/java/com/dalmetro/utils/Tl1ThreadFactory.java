/*
 * Thread factory that numbers its threads from 1, since the counter rises before the name is
 * built: with commonName "TL1" the first thread is "TL1- 1", then "TL1- 2". Threads join the given
 * ThreadGroup or a freshly named one.
 */
package com.dalmetro.utils;

import java.util.concurrent.ThreadFactory;

public class Tl1ThreadFactory implements ThreadFactory 
{	
	private Integer threadCounter = 0;
	private String commonName = null;   	
	private int priority=Thread.NORM_PRIORITY;
	private ThreadGroup tGroup = null;	
	
	/**
	 * C'tor
	 * @param commonName
	 */
	public Tl1ThreadFactory(String commonName) 
	{
		this(commonName, Thread.NORM_PRIORITY, 
				new ThreadGroup(commonName));
	}  
	
	public Tl1ThreadFactory(String commonName,int priority) 
	{
		this(commonName, priority, new ThreadGroup(commonName));
	}
	
	public Tl1ThreadFactory(String commonName, 
			int priority, ThreadGroup tGroup) 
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

			// A failure in construction or in setPriority is printed and yields null instead of a
			// thread.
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
