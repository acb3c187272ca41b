/*
 * Adds no paging behaviour of its own to ViewPager beyond the two standard constructors; the
 * nested interface passes the video's file path to whoever plays it.
 */
package com.renvoria.album.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the album preview; its pages tell it through OnPlayVideoListener when a video's
 * play button is tapped.
 */
public class AlbumViewPager extends ViewPager {

	public interface OnPlayVideoListener {
		void onPlay(String path);
	}

	public AlbumViewPager(Context context) {
		super(context);
	}

	public AlbumViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
