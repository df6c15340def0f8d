// Small working replacement for TopRightMenu's MenuItem: a menu entry's text.
package com.zaaach.toprightmenu;

public class MenuItem {
    private String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
