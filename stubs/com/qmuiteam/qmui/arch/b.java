// Stand-in for QMUI arch's activity base (arch module not served): puts the content view inside a SwipeBackLayout.
package com.qmuiteam.qmui.arch;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class b extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        SwipeBackLayout layout = new SwipeBackLayout(this);
        getLayoutInflater().inflate(layoutResID, layout);
        super.setContentView(layout);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        SwipeBackLayout layout = new SwipeBackLayout(this);
        layout.addView(view, params);
        super.setContentView(layout);
    }
}
