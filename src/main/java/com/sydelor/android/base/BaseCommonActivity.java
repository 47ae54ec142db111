package com.sydelor.android.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's own screens.
 */
public class BaseCommonActivity extends AppCompatActivity {
}
