package com.ralvinix.opsb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Base class for own PreStorage modules.
 */
public class OpsbPreStorageBase
{
	public static int language = 0;
	
	public static final String STR_DATA_SEQENCE = "data_sequence";
    
	protected String m_preDataFile     =  "";
	protected BufferedReader readPreDataFile  =  null;
	
	protected String m_protFilePath        =   "";
    protected String m_instrProtFileName   =   "locRfpPreConfFile.log";
	protected String m_instrProtFile       =   "";
	protected PrintWriter   writeInstrProtFile   =   null;
	protected String m_instrResultFileName =   "locRfpInstrResult.txt";
	protected String m_instrResultFile     =   "";
	protected BufferedReader   readInstrResultFile   =   null;
	protected PrintWriter   writeInstrResultFile =   null;
	protected String m_instrTemplateFileName =   "locRfpPreConfFile.tpl";
	protected String m_instrTemplateFile     =   "";
	protected PrintWriter   writeInstrTemplateFile =   null;
	protected String m_readPreDataProtFile	 =  "locRfpReadPreData.log";
	protected PrintWriter   writeReadPreDataProtFile       =   null;
	
	protected int     m_data_record_sequence_counter;

	public static final int MODUS_OVERWRITE = 0;

	public static final int MODUS_CHANGE = 1;

	protected int     m_data_treatment_modus;

	protected Vector<Object> rfpRecords = null;

	public static OpsbText text;
	
	protected int m_max_sequence_fields;	// overwritten by Building Block when ParcerBase is extended

	protected int m_max_instruction_fields;	// overwritten by Building Block when ParcerBase is extended

	String m_sequenceLine[];	// dyn memory allocation (m_max_sequence_fields)
	
	String  m_idDataSeq			= new String(STR_DATA_SEQENCE );
	
	protected boolean m_only_mac_list = false;		// no double mac checking

    /**
     * Creates the protocol, result and template files relative to the working directory. Replaces
     * the static text table that all instances share.
     */
    public OpsbPreStorageBase(String preDataFile)
    {
    	// parameter
    	m_preDataFile = preDataFile;

    	// protocol files
    	m_protFilePath  = "";
    	// With no path prefix, each file name is used as it stands.
    	m_instrProtFile = m_instrProtFileName;
    	m_instrResultFile = m_instrResultFileName;
    	m_instrTemplateFile = m_instrTemplateFileName;
    	
		// data treatment modus: overwrite by default
		m_data_treatment_modus = MODUS_OVERWRITE;
		
		// Container for the Database records
		rfpRecords = null;
		
		// text
		text = new OpsbText();
    }
    
	//*************************************************************************
	//	Constructor for later extension
	//*************************************************************************
	public OpsbPreStorageBase(String preDataFile, String protFileName)
	{
		// parameter
		m_preDataFile = preDataFile;
		
		// protocol files
		m_protFilePath  = protFileName;
    	// The prefix is joined without a separator, so protFileName must end with one. For
    	// example, "logs/" gives "logs/locRfpPreConfFile.log".
    	m_instrProtFile = m_protFilePath + m_instrProtFileName;
		m_instrResultFile = m_protFilePath + m_instrResultFileName;
		m_instrTemplateFile = m_protFilePath + m_instrTemplateFileName;
		
		// data treatment modus: overwrite by default
		m_data_treatment_modus = MODUS_OVERWRITE;
		
		// Container for the Database records
		rfpRecords = null;

		// text
		text = new OpsbText();
	}
	
	/**
	 * 
	 * @param new_lang	select language
	 * @return	always true
	 */
	public final boolean setLanguage(int new_lang)
	{
		// This is static, so the change applies to every instance and to OpsbRecordRfp.
		language = new_lang;
		return true;
	}
    
    /**
     * Returns the requested field.
     * Has to be implemented in extended class.
     * @param	record	record number
     * @param	field	field number
     * @return	content
     */
    public String getField(int record, int field)
    {
    	return("");
    }
    
	//*************************************************************************
	//	resetInstructions
	//*************************************************************************
	protected void resetInstructions()
	{
	}
	    
	//*************************************************************************
	//  addRecord(): create Database record with fields set config file
	//*************************************************************************
	protected boolean addRecord()
    {
   	
    	return(true);
    }
	
	//*************************************************************************
	//  changeRecord(): change Database record with fields set config file
	//*************************************************************************
	protected boolean changeRecord()
	{
		
		return(true);
	}

	//*************************************************************************
	// Variable declaration
	//*************************************************************************
	protected int m_error_no = 0;
	private boolean m_data_sequence_found = false;		// Start Identifier of the sequence
	private int m_read_lines;
	private int m_error_lines;

	//*************************************************************************
	//	opsb_rfp_read_conf_file()
	//*************************************************************************
	public final boolean opsb_rfp_read_conf_file()
	{
	    // Phase one parses and checks the file into the result file. Phase two, the store, runs
	    // only when phase one succeeds.
	    boolean ret_value = true;
	    
	    ret_value = readPreDataConfigFile();
		if ( ret_value)
		{
			ret_value = storePreData();
		}
		else
		{
			// readPreDataConfigFile normally closes and nulls this writer itself. This covers a
			// writer that is still open.
			if (  writeInstrProtFile != null )
				writeInstrProtFile.close();
		}
		
		return ret_value;
	}

	//*************************************************************************
	//	proceedConfigOverwrite()
	//*************************************************************************
	public final boolean proceedConfigOverwrite(
			String preDataFile,
			String instrProtFile)
	{
		// An empty argument keeps the previous file name. A null argument throws, because length()
		// is called on it.
		if(preDataFile.length() > 0 )
			m_preDataFile = preDataFile;
		if (instrProtFile.length() > 0)
			m_instrProtFile = instrProtFile;
		
		return opsb_rfp_read_conf_file();
	}
	
	//*************************************************************************
	//	readPreDataConfigFile()
	//	opens Config file and read next line
	//	corrects or removes forbidden instructions including all data
	//	and specific corrections by use of parseInstructions()
	//*************************************************************************
	/**
	 * 
	 * @param preDataFile  file to parse
	 * @return	true = success
	 */
	public final boolean readPreDataConfigFile(
			String preDataFile)
	{
		// preDataFile
		m_preDataFile = preDataFile;
		
		// and call of the normal file handling
		return readPreDataConfigFile();
	}
	
	/**
	 * 
	 * @return	true = success
	 */
	public final boolean readPreDataConfigFile()
	{
		String str_line;

	    boolean ret_value = true;
	    // This stays false unless parseInstructions succeeds, so a file with no data sequence or a
	    // rejected instruction section returns false.
	    boolean final_ret_value = false;	// default :false
	    
		// parser
		m_error_no = 0;
		
		// init data sequence record counter
		m_data_record_sequence_counter = 0;
		
		// init data sequence found to false
		m_data_sequence_found = false;
			
		// Instructions loeschen
		resetInstructions();
		
		
		// One reader serves both passes. The first loop stops right after the sequence tag line,
		// and the second loop continues from the next line.
		try
		{
			// The input is always decoded as UTF-8, whatever the platform default.
			readPreDataFile = new BufferedReader(
				new InputStreamReader(
					new FileInputStream(
							m_preDataFile), 
							"UTF-8"));
			
			// Open file
			writeInstrProtFile =
    			 new PrintWriter(
    			 new OutputStreamWriter(
    			 new FileOutputStream(m_instrProtFile,
    			 false), "UTF-8"));
			
			// Both writers truncate their files. The result file holds only the records accepted
			// in this run.
			writeInstrResultFile =
   			 new PrintWriter(
   			 new OutputStreamWriter(
        			 new FileOutputStream(m_instrResultFile,
        			 false), "UTF-8"));
			
	    	// parser
	    	ret_value = true;			            
			m_read_lines = 0;
			m_error_lines = 0;

			// COMMENTS and INSTRUCTIONS
			while( (ret_value == true) && (
					(str_line = readPreDataFile.readLine()) != null
					))
			{
				ret_value = searchInstructions(str_line);
				m_read_lines++;
			}
			
			// This counts the lines already read, so the search limit below includes the
			// instruction section.
			int counter = m_read_lines;		// save the first run
			
			// If no errors have occured
			if (m_error_lines == 0)
			{
				// Data lines are parsed only after every instruction is accepted. Otherwise the
				// result file stays empty.
				if( parseInstructions())
				{
					ret_value = true;
					final_ret_value = true;
					m_read_lines = 0;
					m_error_lines = 0;
	    			
					// DATA SEQUENCES
					writeInstrProtFile.println(" ");
					writeInstrProtFile.println(
												text.getCurrentLang("parse_section",language) 
												+ ": " + m_idDataSeq);
					writeInstrProtFile.println(" ");
					
					// read the data sequences
					while( (ret_value == true) && 
			    		((str_line = readPreDataFile.readLine()) != null) )
			    	{
						ret_value = instrToDataSequences(str_line);
				    	
				    	// Counter, read lines
				    	m_read_lines++;
				    	
				    	// Check if at least One data record exists
				    	if (m_data_sequence_found == false)
				    	{
				    		// Counter, read lines including the first run
				    		counter++;
				    		// The tag must appear within three times the instruction field count
				    		// of lines. For example, 10 instruction fields allow 30 lines.
				    		if (counter > (m_max_instruction_fields * 3))
				    		{
				    			// Error Message
				    			ret_value = false;
				    			m_error_lines = 1;
				    			
				    			writeInstrProtFile.println(
				    					text.getCurrentLang("sequence_not_found1",language)
				    					 + String.valueOf(m_max_instruction_fields * 3) + " "
				    					 +	text.getCurrentLang("sequence_not_found2",language)
				    					 + "  " + m_idDataSeq);
				    			writeInstrProtFile.println(" ");
				    			writeInstrProtFile.println(
				    					text.getCurrentLang("sequence_check_file",language));
				    			
				    			// error flag
				    			m_error_no = 1;
				    		}
				    	}
				    	
						// more than 20 lines read
						if ((m_error_no == 0)&&
								(m_read_lines > 20 ))
						{
							// more than 2/3 of the records with errors are not accepted
							if ( m_error_lines > ( ( m_data_record_sequence_counter * 2)/3) )
							{
								// Error Message
								ret_value = false;
								
								writeInstrProtFile.println(
										text.getCurrentLang("sequence_corrupt_lines1", language)
										 + String.valueOf(m_error_lines)
										 + text.getCurrentLang("sequence_corrupt_lines2", language)
										 + String.valueOf(m_read_lines)
										 + text.getCurrentLang("sequence_corrupt_lines3", language));
								writeInstrProtFile.println(" ");
								writeInstrProtFile.println(
										text.getCurrentLang("sequence_check_file", language));									
								
					    		// error flag
					    		m_error_no = 1;
							}
						}
			    	}
				}
			}			
			
		} catch (IOException e)
		{
			System.err.println("exception 1:" + e.getMessage());
			
			// release the reader
			try
			{
				if( readPreDataFile != null )
					readPreDataFile.close();
			}
			catch (IOException e2)
			{
			}
			readPreDataFile = null;
			// release the writers
			if( writeInstrProtFile != null )
				writeInstrProtFile.close();
			writeInstrProtFile = null;
			if( writeInstrResultFile != null )
				writeInstrResultFile.close();
			writeInstrResultFile = null;
			
			// The streams are closed before being dropped on this path.
			return(false);
		}
		
    	// If no data sequences was found
    	if ((m_error_no == 0) && (m_data_sequence_found == false))
    	{
			// Error Message
			m_error_lines = 1;
			
			writeInstrProtFile.println(
					text.getCurrentLang("sequence_not_found1",language)
					 + String.valueOf( m_max_instruction_fields * 3)
					 +	text.getCurrentLang("sequence_not_found2",language)
					 + "  " + m_idDataSeq  );
			writeInstrProtFile.println(" ");
			writeInstrProtFile.println(
					text.getCurrentLang("sequence_check_file",language));
			
			// error flag
			m_error_no = 1;
			final_ret_value =  false;
    	}
		
		// File schliessen
		try
		{
			// Close Files
			if( readPreDataFile != null )
			{
				readPreDataFile.close();
				readPreDataFile = null;
			}
			if( writeInstrProtFile != null )
			{
				writeInstrProtFile.close();
				writeInstrProtFile = null;
			}
			
			if( writeInstrResultFile != null )
			{
				writeInstrResultFile.close();
				writeInstrResultFile = null;
			}
		}
		catch (IOException e)
		{
			System.err.println("exception 2:" + e.getMessage());
			
			// release the reader
			readPreDataFile = null;
			
			// release the writers
			writeInstrProtFile = null;
			writeInstrResultFile = null;

			return false;
		}
		
		// If Error occures, don`t change data
		if (m_error_no > 0)
		{
			// Any recorded error makes the whole read fail, even after lines were accepted, so
			// nothing is stored.
			final_ret_value = false;
		}
		
		return final_ret_value ;
	}
	
	//*************************************************************************
	//	storePreData():store data and maintain sequences
	//*************************************************************************
    public final boolean storePreData()
	    {
		// Prestorage backend
		
		// Create the Array for the Database records
    	if ( rfpRecords != null )
    	{
    		// Every call starts from an empty record container, so records from an earlier run are
    		// discarded.
    		rfpRecords.removeAllElements();
    		rfpRecords = null;
    	}
		
    	rfpRecords = new Vector<>();
    	
	    // Flush Data treatment mode
	    m_data_treatment_modus = MODUS_OVERWRITE;
	    
	    // Flush Data base and transform data
	    return( maintainDataSequences() );
	    }
	    
	    
	//*************************************************************************
	// 	searchInstructions(): search for Instructions/Identifier
	//*************************************************************************
	protected final boolean searchInstructions(String line)
	    {
		// Temp values
		// Results
		boolean retVal;
		
		// If line is a comment
		if( isCommentLine(line))
		{
			// Comment lines never end the instruction search.
			retVal = true;
		}
		else
		{
	    	// if identifier OK
	    	if (getNextInstruction(line))
	    	{
	    		retVal = true;
	    	}
	    	else
	    	{
	    		// sequence tag found, stop search
	    		retVal = false;
	    	}
		}
		return(retVal);
	    }
	    
	//*************************************************************************
	// isCommentLine(String line) Check if line is a comment
	//*************************************************************************
	protected final boolean isCommentLine(String line)
	    {
	  
		// A line counts as a comment only when its very first character is '#'. An indented '#'
		// does not count, and an empty line is not a comment.
		boolean retVal = false;
		int pos = 0;
		
	    // Search for identifier
	    while ( ( retVal == false) &&
	    		(line.length() > pos ) &&
	    		(pos <= 3)
	    		)
	    {
	    	// if comment
	    	if( line.charAt(0) == '#' )
	    	{
	    		retVal = true;
	    	}
	    	pos++;
	    	
	    }

	    return(retVal);
	    }
	//*************************************************************************
	// Interface for extension Classes
	//*************************************************************************
	// return indentifier
	public  String getInstrIdentifier(int idx)
	{
		String ret_string = null;
		
		
		return ret_string;
	}
	//************************************************
	// getNextInstruction(): Evaluate identifier
	//*************************************************	
	protected final boolean getNextInstruction(String line)
	{
		boolean ret_val = true;
		int    counter;
		String instr_part_string = "";
		
		// Blank lines are accepted without any identifier lookup.
		if (line.length() == 0)
		{
			
			return(ret_val);
		}
		
		// sequence tag found: return false, stop search
		if ( isSequenceTag(line) )
		{
			// On the tag line no identifier is matched. The false return stops the first read
			// loop.
			ret_val = false;
			m_data_sequence_found = true;
		}
		
		// search for Identifier
		counter = 1;
		// Index 0 is reserved, so indices 1 to m_max_instruction_fields - 1 are tried, and the
		// first match wins. A line that matches nothing is still accepted.
		while ( ret_val && (instr_part_string.length() == 0) 
				&& counter < (m_max_instruction_fields))
		{
			// search for Indentifier in line
			instr_part_string = OpsbInstrElem.isInstr(line, 
					getInstrIdentifier(counter));
			
			// if identifier OK
			if( instr_part_string.length() > 0)
			{
				// set Identifier Value
				setInstrValue(counter, instr_part_string);
			}
			else
			{
				// unknown Instruction
				
				// search next identifier
				counter++;
			}
		}
		return(ret_val);
	}
	//*************************************************************************
	// 	isSequenceTag(String line)
	//*************************************************************************
	protected final boolean isSequenceTag(String line)
		{
		boolean retVal = false;
		    
		// if identifier found at the start of the line
		if (line.startsWith(m_idDataSeq))
		{
			retVal = true;
		}

		return(retVal);
		}

	//*************************************************************************
	//	instrGetParseInfo(int rec_count): prepare parse protocol
	//  Interface for extension
	//*************************************************************************
	public String instrGetParseInfo(int rec_count)
			{
		return(null);
			}
	
	//*************************************************************************
	//	instrOk(rec_count): prepare parse protocol
	//  Interface for extension
	//*************************************************************************
	public boolean instrOk(int rec_count)
			{
		return(true);
			}
	        //*************************************************************************
	        // parseInstructions: Parse Instruction
	        //*************************************************************************
	protected final boolean parseInstructions()
	            {
	        // Intern members
		boolean retVal = true;
		
	    // write parser info to protocol
	    writeInstrProtFile.println(" ");
	    // Every instruction is checked even after one fails, so the protocol lists all of their
	    // info.
	    writeInstrProtFile.println(
	    		text.getCurrentLang("parse_instr",language)
	    		 + ": ");
	    writeInstrProtFile.println(" ");
	    
	    // note: The instruction on position 0 is our Identifier
	    for (int counter = 1;
	    	counter < m_max_instruction_fields;
	    	counter++)
	    {
			// Has Interface for extension: Write parse info
			String infoStr = instrGetParseInfo(counter);
			
			// Was info entered to file
			if ( infoStr.length() > 0)
			{
				writeInstrProtFile.println(infoStr);
			}
			
			// If instruction wrong
			if ( ! instrOk(counter))
			{
				retVal = false;
			}
    	}
		
		if (retVal)
		{
			writeInstrProtFile.println(" ");
   			writeInstrProtFile.println(
   					" :"
   					+ text.getCurrentLang("parse_result",language)
   					 + " " 
    				 + text.getCurrentLang("instr_ok",language) 
    				 + ": ");
		}
		else
		{
			writeInstrProtFile.println(" ");
			writeInstrProtFile.println(
					" :" 
			   	+ text.getCurrentLang("parse_result",language)
			   	+ " " 
			   	+ text.getCurrentLang("instr_not_ok",language) 
			   	+ ": ");
		}

		return(retVal);  	
	            }

	//*************************************************************************
	// Prestorage backend
	//*************************************************************************
	//*************************************************************************
	//			instrToDataSequences(String line)
	//*************************************************************************
	protected final boolean instrToDataSequences(String line)
	    {
		
			// Intern members
			boolean retVal;
			
			// The parse phase enters with this flag already set by the tag, so data lines go to
			// instNextDataSequence.
			if( ! m_data_sequence_found )
			{
				// check for a comment
				if ( ! isCommentLine(line))
				{
					// Check if new sequence tag found
					if ( isSequenceTag(line))
					{
						int counter = 1;
					}
				}
				
				// first sequence entry found
				m_data_sequence_found = true;
			
				// first sequence, first record
				m_data_record_sequence_counter++;
				
				retVal = true;
			}
			else
			{
				// search for comment lines
				if( isCommentLine(line))
				{
					// okay, next record
					retVal = true;
				}
				else
				{
					// evaluate Instruction String
					if( instNextDataSequence(line) )
					{
						retVal = true;
					}
					else
					{
						retVal = false;
					}
				}
			}
			return(retVal);
	    }
	 
	//*************************************************************************
	// 	instNextDataSequence(String line)
	//*************************************************************************
	protected final boolean instNextDataSequence(String line)
	    {
		// char_counter starts at -1 because each field begins by stepping over one character, the
		// ';' that ended the previous field.
		int field_counter = 0;
		int char_counter = -1;
		int char_counter2;
		boolean readOk = true;
		boolean empty_line = true;
		String result_line;
		String prot_line;
		
		// do/while touches m_sequenceLine[0] even when m_max_sequence_fields is 0. The array must
		// be allocated by the extension with at least that many entries.
		do
		{
			// First init all fields
			m_sequenceLine[field_counter] = new String( "" );
			
			// Search in line for field devider 
			char_counter++;

			char_counter2 = 0;
			
			switch ( getFieldType(field_counter) )
			{
			    // "mac list": remove all blanks
			    case 'g':
				    // For a mac list, leading blanks are dropped and do not count toward the
				    // length limit. Blanks after the first kept character are kept.
				    while( ( char_counter < line.length() ) &&
							( line.charAt(char_counter) 
				    		!= ';' ) &&
				    		( ( char_counter2 < instrGetValueLen(field_counter)) ))
				    {	   
						// if the mac list is empty, remove all blanks				    	
						if ( (line.charAt(char_counter) != ' ') 
						|| (char_counter2 > 0))
						{
							m_sequenceLine[field_counter] = m_sequenceLine[field_counter] +
					    						line.charAt(char_counter);			// concatinate field
							
							empty_line = false;
							char_counter2++;
						}
						char_counter++;
				    }
			    	break;

			    	// default: like initial parser postprocessor
			    default:
				    while( ( char_counter < line.length() ) &&
							( line.charAt(char_counter) 
				    		!= ';' ) &&
				    		( ( char_counter2 < instrGetValueLen(field_counter)) ))
				    {	   
						m_sequenceLine[field_counter] = m_sequenceLine[field_counter] +
				    						line.charAt(char_counter);			// concatinate field
						
						empty_line = false;
						char_counter2++;
						char_counter++;
				    }
			    	break;
			}

			// put character counter position to start
			int save_char_counter = char_counter;
			
			// A field that reaches its length limit before a ';' is too long. The remaining
			// characters are skipped up to the next ';'. For example, with limit 4, "ABCDEF;x"
			// gives "ABCD", and "EF" is reported.
			if (( char_counter2 >= instrGetValueLen(field_counter)) && 
					( char_counter < line.length()) && 
					( line.charAt(char_counter ) != ';' ))
			{
				// search for first ; after length instrGetValueLen(field_counter
				while ( ( char_counter < line.length() ) &&
						( line.charAt(char_counter) != ';' ))
				{
					char_counter++;
			    }
				
				// There must be at least one character in between the last ; and this ;
				if (save_char_counter < char_counter)
				{
					// write error line in prot file
					writeInstrProtFile.println(
							" : " 
							+ String.valueOf(m_data_record_sequence_counter)
							+ " : " 
							+ text.getCurrentLang("records_error",language)
							+ ": " 
							+  text.getCurrentLang("parse_fields",language)
							+  " "  
							+  String.valueOf(field_counter + 1)
							+ " : " +  text.getCurrentLang("instr_too_long",language));
					readOk = false;
				}
			}
			
			
			field_counter++;
	    }
		while ( field_counter < m_max_sequence_fields );
		
		/// If no field character was read
		if ( empty_line )
		{
			// A line with no field characters counts against the error ratio. It is not an error
			// and does not advance the record counter.
			m_error_lines++;
			
			return true;
		}
		// if the sequence line contains more than one
		// non blank character (otherwise ignore empty line)
		
		// If all fields read without error
		for (field_counter = 0;
			field_counter < m_max_sequence_fields;
			field_counter++)
	    {
			String parserResult;
			
			/***********************************************
			 *	If the field is empty, set it to the      *
			 *	instruction default                       *
			 ***********************************************/
			if ( (m_sequenceLine[field_counter].length() <= 0) && field_counter >= 1)
			{
				m_sequenceLine[field_counter] = instrEvalValue(field_counter);
			}
			
			// In case of an "change", empty fields are not parsed
			if ( ( m_sequenceLine[field_counter].length() <= 0 ) && 
				 ( m_data_treatment_modus == MODUS_CHANGE ))
			{
				parserResult = "";
			}
			else
			{
				// Check if the syntax and semantic of the Instruction ok
				parserResult = parseSequenceField(field_counter, m_sequenceLine[field_counter]);
			}
			
			// Write error line on Result file	
			if ( parserResult.length() > 0 )
			{
				writeInstrProtFile.println(
						": " + String.valueOf(m_data_record_sequence_counter)
						  + " : " +  text.getCurrentLang("records_error",language) 
						  + ": "  +  text.getCurrentLang("parse_fields",language)
						+ " "  +  String.valueOf(field_counter + 1) 
						+ " : " + parserResult);
				readOk = false;
			}
	    }
		
		// Output the actual data
		if (readOk == true)
		{
			// Write Result file (end separator)
				result_line = "";
				
				// Every field is followed by ';', including the last. For example, two fields "A"
				// and "B" give "A;B;", which preStoragNextSequence splits again.
				for (field_counter = 0;
				field_counter < m_max_sequence_fields;
				field_counter++)
			    {
				result_line = result_line + m_sequenceLine[field_counter] + ';';
			    }
				writeInstrResultFile.println(result_line);
				
				 	prot_line = ": " + String.valueOf(m_data_record_sequence_counter)
				 	 + " : ";
				 
						
					for (field_counter = 0;
					field_counter < m_max_sequence_fields;
					field_counter++)
				    {
						prot_line=prot_line + m_sequenceLine[field_counter] + ';';
						
				    }					
					writeInstrProtFile.println(prot_line);


		}
		else
		{
			// protocol wrang record
			writeInstrProtFile.println(
					": " 
					   + String.valueOf(m_data_record_sequence_counter)
					   + " : " 
					   + text.getCurrentLang("records_error",language)
					   +  ": " 
					   +  text.getCurrentLang("parse_line",language)
					);
			m_error_lines++;
			
			// One rejected record makes readPreDataConfigFile return false, so no record of the
			// file is stored.
			m_error_no = 1;
		}
		// next record
		m_data_record_sequence_counter++;
		// This always returns true, so bad records never stop the read loop. Only the error ratio
		// and m_error_no stop it.
		return( true );
	    }
	
    //*************************************************************************
    // getFieldType
    //*************************************************************************	
	  public  int  getFieldType(int fieldNo)
	  {
		  return(0);
	  }
	//*************************************************************************
	//			maintainDataSequences()
	//  		1.	calls addRecord() or changeRecord()
	// 		read from instruction result file and execute the data instructions
	//*************************************************************************
	protected final boolean maintainDataSequences()
	    {
		String str_line;
		boolean ret_value = true;
		
		// init data sequence record counter
		m_data_record_sequence_counter = 0;

		// This is reset for every store run.
		m_only_mac_list = false;
				
		try
		{
			// Open instruction result file "r"
			readInstrResultFile = new BufferedReader(
					new InputStreamReader(
							new FileInputStream(
									m_instrResultFile), 
									"UTF-8"));
		
					// Open instruction protocol file
					if (writeInstrProtFile == null)
					{
						// The read phase closed and nulled this writer, so the store phase appends
						// its protocol after the parse protocol in the same file.
						writeInstrProtFile =
						 new PrintWriter(
							new OutputStreamWriter(						
						 new FileOutputStream(m_instrProtFile,
							 true),"UTF-8"));
					}

		// Open read pre config data protokoll file ("txt")
		writeReadPreDataProtFile = writeInstrProtFile;

			// Phase I, write headline
			writeInstrProtFile.println(" ");
			writeInstrProtFile.println(
					text.getCurrentLang("store_headline", language) + ": ");
			writeInstrProtFile.println(" ");

			// Phase II, maintain all records
			while( ( ret_value == true )
					&& ( (str_line = readInstrResultFile.readLine()) != null ) )
				{
					ret_value = dataSequencePreStorage(str_line);
				}
		}
		catch (IOException e)
		{
			System.err.println("exception 3:" + e.getMessage());
			m_error_no = 1;
		}
		
		// File schliessen
		try
		{
			// Close instruction result file ("r")
			if( readInstrResultFile != null )
			{
				readInstrResultFile.close();
				readInstrResultFile = null;
			    
				/*******************************************
				 *  LocRFPInstructionFile					*
				 *Name der Befehlsdatei mit den			*
				 *ausgeführten Befehlen, die von			*
				 *vorangegangener Moduschicht geschrieben *
				 *und im nächsten Schritt gelöscht wird.  *
				 *******************************************/
				DeleteFile(m_instrResultFile);
			}
			// Close read pre config data Protokoll file ("txt")			
			if( writeReadPreDataProtFile != null )
			{
				writeReadPreDataProtFile.close();
				writeReadPreDataProtFile = null;
				// Both writer fields are now null.
				writeInstrProtFile = writeReadPreDataProtFile;
			}
		}
		catch (IOException e)
		{
			System.err.println("exception 4:" + e.getMessage());
			m_error_no = 1;
		}
		
		// If Error occures, return false
		if (m_error_no > 0)
		{
			return(false);
		}
		
		return(true);
	}

	//*************************************************************************
	//			dataSequencePreStorage( str_line);
	//*************************************************************************
	protected final boolean dataSequencePreStorage(String line)
	    {
		// Intern members
		boolean retVal;
		
		// check for a comment
		if ( isCommentLine(line))
		{
			// okay, next record
			retVal = true;
		}
		else
		{
			// evaluate Instruction String
			if ( preStoragNextSequence(line))
			{
				retVal = true;
			}
			else
			{
				retVal = false;
			}
		}
		
		return(retVal);
	    }
	
	//*************************************************************************
	//			preStoragNextSequence(String line)
	//*************************************************************************
	protected final boolean preStoragNextSequence(String line)
		    {
			int field_counter = 0;
			int char_counter = -1;
			
			do
			{
				// First init all fields
				m_sequenceLine[field_counter] = new String( "" );
				
				// Search in line for field devider 
				char_counter++;
				
				boolean raw_data = false;
						
				// In a mac list field every ',' becomes a blank. For example, "m1,m2" becomes "m1
				// m2".
				if (getFieldType(field_counter) == 'g'  )
				{
					// field = mac list
					raw_data = true;
				}
				
				// add all characters in the sequence line
				// until the ; found
				while( ( char_counter < line.length() ) && 
					   ( line.charAt(char_counter) != ';' ))
				{
					// change ',' to ' ' in MAC list
					if ( ( ! raw_data ) ||
							(line.charAt(char_counter) != ',') )
					{
						// concatinate field
						m_sequenceLine[field_counter] = m_sequenceLine[field_counter]
						+ line.charAt(char_counter);
					}
					else
					{
						// concatinate space for MAC List
						m_sequenceLine[field_counter] = m_sequenceLine[field_counter] + ' ';
					}
					char_counter++;	
			    }
							
				field_counter++;
		    }
			while ( field_counter < (m_max_sequence_fields));
			
			// The results of addRecord and changeRecord are ignored. Each line is always reported
			// as handled.
			if ( m_data_treatment_modus == MODUS_CHANGE )
			{
				// Change a record of the database RFP
				changeRecord();
			}
			else
			{
				// Add an record to the database RFP
				addRecord();
			}
			
			return( true );
	}
	
	
	//*************************************************************************
	// 			DeleteFile()
	//*************************************************************************
	protected final boolean DeleteFile(String path)
    {
	File my_file = new File(path);
	// Returns false when the file is already missing.
	if (! my_file.exists())
	return false;
	return my_file.delete();
    }
	//*************************************************************************
	//  CrossCheckMacIp: Check if the mac or ip exist in file,
	//  If next field = "" not all fields to check
	//*************************************************************************	
	final boolean CrossCheckMacIp(String mac_ip[])
	         {
		
			int counter;
			String err_str;
			boolean retVal = true;
			boolean break_req = false;
			String lnFieldMac;
			String lnFieldIp;
			
			// one record after one another, and one field after one another
			counter = 0;
			// Records are scanned from index 0 until getField returns an empty string. The first
			// match stops the scan and sets m_error_no.
			do
			{
				lnFieldMac = getField(counter, 0);
				lnFieldIp = getField(counter, 0);
				
				// until the last record
				if ( lnFieldMac.length() > 0 )
				{
					if (lnFieldMac.equals(mac_ip[0]))
					{
						// write error line in prot file
						err_str = String.valueOf(m_data_record_sequence_counter)
							+ " : " + text.getCurrentLang("records_error",language) + " : "
							+ text.getCurrentLang("records_mac_existing",language)
							+ ": " + lnFieldMac ;
						// This uses the writer that exists only while maintainDataSequences runs.
						writeReadPreDataProtFile.println(err_str);
						retVal = false;
						break_req = true;
						m_error_no = 1;
					}
					else if (lnFieldIp.equals(mac_ip[0]))
					{
						// write error line in prot file
						err_str = String.valueOf(m_data_record_sequence_counter)
							+ " : " + text.getCurrentLang("records_error",language) + " : "
							+ text.getCurrentLang("records_ip_existing",language)
							+ ": " + lnFieldIp ;
						writeReadPreDataProtFile.println(err_str);
						retVal = false;
						break_req = true;
						m_error_no = 1;
					}
				}
				else
				{				
					break_req = true;
				}
				
				counter++;
		    }
			while (break_req == false);
			
			return(retVal);
	    }
	//*************************************************************************
	//	Dummy for extension
	//  Interface for extension
	//*************************************************************************
	public void setInstrValue(int idx, String value)
	{
		
		
	}
	//*************************************************************************
	//	Dummy for extension
	//*************************************************************************
	public int instrGetValueLen(int idx)
	{
		int len = 0;
		
		
		return len;
	}
	//*************************************************************************
	//	Dummy for extension
	//*************************************************************************
	public String instrEvalValue(int idx)
	{
		String ret_string = null;
		
		
		return ret_string;
	}
	//***********************************************************
	//  Dummy for extension
	//***********************************************************
	public String parseSequenceField(int idx, String value)
	{
		String result = null;
		
		
		return result;
	}
	//***********************************************************
	//  returns the protocol file name
	//***********************************************************
	public String getInstrProtFileName()
	{
		// Returns the bare file name without any path prefix.
		return m_instrProtFileName;
	}
}
