/*
 * Checked exception with an optional message, declared by the group edit, delete and action
 * methods.
 */
package com.dalmetro.utils.groupOperations;

public class GroupException  extends Exception
{
	public GroupException()
	{
		
	}

	public GroupException(String error)
	{
		super(error);
	}
	
}
