package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.CopyLogOperation;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.SimpleDateFormatWithYear;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

/**
 * This agent entity is for copying MetaLight logs to remote hosts and retrieving associated
 * progressive information.
 */
public class CopyLogProgress extends AgentProgressMonitor {
    /**
     * The mappings from protocol properties to field names are built on first use and shared by
     * all instances. They are filled without synchronization.
     */
    private static Map<Property, String> dbch_properties;
    private static Map<Property, String> rtrv_properties;
    private static Map<Property, String> rtrv_properties3000;
    private static Map<Property, String> copy_prop3000;
    /**
     * Parses the "date,time" pair reported by the NE. For example "03-15,12-30-05" is read as
     * March 15, 12:30:05.
     */
    private static DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");

    /**
     * Specifies the copy operation.
     */
    private CopyLogOperation operation;

    /**
     * The IP address or name of the host to/from which copying is performed.<BR>
     * This info is specified using the {@link #setHost(String)} method before
     * the actual copy operation.
     */
    private String host;

    /**
     * The directory at the host.<BR>
     * This info can optionally be specified using the {@link #setDirectory(String)} method before
     * the actual copy operation.
     */
    private String directory;

    /**
     * The date of the last successful copy. The format is MM-DD.
     */
    private String date;

    /**
     * The time of the last successful copy. The format is HH-MM-SS.
     */
    private String time;

    /**
     * This parameter provides protocol information for transferring the log
     * file.
     */
    public Protocol protocol;

    /**
     * User ID for accessing the destination device.
     */
    public String user;

    /**
     * User password for accessing the destination device.
     */
    public String password;
    
    private void initDbchgProperties() {
		dbch_properties = new HashMap<Property, String>();
		try {
			AgentProgressMonitor.associatePropertyToField(dbch_properties, LogProperty.REPT_PROGSTATUS,
					"status");
			AgentProgressMonitor.associatePropertyToField(dbch_properties, LogProperty.REPT_PROGCOUNT,
					"progress");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the CopyLogProgress fields not found");
		}
	}
    
    /**
     * Adds the mapping directly, unlike associatePropertyToField, so the field name is not checked
     * here. The declared exception is never thrown by this body.
     */
    static void associateProperty(Map<Property, String> map, Property prop, String fieldName)
			throws NoSuchFieldException {
		map.put(prop, fieldName);
	}
    
    CopyLogProgress(LogAid logAid, MetaLightNE ne) {
        super(logAid, ne);
    }

    /**
     * Reports the copy operation.
     *
     * @return Specifies the copy operation.
     */
    public CopyLogOperation getCopyOperation() {
        return operation;
    }

    /**
     * Specifies the copy operation.
     */
    public void setCopyOperation(CopyLogOperation oper) {
        // The value is queued for the next commit, not stored in the field at once, so the getter
        // keeps the old value until the agent is refreshed.
        addSetCall("operation", oper);
    }

    /**
     * Report the copy destination IP or host name.
     *
     * @return The IP address or name of the host to/from which copying is performed.
     */
    public String getHost() {
        return host;
    }

    /**
     * Specifies the copy destination IP or host name.
     *
     * @param host
     * 		The IP address or name of the host to/from which copying is performed.
     */
    public void setHost(String host) {
        addSetCall("host", host);
    }

    /**
     * Report the copy destination directory.<BR>
     *
     * @return The directory at the host.
     */
    public String getDirectory() {
        return directory;
    }

    /**
     * Specifies the copy destination directory.<BR>
     *
     * @param dir
     * 		The directory at the host.
     */
    public void setDirectory(String dir) {
        addSetCall("directory", dir);
    }

    /**
     * Report the date, time of the last successful copy.
     * 
     * @return The date and time of the last copy, or null if they cannot be parsed.
     */
    public Date getLastCopyDate() {
    	try {
			// If no copy has been reported yet, date and time are null and the text "null,null"
			// fails to parse, so null is returned.
			return formatter.parse(date + "," + time);
		} catch (ParseException exc) {
			return null;
		}
    }
    
    /**
     * Specifies the type of transport protocol used.
     *
     * @param protocol
     * 		The transport protocol.
     */
    public void setProtocol(Protocol protocol) {
        addSetCall("protocol", protocol);
    }

    /**
     * User ID for accessing the destination device.
     *
     * @param user
     * 		The user ID.
     */
    public void setFTPUser(String user) {
        addSetCall("user", user);
    }

    /**
     * User password for accessing the destination device.
     *
     * @param pwd
     * 		The user password.
     */
    public void setFTPPassword(String pwd) {
        addSetCall("password", pwd);
    }

    /**
     * Commit changes to the NE if there are any. Also start a timer that
     * refreshes the displayed values once, two seconds later.
     *
     * @see #refresh()
     */
    public void copyLog() {
        // The timer is started in finally, so the displayed values are refreshed even if the
        // commit throws.
        try {
            updateAgent(false, getCopyProperties());
        } finally {
            // With repeats off, the 1000 ms period has no effect; the single refresh fires after
            // the 2000 ms initial delay.
            Timer t = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    refresh();
                }
            });
            t.setInitialDelay(2000);
            t.setRepeats(false);
            t.start();
        }
    }
    
    /**
     * Both product branches use the same copy map. When neither property set is supported the
     * result is null.
     */
    private Map<Property, String> getCopyProperties() {
        Map<Property, String> retValue = null;
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            if (copy_prop3000 == null) {
                associatePropCopyProp3000();
            }
            retValue = copy_prop3000;
        } else
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
            if (copy_prop3000 == null) {
                associatePropCopyProp3000();
            }
            retValue = copy_prop3000;
        }
        return retValue;
    }

	@Override
	protected AutonomousReport getReportType() {
		return AutonomousReport.COPY_LOG;
	}

	@Override
    protected MetaLightCommand getRefreshCommand() {
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        // Products with the newer property sets address a log by equipment AID plus log AID; older
        // ones take the log AID as the command target.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000) || productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            MetaLightCommand  cmd = new MetaLightCommand(CommandVerb.RTRV, 
            		CommandModifier.COPY, CommandModifier.LOG);
            // The card checks run in a fixed order, and the first card found decides the equipment
            // AID. Only after them is the dual SDU case checked, which picks the configured SDU
            // index; otherwise the active SDU is used.
            if (LogAid.isSDULog((LogAid)getAid())) {
            	if (getMetaLightNE().isSupported(SupportItem.ML50_CARD) || getMetaLightNE().isSupported(SupportItem.ML58R_CARD)) {
            		cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
            	} else if (getMetaLightNE().isSupported(SupportItem.ML2300_CARD)) {
            		cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML2300());
            	} else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD)) {
            		cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
            	} else if (getMetaLightNE().isSupported(SupportItem.ML70_CARD)) {
            		cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML70());
            	} else if (getMetaLightNE().isSupported(SupportItem.ML500_CARD)) {
            		cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML500());
            	} else if (getMetaLightNE().isDualSDU()) {
        			cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
        		} else {
	                cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()));
        		}
            } else {
                // For non-SDU logs the first index of the log AID is taken as the CPE number.
                cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(getAid().getIndexes()[0]));
            }
            cmd.setProperty(LogProperty.LOG_AID, getAid());
            return cmd;
        } else {
            return new MetaLightCommand(CommandVerb.RTRV, 
            		CommandModifier.COPY, getAid());
        }
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        // Builds the equipment AID the same way as getRefreshCommand; a change to one should be
        // matched in the other.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000) || productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) {
            MetaLightCommand  cmd = new MetaLightCommand(CommandVerb.COPY, 
            		CommandModifier.LOG);
            if (LogAid.isSDULog((LogAid)getAid())) {
            	if (getMetaLightNE().isSupported(SupportItem.ML50_CARD) || getMetaLightNE().isSupported(SupportItem.ML58R_CARD)) {
            		cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML50());
            	} else if (getMetaLightNE().isSupported(SupportItem.ML2300_CARD)) {
            		cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML2300());
            	} else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD)) {
            		cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML60());
            	} else if (getMetaLightNE().isSupported(SupportItem.ML70_CARD)) {
            		cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML70());
            	} else if (getMetaLightNE().isSupported(SupportItem.ML500_CARD)) {
            		cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.ML500());
            	} else if (getMetaLightNE().isDualSDU()) {
        			cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getSDUIndex()));
        		} else {
	                cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()));
        		}
            } else {
                cmd.setProperty(LogProperty.EQPT_AID, EQPTAid.CPE(getAid().getIndexes()[0]));
            }
            cmd.setProperty(LogProperty.LOG_AID, getAid());
            return cmd;
        } else {
            return new MetaLightCommand(CommandVerb.COPY, getAid());
        }
	}
	
	public void doCopyLog(Aid eqptAid) {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.COPY, 
          		CommandModifier.LOG);
		// The caller's equipment AID is used only for SDU logs; other logs send just the log AID.
		if (LogAid.isSDULog((LogAid)getAid())) {
			command.setProperty(LogProperty.EQPT_AID, eqptAid);
		}
        command.setProperty(LogProperty.LOG_AID, getAid());
        applyTransaction(command, getCopyProperties());
        completeTransaction(command);
		// The caught Throwable is rethrown unchanged, so failures reach the caller as they are.
		try {
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        } catch (Throwable e) {
            throw e;
        }
	}

	@Override
	public Map<Property, String> getProperties() {
        IProductSupport productSupport = getMetaLightNE().getProductSupport();
        // Only FORMATER_PROPERTY_3000 picks the 3000 map here; a product that supports only
        // FORMATER_PROPERTY_50 falls to the older map, which also maps OPERATION.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) {
			if (rtrv_properties3000 == null) {
				associatePropRtrvProp3000();
			}
			return rtrv_properties3000;
		} else {
			if (rtrv_properties == null) {
				associatePropRtrvProp();
			}
			return rtrv_properties;
		}
	}

	@Override
	protected Map<Property, String> getDBCHProperties() {
		if (dbch_properties == null) {
			initDbchgProperties();
		}
		return dbch_properties;
	}

    private void associatePropRtrvProp3000() {
		try {
			// The shared map is assigned before it is filled, so another thread may see it while
			// it is still partly filled.
			rtrv_properties3000 = new HashMap<Property, String>();
			associateProperty(rtrv_properties3000, LogProperty.IPADDR, "host");
			associateProperty(rtrv_properties3000, LogProperty.HOSTDIR, "directory");
			associateProperty(rtrv_properties3000, LogProperty.COPYDATE, "date");
			associateProperty(rtrv_properties3000, LogProperty.COPYTIME, "time");
			// Status and progress go through associatePropertyToField, which can throw
			// NoSuchFieldException; a missing field becomes an InternalSoftwareException.
			associatePropertyToField(
					rtrv_properties3000, LogProperty.COPYSTAT, "status");
			associatePropertyToField(
					rtrv_properties3000, LogProperty.PROGRESS, "progress");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the CopyLogProgress fields not found");
		}
	}

	private void associatePropRtrvProp() {
		try {
			rtrv_properties = new HashMap<Property, String>();
			associateProperty(rtrv_properties, LogProperty.OPERATION, "operation");
			associateProperty(rtrv_properties, LogProperty.IPADDR, "host");
			associateProperty(rtrv_properties, LogProperty.HOSTDIR, "directory");
			associateProperty(rtrv_properties, LogProperty.COPYDATE, "date");
			associateProperty(rtrv_properties, LogProperty.COPYTIME, "time");
			associatePropertyToField(
					rtrv_properties, LogProperty.COPYSTAT, "status");
			associatePropertyToField(
					rtrv_properties, LogProperty.PROGRESS, "progress");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the CopyLogProgress fields not found");
		}
	}

	/**
	 * The copy map has no status or progress, so a commit sends only the transfer settings: host,
	 * protocol, directory, user and password.
	 */
	private void associatePropCopyProp3000() {
		try {
			copy_prop3000 = new HashMap<Property, String>();
			associateProperty(copy_prop3000, LogProperty.IPADDR, "host");
			associateProperty(copy_prop3000, LogProperty.PROTOCOL, "protocol");
			associateProperty(copy_prop3000, LogProperty.HOSTDIR, "directory");
			associateProperty(copy_prop3000, LogProperty.UID, "user");
			associateProperty(copy_prop3000, LogProperty.PID, "password");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the CopyLogProgress fields not found");
		}
	}
}
