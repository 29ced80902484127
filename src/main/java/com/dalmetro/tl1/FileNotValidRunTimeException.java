/*
 * Unchecked exception whose only state is the message passed in.
 */
package com.dalmetro.tl1;

public class FileNotValidRunTimeException extends RuntimeException
{
     public FileNotValidRunTimeException(String msg)
     {
        super(msg);
     }
}
