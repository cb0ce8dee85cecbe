/*
 * Holds one track's id, name, artist, duration, file path, album id and a single char. Equality
 * and hashing use musicID alone, and sorting uses the pinyin of the name. showTime formats
 * durations, and getAlbumArtUri builds the URI used to load cover images.
 */
package com.jalbebex.jbsmartpro;

import android.content.ContentUris;
import android.net.Uri;

import com.jalbebex.jbsmartpro.indexlistview.utils.Hanzi2Pinyin;

public class MusicData implements Comparable {

	// 歌曲id
	private long musicID;
	// 歌曲名
	private String musicName;
	// 歌手
	private String musicArtist;
	// 歌曲时长
	private long musicDuration;
	// 文件路径
	private String filePath;
	//常量实例
	public static Hanzi2Pinyin hanzi2Pinyin = new Hanzi2Pinyin();

	public long getAlbumID() {
		return albumID;
	}

	public void setAlbumID(long albumID) {
		this.albumID = albumID;
	}

	// 专辑id
	private long albumID;

	public char getNameChar() {
		return nameChar;
	}

	public void setNameChar(char nameChar) {
		this.nameChar = nameChar;
	}

	private char nameChar;
	
	public String getFilePath() {
		return filePath;
	}

	public String getMusicArtist() {
		return musicArtist;
	}

	public long getMusicDuration() {
		return musicDuration;
	}

	public long getMusicID() {
		return musicID;
	}

	public String getMusicName() {
		return musicName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setMusicArtist(String musicArtist) {
		this.musicArtist = musicArtist;
	}

	public void setMusicDuration(long musicDuration) {
		this.musicDuration = musicDuration;
	}

	public void setMusicID(long musicID) {
		this.musicID = musicID;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	@Override
	public boolean equals(Object o) {
		// Two tracks are equal when their ids match, whatever their names or paths. hashCode folds
		// the same id's high and low 32 bits, so equal tracks hash alike.
		return ((MusicData) o).musicID == musicID;
	}

	@Override
	public int hashCode() {
		return (int) (musicID ^ (musicID >>> 32));
	}

	public MusicData() {

	}

	public MusicData(long musicID) {
		this.musicID = musicID;
	}

	public static String showTime(long time) {
		// Drops the sub-second milliseconds, then uses h:m:s at one hour or more. For example,
		// 3725000 ms is 3725 s and gives 01:02:05, while 125000 ms gives 02:05.
		int totalSeconds = (int) (time / 1000);
		String result;
		if (totalSeconds >= 3600) {
			int hour = totalSeconds / 3600;
			int rest = totalSeconds % 3600;
			int minutes = rest / 60;
			int seconds = rest % 60;
			result = String.format("%02d:%02d:%02d", hour, minutes, seconds);
		} else {
			int minutes = totalSeconds / 60;
			int rest = totalSeconds % 60;
			result = String.format("%02d:%02d", minutes, rest);

		}
		return result;
	}



	/**
	 * 按歌曲名（去掉空格后的拼音）比较，忽略大小写
	 */
	@Override
	public int compareTo(Object another) {
		MusicData other = (MusicData) another;
		// Both names go through the shared Hanzi2Pinyin on every comparison, so the order follows
		// the converted text rather than raw character codes.
		String str1 = hanzi2Pinyin.getStringPinYin(getMusicName().replaceAll(" ",""));
		String str2 = hanzi2Pinyin.getStringPinYin(other.getMusicName().replaceAll(" ",""));
		return str1.compareToIgnoreCase(str2);
	}

	public static Uri getAlbumArtUri(long albumId) {
		// Appends the album id to the external album-art content URI; for example, id 12 yields
		// that URI ending in /12.
		return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
	}

}
