package com.qualara.shared.custom_gui.ui_builder.app.UIComponents;

/**
 * The kinds of icon and of command buttons a BuilderAlertDialog is made with.
 */
public class BuilderAlertPane
{
    public enum IconType { eCustom }

    public enum OptionType { OK_CANCEL_OPTION }
}
