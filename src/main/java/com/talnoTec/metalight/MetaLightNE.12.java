package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.DSx1Property;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.MLPSecondaryState;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.mlenum.Qual;
import com.talnoTec.mlenum.UpgState;
import com.talnoTec.version.ProductSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {

    private Map<IDetectedCPE, Boolean> mapCpeDsx1PortsStates;

    /**
     * Ports with synchronous Ethernet on the 650S and 750 models.
     */
    private String[] synchEPorts = {"ETH-3", "ETH-4", "ETH-5", "ETH-6", "HSL-1"};
    private String[] synchEPortsSDU455G = {"ETH-1", "ETH-2", "ETH-7", "ETH-8", "ETH-9", "ETH-10"};
    private String[] synchEPortsES = {"ETH-1", "ETH-3", "ETH-5", "ETH-6", "HSL-1", "HSL-2", "HSL-3", "HSL-4"};
    private RDssSMode rdssMode;

    /**
     * Ports with PoE on the 6xxDP models.
     */
    private String[] poeEPorts = {"ETH-3", "ETH-4"};

    /**
     * Ports without flow control on the 2316 and 6916EN models.
     */
    private String[] notSupportFlowControl = {"ETH-2", "ETH-4"};

    private SystemParams systemParams;
    private CopyRevProgress copyRev;
    private ProductSupport productSupport;
    private CardType sduType;

    // densities are cached after the first read from the system parameters
    private Integer ethDensity, sfpDensity, sduDensity, mlpDensity, actlMluDensity;

    /**
     * Forwards the command to each HSL peer CPE, setting the TID to the peer's HSL AID, logging in
     * before and out after. TL1 errors are collected, not thrown, so one failing CPE does not stop
     * the rest. Returns the combined errors, or null when every command succeeded or no CPE is
     * detected.
     */
    public RuntimeException updateAgentHSLPeer(MetaLightCommand command) {
        TL1MultiErrorsException tl1MultiErr = null;
        TL1ErrorException tl1Err = null;
        // Nothing is sent and null is returned when no CPE is detected.
        if (getDetectedCPEsList() != null && getDetectedCPEsList().getDetectedCPEs() != null && getDetectedCPEsList().getDetectedCPEs().length > 0) {

            // When saveCpesListDsx1PortStates has stored a map, the CPEs are taken from its keys
            // rather than from the detected list. The saved port state then decides, per verb,
            // whether a DSX1 command is sent.
            if (mapCpeDsx1PortsStates != null) {
                Iterator iter = mapCpeDsx1PortsStates.keySet().iterator();
                while (iter.hasNext()) {
                    IDetectedCPE detectedCpe = (IDetectedCPE) iter.next();
                    actUserHslPeer(detectedCpe);

                    try {
                        if (command.getAIDType() != null && command.getAIDType().toString().equals(AIDType.DSX1.toString())) {
                            Boolean portEnable = mapCpeDsx1PortsStates.get(detectedCpe);
                            if (command.getCommandVerb().toString().equals(CommandVerb.ENT.toString())) {
                                // With ENT, the command is sent only to CPEs whose saved port
                                // state is FALSE, and it is first stripped of the PWE and SSMQL
                                // properties the CPE lacks. A CPE missing from the map gives a
                                // null state, and the NullPointerException this throws is caught
                                // below, so that CPE is skipped.
                                if (portEnable.equals(Boolean.FALSE)) { //remove port property
                                    MetaLightCommand tempCommand = removeCommandProperty(command, detectedCpe);
                                    TL1Command tl1Command = tempCommand.createTL1Command();
                                    tl1Command.setTid(detectedCpe.getHslAid().toString());
                                    getInterface().executeCommand(tl1Command);
                                }
                            } else if (command.getCommandVerb().toString().equals(CommandVerb.DLT.toString())) {
                                if (portEnable.equals(Boolean.TRUE)) {
                                    TL1Command tl1Command = command.createTL1Command();
                                    tl1Command.setTid(detectedCpe.getHslAid().toString());
                                    // With DLT, the DSX1 command goes to a CPE only when its saved
                                    // port state is TRUE; CPEs with a FALSE state are skipped.
                                    getInterface().executeCommand(tl1Command);
                                }
                            } else if (command.getCommandVerb().toString().equals(CommandVerb.ED.toString())) {
                                // With ED, the command always goes to every CPE, filtered by that
                                // CPE's capabilities.
                                MetaLightCommand tempCommand = removeCommandProperty(command, detectedCpe);
                                TL1Command tl1Command = tempCommand.createTL1Command();
                                tl1Command.setTid(detectedCpe.getHslAid().toString());
                                getInterface().executeCommand(tl1Command);

                            } else {
                                TL1Command tl1Command = command.createTL1Command();
                                tl1Command.setTid(detectedCpe.getHslAid().toString());
                                getInterface().executeCommand(tl1Command);
                            }
                        } else {
                            TL1Command tl1Command = command.createTL1Command();
                            tl1Command.setTid(detectedCpe.getHslAid().toString());
                            getInterface().executeCommand(tl1Command);
                        }
                        // Logout happens only on success in this branch. After a caught exception
                        // the peer session opened by actUserHslPeer is not closed here, unlike the
                        // loop below, where logout runs after the try.
                        logoutUserHslPeer(detectedCpe);
                    } catch (TL1ErrorException e) {
                        tl1Err = e;
                        e.printStackTrace();
                        if (tl1MultiErr == null) {
                            tl1MultiErr = new TL1MultiErrorsException();
                        }
                        tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
                        tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
                        tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
                        // The CPE and AID are taken from the second and third colon-separated
                        // fields of the failed TL1 command text. If the command has fewer than
                        // three fields, this throws outside the try and ends the loop.
                        String[] st = tl1Err.getCommand().split(":");
                        tl1MultiErr.getArrayCPEs().add(st[1]);
                        tl1MultiErr.getArrayAid().add(st[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //system properties are filtered per CPE capabilities
                TL1Command tl1Command = command.createTL1Command();
                int cpeLength = getDetectedCPEsList().getDetectedCPEs().length;
                for (int i = 0; i < cpeLength; i++) {
                    IDetectedCPE detectedCpe = getDetectedCPEsList().getDetectedCPEs()[i];
                    actUserHslPeer(detectedCpe);
                    try {
                        // The same command object is filtered for each CPE, so properties removed
                        // for one CPE stay removed for every CPE after it.
                        MetaLightCommand tempCommand = removeSysCommandProperty(command, detectedCpe);
                        tl1Command = tempCommand.createTL1Command();

                        tl1Command.setTid(detectedCpe.getHslAid().toString());
                        getInterface().executeCommand(tl1Command);
                    } catch (TL1ErrorException e) {
                        tl1Err = e;
                        e.printStackTrace();
                        if (tl1MultiErr == null) {
                            tl1MultiErr = new TL1MultiErrorsException();
                        }
                        tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
                        tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
                        tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
                        String[] st = tl1Err.getCommand().split(":");
                        tl1MultiErr.getArrayCPEs().add(st[1]);
                        tl1MultiErr.getArrayAid().add(st[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logoutUserHslPeer(detectedCpe);
                }
            }
            // Cleared after every peer has been handled, whether or not any command failed.
            setIsHSLPeer(false);
            if (tl1MultiErr != null) {
                return tl1MultiErr;
            }
        }
        return null;
    }

    public MetaLightCommand removeCommandProperty(MetaLightCommand cmd, IDetectedCPE detectedCpe) {

        // The command is changed in place and returned; no copy is made, so the caller's command
        // loses these properties as well.
        MetaLightCommand tempCmd = cmd;
        //This method removes the PWE properties and SSMQL of a DSx1 command
        //when the CPE does not support them.
        if (cmd.getAIDType().toString().equals(AIDType.DSX1.toString())) {
            if (!detectedCpe.isSupported(SupportItem.PWE)) {
                tempCmd.removeProperty(DSx1Property.PWEPEERIP);
                tempCmd.removeProperty(DSx1Property.PWECID);
                tempCmd.removeProperty(DSx1Property.PWEPEERMAC);
                tempCmd.removeProperty(DSx1Property.PWEPEERMAC);
            }
            if (!detectedCpe.isSupported(SupportItem.SSM)) {
                tempCmd.removeProperty(DSx1Property.SSMQL);
            }
        }
        return tempCmd;
    }

    public MetaLightCommand removeSysCommandProperty(MetaLightCommand cmd, IDetectedCPE detectedCpe) {

        // Changes the command in place, like removeCommandProperty. Only SYS-modifier commands are
        // filtered; any other command, including null, is returned unchanged.
        MetaLightCommand tempCmd = cmd;
        //This method removes the PWE properties and SSM of a SYS command
        //when the CPE does not support them.
        if (cmd != null && cmd.getModifier() != null && CommandModifier.SYS.toString().equals(cmd.getModifier().toString())) {
            if (!detectedCpe.isSupported(SupportItem.PWE)) {
                tempCmd.removeProperty(SystemProperty.PWEPROTOCOL);
                tempCmd.removeProperty(SystemProperty.PWERETIMING);
                tempCmd.removeProperty(SystemProperty.PWEOWNIP);
                tempCmd.removeProperty(SystemProperty.PWECOS);
                tempCmd.removeProperty(SystemProperty.PWETOS);
                tempCmd.removeProperty(SystemProperty.PWEUDPSA);
            }
            if (!detectedCpe.isSupported(SupportItem.SSM)) {
                tempCmd.removeProperty(SystemProperty.SSM);
            }
        }
        return tempCmd;
    }

    public void saveCpesListDsx1PortStates(Map<IDetectedCPE, Boolean> cpeDsx1PortstateList) {
        mapCpeDsx1PortsStates = cpeDsx1PortstateList;
    }

    /**
     * Minimum count of ETH ports for clock: 1 on SDU455G, otherwise 3.
     */
    public int getMinEthPortForClockCount() {
        // SDU455G needs at least 1 ETH port for the clock, all other products 3.
        if (getProductSupport().isSDU455G()) {
            return 1;
        }
        return 3;
    }

    @Override
    public MLPStatus getMLPOperationalStatus(IMLP mlp) {
        if (mlp.isEnabled()) {
            String sst = mlp.getSST();
            // An enabled MLP with no SST has no status; null is returned instead of NOSYNC.
            if (sst == null) {
                return null;
            }
            // SST holds secondary states joined by '&'. For example, "SYNC&IDLE" gives the tokens
            // SYNC and IDLE, and SYNC is checked first, so it wins.
            StringTokenizer t = new StringTokenizer(sst, "&", false);
            String tokens[] = new String[t.countTokens()];
            for (int i = 0; i < tokens.length; i++) {
                tokens[i] = t.nextToken();
            }
            // Out-of-service maintenance takes priority over every secondary state.
            if (((MLP) mlp).getPrimaryState() == PrimaryState.OOS_MT) {
                if (mlp.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING)) {
                    return MLPStatus.DEACT;
                } else {
                    return MLPStatus.MAINT;
                }
            }

            if (ParseUtil.findString(MLPSecondaryState.SYNC.toString(), tokens, true) != -1) {
                return MLPStatus.SYNC;
            }

            if (ParseUtil.findString(MLPSecondaryState.SGEO.toString(), tokens, true) != -1) {
                return MLPStatus.UNKNOWN;
            }

            if (ParseUtil.findString(MLPSecondaryState.IDLE.toString(), tokens, true) != -1) {
                return MLPStatus.IDLE;
            }

            // An enabled MLP is TRYSYNC unless its qualifier is a fault (FLTEXCT, FLTLOWRATE,
            // FLTNOSYNC). With qualifier NONE it is TRYSYNC only while its HSL's SST contains
            // FIXRATE, DIAG or CALIBPEND. An MLP without an HSL AID is checked against HSL 1.
            if (mlp.getQual() != Qual.FLTEXCT
                    && mlp.getQual() != Qual.FLTLOWRATE
                    && mlp.getQual() != Qual.FLTNOSYNC
                    && (mlp.getQual() != Qual.NONE || mlp.getMetaLightNE().getIHSL((mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0])).getSST().indexOf(HSLSecondaryState.FIXRATE.toString()) != -1
                    || mlp.getMetaLightNE().getIHSL((mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0])).getSST().indexOf(HSLSecondaryState.DIAG.toString()) != -1
                    || mlp.getMetaLightNE().getIHSL((mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0])).getSST().indexOf(HSLSecondaryState.CALIBPEND.toString()) != -1)) {
                return MLPStatus.TRYSYNC;
            } else {
                return MLPStatus.NOSYNC;
            }
        }
        return MLPStatus.NOSYNC;
    }

    @Override
    public StringEnumeration getSWStatus() {
        SWStatus ret = null;
        // With no copy in progress the software is reported as committed.
        if (copyRev == null) {
            return SWStatus.COMMITED;
        }

        // Products with simple SW download report only LOAD_FAILED, LOADING or LOADED, checked in
        // that order. This method returns null when none of the flags is set, or when the upgrade
        // state matches none of the cases below.
        if (copyRev.getIMetaLightNE().getIProductSupport().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE)) {
            if (copyRev.isFailed()) { // loading failed
                ret = SWStatus.LOAD_FAILED;
            } else if (copyRev.isInProgress()) { // loading
                ret = SWStatus.LOADING;
            } else if (copyRev.isCompleted()) { // loaded
                ret = SWStatus.LOADED;
            }
        } else {
            UpgState state = copyRev.getUpgradeState();

            if (state == UpgState.LOADING) {
                ret = SWStatus.LOADING;
            } else if (state == UpgState.LOADED) {
                ret = SWStatus.LOADED;
            } else if (state == UpgState.LOAD_FAILED) {
                ret = SWStatus.LOAD_FAILED;
            } else if (state == UpgState.CANC_LOAD) {
                ret = SWStatus.CANC_LOAD;
            } else if (state == UpgState.INVOKING) {
                ret = SWStatus.INVOKING;
            } else if (state == UpgState.INVOKED) {
                ret = SWStatus.INVOKED;
            } else if (state == UpgState.INVOKE_FAILED) {
                ret = SWStatus.INVOKE_FAILED;
            } else if (state == UpgState.CANC_INVOKE) {
                ret = SWStatus.CANC_INVOKE;
            } else if (state == UpgState.COMMITING) {
                ret = SWStatus.COMMITING;
            } else if (state == UpgState.COMMITED) {
                ret = SWStatus.COMMITED;
            }
        }
        return ret;
    }

    @Override
    public boolean isSupportCFM() {
        return isSupported(SupportItem.CFM);
    }

    public CardType getSduType() {
        return sduType;
    }

    public boolean isMLU32EF() {
        int firstMLU = getFirstIndexOfMLU();
        int mluCount = getMLUsCount();
        // Checks MLUs from the first index through the count, inclusive, so this relies on indexes
        // starting at 1. Only the first MLU with an inventory card type decides the result; later
        // MLUs are not checked.
        for (int i = firstMLU; i <= mluCount; i++) {
            ICard mlu = getIMLU(i);
            if (mlu.getCTypeInventory() != null) {
                return CardType.MLU_32EF.toString().equals(mlu.getCTypeInventory().toString());
            }
        }
        return false;
    }

    public boolean isCHS100() {
        CardType chassis = getBPL().getCTypeInventory();
        return chassis.isCHS100(getBPL().getCTypeInventory());
    }

    /**
     * Checks the SDU hardware revision.
     * A leading letter C, D or E adds 100, 200 or 300 to the revision number.
     * SDU-320G: revision 13 and up
     * SDU-340G: revision 14 and up
     * SDU-320: revision 15 and up
     */
    public boolean isCorrectHWrevision() {

        final int B13 = 13;
        final int B14 = 14;
        final int B15 = 15;

        String version = getSDU(getSDUIndex()).getHWVersion().trim();
        CardType sdu = getSDU(getSDUIndex()).getCTypeInventory();
        StringBuffer buf = new StringBuffer();
        ArrayList<Character> charVersion = new ArrayList<>();
        int i;
        for (i = 0; i < version.length(); i++) {
            if (Character.isDigit(version.charAt(i))) {
                buf.append(version.charAt(i));
            } else {
                charVersion.add(version.charAt(i));
            }
        }

        // Every digit in the version is joined, wherever it appears. For example, "C14" gives 14 +
        // 100 = 114, and "B14" gives 14 because B adds nothing. A version with no digits throws
        // NumberFormatException.
        int versionNumber = new Integer(buf.toString());
        // Only the first non-digit character is used as the letter prefix.
        if (charVersion.size() > 0) {
            if (charVersion.get(0).charValue() == 'C' || charVersion.get(0).charValue() == 'c') {
                versionNumber += 100;
            } else if (charVersion.get(0).charValue() == 'D' || charVersion.get(0).charValue() == 'd') {
                versionNumber += 200;
            } else if (charVersion.get(0).charValue() == 'E' || charVersion.get(0).charValue() == 'e') {
                versionNumber += 300;
            }
        }

        // Because C, D and E add at least 100, any SDU of these three types with such a prefix
        // passes. Every other SDU type always returns false.
        if (versionNumber >= B13 && sdu.equals(CardType.SDU_320G)) {
            return true;
        } else if (versionNumber >= B14 && sdu.equals(CardType.SDU_340G)) {
            return true;
        } else if (versionNumber >= B15 && sdu.equals(CardType.SDU_320)) {
            return true;
        }

        return false;
    }

    /**
     * Higher port rates than the defaults are supported when
     * - the MLU is a 32EF card,
     * - the chassis is a CHS100,
     * - the SDU hardware revision is correct,
     * - and TL1 version is 6.8.0 or up
     *
     * @return true if high rate enabled and supported.
     */
    public boolean isML130HighRates() {
        return isMLU32EF() && isCHS100() && isCorrectHWrevision() && getProductSupport().isTl1VerSupport_6_8_0andUp();
    }

    /**
     * Checks whether the port supports synchronous Ethernet on this product.
     *
     * @param aid
     * @return boolean
     */
    public boolean isPortSynchE(CAid aid) {
        if (isSupported(SupportItem.SSM)) {
            String[] tempList = null;
            if (getProductSupport().isModel650S() || getProductSupport().isModel750()) {
                tempList = synchEPorts;
            }
            // Checked after 650S/750, so a later matching model overrides the list chosen earlier.
            // On SDU455G every HSL port passes, whatever its index.
            if (getProductSupport().isSDU455G()) {
                tempList = synchEPortsSDU455G;
                if (AIDPrefix.HSL.equals(aid.getPrefix())) {
                    return true; /* every HSL port counts on SDU455G */
                }
            }
            if (getProductSupport().isModel68xxES() || getProductSupport().isModel69xxES()) {
                tempList = synchEPortsES;
            }

            if (getProductSupport().isModel2316() || getProductSupport().isModel6916EN()) {
                tempList = synchEPortsML2316;
            }
            // Ports are matched by their AID text, ignoring case, for example "eth-3" against
            // "ETH-3".
            if (tempList != null) {
                for (int i = 0; i < tempList.length; i++) {
                    if (aid.toString().equalsIgnoreCase(tempList[i])) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean isPortSynchESupportSSMQL(CAid aid) {
        if (isSupported(SupportItem.SSM)) {

            String[] tempList = null;
            if (getProductSupport().isModel650S() || getProductSupport().isModel750()) {
                tempList = synchEPorts;
            }
            // Unlike isPortSynchE, HSL ports on SDU455G pass here only when they are in the list,
            // and that list has none. So they do not support SSMQL.
            if (getProductSupport().isSDU455G()) {
                tempList = synchEPortsSDU455G;
            }
            if (getProductSupport().isModel68xxES() || getProductSupport().isModel69xxES()) {
                tempList = synchEPortsES;
            }
            if (getProductSupport().isModel2316() || getProductSupport().isModel6916EN()) {
                tempList = synchEPortsML2316;
            }
            if (tempList != null) {
                for (int i = 0; i < tempList.length; i++) {
                    if (aid.toString().equalsIgnoreCase(tempList[i])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks whether the port supports PoE on the 6xxDP models.
     *
     * @param aid
     * @return boolean
     */
    public boolean isPortPoE(CAid aid) {
        String[] tempList = null;
        if (getProductSupport().isModel6xxDP()) {
            tempList = poeEPorts;
        }

        if (tempList != null) {
            for (int i = 0; i < tempList.length; i++) {
                if (aid.toString().equalsIgnoreCase(tempList[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPortNotSupportFlowControl(CAid aid) {
        String[] tempList = null;
        if (getProductSupport().isModel2316() || getProductSupport().isModel6916EN()) {
            tempList = notSupportFlowControl;
        }

        if (tempList != null) {
            for (int i = 0; i < tempList.length; i++) {
                if (aid.toString().equalsIgnoreCase(tempList[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    private class UpdateCommPeer {

        private Thread updateCommPeer = null;
        private boolean isRunning = false;

        public UpdateCommPeer() {
            updateCommPeer = new Thread() {
                private boolean isRunning = false;

                @Override
                public void run() {
                    // The thread's own isRunning field hides the outer one, and it starts false.
                    // setIsRunning sets only the outer field, so as written this loop runs zero
                    // times.
                    for (int i = 0; i < 5 && isRunning; i++) {
                        try {
                            Thread.sleep(50000L);
                        } catch (InterruptedException ex) {
                        }
                        // Refreshes every 50 seconds, at most 5 times, and an interrupt cuts short
                        // only the current wait.
                        MetaLightNE.this.getIDetectedCPEsList().refresh();
                    }

                }
            };
        }

        public void startCommPeer() {
            if (updateCommPeer != null) {
                setIsRunning(true);
                // A Thread can be started only once; a second call throws
                // IllegalThreadStateException.
                updateCommPeer.start();
            }
        }

        public void setIsRunning(boolean isRun) {
            isRunning = isRun;
        }

        public boolean isAlive() {
            if (updateCommPeer != null) {
                return updateCommPeer.isAlive();
            } else {
                return false;
            }
        }
    }

    /**
     * Retrieve RDss mode.
     *
     * @return RDssSMode, null if not set.
     */
    public RDssSMode getRDssMode() {
        return rdssMode;
    }

    /**
     * Gets the ETH port density.
     */
    public Integer getEthDensity() {
        if (ethDensity != null) {
            return ethDensity;
        } else if (systemParams != null && systemParams.getEthDensity() != null) {
            // Only a non-null value is cached. While the system parameters give null, each call
            // reads them again.
            return ethDensity = systemParams.getEthDensity();
        } else {
            return ethDensity;
        }
    }

    /**
     * Gets the SFP port density.
     */
    @Override
    public Integer getSfpDensity() {
        if (sfpDensity != null) {
            return sfpDensity;
        } else if (systemParams != null) {
            // A null from the system parameters is stored but is not treated as cached, so the
            // next call reads them again. The same applies to the other densities below.
            return sfpDensity = systemParams.getSfpDensity();
        } else {
            return sfpDensity;
        }
    }

    /**
     * Gets the SDU port density.
     *
     */
    public Integer getSduDensity() {
        if (sduDensity != null) {
            return sduDensity;
        } else if (systemParams != null) {
            return sduDensity = systemParams.getSduDensity();
        } else {
            return sduDensity;
        }
    }
    
      public Integer getMluDensity() {
        if (actlMluDensity != null) {
            return actlMluDensity;
        } else if (systemParams != null) {
            return actlMluDensity = systemParams.getActlMluDensity();
        } else {
            return actlMluDensity;
        }
    }

    /**
     * Gets the MLP density.
     *
     */
    public Integer getMlpDensity() {
        if (mlpDensity != null) {
            return mlpDensity;
        } else if (systemParams != null) {
            return mlpDensity = systemParams.getMaxMlpDensity();
        } else {
            return mlpDensity;
        }
    }

    /**
     * Check if feature Supported or not by the product.
     *
     * @param feature a feature.
     * @return true if supported
     */
    @Override
    public boolean isFeatureSupported(String feature) {
        if (productSupport != null && productSupport.getFeatures() != null) {
            // Substring match on the product's feature string, so a feature name that is part of a
            // longer one also matches.
            return productSupport.getFeatures().indexOf(feature.toString()) != -1;
        }
        return false;
    }
    @Override
    public boolean isML2G() {
        if (getMLxx() != null && getMLxx().getPartNumber() != null) {
            // Any "G" anywhere in the part number counts.
            return getMLxx().getPartNumber().contains("G");
        }
        return false;
    }
    
    public String getRetrieveBannerWarning() {
        return getMetaLightPair().retrieveBannerWarning(null);
    }

}
