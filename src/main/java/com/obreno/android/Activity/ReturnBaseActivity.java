/*
 * Base for screens whose title bar holds a back arrow and a name.
 */
package com.obreno.android.Activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.obreno.android.R;

import me.grantland.widget.AutofitTextView;

abstract public class ReturnBaseActivity extends AppCompatActivity {
    private ImageView returnButton;
    private AutofitTextView nameView;


    /**
     * Must be called after setContentView, because it looks up return_button and title_name in the
     * current layout. Tapping the arrow finishes the activity.
     */
    public void setReturnButton(String name){
        this.returnButton = findViewById(R.id.return_button);
        this.nameView = (AutofitTextView)findViewById(R.id.title_name);
        nameView.setText(name);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



}
