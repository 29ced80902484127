/*
 * Unchecked exception that may carry a detail message, or none.
 */
package com.talnoTec.tl1;

public class BaudRateException extends RuntimeException
{
    public BaudRateException(){
    }

    public BaudRateException(String msg){
        super(msg);
    }
}
