/*
 * Backs the About screen: it creates its AboutView, records the log history when created, and
 * holds the two listeners that the view wires into its layout. Taps open the privacy page or share
 * the log file, and the switch turns UmengManager reporting on or off.
 */
package com.dorvavik.fastLink.ui.device;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.dorvavik.fastLink.R;
import com.dorvavik.fastLink.comm.BasePresenter;
import com.dorvavik.fastLink.comm.log.LogManager;
import com.dorvavik.fastLink.manager.UmengManager;
import com.dorvavik.fastLink.protocol.InfoActivity;
import com.dorvavik.fastLink.util.ShareUtil;

public class AboutPresenter extends BasePresenter<AboutView> {
    @Override
    protected AboutView initView() {
        return new AboutView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called after super.onCreate so the base setup runs first, and it runs again each time
        // the screen is created.
        LogManager.getInstance().write();//历史日志
    }


    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.privacy:
                    InfoActivity.start(v.getContext(),"https://portal.example/msecret");
                    break;
                case R.id.log://日志文件
                    ShareUtil.file(v.getContext(), LogManager.getInstance().getLogFilePath());
                    break;
            }
        }
    };

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The on/off flag is stored for both states, but init runs only when the switch turns
            // on, and it gets the application context rather than the activity.
            UmengManager.setOnOff(isChecked);
            if (isChecked){
                UmengManager.init(buttonView.getContext().getApplicationContext());
            }
        }
    };
}
