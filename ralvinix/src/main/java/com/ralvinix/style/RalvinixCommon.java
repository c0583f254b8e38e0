/*
 * Holds the look shared by the Swing user interface. Fonts, colors, borders, pixel sizes and text
 * field widths are static fields, and there is also an instance method that installs the tooltip
 * background into UIManager and two methods that load image icons. The font, color and border
 * fields are public and not final, so any code can reassign them. A field initialised from another
 * copies only the reference that field held when the class was initialised.
 */
package com.ralvinix.style;

import com.ralvinix.util.UtilResource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class RalvinixCommon {
	// fonts
	public static Font RalvinixFontCommon = new Font("Arial", Font.PLAIN, 11);
	/**
	 * Every component that reads these fields shares the same Font objects, and reassigning a
	 * field affects only the reads that come after it.
	 */
	public static Font RalvinixFontHeader	= new Font("Arial", Font.BOLD, 11);
	
	public static Font RalvinixFontMenuBar	    = new Font("Arial", Font.BOLD, 12);
	public static Font RalvinixFontMenuItem		= new Font("Arial", Font.PLAIN, 12);
	
	public static Font RalvinixFontTaskBar		= new Font("Arial", Font.BOLD, 11);
	public static Font RalvinixFontStatusBar		= new Font("Arial", Font.BOLD, 11);
	public static Font RalvinixFontTitledBorder	= new Font("Arial", Font.BOLD, 11);
	
	public static Font RalvinixFontSpyConsole		= new Font("Monospaced", Font.PLAIN, 12);
	public static Font RalvinixFontInfoConsole	= new Font("Monospaced", Font.PLAIN, 12);

	
	// common colors
	public static Color RalvinixColorCommon						= new Color(255, 255, 255); // white

	public static Color MitelColorTextFieldBorder               = new Color(166, 167, 169);
	/**
	 * RalvinixColorNavItem and RalvinixColorTableHeader hold the same RGB values in separate Color
	 * objects, so reassigning one of these fields leaves the others unchanged.
	 */
	public static Color MitelColorDarkBackground                = new Color(21, 50, 95); //RalvinixColorTableHeader
	public static Color MitelColorTextFieldDisabledBackground   = new Color(238, 238, 238); 
	
	// Blue Style Two colors
	public static Color RalvinixColorButton1						= new Color(76, 189, 233);
	public static Color RalvinixColorButton2						= new Color(0, 161, 224);
	
	public static Color RalvinixColorNavItem						= new Color(21, 50, 95); 
	public static Color RalvinixColorNavItemSel					= new Color(0, 161, 224);
	
	// application border
	public static Color RalvinixColorBorderCommon					= new Color(96, 143, 191);
	public static Color	RalvinixColorBorderButton					= new Color(0, 107, 183);
	public static Color RalvinixColorBorderDetailPanel			= new Color(0, 107, 183);
	public static Color RalvinixColorBorderTabbedPane				= Color.white;
	public static Color RalvinixColorBorderTitled					= new Color(154, 201, 231);
	
	// background colors
	public static Color	RalvinixColorTableHeader					= new Color(21, 50, 95); 
	public static Color	RalvinixColorTableRowBgFirst				= new Color(245, 251, 253); 
	/**
	 * Takes the Color object that RalvinixColorCommon held at class initialisation. A later
	 * reassignment of RalvinixColorCommon does not reach this field, nor the menu, menu item and
	 * progress bar fields set the same way.
	 */
	public static Color	RalvinixColorTableRowBgSecond				= RalvinixColorCommon; 
	public static Color	RalvinixColorTableRowInactiveBgFirst		= new Color(240, 240, 240);
	/**
	 * Color.darker scales each channel by 0.7 and truncates, so white (255, 255, 255) becomes
	 * (178, 178, 178).
	 */
	public static Color	RalvinixColorTableRowInactiveBgSecond		= RalvinixColorCommon.darker();

	public static Color	RalvinixColorTableRowBgSel				= Color.white; 
	public static Color	RalvinixColorTableRow						= new Color(109, 109, 112); 
	public static Color	RalvinixColorTableRowInactive				= Color.gray;	
	public static Color RalvinixColorTableRowSel					= new Color(0, 161, 224);
	
	// Blue Style Two colors
	public static Color	RalvinixColorComboBoxFgDisabled			= Color.black;
	public static Color	RalvinixColorComboBoxBg					= new Color(242, 242, 242);
	public static Color	RalvinixColorComboBoxBgSel				= new Color(217, 229, 235); 

	// Blue Style Two colors
	public static Color RalvinixColorMenuFg						= Color.white;
	public static Color RalvinixColorMenuFgSel					= Color.white;
	public static Color RalvinixColorMenuBg						= RalvinixColorCommon; 
	public static Color RalvinixColorMenuBgSel					= new Color(91, 111, 143);
	
	/**
	 * Both menu item foregrounds take the object in MitelColorDarkBackground, which is (21, 50,
	 * 95) at initialisation.
	 */
	public static Color RalvinixColorMenuItemFg					= MitelColorDarkBackground;
	public static Color RalvinixColorMenuItemFgSel				= MitelColorDarkBackground;
	public static Color RalvinixColorMenuItemBg					= RalvinixColorCommon;
	public static Color RalvinixColorMenuItemBgSel				= new Color(0, 161, 224);
	
	public static Color RalvinixColorProgressBarFg				= new Color(118, 174, 214);
	public static Color RalvinixColorProgressBarBg				= RalvinixColorCommon;
	
	public static Color RalvinixColorTabText						= Color.black;
	public static Color RalvinixColorTabTextDisabled				= Color.gray;
	public static Color RalvinixColorTabTextSelected				= new Color(0, 161, 224);
		
        // Defaults for Mitel
        
        // Mitel style defaults for the status bar
        public static Color MitelStatusBarBackground                = MitelColorDarkBackground;
        /**
         * Copies RalvinixColorMenuFg at class initialisation, so a later change to that field is not
         * seen here.
         */
        public static Color MitelStatusBarForeground                = RalvinixColorMenuFg;
        
        
        // Mitel toolbar
        public static Color MitelToolbarButtonHover                 = new Color(91, 111, 143);
        
        // Mitel rounded corner defaults
        public static int   MitelRoundCornerRadius                  = 6;
        
        // Mitel heights
        public static int   MitelHeaderHeight                       = 84;
        
        /**
         * Each constant carries a text field width, from 40 for xxs to 500 for xxl. width is a
         * public non-final field of a shared enum constant, so assigning it changes the width for
         * every user of that constant.
         */
        public enum TextFieldSizeType {
                xxs(40), xs(50), s(100), sm(150), m(200), l(300), xl(400), xxl(500);
                public int width;
                
                TextFieldSizeType(int width) {
                        this.width = width;
                }
        }
	
	// borders
	public static Color RalvinixColorMarkedComponent				= Color.red;
	public static Border RalvinixBorderMarkedComponent			= BorderFactory.createLineBorder(Color.red, 2);

	public static final int RalvinixSizeAppWidth                  = 1024;
	public static final int RalvinixSizeAppHeight                 = 810;
	public static final int RalvinixSizeNavPanelWidth             = 200;
	public static final int RalvinixSizeNavPanelHeight            = 500;
	public static final int RalvinixSizeMainPanelWidth            = 800;
        public static final int RalvinixSizeTaskPanelWidth            = 185;
        
	public static final int RalvinixSizeBottomPanelHeight			= 140;
	public static final int RalvinixSizeButtonBarHeight			= 55;
	public static final int RalvinixSizeButtonHeight				= 25;
	public static final int RalvinixSizeButtonWidth				= 90;
        public static final int RalvinixSizeRigidAreaHeight			= 10;
        public static final int RalvinixSizeRigidAreaWidth			= 10;	
        // Vertical gaps between the rows of a panel (normal and low)
        public static final Dimension DimensionRigidAreaHeight		= new Dimension(0, RalvinixSizeRigidAreaHeight);
        /**
         * Integer division halves the gap: 10 / 2 gives 5, and an odd height such as 11 would also
         * give 5.
         */
        public static final Dimension DimensionRigidAreaHeightLow	= new Dimension(0, RalvinixSizeRigidAreaHeight / 2);
        // Text field height constriction, Table height constriction
        public static final int TextFieldHeight = 18;
        
	public static final int RalvinixCheckBoxDefSizeX				= 22;
	public static final int RalvinixCheckBoxDefSizeY				= 22;
	/**
	 * Built once from the two constants above, so both sides are 22.
	 */
	public static final Dimension RalvinixCheckBoxDefDimension	= new Dimension(RalvinixCheckBoxDefSizeX, RalvinixCheckBoxDefSizeY);
	
	public static String RalvinixTriStateText  					= "***";
	
	
	/**
	 * Sets a UIManager default, so it affects tooltips whose look is installed after the call and
	 * not ones that are already set up.
	 */
	public void init() {
		UIManager.put("ToolTip.background", RalvinixCommon.RalvinixColorCommon);
	}
	
	/**
	 * Passes the runtime class instead of RalvinixCommon.class, so a subclass hands its own class
	 * to UtilResource for the lookup.
	 */
	public ImageIcon getCompanyIcon() {
                return UtilResource.createImageIcon(getClass(), "mitel_icon_bg_blue.png");
	}
	
	public ImageIcon getCompanyLogo() {
		      return UtilResource.createImageIcon(getClass(), "mitel_logo.png");
	}
}
