package com.dalmetro.tl1;

/**
 * Exception thrown when time out occurs with no hope to get the output.
 */
public class NoOutputFromTL1Exception extends RuntimeException
{
   /**
    * Both fields stay null until the setters in this package are called.
    */
   private TL1NEInterface sourceInterface;
   private String command;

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
}
