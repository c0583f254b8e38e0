/*
 * Keeps an on/off flag for each warning in the enum constants themselves and stores the set of
 * flags through UtilPreferences as a BitSet. init must run first: it either saves the constructor
 * defaults when nothing is stored yet or loads the stored flags into the constants. setSingleId
 * changes one flag and writes the full set back, so stored preferences follow every change.
 */
package com.ralvinix.oamp.util;

import java.util.BitSet;
import java.util.EnumSet;
import java.util.Iterator;

public class UtilWarnings
{
    public enum WarningIdEnum
    {
        // IDs must be set in a sequence starting at 0, if changed bit field changes and
        // user has to activate warnings newly

        RFP_DROP("TXT_CHANGING_PAGING_AREA_IN_RFP_TREE", true);

        /* end of list */


        public String comment;
        /**
         * Enum constants exist once, so this flag is shared by every user of the constant across
         * the application.
         */
        public boolean active;

        WarningIdEnum(String comment, boolean active)
        {
            this.comment = comment;
            this.active = active;
        }

        private void setActive(boolean active)
        {
            this.active = active;
        }

        private boolean getActive()
        {
            return(active);
        }
    }

    /**
     * EnumSet.allOf iterates in declaration order, so bit i sets the i-th constant; bits beyond
     * the last constant are ignored and any clear or missing bit turns its flag off.
     */
    public static void setWarning(BitSet warningIds)
    {
        int i = 0;

        for(WarningIdEnum id: EnumSet.allOf(WarningIdEnum.class))
        {
            if(warningIds.get(i++))
                id.setActive(true);
            else
                id.setActive(false);
        }
    }


    private static BitSet getWarning()
    {
        int i = 0;
        BitSet warningIds = new BitSet();


        Iterator<WarningIdEnum> itr = EnumSet.allOf(WarningIdEnum.class).iterator();
        while(itr.hasNext())
        {
            if(itr.next().getActive())
                warningIds.set(i++);

        }
        return(warningIds);
    }

    public static void setSingleId(WarningIdEnum warningId, boolean active)
    {
        warningId.setActive(active);
        // Writes the whole set back, not just the changed bit.
        UtilPreferences.setWarningIds(getWarning());
    }

    public static boolean getSingleId(WarningIdEnum warningId)
    {
        return(warningId.getActive());
    }

    /**
     * A null result means nothing is stored yet, so the defaults from the constructors (RFP_DROP
     * active) are saved; otherwise the stored bits override those defaults.
     */
    public static void init()
    {
        BitSet warningIds = UtilPreferences.getWarningIds();
        if(warningIds == null)
            UtilPreferences.setWarningIds(getWarning());
        else
            setWarning(warningIds);
    }
}
