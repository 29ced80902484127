/*
 * Unchecked exception that can keep an original Throwable in its own field; that Throwable is not
 * set as the standard cause, so getCause stays null.
 */
package com.belreNex.util;

public class InternalSoftwareException extends RuntimeException
{
	private Throwable origException;
	public InternalSoftwareException( String message )
	{
		super(message);
	}

	public InternalSoftwareException( String message, Throwable origException)
	{
		super(message);
		this.origException=origException;
	}
	
	public InternalSoftwareException()
	{
	}

	public Throwable getOriginalException()
	{
		return origException;
	}
	
	/**
	 * Appends the original's text when present: the default form, then " Original exception:" and
	 * its toString.
	 */
	public String toString()
	{
		if (origException==null)
			return super.toString();
		else
			return super.toString() + " Original exception:"+origException.toString();
	}
}
