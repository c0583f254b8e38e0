package com.ralvinix.oamp.statistic;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiManagementEventInterface;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixLinkButton;
import com.ralvinix.util.UtilSpy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Statistic top right panel of the window.
 * <p>
 * Displays the system statistic component specific tasks as buttons.
 */
public class StatisticTaskPanel extends GuiUtilTaskPanel implements OmiManagementEventInterface {

    private static final long       serialVersionUID  = 1L;

    private SysStatisticPanel         statMainPanel       = null;

    private RalvinixLinkButton        buttonRefreshAll    = null;
    private RalvinixLinkButton        buttonResetAll      = null;

    private OmiManagement           omiManagement       = null;



    /**
     * Default Constructor<br>
     * Get reference to OMI Management object, add itself as listener and do base initializations.
     */
    public StatisticTaskPanel() {

          super();

          // Retrieve the OMI Management reference
          omiManagement  = GuiMain.getOmiManagementObject();
          // Add itself as listener to the OMI Management interface.
          omiManagement.registerManagementEventListener(this);

          // Creates both buttons; processManagementEvent expects buttonResetAll to exist when
          // LINK_READY arrives.
          initialize();
    }


    /**
     * Base initializations<br>
     * Add the task buttons to the panel.
     */
    private void initialize() {

          add(getButtonRefreshAll(), null);
          add(getButtonResetAll(), null);

    }


    /**
     * Implementation for "Refresh all" button.<br>
     * Refresh the configuration of all system statistic counters.
     */
    private RalvinixLinkButton getButtonRefreshAll() {

        // Created once and reused; later calls return the same button with its single listener.
        if (buttonRefreshAll == null) {
            buttonRefreshAll = createTaskButtonEnabled(UtilLocale.getString("TXT_REFRESH_ALL_20"),
            		UtilLocale.getString("TXT_REFRESH_ALL_COUNTERS"));

            buttonRefreshAll.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
									// Uses the panel set by initStatisticMainPanelObject();
									// SysStatisticPanel sets it right after creating this task
									// panel.
									statMainPanel.taskRefreshAll();
                }
            });

        }

        return buttonRefreshAll;
    }


    /**
     * Implementation for "Clear all" button.<br>
     * Clear (reset) the statistic values of all system statistic counters.
     */
    private RalvinixLinkButton getButtonResetAll() {

    	  if (buttonResetAll == null) {
    		  buttonResetAll = createTaskButtonEnabled(UtilLocale.getString("TXT_CLEAR_ALL_20"),
                                                     UtilLocale.getString("TXT_CLEAR_ALL_COUNTERS"));

          buttonResetAll.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent event) {
								statMainPanel.taskResetAll();
              }
          });

        }

        return buttonResetAll;
    }


    /**
     * Initialize the object with the reference to the Statistic-Panel (SysStatisticPanel)
     * that contains it.
     *
     * This object can then execute call-back functions of the Statistic panel object.
     *
     * @param statMainPanel     Reference to the Statistic panel object that contains this
     *                          task panel object.
     */
    public void initStatisticMainPanelObject(SysStatisticPanel statMainPanel) {
      // Only the first panel passed in is kept; later calls leave the existing reference
      // unchanged.
      if (this.statMainPanel == null)
        this.statMainPanel = statMainPanel;
    }


    /**
     * OMI Management event handler inherited from OmiManagementEventInterface.<br>
     * Handles the link ready event for component specific initialization.
     *
     * @param omee Specifies the event that occured.
     *
     * @see com.ralvinix.omilib.OmiManagementEventInterface
     * @see com.ralvinix.omilib.OmiManagementEventEnum
     */
    public void processManagementEvent(OmiManagementEventEnum omee) {

        if (omee == OmiManagementEventEnum.LINK_READY) {

            UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this, "Link management event: " + omee.toString());

            // If the write permission for reset is not available disable the reset button
            boolean writePermitted  = false;
            OmiMessage.PermissionType[] ommPermissions = null;
            ommPermissions = omiManagement.getOmmPermissions();
            if (ommPermissions != null) {
                for (int i = 0; i<ommPermissions.length; i++) {
                    if (ommPermissions[i] == OmiMessage.PermissionType.AllCnfWrite) {
                        writePermitted = true;
                        break;
                    }
                }
            }

            // Re-evaluated on every LINK_READY, so the permissions of the current link always
            // apply. A null permission list, or one without AllCnfWrite, disables the button.
            if (writePermitted == true)
                buttonResetAll.setEnabled(true);
            else
                buttonResetAll.setEnabled(false);

        }

    }


}
