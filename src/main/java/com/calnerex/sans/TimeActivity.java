/*
 * Lets the user type a delay in seconds, shows a countdown of whole seconds left, and when it ends
 * opens InComingActivity and closes itself. Each tap on start with a non-empty field makes a new
 * CountDownTimer that ticks once a second.
 */
package com.calnerex.sans;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class TimeActivity extends AppCompatActivity {

    private EditText delay;
    private TextView timeLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);
        delay = findViewById(R.id.delay);
        timeLeft = findViewById(R.id.timeLeft);
        Button start = findViewById(R.id.start);
        start.setOnClickListener(view -> {
            String seconds = delay.getText().toString();
            if (seconds.isEmpty()){
                Toast.makeText(getApplicationContext(), "Enter a delay in seconds", Toast.LENGTH_SHORT).show();
                return;
            }
            // Converts seconds to milliseconds and ticks every 1000 ms. For example, "5" gives a
            // 5000 ms timer.
            new CountDownTimer(Long.parseLong(seconds) * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds up, so a part second still counts as one: 4999 ms left shows (4999 +
                    // 999) / 1000 = 5, and 3000 ms shows 3.
                    timeLeft.setText(String.valueOf((millisUntilFinished + 999) / 1000));
                }

                @Override
                public void onFinish() {
                    startActivity(new Intent(getApplicationContext(), InComingActivity.class));
                    // Without this, the countdown screen would stay on the back stack under the
                    // incoming screen.
                    finish();
                }
            }.start();
        });
    }
}
