/*
 * Unchecked exception wrapping another exception, with the command and interface set only from
 * inside this package.
 */
package com.dalmetro.tl1;

public class CommunicationException extends RuntimeException
{
   private Exception chaindException;
   private TL1NEInterface sourceInterface;
   private String command;

   CommunicationException(Exception chaindException)
   {
      this.chaindException = chaindException;
   }

   void setCommand(String command)
   {
      this.command = command;
   }

   void setSourceInterface(TL1NEInterface sourceInterface)
   {
      this.sourceInterface = sourceInterface;
   }

   public TL1NEInterface getSourceInterface()
   {
      return sourceInterface;
   }

   public String getCommand()
   {
      return command;
   }

   public Exception getChainedException()
   {
      return chaindException;
   }
   /**
    * Prefixes the wrapped exception's own text, giving "Communication error - " followed by its
    * toString.
    */
   public String toString()
   {
      return "Communication error - " + chaindException.toString();
   }

}
