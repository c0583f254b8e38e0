package com.ralvinix.oamp.videodev;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTableFilterDlg;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * videoDev monitor main task panel
 */
public class VideoDevMonitorTaskPanel extends GuiUtilTaskPanel {
	private static final long serialVersionUID = 1L;

	private VideoDevMonitorMainPanel videoDevMainPanel = null;
	private ConfiguratorTable videoDevTable = null;
	private RalvinixLinkButton buttonShowVideoDevDetails   = null;

	private RalvinixLinkButton buttonFilterVideoDevTable = null;
	private RalvinixLinkButton buttonConfigureVideoDevTable = null;
	private GuiUtilTableFilterDlg videoDevTableFilterDlg = null;

	/**
	 * VideoDevMonitorTaskPanel constructor
	 */
	public VideoDevMonitorTaskPanel(VideoDevMonitorMainPanel videoDevMainPanel, ConfiguratorTable videoDevTable) {
		super();
		this.videoDevMainPanel = videoDevMainPanel;
		this.videoDevTable     = videoDevTable;
		initialize();
	}

	/**
	 * This method initializes this
	 * videoDev monitor main task panel
	 */
	private void initialize() {
		// Buttons appear in the order they are added. All three start disabled until the main
		// panel enables them once bulk data is ready.
		add(getButtonShowVideoDevDetails(), null);
		add(getButtonFilterVideoDevTable(), null);
		add(getButtonConfigureVideoDevTable());
	}

   /**
     * This method initializes the show videoDev details button
     *
     * @return RalvinixLinkButton
     */
    private RalvinixLinkButton getButtonShowVideoDevDetails() {
    	if (buttonShowVideoDevDetails == null) {
    		// This button is enabled only by the main panel, when exactly one row is selected and
    		// no details are open.
    		buttonShowVideoDevDetails = createTaskButtonDisabled(UtilLocale.getString("TXT_SHOW_DETAILS_20"));
    		buttonShowVideoDevDetails.addActionListener(
    			new ActionListener() {
    				@Override
                    public void actionPerformed(ActionEvent e) {
    					videoDevMainPanel.showVideoDevDetails();
    				}
    			});
    	}
    	return buttonShowVideoDevDetails;
    }

    /**
     * This method initializes the filter videoDev table button
     *
     * @return RalvinixLinkButton
     */
    private RalvinixLinkButton getButtonFilterVideoDevTable() {
    	if (buttonFilterVideoDevTable == null) {
	    	buttonFilterVideoDevTable = createTaskButtonDisabled(UtilLocale.getString("TXT_FILTER_20"),
	    	                                                     GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
	    	buttonFilterVideoDevTable.addActionListener(
	            new ActionListener() {
	                @Override
                    public void actionPerformed(ActionEvent e) {
	                	// After the dialog call returns, the stored filter values are read again
	                	// and the button icon is updated to match.
	                	getVideoDevTableFilterDlg().setVisible(true);
	                	videoDevMainPanel.configureTableFilter();
	                }
	            });
    	}
	    return buttonFilterVideoDevTable;
    }

    /**
     * This method initializes the videoDev table filter dialog
     *
     * @return GuiUtilTableFilterDlg
     */
    private GuiUtilTableFilterDlg getVideoDevTableFilterDlg() {
    	// The filter dialog is created once and reused on every click, while the column dialog
    	// below is created anew on each click.
    	if (videoDevTableFilterDlg == null) {
    		videoDevTableFilterDlg = new GuiUtilTableFilterDlg(videoDevTable,
			                                                   UtilPreferences.TableFilterValuesKeyTypeEnum.TableFilterValuesVideoDevMonitor);
    	}
    	return videoDevTableFilterDlg;
    }

    /**
     * This method initializes the select columns button
     *
     * @return RalvinixLinkButton
     */
    private RalvinixLinkButton getButtonConfigureVideoDevTable() {
    	if (buttonConfigureVideoDevTable == null) {
    		buttonConfigureVideoDevTable  = createTaskButtonDisabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20"));
    		buttonConfigureVideoDevTable.addActionListener(
    			new ActionListener() {
    				@Override
                    public void actionPerformed(ActionEvent e) {
    					// The column dialog uses the same column list and preference key as the
    					// monitor table in the main panel.
    					GuiUtilTableConfigDlgDefault tableConfigDlg =
    						new GuiUtilTableConfigDlgDefault(videoDevTable, VideoDevConfigMainPanel.tableColSel,
							                                 UtilPreferences.TableColSelectKeyTypeEnum.TableColSelectVideoDevMonitor);
    					tableConfigDlg.setVisible(true);
    				}
    			});
    	}
    	return buttonConfigureVideoDevTable;
    }

	/**
	 * enable/disable show videoDev details button
	 * @param enabled enable state
	 */
	public void setTaskButtonShowDetails(boolean enabled) {
		// The buttons exist before any setter is called, because the constructor builds them in
		// initialize.
		buttonShowVideoDevDetails.setEnabled(enabled);
	}

	/**
	 * enable/disable filter videoDev button
	 * @param enabled enable state
	 */
	public void setTaskButtonFilter(boolean enabled) {
		buttonFilterVideoDevTable.setEnabled(enabled);
	}

	/**
	 * set filter videoDev button state (filter set/not set)
	 * @param filter filter state, icon unchanged if null
	 * @param tooltip tool tip text
	 */
	public void setTaskButtonFilterState(Boolean filter, String tooltip) {
		// A null filter leaves the icon as it is. The tooltip is always replaced, and null clears
		// it.
		if (filter != null) {
			if (filter.booleanValue()) {
				buttonFilterVideoDevTable.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			}
			else {
				buttonFilterVideoDevTable.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			}
		}
		buttonFilterVideoDevTable.setToolTipText(tooltip);
	}

	/**
	 * enable/disable configure videoDev button
	 * @param enabled enable state
	 */
	public void setTaskButtonConfigureTable(boolean enabled) {
		buttonConfigureVideoDevTable.setEnabled(enabled);
	}
}
