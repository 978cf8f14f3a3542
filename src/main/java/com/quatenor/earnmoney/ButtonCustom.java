/*
 * A Button that adds nothing of its own and only passes the context and XML attributes up, so
 * layouts can inflate it like a plain Button.
 */
package com.quatenor.earnmoney;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonCustom extends Button {

    public ButtonCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
