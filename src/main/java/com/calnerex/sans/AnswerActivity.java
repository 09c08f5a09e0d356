/*
 * Shows an answered-call screen with a running mm:ss timer and an end-call button that returns to
 * MainActivity, showing the interstitial ad first when it has loaded. The interstitial is
 * requested in onCreate. The end-call button and the back press each check whether it is ready,
 * then move on in the ad's close callback or at once. The timer is a Runnable that reposts itself
 * on the shared handler every second until onDestroy clears the handler's queue.
 */
package com.calnerex.sans;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

 public class AnswerActivity  extends AppCompatActivity {

    private ImageView stopCall;
    private InterstitialAd mInAds;
    private TextView timer;
    /**
     * Elapsed seconds since the screen opened; starts at 0 and goes up by one per tick.
     */
    private long time;
    final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        mInAds = new InterstitialAd(this);
        mInAds.setAdUnitId(getString(R.string.interid));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInAds.loadAd(interstitialRequest);
        stopCall =findViewById(R.id.callendbutton);
        stopCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent=new Intent(getApplicationContext(), MainActivity.class);
                if (mInAds.isLoaded()){
                    mInAds.show();
                    mInAds.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                        }
                    });
                }else {
                    startActivity(intent);
                }
            }
        });
        timer = findViewById(R.id.textViewTimer);
            handler.postDelayed(new Runnable() {
                public void run() {
                    // For example, time = 3725 gives 3725 % 3600 = 125, so minutes 2 and seconds
                    // 5, shown as "02:05". Hours are dropped, so the display wraps after 59:59.
                    long minutes = time % 3600 / 60;
                    long seconds = time % 60;
                    String data = String.format(Locale.US,"%02d",minutes) + ":" +
                            String.format(Locale.US,"%02d",seconds);
                    time++;
                    timer.setText(data);
                    // Rescheduling itself keeps the timer running. The first run comes 10 ms after
                    // onCreate and shows 00:00.
                    handler.postDelayed(this, 1000);
                }
            }, 10);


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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timer Runnable so it stops updating a destroyed view.
        handler.removeCallbacksAndMessages(null);
        finishAffinity();
   }
}
