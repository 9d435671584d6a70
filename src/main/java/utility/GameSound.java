/*
 * Plays short game effects through one SoundPool and a looping background track through a
 * MediaPlayer. The first getInstance builds the singleton, which loads every effect and stores its
 * pool id in the public static ints that callers pass to PlaySound. Effects obey both the sound
 * preference and the ringer mode captured at the last getInstance. Music is handled separately:
 * initiateMusic must create the player before startMusic runs.
 */
package utility;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.welneto.callbreakplus.R;

public class GameSound {
    private static GameSound gameSound;
    private static MediaPlayer myMusic;
    private static boolean isSilent;
    private SoundPool soundPool;
    /**
     * Each holds the id that SoundPool.load returned. They stay 0 until the first getInstance
     * builds the pool.
     */
    public static int cardDistribute, cardPickThrow, CoinCollection, HandWinner, buttonClick, notification, winner, UserTurn, magicChestFull,Reward, Levelup,Spinner;

    private GameSound(Context context) {
        final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // Up to ten effects can play at once.
        soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes)
                .setMaxStreams(10).build();


        // SoundPool loads asynchronously, so playing an effect right after construction may give
        // no sound until its sample is ready.
        cardDistribute = soundPool.load(context, R.raw.carddistribute, 1);
        cardPickThrow = soundPool.load(context, R.raw.cardthrow, 1);

        magicChestFull = soundPool.load(context, R.raw.magicboxfull, 1);

        CoinCollection = soundPool.load(context, R.raw.coincollection, 1);
        Reward = soundPool.load(context, R.raw.open_reward_popup, 1);
        Levelup = soundPool.load(context, R.raw.open_level_popup, 1);
        HandWinner = soundPool.load(context, R.raw.handwinner, 1);
        buttonClick = soundPool.load(context, R.raw.buttonclick, 1);
        notification = soundPool.load(context, R.raw.notification, 1);
        winner = soundPool.load(context, R.raw.winner, 1);
        UserTurn = soundPool.load(context, R.raw.turn, 1);
        Spinner = soundPool.load(context, R.raw.spiner_sound, 1);
    }

    /**
     * The first caller's context builds the pool. Each call sets isSilent from the current
     * ringer mode.
     */
    public static GameSound getInstance(Context ct) {

        isSilent = ((AudioManager) ct.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_SILENT;
        if (gameSound == null)
            gameSound = new GameSound(ct);
        return gameSound;
    }

    public static void initiateMusic(Context ctx) {
        // Creates a looping player for the background track, which pauseMusic and startMusic then
        // control.
        myMusic = MediaPlayer.create(ctx, R.raw.music_);
        myMusic.setLooping(true);
    }

    public static void pauseMusic() {
        if (myMusic != null)
            myMusic.pause();
    }

    public static void startMusic() {
        // myMusic is used without a null check, so initiateMusic must run first. The isPlaying
        // check leaves a track that is already running untouched.
        if (GamePreferences.getMusicEnable() && !myMusic.isPlaying())
            myMusic.start();
    }

    /**
     * Stops the background music by pausing it, so startMusic can play it again later.
     */
    public void stopBgSound() {
        pauseMusic();
    }

    public void PlaySound(int soundID) {
        try {
            // Full left and right volume, priority 1, loop count 0 so the effect plays once,
            // normal rate.
            if (GamePreferences.getSound() && !isSilent)
                soundPool.play(soundID, 1.0f, 1.0f, 1, 0, 1.0f);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
