/*
 * Shows the activity_temp layout and nothing else, extending AppCompatActivity directly instead of
 * BaseActivity.
 */
package com.fenvelio.remindmeatlocation.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvelio.remindmeatlocation.R;

public class TempActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_temp);
    }
}
