/*
 * Ordered Play list backed by an ArrayList, with a count that addItem raises and returns.
 */
package com.dorrimex.xml.model;

import java.util.ArrayList;
import java.util.List;

public class PlayFeed extends Feed
{
	private int playCount;
	private List playList;

	public PlayFeed()
	{
		playCount = 0;
		playList = new ArrayList(0);
	}

	public int addItem(Play item)
	{
		
		playList.add(item);
		
		playCount++;

		return playCount;
	}

	public Play getPlay(int index)
	{
		return (Play) playList.get(index);
	}

	public int getPlayCount()
	{
		return playCount;
	}

	/**
	 * Live list; direct changes through it leave playCount unchanged.
	 */
	public List getPlayList()
	{
		return playList;
	}
}
