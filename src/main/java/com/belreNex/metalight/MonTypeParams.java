/*
 * Holds an array of Locations and an array of Directions and answers membership tests on each.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;

public class MonTypeParams {
    
    public Location[] locations;
    public Direction[] directions;
    
    MonTypeParams(Location[] locations, Direction[] directions) {
        this.locations = locations;
        this.directions = directions;
    }

    /**
     * Scans from the last index down using reference equality. With three locations it checks
     * indexes 2, 1 and 0, then stops when i reaches -1.
     */
    public boolean contains(Location loc) {
        int i = locations.length;
        while (i-- > 0) {
            if (locations[i] == loc) {
                return true;
            }
        }
        return false;
    }

    public boolean contains(Direction dir) {
        int i = directions.length;
        while (i-- > 0) {
            if (directions[i] == dir) {
                return true;
            }
        }
        return false;
    }
}
