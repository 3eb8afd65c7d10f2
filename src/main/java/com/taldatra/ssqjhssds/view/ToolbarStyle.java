/*
 * Enumerates seven toolbar styles as plain constants with no fields or behavior.
 */
package com.taldatra.ssqjhssds.view;

public enum ToolbarStyle {
    RETURN_TITLE, RETURN_TITLE_ICON, RETURN_TITLE_TEXT, CLOSE_TITLE, CLOSE_TITLE_ICON, CLOSE_TITLE_TEXT, TITLE_TEXT;
}
