package com.ralvinix.oamp.gui;

import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;

/**
 * Description:<br>
 * RalvinixPanel to be used as background for all component on the right
 * side of the main gui, optionally showing the company logo.
 */
public class GuiDefaultPanel extends RalvinixPanel
{
    private static final long serialVersionUID = 1L;

    public GuiDefaultPanel(boolean displayCompanyLogo) 
    {
        initialize(displayCompanyLogo);
    }

    /**
     * The method places the background picture
     */
    private void initialize(boolean displayCompanyLogo) 
    {
        // Without the logo, the panel keeps its default layout and stays empty.
        if(displayCompanyLogo)
        {
            //-----------------------------------------------------------------
            // Set the constraints of cell just for use by adding for convenience sake,
            // assuming that the panel uses the GridBagConstraints layout manager.
            GridBagConstraints gridBagCons = new GridBagConstraints();
            gridBagCons.gridx = 0;
            gridBagCons.gridy = 0;
            // The layout is set before adding, so the single-cell constraints apply; GridBagLayout
            // centres the only cell in the panel.
            setLayout(new GridBagLayout());

            ImageIcon companyLogoImageIcon = new RalvinixCommon().getCompanyLogo();
            RalvinixLabel imageLabel = new RalvinixLabel(companyLogoImageIcon);
            imageLabel.setLocation(this.getWidth()/2, this.getHeight()/2);
            this.add(imageLabel, gridBagCons);
        }
    }
}
