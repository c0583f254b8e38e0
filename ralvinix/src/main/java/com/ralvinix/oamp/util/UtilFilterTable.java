package com.ralvinix.oamp.util;

import com.ralvinix.oamp.guiutil.GuiUtilConfiguratorTable;

public class UtilFilterTable
{

    /** A single filter parameter with <i>col</i> and <i>val</i>. Both member
     * containing <i>null</i> is allowed (no filter item used).
     */
    public static class UtilFilterItem
    {
        public Integer col = null;
        public String  val = null;

        public UtilFilterItem()
        {

        }

        public UtilFilterItem(int col, String val)
        {
            this.col = col;
            this.val = val;
        }

        /** The filter item <i>col</i> value identifier for all columns that is
         * usable as filter. */
        public static final int FILTER_ALL_COLUMNS = 0xffff;
    }

    /** Array of filter items. The array id is directly interpreted as filter id. */
    public static class TableFilter
    {
        /** The number of possible filter items. */
        public static final int      MAX_FILTER       = 3;

        UtilFilterItem[]             utilFilterItem   = new UtilFilterItem[MAX_FILTER];

        /** Initialize filter. */
        public void deleteFilterItem()
        {
            for (int i = 0; i < MAX_FILTER; i++)
                utilFilterItem[i] = null;
        }

        /** Set filter item. An already set item is kept.
         * 
         * @param filterId
         * @param col
         * @param val
         * @return <i>true</i> on success */
        public boolean setFilterItem(int filterId, int col, String val)
        {
            // Valid ids are 0 to MAX_FILTER - 1; any other id is rejected with false and nothing
            // is stored.
            if (filterId < 0 || filterId >= MAX_FILTER)
                return false;

            // An occupied slot is never overwritten here; call deleteFilterItem first to replace
            // an item.
            if (utilFilterItem[filterId] == null)
                utilFilterItem[filterId] = new UtilFilterItem(col, val);

            return true;
        }

        /** Returns the filter item associated with the given filterId. */
        public UtilFilterItem getFilterItem(int filterId)
        {
            if (filterId < 0 || filterId >= MAX_FILTER)
                return null;

            return utilFilterItem[filterId];
        }

        /** Returns if the ITEM OF THE GIVEN ID is set. */
        public boolean isFilterItemSet(int itemId)
        {
            // Callers must pass 0 to MAX_FILTER - 1; unlike getFilterItem there is no range check,
            // so other ids throw ArrayIndexOutOfBoundsException.
            if (utilFilterItem[itemId] != null)
                return true;

            return false;
        }

        /** Returns <i>true</i> in case active filter is filter for all columns.
         * The logic itself is fixed to first filter entry. */
        public boolean isFilterAllColumns()
        {
            if (utilFilterItem[0] == null)
                return false;

            // Only slot 0 is checked; an all-columns item (0xffff) in slot 1 or 2 does not count.
            if (utilFilterItem[0].col != UtilFilterItem.FILTER_ALL_COLUMNS)
                return false;

            return true;
        }

        /** Builds a (host) cross comma seperated string representation for filter
         * key:value pairs. */
        protected String buildKeyVal()
        {
            String str = "";

            for (int i = 0; i < MAX_FILTER; i++)
                if (utilFilterItem[i] != null)
                {
                    if (i > 0)
                        str = str.concat(",");

                    // Each pair is the column as four lowercase hex digits, a colon, then the
                    // value, e.g. col 10 and "abc" give "000a:abc", and col 0xffff gives
                    // "ffff:abc".
                    str = str.concat(String.format("%04x:%s", utilFilterItem[i].col, utilFilterItem[i].val));
                }

            return str;
        }

        /** Builds a (host) cross string representation of a single filter
         * key:value pair. */
        protected String buildSingleKeyVal(int itemId)
        {
            String str = "";

            // A negative itemId is not caught here.
            if (itemId >= MAX_FILTER)
                return str;

            if (utilFilterItem[itemId] != null)
                str = str.concat(String.format("%04x:%s", utilFilterItem[itemId].col, utilFilterItem[itemId].val));

            return str;
        }

        /** Parse key value pair into filterId item position */
        protected void parseSingleKeyVal(int filterId, String keyVal)
        {
            if (keyVal == null)
                return;

            // Expects the layout from buildSingleKeyVal: four hex digits, ':' and the value, e.g.
            // "000a:abc" gives col 10 and val "abc".
            int col = Integer.parseInt(keyVal.substring(0, 4), 16);
            String val = keyVal.substring("0000:".length());

            utilFilterItem[filterId] = new UtilFilterItem(col, val);

        }

        /** Parse complete filter key value string into filter items */
        protected void parseKeyVal(String keyVal)
        {
            if (keyVal == null)
                return;

            try
            {
                String[] keyvalPairs;
                keyvalPairs = keyVal.split(",");

                if (keyvalPairs == null)
                    return;

                for (int i = 0; i < keyvalPairs.length; i++)
                    if (keyvalPairs[i].length() >= "0000:".length() + 1)
                    {
                        int col = Integer.parseInt(keyvalPairs[i].substring(0, 4), 16);
                        String val = keyvalPairs[i].substring("0000:".length());

                        // Parsing stops at an all-columns pair; slots filled before it keep their
                        // items and later pairs are not read.
                        if (col == UtilFilterItem.FILTER_ALL_COLUMNS)
                            return;

                        // Pair position maps directly to slot index, so more than MAX_FILTER pairs
                        // run past the array.
                        utilFilterItem[i] = new UtilFilterItem(col, val);
                    }
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                // With too many pairs, every slot is cleared instead of keeping a partial filter.
                deleteFilterItem();
            }
        }
    }

    /** Sets the filter items to the configuratorTable from the given filter.
     * Returns true if at least one filter item set, false if all filter items
     * not set (<i>i.e.</i> all filter items empty). */
    public static boolean setFilterItems(GuiUtilConfiguratorTable configuratorTable, UtilFilterTable.TableFilter filter)
    {
        boolean boFilter = false;

        // Every index is written, unset ones with null, so the table receives all MAX_FILTER
        // positions on each call.
        for (int i = 0; i < TableFilter.MAX_FILTER; i++)
        {
            if (filter.isFilterItemSet(i))
            {
                boFilter = true;
                configuratorTable.setFilter(filter.getFilterItem(i).col, filter.getFilterItem(i).val, i);
            }
            else
            {
                configuratorTable.setFilter(null, null, i);
            }
        }

        return boFilter;
    }

}
