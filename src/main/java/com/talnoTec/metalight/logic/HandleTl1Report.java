/*
 * Turns a database-change (DBCHG) autonomous report from a network element into targeted refreshes
 * of that element's cached model. Each of the three entry points reads the command text and AID
 * range from the message line, upper-cases the command and parses the AIDs. It then walks an
 * ordered chain of refresh methods joined by ||, so the first method that returns true ends the
 * chain. Most refresh methods match by searching the command for enum text from CommandModifier,
 * CommandVerb, Command or AIDType, then call refresh or handleDBCHG on the matching part of the
 * MetaLightNE. The isLocal argument lets a few of them skip or add work; handleLocalUserDBCHG
 * hands lower-case commands to handleRemoteUserDBCHG.
 */
package com.talnoTec.metalight.logic;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.AlarmedAgentEntity;
import com.talnoTec.metalight.Communication;
import com.talnoTec.metalight.CopyRepeatersProgress;
import com.talnoTec.metalight.CopySWProgress;
import com.talnoTec.metalight.HSL;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PerformanceMonitoredEntity;
import com.talnoTec.metalight.SystemDate;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.metalight.TDR;
import com.talnoTec.metalight.UserDB;
import com.talnoTec.metalight.VLANTranslationSet;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.pcgui.detectedSDU.metalight.DetectedSDU;

/**
 * sends a specific refresh according to the database change command
 *
 */
public class HandleTl1Report {

    /**
     * Lazily created by getInstance; the class keeps no other state, so every method works only
     * from its arguments.
     */
    private static HandleTl1Report instance = null;

    /**
     * singleton HandleTl1Report
     *
     * @return the shared instance
     */
    public static HandleTl1Report getInstance() {
        // Created on the first call; later calls return the same object, which the dispatchers
        // below reach through getInstance() rather than this.
        if (instance == null) {
            instance = new HandleTl1Report();
        }
        return instance;
    }

    /**
     * * the method is used by all the types of internal user userDB change
     * event (it is raised by NE)
     *
     * @param message
     */
    public void handleInternalUserDBCHG(TL1Autonomous message, MetaLightNE ne) {
        // The command is upper-cased so every substring test below matches whatever case the
        // element reported; the DBCHG_COMMAND property must be a non-null String.
        String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
        // An ASETUP modifier found after the first character triggers a full element refresh, but
        // dispatch still goes on through the chain below.
        if (cmd.indexOf(CommandModifier.ASETUP.toString()) > 0) {
            ne.refresh();
        }
        // AID parsing tries the flag-true form of aidRangeToArray first and retries the plain form
        // only if that returns null; a missing or empty range leaves aids null, which makes
        // aidsRefresh decline.
        Object range = message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
        CAid[] aids = null;
        if ((range != null) && (range.toString().length() > 0)) {
            aids = Aid.aidRangeToArray(range.toString(), true);
            if (aids == null) {
                aids = Aid.aidRangeToArray(range.toString());
            }
        }
        // Short-circuit chain: each method returns true once it has handled the command, so the
        // order sets priority. systemDateRefresh comes first, so an exact SET_DAT command
        // refreshes the date and never reaches systemParamsRefresh in this path.
        if ((getInstance().systemDateRefresh(true, cmd, ne))
                || (getInstance().systemParamsRefresh(true, cmd, message, ne))
                || (getInstance().systemParamsRefresh(true, cmd, message, ne))
                || (getInstance().systemParamsRefresh(true, cmd, message, ne))
                || (getInstance().mefSetRefresh(true, cmd, message, ne))
                || (getInstance().aidsRefresh(true, cmd, message, aids, ne))
                || (getInstance().vlanRefresh(true, cmd, message, ne))
                || (getInstance().serialServerRefresh(true, cmd, ne))) {
            return;
        }
    }

    /**
     * * the method is used by all the types of userDB change event (it is
     * raised by NE) case both sources: local & remote
     *
     * @param message
     */
    public void handleLocalUserDBCHG(TL1Autonomous message, MetaLightNE ne) {
        // Read without upper-casing, because the case of the first character tells where the
        // change came from; the value must be a non-null, non-empty String.
        String cmd = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);
        if (!(Character.isUpperCase(cmd.charAt(0)))) { // lower case is a
            // signature for local
            // changes comes from user db
            // or directly from
            // userDB.access
            handleRemoteUserDBCHG(message, ne);
            // The remote handler re-reads and upper-cases the command itself, so nothing parsed
            // here is passed on.
            return;
        }
        // From here on matching ignores the reported case, as in the other two entry points.
        cmd = cmd.toUpperCase();
        // Same two-step AID parsing as in handleInternalUserDBCHG; aids stays null for a missing
        // or empty range.
        Object range = message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
        CAid[] aids = null;
        if (range != null && range.toString().length() > 0) {
            aids = Aid.aidRangeToArray(range.toString(), true);
            if (aids == null) {
                aids = Aid.aidRangeToArray(range.toString());
            }
        }
        // Ordered chain for upper-case changes. Passing true changes behavior only in the methods
        // that read the flag: aclRefresh skips the ACL reload, userDBRefresh refreshes only
        // profiles, cesClockRefresh ignores SYNCSW, and systemParamsRefresh also accepts PROTN,
        // LICENSE, SET_DAT and ED_SYS. The false passed to vlanSetRelativeRefresh and
        // qClusterProfileRefresh has no effect, since neither reads it.
        if ((getInstance().sshRefresh(true, cmd, message, ne))
                || (getInstance().aclRefresh(true, cmd, ne))
                || (getInstance().userDBRefresh(true, cmd, ne))
                || (getInstance().l2PrioSetRefresh(true, cmd, aids, ne))
                || (getInstance().mefSetRefresh(true, cmd, message, ne))
                || (getInstance().aidsRefresh(true, cmd, message, aids, ne))
                || (getInstance().bridgeRefresh(true, cmd, ne))
                || (getInstance().radiusRefresh(true, cmd, message, ne))
                || (getInstance().portMirroringRefresh(true, cmd, message, ne))
                || (getInstance().lldpRefresh(true, cmd, message, ne))
                || (getInstance().communicationRefresh(true, cmd, message, ne))
                || (getInstance().cesClockRefresh(true, cmd, message, ne))
                || (getInstance().sysProtectionSwitchRefresh(true, cmd, message, ne))
                || (getInstance().ethMapSetRefresh(true, cmd, ne))
                || (getInstance().systemParamsRefresh(true, cmd, message, ne))
                || (getInstance().environmentalAlarmSetRefresh(true, cmd, message, ne))
                || (getInstance().vlanSetRelativeRefresh(false, cmd, message, ne))
                || (getInstance().erpsRingSetRefresh(true, cmd, ne))
                || (getInstance().qClusterProfileRefresh(false, cmd, ne))
                || (getInstance().sftpRefresh(true, cmd, message, ne))) {
            return;
        }
    }

    /**
     * handling DBCHG commands which raised from user db (lower case)
     *
     * @param message TL1 event from NE (all time under user db change type -
     * below the conclusion)
     */
    public void handleRemoteUserDBCHG(TL1Autonomous message, MetaLightNE ne) {
        // Upper-cased here so the lower-case commands forwarded from handleLocalUserDBCHG match
        // the same enum text as the others.
        String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
        Object range = message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
        CAid[] aids = null;
        if ((range != null) && (range.toString().length() > 0)) {
            aids = Aid.aidRangeToArray(range.toString(), true);
            // Unlike the other entry points, the plain parse is also retried when the first slot
            // of the flag-true result is null.
            if ((aids == null) || (aids[0] == null)) {
                aids = Aid.aidRangeToArray(range.toString());
            }
        }
        // If the first parsed AID names a TDR on this element, that TDR alone gets the AID array
        // and dispatch stops before any other handler.
        if ((aids != null) && (aids[0] != null) && (ne.getTDR(aids[0]) != null)) {
            getInstance().tdrRefresh(false, cmd, aids, ne.getTDR(aids[0]));
            return;
        }
        // First stage of remote dispatch. cesClockRefresh gets true here, so a command whose only
        // clock text is SYNCSW skips the clock-set refresh and matches only if
        // Command.isClkRelatedCommand accepts it. vlanTranslationSetRefresh and
        // systemParamsRefresh can do work and still return false, passing the command on.
        if ((getInstance().userSecuRelatedCommand(false, cmd, message, ne))
                || (getInstance().cesClockRefresh(true, cmd, message, ne))
                || (getInstance().taccRefresh(false, cmd, ne))
                || (getInstance().forwardDBRefresh(false, cmd, message, ne))
                || (getInstance().bridgeTracerRefresh(false, cmd, message, ne))
                || (getInstance().duplicateMacDBRefresh(false, cmd, message, ne))
                || (getInstance().vlanTranslationSetRefresh(false, cmd, message, ne))
                || (getInstance().vlanSetRelativeRefresh(false, cmd, message, ne))
                || (getInstance().macFilterRefresh(false, cmd, message, ne))
                || (getInstance().macIsolationPortFilterRefresh(false, cmd, message, ne))
                || (getInstance().sshRefresh(false, cmd, message, ne))
                || (getInstance().sftpRefresh(false, cmd, message, ne))
                || (getInstance().aclRefresh(false, cmd, ne))
                || (getInstance().snmpTrapDestRefresh(false, cmd, message, ne))
                || (getInstance().snmpUserDestRefresh(false, cmd, message, ne))
                || (getInstance().environmentalAlarmSetRefresh(false, cmd, message, ne))
                || (getInstance().externalControlSetRefresh(false, cmd, message, ne))
                || (getInstance().systemParamsRefresh(false, cmd, message, ne))) {
            return;
        }
        // l2PrioSetRefresh accepts both L2PRIO and L3PRIO commands, so when it matches, the L3 set
        // is offered the same AIDs; l3PrioSetRefresh acts only on the L3PRIO form. Dispatch ends
        // here either way, since the else chain is skipped.
        if (getInstance().l2PrioSetRefresh(false, cmd, aids, ne)) { //NOSONAR
            getInstance().l3PrioSetRefresh(false, cmd, aids, ne);
        } else if ((getInstance().stpRefresh(false, cmd, message, ne))
                || (getInstance().serviceTestRefresh(false, cmd, message, ne))
                || (getInstance().mefSetRefresh(false, cmd, message, ne))
                || (getInstance().l2cpRefresh(false, cmd, ne))
                || (getInstance().logSetRefresh(false, cmd, ne))
                || (getInstance().cfmMaSetRefresh(false, cmd, message, ne))
                || (getInstance().cfmMepSetRefresh(false, cmd, message, ne))
                || (getInstance().cfmDomainSetRefresh(false, cmd, message, ne))
                || (getInstance().radiusRefresh(false, cmd, message, ne))
                || (getInstance().lldpRefresh(false, cmd, message, ne))
                || (getInstance().portMirroringRefresh(false, cmd, message, ne))
                || (getInstance().detectedSDURefresh(false, cmd, message, ne))
                || (getInstance().communicationRefresh(false, cmd, message, ne))
                || (getInstance().copySWRefresh(false, cmd, message, ne))
                || (getInstance().copyRepRefresh(false, cmd, message, ne))
                || (getInstance().copySWMLOhRefresh(false, cmd, message, ne))
                || (getInstance().copySWMAVPcRefresh(false, cmd, message, ne))
                || (getInstance().copySWMavUnixRefresh(false, cmd, message, ne))
                || (getInstance().sysProtectionSwitchRefresh(false, cmd, message, ne))
                || (getInstance().ethMapSetRefresh(false, cmd, ne))
                || (getInstance().igmpRefresh(false, cmd, ne))
                || (getInstance().igmpMcastForwardDBRefresh(false, cmd, ne))
                || (getInstance().dmtTemplateSetRefresh(false, cmd, ne))
                || (getInstance().dmtINMProfileSetRefresh(false, cmd, ne))
                || (getInstance().dmtRateProfileSetRefresh(false, cmd, ne))
                || (getInstance().dmtLineSpecProfileSetRefresh(false, cmd, ne))
                || (getInstance().dmtModeSpecProfileSetRefresh(false, cmd, ne))
                || (getInstance().dmtUPBOProfileSetRefresh(false, cmd, ne))
                || (getInstance().dmtDPBOProfileSetRefresh(false, cmd, ne))
                || (getInstance().dmtRFIProfileSetRefresh(false, cmd, ne))
                || (getInstance().dmtVNProfileSetRefresh(false, cmd, ne))
                || (getInstance().dmtSNRMProfileSetRefresh(false, cmd, ne))
                || (getInstance().dmtInpDelayProfileSetRefresh(false, cmd, ne))
                || (getInstance().erpsRingSetRefresh(false, cmd, ne))
                || (getInstance().clearEventBuffer(false, cmd, ne))
                || (getInstance().aidsRefresh(false, cmd, message, aids, ne))
                || (getInstance().connectionRelatedRefresh(false, cmd, ne))
                || (getInstance().bridgeRefresh(false, cmd, ne))
                || (getInstance().systemDateRefresh(false, cmd, ne))
                || (getInstance().aidTypeRefresh(false, cmd, ne))
                || (getInstance().setupBackupRefresh(false, cmd, ne))
                || (getInstance().qClusterProfileRefresh(false, cmd, ne))
                || (getInstance().serialServerRefresh(false, cmd, ne))) {
            return;
        }
    }

    /**
     * Handles commands that Command.isUserSecuRelatedCommand recognizes. The session is refreshed
     * before the permission check so the check sees current privileges, and the user database
     * applies the message only when RWA privilege covers the listed retrieve commands. It returns
     * true whenever the command matches, even without permission, so no later handler sees it.
     */
    public boolean userSecuRelatedCommand(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        if (Command.isUserSecuRelatedCommand(cmd)) {
            ne.getSession().refresh();
            if (ne.getSession().isCommandPermitted(UserPrivilege.RWA,
                    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU), //NOSONAR
                    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU))) {
                ne.getUserDB().handleDBCHG(message);
            }
            return true;
        }
        return false;
    }

    /**
     * CLK after the first character, or SYNCSW after the first character on remote changes,
     * refreshes the CES clock object; otherwise any command Command.isClkRelatedCommand accepts
     * goes to the element's refreshClock with the whole message. Example: with isLocal true, a
     * command holding SYNCSW but no CLK skips the first branch and depends only on the second
     * test.
     */
    public boolean cesClockRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        if (((cmd.indexOf(CommandModifier.CLK.toString()) > 0) || ((cmd.indexOf(CommandModifier.SYNCSW.toString()) > 0) && !isLocal))) {
            ne.getICesClock().refresh();
            return true;
        } else if (Command.isClkRelatedCommand(cmd)) {
            ne.refreshClock(message);
            return true;
        }
        return false;
    }

    /**
     * On a VLAN match the VLAN set applies the message, then dependent data is reloaded: the MEF
     * rule set when one exists, and queue-cluster and QC-set profiles for each support item
     * present. Both profile refreshes can run for one command, whereas serviceTestRefresh lets
     * QCLUSTERPROFILES exclude QCSETPROFILE.
     */
    public boolean vlanSetRelativeRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // indexOf > 0 means the text must appear after the first character: a command that begins
        // with it gives index 0 and does not match, while tests written with >= 0 accept any
        // position.
        if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0) {
            ne.getIVLANSet().handleDBCHG(message);
            if (ne.getIMEFSet().getRuleSet() != null) {
                ne.getIMEFSet().getRuleSet().refresh();
            }
            if (ne.isSupported(SupportItem.QCLUSTERPROFILES)) {
                ne.getEthernetPortSet().refreshEthQueues();
                ne.getQClusterProfileSet().refresh();
            }
            if (ne.isSupported(SupportItem.QCSETPROFILE)) {
                ne.getQCSetProfileSet().refresh();
            }
            return true;
        }
        return false;
    }

    /**
     * Matches ACL or SSH anywhere in the command, index 0 included, and reloads the session from
     * getISession.
     */
    public boolean sessionRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        if ((cmd.indexOf(CommandModifier.ACL.toString()) >= 0)
                || (cmd.indexOf(CommandModifier.SSH.toString()) >= 0)) {
            ne.getISession().refresh();
            return true;
        }
        return false;
    }

    /**
     * CAP anywhere in the command matches. Remote changes reload the whole user database before
     * the profiles; local ones reload only the profiles.
     */
    public boolean userDBRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        UserDB userDB = ne.getUserDB();
        if (cmd.indexOf(CommandModifier.CAP.toString()) >= 0) {
            if (!isLocal) {
                userDB.refresh();
            }
            userDB.refreshUsersProfiles();
            return true;
        }
        return false;
    }

    public boolean environmentalAlarmSetRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // The search text joins enum text with hyphens, so it matches only the sequence hyphen,
        // ATTR, hyphen, ENV, with the first hyphen after the first character.
        if (cmd.indexOf("-" + CommandModifier.ATTR + "-" + AIDType.ENV) > 0) { //NOSONAR
            ne.getEnvironmentalAlarmSet().handleDBCHG(message);
            return true;
        }
        return false;
    }

    public boolean externalControlSetRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // The CONT AID type must follow a hyphen, and that hyphen must come after the first
        // character.
        if (cmd.indexOf("-" + AIDType.CONT) > 0) { //NOSONAR
            ne.getExternalControlSet().handleDBCHG(message);
            return true;
        }
        return false;
    }

    /**
     * Keeps the system parameters in step with several command families, and may do work even when
     * it returns false.
     */
    public boolean systemParamsRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        SystemParams systemParams = ne.getSystemParams();
        // Extra cases only for local changes: PROTN or LICENSE after the first character, or a
        // command equal to SET_DAT or ED_SYS, where equalsIgnoreCase makes the toLowerCase calls
        // irrelevant. handleLocalUserDBCHG has no date handler before this one, so SET_DAT is
        // handled here in that path.
        if (isLocal) {
            if ((cmd.indexOf(CommandModifier.PROTN.toString()) > 0)
                    || (cmd.indexOf(CommandModifier.LICENSE.toString()) > 0)
                    || (cmd.equalsIgnoreCase(Command.SET_DAT.toString().toLowerCase()))
                    || (cmd.equalsIgnoreCase(Command.ED_SYS.toString().toLowerCase()))) {
                systemParams.handleDBCHG(message, cmd);
                return true;
            }
        }
        // For every caller: an exact SET-SID or SET-PMDAY, or SYS after the first character, hands
        // both the message and the command text to the parameters object.
        if ((cmd.equalsIgnoreCase(CommandVerb.SET + "-" + CommandModifier.SID))
                || (cmd.equalsIgnoreCase(CommandVerb.SET + "-" + CommandModifier.PMDAY))
                || (cmd.indexOf(CommandModifier.SYS.toString()) > 0)) {
            systemParams.handleDBCHG(message, cmd);
            return true;
        } else if (Command.isSystemRelatedCommand(cmd)) {
            // Commands Command.isSystemRelatedCommand accepts reload the parameters and then their
            // alarms, without reading the message.
            systemParams.refreshOnlyParams();
            systemParams.refreshAlm();
            return true;
        } else if (Command.isSetSidRelatedCommand(cmd)) {
            // SID-related commands reload only the parameters, not the alarms.
            systemParams.refreshOnlyParams();
            return true;
        } else if (message.getReport().equals(AutonomousReport.EVT_COM)) {
            // An EVT_COM report refreshes alarms but still falls through to return false, so the
            // calling chain keeps going.
            systemParams.refreshAlm();
        }
        return false;
    }

    public boolean l2PrioSetRefresh(boolean isLocal, String cmd, CAid[] aids, MetaLightNE ne) {
        // A hyphen followed by L2PRIO or L3PRIO, with the hyphen after the first character,
        // matches; the L2 set receives the parsed AIDs, which are null when the message had no
        // range.
        if ((cmd.indexOf("-" + CommandModifier.L2PRIO) > 0) || (cmd.indexOf("-" + CommandModifier.L3PRIO)) > 0) { //NOSONAR
            ne.getL2PrioSet().handleDBCHG(aids);
            return true;
        }
        return false;
    }

    public boolean l3PrioSetRefresh(boolean isLocal, String cmd, CAid[] aids, MetaLightNE ne) {
        // Only the L3PRIO form matches; handleRemoteUserDBCHG calls this after l2PrioSetRefresh
        // has already accepted the command.
        if ((cmd.indexOf("-" + CommandModifier.L3PRIO)) > 0) { //NOSONAR
            ne.getL3PrioSet().handleDBCHG(aids);
            return true;
        }
        return false;
    }

    public boolean stpRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // STP after the first character passes the whole message to the object from getSTP.
        if (cmd.indexOf(CommandModifier.STP.toString()) > 0) {
            ne.getSTP().handleDBCHG(message);
            return true;
        }
        return false;
    }

    public boolean serviceTestRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // Matches a wider set than mefSetRefresh: QOS and ARULE count at any index, and SERVICE
        // counts even next to TEST. The service test set is reloaded when present, and
        // QCLUSTERPROFILES support takes precedence over QCSETPROFILE.
        if ((cmd.indexOf(CommandModifier.BWPROFILE.toString()) > 0)
                || (cmd.indexOf(CommandModifier.EVC.toString()) > 0)
                || (cmd.indexOf(CommandModifier.SERVICE.toString()) > 0)
                || (cmd.indexOf(CommandModifier.RULE.toString()) > 0)
                || (cmd.indexOf(CommandModifier.QOS.toString()) >= 0)
                || (cmd.indexOf(CommandModifier.ARULE.toString()) >= 0)
                || (cmd.indexOf(CommandModifier.ASERVICE.toString()) > 0)
                || (cmd.indexOf(CommandModifier.ISERVICE.toString()) > 0)
                || (cmd.indexOf(CommandModifier.IRULE.toString()) > 0)
                || ((cmd.indexOf(CommandModifier.TEST.toString()) > 0) && (cmd.indexOf(CommandModifier.SERVICE.toString()) > 0))) {
            if (ne.getServiceTestSet() != null) {
                ne.getServiceTestSet().refresh();
            }
            if (ne.isSupported(SupportItem.QCLUSTERPROFILES)) {
                ne.getEthernetPortSet().refreshEthQueues();
                ne.getQClusterProfileSet().refresh();
            } else if (ne.isSupported(SupportItem.QCSETPROFILE)) {
                ne.getQCSetProfileSet().refresh();
            }
            // the MEF set handling still follows this refresh
            return false;
        }
        return false;
    }

    public boolean mefSetRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        IMEFSet mefSet = ne.getIMEFSet();
        // Set true by each branch that actually refreshed something; a SWAP command on an element
        // with no rule set leaves it false, so the chain keeps going.
        boolean wasRefresh;
        wasRefresh = false;

        // SERVICE counts only when neither TEST nor SERIALSERV appears after the first character,
        // leaving those commands to serviceTestRefresh and serialServerRefresh. INIT together with
        // QOS counts at any index. Example: a command with SERVICE at index 3 and SERIALSERV at
        // index 8 fails this term and matches only if another term holds.
        if ((cmd.indexOf(CommandModifier.BWPROFILE.toString()) > 0)
                || (cmd.indexOf(CommandModifier.EVC.toString()) > 0)
                || ((cmd.indexOf(CommandModifier.SERVICE.toString()) > 0)
                && (cmd.indexOf(CommandModifier.TEST.toString()) <= 0)
                && (cmd.indexOf(CommandModifier.SERIALSERV.toString()) <= 0))
                || ((cmd.indexOf(CommandModifier.RULE.toString())) > 0)
                || (cmd.indexOf(CommandModifier.INIT.toString()) >= 0 && cmd.indexOf(CommandModifier.QOS.toString()) >= 0)
                || ((cmd.indexOf(CommandModifier.ARULE.toString())) > 0)
                || ((cmd.indexOf(CommandModifier.ASERVICE.toString())) > 0)
                || (cmd.indexOf(CommandModifier.ISERVICE.toString()) > 0)
                || (cmd.indexOf(CommandModifier.IRULE.toString()) > 0)) {
            if (cmd.indexOf(CommandVerb.SWAP.toString()) >= 0) { //swap rule (special case when rule are swaps)
                // A swap reloads only the rule set, and only when one exists; the MEF set does not
                // see the message.
                if (mefSet.getRuleSet() != null) {
                    mefSet.getRuleSet().refresh();
                    wasRefresh = true;
                }
            } else {
                // Every other match goes to the MEF set with the whole message, then the service
                // test set, queue profiles and, on COLOR_AWARE elements, the LAG and ETH alarmed
                // entities are reloaded.
                mefSet.handleDBCHG(message);
                if ((cmd.indexOf(CommandModifier.INIT.toString()) >= 0) && (cmd.indexOf(CommandModifier.QOS.toString()) >= 0)) {
                    if (ne.getServiceTestSet() != null) {
                        ne.getServiceTestSet().refresh();
                    }
                }
                if (ne.getServiceTestSet() != null) {
                    ne.getServiceTestSet().refresh();
                }
                if (ne.isSupported(SupportItem.QCLUSTERPROFILES)) {
                    ne.getEthernetPortSet().refreshEthQueues();
                    ne.getQClusterProfileSet().refresh();
                }
                if (ne.isSupported(SupportItem.QCSETPROFILE)) {
                    ne.getQCSetProfileSet().refresh();
                }
                if (ne.isSupported(SupportItem.COLOR_AWARE)) {
                    ne.refreshAlarmedEntity(AIDType.LAG);
                    ne.refreshAlarmedEntity(AIDType.ETH);
                }
                wasRefresh = true;
            }
            // BWPROFILE, ISERVICE and IRULE commands reload queues and profiles here as well, even
            // on the SWAP path, which can make the result true when no rule set existed.
            if ((cmd.indexOf(CommandModifier.BWPROFILE.toString()) > 0)
                    || (cmd.indexOf(CommandModifier.ISERVICE.toString()) > 0)
                    || (cmd.indexOf(CommandModifier.IRULE.toString()) > 0)) {
                if (ne.isSupported(SupportItem.QCLUSTERPROFILES)) {
                    ne.getEthernetPortSet().refreshEthQueues();
                    ne.getQClusterProfileSet().refresh();
                    wasRefresh = true;
                }
                if (ne.isSupported(SupportItem.QCSETPROFILE)) {
                    ne.getQCSetProfileSet().refresh();
                    wasRefresh = true;
                }
            }
        }
        return wasRefresh;
    }

    public boolean l2cpRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        // L2CPBYPASS anywhere matches; otherwise L2CP must appear after the first character
        // together with the ED verb or INIT anywhere. A match reloads every L2CP command set.
        if ((cmd.indexOf(CommandModifier.L2CPBYPASS.toString()) >= 0)
                || (((cmd.indexOf(CommandVerb.ED.toString()) >= 0) || (cmd.indexOf(CommandModifier.INIT.toString()) >= 0))
                && (cmd.indexOf(CommandModifier.L2CP.toString()) > 0))) { //NOSONAR
            ne.getIL2CP().refreshAllCommands();
            return true;
        }
        return false;
    }

    public boolean taccRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        // TACC after the first character reloads the alarmed MLP entities and, when getRLM returns
        // an object, sets its entityChanged flag before calling its refresh.
        if (cmd.indexOf(CommandModifier.TACC.toString()) > 0) {
            ne.refreshAlarmedEntity(AIDType.MLP);
            if (ne.getRLM() != null) {
                ne.getRLM().entityChanged = true;
                ne.getRLM().refresh();
            }
            return true;
        }
        return false;
    }

    public boolean forwardDBRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // FRWDB after the first character passes the whole message to the forwarding database.
        if (cmd.indexOf(CommandModifier.FRWDB.toString()) > 0) {
            ne.getForwardDB().handleDBCHG(message);
            return true;
        }
        return false;
    }

    public boolean duplicateMacDBRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // MACSPOOF after the first character passes the message to the duplicate-MAC database.
        if (cmd.indexOf(CommandModifier.MACSPOOF.toString()) > 0) {
            ne.getDuplicateMacDB().handleDBCHG(message);
            return true;
        }
        return false;
    }

    public boolean bridgeTracerRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // TRIGGER after the first character passes the message to the bridge tracer.
        if (cmd.indexOf(CommandModifier.TRIGGER.toString()) > 0) {
            ne.getBridgeTracer().handleDBCHG(message);
            return true;
        }
        return false;
    }

    public boolean vlanTranslationSetRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // Fetched up front; only the bridge path checks it for null, so the VLANMAP path needs the
        // element to have one.
        VLANTranslationSet vlanTranslationSet = ne.getVLANTranslationSet();
        if (cmd.indexOf(CommandModifier.VLANMAP.toString()) > 0) {
            vlanTranslationSet.handleDBCHG(message);
            return true;
        } else if (Command.isBridgeRelatedCommand(cmd)) {
            // Bridge-related commands reload translations but return false, so bridgeRefresh later
            // in the remote chain still handles them.
            if (vlanTranslationSet != null) {
                vlanTranslationSet.refresh();
            }
        }
        return false;
    }

    public boolean macIsolationPortFilterRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // ALLOWMAC after the first character goes to the MAC port-isolation filter set.
        if (cmd.indexOf(CommandModifier.ALLOWMAC.toString()) > 0) {
            ne.getMacPortIsolationFilterSet().handleDBCHG(message);
            return true;
        }
        return false;
    }

    public boolean macFilterRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // ALLOWFILTER after the first character goes to the MAC filter set.
        if (cmd.indexOf(CommandModifier.ALLOWFILTER.toString()) > 0) {
            ne.getMacFilterSet().handleDBCHG(message);
            return true;
        }
        return false;
    }

    /**
     * SSH after the first character refreshes the session, then passes the message to the SSH
     * server only if RWA privilege covers the listed retrieve commands; it returns true either
     * way, ending the chain.
     */
    public boolean sshRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.SSH.toString()) > 0) {
            ne.getSession().refresh();
            if (ne.getSession().isCommandPermitted(UserPrivilege.RWA,
                    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH, CommandModifier.AUTHKEY),//NOSONAR 
                    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH))) {
                ne.getSSHServer().handleDBCHG(message);
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as sshRefresh, applied to SFTP commands and the SFTP server.
     */
    public boolean sftpRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.SFTP.toString()) > 0) {
            ne.getSession().refresh();
            if (ne.getSession().isCommandPermitted(UserPrivilege.RWA,
                    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SFTP, CommandModifier.AUTHKEY),
                    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SFTP))) {
                ne.getSFTPServer().handleDBCHG(message);
            }
            return true;
        }
        return false;
    }

    /**
     * The session from getISession is refreshed on any ACL match; the ACL itself is reloaded only
     * for remote changes whose user has RWA permission for the listed ACL retrieve commands.
     */
    public boolean aclRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.ACL.toString()) > 0) {
            ne.getISession().refresh();
            if (!isLocal && ne.getSession().isCommandPermitted(UserPrivilege.RWA,
                    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST),
                    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOSTALL),
                    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL))) {
                ne.getACL().refresh();
            }
            return true;
        }
        return false;
    }

    /**
     * SNMP or TRAPDEST after the first character matches; when USER also appears the message goes
     * to the SNMP users, otherwise to the SNMP settings.
     */
    public boolean snmpTrapDestRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        if ((cmd.indexOf(CommandModifier.SNMP.toString()) > 0) || (cmd.indexOf(CommandModifier.TRAPDEST.toString()) > 0)) {
            if (cmd.indexOf(CommandModifier.USER.toString()) > 0) {
                ne.getSNMPUsers().handleDBCHG(message);
            } else {
                ne.getSNMP().handleDBCHG(message);
            }
            return true;
        }
        return false;
    }

    /**
     * Needs both USER and SNMP after the first character, and passes the message to the SNMP
     * users.
     */
    public boolean snmpUserDestRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        if ((cmd.indexOf(CommandModifier.USER.toString()) > 0) && (cmd.indexOf(CommandModifier.SNMP.toString()) > 0)) {
            ne.getSNMPUsers().handleDBCHG(message);
            return true;
        }
        return false;
    }

    public boolean logSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        // A hyphen followed by SYSLOG anywhere reloads only the syslog host part of the log set.
        if (cmd.indexOf("-" + CommandModifier.SYSLOG) >= 0) { //NOSONAR
            ne.getLogSet().refreshSyslogHost();
            return true;
        }
        return false;
    }

    /**
     * CFMMA anywhere matches; in the remote chain this and the MEP check run before the plain CFM
     * check of cfmDomainSetRefresh.
     */
    public boolean cfmMaSetRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.CFMMA.toString()) >= 0) {
            ne.getICFMMASet().handleDBCHG(message);
            return true;
        }
        return false;
    }

    public boolean cfmMepSetRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.CFMMEP.toString()) >= 0) {
            ne.getICFMMEPSet().handleDBCHG(message);
            return true;
        }
        return false;
    }

    /**
     * Any command containing CFM that the two CFM checks before it in the chain did not take
     * reaches the domain set.
     */
    public boolean cfmDomainSetRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.CFM.toString()) >= 0) {
            ne.getICFMDomainSet().handleDBCHG(message);
            return true;
        }
        return false;
    }

    public boolean radiusRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.RADIUS.toString()) >= 0) {
            ne.getRadius().handleDBCHG(message);
            return true;
        }
        return false;
    }

    /**
     * Matches only on elements that support LLDP; elsewhere LLDP commands pass on to later
     * handlers.
     */
    public boolean lldpRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        if (ne.isSupported(SupportItem.LLDP) && cmd.indexOf(CommandModifier.LLDP.toString()) >= 0) {
            ne.getLLDP().handleDBCHG(message);
            return true;
        }
        return false;
    }

    /**
     * Ignores the command text and returns nothing; handleRemoteUserDBCHG calls it only after
     * finding a TDR for the first AID, and then stops.
     */
    public void tdrRefresh(boolean isLocal, String cmd, CAid[] aids, TDR tdr) {
        tdr.handleDBCHG(aids);
    }

    public boolean portMirroringRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // Needs MIRROR after the first character and an element that has port mirroring; otherwise
        // later handlers see the command.
        if ((cmd.indexOf(CommandModifier.MIRROR.toString()) > 0) && (ne.getPortMirroring() != null)) {
            ne.getPortMirroring().handleDBCHG(message);
            return true;
        }
        return false;
    }

    public boolean detectedSDURefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // Works only on dual-SDU products: the report's SID, or an empty string when it has none,
        // must equal the TID of the detected SDU. A match refreshes that SDU's communication data;
        // anything else returns false so communicationRefresh, next in the chain, can try.
        DetectedSDU detectedSDU = ne.getDetectedSDU();
        if (cmd.indexOf(CommandModifier.COMM.toString()) > 0) {
            if (ne.getIProductSupport().isSupportedDualSDU()) {
                String tidSDU = "";
                if (message.getSid() != null) {
                    tidSDU = message.getSid();
                }
                if ((detectedSDU != null) && (tidSDU.equals(detectedSDU.getDetectedSDUTid()))) {
                    detectedSDU.refreshComm();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean communicationRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        Communication communication = ne.getCommunication();
        // An exact ED_COMM command, ignoring case, reloads all communication data with no further
        // checks.
        if (cmd.equalsIgnoreCase(Command.ED_COMM.toString())) {
            communication.refresh();
            return true;
        }
        if (cmd.indexOf(CommandModifier.COMM.toString()) > 0) {
            // Single-SDU elements pick a narrower reload when the command names CWMP or
            // DHCPCLIENT, and return true in all three cases.
            if (!ne.getProductSupport().isSupportedDualSDU()) {
                if (cmd.indexOf(CommandModifier.CWMP.toString()) > 0) {
                    communication.refreshCwmp();
                } else if (cmd.indexOf(CommandModifier.DHCPCLIENT.toString()) > 0) {
                    communication.refreshDhcpClient();
                } else {
                    communication.refresh();
                }
                return true;
            }
            // On dual-SDU elements the report must come from this element: its SID, empty when
            // missing, must equal the interface TID. A report whose SID matched the detected SDU
            // was already taken by detectedSDURefresh in the remote chain.
            if (ne.getDetectedSDU() != null) { // dual sdu
                String tidSDU = "";
                if (message.getSid() != null) {
                    tidSDU = message.getSid();
                }
                if (tidSDU.equals(ne.getInterface().getTID())) {
                    communication.refresh();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean copySWRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // SW anywhere matches, but the chain stops only if a copy-progress object exists; then its
        // refresh and refreshAval both run.
        if (cmd.indexOf(CommandModifier.SW.toString()) >= 0) {
            CopySWProgress copySwRep = ne.getCopySWProgress();
            if (copySwRep != null) {
                copySwRep.refresh();
                copySwRep.refreshAval();
                return true;
            }
        }
        return false;
    }

    public boolean copyRepRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // Same SW test, applied to the repeaters copy-progress object; reached in the remote chain
        // only when copySWRefresh returned false.
        CopyRepeatersProgress copyRep = ne.getCopyRepProgress();
        if (cmd.indexOf(CommandModifier.SW.toString()) >= 0) {
            if (copyRep != null) {
                copyRep.refresh();
                return true;
            }
        }
        return false;
    }

    public boolean copySWMLOhRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // Same test and actions as copySWRefresh, on the object from getCopySWProgress.
        if (cmd.indexOf(CommandModifier.SW.toString()) >= 0) {
            CopySWProgress copySwMlOlh = ne.getCopySWProgress();
            if (copySwMlOlh != null) {
                copySwMlOlh.refresh();
                copySwMlOlh.refreshAval();
                return true;
            }
        }
        return false;
    }

    public boolean copySWMAVPcRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.SW.toString()) >= 0) {
            CopySWProgress copySwMavPc = ne.getCopySWProgress();
            if (copySwMavPc != null) {
                copySwMavPc.refresh();
                copySwMavPc.refreshAval();
                return true;
            }
        }
        return false;
    }

    public boolean copySWMavUnixRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.SW.toString()) >= 0) {
            CopySWProgress copySwMavUnix = ne.getCopySWProgress();
            if (copySwMavUnix != null) {
                copySwMavUnix.refresh();
                copySwMavUnix.refreshAval();
                return true;
            }
        }
        return false;
    }

    public boolean sysProtectionSwitchRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // PS must appear after the first character and ERPS must not, so ERPS commands go on to
        // erpsRingSetRefresh. Example: ERPS at index 3 makes the second test fail and the method
        // return false.
        if ((cmd.indexOf(CommandModifier.PS.toString()) > 0) && (cmd.indexOf(CommandModifier.ERPS.toString()) <= 0)) {
            ne.getSysProtectionSwitchSet().handleDBCHG(message);
            return true;
        }
        return false;
    }

    public boolean ethMapSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        // ETHMAP after the first character reloads the Ethernet map set without reading the
        // message.
        if (cmd.indexOf(CommandModifier.ETHMAP.toString()) > 0) {
            ne.getEthMapSet().refresh();
            return true;
        }
        return false;
    }

    public boolean igmpRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        // A hyphen followed by IGMP anywhere reloads the IGMP settings.
        if (cmd.indexOf("-" + CommandModifier.IGMP) >= 0) { //NOSONAR
            ne.getIGMP().refresh();
            return true;
        }
        return false;
    }

    public boolean igmpMcastForwardDBRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        // A hyphen followed by MCAST anywhere reloads the IGMP multicast forwarding database.
        if (cmd.indexOf("-" + CommandModifier.MCAST) >= 0) { //NOSONAR
            ne.getIGMPMcastForwardDB().refresh();
            return true;
        }
        return false;
    }

    public boolean dmtTemplateSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        // Each DMT handler from here follows one pattern: its own modifier anywhere in the command
        // reloads the matching template or profile set, with no AID or message data used.
        if (cmd.indexOf(CommandModifier.DMTTEMPLATE.toString()) >= 0) {
            ne.getDMTTemplateSet().refresh();
            return true;
        }
        return false;
    }

    public boolean dmtINMProfileSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.DMT_INMPROFILE.toString()) >= 0) {
            ne.getDMTINMProfilesSet().refresh();
            return true;
        }
        return false;
    }

    public boolean dmtRateProfileSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.DMT_RATEPROFILE.toString()) >= 0) {
            ne.getDMTRateProfilesSet().refresh();
            return true;
        }
        return false;
    }

    public boolean dmtLineSpecProfileSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.DMT_LNSPECPROFILE.toString()) >= 0) {
            ne.getDMTLineSpecProfilesSet().refresh();
            return true;
        }
        return false;
    }

    public boolean dmtModeSpecProfileSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.DMT_MODESPECPROFILE.toString()) >= 0) {
            ne.getDMTModeSpecProfilesSet().refresh();
            return true;
        }
        return false;
    }

    public boolean dmtUPBOProfileSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.DMT_UPBOPROFILE.toString()) >= 0) {
            ne.getDMTUPBOProfilesSet().refresh();
            return true;
        }
        return false;
    }

    public boolean dmtDPBOProfileSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.DMT_DPBOPROFILE.toString()) >= 0) {
            ne.getDMTDPBOProfilesSet().refresh();
            return true;
        }
        return false;
    }

    public boolean dmtRFIProfileSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.DMT_RFIPROFILE.toString()) >= 0) {
            ne.getDMTRfiProfilesSet().refresh();
            return true;
        }
        return false;
    }

    public boolean dmtVNProfileSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.DMT_VNPROFILE.toString()) >= 0) {
            ne.getDMTVirtualNoiseProfilesSet().refresh();
            return true;
        }
        return false;
    }

    public boolean dmtSNRMProfileSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.DMT_SNRMPROFILE.toString()) >= 0) {
            ne.getDMTSNRMarginProfilesSet().refresh();
            return true;
        }
        return false;
    }

    public boolean dmtInpDelayProfileSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        if (cmd.indexOf(CommandModifier.DMT_INPDELAYPROFILE.toString()) >= 0) {
            ne.getDMTInpDelayProfilesSet().refresh();
            return true;
        }
        return false;
    }

    public boolean erpsRingSetRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        // ERPS anywhere reloads the ring set; in the local chain this runs after
        // sysProtectionSwitchRefresh, which leaves ERPS commands alone.
        if (cmd.indexOf(CommandModifier.ERPS.toString()) >= 0) {
            ne.getIErpsRingSet().refresh();
            return true;
        }
        return false;
    }

    public boolean clearEventBuffer(boolean isLocal, String cmd, MetaLightNE ne) {
        // LOG_ALARM anywhere clears the element's event buffer instead of reloading data.
        if (cmd.indexOf(CommandModifier.LOG_ALARM.toString()) >= 0) {
            ne.clearEventBuffer();
            return true;
        }
        return false;
    }

    public boolean aidsRefresh(boolean isLocal, String cmd, TL1Autonomous message, CAid[] aids, MetaLightNE ne) {
        // Acts only when at least one AID was parsed, and the first matching branch wins; most
        // branches use only the first AID. The final else always returns true, so with AIDs
        // present this returns false only when the ATTR-LOG or ATTR branch matched but could not
        // act, and later handlers in a chain mostly see commands without AIDs.
        if ((aids != null) && (aids.length > 0)) {
            // This test precedes the general ATTR test because hyphen-ATTR-hyphen-LOG also
            // contains hyphen-ATTR-hyphen. The log set is refreshed for the single AID in the
            // DBCHG_AID property, only when logging is permitted and the element does not support
            // all TL1 remotely; otherwise false.
            if ((cmd.indexOf("-" + CommandModifier.ATTR + "-" + CommandModifier.LOG) > 0)) { //NOSONAR
                if (ne.isLogPermmited() && !ne.isRemoteAccessSupportAllTl1()) {
                    ne.getLogSet().refresh((EQPTAid) message.getLine().getPropertyValue(LogProperty.DBCHG_AID), null);
                    return true;
                }
            } else if (cmd.indexOf("-" + CommandModifier.ATTR + "-") > 0) { //NOSONAR
                // Attribute changes reload alarms of the entity for the first AID; an unknown or
                // non-alarmed entity gives false.
                AgentEntity ent = ne.getEntity(aids[0]);
                if ((ent != null) && (ent instanceof AlarmedAgentEntity)) {
                    ((AlarmedAgentEntity) ent).refreshAlarms();
                    return true;
                }
            } else if (cmd.indexOf(CommandModifier.PMMODE.toString()) > 0) {//NOSONAR
                ((PerformanceMonitoredEntity) ne.getEntity(aids[0])).getPerformanceMonitoring().handleDBCHG(message);
                return true;
            } else if ((cmd.indexOf("-" + CommandModifier.LAG) >= 0) && aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.LAG.toString())) { //NOSONAR
                // A LAG change applies only when the first AID has the LAG prefix; its first index
                // selects the LAG.
                ne.getLAG(aids[0].getIndexes()[0]).refresh();
                return true;
            } else if ((cmd.indexOf("-" + CommandModifier.ETH) >= 0) && (((CEthAid) aids[0]).isPrefixHSL())) { //NOSONAR
                // HSL-prefixed Ethernet AIDs reload that HSL port, and on NGN models the MEF rule
                // set as well.
                ne.getHSLPort(aids[0].getIndexes()[0]).refresh();
                if (ne.getIProductSupport().isModelNgn()) {
                    ne.getIMEFSet().getRuleSet().refresh();
                }
                return true;
            } else if ((cmd.indexOf("-" + CommandModifier.ETH) >= 0) && (aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.GBE.toString()))) { //NOSONAR
                // GBE-prefixed AIDs reload the GBE port at the first index.
                ne.getGBEPort(aids[0].getIndexes()[0]).refresh();
                return true;
            } else if ((cmd.indexOf("-" + CommandModifier.ETH) >= 0)) {//NOSONAR
                // Any other ETH change reloads the MEF rule set on NGN models and still counts as
                // handled on other models.
                if (ne.getIProductSupport().isModelNgn()) {
                    ne.getIMEFSet().getRuleSet().refresh();
                }
                return true; //NOSONAR
            } else if ((cmd.indexOf(CommandModifier.PFU.toString()) > 0) || ((aids[0] != null) && AIDPrefix.PFU.equals(aids[0].getPrefix()))) { //NOSONAR
                (ne.getPFU(aids[0].getIndexes()[0])).handleDBCHG(aids);
                return true;
            } else if ((cmd.indexOf("-" + CommandModifier.DSX1) >= 0)) { //NOSONAR
                // DSX1 AIDs carry two indexes, both used to pick the port. The MEF rule set is
                // reloaded only when PWE is supported and neither CES_DSX1_ONLY nor V35 is.
                ne.getDSx1Port(aids[0].getIndexes()[0], aids[0].getIndexes()[1]).handleDBCHG();
                if (ne.isSupported(SupportItem.PWE) && !ne.isSupported(SupportItem.CES_DSX1_ONLY) && !ne.isSupported(SupportItem.V35)) {
                    ne.getMEFSet().getRuleSet().refresh();
                }
                return true;
            } else {
                // Fallback: every listed entity is reloaded, then connections for
                // connection-related, VLAN or HSL commands.
                ne.refreshEntities(aids);
                if (Command.isConnectionRelatedCommand(cmd)) {
                    ne.refreshConnections(aids);
                } else if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0) {
                    ne.refreshConnections(aids);
                } else if (cmd.indexOf(CommandModifier.HSL.toString()) > 0) {
                    ne.refreshConnections(aids);
                    // HSL commands require the first AID to be an Ethernet AID; its port queue is
                    // reloaded and, for an HSL prefix, the HSL itself when the element has it.
                    CEthAid aid = (CEthAid) aids[0];
                    ne.getEthernetPort(aid).refreshEthQueue();
                    if (aid.isPrefixHSL()) {
                        HSL hsl = ne.getHSL(aid.getIndexes()[0]);
                        if (hsl != null) {
                            hsl.refresh();
                        }
                    }
                    if (cmd.equals(CommandVerb.DLT.toString() + "-" + CommandModifier.HSL.toString())){ //NOSONAR = ignore sonar warning = unuseful if statment = this condition holds the comment
                        //hsl deleted (analysis of lable is not required)
                    }
                    else if ((aids[0] != null) && (aids[0].getPrefix().equals(AIDPrefix.HSL))) { //multiple HSL aids
                        // When the first AID is HSL-prefixed and the command is not DLT-HSL, each
                        // AID that resolves to an HSL has its assigned MLP AIDs reloaded; AIDs
                        // resolving to other types, and HSLs with no assignments, are skipped.
                        for (int i=0;i<aids.length;i++) {
                            Object obj=ne.getEntity(aids[i]);
                            if (obj instanceof HSL){
                                IHSL hsl = (HSL) ne.getEntity(aids[i]);
                                if (hsl != null) {
                                    CAid[] assignMlpAids = hsl.getAssignMlpAids();//analyze assign agg-mlp
                                    if ((assignMlpAids != null) && (assignMlpAids.length > 0)) {
                                        ne.refreshEntities(assignMlpAids, true);
                                    }
                                }
                            }
                        }
                    }
                } else if (cmd.indexOf("-" + CommandModifier.ETH) >= 0 && cmd.indexOf("" + CommandVerb.DLT) >= 0) {//when delete eth-x re-calculate stp port
                    ne.getSTP().refreshStpPort(false);
                    ne.getSTP().refreshStpInstances(false);
                    ne.getSTP().refreshStpInstancesPorts(true);
                }
                // Reached for every command that got to the fallback, whether or not any inner
                // condition held.
                return true;
            }
        }
        // A null or empty AID list always ends here.
        return false;
    }

    public boolean connectionRelatedRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        // Commands Command.isConnectionRelatedCommand accepts reload every enabled entity, without
        // using AIDs.
        if (Command.isConnectionRelatedCommand(cmd)) {
            ne.refreshEnabledEntities();
            return true;
        }
        return false;
    }

    public boolean bridgeRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        // Bridge-related commands reload the bridge; on TAGTYPES_FEW_BRIDGE elements the ETH
        // alarmed entities too.
        if (Command.isBridgeRelatedCommand(cmd)) {
            ne.getIBridge().refresh();
            if (ne.isSupported(SupportItem.TAGTYPES_FEW_BRIDGE)) {
                ne.refreshAlarmedEntity(AIDType.ETH);
            }
            return true;
        }
        return false;
    }

    public boolean systemDateRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        SystemDate systemDate = ne.getSystemDate();
        // Exact matches only, ignoring case: each of the four commands reloads just its own part
        // of the date settings.
        if (cmd.equalsIgnoreCase(Command.SET_DAT.toString())) {
            systemDate.refresh();
            return true;
        } else if (cmd.equalsIgnoreCase(Command.SET_TMZONE.toString())) {
            systemDate.refreshTimeZone();
            return true;
        } else if (cmd.equalsIgnoreCase(Command.SET_DST.toString())) {
            systemDate.refreshDST();
            return true;
        } else if (cmd.equalsIgnoreCase(Command.ED_SNTP_CLIENT.toString())) {
            systemDate.refreshSNTPClient();
            return true;
        }
        return false;
    }

    public boolean aidTypeRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        AIDType aidType = null;
        // The AID type is parsed from the command text; any type other than ALL and LOG reloads
        // that type's alarmed entities.
        if (((aidType = Command.getAIDTypeFromCommand(cmd)) != null)//NOSONAR - ignore sonar warning : too complicated-no spare logical operators
                && ((aidType != AIDType.ALL) && (aidType != AIDType.LOG))) {//NOSONAR
            ne.refreshAlarmedEntity(aidType);
            return true;
        } else if (((aidType = Command.getAIDTypeFromCommand(cmd)) != null)//NOSONAR
                && (aidType == AIDType.LOG)) {
            // LOG uses the same permission test as the log branch of aidsRefresh and falls through
            // to false when it fails.
            if (ne.isLogPermmited() && !ne.isRemoteAccessSupportAllTl1()) {
                ne.getLogSet().refresh();
                return true;
            }
        } else if (((aidType = Command.getAIDTypeFromCommand(cmd)) != null)
                && (aidType == AIDType.ALL)) { //not supported yet
        }
        // ALL, an unparsable type, or a refused LOG refresh end here.
        return false;
    }

    public boolean setupBackupRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        // ASETUP is tested first, so a command matching it never reaches the SETUP test; both need
        // the modifier after the first character.
        if (cmd.indexOf(CommandModifier.ASETUP.toString()) > 0) {
            ne.getSetupBackup().rtrvASetup();
            return true;
        } else if (cmd.indexOf(CommandModifier.SETUP.toString()) > 0) {
            ne.getSetupBackup().refresh();
            return true;
        }
        return false;
    }

    public boolean qClusterProfileRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        // Either profile modifier after the first character matches; the queue-cluster set is
        // always reloaded, QC-set profiles only where supported, and Ethernet queues last.
        if (cmd.indexOf(CommandModifier.QCLUSTERPROFILE.toString()) > 0 || cmd.indexOf(CommandModifier.QCSETPROFILE.toString()) > 0) {
            ne.getQClusterProfileSet().refresh();
            if (ne.isSupported(SupportItem.QCSETPROFILE)) {
                ne.getQCSetProfileSet().refresh();
            }
            ne.getEthernetPortSet().refreshEthQueues();
            return true;
        } else {
            return false;
        }
    }

    public boolean serialServerRefresh(boolean isLocal, String cmd, MetaLightNE ne) {
        // SERIALSERV after the first character reloads the serial service port.
        if (cmd.indexOf(CommandModifier.SERIALSERV.toString()) > 0) {
            ne.getSerialServicePort().refresh();
            return true;
        }
        return false;
    }

    public boolean vlanRefresh(boolean isLocal, String cmd, TL1Autonomous message, MetaLightNE ne) {
        // Unlike vlanSetRelativeRefresh, this reloads the VLAN set without the message and touches
        // no dependent data; in this class only handleInternalUserDBCHG calls it.
        if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0) {
            ne.getIVLANSet().refresh();
            return true;
        }
        return false;
    }
}
