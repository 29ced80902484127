/*
 * Pairs a set of locations with a set of directions and answers membership queries on each. Each
 * query scans its array from the end and compares references, so a match needs the identical
 * constant.
 */
package com.zalvaLix.metalight;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;

public class MonTypeParams
{
    public Location[]    locations;
    public Direction[]   directions;

    MonTypeParams(Location[] locations, Direction[] directions)
    {
        this.locations = locations;
        this.directions = directions;
    }

    public boolean contains(Location loc)
    {
        int i = locations.length;
        while(i-- > 0)
            if(locations[i] == loc)
            {
                return true;
            }
        return false;
    }

    public boolean contains(Direction dir)
    {
        int i = directions.length;
        while(i-- > 0)
            if(directions[i] == dir)
            {
                return true;
            }
        return false;
    }
}
