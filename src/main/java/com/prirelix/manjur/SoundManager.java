/*
 * Plays short sounds through one static SoundPool of up to 4 streams. initSounds must run first to
 * store the Context and AudioManager. addSound loads a raw resource under a caller-chosen index,
 * and playSound plays that index at the current music volume. The static buttonSounds flag records
 * that loading has been done.
 */
package com.prirelix.manjur;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
	private static SoundPool mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private static HashMap<Integer, Integer> mSoundPoolMap = new HashMap<Integer, Integer>();
	private AudioManager mAudioManager;
	private Context mContext;

	public static boolean buttonSounds = false;

	public void addSound(int Index, int SoundID) {
		mSoundPoolMap
				.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}

	public void initSounds(Context theContext) {
		mContext = theContext;
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
	}

	public void playSound(int index) {

		float streamVolumeCurrent =  mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// A ratio from 0 to 1: volume 6 of a 15 maximum gives 0.4 on both channels.
		float streamVolume = streamVolumeCurrent / streamVolumeMax;

		mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume,
				1, 0, 1f);
	}
}
