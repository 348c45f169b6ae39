/*
 * Adds nothing to TextView; its only constructor takes an attribute set, so it is made from a
 * layout.
 */
package com.gameappsdev.scmusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A playlist row's menu button. With no icon art it shows its layout's text.
 */
public class MaterialIconView extends TextView {

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
