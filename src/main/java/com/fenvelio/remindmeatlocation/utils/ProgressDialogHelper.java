package com.fenvelio.remindmeatlocation.utils;

import android.content.Context;

/**
 * Made by EditFavPlaceActivity with its context; no progress is shown through it.
 */
public class ProgressDialogHelper {

    private Context mContext;

    public ProgressDialogHelper(Context context) {
        this.mContext = context;
    }
}
