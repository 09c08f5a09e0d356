/*
 * Edits the preferences read by InComingActivity: caller name and number, the sound and vibration
 * switches, and which of two caller pictures to show. onCreate loads the ads, finds the widgets,
 * fills them from stored values and only then attaches the radio-group listener. The picture
 * choice is written as soon as a radio button changes. The text fields and switches are written
 * together in onPause, so they are saved whenever the screen goes to the background or closes. A
 * back press shows the interstitial first when it has loaded.
 */
package com.calnerex.sans;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingActivity extends AppCompatActivity {

    private EditText nameEdit;
    private EditText num;
    private Switch soundSwitch;
    private Switch vibrationSwitch;
    private RadioGroup radioGroup;
    private AdView bAds;
    private InterstitialAd fAds;
    /**
     * Same name as InComingActivity.MY_PREFS_NAME, so both screens share one preference file.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initAds();

        num = findViewById(R.id.textView22qe);
        nameEdit = findViewById(R.id.textView22);
        soundSwitch = findViewById(R.id.switchSound);
        vibrationSwitch = findViewById(R.id.switchVibration);
        radioGroup = findViewById(R.id.radioGroup);
        // Runs before the radio listener is set, so the check call made while restoring does not
        // trigger a write.
        initSharedPreferences();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // One editor is created with the listener and reused. Each apply commits the changes
            // made so far.
            SharedPreferences.Editor  editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radioButton1:
                      // 1 and 2 are the only values InComingActivity maps to pictures.
                      editor.putInt("photoUri",1);
                      Log.i("TAG", "onCheckedChanged: "+checkedId);
                      editor.apply();
                      break;
                    case R.id.radioButton2:
                        editor.putInt("photoUri",2);
                        Log.i("TAG", "onCheckedChanged: "+checkedId);
                        editor.apply();
                        break;
                }
            }
        });


    }

    private void initAds(){
        bAds = findViewById(R.id.adViewSetting);
        AdRequest adRequest = new AdRequest.Builder().build();
        bAds.loadAd(adRequest);

        fAds = new InterstitialAd(this);
        fAds.setAdUnitId(getString(R.string.interid));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        fAds.loadAd(interstitialRequest);
    }
    private void initSharedPreferences(){
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        String name = prefs.getString("name", getString(R.string.d_name));
        String number = prefs.getString("number",getString(R.string.d_number));
        // The defaults of true match those in InComingActivity, so with nothing stored the call
        // both rings and vibrates.
        Boolean sound = prefs.getBoolean("phoneSound",true);
        Boolean vibr = prefs.getBoolean("phoneVibration", true);
        soundSwitch.setChecked(sound);
        vibrationSwitch.setChecked(vibr);
        nameEdit.setText(name);
        num.setText(number);

        // Values other than 1 or 2 leave no radio button checked.
        int photo = prefs.getInt("photoUri",1);
        if (photo==1){
            radioGroup.check(R.id.radioButton1);
        }
        if(photo==2){
            radioGroup.check(R.id.radioButton2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the stored values in step with what was on screen, however
        // the screen is left.
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString("name",nameEdit.getText().toString());
        editor.putString("number",num.getText().toString());
        editor.putBoolean("phoneSound", soundSwitch.isChecked());
        editor.putBoolean("phoneVibration", vibrationSwitch.isChecked());
        editor.apply();
    }
    @Override
    public void onBackPressed() {
        if (fAds.isLoaded()){
            fAds.show();
            fAds.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });
        }else{
            super.onBackPressed();
        }
    }
}
