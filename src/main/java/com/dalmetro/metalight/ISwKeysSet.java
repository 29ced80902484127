/*
 * Declares lookup of software-key entries, either all at once or by name.
 */
package com.dalmetro.metalight;

public interface ISwKeysSet {
	public ISwKey[] getAllSWkeyDetails();
	
	public ISwKey getSwKey(String swKeyName);
}
