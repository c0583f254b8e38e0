/*
 * Swing form panel for creating or editing one site record, with name, ELIN number, wideband and
 * enhanced DECT security check boxes, an SRTP combo box and an ID field that shows only for new
 * sites. The constructor builds the form once through lazy getters. The owning SiteMainPanel then
 * calls setSiteDetailData to fill it and choose CHANGE or CREATE mode. After OK sends it to
 * changeSite or createSite, it reads the form back with getSiteDetailData. Unless the nav type is
 * GUI_NAV_PANEL_CONFIG, the panel is read-only: it has no OK button, utilChangeHandler stays null
 * and every field is disabled.
 */
package com.ralvinix.oamp.site;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import javax.swing.JComponent;

/**
 * The panel is built once and reused: each setSiteDetailData call resets every field, and the lazy
 * getters never rebuild a component.
 */
public class SiteDetailPanel extends GuiUtilDetailPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Owner that receives the OK (changeSite or createSite) and Cancel (removeSiteDetailPanel)
     * actions.
     */
    private SiteMainPanel siteMainPanel = null;
    private RalvinixButton buttonOK = null;
    private RalvinixButton buttonCancel = null;

    private RalvinixPanel tabGeneral = null;
    private GuiUtilTextField textFieldName = null;
    private GuiUtilTextField textFieldElinNumber = null;
    private RalvinixLabel labelId = null;
    private GuiUtilTextField textFieldId = null;
    private GuiUtilCheckBox checkBoxWideband = null;
    private RalvinixLabel labelInfoSiteChange = null;
    private GuiUtilComboBox comboBoxSrtp = null;
    private GuiUtilCheckBox checkBoxDectSecurity = null;

    /**
     * Created only in config mode, so code that reaches it must be limited to editable mode or to
     * the OK button, which exists only in that mode.
     */
    private GuiUtilChangeHandler utilChangeHandler = null;
    /**
     * Maps SiteType key strings to label and field pairs; it is filled in getTabGeneral only when
     * the panel is editable.
     */
    private UtilErrorComp utilErrorComp = null;

    private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
    /**
     * Result of cloning the site being edited, or null for a new site until getSiteDetailData
     * creates one.
     */
    private SiteDataHandler.Site site = null;
    /**
     * Must be settled in initialize before getButtonCancel and getTabGeneral run, because both
     * read it while building components.
     */
    private boolean isEditable = true;
    /**
     * Set by each setSiteDetailData call and read later by the check box and combo box listeners
     * when the user changes a value.
     */
    private boolean widebandAllowed = false;
    private boolean srtpAllowed = false;
    private boolean dectSecurityAllowed = false;

    private static enum ActionModeEnum
    {
        CREATE,
        CHANGE
    }
    /**
     * Null until the first setSiteDetailData call; the OK listener treats any value other than
     * CHANGE, null included, as create.
     */
    private ActionModeEnum actionMode;

    /**
     * Left edge of the field column; check boxes are placed 5 pixels further left (180).
     */
    public final static int xPosField = 185;
    /**
     * Used as the width of every label except the ID label.
     */
    private static final int yLabelSize = 140;


    /**
     * Constructor
     */
    public SiteDetailPanel(SiteMainPanel siteMainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType, UtilErrorComp utilErrorComp)
    {
        super(240, 150);

        this.siteMainPanel = siteMainPanel;
        this.guiNavPanelType = guiNavPanelType;
        this.utilErrorComp = utilErrorComp;

        initialize();
    }

    /**
     * Initialize
     */
    private void initialize()
    {
        // Buttons
        if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
        {
            // The change handler is built before the tab because each field getter passes
            // utilChangeHandler to its constructor; if the tab were built first, the fields would
            // get null.
            utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
            panelButtonBar.add(getButtonOK());
        }
        else
        {
            // Read-only mode: no change handler, no OK button, and the fields are disabled later
            // in getTabGeneral.
            isEditable = false;
        }
        // Cancel exists in both modes; its x position (230 or 150) depends on isEditable, which is
        // already settled at this point.
        panelButtonBar.add(getButtonCancel());

        // Tabs
        panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
    }

    /**
     * getTextFieldName
     * 
     * return GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldName()
    {
        if (textFieldName == null)
        {
            textFieldName = new GuiUtilTextField(utilChangeHandler);
            textFieldName.setBounds(xPosField, 15, 260, 18);
        }

        return textFieldName;
    }

    /**
     * getTextFieldElinNumber
     * 
     * return GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldElinNumber()
    {
        if (textFieldElinNumber == null)
        {
            textFieldElinNumber = new GuiUtilTextField(utilChangeHandler);
            textFieldElinNumber.setBounds(xPosField, 45, 260, 18);
        }

        return textFieldElinNumber;
    }

    /**
     * getCheckBoxWideband
     * 
     * @return GuiUtilCheckBox
     */
    private GuiUtilCheckBox getCheckBoxWideband()
    {
        if (checkBoxWideband == null)
        {
            // Positioned at x 180, y 75, matching labelWideband's row.
            checkBoxWideband = new GuiUtilCheckBox(utilChangeHandler, xPosField - 5, 75);
            if (isEditable)
            {
                checkBoxWideband.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(java.awt.event.ActionEvent e)
                    {
                        // Once a feature that is not allowed has been switched off, the box is
                        // locked so it cannot be switched back on. Example: widebandAllowed is
                        // false and the site had wideband on, so the box starts enabled;
                        // unchecking it disables it.
                        if (! widebandAllowed && ! checkBoxWideband.isSelected())
                        {
                            checkBoxWideband.setEnabled(false);
                            checkBoxWideband.setToolTipText(UtilLocale.getString("TXT_SITE_HI_Q_AUDIO_TECHNOLOGY_TOOL_TIP"));
                        }
                    }
                });
            }
        }
        return checkBoxWideband;
    }
    
    /**
     * getCheckBoxDectSecurity
     * 
     * @return GuiUtilCheckBox
     */
    private GuiUtilCheckBox getCheckBoxDectSecurity()
    {
        if (checkBoxDectSecurity == null)
        {
            checkBoxDectSecurity = new GuiUtilCheckBox(utilChangeHandler, xPosField - 5, 105);
            if (isEditable)
            {
                checkBoxDectSecurity.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(java.awt.event.ActionEvent e)
                    {
                        // Same one-way lock as the wideband box, using dectSecurityAllowed and the
                        // DECT security tooltip.
                        if (! dectSecurityAllowed && ! checkBoxDectSecurity.isSelected())
                        {
                            checkBoxDectSecurity.setEnabled(false);
                            checkBoxDectSecurity.setToolTipText(UtilLocale.getString("TXT_SITE_DECT_SECURITY_TOOL_TIP"));
                        }
                    }
                });
            }
        }
        return checkBoxDectSecurity;
    }

    /**
     * getComboBoxSrtp
     * 
     * @return GuiUtilComboBox
     */
    private GuiUtilComboBox getComboBoxSrtp()
    {
        if (comboBoxSrtp == null)
        {
            comboBoxSrtp = new GuiUtilComboBox(utilChangeHandler);
            comboBoxSrtp.setBounds(xPosField, 135, 150, 20);

            // One item per SrtpStateType constant in declaration order, stored as its toString
            // text; guiValueToEnum converts the selected text back to the constant.
            for (int i = 0; i < OmiMessage.SrtpStateType.values().length; i++)
            {
                comboBoxSrtp.addItem(OmiMessage.SrtpStateType.values()[i].toString());
            }

            if (isEditable)
            {
                comboBoxSrtp.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(java.awt.event.ActionEvent e)
                    {
                        // Locks the combo box when SRTP is not allowed and Disabled is selected,
                        // and unlocks it for any other selection or when SRTP is allowed.
                        if (! srtpAllowed && OmiMessage.SrtpStateType.guiValueToEnum((String) comboBoxSrtp.getSelectedItem()) ==  OmiMessage.SrtpStateType.Disabled)
                        {
                            comboBoxSrtp.setEnabled(false);
                            comboBoxSrtp.setToolTipText(UtilLocale.getString("TXT_SITE_SRTP_TOOL_TIP"));
                        }
                        else
                        {
                            comboBoxSrtp.setEnabled(true);
                            comboBoxSrtp.setToolTipText(null);
                        }
                    }
                });
            }
            
            // setSiteDetailData wraps its own setSelectedItem calls in deactivateActionListener
            // and activateActionListener calls on this component.
            comboBoxSrtp.activateActionListener();
        }
        return comboBoxSrtp;
    }

    /**
     * getTextFieldId
     * 
     * @return GuiUtilTextField
     */
    private GuiUtilTextField getTextFieldId()
    {
        if (textFieldId == null)
        {
            textFieldId = new GuiUtilTextField(utilChangeHandler);
            textFieldId.setBounds(xPosField, 170, 50, 18);
            // Hidden by default; setSiteDetailData shows it only when creating a site in editable
            // mode, and getSiteDetailData reads it only while it is visible.
            textFieldId.setVisible(false);
        }
        return textFieldId;
    }

    /**
     * getButtonOK
     * 
     * @return RalvinixButton
     */
    private RalvinixButton getButtonOK()
    {
        if (buttonOK == null)
        {
            buttonOK = new RalvinixButton();
            buttonOK.setBounds(70, 15, 90, 25);
            buttonOK.setText(UtilLocale.getString("TXT_OK"));
            // Starts disabled; this button is one of the two given to utilChangeHandler.
            buttonOK.setEnabled(false);
            buttonOK.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    // Stops change tracking and clears error marks before handing off, so the
                    // owner starts from an unmarked form.
                    utilChangeHandler.deactivate();
                    utilErrorComp.clearComponents();
                    // The mode chosen by the last setSiteDetailData call picks the owner method:
                    // an existing site is changed, anything else is created.
                    if (actionMode == ActionModeEnum.CHANGE)
                    {
                        siteMainPanel.changeSite();
                    }
                    else
                    {
                        siteMainPanel.createSite();
                    }
                }
            });
        }
        return buttonOK;
    }

    /**
     * getButtonCancel
     * 
     * @return RalvinixButton
     */
    private RalvinixButton getButtonCancel()
    {
        if (buttonCancel == null)
        {
            buttonCancel = new RalvinixButton();
            if (isEditable)
            {
                buttonCancel.setBounds(230, 15, 90, 25);
            }
            else
            {
                buttonCancel.setBounds(150, 15, 90, 25);
            }
            buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
            buttonCancel.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                	// In read-only mode utilChangeHandler is null, so it is only deactivated when
                	// editable.
                	if (isEditable)
                	{
                		utilChangeHandler.deactivate(); 
                	}
                    siteMainPanel.removeSiteDetailPanel();
                }
            });
        }
        return buttonCancel;
    }

    /**
     * getTabGeneral
     * 
     * @return RalvinixPanel
     */
    private RalvinixPanel getTabGeneral()
    {
        if (tabGeneral == null)
        {
            // Name
            RalvinixLabel labelName = new RalvinixLabel();
            labelName.setBounds(30, 15, yLabelSize, 32);
            labelName.setTextHtml(UtilLocale.getString("TXT_NAME"));

            // Elin Number
            RalvinixLabel labelElinNumber = new RalvinixLabel();
            labelElinNumber.setBounds(30, 40, yLabelSize, 32);
            labelElinNumber.setTextHtml(UtilLocale.getString("TXT_EMERGENCY_LOCATION_IDENTIFICATION_NUMBER"));

            // Wideband Audio
            RalvinixLabel labelWideband = new RalvinixLabel();
            labelWideband.setBounds(30, 75, yLabelSize, 32);
            labelWideband.setTextHtml(UtilLocale.getString("TXT_WIDEBAND_AUDIO_G722"));

            // Note: Site change
            labelInfoSiteChange = new RalvinixLabel();
            labelInfoSiteChange.setBounds(350, 75, 250, 64);
            labelInfoSiteChange.setTextHtml(UtilLocale.getString("TXT_INFO_CHANGING_SITE_PARAMS"));
            labelInfoSiteChange.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));

            // Enhanced DECT security
            RalvinixLabel labelDectSecurity = new RalvinixLabel();
            labelDectSecurity.setBounds(30, 105, yLabelSize, 32);
            labelDectSecurity.setTextHtml(UtilLocale.getString("TXT_ENHANCED_DECT_SECURITY"));
            
            // SRTP
            RalvinixLabel labelSrtp = new RalvinixLabel();
            labelSrtp.setBounds(30, 135, yLabelSize, 16);
            labelSrtp.setText("SRTP");
            
            // ID
            labelId = new RalvinixLabel();
            labelId.setBounds(30, 170, 30, 16);
            labelId.setText(UtilLocale.getString("TXT_ID"));
            labelId.setVisible(false);

            // Tab
            tabGeneral = new RalvinixPanel();
            // Null layout: every component is placed by the absolute bounds set above and in the
            // getters.
            tabGeneral.setLayout(null);
            tabGeneral.add(labelName);
            // These getter calls create the field components, which the utilErrorComp.put calls
            // below then read directly from their fields.
            tabGeneral.add(getTextFieldName());
            tabGeneral.add(labelElinNumber);
            tabGeneral.add(getTextFieldElinNumber());
            tabGeneral.add(labelWideband);
            tabGeneral.add(getCheckBoxWideband());
            tabGeneral.add(labelInfoSiteChange);
            tabGeneral.add(labelDectSecurity);
            tabGeneral.add(getCheckBoxDectSecurity());
            tabGeneral.add(labelSrtp);
            tabGeneral.add(getComboBoxSrtp());
            tabGeneral.add(labelId);
            tabGeneral.add(getTextFieldId());

            // Initialize error component
            if (isEditable)
            {
                // Each key comes from a SiteType constant, and getErrorLabelText and
                // markErrorComponent look things up by the same strings; for example,
                // getSiteDetailData marks the name field through the name key.
                utilErrorComp.put(OmiMessage.SiteType.name.toString(), labelName, textFieldName);
                utilErrorComp.put(OmiMessage.SiteType.elinNumber.toString(), labelElinNumber, textFieldElinNumber);
                utilErrorComp.put(OmiMessage.SiteType.id.toString(), labelId, textFieldId);
                utilErrorComp.put(OmiMessage.SiteType.wideband.name(), labelWideband, checkBoxWideband);
                utilErrorComp.put(OmiMessage.SiteType.dectSecurity.name(), labelDectSecurity, checkBoxDectSecurity);
                utilErrorComp.put(OmiMessage.SiteType.srtp.name(), labelSrtp, comboBoxSrtp);
            }
            else
            {
                // Read-only mode disables the whole tab instead of registering error components.
                UtilSetPanelEditable.setDisabled(tabGeneral);
            }
        }
        return tabGeneral;
    }

    /**
     * setSiteDetailData
     *     - Field / Check Box: disable when site parameter is not allowed and not active or not allowed and to change to active
     * 
     * @return void
     */
    public void setSiteDetailData(SiteDataHandler.Site site, boolean widebandAllowed, boolean srtpAllowed, boolean dectSecurityAllowed)
    {
        this.widebandAllowed = widebandAllowed;
        this.srtpAllowed = srtpAllowed;
        this.dectSecurityAllowed = dectSecurityAllowed;
        
        // Hide ID and site change note by default
        labelId.setVisible(false);
        textFieldId.setVisible(false);
        labelInfoSiteChange.setVisible(false);

        if (site != null)
        {
            // The form works on the result of site.clone(), and getSiteDetailData later writes
            // into that object rather than into the argument.
            this.site = (SiteDataHandler.Site) site.clone();
            labelHeaderBar.setText(UtilLocale.getString("TXT_SITE") + " #" + this.site.id);
            textFieldName.setText(this.site.name);
            textFieldElinNumber.setText(this.site.elinNumber);
            checkBoxWideband.setSelected(this.site.wideband);
            if (isEditable)
            {
                // The note about changing site parameters is shown only when an existing site is
                // edited in editable mode.
                labelInfoSiteChange.setVisible(true);
            }
            checkBoxDectSecurity.setSelected(this.site.dectSecurity);
            // Listener handling on the combo box is paused around the programmatic selection and
            // resumed afterwards.
            comboBoxSrtp.deactivateActionListener();
            comboBoxSrtp.setSelectedItem(this.site.srtp.toString());
            comboBoxSrtp.activateActionListener();
            actionMode = ActionModeEnum.CHANGE;
        }
        else
        {
            this.site = null;
            if (isEditable)
            {
                labelId.setVisible(true);
                textFieldId.setVisible(true);
                labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_SITE"));
            }
            else
            {
                // Read-only with no site: there is nothing to show, so the header reports an
                // invalid record.
                labelHeaderBar.setText(UtilLocale.getString("TXT_RECORD_INVALID"));
            }
            
            textFieldName.setText("");
            textFieldElinNumber.setText("");
            textFieldId.setText("");
            checkBoxWideband.setSelected(false);
            checkBoxDectSecurity.setSelected(false);
            comboBoxSrtp.deactivateActionListener();
            // A new site defaults to SRTP Disabled; if SRTP is not allowed, the check below then
            // locks the box on that value.
            comboBoxSrtp.setSelectedItem(OmiMessage.SrtpStateType.Disabled.toString());
            comboBoxSrtp.activateActionListener();
            actionMode = ActionModeEnum.CREATE;
        }
        
        if (isEditable)
        {
            // A feature that is not allowed is locked only when it is currently off, so an
            // existing site with it on can still turn it off. Example: not allowed and a new site
            // gives a disabled box; not allowed and a site with wideband true gives an enabled
            // box.
            if (! this.widebandAllowed && (this.site == null || this.site.wideband == false))
            {
                this.checkBoxWideband.setEnabled(false);
                checkBoxWideband.setToolTipText(UtilLocale.getString("TXT_SITE_HI_Q_AUDIO_TECHNOLOGY_TOOL_TIP"));
            }
            else
            {
                this.checkBoxWideband.setEnabled(true);
                checkBoxWideband.setToolTipText(null);
            }
            if (! this.dectSecurityAllowed && (this.site == null || this.site.dectSecurity == false))
            {
                this.checkBoxDectSecurity.setEnabled(false);
                checkBoxDectSecurity.setToolTipText(UtilLocale.getString("TXT_SITE_DECT_SECURITY_TOOL_TIP"));
            }
            else
            {
                this.checkBoxDectSecurity.setEnabled(true);
                checkBoxDectSecurity.setToolTipText(null);
            }
            // Same rule for SRTP: the box is locked only if SRTP is not allowed and the site is
            // new or has SRTP Disabled.
            if (! this.srtpAllowed && (this.site == null || this.site.srtp == OmiMessage.SrtpStateType.Disabled))
            {
                this.comboBoxSrtp.setEnabled(false);
                comboBoxSrtp.setToolTipText(UtilLocale.getString("TXT_SITE_SRTP_TOOL_TIP"));
            }
            else
            {
                this.comboBoxSrtp.setEnabled(true);
                comboBoxSrtp.setToolTipText(null);
            }

            // getRootPane is used here and below, so the panel must already be in a window when
            // this method is called, or the call fails on a null root pane.
            utilChangeHandler.initRootPane(getRootPane());
            getTextFieldName().requestFocusInWindow();
        }
        else
        {
            getButtonCancel().requestFocusInWindow();
        }

        // In both modes, the default button for Enter is Cancel, not OK.
        getRootPane().setDefaultButton(getButtonCancel());
    }

    /**
     * getSiteDetailData
     * 
     * @return Site
     */
    public SiteDataHandler.Site getSiteDetailData()
    {
        // No site was set (create mode), so a new Site object receives the form values.
        if (site == null)
        {
            site = new SiteDataHandler.Site();
        }

        // ID
        if (textFieldId.isVisible())
        {
            // An empty ID field gives 0.
            if (textFieldId.getText().isEmpty())
            {
                site.id = 0;
            }
            else
            {
                // A result of -1 from getIntFromTextField is treated as invalid input, and null
                // tells the caller to stop; the id is assigned before the check, so on failure
                // site.id holds -1.
                if ((site.id = UtilMisc.getIntFromTextField(textFieldId, UtilLocale.getString("TXT_ID"), utilErrorComp, 10)) == -1)
                {
                    return null;
                }
            }
        }

        // Name
        String strTmp = textFieldName.getText();
        // The name is required: an empty name shows a missing-parameter error, marks the name
        // field and returns null.
        if (strTmp.length() > 0)
        {
            site.name = strTmp;
        }
        else
        {
            GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), UtilLocale.getString("TXT_NAME")));
            markErrorComponent(OmiMessage.SiteType.name.toString());
            return null;
        }

        // Elin Number
        site.elinNumber = textFieldElinNumber.getText();

        // Wideband Audio
        site.wideband = checkBoxWideband.isSelected();
        
        // DECT Security
        site.dectSecurity = checkBoxDectSecurity.isSelected();
        
        // SRTP
        site.srtp = OmiMessage.SrtpStateType.guiValueToEnum((String) comboBoxSrtp.getSelectedItem());

        // Returns the object held in the site field, so later calls update and return that same
        // instance until setSiteDetailData replaces it.
        return site;
    }

    /**
     * getErrorLabelText
     * 
     * return error label text
     */
    public String getErrorLabelText(String key)
    {
        // A null key gives null without consulting utilErrorComp.
        if (key == null)
        {
            return null;
        }

        return utilErrorComp.getLabelText(key);
    }

    /**
     * markErrorComponent
     * 
     * return void
     */
    public void markErrorComponent(String key)
    {
        if (key != null)
        {
            // A key that was never registered (or any key in read-only mode, where nothing is
            // registered) yields no field, and nothing is marked.
            JComponent tmp = utilErrorComp.getField(key);
            if (tmp != null)
            {
                utilErrorComp.markComponent(tmp);
            }
        }
    }
}
