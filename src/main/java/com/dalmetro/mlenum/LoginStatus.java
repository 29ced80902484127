/*
 * Each constant carries a localized status text and sometimes a longer message, both looked up
 * through GlobalResources when the enum first loads, so the text is resolved once rather than on
 * each call. Constants built with a single key have no message, and getMessage then returns the
 * status text. Several constants share the same keys, such as the two timeout ones, so they show
 * the same text while staying distinct values.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;

public enum LoginStatus 
{
	FAILED("Failed")
			,CONNECT_FAILED_ERROR("ConnectFailedError")
			,CANCELLED_ERROR("CancelledError")
			,CONNECTING("Connecting")
			,STARTED_CONNECTING("StartedConnecting")
			,STARTED_CONNECTING_REMOTLY("StartedConnectingRemotly")
			,ATTACH_USER_EXPIRED("AttachUserExpired","AttachUserExpired")
			,PEER_USER_EXPIRED("PeerUserExpired","PeerUserExpired")
			,AUTHENTICATION_FAILED("AuthenticationFailed")
			,INITIALIZATION_FAILURE("UnsupportedVersion","InitializationFailure")
			,NO_OUTPUT_FROM_TL1_EXCEPTION("UnsupportedVersion","NoOutputFromTL1Exception")
			,TIMEOUT_EXCEPTION("Timeout","TimeoutException")
	
			,TIMEOUT_DISCONNECT_EXCEPTION("Timeout","TimeoutException")
			,COMMUNICATION_EXCEPTION("NetworkProblems","CommunicationException")
	
			,UNSUPPORTED_VERSION("UnsupportedVersion","UnsupportedVersion")
			,UNSUPPORTED_VERSION_EMS("UnsupportedVersion","UnsupportedVersionEMS")
			,UNSUPPORTED_TL1_VER("UnsupportedVersion","UnsupportedTL1Ver")
			,UNSUPPORTED_TL1_VER_NOTE("UnsupportedVersion","UnsupportedTL1VerNote")
			,FILE_NOT_FOUND("FileNotFound","FileNotFound")
			,FILE_NOT_VALID("FileNotValid","FileNotValid")
			,TOO_MANY_USERS("TooManyUsers","TooManyUsers")
			,CONNECTING_IP_UNREACHABLE("ConnectingIPUnreachable","ConnectingIPUnreachable")
			
			,CANCELED_WARNING("WarningRefused","WarningRefused")
			;

	private static final String STATUS_PREFIX = "LoginStatus."; 
	/**
	 * Message keys nest under the status prefix, so the message key TimeoutException is looked up
	 * as LoginStatus.Message.TimeoutException.
	 */
	private static final String MESSAGE_PREFIX = STATUS_PREFIX + "Message."; 
	private final String status;
	private String message;

	
	LoginStatus(String status,String message)
	{
		this.status = GlobalResources.getLocalString(STATUS_PREFIX + status);
		this.message = GlobalResources.getLocalString(MESSAGE_PREFIX + message);
	}

	/**
	 * Leaves message null, which getMessage treats as having no separate message.
	 */
	LoginStatus(String status)
	{
		this.status = GlobalResources.getLocalString(STATUS_PREFIX + status);
	}

	public String getStatus()
	{
		return status;
	}
	
	// Falls back to the status text when no separate message was given
	public String getMessage()
	{
		if(message != null)
			return message;
		return status;
	}
}
