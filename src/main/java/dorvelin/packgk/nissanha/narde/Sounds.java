package dorvelin.packgk.nissanha.narde;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The game's sounds. No sound file ships with the app, so each sound is a short tone.
 */
public class Sounds {
	private static Sounds instance;
	private ToneGenerator toneGenerator;

	public static synchronized Sounds getInstance() {
		if (instance == null) {
			instance = new Sounds();
		}
		return instance;
	}

	public void diceSound() {
		play(ToneGenerator.TONE_PROP_BEEP2, 150);
	}

	public void eatSound() {
		play(ToneGenerator.TONE_PROP_ACK, 80);
	}

	//Plays nothing while the sound is off, as it is while the AI tries its moves
	private void play(int tone, int durationMs) {
		if (!Singletone.getClientInstance().isSoundOn) {
			return;
		}
		// Made on the first tone only, so a game with sound off never opens one.
		if (toneGenerator == null) {
			// 80 is the volume on ToneGenerator's 0 to 100 scale.
			toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
		}
		// Returns at once; the tone stops by itself after durationMs.
		toneGenerator.startTone(tone, durationMs);
	}
}
