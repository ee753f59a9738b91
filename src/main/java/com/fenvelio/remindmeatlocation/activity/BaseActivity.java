package com.fenvelio.remindmeatlocation.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * This is a base abstract activity implemented by each activity and have all
 * basic methods implementation
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Method to find views by ids
     */
    public abstract void findViews();

    /**
     * Method to initialize objects and views
     */
    public abstract void initViews();

    /**
     * Method to initialize listeners
     */
    public abstract void setListeners();

}
