/*
 * Represents an MLxx card entity that owns no MLP ports and always reports itself active. Its init
 * sends INIT to the card, and because isActive is always true it never follows up with a refresh.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.mlenum.EQPTAid;

public class MLxx extends Card
{
	MLxx(MetaLightNE ne, EQPTAid aid)
	{
		super(aid, ne);
	}

    public void destroy()
    {
    	super.destroy();
    }

	public boolean isActive()
	{
        return true;

	}

	public void init()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAid());
		try
		{
			getMetaLightNE().getInterface().executeCommand(
			   cmd.createTL1Command());
		}
		finally
		{
			if (!isActive())
			{
				refresh();
			}
		}
	}

	public String toString()
	{
		return getAid() + ": " + (isDisabled() ? "DISABLED" : super.toString());
	}

	public int getMLPCount()
	{
	   return 0;
    }
}
