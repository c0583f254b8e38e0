package com.ralvinix.oamp.system;

import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilFileChooser;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Control panel to manage the import of a PEM formatted file.
 * The panel method setActive() is used to activate or deactivate the panel functionality.
 *
 */
public class SystemPemFileImportPanel extends GuiUtilBorderPanel {
	
	
	/**
	 * interface needed by the object using this panel. It implements the PEM file string manipulation.
	 */
	public interface PemFileStringHandlerInterface {
		
		/**
		 * It is called by the panel before processing the first line of PEM file. It is used to initialize a new certificate list 
		 */
		public void certInit();
		
		/**
		 * It is called by the panel to handle a certificate stored inside the reading PEM file 
		 */
		public void addCertifcate(OmiMessage.PEMCertificateListType certListType, String pemCetString);
		
		/**
		 * It is called by the panel after reading the last line of PEM file. It is used to tell the calling object that the import is done.
		 */
		public void sendCertificates();
	}
		private static final long serialVersionUID = 5905600244051141145L;
		
	private static final int xSizePanel = 780; 		// Panel x size
	private static final int ySizePanel = 130; 		// Panel y size
	/**
	 * Kept so the anonymous listeners can pass the panel itself as the file chooser's parent,
	 * where "this" would mean the listener.
	 */
	private SystemPemFileImportPanel panel = null;	// obj reference for local sub classes
	private boolean trustedCerts = true;
	private String labelSubText = null;
	/******************************************************************************************************************************************/
	/* GUI Elements 
	 ******************************************************************************************************************************************/
	private GuiUtilComboBox comboBoxCertType = null;
	/**
	 * Set to null when the chooser is cancelled; setActive() treats any non-null value as a
	 * selected file.
	 */
	private String pemImportFileName = "";
	private RalvinixButton buttonCertImportFile = null;		// Button select the import certificate file 
	private RalvinixButton buttonCertImport = null;			// Import button 
	private GuiUtilTextField textFieldCertImportFile = null; // File selected to import 
	private RalvinixLabel labelCertImportInfo = null;
	private GuiUtilFileChooser certImportFileChooser = null;
	
	/**
	 * Must be non-null: readPemFile() calls certInit() on it without a null check.
	 */
	PemFileStringHandlerInterface certHandler = null;

	/**
	 * Constructor, including localed title. In this case the import of trusted certificates is allowed.
	 * 
	 * @param certHandler   interface implemented by the object using this panel.
	 * @param labelSubText  a string used to customize a label of the panel.
	 */
	public SystemPemFileImportPanel(PemFileStringHandlerInterface certHandler, String labelSubText) {
		super(xSizePanel, ySizePanel, UtilLocale.getString("TXT_PEM_FILE_IMPORT"));

		panel = this;
		this.certHandler = certHandler;
		this.labelSubText = labelSubText;
		
		initialize();
	}
	/**
	 * Constructor, including localed title. 
	 * 
	 * @param certHandler   interface implemented by the object using this panel.
	 * @param labelSubText  a string used to customize a label of the panel.
	 * @param trustedCerts  import of trusted certificates allowed if this parameter equals true
	 */
	public SystemPemFileImportPanel(PemFileStringHandlerInterface certHandler, String labelSubText, boolean trustedCerts) {
		super(xSizePanel, ySizePanel, UtilLocale.getString("TXT_PEM_FILE_IMPORT"));

		panel = this;
		this.certHandler = certHandler;
		this.labelSubText = labelSubText;
		this.trustedCerts = trustedCerts;
		
		initialize();
	}
	
	/**
	 * Panel initialization.
	 */
	private void initialize() {
		GuiUtilElementCollection.setChangeHandler(null);
		
		// Line: label - TXT_IMPORT_PEM_FILE_WITH - combo box including the PEM file type.
		GuiUtilElementCollection.GuiElement.setDefaultYDistance(25);

		GuiUtilElementCollection.GuiElement elementCertType = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_IMPORT_PEM_FILE_WITH"), 30, 170, GuiUtilComboBox.class, 210, 220);
		// These translated strings are set on shared enum constants, so they affect every user of
		// them. They must be set before the combo items are added, because the import button maps
		// the chosen text back with getValFromTxt().
		OmiMessage.PEMCertificateListType.trustedCertificates.setTranslatedString(UtilLocale.getString("TXT_TRUSTED_CERTIFICATES"));
		OmiMessage.PEMCertificateListType.localCertificates.setTranslatedString(UtilLocale.getString("TXT_LOCAL_CERTIFICATE_CHAIN"));
		OmiMessage.PEMCertificateListType.privateKey.setTranslatedString(UtilLocale.getString("TXT_PRIVATE_KEY"));
		comboBoxCertType = elementCertType.getComboBox();
		// The trusted entry is optional, so a combo index does not match an enum position; the
		// selection is always resolved by its text.
		if (trustedCerts)
			comboBoxCertType.addItem(OmiMessage.PEMCertificateListType.trustedCertificates.getTranslatedString());
		comboBoxCertType.addItem(OmiMessage.PEMCertificateListType.localCertificates.getTranslatedString());
		comboBoxCertType.addItem(OmiMessage.PEMCertificateListType.privateKey.getTranslatedString());
		comboBoxCertType.activateActionListener();
		// Changing the type is the way to re-enable the import button after an import has disabled
		// it, as long as a file path is shown.
		comboBoxCertType.addActionListener (new ActionListener () {
		    public void actionPerformed(ActionEvent e) {
		        if (textFieldCertImportFile.getText().length() > 0)
		        	buttonCertImport.setEnabled(true);
		        else
		        	buttonCertImport.setEnabled(false);
		    }
		});

		// Line: button TXT_FILE - text field for the selected import file
		GuiUtilElementCollection.GuiElement imColGuiElementFile = new GuiUtilElementCollection.GuiElement(null, 0, 0, GuiUtilTextField.class, 210, 400);
		textFieldCertImportFile = imColGuiElementFile.getTextField();
		textFieldCertImportFile.setText(pemImportFileName);
		// Not editable, so the path can only come from the chooser.
		textFieldCertImportFile.setEditable(false);
		
		GuiUtilElementCollection.GuiElement imColGuiElementSelectBranding = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_FILE"), 0, 0, RalvinixButton.class, 30, 106);
		buttonCertImportFile = imColGuiElementSelectBranding.getButton();
		buttonCertImportFile.setToolTipText(UtilLocale.getString("TXT_SELECT_PEM_FILE_TO_IMPORT"));
		buttonCertImportFile.addActionListener (new ActionListener () {
		    public void actionPerformed(ActionEvent e) {
		    	File newFile = null;
		    	
				// The chooser is created on first use and reused afterwards.
				if (certImportFileChooser == null) {
					certImportFileChooser = new GuiUtilFileChooser(panel);
				}
				newFile = certImportFileChooser.fileChooser();

				if (newFile != null) {
					pemImportFileName = newFile.getAbsolutePath();
		        	buttonCertImport.setEnabled(true);
				} else {
					pemImportFileName = null;
		        	buttonCertImport.setEnabled(false);
				}
				textFieldCertImportFile.setText(pemImportFileName);
		    }
		});
		// Line: button TXT_IMPORT - import of the selected import file
		GuiUtilElementCollection.GuiElement colElementImport = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_IMPORT_20"), 0, 0, RalvinixButton.class, 210, 106);
		colElementImport.newLine = true;
		buttonCertImport = colElementImport.getButton();
		buttonCertImport.setEnabled(false);
		buttonCertImport.addActionListener (new ActionListener () {
		    public void actionPerformed(ActionEvent e) {
		    	// Disabled before reading, so one click gives one import until a file or type is
		    	// chosen again.
		    	buttonCertImport.setEnabled(false);
		    	
		    	String certTypeString = (String) comboBoxCertType.getSelectedItem();
		    	// The path is read from the text field, not from pemImportFileName. The boolean
		    	// result is ignored.
		    	readPemFile(textFieldCertImportFile.getText(),  OmiMessage.PEMCertificateListType.getValFromTxt(certTypeString));
		    }
		});

		// Line: info label
		GuiUtilElementCollection.GuiElement colElementLabel = new GuiUtilElementCollection.GuiElement(String.format(UtilLocale.getString("TXT_CERTIFICATE_IMPORT_INFO_*"), labelSubText), 330, 445, null, 0, 0);
		colElementLabel.labelYSize = 61;
		labelCertImportInfo = colElementLabel.getLabel();
		labelCertImportInfo.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
		// Restores the row spacing changed to 25 above, so elements built elsewhere keep the
		// default.
		GuiUtilElementCollection.GuiElement.resetDefaultYDistance();

		
		GuiUtilElementCollection colElementCollection = new GuiUtilElementCollection();
		
		colElementCollection.addElement(elementCertType);
		colElementCollection.addElement(imColGuiElementSelectBranding);
		colElementCollection.addElement(imColGuiElementFile);
		colElementCollection.addElement(colElementImport);
		colElementCollection.addElement(colElementLabel);
		
		colElementCollection.addToPanel(this);
	}
	

	/**
	 * Splits the file into blocks from a "-----BEGIN" line to a "-----END" line, both included,
	 * and passes each block to certHandler. If the private key type is selected, reading stops
	 * after the first private key block. Other blocks are still passed, tagged with the selected
	 * type. Returns true only if the whole file was read.
	 */
	private boolean readPemFile(String pemImportFileName, OmiMessage.PEMCertificateListType certList) {

		BufferedReader brPemFile = null;
		
		// Lines outside a BEGIN/END pair are ignored, so text around the blocks is skipped.
		final int parserStateOutCert = 0;
		final int parserStateInCert = 1;
		int parserState = parserStateOutCert;
		try {
			FileReader frPemFile = new FileReader(pemImportFileName);
			brPemFile = new BufferedReader(frPemFile);
			
			String pemCertString = "";
			String strLine = brPemFile.readLine();

			// Lines are joined with a single LF (0x0a) whatever the platform separator is, since
			// readLine() strips the original terminators.
			byte[] blNewLine = {0x0a}; 
	    	String nl = new String(blNewLine); 
	    	
	    	boolean certIsPrivateKey = false;
	    	boolean privateKeySaved = false;
	    	
	    	// Called once per import, before any block. A missing file fails in the FileReader
	    	// constructor, before this call.
	    	certHandler.certInit();
	    	
			// Once the private key is saved, the rest of the file is not read.
			while (strLine != null && privateKeySaved == false) {
				switch (parserState) {

				case parserStateOutCert:
					if (strLine.startsWith("-----BEGIN")) {
						// A substring test, so it matches any BEGIN line that contains "PRIVATE
						// KEY".
						if (strLine.contains("PRIVATE KEY")) {
							certIsPrivateKey = true;
						}
						parserState = parserStateInCert;
						pemCertString += strLine + nl;
					}
					break;
					
				case parserStateInCert:
					pemCertString += strLine + nl;
					// A block with no END line before end of file is never passed on.
					if (strLine.startsWith("-----END")) {
						parserState = parserStateOutCert;
						// Reading a private key can end here 
						if (certIsPrivateKey && certList == OmiMessage.PEMCertificateListType.privateKey) {
							if (certHandler!=null)
								certHandler.addCertifcate(OmiMessage.PEMCertificateListType.privateKey, pemCertString);
							// Set only when the key type was selected; a key block under another
							// type is passed as that type.
							privateKeySaved = true;
						}
						else {
							if (certHandler!=null)
								certHandler.addCertifcate(certList, pemCertString);
						}
						// Reset for every block, so the key flag never carries over to the next
						// block.
						certIsPrivateKey = false;
						pemCertString = "";
					}
					break;
				}
				strLine = brPemFile.readLine();
			}
			brPemFile.close();
			// Called even if no block was found; an empty file gives certInit() followed by
			// sendCertificates().
			if (certHandler!=null)
				certHandler.sendCertificates();
			return true;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			// After an IOException the handler has had certInit() and maybe some blocks, but never
			// sendCertificates(). A missing file returns false without any handler call.
			if (brPemFile!=null)
				try {
					brPemFile.close();
				} catch (IOException e1) {
				}
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Activate the panel functionality configuring the assigned graphical controls. 
	 * The information label is shown only while the panel is inactive.
	 * 
	 * @param active  works only if true, the panel GUI elements controls are enabled.
	 */
	public void setActive (boolean active) {
    	// The information label is shown only while the panel is inactive.
    	comboBoxCertType.setEnabled(active);
    	
		buttonCertImportFile.setEnabled(active);
		
		// The import button needs both an active panel and a non-empty file name.
		if (active && pemImportFileName != null && pemImportFileName.length() > 0) {
			buttonCertImport.setEnabled(true);
		}
		else {
			buttonCertImport.setEnabled(false);
		}
		labelCertImportInfo.setVisible(!active);
	}
	
	/**
	 * Activate the panel functionality configuring the assigned graphical controls. 
	 * 
	 * @param active  works only if true, the panel GUI elements controls are enabled.
	 * @param labelVisibility controls the visibility of the information label. 
	 */
	public void setActive (boolean active, boolean labelVisibility) {
    	comboBoxCertType.setEnabled(active);
    	
		buttonCertImportFile.setEnabled(active);
		
		if (active && pemImportFileName != null && pemImportFileName.length() > 0) {
			buttonCertImport.setEnabled(true);
		}
		else {
			buttonCertImport.setEnabled(false);
		}
		
		// Unlike the one-argument version, label visibility is set by the caller and does not
		// depend on active.
		labelCertImportInfo.setVisible(labelVisibility);
	}
}
