/*
 * Replays a recorded TL1 log file in place of a live connection. reconnect reads the whole file as
 * ';'-terminated statements, pairs each command, keyed without its CTAG, with the next
 * non-autonomous response header, and collects the autonomous reports found between commands.
 * getResponse then answers commands from that map. Sending does nothing and getTL1Statement
 * returns null, so the communication interface starts no reader for it and queries getResponse
 * directly.
 */
package com.dalmetro.tl1;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1CommandParser;
import com.dalmetro.formatter.TL1Header;
import com.dalmetro.formatter.TL1HeaderParser;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.MetaAssistFiles;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class TL1FileInterface implements TL1NetworkInterface {
    /**
     * One attempt of 100 ms by default.
     */
    private int[] timeouts = {100};
    private FileInputStream in;
    private StringBuffer statement = new StringBuffer(512);

    private byte[] buffer = new byte[512];
    private char[] cbuffer = new char[512];
    /**
     * Counts every byte read, zero bytes included.
     */
    private int byteCyclicCounter = 0;
    private HashMap<String, TL1Header> cmdToResp = new HashMap<String, TL1Header>();
    private TL1Autonomous[] autoMsgs;
    private TL1CommandParser cmdParser = new TL1CommandParser();
    private TL1HeaderParser hdrParser = new TL1HeaderParser();
    private String dummy_host;
    private boolean isConnected;
    private String fileName = MetaAssistFiles.TL1_LOG.getFileName();
    /**
     * Static, so each new instance replaces it; returned by the communication interface when a
     * command has no recorded response.
     */
    public static TL1Header dummy_hdr;
    
    public TL1FileInterface(String dummy_host, String fileName) {
    	this.dummy_host = dummy_host;
    	String resp = "\n   MetaLIGHT_CO 2052-09-27 09:40:53\nM  0 COMPLD\n";
    	dummy_hdr = hdrParser.createTL1Header(resp);
    	// A null or empty name keeps the default TL1 log file name.
    	if (fileName != null && !fileName.isEmpty())
    		this.fileName  = fileName;
        reconnect();
    }

    public String getHostAddress() {
        return dummy_host;
    }

    /**
     * Clears the map and resets the CTAG factory, then loads the file from its start; an I/O
     * failure becomes an InternalSoftwareException.
     */
    public void reconnect() {
        cmdToResp.clear();
        CTAGFactory.reset();
        ArrayList<TL1Autonomous> autoList = new ArrayList<TL1Autonomous>();

        try {
            in = new FileInputStream(fileName);

            String s, cmd;
            TL1Header hdr;
            
            while ((s = readTL1Statement()) != null) {
                cmd = null;
                hdr = null;
                // The ";" removed by readTL1Statement is added back before parsing; a null result
                // means the statement is not a command.
                if ((cmd = cmdParser.getCommandWithoutCtag(s+";")) != null) {
                    boolean respFound = false;
                    
                    // If the file ends before a response appears, the command is left without one.
                    while (!respFound && (s = readTL1Statement()) != null) {
                        // Autonomous reports between a command and its response are skipped here,
                        // not collected.
                        hdr = hdrParser.createTL1Header(s);
                        if (hdr != null && !hdr.isAutonomous()) {
                            // If the same command occurs more than once, the later recorded
                            // response replaces the earlier one.
                            cmdToResp.put(cmd, hdr);
                            respFound = true;
                        }
                    } 
                }
                else if ((hdr = hdrParser.createTL1Header(s)) != null && hdr.isAutonomous())
                    autoList.add(new TL1Autonomous(hdr));
            } 
            autoMsgs = new TL1Autonomous[autoList.size()];
            autoList.toArray(autoMsgs);
            isConnected = true;
        }
        catch (IOException e) {
            throw new InternalSoftwareException("Failed to read TL1.log file");    
        }
     }
    
    /**
     * The key goes through the same parser call as in reconnect, so lookups match the way recorded
     * commands were keyed.
     */
    public TL1Header getResponse(String cmdKey) {
        return cmdToResp.get(cmdParser.getCommandWithoutCtag(cmdKey));
    }

    public void close() {
        try {
            if (in != null)
                in.close();
            isConnected = false;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return null;
    }

    public void sendTL1Command(String command) {
    }

    /**
     * Example: with "A;B;C" buffered it returns "A" and keeps "B;C", then returns "B"; it reads
     * 512-byte chunks only when no ';' is buffered, and at end of file returns null, so text after
     * the last ';' is never returned.
     */
    private String readTL1Statement() {
        try {
            int endOfStatement;
            while ((endOfStatement = indexOf(statement, ';')) == -1) {
                int bytes_read = in.read(buffer);
                if (bytes_read == -1)
                    return null;
                
                byteCyclicCounter += bytes_read;
                // Zero bytes are dropped, and each remaining byte becomes one char, so the char
                // count is the bytes read minus the zeros skipped.
                int chars_read = bytes_read - arrayCopy(buffer, cbuffer, bytes_read);
                statement.append(cbuffer, 0, chars_read);

            }
            String ret = statement.substring(0, endOfStatement);
            statement.delete(0, endOfStatement + 1);

            return ret;
        }
        catch (IOException e) {
            close();
            throw new CommunicationException(e);
        }

    }

    public String getTL1Statement() {
        return null;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public int[] getDefaultTimeouts() {
        return timeouts;
    }

    public void setDefaultTimeouts(int[] timeouts) {
        this.timeouts = timeouts;
    }

    public int getNofBytesRecievedSoFar() {
        return byteCyclicCounter;
    }

    

    /**
     * Copies the non-zero bytes of src into dest as chars.
     *
     * @return the number of zero bytes skipped
     */
    private static int arrayCopy(byte[] src, char[] dest, int len) {
        // Example: src {65, 0, 66} with len 3 fills dest with "AB" and returns 1.
        int destIndex = 0, ret = 0;
        for (int i = 0; i < len; i++) {
            if (src[i] != 0)
                dest[destIndex++] = (char)src[i];
            else
                ret++;
        }
        return ret;
    }

    /**
     * Scans from the start on every call and returns the first position of c, or -1 if it is
     * absent.
     */
    private static int indexOf(StringBuffer b, char c) {
        int len = b.length();
        for (int i = 0; i < len; i++)
            if (c == b.charAt(i))
                return i;
        return -1;
    }
    
    /**
     * Loads a log file from the working directory and prints the recorded response to one retrieve
     * command; the explicit reconnect loads again what the constructor already loaded.
     */
    public static void main(String[] args) {
        TL1FileInterface f = new TL1FileInterface("10.0.7.24", "TL1Log.txt");
        f.reconnect();
        System.out.println(f.getResponse("RTRV-REV:MetaLIGHT_CO::GB0001").getAsString());
    }
}
