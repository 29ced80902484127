/*
 * Exposes one accessor: the CAid that identifies an ILog entity.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;

public interface ILog {


    CAid getAid();
}
