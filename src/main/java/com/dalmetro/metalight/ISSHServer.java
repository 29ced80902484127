/*
 * Declares an authentication toggle, an edit call, and per-address key fingerprint updates.
 */
package com.dalmetro.metalight;

/**
 *
 * TL1 Documentation: 15.7.1
 */
public interface ISSHServer {

    public void setAuthenEnabled(boolean authenEnabled) ;

    public void edit();

    public void updateKey(String ipAddress, String fingerPrint);
}
