/*
 * Four directions for copying ASCII setup files, as string enumeration constants with a code and a
 * description each. They cover host to local, host to peer, local to host and peer to host, with
 * no local-to-peer entry.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * This enumerated parameter indicates the way of the ASCII setup files
 * copy operation(s).
 */
public class SetupCopyOperation extends StringEnumeration {

	public static final SetupCopyOperation HOSTTOLOCAL 	= new SetupCopyOperation("HOSTTOLOCAL", "Copy Setup from external host to local SDU");
	public static final SetupCopyOperation HOSTTOPEER 	= new SetupCopyOperation("HOSTTOPEER", "Copy Setup from external host to peer SDU");
	public static final SetupCopyOperation LOCALTOHOST 	= new SetupCopyOperation("LOCALTOHOST", "Save setup from local SDU to external host");
	public static final SetupCopyOperation PEERTOHOST 	= new SetupCopyOperation("PEERTOHOST", 	"Save setup from peer SDU to external host");

	private SetupCopyOperation(String value, String desc)
	{
		super(value, desc);
	}

	/**
	 * Resolves a code such as "PEERTOHOST" through getByValue.
	 */
	public static SetupCopyOperation valueOf(String s) {
		return (SetupCopyOperation)getByValue(s, SetupCopyOperation.class);
	}

	/**
	 * The default direction is LOCALTOHOST, saving the local setup to an external host.
	 */
	public static ObjectEnumerationType getDefaultValue(){return LOCALTOHOST;}
}
