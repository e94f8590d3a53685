/*
 * Shows a title-less dialog offering two choices, taking a new photo or using an existing one. A
 * tap on either option reports that option's view id to the registered listener and then closes
 * the dialog.
 */
package com.renrolin.touchfloating.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.renrolin.touchfloating.R;

public class ChooseGallaryDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the chosen view id. It must be set through setIChooseGallaryDialog before the user
     * taps, because onClick calls it without a null check.
     */
    private IChooseGallaryDialog iChooseGallaryDialog;

    public ChooseGallaryDialog(Context context) {
        super(context);
        init();
    }

    private void init(){
        View viewContent = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_gallary, null);
        // The no-title feature is requested before setContentView because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Thêm view vào diaog
        setContentView(viewContent);

        // Xử lý bắt sự kiện cho từng button bên trong

        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_available_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_take_photo:{
                iChooseGallaryDialog.setResultClick(R.id.tv_take_photo);
                break;
            }
            case R.id.tv_available_photo:{
                iChooseGallaryDialog.setResultClick(R.id.tv_available_photo);
                break;
            }
        }
        // This runs for every click routed here, so the dialog closes after either choice is
        // reported.
        this.dismiss();
    }

    public void setIChooseGallaryDialog(IChooseGallaryDialog iChooseGallaryDialog){
        this.iChooseGallaryDialog = iChooseGallaryDialog;
    }

    public interface IChooseGallaryDialog{
        void setResultClick(int viewId);
    }
}
