/*
 * Start screen with a toolbar, a banner ad and buttons for settings, the fake incoming call, a
 * timer screen and an external link. Ads are set up before the buttons are wired, so the
 * interstitial field exists by the time any click handler reads it. Settings and the link go
 * through the interstitial when it has loaded, opening the target in the ad's close callback. The
 * call and timer buttons open their screens directly. The options menu offers a share action that
 * sends the app name and link as plain text.
 */
package com.calnerex.sans;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity {

    private Button setting;
    private Button call;
    private Button moreapps;
    private Button timer;
    private AdView adsB;
    /**
     * One interstitial shared by the settings and link buttons, loaded once in initAds.
     */
    private InterstitialAd iAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initAds();

        setting = findViewById(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            // Built once, when the listener is created, and reused for every click.
            final Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
            @Override
            public void onClick(View view) {
            if (iAds.isLoaded()){
                iAds.show();
                iAds.setAdListener(new AdListener() {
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

        call = findViewById(R.id.call);
        // No ad is shown before the incoming-call screen.
        call.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), InComingActivity.class)));

        timer = findViewById(R.id.timer);
        timer.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(),TimeActivity.class)));

        moreapps = findViewById(R.id.moreApps);
        moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link string resource is opened with ACTION_VIEW, so whichever app handles
                // that URI shows it.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link)));
                if(iAds.isLoaded()){
                    iAds.show();
                    iAds.setAdListener(new AdListener() {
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
    }

    private void initAds(){
        // The completion callback is empty. The ad requests below are issued right after
        // initialisation starts, without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adsB = findViewById(R.id.adViewStart);
        AdRequest adRequest = new AdRequest.Builder().build();
        adsB.loadAd(adRequest);

        iAds = new InterstitialAd(this);
        iAds.setAdUnitId(getString(R.string.interid));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        iAds.loadAd(interstitialRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_start, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The subject is the app name. The text is the app name, a line with the recommendation
        // and the link, each followed by a newline.
        if (id == R.id.action_share) {
            try {
                String shareText = getResources().getString(R.string.app_name);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, shareText);

                shareText = shareText + "\nI recommend this developer.\n";

                share.putExtra(Intent.EXTRA_TEXT, shareText + getResources().getString(R.string.link) + " \n");
                startActivity(Intent.createChooser(share, getResources().getString(R.string.app_name)));
            } catch (Exception e) {
                e.toString();
            }
            return true;
        }
        // Items other than share get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
