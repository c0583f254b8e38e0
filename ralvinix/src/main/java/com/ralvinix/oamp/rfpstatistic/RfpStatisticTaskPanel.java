/*
 * Provides four link buttons that forward user actions to the RfpStatisticPanel: refresh the
 * selected RFP, refresh all RFPs, clear the selected RFP's counters and clear all counters. Each
 * button is created lazily with a localized label and a longer localized description. Only
 * clearing all counters asks for confirmation first. The protected setters let the owning panel
 * enable or disable each button, and disableAllTaskButtons turns all four off at once.
 */
package com.ralvinix.oamp.rfpstatistic;

import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixLinkButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RfpStatisticTaskPanel extends GuiUtilTaskPanel
{
    private static final long serialVersionUID = 1L;

    private RfpStatisticPanel rfpStatisticPanel = null;
    private RalvinixLinkButton buttonClearAll     = null;
    private RalvinixLinkButton buttonClearRfp     = null;
    private RalvinixLinkButton buttonRefreshAll   = null;
    private RalvinixLinkButton buttonRefreshRfp   = null;

    public RfpStatisticTaskPanel(RfpStatisticPanel rfpStatisticPanel)
    {
        super();
        this.rfpStatisticPanel = rfpStatisticPanel;
        initialize();
    }

    private void initialize()
    {
        // The add order fixes the on-screen order of the buttons, and each getter builds its
        // button on the first call.
        this.add(getButtonRefreshRfp());
        this.add(getButtonRefreshAll());
        this.add(getButtonClearRfp());
        this.add(getbuttonClearAll());
    }

    private RalvinixLinkButton getButtonRefreshRfp()
    {
        if(buttonRefreshRfp == null)
        {
            buttonRefreshRfp = createTaskButtonEnabled(UtilLocale.getString("TXT_REFRESH_RFP_20"), UtilLocale.getString("TXT_REFRESH_ALL_COUNTERS_FOR_SELECTED_RFP"));
            // The listener calls straight into the owning panel, so rfpStatisticPanel must be set
            // before initialize runs, as the constructor does.
            buttonRefreshRfp.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    rfpStatisticPanel.refreshCurrentRfp();
                }
            });
        }
        return buttonRefreshRfp;
    }

    private RalvinixLinkButton getButtonRefreshAll()
    {
        if(buttonRefreshAll == null)
        {
            buttonRefreshAll = createTaskButtonEnabled(UtilLocale.getString("TXT_REFRESH_ALL_20"), UtilLocale.getString("TXT_REFRESH_ALL_COUNTERS_FOR_ALL_RFPS"));
            buttonRefreshAll.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Requests fresh data for every RFP rather than only the selected one.
                    rfpStatisticPanel.requestAllRfpStatisticData();
                }
            });
        }
        return buttonRefreshAll;
    }

    private RalvinixLinkButton getButtonClearRfp()
    {
        if(buttonClearRfp == null)
        {
            buttonClearRfp = createTaskButtonEnabled(UtilLocale.getString("TXT_CLEAR_RFP_20"), UtilLocale.getString("TXT_CLEAR_ALL_COUNTERS_FOR_SELECTED_RFP"));
            buttonClearRfp.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // No confirmation is asked here, unlike the clear-all button.
                    rfpStatisticPanel.resetAllCounterOnCurrentRfp();
                }
            });
        }
        return buttonClearRfp;
    }

    private RalvinixLinkButton getbuttonClearAll()
    {
        if(buttonClearAll == null)
        {
            buttonClearAll = createTaskButtonEnabled(UtilLocale.getString("TXT_CLEAR_ALL_20"), UtilLocale.getString("TXT_CLEAR_ALL_COUNTERS_FOR_ALL_RFPS"));
            buttonClearAll.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // A yes/no warning dialog guards the action that wipes the counters of every
                    // RFP.
                    GuiUtilDialog dialog = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning, GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
                        UtilLocale.getString("TXT_CLEAR_ALL_COUNTERS_FOR_ALL_RFPS_?"), true);
                    // Only an explicit Yes resets; No or any other result leaves the counters
                    // unchanged.
                    if(dialog.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes)
                    {
                        rfpStatisticPanel.resetAllCounterOnAllRfps();
                    }
                }
            });
        }
        return buttonClearAll;
    }

    /**
     * Enabling is done one button at a time through the setters below; there is no matching
     * enable-all.
     */
    protected void disableAllTaskButtons()
    {
        setTaskButtonRefreshRfp(false);
        setTaskButtonRefreshAll(false);
        setTaskButtonClearRfp(false);
        setTaskButtonClearAll(false);
    }

    protected void setTaskButtonRefreshRfp(boolean enable)
    {
        // These setters dereference the button fields, so they rely on initialize having created
        // them, which the constructor guarantees.
        buttonRefreshRfp.setEnabled(enable);
    }

    protected void setTaskButtonRefreshAll(boolean enable)
    {
        buttonRefreshAll.setEnabled(enable);
    }

    protected void setTaskButtonClearRfp(boolean enable)
    {
        buttonClearRfp.setEnabled(enable);
    }

    protected void setTaskButtonClearAll(boolean enable)
    {
        buttonClearAll.setEnabled(enable);
    }
}
