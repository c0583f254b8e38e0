/*
 * Selection and search-filter operations that both CameraGridView and CameraTileView implement.
 */
package com.ralvinix.om.locating.client.controls;

public interface CameraView {

	void selectFirst();

	void clearSelections();
	
	void setSearchField(String nameFilter);

}
