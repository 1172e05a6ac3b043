/*
 * Shows the splash layout, then after 600 ms opens MainActivity and finishes itself with no exit
 * animation. The delayed jump is posted on the button's message queue, and onDestroy removes it.
 */
package com.zenreren.dislike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenreren.dislike.R;

import timber.log.Timber;

public class SplashActivity extends AppCompatActivity {
    /**
     * Serves only as the view that carries the delayed jump; no click listener is set on it.
     */
    @BindView(R.id.sp_jump_btn)
    Button mSpJumpBtn;

    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        SplashActivity.this.startActivity(intent);
        SplashActivity.this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the transition animation for every finish, including the one after
        // opening MainActivity.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // ButterKnife.bind must run first, or mSpJumpBtn would be null here.
        mSpJumpBtn.postDelayed(jumpToMain, 600);

    }

    /**
     * Kept in a field so onDestroy can remove the same instance that was posted.
     */
    private final Runnable jumpToMain = new Runnable() {
        @Override
        public void run() {
            Timber.d("SplashActivity  close");
            goToMainActivity();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends opens nothing.
        mSpJumpBtn.removeCallbacks(jumpToMain);
    }
}
