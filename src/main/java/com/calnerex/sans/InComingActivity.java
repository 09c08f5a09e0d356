/*
 * Simulates an incoming call over the lock screen. It shows a caller name, number and picture read
 * from preferences, and plays a ringtone and vibrates as those preferences allow. Swiping accept
 * opens AnswerActivity. Swiping decline returns to MainActivity, after the interstitial if it has
 * loaded. If neither is swiped, a 30-second countdown closes the screen. onDestroy stops the
 * sound, vibration and countdown.
 */
package com.calnerex.sans;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ebanx.swipebtn.OnStateChangeListener;
import com.ebanx.swipebtn.SwipeButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class InComingActivity extends AppCompatActivity {

    /**
     * Must equal SettingActivity.MY_PREFS_NAME so both screens read and write the same preference
     * file.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    private MediaPlayer mPlayer;
    private Vibrator vibration;
    /**
     * Both flags are set by initSharedPreferences and unboxed later, so they must be filled before
     * any code reads them.
     */
    private Boolean vibrationOn;
    private Boolean soundOn;
    private InterstitialAd mInAds;
    private TextView nameUser;
    private TextView numberUser;
    private AdView adsV;
    private ImageView iCall;
    private CountDownTimer ringTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_call);

        // Lets the fake call appear and light the screen even when the device is locked or asleep.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        nameUser = findViewById(R.id.textView4);
        numberUser = findViewById(R.id.textView44);

        mInAds = new InterstitialAd(this);
        mInAds.setAdUnitId(getString(R.string.interid));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInAds.loadAd(interstitialRequest);

        final SwipeButton accept = findViewById(R.id.swipe_btn);
        // The new state is ignored, so any state change of the accept button answers the call.
        // finishAffinity then also finishes the activities beneath this one in the task.
        accept.setOnStateChangeListener(state -> {
            startActivity(new Intent(getApplicationContext(), AnswerActivity.class));
            finish();
            killapp();
        });

        final SwipeButton denied = findViewById(R.id.swipe_btn2);
        denied.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {
                final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                if (mInAds.isLoaded()){
                    // Sound and vibration are stopped here before the ad covers the screen. In the
                    // other branch, finish leads to onDestroy, which stops them.
                    if (soundOn){mPlayer.stop();}
                    if (vibrationOn){vibration.cancel();}
                    mInAds.show();
                    mInAds.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                            finish();
                        }
                    });
                }else {
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Runs after nameUser and numberUser are found, since it writes into them, and before
        // soundOn and vibrationOn are read below.
        initSharedPreferences();
        mPlayer = MediaPlayer.create(this,R.raw.mmm);
        if(soundOn){
            mPlayer.start();
        }

        // Below API 26 the pattern waits 0 ms, vibrates 500 ms, pauses 1000 ms and repeats from
        // index 0 until cancelled. On API 26 and later only one 500 ms pulse plays.
        long[] pattern = {0 , 500 , 1000};
        vibration = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (vibrationOn){
                    vibration.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                }
            }else{
                if (vibrationOn){
                    vibration.vibrate(pattern,0);
                }
            }

        // Runs for 30 seconds with a tick every second. onTick does nothing, and onFinish closes
        // the screen as if the call went unanswered.
        ringTimer = new CountDownTimer(30000,  1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
               finish();
               killapp();
            }
        }.start();

        adsV = findViewById(R.id.adViewIncoming);
        AdRequest adRequest = new AdRequest.Builder().build();
        adsV.loadAd(adRequest);
    }
        private void initSharedPreferences(){
            SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
            String name = prefs.getString("name", getString(R.string.d_name));
            String number = prefs.getString("number",getString(R.string.d_number));
            vibrationOn = prefs.getBoolean("phoneVibration", true);
            soundOn = prefs.getBoolean("phoneSound",true);
            nameUser.setText(name);
            numberUser.setText(number);
            iCall = findViewById(R.id.imageCall);
            // Written by SettingActivity's radio group. 1 (the default) and 2 each pick a picture;
            // any other value leaves the layout's own image.
            int photo = prefs.getInt("photoUri",1);
            if (photo==1){
                iCall.setImageResource(R.drawable.image1);
            }
            if(photo==2){
                iCall.setImageResource(R.drawable.image2);
            }
    }

    @Override
    public void onBackPressed() {
        if (mInAds.isLoaded()){
            mInAds.show();
            mInAds.setAdListener(new AdListener() {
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
    private void killapp(){
        finishAffinity();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop is called only when playback was started; release frees the player in every case.
        if (soundOn){mPlayer.stop();}
        mPlayer.release();
        if (vibrationOn){vibration.cancel();}
        ringTimer.cancel();
        finish();
        finishAffinity();
    }
}
