package com.fenvelio.remindmeatlocation.widgtes;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The reminder form's EditText, named in its layout. Only inflated from XML.
 */
public class TypefaceEditText extends AppCompatEditText {

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
