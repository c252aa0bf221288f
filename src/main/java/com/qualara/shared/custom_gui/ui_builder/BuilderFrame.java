package com.qualara.shared.custom_gui.ui_builder;

import javax.swing.JFrame;

/**
 * Stand-in for the builder's main frame, which this project does not hold: the parent of the
 * builder's dialogs, which need nothing from it but that it is a JFrame.
 */
@SuppressWarnings("serial")
public class BuilderFrame extends JFrame
{
    public BuilderFrame(String title)
    {
        super(title);
    }
}
