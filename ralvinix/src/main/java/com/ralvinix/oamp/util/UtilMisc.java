package com.ralvinix.oamp.util;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilTristateCheckBox;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.style.RalvinixTristateCheckbox;

import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JComponent;

/** This class provides miscellaneous helper functions used at several places
 * (globalization).
 */
public class UtilMisc
{
    /** Adds component to the given <i>Map</i> linking the
     * <i>(CommonDataHandler.CommonDataItemEnum + recordIndex) -> Item</i>.
     *
     * @param map
     * @param cdie
     * @param recordIndex
     * @param item
     */
    public static void addToFieldMap(Map<String, JComponent> map, CommonDataHandler.CommonDataItemEnum cdie, String recordIndex, JComponent item)
    {
        // Key is the enum name with recordIndex appended directly, e.g. name "NAME" and index "2"
        // give "NAME2".
        map.put(String.format("%s%s", cdie.name(), recordIndex), item);
    }

    /**
     * Returns component from _fieldMap that was specified at addToFieldMap with recordIndex.
     * recordIndex allows chaining the same components for several enums.
     *
     * @param map
     * @param cdie
     * @param recordIndex
     * @return JComponent
     */
    public static JComponent getFromFieldMap(Map<String, JComponent> map, CommonDataHandler.CommonDataItemEnum cdie, String recordIndex)
    {
        return map.get(String.format("%s%s", cdie.name(), recordIndex));
    }

    /**
     * Method sets RalvinixTristateCheckbox.State of an Boolean object
     *
     * for example: field is of type Boolean
     *
     *
     * @param recFields
     * @param fieldId
     * @return State
     */
    public static RalvinixTristateCheckbox.State getRecordsFieldState(DataRecord[] recFields, int fieldId)
    {
        RalvinixTristateCheckbox.State state = RalvinixTristateCheckbox.DONT_CARE;
        // recFields must hold at least one record, and the field must hold a Boolean or null.
        Object obj = recFields[0].getField(fieldId);

        if ( obj == null )
        {
            return state;
        }
        else
        {
            boolean boNotify = ((Boolean)obj).booleanValue();

            if ( boNotify )
            {
                state = RalvinixTristateCheckbox.SELECTED;
            }
            else
            {
                state = RalvinixTristateCheckbox.NOT_SELECTED;
            }

            // A null or differing value in any further record gives DONT_CARE; a single record
            // yields its own value.
            for (int i = 1; i < recFields.length; i++)
            {
                obj = recFields[i].getField(fieldId);
                if ( obj == null )
                {
                    return RalvinixTristateCheckbox.DONT_CARE;
                }

                if (boNotify != ((Boolean)obj).booleanValue() )
                {
                    return RalvinixTristateCheckbox.DONT_CARE;
                }
            }
            return state;
        }
    }

    /**
     * Method returns identical field type object in case records share identical
     * field.  Method auto-identifies the object type by the first field (an
     * Integer field uses 0, any other the tristate text).
     *
     * That object is returned in case the fields of the records differ.
     *
     * @param recFields
     * @param fieldId
     * @return Object
     */
    public static Object getRecordsFieldObject(DataRecord[] recFields, int fieldId)
    {
        Object sharedField;
        sharedField = recFields[0].getField(fieldId);

        Object comparisonField;
        // An Integer first field yields 0 on mismatch; anything else, including null, yields the
        // tristate text.
        if(sharedField != null && sharedField.getClass() == Integer.class)
            comparisonField = new Integer(0);
        else
            comparisonField = (Object)RalvinixCommon.RalvinixTriStateText;

        return getRecordsFieldObject(recFields, fieldId, comparisonField);
    }

    /**
     * Method returns the first field type object in case records share identical
     * field.
     *
     * comparisonField in case the first field is null or the fields of the
     * records differ (only checked for more than one record).
     *
     * @param recFields
     * @param fieldId
     * @return Object
     */
    public static Object getRecordsFieldObject(DataRecord[] recFields, int fieldId, Object comparisonField)
    {
        Object sharedField;
        boolean boTripleStateText = false;

        sharedField = recFields[0].getField(fieldId);

        // Only runs with two or more records; a single record returns its field even if it is
        // null.
        for (int i = 1; i < recFields.length; i++)
            if (sharedField == null || !sharedField.equals(recFields[i].getField(fieldId)))
            {
                boTripleStateText = true;
                break;
            }

        if (boTripleStateText)
        {
            sharedField = comparisonField;
        }

        return sharedField;
    }

    /**
     * Method sets the value of one Boolean field of recFields from enabled GuiUtilTristateCheckBox
     *
     * @param recFields
     * @param tsCheckBox
     * @param fieldID
     */
    public static void setRecordFromTristateCheckbox(DataRecord recFields, GuiUtilTristateCheckBox tsCheckBox, int fieldID)
    {
        if (tsCheckBox.isEnabled())
        {
            // DONT_CARE leaves the field untouched, so records with mixed values keep them.
            if (tsCheckBox.getState() != GuiUtilTristateCheckBox.DONT_CARE)
            {
                // This overload writes only while the checkbox is enabled.
                recFields.setField(fieldID, tsCheckBox.isSelected());
            }
        }
    }

    /**
     * Method sets the value of one Boolean field of recFields from GuiUtilTristateCheckBox
     *
     * @param recFields
     * @param tsCheckBox
     * @param fieldID
     * @param force set the field even if the checkbox is disabled
     */
    public static void setRecordFromTristateCheckbox(DataRecord recFields, GuiUtilTristateCheckBox tsCheckBox, int fieldID, boolean force)
    {
        // force writes even when the checkbox is disabled; DONT_CARE still writes nothing.
        if (force || tsCheckBox.isEnabled())
        {
            if (tsCheckBox.getState() != GuiUtilTristateCheckBox.DONT_CARE)
            {
                recFields.setField(fieldID, tsCheckBox.isSelected());
            }
        }
    }

    /**
     * Returns if requested permission is in permissionSet
     *
     * @param permissionSet
     * @param requestedPerm
     * @return boolean
     */
    public static boolean getPermission(OmiMessage.PermissionType permissionSet[], OmiMessage.PermissionType requestedPerm)
    {
        // A null set grants nothing. Entries are compared by identity, which suits enum constants.
        if (permissionSet != null)
        {
            for (int i = 0; i < permissionSet.length; i++)
                if (permissionSet[i] == requestedPerm)
                    return true;
        }
        return false;
    }

    public static boolean validateIPAddress(String ipAddress){
        if (ipAddress == null || ipAddress.length() <= 0)
        {
            return false;
        }
        // Requires exactly four dot-separated parts, each parsing as a decimal int from 0 to 255.
        String[] arr = ipAddress.split("\\.", -1);
        if(arr.length != 4){
            return false;
        }
        for (String para : arr) {
            try{
                int par = Integer.parseInt(para);
                if(par < 0 || par > 255){
                    return false;
                }
            }catch(NumberFormatException e){
                return false;
            }
        }
        return true;
    }

    /** An empty address is valid; any other must be a dotted IPv4 address. */
    public static boolean validateIPAddressIfNotEmpty(String ipAddress){
        return ipAddress == null || ipAddress.length() == 0 || validateIPAddress(ipAddress);
    }

    /**
     * Exactly ten characters: '1', one letter B to F in either case, then eight hex digits.
     */
    private static final Pattern patternPari = Pattern.compile("^[1]{1}[B-Fb-f]{1}[A-Fa-f0-9]{8}$");
    public static boolean validatePari(String pari)
    {
        if(patternPari.matcher(pari).matches()) {
            return true;
        } else {
            return false;
        }
    }

    private static final Pattern patternColon = Pattern.compile("^[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}$");
    private static final Pattern patternHyphon = Pattern.compile("^[A-Fa-f0-9]{2}-[A-Fa-f0-9]{2}-[A-Fa-f0-9]{2}-[A-Fa-f0-9]{2}-[A-Fa-f0-9]{2}-[A-Fa-f0-9]{2}$");
    public static boolean validateMACAddress(String macAdr)
    {
        // Six hex pairs all joined by ':' or all by '-'; mixed separators match neither pattern.
        if(patternColon.matcher(macAdr).matches()) {
            return true;
        } else if(patternHyphon.matcher(macAdr).matches()) {
            return true;
        } else {
            return false;
        }
    }

    public static int getIntFromTextField(RalvinixTextField txtField, String label, UtilErrorComp utilErrorComp, int radix)
    {
        // Lower bound 0 and no upper bound, so negative input is reported as invalid.
        return getIntFromTextField(txtField, label, utilErrorComp, radix, Integer.valueOf(0), null);
    }

    public static int getIntFromTextFieldNotNull(RalvinixTextField txtField, String label, UtilErrorComp utilErrorComp, int radix)
    {
        // Lower bound 1, so 0 and negative input are rejected.
        return getIntFromTextField(txtField, label, utilErrorComp, radix, Integer.valueOf(1), null);
    }

    public static int getIntFromTextFieldRange(RalvinixTextField txtField, String label, UtilErrorComp utilErrorComp, int radix, int min, int max)
    {
        return getIntFromTextField(txtField, label, utilErrorComp, radix, Integer.valueOf(min), Integer.valueOf(max));
    }

    /**
     * On any error the message is shown, the field is marked and -1 is returned.
     */
    private static int getIntFromTextField(RalvinixTextField txtField, String label, UtilErrorComp utilErrorComp, int radix, Integer min, Integer max)
    {
        int value=-1;
        if( !(txtField.getText().length() > 0))
        {
            GuiInfoConsole.showError( String.format( UtilLocale.getString("TXT_PARAMETER_*_MISSING"), label ));
            utilErrorComp.markComponent(txtField);
            return value;
        }
        try
        {
            // radix sets the base, e.g. "ff" with radix 16 gives 255; text beyond int range fails
            // as a format error.
            value = Integer.parseInt(txtField.getText(),  radix);
            // Both bounds are inclusive, and a null bound is not checked.
            if( (min != null && value < min.intValue()) || (max != null && value > max.intValue()) )
            {
                value = -1;
                GuiInfoConsole.showError( String.format( UtilLocale.getString("TXT_PARAMETER_*_INVALID"), label ));
                utilErrorComp.markComponent(txtField);
            }
        }
        catch (NumberFormatException e)
        {
            GuiInfoConsole.showError( String.format( UtilLocale.getString("TXT_PARAMETER_*_INPUT_FORMAT_INVALID"), label ));
            utilErrorComp.markComponent(txtField);
        }

        return value;
    }

    public static long getLongFromTextField(RalvinixTextField txtField, String label, UtilErrorComp utilErrorComp, int radix)
    {
        // Lower bound 0 and no upper bound; on error -1 is returned after the field is marked.
        return getLongFromTextField(txtField, label, utilErrorComp, radix, Long.valueOf(0L), null);
    }

    private static long getLongFromTextField(RalvinixTextField txtField, String label, UtilErrorComp utilErrorComp, int radix, Long min, Long max)
    {
        long value=-1;
        if( !(txtField.getText().length() > 0))
        {
            GuiInfoConsole.showError( String.format( UtilLocale.getString("TXT_PARAMETER_*_MISSING"), label ));
            utilErrorComp.markComponent(txtField);
            return value;
        }
        try
        {
            value = Long.parseLong(txtField.getText(),  radix);
            if( (min != null && value < min.longValue()) || (max != null && value > max.longValue()) )
            {
                value = -1L;
                GuiInfoConsole.showError( String.format( UtilLocale.getString("TXT_PARAMETER_*_INVALID"), label ));
                utilErrorComp.markComponent(txtField);
            }
        }
        catch (NumberFormatException e)
        {
            GuiInfoConsole.showError( String.format( UtilLocale.getString("TXT_PARAMETER_*_INPUT_FORMAT_INVALID"), label ));
            utilErrorComp.markComponent(txtField);
        }

        return value;
    }

}
