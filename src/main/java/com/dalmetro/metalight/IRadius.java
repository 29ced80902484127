/*
 * Declares write-only settings: primary server address and port, polling and dead-time values,
 * secret, method, and a backup server with its own secret, followed by a separate updateAgent
 * call.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;

/**
 * This interface is for accessing the Radius agent entity
 */
public interface IRadius {

    public void setServer(IPAddress server);

    public void setServPort(Integer servPort);

    public void setPollInterval(Integer pollInterval);

    public void setPollMax(Integer pollMax);

    public void setDeadTime(Integer deadTime);

    public void setSecret(String secret);

    /**
     * The method parameter accepts any Object, so its type gives no check on the value passed.
     */
    public void setMethod(Object method);

    public void setBackupEnable(BoolYN backupEnable);

    public void setBackupIP(IPAddress backupIp);

    public void setBackupSecret(String backupSecret);

    void updateAgent();
}
