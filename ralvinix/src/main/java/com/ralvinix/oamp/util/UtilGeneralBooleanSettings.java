/*
 * Keeps boolean settings, one per enum constant, and mirrors them into a single BitSet stored
 * through UtilPreferences. Bit positions follow enum declaration order. setSetting copies stored
 * bits into the constants, getSetting rebuilds a BitSet from them, and setSingleId changes one
 * constant and then stores the rebuilt set. init loads the stored bits, or writes the declared
 * defaults when nothing is stored yet.
 */
package com.ralvinix.oamp.util;

import java.util.BitSet;
import java.util.EnumSet;

/**
 * Class handles several boolean settings in a single storage preference.
 *
 */
public class UtilGeneralBooleanSettings {

    /**
     * Enum with all settings (bit position, string) stored in a single bitset.
     * Every bit of the bitset has its meaning by the position in this enum.
     */
    public enum SettingIdsEnum
    {
        /**
         * A constant's position in this list is its bit index, so inserting or reordering
         * constants changes which stored bit each setting reads.
         */
        TABLE_COL_SELECTION_SORTED_ALPHABETICALLY("TXT_TABLE_COLUMNS_SELECTION_DIALOG_SORTED_ALPHABETICALLY",       false),
        ;

        public String text;
        /**
         * Starts at the declared default and keeps it until setSetting or setSingleId overwrites
         * it.
         */
        private boolean enabled;


        SettingIdsEnum(String text, boolean enabled)
        {
            this.text = text;
            this.enabled = enabled;
        }

        private void setEnabled(boolean enabled)
        {
            this.enabled = enabled;
        }

        private boolean isEnabled()
        {
            return enabled;
        }

        private String getText()
        {
            return text;
        }

    }


    public static void setSetting(BitSet booleanSettings)
    {
        int index = 0;
        for(SettingIdsEnum setting : EnumSet.allOf(SettingIdsEnum.class)) {
            // Bits past the end of the stored set read as false, so an empty BitSet disables every
            // setting.
            setting.setEnabled(booleanSettings.get(index++));
        }

        UtilPreferences.setGeneralBooleanSettingIds(booleanSettings);
    }

    private static BitSet getSetting()
    {
        int index = 0;
        BitSet booleanSettings = new BitSet();
        for(SettingIdsEnum setting : EnumSet.allOf(SettingIdsEnum.class)) {
            if (setting.isEnabled()){
                booleanSettings.set(index);
            }
            // The index also advances for disabled settings, so bit i always matches the i-th
            // constant.
            index++;
        }
        return booleanSettings;
    }

    public static void setSingleId(SettingIdsEnum id, boolean state)
    {
        id.setEnabled(state);
        // Rebuilding from every constant keeps the other settings' bits in the stored value.
        UtilPreferences.setGeneralBooleanSettingIds(getSetting());
    }

    public static boolean getSingleId(SettingIdsEnum id)
    {
        return id.isEnabled();
    }

    public static String getSingleIdText(SettingIdsEnum id)
    {
        return id.getText();
    }



    /**
     * This method initializes the preference.
     */
    public static void init()
    {
        BitSet booleanSettings = UtilPreferences.getGeneralBooleanSettingIds();
        if(booleanSettings==null){
            // default (init) setting
            UtilPreferences.setGeneralBooleanSettingIds(getSetting());
        }
        else {
            setSetting(booleanSettings);
        }
    }
}
