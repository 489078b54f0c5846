package com.valrotra.layouts.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A screen the debug status text and the toasts are shown over.
 */
public interface IStatusReportActivity {

    <T extends View> T findViewById(int id);

    LayoutInflater getLayoutInflater();

    Context getApplicationContext();
}
