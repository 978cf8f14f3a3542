/*
 * A TextView that only passes the context and XML attributes up, so layouts can inflate it like a
 * plain TextView.
 */
package com.quatenor.earnmoney;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCustom extends TextView {

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
