package com.qualara.shared.custom_gui.ui_builder.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.qualara.shared.custom_gui.ui_builder.app.UIComponents.BuilderAlertDialog;

/**
 * The spacing and the helpers the builder's dialogs are laid out with.
 */
public class DialogUtil
{
    /** @return a label with the text the dialog's bundle holds under key */
    public static JLabel createLabel(BuilderAlertDialog dialog, String key)
    {
        return new JLabel(dialog.getResString(key));
    }

    public static int getGroupBoxInnerMargin()
    {
        return 6;
    }

    public static Insets getStandardButtonInsets()
    {
        return new Insets(0, 3, 0, 3);
    }

    public static int getMainButtonGap()
    {
        return 12;
    }

    /** Sets the cell, span, anchor and insets on gbc and adds comp to container with it. */
    public static void addUsingGBL(Container container, Component comp, GridBagConstraints gbc,
        int x, int y, int width, int height, int anchor, Insets insets)
    {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = width;
        gbc.gridheight = height;
        gbc.anchor = anchor;
        gbc.insets = (insets != null) ? insets : new Insets(0, 0, 0, 0);
        container.add(comp, gbc);
    }

    /** Gives the command buttons of the panel one size, that of the largest. */
    public static void createCmdButtonGroup(JPanel panel)
    {
        Dimension size = new Dimension(0, 0);
        for (Component comp : panel.getComponents())
        {
            if (comp instanceof JButton)
            {
                Dimension pref = comp.getPreferredSize();
                size.width = Math.max(size.width, pref.width);
                size.height = Math.max(size.height, pref.height);
            }
        }
        for (Component comp : panel.getComponents())
        {
            if (comp instanceof JButton)
            {
                ((JButton)comp).setPreferredSize(size);
            }
        }
    }
}
