package com.talnoTec.util;

/**
 * An internal software exception, optionally wrapping the original exception.
 * 
 */
public class InternalSoftwareException extends RuntimeException {

	/* Constructors */
	public InternalSoftwareException(String usage_prompt) { super(usage_prompt);}
	/**
	 * Only this constructor sets the wrapped exception, so with the other two getOriginalException
	 * returns null.
	 */
	public InternalSoftwareException(String usage_prompt, Throwable orig) { super(usage_prompt); origException=orig;}
	public InternalSoftwareException() { super();}
        
	/* Public Methods */
	public Throwable getOriginalException() { return origException;}
	/**
	 * The wrapped exception is appended to the text only when one is present.
	 */
	public String toString() { return origException==null ? super.toString() : super.toString()+" Original exception:"+origException.toString();}
	
	/* Private members */
	private Throwable origException;
}
