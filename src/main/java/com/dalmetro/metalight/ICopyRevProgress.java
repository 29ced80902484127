/*
 * Declares a software copy and release entity: file name, last copy date, running, pending and
 * backup releases with their dates, and percentDone progress. Setters hold the copy source (host,
 * file, protocol, FTP user and password), and commit, invoke, cancel and HTTP download calls act
 * on the software.
 */
package com.dalmetro.metalight;

import java.util.Date;

public interface ICopyRevProgress extends IAgentEntity {
	public Object getCopyOperation();
	public String getFileName();
	public Date getLastCopyDate();
	public String getRunningRelease();
	public Date getRunningDate();
	public String getPendingRelease();
	public Date getPendingDate();
	public String getBackupRelease();
	public Date getBackupDate();
	public void commitSW();
	public void invokeSW();
	public void setSingleOperation(boolean restart);
	public void downloadHttp(String fileLocation);
	public void setCopyOperation(String operation);
	public void setSrcHost(String host);
	public void setFileName(String fileName);
	public void setProtocol(String protocol);
	public void setFTPUser(String user);
	public void setFTPPassword(String passwd);
	public void updateAgent(); 
	public void cancelSW();
	public Integer percentDone();

}
