/*
 * Side panel of absolutely positioned controls that adjust an RfpSyncViewPanel: show-all and
 * position-edit toggles, buttons for reset monitoring, load background image, reset view and
 * refresh RSSI, and an RSSI threshold slider. The target panel is supplied after construction
 * through setSyncViewPanel, and the listeners read that field at event time, so it has to be set
 * before the user touches any control. The close button calls back to the owning RfpSyncView,
 * which swaps this panel for its collapsed strip. A background image path that the sync panel
 * accepts is also stored in the preferences.
 */
package com.ralvinix.oamp.rfp;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCheckBox;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixFileChooser;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixSlider;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RfpSyncViewConfigPanel extends RalvinixPanel
{

    private static final long serialVersionUID = 1L;
    private RalvinixCheckBox checkBoxShowAllRfp = null;
    private RalvinixCheckBox checkBoxSelectionMode = null;
    private RalvinixButton buttonRefreshRSSI = null;
    private RalvinixButton buttonClose = null;
    private RfpSyncView rfpSyncView = null;
    private RfpSyncViewPanel rfpSyncViewPanel = null;
    private RalvinixButton buttonResetZoom = null;
    private RalvinixButton buttonLoadImage = null;
    private RalvinixButton buttonResetMonitoring = null;
    /**
     * Points to this panel itself. It is used as the file chooser's parent inside an anonymous
     * listener, where plain this would mean the listener object.
     */
    private RfpSyncViewConfigPanel rfpSyncViewConfigPanel;
    private RalvinixSlider sliderRSSIThreshold = null;
    private RalvinixLabel labelThreshold = null;
    private RalvinixLabel labelThresholdValue = null;
    
    
    public RfpSyncViewConfigPanel(RfpSyncView aRfpSyncView)
    {
        this.rfpSyncView = aRfpSyncView;
        this.rfpSyncViewConfigPanel = this;
        initialize();
    }
    
    
    private void initialize()
    {
        labelThresholdValue = new RalvinixLabel();
        labelThresholdValue.setBounds(55, 306, 61, 19);
        // Matches the slider's starting value of -100, so the label and the slider agree before
        // the first change.
        labelThresholdValue.setText("-100 dBm");
        labelThreshold = new RalvinixLabel();
        labelThreshold.setBounds(45, 290, 100, 20);
        labelThreshold.setText(UtilLocale.getString("TXT_RSSI_THRESHOLD_20"));
        this.setSize(180, 400);
        // Every child is placed by its own setBounds. A preferred width of 180 with height 0 lets
        // the enclosing BorderLayout EAST slot keep the width fixed and stretch the height.
        this.setLayout(null);
        this.setPreferredSize(new Dimension(180,0));
        this.setBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderCommon));
        this.add(getCheckBoxShowAllRfps(), null);
        this.add(getButtonRefreshRSSI(), null);
        this.add(getButtonClose(), null);
        this.add(getButtonResetZoom(), null);
        this.add(getCheckBoxSelectionMode(), null);
        this.add(getButtonLoadImage(), null);
        this.add(getButtonResetMonitoring(), null);
        this.add(getSliderRSSIThreshold(), null);
        this.add(labelThreshold, null);
        this.add(labelThresholdValue, null);
    }
    
    /**
     * This method initializes checkBoxShowAllRfp	
     * 	
     * @return com.ralvinix.style.RalvinixCheckBox	
     */
    private RalvinixCheckBox getCheckBoxShowAllRfps()
    {
        if (checkBoxShowAllRfp == null)
        {
            checkBoxShowAllRfp = new RalvinixCheckBox();
            checkBoxShowAllRfp.setBounds(19, 41, 117, 22);
            // The HTML wrapping lets the localized text wrap inside the fixed 117-pixel width
            // instead of being cut off.
            checkBoxShowAllRfp.setText("<html>" 
                                       + UtilLocale.getString("TXT_SHOW_ALL_RADIO_FIXED_PARTS_20")
                                       + "</html>");
            checkBoxShowAllRfp.addItemListener(new ItemListener()
            {
                  
                public void itemStateChanged(ItemEvent e)
                {    
                    // Fires on both select and deselect and passes the current selection, so the
                    // sync panel always mirrors the checkbox.
                    if (checkBoxShowAllRfp.isSelected())
                    {
                        rfpSyncViewPanel.setShowAllRfp(true);
                    }
                    else
                    {
                        rfpSyncViewPanel.setShowAllRfp(false);
                    }
                }
              
            });
        }
        return checkBoxShowAllRfp;
    }

    /**
     * This method initializes buttonRefreshRSSI	
     * 	
     * @return com.ralvinix.style.RalvinixButton	
     */
    private RalvinixButton getButtonRefreshRSSI()
    {
        if (buttonRefreshRSSI == null)
        {
            buttonRefreshRSSI = new RalvinixButton();
            buttonRefreshRSSI.setBounds(19, 239, 146, 27);
            buttonRefreshRSSI.setText(UtilLocale.getString("TXT_REFRESH_RSSI_20"));
            buttonRefreshRSSI.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {    
                    rfpSyncViewPanel.refreshRssi();
                }
            });
        }
        return buttonRefreshRSSI;
    }

    /**
     * This method initializes buttonClose	
     * 	
     * @return com.ralvinix.style.RalvinixButton	
     */
    private RalvinixButton getButtonClose()
    {
        if (buttonClose == null)
        {
            buttonClose = new RalvinixButton();
            buttonClose.setBounds(160, 0, 20, 20);
            buttonClose.setIcon(GuiUtilIcon.getIconArrowRightWhite());
            buttonClose.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {    
                    // The owning view hides this panel and shows the arrow strip again. This panel
                    // does not hide itself.
                    rfpSyncView.configPanelClose();
                }
            });
        }
        return buttonClose;
    }


    /**
     * make RfpSyncViewPanel available to the config panel.
     * @param aRfpSyncViewPanel
     */
    public void setSyncViewPanel(RfpSyncViewPanel aRfpSyncViewPanel)
    {
        // Called by RfpSyncView.initialize right after construction. Until then every listener
        // here would reach a null panel.
        this.rfpSyncViewPanel = aRfpSyncViewPanel;
    }

    /**
     * This method initializes buttonResetZoom	
     * 	
     * @return com.ralvinix.style.RalvinixButton	
     */
    private RalvinixButton getButtonResetZoom()
    {
        if (buttonResetZoom == null)
        {
            buttonResetZoom = new RalvinixButton();
            buttonResetZoom.setBounds(19, 198, 146, 27);
            buttonResetZoom.setText(UtilLocale.getString("TXT_RESET_VIEW_20"));
            buttonResetZoom.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {    
                    rfpSyncViewPanel.resetZoomAndShift();
                }
            });
        }
        return buttonResetZoom;
    }

    /**
     * This method initializes checkBoxSelectionMode	
     * 	
     * @return com.ralvinix.style.RalvinixCheckBox	
     */
    private RalvinixCheckBox getCheckBoxSelectionMode()
    {
        if (checkBoxSelectionMode == null)
        {
            checkBoxSelectionMode = new RalvinixCheckBox();
            checkBoxSelectionMode.setBounds(19, 80, 138, 22);
            checkBoxSelectionMode.setText(UtilLocale.getString("TXT_RADIO_FIXED_PART_POSITIONING_20"));
            checkBoxSelectionMode.addItemListener(new ItemListener()
            {
                  
                public void itemStateChanged(ItemEvent e)
                {    
                    if (checkBoxSelectionMode.isSelected())
                    {
                        rfpSyncViewPanel.setPositionEditMode(true);
                    }
                    else
                    {
                        rfpSyncViewPanel.setPositionEditMode(false);
                    }
                }
              
            });
        }
        return checkBoxSelectionMode;
    }

    /**
     * This method initializes buttonLoadImage	
     * 	
     * @return com.ralvinix.style.RalvinixButton	
     */
    private RalvinixButton getButtonLoadImage()
    {
        if (buttonLoadImage == null)
        {
            buttonLoadImage = new RalvinixButton(GuiUtilIcon.getIconDocumentAdd());
            buttonLoadImage.setBounds(19, 157, 146, 27);
            buttonLoadImage.setText(UtilLocale.getString("TXT_IMAGE_20"));
            buttonLoadImage.setToolTipText(UtilLocale.getString("TXT_LOAD_BACKGROUND_IMAGE"));
            buttonLoadImage.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    RalvinixFileChooser fc = new RalvinixFileChooser(0, UtilLocale.getString("TXT_SELECT_FILE"));
                    // Anything other than approval, such as cancelling, leaves the current image
                    // and the preferences unchanged.
                    if (fc.showOpenDialog(rfpSyncViewConfigPanel) == RalvinixFileChooser.APPROVE_OPTION)
                    {
                        File    selectedFile = fc.getSelectedFile();
                        String filename = selectedFile.getAbsolutePath();
                        // A path that does not exist or that names a directory is reported as an
                        // error with the File in the message, and nothing is loaded.
                        if (!selectedFile.isFile())
                        {
                            GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_FILE_*_NOT_FOUND"),
                                                                   selectedFile));
                        }
                        else
                        {
                            // set image
                            if (rfpSyncViewPanel.setBackgroundImage(filename))
                            {
                                 // store image path in preferences 
                                UtilPreferences.setSyncViewImagePath(filename);
                            }
                        }
                    }
                }
            });
        }
        return buttonLoadImage;
    }

    /**
     * This method initializes buttonResetMonitoring	
     * 	
     * @return com.ralvinix.style.RalvinixButton	
     */
    private RalvinixButton getButtonResetMonitoring()
    {
        if (buttonResetMonitoring == null)
        {
            buttonResetMonitoring = new RalvinixButton();
            buttonResetMonitoring.setBounds(19, 116, 146, 27);
            buttonResetMonitoring.setText(UtilLocale.getString("TXT_RESET_MONITORING_20"));
            buttonResetMonitoring.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {    
                    rfpSyncViewPanel.resetMonitoring();
                }
            });
        }
        return buttonResetMonitoring;
    }

    /**
     * This method initializes sliderRSSIThreshold	
     * 	
     * @return com.ralvinix.style.RalvinixSlider	
     */
    private RalvinixSlider getSliderRSSIThreshold()
    {
        if (sliderRSSIThreshold == null)
        {
            sliderRSSIThreshold = new RalvinixSlider();
            sliderRSSIThreshold.setBounds(19, 325, 146, 45);
            // The range -100 to -50 dBm with major ticks every 25 gives labelled ticks at -100,
            // -75 and -50. Minor ticks fall every 5 dBm.
            sliderRSSIThreshold.setMinimum(-100);
            sliderRSSIThreshold.setMaximum(-50);
            sliderRSSIThreshold.setValue(-100);
            sliderRSSIThreshold.setMajorTickSpacing(25);
            sliderRSSIThreshold.setMinorTickSpacing(5);
            sliderRSSIThreshold.setPaintTicks(true);
            sliderRSSIThreshold.setFont(RalvinixCommon.RalvinixFontCommon);
            sliderRSSIThreshold.setPaintLabels(true);
            sliderRSSIThreshold.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent e)
                {
                    RalvinixSlider slider = (RalvinixSlider)e.getSource();
                    // Updates are skipped while the knob is still being dragged, so the panel and
                    // label change once, when it is released.
                    if (!slider.getValueIsAdjusting())
                    {
                        // the threshold is passed as offset above -100 dBm
                        rfpSyncViewPanel.setRSSIThreshold(slider.getValue() + 100);
                        labelThresholdValue.setText("" + slider.getValue() + " dBm");
                    }
                }
            });
        }
        return sliderRSSIThreshold;
    }
    
}
