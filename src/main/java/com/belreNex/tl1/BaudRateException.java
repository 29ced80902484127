/*
 * Unchecked exception raised with or without a message; adds no fields of its own.
 */
package com.belreNex.tl1;

public class BaudRateException
    extends RuntimeException {

  public BaudRateException(){
    super();
  }

  public BaudRateException( String message ){
    super( message );
  }
}
