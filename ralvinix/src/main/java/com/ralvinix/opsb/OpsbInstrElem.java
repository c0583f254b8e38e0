/*
 * Holds one named configuration entry, checks a raw text value against its declared type and
 * length, and reports the outcome as localized status text. A caller creates an element with an
 * identifier, a maximum length and a type code, marks it with setToCommonField, and may also mark
 * it mandatory or give it a default. The caller then passes the value to instrSet. The static
 * helpers isInstr and extractInstrValue pull that value out of a line such as "NAME = #text#".
 * instrSet runs valid_value, which picks one validate_ method from param_type, and records the
 * outcome in parse_info and in the sticky instruction_set_ok flag; instrEvalValue later returns
 * the stored value, or the default when the value is empty.
 */
package com.ralvinix.opsb;

//==============================================================================
/**
 * Contains an instruction element with its instruction name, the complete
 * instruction line with parameters.
 *
 * The class instance contains primarily values, e.g. DECT MAC or SIP user
 *
 */
public class OpsbInstrElem
    {

    /**
     * Maximum lengths for typed values; 17 is six two-digit hex groups plus five separators, the
     * widest form validate_mac accepts.
     */
    public static int STR_MAC_ADDR_LEN   = 17;
    /**
     * Five characters is the length of "false", the longest word validate_bool accepts.
     */
    public static int STR_BOOL_LEN       =  5;
    public static int STR_1BYTE_LEN      =  3;
    /**
     * Five digits cover 65535, the upper bound validate_2byte enforces.
     */
    public static int STR_2BYTE_LEN      =  5;
    public static int STR_4BYTE_LEN      = 10;
    public static int STR_PAGING_AREA_LEN= 10;
    public static int STR_LOCATION_LEN   = 20;
    public static int STR_HIERARCHY_LEN  = 16;

    /**
     * Codes for the instr field. A new element starts at NONE; only COMMON_FIELD, set by
     * setToCommonField, makes instrSet validate and instrEvalValue return a value.
     */
    public static int  NONE          = 0;
    public static int  GET_FIELD     = 1;
    public static int  COMMON_FIELD  = 2;
    public static int  INCREMENT_FIELD = 3;
    public static int  INCREMENT_MAXIMUM = 4;


    /**
     * Raw value from the latest instrSet call, stored even when it fails validation.
     */
    public  String  value="";
    /**
     * Stays NONE until setToCommonField is called.
     */
    public  int     instr=NONE;
    /**
     * Human-readable status; each instrSet call rewrites it as a status prefix, the identifier, "
     * = ", the value and any error text.
     */
    public  String  parse_info="";
    public  String  identifier;
    /**
     * One of the IS_ codes; valid_value picks its validator from it.
     */
    public  int     param_type;

    /**
     * Type codes for param_type. In valid_value, IS_RFPMAC shares the MAC check and IS_ACTIVEFLAG
     * shares the boolean check; a code with no case there yields the default " corrupt instruction
     * definitions" error.
     */
    public static final int IS_RFPMAC  = 1000;
    public static final int IS_RFPADDR = 1001;
    public static final int IS_ACTIVEFLAG = 1002;
    public static final int IS_TEXT        = 101;
    public static final int IS_NUMBER      = 102;
    public static final int IS_LIST        = 103;
    public static final int IS_BOOL        = 104;
    public static final int IS_MAC         = 105;
    public static final int IS_1BYTE       = 106;
    public static final int IS_2BYTE       = 107;
    public static final int IS_PAGING_AREA = 109;
    public static final int IS_WLAN_PROFILE      = 110;
    public static final int IS_WLAN_ANTENNA      = 111;
    public static final int IS_WLAN_CHANNEL_BG   = 112;
    public static final int IS_WLAN_POWER        = 113;
    public static final int IS_CLUSTER 		     = 114;
    public static final int IS_SITE    		     = 115;
    public static final int IS_HW_TYPE 	         = 116;

    /**
     * Accepted, in any letter case, by validate_paging_area in place of a number; its ten
     * characters equal STR_PAGING_AREA_LEN.
     */
    public static final String OPSB_STR_UNASSIGNED = "unassigned";


    protected boolean instruction_allowed;
    /**
     * Starts true and is cleared by any failing instrSet call; nothing in this class sets it back,
     * so one failure stays visible through singleInstrSetOk.
     */
    protected boolean instruction_set_ok = true;
    /**
     * When true, valid_value rejects an empty value unless mandatory_ignore is also true.
     */
    protected boolean mandatory_field = false;
    protected boolean mandatory_ignore = false;

    /**
     * Upper bound on value length, checked in valid_value before the type check.
     */
    protected int     max_value_len;
    /**
     * Null until setDefaultValue is called; instrEvalValue falls back to it only when value is
     * empty.
     */
    protected String  default_value = null;

    // config
    public static boolean system_out=false;


// Constructor ==========================================

      /**
       * OpsbInstrElem
       *  - create
       *
       * @param          identifier
       * @param          max_value_len
       * @param          param_type
       *
       */
   public OpsbInstrElem( String identifier, int max_value_len, int param_type )
      {
        // Stores the three arguments as given, with no check on max_value_len or param_type here,
        // so an unknown type code only shows up later as valid_value's default error.
        this.identifier=identifier;
        this.param_type=param_type;
        this.max_value_len=max_value_len;
        // Builds the initial parse_info from the localized "instr_not_set" text followed by the
        // identifier, so the element reports itself as not set until instrSet runs.
        parse_info=" "+OpsbPreStorageBase.text.getCurrentLang("instr_not_set",OpsbPreStorageBase.language)+": ";
        parse_info= parse_info.concat( this.identifier );
      }

      /**
       * OpsbInstrElem
       *  - create
       *
       * @param          identifier
       * @param          max_value_len
       *
       */
   public OpsbInstrElem( String identifier, int max_value_len )
      {
        this.identifier    = identifier;
        // Type defaults to IS_TEXT, so besides the type check only the length and mandatory checks
        // apply.
        this.param_type    = IS_TEXT;
        this.max_value_len = max_value_len;
        parse_info         = " "+OpsbPreStorageBase.text.getCurrentLang("instr_not_set",OpsbPreStorageBase.language)+": ";
        parse_info         = parse_info.concat( this.identifier );
      }

      /**
       * OpsbInstrElem
       *  - create
       *
       * @param          max_value_len
       * @param          param_type
       *
       */
   public OpsbInstrElem( int max_value_len, int param_type )
      {
        // Unnamed variant: identifier is empty and parse_info keeps its initial empty string,
        // because no not-set text is built here.
        this.identifier    = "";
        this.param_type    = param_type;
        this.max_value_len = max_value_len;
      }

      /**
       * OpsbInstrElem
       *  - create
       *
       * @param          max_value_len
       *
       */
   public OpsbInstrElem( int max_value_len )
      {
        this.identifier    = "";
        // Same as the previous constructor, with IS_TEXT as the type.
        this.param_type    = IS_TEXT;
        this.max_value_len = max_value_len;
      }


// Methods ==============================================

      /**
       * setToMandatoryField
       *  - change the mandatory field flag
       *
       * @param          flag
       *
       */
   public boolean setToMandatoryField(boolean flag)
      {
       // Takes effect at the next valid_value call; the return value is true regardless of flag.
       mandatory_field=flag;
       return true;
      }


      /**
       * ignoreMandatory
       *  - change the ignore mandatory flag
       *
       * @param          flag
       *
       */
   public boolean ignoreMandatory(boolean flag)
      {
       // When true, valid_value skips the empty-mandatory rejection, though instrSet still rejects
       // an empty value on its own.
       mandatory_ignore=flag;
       return true;
      }



      /**
       * setToCommonField
       *  - make an elem a common field
       *
       */
   public boolean setToCommonField()
      {
        // Without this call instr stays NONE, so instrSet reports an invalid instruction type and
        // instrEvalValue returns an empty string.
        instr=COMMON_FIELD;

        return true;
      }

      /**
       * isMandatoryField
       *
       * @return     		isMandatoryField
       *
       */
   public boolean isMandatoryField()
      {
        return mandatory_field;
      }


      /**
       * setDefaultValue
       *  - change default value,
       *    if no other value is given
       *
       * @param          value
       *
       */
   public void setDefaultValue(String value)
      {
        // Null or empty disables the fallback in instrEvalValue; the default itself is not passed
        // through valid_value.
        default_value=value;
      }


      /**
       * isInstr
       *  - return of the value only if instruction
       *    is given
       *
       * @param     	in
       * @param     	instr_name
       * @return    	empty string if not instruction
       *
       */
   public static String isInstr(    String in, String instr_name)
    {
      // Matching is a plain prefix test, so instr_name "NAME" also matches a line starting
      // "NAMEX". An empty instr_name or a line without the prefix gives an empty result.
      String result="";

    if ( instr_name.length()   > 0 &&
          in.startsWith(instr_name) == true
       )
        {
          in = in.substring( instr_name.length() );
          // The name has been stripped, leaving the text from the assignment onward. Example: in
          // "NAME = abc" with instr_name "NAME" leaves " = abc", which extractInstrValue turns
          // into "abc".
          result = extractInstrValue(in);
        }
      return result;
    }


      /**
       * instrSet
       *  - detect the instruction, and
       *    organise the compiling
       *
       * @param     	in
       * @return    	boolean	instruction set ok
       *
       */
   public boolean instrSet(   String in )
    {
        boolean   result=true;
        // check holds the validator message and stays empty when validation is skipped, so
        // parse_info then has nothing after the value.
        String    check="";


    // Stored before validation so parse_info and instrEvalValue see the raw input even when it is
    // rejected.
    value        = in;

    if (instr == COMMON_FIELD)
    {
    // An empty value is rejected here without calling valid_value, so the mandatory flags have no
    // effect on this path.
    if ( value.length() > 0 )
        {
        // valid_value returns an empty string on success, or a message starting with a space on
        // failure.
        check = valid_value(value);

        if ( check.length() == 0 )
            {
            result = true;
            parse_info=" "+OpsbPreStorageBase.text.getCurrentLang("instr_ok",OpsbPreStorageBase.language)+": ";
            }

        else
            {
            result = false;
            parse_info=" "+OpsbPreStorageBase.text.getCurrentLang("instr_not_ok",OpsbPreStorageBase.language)+": ";
            instruction_set_ok=false;
            }
        }

        else
        {
        result = false;
        parse_info=" "+OpsbPreStorageBase.text.getCurrentLang("instr_not_ok",OpsbPreStorageBase.language)+": ";
        instruction_set_ok=false;
        }
    }
    else
        {
        // Fixed English text here, unlike the localized lookups in the other branches.
        parse_info=" invalid instruction type: ";
        instruction_set_ok=false;
        }


    // The message in check is appended directly after the value, which is why every validator
    // message begins with a space. Example: identifier "PORT" with IS_NUMBER and value "7x" gives
    // the not-ok prefix, then "PORT = 7x", then the localized number error.
    parse_info  = parse_info + identifier + " = " + value + check;

    return result;
   }


      /**
       * instrEvalValue
       *  - returns the value field
       *
       * @return    	value
       *
       */
   public String    instrEvalValue()
    {
    String s="";

    // Any instr other than COMMON_FIELD yields an empty string.
    if (instr == COMMON_FIELD)
        {
        if (value.length() > 0)
            {
            s = value;
            }
        else
            {
            // Example: value "" with default "5" returns "5"; value "" with no default returns "".
            if (default_value != null && default_value.length() > 0)
                {
                s = default_value;
                }
            }

        }

    return s;
    }


      /**
       * instrGetIdentifier
       *  - returns the identifier as string
       *
       * @return    	identifier
       *
       */
   public String    instrGetIdentifier()
    {
    return identifier;
    }


      /**
       * instrGetParseInfo
       *  - returns parse info
       *
       * @return    	parse_info
       *
       */
   public String    instrGetParseInfo()
    {
        // Holds the text built by a constructor or by the latest instrSet call; for elements built
        // without an identifier it is empty until instrSet runs.
        return parse_info;
    }



      /**
       * instrGetValueLen
       *  - returns value len ( maximum )
       *
       * @return    	max_value_len
       *
       */
   public int       instrGetValueLen()
    {
        // Returns the limit given to the constructor; no method here changes it.
        return max_value_len;
    }



      /**
       * valid_value
       *  - checks the value against mandatory flag, length and parameter type
       *
       * @param     	value
       * @return    	error, empty if valid
       *
       */
   public String valid_value( String value )
    {
      String error = "";

    // The do-while(false) block lets each check leave with break, so the first failing check
    // decides the message and later checks are skipped.
    do
    {

    //----- test for mandatory value ------
      if ( value.length() == 0          &&
           mandatory_field == true      &&
           mandatory_ignore == false )
      {
          // Reached only for an empty value on a mandatory element without mandatory_ignore; an
          // empty optional value goes on to the type validators, most of which accept it.
          error = " "+OpsbPreStorageBase.text.getCurrentLang("instr_mandatory",OpsbPreStorageBase.language) ;
          break;
      }


    //----- test for max. len --------------
      if ( value.length() > max_value_len )
      {
          // The value's character count is compared against max_value_len before the type check,
          // so an overlong value never reaches a validator.
          error = " "+OpsbPreStorageBase.text.getCurrentLang("instr_too_long",OpsbPreStorageBase.language) ;
          break;
      }

      // Exactly one validator runs, chosen by param_type; each returns an empty string on success.
      switch( param_type )
        {
        case IS_TEXT:
            error  = validate_string(value);
          break;

        case IS_NUMBER:
            error  = validate_number(value);
          break;

        case IS_LIST:
            error = validate_list(value);
          break;

        // Boolean and active-flag values share one check.
        case IS_BOOL:
        case IS_ACTIVEFLAG:
            error  = validate_bool(value);
          break;

        // IS_MAC and IS_RFPMAC share the MAC check.
        case IS_MAC:
        case IS_RFPMAC:
            error  = validate_mac(value);
          break;

        case IS_1BYTE:
            error = validate_1byte(value);
          break;

        case IS_2BYTE:
            error = validate_2byte(value);
          break;

        case IS_PAGING_AREA:
            error = validate_paging_area(value);
          break;

        case IS_CLUSTER:
            error = validate_cluster(value);
          break;

        case IS_SITE:
            error = validate_site(value);
          break;

        case IS_WLAN_PROFILE:
            error = validate_wlan_profile(value);
          break;

        case IS_WLAN_ANTENNA:
            error = validate_wlan_antenna(value);
          break;

        case IS_WLAN_CHANNEL_BG:
            error = validate_wlan_channel_bg(value);
          break;

        case IS_WLAN_POWER:
            error = validate_wlan_power(value);
          break;

        case IS_HW_TYPE:
            error = validate_hw_type(value);
          break;

        // Reached for any type code with no case above.
        default:
         error = " corrupt instruction definitions";
         break;
       }
    } while(false);

      return error;
    }


      /**
       * singleInstrSetOk
       *  -
       *
       * @return    	instruction set ok
       *
       */
   public boolean singleInstrSetOk()
    {
    // Reflects every instrSet call since construction, not only the most recent one.
    return instruction_set_ok;
    }


// Methods ==============================================

      /**
       * extractInstrValue
       *  - returns only the value of a instruction,
       *    the value may be enclosed in # delimiters
       *
       * @param     	in
       * @return    	result
       *
       */
   static public String extractInstrValue( String in )
    {
            // Scans in two phases: first to just past the first '=', then collecting the value.
            // Leading '#' characters are skipped, collection starts at the first other character,
            // and it ends at the next '#' or at the end of input. Examples: "=#a b#x" gives "a b",
            // "=abc#def" gives "abc", and input without '=' gives "".
            String  result = "";
            boolean start_value = false;
            boolean collect_text = false;
            boolean text_completed = false;
            // cnt indexes in across both phases. Before scanning, a leading " = " is rewritten to
            // "=", so the space after the equals sign is not taken as the first value character: "
            // = abc" becomes "=abc" and a bare " = " becomes "=", which yields "".
            int     cnt=0;

// handle empty textParams
if (in.length() >= 3 && in.substring(0, 3).equals(" = "))
    in = "="+in.substring(3);

// The outer do-while(false) lets the empty-input case break straight out to the return.
do
{


        // system_out is a static switch shared by every instance; when it is set, each scanning
        // step is printed to standard output.
        if (system_out == true)
            {
            System.out.println( ":extractInstrValue: " + in );
            }


// not empty check
    if ( in.length() <= 0 )
    {
        // An empty in gives an empty result; this also keeps the charAt calls below in range.
        result = "";
        break;
    }


        // Phase one: advance cnt until an '=' is seen or the input ends. Because cnt is
        // incremented after the match, it ends one past the '=', at the first value character.
        do
        {
        if (in.charAt(cnt) == '=' )
            {
                start_value = true;
                if (system_out == true)
                    {
                    System.out.println( ":extractInstrValue: go on" );
                    }
            }
        ++cnt;
        }
    while (
            (
                (start_value == true) ||
                (cnt >= in.length())
            ) == false
          );


        // Phase two runs only if an '=' was found and characters follow it; "NAME=" therefore
        // yields "".
        if (
            (start_value == true) &&
            (cnt < in.length())
           )
        do
        {

            // Before collection starts, '#' characters are skipped and the first other character
            // becomes the first result character, even a space. For example "= abc" yields " abc",
            // because only a leading " = " is rewritten.
            if ( collect_text == false )
                {
                if (in.charAt(cnt) != '#')
                    {
                    collect_text = true;
                    result  = result + in.charAt(cnt);

                    if (system_out == true)
                        {
                        System.out.println( ":extractInstrValue: collect_text==false: " + result );
                        }
                    }
                }

                else

                {
                    // Once collecting, the next '#' ends the value and anything after it is
                    // ignored; every other character, spaces included, is appended.
                    if ( text_completed == false )
                        {
                        if (in.charAt(cnt) == '#')
                            {
                            text_completed = true;
                            if (system_out == true)
                                {
                                System.out.println( ":extractInstrValue: text_comolete==true: " + result );
                                }
                            }
                        else
                            {
                            result  = result + in.charAt(cnt);
                            if (system_out == true)
                                {
                                System.out.println( ":extractInstrValue: collect_text==true: " + result );
                                }
                            }
                        }
                }
            ++cnt;
        }
        // Stops at the end of input or after the closing '#', so an unclosed "=#abc" still yields
        // "abc".
        while (( cnt < in.length() ) == true
            &&
            ( text_completed == false )
              );

} while (false);



        if (system_out == true)
            {
            System.out.println( ":extractInstrValue: value =" + result );
            }

        return result;
    }

      /**
       * validate_number
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_number( String value )
    {
        // Accepts only the ASCII digits 0 to 9, so signs, spaces and decimal points fail; an empty
        // value passes, no numeric range is checked, and scanning stops at the first bad
        // character.
        int  cnt = 0;
        String error = "";

        while (
                cnt < value.length() &&
                error.length() == 0
              )
        {

        switch(value.charAt(cnt))
          {
          case '0':
          case '1':
          case '2':
          case '3':
          case '4':
          case '5':
          case '6':
          case '7':
          case '8':
          case '9':
            break;

          default:
            error = " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language) ;
            break;
          }

        ++cnt;
        }

      return error;
    }

      /**
       * validate_string
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_string( String value )
    {
    return "";
    }

      /**
       * validate_list
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_list( String value )
    {
    return "";
    }

      /**
       * validate_bool
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_bool( String value )
    {
      // Accepts an empty value, "0", "1", or "true" or "false" in any letter case; any other
      // single character or longer string fails.
      int   len = value.length();

      if (len == 0)
      {
          return "";
      }
      else
      if (len == 1)
         {
         if (value.equals("0")  ||
             value.equals("1")) return "";
         }
        else
        if ( value.compareToIgnoreCase("true")  == 0 ||
             value.compareToIgnoreCase("false") == 0 )
           {
            return "";
           }

      return " "+OpsbPreStorageBase.text.getCurrentLang("instr_bool",OpsbPreStorageBase.language);
    }


      /**
       * validate_mac
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_mac( String value )
    {
      // Walks the value in groups of hex digits split by '-' or ':'. cnt is the read position,
      // len_sub the length of the current group, and cnt_sep the number of groups, raised on each
      // group's first digit. A value passes with exactly six groups of one or two digits, no empty
      // group and no leading or trailing separator. Mixed separators such as "00-11:22-33:44:55"
      // pass, and so does an empty value.
      String error = "";
      int    cnt = 0;
      int    cnt_sep=0;
      int    len_sub=0;

    // The outer loop stops after six groups; anything left over is caught by the checks after the
    // loop.
    while (
            cnt < value.length() &&
            cnt_sep < 6 &&
            error.length() == 0
          )
      {

        len_sub=0;
        // The inner loop lets len_sub reach 3, so that a third digit is read and can be rejected
        // below.
        while (
                cnt < value.length() &&
                value.charAt(cnt) != '-' &&
                value.charAt(cnt) != ':' &&
                error.length() == 0 &&
                len_sub<=2            // accept only max. 2 digits per group
              )
        {
        ++len_sub;
        switch(value.charAt(cnt))
          {
          case '0':
          case '1':
          case '2':
          case '3':
          case '4':
          case '5':
          case '6':
          case '7':
          case '8':
          case '9':
          case 'a':
          case 'b':
          case 'c':
          case 'd':
          case 'e':
          case 'f':
          case 'A':
          case 'B':
          case 'C':
          case 'D':
          case 'E':
          case 'F':

            // Counting on the first digit means each group is counted once, whatever its length.
            if (len_sub == 1) ++cnt_sep;
            break;

          default:
            error = " "+OpsbPreStorageBase.text.getCurrentLang("instr_mac",OpsbPreStorageBase.language) ;
            break;
          }

          ++cnt;
        }

        // A group of three or more digits is rejected here, also at the end of the input. This
        // catches a value without separators, such as "001122334455".
        if ( len_sub > 2 && error.length() == 0 )
           {
           error = " "+OpsbPreStorageBase.text.getCurrentLang("instr_mac",OpsbPreStorageBase.language) ;
           }

        else
        if ( len_sub ==0 && error.length() == 0 &&
             cnt < value.length() &&
             (
              value.charAt(cnt) == '-' ||
              value.charAt(cnt) == ':'
             )
           )
           {
           // Two separators in a row, or a separator at the start, leave an empty group and fail
           // here.
           error = " "+OpsbPreStorageBase.text.getCurrentLang("instr_mac",OpsbPreStorageBase.language) ;
           }

        else
        if ( cnt < value.length() )
           {
              if ( value.charAt(cnt) == '-' ||
                   value.charAt(cnt) == ':'
                 )
              {
              // Skips one separator so the next outer pass starts at a digit.
              ++cnt;
              }
           }
      }


     // Fewer than six groups fails, as in "00:11:22:33:44". Next, leftover text after the sixth
     // group fails, as in "00:11:22:33:44:55:66". Last, a trailing separator fails, as in
     // "00:11:22:33:44:55:", whose separator was consumed so that cnt reached the end.
     if ( value.length() > 0 &&
          cnt_sep < 6        &&
          error.length() == 0 )
        error = " "+OpsbPreStorageBase.text.getCurrentLang("instr_mac",OpsbPreStorageBase.language) ;

     else
     if ( value.length() > cnt
           &&
          error.length() == 0
        )
        error = " "+OpsbPreStorageBase.text.getCurrentLang("instr_mac",OpsbPreStorageBase.language) ;

     else
     if ( value.length() > 0
            &&
          ( value.charAt(value.length()-1) == '-' ||
            value.charAt(value.length()-1) == ':'
          )
        )
        error = " "+OpsbPreStorageBase.text.getCurrentLang("instr_mac",OpsbPreStorageBase.language) ;

      return error;
    }


      /**
       * validate_1byte
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_1byte( String value )
    {
    return "";
    }

      /**
       * validate_2byte
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_2byte( String value )
    {
        // Builds the decimal value digit by digit in cnt_value and fails on any non-digit, or once
        // the running value exceeds 65535; an empty value passes. Example: "65535" builds 6, 65,
        // 655, 6553 and 65535 and passes, while "65536" reaches 65536 on its last digit and fails.
        int   cnt = 0;
        int   cnt_value = 0;
        String error = "";

        while (
                cnt < value.length() &&
                error.length() == 0 &&
                cnt_value <= 65535     // value by definition
              )
        {

        // Shifting before adding the digit keeps cnt_value equal to the number read so far;
        // stopping above 65535 keeps it far below int overflow.
        cnt_value = cnt_value * 10;

        switch(value.charAt(cnt))
          {
          case '0':
            break;

          case '1':
            ++cnt_value;
            break;

          case '2':
            cnt_value += 2;
            break;

          case '3':
            cnt_value += 3;
            break;

          case '4':
            cnt_value += 4;
            break;

          case '5':
            cnt_value += 5;
            break;

          case '6':
            cnt_value += 6;
            break;

          case '7':
            cnt_value += 7;
            break;

          case '8':
            cnt_value += 8;
            break;

          case '9':
            cnt_value += 9;
            break;

          default:
            error = " "+OpsbPreStorageBase.text.getCurrentLang("instr_2byte",OpsbPreStorageBase.language) ;
            break;
          }

        // Checked after every digit, so the loop stops at the first digit that pushes the value
        // past the limit; leading zeros such as "00080" are accepted.
        if ( cnt_value > 65535 )
           error = " "+OpsbPreStorageBase.text.getCurrentLang("instr_2byte",OpsbPreStorageBase.language) ;

        ++cnt;
        }

      return error;
    }

      /**
       * validate_paging_area
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_paging_area( String value )
    {

     // An empty value passes.
     if (value.length() == 0)
         return "";

     // The word is checked before parsing because parseInt would reject it.
     if (value.compareToIgnoreCase(OPSB_STR_UNASSIGNED)
         == 0)
            {
            return "";
            }

    try
    {
    // parseInt accepts an optional sign, so "-1" parses. The accepted range is -1 to 127
    // inclusive; text that is not an integer, including numbers beyond int range, lands in the
    // catch.
    int i = Integer.parseInt(value);

    if ( i<-1 || i>127 )
        {
        return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
        }
    else
        {
        return "";
        }
    }
    catch(NumberFormatException e)
        {
        return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
        }
    }


      /**
       * validate_site
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_site( String value )
    {
    if (value.length() == 0)
        return "";

    try
    {
    // Accepts integers 1 to 250 inclusive; an empty value passes, and non-integer text fails
    // through the catch.
    int i = Integer.parseInt(value);

    if ( i<1 || i>250 )
        return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);

    else
        return "";
    }
    catch(NumberFormatException e)
        {
        return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
        }
    }

      /**
       * validate_cluster
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_cluster( String value )
    {
    if (value.length() == 0)
        return "";

    try
    {
    // Range 1 to 4096 inclusive: "4096" passes and "0" fails.
    int i = Integer.parseInt(value);

    if ( i<1 || i>4096 )
        return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);

    else
        return "";
    }
    catch(NumberFormatException e)
        {
        return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
        }
    }

      /**
       * validate_wlan_profile
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_wlan_profile( String value )
    {
    if (value.length() == 0)
        return "";

    try
    {
    int i = Integer.parseInt(value);

    // Only a lower bound of 1 is checked, so any larger int passes, while digits beyond int range
    // fail inside parseInt.
    if ( i<1 )
        {
        return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
        }
    else
        {
        return "";
        }
    }
    catch(NumberFormatException e)
        {
        return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
        }
    }


      /**
       * validate_wlan_antenna
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_wlan_antenna( String value )
    {
    if (value.length() == 0)
        return "";

    try
    {
    int i = Integer.parseInt(value);

    // Only 0, 1 and 2 pass; "01" also passes because parseInt ignores leading zeros.
    switch(i)
        {
        case 0:
        case 1:
        case 2:
            break;

        default:
            return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
        }

        return "";
    }
    catch(NumberFormatException e)
        {
        return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
        }
    }


      /**
       * validate_wlan_channel_bg
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_wlan_channel_bg( String value )
    {
    if (value.length() == 0)
        return "";

    try
    {
    int i = Integer.parseInt(value);

    // Range 1 to 255 inclusive.
    if ( i<1 || i>255  )
        {
        return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
        }
    else
        {
        return "";
        }
    }
    catch(NumberFormatException e)
        {
        return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
        }
    }


      /**
       * validate_wlan_power
       *
       * @param     	value
       * @return    	error
       *
       */
   protected String validate_wlan_power( String value )
    {
    if (value.length() == 0)
        return "";

    try
    {
    int i = Integer.parseInt(value);

    // Only the listed values 6, 12, 25, 50 and 100 pass; anything else, such as 75, fails.
    switch(i)
        {
        case 6:
        case 12:
        case 25:
        case 50:
        case 100:
            break;

        default:
            return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
        }

        return "";
    }
    catch(NumberFormatException e)
        {
        return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
        }
    }


   /**
    * validate_hw_type
    *
    * @param     	value
    * @return    	error
    *
    */
protected String validate_hw_type( String value )
 {
 // An empty value passes before any parsing.
 if (value.length() == 0)
     return "";

 // accepted hardware type codes: 0, 31..37, 41..43
 try
 {
     // Parsed as a signed int, so a zero-padded value such as "032" also passes the test below.
     int i = Integer.parseInt(value);

     if (i == 0         								||
         (i >= 31  &&  i <= 37)     					||
         (i >= 41  && i   <= 43)
        )
         {
         return "";
         }
     else
         {
         return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
         }
 }
 catch(NumberFormatException e)
     {
     return " "+OpsbPreStorageBase.text.getCurrentLang("instr_number",OpsbPreStorageBase.language);
     }
 }





}
