package com.zalvaLix.tl1;

import com.dalmetro.tl1.TL1NEInterface;

/**
 *<ul>
 *<li>A communication error occurred between the java application and SSH layer
 *</ul>
 */

public class SSHException extends RuntimeException {

  private Exception chaindException;
  private TL1NEInterface sourceInterface;
  private String command;

  /**
   * Only the message is set here; the other fields stay null.
   */
  SSHException(String str) {
    super(str);
  }
}
