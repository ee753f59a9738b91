package com.fenvelio.remindmeatlocation.widgtes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The reminder form's ScrollView, named in its layout. Only inflated from XML.
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
