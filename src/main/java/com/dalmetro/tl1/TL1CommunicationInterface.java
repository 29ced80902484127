/*
 * Sends TL1 commands over one network connection and pairs each with its response, which a
 * background reader thread reads and parses. executeCommand gives each command a CTAG, sends it,
 * and waits on a shared monitor until the reader stores a header with that tag, or tag "0", in
 * pendingResponses and signals it. When a wait times out and another timeout remains, it sends a
 * Ctrl-X and then the command again. The reader also routes autonomous reports to the interface
 * whose TID matches their SID, logs traffic, and records read failures so the waiting sender can
 * rethrow them. With a file replay interface no reader runs, and commands are answered from the
 * recorded log.
 */
package com.dalmetro.tl1;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Header;
import com.dalmetro.formatter.TL1HeaderParser;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.CommonTopFrameStarter;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.ListenerList;
import com.dalmetro.util.MPropertiesCache;
import com.dalmetro.util.MetaAssistFiles;
import com.dalmetro.util.MetaAssistIniProperties;
import com.dalmetro.util.PropertiesFileUtil;
import com.dalmetro.utils.tl1.TL1ActivityListener;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class TL1CommunicationInterface {

    private String versionTid;

    /**
     * TID whose ED-COMM autonomous reports go to the current command's interface when no
     * registered interface matches their SID; starts empty, so until setTIDDualSDU is called it
     * matches only an empty SID.
     */
    private String dualSDUTid = "";

    /**
     * Shared by all instances; isSecurityMessage overwrites it whenever the INI file holds the
     * property, so it only decides the outcome when the property is absent.
     */
    private static boolean securityMessage = true;
    /**
     * Shared by all instances; appends statements to tl1log.txt in the working directory only
     * while logging to file is enabled, opening the writer lazily on first use and swallowing
     * write errors.
     */
    private static final ConnectionLogger fileLogger = new ConnectionLogger() {
        BufferedWriter writer;

        public void addToLog(String msg, NetworkElement ne) {
            // If opening the file fails, writer stays null and the next call tries again.
            if (isLogToFileEnabled() && writer == null)
                createWriter();
            if (isLogToFileEnabled() && writer != null)
                try {
                    msg = checkForUserCommand(msg);
                    writer.write(msg);
                    writer.flush();
                } catch (Exception exc) {
                }
        }

        public void addToLog(String msg, int type, NetworkElement ne) {
            addToLog(msg, ne);
        }

        // Masks any line that sends credentials. A line is masked if it contains "act-cmd", or if
        // it names one of the user or password edit commands and does not start with "rtrv". Unlike
        // the reader's version, this one ignores the security-message setting.
        protected String checkForUserCommand(String msg) {
            String temp = msg.toLowerCase();
            // Because && binds tighter than ||, the "act-cmd" test is outside the "rtrv"
            // exception: "rtrv-user-secu" passes through unchanged, while "RTRV-X act-cmd" is
            // still masked.
            if (!temp.trim().startsWith("rtrv") &&
                    (temp.indexOf("act-user") != -1 || temp.indexOf("ed-pid") != -1 || temp.indexOf("ed-user-secu") != -1 ||
                            temp.indexOf("ent-user-secu") != -1) ||
                    temp.indexOf("act-cmd") != -1)
                msg = "*** Security Command ***";

            return msg;

        }

        private void createWriter() {
            try {
                // Opened in append mode, so the log from earlier runs is kept.
                writer = new BufferedWriter(new FileWriter("tl1log.txt", true));
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    };

    private static boolean logToFileEnabled = false;

    public static void setLogToFileEnabled(boolean b) {
        logToFileEnabled = b;
    }

    public static boolean isLogToFileEnabled() {
        return logToFileEnabled;
    }

    /**
     * Static, so reader threads of all instances get distinct names: TL1Reader-0, TL1Reader-1 and
     * so on.
     */
    private static int readerThreadIndex = 0;
    private static final String readerThreadName = "TL1Reader-";
    private TL1NetworkInterface tL1NetworkInterface;
    private TL1Reader reader;
    private Animator animator;
    private ListenerList listenerList = new ListenerList();

    /**
     * Keyed by the response's CTAG; the reader puts, and executeCommand removes under
     * responseLock.
     */
    private ConcurrentHashMap<String, TL1Header> pendingResponses; /*
                                                                    * used by tl1Reader to save responses. the list is
                                                                    * threadsafe
                                                                    */
    private ArrayList<RuntimeException> pendingReaderException = new ArrayList<RuntimeException>();
    // used by tl1Reader to save exceptions.

    private Object waitToResponse = new Object(); // used by threads that send commands to be synchronised with the
    // reader thread
    private Object responseLock = new Object(); // used by threads that send commands to get a lock on the connection
    /* used by reader to notify threads of new responses */

    private boolean readerStopped;

    /**
     * Every interface sharing this connection; searched by TID to find the owner of an autonomous
     * report.
     */
    private Vector<TL1NEInterface> tl1NeInterfaceList;
    private String ip;
    /**
     * Set through setMainTL1NEInterface; the reader sets its status to NETWORK_ERROR when a read
     * fails while no stop was requested.
     */
    private TL1NEInterface mainTL1NEInterface; /* gets the connection status on network errors */


    /**
     * Takes the TID and the title, kept as ip for error messages, from the version element, and
     * starts the reader at once unless the interface replays a file.
     */
    TL1CommunicationInterface(TL1NetworkInterface newNet, ConnectionLogger newLogger,
                              IVersionNetworkElement newVersionNetworkElement) {
        this.listenerList = new ListenerList();
        this.versionTid = newVersionNetworkElement.getTid();
        this.ip = newVersionNetworkElement.getTitle();

        pendingResponses = new ConcurrentHashMap <String, TL1Header>();
        pendingReaderException = new ArrayList<RuntimeException>();

        waitToResponse = new Object(); // used by threads that send commands to be synchronised with the reader
        // thread
        responseLock = new Object(); // used by threads that send commands to get a lock on the connection
        reader = new TL1Reader();
        tL1NetworkInterface = newNet;
        tl1NeInterfaceList = new Vector<TL1NEInterface>();
        // A file replay has no reader; executeCommand answers from the file's recorded responses
        // instead.
        if (!(tL1NetworkInterface instanceof TL1FileInterface))
            reader.restart();
    }

    /**
     * With no version element the TID is empty and ip stays null, and exception messages show
     * those values.
     */
    TL1CommunicationInterface(TL1NetworkInterface newNet, ConnectionLogger newLogger) {
        this.listenerList = new ListenerList();
        this.versionTid = "";

        pendingResponses = new ConcurrentHashMap <String, TL1Header>();
        pendingReaderException = new ArrayList<RuntimeException>();

        waitToResponse = new Object(); // used by threads that send commands to be synchronised with the reader
        // thread
        responseLock = new Object(); // used by threads that send commands to get a lock on the connection
        reader = new TL1Reader();
        tL1NetworkInterface = newNet;
        tl1NeInterfaceList = new Vector<TL1NEInterface>();
        if (!(tL1NetworkInterface instanceof TL1FileInterface))
            reader.restart();
    }
    public void setAnimator(Animator animator) {
        this.animator = animator;
    }

    /**
     * The reader is stopped first so that its stop flag is set before the stream goes away, and
     * the read failure this causes is not reported as a network error.
     */
    public void close() {
        reader.stop();
        tL1NetworkInterface.close();
    }

    /**
     * restart stops any running reader before starting a new thread, so two readers never run at
     * once on this connection.
     */
    public void reconnect() {
        tL1NetworkInterface.reconnect();
        if (!(tL1NetworkInterface instanceof TL1FileInterface))
            reader.restart();
    }

    public boolean isConnected() {
        return tL1NetworkInterface.isConnected();
    }

    void addTl1NeInterface(TL1NEInterface tL1NEInterface) {
        tl1NeInterfaceList.add(tL1NEInterface);
    }

    TL1NetworkInterface getTL1NetworkInterface() {
        return tL1NetworkInterface;
    }

    public TL1Header executeCommand(String command, TL1NEInterface tl1NeInterface) {
        return executeCommand(command, tL1NetworkInterface.getDefaultTimeouts(), tl1NeInterface);
    }

    /**
     * Synchronized on this instance, so one command at a time is in flight here. Each element of
     * timeouts is one send attempt waiting that many milliseconds. The method returns the response
     * header or throws: the reader's last exception, NoOutputFromTL1Exception, TimeoutException or
     * InternalSoftwareException.
     */
    public  synchronized TL1Header executeCommand(String command, int[] timeouts, TL1NEInterface tl1NeInterface) {

        // Replay path: the response is looked up by command text, with a fixed COMPLD header used
        // when none was recorded, and the exchange is written to the file log.
        if (tL1NetworkInterface instanceof TL1FileInterface) {
            TL1FileInterface netif = (TL1FileInterface)tL1NetworkInterface;
            TL1Header hdr = netif.getResponse(command);
            if (hdr == null) {
                System.out.println("Failed to find a response to the command " + command);
                hdr = TL1FileInterface.dummy_hdr;
            }
            if (fileLogger != null){
                fileLogger.addToLog(command + ";", ConnectionLogger.ECHO_TYPE, null);
                fileLogger.addToLog(hdr.getEcho(), ConnectionLogger.ECHO_TYPE, null);
                fileLogger.addToLog(hdr.getAsString() + ";" , ConnectionLogger.REPONSE_TYPE, null);
            }
            return hdr;
        }

        TL1Header response = null;
        String ctag = null;
        boolean responseArrived = false;



        // make sure the command carries a CTAG, "0" if it has none

        TL1CommandAlterator alt = new TL1CommandAlterator(command);
        if (!alt.hasCtag())
            alt.setCtag("0");
        ctag = alt.getCtag();

        // The ";" ends the statement on the wire.
        String formattedCommand = alt.toCommand() + ";";

        // Byte count taken before sending; comparing it after a failure tells silence apart from
        // output that never matched.
        int countValueBeforeCommand = tL1NetworkInterface.getNofBytesRecievedSoFar();

        synchronized (responseLock) /*
                                     * prevent multi threads from sending command to same connection. Option :
                                     * synchrenise on net object.
                                     */
        {
            // The reader stores only responses tagged with this CTAG or "0"; others are only
            // logged.
            reader.setCTAG(ctag);
            // Cleared here, once a command, not by the reader before each statement: that lost the signal of an
            // answer read before its sender began to wait, which then waited its whole timeout (45 s at login).
            readerStopped = false;
            // The reader logs echoes and responses into this interface while the command runs.
            reader.setCurrentTl1NeInterface(tl1NeInterface);
            // Example with timeouts {5000, 10000}: the command is sent and waits up to 5 s; if
            // nothing arrives, Ctrl-X and then the command are sent and the wait is up to 10 s.
            // The loop ends early once a response is stored or the reader stops.
            for (int i = 0; i < timeouts.length && !responseArrived; i++) {
                if (i > 0) /* CTRL X */
                {
                    DebugUtil.println("TL1CommunicationInterface executeCommand:Sending Ctrl X", DebugUtil.MEDIUM);
                    char[] CTRLX = new char[1];
                    CTRLX[0] = (char)24;
                    String x = new String(CTRLX);
                    tL1NetworkInterface.sendTL1Command(x);

                }

                tL1NetworkInterface.sendTL1Command(formattedCommand);
                if (CommonTopFrameStarter.isSimulateMode() && tl1NeInterface != null){
                    //for simulator mode we must add manually to log because FileInputStream reads commands and responses together	
                    tl1NeInterface.addToLog(formattedCommand, ConnectionLogger.ECHO_TYPE);
                }
                // Listeners get the length of the command only, not of the Ctrl-X.
                this.outgoingTL1Activity(formattedCommand.length());

                try {
                    synchronized (waitToResponse) {
                        // No wait when the reader has already signalled, since its notify may have
                        // come before this thread waited; a zero timeout is also skipped because
                        // wait(0) would wait with no limit.
                        if (!readerStopped && timeouts[i] > 0)
                            waitToResponse.wait(timeouts[i]);
                    }
                } catch (InterruptedException e) {
                    /*
                     * Decrease i so the same attempt is repeated.
                     */
                    i--;
                    // With i decremented, the loop's i++ returns to the same index, so an
                    // interrupted attempt is sent again with the same timeout.
                    continue;
                }

                // Removing the entry means a response is handed to only one caller.
                response = pendingResponses.remove(ctag);
                // The flag is read and then cleared so the next attempt begins unsignalled.
                boolean stopped = readerStopped;
                readerStopped = false;
                /*
                 * The response can arrive with CTAG 0 instead of the command's CTAG, so both
                 * are checked.
                 */
                if (response == null)
                    response = pendingResponses.remove("0");
                // Any leftover CTAG-0 entry is dropped so that a later command cannot take it as
                // its own response.
                pendingResponses.remove("0");
                /*
                 * readerStopped is also set when the reader thread ends, so stop waiting
                 * even without a response.
                 */
                if (response != null || (response == null && stopped)) // second condition checks to see if
                    // we are here because of the
                    // stop
                    responseArrived = true;

            }
        }

        // Failure handling happens after responseLock is released, so other threads can already
        // send.
        if (response != null)
            return response;
        else {
            // A stop requested while waiting is reported as an internal error rather than a
            // timeout.
            if (!reader.isStopRequested()) {
                // take exceptions from reader
                if (pendingReaderException.size() > 0) {
                    RuntimeException exc = pendingReaderException
                            .get(pendingReaderException.size() - 1);
                    pendingReaderException.clear();
                    throw exc;
                }
                /*
                 * This checks if any data has arrived on the InputStream. No output is only
                 * reported when a non-zero timeout was used.
                 */
                if (countValueBeforeCommand == tL1NetworkInterface.getNofBytesRecievedSoFar()) {
                    int total_timeout = 0;
                    // Sum of all attempt timeouts; with timeouts {0} it is 0, so the method goes
                    // on to throw TimeoutException.
                    for (int k = timeouts.length; k-- > 0;)
                        total_timeout += timeouts[k];
                    if (total_timeout > 0)
                        throw new NoOutputFromTL1Exception();
                }
                // The message carries TID, address and command.
                throw new TimeoutException(versionTid + " " + ip + " " + command, timeouts);
            } else
                throw new InternalSoftwareException(versionTid + " " + ip + " " + " Illegal state, stop reading requested");
        }
    }


    public void addTL1ActivityListener(TL1ActivityListener l) {
        listenerList.add(TL1ActivityListener.class, l);
    }

    public void removeTL1ActivityListener(TL1ActivityListener l) {
        listenerList.remove(TL1ActivityListener.class, l);
    }

    /**
     * The listener array is read as class/listener pairs, from the last pair to the first, and
     * only entries registered under TL1ActivityListener are called.
     */
    public void incomingTL1Activity(int i) {
        Object[] listeners = listenerList.getListenerList();
        for (int j = listeners.length - 2; j >= 0; j -= 2)
            if (listeners[j] == TL1ActivityListener.class)
                ((TL1ActivityListener)listeners[j + 1]).incomingTL1Activity(i);
    }

    public void outgoingTL1Activity(int i) {
        Object[] listeners = listenerList.getListenerList();
        for (int j = listeners.length - 2; j >= 0; j -= 2)
            if (listeners[j] == TL1ActivityListener.class)
                ((TL1ActivityListener)listeners[j + 1]).outgoingTL1Activity(i);
    }

    /**
     * Runs on its own thread, reading statements until a stop is requested or a read yields
     * nothing, and sharing pendingResponses, pendingReaderException and readerStopped with
     * executeCommand.
     */
    private class TL1Reader implements Runnable {

        private TL1HeaderParser parser = new TL1HeaderParser();
        Thread t;
        /**
         * Set before the stream is closed so that run and executeCommand can tell a requested stop
         * from a failure.
         */
        private boolean stopRequested = false;
        private Object stopLock = new Object();
        /**
         * Set by executeCommand before each command is sent.
         */
        private String currCTAG; // cmd. nr. for which we expect a response
        private TL1NEInterface currentTl1NeInterface;

        boolean isStopRequested() {
            return stopRequested;
        }

        /**
         * stop runs first, so a running thread is flagged and its stream closed before the flag is
         * cleared for the new thread; priority is raised after start.
         */
        private void restart() {
            stop();
            stopRequested = false;
            String name = readerThreadName + readerThreadIndex++;

            t = new Thread(this, name);
            t.start();
            t.setPriority(Thread.MAX_PRIORITY);
        }

        /**
         * Acts only on a live thread; it sets the flag, closes the input stream so a blocked read
         * can end, and drops the thread reference without waiting for the thread to finish.
         */
        private void stop() {
            if (t != null && t.isAlive()) {
                synchronized (stopLock) {

                    stopRequested = true;

                    try {
                        if(tL1NetworkInterface.getInputStream() != null){
                            tL1NetworkInterface.getInputStream().close();
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }

                    if (tL1NetworkInterface instanceof TL1SerialInterface )
                        t.interrupt();

                    try {

                        t = null;
                    } catch (Exception e) {

                        t = null;
                        throw new InternalSoftwareException("Failure in stoping TL1 reader");
                    }
                }

            }
        }

        private void setCTAG(String ctag) {
            currCTAG = ctag;
        }

        /**
         * Each statement is written to the file log, counted for listeners and parsed. Autonomous
         * reports are routed by SID. Responses tagged with the current CTAG or "0" are stored and
         * the sender is signalled. Other tagged responses are only logged, and text that does not
         * parse is logged as an echoed command. When the loop ends, the sender is signalled so it
         * stops waiting.
         */
        public void run() {

            while (stopRequested == false) {

                String s = null;
                try {
                    s = tL1NetworkInterface.getTL1Statement();
                } catch (CommunicationException e) {
                    // Failures after a stop request come from the stream being closed on purpose
                    // and are not recorded.
                    if (this.stopRequested == false) {
                        pendingReaderException.add(e);
                        mainTL1NEInterface.setConnStatus(NEConnectionStatus.NETWORK_ERROR);
                    }
                } catch (TooManyUsersException e) {
                    // After either exception s is still null, so the loop ends below and this
                    // reader thread finishes.
                    pendingReaderException.add(e);
                }

                if (s != null) {

                    // The file log is written only when the current interface has a network
                    // element.
                    if (currentTl1NeInterface != null && currentTl1NeInterface.getCommonNetworkElement() != null)
                        fileLogger.addToLog(s, currentTl1NeInterface.getCommonNetworkElement());
                    // Any Throwable from parsing or dispatch is printed and swallowed, so one bad
                    // statement does not end the thread.
                    try {
                        incomingTL1Activity(s.length());
                        TL1Header hdr = parser.createTL1Header(s);

                        if (hdr != null) {
                            if (hdr.isAutonomous() == true) {
                                // The report goes to the first registered interface whose TID
                                // equals the report's SID.
                                TL1NEInterface tL1NEInterfaceForReport = getTL1NEInterfaceFromList(hdr.getSID());
                                boolean isEdCommDualSDU = false;

                                // ED-COMM reports from the dual SDU TID have no registered
                                // interface of their own and fall back to the current one.
                                if(dualSDUTid.equals(hdr.getSID()) &&
                                        hdr.getContent().contains(AutonomousReport.ED_COMM.toString()))
                                    isEdCommDualSDU = true;


                                // A report matching no interface, and not a dual SDU ED-COMM, is
                                // neither logged nor queued.
                                if (tL1NEInterfaceForReport != null) {
                                    tL1NEInterfaceForReport.addToLog(hdr.getEcho(), ConnectionLogger.ECHO_TYPE);
                                    tL1NEInterfaceForReport.addToLog(hdr.getAsString() + ";", ConnectionLogger.AUTONOMOUS_TYPE);
                                } else if(isEdCommDualSDU && currentTl1NeInterface != null){
                                    currentTl1NeInterface.addToLog(hdr.getEcho(), ConnectionLogger.ECHO_TYPE);
                                    currentTl1NeInterface.addToLog(hdr.getAsString() + ";", ConnectionLogger.AUTONOMOUS_TYPE);
                                }

                                // this is handling an autonomous response
                                if (tL1NEInterfaceForReport != null)
                                    tL1NEInterfaceForReport.getAutonomousDispatcher().putOnQueue(
                                            new TL1Autonomous(hdr));
                                else
                                    if(isEdCommDualSDU && currentTl1NeInterface != null){
                                        currentTl1NeInterface.getAutonomousDispatcher().putOnQueue(
                                                new TL1Autonomous(hdr));
                                    }
                            } else {
                                // Example: after a command sent with CTAG 12, a response tagged 12
                                // or 0 is stored, while one tagged 7 is only logged.
                                if (hdr.getTag().equals(currCTAG) || hdr.getTag().equals("0")) /*
                                 * a function must register the
                                 * message number sent from the
                                 * commands
                                 */ {
                                    if (currentTl1NeInterface != null){
                                        currentTl1NeInterface.addToLog(hdr.getEcho(), ConnectionLogger.ECHO_TYPE);
                                        currentTl1NeInterface.addToLog(hdr.getAsString() + ";", ConnectionLogger.REPONSE_TYPE);
                                    }

                                    // Stored before signalling so that the woken sender finds it
                                    // in pendingResponses.
                                    pendingResponses.put(hdr.getTag(), hdr);
                                    synchronized (waitToResponse) {
                                        readerStopped = true; /*
                                         * must be unlocked the sync block -
                                         * else switching thread will happen
                                         * too quick
                                         */
                                        waitToResponse.notify();
                                    }
                                } else if (currentTl1NeInterface != null)
                                    currentTl1NeInterface.addToLog(hdr.getAsString() + ";", 4);
                            }
                        } else {
                            // Unparsed text is treated as the echoed command and masked if
                            // security messages are on, before it is logged.
                            s = checkForUserCommand(s);
                            currentTl1NeInterface.addToLog(s + ";", ConnectionLogger.ECHO_TYPE);
                        }

                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }
                } else {
                    DebugUtil.println("TL1 Interface - net.getTL1Statement() = null");
                    break;
                }
            }
            synchronized (stopLock) {
                stopLock.notify();
            }
            // The flag lets a waiting sender return at once instead of waiting out its timeout; it
            // then throws the recorded exception or a timeout.
            synchronized (waitToResponse) {
                readerStopped = true;
                waitToResponse.notify();
            }
        }

        /**
         * Same masking rule as the file logger, applied only while isSecurityMessage returns true,
         * which rereads the INI setting on each call.
         */
        private String checkForUserCommand(String msg) {
            if (isSecurityMessage()) {
                String temp = msg.toLowerCase();
                if (!temp.trim().startsWith("rtrv") &&
                        (temp.indexOf("act-user") != -1 || temp.indexOf("ed-pid") != -1 || temp.indexOf("ed-user-secu") != -1 ||
                                temp.indexOf("ent-user-secu") != -1)
                        || temp.indexOf("act-cmd") != -1)
                    msg = "*** Security Command ***";
            }
            return msg;

        }

        /**
         * Linear search; the first interface whose TID equals sid wins, and null means no match.
         */
        private TL1NEInterface getTL1NEInterfaceFromList(String sid) {
            for (int i = 0; i < tl1NeInterfaceList.size(); i++) {
                if (tl1NeInterfaceList.elementAt(i).getTID().equals(sid))
                    return tl1NeInterfaceList.elementAt(i);
            }
            return null;
        }

        private void setCurrentTl1NeInterface(TL1NEInterface tl1NeInterface) {
            this.currentTl1NeInterface = tl1NeInterface;
        }

    }

    void setMainTL1NEInterface(TL1NEInterface tL1NEInterface) {
        this.mainTL1NEInterface = tL1NEInterface;
    }

    public void removeTl1NeInterface(TL1NEInterface tL1NEInterface) {
        tl1NeInterfaceList.remove(tL1NEInterface);
    }

    /**
     * Reads the INI property on every call; when present it overwrites the cached flag, so
     * setSecurityMessage only takes effect while the property is absent.
     */
    public static boolean isSecurityMessage() {
        PropertiesFileUtil propUtil = MPropertiesCache.getProperties(MetaAssistFiles.INI);
        if (propUtil != null) {
            Boolean temp = propUtil.getBooleanProperty(MetaAssistIniProperties.SECURITY_MESSAGE.getPropertyName());
            if (temp != null)
                securityMessage = temp;
        }
        return securityMessage;
    }

    public static void setSecurityMessage(boolean b) {
        securityMessage = b;
    }

    public void setTIDDualSDU(String tidSDU) {
        this.dualSDUTid = tidSDU;
    }
}
