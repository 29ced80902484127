/*
 * Works out one of a fixed set of string-valued card statuses from a card's enabled flag, its
 * secondary-state set, its alarms and its serial number, and answers role and equipment questions
 * about a status. The Aid overload first resolves the entity through the network element, then
 * hands it to the Card overload. The constructor is private, so every instance is one of the
 * public constants below, and the predicate methods can compare by identity.
 */
package com.belreNex.metalight.logic;

import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.metalight.Card;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SDU;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.CardSST;
import com.belreNex.util.InternalSoftwareException;

import java.util.Set;

public class SDUStatus extends StringEnumeration
{
	public static final SDUStatus OK = new SDUStatus("OK");	
	public static final SDUStatus HWFLT = new SDUStatus("HWFLT");
	public static final SDUStatus PROGFLT = new SDUStatus("PROGFLT");
	public static final SDUStatus INVSW = new SDUStatus("INVSW");
	public static final SDUStatus NOSETUP = new SDUStatus("NOSETUP");
	public static final SDUStatus FLT = new SDUStatus("FLT");
	public static final SDUStatus INIT = new SDUStatus("INIT");
	public static final SDUStatus UEQ = new SDUStatus("UEQ");
	public static final SDUStatus EQ = new SDUStatus("EQ");
	public static final SDUStatus UNKNOWN = new SDUStatus("UNKNOWN");
	public static final SDUStatus ACTIVE = new SDUStatus("ACTIVE");
	public static final SDUStatus ACT_HWFLT = new SDUStatus("ACT_HWFLT");
	public static final SDUStatus ACT_PROGFLT = new SDUStatus("ACT_PROGFLT");
	public static final SDUStatus STANDBY = new SDUStatus("STANDBY");
	public static final SDUStatus STBY_HWFLT = new SDUStatus("STBY_HWFLT");
	public static final SDUStatus STBY_INIT = new SDUStatus("STBY_INIT");
	public static final SDUStatus STBY_UEQ = new SDUStatus("STBY_UEQ");
	public static final SDUStatus STBY_MISM = new SDUStatus("STBY_MISM");
	public static final SDUStatus STBY_PROGFLT = new SDUStatus("STBY_PROGFLT");
	public static final SDUStatus PROTFBLK = new SDUStatus("PROTFBLK");
   
	private SDUStatus(String value)
	{
		super(value);
	}
   
	public static SDUStatus valueOf(String s)
	{
		// Asks the base class for the registered constant whose string value equals s, then casts
		// the result to this class.
		return (SDUStatus)getByValue(s, SDUStatus.class);
	}
	
	public static SDUStatus getSDUStatus(Aid aid, MetaLightNE ne)
	{
		// The entity found for aid is cast to SDU, so an entity of any other type fails at the
		// cast with a ClassCastException.
		return getSDUStatus((SDU)ne.getEntity(aid));	
	}
   
	public static SDUStatus getSDUStatus(Card sdu)
	{
	  SDUStatus ret;
	  // Enabled cards are classified from their secondary states. Disabled cards fall through to
	  // the alarm and serial-number checks further down.
	  if(sdu.isEnabled() == true)
	  {
		  @SuppressWarnings("unchecked")
		  Set<CardSST> sstset = (Set) sdu.getSSTSet();
		  // An enabled card with no secondary states at all counts as OK.
		  if(sstset.size() == 0) ret = OK;
		  else
	        {
			  // Order matters here. Pairs are tested before single states, so a set holding ACT
			  // and HWFLT gives ACT_HWFLT, not ACTIVE or HWFLT. ACT with both HWFLT and PROGFLT
			  // gives ACT_HWFLT because that test runs first, and STBY with MEA gives STBY_MISM.
			  // FLT counts as HWFLT only when the card also carries a HWFLT alarm; otherwise it
			  // reaches the UEQ test and then FLT. A non-empty set matching none of the tests
			  // throws InternalSoftwareException.
			  if(sstset.contains(CardSST.ACT) && sstset.contains(CardSST.HWFLT)) ret = ACT_HWFLT;
			  else if(sstset.contains(CardSST.ACT) && sstset.contains(CardSST.PROGFLT)) ret = ACT_PROGFLT;
			  else if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.PROGFLT)) ret = STBY_PROGFLT;
			  else if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.UEQ)) ret = STBY_UEQ;
			  else if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.INIT)) ret = STBY_INIT;
			  else if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.MEA)) ret = STBY_MISM;
			  else if(sstset.contains(CardSST.STBY) && sstset.contains(CardSST.HWFLT)) ret = STBY_HWFLT;
              else if(sstset.contains(CardSST.ACT)) ret = ACTIVE;
			  else if(sstset.contains(CardSST.STBY)) ret = STANDBY;
			  else if(sstset.contains(CardSST.PROTFBLK)) ret = PROTFBLK;
              else if(sstset.contains(CardSST.PROGFLT)) ret = PROGFLT;
	          else if(sstset.contains(CardSST.NOSETUP)) ret = NOSETUP;
	          else if (sstset.contains(CardSST.INVSW)) ret = INVSW;
			  else if (sstset.contains(CardSST.HWFLT) || (sstset.contains(CardSST.FLT) && sdu.isAlarmed(ConditionType.HWFLT)))
			      ret = HWFLT;
			  else if (sstset.contains(CardSST.UEQ))
			      ret = UEQ;
			  else if (sstset.contains(CardSST.FLT))
			      ret = FLT;
			  else if (sstset.contains(CardSST.INIT))
			      ret = INIT;
			  else throw new InternalSoftwareException("Can not determine sdu status: " + sdu);
	        }
	  }
	  else
	  { 
		  // On a disabled card the UNKNOWN alarm takes precedence over the equipment check.
		  if(sdu.isAlarmed(ConditionType.UNKNOWN)) ret = UNKNOWN;
		  else
		  {
			  // A null or empty serial number means unequipped; any other value gives EQ.
			  if((sdu.getSerialNumber() == null) || (sdu.getSerialNumber().length() == 0)) ret = UEQ;
			  else ret = EQ;
		  }
	  }
	  return ret;
   }
   
	public boolean isActive()
	{
		// True only for the three active variants, so STANDBY and the STBY_ variants return false.
		return (this == ACTIVE) || (this == ACT_HWFLT) || (this == ACT_PROGFLT);
	}
   
	public boolean isPrimary()
	{
		// Primary covers the active variants plus OK, HWFLT and PROGFLT. Standby, unequipped, init
		// and disabled-card statuses return false.
		return isActive() || (this == OK) || (this == HWFLT) || (this == PROGFLT);
	}
	
	public boolean isEquipped()
	{
		// This is the exact complement of isUnequipped, so EQ, UNKNOWN and every fault status
		// count as equipped.
		return (this != UEQ) && (this != STBY_UEQ);
	}
	
	public boolean isUnequipped()
	{
		return (this == UEQ) || (this == STBY_UEQ);
	}
	
	public static boolean isFltUnequipped(Card sdu)
	{
	  // Returns true only for an enabled card whose state set holds both FLT and UEQ. getSDUStatus
	  // reports such a card as UEQ unless a HWFLT alarm or an earlier state in its chain applies.
	  if(sdu.isEnabled() == true)
	  {
		  @SuppressWarnings("unchecked")
		  Set<CardSST> sstset = (Set) sdu.getSSTSet();
		  if(sstset.size() == 0) return false;
		  else
	        {
			  if(sstset.contains(CardSST.FLT) && sstset.contains(CardSST.UEQ)) return true;
			  else return false;
	        }
	  }
	  return false;
	}
}
