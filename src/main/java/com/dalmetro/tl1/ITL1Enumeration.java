package com.dalmetro.tl1;

/**
 * Interface implemented by all tl1 Enumerations
 */
public interface ITL1Enumeration
{
   /** Getter for the tl1 value */
   public String getTl1value();
}
