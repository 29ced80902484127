/*
 * An unchecked exception that gathers parallel lists of commands, AIDs, CPE prefixes, TL1 errors
 * and source interfaces, and turns them into text. Callers fill the lists through the getters, or
 * replace them through the setters, before reading any message. getAidOutputMessage pairs each AID
 * with the CPE at the same index and with the text of the first TL1 error. getCommandOutputMessage
 * and getAids flatten the command and AID lists. limitRows caps how many AID rows are printed.
 */
package com.dalmetro.tl1;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.mlenum.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class TL1MultiErrorsException extends RuntimeException
{
    private List<String> arrayCommand = new ArrayList<String>();
    private List<String> arrayCPEs = new ArrayList<String>();
    private List<String> arrayAid = new ArrayList<String>();
    private List<TL1Error> arrayTl1Msg = new ArrayList<TL1Error>();
    private ArrayList<TL1NEInterface> arraySourceInterface = new ArrayList<TL1NEInterface>();
    public static int TL1_ERROR_CODE = 0;
    /**
     * Row cap for getAidOutputMessage. The loop test there is j <= limitRows, so the default of
     * 100 lets up to 101 AIDs through, taken from the end of the list.
     */
    private int limitRows = 100;

    public TL1MultiErrorsException()
    {
    }

    public TL1MultiErrorsException(int limitRows)
    {
        this.limitRows = limitRows;
    }

    @Override
    public String toString()
    {
        StringBuffer buff = new StringBuffer();


        return buff.toString();

    }

    public List<String> getArrayCommand()
    {
        return arrayCommand;
    }

    public void setArrayCommand(List<String> arrayCommand)
    {
        this.arrayCommand = arrayCommand;
    }

    public List<String> getArrayAid()
    {
        return arrayAid;
    }

    public void setArrayAid(ArrayList<String> arrayAid)
    {
        this.arrayAid = arrayAid;
    }

    public List<TL1Error> getArrayTl1Msg()
    {
        return arrayTl1Msg;
    }

    public void setArrayTl1Msg(ArrayList<TL1Error> arrayTl1Msg)
    {
        this.arrayTl1Msg = arrayTl1Msg;
    }

    public ArrayList<TL1NEInterface> getArraySourceInterface()
    {
        return arraySourceInterface;
    }

    public void setArraySourceInterface(ArrayList<TL1NEInterface> arraySourceInterface)
    {
        this.arraySourceInterface = arraySourceInterface;
    }

    /**
     * Overload taking any List. A call with an ArrayList argument resolves to the ArrayList
     * version above, which does the same thing.
     */
    public void setArrayTl1Msg(List<TL1Error> arrayTl1Msg)
    {
        this.arrayTl1Msg = arrayTl1Msg;
    }

    /**
     * @return the aids as a comma separated string
     */
    public String getAids() {
        // Appends ", " after every AID but the last, so ["A","B"] gives "A, B" and an empty list
        // gives "".
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < getArrayAid().size(); i++) {
            if (i == getArrayAid().size() - 1) {
                strBuf.append(getArrayAid().get(i));
            } else {
                strBuf.append(getArrayAid().get(i) + ", ");
            }
        }
        return strBuf.toString();
    }


    public String getAidOutputMessage()
    {
        StringBuffer multiError = new StringBuffer();

        int j = 0;
        int arraySize = getArrayAid().size();
        // Walks from the last AID back to the first, so the rows that are printed are those at the
        // end of arrayAid.
        for (int i = arraySize - 1; i >= 0 && j <= limitRows; i--,j++) {

            // arrayCPEs may be shorter than arrayAid. The size check skips the prefix past its
            // end, and null or empty CPEs add nothing.
            if (getArrayCPEs().size() > i){
                String cpe = getArrayCPEs().get(i);
                if (cpe !=null && !"".equals(cpe)){
                multiError.append(cpe + ":");
                }
            }

            multiError.append(getArrayAid().get(i) + " - ");
            // Only the first error in arrayTl1Msg is read, so every AID row repeats the same text.
            // With no errors, a row is just "cpe:aid - " with no newline.
            if ((getArrayTl1Msg() != null) && (getArrayTl1Msg().size() > 0)) {
                TL1Error tl1Error = getArrayTl1Msg().get(0);
                // For an MERR error whose first line has a second block, every line is written
                // with ":SDNC" replaced by a space. Any other error writes only its description.
                if ((tl1Error.getErrorCode().equals(ErrorCode.MERR)) && (tl1Error.getLines()[0].getBlocks()[1] != null)) {

                    for (int z = 0; z < tl1Error.getLines().length; z++) {
                        String error = tl1Error.getLines()[z].toString().replace(":SDNC", " ");
                        error += "\n";
                        multiError.append(error);
                    }
                }
                else {
                    multiError.append(tl1Error.getErrorDescription() + "\n");

                }
            }

        }

        return multiError.toString();
    }

    public String getCommandOutputMessage() {
        StringBuffer multiError = new StringBuffer();

        int j = 0;
        int arraySize = getArrayCommand().size();
        for (int i = 0; i < arraySize; i++) {
            String command = getArrayCommand().get(i);
            multiError.append(command + "\n");
        }

        return multiError.toString();
    }

    public List<String> getArrayCPEs() {
        return arrayCPEs;
    }

    public void setArrayCPEs(List<String> arrayCPEs) {
        this.arrayCPEs = arrayCPEs;
    }

    public int getLimitRows() {
        return limitRows;
    }

    public void setLimitRows(int limitRows) {
        this.limitRows = limitRows;
    }

}
