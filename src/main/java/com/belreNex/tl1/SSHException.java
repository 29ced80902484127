/*
 * Unchecked exception that only code in this package can create, from a message.
 */
package com.belreNex.tl1;

import com.dalmetro.tl1.TL1NEInterface;

public class SSHException extends RuntimeException {

  SSHException( String msg ){
    super( msg );
  }

  private TL1NEInterface sourceInterface;
  private java.lang.Exception chaindException;
  private String command;
}
