/*
 * Sets up a generic database with four columns, captioned in index order 0 to 3 by localized text
 * for element id, counter, group and value, matching the index constants of the configuration
 * record.
 */
package com.ralvinix.oamp.rfpstatistic;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.GenericDatabase;

public class RfpStatisticConfigDatabase extends GenericDatabase
{
   public RfpStatisticConfigDatabase()
   {
      super();
      setFieldName(0, UtilLocale.getString("TXT_ELEMENT_ID_20"));
      setFieldName(1, UtilLocale.getString("TXT_COUNTER_20"));
      setFieldName(2, UtilLocale.getString("TXT_GROUP_20"));
      setFieldName(3, UtilLocale.getString("TXT_VALUE_20"));
   }
}
