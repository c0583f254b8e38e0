/*
 * Builds a modal options dialog with a General tab (language, working directory, a table-column
 * sorting flag, warning switches) and a trace tab (one switch per valid spy ID, plus a class-info
 * switch in private production). Each component is created lazily by its getter on first call and
 * cached in a field, so initialize builds the whole tree once through getPanelOptions and later
 * calls reuse the same instances. The OK handler reads those cached widgets and writes the sorting
 * flag, warning bits, spy bits and class-info flag to their utility classes and to preferences. If
 * the chosen language differs from the locale read when the combo box was built, it offers to exit
 * with the new locale. Cancel only hides the dialog.
 */
package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.util.UtilFileHandling;
import com.ralvinix.oamp.util.UtilGeneralBooleanSettings;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.oamp.util.UtilProdInfo;
import com.ralvinix.oamp.util.UtilWarnings;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCheckBox;
import com.ralvinix.style.RalvinixComboBox;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTabbedPane;
import com.ralvinix.style.RalvinixTextField;
import com.ralvinix.util.UtilSpy;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.BitSet;
import java.util.EnumSet;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * The widgets are kept in fields so the OK listener can read their state after the layout code has
 * run; the dialog is owned by the main GUI object.
 */
public class GuiOptionsDlg extends RalvinixDialog 
{
	// Class version:
	private static final long serialVersionUID = 1L;
	
	// Reference to main GUI:
	private GuiMain guiMain = null;
	
	// GUI elements:
	private RalvinixPanel panelOptions = null;
	private RalvinixPanel panelButtonBar = null;
	private RalvinixTabbedPane tabbedPaneOptions = null;	
	private RalvinixPanel tabGeneral = null;
	private RalvinixButton buttonOK = null;
	private RalvinixButton buttonCancel = null;	
	private RalvinixComboBox comboBoxLanguage = null;
	private RalvinixTextField textFieldUserDirectory = null;
    private RalvinixCheckBox checkBoxSettingIds = null;
	private RalvinixPanel tabSpy = null;
	private RalvinixScrollPane scrollPaneSpyLevels = null;
	private RalvinixPanel panelAdvancedSettings = null;
	private RalvinixPanel panelGeneral = null;
	private RalvinixPanel panelSpyIds = null;
	private RalvinixPanel panelWarnings = null;
	/**
	 * Indexed by SpyIdEnum ordinal; getPanelSpyIds fills only the slots whose spyIdValid is true,
	 * so the others stay null, and the OK handler checks for that.
	 */
	private RalvinixCheckBox [] checkBoxSpyIds = new RalvinixCheckBox[UtilSpy.SpyIdEnum.values().length];
	/**
	 * Indexed by WarningIdEnum ordinal; getPanelWarnings fills every slot, so the OK loop reads
	 * each entry without a null check.
	 */
	private RalvinixCheckBox [] checkBoxWarningIds = new RalvinixCheckBox[UtilWarnings.WarningIdEnum.values().length];
	private RalvinixLabel [] labelSpyIds = new RalvinixLabel[UtilSpy.SpyIdEnum.values().length];
	private RalvinixLabel [] labelWarningIds = new RalvinixLabel[UtilWarnings.WarningIdEnum.values().length];
    private RalvinixScrollPane scrollPaneWarnings = null;
    private RalvinixLabel labelAdditionalClassInfo = null;
    private RalvinixCheckBox checkBoxAdditionalClassInfo = null;
    
    // Currently used locale (for indication if locale changes):
    private Locale currentLocale = null;
    
    // Spy IDs comment table:
    private static String [] spyIdComment = {
    	"TXT_OM_AXI_LINK_MANAGEMENT",
    	"TXT_OM_AXI_MESSAGES",
    	"TXT_GUI_MESSAGES",
    	"TXT_GUI_DATABASE_OPERATIONS",
    	"TXT_GUI_GENERAL_INFO",
    	"TXT_GUI_RFP_SYNCHRONIZATION_VIEW",
    	"TXT_GUI_STATISTICS",
    	"TXT_GUI_RFP_TREE",
    	"TXT_DATABASE",
    	"TXT_TABLE_HANDLING",
    	"TXT_OM_AXI_XML_PARSER",
    	"TXT_GENERAL_INFO"
    };
		
    /**
     * Constructor, initializes class data.
     */    
	public GuiOptionsDlg()
	{
		// The main GUI object is the dialog owner, and the same object is kept below so the OK
		// handler can call exitApplication on it.
		super(GuiMain.getGuiMainObject());
		guiMain = GuiMain.getGuiMainObject();
		// Runs after guiMain is assigned, so the listeners created during initialize can rely on
		// it.
		initialize();
	}
	
	/**
     * Initializes graphical interface elements.
     * 
     * @return void
     */
	private void initialize() 
	{		
		setSize(500, 450);
		// A null reference component centres the dialog on the screen.
		setLocationRelativeTo(null);
		setTitle(UtilLocale.getString("TXT_OPTIONS"));		
		setResizable(false);		
		// Application modality blocks input to the other windows of the application while the
		// dialog is visible.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		// Building the content pane pulls in every lazy getter, including getComboBoxLanguage,
		// which sets currentLocale; so currentLocale is set before the OK button can be pressed.
		setContentPane(getPanelOptions());
		// Cancel is the default button, so pressing Enter closes the dialog without applying
		// anything.
		getRootPane().setDefaultButton(getButtonCancel());
		// The listener puts focus on the language combo box each time the dialog is activated.
		addWindowListener(new WindowAction());
	}
	
	/**
     * Returns the overall panel of the options dialog.
     * 
     * @return JPanel
     */
	private JPanel getPanelOptions() 
	{
		if (panelOptions == null)
		{
			panelOptions = new RalvinixPanel();			
			// Vertical BoxLayout stacks the tabbed pane above the button bar, which takes the
			// remaining height of the 500x450 dialog.
			panelOptions.setLayout(new BoxLayout(panelOptions, BoxLayout.Y_AXIS));		
			panelOptions.add(getTabbedPaneOptions());			
			panelOptions.add(getPanelButtonBar());
		}
		return panelOptions;
	}
	
	/**
     * Returns the tabbed pane of the options dialog.
     * 
     * @return RalvinixTabbedPane
     */
	private RalvinixTabbedPane getTabbedPaneOptions() 
	{
		if (tabbedPaneOptions == null) 
		{
			tabbedPaneOptions = new RalvinixTabbedPane();
			// Equal preferred and maximum sizes keep BoxLayout from stretching the tabs past
			// 450x350.
			tabbedPaneOptions.setPreferredSize(new Dimension(450, 350));
			tabbedPaneOptions.setMaximumSize(new Dimension(450, 350));
			tabbedPaneOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
			tabbedPaneOptions.addTab(UtilLocale.getString("TXT_GENERAL"), null, getTabGeneral(), null);
			// Only the tab title depends on the production type; both branches add the same trace
			// tab from getTabSpy.
			if (!UtilProdInfo.isPrivateProduction())
			{
				tabbedPaneOptions.addTab(UtilLocale.getString("TXT_LOG_FILE"), null, getTabSpy(), null);
			}
			else
			{
				tabbedPaneOptions.addTab(UtilLocale.getString("TXT_EXPERT_CONSOLE"), null, getTabSpy(), null);				
			}
		}
		return tabbedPaneOptions;
	}
	
	/**
     * Returns the general tab of the options dialog.
     * 
     * @return RalvinixPanel
     */
	private RalvinixPanel getTabGeneral() 
	{
		if (tabGeneral == null) 
		{
			tabGeneral = new RalvinixPanel();
			tabGeneral.setLayout(new BoxLayout(tabGeneral, BoxLayout.Y_AXIS));					
			// The rigid areas add 10 pixels of vertical space before each titled block.
			tabGeneral.add(Box.createRigidArea(new Dimension(0, 10)));
			tabGeneral.add(getPanelGeneral());
			tabGeneral.add(Box.createRigidArea(new Dimension(0, 10)));
			tabGeneral.add(getScrollPaneWarnings());
		}
		return tabGeneral;
	}
	
	/**
     * Returns the trace tab of the options dialog.
     * 
     * @return RalvinixPanel
     */
	private RalvinixPanel getTabSpy() 
	{
		if (tabSpy == null) 
		{
			tabSpy = new RalvinixPanel();
			tabSpy.setLayout(new BoxLayout(tabSpy, BoxLayout.Y_AXIS));	
			tabSpy.add(Box.createRigidArea(new Dimension(0, 10)));
			// The advanced settings panel, and so checkBoxAdditionalClassInfo, exists only in
			// private production; the OK handler reads that checkbox only under the same
			// condition.
			if (UtilProdInfo.isPrivateProduction())
			{
				tabSpy.add(getPanelAdvancedSettings());
				tabSpy.add(Box.createRigidArea(new Dimension(0, 10)));
			}
			tabSpy.add(getScrollPaneSpyLevels());
		}
		return tabSpy;
	}
	
	/**
     * Returns the general panel of the options dialog.
     * 
     * @return RalvinixPanel
     */
	private RalvinixPanel getPanelGeneral() 
	{
		if (panelGeneral == null) 
		{
			panelGeneral = new RalvinixPanel();
			panelGeneral.setAlignmentX(Component.LEFT_ALIGNMENT);
			// With a null layout every child is placed by setBounds, so the panel needs explicit
			// preferred, maximum and minimum sizes to take up space in the parent BoxLayout.
			panelGeneral.setLayout(null);
			Dimension dimension = new Dimension(430, 200);
			panelGeneral.setPreferredSize(dimension);
			panelGeneral.setMaximumSize(dimension);
			panelGeneral.setMinimumSize(dimension);
			TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), 
					UtilLocale.getString("TXT_GENERAL"));
			border.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
			panelGeneral.setBorder(BorderFactory.createTitledBorder(border));
			
			RalvinixLabel labelInfo = new RalvinixLabel();
			// The HTML wrapper lets the label wrap the text inside its 400x36 bounds instead of
			// cutting it off at one line.
			labelInfo.setText("<html>" + UtilLocale.getString("TXT_INFO_CHANGE_LANGUAGE") + "</html>");
			labelInfo.setBounds(20, 30, 400, 36);
			labelInfo.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
			RalvinixLabel labelLanguage = new RalvinixLabel();
			labelLanguage.setBounds(20, 75, 60, 16);
			labelLanguage.setText(UtilLocale.getString("TXT_LANGUAGE"));
            RalvinixLabel labelUserDirectory = new RalvinixLabel();
            labelUserDirectory.setBounds(20, 105, 110, 32);
            labelUserDirectory.setText("<html>" + UtilLocale.getString("TXT_USER_DIRECTORY") + "</html>");
			RalvinixLabel labelSettingIds = new RalvinixLabel();
			// The label text comes from the resource key stored in the enum constant's text field,
			// which ties the label to the same setting the checkbox controls.
			labelSettingIds.setText("<html>" + UtilLocale.getString(
			    UtilGeneralBooleanSettings.SettingIdsEnum.TABLE_COL_SELECTION_SORTED_ALPHABETICALLY.text) + "</html>");
			labelSettingIds.setBounds(20, 150, 210, 32);
			
			panelGeneral.add(labelInfo, null);
			panelGeneral.add(labelLanguage, null);
			panelGeneral.add(labelUserDirectory, null);
			panelGeneral.add(getComboBoxLanguage(), null);
			panelGeneral.add(getTextFieldUserDirectory(), null);
			panelGeneral.add(labelSettingIds);
			panelGeneral.add(getCheckBoxSettingIds());
		}
		return panelGeneral;
	}
	
	/**
     * Returns the combo box with the languages to select.
     * 
     * @return RalvinixComboBox
     */
	private RalvinixComboBox getComboBoxLanguage() 
	{
		if (comboBoxLanguage == null) 
		{
			comboBoxLanguage = new RalvinixComboBox();
			comboBoxLanguage.setBounds(150, 73, 150, 20);
			// Items are added in the order of UtilLocale.languages, so combo index i stands for
			// languages[i]; the OK handler's index cases depend on this order.
			for (int i = 0; i < UtilLocale.languages.length; i++)
			{
				comboBoxLanguage.addItem(UtilLocale.languages[i].getStrLanguage());
			}
			// The stored locale is kept in currentLocale as the reference the OK handler compares
			// against to detect a language change.
			currentLocale = UtilPreferences.getLocale();
			// Enum valueOf throws IllegalArgumentException if the stored language code is not the
			// name of a LanguageType constant.
			UtilLocale.LanguageType language = UtilLocale.LanguageType.valueOf(currentLocale.getLanguage());
	        switch (language)
	        {
	        	// Any LanguageType other than de, fr or es falls to the default branch and selects
	        	// English.
	        	case de: 
	        	{
	        		comboBoxLanguage.setSelectedIndex(UtilLocale.German);
	        		break;
	        	}
	        	case fr:
	        	{
	        		comboBoxLanguage.setSelectedIndex(UtilLocale.French);
	        		break;
	        	}
	        	case es:
	        	{
	        		comboBoxLanguage.setSelectedIndex(UtilLocale.Spanish);
	        		break;
	        	}
	        	default: // en
	        	{
	        		comboBoxLanguage.setSelectedIndex(UtilLocale.English);
	        		break;
	        	}
	        }
		}
		return comboBoxLanguage;
	}
    
    /**
     * Returns the user directory text field to display the working directory. 
     * 
     * @return RalvinixTextField
     */
    private RalvinixTextField getTextFieldUserDirectory() 
    {     
        if (textFieldUserDirectory == null) 
        {  
            textFieldUserDirectory = new RalvinixTextField();
            textFieldUserDirectory.setBounds(150, 105, 250, 20);
            // Read-only; the tooltip repeats the full working directory because a long path may be
            // cut off in the 250-pixel field.
            textFieldUserDirectory.setEditable(false);
            textFieldUserDirectory.setText(UtilFileHandling.getWorkingDirectory());
            textFieldUserDirectory.setToolTipText(UtilFileHandling.getWorkingDirectory());
        }
        return textFieldUserDirectory;
    }
	
    /**
     * Returns the checkbox settings IDs.
     *  
     * @return RalvinixCheckBox
     */    
    private RalvinixCheckBox getCheckBoxSettingIds()
    {
        if (checkBoxSettingIds == null)
        {
            checkBoxSettingIds = new RalvinixCheckBox(247, 147);
            // The initial state comes from the stored general boolean setting; the OK handler
            // writes it back.
            checkBoxSettingIds.setSelected(UtilGeneralBooleanSettings.getSingleId(
                UtilGeneralBooleanSettings.SettingIdsEnum.TABLE_COL_SELECTION_SORTED_ALPHABETICALLY));
        }
        return checkBoxSettingIds;
    }

	/**
     * Returns the advanced settings panel to control overall traces.
     * This panel is only available in private production.
     * 
     * @return RalvinixPanel
     */
	private RalvinixPanel getPanelAdvancedSettings() 
	{		
		if (panelAdvancedSettings == null) 
		{
			panelAdvancedSettings = new RalvinixPanel();
			panelAdvancedSettings.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelAdvancedSettings.setLayout(null);
			panelAdvancedSettings.setPreferredSize(new Dimension(430, 60));
			panelAdvancedSettings.setMaximumSize(new Dimension(430, 60));
			panelAdvancedSettings.setMinimumSize(new Dimension(430, 60));
			TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), 
					UtilLocale.getString("TXT_CONSOLE_SETTINGS")); 
			border.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
			panelAdvancedSettings.setBorder(BorderFactory.createTitledBorder(border));
			
			labelAdditionalClassInfo = new RalvinixLabel();
			labelAdditionalClassInfo.setBounds(25, 30, 210, 16);
			labelAdditionalClassInfo.setText(UtilLocale.getString("TXT_ADDITIONAL_CLASS_INFO"));		
			panelAdvancedSettings.add(labelAdditionalClassInfo, null);
	
			panelAdvancedSettings.add(getCheckBoxAdditionalClassInfo(), null);
		}
		return panelAdvancedSettings;
	}

	/**
     * Returns the scroll pane to control the spy levels.
     * 
     * @return RalvinixScrollPane
     */
	private RalvinixScrollPane getScrollPaneSpyLevels() 
	{		
		if (scrollPaneSpyLevels == null) 
		{
			scrollPaneSpyLevels = new RalvinixScrollPane(getPanelSpyIds(),
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPaneSpyLevels.setAlignmentX(Component.LEFT_ALIGNMENT);
			// Determine size from the number of entries, limited to 240:
			int size = 100 + ((getPanelSpyIds().getComponentCount()/2 - 2) * 25);
			// The cap keeps the trace box inside the 350-pixel tabbed pane; entries beyond it are
			// reached through the vertical scroll bar.
			if (size > 240)
			{
				size = 240;
			}
			scrollPaneSpyLevels.setPreferredSize(new Dimension(430, size));
			scrollPaneSpyLevels.setMaximumSize(new Dimension(430, size));
			scrollPaneSpyLevels.setMinimumSize(new Dimension(430, size));
			TitledBorder border = BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), 
					UtilLocale.getString("TXT_TRACE_LEVELS")); 
			border.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
			scrollPaneSpyLevels.setBorder(BorderFactory.createTitledBorder(border));
		}
		return scrollPaneSpyLevels;
	}
	
	/**
	 * Returns the checkbox to control the additional class info for the spy log file.
	 * 
	 * @return RalvinixCheckBox
	 */
	private RalvinixCheckBox getCheckBoxAdditionalClassInfo()
	{
		if (checkBoxAdditionalClassInfo == null)
		{
			checkBoxAdditionalClassInfo = new RalvinixCheckBox(275, 25);
			// The initial state comes from the preferences; OK writes it back only in private
			// production.
			checkBoxAdditionalClassInfo.setSelected(UtilPreferences.getSpyClassInfo());
		}
		return checkBoxAdditionalClassInfo;
	}
	
	/**
     * Returns the spy IDs panel for all available spy IDs.
     * 
     * @return RalvinixPanel
     */
	private RalvinixPanel getPanelSpyIds() 
	{
		if (panelSpyIds == null) 
		{
			panelSpyIds = new RalvinixPanel();
			panelSpyIds.setLayout(null);
			int numSpies = 0;
			// EnumSet.allOf iterates in ordinal order, and rows are placed by ordinal rather than
			// by a running count, so an ID with spyIdValid false leaves an empty 25-pixel gap.
			for (UtilSpy.SpyIdEnum spyId: EnumSet.allOf(UtilSpy.SpyIdEnum.class))
			{
				// Only valid IDs get widgets, which is why checkBoxSpyIds can hold null slots.
				if (spyId.spyIdValid)
				{
					// The checkbox y is 6 + ordinal * 25 and the label y is 10 + ordinal * 25, so
					// both items of an entry share one 25-pixel row; ordinal 3 gives 81 and 85.
					checkBoxSpyIds[spyId.ordinal()] = new RalvinixCheckBox(270, 6 + (spyId.ordinal() * 25));
					panelSpyIds.add(checkBoxSpyIds[spyId.ordinal()]);
					checkBoxSpyIds[spyId.ordinal()].setSelected(spyId.spyIdActive);
					// The label key is taken from spyIdComment by ordinal, so that table needs an
					// entry at every valid ordinal, in enum order, or the lookup throws
					// ArrayIndexOutOfBoundsException.
					labelSpyIds[spyId.ordinal()] = new RalvinixLabel(UtilLocale.getString(
							spyIdComment[spyId.ordinal()]));						
					panelSpyIds.add(labelSpyIds[spyId.ordinal()]);
					labelSpyIds[spyId.ordinal()].setBounds(20, 10 + (spyId.ordinal() * 25), 230, 25);
					// numSpies ends as the highest valid ordinal plus one, so the preferred height
					// covers gaps too; valid ordinals 0, 2 and 5 give 6 rows and a height of 10 +
					// 6 * 25 = 160.
					numSpies = spyId.ordinal() + 1;
				}
			}
			// Set size of spy panel, 25 for each entry:
			panelSpyIds.setPreferredSize(new Dimension(430, 10 + (numSpies * 25)));
		}
		return panelSpyIds;
	}
	
	/**
	 * Returns the scroll pane component for the warning panel.
	 * 
	 * @return RalvinixScrollPane
	 */
	private RalvinixScrollPane getScrollPaneWarnings()
	{
		if (scrollPaneWarnings == null)
		{
			scrollPaneWarnings = new RalvinixScrollPane(getPanelWarnings(),
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPaneWarnings.setAlignmentX(Component.LEFT_ALIGNMENT);
			// The fixed 90-pixel height shows only a few warning rows; the panel's larger
			// preferred height makes the vertical scroll bar appear.
			scrollPaneWarnings.setPreferredSize(new Dimension(430, 90));
			scrollPaneWarnings.setMaximumSize(new Dimension(430, 90));
			scrollPaneWarnings.setMinimumSize(new Dimension(430, 90));
			TitledBorder border = BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled), 
					UtilLocale.getString("TXT_WARNINGS")); 
			border.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
			scrollPaneWarnings.setBorder(BorderFactory.createTitledBorder(border));
		}
		return scrollPaneWarnings;
	}
	
    /**
     * Returns the warning IDs panel for all available warning IDs.
     * 
     * @return RalvinixPanel
     */
	private RalvinixPanel getPanelWarnings() 
	{
		if (panelWarnings == null) 
		{
			panelWarnings = new RalvinixPanel();
			panelWarnings.setLayout(null);
			panelWarnings.setPreferredSize(new Dimension(1, 1));
			for (UtilWarnings.WarningIdEnum warningID: EnumSet.allOf(UtilWarnings.WarningIdEnum.class))
			{				
				// Every warning ID gets a row at y = 6 + ordinal * 25, with the label 4 pixels
				// lower, so ordinal 2 puts the checkbox at 56 and the label at 60.
				checkBoxWarningIds[warningID.ordinal()] = new RalvinixCheckBox(242,  6 + (warningID.ordinal() * 25));
				panelWarnings.add(checkBoxWarningIds[warningID.ordinal()]);
				// Each checkbox starts from the constant's active field, which the OK handler
				// replaces through UtilWarnings.setWarning.
				checkBoxWarningIds[warningID.ordinal()].setSelected(warningID.active);
				labelWarningIds[warningID.ordinal()] = new RalvinixLabel();
				panelWarnings.add(labelWarningIds[warningID.ordinal()]);
				labelWarningIds[warningID.ordinal()].setText("<html>" + UtilLocale.getString(warningID.comment) + "</html>");
				labelWarningIds[warningID.ordinal()].setBounds(20, 10 + (warningID.ordinal() * 25), 210, 32);
			}
			// Set size of warnings panel, 25 for each entry:
			panelWarnings.setPreferredSize(new Dimension(450, 10 + (UtilWarnings.WarningIdEnum.values().length * 25)));
		}
		return panelWarnings;
	}	
	
	/**
     * Returns the panel that contains the button bar.
     * 
     * @return RalvinixPanel
     */
	private RalvinixPanel getPanelButtonBar() 
	{
		if (panelButtonBar == null) 
		{			
			panelButtonBar = new RalvinixPanel();
			// A null layout with both buttons placed by setBounds at y 25; the OK button sits at x
			// 110 and Cancel at x 300.
			panelButtonBar.setLayout(null);
			panelButtonBar.setPreferredSize(new Dimension(0, 0));
			panelButtonBar.add(getButtonOK(), null);
			panelButtonBar.add(getButtonCancel(), null);		
		}
		return panelButtonBar;
	}
	
	/**
     * Returns the OK button.
     * 
     * @return JButton
     */
	private JButton getButtonOK() 
	{
		if (buttonOK == null) 
		{
			buttonOK = new RalvinixButton();
			buttonOK.setBounds(110, 25, 90, 25);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			buttonOK.addActionListener(new ActionListener() 
			{
				@Override
				public void actionPerformed(java.awt.event.ActionEvent event) 
				{		
				    Locale locale = null;
					// Selected indexes 1, 2 and 3 map to German, French and Spanish, and anything
					// else to English, so locale is never null when it is compared below.
					switch (comboBoxLanguage.getSelectedIndex())
					{
						case 1:
						{
							locale = UtilLocale.languages[UtilLocale.German].getLocale();
                            break;
						}
						case 2:
						{
							locale = UtilLocale.languages[UtilLocale.French].getLocale();
                            break;
						}
						case 3:
						{
							locale = UtilLocale.languages[UtilLocale.Spanish].getLocale();
                            break;
						}
						default: // English
						{
							locale = UtilLocale.languages[UtilLocale.English].getLocale();
						}
					}
                    // Apply setting IDs:
					UtilGeneralBooleanSettings.setSingleId(
					    UtilGeneralBooleanSettings.SettingIdsEnum.TABLE_COL_SELECTION_SORTED_ALPHABETICALLY, checkBoxSettingIds.isSelected());
					// Apply warning settings to UtilWarnings class:
					BitSet warningIdSet = new BitSet();						
					// getSelectedObjects returns null for an unselected button, so bit i is set
					// only for checked warnings, with i equal to the WarningIdEnum ordinal.
					for (int i = 0; i < UtilWarnings.WarningIdEnum.values().length; i++)
					{	
						if (checkBoxWarningIds[i].getSelectedObjects() != null)
						{
							warningIdSet.set(i);
						}
					}
					// The same bit set goes to UtilWarnings for the running session and to the
					// preferences for later starts.
					UtilWarnings.setWarning(warningIdSet);
					// Remember warning settings in preferences:
					UtilPreferences.setWarningIds(warningIdSet);
				    int i = 0;
					BitSet spyIdSet = new BitSet();
					for (int j = 0; j < UtilSpy.SpyIdEnum.values().length; j++)
					{	
						// The null check skips ordinals whose spy ID is not valid and so never got
						// a checkbox.
						if (checkBoxSpyIds[j] != null)
						{
							if (checkBoxSpyIds[j].getSelectedObjects() != null)
							{
								// Bit j is the SpyIdEnum ordinal, matching the array index used
								// when the checkboxes were built.
								spyIdSet.set(j);
								// Warn when the trace level with index 1 is set outside private production:
								if (!UtilProdInfo.isPrivateProduction()
								        && j == 1)
								{
									UtilPreferences.setRemainingStarts(1);
									new GuiUtilDialog(
										GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
										GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionOK,
										GuiUtilDialog.GuiUtilDialogModalityEnum.Modal,
										String.format(UtilLocale.getString("TXT_WARNING_SET_TRACE_LEVEL_*"), 
												UtilLocale.getString(spyIdComment[1])),
										null,
										null,
									    true);
								}
							}
						}
					}
					// As with warnings, the spy bits are applied to UtilSpy for the session and
					// stored in the preferences.
					UtilSpy.setSpyIds(spyIdSet);
					// Remember spy settings in preferences:
					UtilPreferences.setSpyIds(spyIdSet);	
					// Set additional class info for spy file if private-production:
					if (UtilProdInfo.isPrivateProduction())
					{
						// checkBoxAdditionalClassInfo exists only in private production, so
						// reading it here under the same condition avoids a null dereference.
						boolean classInfo = checkBoxAdditionalClassInfo.isSelected();						
						// Apply additional class info setting to UtilSpy class:
						UtilSpy.setSpyClassInfo(classInfo);
						// Remember class info setting in preferences:
						UtilPreferences.setSpyClassInfo(classInfo);
					}
					// All other settings are already applied at this point, so if the user
					// declines the exit question, only the language change is left unapplied.
					if (!locale.equals(currentLocale)) 
						
					{
						// Ask user to exit application, as we restart completely then:
						if (new GuiUtilDialog(
								GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageQuestion,
								GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionOKCancel,
								GuiUtilDialog.GuiUtilDialogModalityEnum.Modal,
								String.format(UtilLocale.getString("TXT_EXIT_*_?"), "OM Management Portal"),
								null,
								null,
								true).getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionOK)
						{
							// The new locale is passed to exitApplication together with the flag
							// true.
							guiMain.exitApplication(true, locale);
						}						
					}	
					// The dialog is hidden rather than disposed, so its cached components keep
					// their state.
					setVisible(false);
				}
			});
		}
		return buttonOK;
	}
	
	/**
     * Returns the Cancel button.
     * 
     * @return RalvinixButton
     */
	private RalvinixButton getButtonCancel() 
	{
		if (buttonCancel == null) 
		{
			buttonCancel = new RalvinixButton();
			buttonCancel.setBounds(300, 25, 90, 25);
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
			buttonCancel.addActionListener(new ActionListener() 
	    	{
				@Override
				public void actionPerformed(ActionEvent event) 
				{
					// Cancel only hides the dialog; nothing is written to the utility classes or
					// the preferences.
					setVisible(false);
				}
	    	});
		}
		return buttonCancel;
	}	
	
	/**
     * WindowAction class.
     * 
     * Handles all window events.
     */
    class WindowAction extends WindowAdapter 
    {       
    	public WindowAction() 
    	{
    		super();
    	}
    	
    	/**
         * Window is gaining focus, move the focus to the language combo box.
         * 
         * @param event
         */
        @Override
        public void windowActivated(WindowEvent event) 
        {
        	// The getter returns the cached combo box, so each activation moves focus to the same
        	// component without rebuilding it.
        	getComboBoxLanguage().requestFocusInWindow();
        }
    }
}
