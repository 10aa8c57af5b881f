/*
 * Shows controls for one background sound, chosen by an intent extra: a play/stop button, a
 * main-volume bar and a bar for that sound's own volume. All of them act on the shared
 * PremiumPlayerManager. onCreate maps the extra key Sun, Rain, Waves or Night to sound index 0 to
 * 3, and closes the screen when none is present. After each tap, updateControls rereads the
 * manager, so the views mirror its state instead of keeping their own.
 */
package gr.gartevan.kasetophono.player.premium;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import dagger.android.support.DaggerAppCompatActivity;

import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.utils.LocaleHelper;

public class NaturalControlActivity extends DaggerAppCompatActivity {
    /**
     * Not private so it can be assigned from outside the class. It must be set before onCreate,
     * because updateControls reads it there.
     */
    PremiumPlayerManager playbackManager;
    private AppCompatSeekBar mainVolumeBar;
    private AppCompatSeekBar naturalVolumeBar;
    private ImageView actionButton;
    /**
     * Index 0 to 3, set once in onCreate. It selects which sound every manager call here
     * addresses.
     */
    private int soundIndex;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase));
    }

    private void onActionClicked(View v) {
        // A playing sound is released. A stopped one starts only when getPlayer().getPlayWhenReady() is true.
        // Otherwise the tap just refreshes the controls.
        if(playbackManager.isSoundPlaying(soundIndex)) {
            playbackManager.releaseSoundPlayer(soundIndex);
        } else if(playbackManager.getPlayer().getPlayWhenReady()) {
            playbackManager.startSoundPlayer(soundIndex);
        }
        updateControls();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_natural_control);
        TextView title = findViewById(R.id.natural_control_title);
        actionButton = findViewById(R.id.natural_control_action);
        mainVolumeBar = findViewById(R.id.natural_control_main_volume);
        naturalVolumeBar = findViewById(R.id.natural_control_natural_volume);

        actionButton.setOnClickListener(this::onActionClicked);
        mainVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded. setProgress calls from updateControls also fire
                // this listener, but with fromUser false, so they are not sent back to the
                // manager.
                if(fromUser) {
                    playbackManager.setVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        naturalVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same filter as the main bar, applied to the selected sound's own volume.
                if(fromUser) {
                    playbackManager.setSoundVolume(soundIndex, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.natural_control_close).setOnClickListener(this::onCloseClicked);
        // The first matching key wins if several are present, and only the key's presence is
        // checked, not its value.
        if(getIntent().hasExtra("Sun")) {
            soundIndex = 0;
            title.setText(R.string.sun);
            updateControls();
        } else if(getIntent().hasExtra("Rain")) {
            soundIndex = 1;
            title.setText(R.string.rain);
            updateControls();
        } else if(getIntent().hasExtra("Waves")) {
            soundIndex = 2;
            title.setText(R.string.waves);
            updateControls();
        } else if(getIntent().hasExtra("Night")) {
            soundIndex = 3;
            title.setText(R.string.night);
            updateControls();
        } else {
            // With no known extra there is no sound to control, so the screen closes without
            // calling updateControls.
            finish();
        }
    }

    /**
     * Main volume is always refreshed. The sound's own bar shows its stored volume only while it
     * plays; otherwise it is zeroed and disabled.
     */
    private void updateControls() {
        mainVolumeBar.setProgress(playbackManager.getVolume());
        if(playbackManager.isSoundPlaying(soundIndex)) {
            actionButton.setImageDrawable(getDrawable(R.drawable.ic_pause));
            naturalVolumeBar.setProgress(playbackManager.getSoundVolume(soundIndex));
            naturalVolumeBar.setEnabled(true);
        } else {
            actionButton.setImageDrawable(getDrawable(R.drawable.ic_play));
            naturalVolumeBar.setProgress(0);
            naturalVolumeBar.setEnabled(false);
        }
    }
}
