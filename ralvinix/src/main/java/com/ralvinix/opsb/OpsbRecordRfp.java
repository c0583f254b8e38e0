/*
 * Holds one RFP record as a string array with one slot per OpsbRfpField constant;
 * parseAndSetFields fills it from already split fields and logs it, and getField reads a slot
 * back.
 */
package com.ralvinix.opsb;

import java.io.PrintWriter;

public class  OpsbRecordRfp
	{

	public String[] data = null;
	  
	public boolean parseAndSetFields(String[] fields,
		 	 PrintWriter    recordProtFile, 
		 	 int counter	)
		 
	{
		 
		boolean retVal = true;
		int i;		 

		// reserve room for data
		data = new String[OpsbRfpField.values().length];

		{		
			i = counter;
            String instr_protStr = String.valueOf(i);
            String prot_record_str = "";

			// Slots at or beyond fields.length stay null.
			for (int counter_field =0; counter_field < fields.length; 
			counter_field++)
			{          
			     // copy each record of the pre config file
			     data[counter_field] = ""+fields[counter_field];   
			}
			
			// With counter 3 and fields A,B the protocol line becomes "3 :<records_added text>:
			// A;B;".
			prot_record_str = instr_protStr + " :"
			+ OpsbPreStorageBase.text.getCurrentLang("records_added",
			OpsbPreStorageBase.language)
			+ ": ";
		
			for (int counter_field =0; counter_field < fields.length;
			counter_field++)
			{
				prot_record_str = prot_record_str + data[counter_field] + ';';
			}

            recordProtFile.println(prot_record_str);
        }

        // retVal is never changed, so this always returns true.
        return retVal;
	}

	public String getField(int fieldNo)
	{
		// Indexes at or past the enum count return an empty string.
		if(fieldNo < OpsbRfpField.values().length)
			return(data[fieldNo]);
		else
			return("");		
	}
	}
