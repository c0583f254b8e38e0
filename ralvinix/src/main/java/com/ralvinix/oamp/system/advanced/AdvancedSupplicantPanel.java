/*
 * Swing panel that shows the supplicant certificate data (certificate and private key counts,
 * client identity, bridge flag) held by a CommonDataHandler and, in editable mode, lets the user
 * delete or import PEM certificates, set a private key password, change the general settings and
 * switch supplicant edit mode. The constructor registers one notification handler and then builds
 * the sub-panels. Incoming notifications fill the widgets and track two shared flags,
 * isSupplicantEditable and isCertServerEnabled. Both flags stay null until their first value
 * arrives, and the certificate controls are only enabled or disabled once both are known. User
 * changes go from the button bar through changeSupplicantSettings or the PEM import handler into
 * setAndCommit. Server errors come back through the error notification, which marks the offending
 * field and re-activates the button bar. The button bar must be created before any input field,
 * because every field attaches to its change handler.
 */
package com.ralvinix.oamp.system.advanced;

import static com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes;
import static com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning;
import static com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler.GuiUtilChangeHandlerActivatedInterface;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.system.SystemCertificateNumberPanel;
import com.ralvinix.oamp.system.SystemPemFileImportPanel;
import com.ralvinix.oamp.system.SystemPemFileImportPanel.PemFileStringHandlerInterface;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CertificateClass;
import com.ralvinix.omilib.CommonDataHandler.CertificateServer;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.CertificateType;
import com.ralvinix.omilib.OmiMessage.PEMCertificateListType;
import com.ralvinix.omilib.OmiMessage.URLType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * Implements the change handler's activation callback so that the start/stop edit button can be
 * disabled while the user has unsaved changes.
 */
public class AdvancedSupplicantPanel extends RalvinixPanel implements GuiUtilChangeHandlerActivatedInterface{

   private static final long serialVersionUID = 1L;

   private static final int panelWidth      = 800;
   /**
    * Width handed to the certificate number panel and the button bar.
    */
   private static final int tabbedPaneWidth = 800;

   private CommonDataHandler commonDataHandler = null;
   /**
    * Decides which notifications are registered and which sub-panels are built; when false, the
    * import panel, password panel and error component are never created, and the button bar is
    * created but not added.
    */
   private boolean isEditable            = false;

   private GuiUtilTabbedPane       tabbedPaneSysSet      = null;

   private GuiUtilBorderPanel      panelGeneral          = null;
   private GuiUtilTextField        textFieldIdentity     = null;
   private GuiUtilCheckBox		   checkBoxUseBridge     = null;
   private SystemCertificateNumberPanel
                                   panelCertsKey         = null;
   private SystemPemFileImportPanel
                                   panelCertImport       = null;
   /**
    * Set just before a delete or an import is sent; the next successful SupplicantCertificate
    * notification shows a success message and clears it, while an error notification for that item
    * clears it without a message.
    */
   private boolean                 certsKeyChangeStarted = false; //true => info the user at the next change of the number of certificates or privateKey
   
   private GuiUtilBorderPanel      panelCertPassword       = null;
   /**
    * Created only in editable mode; maps the "bad" attribute names of server errors to label/field
    * pairs so the right field can be marked.
    */
   private UtilErrorComp		   utilErrorCompCertificate= null;
   /**
    * updateCertificatePanel does nothing while this or isCertServerEnabled is still null.
    */
   private Boolean                 isSupplicantEditable    = null; // for status of Supplicant, if it is null - status is being received; true - user can edit supplicant settings
   private Boolean                 isCertServerEnabled     = null; // for status of supplicant certificate server, user can edit only if server is disabled
   private RalvinixLabel             labelPassword         = null;
   private GuiUtilPasswordFieldNew pwFieldPassword       = null;
   private RalvinixLabel             labelPasswordConfirm  = null;
   private GuiUtilPasswordFieldNew pwFieldPasswordConfirm= null;
   
   private GuiUtilButtonBar        panelSupplicantButtonBar
                                                         = null;
   /**
    * A single instance is registered for up to three data items and dispatches on the item.
    */
   CommonDataNotificationHandler handler = new CommonDataNotificationHandler();

   private class CommonDataNotificationHandler implements CommonDataNotificationInterface{

      @Override	
      public void processCommonDataNotification(DataNotificationEnum dne,CommonDataItemEnum cdie) {
         Object data = null;
         switch(cdie){
            case SupplicantCertificate:{
               try {
                  // If reading fails, the error is logged and the method returns without touching
                  // any widget or the pending-change flag.
                  data = commonDataHandler.getData(cdie);
                  CertificateClass certificate = (CertificateClass)data;
                  UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,"Reading "+cdie.name()+":");
                  UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,"  '"+certificate.nLocalCertificates+"',"+certificate.nPrivateKeys);
               } catch (DataNotAvaillableException e1) {
                  UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB,this,"Reading "+cdie.name()+" failed");
                  return;
               }
               
               // Listeners are registered in the constructor before the panels are built, so these
               // null checks skip widgets that do not exist yet.
               if(panelGeneral != null) {
                  textFieldIdentity.setText(((CertificateClass)data).identity.toString());
                  checkBoxUseBridge.setSelected(((CertificateClass)data).bridgeInterface);
               }
               
               if(panelCertsKey != null) {
                  panelCertsKey.setCertValues(((CertificateClass)data).nTrustedCertificates,
                                              ((CertificateClass)data).nLocalCertificates,
                                              ((CertificateClass)data).nPrivateKeys);
               }
               
               // A fresh server value means the shown data is current again: deactivating the
               // change handler marks the fields as unchanged, and resetting the password fields
               // discards any typed password, which is never shown back.
               if(isEditable) {
                  panelSupplicantButtonBar.utilChangeHandler.deactivate();
                  pwFieldPassword.setInitial();
                  pwFieldPasswordConfirm.setInitial();
                  if(certsKeyChangeStarted) {
                     GuiInfoConsole.showInfo(UtilLocale.getString("TXT_CERTIFICATES_OR_PRIVATE_KEY_UPDATED_SUCCESSFULLY"));
                     certsKeyChangeStarted = false;
                  }
               }
               break;
            }
            case Supplicant:{
               try {
                  data = commonDataHandler.getData(cdie);
                  // The value is the supplicant edit-mode flag; the button text and the enabled
                  // state of the certificate controls are then refreshed from it.
                  isSupplicantEditable = (Boolean)data;
                  UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,"Reading "+cdie.name()+":");
                  UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,"  '"+isSupplicantEditable);
                  configureButtonOptional();
                  updateCertificatePanel();
               } catch (DataNotAvaillableException e1) {
                  // On failure, the flag is forced to false, but the button and panels are not
                  // refreshed here.
                  isSupplicantEditable = false;
                  UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_DB,this,"Reading "+cdie.name()+" failed");
                  return; //Todo: what to do with error
               }
               break;
            }            
            case SupplicantCertificateServer:{
               try {
                  CertificateServer server = (CertificateServer)commonDataHandler.getData(cdie);
                  // Certificates may only be changed while this server is disabled.
                  isCertServerEnabled = server.url.enable;
                  updateCertificatePanel();
               } catch (DataNotAvaillableException e) {
                  // On failure, isCertServerEnabled keeps its previous value, possibly null, so
                  // the certificate controls stay as they were.
                  UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB,this,"Reading "+cdie.name()+" failed");
                  return; //Todo: what to do with error                  
               }
               break;
            }
            default: break;
         }
      }

      @Override	
      public void processCommonDataErrorNotification(DataNotificationEnum dne,CommonDataItemEnum cdie,OmiMessage message) {
         // Errors for the certificate server item are ignored completely.
         if(cdie == CommonDataItemEnum.SupplicantCertificateServer) return;
         // A failed certificate change must not later produce the success message.
         if(cdie == CommonDataItemEnum.SupplicantCertificate) certsKeyChangeStarted = false;
         String bad = commonDataErrorNotificationHandler(dne, cdie, message, utilErrorCompCertificate);
         // For a rejected private key password, the confirmation field is marked explicitly as
         // well, in addition to any field the helper marked for that key.
         if(bad != null && bad.equals(URLType.privateKeyPassword.name())) utilErrorCompCertificate.markComponent(pwFieldPasswordConfirm);
      }     
   }
   
   /**
    * Builds the panel top to bottom: certificate counts, then, if editable, the PEM import and
    * password panels, then the general settings and, if editable, the button bar.
    */
   public AdvancedSupplicantPanel( CommonDataHandler commonDataHandler,GuiUtilTabbedPane tabbedPaneSysSet,boolean isEditable) {
      this.commonDataHandler  = commonDataHandler;
      this.tabbedPaneSysSet   = tabbedPaneSysSet;
      this.isEditable         = isEditable;

      // SupplicantCertificate is always observed; the Supplicant and server items are observed
      // only in editable mode, so configureButtonOptional and updateCertificatePanel only ever run
      // when editable.
      this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SupplicantCertificate,handler);
      if(isEditable){
         this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.Supplicant,handler);
         this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.SupplicantCertificateServer,handler);//for update control elements
      }
      
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      
      // Must run before any field getter, since the identity, bridge and password fields are
      // constructed with this bar's change handler.
      getPanelSupplicantButtonBar();//create PanelSupplicantButtonBar for main settings of supplicant
      
      add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeightLow));
      add(getPanelCertsKey());      
      if(isEditable){
         //add import certificate panel
         utilErrorCompCertificate = new UtilErrorComp();
         add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeightLow));
         add(getPanelCertImport());
         add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeightLow));
         add(getPanelCertPassword());
      }
      add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeightLow));
      add(getPanelSettingGenerals());
      if(isEditable){
         add(panelSupplicantButtonBar);
      }
   }
   

   private SystemCertificateNumberPanel getPanelCertsKey() {
      if(panelCertsKey == null) {
         // Created lazily; the delete button is only wired up in editable mode.
         panelCertsKey = new SystemCertificateNumberPanel(tabbedPaneWidth,isEditable);
         if(isEditable){
            panelCertsKey.buttonSecurityDelete.setToolTipText(UtilLocale.getString("TXT_DELETE_CERTIFICATES_HELP"));
            panelCertsKey.buttonSecurityDelete.addActionListener(new ActionListener(){
               @Override
               public void actionPerformed(ActionEvent ae) {
                  // Deletion happens only after the user confirms with Yes; the flag is set first
                  // so that the resulting SupplicantCertificate notification reports success.
                  if(new GuiUtilDialog(MessageWarning,OptionYesNo,UtilLocale.getString("TXT_DELETE_CERTIFICATES_AND_PRIVATE_KEY_?"),true).getAction() == ActionYes){
                     certsKeyChangeStarted = true;//is for info the user at the next change of the number of certificates or privateKey
                     commonDataHandler.deleteSupplicantCertificates();
                  }
               }
            });
         }
      }
      return panelCertsKey;
   }
   private SystemPemFileImportPanel getPanelCertImport() {
      if(panelCertImport == null) {
         // The import panel drives this handler in order: certInit clears any earlier collection,
         // addCertifcate is called once per PEM block, and sendCertificates commits. For example,
         // two trusted certificates and one key produce a CertificateClass with two
         // trustedCertificates entries and privateKey set. If no block was added, sendCertificates
         // sends nothing.
         class PemFileDataHandler implements PemFileStringHandlerInterface{
            //handle and split string of <pemCertificates> and optionally after them <pemPrivateKey>, where:
            //  <pemCertificates> = <pemCertificates><pemCertificate>|<pemCertificate>
            CertificateClass certificate = null; 
            
            @Override
            public void certInit() {certificate = null;}

            @Override
            public void addCertifcate(PEMCertificateListType pemCertificateListType, String pemCertificate) {
               //if is called once, format is <pemCertificates> = <pemCertificate>
               //if called more times, after first call, format is <pemCertificates> = <pemCertificates><pemCertificate>
               //move input string to corresponding element of pseudo list
               if(certificate == null) certificate = new CertificateClass(); //creates the container on the first call
               switch(pemCertificateListType) {
                  case trustedCertificates: certificate.trustedCertificates.add(pemCertificate);
                                            break;
                  case localCertificates  : certificate.localCertificates.add(pemCertificate);
                                            break;
                  // Only one private key is kept; a later privateKey block overwrites an earlier
                  // one.
                  case privateKey         : certificate.privateKey = pemCertificate;
                                            break;
                  default:
                     break;
               }
            }

            @Override
            public void sendCertificates() {
               if(certificate != null) {
                  // Only the collected certificate lists and key are placed in a new
                  // CertificateClass; the identity, bridge and password fields are not read here.
                  certsKeyChangeStarted = true;//is for info the user at the next change of the number of certificates or privateKey
                  setAndCommit(certificate);
               }
            }            
         }
         // The panel title joins two localized texts with " / ".
         panelCertImport = new SystemPemFileImportPanel(new PemFileDataHandler(), UtilLocale.getString("TXT_PROVISIONING")+" / "+UtilLocale.getString("TXT_802_1X_CERTIFICATE_SERVER"));
      }
      return panelCertImport;
   }

   private RalvinixPanel getPanelCertPassword(){
      if(panelCertPassword == null){
         // Absolute layout: labels at x 30, fields at x 210, with rows at y 25 and 55.
         panelCertPassword = new GuiUtilBorderPanel(100,UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD"));
         panelCertPassword.setLayout(null);
         panelCertPassword.setAlignmentX(JComponent.LEFT_ALIGNMENT);
         labelPassword = new RalvinixLabel();
         labelPassword.setBounds(30, 25, 150, 20);
         labelPassword.setText(UtilLocale.getString("TXT_PASSWORD"));
         
         //labelPasswordConfirm needs two lines => enlarge the labels height
         labelPasswordConfirm = new RalvinixLabel();
         labelPasswordConfirm.setTextHtml(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"));
         labelPasswordConfirm.setBounds(30, 55, 150, 36);
         
         panelCertPassword.add(labelPassword);
         panelCertPassword.add(getPasswordFieldPassword());
         panelCertPassword.add(labelPasswordConfirm);
         panelCertPassword.add(getPasswordFieldPasswordConfirm());
         
         // Both pairs are stored under the same key, so a server error naming privateKeyPassword
         // resolves to these password widgets.
         utilErrorCompCertificate.put(URLType.privateKeyPassword.name(), labelPassword, pwFieldPassword);
         utilErrorCompCertificate.put(URLType.privateKeyPassword.name(), labelPasswordConfirm, pwFieldPasswordConfirm);
      }
      return panelCertPassword;
   }

   private GuiUtilPasswordFieldNew getPasswordFieldPassword() {
      if(pwFieldPassword == null){
         // Typing into the field activates the button bar's change handler, which enables
         // OK/Cancel through the bar and disables the edit-mode button through isActivated.
         pwFieldPassword = new GuiUtilPasswordFieldNew(panelSupplicantButtonBar.utilChangeHandler);
         pwFieldPassword.setBounds(210, 25, 240, 18);
      }
      return pwFieldPassword;
   }

   private GuiUtilPasswordFieldNew getPasswordFieldPasswordConfirm() {
      if(pwFieldPasswordConfirm == null){
         pwFieldPasswordConfirm = new GuiUtilPasswordFieldNew(panelSupplicantButtonBar.utilChangeHandler);
         pwFieldPasswordConfirm.setBounds(210, 55, 240, 18);
      }
      return pwFieldPasswordConfirm;
   }

   private RalvinixPanel getPanelSettingGenerals(){
      if(panelGeneral == null){
         // Absolute layout, like the password panel: labels at x 30, and the identity field and
         // bridge checkbox placed at fixed coordinates to the right.
         panelGeneral = new GuiUtilBorderPanel(90,UtilLocale.getString("TXT_GENERAL"));
         panelGeneral.setLayout(null);
         panelGeneral.setAlignmentX(JComponent.LEFT_ALIGNMENT);
         RalvinixLabel labelIdentity     = new RalvinixLabel();
         labelIdentity.setBounds(30, 25, 200, 31);
         labelIdentity.setText(UtilLocale.getString("TXT_CLIENT_IDENTITY"));

         RalvinixLabel labelUseBridge = new RalvinixLabel();
         labelUseBridge.setBounds(30, 55, 200, 31);
         labelUseBridge.setTextHtml(UtilLocale.getString("TXT_USE_BRIDGE_INTERFACE"));
         
         panelGeneral.add(labelIdentity);
         panelGeneral.add(getTextFieldIdentity());
         panelGeneral.add(labelUseBridge);
         panelGeneral.add(getCheckBoxUseBridge());
         // In editable mode, the identity field is registered so that server errors naming
         // CertificateType.identity mark it; otherwise the whole panel is disabled.
         if(isEditable){
            utilErrorCompCertificate.put(CertificateType.identity.name(), labelIdentity, textFieldIdentity);
         }else{
            UtilSetPanelEditable.setDisabled(panelGeneral);
         }
      }
      return panelGeneral;
   }

   private GuiUtilTextField  getTextFieldIdentity() {
      if(textFieldIdentity == null){
         textFieldIdentity = new GuiUtilTextField(panelSupplicantButtonBar.utilChangeHandler);
         textFieldIdentity.setBounds(210, 25, 240, 18);
      }
      return textFieldIdentity;
   }
   
   private GuiUtilCheckBox getCheckBoxUseBridge() {
	      if(checkBoxUseBridge == null){
	    	  checkBoxUseBridge = new GuiUtilCheckBox(panelSupplicantButtonBar.utilChangeHandler, 205, 55);
	    	  checkBoxUseBridge.setToolTipText(UtilLocale.getString("TXT_USE_BRIDGE_INTERFACE_HELP"));
	    	  // This is only the initial state; in editable mode, updateCertificatePanel later
	    	  // sets the checkbox from isSupplicantEditable.
	    	  checkBoxUseBridge.setEnabled(isEditable);
	      }
	      return checkBoxUseBridge;
	}
   
   protected GuiUtilButtonBar getPanelSupplicantButtonBar() {
      if(panelSupplicantButtonBar == null) {
         panelSupplicantButtonBar = new GuiUtilButtonBar(tabbedPaneWidth,tabbedPaneSysSet,UtilLocale.getString("TXT_START_EDIT"));
         panelSupplicantButtonBar.buttonOK.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent ae) {
               // OK: the change handler is deactivated and old error marks are cleared before the
               // values are validated and sent, so a failure can mark fields anew.
               panelSupplicantButtonBar.utilChangeHandler.deactivate();
               utilErrorCompCertificate.clearComponents();
               changeSupplicantSettings();
            }
         });
         panelSupplicantButtonBar.buttonCancel.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent ae) {
               panelSupplicantButtonBar.utilChangeHandler.deactivate();
               // Cancel discards local edits by re-requesting both items from the data handler;
               // the resulting notifications refill the widgets and the certificate panel states.
               commonDataHandler.sendGetReq(CommonDataItemEnum.SupplicantCertificate);
               commonDataHandler.sendGetReq(CommonDataItemEnum.SupplicantCertificateServer);
               utilErrorCompCertificate.clearComponents();
            }
         });
         panelSupplicantButtonBar.buttonOptional.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent ae) {
               // Toggles supplicant edit mode; it is ignored until the first Supplicant value has
               // arrived. The button text changes only when the new value comes back through the
               // notification handler.
               if(isSupplicantEditable != null) {
                  commonDataHandler.setData(CommonDataItemEnum.Supplicant, !isSupplicantEditable);
                  commonDataHandler.commitChangesToOmm(CommonDataItemEnum.Supplicant);
               }
            }
         });         
         // Registers this panel so that isActivated is told when the user starts or ends a change.
         panelSupplicantButtonBar.utilChangeHandler.registerActivatedListener(this);
         panelSupplicantButtonBar.buttonOptional.setEnabled(true);
         panelSupplicantButtonBar.buttonOptional.setToolTipText("<html>"+UtilLocale.getString("TXT_START_EDIT_HELP")+"</html>");
      }
      return panelSupplicantButtonBar;
  }

   /**
    * Builds a new CertificateClass from the form. The password is included only if at least one
    * password field was changed. Both fields must be changed and equal: for example, typing "x"
    * into the password field only leaves the confirmation unchanged and is rejected. On rejection,
    * both fields are marked and reset, the bar is re-activated and nothing is sent. Identity and
    * bridge flag are always sent.
    */
   private void changeSupplicantSettings() {
      CertificateClass certificate = new CertificateClass();

      if(pwFieldPassword.isChanged() || pwFieldPasswordConfirm.isChanged()){
         String password = new String(pwFieldPassword.getPassword());
         String passwordConfirm = new String(pwFieldPasswordConfirm.getPassword());
         if(!pwFieldPassword.isChanged() || !pwFieldPasswordConfirm.isChanged() || !password.equals(passwordConfirm)) { 
            GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
            utilErrorCompCertificate.markComponent(pwFieldPassword);
            utilErrorCompCertificate.markComponent(pwFieldPasswordConfirm);
            pwFieldPassword.setInitial();
            pwFieldPasswordConfirm.setInitial();
            activateOnError();
            return;
         }else{
            certificate.privateKeyPassword = password;
         }         
      }
      certificate.identity = textFieldIdentity.getText();
      certificate.bridgeInterface = checkBoxUseBridge.isSelected();
      setAndCommit(certificate);
   }
   
   private void setAndCommit(CertificateClass certificate) {
      // The value is stored first and then committed for that item; the commit works on what
      // setData stored, so the order matters.
      commonDataHandler.setData(CommonDataItemEnum.SupplicantCertificate, certificate);
      commonDataHandler.commitChangesToOmm(CommonDataItemEnum.SupplicantCertificate);
   }

   /**
    * Switches the edit-mode button between start and stop texts and tooltips. It is called only
    * after isSupplicantEditable has just been assigned from received data.
    */
   private void configureButtonOptional() {
      if(panelSupplicantButtonBar.buttonOptional != null ) {
         if(isSupplicantEditable) {
            //editing is active => offer possibility to stop editing
            panelSupplicantButtonBar.buttonOptional.setText(UtilLocale.getString("TXT_STOP_EDIT"));
            panelSupplicantButtonBar.buttonOptional.setToolTipText( "<html>"+UtilLocale.getString("TXT_STOP_EDIT_HELP")+"</html>");
         }else {
            //editing is not active => offer possibility to start editing
            panelSupplicantButtonBar.buttonOptional.setText(UtilLocale.getString("TXT_START_EDIT"));
            panelSupplicantButtonBar.buttonOptional.setToolTipText("<html>"+UtilLocale.getString("TXT_START_EDIT_HELP")+"</html>");
         }
      }      
   }
   
   private void updateCertificatePanel() {
      // Acts only once both the edit mode and the server state are known. Edit mode on with the
      // server off enables the certificate and import panels. Edit mode on with the server on
      // disables them. Edit mode off disables them regardless. The import panel also receives the
      // server state as a second argument.
      if(isSupplicantEditable != null && isCertServerEnabled != null) {
         //certificates can only be changed if supplicant is editable and cert server is NOT active
         if(isSupplicantEditable) {
            panelCertsKey.setActive(!isCertServerEnabled);
            // The import panel exists only in editable mode.
            if(panelCertImport != null)
               panelCertImport.setActive(!isCertServerEnabled, isCertServerEnabled);
         }else {
            panelCertsKey.setActive(false);                     // supplicant can't be edited
            if(panelCertImport != null)
               panelCertImport.setActive(false, isCertServerEnabled);
         }
         // The password, identity and bridge controls follow the edit mode alone and do not depend
         // on the certificate server.
         pwFieldPassword.setEditable(isSupplicantEditable);
         pwFieldPasswordConfirm.setEditable(isSupplicantEditable);
         textFieldIdentity.setEditable(isSupplicantEditable);
         checkBoxUseBridge.setEnabled(isSupplicantEditable);
      }
   }
   
   
   /**
    * Turns a server error message into a user message and a marked field. It acts only in editable
    * mode when an errCode attribute is present, otherwise it returns null. An unknown code name
    * yields the generic unknown-error text. If "bad" is present, its label text is used in the
    * message and its field is marked. For example, bad equal to the identity name marks
    * textFieldIdentity and re-activates the bar. It returns the "bad" name so the caller can do
    * extra marking.
    */
   private String commonDataErrorNotificationHandler(DataNotificationEnum dne,CommonDataItemEnum cdie,OmiMessage message, UtilErrorComp comp) {
      //check error:
      String errCodeVal = message.getAttribVal(attribIds.errCode.name());
      String bad        = message.getAttribVal(attribIds.bad.name());
      String maxlen     = message.getAttribVal(attribIds.maxLen.name());
      String info       = message.getAttribVal(attribIds.info.name());
      String txt        = null;
      errorCodes errCode= null;
      if(isEditable){
         if(errCodeVal != null) {
            UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG,this,"Common data error notification: "+dne.toString()+",item="+cdie+",errCode="+errCodeVal+",bad="+bad+",maxLen="+maxlen);      
            if(info != null) UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG,this,"   info="+info);      
            try {
               // errorCodes.valueOf throws IllegalArgumentException for names that are not enum
               // constants, which is caught here and treated as an unknown code.
               errCode = errorCodes.valueOf(errCodeVal);
            } catch (IllegalArgumentException e) {
               errCode = null;
               UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG,this,"Common data error notification: Unknown errorCode="+errCodeVal);
            }
            
            if(bad != null) {
               txt = comp.getLabelText(bad);
            }
            if(errCode != null) {
               GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errCode, txt, maxlen));
            }else {
               GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
            }
            JComponent field = null;
            if(bad != null) {
               field = comp.getField(bad);
               if(field instanceof GuiUtilTextField){
                  comp.markComponent(field);
               }else if(field instanceof GuiUtilPasswordFieldNew){
                  comp.markComponent(field);
               }else if(field != null){
                  comp.markComponent(field);
               }
               // The bar is only re-activated when a field could be named; without "bad", only the
               // message is shown.
               activateOnError();
            }
            return bad;
         }
      }
      return null;      
   }

   /**
    * Puts the change handler back into its active state so the user can correct the input and
    * press OK again. The edit-mode button is disabled meanwhile, so edit mode cannot be switched
    * with a failed change pending.
    */
   private void activateOnError(){
      panelSupplicantButtonBar.utilChangeHandler.activateOnError(); 
      panelSupplicantButtonBar.buttonOptional.setEnabled(false);
   }   
   /**
    * While changes are pending (activated true), the edit-mode button is disabled; once the
    * handler is deactivated by OK, Cancel or a fresh notification, it is enabled again.
    */
   @Override
   public void isActivated(boolean activated) {
      panelSupplicantButtonBar.buttonOptional.setEnabled(!activated);
   }

}
