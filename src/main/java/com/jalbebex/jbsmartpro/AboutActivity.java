/*
 * Settings screen that reads shared static state from MainActivity (auto-close flag, product ID,
 * version string and the Bluetooth manager) and sends custom commands to the connected device. The
 * auto-close switch sends command key (0x4, 0x83) with a value built from MainActivity.color_type.
 * The rename dialog sends key (0x4, 0x80) with a 57-byte name payload. When
 * MainActivity.mBluzManager is null, both actions show a not-linked hint instead of sending
 * anything. The remaining rows open read-only dialogs for the version and device ID, or for
 * contact text.
 */
package com.jalbebex.jbsmartpro;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actions.ibluz.manager.BluzManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.suke.widget.SwitchButton;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.set_tv_xuliehao)
    TextView xuliehaoTxt;

    @BindView(R.id.set_tv_name)
    TextView setTvName;

    @BindView(R.id.auto_close_switch)
    SwitchButton autoClose;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // The switch is set from the saved flag before its listener is attached below, so
        // restoring the state here sends no command to the device.
        if(MainActivity.isAutoClose==1)
            autoClose.setChecked(true);
        // A product ID of 0 is treated as unknown and leaves the layout's default text in place.
        if(MainActivity.productID!=0)
            xuliehaoTxt.setText(MainActivity.productID+"");
        autoClose.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Not connected: only the hint is shown, isAutoClose keeps its old value and no
                // command goes out.
                if (MainActivity.mBluzManager == null) {
                    new MaterialDialog.Builder(AboutActivity.this)
                            .title(AboutActivity.this.getString(R.string.hint_text))
                            .content(AboutActivity.this.getString(R.string.not_link))
                            .positiveText(AboutActivity.this.getString(R.string.ok_text))
                            .show();

                } else {
                    int key;
                    // color_type is forced to 89 before either branch, so both branches send a
                    // value derived from it.
                    MainActivity.color_type = 89;
                    if(isChecked){
                        // Bit 24 is set on top of color_type: 89 | 0x1000000 gives 0x1000059,
                        // while the off branch sends plain 89.
                        int autoCloseValue = MainActivity.color_type|0X1000000;
                        key = BluzManager.buildKey(0x4, 0x83);
                        MainActivity.mBluzManager.sendCustomCommand(key, 0,autoCloseValue, new byte[0]);
                        // Recorded so onCreate can restore the switch the next time this screen
                        // opens.
                        MainActivity.isAutoClose=1;
                    }else {
                        key = BluzManager.buildKey(0x4, 0x83);
                        MainActivity.mBluzManager.sendCustomCommand(key, 0, MainActivity.color_type, new byte[0]);
                        MainActivity.isAutoClose=0;
                    }
                }
            }
        });
    }

    @OnClick({R.id.setting_back_button, R.id.rename_bluetooth, R.id.linear_xuliehao, R.id.linear_0001, R.id.linear_0002, R.id.linear_Email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_back_button:
                finish();
                break;
            case R.id.linear_xuliehao:
                showProductDialog();
                break;
            case R.id.rename_bluetooth:
                setRenameDialog();
                break;
            case R.id.linear_0001:
                break;
            case R.id.linear_0002:
                break;
            case R.id.linear_Email:
                showContactUsDialog();
                break;
        }
    }

    /*反馈联系方式*/
    private void showContactUsDialog() {
        new MaterialDialog.Builder(this)
                .title(getString(R.string.thanks_text))
                .content(getString(R.string.thanks_content))
                .positiveText(getString(R.string.ok_text))
                .show();
    }

    /*关于软件*/
    private void showProductDialog() {
        // Unlike the label in onCreate, this shows productID even when it is 0.
        String contentStr = "Version:" + MainActivity.versionStr + "\nDevice ID:" + MainActivity.productID;
        new MaterialDialog.Builder(this)
                .title(getString(R.string.about_text))
                .content(contentStr)
                .show();
    }

/*蓝牙重命名*/
    private void setRenameDialog() {
        // Renaming needs a connection; without one only the not-linked hint is shown.
        if (MainActivity.mBluzManager == null) {
            new MaterialDialog.Builder(this)
                    .title(getString(R.string.hint_text))
                    .content(getString(R.string.not_link))
                    .positiveText(getString(R.string.ok_text))
                    .show();
        } else {
            new MaterialDialog.Builder(this)
                    .title(getString(R.string.rename_text))
                    .content(getString(R.string.please_text))
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .positiveText(getString(R.string.ok_text))
                    .positiveColor(Color.BLACK)
                    .negativeText(getString(R.string.cancel_text))
                    .negativeColor(Color.BLACK)
                    .input("", MainActivity.mBluzConnector.getConnectedDevice().getName(), new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            String nameStr = input.toString();
                            // Payload layout: byte 0 is 0x3, bytes 1 to 56 hold the name, and
                            // unused bytes stay 0.
                            byte[] fullName=new byte[57];
                            fullName[0]=0x3;
                            // getBytes uses the platform default charset, so the limits below
                            // count bytes, not characters.
                            byte[] name =nameStr.getBytes();
                            // A name over 56 bytes would not fit after the leading byte, so it is
                            // rejected with a hint and nothing is sent.
                            if(name.length>56){
                                new MaterialDialog.Builder(AboutActivity.this)
                                        .title(AboutActivity.this.getString(R.string.hint_text))
                                        .content(AboutActivity.this.getString(R.string.name_blue_error))
                                        .positiveText(AboutActivity.this.getString(R.string.ok_text))
                                        .show();
                            }else{
                                if (name.length < 7) {//补齐7个字节
                                    // The space count comes from the original byte length: "Box"
                                    // (3 bytes) gets 7 - 3 = 4 spaces and becomes "Box    ",
                                    // filling fullName[1..7].
                                    for(int i = 0;i<(7-name.length);i++){
                                        nameStr = nameStr+" ";
                                    }
                                    // Re-encoded so the copy below uses the padded bytes.
                                    name = nameStr.getBytes();
                                }
                                for(int i = 0;i<name.length;i++){
                                    fullName[i+1]=name[i];
                                }
                                // fullName always goes out at its full 57 bytes, whatever the name
                                // length.
                                MainActivity.mBluzManager.sendCustomCommand(BluzManager.buildKey(0x4, 0x80), 0, 0, fullName);
                                Toast.makeText(AboutActivity.this, getString(R.string.rename_success), Toast.LENGTH_SHORT).show();
                                // The label shows the padded string, trailing spaces included.
                                setTvName.setText(nameStr);
                            }
                        }
                    })
                    .show();
        }
    }
}
