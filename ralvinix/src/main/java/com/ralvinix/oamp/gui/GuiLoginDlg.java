/*
 * Shows a modal login dialog that collects a management address with an optional port, a user name
 * and a password, and hands them back through the GetOmm getters once OK accepts them. The
 * address, user name and system name boxes are filled from UtilPreferences, which is read index by
 * index, and the system name and address boxes are kept in step through two index maps and a set
 * of guard flags. Programmatic selection runs with the listeners muted. The OK handler validates
 * and parses the input, then hides the dialog. Exit, closing or closed windows end the application
 * instead.
 */
package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixComboBox;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixPasswordField;
import com.ralvinix.style.RalvinixToolBar;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class GuiLoginDlg extends RalvinixDialog
{
  private static final long serialVersionUID = 1L;
  private RalvinixPanel panelLogin = null;
  private RalvinixPanel contentPane = null;
  private RalvinixPasswordField passwordFieldPassword = null;
  private RalvinixLabel labelIPAddress = null;
  private RalvinixLabel labelUserName = null;

  private RalvinixLabel labelPassword = null;

  private RalvinixButton buttonOK = null;

  private RalvinixLabel labelSystemName = null;

  private RalvinixLabel labelInfo = null;

  private RalvinixButton buttonExit = null;

  private RalvinixComboBox comboBoxSystemName = null;

  private RalvinixComboBox comboBoxAddress = null;

  private RalvinixComboBox comboBoxUserName = null;

  private String currentIPAddress = null;
  private String currentUserName = null;
  private String currentPassword = null;
  private Integer currentPort = null;

  /**
   * Maps a position in the system name box to its preference index. For names ["A","","B"] the box
   * holds ["A","B"], so this becomes [0,2].
   */
  private int[] systemNameBox2OrgIndex = new int[UtilPreferences.getOmmSystemNameArrayLength()];
  /**
   * The reverse map, from preference index to box position, with -1 for empty names. For
   * ["A","","B"] it is [0,-1,1].
   */
  private int[] systemNameOrg2BoxIndex = new int[UtilPreferences.getOmmSystemNameArrayLength()];

  /**
   * These flags stay false while the boxes are being filled or set from code, so the listeners
   * don't react to those selections and clear the password.
   */
  private boolean comboBoxSystemNameInitialized = false;
  private boolean comboBoxAddressInitialized = false;
  /**
   * Set while one listener changes the other box's selection. This keeps the second listener from
   * echoing the change back and recursing.
   */
  private boolean actionListenerSystemNameActive = false;
  private boolean actionListenerAddressActive = false;

  /**
   * Not used for the login itself; it is only passed on when the application is exited.
   */
  private boolean reconnect = false;

  private UtilErrorComp utilErrorComp = null;

  /**
   * Sets both the dialog width and the info label width, which is the dialog width minus 28 px
   * margins on each side (312 - 56 = 256).
   */
  private static int dlgWidth = 312;

  /**
   * The y coordinate of the system name row. Each later row sits 28 px lower, and the buttons sit
   * 140 px lower.
   */
  private static int firstRow = 56;

  public GuiLoginDlg(GuiMain guiMain, String info, String ipAddress, Integer port, String userName, String passWord,
      boolean reconnect, boolean userNameError, boolean passwordError)
  {
    super(guiMain);
    initialize(info, ipAddress, port, userName, passWord, reconnect, userNameError, passwordError);
  }

  private void initialize(String info, String ipAddress, Integer port, String userName, String password,
      boolean reconnect, boolean userNameError, boolean passwordError)
  {
    // Fixed size with null layouts, so every component is placed by absolute bounds.
    this.setSize(dlgWidth, 364);
    this.setResizable(false);
    this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    // A null parent centres the dialog on the screen.
    this.setLocationRelativeTo(null);
    this.setLayout(null);
    this.setTitle("OM Management Portal");
    utilErrorComp = new UtilErrorComp();
    // Building the panel also fills the combo boxes and applies the initial values and error
    // marks.
    this.setContentPane(getPanelLogin(info, ipAddress, port, userName, password, userNameError, passwordError));
    // Pressing Enter in the dialog triggers the OK handler.
    this.getRootPane().setDefaultButton(getButtonOK());
    this.addWindowListener(new WindowAction());
    this.reconnect = reconnect;
  }

  /**
   * The four getters return values set only by the OK handler. They stay null until OK is pressed,
   * and a rejected attempt can leave earlier fields updated.
   */
  public String GetOmmIpAddress()
  {
    return currentIPAddress;
  }

  public Integer GetOmmPort()
  {
    return currentPort;
  }

  public String GetOmmUserName()
  {
    return currentUserName;
  }

  public String GetOmmPassword()
  {
    return currentPassword;
  }

  private RalvinixPanel getPanelLogin(String info, String ipAddress, Integer port, String userName, String password,
      boolean userNameError, boolean passwordError)
  {
    // Built only once, so the arguments of any later call are ignored.
    if (contentPane == null)
    {
      contentPane = new RalvinixPanel();
      contentPane.setLayout(new BorderLayout());
      RalvinixToolBar toolBarMain = new RalvinixToolBar();
      contentPane.add(toolBarMain, BorderLayout.NORTH);

      panelLogin = new RalvinixPanel();

      labelInfo = new RalvinixLabel();
      labelInfo.setFont(RalvinixCommon.RalvinixFontHeader);
      // The info label sits one row above the first input row.
      labelInfo.setLocation(new Point(28, firstRow - 28));
      labelInfo.setSize(new Dimension(dlgWidth - 56, 28));

      if (info != null)
      {
        // Wrapping the text in html lets a long message wrap inside the fixed label size.
        labelInfo.setText("<html>" + info + "</html>");
      }
      else
      {
        labelInfo.setText(UtilLocale.getString("TXT_LOGIN"));
      }

      labelSystemName = new RalvinixLabel();
      labelSystemName.setBounds(28, firstRow, 91, 28);
      labelSystemName.setText(UtilLocale.getString("TXT_SYSTEM_NAME"));

      labelIPAddress = new RalvinixLabel();
      labelIPAddress.setBounds(28, firstRow + 28, 96, 28);
      labelIPAddress.setText(UtilLocale.getString("TXT_IP_ADDRESS"));

      labelUserName = new RalvinixLabel();
      labelUserName.setBounds(28, firstRow + 56, 91, 28);
      labelUserName.setText(UtilLocale.getString("TXT_USER_NAME"));

      labelPassword = new RalvinixLabel();
      labelPassword.setBounds(28, firstRow + 84, 93, 28);
      labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));

      panelLogin = new RalvinixPanel();
      panelLogin.setLayout(null);

      panelLogin.add(getPasswordFieldPassword());
      panelLogin.add(labelIPAddress);
      panelLogin.add(labelUserName);
      panelLogin.add(labelPassword);
      panelLogin.add(getButtonOK());
      panelLogin.add(labelSystemName);
      panelLogin.add(labelInfo);
      panelLogin.add(getButtonExit());

      panelLogin.add(getComboBoxAddress());
      panelLogin.add(getComboBoxUserName());
      panelLogin.add(getComboBoxSystemName());

      // Runs after all three combo boxes are filled, because setComboBoxes searches their items.
      // The port and password only take effect when both an address and a user name are given.
      if (ipAddress != null && userName != null)
      {
        setComboBoxes(ipAddress, port, userName);
        if (password != null)
        {
          getPasswordFieldPassword().setText(password);
        }
      }

      contentPane.add(panelLogin, BorderLayout.CENTER);

      if (userNameError == true)
      {
        utilErrorComp.markComponent(getComboBoxUserName());
      }

      if (passwordError == true)
      {
        utilErrorComp.markComponent(getPasswordFieldPassword());
      }
    }

    return contentPane;
  }

  /**
   * Selects the stored entry whose address text and user name match at the same preference index.
   * If none matches, the given values are typed into the editors instead.
   */
  private void setComboBoxes(String ipAddress, Integer port, String userName)
  {
    int i = 0;
    int j;
    int index = 0;
    boolean indexFound = false;

    int count = getComboBoxAddress().getItemCount();

    // check if we have this combination in the combo boxes,
    // if so select it. otherwise put it into the editor of the IP address combo box.

    String addressPort = ipAddress;

    if (port != null)
    {
      addressPort += ":" + port.toString();
    }

    String[] userNameList = UtilPreferences.getOmmUserNames();
    for (j = 0; j < count; j++)
    {
      if (addressPort.equals(getComboBoxAddress().getItemAt(j)))
      {
        // Address box positions equal preference indices, so the user name at that same index must
        // match too.
        if (j < userNameList.length && userName.equals(userNameList[j]))
        {
          index = j;
          indexFound = true;
          break;
        }
      }
    }

    // Muted so the selections below don't fire the sync listeners, which would clear the password.
    comboBoxSystemNameInitialized = false;
    comboBoxAddressInitialized = false;

    // select the found combination

    if (indexFound == true)
    {
      if (getComboBoxSystemName().isEnabled() == true)
      {
        // Converts the preference index into the system name box position.
        i = systemNameOrg2BoxIndex[index];
        getComboBoxSystemName().setSelectedIndex(i);
      }
      getComboBoxAddress().setSelectedIndex(index);
    }
    else
    {
      if (getComboBoxSystemName().isEnabled() == true)
      {
        getComboBoxSystemName().setSelectedIndex(-1);
      }
      getComboBoxAddress().getEditor().setItem(addressPort);
    }

    // The user name is always placed in the editor, whether or not a match was found.
    getComboBoxUserName().getEditor().setItem(userName);

    comboBoxSystemNameInitialized = true;
    comboBoxAddressInitialized = true;
  }

  private RalvinixPasswordField getPasswordFieldPassword()
  {
    if (passwordFieldPassword == null)
    {
      passwordFieldPassword = new RalvinixPasswordField();
      passwordFieldPassword.setBounds(119 + 2, firstRow + 84, 158, 18);
      // currentPassword is still unset during construction. The constructor's password is applied
      // later in getPanelLogin.
      passwordFieldPassword.setText(currentPassword);
    }
    return passwordFieldPassword;
  }

  private RalvinixButton getButtonOK()
  {
    if (buttonOK == null)
    {
      buttonOK = new RalvinixButton();
      buttonOK.setBounds(28, firstRow + 140, 84, 28);
      buttonOK.setText(UtilLocale.getString("TXT_OK"));
      buttonOK.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          String[] addressPort = null;
          String ipAdresse;
          String userName;

          // Reads the editor text, so both typed and selected entries are handled.
          ipAdresse = (String) comboBoxAddress.getEditor().getItem();
          if (ipAdresse.isEmpty() == true)
          {
            labelInfo.setText("<html>" + UtilLocale.getString("TXT_IP_ADDRESS_INVALID") + "</html>");
            return;
          }

          if (ipAdresse.contains(":") == true)
          {
            addressPort = ipAdresse.split(":");

            // address and port with ":"
            // 1.1.1.1:80
            // or
            // ipv6 numeric address with brackets and ":" for port
            // [1::1]:80
            if (addressPort.length > 2)
            {
              // does it contain "]:"?
              if (ipAdresse.contains("]:"))
              {
                // "[1::1]:80" becomes "[1::1]-80" and splits into ["[1::1]","80"], so the address
                // keeps its brackets.
                ipAdresse = ipAdresse.replace("]:", "]-");
                addressPort = ipAdresse.split("-");

                if (addressPort.length == 2 && addressPort[0].isEmpty() == false && addressPort[1].isEmpty() == false)
                {
                  currentIPAddress = addressPort[0];
                  try
                  {
                    // A non-numeric port such as "abc" throws, which clears the port and rejects
                    // the input.
                    currentPort = Integer.valueOf(addressPort[1]);
                  }
                  catch (NumberFormatException nfe)
                  {
                    currentPort = null;
                    labelInfo.setText("<html>" + UtilLocale.getString("TXT_IP_ADDRESS_INVALID") + "</html>");
                    return;
                  }
                }
                else
                {
                  labelInfo.setText("<html>" + UtilLocale.getString("TXT_IP_ADDRESS_INVALID") + "</html>");
                  return;
                }
              }
              else
              {
                // Several colons but no "]:" is taken as a bare IPv6 address without a port, e.g.
                // "1::1".
                currentIPAddress = ipAdresse;
                currentPort = null;
              }
            }
            else if (addressPort.length == 2 && addressPort[0].isEmpty() == false && addressPort[1].isEmpty() == false)
            {
              currentIPAddress = addressPort[0];

              try
              {
                currentPort = Integer.valueOf(addressPort[1]);
              }
              catch (NumberFormatException nfe)
              {
                currentPort = null;
                labelInfo.setText("<html>" + UtilLocale.getString("TXT_IP_ADDRESS_INVALID") + "</html>");
                return;
              }
            }
            else
            {
              labelInfo.setText("<html>" + UtilLocale.getString("TXT_IP_ADDRESS_INVALID") + "</html>");
              return;
            }
          }
          else
          {
            // address without port, or
            // ipv6 numeric address without port like
            // 1::1
            currentIPAddress = ipAdresse;
            currentPort = null;
          }

          userName = (String) comboBoxUserName.getEditor().getItem();
          if (userName.isEmpty() == false)
          {
            currentUserName = userName;
          }
          else
          {
            labelInfo.setText("<html>" + UtilLocale.getString("TXT_USER_NAME_INVALID") + "</html>");
            return;
          }

          // The field returns a char array, which is converted here so emptiness can be checked.
          String password = new String(passwordFieldPassword.getPassword());
          if (password.isEmpty() == false)
          {
            currentPassword = password;
          }
          else
          {
            labelInfo.setText("<html>" + UtilLocale.getString("TXT_PASSWORD_INVALID") + "</html>");
            return;
          }

          // Hiding the modal dialog returns control to the code that showed it, which then reads
          // the getters.
          setVisible(false);
        }
      });
    }
    return buttonOK;
  }

  private RalvinixButton getButtonExit()
  {
    if (buttonExit == null)
    {
      buttonExit = new RalvinixButton();
      // At x = 195 with width 84, the right edge is 279, which lines up with the input fields (121
      // + 158).
      buttonExit.setBounds(199 - 4, firstRow + 140, 84, 28);
      buttonExit.setText(UtilLocale.getString("TXT_EXIT"));
      buttonExit.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          exitApplication();
        }
      });
    }
    return buttonExit;
  }

  private RalvinixComboBox getComboBoxSystemName()
  {
    if (comboBoxSystemName == null)
    {
      comboBoxSystemName = new RalvinixComboBox();
      comboBoxSystemName.setBounds(119 + 2, firstRow, 158, 20);
      comboBoxSystemName.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // Acts only on user selections. The guard skips changes that are being pushed from the
          // address listener.
          if (comboBoxSystemNameInitialized == true && actionListenerAddressActive == false)
          {
            actionListenerSystemNameActive = true;

            int selected = comboBoxSystemName.getSelectedIndex();
            // Turns the box position into the preference index. That index is also the address box
            // position, because that box lists preferences in order.
            int index = systemNameBox2OrgIndex[selected];

            comboBoxAddress.setSelectedIndex(index);
            passwordFieldPassword.setText(""); // remove password on login dialog.
            actionListenerSystemNameActive = false;
          }
        }
      });

      int i = 0;
      int boxIndex = 0;
      String[] systemNameList = UtilPreferences.getOmmSystemNames();
      // The suffixes added by numberEqualEntries go into this copy, not into the array that was
      // returned.
      systemNameList = systemNameList.clone();

      numberEqualEntries(systemNameList);

      // empty names are skipped in the combo box, so keep a mapping in both directions
      for (i = 0; i < systemNameList.length; i++)
      {
        // A null entry ends the list. Later names are not shown.
        if (systemNameList[i] == null)
        {
          break;
        }

        if (systemNameList[i].isEmpty() == false)
        {
          comboBoxSystemName.insertItemAt(systemNameList[i], boxIndex);
          systemNameBox2OrgIndex[boxIndex] = i;
          systemNameOrg2BoxIndex[i] = boxIndex;
        }
        else
        {
          systemNameOrg2BoxIndex[i] = -1;
        }

        // The box position advances only for names that were inserted, so the two maps stay
        // aligned.
        if (systemNameList[i].isEmpty() == false)
        {
          boxIndex++;
        }
      }

      // With no names the box is disabled. setComboBoxes checks this before selecting in it.
      if (comboBoxSystemName.getItemCount() == 0)
      {
        comboBoxSystemName.setEnabled(false);
      }
      else
      {
        // Item 0 is preselected only when it comes from preference index 0.
        if (systemNameList[0].isEmpty() == false)
        {
          comboBoxSystemName.setSelectedIndex(0);
        }
        else
        {
          comboBoxSystemName.setSelectedIndex(-1);
        }
        // Set only after the initial selection, so that selection doesn't drive the address box.
        comboBoxSystemNameInitialized = true;
      }
    }
    return comboBoxSystemName;
  }

  private RalvinixComboBox getComboBoxAddress()
  {
    if (comboBoxAddress == null)
    {
      comboBoxAddress = new RalvinixComboBox();
      comboBoxAddress.setBounds(119 + 2, firstRow + 28, 158, 20);
      comboBoxAddress.setEditable(true);
      comboBoxAddress.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          int index = 0;
          int selected = 0;

          // Runs on user changes, but not when the system name listener is the one changing this
          // box.
          if (comboBoxAddressInitialized == true && actionListenerSystemNameActive == false)
          {
            actionListenerAddressActive = true;
            selected = comboBoxAddress.getSelectedIndex();
            // A typed address that is not in the list gives -1 and is left alone.
            if (selected >= 0)
            {
              // An entry with an empty system name maps to -1, which clears the system name
              // selection.
              index = systemNameOrg2BoxIndex[selected];
              comboBoxSystemName.setSelectedIndex(index);
              passwordFieldPassword.setText(""); // remove password on login dialog.
            }

            actionListenerAddressActive = false;
          }
        }
      });

      int i = 0;
      String[] ipAddressList = UtilPreferences.getOmmAdresses();
      // Filling stops at the first null or empty entry. This keeps each box position equal to its
      // preference index, which the sync listeners and setComboBoxes rely on.
      for (i = 0; i < ipAddressList.length; i++)
      {
        if (ipAddressList[i] == null)
        {
          break;
        }
        if (ipAddressList[i].isEmpty() == false)
        {
          comboBoxAddress.addItem(ipAddressList[i]);
        }
        else
        {
          break;
        }
      }
      comboBoxAddressInitialized = true;
    }
    return comboBoxAddress;
  }

  private RalvinixComboBox getComboBoxUserName()
  {
    if (comboBoxUserName == null)
    {
      comboBoxUserName = new RalvinixComboBox();
      comboBoxUserName.setBounds(119 + 2, firstRow + 56, 158, 20);
      comboBoxUserName.setEditable(true);

      int i = 0;
      int j = 0;
      boolean inList = false;
      String[] userNameList = UtilPreferences.getOmmUserNames();
      // Stops at the first null or empty name and skips duplicates. Positions here therefore don't
      // match preference indices, which is why setComboBoxes reads the preference list directly.
      for (i = 0; i < userNameList.length && userNameList[i] != null && userNameList[i].isEmpty() == false; i++)
      {
        for (j = 0; j < comboBoxUserName.getItemCount(); j++)
        {
          if (userNameList[i].equals(comboBoxUserName.getItemAt(j)) == true)
          {
            inList = true;
            break;
          }
        }
        if (inList == false)
        {
          comboBoxUserName.addItem(userNameList[i]);
        }
        else
        {
          // Reset for the next name, because the flag is shared across iterations.
          inList = false;
        }
      }
    }
    return comboBoxUserName;
  }

  /**
   * Adds " (n)" to repeated names so the entries in the box can be told apart.
   */
  private void numberEqualEntries(String[] list)
  {
    int i = 0;
    int j = 0;

    // Walking backwards means earlier entries are still unchanged when they are compared. For
    // ["A","B","A","A"], index 3 finds 2 earlier matches and becomes "A (3)", index 2 becomes "A
    // (2)", and index 0 stays "A".
    for (i = list.length - 1; i >= 0; i--)
    {
      if (list[i] != null && list[i].isEmpty() == false)
      {
        int eq = 0;
        for (j = i - 1; j >= 0; j--)
        {
          if (list[j].equals(list[i]))
          {
            eq ++;
          }
        }
        if (eq > 0)
        {
          list[i] = list[i] + " (" + (eq + 1) + ")";
        }
      }
    }
  }

  private void exitApplication()
  {
    // Passes the reconnect flag given at construction on to the main window.
    GuiMain.getGuiMainObject().exitApplication(reconnect, null);
  }

  /**
   * Focuses the password field on activation. Both closing and closed end the application, the
   * same way the Exit button does.
   */
  private class WindowAction extends WindowAdapter
  {
    @Override
    public void windowActivated(WindowEvent e)
    {
      // get focus into password field
      getPasswordFieldPassword().requestFocusInWindow();
    }
    
    @Override
    public void windowClosing(WindowEvent e)
    {
      exitApplication();
    }

    @Override
    public void windowClosed(WindowEvent e)
    {
      exitApplication();
    }
  }
}
