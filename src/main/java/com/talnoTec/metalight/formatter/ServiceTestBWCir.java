/*
 * Table-cell formatter for service tests: the marker value 999999 in a service test row is
 * replaced by the row's actual bandwidth profile CIR plus the kbps unit; any other value prints as
 * its own text.
 */
package com.talnoTec.metalight.formatter;

import com.dalmetro.data.formatter.IFormatValue;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.metalight.ServiceTest;

public class ServiceTestBWCir implements IFormatValue {
    
    public ServiceTestBWCir() {
    }
    
    public String format(Object value) {
        return null;
    }

    public String format(Object value, Object rowSet) {
        // The value must be a non-null Integer, because the cast runs before the instanceof test
        // on the row.
        if(999999==((Integer)value).intValue() && (rowSet instanceof ServiceTest)) {
            ServiceTest servTest = (ServiceTest)rowSet;
            return servTest.getActBWProfileCir(servTest.getServiceId()) + " " + MeasurementUnit.KBPS;
        }
	return value.toString();
    }

}
