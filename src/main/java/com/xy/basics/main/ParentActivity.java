package com.xy.basics.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xy.basics.R;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Base of the app's screens: the application and the logged-in user, toasts, the blocking wait
 * indicator and the input checks.
 */
public class ParentActivity extends FragmentActivity implements MediaPlayer.OnCompletionListener {

    public DataApplication dataApp;
    public JSONObject user;

    /**
     * Pictures are cached in memory and on disk, and EXIF orientation is applied.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();

    // the fonts of the question texts: the system's default
    public Typeface mtypeface = Typeface.DEFAULT;
    public Typeface workmtypeface = Typeface.DEFAULT;

    // the player of the question sounds (playSound(String)), and the views of the sound now
    // playing that follow it; each may be null
    public MediaPlayer mPlayer;
    public SeekBar nowPlaySeekBar;
    public TextView nowPlaySeekBarTime;
    public ImageView nowPlayqib;
    // the player of the app's own sounds (playSound(int))
    private MediaPlayer effectPlayer;
    // the player of the student's recordings (playPcm)
    private volatile AudioTrack audioTrack;
    private final Handler progressHandler = new Handler();
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                if (nowPlaySeekBar != null) {
                    nowPlaySeekBar.setMax(mPlayer.getDuration());
                    nowPlaySeekBar.setProgress(mPlayer.getCurrentPosition());
                }
                if (nowPlaySeekBarTime != null) {
                    int seconds = mPlayer.getCurrentPosition() / 1000;
                    nowPlaySeekBarTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                }
                progressHandler.postDelayed(this, 200);
            }
        }
    };

    private Dialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataApp = (DataApplication) getApplication();
        user = dataApp.getUser_2();
    }

    /**
     * A hook for subclasses, called by them once their content view is set. The launcher's asks
     * for what the questions need: recording the student, and keeping the recordings.
     */
    public void init() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 1);
                return;
            }
        }
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the blocking wait indicator.
     */
    public void beginWait() {
        if (waitDialog == null) {
            waitDialog = new Dialog(this, R.style.login_dialog);
            waitDialog.setContentView(new ProgressBar(this));
            waitDialog.setCancelable(false);
        }
        waitDialog.show();
    }

    /**
     * Hides the wait indicator; safe to call when it is not showing.
     */
    public void endWait() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Letters and digits only, with at least two of upper case, lower case and digits.
     */
    public boolean isLetterDigit(String str) {
        int kinds = (str.matches(".*[a-z].*") ? 1 : 0) + (str.matches(".*[A-Z].*") ? 1 : 0)
                + (str.matches(".*\\d.*") ? 1 : 0);
        return kinds >= 2 && str.matches("[a-zA-Z0-9]+");
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Binds the header of this screen's content: see initHeader(View, JSONObject).
     */
    public void initHeader() {
        initHeader(findViewById(android.R.id.content), user);
    }

    /**
     * Binds the header views that the root holds, each optional: the avatar (faceImg), the
     * nickname (nameLab), the school (schoolLab), the points (pointrecordLab) and the time
     * (timeLab). A null user leaves them as they are.
     */
    public void initHeader(View root, JSONObject user) {
        if (root == null || user == null) {
            return;
        }
        ImageView faceImg = root.findViewById(R.id.faceImg);
        if (faceImg != null) {
            if (user.optString("ossHead").isEmpty()) {
                faceImg.setImageResource(R.mipmap.head);
            } else {
                ImageLoader.getInstance().displayImage(user.optString("ossHead"), faceImg, options, null);
            }
        }
        setHeaderText(root, R.id.nameLab, user.optString("nickName"));
        JSONObject school = user.optJSONObject("school");
        setHeaderText(root, R.id.schoolLab, school == null ? "" : school.optString("name"));
        setHeaderText(root, R.id.pointrecordLab, user.optInt("pointrecord") + "");
        setHeaderText(root, R.id.timeLab, new SimpleDateFormat("HH:mm").format(new Date()));
    }

    private static void setHeaderText(View root, int id, String text) {
        TextView view = root.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Plays a sound from its URL; nowPlaySeekBar and nowPlaySeekBarTime follow it.
     */
    public void playSound(String url) {
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                mPlayer.setOnCompletionListener(this);
            }
            mPlayer.reset();
            mPlayer.setDataSource(url);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    progressHandler.post(progressRunnable);
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays one of the app's own sounds (res/raw).
     */
    public void playSound(int rawResId) {
        if (effectPlayer != null) {
            effectPlayer.release();
        }
        effectPlayer = MediaPlayer.create(this, rawResId);
        if (effectPlayer != null) {
            effectPlayer.setOnCompletionListener(this);
            effectPlayer.start();
        }
    }

    public void pauseAllSounds() {
        for (MediaPlayer player : new MediaPlayer[] {mPlayer, effectPlayer}) {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }
    }

    /**
     * Stops the playing of the student's own recording.
     */
    public void closeMyAudio() {
        if (audioTrack != null) {
            // the thread that writes the track ends its loop and releases it
            audioTrack = null;
        }
    }

    /**
     * Plays a recording (16 kHz, mono, 16-bit PCM); onAudioTrackCompletion follows its end.
     */
    public void playPcm(final String pcmPath) {
        closeMyAudio();
        final int bufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack = track;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new FileInputStream(pcmPath)) {
                    track.play();
                    byte[] buffer = new byte[bufferSize];
                    int read;
                    while (audioTrack == track && (read = in.read(buffer)) > 0) {
                        track.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                track.release();
                if (audioTrack == track) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeMyAudio();
                            onAudioTrackCompletion();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Called when a recording played by playPcm ends.
     */
    public void onAudioTrackCompletion() {
    }

    /**
     * Called when a sound of either player ends.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
    }

    /**
     * The number of characters that are not punctuation.
     */
    public int lengthWithoutPunctuation(String text) {
        return text.replaceAll("\\p{P}", "").length();
    }
}
