package com.ralvinix.omilibgui;

import com.ralvinix.omilib.DataRecord;

/**
 * Callbacks of a ConfiguratorTable; each gets the record of the row concerned (null if no row is
 * selected).
 */
public interface ConfiguratorTableEventInterface
{
	void processTableMouseClick(DataRecord rec);

	void processTableMouseDoubleClick(DataRecord rec);

	void processTableSelectionChanged(DataRecord rec);
}
