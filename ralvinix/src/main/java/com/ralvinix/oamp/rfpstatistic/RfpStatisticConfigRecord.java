/*
 * Data record for one statistic configuration row, with field positions element id 0, counter name
 * 1, group 2 and value 3, the same order as the database columns.
 */
package com.ralvinix.oamp.rfpstatistic;

import com.ralvinix.omilib.GenericDataRecord;

public class RfpStatisticConfigRecord extends GenericDataRecord
{
   public static final int IDX_ID_ELEM = 0;
   public static final int IDX_NAME    = 1;
   public static final int IDX_GROUP   = 2;
   public static final int IDX_VALUE   = 3;
   
   public RfpStatisticConfigRecord() {
      super();
   }
   
   public RfpStatisticConfigRecord(int fields) {
      super(fields);
   }
   
}
