package com.zalvaLix.tl1;

/**
 * Utility class to change java.io.FileNotFoundException to RuntimeException
 */


public class FileNotFoundRunTimeException extends RuntimeException {

    /**
     * Unchecked wrapper, so a missing file can surface where checked exceptions cannot be thrown.
     */
    public FileNotFoundRunTimeException(String msg) {
        super(msg);
    }


}
