/*
 * Names the display statuses of a card and derives one of them from an MLU. For an enabled card,
 * getMLUStatus reads the card's state set; for a disabled card it checks alarms and then the
 * serial number. The isActive, isLocked and isUnequipped helpers each test one card state and
 * share the rule that a disabled card is judged without its state set.
 */
package com.zalvaLix.metalight.logic;

import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.mlenum.CardSST;

public class MLUStatus
	extends StringEnumeration
{
	public static final MLUStatus OK            = new MLUStatus("OK");
	public static final MLUStatus ACTIVE        = new MLUStatus("ACTIVE");
	public static final MLUStatus ACTIVE_UEQ    = new MLUStatus("ACTIVE_UEQ");
	public static final MLUStatus STANDBY       = new MLUStatus("STANDBY");
	public static final MLUStatus STANDBY_INIT	= new MLUStatus("STANDBY_INIT");
	public static final MLUStatus STANDBY_UEQ	= new MLUStatus("STANDBY_UEQ");
	public static final MLUStatus STANDBY_MEA	= new MLUStatus("STANDBY_MEA");
	public static final MLUStatus STANDBY_FLT	= new MLUStatus("STANDBY_FLT");

	public static final MLUStatus ACTIVE_LOCKED = new MLUStatus("ACTIVE_LOCKED");
	public static final MLUStatus LOCKED_UEQ    = new MLUStatus("LOCKED_UEQ");
	public static final MLUStatus HWFLT         = new MLUStatus("HWFLT");
	public static final MLUStatus FLT           = new MLUStatus("FLT");
	public static final MLUStatus PROT_HWFLT    = new MLUStatus("PROT_HWFLT");
	public static final MLUStatus LOCKED_HWFLT  = new MLUStatus("LOCKED_HWFLT");
	public static final MLUStatus MISMATCH      = new MLUStatus("MISMATCH");
	public static final MLUStatus INIT          = new MLUStatus("INIT");
	public static final MLUStatus PROT_INIT     = new MLUStatus("PROT_INIT");
	public static final MLUStatus LOCKED_INIT   = new MLUStatus("LOCKED_INIT");
	public static final MLUStatus UEQ           = new MLUStatus("UEQ");
	public static final MLUStatus PROT_UEQ      = new MLUStatus("PROT_UEQ");
	public static final MLUStatus RESTORE       = new MLUStatus("RESTORE");
	public static final MLUStatus EQ            = new MLUStatus("EQ");
	public static final MLUStatus UNKNOWN       = new MLUStatus("UNKNOWN");
	public static final MLUStatus CONFMIS       = new MLUStatus("CONFMIS");

	/**
	 * Private, so the constants declared here are the only instances.
	 */
	private MLUStatus(String s)
	{
		super(s);
	}

	/*
	 * Parsing from a string value into a enumeration.
	 */
	public static MLUStatus valueOf(String s)
	{
		// Finds the constant with this string value through the parent's lookup for this class.
		return (MLUStatus) getByValue(s, MLUStatus.class);
	}

	/**
	 * Branch order decides the result when several card states are set together. An empty set is
	 * OK. Any LOCK combination outranks everything else.
	 */
	public static MLUStatus getMLUStatus(MLU mlu)
	{
		if (mlu.isEnabled())
		{
			// Each branch below tests only whether a state is present in the set.
			java.util.Set sstset = mlu.getSSTSet();

			if (sstset.size() == 0)
			{
				return MLUStatus.OK;
			}
			else if (sstset.contains(CardSST.LOCK) && sstset.contains(CardSST.HWFLT))
			{
				return MLUStatus.LOCKED_HWFLT;
			}
			else if (sstset.contains(CardSST.LOCK) && sstset.contains(CardSST.UEQ))
			{
				return MLUStatus.LOCKED_UEQ;
			}
			else if (sstset.contains(CardSST.LOCK) && sstset.contains(CardSST.INIT))
			{
				return MLUStatus.LOCKED_INIT;
			}
			else if (sstset.contains(CardSST.LOCK))
			{
				return MLUStatus.ACTIVE_LOCKED;
			}
			else if (sstset.contains(CardSST.ACT) && sstset.contains(CardSST.UEQ))
			{
				return MLUStatus.ACTIVE_UEQ;
			}
			else if (sstset.contains(CardSST.PROT) && sstset.contains(CardSST.HWFLT))
			{
				return MLUStatus.PROT_HWFLT;
			}
			else if (sstset.contains(CardSST.INIT) && sstset.contains(CardSST.PROT))
			{
				return MLUStatus.PROT_INIT;
			}
			else if (sstset.contains(CardSST.UEQ) && sstset.contains(CardSST.PROT))
			{
				return MLUStatus.PROT_UEQ;
			}
			else if (sstset.contains(CardSST.HWFLT) || (sstset.contains(CardSST.FLT) && mlu.isAlarmed(ConditionType.HWFLT)))
			{
				return MLUStatus.HWFLT;
			}
			else if (sstset.contains(CardSST.STBY) && sstset.contains(CardSST.UEQ))
			{
				return MLUStatus.STANDBY_UEQ;
			}
			else if (sstset.contains(CardSST.STBY) && sstset.contains(CardSST.INIT))
			{
				return MLUStatus.STANDBY_INIT;
			}
			else if (sstset.contains(CardSST.STBY) && sstset.contains(CardSST.MEA))
			{
				return MLUStatus.STANDBY_MEA;
			}
			else if (sstset.contains(CardSST.STBY) && sstset.contains(CardSST.FLT))
			{
				return MLUStatus.STANDBY_FLT;
			}
			else if (sstset.contains(CardSST.STBY))
			{
				return MLUStatus.STANDBY;
			}
			else if (sstset.contains(CardSST.MEA))
			{
				return MLUStatus.MISMATCH;
			}
			else if (sstset.contains(CardSST.INIT))
			{
				return MLUStatus.INIT;
			}
			else if (sstset.contains(CardSST.WTR))
			{
				return MLUStatus.RESTORE;
			}
			else if (sstset.contains(CardSST.UEQ))
			{
				return MLUStatus.UEQ;
			}
			else if (sstset.contains(CardSST.FLT))
			{
				return MLUStatus.FLT;
			}
			else if (sstset.contains(CardSST.ACT))
			{
				return MLUStatus.ACTIVE;
			}

			// Reached when the set is not empty but holds none of the states tested above.
			return MLUStatus.EQ;
		}
		else
		{
			// For a disabled card, alarms decide first, with UNKNOWN ahead of CONFMIS, and then
			// the serial number decides.
			if (mlu.isAlarmed(ConditionType.UNKNOWN))
			{
				return MLUStatus.UNKNOWN;
			}

			if (mlu.isAlarmed(ConditionType.CONFMIS))
			{
				return MLUStatus.CONFMIS;
			}

			// A null or empty serial number marks the card as unequipped; any other serial number
			// gives EQ.
			if (mlu.getSerialNumber() == null || mlu.getSerialNumber().length() == 0)
			{
				return MLUStatus.UEQ;
			}

			return MLUStatus.EQ;
		}
	}

	/*
	 * Check if this is the active card.
	 */

	public static boolean isActive(MLU mlu)
	{
		// A disabled card never counts as active, whatever its state set holds.
		if (mlu.isEnabled())
		{
			java.util.Set sstset = mlu.getSSTSet();
			return sstset.contains(CardSST.ACT);
		}

		return false;
	}

	/*
	 * Check if this is the protection card.
	 */

	/*
	 * Check if this card is locked.
	 */

	public static boolean isLocked(MLU mlu)
	{
		// Only LOCK is checked, so a card that is locked and also in HWFLT still returns true.
		if (mlu.isEnabled())
		{
			java.util.Set sstset = mlu.getSSTSet();
			return sstset.contains(CardSST.LOCK);
		}

		return false;
	}

	/*
	 * Check if this card is unequipped
	 */

	public static boolean isUnequipped(MLU mlu)
	{
		if (mlu.isEnabled())
		{
			java.util.Set sstset = mlu.getSSTSet();
			return sstset.contains(CardSST.UEQ);
		}

		// For a disabled card the answer depends on whether the inventory type is null, not on the
		// serial number that getMLUStatus checks, so the two can give different results.
		return mlu.getCTypeInventory() == null;
	}
}
