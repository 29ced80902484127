/*
 * Holds the Location and Direction values allowed for a monitoring type and answers membership
 * checks against them.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;

public class MonTypeParams
{
	public Location[] locations;
	public Direction[] directions;

	MonTypeParams(Location[] locations, Direction[] directions)
	{
		// The arrays are stored as passed, without copying, and must be non-null for contains to
		// work.
		this.locations = locations;
		this.directions = directions;
	}

	public boolean contains(Location loc)
	{
		for (int i = locations.length; i-- > 0;)
		{
			// Compares by identity, which fits enum constants.
			if (locations[i] == loc) { return (true); }
		}
		return (false);
	}

	public boolean contains(Direction dir)
	{
		for (int i = directions.length; i-- > 0;)
		{
			if (directions[i] == dir) { return (true); }
		}
		return (false);
	}
}
