/*
 * Builds the advanced system settings screen as a tabbed pane whose tabs each edit one or more
 * server data items through the shared CommonDataHandler. Each tab built here gets a
 * GuiUtilButtonBar: OK reads the tab's fields into a data object, stores it with setData and sends
 * it with commitChangesToOmm, while Cancel sends a get request so the server's reply rewrites the
 * fields. Replies come back as data notifications, handled by processCommonDataNotification for
 * the items registered in the constructor and by small local handler classes for the URL-based
 * tabs. Error notifications go through commonDataErrorNotificationHandler, which marks the
 * offending field through a UtilErrorComp keyed by attribute name. Tabs and registrations depend
 * on OMM feature flags, and outside the configuration navigation panel the tabs built here are
 * read-only and show no button bar.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection.GuiElement;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldTime;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldTime.GuiUtilTextFieldHour;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldTime.GuiUtilTextFieldMinute;
import com.ralvinix.oamp.system.SystemUtil.ToolsSystemSettings;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.AdditionalSettingsClass;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DECTPpSettings;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.GDPRComplianceClass;
import com.ralvinix.omilib.CommonDataHandler.IMACnfClass;
import com.ralvinix.omilib.CommonDataHandler.NTPServerCnfClass;
import com.ralvinix.omilib.CommonDataHandler.NetParamClass;
import com.ralvinix.omilib.CommonDataHandler.PPFirmwareUpdateClass;
import com.ralvinix.omilib.CommonDataHandler.RTPClass;
import com.ralvinix.omilib.CommonDataHandler.RemoteSystemDumpClass;
import com.ralvinix.omilib.CommonDataHandler.SpecialBrandingClass;
import com.ralvinix.omilib.CommonDataHandler.UrlClass;
import com.ralvinix.omilib.CommonDataHandler.UserMonitoringClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.NetParamType;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTextArea;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.border.TitledBorder;

/**
 * Receives data and error notifications for the items registered in the constructor (net
 * parameters, RTP, voicebox, user monitoring, PP settings, additional settings, GDPR banner, NTP).
 * The URL-based tabs and the branding tab register separate handler objects, so their items never
 * reach this class's notification methods.
 */
public class SystemAdvancedSettingsPanel extends RalvinixPanel implements CommonDataNotificationInterface,GuiComponentActivationInterface{
  private static final long serialVersionUID = 1L;

  private CommonDataHandler commonDataHandler = null;
  private GuiNavPanelTypeEnum guiNavPanelType = null;
  /**
   * Taken from GuiMain in the constructor before any feature flag is read; its getOmmAttribBool
   * answers decide which tabs, panels, listener registrations and commits exist at all.
   */
  private OmiManagement omiManagement = null;
  
  private final static int panelWidth = 800;
  private final static int panelHeight = 470;
  private final static int tabbedPaneWidth = 800;
  private final static int tabbedPaneHeight = 535;

  /**
   * Shared error registry for the Net, PP device, voice mail, NTP and user monitoring fields,
   * keyed by attribute or element name. It is created only for the configuration panel and stays
   * null otherwise, which is why every put and clearComponent call below is guarded by isEditable
   * or reached only through button bars that are shown only when editable.
   */
  private UtilErrorComp utilErrorComp=null;
  /**
   * Parses and range-checks text fields for the change methods, returning -1 when a field is
   * rejected; like utilErrorComp it exists only in configuration mode, and it is built around
   * utilErrorComp.
   */
  private ToolsSystemSettings toolsSystem=null;

  /**
   * Passed to every button bar created here, so it must be assigned before any tab getter runs;
   * getTabbedPaneSysSet assigns it first.
   */
  private SysSetTabbedPane tabbedPaneSysSet = null;
  /**
   * Starts true and is turned false in initialize for any navigation panel other than
   * configuration; every tab getter reads it, so it must be settled before getTabbedPaneSysSet is
   * called.
   */
  private boolean isEditable=true;

  private RalvinixLabel labelTTL = null;
  private GuiUtilTextField textFieldTTL = null;
  private RalvinixLabel labelEthPrioVoice = null;
  private RalvinixLabel labelEthPrioSignalling = null;
  private RalvinixLabel labelRTPPortBase = null;
  private RalvinixLabel labelRTPPortTo = null;
  private GuiUtilButtonBar panelNetButtonBar = null;

  private GuiUtilButtonBar panelUserServiceButtonBar = null;
  private GuiUtilButtonBar panelAdditionalButtonBar = null;


  /**
   * Tabbed pane used for this screen; its only addition is the modal warning shown by
   * showChangeDialog, an OK-only dialog asking the user to save or cancel pending edits.
   */
  private final class SysSetTabbedPane extends GuiUtilTabbedPane{
    private static final long serialVersionUID = 1L;

    public void showChangeDialog(){
      new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
                        GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionOK,
                        UtilLocale.getString("TXT_PLEASE_SAVE_OR_CANCEL_YOUR_CHANGES"),
                        true);        
    }
  }



  /**
   * Self-contained password entry panel with a confirmation field and its own OK/Cancel bar. OK
   * only hands the password to the ChangePrivateKeyInterface callback when both fields were edited
   * and hold the same text; otherwise both fields are marked in the given UtilErrorComp and reset.
   */
  class PrivateKeyInputPanel extends RalvinixPanel {
    private static final long serialVersionUID = 1L;
    private ChangePrivateKeyInterface changeHandler=null;
    private GuiUtilButtonBar buttonBar=null;
    public GuiUtilPasswordFieldNew passwordField=null;
    public GuiUtilPasswordFieldNew passwordFieldConfirm=null;
    private UtilErrorComp errorComp=null;

    /**
     * Sizes are fixed at 780x150 through preferred, maximum and minimum size so the vertical
     * BoxLayout of a parent cannot stretch or shrink the panel; the inner panel1 uses absolute
     * positioning for the two fields.
     */
    public PrivateKeyInputPanel(ChangePrivateKeyInterface changeHandler, UtilErrorComp errorComp)
    {
      this.changeHandler=changeHandler;
      this.errorComp = errorComp;
      this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
      TitledBorder emptyTb=BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled),UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD"));
      emptyTb.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
      this.setBorder(emptyTb);
      this.setPreferredSize(new Dimension(780,150));
      this.setMaximumSize(new Dimension(780,150));
      this.setMinimumSize(new Dimension(780,150));
      this.setAlignmentX(Component.LEFT_ALIGNMENT);

      RalvinixPanel panel1= new RalvinixPanel();
      panel1.setLayout(null);
      panel1.setPreferredSize(new Dimension(760,70));
      panel1.setMaximumSize(new Dimension(760,70));
      panel1.setMinimumSize(new Dimension(760,70));
      panel1.setAlignmentX(Component.LEFT_ALIGNMENT);

      // create button bar
      buttonBar = new GuiUtilButtonBar(tabbedPaneWidth,tabbedPaneSysSet);
      // OK first deactivates the bar and clears old marks, so only this attempt's failures stay
      // marked and the bar only comes back through activateOnError or a later field edit.
      buttonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          buttonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          errorComp.clearComponents();
          
          // check passwords ...
          String pw=new String(passwordField.getPassword());
          String pwConfirm=new String(passwordFieldConfirm.getPassword());
          // All three conditions must hold to proceed: both fields edited since their initial
          // state and identical text. For example, typing "abc" in the first field and leaving the
          // confirmation untouched fails on isChanged even if the confirmation already held "abc".
          if((!passwordField.isChanged()) || (!passwordFieldConfirm.isChanged()) || !pw.equals(pwConfirm))
          {
            GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
            errorComp.markComponent(passwordField);
            errorComp.markComponent(passwordFieldConfirm);
            // Both fields go back to their initial state, so the user has to type the password
            // twice again rather than correct one field.
            passwordField.setInitial();
            passwordFieldConfirm.setInitial();            
            // The bar was deactivated at the start of the handler; it is turned back on here so
            // the user can retry or cancel after the failed confirmation.
            buttonBar.utilChangeHandler.activateOnError();
          }
          else
          {
            // call change Handler
            if(changeHandler!=null)
              changeHandler.changePrivateKey(pw);
          }
        }
      });
      // Cancel discards the typed passwords by resetting both fields and removing any error marks;
      // nothing is sent to the server.
      buttonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          buttonBar.utilChangeHandler.deactivate(); // deactivate
          passwordField.setInitial();
          passwordFieldConfirm.setInitial();
          errorComp.clearComponents();
        }
      });

      // The collection's change handler is set to this panel's button bar before the two
      // GuiElements are created, so they are constructed while this bar's handler is the current
      // one.
      GuiUtilElementCollection.setChangeHandler(buttonBar.utilChangeHandler);
      // create elements
      GuiElement ge;
      GuiElement geConfirm;
      ge = new GuiElement(UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD"),20,180,GuiUtilPasswordFieldNew.class,205,240);
      // Only the first element gets this vertical distance; the confirmation element keeps its
      // default.
      ge.yDist=15;
      passwordField = ge.getPasswordField();
      geConfirm = new GuiElement(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"),20,180,GuiUtilPasswordFieldNew.class,205,240);
      passwordFieldConfirm = geConfirm.getPasswordField();
      
      // create element collection
      GuiUtilElementCollection gec = new GuiUtilElementCollection();
      gec.addElement(ge);
      gec.addElement(geConfirm);

      // add elements to panel
      gec.addToPanel(panel1);
      
      // register fields for error marking
      this.errorComp.put(OmiMessage.URLType.privateKeyPassword.name(),ge.label,ge.elem);
      this.errorComp.put("pkwc",geConfirm.label,geConfirm.elem);

      // add to panel
      this.add(panel1);
      this.add(buttonBar);
    }
    
    /**
     * Lets the owner of the panel re-enable OK/Cancel after the server rejects a password; the
     * null checks make it harmless if the bar was not built.
     */
    public void activateOnError(){
      if(buttonBar!=null && buttonBar.utilChangeHandler!=null)
        buttonBar.utilChangeHandler.activateOnError();
    }
  };

  /**
   * Callback that receives the confirmed password text from PrivateKeyInputPanel when OK passes
   * the confirmation check.
   */
  interface ChangePrivateKeyInterface
  {
    public void changePrivateKey(String pw);
  }

  /**
   * Creates the panel
   * @param guiNavPanelType Navigation Panel Type
   * @param commonDataHandler Common Data Handler
   */
  public SystemAdvancedSettingsPanel(GuiNavPanelTypeEnum guiNavPanelType,CommonDataHandler commonDataHandler) {
    // Registers this object as listener before initialize builds the widgets; NetParams,
    // AdditionalSettings and GDPRCompliance are always registered, the other items only when the
    // matching OMM feature flag is true.
    super();
    this.commonDataHandler = commonDataHandler;
    // Must come before the registrations below, since every conditional registration asks this
    // object for a feature flag.
    this.omiManagement = GuiMain.getOmiManagementObject();
    
    // register data notification listener
    this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.NetParams,this);
    if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveRTPPortBaseCnf)) this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.RTP,this);
    if(omiManagement.getOmmAttribBool(OpenRespAttribType.havePPFirmwareUpdate)) this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.PPFirmwareUpdate,this);
    if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber)) this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.VoiceboxNum,this);
    if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.UserMonitoring,this);
    if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveDECTPpSettings)) this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.DECTPpSettings,this);
    // AdditionalSettings and GDPRCompliance are registered without a feature check, matching the
    // User Service and Pre-Login Banner tabs, which are always added to the tabbed pane.
    this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.AdditionalSettings,this);
    this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.GDPRCompliance,this);
    if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveNTP)) this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.NTPServer,this);

    // Set before initialize, because initialize decides editability and error handling from this
    // value.
    this.guiNavPanelType=guiNavPanelType;
    this.initialize();
  }



  /**
   * This method initializes this
   */
  private void initialize() {
    // The panel stacks its single child, the tabbed pane, vertically.
    this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
    this.setSize(new Dimension(panelWidth,panelHeight));
    
    // Only the configuration navigation panel gets the error registry and field parser; any other
    // panel type is read-only, so code that would use the null utilErrorComp or toolsSystem is
    // skipped through isEditable checks.
    if(this.guiNavPanelType==GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
    {
      this.utilErrorComp = new UtilErrorComp();
      this.toolsSystem = new ToolsSystemSettings(this.utilErrorComp);
    }
    else
      this.isEditable=false;

    // Building the tabbed pane builds every tab, panel and field immediately; nothing is deferred
    // until a tab is first shown.
    this.add(getTabbedPaneSysSet());
  }



  /**
   * Lazily creates the Net tab's OK/Cancel bar; all Net text fields and combo boxes are
   * constructed with this bar's change handler, so this must run before any of their getters.
   */
  protected GuiUtilButtonBar getPanelNetButtonBar() {
    if(this.panelNetButtonBar==null)
    {
      this.panelNetButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,tabbedPaneSysSet);
      this.panelNetButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelNetButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          // Old marks are cleared before changeNet so that only the errors of this attempt remain
          // highlighted.
          utilErrorComp.clearComponents();
          changeNet();
        }
      });
      this.panelNetButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelNetButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          commonDataHandler.sendGetReq(CommonDataItemEnum.NetParams); // -> Causes reset of all fields!
          // RTP is re-requested together with NetParams because the RTP port range is shown on the
          // Net tab and would otherwise keep the discarded edit.
          if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveRTPPortBaseCnf)) commonDataHandler.sendGetReq(CommonDataItemEnum.RTP);
            
          utilErrorComp.clearComponents();
        }
      });
    }
    
    return this.panelNetButtonBar;
  }



  /**
   * Lazily creates the Portable Parts tab bar; the PP device checkboxes and text fields take its
   * change handler, so getTabPP calls this first.
   */
  protected GuiUtilButtonBar getPanelPPButtonBar() {
    if(this.panelPPButtonBar==null)
    {
      this.panelPPButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,tabbedPaneSysSet);
      this.panelPPButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelPPButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          utilErrorComp.clearComponents();
          changePP();
        }
      });
      this.panelPPButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelPPButtonBar.utilChangeHandler.deactivate(); // deactivate
          // Without the DECT PP settings feature there is nothing to reload, and the PP tab then
          // holds no fields.
          if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveDECTPpSettings)) commonDataHandler.sendGetReq(CommonDataItemEnum.DECTPpSettings); // -> Causes reset of all fields!            
          utilErrorComp.clearComponents();
        }
      });
    }
    
    return this.panelPPButtonBar;
  }

  /**
   * Lazily creates the Additional Services bar used by the voice mail, OMP and NTP panels; their
   * fields all report changes to this one bar.
   */
  protected GuiUtilButtonBar getPanelAdditionalButtonBar() {
    if(this.panelAdditionalButtonBar==null)
    {
      this.panelAdditionalButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,tabbedPaneSysSet);
      this.panelAdditionalButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelAdditionalButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          utilErrorComp.clearComponents();
          // The OMP URL panel records its errors in its own UtilErrorComp, so both registries are
          // cleared; utilErrorCompOMP is null when OMP is not available.
          if(utilErrorCompOMP!=null) utilErrorCompOMP.clearComponents();
          changeAdditional();
        }
      });
      this.panelAdditionalButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelAdditionalButtonBar.utilChangeHandler.deactivate(); // deactivate
          // Each item shown on the Additional tab is re-requested only if its feature exists,
          // matching the panels actually added by getTabAdditional.
          if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber)) commonDataHandler.sendGetReq(CommonDataItemEnum.VoiceboxNum);// -> Causes reset of all fields!
          if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveOMP)) commonDataHandler.sendGetReq(CommonDataItemEnum.OMP);
          if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveNTP)) commonDataHandler.sendGetReq(CommonDataItemEnum.NTPServer);
          utilErrorComp.clearComponents();
          if(utilErrorCompOMP!=null) utilErrorCompOMP.clearComponents();
        }
      });
    }
    
    return this.panelAdditionalButtonBar;
  }

  /**
   * Lazily creates the User Service bar shared by the PP user, user service and reverse directory
   * lookup panels; all their checkboxes and the combo box take its change handler.
   */
  protected GuiUtilButtonBar getPanelUserServiceButtonBar() {
    if(this.panelUserServiceButtonBar==null)
    {
      this.panelUserServiceButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,tabbedPaneSysSet);
      this.panelUserServiceButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelUserServiceButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          utilErrorComp.clearComponents();
          changeUserService();
        }
      });
      this.panelUserServiceButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelUserServiceButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          // All six user service settings travel in the single AdditionalSettings item, so one get
          // request resets the whole tab.
          commonDataHandler.sendGetReq(CommonDataItemEnum.AdditionalSettings); // -> Causes reset of all fields!            
          utilErrorComp.clearComponents();
        }
      });
    }
    
    return this.panelUserServiceButtonBar;
  }

  /**
   * Lazily creates the Pre-Login Banner bar; the banner checkbox takes its change handler, and the
   * banner text area activates it through a key listener.
   */
  protected GuiUtilButtonBar getPanelPreLoginBannerButtonBar() {
    if(this.panelPreLoginBannerButtonBar==null)
    {
      this.panelPreLoginBannerButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,tabbedPaneSysSet);
      this.panelPreLoginBannerButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelPreLoginBannerButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          utilErrorComp.clearComponents();
          changeGDPRCompliance();
        }
      });
      this.panelPreLoginBannerButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelPreLoginBannerButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          commonDataHandler.sendGetReq(CommonDataItemEnum.GDPRCompliance); // -> Causes reset of all fields!            
          utilErrorComp.clearComponents();
        }
      });
    }
    
    return this.panelPreLoginBannerButtonBar;
  }

  /**
   * Lazily creates the User Monitoring bar; every field of that tab is built with its change
   * handler.
   */
  protected GuiUtilButtonBar getPanelUserMonitoringButtonBar() {
    if(this.panelUserMonitoringButtonBar==null)
    {
      this.panelUserMonitoringButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,tabbedPaneSysSet);
      this.panelUserMonitoringButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelUserMonitoringButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          utilErrorComp.clearComponents();
          changeUserMonitoring();
        }
      });
      this.panelUserMonitoringButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelUserMonitoringButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          commonDataHandler.sendGetReq(CommonDataItemEnum.UserMonitoring); // -> Causes reset of all fields!
          utilErrorComp.clearComponents();
        }
      });
    }
    
    return this.panelUserMonitoringButtonBar;    
  }
  
  /**
   * This method initializes tabbedPaneSysSet   
   *  
   * @return GuiUtilTabbedPane
   */
  private SysSetTabbedPane getTabbedPaneSysSet() {
    // The pane is assigned before any addTab call, so the button bars created inside the tab
    // getters receive this pane instead of null.
    if (tabbedPaneSysSet == null) {
      tabbedPaneSysSet = new SysSetTabbedPane();
      tabbedPaneSysSet.setPreferredSize(new Dimension(tabbedPaneWidth,tabbedPaneHeight));
      tabbedPaneSysSet.setMaximumSize(new Dimension(tabbedPaneWidth,tabbedPaneHeight));
      tabbedPaneSysSet.setAlignmentX(Component.LEFT_ALIGNMENT);
      // Tabs are added in this fixed order; the Net and Portable Parts tabs come first and are
      // always present.
      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_NET_PARAMETERS"), getTabNet());
      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_PORTABLE_PARTS_20"), getTabPP());
      // Optional tabs appear only when the OMM reports the feature; the same flags gate the
      // listener registrations in the constructor.
      if(omiManagement.getOmmAttribBool(OpenRespAttribType.havePPFirmwareUpdate)) tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_PP_FIRMWARE"), getTabPPFirmware());
      // The IMA tab title is a fixed string, not a localized text key.
      tabbedPaneSysSet.addTab("IMA", getTabIMA());
      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_ADDITIONAL_SERVICES"), getTabAdditional());
      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_USER_SERVICE"), getTabUserService());
      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_PRE_LOGIN_BANNER"), getTabPreLoginBanner());
      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO)) tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_USER_MONITORING"), getTabUserMonitoring());
      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveSpecialBranding)) tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_SPECIAL_BRANDING"), getTabBranding());
      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_CORE_DUMP"), getTabCoreDump());
      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_REMOTE_SYSTEM_DUMP"), getTabRemoteSystemDump());
      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_OMM_CERTIFICATE"), getTabOmmCertificate());
      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_OMM_CERTIFICATE_SERVER"), getTabOmmCertificateServer());
      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_802_1X_CERTIFICATE"), getTabSupplicantCertificate());
      tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_802_1X_CERTIFICATE_SERVER"), getTabSupplicantCertificateServer());
      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveSNMP)) tabbedPaneSysSet.addTab("SNMP", getTabSNMP());
      // Time zones need the feature flag and an editable panel; the read-only view never shows
      // this tab.
      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveTZones) && isEditable) tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_TIME_ZONES_20"), getTabTimeZones());
      
    }
    
    return tabbedPaneSysSet;
  }

  private RalvinixPanel tabPP = null;
    
  /**
   * Builds the Portable Parts tab: the button bar is created first because the device panel's
   * fields are constructed with its change handler; without the DECT PP settings feature the tab
   * holds only the bar, and only in editable mode.
   */
  private RalvinixPanel getTabPP()
  {
    if(this.tabPP==null)
    {
      this.tabPP = new RalvinixPanel();
      this.tabPP.setLayout(new BoxLayout(this.tabPP,BoxLayout.Y_AXIS));
      
      // create button bar
      this.getPanelPPButtonBar();
      
      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveDECTPpSettings))
      {
        this.tabPP.add(javax.swing.Box.createRigidArea(new Dimension(0,10)));
        this.tabPP.add(this.getPanelPpDevice());
      }

      // The bar exists in both modes, but is added to the tab only when editable, so a read-only
      // user never sees OK/Cancel.
      if(this.isEditable) this.tabPP.add(this.panelPPButtonBar);
    }
    
    return this.tabPP;
  }
  
  private RalvinixPanel panelPpDevice = null;
  private GuiUtilCheckBox checkBoxDialByNumberOnly = null;
  private GuiUtilCheckBox checkBoxPPBootTextHeadlineEnabled = null;
  private GuiUtilTextField textFieldPPBootTextHeadline = null;
  private GuiUtilCheckBox checkBoxPPBootTextStartupEnabled = null;
  private GuiUtilTextField textFieldPPBootTextStartup = null;
  private GuiUtilButtonBar panelPPButtonBar = null;
  
  /**
   * Panel of 240 pixels height with absolute layout; every label and field has fixed bounds,
   * labels at x 30 and controls at x 250.
   */
  private RalvinixPanel getPanelPpDevice()
  {
    if(this.panelPpDevice==null)
    {
      this.panelPpDevice = new GuiUtilBorderPanel(240,UtilLocale.getString("TXT_PP_DEVICE"));
      this.panelPpDevice.setLayout(null);
      this.panelPpDevice.setAlignmentX(Component.LEFT_ALIGNMENT);

      RalvinixLabel label;
      RalvinixLabel labelHeadline;
      RalvinixLabel labelStartup;

      label=new RalvinixLabel();
      label.setBounds(30,25,200,31);
      label.setTextHtml(UtilLocale.getString("TXT_DIAL_EDITOR_SUPPORTS_DIGITS_ONLY"));
      this.panelPpDevice.add(label);
      this.panelPpDevice.add(this.getCheckBoxDialByNumberOnly());

      label=new RalvinixLabel();
      label.setBounds(30,70,200,31);
      label.setTextHtml(UtilLocale.getString("TXT_STARTUP_WINDOW_HEADLINE_ENABLED"));
      this.panelPpDevice.add(label);
      this.panelPpDevice.add(this.getCheckBoxPPBootTextHeadlineEnabled());

      labelHeadline=new RalvinixLabel();
      labelHeadline.setBounds(30,115,200,31);
      labelHeadline.setTextHtml(UtilLocale.getString("TXT_STARTUP_WINDOW_HEADLINE"));
      this.panelPpDevice.add(labelHeadline);
      this.panelPpDevice.add(this.getTextFieldPPBootTextHeadline());

      label=new RalvinixLabel();
      label.setBounds(30,160,200,31);
      label.setTextHtml(UtilLocale.getString("TXT_STARTUP_WINDOW_TEXT_ENABLED"));
      this.panelPpDevice.add(label);
      this.panelPpDevice.add(this.getCheckBoxPPBootTextStartupEnabled());

      labelStartup=new RalvinixLabel();
      labelStartup.setBounds(30,205,200,31);
      labelStartup.setTextHtml(UtilLocale.getString("TXT_STARTUP_WINDOW_TEXT"));
      this.panelPpDevice.add(labelStartup);
      this.panelPpDevice.add(this.getTextFieldPPBootTextStartup());

      if(this.isEditable)
      {
        // The two boot text fields are registered under element names;
        // commonDataErrorNotificationHandler rewrites a generic text error into exactly these
        // names, so the right field is marked.
        this.utilErrorComp.put(elemIds.bootTextHeadline.name(), labelHeadline, this.textFieldPPBootTextHeadline, this.panelPPButtonBar);
        this.utilErrorComp.put(elemIds.bootTextStartup.name(), labelStartup, this.textFieldPPBootTextStartup, this.panelPPButtonBar);
      }else
        UtilSetPanelEditable.setDisabled(this.panelPpDevice);
    }
    return this.panelPpDevice;
  }
  
  private GuiUtilCheckBox getCheckBoxDialByNumberOnly()
  {
    if(this.checkBoxDialByNumberOnly==null)
    {
      // Placed at x 250, y 25 next to its label; the change handler makes toggling it enable
      // OK/Cancel.
      this.checkBoxDialByNumberOnly = new GuiUtilCheckBox(this.panelPPButtonBar.utilChangeHandler,250,25);
      this.checkBoxDialByNumberOnly.setToolTipText(UtilLocale.getString("TXT_DIAL_EDITOR_SUPPORTS_DIGITS_ONLY_HELP"));
    }
    
    return this.checkBoxDialByNumberOnly;
  }
  
  private GuiUtilCheckBox getCheckBoxPPBootTextHeadlineEnabled()
  {
    if(this.checkBoxPPBootTextHeadlineEnabled==null)
    {
      // Placed next to the headline-enabled label at y 70.
      this.checkBoxPPBootTextHeadlineEnabled = new GuiUtilCheckBox(this.panelPPButtonBar.utilChangeHandler,250,70);
      if(this.isEditable)
      {
        // In editable mode the headline text field can only be typed into while this box is
        // checked; in read-only mode the whole panel is disabled instead, so no listener is
        // needed.
        this.checkBoxPPBootTextHeadlineEnabled.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             textFieldPPBootTextHeadline.setEditable(checkBoxPPBootTextHeadlineEnabled.isSelected());
           }
        });
      }
    }
    
    return this.checkBoxPPBootTextHeadlineEnabled;
  }
  
  private GuiUtilTextField getTextFieldPPBootTextHeadline()
  {
    if(this.textFieldPPBootTextHeadline==null)
    {
      // Takes the PP bar's change handler so typing a headline enables OK/Cancel; the field's
      // editable state later follows the headline checkbox.
      this.textFieldPPBootTextHeadline = new GuiUtilTextField(this.panelPPButtonBar.utilChangeHandler);
      this.textFieldPPBootTextHeadline.setBounds(250,115,300,18);
    }
    
    return this.textFieldPPBootTextHeadline;
  }
  
  private GuiUtilCheckBox getCheckBoxPPBootTextStartupEnabled()
  {
    if(this.checkBoxPPBootTextStartupEnabled==null)
    {
      this.checkBoxPPBootTextStartupEnabled = new GuiUtilCheckBox(this.panelPPButtonBar.utilChangeHandler,250,160);
      if(this.isEditable)
      {
        this.checkBoxPPBootTextStartupEnabled.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             // Same rule as for the headline: the startup text is editable only while its enable
             // box is checked.
             textFieldPPBootTextStartup.setEditable(checkBoxPPBootTextStartupEnabled.isSelected());
           }
        });
      }
    }
    
    return this.checkBoxPPBootTextStartupEnabled;
  }
  
  private GuiUtilTextField getTextFieldPPBootTextStartup()
  {
    if(this.textFieldPPBootTextStartup==null)
    {
      this.textFieldPPBootTextStartup = new GuiUtilTextField(this.panelPPButtonBar.utilChangeHandler);
      this.textFieldPPBootTextStartup.setBounds(250,205,300,18);
    }
    
    return this.textFieldPPBootTextStartup;
  }

  private RalvinixPanel panelPpUser=null;
  private RalvinixPanel panelUserService=null;
  private RalvinixPanel panelReverseDirectoryLookup=null;
  private RalvinixPanel tabUserService = null;
  // PP User
  private GuiUtilCheckBox checkBoxPPTruncateUserName = null;
  // User Service
  private GuiUtilCheckBox checkBoxUseSipUserName = null;
  private GuiUtilCheckBox checkBoxUseSipUserAuthentication = null;
  private GuiUtilCheckBox checkBoxPpUiSystemAdministration = null;
  // Directory Lookup
  private GuiUtilCheckBox checkBoxDirLookupActive = null;
  private GuiUtilComboBox comboBoxDirLookupMatchingDigits = null;
  
  /**
   * Builds the User Service tab from three stacked panels separated by 10-pixel gaps; the bar is
   * created first because every control on these panels takes its change handler.
   */
  private RalvinixPanel getTabUserService()
  {
    if(this.tabUserService==null)
    {
      this.tabUserService = new RalvinixPanel();
      this.tabUserService.setLayout(new BoxLayout(this.tabUserService,BoxLayout.Y_AXIS));

      // create button bar
      this.getPanelUserServiceButtonBar();

      this.tabUserService.add(Box.createRigidArea(new Dimension(0,10)));
      this.tabUserService.add(this.getPanelPpUser());
      this.tabUserService.add(Box.createRigidArea(new Dimension(0,10)));
      this.tabUserService.add(this.getPanelUserService());
      this.tabUserService.add(Box.createRigidArea(new Dimension(0,10)));
      this.tabUserService.add(this.getPanelReverseDirectoryLookup());

      if(this.isEditable) this.tabUserService.add(this.panelUserServiceButtonBar);
    }

    return this.tabUserService;
  }

  public void componentActivated(Component comp) {
    if(this.isEditable)
    {
    }

  }



  public void componentDeactivated() {
    if(this.isEditable)
    {
    }
  }



  /**
   * Collects the Net tab into a NetParamClass and, when supported, an RTPClass, and sends both
   * only if every text field parses. Each parser call runs even after an earlier failure, so one
   * OK press reports every invalid field rather than only the first one.
   */
  public void changeNet()
  {
    boolean retVal=true;
    NetParamClass npc= new NetParamClass();
    
    // Index 0 is the ToS mode (hexadecimal fields), any other index the DiffServ mode (decimal
    // fields); both branches fill the same voiceToS and sigToS, so the server gets one value per
    // packet type whichever notation was edited.
    if(this.comboBoxQoSInputMode.getSelectedIndex()==0)
    {
      // TOS
      if((npc.voiceToS=this.toolsSystem.getUnsignedHexIntFromTextField(this.textFieldToSVoice, UtilLocale.getString("TXT_QOS_FOR_VOICE_PACKETS")))==-1){retVal=false;}
      if((npc.sigToS=this.toolsSystem.getUnsignedHexIntFromTextField(this.textFieldToSSignalling, UtilLocale.getString("TXT_QOS_FOR_SIGNALLING_PACKETS")))==-1){retVal=false;}
    }else
    {
      // DiffServ
      if((npc.voiceToS=this.toolsSystem.getDiffServFromTextField(this.textFieldDiffServVoice, UtilLocale.getString("TXT_QOS_FOR_VOICE_PACKETS")))==-1){retVal=false;}
      if((npc.sigToS=this.toolsSystem.getDiffServFromTextField(this.textFieldDiffServSignalling, UtilLocale.getString("TXT_QOS_FOR_SIGNALLING_PACKETS")))==-1){retVal=false;}
    }
    
    // TTL is read as an unsigned decimal; -1 from the parser marks failure and stops the send.
    if((npc.ttl=this.toolsSystem.getUnsignedDecimalIntFromTextField(this.textFieldTTL, UtilLocale.getString("TXT_TIME_TO_LIVE")))==-1){retVal=false;}
    
    // The combo items are "0" to "7" in order, so the selected index is the priority itself; for
    // example selecting "5" sends 5.
    npc.voiceEthPrio=this.comboBoxEthPrioVoice.getSelectedIndex();
    npc.sigEthPrio=this.comboBoxEthPrioSignalling.getSelectedIndex();

    // The RTP object is created unconditionally but is only filled, stored and committed when the
    // OMM supports a configurable RTP port base.
    RTPClass rtpc= new RTPClass();
    if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveRTPPortBaseCnf))
    {

      if((rtpc.portBase=this.toolsSystem.getUnsignedDecimalIntFromTextField(this.textFieldRTPPortBase,UtilLocale.getString("TXT_RTP_PORT_RANGE")))==-1){retVal=false;}
    }
    
    // Data is stored and committed only when all parsers succeeded; on any failure nothing is sent
    // and the bar is re-enabled through activateOnError so the user can correct the fields.
    if(retVal)
    {
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+CommonDataItemEnum.NetParams.toString()+":"+npc.voiceToS+","+npc.sigToS+","+npc.ttl+","+npc.voiceEthPrio+","+npc.sigEthPrio);
      commonDataHandler.setData(CommonDataItemEnum.NetParams, npc);

      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveRTPPortBaseCnf))
      {
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+CommonDataItemEnum.RTP.toString()+"='"+rtpc.portBase);
        commonDataHandler.setData(CommonDataItemEnum.RTP, rtpc);
      }

      // send settings to OMM
      commonDataHandler.commitChangesToOmm(CommonDataItemEnum.NetParams);
      // The RTP item is committed after NetParams, as a separate commit.
      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveRTPPortBaseCnf))
        commonDataHandler.commitChangesToOmm(CommonDataItemEnum.RTP);
      
    }else
    {
      // activate on error
      panelNetButtonBar.utilChangeHandler.activateOnError();
    }
        
  }



  /**
   * Does nothing without the DECT PP settings feature; in that case the tab holds no fields and OK
   * only deactivates the bar.
   */
  public void changePP() {


    if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveDECTPpSettings))
    {
      DECTPpSettings settings=new DECTPpSettings();
  
      // No field is validated here; empty or over-long boot texts are left for the server, whose
      // error comes back to commonDataErrorNotificationHandler and is mapped to the boot text
      // fields.
      settings.dialByNumberOnly=this.checkBoxDialByNumberOnly.isSelected();
      settings.bootTextHeadline.enable=this.checkBoxPPBootTextHeadlineEnabled.isSelected();
      settings.bootTextHeadline.text=this.textFieldPPBootTextHeadline.getText();
      settings.bootTextStartup.enable=this.checkBoxPPBootTextStartupEnabled.isSelected();
      settings.bootTextStartup.text=this.textFieldPPBootTextStartup.getText();

      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+CommonDataItemEnum.DECTPpSettings+"="+settings.dialByNumberOnly+"', '"+settings.bootTextHeadline.enable+"', '"+settings.bootTextHeadline.text+"', '"+settings.bootTextStartup.enable+"', '"+settings.bootTextStartup.text+"'");
      commonDataHandler.setData(CommonDataItemEnum.DECTPpSettings, settings);

      // send settings to OMM
      commonDataHandler.commitChangesToOmm(CommonDataItemEnum.DECTPpSettings);
    }


  }


  /**
   * Copies the five checkbox states and the matching-digits selection into one
   * AdditionalSettingsClass and commits it without client-side validation.
   */
  public void changeUserService() {
    AdditionalSettingsClass ascc= new AdditionalSettingsClass();
    
    ascc.truncatePpUserName=this.checkBoxPPTruncateUserName.isSelected();
    ascc.useSipUserName=this.checkBoxUseSipUserName.isSelected();
    ascc.useSipUserAuthentication=this.checkBoxUseSipUserAuthentication.isSelected();
    ascc.ppUIAdministration=this.checkBoxPpUiSystemAdministration.isSelected();
    ascc.revXsiDirLookup=this.checkBoxDirLookupActive.isSelected();
    // The combo's first item is "All" and the following items are "1" to "9", so the index is sent
    // as the digit count with 0 meaning all; selecting "4" sends 4.
    ascc.revXsiDirLookupMatchingDigits=this.comboBoxDirLookupMatchingDigits.getSelectedIndex();

    UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+CommonDataItemEnum.AdditionalSettings.name()+": "+attribIds.truncatePpUserName.name()+" = "+ascc.truncatePpUserName+", "+
                                                                                             attribIds.useSIPUserName.name()+" = "+ascc.useSipUserName+", "+
                                                                     attribIds.useSIPUserAuthentication.name()+" = "+ascc.useSipUserAuthentication+", "+
                                                                        attribIds.ppUIAdministration.name()+" = "+ascc.ppUIAdministration+", "+
                                                                        attribIds.revXsiDirLookup.name()+" = "+ascc.revXsiDirLookup+", "+
                                                          attribIds.revXsiDirLookupMatchingDigits.name()+" = "+ascc.revXsiDirLookupMatchingDigits);
    commonDataHandler.setData(CommonDataItemEnum.AdditionalSettings, ascc);

    // send settings to OMM
    commonDataHandler.commitChangesToOmm(CommonDataItemEnum.AdditionalSettings);
  }



  /**
   * Sends the banner checkbox state and the whole text area content as one GDPRComplianceClass;
   * there is no client-side length or content check.
   */
  public void changeGDPRCompliance() {
    GDPRComplianceClass gdprcc= new GDPRComplianceClass();
    
    gdprcc.enable=this.checkBoxBannerActive.isSelected();
    
    gdprcc.text=this.textAreaBanner.getText();

    commonDataHandler.setData(CommonDataItemEnum.GDPRCompliance, gdprcc);

    // send settings to OMM
    commonDataHandler.commitChangesToOmm(CommonDataItemEnum.GDPRCompliance);
  }
  


  /**
   * Gathers the voicebox number, the OMP URL and the NTP servers, each only if its feature exists,
   * and commits them only when the OMP URL could be read. A rejected OMP URL therefore also blocks
   * the voicebox and NTP changes of the same OK press.
   */
  public void changeAdditional()
  {
    boolean ok=true;
    
    String voicemailNumber=null;
    UrlClass ompUrl=null;
    NTPServerCnfClass ntpsc= null;

    if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber)) voicemailNumber=this.textFieldVoiceMailNumber.getText();

    if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveOMP)) 
    {
      ompUrl=this.panelOMP.getUrl();
      // getUrl returns null when the URL panel rejects its input; that is the only check that can
      // set ok to false here.
      if(ompUrl==null) ok=false;
    }

    // The NTP object is created even without the NTP feature, but it is filled and sent only when
    // the feature exists.
    ntpsc = new NTPServerCnfClass();
    if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveNTP))
    {
      ntpsc.srv1=this.textFieldNTPServer1.getText();
      ntpsc.srv2=this.textFieldNTPServer2.getText();
      ntpsc.srv3=this.textFieldNTPServer3.getText();
    }
    if(ok)
    {
      // set data (if available)
      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber))
      {
        // The number is sent as typed, including an empty string; field errors come back through
        // the shared registry under the voiceboxNum key.
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+CommonDataItemEnum.VoiceboxNum.toString()+"='"+voicemailNumber+"'");
        commonDataHandler.setData(CommonDataItemEnum.VoiceboxNum, voicemailNumber);
      }
      // The voicebox item is committed under the same feature check as its setData, so a commit
      // never goes out without fresh data.
      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber))
        commonDataHandler.commitChangesToOmm(CommonDataItemEnum.VoiceboxNum);

      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveOMP))
      {
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+CommonDataItemEnum.OMP.toString()+"="+ompUrl);
        commonDataHandler.setData(CommonDataItemEnum.OMP, ompUrl);
        commonDataHandler.commitChangesToOmm(CommonDataItemEnum.OMP);
      }

      // All three server names are sent together as typed; the server rejects bad names, which the
      // shared registry maps back to the ntpServerName fields.
      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveNTP))
      {
        commonDataHandler.setData(CommonDataItemEnum.NTPServer, ntpsc);
        commonDataHandler.commitChangesToOmm(CommonDataItemEnum.NTPServer);
      }

    }else
    {
      // activate on error
      panelAdditionalButtonBar.utilChangeHandler.activateOnError();
    }

  }



  /**
   * Builds a UserMonitoringClass from the tab and commits it only if every delay and timeout field
   * parses; as in changeNet each parser runs so every bad field is reported.
   */
  public void changeUserMonitoring()
  {
    boolean retVal=true;
    UserMonitoringClass umc=null;

    umc=new UserMonitoringClass();
    
    umc.locatingEscalation=this.checkBoxLocatingEscalation.isSelected();
    // Fields are shown in minutes while the stored values are in seconds:
    // processCommonDataNotification divides by 60 when filling them, and these parser calls return
    // the value for the data object or -1 on failure.
    if((umc.startupDelay=this.toolsSystem.getSecondsFromMinuteTextField(this.textFieldStartupDelay, UtilLocale.getString("TXT_STARTUP_DELAY")))==-1){retVal=false;}
    if((umc.escalationDelay=this.toolsSystem.getSecondsFromMinuteTextField(this.textFieldEscalationDelay, UtilLocale.getString("TXT_ESCALATION_DELAY")))==-1){retVal=false;}
    if((umc.activityTimeout1=this.toolsSystem.getSecondsFromMinuteTextField(this.textFieldActivityTimeout1, UtilLocale.getString("TXT_ACTIVITY_TIMEOUT")+" 1 ("+UtilLocale.getString("TXT_PASSIVE_MONITORING")+")"))==-1){retVal=false;}
    if((umc.activityTimeout2=this.toolsSystem.getSecondsFromMinuteTextField(this.textFieldActivityTimeout2, UtilLocale.getString("TXT_ACTIVITY_TIMEOUT")+" 2 ("+UtilLocale.getString("TXT_ACTIVE_MONITORING")+")"))==-1){retVal=false;}
    // The combo lists 0, 5, ..., 100, so the percentage is the index times five; index 7 gives 35.
    umc.batteryThresholdValue=this.comboBoxBatteryThreshold.getSelectedIndex()*5;
    if(retVal)
    {
      // set data
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+CommonDataItemEnum.UserMonitoring.toString()+"="+umc.locatingEscalation+","+umc.startupDelay+","+umc.escalationDelay+","+umc.activityTimeout1+","+umc.activityTimeout2+","+umc.batteryThresholdValue);
      commonDataHandler.setData(CommonDataItemEnum.UserMonitoring, umc);

      // send settings to OMM
      commonDataHandler.commitChangesToOmm(CommonDataItemEnum.UserMonitoring);
    }else
    {
      // activate on error
      panelUserMonitoringButtonBar.utilChangeHandler.activateOnError();
    }

  }


  /**
   * Validates an optional new branding key and the image URL, then commits both as one
   * SpecialBrandingClass; on any failure nothing is sent and OK/Cancel is re-enabled.
   */
  private void changeBranding()
  {
    boolean retVal=true;
    String val;
    SpecialBrandingClass sbc=new SpecialBrandingClass();
    
    // check key
    String key=this.textFieldNewPpKey.getText();
    // An empty new-key field means the key is left unchanged: sbc.key keeps whatever
    // SpecialBrandingClass starts with and only the URL is updated.
    if(key.length()>0)
    {
      // get key length
      // -> required length is 64 if no key was set yet, 32 otherwise
      int keyLengthReq=32;
      // The current-key field is filled by the branding notification handler, so whether 64 or 32
      // characters are required depends on the last key the server reported; a 40-character entry
      // fails in both cases.
      if(this.textFieldCurrentPpKey.getText().isEmpty())
        keyLengthReq=64;
      
      if(key.length()==keyLengthReq)
      {
        // The check runs on a lowercased copy so "A" to "F" are accepted as hex digits; the first
        // character outside 0-9 and a-f ends the loop, for example "12g4..." fails at index 2.
        char[] keyStr=key.toLowerCase().toCharArray();
        for(int i=0;i<keyStr.length;i++)
        {
          if(((keyStr[i]<'0')||(keyStr[i]>'9'))&&
             ((keyStr[i]<'a')||(keyStr[i]>'f')))
          {
            retVal=false; // -> Invalid char
            // Besides the info console message, the offending index and character are printed to
            // standard output.
            System.out.printf("Wrong char[%d] '%c'\n",i, keyStr[i]);
            val=UtilErrorHandling.getErrorMessage(errorCodes.EInvalidChars, UtilLocale.getString("TXT_NEW_KEY"),null);
            GuiInfoConsole.showError(val);

            utilErrorCompBranding.markComponent(this.textFieldNewPpKey);
              
            break;
          }

        }
        
        // The key is stored as typed, not as the lowercased copy used for checking.
        if(retVal)
          sbc.key=key;
      }else
      {
        // ERROR -> Invalid value
        val=UtilErrorHandling.getErrorMessage(errorCodes.EInval, UtilLocale.getString("TXT_NEW_KEY"),String.valueOf(keyLengthReq));
        // The message carries the required length, 32 or 64, as its extra value.
        GuiInfoConsole.showError(val);

        utilErrorCompBranding.markComponent(this.textFieldNewPpKey);
        
        retVal=false;
      }
    }
    
    // The URL is read even after a key failure, so URL problems are reported in the same pass; a
    // null URL also blocks the send.
    sbc.url=this.panelBrandingImageUrl.getUrl();
    if(sbc.url==null) retVal=false;

    if(retVal){
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+CommonDataItemEnum.SpecialBranding.name());
      commonDataHandler.setData(CommonDataItemEnum.SpecialBranding, sbc);

      commonDataHandler.commitChangesToOmm(CommonDataItemEnum.SpecialBranding);
    }else{
      // activate ok/cancel button bar
      this.panelBrandingButtonBar.utilChangeHandler.activateOnError();
    }
  }

  private RalvinixPanel tabNet = null;

  /**
   * Builds the Net tab: the bar first, because every Net field takes its change handler, then the
   * fixed-size parameter panel and, when editable, the bar.
   */
  private RalvinixPanel getTabNet() {
    if (tabNet == null) {
      tabNet = new RalvinixPanel();
      tabNet.setLayout(new BoxLayout(tabNet,BoxLayout.Y_AXIS));

      // create button bar
      this.getPanelNetButtonBar();

      tabNet.add(javax.swing.Box.createRigidArea(new Dimension(0,10)));
      tabNet.add(this.getPanelNet());

      if(this.isEditable) tabNet.add(this.panelNetButtonBar);
    }
    
    return tabNet;
  }



  private RalvinixPanel panelNet = null;
  
  /**
   * Lays out the QoS, TTL, 802.1p priority and optional RTP controls at absolute positions on a
   * 780x370 panel; the QoS input mode selector exists only in the configuration panel.
   */
  private RalvinixPanel getPanelNet()
  {
    if (this.panelNet == null) 
    {
      RalvinixLabel labelQoSInputMode=null;
      RalvinixLabel labelQoSvoice = null;
      RalvinixLabel labelTosVoice = null;
      RalvinixLabel labelDiffServVoice = null;
      RalvinixLabel labelQoSSignalling = null;
      RalvinixLabel labelTosSignalling = null;
      RalvinixLabel labelDiffServSignalling = null;
      
      // create panel
      this.panelNet = new RalvinixPanel();
      this.panelNet.setLayout(null);
      this.panelNet.setAlignmentX(Component.LEFT_ALIGNMENT);

      Dimension size = new Dimension(780,370);
      this.panelNet.setPreferredSize(size);
      this.panelNet.setMaximumSize(size);
      this.panelNet.setMinimumSize(size);

      // The input mode label and combo box are built only for configuration; in read-only mode
      // both notations are simply shown side by side.
      if(this.guiNavPanelType==GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
      {
        labelQoSInputMode=new RalvinixLabel();
        labelQoSInputMode.setTextHtml(UtilLocale.getString("TXT_INPUT_FORMAT_QOS_PARAMETER"));
        labelQoSInputMode.setBounds(30,30,150,31);
      }
      
      labelQoSvoice=new RalvinixLabel();
      labelQoSvoice.setTextHtml(UtilLocale.getString("TXT_QOS_FOR_VOICE_PACKETS"));
      labelQoSvoice.setBounds(30,75,150,31);

      labelTosVoice=new RalvinixLabel();
      labelTosVoice.setText(UtilLocale.getString("TXT_TOS_20"));
      labelTosVoice.setBounds(210,75,30,16);

      labelDiffServVoice=new RalvinixLabel();
      labelDiffServVoice.setText(UtilLocale.getString("TXT_DIFFSERV_20"));
      labelDiffServVoice.setBounds(340,75,50,16);

      labelQoSSignalling=new RalvinixLabel();
      labelQoSSignalling.setBounds(30,120,150,31);
      labelQoSSignalling.setTextHtml(UtilLocale.getString("TXT_QOS_FOR_SIGNALLING_PACKETS"));

      labelTosSignalling=new RalvinixLabel();
      labelTosSignalling.setText(UtilLocale.getString("TXT_TOS_20"));
      labelTosSignalling.setBounds(210,120,30,16);
      
      labelDiffServSignalling=new RalvinixLabel();
      labelDiffServSignalling.setText(UtilLocale.getString("TXT_DIFFSERV_20"));
      labelDiffServSignalling.setBounds(340,120,50,16);
      
      this.labelTTL=new RalvinixLabel();
      this.labelTTL.setBounds(30,165,150,31);
      this.labelTTL.setTextHtml(UtilLocale.getString("TXT_TIME_TO_LIVE"));

      this.labelEthPrioVoice=new RalvinixLabel();
      this.labelEthPrioVoice.setTextHtml(UtilLocale.getString("TXT_802_1P_VOICE_PRIORITY"));
      this.labelEthPrioVoice.setBounds(30,210,150,31);

      this.labelEthPrioSignalling=new RalvinixLabel();
      this.labelEthPrioSignalling.setBounds(30,255,150,31);
      this.labelEthPrioSignalling.setTextHtml(UtilLocale.getString("TXT_802_1P_SIGNALING_PRIORITY"));

      // The RTP labels exist only with a configurable port base, and the same flag guards adding
      // them and the fields below.
      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveRTPPortBaseCnf))
      {
        this.labelRTPPortBase=new RalvinixLabel();
        this.labelRTPPortBase.setBounds(30,300,150,31);
        this.labelRTPPortBase.setTextHtml(UtilLocale.getString("TXT_RTP_PORT_RANGE"));

        this.labelRTPPortTo=new RalvinixLabel();
        // A "..." separator between the editable port base and the read-only range end.
        this.labelRTPPortTo.setBounds(280,300,10,31);
        this.labelRTPPortTo.setText("...");
      }
      
      if(this.guiNavPanelType==GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG)
      {
        this.panelNet.add(labelQoSInputMode);
        this.panelNet.add(this.getComboBoxQoSInputMode());
      }

      this.panelNet.add(labelQoSvoice);
      this.panelNet.add(labelTosVoice);
      this.panelNet.add(this.getTextFieldToSVoice());
      this.panelNet.add(labelDiffServVoice);
      this.panelNet.add(this.getTextFieldDiffServVoice());
      this.panelNet.add(labelQoSSignalling);
      this.panelNet.add(labelTosSignalling);
      this.panelNet.add(this.getTextFieldToSSignalling());
      this.panelNet.add(labelDiffServSignalling);
      this.panelNet.add(this.getTextFieldDiffServSignalling());
      this.panelNet.add(this.labelTTL);
      this.panelNet.add(this.getTextFieldTTL());
      this.panelNet.add(this.labelEthPrioVoice);
      this.panelNet.add(this.getComboBoxEthPrioVoice());
      this.panelNet.add(this.labelEthPrioSignalling);
      this.panelNet.add(this.getComboBoxEthPrioSignalling());

      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveRTPPortBaseCnf))
      {
        this.panelNet.add(this.labelRTPPortBase);
        this.panelNet.add(this.getTextFieldRTPPortBase());
        this.panelNet.add(this.labelRTPPortTo);
        this.panelNet.add(this.getTextFieldRTPPortRange());
      }
      
      // The voiceToS and sigToS keys initially point at the hexadecimal ToS fields; the QoS mode
      // listener re-points them when DiffServ is chosen, so server errors always mark the field
      // the user can edit.
      if(this.isEditable)
      {
        this.utilErrorComp.put(NetParamType.voiceToS.toString(), labelQoSvoice, this.textFieldToSVoice, this.panelNetButtonBar);
        this.utilErrorComp.put(NetParamType.sigToS.toString(), labelQoSSignalling, this.textFieldToSSignalling, this.panelNetButtonBar);
        this.utilErrorComp.put(NetParamType.ttl.toString(), this.labelTTL, this.textFieldTTL, this.panelNetButtonBar);
        // The RTP base field is registered under the portBase attribute, the name a server error
        // would use as its bad value.
        if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveRTPPortBaseCnf)) this.utilErrorComp.put(attribIds.portBase.toString(), this.labelRTPPortBase, this.textFieldRTPPortBase, this.panelNetButtonBar);
      }else
        UtilSetPanelEditable.setDisabled(this.panelNet);
    }
    
    return this.panelNet;
  }



  private GuiUtilComboBox comboBoxQoSInputMode = null;

  /**
   * Switches the QoS fields between hexadecimal ToS entry and decimal DiffServ entry; exactly one
   * notation per packet type is editable at a time and that one is the field changeNet reads.
   */
  private GuiUtilComboBox getComboBoxQoSInputMode() {
    if (this.comboBoxQoSInputMode == null) {
      this.comboBoxQoSInputMode = new GuiUtilComboBox();
      this.comboBoxQoSInputMode.setBounds(210,30,80,20);
      this.comboBoxQoSInputMode.addItem(UtilLocale.getString("TXT_TOS_20"));
      this.comboBoxQoSInputMode.addItem(UtilLocale.getString("TXT_DIFFSERV_20"));
      this.comboBoxQoSInputMode.addActionListener(new java.awt.event.ActionListener() { 
        // Index 0 makes the ToS fields editable and the DiffServ fields read-only, anything else
        // does the reverse; the error registry keys move with them so a server error marks the
        // active field.
        public void actionPerformed(java.awt.event.ActionEvent e) { 
          // change editable states of fields for specific combobox selection...
          if(comboBoxQoSInputMode.getSelectedIndex()==0)
          {
            // TOS
            getTextFieldToSVoice().setEditable(true);
            getTextFieldDiffServVoice().setEditable(false);
            getTextFieldToSSignalling().setEditable(true);
            getTextFieldDiffServSignalling().setEditable(false);
            utilErrorComp.setField(NetParamType.voiceToS.toString(), getTextFieldToSVoice());
            utilErrorComp.setField(NetParamType.sigToS.toString(), getTextFieldToSSignalling());
          }else
          {
            // DiffServ
            getTextFieldToSVoice().setEditable(false);
            getTextFieldDiffServVoice().setEditable(true);
            getTextFieldToSSignalling().setEditable(false);
            getTextFieldDiffServSignalling().setEditable(true);
            utilErrorComp.setField(NetParamType.voiceToS.toString(), getTextFieldDiffServVoice());
            utilErrorComp.setField(NetParamType.sigToS.toString(), getTextFieldDiffServSignalling());
          }
        } 

      });      
      // The box starts in ToS mode, matching the hexadecimal fields registered first in the error
      // registry.
      this.comboBoxQoSInputMode.setSelectedIndex(0); // -> TOS
    }
    
    return this.comboBoxQoSInputMode;
  }



  private GuiUtilTextField textFieldToSVoice = null;

  /**
   * Hexadecimal ToS entry for voice packets; the notification fills it with the ToS byte in
   * uppercase hex, for example "B8".
   */
  private GuiUtilTextField getTextFieldToSVoice() {
    if (this.textFieldToSVoice == null) {
      this.textFieldToSVoice = new GuiUtilTextField(this.panelNetButtonBar.utilChangeHandler);
      this.textFieldToSVoice.setBounds(250,75,60,18);
      this.textFieldToSVoice.setToolTipText(UtilLocale.getString("TXT_INPUT_FORMAT_HEXADECIMAL"));
    }
    
    return this.textFieldToSVoice;
  }

  private GuiUtilTextField textFieldDiffServVoice = null;  
    
  /**
   * Decimal DiffServ entry for voice packets; the notification fills it with the ToS byte shifted
   * right by two, for example 184 becomes "46".
   */
  private GuiUtilTextField getTextFieldDiffServVoice() {
    if (this.textFieldDiffServVoice == null) {
      this.textFieldDiffServVoice = new GuiUtilTextField(this.panelNetButtonBar.utilChangeHandler);
      this.textFieldDiffServVoice.setBounds(400,75,60,18);
      this.textFieldDiffServVoice.setToolTipText(UtilLocale.getString("TXT_INPUT_FORMAT_DECIMAL"));
    }
    
    return this.textFieldDiffServVoice;
  }
  
  private GuiUtilTextField textFieldToSSignalling = null;

  private GuiUtilTextField getTextFieldToSSignalling() {
    if (this.textFieldToSSignalling == null) {
      this.textFieldToSSignalling = new GuiUtilTextField(this.panelNetButtonBar.utilChangeHandler);
      this.textFieldToSSignalling.setBounds(250,120,60,18);
      this.textFieldToSSignalling.setToolTipText(UtilLocale.getString("TXT_INPUT_FORMAT_HEXADECIMAL"));
    }
    
    return this.textFieldToSSignalling;
  }
  
  private GuiUtilTextField textFieldDiffServSignalling = null;  
  
  private GuiUtilTextField getTextFieldDiffServSignalling() {
    if (this.textFieldDiffServSignalling == null) {
      this.textFieldDiffServSignalling = new GuiUtilTextField(this.panelNetButtonBar.utilChangeHandler);
      this.textFieldDiffServSignalling.setBounds(400,120,60,18);
      this.textFieldDiffServSignalling.setToolTipText(UtilLocale.getString("TXT_INPUT_FORMAT_DECIMAL"));
    }
    
    return this.textFieldDiffServSignalling;
  }

  /**
   * TTL is entered and displayed as a plain decimal number.
   */
  private GuiUtilTextField getTextFieldTTL() {
    if (this.textFieldTTL == null) {
      this.textFieldTTL = new GuiUtilTextField(this.panelNetButtonBar.utilChangeHandler);
      this.textFieldTTL.setBounds(210,165,60,18);
    }
    
    return this.textFieldTTL;
  }



  private GuiUtilComboBox comboBoxEthPrioVoice = null;

  private GuiUtilComboBox getComboBoxEthPrioVoice() {
    if (this.comboBoxEthPrioVoice == null) {
      this.comboBoxEthPrioVoice = new GuiUtilComboBox(this.panelNetButtonBar.utilChangeHandler);
      this.comboBoxEthPrioVoice.setBounds(210,210,50,20);
      // Eight items "0" to "7" added in order, so the selected index equals the 802.1p priority.
      for(int i=0;i<=7;i++)
        this.comboBoxEthPrioVoice.addItem(String.valueOf(i));
      // The action listener is switched on only after the items are added, which keeps filling the
      // list from counting as a change; the notification handler switches it off around
      // programmatic selection for the same purpose.
      this.comboBoxEthPrioVoice.activateActionListener();
    }
    
    return this.comboBoxEthPrioVoice;
  }



  private GuiUtilComboBox comboBoxEthPrioSignalling = null;

  private GuiUtilComboBox getComboBoxEthPrioSignalling() {
    if (this.comboBoxEthPrioSignalling == null) {
      this.comboBoxEthPrioSignalling = new GuiUtilComboBox(this.panelNetButtonBar.utilChangeHandler);
      this.comboBoxEthPrioSignalling.setBounds(210,255,50,20);
      for(int i=0;i<=7;i++)
        this.comboBoxEthPrioSignalling.addItem(String.valueOf(i));
      this.comboBoxEthPrioSignalling.activateActionListener();
    }
    
    return this.comboBoxEthPrioSignalling;
  }



  private GuiUtilTextField textFieldRTPPortBase = null;

  private GuiUtilTextField getTextFieldRTPPortBase() {
    if (this.textFieldRTPPortBase == null) {
      this.textFieldRTPPortBase = new GuiUtilTextField(this.panelNetButtonBar.utilChangeHandler);
      this.textFieldRTPPortBase.setBounds(210,300,60,18);
    }
    
    return this.textFieldRTPPortBase;
  }

  private RalvinixTextField textFieldRTPPortRange = null;
  
  /**
   * Display-only field for the end of the RTP port range; it is a plain text field with no change
   * handler and is filled with the base plus 71.
   */
  private RalvinixTextField getTextFieldRTPPortRange() {
    if (this.textFieldRTPPortRange == null) {
      this.textFieldRTPPortRange = new RalvinixTextField();
      this.textFieldRTPPortRange.setBounds(300,300,60,18);
      this.textFieldRTPPortRange.setEditable(false);
    }

    return this.textFieldRTPPortRange;
  }
  
  
  
  // -----------------------------------------------
  // GDPR Compliance

  private RalvinixPanel tabPreLoginBanner = null;
  private RalvinixPanel panelPreLoginBanner = null;
  private GuiUtilButtonBar panelPreLoginBannerButtonBar = null;
  private GuiUtilCheckBox checkBoxBannerActive = null;
  private RalvinixScrollPane scrollPaneBannerText = null;

  /**
   * Builds the Pre-Login Banner tab with the bar created first, since the banner checkbox takes
   * its change handler.
   */
  private RalvinixPanel getTabPreLoginBanner()
  {
    if(this.tabPreLoginBanner==null)
    {
      this.tabPreLoginBanner = new RalvinixPanel();
      this.tabPreLoginBanner.setLayout(new BoxLayout(this.tabPreLoginBanner,BoxLayout.Y_AXIS));

      // create button bar
      this.getPanelPreLoginBannerButtonBar();

      this.tabPreLoginBanner.add(Box.createRigidArea(new Dimension(0,10)));
      this.tabPreLoginBanner.add(this.getPanelPreLoginBanner());
    }
    if(this.isEditable) this.tabPreLoginBanner.add(this.panelPreLoginBannerButtonBar);

    return this.tabPreLoginBanner;
  }

  /**
   * Unlike the other panels this one is not passed to UtilSetPanelEditable; read-only mode is
   * applied per control, by disabling the checkbox and making the text area non-editable.
   */
  private RalvinixPanel getPanelPreLoginBanner()
  {
    if(this.panelPreLoginBanner==null)
    {
      this.panelPreLoginBanner = new GuiUtilBorderPanel(300,UtilLocale.getString("TXT_PRE_LOGIN_BANNER"));
      this.panelPreLoginBanner.setLayout(null);
      this.panelPreLoginBanner.setAlignmentX(Component.LEFT_ALIGNMENT);

      // Active
      RalvinixLabel label;
      label=new RalvinixLabel();
      label.setBounds(30,25,200,31);
      label.setText(UtilLocale.getString("TXT_ACTIVE"));
      this.panelPreLoginBanner.add(label);
      this.panelPreLoginBanner.add(this.getCheckBoxBannerActive());

      // Banner message
      label=new RalvinixLabel();
      label.setBounds(30,65,200,31);
      label.setText(UtilLocale.getString("TXT_BANNER_MESSAGE"));
      this.panelPreLoginBanner.add(label);
      this.panelPreLoginBanner.add(this.getScrollPaneBannerText());
    }
    return this.panelPreLoginBanner;
  }

  private GuiUtilCheckBox getCheckBoxBannerActive()
  {
    if(this.checkBoxBannerActive==null)
    {
      // Read-only mode disables the checkbox directly, since the panel itself is never disabled.
      this.checkBoxBannerActive = new GuiUtilCheckBox(this.panelPreLoginBannerButtonBar.utilChangeHandler,180,25);
      this.checkBoxBannerActive.setEnabled(this.isEditable);
    }

    return this.checkBoxBannerActive;
  }

  /**
   * The banner text area is a plain RalvinixTextArea without a change handler, so a key listener
   * stands in for it.
   */
  private RalvinixScrollPane getScrollPaneBannerText()
  {
    if(this.scrollPaneBannerText==null)
    {
      this.textAreaBanner = new RalvinixTextArea();
      this.textAreaBanner.setEditable(this.isEditable);
      if(this.isEditable)
      {
        // any typed text enables ok/cancel
        this.textAreaBanner.addKeyListener(new KeyListener() {
          public void keyPressed(KeyEvent e) {}

          public void keyTyped(KeyEvent e) {}

          public void keyReleased(KeyEvent e) {
            // Any key release enables OK/Cancel, including keys that do not change the text, such
            // as arrow keys.
            panelPreLoginBannerButtonBar.utilChangeHandler.activate();
          }
        });
      }
      this.scrollPaneBannerText = new RalvinixScrollPane(this.textAreaBanner);
      this.scrollPaneBannerText.setBounds(180,65,580,200);
    }

    return this.scrollPaneBannerText;
  }


  /**
   * IMA tab state; the tab uses its own error registry so server errors for the IMA item are
   * looked up only among the IMA URL panel's fields.
   */
  private RalvinixPanel tabIMA = null;
  private SystemUtilUrlBorderPanel panelIma=null;
  private UtilErrorComp utilErrorCompIma=null;
  private GuiUtilCheckBox checkBoxImaRouting = null;
  private GuiUtilButtonBar panelIMAButtonBar = null;
 
  /**
   * Creates the IMA error registry only when editable, then the bar, then the URL panel, which
   * needs both at construction.
   */
  private RalvinixPanel getTabIMA() {
    if (this.tabIMA == null) {
      this.tabIMA = new RalvinixPanel();
      this.tabIMA.setLayout(new BoxLayout(this.tabIMA,BoxLayout.Y_AXIS));
      
      if(this.isEditable) this.utilErrorCompIma = new UtilErrorComp();
      
      // create button bar
      this.getPanelIMAButtonBar();
      
      this.tabIMA.add(javax.swing.Box.createRigidArea(new Dimension(0,10)));
      this.tabIMA.add(this.getPanelIMA());
      
      if(this.isEditable) this.tabIMA.add(this.panelIMAButtonBar);
    }
    
    return this.tabIMA;
  }
  
  /**
   * Lazily creates the IMA bar; OK clears the IMA registry and calls changeIMA, Cancel re-requests
   * the IMA item so its notification handler rewrites the fields.
   */
  protected GuiUtilButtonBar getPanelIMAButtonBar() {
    if(this.panelIMAButtonBar==null)
    {
      this.panelIMAButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,tabbedPaneSysSet);
      this.panelIMAButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelIMAButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          utilErrorCompIma.clearComponents();
          changeIMA();
        }
      });
      this.panelIMAButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelIMAButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          // Get Current Settings from OMM
          commonDataHandler.sendGetReq(CommonDataItemEnum.IMA);  // -> Causes reset of all fields!
          utilErrorCompIma.clearComponents();
        }
      });
    }
    
    return this.panelIMAButtonBar;
  }

  /**
   * Sends the routing checkbox and the URL as one IMACnfClass, but only when the URL panel
   * accepted its input; otherwise OK/Cancel is re-enabled.
   */
  public void changeIMA()
  {
    boolean ok=true;

    IMACnfClass imapc= new IMACnfClass();
    
    imapc.enable=this.checkBoxImaRouting.isSelected();
    imapc.url=this.panelIma.getUrl();
    if(imapc.url==null)
      ok=false;
    
    if(ok)
    {
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+imapc.toString()+":"+imapc.enable+",'"+imapc.url+"'");
      commonDataHandler.setData(CommonDataItemEnum.IMA, imapc);
      commonDataHandler.commitChangesToOmm(CommonDataItemEnum.IMA);
    }
    else
      this.panelIMAButtonBar.utilChangeHandler.activateOnError();
  }

  /**
   * Builds the IMA URL panel with an extra routing checkbox and registers a dedicated notification
   * handler for the IMA item, which fills the checkbox and URL and maps server errors into
   * utilErrorCompIma.
   */
  private RalvinixPanel getPanelIMA()
  {
    if (this.panelIma == null) 
    {
      class CommonDataNotificationHandlerIma implements CommonDataNotificationInterface{
        public void processCommonDataNotification(DataNotificationEnum dne,  CommonDataItemEnum cdie){
          IMACnfClass imapc=null;
          try{
            imapc=(IMACnfClass)commonDataHandler.getData(CommonDataItemEnum.IMA);
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading"+CommonDataItemEnum.IMA.toString()+"="+imapc.enable+", '"+imapc.url+"'");
          }catch(CommonDataHandler.DataNotAvaillableException e){
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.IMA.toString()+" failed");
            return;
          }

          checkBoxImaRouting.setSelected(imapc.enable);
          panelIma.setUrl(imapc.url);
        }

        public void processCommonDataErrorNotification(DataNotificationEnum dne,  CommonDataItemEnum cdie, OmiMessage ommMsg){
          // In read-only mode utilErrorCompIma is null, but the shared handler touches the
          // registry only when isEditable is true and then returns null, so nothing below runs.
          String compName=commonDataErrorNotificationHandler(dne, cdie, ommMsg,utilErrorCompIma);

          // a password error also marks the password confirmation field
          if(compName != null)
            if(compName.equals(OmiMessage.URLType.password.name()))
            {
              utilErrorCompIma.markComponent(panelIma.passwordFieldUrlPasswordConfirm);
            }

          
        }

      }
      // The handler is registered before panelIma exists; it writes to panelIma without a null
      // check, so it relies on no IMA notification arriving before the panel is built later in
      // this method.
      commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.IMA, new CommonDataNotificationHandlerIma());

      //CreateUrl Panel ...
      Vector<GuiElement> extraElements= new Vector<GuiElement>();
      GuiElement ge;
      // The IMA bar's change handler is set on the element collection before the routing checkbox
      // element is built, so the checkbox belongs to the IMA bar like the URL panel's fields.
      GuiUtilElementCollection.setChangeHandler(panelIMAButtonBar.utilChangeHandler);
      ge=new GuiElement("<html>"+UtilLocale.getString("TXT_INTERNAL_MESSAGE_ROUTING")+"<br>("+UtilLocale.getString("TXT_PORTABLE_PART_20")+" &lt;&gt; "+UtilLocale.getString("TXT_PORTABLE_PART_20")+") </html>",SystemUtilUrlBorderPanel.DEF_XPOS,150,GuiUtilCheckBox.class,180,50);
      // Height 47 gives room for the two-line HTML label of the routing checkbox.
      ge.ySize=47;
      ge.labelYSize=47;
      checkBoxImaRouting = ge.getCheckBox();
      extraElements.add(ge);
      
      // The extra elements are passed in the seventh constructor argument, while the PP firmware
      // panel passes its checkbox in the sixth.
      panelIma = new SystemUtilUrlBorderPanel("OM Integrated Messaging & Alerting service",panelIMAButtonBar,utilErrorCompIma,this.isEditable,16639,null,extraElements,true,null);
      panelIma.setPathLabel(UtilLocale.getString("TXT_PATH_INCLUDING_FILE_NAME"));
      panelIma.labelActive.setTextHtml(UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_SOURCE"));
      panelIma.labelActive.setSize(panelIma.labelActive.getWidth(),25);
     
      if(!this.isEditable)
        UtilSetPanelEditable.setDisabled(panelIma);
    
    }
    return this.panelIma;
  }

  private SystemUtilCertificatePanel tabOmmCertificate=null;
  
  /**
   * The certificate and certificate-server tabs are self-contained panels that get the data
   * handler, editability and the tabbed pane; they do their own data handling.
   */
  private SystemUtilCertificatePanel getTabOmmCertificate()
  {
    if(this.tabOmmCertificate==null)
    {
      this.tabOmmCertificate = new SystemUtilCertificatePanel(this,this.commonDataHandler, this.isEditable, this.tabbedPaneSysSet,CommonDataItemEnum.OmmCertificate,CommonDataItemEnum.SecureOMMCertificateServer, UtilLocale.getString("TXT_OMM_CERTIFICATE_SERVER"),false);
    }
    
    return this.tabOmmCertificate;
  }
  
  private SystemUtilCertificateServer tabOmmCertificateServer=null;
  
  private SystemUtilCertificateServer getTabOmmCertificateServer()
  {
    if(this.tabOmmCertificateServer==null)
    {
      // The trailing false is passed to this server panel, while the supplicant server panel uses
      // the four-argument constructor.
      this.tabOmmCertificateServer = new SystemUtilCertificateServer(CommonDataItemEnum.SecureOMMCertificateServer,this.commonDataHandler,this.tabbedPaneSysSet, this.isEditable,false);
    }
    
    return this.tabOmmCertificateServer;
  }
  
  
  private SystemUtilSupplicantPanel tabSupplicantCertificate=null;
  
  private SystemUtilSupplicantPanel getTabSupplicantCertificate()
  {
    if(this.tabSupplicantCertificate==null)
    {
      this.tabSupplicantCertificate = new SystemUtilSupplicantPanel(this.commonDataHandler,this.tabbedPaneSysSet,this.isEditable);
    }
    
    return this.tabSupplicantCertificate;
  }
  
  private SystemUtilCertificateServer tabSupplicantCertificateServer=null;
  
  private SystemUtilCertificateServer getTabSupplicantCertificateServer()
  {
    if(this.tabSupplicantCertificateServer==null)
    {
      this.tabSupplicantCertificateServer = new SystemUtilCertificateServer(CommonDataItemEnum.SupplicantCertificateServer,this.commonDataHandler,this.tabbedPaneSysSet, this.isEditable);
    }
    
    return this.tabSupplicantCertificateServer;
  }

  private RalvinixPanel tabSNMP = null;

  /**
   * SNMP and time zones are separate panel classes that receive the navigation panel type and data
   * handler and decide editability themselves.
   */
  private RalvinixPanel getTabSNMP()
  {
    if(this.tabSNMP==null)
    {
      this.tabSNMP = new SystemSNMPPanel(this.guiNavPanelType, this.commonDataHandler);
    }
    return this.tabSNMP;  
  }
  private RalvinixPanel tabTimeZones = null;

  private RalvinixPanel getTabTimeZones()
  {
    if(this.tabTimeZones==null)
    {
      this.tabTimeZones = new SystemTimeZonePanel(this.guiNavPanelType, this.commonDataHandler);
    }
    return this.tabTimeZones;  
  }
  

  private RalvinixPanel tabAdditional = null;

  /**
   * Builds the Additional Services tab from the voice mail, OMP and NTP panels, each only when its
   * feature exists, with 7-pixel gaps and the shared bar created first.
   */
  private RalvinixPanel getTabAdditional() {
    if ((this.tabAdditional == null)) {
      this.tabAdditional = new RalvinixPanel();
      this.tabAdditional.setLayout(new BoxLayout(tabAdditional,BoxLayout.Y_AXIS));

      // create button bar
      this.getPanelAdditionalButtonBar();

      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber))
      {
        this.tabAdditional.add(javax.swing.Box.createRigidArea(new Dimension(0,7)));
        this.tabAdditional.add(this.getPanelVoiceMail());
      }

      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveOMP))
      {
        this.tabAdditional.add(javax.swing.Box.createRigidArea(new Dimension(0,7)));
        this.tabAdditional.add(this.getPanelOMP());
      }
      // This gap is added even when NTP is absent, so the bar always sits below a spacer.
      this.tabAdditional.add(javax.swing.Box.createRigidArea(new Dimension(0,7)));
      if(omiManagement.getOmmAttribBool(OpenRespAttribType.haveNTP))
      {
        this.tabAdditional.add(this.getPanelNTPServer());
      }

      if(this.isEditable) this.tabAdditional.add(this.panelAdditionalButtonBar);
    }

    return this.tabAdditional;
  }



  private RalvinixPanel panelVoiceMail = null;
  private RalvinixLabel labelVoiceMailNumber = null;
  private GuiUtilTextField textFieldVoiceMailNumber = null;

  /**
   * Voice mail panel of 60 pixels height holding one number field, which is registered under the
   * voiceboxNum attribute in the shared error registry.
   */
  private RalvinixPanel getPanelVoiceMail() {
    if (this.panelVoiceMail == null) {
      this.panelVoiceMail = new GuiUtilBorderPanel(60,UtilLocale.getString("TXT_VOICE_MAIL"));
      this.labelVoiceMailNumber = new RalvinixLabel();
      this.labelVoiceMailNumber.setBounds(30,25,130,32);
      this.labelVoiceMailNumber.setTextHtml(UtilLocale.getString("TXT_VOICE_MAIL_NUMBER"));
      this.panelVoiceMail.add(this.labelVoiceMailNumber);
      this.panelVoiceMail.add(this.getTextFieldVoiceMailNumber());
      
      if(this.isEditable)
        this.utilErrorComp.put(attribIds.voiceboxNum.toString(), this.labelVoiceMailNumber, this.textFieldVoiceMailNumber , this.panelAdditionalButtonBar);
      else
        UtilSetPanelEditable.setDisabled(this.panelVoiceMail);
    }

    return this.panelVoiceMail;
  }



  /**
   * Takes the Additional bar's change handler, so editing the number enables OK/Cancel for the
   * whole Additional tab.
   */
  private GuiUtilTextField getTextFieldVoiceMailNumber() {
    if (this.textFieldVoiceMailNumber == null) {
      this.textFieldVoiceMailNumber = new GuiUtilTextField(this.panelAdditionalButtonBar.utilChangeHandler);
      this.textFieldVoiceMailNumber.setBounds(185,25,230,18);
    }

    return this.textFieldVoiceMailNumber;
  }
  
  

  private UtilErrorComp utilErrorCompOMP=null;
  private SystemUtilUrlBorderPanel panelOMP=null;
  
  /**
   * Builds the OMP web start URL panel with its own error registry and a dedicated notification
   * handler for the OMP item.
   */
  private RalvinixPanel getPanelOMP()
  {
    if (this.panelOMP == null) 
    {
      // The configuration flags and the list of the four protocol types FTP, FTPS, HTTP and HTTPS
      // are handed unchanged to the URL panel constructor.
      final int configFlags = 24679;
      final OmiMessage.ProtType protTypeArr[]={OmiMessage.ProtType.FTP,OmiMessage.ProtType.FTPS,OmiMessage.ProtType.HTTP,OmiMessage.ProtType.HTTPS};
      
      if(this.isEditable) this.utilErrorCompOMP = new UtilErrorComp();
      
      class CDNotificationHandlerOMP implements CommonDataNotificationInterface{
        public void processCommonDataNotification(DataNotificationEnum dne,  CommonDataItemEnum cdie){
          UrlClass ompUrl=null;
          try{
            ompUrl=(UrlClass)commonDataHandler.getData(CommonDataItemEnum.OMP);
          }catch(CommonDataHandler.DataNotAvaillableException e){
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.OMP.name()+" failed");
            return;
          }
          UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.OMP.name()+": '"+ompUrl+"'");

          // The handler is registered before panelOMP is created, so this null check covers a
          // notification arriving while the panel does not yet exist.
          if(panelOMP!=null)
            panelOMP.setUrl(ompUrl);
        }

        public void processCommonDataErrorNotification(DataNotificationEnum dne,  CommonDataItemEnum cdie, OmiMessage ommMsg){
          String compName=commonDataErrorNotificationHandler(dne, cdie, ommMsg,utilErrorCompOMP);

          // a password error also marks the password confirmation field
          if(compName != null)
            if(compName.equals(OmiMessage.URLType.password.name()))
            {
              // Server errors naming the URL password also mark the confirmation field, since the
              // server only knows a single password attribute.
              utilErrorCompOMP.markComponent(panelOMP.passwordFieldUrlPasswordConfirm);
            }
        }
      }
      commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.OMP, new CDNotificationHandlerOMP());
      
      this.panelOMP=new SystemUtilUrlBorderPanel(UtilLocale.getString("TXT_OMP_WEB_START"),this.panelAdditionalButtonBar,this.utilErrorCompOMP,this.isEditable,configFlags,null,null,true,null,protTypeArr);
      // Default file name shown by the URL panel for the OMP item.
      this.panelOMP.setFileName("/OMP.jar");
      this.panelOMP.labelActive.setTextHtml(UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_SOURCE"));
      this.panelOMP.labelActive.setSize(this.panelOMP.labelActive.getWidth(),25);

      if(!this.isEditable)
        UtilSetPanelEditable.setDisabled(this.panelOMP);

    }

    return this.panelOMP;
  }
  
  private RalvinixPanel panelNTPServer = null;
  private GuiUtilTextField textFieldNTPServer1 = null;
  private GuiUtilTextField textFieldNTPServer2 = null;
  private GuiUtilTextField textFieldNTPServer3 = null;
  private RalvinixButton buttonNTPServerDefault = null;


  /**
   * NTP server panel with three server name fields and, when editable, a Default button; the panel
   * grows from 120 to 160 pixels to fit the button row.
   */
  private RalvinixPanel getPanelNTPServer() {
    if (this.panelNTPServer == null) {
      int height = 120;
      if (this.isEditable)
        height += 40;
      
      this.panelNTPServer = new GuiUtilBorderPanel(height,UtilLocale.getString("TXT_NTP_SERVER"));
      RalvinixLabel labelNTPServer1 = new RalvinixLabel();
      RalvinixLabel labelNTPServer2 = new RalvinixLabel();
      RalvinixLabel labelNTPServer3 = new RalvinixLabel();
      labelNTPServer1.setBounds(30,25,220,16);
      labelNTPServer2.setBounds(30,55,220,16);
      labelNTPServer3.setBounds(30,85,220,16);
      
      labelNTPServer1.setText("NTP Server 1");
      labelNTPServer2.setText("NTP Server 2");
      labelNTPServer3.setText("NTP Server 3");
      
      this.textFieldNTPServer1 = new GuiUtilTextField(panelAdditionalButtonBar.utilChangeHandler);
      this.textFieldNTPServer2 = new GuiUtilTextField(panelAdditionalButtonBar.utilChangeHandler);
      this.textFieldNTPServer3 = new GuiUtilTextField(panelAdditionalButtonBar.utilChangeHandler);
      this.textFieldNTPServer1.setBounds(185,25,450,18);
      this.textFieldNTPServer2.setBounds(185,55,450,18);
      this.textFieldNTPServer3.setBounds(185,85,450,18);
      
      this.panelNTPServer.add(labelNTPServer1);
      this.panelNTPServer.add(labelNTPServer2);
      this.panelNTPServer.add(labelNTPServer3);
      this.panelNTPServer.add(this.textFieldNTPServer1);
      this.panelNTPServer.add(this.textFieldNTPServer2);
      this.panelNTPServer.add(this.textFieldNTPServer3);
      if (this.isEditable)
      {
        this.buttonNTPServerDefault = new RalvinixButton();
        this.buttonNTPServerDefault.setText(UtilLocale.getString("TXT_DEFAULT"));
        this.buttonNTPServerDefault.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e) 
          {
            // The reset is sent only after the user answers Yes in the modal warning dialog.
            if(new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
                                 GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
                                 UtilLocale.getString("TXT_NTP_SERVER_RESET_TO_DEFAULT"),true)
                                           .getAction() == GuiUtilDialogActionEnum.ActionYes)
            {
              // The reset goes out as a direct SetNTPServer message with default set to true,
              // bypassing the CommonDataHandler and the field contents entirely.
              OmiMessage msg = new OmiMessage(elemIds.SetNTPServer);
              msg.addAttrib("default", true);
              GuiMain.getOmiManagementObject().getOmiHandler().sendOmiMessage(msg);
              GuiInfoConsole.showInfo(UtilLocale.getString("TXT_NTP_SERVER_DEFAULT_LOG"));
            }
          }
        });    
        this.buttonNTPServerDefault.setBounds(185,115,106,25);
        this.panelNTPServer.add(this.buttonNTPServerDefault);
      }
      
      if (this.isEditable)
      {
        // The three fields are registered under the ntpServerName attributes so server errors for
        // a single server name mark the matching field.
        this.utilErrorComp.put(attribIds.ntpServerName1.name(),labelNTPServer1,this.textFieldNTPServer1,this.panelAdditionalButtonBar);
        this.utilErrorComp.put(attribIds.ntpServerName2.name(),labelNTPServer2,this.textFieldNTPServer2,this.panelAdditionalButtonBar);
        this.utilErrorComp.put(attribIds.ntpServerName3.name(),labelNTPServer3,this.textFieldNTPServer3,this.panelAdditionalButtonBar);
      }
      else
        UtilSetPanelEditable.setDisabled(this.panelNTPServer);
      
    }
    return this.panelNTPServer;
  }
  


  private RalvinixPanel tabUserMonitoring = null;

  /**
   * Builds the User Monitoring tab with the bar created first, because every field on it takes
   * that bar's change handler.
   */
  private RalvinixPanel getTabUserMonitoring() {
    if (this.tabUserMonitoring == null) {
      this.tabUserMonitoring = new RalvinixPanel();
      this.tabUserMonitoring.setLayout(new BoxLayout(this.tabUserMonitoring,BoxLayout.Y_AXIS));
      
      // create button bar
      this.getPanelUserMonitoringButtonBar();

      this.tabUserMonitoring.add(javax.swing.Box.createRigidArea(new Dimension(0,10)));
      this.tabUserMonitoring.add(this.getPanelUserMonitoring());

      if(this.isEditable) this.tabUserMonitoring.add(this.panelUserMonitoringButtonBar);

    }
    
    return this.tabUserMonitoring;
  }



  private RalvinixPanel panelUserMonitoring = null;
  private RalvinixLabel labelLocatingEscalation = null;
  private GuiUtilCheckBox checkBoxLocatingEscalation = null;
  private RalvinixLabel labelStartupDelay = null;
  private GuiUtilTextField textFieldStartupDelay = null;
  private RalvinixLabel labelEscalationDelay = null;
  private GuiUtilTextField textFieldEscalationDelay = null;
  private RalvinixLabel labelActivityTimeout1 = null;
  private GuiUtilTextField textFieldActivityTimeout1 = null;
  private RalvinixLabel labelActivityTimeout2 = null;
  private GuiUtilTextField textFieldActivityTimeout2 = null;
  private RalvinixLabel labelBatteryThreshold = null;
  private GuiUtilComboBox comboBoxBatteryThreshold = null;
  private RalvinixLabel labelUnitPercent = null;

  private GuiUtilButtonBar panelUserMonitoringButtonBar = null;

  /**
   * Fixed-size 780x370 panel with absolute positions; labels sit at x 30, inputs at x 250 and unit
   * labels beside them.
   */
  private RalvinixPanel getPanelUserMonitoring() {
    if (this.panelUserMonitoring == null) {

      RalvinixLabel label;
      RalvinixLabel label1;
      RalvinixLabel label2;
      RalvinixLabel label3;
      this.panelUserMonitoring = new RalvinixPanel();
      this.panelUserMonitoring.setLayout(null);
      this.panelUserMonitoring.setAlignmentX(Component.LEFT_ALIGNMENT);
      this.panelUserMonitoring.setPreferredSize(new Dimension(780,370));
      this.panelUserMonitoring.setMaximumSize(new Dimension(780,370));
      this.panelUserMonitoring.setMinimumSize(new Dimension(780,370));

      this.labelLocatingEscalation = new RalvinixLabel();
      this.labelLocatingEscalation.setBounds(30,30,210,16);
      this.labelLocatingEscalation.setText(UtilLocale.getString("TXT_LOCATING_ESCALATION"));
      
      this.labelStartupDelay = new RalvinixLabel();
      this.labelStartupDelay.setBounds(30,60,210,16);
      this.labelStartupDelay.setText(UtilLocale.getString("TXT_STARTUP_DELAY"));

      label = new RalvinixLabel();
      label.setBounds(310,60,40,16);
      label.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));

      this.labelEscalationDelay = new RalvinixLabel();
      this.labelEscalationDelay.setBounds(30,90,210,16);
      this.labelEscalationDelay.setText(UtilLocale.getString("TXT_ESCALATION_DELAY"));

      label1 = new RalvinixLabel();
      label1.setBounds(310,90,40,16);
      label1.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));
      
      this.labelActivityTimeout1 = new RalvinixLabel();
      this.labelActivityTimeout1.setBounds(30,120,210,31);
      this.labelActivityTimeout1.setTextHtml(UtilLocale.getString("TXT_ACTIVITY_TIMEOUT")+" 1<br>("+
                                             UtilLocale.getString("TXT_PASSIVE_MONITORING")+")");

      label2 = new RalvinixLabel();
      label2.setBounds(310,120,40,16);
      label2.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));
      
      this.labelActivityTimeout2 = new RalvinixLabel();
      this.labelActivityTimeout2.setBounds(30,165,210,31);
      this.labelActivityTimeout2.setTextHtml(UtilLocale.getString("TXT_ACTIVITY_TIMEOUT")+" 2<br>("+
                                             UtilLocale.getString("TXT_ACTIVE_MONITORING")+")");

      label3 = new RalvinixLabel();
      label3.setBounds(310,165,40,16);
      label3.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));
      
      this.labelBatteryThreshold = new RalvinixLabel();
      this.labelBatteryThreshold.setBounds(30,210,210,16);
      this.labelBatteryThreshold.setText(UtilLocale.getString("TXT_BATTERY_THRESHOLD"));

      this.labelUnitPercent=new RalvinixLabel();
      this.labelUnitPercent.setBounds(320,210,20,16);
      this.labelUnitPercent.setText("%");

      
      this.panelUserMonitoring.add(this.labelLocatingEscalation);
      this.panelUserMonitoring.add(this.getCheckBoxLocatingEscalation());
      
      this.panelUserMonitoring.add(this.labelStartupDelay);
      this.panelUserMonitoring.add(this.getTextFieldStartupDelay());
      this.panelUserMonitoring.add(label);
      
      this.panelUserMonitoring.add(this.labelEscalationDelay);
      this.panelUserMonitoring.add(this.getTextFieldEscalationDelay());
      this.panelUserMonitoring.add(label1);

      this.panelUserMonitoring.add(this.labelActivityTimeout1);
      this.panelUserMonitoring.add(this.getTextFieldActivityTimeout1());
      this.panelUserMonitoring.add(label2);

      this.panelUserMonitoring.add(this.labelActivityTimeout2);
      this.panelUserMonitoring.add(this.getTextFieldActivityTimeout2());
      this.panelUserMonitoring.add(label3);

      this.panelUserMonitoring.add(this.labelBatteryThreshold);
      this.panelUserMonitoring.add(this.getComboBoxBatteryThreshold());
      this.panelUserMonitoring.add(this.labelUnitPercent);

      // The four timed fields are registered under their attribute names; the checkbox and battery
      // threshold combo have no error key, since they cannot hold invalid values.
      if(this.isEditable)
      {
        this.utilErrorComp.put(attribIds.startupDelay.toString(), this.labelStartupDelay, this.textFieldStartupDelay, this.panelUserMonitoringButtonBar);
        this.utilErrorComp.put(attribIds.escalationDelay.toString(), this.labelEscalationDelay, this.textFieldEscalationDelay, this.panelUserMonitoringButtonBar);
        this.utilErrorComp.put(attribIds.activityTimeout1.toString(), this.labelActivityTimeout1, this.textFieldActivityTimeout1, this.panelUserMonitoringButtonBar);
        this.utilErrorComp.put(attribIds.activityTimeout2.toString(), this.labelActivityTimeout2, this.textFieldActivityTimeout2, this.panelUserMonitoringButtonBar);
      }
      else
        UtilSetPanelEditable.setDisabled(this.panelUserMonitoring);

   }
    
    return this.panelUserMonitoring;
  }



  private GuiUtilCheckBox getCheckBoxLocatingEscalation() {
    if (this.checkBoxLocatingEscalation == null) {
      this.checkBoxLocatingEscalation = new GuiUtilCheckBox(this.panelUserMonitoringButtonBar.utilChangeHandler, 245, 30);
    }
    
    return this.checkBoxLocatingEscalation;
  }



  private GuiUtilTextField getTextFieldStartupDelay() {
    if (this.textFieldStartupDelay == null) {
      this.textFieldStartupDelay = new GuiUtilTextField(this.panelUserMonitoringButtonBar.utilChangeHandler);
      this.textFieldStartupDelay.setBounds(250,60,50,18);
      this.textFieldStartupDelay.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      // The tooltip range is in minutes, the unit shown beside the field.
      this.textFieldStartupDelay.setToolTipText("2 .. 15");
    }
    
    return this.textFieldStartupDelay;
  }
  
  private GuiUtilTextField getTextFieldEscalationDelay() {
    if (this.textFieldEscalationDelay == null) {
      this.textFieldEscalationDelay = new GuiUtilTextField(this.panelUserMonitoringButtonBar.utilChangeHandler);
      this.textFieldEscalationDelay.setBounds(250,90,50,18);
      this.textFieldEscalationDelay.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      this.textFieldEscalationDelay.setToolTipText("0 .. 5");
    }
    
    return this.textFieldEscalationDelay;
  }



  private GuiUtilTextField getTextFieldActivityTimeout1() {
    if (this.textFieldActivityTimeout1 == null) {
      this.textFieldActivityTimeout1 = new GuiUtilTextField(this.panelUserMonitoringButtonBar.utilChangeHandler);
      this.textFieldActivityTimeout1.setBounds(250,120,50,18);
      this.textFieldActivityTimeout1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      this.textFieldActivityTimeout1.setToolTipText("30 .. 1440");
    }
    
    return this.textFieldActivityTimeout1;
  }



  private GuiUtilTextField getTextFieldActivityTimeout2() {
    if (this.textFieldActivityTimeout2 == null) {
      this.textFieldActivityTimeout2 = new GuiUtilTextField(this.panelUserMonitoringButtonBar.utilChangeHandler);
      this.textFieldActivityTimeout2.setBounds(250,165,50,18);
      this.textFieldActivityTimeout2.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      this.textFieldActivityTimeout2.setToolTipText("5 .. 60");
    }
    
    return this.textFieldActivityTimeout2;
  }



  private GuiUtilComboBox getComboBoxBatteryThreshold() {
    if (this.comboBoxBatteryThreshold == null) {
      this.comboBoxBatteryThreshold = new GuiUtilComboBox(this.panelUserMonitoringButtonBar.utilChangeHandler);
      this.comboBoxBatteryThreshold.setBounds(250,210,60,20);
      // Adds 21 Integer items 0, 5, ..., 100, so index times five gives the percentage and a
      // stored value divided by five gives the index.
      for(int i=0;i<=100;i+=5)
        this.comboBoxBatteryThreshold.addItem(i);
      this.comboBoxBatteryThreshold.activateActionListener();
    }
    
    return this.comboBoxBatteryThreshold;
  }

  /**
   * Error registry for the branding tab, created by getTabBranding only when editable and shared
   * by the new-key field and the branding image URL panel.
   */
  private UtilErrorComp utilErrorCompBranding=null;
  /**
   * Notification handler for the SpecialBranding item: it shows the reported key as the active key
   * and fills the image URL, and routes server errors into the branding registry.
   */
  private class CDNotificationHandlerBranding implements CommonDataNotificationInterface{
    public void processCommonDataNotification(DataNotificationEnum dne,  CommonDataItemEnum cdie){
      SpecialBrandingClass sbc=null;
      try{
        sbc=(SpecialBrandingClass)commonDataHandler.getData(CommonDataItemEnum.SpecialBranding);
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.SpecialBranding.name());
        // The active-key text set here is what changeBranding tests to choose between the 64- and
        // 32-character key length.
        textFieldCurrentPpKey.setText(sbc.key);
        // Only the URL panel is null-checked, because the handler is registered before the tab's
        // panels are built.
        if(panelBrandingImageUrl!=null) panelBrandingImageUrl.setUrl(sbc.url);
      }catch(CommonDataHandler.DataNotAvaillableException e){
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.SpecialBranding.name()+" failed");
      }
    }

    public void processCommonDataErrorNotification(DataNotificationEnum dne,  CommonDataItemEnum cdie, OmiMessage ommMsg){
      String compName=commonDataErrorNotificationHandler(dne, cdie, ommMsg,utilErrorCompBranding);

      // a password error also marks the password confirmation field
      if(compName != null)
        if(compName.equals(OmiMessage.URLType.password.name()))
        {
          utilErrorCompBranding.markComponent(panelBrandingImageUrl.passwordFieldUrlPasswordConfirm);
        }
    }

  }

  private UtilErrorComp utilErrorCompCoreDump=null;
  private RalvinixPanel tabCoreDump= null;
  private SystemUtilUrlBorderPanel panelCoreDump= null;
  private GuiUtilButtonBar panelCoreDumpButtonBar = null;
  
  /**
   * Builds the core dump tab around a single URL panel, with the bar created first so the panel
   * can take it.
   */
  private RalvinixPanel getTabCoreDump()
  {
    if(this.tabCoreDump==null)
    {
      this.tabCoreDump= new RalvinixPanel();
      this.tabCoreDump.setLayout(new BoxLayout(this.tabCoreDump,BoxLayout.Y_AXIS));

      // create button bar
      this.getPanelCoreDumpButtonBar();

      this.tabCoreDump.add(javax.swing.Box.createRigidArea(new Dimension(0,10)));
      this.tabCoreDump.add(this.getPanelCoreDump());

      if(this.isEditable) this.tabCoreDump.add(this.panelCoreDumpButtonBar);
    }

    return this.tabCoreDump;
  }

 
  /**
   * Lazily creates the core dump bar; Cancel re-requests CoreDumpURL so the notification handler
   * rewrites the URL panel.
   */
  protected GuiUtilButtonBar getPanelCoreDumpButtonBar() {
    if(this.panelCoreDumpButtonBar==null)
    {
      this.panelCoreDumpButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,tabbedPaneSysSet);
      this.panelCoreDumpButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelCoreDumpButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          utilErrorCompCoreDump.clearComponents();
          changeCoreDump();
        }
      });
      this.panelCoreDumpButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelCoreDumpButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          // Get Current Settings from OMM
          commonDataHandler.sendGetReq(CommonDataItemEnum.CoreDumpURL);  // -> Causes reset of all fields!
          utilErrorCompCoreDump.clearComponents();
        }
      });
    }
    return this.panelCoreDumpButtonBar;
  }

  /**
   * Commits the core dump URL only when the URL panel accepts its input; otherwise OK/Cancel is
   * re-enabled.
   */
  public void changeCoreDump()
  {
    boolean ok=true;

    UrlClass corePc= new UrlClass();
    
    // The UrlClass created just above is replaced by the panel's result, which is null when the
    // input is rejected.
    corePc=this.panelCoreDump.getUrl();
    if((ok=(corePc!=null)))
    {
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+corePc.toString()+":"+corePc+"'");
      commonDataHandler.setData(CommonDataItemEnum.CoreDumpURL, corePc);
      commonDataHandler.commitChangesToOmm(CommonDataItemEnum.CoreDumpURL);
    }
    else
      this.panelCoreDumpButtonBar.utilChangeHandler.activateOnError();

  }

  private RalvinixPanel getPanelCoreDump()
  {
    if (this.panelCoreDump == null) 
    {
      //CreateUrl Panel ...
      if(this.isEditable) this.utilErrorCompCoreDump = new UtilErrorComp();
      
      // Local handler for CoreDumpURL notifications: it fills the URL panel and, on error, marks
      // fields in the core dump registry plus the password confirmation field for password errors.
      class CommonDataNotificationHandler implements CommonDataNotificationInterface{
        public void processCommonDataNotification(DataNotificationEnum dne,  CommonDataItemEnum cdie){
          UrlClass corePc=null;
          try{
            corePc=(UrlClass)commonDataHandler.getData(CommonDataItemEnum.CoreDumpURL);
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading"+CommonDataItemEnum.CoreDumpURL.toString());
          }catch(CommonDataHandler.DataNotAvaillableException e){
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.CoreDumpURL.toString()+" failed");
            return;
          }
          panelCoreDump.setUrl(corePc);
        }

        public void processCommonDataErrorNotification(DataNotificationEnum dne,  CommonDataItemEnum cdie, OmiMessage ommMsg){
          String compName=commonDataErrorNotificationHandler(dne, cdie, ommMsg,utilErrorCompCoreDump);

          // a password error also marks the password confirmation field
          if(compName != null)
            if(compName.equals(OmiMessage.URLType.password.name()))
            {
              utilErrorCompCoreDump.markComponent(panelCoreDump.passwordFieldUrlPasswordConfirm);
            }
        }
      }

      // The default file name set next contains the "<host>" and "<app>" placeholders as plain
      // text.
      this.panelCoreDump = new SystemUtilUrlBorderPanel(UtilLocale.getString("TXT_CORE_DUMP"),panelCoreDumpButtonBar,utilErrorCompCoreDump,this.isEditable,16423,null,null,true,null); 
      this.panelCoreDump.setFileName("/core_<host>_<app>.gz"); 
      this.panelCoreDump.labelActive.setTextHtml(UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_DESTINATION"));
      this.panelCoreDump.labelActive.setSize(this.panelCoreDump.labelActive.getWidth(),25);
      
      if(!this.isEditable)
        UtilSetPanelEditable.setDisabled(this.panelCoreDump);
      
      // Registered only after panelCoreDump exists, so the handler can write to the panel without
      // a null check.
      commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.CoreDumpURL, new CommonDataNotificationHandler());

    }
    return this.panelCoreDump;
  }
  
  private UtilErrorComp utilErrorCompRemoteSystemDump=null;
  private RalvinixPanel tabRemoteSystemDump= null;
  private RalvinixPanel panelRemoteSystemDumpAuto=null;
  private GuiUtilCheckBox checkBoxActive = null;
  private GuiUtilTextFieldHour textFieldUpdateHour = null;
  private GuiUtilTextFieldMinute textFieldUpdateMinute = null;
  private SystemUtilUrlBorderPanel panelRemoteSystemDumpUrl= null;
  private GuiUtilButtonBar panelRemoteSystemDumpButtonBar = null;
  
  /**
   * Builds the remote system dump tab from a daily schedule panel and a URL panel, both fed by one
   * RemoteSystemDumpClass; the registry and bar are created before the panels, which need them.
   */
  private RalvinixPanel getTabRemoteSystemDump()
  {
    if(this.tabRemoteSystemDump==null)
    {
      if(this.isEditable) this.utilErrorCompRemoteSystemDump = new UtilErrorComp();

      this.tabRemoteSystemDump= new RalvinixPanel();
      this.tabRemoteSystemDump.setLayout(new BoxLayout(this.tabRemoteSystemDump,BoxLayout.Y_AXIS));

      // create button bar
      this.getPanelRemoteSysDumpButtonBar();

      this.tabRemoteSystemDump.add(javax.swing.Box.createRigidArea(new Dimension(0,10)));
      this.tabRemoteSystemDump.add(this.getPanelRemoteSystemDumpAuto());
      this.tabRemoteSystemDump.add(javax.swing.Box.createRigidArea(new Dimension(0,10)));
      this.tabRemoteSystemDump.add(this.getPanelRemoteSystemDumpUrl());

      if(this.isEditable) this.tabRemoteSystemDump.add(panelRemoteSystemDumpButtonBar);


      class CommonDataNotificationHandler implements CommonDataNotificationInterface{
        public void processCommonDataNotification(DataNotificationEnum dne,  CommonDataItemEnum cdie){
          RemoteSystemDumpClass rsdc=null;
          try{
            rsdc=(RemoteSystemDumpClass)commonDataHandler.getData(CommonDataItemEnum.RemoteSystemDump);
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading"+CommonDataItemEnum.RemoteSystemDump.toString());
          }catch(CommonDataHandler.DataNotAvaillableException e){
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.RemoteSystemDump.toString()+" failed");
            return;
          }
            
          panelRemoteSystemDumpAutoSetData(rsdc);
          panelRemoteSystemDumpUrl.setUrl(rsdc.url);
          
        }
        public void processCommonDataErrorNotification(DataNotificationEnum dne,  CommonDataItemEnum cdie, OmiMessage ommMsg){          
          String compName=commonDataErrorNotificationHandler(dne, cdie, ommMsg,utilErrorCompRemoteSystemDump);

          // a password error also marks the password confirmation field
          if(compName != null)
            if(compName.equals(OmiMessage.URLType.password.name()))
            {
              utilErrorCompRemoteSystemDump.markComponent(panelRemoteSystemDumpUrl.passwordFieldUrlPasswordConfirm);
            }

        }
      }
  
      // The handler fills the schedule fields and URL from the same item, so a failed read leaves
      // both untouched.
      commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.RemoteSystemDump, new CommonDataNotificationHandler());

    }
    return this.tabRemoteSystemDump;
  }
  

  protected GuiUtilButtonBar getPanelRemoteSysDumpButtonBar() {
    if(this.panelRemoteSystemDumpButtonBar==null)
    {
      // This bar has a third, optional button labelled with the dump text, wired to start a dump
      // immediately.
      this.panelRemoteSystemDumpButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,tabbedPaneSysSet,UtilLocale.getString("TXT_DUMP_20"));
      this.panelRemoteSystemDumpButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelRemoteSystemDumpButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          utilErrorCompRemoteSystemDump.clearComponents();
          changeRemoteSystemDump();
        }
      });
      this.panelRemoteSystemDumpButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelRemoteSystemDumpButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          // Get Current Settings from OMM
          commonDataHandler.sendGetReq(CommonDataItemEnum.RemoteSystemDump);  // -> Causes reset of all fields!
          utilErrorCompRemoteSystemDump.clearComponents();
        }
      });
      
      // Add optional "Dump" button
      this.panelRemoteSystemDumpButtonBar.buttonOptional.setToolTipText(UtilLocale.getString("TXT_START_REMOTE_SYSTEM_DUMP_IMMEDIATELY"));
      this.panelRemoteSystemDumpButtonBar.buttonOptional.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          // The immediate dump request does not commit the tab's fields first; unsaved schedule or
          // URL edits are not sent by this button.
          commonDataHandler.sendActivateRemoteSystemDump();
        }
      });
    }
    return this.panelRemoteSystemDumpButtonBar;
  }

  
  private RalvinixPanel getPanelRemoteSystemDumpAuto()
  {
    if (this.panelRemoteSystemDumpAuto == null) 
    {
      // Schedule panel with an active checkbox and an hour:minute update time; hour and minute are
      // registered under their attribute names but share the one update time label.
      this.panelRemoteSystemDumpAuto = new GuiUtilBorderPanel(70,UtilLocale.getString("TXT_DAILY_AUTOMATIC_REMOTE_SYSTEM_DUMP"));
      RalvinixLabel labelActive = new RalvinixLabel();
      labelActive.setBounds(30,30,150,16);
      labelActive.setText(UtilLocale.getString("TXT_ACTIVE"));
      RalvinixLabel labelUpdateTime = new RalvinixLabel();
      labelUpdateTime.setBounds(200,30,200,16);
      labelUpdateTime.setText(UtilLocale.getString("TXT_UPDATE_TIME"));
      labelUpdateTime.setHorizontalAlignment(RalvinixLabel.RIGHT);
      RalvinixLabel labelUpdateTimeDots = new RalvinixLabel();
      labelUpdateTimeDots.setText(":");
      labelUpdateTimeDots.setBounds(438,30,10,16);

      this.panelRemoteSystemDumpAuto.add(labelActive);
      this.panelRemoteSystemDumpAuto.add(this.getCheckBoxActive());
      this.panelRemoteSystemDumpAuto.add(labelUpdateTime);
      this.panelRemoteSystemDumpAuto.add(this.getTextFieldUpdateHour());
      this.panelRemoteSystemDumpAuto.add(labelUpdateTimeDots);
      this.panelRemoteSystemDumpAuto.add(this.getTextFieldUpdateMinute());

      if(this.isEditable)
      {
        this.utilErrorCompRemoteSystemDump.put(attribIds.hour.name(), labelUpdateTime, this.textFieldUpdateHour, this.panelRemoteSystemDumpButtonBar);
        this.utilErrorCompRemoteSystemDump.put(attribIds.minute.name(), labelUpdateTime, this.textFieldUpdateMinute, this.panelRemoteSystemDumpButtonBar);
      }else
        UtilSetPanelEditable.setDisabled(this.panelRemoteSystemDumpAuto);    
    }
    return this.panelRemoteSystemDumpAuto;
  
  }
  
  private GuiUtilCheckBox getCheckBoxActive()
  {
    if (this.checkBoxActive == null) 
    {
      this.checkBoxActive = new GuiUtilCheckBox(this.panelRemoteSystemDumpButtonBar.utilChangeHandler,180,30);
    }
    
    return this.checkBoxActive;
  }
  


  private GuiUtilTextFieldHour getTextFieldUpdateHour()
  {
    if(this.textFieldUpdateHour==null)
    {
      // The hour and minute fields are inner classes of GuiUtilTextFieldTime, so each is created
      // through a fresh outer instance.
      this.textFieldUpdateHour = new GuiUtilTextFieldTime().new GuiUtilTextFieldHour(410,30,this.panelRemoteSystemDumpButtonBar.utilChangeHandler);
    }
    
    return this.textFieldUpdateHour;
  }
  
  
  private GuiUtilTextFieldMinute getTextFieldUpdateMinute()
  {
    if(this.textFieldUpdateMinute==null)
    {
      this.textFieldUpdateMinute = new GuiUtilTextFieldTime().new GuiUtilTextFieldMinute(445,30,this.panelRemoteSystemDumpButtonBar.utilChangeHandler);
    }
    
    return this.textFieldUpdateMinute;
  }
  
  
  /**
   * Goes through the getters, so the checkbox and time fields are created if a notification
   * arrives before the schedule panel was built.
   */
  private void panelRemoteSystemDumpAutoSetData(RemoteSystemDumpClass rsdc)
  {
    this.getCheckBoxActive().setSelected(rsdc.enable);
    this.getTextFieldUpdateHour().setVal(rsdc.hour);
    this.getTextFieldUpdateMinute().setVal(rsdc.min);
    
  }
  

  private SystemUtilUrlBorderPanel getPanelRemoteSystemDumpUrl()
  {
    if (this.panelRemoteSystemDumpUrl == null) 
    {    
      this.panelRemoteSystemDumpUrl = new SystemUtilUrlBorderPanel(UtilLocale.getString("TXT_URL"),panelRemoteSystemDumpButtonBar,utilErrorCompRemoteSystemDump,this.isEditable,16639,null,null,true,null);
      this.panelRemoteSystemDumpUrl.labelActive.setTextHtml(UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_DESTINATION"));
      this.panelRemoteSystemDumpUrl.labelActive.setSize(this.panelRemoteSystemDumpUrl.labelActive.getWidth(),25);
      

      if(!this.isEditable)
        UtilSetPanelEditable.setDisabled(this.panelRemoteSystemDumpUrl);    

    }
    
    return this.panelRemoteSystemDumpUrl;
  }
  
  /**
   * Builds a RemoteSystemDumpClass from the checkbox, the hour and minute fields and the URL, and
   * commits it only when all of them are valid.
   */
  private void changeRemoteSystemDump()
  {
    boolean ok=true;
    
    RemoteSystemDumpClass rsdc= new RemoteSystemDumpClass();
    
    rsdc.enable=this.checkBoxActive.isSelected();
    // Hour and minute are both parsed even if the first fails, so both bad fields are reported in
    // one pass.
    if((rsdc.hour=this.toolsSystem.getHourFromTextField(this.textFieldUpdateHour, UtilLocale.getString("TXT_HOUR")))==-1){ok=false;}
    if((rsdc.min=this.toolsSystem.getMinuteFromTextField(textFieldUpdateMinute, UtilLocale.getString("TXT_MINUTE")))==-1){ok=false;}
    
    // The URL is only read once the time is valid, so URL problems are reported only on a later
    // attempt after the time is fixed.
    if(ok){
      rsdc.url=this.panelRemoteSystemDumpUrl.getUrl();
      if(rsdc.url==null) ok=false;
    }
    
    if(ok){
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+CommonDataItemEnum.RemoteSystemDump.toString());
      commonDataHandler.setData(CommonDataItemEnum.RemoteSystemDump, rsdc);
      commonDataHandler.commitChangesToOmm(CommonDataItemEnum.RemoteSystemDump);
    }else
      this.panelRemoteSystemDumpButtonBar.utilChangeHandler.activateOnError();
    
  }

  private UtilErrorComp utilErrorCompPPFirmwareURL=null;
  private RalvinixPanel tabPPFirmwareURL= null;
  private SystemUtilUrlBorderPanel panelPPFirmwareURL= null;
  private GuiUtilButtonBar panelPPFirmwareURLButtonBar = null;
  private GuiUtilCheckBox checkBoxPpFirmwareUpdate = null;
  
  /**
   * Builds the PP firmware tab around a URL panel that also carries the update activation
   * checkbox.
   */
  private RalvinixPanel getTabPPFirmware()
  {
    if(this.tabPPFirmwareURL==null)
    {
      this.tabPPFirmwareURL= new RalvinixPanel();
      this.tabPPFirmwareURL.setLayout(new BoxLayout(this.tabPPFirmwareURL,BoxLayout.Y_AXIS));

      // create button bar
      this.getPanelPPFirmwareButtonBar();

      this.tabPPFirmwareURL.add(javax.swing.Box.createRigidArea(new Dimension(0,10)));
      this.tabPPFirmwareURL.add(this.getPanelPPFirmware());

      if(this.isEditable) this.tabPPFirmwareURL.add(this.panelPPFirmwareURLButtonBar);
      
    }

    return this.tabPPFirmwareURL;
  }
 
  
  protected GuiUtilButtonBar getPanelPPFirmwareButtonBar() {
    if(this.panelPPFirmwareURLButtonBar==null)
    {
      this.panelPPFirmwareURLButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,tabbedPaneSysSet);
      this.panelPPFirmwareURLButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelPPFirmwareURLButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          utilErrorCompPPFirmwareURL.clearComponents();
          changePPFirmware();
        }
      });
      this.panelPPFirmwareURLButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelPPFirmwareURLButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          // Get Current Settings from OMM
          commonDataHandler.sendGetReq(CommonDataItemEnum.PPFirmwareUrl);  // -> Causes reset of all fields!
          utilErrorCompPPFirmwareURL.clearComponents();
        }
      });
    }
    return this.panelPPFirmwareURLButtonBar;
  }

  /**
   * Commits the firmware URL and then the update enable flag as two separate items, both only when
   * the URL panel accepts its input.
   */
  public void changePPFirmware()
  {
    boolean ok=true;

    UrlClass firmwarePc= new UrlClass();
    
    firmwarePc=this.panelPPFirmwareURL.getUrl();
    if((ok=(firmwarePc!=null)))
    {
      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+firmwarePc.toString()+":"+firmwarePc+"'");
      commonDataHandler.setData(CommonDataItemEnum.PPFirmwareUrl, firmwarePc);
      commonDataHandler.commitChangesToOmm(CommonDataItemEnum.PPFirmwareUrl);

      // The enable flag goes out as its own PPFirmwareUpdate item; its value comes back through
      // the main notification handler, not through this tab's local handler.
      PPFirmwareUpdateClass ppfuc= new PPFirmwareUpdateClass();
      ppfuc.enable=this.checkBoxPpFirmwareUpdate.isSelected();

      UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+CommonDataItemEnum.PPFirmwareUpdate.toString()+":enable = "+ppfuc.enable);
      commonDataHandler.setData(CommonDataItemEnum.PPFirmwareUpdate, ppfuc);
      commonDataHandler.commitChangesToOmm(CommonDataItemEnum.PPFirmwareUpdate);
      
    }
    else
      this.panelPPFirmwareURLButtonBar.utilChangeHandler.activateOnError();

  }

  private RalvinixPanel getPanelPPFirmware()
  {
    if (this.panelPPFirmwareURL == null) 
    {
      //CreateUrl Panel ...
      if(this.isEditable) this.utilErrorCompPPFirmwareURL = new UtilErrorComp();
      
      // The firmware bar's change handler is set on the element collection before the checkbox
      // element is built, so toggling the checkbox belongs to this tab's bar.
      GuiUtilElementCollection.setChangeHandler(this.panelPPFirmwareURLButtonBar.utilChangeHandler);
      Vector<GuiElement> extraElements= new Vector<GuiElement>();
      GuiElement ge;
      ge=new GuiElement("<html>"+UtilLocale.getString("TXT_ACTIVATE_FIRMWARE_UPDATE")+"</html>",SystemUtilUrlBorderPanel.DEF_XPOS,150,GuiUtilCheckBox.class,180,45);
      this.checkBoxPpFirmwareUpdate = ge.getCheckBox();
      extraElements.add(ge);

      // The activation checkbox goes in the sixth constructor argument, whereas the IMA panel
      // passes its extra checkbox in the seventh.
      this.panelPPFirmwareURL = new SystemUtilUrlBorderPanel(UtilLocale.getString("TXT_PP_FIRMWARE_UPDATE"),panelPPFirmwareURLButtonBar,utilErrorCompPPFirmwareURL ,this.isEditable,16639,extraElements,null,true,null);
      // Default file name shown by the URL panel for the firmware source.
      this.panelPPFirmwareURL.setFileName("/600.dnld");
      this.panelPPFirmwareURL.labelActive.setTextHtml(UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_SOURCE"));
      this.panelPPFirmwareURL.labelActive.setSize(this.panelPPFirmwareURL.labelActive.getWidth(),25);
      
      if(!this.isEditable)
        UtilSetPanelEditable.setDisabled(this.panelPPFirmwareURL);

      class CommonDataNotificationHandler implements CommonDataNotificationInterface{
        public void processCommonDataNotification(DataNotificationEnum dne,  CommonDataItemEnum cdie){
          UrlClass firmwarePc=null;
          try{
            firmwarePc=(UrlClass)commonDataHandler.getData(CommonDataItemEnum.PPFirmwareUrl);
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading"+CommonDataItemEnum.PPFirmwareUrl.toString()+"= '"+firmwarePc+"'");
          }catch(CommonDataHandler.DataNotAvaillableException e){
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.PPFirmwareUrl.toString()+" failed");
            return;
          }
          panelPPFirmwareURL.setUrl(firmwarePc);
        }

        public void processCommonDataErrorNotification(DataNotificationEnum dne,  CommonDataItemEnum cdie, OmiMessage ommMsg){
          String compName=commonDataErrorNotificationHandler(dne, cdie, ommMsg,utilErrorCompPPFirmwareURL);

          // a password error also marks the password confirmation field
          if(compName != null)
            if(compName.equals(OmiMessage.URLType.password.name()))
            {
              utilErrorCompPPFirmwareURL.markComponent(panelPPFirmwareURL.passwordFieldUrlPasswordConfirm);
            }
        }
      }

      // Registered after the panel is built, so the handler writes to panelPPFirmwareURL without a
      // null check.
      commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.PPFirmwareUrl, new CommonDataNotificationHandler());

    }
    return this.panelPPFirmwareURL;
  }


  /**
   * Banner text area, created inside getScrollPaneBannerText and read by changeGDPRCompliance and
   * the GDPRCompliance notification.
   */
  private RalvinixTextArea textAreaBanner = null;



  /**
   * Shared error handling for every tab: reads errCode, bad, maxLen and info from the server
   * message, shows a console error and, when bad names a registered field, marks it and re-enables
   * that field's button bar. It returns the bad field name so callers can mark extra fields, or
   * null when nothing was identified. Nothing happens in read-only mode or without an errCode.
   */
  String commonDataErrorNotificationHandler(DataNotificationEnum dne,  CommonDataItemEnum cdie, OmiMessage ommMsg,UtilErrorComp errorComp){
    String compName=null;// component name (returned)

    String bad;
    Object attr = ommMsg.getAttribVal(attribIds.errCode.name());
    String errCode= (String) attr;
    attr = ommMsg.getAttribVal(attribIds.bad.name());
    bad=(String) attr;
    attr = ommMsg.getAttribVal(attribIds.maxLen.name());
    String maxLen=(String) attr;
    // The info value is fetched here but only cast and used inside the errCode branch below.
    attr = ommMsg.getAttribVal(attribIds.info.name());
    String info=null;

    // In read-only mode the passed registry can be null, and this check keeps the method from
    // touching it.
    if(isEditable)
    {
      if(null != errCode)
      {
        UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Common data error notification: "+dne.toString()+",item="+cdie+",errCode="+errCode+",bad="+bad+",maxLen="+maxLen);
        if(null != (info=(String) attr))
          UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "   info="+info);
        
        // Identify error code
        errorCodes error=null;
        try {
          // An errCode that is not an errorCodes constant makes valueOf throw, leaving error null,
          // which later selects the generic unknown-error message.
          error=errorCodes.valueOf(errCode);
        } catch(IllegalArgumentException e){
          UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Common data error notification: Unknown errorCode="+errCode);
        }

        // Handle special cases, e.g. bad='text' info="bootTextHeadline
        if(info !=null && bad != null && bad.equals(attribIds.text.name()))
        {
          // A bad value of "text" is ambiguous between the two boot texts; the info string
          // decides, for example bad "text" with info containing bootTextHeadline becomes
          // bootTextHeadline, the key the PP device panel registered.
          if(info.contains(elemIds.bootTextHeadline.name()))
              bad=elemIds.bootTextHeadline.name();
          else if(info.contains(elemIds.bootTextStartup.name()))
              bad=elemIds.bootTextStartup.name();
        }

        // MessageBox for error!
        String badLabelTxt=null;// if bad was given, display related label text 
        // The label text of the bad field is put into the message so the user sees which setting
        // was rejected.
        if(bad != null) badLabelTxt=errorComp.getLabelText(bad);
        if(error != null)
          GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(error, badLabelTxt,maxLen)); // -> Show in Info Console
        else
          GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR")); // -> Show in Info Console

        JComponent jC=null;
        GuiUtilButtonBar bb=null;

        // Activate ok/cancel in case of error
        if(bad != null)
        {
          // A timeout names no field, so the method returns at once without marking anything or
          // re-enabling a bar.
          if(bad.equals(attribIds.timeout.name()))
            return null;  // a timeout marks no field
          else if(null != (jC = errorComp.getField(bad)))
            errorComp.markComponent(jC);
          if(null != (bb=errorComp.getButtonBar(bad)))
            bb.utilChangeHandler.activateOnError();
          // The name is returned even when no field or bar was registered for it.
          compName=bad;
        }
      }
    }
    return compName;
  }


  /**
   * Errors for the items this panel registered itself all go to the shared registry; callers that
   * need extra marking use the handler's return value instead.
   */
  public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataItemEnum cdie, OmiMessage ommMsg) {
    commonDataErrorNotificationHandler(dne, cdie, ommMsg,utilErrorComp);
  }

  /**
   * Refreshes the widgets of one item from the CommonDataHandler after the server reported it; a
   * failed read is only logged and leaves the fields as they were.
   */
  public void processCommonDataNotification(DataNotificationEnum dne,CommonDataItemEnum cdie) {
    UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Common data notification: "+dne.toString()+","+cdie.toString());
    Object data = null;

    switch (cdie) {
      case NetParams:
        NetParamClass npc = null;
        try {
          data = commonDataHandler.getData(CommonDataItemEnum.NetParams);
          npc = (NetParamClass) data;
          UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.NetParams.toString() + "=" + npc.voiceToS + "," + npc.sigToS + "," + npc.ttl + "," + npc.voiceEthPrio + "," + npc.sigEthPrio + " received");
          this.getTextFieldToSVoice().setText(Integer.toHexString(npc.voiceToS).toUpperCase()); // Display in hex
          // DiffServ is the ToS byte without its two lowest bits, for example ToS 0xB8 (184)
          // becomes DiffServ 46.
          this.getTextFieldDiffServVoice().setText(Integer.toString(npc.voiceToS >> 2)); // Display as decimal
          this.getTextFieldToSSignalling().setText(
              Integer.toHexString(npc.sigToS).toUpperCase()); // Display in hex
          this.getTextFieldDiffServSignalling().setText(Integer.toString(npc.sigToS >> 2)); // Display as decimal
          this.getTextFieldTTL().setText(String.valueOf(npc.ttl));
          if (this.isEditable) {
            this.utilErrorComp.clearComponent(this.textFieldToSVoice);
            this.utilErrorComp.clearComponent(this.textFieldToSSignalling);
            this.utilErrorComp.clearComponent(this.textFieldTTL);
          }
          // The listener is switched off around the programmatic selection so that loading the
          // server's value does not count as a user edit; the index equals the priority.
          this.getComboBoxEthPrioVoice().deactivateActionListener();
          this.getComboBoxEthPrioVoice().setSelectedIndex(npc.voiceEthPrio);
          this.getComboBoxEthPrioVoice().activateActionListener();
          this.getComboBoxEthPrioSignalling().deactivateActionListener();
          this.getComboBoxEthPrioSignalling().setSelectedIndex(npc.sigEthPrio);
          this.getComboBoxEthPrioSignalling().activateActionListener();
        } catch (DataNotAvaillableException e) {
          UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.NetParams.toString() + " failed");
        }
        break;

      case RTP:
        if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveRTPPortBaseCnf)) {
          RTPClass rtpc = null;
          try {
            data = commonDataHandler.getData(CommonDataItemEnum.RTP);
            rtpc = (RTPClass) data;
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.RTP.toString() + "=" + rtpc.portBase);
          } catch (DataNotAvaillableException e) {
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.RTP.toString() + " failed");
            return;
          }
          this.getTextFieldRTPPortBase().setText(String.valueOf(rtpc.portBase));
          // The range end is derived as the base plus 71, so a base of 16320 shows a range ending
          // at 16391.
          this.getTextFieldRTPPortRange().setText(String.valueOf(rtpc.portBase + 71));
          if (this.isEditable) {
            this.utilErrorComp.clearComponent(this.textFieldRTPPortBase);
            this.utilErrorComp.clearComponent(this.textFieldRTPPortRange);
          }
        }
        break;

      case PPFirmwareUpdate:
        if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.havePPFirmwareUpdate)) {
          PPFirmwareUpdateClass ppfuc = null;
          try {
            data = commonDataHandler.getData(CommonDataItemEnum.PPFirmwareUpdate);
            ppfuc = (PPFirmwareUpdateClass) data;
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+ CommonDataItemEnum.PPFirmwareUpdate.toString()+ ": enable='"+ ppfuc.enable+ "', source='"+ ppfuc.name+ "'");
          } catch (DataNotAvaillableException e) {
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "+ CommonDataItemEnum.PPFirmwareUpdate.toString()+ " failed");
            return;
          }
          // The checkbox exists only if the firmware tab was built; both are tied to the same
          // feature flag, and the null check covers the order of creation.
          if (this.checkBoxPpFirmwareUpdate != null) this.checkBoxPpFirmwareUpdate.setSelected(ppfuc.enable);
        }
        break;
        
      case VoiceboxNum:
        if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveVoiceboxNumber)) {
          String voiceboxNum = null;
          try {
            data = commonDataHandler.getData(CommonDataItemEnum.VoiceboxNum);
            voiceboxNum = (String) data;
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading" + CommonDataItemEnum.VoiceboxNum.toString() + "='" + voiceboxNum + "'");
          } catch (DataNotAvaillableException e) {
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.VoiceboxNum.toString() + " failed");
            return;
          }
          this.getTextFieldVoiceMailNumber().setText(voiceboxNum);
        }
        break;

      case UserMonitoring:
        UserMonitoringClass umc = null;
        try {
          data = commonDataHandler.getData(CommonDataItemEnum.UserMonitoring);
          umc = (UserMonitoringClass) data;
          UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.UserMonitoring.toString() + ":" + umc.locatingEscalation + "," + umc.startupDelay + "," + umc.escalationDelay + "," + umc.activityTimeout1 + "," + umc.activityTimeout2 + "," + umc.batteryThresholdValue);
        } catch (DataNotAvaillableException e) {
          UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.UserMonitoring.toString() + " failed");
          return;
        }
        this.getCheckBoxLocatingEscalation().setSelected(umc.locatingEscalation);
        // Stored seconds are shown as whole minutes with integer division, so 300 shows as 5 and
        // 90 shows as 1.
        this.getTextFieldStartupDelay().setText(String.valueOf(umc.startupDelay / 60));
        this.getTextFieldEscalationDelay().setText(String.valueOf(umc.escalationDelay / 60));
        this.getTextFieldActivityTimeout1().setText(String.valueOf(umc.activityTimeout1 / 60));
        this.getTextFieldActivityTimeout2().setText(String.valueOf(umc.activityTimeout2 / 60));
        if (this.isEditable) {
          this.utilErrorComp.clearComponent(this.textFieldStartupDelay);
          this.utilErrorComp.clearComponent(this.textFieldEscalationDelay);
          this.utilErrorComp.clearComponent(this.textFieldActivityTimeout1);
          this.utilErrorComp.clearComponent(this.textFieldActivityTimeout2);
        }
        this.getComboBoxBatteryThreshold().deactivateActionListener();
        // The threshold maps to an index in steps of five, so 35 selects index 7; a value that is
        // not a multiple of five lands on the lower step.
        this.getComboBoxBatteryThreshold().setSelectedIndex(umc.batteryThresholdValue / 5);
        this.getComboBoxBatteryThreshold().activateActionListener();
        break;

      case DECTPpSettings:
        DECTPpSettings settings = null;
        try {
          settings = (DECTPpSettings) commonDataHandler.getData(CommonDataItemEnum.DECTPpSettings);
        } catch (DataNotAvaillableException e) {
          UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+ CommonDataItemEnum.DECTPpSettings.name()+ " failed");
          return;
        }
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+ CommonDataItemEnum.DECTPpSettings.name()+ ": '"+ settings.dialByNumberOnly+ "', '"+ settings.bootTextHeadline.enable+ "', '"+ settings.bootTextHeadline.text+ "', '"+ settings.bootTextStartup.enable+ "', '"+ settings.bootTextStartup.text+ "'");
        // These fields exist because this item is registered only with the DECT PP settings
        // feature, the same flag that builds the PP device panel.
        this.checkBoxDialByNumberOnly.setSelected(settings.dialByNumberOnly);
        this.checkBoxPPBootTextHeadlineEnabled.setSelected(settings.bootTextHeadline.enable);
        // In editable mode each boot text field is editable exactly when its enable flag is set,
        // the same rule the checkbox listeners apply when the user toggles them.
        if (this.isEditable) this.textFieldPPBootTextHeadline.setEditable(settings.bootTextHeadline.enable);
        if (settings.bootTextHeadline != null) this.textFieldPPBootTextHeadline.setText(settings.bootTextHeadline.text);
        this.checkBoxPPBootTextStartupEnabled.setSelected(settings.bootTextStartup.enable);
        if (this.isEditable) this.textFieldPPBootTextStartup.setEditable(settings.bootTextStartup.enable);
        if (settings.bootTextStartup != null) this.textFieldPPBootTextStartup.setText(settings.bootTextStartup.text);
        break;

      case AdditionalSettings:
        AdditionalSettingsClass ascc = null;
        try {
          ascc = (AdditionalSettingsClass) commonDataHandler.getData(CommonDataItemEnum.AdditionalSettings);
        } catch (DataNotAvaillableException e) {
          UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+ CommonDataItemEnum.AdditionalSettings.name()+ " failed");
          return;
        }
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+ CommonDataItemEnum.AdditionalSettings.name()+ ": "+ OmiMessage.attribIds.truncatePpUserName.name()+ " = "+ ascc.truncatePpUserName + ", "+ OmiMessage.attribIds.useSIPUserName.name()+ " = "+ ascc.useSipUserName + ", "+ OmiMessage.attribIds.useSIPUserAuthentication.name()+ " = "+ ascc.useSipUserAuthentication + ", "+ OmiMessage.attribIds.ppUIAdministration.name()+ " = "+ ascc.ppUIAdministration + ", "+ OmiMessage.attribIds.revXsiDirLookup.name()+ " = "+ ascc.revXsiDirLookup + ", "+ OmiMessage.attribIds.revXsiDirLookupMatchingDigits.name()+ " = "+ ascc.revXsiDirLookupMatchingDigits);
        this.checkBoxPPTruncateUserName.setSelected(ascc.truncatePpUserName);
        this.checkBoxUseSipUserName.setSelected(ascc.useSipUserName);
        this.checkBoxUseSipUserAuthentication.setSelected(ascc.useSipUserAuthentication);
        this.checkBoxPpUiSystemAdministration.setSelected(ascc.ppUIAdministration);
        this.checkBoxDirLookupActive.setSelected(ascc.revXsiDirLookup);
        this.comboBoxDirLookupMatchingDigits.deactivateActionListener();
        // The index is the digit count with 0 selecting "All", mirroring changeUserService.
        this.comboBoxDirLookupMatchingDigits.setSelectedIndex(ascc.revXsiDirLookupMatchingDigits);
        this.comboBoxDirLookupMatchingDigits.activateActionListener();
        break;

      case GDPRCompliance:
        // The new object is replaced by the handler's data; in the failure path the method returns
        // without using it.
        GDPRComplianceClass gdprcc = new GDPRComplianceClass();
        try {
          gdprcc = (GDPRComplianceClass) commonDataHandler.getData(CommonDataItemEnum.GDPRCompliance);
        } catch (DataNotAvaillableException e) {
          UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+ CommonDataItemEnum.GDPRCompliance.name()+ " failed");
          return;
        }
        UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+ CommonDataItemEnum.GDPRCompliance.name());
        this.checkBoxBannerActive.setSelected(gdprcc.enable);
        this.textAreaBanner.setText(gdprcc.text);
        break;

      case NTPServer:
        NTPServerCnfClass serverCnf = null;
        if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveNTP)) {
          try {
            data = this.commonDataHandler.getData(CommonDataItemEnum.NTPServer);
            serverCnf = (NTPServerCnfClass) data;
            UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading" + CommonDataItemEnum.NTPServer.toString() + "= '" + serverCnf + "'");
          } catch (DataNotAvaillableException e) {
            UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.NTPServer.toString() + " failed");
            return;
          }
          // A null server name leaves the field's current text in place rather than clearing it.
          if (serverCnf.srv1 != null)
            this.textFieldNTPServer1.setText(serverCnf.srv1);
          if (serverCnf.srv2 != null)
            this.textFieldNTPServer2.setText(serverCnf.srv2);
          if (serverCnf.srv3 != null)
            this.textFieldNTPServer3.setText(serverCnf.srv3);
        }
        break;

      default:
        break;
    }
  }



  //
  //
  //   ADDITIONAL SETTINGS
  //
  //

  private RalvinixPanel getPanelPpUser() {
    // PP user panel of 65 pixels height with one checkbox; its control takes the User Service
    // bar's change handler, which getTabUserService creates before calling this.
    if(this.panelPpUser==null)
    {
      this.panelPpUser = new GuiUtilBorderPanel(65,UtilLocale.getString("TXT_PP_USER"));
      this.panelPpUser.setLayout(null);
      this.panelPpUser.setAlignmentX(Component.LEFT_ALIGNMENT);

      // Checkbox truncate user name
      RalvinixLabel label;
      label=new RalvinixLabel();
      label.setBounds(30,25,200,31);
      label.setTextHtml(UtilLocale.getString("TXT_TRUNCATE_PP_USER_NAME"));
      this.panelPpUser.add(label);
      
      this.panelPpUser.add(this.getCheckBoxPPTruncateUserName());

      if(!this.isEditable) UtilSetPanelEditable.setDisabled(this.panelPpUser);
    }
    return this.panelPpUser;
  }

  private GuiUtilCheckBox getCheckBoxPPTruncateUserName()
  {
    if(this.checkBoxPPTruncateUserName==null)
    {
      this.checkBoxPPTruncateUserName = new GuiUtilCheckBox(this.panelUserServiceButtonBar.utilChangeHandler,245,25);
    }
    
    return this.checkBoxPPTruncateUserName;
  }

  /**
   * Panel of 145 pixels height with three checkboxes at y 25, 65 and 105, all reporting to the
   * User Service bar.
   */
  private RalvinixPanel getPanelUserService() {
    if(this.panelUserService==null)
    {
      this.panelUserService = new GuiUtilBorderPanel(145,UtilLocale.getString("TXT_USER_SERVICE"));
      this.panelUserService.setLayout(null);
      this.panelUserService.setAlignmentX(Component.LEFT_ALIGNMENT);

      // Use SIP user name
      RalvinixLabel label;
      label=new RalvinixLabel();
      label.setBounds(30,25,200,31);
      label.setTextHtml(UtilLocale.getString("TXT_USE_SIP_USER_NAME"));
      this.panelUserService.add(label);
      this.panelUserService.add(this.getCheckBoxUseSipUserName());

      // Use SIP authentication user name
      label=new RalvinixLabel();
      label.setBounds(30,65,200,31);
      label.setTextHtml(UtilLocale.getString("TXT_USE_SIP_USER_AUTHENTICATION"));
      this.panelUserService.add(label);
      this.panelUserService.add(this.getCheckBoxUseSipUserAuthentication());

      // PP UI system menu administration
      label=new RalvinixLabel();
      label.setBounds(30,105,200,31);
      label.setTextHtml(UtilLocale.getString("TXT_PP_UI_SYSTEM_MENU_ADMINISTRATION"));
      this.panelUserService.add(label);
      this.panelUserService.add(this.getCheckBoxPpUiSystemAdministration());

      if(!this.isEditable) UtilSetPanelEditable.setDisabled(this.panelUserService);
    }
    return this.panelUserService;
  }

  
  private GuiUtilCheckBox getCheckBoxUseSipUserName()
  {
    if(this.checkBoxUseSipUserName==null)
    {
      this.checkBoxUseSipUserName = new GuiUtilCheckBox(this.panelUserServiceButtonBar.utilChangeHandler,245,25);
    }
    
    return this.checkBoxUseSipUserName;
  }
    
  private GuiUtilCheckBox getCheckBoxUseSipUserAuthentication()
  {
    if(this.checkBoxUseSipUserAuthentication==null)
    {
      this.checkBoxUseSipUserAuthentication = new GuiUtilCheckBox(this.panelUserServiceButtonBar.utilChangeHandler,245,65);
    }
    
    return this.checkBoxUseSipUserAuthentication;
  }
    
  private GuiUtilCheckBox getCheckBoxPpUiSystemAdministration()
  {
    if(this.checkBoxPpUiSystemAdministration==null)
    {
      this.checkBoxPpUiSystemAdministration = new GuiUtilCheckBox(this.panelUserServiceButtonBar.utilChangeHandler,245,105);
    }
    
    return this.checkBoxPpUiSystemAdministration;
  }
    
  
  /**
   * Panel of 105 pixels height with the lookup active checkbox and the matching digits selector;
   * in read-only mode the whole panel is disabled.
   */
  private RalvinixPanel getPanelReverseDirectoryLookup()
  {
    if(this.panelReverseDirectoryLookup==null)
    {
      this.panelReverseDirectoryLookup = new GuiUtilBorderPanel(105,UtilLocale.getString("TXT_REVERSE_XSI_DIRECTORY_LOOKUP"));
      this.panelReverseDirectoryLookup.setLayout(null);
      this.panelReverseDirectoryLookup.setAlignmentX(Component.LEFT_ALIGNMENT);

      // Active
      RalvinixLabel label;
      label=new RalvinixLabel();
      label.setBounds(30,25,200,31);
      label.setText(UtilLocale.getString("TXT_ACTIVE"));
      this.panelReverseDirectoryLookup.add(label);
      
      this.panelReverseDirectoryLookup.add(this.getCheckBoxDirLookupActive());

      // Maximum number of matching digits
      label=new RalvinixLabel();
      label.setBounds(30,65,200,31);
      label.setTextHtml(UtilLocale.getString("TXT_MAXIMUM_NUMBER_OF_MATCHING_DIGITS"));
      this.panelReverseDirectoryLookup.add(label);

      this.panelReverseDirectoryLookup.add(this.getComboBoxDirLookupMatchingDigits());

      if(!this.isEditable) UtilSetPanelEditable.setDisabled(this.panelReverseDirectoryLookup);
    }
    return this.panelReverseDirectoryLookup;
  }


  private GuiUtilCheckBox getCheckBoxDirLookupActive()
  {
    if(this.checkBoxDirLookupActive==null)
    {
      this.checkBoxDirLookupActive = new GuiUtilCheckBox(this.panelUserServiceButtonBar.utilChangeHandler,245,25);
    }
    
    return this.checkBoxDirLookupActive;
  }
  
  private GuiUtilComboBox getComboBoxDirLookupMatchingDigits()
  {
    if(this.comboBoxDirLookupMatchingDigits==null)
    {
      this.comboBoxDirLookupMatchingDigits = new GuiUtilComboBox(this.panelUserServiceButtonBar.utilChangeHandler);
      this.comboBoxDirLookupMatchingDigits.setBounds(250,65,50,20);
      // The first item is "All", so digit counts 1 to 9 land on indexes 1 to 9 and index 0 stands
      // for all digits.
      this.comboBoxDirLookupMatchingDigits.addItem(UtilLocale.getString("TXT_ALL"));
      for(int i=1;i<=9;i++)
        this.comboBoxDirLookupMatchingDigits.addItem(String.valueOf(i));
      this.comboBoxDirLookupMatchingDigits.activateActionListener();
    }

    return this.comboBoxDirLookupMatchingDigits;
  }

  private RalvinixPanel tabBranding = null;
  
  /**
   * Builds the branding tab: the branding registry first when editable, then the notification
   * handler, then the bar and the two panels, which all need the bar.
   */
  private RalvinixPanel getTabBranding()
  {
    if(this.tabBranding==null)
    {
      if(this.isEditable) this.utilErrorCompBranding = new UtilErrorComp();

      // The handler is registered before the panels exist; it writes the active key field directly
      // and checks only the URL panel for null.
      commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SpecialBranding, new CDNotificationHandlerBranding());
      
      this.tabBranding= new RalvinixPanel();
      this.tabBranding.setLayout(new BoxLayout(this.tabBranding,BoxLayout.Y_AXIS));

      // create button bar
      this.getPanelBrandingButtonBar();

      this.tabBranding.add(javax.swing.Box.createRigidArea(new Dimension(0,10)));
      this.tabBranding.add(this.getPanelBrandingPpKey());
      this.tabBranding.add(javax.swing.Box.createRigidArea(new Dimension(0,10)));
      this.tabBranding.add(this.getPanelBrandingImageUrl());

      if(this.isEditable) this.tabBranding.add(this.panelBrandingButtonBar);
      
    }

    return this.tabBranding;
  }
 
  
  private GuiUtilButtonBar panelBrandingButtonBar = null;

  protected GuiUtilButtonBar getPanelBrandingButtonBar() {
    if(this.panelBrandingButtonBar==null)
    {
      this.panelBrandingButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,tabbedPaneSysSet);
      this.panelBrandingButtonBar.buttonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelBrandingButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          utilErrorCompBranding.clearComponents();
          // The new-key field is cleared after every OK press, whether or not the key was
          // accepted, so a rejected key has to be typed again.
          changeBranding();
          // clear the new key field again
          textFieldNewPpKey.setText("");
        }
      });
      this.panelBrandingButtonBar.buttonCancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          panelBrandingButtonBar.utilChangeHandler.deactivate(); // deactivate; will be activated by field listeners...
          // Get Current Settings from OMM
          commonDataHandler.sendGetReq(CommonDataItemEnum.SpecialBranding);// -> Causes reset of all fields!
          utilErrorCompBranding.clearComponents();
          // Cancel also clears the new-key field; the active key is refreshed by the notification
          // that follows the get request.
          textFieldNewPpKey.setText("");
        }
      });
    }
    return this.panelBrandingButtonBar;
  }
  

  
  

  private GuiUtilBorderPanel panelBrandingPpKey = null;

  private GuiUtilBorderPanel getPanelBrandingPpKey()
  {
    if (this.panelBrandingPpKey == null) 
    {
      // The key panel is 65 pixels high and grows by 30 in editable mode for the new-key row.
      int height = 65;

      if (this.isEditable)
        height += 30;
      this.panelBrandingPpKey = new GuiUtilBorderPanel(height,UtilLocale.getString("TXT_PP_BRANDING_KEY"));

      // Active Key
      RalvinixLabel label = new RalvinixLabel();
      label.setBounds(30,30,150,16);
      label.setText(UtilLocale.getString("TXT_ACTIVE_KEY"));
      this.panelBrandingPpKey.add(label);
      this.panelBrandingPpKey.add(this.getTextFieldCurrentPpKey());

      // New Key
      if (this.isEditable)
      {
        label = new RalvinixLabel();
        label.setBounds(30,60,150,16);
        label.setText(UtilLocale.getString("TXT_NEW_KEY"));
        this.panelBrandingPpKey.add(label);
        this.panelBrandingPpKey.add(this.getTextFieldNewPpKey());
        // The new-key field is registered under the key attribute, so a server error about the key
        // marks it.
        this.utilErrorCompBranding.put(attribIds.key.name(), label, this.textFieldNewPpKey, this.panelBrandingButtonBar);
      }
    }
    return this.panelBrandingPpKey;
  }

  private GuiUtilTextField textFieldCurrentPpKey = null;
  
  private GuiUtilTextField getTextFieldCurrentPpKey()
  {
    if(this.textFieldCurrentPpKey==null)
    {
      this.textFieldCurrentPpKey = new GuiUtilTextField(this.panelBrandingButtonBar.utilChangeHandler);
      this.textFieldCurrentPpKey.setBounds(185,30,240,18);
      // The active key is display-only, filled by the branding notification handler.
      this.textFieldCurrentPpKey.setEditable(false);
    }
    
    return this.textFieldCurrentPpKey;
  }

  private GuiUtilTextField textFieldNewPpKey = null;
  
  private GuiUtilTextField getTextFieldNewPpKey()
  {
    if(this.textFieldNewPpKey==null)
    {
      this.textFieldNewPpKey = new GuiUtilTextField(this.panelBrandingButtonBar.utilChangeHandler);
      this.textFieldNewPpKey.setBounds(185,60,480,18);
    }
    
    return this.textFieldNewPpKey;
  }

  private SystemUtilUrlBorderPanel panelBrandingImageUrl=null;
  
  private SystemUtilUrlBorderPanel getPanelBrandingImageUrl()
  {
    if (this.panelBrandingImageUrl == null) 
    {    
      // The image URL panel is added in both modes and reports its edits and errors to the
      // branding bar and registry.
      this.panelBrandingImageUrl = new SystemUtilUrlBorderPanel(UtilLocale.getString("TXT_BRANDING_IMAGE_URL"),panelBrandingButtonBar,utilErrorCompBranding,this.isEditable,16639,null,null,true,null);
      this.panelBrandingImageUrl.setFileName("/customer_image.png");
      this.panelBrandingImageUrl.labelActive.setTextHtml(UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_SOURCE"));
      this.panelBrandingImageUrl.labelActive.setSize(this.panelBrandingImageUrl.labelActive.getWidth(),25);
    }

    return this.panelBrandingImageUrl;
  }

}
