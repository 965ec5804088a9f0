// Stand-in for Google Play services 4's PlusOneButton (a Google+ service, not served): a button
// whose click hands the +1 intent for its URL to its listener.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button {
    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    public PlusOneButton(Context context) {
        super(context);
        setText("+1");
    }

    public void setSize(int size) {
    }

    public void setAnnotation(int annotation) {
    }

    public void initialize(String url, final OnPlusOneClickListener listener) {
        final Intent intent = new Intent("com.google.android.gms.plus.action.PLUS_ONE").putExtra(Intent.EXTRA_TEXT, url);
        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                listener.onPlusOneClick(intent);
            }
        });
    }
}
