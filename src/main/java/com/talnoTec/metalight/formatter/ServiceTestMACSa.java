/*
 * Table-cell formatter for service tests. When a service test row's value reads as the ANY prefix,
 * ignoring case, it finds the test's rule in its element's MEF rule set and shows that rule's
 * source MAC. If the value differs or no rule is found, it falls back to the value's own text.
 */
package com.talnoTec.metalight.formatter;

import com.dalmetro.data.formatter.IFormatValue;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.metalight.ServiceTest;

public class ServiceTestMACSa implements IFormatValue {
    
    public ServiceTestMACSa() {
    }
    
    public String format(Object value) {
        return null;
    }

    public String format(Object value, Object rowSet) {
        // The value must be non-null, since its toString is read before the row type is checked.
        if(AIDPrefix.ANY.toString().equalsIgnoreCase(value.toString()) && (rowSet instanceof ServiceTest)) {
            ServiceTest servTest = (ServiceTest)rowSet;
            IRule rule = servTest.getMetaLightNE().getMEFSet().getRuleSet().getRule(servTest.getRuleId());
            if(rule!=null) {
                return rule.getMacSrc();
            }    
        }
	return value.toString();
    }

}
