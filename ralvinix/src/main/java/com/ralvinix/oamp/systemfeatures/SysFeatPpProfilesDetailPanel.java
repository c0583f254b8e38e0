/*
 * Swing detail panel for showing, creating or changing one pp profile record: a name, a default
 * flag or numeric id, and profile data text that can only be filled by importing a file. Only the
 * config nav type makes the panel editable with an OK button and a change handler; any other type
 * gives a read-only view with a time stamp. The main panel loads a record, or null for a new one,
 * through setppProfileDetailData and reads the edited values back with getPpProfileDetailData. OK
 * calls back into the main panel's createPpProfile or changePpProfile, and the main panel's
 * isProfileSet decides which ids and whether the default flag are offered.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilFileChooser;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.PpProfilesHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTextArea;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JComponent;

public class SysFeatPpProfilesDetailPanel extends
    GuiUtilDetailPanel
{
  private static final long serialVersionUID = 1L;
  
  private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
  
  private SysFeatPpProfilesMainPanel ppProfilesMainPanel = null;
  /**
   * Working copy of the shown record, cloned on load so edits never touch the caller's object;
   * getPpProfileDetailData fills and returns this same object, creating one only when it is null.
   */
  private PpProfilesHandler.PpProfileRec ppProfile = null;
  
  /**
   * Created only in config mode and null otherwise, so every use sits behind isEditable or behind
   * a control that exists only when editable.
   */
  private GuiUtilChangeHandler utilChangeHandler = null;
  private UtilErrorComp utilErrorComp = null;
  
  /**
   * Id of the loaded record, or -1 while creating a new one.
   */
  private int selectedPpProfile = -1;
  
  private RalvinixButton buttonOK = null;
  private RalvinixButton buttonCancel = null;
  private RalvinixButton buttonImportFile = null;
  
  private RalvinixPanel tabGeneral = null;
  private GuiUtilTextField textFieldTimeStamp = null;
  private GuiUtilTextField textFieldName = null;
  private RalvinixTextArea textAreaData = null;
  
  private RalvinixLabel labelDefault = null;
  private GuiUtilCheckBox checkboxDefault = null;
  private RalvinixLabel labelId = null;
  private GuiUtilComboBox comboBoxId = null;

  /**
   * Set before getButtonCancel and getTabGeneral first run, because both pick layout and controls
   * from it.
   */
  private boolean isEditable = true;
  
  private GuiUtilFileChooser ppDataFileChooser = null;
  
  private RalvinixPanel detailPanel = null;
  
  /**
   * Name typed before the default box was ticked, restored when it is unticked; reset on each
   * load.
   */
  private String nameBackup = null;
  
  private enum ActionModeEnum {CREATE, CHANGE};
  private ActionModeEnum actionMode = null;
  
  public SysFeatPpProfilesDetailPanel(SysFeatPpProfilesMainPanel ppProfilesMainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType, UtilErrorComp utilErrorComp)
  {
    super(240, 120);
    
    this.ppProfilesMainPanel = ppProfilesMainPanel;
    
    this.guiNavPanelType = guiNavPanelType;
    this.utilErrorComp = utilErrorComp;
    
    // Alias so the anonymous import listener can pass this panel as the file chooser's parent,
    // since this inside it would be the listener.
    this.detailPanel = this;
    
    initialize();
  }

  private void initialize()
  {
    // The change handler must exist before getTabGeneral runs, because the name field, checkbox
    // and id combo are given it when they are built.
    if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
    {
      utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
      panelButtonBar.add(getButtonOK());
    }
    else
      isEditable = false;
    
    panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), null, getTabGeneral(), null);
    panelButtonBar.add(getButtonCancel());
  }

  private RalvinixButton getButtonOK()
  {
    if (buttonOK == null)
    {
      buttonOK = new RalvinixButton();
      buttonOK.setBounds(70, 15, 90, 25);
      buttonOK.setText(UtilLocale.getString("TXT_OK"));
      buttonOK.setEnabled(false);
      buttonOK.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // Deactivates first; on empty data it shows an error, marks the text area and
            // reactivates via activateOnError so the user can retry. Only the data is checked
            // here, not the name.
            utilChangeHandler.deactivate();
            if (textAreaData.getText().isEmpty())
            {
              GuiInfoConsole.showError(UtilLocale.getString("TXT_NO_PROFILE_DATA"));
              utilErrorComp.markComponent(textAreaData);
              utilChangeHandler.activateOnError();
            }
            else
            {
              utilErrorComp.clearComponents();
              if (actionMode == ActionModeEnum.CHANGE)
              {
                ppProfilesMainPanel.changePpProfile();
              }
              else
              {
                ppProfilesMainPanel.createPpProfile();
              }
            }
          }
        });
    }
    return buttonOK;
  }

  private RalvinixButton getButtonCancel()
  {
    if (buttonCancel == null)
    {
      buttonCancel = new RalvinixButton();
      // Without an OK button at x 70, Cancel moves from 230 to 150.
      if (isEditable)
        buttonCancel.setBounds(230, 15, 90, 25);
      else
        buttonCancel.setBounds(150, 15, 90, 25);
      buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
      buttonCancel.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            if (isEditable)
            {
              // Guarded because utilChangeHandler is null in read-only mode.
              utilChangeHandler.deactivate();
            }
            ppProfilesMainPanel.removeDetailPanel();
          }
        });
    }
    return buttonCancel;
  }

  private RalvinixPanel getTabGeneral()
  {
    if (tabGeneral == null)
    {
      tabGeneral = new RalvinixPanel();
      tabGeneral.setLayout(null);

      // name
      RalvinixLabel labelName = new RalvinixLabel();
      labelName.setBounds(30, 15, 70, 16);
      labelName.setText(UtilLocale.getString("TXT_NAME"));
      
      textFieldName = new GuiUtilTextField(utilChangeHandler);
      textFieldName.setBounds(105, 15, 150, 18);
      
      // time stamp
      RalvinixLabel labelTimeStamp = new RalvinixLabel();
      labelTimeStamp.setBounds(30, 45, 70, 16);
      labelTimeStamp.setText(UtilLocale.getString("TXT_TIME_STAMP"));
      
      // Unlike the other inputs it gets no change handler; it only displays the stored stamp.
      textFieldTimeStamp = new GuiUtilTextField();
      textFieldTimeStamp.setBounds(105, 45, 150, 18);
      
      // profile
      textAreaData = new RalvinixTextArea();
      // Data cannot be typed in; the import button is its only source.
      textAreaData.setEditable(false);
      RalvinixScrollPane scrollPaneData = new RalvinixScrollPane(textAreaData);
      scrollPaneData.setBounds(270, 15, 320, 170);

      // default
      labelDefault = new RalvinixLabel();
      // Same bounds as the time stamp label; only one of the two pairs is added, depending on
      // isEditable.
      labelDefault.setBounds(30, 45, 70, 16);
      labelDefault.setText(UtilLocale.getString("TXT_DEFAULT_20"));

      checkboxDefault = new GuiUtilCheckBox(utilChangeHandler);
      checkboxDefault.setBounds(100, 45, 45, 20);
      checkboxDefault.addItemListener(new ItemListener()
        {
          // Ticking saves the name, shows the default text, locks the name and empties and
          // disables the id combo. Unticking restores the saved name, else the loaded record's
          // name, else an empty string, and refills the combo. It also fires when
          // setppProfileDetailData changes the selection in code.
          public void itemStateChanged(ItemEvent e)
          {
            if (checkboxDefault.isSelected())
            {
              nameBackup = textFieldName.getText();
              textFieldName.setText(UtilLocale.getString("TXT_DEFAULT_20"));
              textFieldName.setEnabled(false);
              
              disableComboBoxId();
            }
            else
            {
              textFieldName.setEnabled(true);
              
              if (nameBackup != null)
              {
                textFieldName.setText(nameBackup);
              }
              else if (ppProfile != null)
              {
                textFieldName.setText(ppProfile.name);
              }
              else
              {
                textFieldName.setText("");
              }
              
              enableComboBoxId();
            }
          }
        });

      // Id
      labelId = new RalvinixLabel();
      labelId.setBounds(30, 75, 70, 16);
      labelId.setText(UtilLocale.getString("TXT_ID"));
      
      comboBoxId = new GuiUtilComboBox(utilChangeHandler);
      comboBoxId.setBounds(105, 75, 50, 20);

      // labels
      RalvinixLabel labelProfileData = new RalvinixLabel();
      labelProfileData.setText(UtilLocale.getString("TXT_PROFILE_DATA"));
      
      tabGeneral.add(labelName, null);
      tabGeneral.add(textFieldName, null);
      // Editable mode shows the default and id controls; read-only mode shows the time stamp
      // instead.
      if (isEditable)
      {
        tabGeneral.add(labelDefault);
        tabGeneral.add(checkboxDefault);
        tabGeneral.add(labelId);
        tabGeneral.add(comboBoxId);
      }
      else
      {
        tabGeneral.add(labelTimeStamp);
        tabGeneral.add(textFieldTimeStamp);
      }
      tabGeneral.add(scrollPaneData, null);
      
      if (isEditable)
      {
        buttonImportFile = new RalvinixButton();
        buttonImportFile.setBounds(30, 130, 120, 25);
        buttonImportFile.setText(UtilLocale.getString("TXT_IMPORT_FILE"));
        buttonImportFile.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              // Built on first use and kept for later imports.
              if (ppDataFileChooser == null)
              {
                ppDataFileChooser = new GuiUtilFileChooser(detailPanel);
              }
              File file = ppDataFileChooser.fileChooser();
              if (file != null)
              {
                String ppDataFileName = file.getAbsolutePath();
                String ppDataString = readPpProfileDataFile(ppDataFileName);
                // Null means the read failed or the file was too long; the text area then keeps
                // its old content.
                if (ppDataString != null)
                {
                  textAreaData.setText(ppDataString);
                  // Importing changes the data without typing, so the handler is activated
                  // explicitly to allow OK.
                  utilChangeHandler.activate();
                }
              }
            }
          });
        tabGeneral.add(buttonImportFile);
        
        // Links each message tag name to its label and component so markErrorComponent and
        // getErrorLabelText can find them by tag.
        utilErrorComp.put(OmiMessage.PpProfileDataSetType.name.name(), labelName, textFieldName);
        utilErrorComp.put(OmiMessage.PpProfileDataSetType.ppData.name(), labelProfileData, scrollPaneData);
      }
      else
      {
        UtilSetPanelEditable.setDisabled(tabGeneral);
      }
    }
    return tabGeneral;
  }
  
  /**
   * Change mode: the id and default flag of an existing record are fixed, so they are hidden, and
   * the combo is emptied so getPpProfileDetailData keeps the record's id.
   */
  private void setConfigureMode()
  {
    if (labelDefault != null)
      labelDefault.setVisible(false);
    if (checkboxDefault != null)
      checkboxDefault.setVisible(false);
    if (labelId != null)
      labelId.setVisible(false);
    if (comboBoxId != null)
    {
      comboBoxId.setVisible(false);
      comboBoxId.removeAllItems();
    }
  }
  
  /**
   * Create mode: shows the id and default controls again and refills the combo with free ids.
   */
  private void setCreateMode()
  {
    if (labelDefault != null)
      labelDefault.setVisible(true);
    if (checkboxDefault != null)
    {
      checkboxDefault.setVisible(true);
      checkboxDefault.setEnabled(true);
    }
    if (labelId != null)
      labelId.setVisible(true);
    if (comboBoxId != null)
    {
      comboBoxId.setVisible(true);
      enableComboBoxId();
    }
  }
  
  /**
   * Offers ids 1 to 20 that the main panel reports as unused; with 1 and 3 taken the list is 2, 4,
   * 5 … 20, and with all taken it stays empty.
   */
  private void enableComboBoxId()
  {
    comboBoxId.setEnabled(true);
    comboBoxId.removeAllItems();
    for (int i = 1; i < 21; i++)
    {
      if (! ppProfilesMainPanel.isProfileSet(i))
        comboBoxId.addItem(i);
    }
  }
  
  private void disableComboBoxId()
  {
    // Emptied before disabling so getSelectedItem returns null afterwards.
    comboBoxId.removeAllItems();
    comboBoxId.setEnabled(false);
  }

  /**
   * Reads the file as UTF-8 line by line, ending every line with a newline, so lines a, b, c give
   * "a\nb\nc\n". Returns null on a missing file with no message, on an IO error after printing the
   * stack trace, or when the text grows too long.
   */
  private String readPpProfileDataFile(String fileName)
  {
    String data = "";
    String line = null;
    BufferedReader reader = null;

    try
    {
      reader = new BufferedReader(new InputStreamReader(
          new FileInputStream(fileName), "UTF-8"));

      line = reader.readLine();
      while (line != null)
      {
        data = data + line + "\n";

        line = reader.readLine();

        // profile data is limited to 4096 characters
        if (data.length() > 4096)
        {
          reader.close();
          GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_ERROR_FILE_*_TO_LONG"), fileName));
          return null;
        }
      }

      reader.close();
      return data;
    }
    catch (FileNotFoundException ex)
    {
    }
    catch (IOException e)
    {
      try
      {
        if (reader != null)
          reader.close();
      }
      catch (IOException ex)
      {
      }
      e.printStackTrace();
    }
    return null;
  }

  public void setppProfileDetailData(PpProfilesHandler.PpProfileRec ppProfileTp)
  {
    // clear backup name
    nameBackup = null;
    if (ppProfileTp != null)
    {
      // Id 0 marks the default profile, which gets its own header text.
      ppProfile = ppProfileTp.clone();
      actionMode = ActionModeEnum.CHANGE;
      selectedPpProfile = ppProfile.id;
      
      if (ppProfile.id == 0)
        labelHeaderBar.setText(UtilLocale.getString("TXT_COA_DEFAULT_PROFILE"));
      else
        labelHeaderBar.setText(UtilLocale.getString("TXT_COA_PROFILE_20") + " #" + ppProfile.id);
      
      textFieldName.setText(ppProfile.name);
      
      textAreaData.setText(ppProfile.data);
      
      if (isEditable)
      {
        checkboxDefault.setEnabled(false);
        // Setting the box fires its listener when the state changes; for id 0 that backs up the
        // name and shows the default text, otherwise it restores the record name and refills the
        // combo, which setConfigureMode then empties.
        if (ppProfileTp.id == 0)
          checkboxDefault.setSelected(true);
        else
          checkboxDefault.setSelected(false);
        // after the checkbox, whose listener may fill the id combo
        setConfigureMode();
      }
      else
      {
        textFieldTimeStamp.setText(ppProfile.timeStamp);
      }
    }
    else
    {
      ppProfile = null;
      actionMode = ActionModeEnum.CREATE;
      selectedPpProfile = -1;

      labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_COA_PROFILE"));
      
      textFieldName.setText("");
      
      textAreaData.setText("");
      
      setCreateMode();
      // Unticking here fires the listener with no backup and no record, so the name becomes empty;
      // the box is then enabled only while no default profile (id 0) exists.
      checkboxDefault.setSelected(false);
      checkboxDefault.setEnabled(!ppProfilesMainPanel.isProfileSet(0));
    }
    if (isEditable)
      utilChangeHandler.initRootPane(getRootPane());
    else
      getButtonCancel().requestFocusInWindow();
    // Cancel is the default button, so Enter closes the panel rather than saving.
    getRootPane().setDefaultButton(getButtonCancel());
  }

  /**
   * A ticked default gives name Default and id 0; otherwise the name comes from the field and the
   * id from the combo when an item is selected, leaving the previous id when none is. The data
   * always comes from the text area.
   */
  public PpProfilesHandler.PpProfileRec getPpProfileDetailData()
  {
    if (ppProfile == null)
      ppProfile = new PpProfilesHandler.PpProfileRec();

    if (checkboxDefault.isSelected())
    {
      ppProfile.name = "Default";
      ppProfile.id = 0;
    }
    else
    {
      ppProfile.name = textFieldName.getText();
      Object selItem = comboBoxId.getSelectedItem();
      if (selItem != null)
        ppProfile.id = Integer.valueOf(selItem.toString());
    }
    ppProfile.data = textAreaData.getText();

    return ppProfile;
  }

  public void markErrorComponent(String omiTag)
  {
    // Tags with no registered component are ignored.
    JComponent errorComp = utilErrorComp.getField(omiTag);
    if (errorComp != null)
      utilErrorComp.markComponent(errorComp);
  }
  
  public String getErrorLabelText(String omiTag)
  {
    // A null tag yields null instead of a lookup.
    if (omiTag != null)
      return utilErrorComp.getLabelText(omiTag);
    return null;
  }
  
  /**
   * -1 in create mode, otherwise the id of the loaded record.
   */
  public int getSelectedPpProfile()
  {
    return selectedPpProfile;
  }
}
