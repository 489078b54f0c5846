package com.valrotra.layouts.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A screen the red dot is shown over.
 */
public interface IRedDotStatusActivity {

    <T extends View> T findViewById(int id);

    LayoutInflater getLayoutInflater();

    Context getApplicationContext();
}
