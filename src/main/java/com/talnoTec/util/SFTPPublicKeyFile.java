/*
 * Builds an SSH2 public key file from the first line of Keys/license.lic, a path resolved against
 * the working directory. getKey and getTL1Key each reopen that file, read only its first line and
 * cut the key out by string positions. generate takes getKey's result, wraps it at
 * LINE_MAX_CHARACTERS and writes it between the BEGIN and END markers with a comment line. On any
 * failure it shows an error dialog and returns false.
 */
package com.talnoTec.util;

import com.dalmetro.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class SFTPPublicKeyFile {

    public final static String PATH_FILE = "Keys/license.lic";

    /**
     * Already ends in a line break, so generate appends COMMENT right after it with no separator.
     */
    public final static String BEGIN_PUB_KEY = "---- BEGIN SSH2 PUBLIC KEY ---- \n";
    public final static String END_PUB_KEY = "---- END SSH2 PUBLIC KEY ----";

    public final static String PUBKEY_BEGIN = "ssh-rsa";
    public final static String PUBKEY_END = "\"";

    public final static String COMMENT = "Comment: rsa-key";

    public final  static String END_OFF_LINE = "\n";

    public final static int LINE_MAX_CHARACTERS = 71;

	public void readFile()throws IOException{
    	new BufferedReader(new FileReader(PATH_FILE));

    }

	public String getTL1Key() throws IOException{
        BufferedReader br = new BufferedReader(new FileReader(PATH_FILE));
        String line="";

        try {
            StringBuilder sb = new StringBuilder();
            line = br.readLine();
            System.out.println(line + "\n");


            sb.toString();
            // the key starts at "ssh-rsa" and finishes before the closing quote
            int index = line.indexOf(PUBKEY_BEGIN);
            int last_index = line.lastIndexOf(PUBKEY_END);
            // For "ssh-rsa ABCxy\"" the quote is at 13, so substring(0, 11) gives "ssh-rsa ABC":
            // the two characters before the closing quote are dropped along with it.
            line = line.substring(index , last_index - 2);
        } finally {
            br.close();
        }
        return line;
    }

	public String getKey() throws IOException{
        BufferedReader br = new BufferedReader(new FileReader(PATH_FILE));
        String fullLine = "";

        try {
            // readLine returns null for an empty file; the indexOf below then throws
            // NullPointerException, which generate reports through its general catch.
            fullLine = br.readLine();                    // get the full line from the license
            System.out.println(fullLine + "\n");

            int index = fullLine.indexOf(PUBKEY_BEGIN);
            int last_index = fullLine.lastIndexOf(PUBKEY_END);
            // index + 8 skips the seven letters of "ssh-rsa" and one separator; "ssh-rsa ABCxy\""
            // yields "ABC".
            fullLine = fullLine.substring( index + 8 , last_index - 2);  // get only key (without ssh-rsa)
        } finally {
            br.close();
        }
        return fullLine;
    }

    public boolean generate(String file_s)
    {
        try {
            String file_string = "";
            String localhost;
            try {
                localhost = InetAddress.getLocalHost().getHostAddress();
            }
            catch ( UnknownHostException ex ) {
                localhost = "Unknown";
            }

            String key = getKey();      //get only the key (from TL1)
            String formatkey = "";
            char[] input = key.toCharArray();
            int count = 0;

            // A break goes in only before a character once 71 are on the current line, so a
            // 150-character key gives lines of 71, 71 and 8, with no empty line even when the
            // length is a multiple of 71.
            for (int i = 0; i<input.length; i++){   // split the key into lines of LINE_MAX_CHARACTERS
                if (count == LINE_MAX_CHARACTERS){
                    formatkey = formatkey + END_OFF_LINE;
                    count = 0;
                }
                formatkey = formatkey + input[i];
                count++;
            }


            file_string = BEGIN_PUB_KEY;

            file_string =file_string + COMMENT + END_OFF_LINE;

            file_string = file_string + formatkey + END_OFF_LINE;

            file_string =file_string + END_PUB_KEY + END_OFF_LINE;


            File file = new File(file_s);
            BufferedWriter out = new BufferedWriter(new FileWriter(file));
            out.write(file_string);
            out.close();
            return true;
        }
        catch ( FileNotFoundException e ) {
            String reason = e.getMessage();
            System.out.println("Couldn't load file: " + reason );
            MessageDialog.showErrorDialog(GlobalResources.formatFileNotFound(reason));
            return false;
        }
        catch (Exception e) {
            System.out.println("An error occured: " + e.getMessage());
            MessageDialog.showErrorDialog(e.getMessage());
            return false;
        }
    }

}
